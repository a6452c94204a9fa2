/*
 * Copies the long-pressed view's text through MainActivity.copyToClipboard and reports the event
 * as handled only while the activity's vibrationsEnabled flag is set.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;

/**
 * Long-click listener for copying the clicked view's text to the clipboard.
 */
public final class HexLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public HexLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The view must be a TextView. Only a consumed long click gets haptic feedback, so
     * vibrationsEnabled decides both.
     */
    @Override
    public boolean onLongClick(View view) {
        activity.copyToClipboard(((TextView)view).getText().toString());
        // The copy happens either way; with vibrations off the long click is reported unhandled,
        // so the view may still act on it, for example with a context menu.
        return activity.vibrationsEnabled;
    }
}
