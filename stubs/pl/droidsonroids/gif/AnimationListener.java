/*
 * Stand-in for the GIF library's animation listener (see GifImageView): onAnimationCompleted is
 * called each time a loop of the drawable ends, counted from 0.
 */
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
