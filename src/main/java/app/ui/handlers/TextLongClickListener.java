/*
 * Long-press handler that copies a TextView's text to the clipboard, as CopyTextLongClickListener
 * does. It reports the click as consumed only when vibrations are enabled.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;

public final class TextLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public TextLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.copyToClipboard(((TextView)view).getText().toString());
        return activity.vibrationsEnabled;
    }
}
