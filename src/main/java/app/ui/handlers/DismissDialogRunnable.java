/*
 * Closes the activity's morePopup when run; the popup is read from the activity at run time, not
 * captured when the runnable is built.
 */
package app.ui.handlers;

import cn.zenranex.unknown.MainActivity;

/**
 * Runnable dismissing the "more popup" dialog.
 */
public final class DismissDialogRunnable implements Runnable {
    public final MainActivity activity;

    public DismissDialogRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.morePopup.dismiss();
    }
}
