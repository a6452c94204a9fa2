/*
 * Forwards any checked-state change to the settings activity's update, ignoring which button
 * changed and its new state, so one instance can serve several switches.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import cn.zenranex.unknown.SettingsActivity;

/**
 * Listener updating various SettingsActivity components accordingly.
 * @see SettingsActivity#updateSettings()
 */
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity settingsActivity;

    public SettingsCheckedListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        settingsActivity.updateSettings();
    }
}
