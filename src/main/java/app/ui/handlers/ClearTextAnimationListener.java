/*
 * Empties a TextView when an animation ends, so text that was faded out is gone instead of
 * returning once the animation stops.
 */
package app.ui.handlers;

import android.view.animation.Animation;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;

/**
 * Animation listener clearing the target TextView once the animation ends.
 */
public class ClearTextAnimationListener implements Animation.AnimationListener {
    public final TextView textView;

    public ClearTextAnimationListener(MainActivity activity, TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the end event acts; start and repeat are ignored.
        textView.setText("");
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
