/*
 * On each spinner selection, loads the chosen list's text into the editor and stores the selected
 * index under "list_index" in the "config" preferences.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

/**
 * Listener for the list spinner selection.
 * The selected list's index is saved to the shared preferences.
 */
public class ListSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;
    public final EditText editText;

    public ListSpinnerSelectListener(MainActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes listTexts directly, so listTexts must hold an entry for every spinner
        // item.
        editText.setText(activity.listTexts.get(position));
        SharedPreferences.Editor editor = activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        // The stored index is read back from the spinner view rather than taken from position.
        editor.putInt("list_index", ((Spinner) activity.findViewById(R.id.list_spin_Lists)).getSelectedItemPosition());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
