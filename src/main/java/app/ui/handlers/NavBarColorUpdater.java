/*
 * Update listener that sets the held activity's navigation bar color on every frame. The animator
 * must produce Integer color values, or the cast fails.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;

public final class NavBarColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ActivityHolder holder;

    public NavBarColorUpdater(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        holder.activity.getWindow().setNavigationBarColor((Integer) animator.getAnimatedValue());
    }
}
