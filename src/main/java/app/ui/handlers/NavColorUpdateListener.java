/*
 * Copies each frame's animated colour value into the navigation bar colour of the owner's activity
 * window.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;

import cn.zenranex.unknown.MainActivity.ColorAnimationOwner;

public final class NavColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ColorAnimationOwner owner;

    public NavColorUpdateListener(ColorAnimationOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Integer values, such as one built with ofArgb.
        owner.getActivity().getWindow().setNavigationBarColor((Integer) animation.getAnimatedValue());
    }
}
