/*
 * Runs on the UI thread, reached through a CoinFlipHandler.PlayingPollTask. When the player is
 * playing and its position is at least 1695 ms, it vibrates for 20 ms if vibrations are on and
 * cancels the timer.
 */
package app.ui.handlers;

import android.content.Context;
import android.os.Vibrator;

import cn.zenranex.unknown.MainActivity;

import java.util.Timer;

public final class PlayingLongVibrateTask implements Runnable {
    public final MainActivity.CoinFlipHandler.PlayingPollTask task;
    public final Timer timer;

    public PlayingLongVibrateTask(MainActivity.CoinFlipHandler.PlayingPollTask task, Timer timer) {
        this.task = task;
        this.timer = timer;
    }

    @Override
    public final void run() {
        MainActivity.CoinFlipHandler.PlayingPollTask pollTask = this.task;
        Timer pollTimer = this.timer;
        // Both conditions must hold: a player stopped at 2000 ms does not trigger, while one
        // playing at 1700 ms does.
        if (pollTask.outer.activity.mediaPlayer.isPlaying() && pollTask.outer.activity.mediaPlayer.getCurrentPosition() >= 1695) {
            Vibrator vibrator = (Vibrator)pollTask.outer.activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && pollTask.outer.activity.vibrationsEnabled) {
                vibrator.vibrate(20);
            }

            pollTimer.cancel();
        }

    }
}
