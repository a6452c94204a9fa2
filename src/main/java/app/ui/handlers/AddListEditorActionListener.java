/*
 * Adds a list when the keyboard action fires in the name field. It runs the same append, save and
 * select steps as the dialog button, but closes the dialog itself first.
 */
package app.ui.handlers;

import androidx.appcompat.app.AlertDialog;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

/**
 * Listener dismissing the provided dialog, and adds a new list.
 */
public final class AddListEditorActionListener implements TextView.OnEditorActionListener {
    public final MainActivity activity;
    public final EditText editText;
    public final AlertDialog dialog;

    public AddListEditorActionListener(MainActivity activity, EditText editText, AlertDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only zero length is rejected, so a name of spaces like " " is accepted, and empty input
        // does nothing and shows no message.
        if (editText.getText().length() != 0) {
            dialog.dismiss();
            activity.listNames.add(editText.getText().toString());
            activity.listAdapter.notifyDataSetChanged();
            activity.saveLists();
            // Gives the new list an empty text so names and texts stay index-aligned.
            activity.listTexts.add("");
            activity.saveTexts();
            ((Spinner) activity.findViewById(R.id.list_spin_Lists)).setSelection(activity.listNames.size() - 1);
        }
        // Returning false reports the action as not consumed.
        return false;
    }
}
