/*
 * Calls the settings activity's updateSettings on every checked-state change, ignoring which
 * button fired and its new state.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import cn.zenranex.unknown.SettingsActivity;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public SettingsSwitchListener(SettingsActivity a) {
        this.activity = a;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean b) {
        activity.updateSettings();
    }
}
