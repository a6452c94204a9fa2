/*
 * Static shortcuts that split the setup of a slide-and-fade pair across two calls:
 * newAlphaAnimation times the slide and creates the fade, then newAnimationSet times that fade and
 * wraps the slide, leaving the caller to add the fade to a set and start it.
 */
package app.ui.animation.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * Shortcuts for the slide-and-fade animations that the handlers build.
 */
public final class AnimationHelper {

    /**
     * Gives the slide its duration and returns a new fade from one alpha to another, with no
     * duration of its own yet.
     */
    public static AlphaAnimation newAlphaAnimation(Animation slide, long slideDuration, float fromAlpha, float toAlpha) {
        slide.setDuration(slideDuration);
        return new AlphaAnimation(fromAlpha, toAlpha);
    }

    /**
     * Gives the fade its duration and returns a new set that holds only the slide; the caller adds
     * the fade.
     */
    public static AnimationSet newAnimationSet(Animation fade, long fadeDuration, boolean shareInterpolator, Animation slide) {
        fade.setDuration(fadeDuration);
        // Passing true makes every child added to the set, including any added later, use the
        // set's interpolator.
        AnimationSet set = new AnimationSet(shareInterpolator);
        set.addAnimation(slide);
        return set;
    }
}
