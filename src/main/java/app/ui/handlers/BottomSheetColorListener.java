/*
 * Feeds each frame of a colour animation into the navigation bar colour of the activity held by
 * the given slide listener.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;

public final class BottomSheetColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetSlideListener callback;

    public BottomSheetColorListener(BottomSheetSlideListener listener) {
        this.callback = listener;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an Integer-valued animator, such as one from ofArgb.
        callback.activity.getWindow().setNavigationBarColor((Integer) animation.getAnimatedValue());
    }
}
