/*
 * Records the tapped choice as the activity's theme mode; nothing is saved or applied at this
 * point.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import cn.zenranex.unknown.MainActivity;

/**
 * Listener for selecting which theme mode to use.
 */
public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ChoiceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the position of the tapped item in the dialog's choice list.
        activity.themeMode = which;
    }
}
