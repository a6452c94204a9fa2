/*
 * Hides the bottom sheet when a touch on the view is released. Down, move and other actions do
 * nothing. It returns false for every event, so the view's own touch handling still runs.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import cn.zenranex.unknown.MainActivity;

public final class TouchReleaseListener implements View.OnTouchListener {
    public final MainActivity activity;

    public TouchReleaseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.setBottomSheetVisible(false);
        }

        return false;
    }
}
