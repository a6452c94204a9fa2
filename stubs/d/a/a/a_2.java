/*
 * Stand-in for the GIF library's animation listener (see pl.droidsonroids.gif.GifImageView):
 * a(loopNumber) is called each time a loop of the drawable ends, counted from 0.
 */
package d.a.a;

public interface a_2 {
    void a(int loopNumber);
}
