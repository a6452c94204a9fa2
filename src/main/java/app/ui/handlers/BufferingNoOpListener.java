/*
 * One shared listener instance that ignores buffering progress, for a player that must be given a
 * buffering callback but should react to none.
 */
package app.ui.handlers;

import android.media.MediaPlayer;

public final class BufferingNoOpListener implements MediaPlayer.OnBufferingUpdateListener {
    public static final BufferingNoOpListener instance = new BufferingNoOpListener();

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int percent) {
    }
}
