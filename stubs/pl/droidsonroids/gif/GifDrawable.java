/*
 * Stand-in for the GIF library's drawable (see GifImageView). It shows the GIF's first frame;
 * once reset it plays setLoopCount(loops) loops on the main looper, each as long as the frame
 * delays in the file add up to, and calls each animation listener when a loop ends. Like the
 * library's drawable, it pauses while set invisible (its view hidden or out of the window) and
 * goes on with the rest of the loop once visible again.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GifDrawable extends BitmapDrawable {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    public final long loopMillis;
    /**
     * Starts at 1 and ignores the loop count stored in the GIF file, which the library's drawable
     * plays by until setLoopCount is called.
     */
    public int loopCount = 1;
    public int loop;
    /** When the loop under way ends, in uptime milliseconds; 0 when none is under way. */
    public long loopEndsAt;
    /** What was left of the loop when it paused; 0 when none is paused. */
    public long pausedLeft;
    public final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            loopEndsAt = 0;
            for (AnimationListener listener : listeners) {
                listener.onAnimationCompleted(loop);
            }
            // A loop count of 0 plays a single loop here, while the library's drawable loops
            // without end.
            if (++loop < loopCount) {
                play(loopMillis);
            }
        }
    };

    public GifDrawable(Resources res, int id) throws IOException {
        this(res, readAll(res, id));
    }

    GifDrawable(Resources res, byte[] gif) {
        // Only the GIF's first frame is decoded and drawn, and it stays on screen through every
        // loop; the library's drawable steps through all the frames.
        super(res, BitmapFactory.decodeByteArray(gif, 0, gif.length));
        this.loopMillis = loopMillis(gif);
    }

    static byte[] readAll(Resources res, int id) throws IOException {
        try (InputStream in = res.openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    /** Sets how many loops a reset plays. */
    public void setLoopCount(int loops) {
        loopCount = loops;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public boolean removeAnimationListener(AnimationListener listener) {
        return listeners.remove(listener);
    }

    /** Plays the drawable from its first frame, once the main looper gets to it. */
    public void reset() {
        handler.post(() -> {
            loop = 0;
            pausedLeft = 0;
            play(loopMillis);
        });
    }

    void play(long millis) {
        handler.removeCallbacks(loopEnd);
        loopEndsAt = SystemClock.uptimeMillis() + millis;
        handler.postDelayed(loopEnd, millis);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible && loopEndsAt != 0) {
            handler.removeCallbacks(loopEnd);
            pausedLeft = Math.max(1, loopEndsAt - SystemClock.uptimeMillis());
            loopEndsAt = 0;
        } else if (visible && pausedLeft != 0) {
            play(pausedLeft);
            pausedLeft = 0;
        }
        return changed;
    }

    /** Adds up the delays of the graphic control extensions, in hundredths of a second. */
    static long loopMillis(byte[] gif) {
        long millis = 0;
        int p = 13;
        if ((gif[10] & 0x80) != 0) {
            p += 3 << ((gif[10] & 7) + 1);
        }
        while (p < gif.length && gif[p] != 0x3B) {
            if (gif[p] == 0x21) {
                if ((gif[p + 1] & 0xFF) == 0xF9) {
                    millis += ((gif[p + 4] & 0xFF) | (gif[p + 5] & 0xFF) << 8) * 10L;
                }
                p += 2;
            } else if (gif[p] == 0x2C) {
                int flags = gif[p + 9];
                p += 10 + ((flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0) + 1;
            } else {
                break;
            }
            while (gif[p] != 0) {
                p += (gif[p] & 0xFF) + 1;
            }
            p++;
        }
        return millis;
    }
}
