package app.ui.handlers;

import android.media.MediaPlayer;

/**
 * Error listener that leaves {@code MediaPlayer} errors unhandled.
 */
public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    /**
     * Shared instance, since the listener keeps no state.
     */
    public static final MediaErrorListener INSTANCE = new MediaErrorListener();

    /**
     * Returning false reports the error as unhandled, so MediaPlayer goes on to call its
     * completion listener.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Do absolutely nothing!
        return false;
    }
}
