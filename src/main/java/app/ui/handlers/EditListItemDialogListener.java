/*
 * Renames the selected list from the dialog's positive button. Blank or whitespace-only names get
 * a snackbar, and accepted names keep any surrounding spaces.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

/**
 * Listener for editing the list name.
 */
public final class EditListItemDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final EditText input;

    public EditListItemDialogListener(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (input.getText().toString().trim().isEmpty()) activity.showSnackbarResource(R.string.list_empty);
        else {
            final int selectedItemPos = activity.listSpinner.getSelectedItemPosition();
            // Removing and re-adding at one index swaps the name without shifting other indices,
            // so listTexts needs no change.
            activity.listNames.remove(selectedItemPos);
            activity.listNames.add(selectedItemPos, input.getText().toString());
            activity.listAdapter.notifyDataSetChanged();
            activity.saveLists();
            // Puts the spinner back on the renamed entry after the data change.
            activity.listSpinner.setSelection(selectedItemPos);
        }
    }
}
