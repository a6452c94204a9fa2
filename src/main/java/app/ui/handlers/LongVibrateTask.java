/*
 * Runs on the UI thread, reached through a CoinFlipHandler.PollTask. Once the activity's player
 * position is at least 1695 ms, it vibrates for 20 ms if vibrations are on and cancels the timer,
 * so polling ends after the first hit.
 */
package app.ui.handlers;

import android.content.Context;
import android.os.Vibrator;

import cn.zenranex.unknown.MainActivity;

import java.util.Timer;

public final class LongVibrateTask implements Runnable {
    public final MainActivity.CoinFlipHandler.PollTask task;
    public final Timer timer;

    public LongVibrateTask(MainActivity.CoinFlipHandler.PollTask task, Timer timer) {
        this.task = task;
        this.timer = timer;
    }

    @Override
    public final void run() {
        MainActivity.CoinFlipHandler.PollTask pollTask = this.task;
        Timer pollTimer = this.timer;
        // Unlike PlayingLongVibrateTask, the player does not have to be playing: a stopped player
        // whose position is past 1695 ms also triggers.
        if (pollTask.outer.activity.mediaPlayer.getCurrentPosition() >= 1695) {
            Vibrator vibrator = (Vibrator)pollTask.outer.activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && pollTask.outer.activity.vibrationsEnabled) {
                vibrator.vibrate(20);
            }

            pollTimer.cancel();
        }

    }
}
