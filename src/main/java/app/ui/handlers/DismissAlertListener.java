/*
 * One shared click listener that closes the dialog whichever button was pressed. It keeps no
 * state, so one instance serves every dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class DismissAlertListener implements DialogInterface.OnClickListener {
    public static final DismissAlertListener instance = new DismissAlertListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
