/*
 * Runs when the coin video ends on a flip decided as heads. It first loads and prepares a randomly
 * chosen video for the next flip, then reveals the heads text with the given animation, saves it
 * to history under the coin tab label and clears the tap count. SwipeFlipTouchListener copies the
 * pick stored in coinVideoIndex into coinHeadsSide, so true loads coinvideo1.mp4 and makes the
 * next flip heads.
 */
package app.ui.handlers;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

import java.util.Random;

public class HeadsCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MainActivity activity;
    public final TextView resultView;
    public final AnimationSet animationSet;

    public HeadsCompletionListener(MainActivity activity, TextView resultView, AnimationSet animationSet) {
        this.activity = activity;
        this.resultView = resultView;
        this.animationSet = animationSet;
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        try {
            activity.coinVideoIndex = new Random().nextBoolean();
            AssetFileDescriptor descriptor = activity.getAssets().openFd(activity.coinVideoIndex ? "coinvideo1.mp4" : "coinvideo2.mp4");
            activity.mediaPlayer.reset();
            activity.mediaPlayer.setSurface(activity.videoSurface);
            activity.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor may be closed once setDataSource returns, so it is not kept open
            // across prepare.
            descriptor.close();
            activity.mediaPlayer.prepare();
            activity.mediaPlayer.setOnCompletionListener(this);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        resultView.startAnimation(animationSet);
        resultView.setVisibility(View.VISIBLE);
        resultView.setText(R.string.coin_heads);
        activity.saveHistory(activity.getString(R.string.tab_coin), String.valueOf(resultView.getText()));
        activity.coinTapCount = 0;
    }
}
