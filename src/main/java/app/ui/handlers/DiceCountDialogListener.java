/*
 * Saves a typed dice count with the list options when it lies between 1 and 10 inclusive. The
 * option at index 1 is passed back unchanged.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.zenranex.unknown.MainActivity;

/**
 * Listener accepting a count from 1 to 10; any other input shows an error.
 */
public final class DiceCountDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final EditText input;

    public DiceCountDialogListener(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Empty or non-numeric text makes parseInt throw, which ends in the same error
            // snackbar as an out-of-range value like "0" or "11".
            final int chosenVal = Integer.parseInt(input.getText().toString());
            if (chosenVal < 1 || chosenVal > 10) activity.showErrorSnackbar();
            else activity.saveListOptions(chosenVal, (Boolean) activity.getListOptions().get(1));
        } catch (Exception e) {
            activity.showErrorSnackbar();
        }
    }
}
