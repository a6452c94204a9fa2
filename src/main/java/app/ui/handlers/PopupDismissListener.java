/*
 * When a popup window closes, makes the main activity's view_PopupCover view invisible.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.PopupWindow;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final MainActivity activity;

    public PopupDismissListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onDismiss() {
        activity.findViewById(R.id.view_PopupCover).setVisibility(View.INVISIBLE);
    }
}
