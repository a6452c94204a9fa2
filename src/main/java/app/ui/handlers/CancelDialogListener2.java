package app.ui.handlers;

import android.content.DialogInterface;

import cn.zenranex.unknown.MainActivity;

/**
 * cancel, unlike dismiss, also runs the dialog's OnCancelListener if one is set.
 */
public final class CancelDialogListener2 implements DialogInterface.OnClickListener {
    public static final CancelDialogListener2 instance = new CancelDialogListener2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        int zero = MainActivity.ZERO;
    }
}
