/*
 * UI-thread step posted by PlaybackTimerTask. While the player is playing and past 1605 ms, it
 * vibrates for 18 ms if vibrations are on and cancels the polling timer.
 */
package app.ui.handlers;

import android.content.Context;
import android.os.Vibrator;

import java.util.Timer;

public final class PlayingVibrateTask implements Runnable {
    public final PlaybackTimerTask task;
    public final Timer timer;

    public PlayingVibrateTask(PlaybackTimerTask task, Timer timer) {
        this.task = task;
        this.timer = timer;
    }

    @Override
    public final void run() {
        PlaybackTimerTask rt = this.task;
        Timer pollTimer = this.timer;
        // Unlike CoinVibrateTask, a player that is not playing never triggers, even when its
        // position is past 1605 ms.
        if (rt.activity.mediaPlayer.isPlaying() && rt.activity.mediaPlayer.getCurrentPosition() >= 1605) {
            Vibrator vibrator = (Vibrator)rt.activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && rt.activity.vibrationsEnabled) {
                vibrator.vibrate(18);
            }

            pollTimer.cancel();
        }

    }
}
