/*
 * Renames the list selected in the spinner when the keyboard action fires in the name field. It
 * closes the dialog first and keeps the spinner on the renamed entry.
 */
package app.ui.handlers;

import androidx.appcompat.app.AlertDialog;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;

/**
 * Listener dismissing the provided dialog, and renames the selected list.
 */
public final class EditListEditorActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;
    public final EditText editText;
    public final AlertDialog dialog;

    public EditListEditorActionListener(MainActivity activity, EditText editText, AlertDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Empty text is ignored silently; only length is checked, so a name of spaces is accepted.
        if (editText.getText().length() != 0) {
            dialog.dismiss();
            final int selectedItemPos = activity.listSpinner.getSelectedItemPosition();
            // Remove then add at the same position replaces the name in place, so it still lines
            // up with its text in listTexts.
            activity.listNames.remove(selectedItemPos);
            activity.listNames.add(selectedItemPos, editText.getText().toString());
            activity.listAdapter.notifyDataSetChanged();
            activity.saveLists();
            // Reselects the renamed list after the adapter refresh.
            activity.listSpinner.setSelection(selectedItemPos);
        }
        // false leaves the editor action unconsumed.
        return false;
    }
}
