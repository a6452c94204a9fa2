/*
 * On a long press in the history list, copies the pressed item's "value" entry to the clipboard as
 * plain text and shows a snackbar confirming it. The snackbar gets a custom text colour, vertical
 * centring, elevation, a drawable background and padding, and on API 28 and later a shadow colour.
 */
package app.ui.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zenranex.unknown.HistoryActivity;
import cn.zenranex.unknown.R;

import com.google.android.material.snackbar.Snackbar;

public final class HistoryItemCopyListener implements AdapterView.OnItemLongClickListener {
    public final HistoryActivity activity;

    public HistoryItemCopyListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final HistoryActivity a = activity;
        // position indexes historyItems directly, so the list view must show the items in the same
        // order; each entry is a map whose "value" is cast to String.
        String temp = (String) a.historyItems.get(position).get("value");
        ClipboardManager clipboard = (ClipboardManager)
                a.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", temp);
        // Without a clipboard service nothing is copied and no snackbar appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Snackbar sb = Snackbar.make(a.findViewById(R.id.history_ListView), R.string.copy_success, Snackbar.LENGTH_SHORT);
            View sv = sb.getView();
            TextView tv = sv.findViewById(R.id.snackbar_text);
            tv.setTextColor(a.getResources().getColor(R.color.colorSnackbarText));
            tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            sv.setElevation(12);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                sv.setOutlineSpotShadowColor(a.getColor(R.color.colorSnackbarShadow));
            }
            sv.setBackground(a.getDrawable(R.drawable.snackbar_bg));
            ((Snackbar.SnackbarLayout) sv).setPadding(33, 10, 33, 10);
            sb.show();
        }
        // True consumes the press either way, so no short click follows.
        return true;
    }
}
