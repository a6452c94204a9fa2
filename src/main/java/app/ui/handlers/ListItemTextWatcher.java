package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zenranex.unknown.MainActivity;

/**
 * TextWatcher for list editing.
 */
public class ListItemTextWatcher implements TextWatcher {
    public final MainActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Every keystroke stores the text at the spinner's selected index and saves all texts at once.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changed list item text, so need to update the ArrayList of texts
        activity.listTexts.set(activity.listSpinner.getSelectedItemPosition(), s);
        activity.saveTexts();
    }

    @Override
    public void afterTextChanged(Editable s) {}

    public ListItemTextWatcher(MainActivity activity) {
        this.activity = activity;
    }
}
