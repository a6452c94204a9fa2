/*
 * Handles the editor action in the count dialog. A whole number from 1 to 10 is saved as the list
 * count and closes the dialog; anything else shows the error snackbar and leaves the dialog open.
 */
package app.ui.handlers;

import androidx.appcompat.app.AlertDialog;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;

public final class NumberInputListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;
    public final EditText editText;
    public final AlertDialog dialog;

    public NumberInputListener(MainActivity activity, EditText editText, AlertDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        try {
            // Empty or non-numeric text, such as "" or "abc", throws here and lands in the catch.
            // "11" parses but fails the range check.
            int count = Integer.parseInt(this.editText.getText().toString());
            if (count >= 1 && count <= 10) {
                // Index 1 of the current list options is passed back unchanged, so only the count
                // changes.
                activity.saveListOptions(count, (Boolean) activity.getListOptions().get(1));
                this.dialog.dismiss();
            } else {
                this.activity.showErrorSnackbar();
            }
        } catch (Exception e) {
            this.activity.showErrorSnackbar();
        }

        return false;
    }
}
