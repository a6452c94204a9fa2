/*
 * Cancels the dialog for any button it is set on; because it keeps nothing per dialog, the one
 * static instance is shared by every dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;

/**
 * cancel, unlike dismiss, also runs the dialog's OnCancelListener if one is set.
 */
public final class EditListCancelListener implements DialogInterface.OnClickListener {
    public static final EditListCancelListener instance = new EditListCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
