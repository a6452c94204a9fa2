package app.ui.handlers;

import android.content.DialogInterface;
import android.view.View;

import cn.zenranex.unknown.HistoryActivity;
import cn.zenranex.unknown.R;

public final class HistoryResetListener implements DialogInterface.OnClickListener {
    public final HistoryActivity activity;

    public HistoryResetListener(HistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * saveHistory runs after the clear, so the emptied list is stored. The adapter is notified after
     * the clear too.
     */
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
