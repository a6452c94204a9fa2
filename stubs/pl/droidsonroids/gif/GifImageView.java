/*
 * Stand-in for the GIF library's image view. The library is served, but it needs its native
 * Android library, which cannot load in the JVM under Robolectric. This view turns a GIF given as
 * android:src into the stand-in GifDrawable, which plays its loops on the main looper.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only android:src; the library's view also plays a GIF given as android:background.
        int src = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) {
            try {
                setImageDrawable(new GifDrawable(getResources(), src));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
