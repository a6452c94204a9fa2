/*
 * Timer task that posts a PlayingVibrateTask to the UI thread on every tick, together with its
 * timer. The playing and position checks run there, and that step can stop this timer.
 */
package app.ui.handlers;

import cn.zenranex.unknown.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PlaybackTimerTask extends TimerTask {
    public final MainActivity activity;
    public final Timer timer;

    public PlaybackTimerTask(MainActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        this.activity.runOnUiThread(new PlayingVibrateTask(this, timer));
    }
}
