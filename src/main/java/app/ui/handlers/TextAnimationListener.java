/*
 * Chains two animations on a text view. When the animation it listens to ends, it puts the stored
 * text into the view and starts the stored animation set. The new text therefore appears only as
 * the second animation begins.
 */
package app.ui.handlers;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;

public class TextAnimationListener implements Animation.AnimationListener {
    public final TextView view;
    public final String text;
    public final AnimationSet animationSet;

    public TextAnimationListener(MainActivity a, TextView view, String text, AnimationSet animationSet) {
        this.view = view;
        this.text = text;
        this.animationSet = animationSet;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setText(text);
        view.startAnimation(animationSet);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
