/*
 * Cancels the dialog whose button was clicked; the shared static instance serves any dialog, since
 * it holds no state.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    public static final CancelDialogListener instance = new CancelDialogListener();

    public CancelDialogListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
