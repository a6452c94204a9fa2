/*
 * Dismisses the clicked dialog rather than cancelling it, so the dialog's OnDismissListener runs
 * but its OnCancelListener does not.
 */
package app.ui.handlers;

import android.content.DialogInterface;

/**
 * Shared stateless instance; clicking any button just dismisses the dialog.
 */
public final class CardDismissAlertListener implements DialogInterface.OnClickListener {
    public static final CardDismissAlertListener instance = new CardDismissAlertListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
