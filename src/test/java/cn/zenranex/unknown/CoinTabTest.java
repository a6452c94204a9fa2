/*
 * Robolectric tests for the coin tab, where a MediaPlayer plays a video of the flip on a
 * TextureView. An upward drag starts the flip with sound and vibration, and the flip ends in a
 * shown side, a history entry and the next clip prepared. start sets up the shadow media player
 * and does the host's part of creating the surface. The timing helpers mix the main looper's fake
 * clock with real sleeps, because part of the flip is timed off the main thread. The last test
 * walks every tab and checks the titles, the floating button and the coin image.
 */
package cn.zenranex.unknown;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CoinTabTest {

    /** Opens the coin tab; the host's part: media info for both clips (2000 ms) and the coin page's surface callback. */
    private static MainActivity start() throws Exception {
        // Makes a descriptor data source's key depend only on its offset, so the source built in
        // clip equals the one the activity builds from its own openFd, even though each openFd
        // returns a different descriptor.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // MediaInfo(2000, 0) gives each clip a 2000 ms duration and no preparation delay, so the
        // shadow player prepares at once.
        ShadowMediaPlayer.addMediaInfo(clip("coinvideo1.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.addMediaInfo(clip("coinvideo2.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(3).view.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1080);
        return activity;
    }

    private static DataSource clip(String name) throws Exception {
        AssetFileDescriptor d = RuntimeEnvironment.getApplication().getAssets().openFd(name);
        // Uses the same descriptor, offset and length as the activity, so the key matches the
        // registered media info.
        return DataSource.toDataSource(d.getFileDescriptor(), d.getStartOffset(), d.getLength());
    }

    private static DataSource nextClip(MainActivity activity) throws Exception {
        // The test expects coinVideoIndex true to mean that coinvideo1 is the prepared clip.
        return clip(activity.coinVideoIndex ? "coinvideo1.mp4" : "coinvideo2.mp4");
    }

    private static void touch(MainActivity activity, int action, float y) {
        // Down time and event time are both now, and x stays at 100, so each drag is purely
        // vertical.
        long t = SystemClock.uptimeMillis();
        activity.findViewById(R.id.coin_textureView).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    private static long buzz(MainActivity activity) {
        // Duration of the last vibration the shadow vibrator recorded, 0 if there has been none.
        return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /** Plays the clip past 1605 ms, lets the timer's ticks reach the main looper, then to its end. */
    private static void playToEnd(MainActivity activity, long expectedBuzz) throws Exception {
        // 1610 ms of fake clock takes playback past the 1605 ms point.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1610));
        // The ticks come from another thread, so real time must pass: up to 400 pauses of 5 ms,
        // about 2 s, each followed by running whatever has reached the looper.
        for (int i = 0; i < 400 && buzz(activity) != expectedBuzz; i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(expectedBuzz, buzz(activity));
        // 400 more ms carries the clip past its 2000 ms end: 1610 + 400 = 2010.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void surfaceMakesOnePlayerWithOneOfTheClips() throws Exception {
        MainActivity activity = start();
        assertNotNull(activity.mediaPlayer);
        assertTrue(shadowOf(activity.mediaPlayer).isPrepared());
        assertEquals(nextClip(activity), shadowOf(activity.mediaPlayer).getDataSource());
        Object player = activity.mediaPlayer;
        // A second surface callback keeps the existing player rather than making another.
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1080);
        assertSame(player, activity.mediaPlayer);
    }

    @Test
    public void swipeFlipsTheCoinAndShowsTheChosenSide() throws Exception {
        MainActivity activity = start();
        TextView side = activity.findViewById(R.id.coin_txt_Side);
        boolean heads = activity.coinVideoIndex;
        // Dragging up 150 px, from 600 to 450, starts nothing; at 250 px, to 350, the clip starts,
        // so the threshold lies between the two.
        touch(activity, MotionEvent.ACTION_DOWN, 600);
        touch(activity, MotionEvent.ACTION_MOVE, 450);
        assertFalse(activity.mediaPlayer.isPlaying());
        touch(activity, MotionEvent.ACTION_MOVE, 350);
        assertTrue(activity.mediaPlayer.isPlaying());
        // With the default settings the clip plays at volume 0.5 and the start of the flip
        // vibrates for 12 ms.
        assertEquals(0.5f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0f);
        assertEquals(12, buzz(activity));
        // A new drag while the clip plays starts nothing.
        Animation hide = side.getAnimation();
        touch(activity, MotionEvent.ACTION_DOWN, 600);
        touch(activity, MotionEvent.ACTION_MOVE, 300);
        assertSame(hide, side.getAnimation());
        // After 200 ms the side text is hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, side.getVisibility());
        // 50 real ms and a looper pass bring no second vibration before the 1605 ms point.
        Thread.sleep(50);
        shadowOf(getMainLooper()).idle();
        assertEquals(12, buzz(activity));
        // The end of the flip vibrates for 18 ms.
        playToEnd(activity, 18);
        assertFalse(activity.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, side.getVisibility());
        // The shown side follows coinVideoIndex as it was read before the flip: true gives heads.
        String shown = activity.getString(heads ? R.string.coin_heads : R.string.coin_tails);
        assertEquals(shown, side.getText().toString());
        // History gains the tab_coin text, two spaces and the side.
        assertTrue(activity.getSharedPreferences("config", 0).getString("history", "")
                .endsWith(activity.getString(R.string.tab_coin) + "  " + shown));
        // The next clip is prepared at once and chosen by the updated coinVideoIndex.
        assertTrue(shadowOf(activity.mediaPlayer).isPrepared());
        assertEquals(nextClip(activity), shadowOf(activity.mediaPlayer).getDataSource());
        // Moving on within the same drag after the clip has ended flips nothing.
        touch(activity, MotionEvent.ACTION_MOVE, 0);
        assertFalse(activity.mediaPlayer.isPlaying());
        Set<String> sides = new HashSet<>();
        // Both outcomes must turn up within 40 flips.
        for (int i = 0; i < 40 && sides.size() < 2; i++) {
            touch(activity, MotionEvent.ACTION_DOWN, 600);
            touch(activity, MotionEvent.ACTION_MOVE, 300);
            playToEnd(activity, 18);
            sides.add(side.getText().toString());
        }
        assertEquals(2, sides.size());
    }

    @Test
    public void swipeWithSoundsAndVibrationsOffIsSilent() throws Exception {
        // Committed before start, so the new activity sees sounds and vibrations off.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putBoolean("sounds", false).putBoolean("vibrations", false).commit();
        MainActivity activity = start();
        touch(activity, MotionEvent.ACTION_DOWN, 600);
        touch(activity, MotionEvent.ACTION_MOVE, 300);
        assertTrue(activity.mediaPlayer.isPlaying());
        // With sounds off the clip still plays, at volume 0.
        assertEquals(0f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0f);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1610));
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
        // No vibration at the start of the flip or at the 1605 ms point.
        assertEquals(0, buzz(activity));
    }

    @Test
    public void twoTapsOnTheIdleCoinShowTheSwipeHint() throws Exception {
        MainActivity activity = start();
        View coin = activity.findViewById(R.id.coin_textureView);
        // Taps while the clip plays do not count.
        touch(activity, MotionEvent.ACTION_DOWN, 600);
        touch(activity, MotionEvent.ACTION_MOVE, 300);
        coin.performClick();
        coin.performClick();
        assertNull(activity.snackbar);
        playToEnd(activity, 18);
        // After the clip has ended, one tap is not enough; the second tap brings up the
        // slide_to_flip snackbar.
        coin.performClick();
        assertNull(activity.snackbar);
        coin.performClick();
        assertNotNull(activity.snackbar);
        assertEquals(activity.getString(R.string.slide_to_flip),
                ((TextView) activity.snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void changingTabsStylesTitlesSetsTheFabAndShowsTheCoin() throws Exception {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(0).view.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
        ((NumberPicker) activity.findViewById(R.id.number_num_Count)).setValue(2);
        ((EditText) activity.findViewById(R.id.number_edit_Min)).setText("1");
        ((EditText) activity.findViewById(R.id.number_edit_Max)).setText("9");
        activity.fab.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.bottomSheetOpen);
        // The expected fab text for each tab, by tab index.
        int[] fabText = {R.string.generate, R.string.generate, R.string.roll, 0, R.string.draw, R.string.generate};
        for (int i = 1; i < 6; i++) {
            tabs.getTabAt(i).view.performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            TextView title = (TextView) tabs.getTabAt(i).getCustomView();
            TextView left = (TextView) tabs.getTabAt(i - 1).getCustomView();
            // The new tab's custom title is bold in colorAccent and the one left behind is normal
            // in colorPrimaryDark; a null typeface counts as normal.
            assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
            assertEquals(activity.getColor(R.color.colorAccent), title.getCurrentTextColor());
            assertEquals(Typeface.NORMAL, left.getTypeface() == null ? 0 : left.getTypeface().getStyle());
            assertEquals(activity.getColor(R.color.colorPrimaryDark), left.getCurrentTextColor());
            // Every tab change leaves the sheet opened on the number tab closed.
            assertFalse(activity.bottomSheetOpen);
            // The fab is gone on the coin tab and visible on every other tab.
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, activity.fab.getVisibility());
            if (i != 3) assertEquals(activity.getString(fabText[i]), activity.fab.getText().toString());
        }
        // The coin tab shows heads before the first flip, then the side the last flip showed.
        tabs.getTabAt(3).view.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        ImageView coin = activity.findViewById(R.id.coin_imageView);
        assertEquals(R.drawable.coin1, shadowOf(coin.getDrawable()).getCreatedFromResId());
        touch(activity, MotionEvent.ACTION_DOWN, 600);
        touch(activity, MotionEvent.ACTION_MOVE, 300);
        playToEnd(activity, 18);
        boolean heads = activity.getString(R.string.coin_heads)
                .equals(((TextView) activity.findViewById(R.id.coin_txt_Side)).getText().toString());
        // Leaving and coming back with no idle in between still shows the image of the last side.
        tabs.getTabAt(4).view.performClick();
        tabs.getTabAt(3).view.performClick();
        assertEquals(heads ? R.drawable.coin1 : R.drawable.coin2, shadowOf(coin.getDrawable()).getCreatedFromResId());
    }
}
