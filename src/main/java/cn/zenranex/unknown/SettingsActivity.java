/*
 * onCreate adds one radio button per tab to startupPage, copies every stored value into the
 * widgets and attaches the listeners last, so restoring the values reaches none of them.
 * updateSettings rewrites all six keys from the widgets' current state, not just the one that
 * changed, so it must run only after onCreate has filled the fields.
 */
package cn.zenranex.unknown;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.RandomnessCheckListener;
import app.ui.handlers.SettingsCheckedListener;
import app.ui.handlers.SettingsSwitchListener;
import app.ui.handlers.SettingsToggleListener;

/**
 * Shows the settings that MainActivity.loadSettings reads and stores all of them on any change.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and null until then.
     */
    public Switch switchSounds;
    public Switch switchAnimations;
    public Switch switchVibrations;
    public Switch switchTrueRandomness;
    public Switch switchShakeRoll;
    public RadioGroup startupPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
        this.switchSounds = findViewById(R.id.settings_switch_Sounds);
        this.switchAnimations = findViewById(R.id.settings_switch_Animations);
        this.switchVibrations = findViewById(R.id.settings_switch_Vibrations);
        this.switchTrueRandomness = findViewById(R.id.settings_switch_TrueRandomness);
        this.switchShakeRoll = findViewById(R.id.settings_switch_ShakeRoll);
        this.startupPage = findViewById(R.id.settings_group_StartupPage);
        // The pages in tab order; each button's id is its page index.
        int[] pages = {R.string.tab_number, R.string.tab_list, R.string.tab_dice, R.string.tab_coin, R.string.tab_card, R.string.tab_color};
        for (int page = 0; page < pages.length; page++) {
            // Buttons made in code get ids equal to their index, 0 to 5, so check and
            // getCheckedRadioButtonId work in page numbers.
            RadioButton button = new RadioButton(this);
            button.setId(page);
            button.setText(pages[page]);
            this.startupPage.addView(button);
        }
        // Same keys and defaults as MainActivity.loadSettings.
        this.switchSounds.setChecked(prefs.getBoolean("sounds", true));
        this.switchAnimations.setChecked(prefs.getBoolean("animations", true));
        this.switchVibrations.setChecked(prefs.getBoolean("vibrations", true));
        this.switchTrueRandomness.setChecked(prefs.getBoolean("true_randomness", false));
        this.switchShakeRoll.setChecked(prefs.getBoolean("shake_roll", true));
        // A stored 3 checks the tab_coin button, because each id equals the button's position in
        // pages.
        this.startupPage.check(prefs.getInt("startup_page", 0));
        this.switchSounds.setOnCheckedChangeListener(new SettingsSwitchListener(this));
        this.switchAnimations.setOnCheckedChangeListener(new SettingsSwitchListener(this));
        this.switchVibrations.setOnCheckedChangeListener(new SettingsSwitchListener(this));
        this.switchTrueRandomness.setOnCheckedChangeListener(new RandomnessCheckListener(this));
        this.switchShakeRoll.setOnCheckedChangeListener(new SettingsToggleListener(this));
        for (int page = 0; page < pages.length; page++) {
            ((RadioButton) this.startupPage.getChildAt(page)).setOnCheckedChangeListener(new SettingsCheckedListener(this));
        }
    }

    /**
     * Stores every setting in "config" as the screen shows it.
     */
    public void updateSettings() {
        // All six values go through one editor, so apply stores them together.
        SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
        // A button's own listener runs before the group records the new checked id, so the page is
        // read from the buttons. The one turned off reports last, when only the new one is checked.
        int page = this.startupPage.getCheckedRadioButtonId();
        // Example, moving from page 2 to 0: when this runs from button 0's listener, both buttons
        // are checked and the loop keeps the last one, 2. Button 2 is then turned off, its
        // listener sees only button 0 checked, and 0 is written last.
        for (int i = 0; i < this.startupPage.getChildCount(); i++) {
            if (((RadioButton) this.startupPage.getChildAt(i)).isChecked()) {
                page = i;
            }
        }
        // If no button is checked, the group's own id is stored as it is, which is -1 when nothing
        // is selected.
        editor.putInt("startup_page", page);
        editor.putBoolean("sounds", this.switchSounds.isChecked());
        editor.putBoolean("animations", this.switchAnimations.isChecked());
        editor.putBoolean("vibrations", this.switchVibrations.isChecked());
        editor.putBoolean("true_randomness", this.switchTrueRandomness.isChecked());
        editor.putBoolean("shake_roll", this.switchShakeRoll.isChecked());
        editor.apply();
    }
}
