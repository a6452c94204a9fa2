/*
 * Exercises the List tab. There, the FAB picks random lines from a text box into a bottom sheet
 * and the history. Lines may carry "#weight" suffixes, a do-not-put-back mode removes picks from
 * the box, and named lists are added, renamed, deleted, switched and imported. Lists live in the
 * "config" preferences as two JSON arrays of equal length, "lists" for names and "texts" for
 * contents, with "list_index" marking the selected one. Tests write preferences before start() so
 * the activity reads them as it is created. Most helpers click and then idle, so posted work has
 * settled before any assertion.
 */
package cn.zenranex.unknown;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ListTabTest {
    /**
     * Set by start(). Every helper reads the activity from here, so start() must run first.
     */
    private MainActivity a;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void start() {
        // A second start() replaces this field with a new activity built from the same stored
        // preferences.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        idle();
    }

    private static void lists(String names, String texts, int index) {
        // names and texts are parallel by index, so both arrays need the same length. index picks
        // the spinner position shown at start.
        prefs().edit().putString("lists", names).putString("texts", texts).putInt("list_index", index).commit();
    }

    private EditText box() {
        return a.findViewById(R.id.list_edit_Texts);
    }

    private String text() {
        return box().getText().toString();
    }

    private int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    private Spinner spinner() {
        return a.findViewById(R.id.list_spin_Lists);
    }

    private String sheet() {
        return ((TextView) a.findViewById(R.id.bs_txt_Text)).getText().toString();
    }

    private boolean sheetShown() {
        return shown(R.id.layout_BottomSheet) == View.VISIBLE;
    }

    private String snack() {
        // Reads the newest snackbar's text. Some tests null the field first so that an older
        // message cannot be read by mistake.
        return ((TextView) a.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static String pref(String key) {
        return prefs().getString(key, "");
    }

    private String lastHistory() {
        // History is newline-separated, and this keeps the text after the last newline. With no
        // newline, lastIndexOf gives -1 and the whole string is kept: "A\nList  pear" gives "List
        // pear".
        return pref("history").substring(pref("history").lastIndexOf('\n') + 1);
    }

    private void generate(String text) {
        box().setText(text);
        a.fab.performClick();
        idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private View menu(int id) {
        // Opens the popup on each call. A test that only inspects a view must dismiss it
        // afterwards.
        click(R.id.list_btn_More);
        return a.morePopup.getContentView().findViewById(id);
    }

    private void clickMenu(int id) {
        menu(id).performClick();
        idle();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private EditText input() {
        // The dialog's text field is found as its focused view, so the dialog must focus the field
        // when shown.
        return (EditText) dialog().getCurrentFocus();
    }

    private void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void keyboardAction(String text) {
        input().setText(text);
        // Sends the keyboard's Done action to the field, so the dialog's own editor handler
        // decides whether to accept or stay open.
        input().onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    @Test
    public void pickShowsItemsInTheSheetAndTheHistory() {
        start();
        List<String> items = Arrays.asList("apple", "pear", "plum");
        generate("apple\npear\nplum");
        assertTrue(sheetShown());
        assertEquals("Random item", ((TextView) a.findViewById(R.id.bs_txt_Title)).getText().toString());
        assertTrue(items.contains(sheet()));
        // A history entry is "List  " (two spaces) followed by the pick.
        assertEquals("List  " + sheet(), lastHistory());
        // The amount is changed after start and still takes effect, so it is read again on each
        // pick.
        prefs().edit().putInt("list_amount", 3).commit();
        a.fab.performClick();
        idle();
        // Several picks are joined with ", ".
        String[] picks = sheet().split(", ");
        assertEquals(3, picks.length);
        assertTrue(items.containsAll(Arrays.asList(picks)));
    }

    @Test
    public void weightedLinesFillThePoolByTheirWeights() {
        start();
        for (int i = 0; i < 20; i++) {
            generate("a#0.5\nb#2");
            assertTrue(sheet().equals("a") || sheet().equals("b"));
        }
        // Each weight becomes ten times as many copies in the pool: 0.5 gives 5 copies of "a" and
        // 2 gives 20 of "b", 25 in all.
        List<String> pool = a.parseItems("a#0.5\nb#2", false);
        assertEquals(25, pool.size());
        assertEquals(5, Collections.frequency(pool, "a"));
        assertEquals(20, Collections.frequency(pool, "b"));
    }

    @Test
    public void picksAreEvenOverTheLines() {
        // Ten picks per click over 150 clicks makes 1,500 picks.
        prefs().edit().putInt("list_amount", 10).commit();
        start();
        box().setText("a\nb\nc");
        int[] counts = new int[3];
        for (int i = 0; i < 150; i++) {
            a.fab.performClick();
            shadowOf(getMainLooper()).idle();
            for (String pick : lastHistory().substring("List  ".length()).split(", ")) {
                // Single-letter picks map to counts[0] through counts[2] by their letter's
                // distance from 'a'.
                counts[pick.charAt(0) - 'a']++;
            }
        }
        // 1,500 picks: each line's share is a third, give or take far more than chance allows.
        for (int count : counts) {
            // The expected count is 500 and the standard deviation is sqrt(1500 * 1/3 * 2/3),
            // about 18. The 400 to 600 range is roughly 5.5 deviations either way.
            assertTrue(Arrays.toString(counts), count > 400 && count < 600);
        }
    }

    @Test
    public void badWeightShowsTheErrorAndBlankTextPicksNothing() {
        start();
        // A weight that is not a number shows the error snackbar and no sheet.
        generate("a#x");
        assertEquals("Something went wrong", snack());
        assertFalse(sheetShown());
        generate("");
        // Lines that are blank or hold only spaces, including the ideographic space U+3000, give
        // nothing to pick, and no history key is ever written.
        generate(" \n\u3000");
        assertFalse(sheetShown());
        assertFalse(prefs().contains("history"));
    }

    @Test
    public void doNotPutBackTakesPicksOutUntilRestoreOrKeep() {
        prefs().edit().putInt("list_amount", 2).putBoolean("list_donotputback", true).commit();
        start();
        generate("a\nb\nc");
        // The two picks in the sheet and the one line left in the box together hold each line
        // exactly once.
        List<String> all = new ArrayList<>(Arrays.asList(sheet().split(", ")));
        all.add(text());
        Collections.sort(all);
        assertEquals(Arrays.asList("a", "b", "c"), all);
        // While picks are out, the box is locked and the do-not-put-back bar replaces the title
        // bar.
        assertFalse(box().isFocusable());
        assertEquals(View.VISIBLE, shown(R.id.list_layout_DoNotPutBack));
        assertEquals(View.INVISIBLE, shown(R.id.list_layout_TitleBar));
        // Restore brings back the full text and unlocks the box.
        click(R.id.list_btn_Restore);
        assertEquals("a\nb\nc", text());
        assertTrue(box().isFocusableInTouchMode());
        assertEquals(View.VISIBLE, shown(R.id.list_layout_TitleBar));
        assertEquals(View.INVISIBLE, shown(R.id.list_layout_DoNotPutBack));
        a.fab.performClick();
        idle();
        String left = text();
        // Keep accepts the shortened text as the list's text and unlocks the box.
        click(R.id.list_btn_Keep);
        assertEquals(left, text());
        assertTrue(box().isFocusableInTouchMode());
        assertEquals(View.INVISIBLE, shown(R.id.list_layout_DoNotPutBack));
    }

    @Test
    public void doNotPutBackRefusesAnAmountAboveTheLines() {
        prefs().edit().putInt("list_amount", 4).putBoolean("list_donotputback", true).commit();
        start();
        generate("a\nb\nc");
        // Asking for 4 picks from 3 lines is refused, and the box is left as it was.
        assertEquals("Only 3 items left, fewer than the amount 4", snack());
        assertFalse(sheetShown());
        assertEquals("a\nb\nc", text());
    }

    @Test
    public void addListByOkOrKeyboardAndRefuseABlankName() {
        start();
        // This text belongs to the default "New list" and stays stored under it after a new list
        // is added.
        box().setText("first");
        click(R.id.list_btn_AddList);
        input().setText("Fruit");
        ok();
        assertEquals(Arrays.asList("New list", "Fruit"), a.listNames);
        assertEquals(1, spinner().getSelectedItemPosition());
        // The new list is selected and starts empty.
        assertEquals("", text());
        assertEquals("[\"New list\",\"Fruit\"]", pref("lists"));
        click(R.id.list_btn_AddList);
        keyboardAction("");
        // An empty name sent from the keyboard keeps the dialog open.
        assertTrue(dialog().isShowing());
        keyboardAction("Veg");
        assertFalse(dialog().isShowing());
        assertEquals(Arrays.asList("New list", "Fruit", "Veg"), a.listNames);
        assertEquals(2, spinner().getSelectedItemPosition());
        click(R.id.list_btn_AddList);
        input().setText("  ");
        // A name of only spaces is refused through the OK button too, and no list is added.
        ok();
        assertEquals("The name is empty", snack());
        assertEquals(3, a.listNames.size());
        // Stored texts: "first" for the default list and empty strings for the two added lists.
        assertEquals("[\"first\",\"\",\"\"]", pref("texts"));
    }

    @Test
    public void renameTheSelectedListByDialogKeyboardAndPopup() {
        lists("[\"A\",\"B\"]", "[\"x\",\"y\"]", 1);
        start();
        click(R.id.list_btn_EditList);
        // The rename dialog opens filled with the selected list's name.
        assertEquals("B", input().getText().toString());
        input().setText(" ");
        ok();
        assertEquals("The name is empty", snack());
        click(R.id.list_btn_EditList);
        keyboardAction("D");
        assertFalse(dialog().isShowing());
        assertEquals("[\"A\",\"D\"]", pref("lists"));
        // Renaming from the popup closes the popup before the dialog shows.
        clickMenu(R.id.list_menu_Rename);
        assertFalse(a.morePopup.isShowing());
        input().setText("E");
        ok();
        assertEquals(Arrays.asList("A", "E"), a.listNames);
        assertEquals(1, spinner().getSelectedItemPosition());
        // Renaming keeps both the selection and that list's text.
        assertEquals("y", text());
    }

    @Test
    public void deleteAfterConfirmButNeverTheOnlyList() {
        lists("[\"A\",\"B\",\"C\"]", "[\"x\",\"y\",\"z\"]", 0);
        start();
        click(R.id.list_btn_DeleteList);
        // Deleting the selected first list moves the selection to "B", now at index 0, whose text
        // shows.
        ok();
        assertEquals(Arrays.asList("B", "C"), a.listNames);
        assertEquals("y", text());
        spinner().setSelection(1);
        idle();
        click(R.id.list_btn_DeleteList);
        ok();
        assertEquals("[\"B\"]", pref("lists"));
        assertEquals("[\"y\"]", pref("texts"));
        assertEquals("y", text());
        // Once one list is left, the delete click opens no new dialog, so the latest dialog is
        // still the earlier confirmation.
        Dialog confirm = dialog();
        click(R.id.list_btn_DeleteList);
        assertEquals(confirm, dialog());
        assertEquals("At least one list must stay", snack());
        assertEquals(1, a.listNames.size());
    }

    @Test
    public void eachListKeepsItsTextANewActivityRestoresItAndLongPressClearsIt() {
        lists("[\"A\",\"B\"]", "[\"x\",\"y\"]", 0);
        start();
        assertEquals("x", text());
        spinner().setSelection(1);
        idle();
        assertEquals("y", text());
        // Text edited in the box is saved to the list being left when the spinner changes.
        box().setText("y2");
        spinner().setSelection(0);
        idle();
        assertEquals("x", text());
        spinner().setSelection(1);
        idle();
        assertEquals("y2", text());
        // A new activity restores both the selected list and its edited text from preferences.
        start();
        assertEquals(1, spinner().getSelectedItemPosition());
        assertEquals("y2", text());
        assertEquals("[\"x\",\"y2\"]", pref("texts"));
        // A long press on the delete button clears only the selected list's text.
        a.findViewById(R.id.list_btn_DeleteList).performLongClick();
        assertEquals("", text());
        assertEquals("[\"x\",\"\"]", pref("texts"));
    }

    private int amountIcon() {
        Button amount = (Button) menu(R.id.list_menu_Amount);
        // The amount shows as the button's left compound drawable, one numbered icon per value.
        int res = shadowOf(amount.getCompoundDrawables()[0]).getCreatedFromResId();
        // Dismissed so the next menu() call opens the popup afresh.
        a.morePopup.dismiss();
        return res;
    }

    @Test
    public void amountDialogSavesOneToTenAndRefusesTheRest() {
        start();
        assertEquals(R.drawable.ic_number_gray_1, amountIcon());
        clickMenu(R.id.list_menu_Amount);
        assertFalse(a.morePopup.isShowing());
        // The amount field starts at 1 when nothing is stored.
        assertEquals("1", input().getText().toString());
        input().setText("7");
        ok();
        assertEquals(7, prefs().getInt("list_amount", 0));
        assertEquals(R.drawable.ic_number_gray_7, amountIcon());
        // Zero, eleven, empty and non-numeric input are all refused, since only 1 to 10 is
        // accepted, and the stored 7 stays.
        for (String bad : new String[]{"0", "11", "", "x"}) {
            clickMenu(R.id.list_menu_Amount);
            input().setText(bad);
            a.snackbar = null;
            ok();
            assertEquals("Something went wrong", snack());
            assertEquals(7, prefs().getInt("list_amount", 0));
        }
    }

    @Test
    public void amountKeyboardActionSavesOrRefuses() {
        start();
        clickMenu(R.id.list_menu_Amount);
        // The dialog opens once. Each refused keyboard entry keeps it open, and nothing is stored
        // at all.
        for (String bad : new String[]{"0", "11", "", "x"}) {
            a.snackbar = null;
            keyboardAction(bad);
            assertEquals("Something went wrong", snack());
            assertTrue(dialog().isShowing());
            assertFalse(prefs().contains("list_amount"));
        }
        // 10, the upper bound, is accepted and closes the dialog.
        keyboardAction("10");
        assertFalse(dialog().isShowing());
        assertEquals(10, prefs().getInt("list_amount", 0));
    }

    @Test
    public void doNotPutBackBoxSavesItsOptionAndClosesThePopup() {
        start();
        CheckBox box = (CheckBox) menu(R.id.list_menu_DoNotPutBack);
        assertFalse(box.isChecked());
        // Checking the box stores the option at once, closes the popup and hides the cover view
        // behind it.
        box.performClick();
        idle();
        assertTrue(prefs().getBoolean("list_donotputback", false));
        assertFalse(a.morePopup.isShowing());
        assertEquals(View.INVISIBLE, shown(R.id.view_PopupCover));
        // A reopened popup shows the stored state.
        assertTrue(((CheckBox) menu(R.id.list_menu_DoNotPutBack)).isChecked());
    }

    @Test
    public void weightShowsTheHelpAndThePopupClosesFromCoverAndBack() {
        start();
        clickMenu(R.id.list_menu_Weight);
        assertFalse(a.morePopup.isShowing());
        // The weight item opens help text instead of changing anything.
        assertEquals(a.getString(R.string.probability_tip),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        click(R.id.list_btn_More);
        assertEquals(View.VISIBLE, shown(R.id.view_PopupCover));
        // Tapping the cover closes the popup and hides the cover.
        click(R.id.view_PopupCover);
        assertFalse(a.morePopup.isShowing());
        assertEquals(View.INVISIBLE, shown(R.id.view_PopupCover));
        click(R.id.list_btn_More);
        // Back with the popup open closes only the popup.
        a.onBackPressed();
        idle();
        assertFalse(a.morePopup.isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void importAddsTheDecodedFileAsANewSelectedList() throws Exception {
        start();
        // The file without a byte-order mark is over the stream's 8 KB buffer: both trial decodings
        // read it all before the stream goes back to its start.
        StringBuilder large = new StringBuilder("苹果");
        // 1,199 lines of mixed text, which in GBK come to well over 8 KB.
        for (int n = 1; n < 1200; n++) {
            large.append("\n香蕉 ").append(n);
        }
        // Each row holds a display name, the contents, a charset and a prefix. UTF-8 and UTF-16LE
        // carry a byte-order mark, and the GBK file has none.
        String[][] files = {{"fruit.txt", "apple\n苹果", "UTF-8", "\uFEFF"},
                {"pear.txt", "梨\nplum", "UTF-16LE", "\uFEFF"}, {"水果.txt", large.toString(), "GBK", ""}};
        for (int i = 0; i < files.length; i++) {
            String name = files[i][0];
            // The prefix is encoded along with the text, so each file's mark is in its own
            // charset.
            byte[] bytes = (files[i][3] + files[i][1]).getBytes(files[i][2]);
            Uri uri = Uri.parse("content://files/" + i);
            // A fresh stream is registered per Uri, so each import reads its own bytes from the
            // start.
            shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
            // The cursor answers only the display-name column, at index 0, and gives the file name
            // for it.
            shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
                public boolean moveToFirst() { return true; }
                public int getColumnIndex(String column) { return column.equals("_display_name") ? 0 : -1; }
                public String getString(int column) { return name; }
                public void close() { }
            });
            clickMenu(R.id.list_menu_Import);
            assertFalse(a.morePopup.isShowing());
            ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
            // The import starts a chooser for result with request code 123, wrapping a GET_CONTENT
            // request for text/plain.
            assertEquals(123, started.requestCode);
            assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
            Intent chooser = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
            assertEquals("text/plain", chooser.getType());
            // -1 is Activity.RESULT_OK, and the result's data points at this file's Uri.
            shadowOf(a).receiveResult(started.intent, -1, new Intent().setData(uri));
            idle();
            // The new list takes the file name without ".txt", is added after the lists already
            // there, is selected, and holds the decoded text without its mark.
            assertEquals(name.replace(".txt", ""), a.listNames.get(i + 1));
            assertEquals(i + 1, spinner().getSelectedItemPosition());
            assertEquals(files[i][1], text());
        }
    }
}
