/*
 * Deletes the list selected in the spinner from both parallel lists, saving each, then shows the
 * text of whatever list the spinner selects afterwards.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

/**
 * Listener for deleting the selected list item.
 */
public final class DeleteItemDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DeleteItemDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final int index = activity.listSpinner.getSelectedItemPosition();
        // Texts and names are removed at the same index so the two lists stay aligned.
        activity.listTexts.remove(index);
        activity.saveTexts();
        activity.listNames.remove(index);
        activity.listAdapter.notifyDataSetChanged();
        activity.saveLists();
        // The position is read again after the change; the field is updated only if it is at most
        // the last text index, e.g. with 2 texts left position 1 passes and 2 does not.
        if (activity.listTexts.size() - 1 >= activity.listSpinner.getSelectedItemPosition()) ((TextView)activity.findViewById(R.id.list_edit_Texts)).setText(activity.listTexts.get(activity.listSpinner.getSelectedItemPosition()));
    }
}
