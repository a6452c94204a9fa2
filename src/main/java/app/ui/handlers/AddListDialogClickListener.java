/*
 * Appends a new list when the add dialog's positive button is pressed: a non-blank name goes into
 * the activity's list names, an empty text is paired with it, both are saved, and the spinner
 * moves to the new last entry.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

/**
 * Listener for adding a new list.
 */
public final class AddListDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final EditText input;

    public AddListDialogClickListener(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whitespace-only input such as "   " is rejected here, but an accepted name is stored
        // untrimmed.
        if (input.getText().toString().trim().isEmpty()) activity.showSnackbarResource(R.string.list_empty);
        else {
            activity.listNames.add(input.getText().toString());
            activity.listAdapter.notifyDataSetChanged();
            activity.saveLists();
            // The empty text keeps listTexts parallel to listNames, so the new name at size - 1
            // has a text at the same index.
            activity.listTexts.add("");
            activity.saveTexts();
            ((Spinner) activity.findViewById(R.id.list_spin_Lists)).setSelection(activity.listNames.size() - 1);
        }
    }
}
