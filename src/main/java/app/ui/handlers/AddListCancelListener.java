/*
 * Cancels the dialog whose button was clicked and ignores the button id, so it can be set on any
 * button of any dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance cancels any dialog.
 */
public final class AddListCancelListener implements DialogInterface.OnClickListener {

    public static final AddListCancelListener instance = new AddListCancelListener();

    public AddListCancelListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
