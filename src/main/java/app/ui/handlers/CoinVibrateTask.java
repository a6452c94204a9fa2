/*
 * Runs on the UI thread for each tick of PlaybackPollTask. Once the player's position reaches 1605
 * ms, it vibrates for 18 ms if vibrations are on and cancels the polling timer, so no later ticks
 * are scheduled.
 */
package app.ui.handlers;

import android.content.Context;
import android.os.Vibrator;

import java.util.Timer;

public final class CoinVibrateTask implements Runnable {
    public final PlaybackPollTask task;
    public final Timer timer;

    public CoinVibrateTask(PlaybackPollTask task, Timer timer) {
        this.task = task;
        this.timer = timer;
    }

    @Override
    public final void run() {
        PlaybackPollTask st = this.task;
        Timer pollTimer = this.timer;
        if (st.activity.mediaPlayer.getCurrentPosition() >= 1605) {
            Vibrator vibrator = (Vibrator)st.activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && st.activity.vibrationsEnabled) {
                vibrator.vibrate(18);
            }

            pollTimer.cancel();
        }

    }
}
