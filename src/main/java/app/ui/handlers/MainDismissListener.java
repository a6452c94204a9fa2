package app.ui.handlers;

import android.content.DialogInterface;

/**
 * Holds no state, so the shared instance can cancel any dialog.
 */
public final class MainDismissListener implements DialogInterface.OnClickListener {

    public static final MainDismissListener instance = new MainDismissListener();

    public MainDismissListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
