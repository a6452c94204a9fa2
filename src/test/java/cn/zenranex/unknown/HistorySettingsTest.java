/*
 * Covers the history screen, the settings screen, the theme menu and back-button order, each
 * reached from MainActivity. Data passes between activities only through the "config" shared
 * preferences: MainActivity appends results under "history" for HistoryActivity to read, and
 * SettingsActivity stores switches and the startup page for MainActivity to read on resume or on
 * its next start. Robolectric records started intents without launching them, so each test takes
 * the next started intent from the shadow activity and builds the target activity from it by hand.
 */
package cn.zenranex.unknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class HistorySettingsTest {

    private void idle() {
        // Moves the fake clock forward 500 ms so that posted and delayed UI work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private SharedPreferences config() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    private static MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible in order, so the activity is
        // fully shown.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a view of the action bar and returns the activity it starts. */
    private static Intent clickActionBar(MainActivity activity, int id) {
        activity.getSupportActionBar().getCustomView().findViewById(id).performClick();
        // getNextStartedActivity hands back the recorded intent and removes it from the queue, so
        // each click's intent is read only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickMenu(MainActivity activity, int id) {
        // Running pending tasks first lets the toolbar's posted menu setup finish before the item
        // is looked up. performIdentifierAction returns false when no item has the id, which the
        // assertion catches.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0));
    }

    private static HistoryActivity openHistory(Intent intent) {
        // visible() attaches the window so the sheet gets laid out and sheetOnScreen can compare
        // real positions.
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().visible().get();
    }

    /** Whether the history sheet's top lies inside the window, so that its rows show. */
    private static boolean sheetOnScreen(HistoryActivity history) {
        shadowOf(Looper.getMainLooper()).idle();
        // A top at or below the decor view's height means the sheet sits wholly below the window.
        return history.findViewById(R.id.history_BottomSheet).getTop() < history.getWindow().getDecorView().getHeight();
    }

    @Test
    public void historyListsTheResultsCopiesAndClears() {
        MainActivity main = start();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(5).select();
        // Tab 5 holds the colour generator, whose hex text becomes the expected history value.
        idle();
        main.fab.performClick();
        idle();
        String hex = ((TextView) main.findViewById(R.id.color_txt_Hex)).getText().toString();
        Intent intent = clickActionBar(main, R.id.action_btn_History);
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        HistoryActivity history = openHistory(intent);
        ListView list = history.findViewById(R.id.history_ListView);
        // Exactly one entry, titled "Colour" and holding the hex string just shown.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Colour", history.historyItems.get(0).get("title"));
        assertEquals(hex, history.historyItems.get(0).get("value"));
        assertEquals(View.INVISIBLE, history.findViewById(R.id.history_Label).getVisibility());
        assertTrue(sheetOnScreen(history));
        // Only one row is laid out, which needs the sheet to be on screen.
        assertEquals(1, list.getChildCount());
        // The listener is called directly with a null view and position 0. It must copy from its
        // data, not from the row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(hex, ((ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        history.findViewById(R.id.history_btn_Clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button keeps the history.
        idle();
        assertEquals(1, history.historyItems.size());
        history.findViewById(R.id.history_btn_Clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, the list empties, the empty-state icon and label show, and the sheet
        // collapses off screen.
        idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_Icon).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.history_Label).getVisibility());
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, history.getBottomSheetBehavior().getState());
        assertFalse(sheetOnScreen(history));

        clickMenu(main, R.id.action_history);
        // A fresh HistoryActivity still finds nothing, so the clear was stored and not only
        // dropped from memory.
        HistoryActivity again = openHistory(shadowOf(main).getNextStartedActivity());
        assertEquals(0, again.historyItems.size());
        assertEquals(View.VISIBLE, again.findViewById(R.id.history_Label).getVisibility());
        assertFalse(sheetOnScreen(again));
    }

    @Test
    public void settingsAreShownStoredAndUsedByMainActivity() {
        // The controller is kept so the test can pause and resume this same activity later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Intent intent = clickActionBar(main, R.id.action_btn_Settings);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Defaults with empty preferences: sounds on, true randomness off, and the first startup
        // page chosen.
        assertTrue(((Switch) settings.findViewById(R.id.settings_switch_Sounds)).isChecked());
        assertFalse(((Switch) settings.findViewById(R.id.settings_switch_TrueRandomness)).isChecked());
        assertTrue(((RadioButton) ((RadioGroup) settings.findViewById(R.id.settings_group_StartupPage)).getChildAt(0)).isChecked());

        ((Switch) settings.findViewById(R.id.settings_switch_Sounds)).setChecked(false);
        ((Switch) settings.findViewById(R.id.settings_switch_Vibrations)).setChecked(false);
        ((Switch) settings.findViewById(R.id.settings_switch_ShakeRoll)).setChecked(false);
        ((Switch) settings.findViewById(R.id.settings_switch_TrueRandomness)).setChecked(true);
        // The startup page is tapped last: its own tap stores it.
        ((RadioGroup) settings.findViewById(R.id.settings_group_StartupPage)).getChildAt(3).performClick();
        idle();
        // Switching true randomness on shows a tip dialog with this text.
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.true_randomness_tip), ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        // Each switch stores its value at once, with no save button.
        assertFalse(config().getBoolean("sounds", true));
        assertFalse(config().getBoolean("shake_roll", true));
        assertEquals(3, config().getInt("startup_page", 0));

        // A pause and resume makes MainActivity reread the stored switches into its fields.
        controller.pause().resume();
        assertFalse(main.soundsEnabled);
        assertFalse(main.vibrationsEnabled);
        assertTrue(main.trueRandomness);
        MainActivity next = start();
        // A new MainActivity opens on page 3, the stored startup page.
        assertEquals(3, ((ViewPager) next.findViewById(R.id.viewPager)).getCurrentItem());
        clickMenu(next, R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    /** Text buttons and page text contrast with what they stand on, in the theme shown. */
    private static void assertReadable(MainActivity activity) {
        TextView history = activity.getSupportActionBar().getCustomView().findViewById(R.id.action_btn_History);
        TextView number = activity.findViewById(R.id.number_txt_Number);
        // calculateContrast gives the contrast ratio from 1 to 21, black on white being 21. Text
        // needs at least 3 against its background.
        assertTrue(ColorUtils.calculateContrast(history.getCurrentTextColor(), activity.getColor(R.color.colorActionBar)) >= 3);
        assertTrue(ColorUtils.calculateContrast(number.getCurrentTextColor(), activity.getColor(R.color.colorBackground)) >= 3);
    }

    @Test
    public void themeMenuStoresAndAppliesTheChoice() throws ReflectiveOperationException {
        // A theme change recreates every activity AppCompat still holds, also those left by earlier tests,
        // whose windows the host has already reset: only this test's activities are to be live.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // The field is private and static, so it is read through reflection with access forced and
        // a null receiver.
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        MainActivity main = start();
        assertReadable(main);
        clickMenu(main, R.id.action_theme);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no stored theme, the first choice is checked.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        // Selecting position 2 and confirming stores 2 under "theme", which the asserts below tie
        // to MODE_NIGHT_YES.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, config().getInt("theme", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        MainActivity night = start();
        // An activity started after the change runs in night mode and must still pass the contrast
        // checks.
        assertTrue(night.nightMode);
        assertReadable(night);
    }

    @Test
    public void backClosesThePopupThenTheSheetThenLeaves() {
        MainActivity main = start();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1 is the list tab. The two lines typed next let the FAB open the result sheet.
        idle();
        ((TextView) main.findViewById(R.id.list_edit_Texts)).setText("a\nb");
        main.fab.performClick();
        idle();
        main.findViewById(R.id.list_btn_More).performClick();
        // The first back press closes only the popup, and the sheet stays open.
        main.onBackPressed();
        assertFalse(main.morePopup.isShowing());
        assertTrue(main.bottomSheetOpen);
        // The second back press closes the sheet, which ends INVISIBLE once its animation time has
        // passed.
        main.onBackPressed();
        idle();
        assertFalse(main.bottomSheetOpen);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.layout_BottomSheet).getVisibility());
        // With nothing left open, the third back press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
