/*
 * On a long press, blanks the list text stored for the spinner's selected entry and empties the
 * list editor.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.EditText;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

public final class ListItemClearListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public ListItemClearListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        MainActivity a = activity;
        EditText et = a.findViewById(R.id.list_edit_Texts);
        a.listTexts.set(a.listSpinner.getSelectedItemPosition(), "");
        et.setText("");
        // Android gives long-press haptic feedback only when this returns true, which here happens
        // only when vibrations are enabled.
        return a.vibrationsEnabled;
    }
}
