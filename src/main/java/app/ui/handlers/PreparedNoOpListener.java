/*
 * One shared listener that does nothing when a player finishes preparing, for callers that must
 * supply a prepared callback but need no reaction.
 */
package app.ui.handlers;

import android.media.MediaPlayer;

public final class PreparedNoOpListener implements MediaPlayer.OnPreparedListener {
    public static final PreparedNoOpListener instance = new PreparedNoOpListener();

    @Override
    public final void onPrepared(MediaPlayer player) {
    }
}
