/*
 * Applies the theme chosen in a dialog. It closes the dialog, saves the activity's themeMode and
 * maps it to an AppCompat night mode: 0 follows the system, 1 forces day and 2 forces night. Any
 * other value is saved but changes nothing.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;

import cn.zenranex.unknown.MainActivity;

public final class ModeChoiceListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ModeChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity a = activity;
        dialog.dismiss();
        a.saveTheme(a.themeMode);
        // The which argument is ignored, so themeMode must already hold the selection.
        switch (a.themeMode) {
            case 0: {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
            }
            case 1: {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            }
            case 2: {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            }
        }
    }
}
