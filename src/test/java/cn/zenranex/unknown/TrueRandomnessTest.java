/*
 * Runs the app with true randomness switched on, against a local RandomService whose URL is placed
 * in MainActivity.randomServiceUrl before each test. Requests do real HTTP on other threads, so
 * the helpers alternate wall-clock sleeps with idling the main looper until the expected UI state
 * appears. fabRequest wraps one fab press and the progress dialog it raises. The tests cover the
 * Number tab, the List tab with and without do-not-put-back, a busy and a stopped service, and the
 * coin flip, whose timing is driven through ShadowMediaPlayer and ShadowVibrator.
 */
package cn.zenranex.unknown;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

import randomservice.RandomService;

@RunWith(RobolectricTestRunner.class)
public class TrueRandomnessTest {
    private RandomService service;

    @Before
    public void startService() throws Exception {
        // Both the URL and the true_randomness flag are set before any activity is built, so every
        // activity in these tests starts in that mode.
        service = new RandomService(0);
        MainActivity.randomServiceUrl = service.url();
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putBoolean("true_randomness", true).commit();
    }

    @After
    public void stopService() {
        // Runs after every test, pass or fail, so each test's server is stopped.
        service.stop();
    }

    private static MainActivity start(int tab) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Idling lets the tab selection move the pager to the chosen page before the test touches
        // it.
        shadowOf(getMainLooper()).idle();
        return a;
    }

    /** Idles the main looper until done holds (the threads do real HTTP), then lets it settle. */
    private static void waitFor(BooleanSupplier done, long settleMs) throws InterruptedException {
        // Up to 500 rounds of 10 ms give a wait of about five seconds; each round idles the looper
        // so that results posted from the request thread reach the views.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the polling limit.
        assertTrue(done.getAsBoolean());
        Thread.sleep(50);
        // The short sleep lets other threads post their last tasks, and the virtual idle then lets
        // delayed UI work such as animations run for settleMs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(settleMs));
    }

    /** Clicks the fab and waits until a new loading dialog has shown and closed. */
    private static void fabRequest(MainActivity a) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        a.fab.performClick();
        // Comparing by identity tells the new dialog from one left by an earlier request, and
        // requiring it to be closed waits for the request to finish.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing(), 500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String snackbarText(MainActivity a) {
        return ((TextView) a.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static void assertInRange(String value, long min, long max) {
        long n = Long.parseLong(value);
        // The value itself is the failure message, so a failed check shows the number that fell
        // outside.
        assertTrue(value, n >= min && n <= max);
    }

    @Test
    public void oneNumberComesFromTheServiceInRangeAndRepeatIsDisabled() throws Exception {
        MainActivity a = start(0);
        // Under true randomness the no-repetition switch is disabled.
        assertFalse(a.findViewById(R.id.number_switch_Repeat).isEnabled());
        ((TextView) a.findViewById(R.id.number_edit_Min)).setText("10");
        ((TextView) a.findViewById(R.id.number_edit_Max)).setText("20");
        fabRequest(a);
        assertInRange(text(a, R.id.number_txt_Number), 10, 20);
    }

    @Test
    public void fiveNumbersFillTheSheetAndABusyServerClosesIt() throws Exception {
        MainActivity a = start(0);
        ((TextView) a.findViewById(R.id.number_edit_Min)).setText("10");
        ((TextView) a.findViewById(R.id.number_edit_Max)).setText("20");
        ((NumberPicker) a.findViewById(R.id.number_num_Count)).setValue(5);
        // Here the count is set without calling the picker's listener, yet five values are still
        // expected.
        fabRequest(a);
        String[] values = text(a, R.id.bs_txt_Text).split(", ");
        assertEquals(5, values.length);
        for (String v : values) {
            assertInRange(v, 10, 20);
        }
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(a.findViewById(R.id.layout_BottomSheet));
        // A multi-value result leaves the bottom sheet fully expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());

        // With the server reporting busy, the next request shows server_busy and hides the sheet
        // opened by the previous one.
        service.setBusy(true);
        fabRequest(a);
        assertEquals(a.getString(R.string.server_busy), snackbarText(a));
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
    }

    @Test
    public void aStoppedServiceGivesANetworkError() throws Exception {
        MainActivity a = start(0);
        ((TextView) a.findViewById(R.id.number_edit_Min)).setText("10");
        ((TextView) a.findViewById(R.id.number_edit_Max)).setText("20");
        // With nothing answering at the URL, the request fails and the network_error snackbar is
        // shown.
        service.stop();
        fabRequest(a);
        assertEquals(a.getString(R.string.network_error), snackbarText(a));
    }

    @Test
    public void listPicksComeFromTheServiceAndDoNotPutBackTakesTheirLines() throws Exception {
        MainActivity a = start(1);
        // The amount is written after the activity is built, and the two picks show it is read
        // when the fab is pressed.
        a.getSharedPreferences("config", 0).edit().putInt("list_amount", 2).commit();
        ((TextView) a.findViewById(R.id.list_edit_Texts)).setText("a\nb\nc");
        fabRequest(a);
        List<String> abc = Arrays.asList("a", "b", "c");
        String[] picks = text(a, R.id.bs_txt_Text).split(", ");
        assertEquals(2, picks.length);
        assertTrue(abc.containsAll(Arrays.asList(picks)));

        a.getSharedPreferences("config", 0).edit().putBoolean("list_donotputback", true).commit();
        fabRequest(a);
        // In do-not-put-back mode picked lines leave the text box, so the picks and the remaining
        // lines together must give back a, b and c exactly.
        Set<String> all = new HashSet<>(Arrays.asList(text(a, R.id.bs_txt_Text).split(", ")));
        all.addAll(Arrays.asList(text(a, R.id.list_edit_Texts).split("\n")));
        assertEquals(new HashSet<>(abc), all);
        // Two of the three lines are picked, so one line is left.
        assertEquals(1, text(a, R.id.list_edit_Texts).split("\n").length);
        assertEquals(View.VISIBLE, a.findViewById(R.id.list_layout_DoNotPutBack).getVisibility());
    }

    @Test
    public void aWeightedLineLeavesTheTextBoxInDoNotPutBackMode() throws Exception {
        MainActivity a = start(1);
        a.getSharedPreferences("config", 0).edit().putBoolean("list_donotputback", true).commit();
        // "#0" weighs nothing and is passed over; only the picked line leaves.
        ((TextView) a.findViewById(R.id.list_edit_Texts)).setText("#0\napple#2");
        fabRequest(a);
        // The "#2" weight suffix is stripped from the shown result.
        assertEquals("apple", text(a, R.id.bs_txt_Text));
        assertEquals("#0", text(a, R.id.list_edit_Texts));
    }

    @Test
    public void aOneItemListNeedsNoRequest() throws Exception {
        MainActivity a = start(1);
        ((TextView) a.findViewById(R.id.list_edit_Texts)).setText("only");
        // The service is stopped, so a result that still appears shows that a single line is
        // picked locally.
        service.stop();
        Dialog before = ShadowDialog.getLatestDialog();
        a.fab.performClick();
        waitFor(() -> text(a, R.id.bs_txt_Text).equals("only"), 500);
        // No new progress dialog means no request was made.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSwipeFlipsTheCoinByTheServiceHeadsForZeroTailsForOne() throws Exception {
        // Every media source reports a 2000 ms duration and no preparation delay, so playback can
        // start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity a = start(3);
        // The surface callback is invoked by hand, since no surface is created in this
        // environment.
        a.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        ShadowVibrator vibrator = shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE));
        Set<String> seen = new HashSet<>();
        // Swipes up to 30 times, stopping once both outcomes have been seen.
        for (int i = 0; i < 30 && seen.size() < 2; i++) {
            // A down at y 500 followed by a move to y 100 is an upward swipe of 400 px.
            a.textureView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
            a.textureView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
            waitFor(() -> a.mediaPlayer.isPlaying(), 0);
            assertTrue(a.resultText, a.resultText.equals("0") || a.resultText.equals("1"));
            // Advances the clock until playback reaches 1690 ms, the point at which a 12 ms
            // vibration is expected.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1690 - a.mediaPlayer.getCurrentPosition()));
            Thread.sleep(40);
            shadowOf(getMainLooper()).idle();
            assertEquals(12, vibrator.getMilliseconds());
            // Ten more milliseconds bring a second vibration of 20 ms.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(40);
            shadowOf(getMainLooper()).idle();
            assertEquals(20, vibrator.getMilliseconds());
            // After 400 ms more, the side text matches the service result: "0" shows heads and "1"
            // shows tails.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(a.getString(a.resultText.equals("0") ? R.string.coin_heads : R.string.coin_tails), text(a, R.id.coin_txt_Side));
            seen.add(a.resultText);
        }
        assertEquals(2, seen.size());
    }
}
