/*
 * When the randomness switch becomes checked, shows a message dialog with an OK button that only
 * closes it. Unchecking shows nothing, but every change, either way, makes the settings activity
 * update its settings.
 */
package app.ui.handlers;

import androidx.appcompat.app.AlertDialog;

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
        if (isChecked) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomDialogTheme);
            builder.setMessage(R.string.true_randomness_tip);
            // A null listener means OK just dismisses the dialog.
            builder.setPositiveButton(android.R.string.ok, null);
            builder.show();
        }
        // show does not block, so settings update while the dialog is still open.
        activity.updateSettings();
    }
}
