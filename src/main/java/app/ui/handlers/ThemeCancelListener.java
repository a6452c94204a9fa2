/*
 * Cancels the dialog whatever button id it receives, so an OnCancelListener set on that dialog
 * also runs.
 */
package app.ui.handlers;

import android.content.DialogInterface;

/**
 * Holds no state. Every click on it cancels the dialog.
 */
public final class ThemeCancelListener implements DialogInterface.OnClickListener {

    public static final ThemeCancelListener instance = new ThemeCancelListener();

    public ThemeCancelListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
