/*
 * Hides the main activity's bottom sheet when a touch ends on the attached view, leaving the touch
 * unconsumed.
 */
package app.ui.handlers;

import android.view.MotionEvent;
import android.view.View;

import cn.zenranex.unknown.MainActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public ActivityTouchListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int what = event.getAction();
        if (what == MotionEvent.ACTION_UP) {
            activity.setBottomSheetVisible(false);
        }
        // False lets the view still handle the event.
        return false;
    }
}
