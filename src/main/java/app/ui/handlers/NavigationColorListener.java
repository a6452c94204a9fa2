/*
 * Applies each animated value to the activity's navigation bar color, so a color animation tints
 * the bar frame by frame. The animator's values must be Integers, or the cast fails.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;

import cn.zenranex.unknown.MainActivity;

public final class NavigationColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final MainActivity activity;

    public NavigationColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.activity.getWindow().setNavigationBarColor((Integer)animator.getAnimatedValue());
    }
}
