/*
 * Sets the activity's navigation bar, not the whole window, to each Integer color the animator
 * produces, frame by frame.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;

import cn.zenranex.unknown.MainActivity;

public final class WindowColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final MainActivity activity;

    public WindowColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        activity.getWindow().setNavigationBarColor((Integer)animator.getAnimatedValue());
    }
}
