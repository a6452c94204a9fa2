/*
 * Sets the activity's stored media player, rather than the one passed in, to full volume on both
 * channels once preparation finishes.
 */
package app.ui.handlers;

import android.media.MediaPlayer;

import cn.zenranex.unknown.MainActivity;

public final class MediaVolumeListener implements MediaPlayer.OnPreparedListener {
    public final MainActivity activity;

    public MediaVolumeListener(MainActivity a) {
        activity = a;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        activity.mediaPlayer.setVolume(1.0F, 1.0F);
    }
}
