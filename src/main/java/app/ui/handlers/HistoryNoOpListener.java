/*
 * Cancels the clicked dialog; being stateless, the class offers one static instance to share
 * across dialogs.
 */
package app.ui.handlers;

import android.content.DialogInterface;

public final class HistoryNoOpListener implements DialogInterface.OnClickListener {

    public static final HistoryNoOpListener instance = new HistoryNoOpListener();

    public HistoryNoOpListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
