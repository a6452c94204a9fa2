/*
 * Drives the Dice tab of MainActivity under Robolectric. Each test calls startOnDice first, which
 * sets the activity and controller fields, registers an accelerometer and selects the third tab.
 * The tests then click the FAB, change the count picker or send sensor events, and advance the
 * main looper's fake clock so that the roll's delayed steps run. Assertions read back the dice
 * views, the SoundPool shadow, the "config" shared preferences and the sensor manager's listeners.
 */
package cn.zenranex.unknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiceTabTest {

    /**
     * Index order gives the pip count as index + 1: dice_four sits at index 3 and counts 4 points.
     * A drawable outside this list gives indexOf -1 and counts 0.
     */
    private static final List<Integer> FACES = Arrays.asList(R.drawable.dice_one, R.drawable.dice_two,
            R.drawable.dice_three, R.drawable.dice_four, R.drawable.dice_five, R.drawable.dice_six);

    private MainActivity activity;
    private ActivityController<MainActivity> controller;

    /** Starts the app with an accelerometer and the Dice tab selected. */
    private void startOnDice() {
        // Only create() runs here, so the accelerometer is in place before start and resume run on
        // the next line.
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller.start().postCreate(null).resume().visible();
        // The window manager's part, which the host leaves out: the window shows, so a view tells
        // its drawable when it leaves the window or is hidden. (ViewRootImpl.dispatchAppVisibility
        // would also start the host's draw passes, which do not come to rest here.)
        ReflectionHelpers.setField(ReflectionHelpers.getField(activity.getWindow().getDecorView(), "mAttachInfo"), "mWindowVisibility", View.VISIBLE);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Gives the tab change and its page scroll 500 ms of fake time to settle before a test
        // acts.
        idle(500);
    }

    private void idle(long millis) {
        // idleFor moves the looper's clock forward and runs every task that falls due in that
        // span, postDelayed ones included, so roll animations finish without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * NumberPicker.setValue does not notify the value-change listener, so the test calls the
     * registered listener itself with the old and new values, as a user scroll would.
     */
    private void setCount(int count) {
        NumberPicker picker = activity.findViewById(R.id.dice_num_Count);
        int old = picker.getValue();
        picker.setValue(count);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, count);
        idle(300);
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.dice_txt_Total)).getText().toString();
    }

    private ShadowSoundPool sounds() {
        return shadowOf(activity.soundPool);
    }

    @Test
    public void rollShowsFacesMatchingTheTotal() {
        startOnDice();
        setCount(3);
        activity.fab.performClick();
        // The second click lands while the roll is under way, and the playback count below expects
        // it to be ignored.
        activity.fab.performClick();
        assertFalse(activity.findViewById(R.id.dice_num_Count).isEnabled());
        assertEquals(1, sounds().getResourcePlaybacks(R.raw.dice_sound).size());
        // A volume of 0.5 with sounds on. The singular-total test expects 0 when sounds are off.
        assertEquals(0.5f, sounds().getResourcePlaybacks(R.raw.dice_sound).get(0).leftVolume, 0f);
        idle(300);
        // 300 ms into the roll the FAB is hidden and the first die of the three-dice layout shows
        // its animation view.
        assertFalse(activity.fab.isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dice_gif_Dice_Three_1).getVisibility());
        // 1800 ms after the click in total, by which time the roll has ended.
        idle(1500);
        int sum = assertRollEnded(R.id.dice_img_Dice_Three_1, R.id.dice_img_Dice_Three_2, R.id.dice_img_Dice_Three_3);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.dice_gif_Dice_Three_1).getVisibility());
        Spanned spanned = (Spanned) ((TextView) activity.findViewById(R.id.dice_txt_Total)).getText();
        // The span is looked up over the digits only. For a sum of 11 that is characters 0 to 2 of
        // "11 points".
        ForegroundColorSpan[] colour = spanned.getSpans(0, String.valueOf(sum).length(), ForegroundColorSpan.class);
        assertEquals(activity.getResources().getColor(R.color.colorAccent), colour[0].getForegroundColor());
        // split leaves one more piece than there are "Dice" labels, because the history ends in
        // the value and not in the label. For example "x Dice  11 points" splits into 2 pieces,
        // which counts 1, so the double click stored a single entry.
        assertEquals(1, activity.getSharedPreferences("config", 0).getString("history", "").split("Dice").length - 1);
    }

    /** Checks what an ended roll shows: the faces, their total, its history line, the FAB and the picker. */
    private int assertRollEnded(int... dice) {
        int sum = 0;
        for (int id : dice) {
            ImageView die = activity.findViewById(id);
            assertEquals(View.VISIBLE, die.getVisibility());
            // Reads which face resource the die was inflated from. dice_six gives index 5, so it
            // adds 6.
            sum += FACES.indexOf(shadowOf(die.getDrawable()).getCreatedFromResId()) + 1;
        }
        // The total reads "point" only for a sum of exactly 1. Callers pass two or more dice, so
        // here it is always plural.
        assertEquals(sum + (sum == 1 ? " point" : " points"), total());
        // History entries use two spaces between the label and the value.
        assertTrue(activity.getSharedPreferences("config", 0).getString("history", "").endsWith("Dice  " + sum + " points"));
        assertTrue(activity.findViewById(R.id.dice_num_Count).isEnabled());
        assertTrue(activity.fab.isShown());
        return sum;
    }

    @Test
    public void aRollLeftForAFarTabEndsWhenTheDiceTabIsBack() {
        startOnDice();
        setCount(2);
        activity.fab.performClick();
        idle(300);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(0).select();
        // The roll is left unfinished while a far tab is shown, even after 3000 ms.
        idle(3000);
        assertTrue(activity.diceRolling);
        tabs.getTabAt(2).select();
        // Coming back to the Dice tab lets the pending roll end within 1500 ms.
        idle(1500);
        assertFalse(activity.diceRolling);
        assertRollEnded(R.id.dice_img_Dice_Two_1, R.id.dice_img_Dice_Two_2);
    }

    @Test
    public void aTotalOfOneReadsInTheSingularAndSoundsOffMutes() {
        // The preference is written before the activity is built, so it is already set when the
        // activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("sounds", false).commit();
        startOnDice();
        // The test relies on the picker starting at one die, since only then can the total be 1.
        // With fair faces, missing a 1 in 100 rolls has a chance of (5/6)^100, about 1.2e-8.
        for (int roll = 0; roll < 100 && !total().startsWith("1 "); roll++) {
            activity.fab.performClick();
            idle(1500);
        }
        assertEquals("1 point", total());
        // The first roll's playback still happens with sounds off, but at volume 0.
        assertEquals(0f, sounds().getResourcePlaybacks(R.raw.dice_sound).get(0).leftVolume, 0f);
    }

    @Test
    public void countPickerShowsOnlyThatLayoutWithPlainFaces() {
        startOnDice();
        activity.fab.performClick();
        idle(1500);
        // Changing the count after a roll resets the shown dice.
        setCount(4);
        int[] layouts = {R.id.dice_dices_One, R.id.dice_dices_Two, R.id.dice_dices_Three, R.id.dice_dices_Four, R.id.dice_dices_Five, R.id.dice_dices_Six};
        for (int i = 0; i < layouts.length; i++) {
            // Index 3 is the four-dice layout. Every other layout is hidden.
            assertEquals(i == 3 ? View.VISIBLE : View.INVISIBLE, activity.findViewById(layouts[i]).getVisibility());
        }
        ImageView die = activity.findViewById(R.id.dice_img_Dice_Four_4);
        // New dice show the one-pip face, and the total text is cleared.
        assertEquals(R.drawable.dice_one, shadowOf(die.getDrawable()).getCreatedFromResId());
        assertEquals("", total());
    }

    @Test
    public void shakeRollsTheDiceWhileTheDiceTabListens() throws InterruptedException {
        startOnDice();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // The activity itself is the sensor listener while the Dice tab is current.
        assertTrue(sensors.hasListener(activity));
        Sensor accelerometer = ((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        idle(1500);
        // A reading of 14 on one axis counts as part of a shake. The second such reading 200 ms
        // later starts the roll at once, with no looper time needed.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{14f, 0f, 0f}).build());
        // The shake is timed by the wall clock, which the looper does not move.
        Thread.sleep(200);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{14f, 0f, 0f}).build());
        assertTrue(activity.diceRolling);
        // Lets the first roll end, so diceRolling is false again before the weak pair is sent.
        idle(1500);
        Thread.sleep(1000);
        // A weak shake does not roll.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{12f, 0f, 0f}).build());
        Thread.sleep(200);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{12f, 0f, 0f}).build());
        assertFalse(activity.diceRolling);
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(0).select();
        idle(300);
        // Leaving the Dice tab unregisters the listener.
        assertFalse(sensors.hasListener(activity));
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        idle(300);
        controller.pause();
        // Pausing unregisters it even while the Dice tab is current.
        assertFalse(sensors.hasListener(activity));
    }

    @Test
    public void shakeRollOffListensToNothing() {
        // startup_page 2 makes the Dice tab current from the start, so no tab change happens, and
        // the listener must stay absent on that path too.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("shake_roll", false).putInt("startup_page", 2).commit();
        startOnDice();
        assertFalse(shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE)).hasListener(activity));
    }

    @Test
    public void longPressCopiesTheTotal() {
        startOnDice();
        activity.fab.performClick();
        idle(1500);
        activity.findViewById(R.id.dice_txt_Total).performLongClick();
        // The clipboard receives exactly the shown total text, for example "7 points".
        assertEquals(total(), ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }
}
