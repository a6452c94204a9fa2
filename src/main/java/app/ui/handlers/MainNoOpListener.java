package app.ui.handlers;

import android.content.DialogInterface;

/**
 * Holds no state. Every click on it cancels the dialog.
 */
public final class MainNoOpListener implements DialogInterface.OnClickListener {

    public static final MainNoOpListener instance = new MainNoOpListener();

    public MainNoOpListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
