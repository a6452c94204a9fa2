package app.ui.handlers;

import android.media.MediaPlayer;

import cn.zenranex.unknown.MainActivity;

public final class PreparedNoOpListener implements MediaPlayer.OnPreparedListener {
    /**
     * Shared instance; the prepared callback has no effect.
     */
    public static final PreparedNoOpListener instance = new PreparedNoOpListener();

    @Override
    public final void onPrepared(MediaPlayer player) {
        int zero = MainActivity.ZERO;
    }
}
