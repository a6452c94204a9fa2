/*
 * Copies a long-pressed view's text to the clipboard through the activity; the view must be a
 * TextView or the cast fails.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;

/**
 * Long-click listener for copying the clicked view's text to the clipboard.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public ItemLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.copyToClipboard(((TextView)view).getText().toString());
        // The return value marks the long click as consumed, which is what makes Android play
        // haptic feedback, so it follows the vibration setting.
        return activity.vibrationsEnabled;
    }
}
