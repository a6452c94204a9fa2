/*
 * Abstract base that keeps one MainActivity, fixed at construction, where subclasses can reach it.
 */
package app.ui.handlers;

import cn.zenranex.unknown.MainActivity;

/**
 * Hands the activity to the animator listeners that a holder starts.
 */
public abstract class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
