package app.ui.handlers;

import android.content.DialogInterface;
import android.view.View;

import cn.zenranex.unknown.HistoryActivity;
import cn.zenranex.unknown.R;

/**
 * saveHistory runs after the clear, so the emptied list is stored. The adapter is notified after
 * the clear too.
 */
public final class HistoryClearListener implements DialogInterface.OnClickListener {
    public final HistoryActivity activity;

    public HistoryClearListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        HistoryActivity a = activity;
        a.historyItems.clear();
        a.saveHistory();
        a.historyAdapter.notifyDataSetChanged();
        a.getBottomSheetBehavior().setSlideOffset(0f);
        a.findViewById(R.id.history_Icon).setVisibility(View.VISIBLE);
        a.findViewById(R.id.history_Label).setVisibility(View.VISIBLE);
    }
}
