/*
 * Applies each animated colour value to the background of the color_layout view in the owner's
 * activity, once per animation frame.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;

import cn.zenranex.unknown.MainActivity.ColorAnimationOwner;
import cn.zenranex.unknown.R;

public final class ColorLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ColorAnimationOwner owner;

    public ColorLayoutUpdateListener(ColorAnimationOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.getActivity().findViewById(R.id.color_layout).setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
