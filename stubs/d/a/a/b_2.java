/*
 * Stand-in for the GIF library's restart task (see pl.droidsonroids.gif.GifImageView): run on the
 * drawable's executor, it plays the drawable from its first frame.
 */
package d.a.a;

public final class b_2 implements Runnable {
    public final c_2 drawable;
    public final c_2 owner;

    public b_2(c_2 drawable, c_2 owner) {
        this.drawable = drawable;
        this.owner = owner;
    }

    @Override
    public void run() {
        drawable.restart();
    }
}
