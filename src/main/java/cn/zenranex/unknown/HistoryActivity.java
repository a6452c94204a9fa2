/*
 * onCreate parses the stored history string once into historyItems, which backs a two-line
 * SimpleAdapter. It expands the bottom sheet only when there are entries, and otherwise leaves the
 * empty-state icon and label visible. Changes to historyItems reach storage only when saveHistory
 * writes the whole list back in the format onCreate parses. The clear button only opens a
 * confirmation dialog whose buttons go to HistoryClearListener and HistoryCancelListener.
 */
package cn.zenranex.unknown;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ui.handlers.HistoryCancelListener;
import app.ui.handlers.HistoryClearListener;
import app.ui.handlers.HistoryItemCopyListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the results that MainActivity.saveHistory stored under "history" in "config", one line
 * each written as title, two spaces, value. The list sits in a bottom sheet over the empty state.
 */
public class HistoryActivity extends AppCompatActivity {

    /**
     * Each map holds "title" and "value", the keys the adapter binds to text1 and text2.
     */
    public final ArrayList<HashMap<String, String>> historyItems = new ArrayList<>();
    public SimpleAdapter historyAdapter;
    public final HistorySheetBehavior sheetBehavior = new HistorySheetBehavior();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Empty when nothing is stored: split then gives one empty line, which has no separator
        // and is skipped, leaving the list empty.
        String history = getSharedPreferences("config", MODE_PRIVATE).getString("history", "");
        for (String line : history.split("\n")) {
            // Only the first double space separates: "Dice  3  4" gives title "Dice" and value "3
            // 4", and a line without a double space is dropped.
            int cut = line.indexOf("  ");
            if (cut != -1) {
                HashMap<String, String> item = new HashMap<>();
                item.put("title", line.substring(0, cut));
                item.put("value", line.substring(cut + 2));
                historyItems.add(item);
            }
        }
        this.historyAdapter = new SimpleAdapter(this, historyItems, android.R.layout.simple_list_item_2,
                new String[]{"title", "value"}, new int[]{android.R.id.text1, android.R.id.text2});
        ListView listView = findViewById(R.id.history_ListView);
        listView.setAdapter(historyAdapter);
        listView.setOnItemLongClickListener(new HistoryItemCopyListener(this));
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.history_BottomSheet).getLayoutParams()).setBehavior(sheetBehavior);
        if (!historyItems.isEmpty()) {
            // INVISIBLE hides the empty-state views but keeps their space in the layout.
            findViewById(R.id.history_Icon).setVisibility(View.INVISIBLE);
            findViewById(R.id.history_Label).setVisibility(View.INVISIBLE);
            sheetBehavior.setSlideOffset(1f);
        }
    }

    public void history_btn_Clear_OnClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        dialog.setTitle(R.string.clear_history);
        dialog.setMessage(R.string.clear_history_confirm);
        dialog.setPositiveButton(android.R.string.ok, new HistoryClearListener(this));
        dialog.setNegativeButton(android.R.string.cancel, HistoryCancelListener.instance);
        dialog.show();
    }

    public HistorySheetBehavior getBottomSheetBehavior() {
        return sheetBehavior;
    }

    /**
     * Stores historyItems under "history", in the form that MainActivity.saveHistory writes.
     */
    public void saveHistory() {
        ArrayList<String> lines = new ArrayList<>();
        for (HashMap<String, String> item : historyItems) {
            lines.add(item.get("title") + "  " + item.get("value"));
        }
        SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
        // An empty list is stored as an empty string, which onCreate reads back as no entries.
        editor.putString("history", TextUtils.join("\n", lines));
        editor.apply();
    }

    /**
     * The list's sheet. Slide offset 1 is expanded (shown while there are entries), 0 collapsed
     * (out of sight, its peek height being 0) and -1 hidden.
     */
    public static class HistorySheetBehavior extends BottomSheetBehavior<View> {
        public void setSlideOffset(float offset) {
            // Offsets strictly between -1 and 1, such as 0.5, collapse the sheet.
            setState(offset >= 1f ? STATE_EXPANDED : offset <= -1f ? STATE_HIDDEN : STATE_COLLAPSED);
        }
    }
}
