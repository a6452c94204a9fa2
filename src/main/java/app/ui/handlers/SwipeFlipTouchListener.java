/*
 * Turns an upward swipe into a coin flip. The activity stores the touch-down y, and a move more
 * than 200 px above it starts the flip. A flip either hands off to RandomCoinThread or plays the
 * prepared coin video. In the second case it hides the side label, attaches a heads or tails
 * completion listener chosen by the video's side, and starts a 10 ms timer that vibrates once
 * playback passes a set position. The completion listener later reveals the result with the show
 * animation built here.
 */
package app.ui.handlers;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import app.ui.animation.util.AnimationHelper;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

import java.util.Timer;
import java.util.TimerTask;

public final class SwipeFlipTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public SwipeFlipTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning false passes the down event on to the view's own touch handling.
            this.activity.accelerationValue = event.getY();
            return false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && this.activity.accelerationValue - event.getY() > 200.0F) {
            // Swiping up far enough flips the coin
            MainActivity host = this.activity;
            // Example: a touch down at y 900 and a move to 650 gives 900 - 650 = 250 > 200, so the
            // flip starts. With -256 stored, a later move would need y below -456 to pass, so one
            // swipe flips once.
            this.activity.accelerationValue = -256.0F;
            host.coinTapCount = 0;
            // A swipe during playback still returns true but starts nothing, so a flip in progress
            // is not restarted.
            if (host.mediaPlayer != null && !host.mediaPlayer.isPlaying()) {
                Vibrator vibrator = (Vibrator)host.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null && host.vibrationsEnabled) {
                    vibrator.vibrate(12);
                }

                // The side is taken from coinVideoIndex, which was set when the waiting video was
                // loaded, so the result matches that video.
                host.coinHeadsSide = host.coinVideoIndex;
                host.coinTapCount = 0;
                if (host.snackbar != null) {
                    host.snackbar.dismiss();
                }

                // With true randomness, RandomCoinThread takes over the flip and none of the steps
                // below run here.
                if (host.trueRandomness) {
                    (new RandomCoinThread(host)).start();
                } else {
                    host.mediaPlayer.setSurface(host.videoSurface);
                    MediaPlayer player = host.mediaPlayer;
                    float leftVolume = host.soundsEnabled ? 0.5F : 0.0F;
                    float rightVolume = host.soundsEnabled ? 0.5F : 0.0F;
                    player.setVolume(leftVolume, rightVolume);
                    host.mediaPlayer.start();
                    TextView sideView = (TextView)host.findViewById(R.id.coin_txt_Side);
                    // The hide set moves the label 10 px down and fades it out over 150 ms while
                    // speeding up. The show set enters from 10 px above and fades in while slowing
                    // down.
                    TranslateAnimation slideOut = new TranslateAnimation(0.0F, 0.0F, 0.0F, 10.0F);
                    AlphaAnimation fadeOut = AnimationHelper.newAlphaAnimation(slideOut, 150L, 1.0F, 0.0F);
                    AnimationSet hideSet = AnimationHelper.newAnimationSet(fadeOut, 150L, true, slideOut);
                    hideSet.addAnimation(fadeOut);
                    hideSet.setInterpolator(new AccelerateInterpolator());
                    TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F, -10.0F, 0.0F);
                    AlphaAnimation fadeIn = AnimationHelper.newAlphaAnimation(slideIn, 150L, 0.0F, 1.0F);
                    AnimationSet showSet = AnimationHelper.newAnimationSet(fadeIn, 150L, true, slideIn);
                    showSet.addAnimation(fadeIn);
                    showSet.setInterpolator(new DecelerateInterpolator());
                    sideView.startAnimation(hideSet);
                    // When the fade-out ends the label becomes INVISIBLE, and it stays hidden
                    // until the completion listener starts the show set.
                    fadeOut.setAnimationListener(new HideViewListener(host, sideView));

                    try {
                        Timer timer;
                        TimerTask task;
                        // Both branches vibrate at 1605 ms, but the tails poll also requires the
                        // player to be playing. Each timer fires every 10 ms with no initial
                        // delay, and its vibrate step cancels it.
                        if (host.coinHeadsSide) {
                            host.mediaPlayer.setOnCompletionListener(new HeadsCompletionListener(host, sideView, showSet));
                            timer = new Timer();
                            task = new PlaybackPollTask(host, timer);
                            timer.schedule(task, 0, 10);
                        } else {
                            host.mediaPlayer.setOnCompletionListener(new TailsCompletionListener(host, sideView, showSet));
                            timer = new Timer();
                            task = new PlaybackTimerTask(host, timer);
                            timer.schedule(task, 0, 10);
                        }
                    } catch (Exception e) {
                        // Any failure while attaching the listener or scheduling the timer shows
                        // the error snackbar, even though the video was already started above.
                        host.showErrorSnackbar();
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
