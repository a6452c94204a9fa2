/*
 * Negative-button handler that cancels its dialog; the clicked button's id is ignored, so one
 * listener serves any button.
 */
package app.ui.handlers;

import android.content.DialogInterface;

/**
 * Holds no state, so the shared instance can cancel any dialog.
 */
public final class DeleteListCancelListener implements DialogInterface.OnClickListener {

    public static final DeleteListCancelListener instance = new DeleteListCancelListener();

    public DeleteListCancelListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
