/*
 * Robolectric tests for the card and colour tabs and for the first-run tips, driven through
 * MainActivity's own views. Each test builds an activity, selects a tab and moves the paused main
 * looper forward by hand so that animations and delayed work run. Results are checked on screen,
 * in the history string in "config", on the clipboard after a long press and in the recorded sound
 * volume. Preferences written during a test carry over to a second activity built in the same
 * test, which the tip tests use to check that each tip appears only once.
 */
package cn.zenranex.unknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import c.b.a.a.a_2;

@RunWith(RobolectricTestRunner.class)
public class CardColourTipsTest {

    /**
     * Rank and suit words in card order; their indices rebuild the card number in draw.
     */
    private static final List<String> RANKS = Arrays.asList("Ace", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine", "Ten", "Jack", "Queen", "King");
    private static final List<String> SUITS = Arrays.asList("clubs", "diamonds", "hearts", "spades");

    private MainActivity activity;

    /**
     * Each call builds a new activity, so a second call in one test keeps the stored preferences
     * but starts with fresh in-memory state.
     */
    private void startOn(int tab) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        idle(500);
    }

    /** Selects the List tab and lets the pager come to rest there. */
    private void settleOnList() {
        startOn(1);
        // Robolectric runs no draw pass, whose computeScroll drives the pager's scroll: do the host's part.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < 3; i++) {
            pager.computeScroll();
            idle(100);
        }
    }

    /**
     * The main looper is paused, so delayed tasks and animations run only when this moves its
     * clock forward.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String history() {
        return activity.getSharedPreferences("config", 0).getString("history", "");
    }

    /**
     * Fails the test by throwing if the long press put nothing on the clipboard.
     */
    private String clipboardAfterLongPress(int id) {
        activity.findViewById(id).performLongClick();
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Draws a card and returns its number, 1 to 54, read back from the text shown. */
    private int draw() {
        activity.fab.performClick();
        idle(300);
        String card = text(R.id.card_txt_Card);
        assertTrue(history().endsWith("Card  " + card));
        // Example: "Queen of hearts" gives hearts at index 2 and Queen at 11, so 2*13+11+1 = 38;
        // the jokers are fixed at 53 and 54.
        int number = card.equals("Black joker") ? 53 : card.equals("Red joker") ? 54
                : SUITS.indexOf(card.substring(card.lastIndexOf(' ') + 1)) * 13 + RANKS.indexOf(card.substring(0, card.indexOf(' '))) + 1;
        assertTrue(card, number >= 1);
        ImageView image = activity.findViewById(R.id.card_img_Card);
        // The picture must be the drawable named card_ plus that number, so the text and the image
        // agree.
        assertEquals(activity.getResources().getIdentifier("card_" + number, "drawable", activity.getPackageName()),
                shadowOf(image.getDrawable()).getCreatedFromResId());
        return number;
    }

    @Test
    public void drawnCardsFollowTheSwitches() {
        startOn(4);
        ((Switch) activity.findViewById(R.id.card_switch_JQK)).setChecked(false);
        // With JQK off, (number-1) % 13 below 10 means Ace to Ten in any suit; a Queen of hearts,
        // 38, gives 37 % 13 = 11 and would fail.
        for (int i = 0; i < 60; i++) {
            int rank = (draw() - 1) % 13;
            assertTrue(rank < 10);
        }
        // Only the first recorded playback of the card sound is checked, at 0.6 with sounds on.
        assertEquals(0.6f, shadowOf(activity.soundPool).getResourcePlaybacks(R.raw.card_sound).get(0).leftVolume, 0f);
        ((Switch) activity.findViewById(R.id.card_switch_JQK)).setChecked(true);
        ((Switch) activity.findViewById(R.id.card_switch_Joker)).setChecked(true);
        boolean joker = false;
        // Jokers come at random, so up to 300 draws are tried until one is above 52.
        for (int i = 0; i < 300 && !joker; i++) {
            joker = draw() > 52;
        }
        assertTrue(joker);
        assertEquals(text(R.id.card_txt_Card), clipboardAfterLongPress(R.id.card_txt_Card));
    }

    @Test
    public void soundsOffMutesTheCardAndJokersStayOutByDefault() {
        // Committed before the activity is built, so the new activity sees sounds off from the
        // start.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("sounds", false).commit();
        startOn(4);
        // 100 draws with no 53 or 54 show that jokers stay out while their switch is left at its
        // default.
        for (int i = 0; i < 100; i++) {
            assertTrue(draw() <= 52);
        }
        assertEquals(0f, shadowOf(activity.soundPool).getResourcePlaybacks(R.raw.card_sound).get(0).leftVolume, 0f);
    }

    @Test
    public void cardOptionsDialogTogglesAndCloses() {
        startOn(4);
        activity.findViewById(R.id.card_btn_Settings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Clicking position 0 twice toggles the first option on and then off; this relies on
        // cardOptions[0] starting false.
        items.performItemClick(null, 0, 0);
        assertTrue(activity.cardOptions[0]);
        items.performItemClick(null, 0, 0);
        assertFalse(activity.cardOptions[0]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void colourShowsHexRgbBackgroundAndReadableText() {
        startOn(5);
        for (int i = 0; i < 20; i++) {
            activity.fab.performClick();
            idle(300);
            String hex = text(R.id.color_txt_Hex);
            assertTrue(hex, hex.matches("#[0-9A-F]{6}"));
            int colour = Color.parseColor(hex);
            int r = Color.red(colour), g = Color.green(colour), b = Color.blue(colour);
            assertEquals(r + ", " + g + ", " + b, text(R.id.color_txt_RGB));
            assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.color_layout).getBackground()).getColor());
            // Weighted brightness picks the text colour: #FFFF00 gives (255*299+255*587)/1000 =
            // 225.93, above 128, so black; #0000FF gives 29.07, so white.
            boolean bright = (r * 299 + g * 587 + b * 114) / 1000.0 > 128;
            assertEquals(bright ? Color.BLACK : Color.WHITE, ((TextView) activity.findViewById(R.id.color_txt_Hex)).getCurrentTextColor());
            assertTrue(history().endsWith("Colour  " + hex));
        }
        assertEquals(text(R.id.color_txt_Hex), clipboardAfterLongPress(R.id.color_txt_Hex));
        assertEquals(text(R.id.color_txt_RGB), clipboardAfterLongPress(R.id.color_txt_RGB));
    }

    @Test
    public void firstColourShowsTheCopyTipOnceAndItHidesItself() {
        startOn(5);
        activity.fab.performClick();
        idle(100);
        a_2.j tip = activity.tooltip;
        assertEquals(activity.getString(R.string.tip_color_copy), tip.builder.b.getText().toString());
        assertEquals(activity.findViewById(R.id.color_txt_Hex), tip.builder.anchor);
        assertEquals(a_2.h.TOP, tip.builder.b.position);
        assertNotNull(tip.builder.b.getParent());
        // After 2500 ms the tip's builder.b no longer has a parent.
        idle(2500);
        assertNull(tip.builder.b.getParent());
        // A second colour leaves activity.tooltip holding the same tip object.
        activity.fab.performClick();
        idle(100);
        assertTrue(activity.tooltip == tip);
        // A fresh activity in the same test creates no tooltip for its first colour.
        startOn(5);
        activity.fab.performClick();
        idle(100);
        assertNull(activity.tooltip);
    }

    @Test
    public void listTabShowsTheClearTipThenTheMoreTipAndMovingClosesThem() {
        settleOnList();
        a_2.j clearTip = activity.tooltip;
        assertEquals(activity.getString(R.string.tip_clear), clearTip.builder.b.getText().toString());
        assertEquals(activity.findViewById(R.id.list_btn_DeleteList), clearTip.builder.anchor);
        assertNotNull(clearTip.builder.b.getParent());
        // Once the clear tip ends, activity.tooltip already holds the next tip.
        idle(2500);
        assertNull(clearTip.builder.b.getParent());
        a_2.j moreTip = activity.tooltip;
        assertEquals(activity.getString(R.string.tip_list_more), moreTip.builder.b.getText().toString());
        assertEquals(activity.findViewById(R.id.list_btn_More), moreTip.builder.anchor);
        assertNotNull(moreTip.builder.b.getParent());
        ((ViewPager) activity.findViewById(R.id.viewPager)).beginFakeDrag();
        idle(500);
        assertNull(moreTip.builder.b.getParent());
        // A new activity settled on the list tab in the same test shows neither tip again.
        settleOnList();
        assertNull(activity.tooltip);
    }
}
