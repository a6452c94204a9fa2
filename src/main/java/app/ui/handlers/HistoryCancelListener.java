/*
 * Cancels the dialog whose button was pressed; one stateless shared instance can be reused for any
 * dialog.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class HistoryCancelListener implements DialogInterface.OnClickListener {

    public static final HistoryCancelListener instance = new HistoryCancelListener();

    public HistoryCancelListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
