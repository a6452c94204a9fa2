/*
 * Copies the long-pressed view's text to the clipboard; the view must be a TextView or the cast
 * fails.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;

public final class CopyTextLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public CopyTextLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.copyToClipboard(((TextView)view).getText().toString());
        // True consumes the long click, and Android plays its long-press haptic feedback only for
        // consumed long clicks, so the vibration setting also switches that feedback.
        return activity.vibrationsEnabled;
    }
}
