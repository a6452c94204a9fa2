/*
 * Timer task that posts a CoinVibrateTask to the UI thread on every tick, passing its own timer.
 * The position check therefore runs on the UI thread, and that step can cancel this timer.
 */
package app.ui.handlers;

import cn.zenranex.unknown.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PlaybackPollTask extends TimerTask {
    public final MainActivity activity;
    public final Timer timer;

    public PlaybackPollTask(MainActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new CoinVibrateTask(this, timer));
    }
}
