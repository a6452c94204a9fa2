/*
 * Makes the given text view INVISIBLE when the animation ends, so after fading out it keeps its
 * layout space. SwipeFlipTouchListener attaches it to the side label's fade-out.
 */
package app.ui.handlers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;

public class HideViewListener implements Animation.AnimationListener {
    public final TextView view;

    public HideViewListener(MainActivity activity, TextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
