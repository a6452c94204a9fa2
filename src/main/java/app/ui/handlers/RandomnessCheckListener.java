package app.ui.handlers;

import android.widget.CompoundButton;

import cn.zenranex.unknown.R;
import cn.zenranex.unknown.SettingsActivity;

/**
 * Listener showing the "true randomness" tip dialog when checked.
 * Settings are updated accordingly, with {@link SettingsActivity#updateSettings()}.
 */
public final class RandomnessCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity settingsActivity;

    public RandomnessCheckListener(SettingsActivity activity) {
        settingsActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final SettingsActivity activity = settingsActivity;
        // The tip dialog appears each time the box is checked, never on uncheck.
        if (isChecked) {
            final a.b.c.i.a_2 builder = new a.b.c.i.a_2(activity, R.style.CustomDialogTheme);
            builder.b(R.string.true_randomness_tip);
            builder.d(android.R.string.ok, null);
            builder.g();
        }
        // Settings are updated in both cases, whether or not the tip was shown.
        activity.updateSettings();
    }
}
