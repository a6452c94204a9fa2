/*
 * Exercises the Number tab of MainActivity under Robolectric. Each test builds the activity
 * through start, then fills the range fields, count picker and no-repetition switch through
 * generate and presses the fab. It then reads the result from the number text, the bottom sheet,
 * the snackbar, the clipboard or the "history" entry of the "config" preferences. All helpers read
 * the activity field, so start must run before any of them. The main looper is paused and runs
 * nothing until idle advances its clock, which is why generate idles both before and after the fab
 * click.
 */
package cn.zenranex.unknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class NumberTabTest {

    private MainActivity activity;

    /**
     * Runs the activity through create, start, resume and visible and keeps it in the field the
     * other helpers read; calling it again replaces that activity with a fresh one over the same
     * preferences.
     */
    private MainActivity start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    /**
     * Advances the paused main looper by 500 ms of virtual time, running posted and delayed tasks
     * that fall due in that window, such as text watchers, animations and the snackbar.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    private void generate(String min, String max, int count, boolean noRepetition) {
        ((EditText) activity.findViewById(R.id.number_edit_Min)).setText(min);
        ((EditText) activity.findViewById(R.id.number_edit_Max)).setText(max);
        NumberPicker picker = activity.findViewById(R.id.number_num_Count);
        int old = picker.getValue();
        picker.setValue(count);
        // NumberPicker.setValue does not notify its listener, so the listener is called by hand to
        // make the activity react to the new count as it would to a user scroll.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, count);
        ((Switch) activity.findViewById(R.id.number_switch_Repeat)).setChecked(noRepetition);
        // This first idle lets the field and switch changes settle before the click, so the fab
        // reads the new inputs.
        idle();
        activity.fab.performClick();
        idle();
    }

    private String snackbarText() {
        return ((TextView) activity.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    private String history() {
        // Mode 0 is MODE_PRIVATE; the empty default means nothing has been stored yet.
        return activity.getSharedPreferences("config", 0).getString("history", "");
    }

    private String clipboard() {
        // Throws if nothing was ever copied, because getPrimaryClip returns null then.
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void oneNumberLandsInRangeAndIsStored() {
        start();
        // The second range has a negative lower bound, so the check also covers ranges that cross
        // zero.
        for (long[] range : new long[][]{{1, 6}, {-5, 5}}) {
            generate(String.valueOf(range[0]), String.valueOf(range[1]), 1, false);
            long value = Long.parseLong(text(R.id.number_txt_Number).getText().toString());
            assertTrue(value >= range[0] && value <= range[1]);
            // A Number entry in the history ends with "Number", two spaces and the result; for
            // example, a result of 4 must leave the history ending in "Number  4".
            assertTrue(history().endsWith("Number  " + value));
        }
    }

    @Test
    public void wrongRangesShowTheirErrorAndNothingElse() {
        start();
        // Each row holds min, max and the name of the expected string resource;
        // 99999999999999999999 is above Long.MAX_VALUE (9223372036854775807), so it cannot be
        // parsed as a long.
        String[][] cases = {{"", "5", "number_empty"}, {"7", "7", "number_max_greater_min"},
                {"9", "3", "number_max_greater_min"}, {"1", "99999999999999999999", "number_error_large"}};
        for (String[] c : cases) {
            generate(c[0], c[1], 1, false);
            // The row gives a resource name, so the id is resolved at run time instead of through
            // R.string.
            int message = activity.getResources().getIdentifier(c[2], "string", activity.getPackageName());
            assertEquals(activity.getString(message), snackbarText());
            // A rejected range must leave the placeholder in place and add nothing to the history.
            assertEquals(activity.getString(R.string.number_default), text(R.id.number_txt_Number).getText().toString());
            assertEquals("", history());
        }
    }

    @Test
    public void severalNumbersOpenTheSheet() {
        start();
        generate("1", "100", 5, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_BottomSheet).getVisibility());
        assertEquals(activity.getString(R.string.random_number), text(R.id.bs_txt_Title).getText().toString());
        // Several results are joined with a comma and a space, so splitting on ", " gives back
        // each number.
        String[] values = text(R.id.bs_txt_Text).getText().toString().split(", ");
        assertEquals(5, values.length);
        for (String value : values) {
            assertTrue(Long.parseLong(value) >= 1 && Long.parseLong(value) <= 100);
        }
        assertTrue(history().endsWith("Number  " + text(R.id.bs_txt_Text).getText()));
    }

    @Test
    public void noRepetitionGivesDistinctValuesOrItsErrors() {
        start();
        // Five values asked from a range of exactly five can only be every value once, in some
        // order.
        generate("1", "5", 5, true);
        String[] values = text(R.id.bs_txt_Text).getText().toString().split(", ");
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4", "5")), new HashSet<>(Arrays.asList(values)));
        // Closes the sheet so the next generate starts from the main screen.
        activity.onBackPressed();
        idle();
        generate("1", "3", 5, true);
        // The message template holds {0}, which the activity fills with the requested count.
        assertEquals(activity.getString(R.string.number_error_no_repetition).replace("{0}", "5"), snackbarText());
        // This range has room for five distinct values, yet no-repetition mode still refuses it as
        // too large.
        generate("0", "2000000", 5, true);
        assertEquals(activity.getString(R.string.number_error_large), snackbarText());
    }

    @Test
    public void longResultsShrinkTheSheetText() {
        start();
        // Every value between 10^18 and 2*10^18 has 19 digits, so ten of them with nine ", "
        // separators make 10*19 + 9*2 = 208 characters.
        generate("1000000000000000000", "2000000000000000000", 10, false);
        TextView sheetText = text(R.id.bs_txt_Text);
        int length = sheetText.getText().length();
        // The size in sp drops by one for every ten characters past 128 and stops at 24; for 208
        // characters that is max(24, 36 - 80/10) = 28 sp.
        float expected = Math.max(24f, 36f - (length - 128f) / 10f);
        assertTrue(length >= 128);
        // getTextSize is in pixels, so the sp value is scaled by scaledDensity before comparing.
        assertEquals(expected * activity.getResources().getDisplayMetrics().scaledDensity, sheetText.getTextSize(), 0.01f);
    }

    @Test
    public void countPickerSwapsTheNumberAndTheSwitch() {
        start();
        generate("1", "6", 3, false);
        // More than one result hides the single-number text and shows the no-repetition switch,
        // which only matters for several values.
        assertEquals(View.GONE, activity.findViewById(R.id.number_txt_Number).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.number_switch_Repeat).getVisibility());
        // Closes the sheet opened by the count of 3 before the single-number run.
        activity.onBackPressed();
        generate("1", "6", 1, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.number_txt_Number).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.number_switch_Repeat).getVisibility());
    }

    @Test
    public void rangeIsKeptAndEditingBringsBackTheDefault() {
        start();
        String defaultText = activity.getString(R.string.number_default);
        generate("3", "8", 1, false);
        assertFalse(defaultText.equals(text(R.id.number_txt_Number).getText().toString()));
        ((EditText) activity.findViewById(R.id.number_edit_Min)).setText("2");
        idle();
        // Changing either bound after a result puts the placeholder back, so a shown number never
        // belongs to a range other than the current one.
        assertEquals(defaultText, text(R.id.number_txt_Number).getText().toString());
        generate("2", "8", 1, false);
        ((EditText) activity.findViewById(R.id.number_edit_Max)).setText("9");
        idle();
        assertEquals(defaultText, text(R.id.number_txt_Number).getText().toString());
        // With the default already shown, neither watcher animates it again.
        ((EditText) activity.findViewById(R.id.number_edit_Max)).setText("10");
        ((EditText) activity.findViewById(R.id.number_edit_Min)).setText("1");
        // Checked before any idle, so an animation started by the last two edits would still be
        // attached.
        assertNull(activity.findViewById(R.id.number_txt_Number).getAnimation());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
        // The bounds are written to the "config" preferences as they change, and the start() below
        // builds a new activity that must read them back into the fields.
        assertEquals("1", prefs.getString("number_min", null));
        start();
        assertEquals("1", text(R.id.number_edit_Min).getText().toString());
        assertEquals("10", text(R.id.number_edit_Max).getText().toString());
    }

    @Test
    public void optionsDialogTogglesOptionsAndChips() {
        start();
        activity.findViewById(R.id.num_btn_Settings).performClick();
        // The settings button opens this dialog; its list items are in the same order as the chips
        // array below.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        int[] chips = {R.id.number_chip_do_not_put_back, R.id.number_chip_sort_ascending, R.id.number_chip_sort_descending, R.id.number_chip_delay};
        for (int i = 0; i < 4; i++) {
            // Each click turns option i on; the activity keeps the flags in numberOptions and
            // shows the matching chip.
            items.performItemClick(null, i, i);
            assertTrue(activity.numberOptions[i]);
            assertEquals(View.VISIBLE, activity.findViewById(chips[i]).getVisibility());
        }
        // Sort ascending and descending exclude each other, in the dialog and in the chips.
        assertFalse(activity.numberOptions[1]);
        assertFalse(items.isItemChecked(1));
        assertEquals(View.GONE, activity.findViewById(chips[1]).getVisibility());
        // Clicking an option that is already on turns it off again and hides its chip.
        items.performItemClick(null, 0, 0);
        assertFalse(activity.numberOptions[0]);
        assertEquals(View.GONE, activity.findViewById(chips[0]).getVisibility());
        // The dismissal runs only once idle lets the looper process it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longPressCopiesTheNumber() {
        start();
        generate("1", "6", 1, false);
        // A long press on the number copies its text and confirms with a snackbar.
        text(R.id.number_txt_Number).performLongClick();
        assertEquals(text(R.id.number_txt_Number).getText().toString(), clipboard());
        assertEquals(activity.getString(R.string.copy_success), snackbarText());
    }

    @Test
    public void resultSheetClosesFromItsButtonsCoversAndBack() {
        start();
        // The last entry, 0, selects the back key; each of the others is a view whose use must
        // close the sheet.
        int[] closers = {R.id.list_btn_Done, R.id.list_btn_Copy, R.id.view_Cover, R.id.view_Cover2, 0};
        for (int closer : closers) {
            generate("1", "100", 5, false);
            assertTrue(activity.bottomSheetOpen);
            // While the sheet is open the fab stays shrunk, and closing the sheet extends it
            // again.
            assertFalse(activity.fab.isExtended());
            String result = text(R.id.bs_txt_Text).getText().toString();
            if (closer == R.id.view_Cover || closer == R.id.view_Cover2) {
                long now = SystemClock.uptimeMillis();
                View cover = activity.findViewById(closer);
                // The covers get a raw down and up touch pair at (1, 1) instead of performClick.
                cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                cover.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            } else if (closer == 0) {
                activity.onBackPressed();
            } else {
                activity.findViewById(closer).performClick();
            }
            idle();
            assertFalse(activity.bottomSheetOpen);
            assertTrue(activity.fab.isExtended());
            // Only the Copy button also puts the sheet text on the clipboard as it closes.
            if (closer == R.id.list_btn_Copy) {
                assertEquals(result, clipboard());
            }
        }
    }
}
