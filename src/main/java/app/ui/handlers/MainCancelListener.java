package app.ui.handlers;

import android.content.DialogInterface;

/**
 * Holds no state, so one shared instance cancels any dialog.
 */
public final class MainCancelListener implements DialogInterface.OnClickListener {

    public static final MainCancelListener instance = new MainCancelListener();

    public MainCancelListener() {

    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
