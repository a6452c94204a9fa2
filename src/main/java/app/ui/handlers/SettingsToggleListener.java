/*
 * Forwards every checked-state change of a compound button to the settings activity's
 * updateSettings; the button and its new state are not used.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import cn.zenranex.unknown.SettingsActivity;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public SettingsToggleListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean b) {
        activity.updateSettings();
    }
}
