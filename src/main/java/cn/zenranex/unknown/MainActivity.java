/*
 * Runs a one-screen randomizer with six swipeable pages: a number range, a text list, dice, a
 * coin, a playing card and a colour. One floating button serves them all, and its click listener
 * branches on the selected tab position. Most results come from Math.random and appear through a
 * slide-and-fade text animation or in a bottom sheet, and each is appended to a capped history.
 * The "config" preferences hold that history along with lists, list texts, options and settings,
 * which are read back by index through loadSettings and getListOptions. With true randomness on,
 * the single-number case fetches over HTTP on a new thread and reports back through numbered
 * uiHandler messages that pass the value in resultText, while multi-value cases go to
 * RandomIntFetcher or RandomShuffleThread. The coin page plays bundled videos on a TextureView,
 * the dice tab can also be rolled by shaking the device, and the list page imports text files
 * after guessing their encoding.
 */
package cn.zenranex.unknown;

import android.animation.ArgbEvaluator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import app.ui.pager.ChildInsetsListener;
import app.ui.pager.PageAdapter;

import app.ui.handlers.ActivityTouchListener;
import app.ui.handlers.AddListCancelListener;
import app.ui.handlers.AddListDialogClickListener;
import app.ui.handlers.AddListEditorActionListener;
import app.ui.handlers.AnimatedTransitionListener;
import app.ui.handlers.BottomSheetSlideListener;
import app.ui.handlers.BufferingNoOpListener;
import app.ui.handlers.CancelDialogListener;
import app.ui.handlers.CardDismissAlertListener;
import app.ui.handlers.CardLongClickListener;
import app.ui.handlers.CardMultiChoiceListener;
import app.ui.handlers.ChipVisibilityListener;
import app.ui.handlers.ChoiceClickListener;
import app.ui.handlers.ColorLayoutUpdateListener;
import app.ui.handlers.CopyTextLongClickListener;
import app.ui.handlers.DeleteItemDialogListener;
import app.ui.handlers.DeleteListCancelListener;
import app.ui.handlers.DiceCountDialogListener;
import app.ui.handlers.DiceValueChangeListener;
import app.ui.handlers.DismissAlertListener;
import app.ui.handlers.DismissDialogRunnable;
import app.ui.handlers.EditListCancelListener;
import app.ui.handlers.EditListEditorActionListener;
import app.ui.handlers.EditListItemDialogListener;
import app.ui.handlers.FadeTransitionListener;
import app.ui.handlers.HexLongClickListener;
import app.ui.handlers.ItemLongClickListener;
import app.ui.handlers.ListItemClearListener;
import app.ui.handlers.ListItemTextWatcher;
import app.ui.handlers.ListMoreTransitionListener;
import app.ui.handlers.ListSpinnerSelectListener;
import app.ui.handlers.LongVibrateTask;
import app.ui.handlers.MaxNumberTextWatcher;
import app.ui.handlers.MediaErrorListener;
import app.ui.handlers.MediaVolumeListener;
import app.ui.handlers.MinNumberTextWatcher;
import app.ui.handlers.ModeChoiceListener;
import app.ui.handlers.NavColorUpdateListener;
import app.ui.handlers.NavigationColorListener;
import app.ui.handlers.NumberInputListener;
import app.ui.handlers.PageChangeListener;
import app.ui.handlers.PagerOutlineListener;
import app.ui.handlers.PlayingLongVibrateTask;
import app.ui.handlers.PopupDismissListener;
import app.ui.handlers.PreparedNoOpListener;
import app.ui.handlers.RandomIntFetcher;
import app.ui.handlers.RandomShuffleThread;
import app.ui.handlers.RepeatToggleListener;
import app.ui.handlers.SwipeFlipTouchListener;
import app.ui.handlers.TabSelectionListener;
import app.ui.handlers.TextAnimationListener;
import app.ui.handlers.TextFadeListener;
import app.ui.handlers.TextLongClickListener;
import app.ui.handlers.ThemeCancelListener;
import app.ui.handlers.TouchReleaseListener;
import app.ui.handlers.WindowColorListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MainActivity extends AppCompatActivity implements SensorEventListener, TextureView.SurfaceTextureListener {

    /** Base address of the random-number service that true randomness asks. */
    public static String randomServiceUrl = "https://www.random.org";

    /**
     * Most recently created snackbar. styleSnackbar styles whatever this holds, so it must be
     * assigned before that call. The show methods check isShown() on it to tell whether a visible
     * snackbar is being replaced.
     */
    public Snackbar snackbar;
    /**
     * Result text passed from a worker thread to uiHandler. The worker writes it before sending a
     * message, and cases 3 to 6 read it on the main thread. The thread in the fab listener stores
     * "Error" here when its request fails or the server reports it is busy.
     */
    public String resultText;
    /**
     * setLoading(true) replaces this with a newly built dialog; setLoading(false) dismisses
     * whichever dialog it currently holds.
     */
    public ProgressDialog loadingDialog;
    public ExtendedFloatingActionButton fab;
    /**
     * Holds the value returned when showTip finishes building a tip.
     */
    public c.b.a.a.a_2.j tooltip;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    /**
     * Time in ms of the last shake that triggered a roll; onSensorChanged ignores every sample for
     * 1000 ms after it.
     */
    public long lastShakeTime;
    /**
     * Time in ms at which the current run of strong accelerometer samples began; 0 means no run is
     * open.
     */
    public long shakeStartTime;
    /**
     * Colour last drawn on the colour tab; onCreate starts it at the background colour.
     */
    public int accentColor;
    public TextureView textureView;
    /**
     * Created once in onSurfaceTextureAvailable and null until the coin page's surface first
     * exists, which is why coin_textureView_OnClick checks it for null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Surface wrapping the coin TextureView; onSurfaceTextureAvailable builds a new one each time
     * it runs, and uiHandler case 6 points the player at it before loading a video.
     */
    public Surface videoSurface;
    /**
     * Popup built by list_btn_More_OnClick. Several menu handlers call dismiss() on it without a
     * null check, so they expect the popup to have been shown first.
     */
    public PopupWindow morePopup;
    /**
     * Text of each list, index-aligned with listNames. onCreate pads it with empty strings up to
     * the number of stored lists, so looking up a list position from the spinner finds an entry.
     */
    public ArrayList<CharSequence> listTexts;
    public ArrayAdapter<String> listAdapter;
    public Spinner listSpinner;
    public float accelerationValue;
    /**
     * List names shown in the spinner through listAdapter. saveLists persists this list, and the
     * adapter has to be notified after every change to it.
     */
    public ArrayList<String> listNames = new ArrayList<>();
    /**
     * True from the start of a dice roll until the first die's GIF completes; a fab click during
     * that window returns at once.
     */
    public boolean diceRolling = false;
    /**
     * Allows up to 10 streams at a time. onCreate loads the dice sound first and the card sound
     * second, and the fab listener plays ids 1 and 2 for those tabs, so the load order matters.
     */
    public SoundPool soundPool = new SoundPool.Builder().setMaxStreams(10).build();
    /**
     * Taps on the coin while no video is playing. The second such tap shows the swipe hint and
     * resets the count, and finishing a flip also resets it.
     */
    public int coinTapCount = 0;
    public boolean soundsEnabled = true;
    public boolean vibrationsEnabled = true;
    /**
     * Copied from settings in onCreate and onResume. When true, number and list results go to
     * network-backed helpers instead of Math.random.
     */
    public boolean trueRandomness = false;
    public boolean bottomSheetOpen = false;
    /**
     * 0 follows the system, 1 forces light and 2 forces dark. The theme dialog in
     * onOptionsItemSelected uses the same numbers as its checked item.
     */
    public int themeMode = 0;
    /**
     * Set when a new snackbar replaces a visible one. The next hide of the bottom sheet clears it
     * instead of animating the navigation bar colour.
     */
    public boolean snackbarDismissing = false;
    /**
     * Whether dark colours are in use. onCreate and onResume can set it to true, and
     * setBottomSheetVisible reads it to decide whether to animate the navigation bar.
     */
    public boolean nightMode = false;
    /**
     * Checked states for the number settings dialog, in the order of its labels: do not put back,
     * sort ascending, sort descending, delay.
     */
    public boolean[] numberOptions = {false, false, false, false};
    /**
     * Checked state of the single do-not-put-back option in the card settings dialog.
     */
    public boolean[] cardOptions = {false};
    /**
     * Side chosen by the latest coin flip: uiHandler case 6 sets it to true when resultText parses
     * to 0.
     */
    public boolean coinHeadsSide = true;
    /**
     * Picks which of the two coin videos is prepared while waiting for a flip; it is re-chosen at
     * random after each flip.
     */
    public boolean coinVideoIndex = true;
    /**
     * List text from before the first draw in a do-not-put-back series. list_btn_Restore_OnClick
     * writes it back, and Restore and Keep both clear it.
     */
    public String savedListText = "";
    /**
     * Text that uiHandler case 10 writes into the list editor.
     */
    public String pendingListText = "";
    /**
     * The Handler is built during activity construction, so it runs on the main thread's looper.
     * Messages are handled in the order sent, which lets the worker close the loading dialog (2)
     * before a result (3) or an error (7, 8) is shown.
     */
    public final Handler uiHandler = new Handler(new CoinFlipHandler() {

        @Override
        public boolean handleMessage(Message msg) {
            // Codes handled: 1 and 2 show and hide the loading dialog, 3 animates one number onto
            // the number page, and 4 and 5 show a number or list result in the bottom sheet. Code
            // 6 runs a coin flip, 7 and 8 report a network or busy error, 9 locks the list editor
            // for do-not-put-back, and 10 writes pendingListText into it.
            switch (msg.what) {
                case 1:
                    MainActivity.setLoading(MainActivity.this, true);
                    break;
                case 2:
                    MainActivity.setLoading(MainActivity.this, false);
                    break;
                case 3: {
                    // History is written before the animation, so it already holds the value while
                    // the old number is still fading out.
                    MainActivity.this.saveHistory(MainActivity.this.getString(R.string.tab_number), MainActivity.this.resultText);
                    TextView textNumber2 = MainActivity.this.findViewById(R.id.number_txt_Number);
                    // Outgoing half: the text slides 20 px down over 100 ms while alpha_1, delayed
                    // by 50 ms, fades it out over the last 50 ms. Incoming half: the text starts
                    // 20 px up and slides back over 100 ms, fading in during its first 50 ms.
                    TranslateAnimation firstAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 20.0f);
                    firstAnimation.setDuration(100);
                    AlphaAnimation alpha_1 = new AlphaAnimation(1.0f, 0.0f);
                    alpha_1.setDuration(50);
                    TranslateAnimation secondAnimation = new TranslateAnimation(0.0f, 0.0f, -20.0f, 0.0f);
                    secondAnimation.setDuration(100);
                    AlphaAnimation alpha_2 = new AlphaAnimation(0.0f, 1.0f);
                    alpha_2.setDuration(50);
                    AnimationSet set = new AnimationSet(true);
                    set.addAnimation(firstAnimation);
                    alpha_1.setStartOffset(50);
                    set.addAnimation(alpha_1);
                    AnimationSet setTemp = new AnimationSet(true);
                    setTemp.addAnimation(secondAnimation);
                    setTemp.addAnimation(alpha_2);
                    textNumber2.startAnimation(set);
                    // The text is swapped when the translate ends at 100 ms, the moment the
                    // delayed fade-out also reaches zero, so the new value only shows in the
                    // incoming half. Setting the listener after startAnimation still works because
                    // the end callback comes on a later frame.
                    firstAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            textNumber2.setText(MainActivity.this.resultText);
                            textNumber2.startAnimation(setTemp);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    break;
                }
                case 4: {
                    MainActivity.this.saveHistory(MainActivity.this.getString(R.string.tab_number), MainActivity.this.resultText);
                    ((TextView) MainActivity.this.findViewById(R.id.bs_txt_Title)).setText(R.string.random_number);
                    TextView textNumberBottomSheet2 = MainActivity.this.findViewById(R.id.bs_txt_Text);
                    // With the sheet closed, the text is set before opening it so
                    // setBottomSheetVisible sizes the font for this result. With it open,
                    // setBottomSheetVisible(true) does nothing, and the old result is swapped out
                    // with the same animation as case 3.
                    if (!MainActivity.this.bottomSheetOpen) {
                        textNumberBottomSheet2.setText(MainActivity.this.resultText);
                        MainActivity.this.setBottomSheetVisible(true);
                        break;
                    } else {
                        TranslateAnimation firstAnimation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 20.0f);
                        firstAnimation2.setDuration(100);
                        AlphaAnimation alpha_12 = new AlphaAnimation(1.0f, 0.0f);
                        alpha_12.setDuration(50);
                        TranslateAnimation secondAnimation2 = new TranslateAnimation(0.0f, 0.0f, -20.0f, 0.0f);
                        secondAnimation2.setDuration(100);
                        AlphaAnimation alpha_22 = new AlphaAnimation(0.0f, 1.0f);
                        alpha_22.setDuration(50);
                        AnimationSet set2 = new AnimationSet(true);
                        set2.addAnimation(firstAnimation2);
                        alpha_12.setStartOffset(50);
                        set2.addAnimation(alpha_12);
                        AnimationSet setTemp2 = new AnimationSet(true);
                        setTemp2.addAnimation(secondAnimation2);
                        setTemp2.addAnimation(alpha_22);
                        textNumberBottomSheet2.startAnimation(set2);
                        firstAnimation2.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                textNumberBottomSheet2.setText(MainActivity.this.resultText);
                                textNumberBottomSheet2.startAnimation(setTemp2);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        MainActivity.this.setBottomSheetVisible(true);
                        break;
                    }
                }
                case 5: {
                    MainActivity.this.saveHistory(MainActivity.this.getString(R.string.tab_list), MainActivity.this.resultText);
                    ((TextView) MainActivity.this.findViewById(R.id.bs_txt_Title)).setText(R.string.random_item);
                    TextView textBottomSheet = MainActivity.this.findViewById(R.id.bs_txt_Text);
                    // Same two paths as case 4, but for a list result with the list history title
                    // and the random-item heading.
                    if (!MainActivity.this.bottomSheetOpen) {
                        textBottomSheet.setText(MainActivity.this.resultText);
                        MainActivity.this.setBottomSheetVisible(true);
                        break;
                    } else {
                        TranslateAnimation firstAnimation3 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 20.0f);
                        firstAnimation3.setDuration(100);
                        AlphaAnimation alpha_13 = new AlphaAnimation(1.0f, 0.0f);
                        alpha_13.setDuration(50);
                        TranslateAnimation secondAnimation3 = new TranslateAnimation(0.0f, 0.0f, -20.0f, 0.0f);
                        secondAnimation3.setDuration(100);
                        AlphaAnimation alpha_23 = new AlphaAnimation(0.0f, 1.0f);
                        alpha_23.setDuration(50);
                        AnimationSet set3 = new AnimationSet(true);
                        set3.addAnimation(firstAnimation3);
                        alpha_13.setStartOffset(50);
                        set3.addAnimation(alpha_13);
                        AnimationSet setTemp3 = new AnimationSet(true);
                        setTemp3.addAnimation(secondAnimation3);
                        setTemp3.addAnimation(alpha_23);
                        textBottomSheet.startAnimation(set3);
                        firstAnimation3.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                textBottomSheet.setText(MainActivity.this.resultText);
                                textBottomSheet.startAnimation(setTemp3);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        MainActivity.this.setBottomSheetVisible(true);
                        break;
                    }
                }
                case 6: {
                    // A result of 0 selects heads and the first video; any other integer selects
                    // tails and the second.
                    MainActivity.this.coinHeadsSide = Integer.parseInt(MainActivity.this.resultText) == 0;
                    try {
                        // reset() returns the player to its idle state, which setDataSource
                        // requires, whatever it was doing before.
                        MainActivity.this.mediaPlayer.reset();
                        AssetFileDescriptor videoFD = MainActivity.this.getAssets().openFd(MainActivity.this.coinHeadsSide ? "coinvideo1.mp4" : "coinvideo2.mp4");
                        MainActivity.this.mediaPlayer.setSurface(MainActivity.this.videoSurface);
                        MainActivity.this.mediaPlayer.setDataSource(videoFD.getFileDescriptor(), videoFD.getStartOffset(), videoFD.getLength());
                        // The player keeps its own copy of the descriptor, so this one is closed.
                        videoFD.close();
                        // prepare() blocks until the video is ready, so start() can follow at
                        // once. Volume is 0.5 on both channels, or 0 when sounds are off.
                        MainActivity.this.mediaPlayer.prepare();
                        MainActivity.this.mediaPlayer.setVolume(MainActivity.this.soundsEnabled ? 0.5f : 0.0f, MainActivity.this.soundsEnabled ? 0.5f : 0.0f);
                        MainActivity.this.mediaPlayer.start();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The side label slides 10 px down and fades out over 150 ms with
                    // acceleration. The listener below then hides it, so it stays hidden while the
                    // video plays.
                    TextView text = MainActivity.this.findViewById(R.id.coin_txt_Side);
                    TranslateAnimation firstAnimation4 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 10.0f);
                    firstAnimation4.setDuration(150);
                    AlphaAnimation alpha_14 = new AlphaAnimation(1.0f, 0.0f);
                    alpha_14.setDuration(150);
                    AnimationSet set4 = new AnimationSet(true);
                    set4.addAnimation(firstAnimation4);
                    set4.addAnimation(alpha_14);
                    set4.setInterpolator(new AccelerateInterpolator());
                    TranslateAnimation secondAnimation4 = new TranslateAnimation(0.0f, 0.0f, -10.0f, 0.0f);
                    secondAnimation4.setDuration(150);
                    AlphaAnimation alpha_24 = new AlphaAnimation(0.0f, 1.0f);
                    alpha_24.setDuration(150);
                    AnimationSet setTemp4 = new AnimationSet(true);
                    setTemp4.addAnimation(secondAnimation4);
                    setTemp4.addAnimation(alpha_24);
                    setTemp4.setInterpolator(new DecelerateInterpolator());
                    text.startAnimation(set4);
                    alpha_14.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            text.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    try {
                        if (MainActivity.this.coinHeadsSide) {
                            // When the heads video finishes, the player is reloaded and prepared
                            // with a randomly chosen video for the next flip, and this object
                            // stays the completion listener. The label then fades back in showing
                            // heads, is saved to history and resets the tap count.
                            MainActivity.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        // The next flip in case 6 reloads the video for its own
                                        // result, so this choice only decides what the coin page
                                        // shows while idle.
                                        MainActivity.this.coinVideoIndex = new Random().nextBoolean();
                                        AssetFileDescriptor videoFD1 = MainActivity.this.getAssets().openFd(MainActivity.this.coinVideoIndex ? "coinvideo1.mp4" : "coinvideo2.mp4");
                                        MainActivity.this.mediaPlayer.reset();
                                        MainActivity.this.mediaPlayer.setSurface(MainActivity.this.videoSurface);
                                        MainActivity.this.mediaPlayer.setDataSource(videoFD1.getFileDescriptor(), videoFD1.getStartOffset(), videoFD1.getLength());
                                        videoFD1.close();
                                        MainActivity.this.mediaPlayer.prepare();
                                        MainActivity.this.mediaPlayer.setOnCompletionListener(this);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    text.startAnimation(setTemp4);
                                    text.setVisibility(View.VISIBLE);
                                    text.setText(R.string.coin_heads);
                                    // History takes the label's current text, which is the heads
                                    // string just set above.
                                    MainActivity.this.saveHistory(MainActivity.this.getString(R.string.tab_coin), String.valueOf(text.getText()));
                                    MainActivity.this.coinTapCount = 0;
                                }
                            });
                            // This timer posts a LongVibrateTask to the main thread every 10 ms,
                            // starting at once, and hands it this poll task and the timer itself.
                            final Timer timer1 = new Timer();
                            timer1.schedule(new PollTask() {

                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new LongVibrateTask(this, timer1));
                                }
                            }, 0, 10);
                        } else {
                            // Tails path: same reload and label fade-in as the heads path, but
                            // showing the tails string. Its timer posts PlayingLongVibrateTask
                            // instead.
                            MainActivity.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        MainActivity.this.coinVideoIndex = new Random().nextBoolean();
                                        AssetFileDescriptor videoFD1 = MainActivity.this.getAssets().openFd(MainActivity.this.coinVideoIndex ? "coinvideo1.mp4" : "coinvideo2.mp4");
                                        MainActivity.this.mediaPlayer.reset();
                                        MainActivity.this.mediaPlayer.setSurface(MainActivity.this.videoSurface);
                                        MainActivity.this.mediaPlayer.setDataSource(videoFD1.getFileDescriptor(), videoFD1.getStartOffset(), videoFD1.getLength());
                                        videoFD1.close();
                                        MainActivity.this.mediaPlayer.prepare();
                                        MainActivity.this.mediaPlayer.setOnCompletionListener(this);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    text.startAnimation(setTemp4);
                                    text.setVisibility(View.VISIBLE);
                                    text.setText(R.string.coin_tails);
                                    MainActivity.this.saveHistory(MainActivity.this.getString(R.string.tab_coin), String.valueOf(text.getText()));
                                    MainActivity.this.coinTapCount = 0;
                                }
                            });
                            final Timer timer2 = new Timer();
                            timer2.schedule(new PlayingPollTask() {

                                @Override
                                public void run() {
                                    MainActivity.this.runOnUiThread(new PlayingLongVibrateTask(this, timer2));
                                }
                            }, 0, 10);
                        }
                    } catch (Exception e) {
                        // Any failure while attaching the listener or starting the timer ends with
                        // the generic error snackbar.
                        MainActivity.this.showErrorSnackbar();
                    }
                    break;
                }
                case 7:
                    // The snackbar goes up first. If one was already visible, this sets
                    // snackbarDismissing, so the sheet hide that follows skips its navigation-bar
                    // animation.
                    MainActivity.this.showSnackbarResource(R.string.network_error);
                    MainActivity.this.setBottomSheetVisible(false);
                    break;
                case 8:
                    MainActivity.this.showSnackbarResource(R.string.server_busy);
                    MainActivity.this.setBottomSheetVisible(false);
                    break;
                case 9:
                    // The editor text is saved only while the do-not-put-back bar is still hidden.
                    // That way Restore brings back the text from before the first draw of a
                    // series, and later draws leave it alone.
                    if (MainActivity.this.findViewById(R.id.list_layout_DoNotPutBack).getVisibility() == View.INVISIBLE) {
                        MainActivity.this.savedListText = ((EditText) MainActivity.this.findViewById(R.id.list_edit_Texts)).getText().toString();
                    }
                    MainActivity.this.findViewById(R.id.list_edit_Texts).setFocusable(false);
                    MainActivity.this.findViewById(R.id.list_edit_Texts).setFocusableInTouchMode(false);
                    MainActivity.this.findViewById(R.id.list_layout_DoNotPutBack).setVisibility(View.VISIBLE);
                    MainActivity.this.findViewById(R.id.list_layout_TitleBar).setVisibility(View.INVISIBLE);
                    break;
                case 10:
                    ((EditText) MainActivity.this.findViewById(R.id.list_edit_Texts)).setText(MainActivity.this.pendingListText);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which for a plain
            // Handler does nothing.
            return false;
        }
    });

    /**
     * On true, builds and shows a new non-cancelable spinner dialog. On false, dismisses the
     * dialog currently held, if any. uiHandler cases 1 and 2 call it, so it runs on the main
     * thread.
     */
    public static void setLoading(MainActivity mainActivity, boolean show) {
        if (show) {
            mainActivity.loadingDialog = new ProgressDialog(mainActivity, R.style.CustomDialogTheme);
            mainActivity.loadingDialog.setMessage(mainActivity.getString(R.string.loading));
            mainActivity.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mainActivity.loadingDialog.setCancelable(false);
            mainActivity.loadingDialog.show();
            return;
        }
        if (mainActivity.loadingDialog != null) {
            mainActivity.loadingDialog.dismiss();
        }
    }

    /**
     * A blocking GET with a 20 s connect timeout and a 10 s read timeout, so it has to run off the
     * main thread. The fab listener's worker thread calls it.
     */
    public static String httpGet(MainActivity mainActivity, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("GET");
        conn.connect();
        // For a status other than 200, the error body is read instead of throwing, so the caller
        // gets the server's text and can search it for "busy". The bytes are decoded as UTF-8.
        byte[] output = conn.getResponseCode() == 200 ? readBytes(conn.getInputStream()) : readBytes(conn.getErrorStream());
        return new String(output, StandardCharsets.UTF_8);
    }

    /**
     * Hides the soft keyboard for the whole window, using the decor view's token, no matter which
     * view has focus.
     */
    public static void hideKeyboard(MainActivity mainActivity) {
        InputMethodManager inputManager = (InputMethodManager) mainActivity.getSystemService(INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(mainActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Picks the configured number of items from list, the weighted expansion made by
     * parseItems(..., false), and shows them joined by ", " in the bottom sheet. With true
     * randomness the work goes to RandomShuffleThread instead. With do-not-put-back on, every pick
     * also deletes its line from the editor and rebuilds list from the remaining text.
     */
    public static void pickListItems(MainActivity mainActivity, ArrayList list) {
        // Focus is cleared first so the editor holds no cursor while its text may be rewritten
        // below.
        mainActivity.findViewById(R.id.list_edit_Texts).clearFocus();
        if (mainActivity.trueRandomness) {
            new RandomShuffleThread(mainActivity, list).start();
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Locks the editor and swaps the title bar for the do-not-put-back bar. The text is saved
        // only on the first draw of a series, the same rule as uiHandler case 9.
        if ((Boolean) mainActivity.getListOptions().get(1)) {
            if (mainActivity.findViewById(R.id.list_layout_DoNotPutBack).getVisibility() == View.INVISIBLE) {
                mainActivity.savedListText = ((EditText) mainActivity.findViewById(R.id.list_edit_Texts)).getText().toString();
            }
            mainActivity.findViewById(R.id.list_edit_Texts).setFocusable(false);
            mainActivity.findViewById(R.id.list_edit_Texts).setFocusableInTouchMode(false);
            mainActivity.findViewById(R.id.list_layout_DoNotPutBack).setVisibility(View.VISIBLE);
            mainActivity.findViewById(R.id.list_layout_TitleBar).setVisibility(View.INVISIBLE);
        }
        // The amount is re-read from preferences on each loop test; it is index 0 of
        // getListOptions.
        for (int j = 0; j < (Integer) mainActivity.getListOptions().get(0); j++) {
            // Uniform index into the weighted list. For "a#2\nb" the list is [a, a, b], so "a"
            // comes up with probability 2/3.
            int random = (int) (Math.random() * list.size());
            builder.append((String) list.get(random));
            builder.append(", ");
            if ((Boolean) mainActivity.getListOptions().get(1)) {
                // Remove the picked line (optionally weighted with "#") from the text box
                List<String> txtArray = new ArrayList<>();
                // A line matches when it equals the pick after trimming, or when its text before
                // the last '#' does, so "apple # 2" matches a pick of "apple". The loop breaks
                // after the first removal, so only one line per pick is deleted.
                Collections.addAll(txtArray, ((EditText) mainActivity.findViewById(R.id.list_edit_Texts)).getText().toString().split("\n"));
                int l = 0;
                while (l < txtArray.size()) {
                    if (!((String) list.get(random)).equals(txtArray.get(l).trim())
                            && (!txtArray.get(l).contains("#") || !((String) list.get(random)).equals(txtArray.get(l).substring(0, txtArray.get(l).lastIndexOf("#")).trim()))) {
                        l++;
                        continue;
                    }
                    txtArray.remove(l);
                    StringBuilder remaining = new StringBuilder();
                    for (String line : txtArray) {
                        remaining.append(line);
                        remaining.append("\n");
                    }
                    ((EditText) mainActivity.findViewById(R.id.list_edit_Texts))
                            .setText(remaining.substring(0, remaining.length() - (remaining.length() > 0 ? 1 : 0)));
                    // Rebuilds the weighted list from the remaining text. For "a#2\nb" after
                    // picking "a", only "b" is left, so the next pick in this loop cannot hit the
                    // removed line. The trailing newline in remaining becomes a blank line that
                    // parseItems skips.
                    list = mainActivity.parseItems(remaining.toString(), false);
                    break;
                }
            }
        }
        // Drops the ", " after the last item, e.g. "a, b, " becomes "a, b".
        String resultList = builder.substring(0, builder.length() - 2);
        mainActivity.saveHistory(mainActivity.getString(R.string.tab_list), resultList);
        ((TextView) mainActivity.findViewById(R.id.bs_txt_Title)).setText(R.string.random_item);
        TextView textBottomSheet = mainActivity.findViewById(R.id.bs_txt_Text);
        // A closed sheet gets the text directly so setBottomSheetVisible sizes the font for it. An
        // open sheet animates the old text out, and TextFadeListener receives the new text and the
        // incoming set for the swap.
        if (!mainActivity.bottomSheetOpen) {
            textBottomSheet.setText(resultList);
        } else {
            TranslateAnimation firstAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 20.0f);
            firstAnimation.setDuration(100);
            AlphaAnimation alpha_1 = new AlphaAnimation(1.0f, 0.0f);
            alpha_1.setDuration(50);
            TranslateAnimation secondAnimation = new TranslateAnimation(0.0f, 0.0f, -20.0f, 0.0f);
            secondAnimation.setDuration(100);
            AlphaAnimation alpha_2 = new AlphaAnimation(0.0f, 1.0f);
            alpha_2.setDuration(50);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(firstAnimation);
            alpha_1.setStartOffset(50);
            set.addAnimation(alpha_1);
            AnimationSet setTemp = new AnimationSet(true);
            setTemp.addAnimation(secondAnimation);
            setTemp.addAnimation(alpha_2);
            textBottomSheet.startAnimation(set);
            firstAnimation.setAnimationListener(new TextFadeListener(mainActivity, textBottomSheet, resultList, setTemp));
        }
        mainActivity.setBottomSheetVisible(true);
    }

    /**
     * Index 0 is the clear-button tip, 1 the colour-copy tip and 2 the list-more tip. True means
     * the tip has already been shown, and each defaults to false.
     */
    public static ArrayList getTipFlags(MainActivity mainActivity) {
        SharedPreferences prefs = mainActivity.getApplicationContext().getSharedPreferences("config", MODE_PRIVATE);
        ArrayList<Boolean> tipFlags = new ArrayList<>();
        tipFlags.add(prefs.getBoolean("tip_clear", false));
        tipFlags.add(prefs.getBoolean("tip_color_copy", false));
        tipFlags.add(prefs.getBoolean("tip_list_more", false));
        return tipFlags;
    }

    /**
     * tip 0 anchors below the delete-list button, tip 1 above the hex colour text, and tip 2 below
     * the list's more button, each with its own animation listener. The flag is saved before the
     * tip is built, so callers that check getTipFlags first, as the colour branch of the fab does,
     * will not show it again. Any other value returns without saving or showing anything.
     */
    public static void showTip(MainActivity mainActivity, int tip) {
        c.b.a.a.a_2.h bottom = c.b.a.a.a_2.h.BOTTOM;
        c.b.a.a.a_2 tooltipBuilder;
        int tipText;
        if (tip == 0) {
            mainActivity.saveTipFlags(1, 0, 0);
            tooltipBuilder = c.b.a.a.a_2.c(mainActivity, mainActivity.findViewById(R.id.list_btn_DeleteList));
            tooltipBuilder.b.setTooltipAnimation(new AnimatedTransitionListener(mainActivity));
            tooltipBuilder.a(true, 2000L);
            tooltipBuilder.b.setCorner(32);
            tooltipBuilder.b.setPosition(bottom);
            tipText = R.string.tip_clear;
        } else if (tip == 1) {
            mainActivity.saveTipFlags(0, 1, 0);
            tooltipBuilder = c.b.a.a.a_2.c(mainActivity, mainActivity.findViewById(R.id.color_txt_Hex));
            tooltipBuilder.b.setTooltipAnimation(new FadeTransitionListener(mainActivity));
            tooltipBuilder.a(true, 2000L);
            tooltipBuilder.b.setCorner(32);
            tooltipBuilder.b.setPosition(c.b.a.a.a_2.h.TOP);
            tipText = R.string.tip_color_copy;
        } else if (tip == 2) {
            mainActivity.saveTipFlags(0, 0, 1);
            tooltipBuilder = c.b.a.a.a_2.c(mainActivity, mainActivity.findViewById(R.id.list_btn_More));
            tooltipBuilder.b.setTooltipAnimation(new ListMoreTransitionListener(mainActivity));
            tooltipBuilder.a(true, 2000L);
            tooltipBuilder.b.setCorner(32);
            tooltipBuilder.b.setPosition(bottom);
            tipText = R.string.tip_list_more;
        } else {
            return;
        }
        // Settings common to all three tips. The built result is stored in tooltip.
        tooltipBuilder.b.setText(tipText);
        tooltipBuilder.b.setColor(mainActivity.getResources().getColor(R.color.colorAccent));
        tooltipBuilder.b.setWithShadow(false);
        mainActivity.tooltip = tooltipBuilder.d();
    }

    /**
     * Stores the raw min and max field text, empty strings included; onCreate reads the same keys
     * back into the fields.
     */
    public static void saveNumberRange(MainActivity mainActivity) {
        SharedPreferences.Editor editor = mainActivity.getSharedPreferences("config", MODE_PRIVATE).edit();
        editor.putString("number_min", ((EditText) mainActivity.findViewById(R.id.number_edit_Min)).getText().toString());
        editor.putString("number_max", ((EditText) mainActivity.findViewById(R.id.number_edit_Max)).getText().toString());
        editor.apply();
    }

    /**
     * Produces count values in [min, max] for the multi-number case and shows them in the bottom
     * sheet. With true randomness the work goes to RandomIntFetcher and this returns. Without
     * repetition the values are drawn from an explicit list; with repetition each one is drawn
     * independently.
     */
    public static void generateNumbers(MainActivity mainActivity, long min, long max, int count, boolean noRepetition) {
        if (mainActivity.trueRandomness) {
            new RandomIntFetcher(mainActivity, count, min, max).start();
            return;
        }
        StringBuilder builder = new StringBuilder();
        if (noRepetition) {
            // The refusal is based on span, not count. min 0 and max 1000000 give 1000000 >
            // 999999, so that range is refused, because it would need a list of 1000001 Long
            // values.
            if (max - min > 999999) {
                mainActivity.showSnackbarMessage(mainActivity.getString(R.string.number_error_large));
                return;
            } else if (max - min + 1 < count) {
                mainActivity.showSnackbarMessage(mainActivity.getString(R.string.number_error_no_repetition).replace("{0}", Integer.toString(count)));
                return;
            } else {
                // Every candidate is listed, and each draw removes the chosen one. For min 1, max
                // 5 and count 3, picks come from lists of size 5, 4 and 3, so no value repeats.
                List<Long> numList = new ArrayList<>();
                for (long k = min; k <= max; k++) {
                    numList.add(k);
                }
                for (long counter = 0; counter < count; counter++) {
                    int randamIndex = (int) (Math.random() * numList.size());
                    builder.append(numList.get(randamIndex));
                    numList.remove(randamIndex);
                    if (counter != count - 1) {
                        builder.append(", ");
                    }
                }
            }
        } else {
            // With repetition, Math.random() * (max - min + 1) lies in [0, span + 1), so
            // truncation gives min to max inclusive. For 1 to 6 that is 1 + 0..5.
            for (int counter2 = 0; counter2 < count; counter2++) {
                builder.append(min + (long) (Math.random() * (max - min + 1)));
                if (counter2 != count - 1) {
                    builder.append(", ");
                }
            }
        }
        String numberText = builder.toString();
        mainActivity.saveHistory(mainActivity.getString(R.string.tab_number), numberText);
        ((TextView) mainActivity.findViewById(R.id.bs_txt_Title)).setText(R.string.random_number);
        TextView textNumberBottomSheet = mainActivity.findViewById(R.id.bs_txt_Text);
        // Same closed-or-open handling as pickListItems, but with TextAnimationListener.
        if (!mainActivity.bottomSheetOpen) {
            textNumberBottomSheet.setText(numberText);
        } else {
            TranslateAnimation firstAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 20.0f);
            firstAnimation.setDuration(100);
            AlphaAnimation alpha_1 = new AlphaAnimation(1.0f, 0.0f);
            alpha_1.setDuration(50);
            TranslateAnimation secondAnimation = new TranslateAnimation(0.0f, 0.0f, -20.0f, 0.0f);
            secondAnimation.setDuration(100);
            AlphaAnimation alpha_2 = new AlphaAnimation(0.0f, 1.0f);
            alpha_2.setDuration(50);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(firstAnimation);
            alpha_1.setStartOffset(50);
            set.addAnimation(alpha_1);
            AnimationSet setTemp = new AnimationSet(true);
            setTemp.addAnimation(secondAnimation);
            setTemp.addAnimation(alpha_2);
            textNumberBottomSheet.startAnimation(set);
            firstAnimation.setAnimationListener(new TextAnimationListener(mainActivity, textNumberBottomSheet, numberText, setTemp));
        }
        mainActivity.setBottomSheetVisible(true);
    }

    /**
     * Mixes each RGB channel linearly from origin (ratio 0) to dest (ratio 1), adding 0.5 before
     * truncating to round. Red going from 0 to 255 at 0.5 gives 127.5 + 0.5, which is 128.
     * Color.rgb makes the result fully opaque, whatever the inputs' alpha.
     */
    public static int blendColors(MainActivity mainActivity, int origin, int dest, float ratio) {
        int originRed = Color.red(origin);
        int originGreen = Color.green(origin);
        int originBlue = Color.blue(origin);
        return Color.rgb((int) ((Color.red(dest) - originRed) * ratio + 0.5 + originRed),
                (int) ((Color.green(dest) - originGreen) * ratio + 0.5 + originGreen),
                (int) ((Color.blue(dest) - originBlue) * ratio + 0.5 + originBlue));
    }

    /**
     * Does nothing when the requested state matches bottomSheetOpen, so repeated calls are
     * harmless. Showing expands the sheet, shrinks the fab, shows both cover views and dismisses
     * any snackbar. Hiding collapses it to hidden and extends the fab.
     */
    public final void setBottomSheetVisible(boolean show) {
        if (bottomSheetOpen != show) {
            bottomSheetOpen = show;
            View layoutBottomSheet = findViewById(R.id.layout_BottomSheet);
            BottomSheetBehavior bs = BottomSheetBehavior.from(layoutBottomSheet);
            View viewCover = findViewById(R.id.view_Cover);
            if (show) {
                TextView text2 = findViewById(R.id.bs_txt_Text);
                // Shrink long results, never below 24sp
                if (text2.getText().length() >= 128) {
                    // The size drops 1 sp per 10 characters past 128, with a floor of 24: 188
                    // characters give 36 - 6 = 30 sp, and 300 characters would give 18.8, so 24 is
                    // used.
                    text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36.0f - (text2.getText().length() - 128.0f) / 10.0f >= 24.0f
                            ? 36.0f - (text2.getText().length() - 128.0f) / 10.0f : 24.0f);
                } else {
                    text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36.0f);
                }
                // Stops the keyboard from resizing the window under the open sheet.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                // Auto peek with collapsed skipped means the sheet goes straight between expanded
                // and hidden.
                bs.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
                bs.setSkipCollapsed(true);
                layoutBottomSheet.setVisibility(View.VISIBLE);
                bs.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Opening starts a fresh snackbar cycle, so an older replacement flag cannot
                // affect this sheet's hide.
                this.snackbarDismissing = false;
                this.fab.shrink();
                // In night mode, the navigation bar fades over 200 ms from its current colour to
                // the primary colour while the sheet is open.
                if (this.nightMode) {
                    ValueAnimator animNav = ValueAnimator.ofArgb(getWindow().getNavigationBarColor(), getResources().getColor(R.color.colorPrimary));
                    animNav.setDuration(200);
                    animNav.addUpdateListener(new WindowColorListener(this));
                    animNav.start();
                }
                viewCover.setVisibility(View.VISIBLE);
                findViewById(R.id.view_Cover2).setVisibility(View.VISIBLE);
                // A visible snackbar is dismissed so it does not sit over the expanded sheet.
                if (this.snackbar != null && this.snackbar.isShown()) {
                    this.snackbar.dismiss();
                }
                return;
            }
            bs.setState(BottomSheetBehavior.STATE_HIDDEN);
            this.fab.extend();
            // In night mode, the navigation bar fades back to the background colour over 150 ms.
            // When a snackbar replacement has set snackbarDismissing, that animation is skipped
            // and the flag is cleared instead.
            if (!this.snackbarDismissing && this.nightMode) {
                ValueAnimator animNav2 = ValueAnimator.ofArgb(getWindow().getNavigationBarColor(), getResources().getColor(R.color.colorBackground));
                animNav2.setDuration(150);
                animNav2.addUpdateListener(new NavigationColorListener(this));
                animNav2.start();
                return;
            }
            this.snackbarDismissing = false;
        }
    }

    /**
     * Unlike the other two show methods, this one attaches to the root layout and leaves
     * snackbarDismissing unchanged. Like them, it anchors above the fab and goes through
     * styleSnackbar.
     */
    @SuppressLint("ShowToast")
    public final void showErrorSnackbar() {
        Snackbar errorSnackbar = Snackbar.make(findViewById(R.id.layout), R.string.error, Snackbar.LENGTH_SHORT);
        errorSnackbar.setAnchorView(findViewById(R.id.fab));
        this.snackbar = errorSnackbar;
        styleSnackbar();
        this.snackbar.show();
    }

    /**
     * Sets snackbarDismissing when it replaces a visible snackbar. The next hide of the bottom
     * sheet reads that flag.
     */
    @SuppressLint("ShowToast")
    public final void showSnackbarResource(int message) {
        if (this.snackbar != null && this.snackbar.isShown()) {
            this.snackbarDismissing = true;
        }
        Snackbar newSnackbar = Snackbar.make(findViewById(R.id.viewPager), getString(message), Snackbar.LENGTH_SHORT);
        newSnackbar.setAnchorView(findViewById(R.id.fab));
        this.snackbar = newSnackbar;
        styleSnackbar();
        this.snackbar.show();
    }

    /**
     * Same as showSnackbarResource, but for a string the caller has already built, such as a
     * message with its {0} and {1} filled in.
     */
    @SuppressLint("ShowToast")
    public final void showSnackbarMessage(String message) {
        if (this.snackbar != null && this.snackbar.isShown()) {
            this.snackbarDismissing = true;
        }
        Snackbar newSnackbar = Snackbar.make(findViewById(R.id.viewPager), message, Snackbar.LENGTH_SHORT);
        newSnackbar.setAnchorView(findViewById(R.id.fab));
        this.snackbar = newSnackbar;
        styleSnackbar();
        this.snackbar.show();
    }

    /**
     * Styles the snackbar currently held: text colour, vertically centred text, elevation 12, on P
     * and later a shadow colour, then background, padding 24/8 px and margins 36/8 px.
     */
    public final void styleSnackbar() {
        TextView snackText = (TextView) this.snackbar.getView().findViewById(R.id.snackbar_text);
        snackText.setTextColor(getResources().getColor(R.color.colorSnackbarText));
        snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        snackText.setGravity(Gravity.CENTER_VERTICAL);
        View snack = this.snackbar.getView();
        snack.setElevation(12.0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            snack.setOutlineSpotShadowColor(getColor(R.color.colorSnackbarShadow));
        }
        snack.setBackground(getDrawable(R.drawable.snackbar_bg));
        ((Snackbar.SnackbarLayout) this.snackbar.getView()).setPadding(24, 8, 24, 8);
        // The cast requires the snackbar's parent to be a CoordinatorLayout. Otherwise it throws
        // ClassCastException.
        CoordinatorLayout.LayoutParams snackLp = (CoordinatorLayout.LayoutParams) snack.getLayoutParams();
        snackLp.setMargins(36, 8, 36, 8);
        snack.setLayoutParams(snackLp);
    }

    /**
     * Multi-choice dialog for the card tab's single option, showing the checked state from
     * cardOptions; CardMultiChoiceListener handles each toggle.
     */
    public void card_btn_Settings_OnClick(View view) {
        String[] optionsList = {getString(R.string.do_not_put_back)};
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        dialog.setTitle(R.string.options);
        boolean[] selectedItems = this.cardOptions;
        CardMultiChoiceListener listener = new CardMultiChoiceListener(this);
        dialog.setMultiChoiceItems(optionsList, selectedItems, listener);
        dialog.setPositiveButton(android.R.string.ok, CardDismissAlertListener.instance);
        Dialog alertDialog = dialog.create();
        alertDialog.show();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        Window window = alertDialog.getWindow();
        Objects.requireNonNull(window);
        // Resized after show() so this width replaces the dialog's default: 90% of the visible
        // frame, e.g. 972 px on a 1080 px wide frame.
        window.setLayout((int) (rect.width() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void coin_textureView_OnClick(View view) {
        // The counter only advances when the player exists and is not playing, because && stops
        // evaluating before ++ otherwise. Taps during a flip are not counted, and the second idle
        // tap shows the hint.
        if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying() && ++this.coinTapCount == 2) {
            this.coinTapCount = 0;
            // This snackbar is styled here, not through styleSnackbar: white text, elevation 64,
            // the coin background and 33/10 px padding.
            this.snackbar = Snackbar.make(findViewById(R.id.layout), getString(R.string.slide_to_flip), Snackbar.LENGTH_SHORT);
            TextView snackText = (TextView) this.snackbar.getView().findViewById(R.id.snackbar_text);
            snackText.setTextColor(Color.WHITE);
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackText.setGravity(Gravity.CENTER_VERTICAL);
            View snack = this.snackbar.getView();
            snack.setElevation(64.0f);
            snack.setBackground(getDrawable(R.drawable.snackbar_bg_coin));
            ((Snackbar.SnackbarLayout) this.snackbar.getView()).setPadding(33, 10, 33, 10);
            this.snackbar.show();
        }
    }

    /**
     * Dialog that asks for a new list's name. The field gets a custom background, and on M and
     * later a cursor drawable set through TextView's private mCursorDrawableRes field; if that
     * reflection fails, the dialog still opens with the default cursor.
     */
    public void list_btn_AddList_OnClick(View view) {
        EditText input = new EditText(this);
        input.setInputType(96);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            input.setBackground(getDrawable(R.drawable.edit_text_bg));
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(input, R.drawable.edit_text_cursor);
            } catch (Exception e) {
            }
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        dialog.setTitle(R.string.new_list);
        // The input sits inside 50, 20, 50 and 10 px of padding on the left, top, right and
        // bottom.
        dialog.setView(input, 50, 20, 50, 10);
        dialog.setPositiveButton(android.R.string.ok, new AddListDialogClickListener(this, input));
        dialog.setNegativeButton(android.R.string.cancel, AddListCancelListener.instance);
        AlertDialog dialog2 = dialog.show();
        // The editor-action listener is attached after show() because it needs the AlertDialog
        // instance, which the builder only returns then.
        input.setOnEditorActionListener(new AddListEditorActionListener(this, input, dialog2));
        Window window = dialog2.getWindow();
        if (window != null) {
            // Keeps the keyboard open for the dialog, and requestFocus puts the cursor in the
            // field straight away.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        input.requestFocus();
    }

    /**
     * Same dialog as adding a list, but titled for editing and prefilled with the name of the list
     * selected in the spinner.
     */
    public void list_btn_EditList_OnClick(View view) {
        EditText input = new EditText(this);
        input.setInputType(96);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            input.setBackground(getDrawable(R.drawable.edit_text_bg));
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(input, R.drawable.edit_text_cursor);
            } catch (Exception e) {
            }
        }
        input.setText(this.listNames.get(this.listSpinner.getSelectedItemPosition()));
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        dialog.setTitle(R.string.edit_list);
        dialog.setView(input, 50, 20, 50, 10);
        dialog.setPositiveButton(android.R.string.ok, new EditListItemDialogListener(this, input));
        dialog.setNegativeButton(android.R.string.cancel, EditListCancelListener.instance);
        AlertDialog dialog2 = dialog.show();
        input.setOnEditorActionListener(new EditListEditorActionListener(this, input, dialog2));
        Window window = dialog2.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        input.requestFocus();
    }

    /**
     * Dialog for how many items a list draw returns, prefilled with the stored amount. The popup
     * is dismissed at the end, so this handler expects morePopup to be showing.
     */
    public void list_menu_Amount_OnClick(View view) {
        EditText input = new EditText(this);
        input.setInputType(8192);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            input.setBackground(getDrawable(R.drawable.edit_text_bg));
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(input, R.drawable.edit_text_cursor);
            } catch (Exception e) {
            }
        }
        input.setText(String.valueOf(getListOptions().get(0)));
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        dialog.setTitle(R.string.result_amount_one2ten);
        dialog.setView(input, 50, 20, 50, 10);
        dialog.setPositiveButton(android.R.string.ok, new DiceCountDialogListener(this, input));
        dialog.setNegativeButton(android.R.string.cancel, CancelDialogListener.instance);
        AlertDialog dialog2 = dialog.show();
        input.setOnEditorActionListener(new NumberInputListener(this, input, dialog2));
        Window window = dialog2.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        input.requestFocus();
        this.morePopup.dismiss();
    }

    /**
     * Multi-choice dialog for the four number options, with checked states from numberOptions;
     * ChipVisibilityListener handles each toggle.
     */
    public void num_btn_Settings_OnClick(View view) {
        String[] optionsList = {getString(R.string.do_not_put_back), getString(R.string.sort_ascending), getString(R.string.sort_descending), getString(R.string.delay)};
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        dialog.setTitle(R.string.options);
        boolean[] selectedItems = this.numberOptions;
        ChipVisibilityListener listener = new ChipVisibilityListener(this);
        dialog.setMultiChoiceItems(optionsList, selectedItems, listener);
        dialog.setPositiveButton(android.R.string.ok, DismissAlertListener.instance);
        Dialog alertDialog = dialog.create();
        alertDialog.show();
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        Window window = alertDialog.getWindow();
        Objects.requireNonNull(window);
        window.setLayout((int) (rect.width() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onBackPressed() {
        // Back closes the more popup first, then the bottom sheet if it is visible, and only after
        // that falls through to default back handling.
        if (this.morePopup != null && this.morePopup.isShowing()) {
            this.morePopup.dismiss();
        } else if (findViewById(R.id.layout_BottomSheet).getVisibility() == View.VISIBLE) {
            setBottomSheetVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Applies the theme, builds the six pages with their listeners, restores saved lists and
     * fields, wires the fab listener, tabs, pager and bottom sheet, and selects the startup page.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        // The night mode is set before super.onCreate so the first inflation already uses it. Any
        // saved value other than 1 or 2 is rewritten as 0, and in mode 0 nightMode follows the
        // current system configuration.
        this.themeMode = (Integer) loadSettings().get(5);
        if (this.themeMode == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (this.themeMode != 2) {
            this.themeMode = 0;
            saveTheme(0);
            if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                this.nightMode = true;
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            this.nightMode = true;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // A custom action bar view fills the bar and replaces the title and home icon.
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        ActionBar ab = getSupportActionBar();
        ab.setCustomView(actionBarView, lp);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayShowHomeEnabled(false);
        ab.setDisplayShowTitleEnabled(false);
        // The order of these loads matches the ids played in the fab listener: 1 on the dice tab,
        // 2 on the card tab.
        this.soundPool.load(this, R.raw.dice_sound, 1);
        this.soundPool.load(this, R.raw.card_sound, 1);
        this.fab = findViewById(R.id.fab);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.fab.setOutlineSpotShadowColor(getColor(R.color.colorFabShadow));
        }
        // Click handler for all tabs. `this` inside it is this listener, which
        // ColorLayoutUpdateListener and NavColorUpdateListener receive.
        this.fab.setOnClickListener(new ColorAnimationOwner() {

            @Override
            public void onClick(View view) {
                // Animates the icon's drawable level across the full 0 to 10000 range over 350 ms
                // with deceleration, on every click whatever the tab.
                ObjectAnimator fabRotateAnimation = ObjectAnimator.ofInt(MainActivity.this.fab.getIcon(), "level", 0, 10000);
                fabRotateAnimation.setDuration(350);
                fabRotateAnimation.setInterpolator(new DecelerateInterpolator());
                fabRotateAnimation.start();
                // Tab positions follow the page order added below: 0 number, 1 list, 2 dice, 3
                // coin, 4 card, 5 color. Tab 3 has no branch, so the fab does nothing there apart
                // from the icon animation.
                int selectedTabPos = ((TabLayout) MainActivity.this.findViewById(R.id.tabLayout)).getSelectedTabPosition();
                if (selectedTabPos == 0) {
                    try {
                        String minText = ((EditText) MainActivity.this.findViewById(R.id.number_edit_Min)).getText().toString();
                        String maxText = ((EditText) MainActivity.this.findViewById(R.id.number_edit_Max)).getText().toString();
                        // Empty fields are reported before parsing. Text that won't parse as a
                        // long throws NumberFormatException, which the catch below reports as a
                        // too-large number.
                        if (minText.length() == 0 || maxText.length() == 0) {
                            MainActivity.this.showSnackbarResource(R.string.number_empty);
                            return;
                        }
                        long min = Long.parseLong(minText);
                        long max = Long.parseLong(maxText);
                        // Equal bounds are refused too, so the range always has at least two
                        // values.
                        if (min >= max) {
                            MainActivity.this.showSnackbarResource(R.string.number_max_greater_min);
                            return;
                        }
                        MainActivity.hideKeyboard(MainActivity.this);
                        MainActivity.this.findViewById(R.id.number_edit_Min).clearFocus();
                        MainActivity.this.findViewById(R.id.number_edit_Max).clearFocus();
                        int count = ((NumberPicker) MainActivity.this.findViewById(R.id.number_num_Count)).getValue();
                        // Counts above 1 go to generateNumbers, with the repeat switch passed as
                        // its noRepetition flag. A count of 1 is handled here, by a network
                        // request or locally.
                        if (count > 1) {
                            MainActivity.generateNumbers(MainActivity.this, min, max, count, ((Switch) MainActivity.this.findViewById(R.id.number_switch_Repeat)).isChecked());
                        } else if (MainActivity.this.trueRandomness) {
                            // Worker thread that reports only through uiHandler: 1 opens the
                            // loading dialog, then 2 closes it before 3 shows the number, 8
                            // reports a busy server, or 7 reports any exception.
                            new Thread() {

                                @Override
                                public void run() {
                                    try {
                                        MainActivity.this.uiHandler.sendEmptyMessage(1);
                                        // The query takes the min and max field text as typed, for
                                        // one integer in plain format, and newlines are stripped
                                        // from the reply.
                                        MainActivity.this.resultText = MainActivity.httpGet(MainActivity.this, MainActivity.randomServiceUrl + "/integers/?num=1&min=" + ((TextView) MainActivity.this.findViewById(R.id.number_edit_Min)).getText() + "&max=" + ((TextView) MainActivity.this.findViewById(R.id.number_edit_Max)).getText() + "&col=1&base=10&format=plain&rnd=new");
                                        MainActivity.this.resultText = MainActivity.this.resultText.replace("\n", "");
                                        // A reply containing "busy" is treated as a refusal, not a
                                        // number.
                                        if (MainActivity.this.resultText.contains("busy")) {
                                            MainActivity.this.resultText = "Error";
                                            MainActivity.this.uiHandler.sendEmptyMessage(2);
                                            MainActivity.this.uiHandler.sendEmptyMessage(8);
                                            return;
                                        }
                                        MainActivity.this.uiHandler.sendEmptyMessage(2);
                                        MainActivity.this.uiHandler.sendEmptyMessage(3);
                                    } catch (Exception e) {
                                        MainActivity.this.resultText = "Error";
                                        MainActivity.this.uiHandler.sendEmptyMessage(2);
                                        MainActivity.this.uiHandler.sendEmptyMessage(7);
                                    }
                                }
                            }.start();
                        } else {
                            TextView textNumber = MainActivity.this.findViewById(R.id.number_txt_Number);
                            // Same inclusive formula as generateNumbers: min 10 and max 12 gives
                            // 10 + 0..2.
                            long result = min + (long) (Math.random() * (max - min + 1));
                            TranslateAnimation firstAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 20.0f);
                            firstAnimation.setDuration(100);
                            AlphaAnimation alpha_1 = new AlphaAnimation(1.0f, 0.0f);
                            alpha_1.setDuration(50);
                            TranslateAnimation secondAnimation = new TranslateAnimation(0.0f, 0.0f, -20.0f, 0.0f);
                            secondAnimation.setDuration(100);
                            AlphaAnimation alpha_2 = new AlphaAnimation(0.0f, 1.0f);
                            alpha_2.setDuration(50);
                            AnimationSet set = new AnimationSet(true);
                            set.addAnimation(firstAnimation);
                            alpha_1.setStartOffset(50);
                            set.addAnimation(alpha_1);
                            AnimationSet setFinal = new AnimationSet(true);
                            setFinal.addAnimation(secondAnimation);
                            setFinal.addAnimation(alpha_2);
                            textNumber.startAnimation(set);
                            firstAnimation.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    textNumber.setText(String.valueOf(result));
                                    textNumber.startAnimation(setFinal);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            // History is saved now, while the text view only changes when the
                            // outgoing animation ends 100 ms later.
                            MainActivity.this.saveHistory(MainActivity.this.getString(R.string.tab_number), String.valueOf(result));
                        }
                    } catch (Exception e) {
                        MainActivity.this.showSnackbarResource(R.string.number_error_large);
                    }
                } else if (selectedTabPos == 1) {
                    try {
                        String str = ((TextView) MainActivity.this.findViewById(R.id.list_edit_Texts)).getText().toString();
                        // txtArray is the weighted expansion used for picking, and txtArray2 the
                        // plain non-blank lines used to count what do-not-put-back can remove.
                        ArrayList<String> txtArray = MainActivity.this.parseItems(str, false);
                        ArrayList<String> txtArray2 = MainActivity.this.parseItems(str, true);
                        // An empty list just closes the sheet without a message.
                        if (txtArray.size() < 1) {
                            MainActivity.this.setBottomSheetVisible(false);
                        } else if ((Boolean) MainActivity.this.getListOptions().get(1) && txtArray2.size() < (Integer) MainActivity.this.getListOptions().get(0)) {
                            MainActivity.this.setBottomSheetVisible(false);
                            MainActivity.this.showSnackbarMessage(MainActivity.this.getString(R.string.items_amount_less).replace("{0}", String.valueOf(txtArray2.size())).replace("{1}", MainActivity.this.getListOptions().get(0).toString()));
                        } else {
                            MainActivity.hideKeyboard(MainActivity.this);
                            MainActivity.pickListItems(MainActivity.this, txtArray);
                        }
                    } catch (Exception e2) {
                        MainActivity.this.showErrorSnackbar();
                    }
                } else if (selectedTabPos == 2) {
                    // Keyboard and snackbar are cleared before the rolling guard below, so a click
                    // during a roll still dismisses them.
                    MainActivity.hideKeyboard(MainActivity.this);
                    if (MainActivity.this.snackbar != null && MainActivity.this.snackbar.isShown()) {
                        MainActivity.this.snackbar.dismiss();
                    }
                    try {
                        final GifImageView[] diceGifViews = MainActivity.this.getDiceGifViews();
                        final ImageView[] diceImageViews = MainActivity.this.getDiceImageViews();
                        final TextView diceTextTotal = MainActivity.this.findViewById(R.id.dice_txt_Total);
                        // A click during a roll returns here, leaving the current roll
                        // undisturbed.
                        if (MainActivity.this.diceRolling) {
                            return;
                        }
                        // The fab stays hidden and the count picker disabled until the first GIF
                        // completes. That keeps the set of dice views fixed for the listener
                        // below.
                        MainActivity.this.fab.hide();
                        MainActivity.this.diceRolling = true;
                        MainActivity.this.findViewById(R.id.dice_num_Count).setEnabled(false);
                        MainActivity.this.soundPool.play(1, MainActivity.this.soundsEnabled ? 0.5f : 0.0f, MainActivity.this.soundsEnabled ? 0.5f : 0.0f, 0, 0, 1.0f);
                        // Every visible die switches to its GIF, rewound and set to play once,
                        // while its static image is hidden.
                        if (diceGifViews != null && diceImageViews != null) {
                            for (int i = 0; i < diceImageViews.length; i++) {
                                final GifDrawable gifDrawable = (GifDrawable) diceGifViews[i].getDrawable();
                                diceGifViews[i].setVisibility(View.VISIBLE);
                                diceImageViews[i].setVisibility(View.INVISIBLE);
                                gifDrawable.reset();
                                gifDrawable.setLoopCount(1);
                            }
                            // The total text slides 10 px down and fades out over 150 ms, then is
                            // hidden when the fade ends; setTemp brings it back with the result.
                            TranslateAnimation firstAnimation2 = new TranslateAnimation(0.0f, 0.0f, 0.0f, 10.0f);
                            firstAnimation2.setDuration(150);
                            AlphaAnimation alpha_12 = new AlphaAnimation(1.0f, 0.0f);
                            alpha_12.setDuration(150);
                            AnimationSet firstSet = new AnimationSet(true);
                            firstSet.addAnimation(firstAnimation2);
                            firstSet.addAnimation(alpha_12);
                            firstSet.setInterpolator(new AccelerateInterpolator());
                            TranslateAnimation secondAnimation2 = new TranslateAnimation(0.0f, 0.0f, -10.0f, 0.0f);
                            secondAnimation2.setDuration(150);
                            AlphaAnimation alpha_22 = new AlphaAnimation(0.0f, 1.0f);
                            alpha_22.setDuration(150);
                            AnimationSet setTemp = new AnimationSet(true);
                            setTemp.addAnimation(secondAnimation2);
                            setTemp.addAnimation(alpha_22);
                            setTemp.setInterpolator(new DecelerateInterpolator());
                            diceTextTotal.startAnimation(firstSet);
                            alpha_12.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    diceTextTotal.setVisibility(View.INVISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            // Show the results once the first dice animation has finished
                            ((GifDrawable) diceGifViews[0].getDrawable()).addAnimationListener(new AnimationListener() {

                                @Override
                                public void onAnimationCompleted(int loopNumber) {
                                    // The fab returns only if the user is still on the dice tab.
                                    if (((TabLayout) MainActivity.this.findViewById(R.id.tabLayout)).getSelectedTabPosition() == 2) {
                                        MainActivity.this.fab.show();
                                    }
                                    MainActivity.this.diceRolling = false;
                                    MainActivity.this.findViewById(R.id.dice_num_Count).setEnabled(true);
                                    // The views are looked up again from the picker value. It was
                                    // disabled during the roll, so this gives the same dice as at
                                    // the start.
                                    GifImageView[] diceGifViews = MainActivity.this.getDiceGifViews();
                                    ImageView[] diceImageViews = MainActivity.this.getDiceImageViews();
                                    if (diceGifViews != null && diceImageViews != null) {
                                        int totalValue = 0;
                                        for (int i2 = 0; i2 < diceImageViews.length; i2++) {
                                            // Math.random() * 6 + 1 lies in [1, 7), so truncation
                                            // gives 1 to 6 with equal chance, and each value
                                            // selects its face image.
                                            int value = (int) (Math.random() * 6.0d + 1.0d);
                                            totalValue += value;
                                            switch (value) {
                                                case 1:
                                                    diceImageViews[i2].setImageResource(R.drawable.dice_one);
                                                    break;
                                                case 2:
                                                    diceImageViews[i2].setImageResource(R.drawable.dice_two);
                                                    break;
                                                case 3:
                                                    diceImageViews[i2].setImageResource(R.drawable.dice_three);
                                                    break;
                                                case 4:
                                                    diceImageViews[i2].setImageResource(R.drawable.dice_four);
                                                    break;
                                                case 5:
                                                    diceImageViews[i2].setImageResource(R.drawable.dice_five);
                                                    break;
                                                case 6:
                                                    diceImageViews[i2].setImageResource(R.drawable.dice_six);
                                                    break;
                                                default:
                                                    break;
                                            }
                                            diceImageViews[i2].setVisibility(View.VISIBLE);
                                            diceGifViews[i2].setVisibility(View.INVISIBLE);
                                        }
                                        diceTextTotal.startAnimation(setTemp);
                                        diceTextTotal.setVisibility(View.VISIBLE);
                                        // For a total of 1, every "s" in the filled template is
                                        // removed, not just a trailing one.
                                        SpannableString spannableDiceTotal = new SpannableString(totalValue == 1 ? MainActivity.this.getString(R.string.dice_total).replace("{0}", String.valueOf(totalValue)).replace("s", "") : MainActivity.this.getString(R.string.dice_total).replace("{0}", String.valueOf(totalValue)));
                                        // Both spans start where "{0}" sits in the template and
                                        // cover the digits of the total. A total of 17 with '{' at
                                        // index k covers k to k + 2.
                                        spannableDiceTotal.setSpan(new RelativeSizeSpan(1.2f), MainActivity.this.getString(R.string.dice_total).indexOf('{'), MainActivity.this.getString(R.string.dice_total).indexOf('{') + String.valueOf(totalValue).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        spannableDiceTotal.setSpan(new ForegroundColorSpan(MainActivity.this.getResources().getColor(R.color.colorAccent)), MainActivity.this.getString(R.string.dice_total).indexOf('{'), MainActivity.this.getString(R.string.dice_total).indexOf('{') + String.valueOf(totalValue).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        diceTextTotal.setText(spannableDiceTotal);
                                        MainActivity.this.saveHistory(MainActivity.this.getString(R.string.tab_dice), String.valueOf(diceTextTotal.getText()));
                                        ((GifDrawable) diceGifViews[0].getDrawable()).removeAnimationListener(this);
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        MainActivity.this.showErrorSnackbar();
                    }
                } else if (selectedTabPos == 4) {
                    // Card sound at volume 0.6, or silent when sounds are off, before the card is
                    // drawn.
                    MainActivity.this.soundPool.play(2, MainActivity.this.soundsEnabled ? 0.6f : 0.0f, MainActivity.this.soundsEnabled ? 0.6f : 0.0f, 0, 0, 1.0f);
                    MainActivity.this.drawCard();
                } else if (selectedTabPos == 5) {
                    // Each channel is uniform in 0..255, because Math.random() * 256 is truncated.
                    int randomA = (int) (Math.random() * 256.0d);
                    int randomB = (int) (Math.random() * 256.0d);
                    int randomC = (int) (Math.random() * 256.0d);
                    // Values up to 15 give a single hex digit, so a "0" is added in front to keep
                    // two digits per channel: 10, 200, 255 becomes "#0AC8FF".
                    String rgbHex = "#" + (randomA <= 15 ? "0" : "") + String.format("%X", randomA) + (randomB <= 15 ? "0" : "") + String.format("%X", randomB) + (randomC > 15 ? "" : "0") + String.format("%X", randomC);
                    String result = randomA + ", " + randomB + ", " + randomC;
                    int newColor = Color.parseColor(rgbHex);
                    MainActivity.this.accentColor = newColor;
                    // The current background must be a ColorDrawable, since its colour is the
                    // start of the 150 ms fade to the new one.
                    int currentColor = ((ColorDrawable) MainActivity.this.findViewById(R.id.color_layout).getBackground()).getColor();
                    ValueAnimator anim = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, newColor);
                    anim.setDuration(150);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.addUpdateListener(new ColorLayoutUpdateListener(this));
                    anim.start();
                    ValueAnimator animNav = ValueAnimator.ofArgb(MainActivity.this.getWindow().getNavigationBarColor(), newColor);
                    animNav.setDuration(150);
                    animNav.setInterpolator(new DecelerateInterpolator());
                    animNav.addUpdateListener(new NavColorUpdateListener(this));
                    // The navigation bar fade is built on every version but only started on O_MR1
                    // and later. Older versions keep the fixed colour set at the end of onCreate.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        animNav.start();
                    }
                    TextView textHex = MainActivity.this.findViewById(R.id.color_txt_Hex);
                    TextView textRGB = MainActivity.this.findViewById(R.id.color_txt_RGB);
                    textHex.setText(rgbHex);
                    textRGB.setText(result);
                    Color.colorToHSV(newColor, new float[3]);
                    int selectableRes;
                    // Dark text on bright colors (perceived brightness)
                    if ((randomC * 114 + (randomB * 587 + randomA * 299)) / 1000.0 > 128.0) {
                        // For 10, 200, 255: (255*114 + 200*587 + 10*299) / 1000 = 149.46, which is
                        // above 128, so this colour gets black text and the dark selectable
                        // background.
                        textHex.setTextColor(Color.BLACK);
                        textRGB.setTextColor(-1610612736);
                        selectableRes = R.drawable.selectable_dark;
                    } else {
                        textHex.setTextColor(Color.WHITE);
                        textRGB.setTextColor(-1593835521);
                        selectableRes = R.drawable.selectable_light;
                    }
                    textHex.setBackground(MainActivity.this.getDrawable(selectableRes));
                    textRGB.setBackground(MainActivity.this.getDrawable(selectableRes));
                    MainActivity.this.saveHistory(MainActivity.this.getString(R.string.tab_color), rgbHex);
                    // The copy tip appears once, after the first colour whose tip flag is still
                    // false.
                    if (!(Boolean) MainActivity.getTipFlags(MainActivity.this).get(1)) {
                        MainActivity.showTip(MainActivity.this, 1);
                    }
                }
            }
        });
        // The colour tab starts from the background colour until its first draw.
        this.accentColor = getResources().getColor(R.color.colorBackground);
        List<View> pages = new ArrayList<>();
        LayoutInflater layoutInflater = getLayoutInflater();
        // Index 1 is sounds, 3 vibrations and 4 true randomness. Index 0, the startup page, and
        // index 6, shake to roll, are read elsewhere.
        ArrayList<Object> settings = loadSettings();
        this.soundsEnabled = (Boolean) settings.get(1);
        this.vibrationsEnabled = (Boolean) settings.get(3);
        this.trueRandomness = (Boolean) settings.get(4);
        View numberPage = layoutInflater.inflate(R.layout.number, null);
        LayoutTransition lt = new LayoutTransition();
        lt.setDuration(150);
        ((ConstraintLayout) numberPage.findViewById(R.id.number_layout)).setLayoutTransition(lt);
        // With true randomness, the repeat switch is disabled and keeps whatever state it had.
        if (this.trueRandomness) {
            numberPage.findViewById(R.id.number_switch_Repeat).setEnabled(false);
        }
        // Restores the min and max text saved by saveNumberRange, or empty strings the first time.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("config", MODE_PRIVATE);
        ArrayList<String> numberRange = new ArrayList<>();
        numberRange.add(prefs.getString("number_min", ""));
        numberRange.add(prefs.getString("number_max", ""));
        EditText editMin = numberPage.findViewById(R.id.number_edit_Min);
        EditText editMax = numberPage.findViewById(R.id.number_edit_Max);
        TextView textNumber = numberPage.findViewById(R.id.number_txt_Number);
        NumberPicker picker = numberPage.findViewById(R.id.number_num_Count);
        // The number count runs from 1 to 10 without wrapping; RepeatToggleListener reacts to
        // changes.
        picker.setMaxValue(10);
        picker.setMinValue(1);
        picker.setValue(1);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new RepeatToggleListener(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            picker.setBackground(getDrawable(R.drawable.numberpicker_bg));
        }
        editMin.setText(numberRange.get(0));
        editMax.setText(numberRange.get(1));
        editMin.addTextChangedListener(new MinNumberTextWatcher(this));
        editMax.addTextChangedListener(new MaxNumberTextWatcher(this));
        textNumber.setOnLongClickListener(new ItemLongClickListener(this));
        View listPage = layoutInflater.inflate(R.layout.list, null);
        listPage.findViewById(R.id.list_btn_DeleteList).setOnLongClickListener(new ListItemClearListener(this));
        EditText listText = listPage.findViewById(R.id.list_edit_Texts);
        ScrollView scrollText = listPage.findViewById(R.id.list_scrollView);
        listText.addTextChangedListener(new ListItemTextWatcher(this));
        scrollText.setClipToOutline(true);
        this.listSpinner = listPage.findViewById(R.id.list_spin_Lists);
        // loadLists returns at least one name, so the spinner always has an entry to select.
        this.listNames = loadLists();
        this.listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.listNames);
        this.listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.listSpinner.setAdapter(this.listAdapter);
        SharedPreferences prefs2 = getSharedPreferences("config", MODE_PRIVATE);
        ArrayList<CharSequence> texts = new ArrayList<>();
        try {
            // List texts are stored as a JSON array of strings. A parse failure shows the error
            // snackbar and keeps whatever was read so far.
            JSONArray jsonTextsArray = new JSONArray(prefs2.getString("texts", "[]"));
            for (int i2 = 0; i2 < jsonTextsArray.length(); i2++) {
                texts.add(jsonTextsArray.getString(i2));
            }
        } catch (Exception e) {
            showErrorSnackbar();
        }
        // Pads the texts with empty strings until there is one per stored list, so a list without
        // saved text opens empty instead of failing the lookup.
        while (texts.size() < loadLists().size()) {
            texts.add("");
        }
        this.listTexts = texts;
        this.listAdapter.notifyDataSetChanged();
        // The saved index is applied without animation, and the editor is filled from the matching
        // text. It is assumed to be within the list count.
        this.listSpinner.setSelection(getApplicationContext().getSharedPreferences("config", MODE_PRIVATE).getInt("list_index", 0), false);
        listText.setText(this.listTexts.get(getApplicationContext().getSharedPreferences("config", MODE_PRIVATE).getInt("list_index", 0)));
        // The selection listener is attached after restoring the selection, so the restore itself
        // does not reach it.
        this.listSpinner.setOnItemSelectedListener(new ListSpinnerSelectListener(this, listText));
        // Touch handlers for the two covers that setBottomSheetVisible shows behind the open
        // sheet.
        findViewById(R.id.view_Cover).setOnTouchListener(new TouchReleaseListener(this));
        findViewById(R.id.view_Cover2).setOnTouchListener(new ActivityTouchListener(this));
        View dicePage = layoutInflater.inflate(R.layout.dice, null);
        dicePage.findViewById(R.id.dice_txt_Total).setOnLongClickListener(new TextLongClickListener(this));
        NumberPicker diceCount = dicePage.findViewById(R.id.dice_num_Count);
        // Dice count 1 to 6, matching the view groups in getDiceGifViews and getDiceImageViews.
        // Blocking descendant focus keeps the picker's text field from opening a keyboard.
        diceCount.setMaxValue(6);
        diceCount.setMinValue(1);
        diceCount.setValue(1);
        diceCount.setWrapSelectorWheel(false);
        diceCount.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        diceCount.setOnValueChangedListener(new DiceValueChangeListener(this));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Recolor the picker divider through reflection on older platforms
            for (Field field : NumberPicker.class.getDeclaredFields()) {
                if (field.getName().equals("mSelectionDivider")) {
                    field.setAccessible(true);
                    try {
                        ColorDrawable divider = new ColorDrawable(getResources().getColor(R.color.colorNumberPickerDivider));
                        // The same drawable is set as the divider of both the number picker and
                        // the dice picker.
                        field.set(picker, divider);
                        field.set(diceCount, divider);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    break;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            diceCount.setBackground(getDrawable(R.drawable.numberpicker_bg));
        }
        View coinPage = layoutInflater.inflate(R.layout.coin, null);
        coinPage.findViewById(R.id.coin_textureView).setOnTouchListener(new SwipeFlipTouchListener(this));
        this.textureView = coinPage.findViewById(R.id.coin_textureView);
        // This activity receives the coin surface's lifecycle, and onSurfaceTextureAvailable
        // creates the player once the surface exists.
        this.textureView.setSurfaceTextureListener(this);
        View cardPage = layoutInflater.inflate(R.layout.card, null);
        cardPage.findViewById(R.id.card_txt_Card).setOnLongClickListener(new CardLongClickListener(this));
        View colorPage = layoutInflater.inflate(R.layout.color, null);
        colorPage.findViewById(R.id.color_txt_Hex).setOnLongClickListener(new HexLongClickListener(this));
        colorPage.findViewById(R.id.color_txt_RGB).setOnLongClickListener(new CopyTextLongClickListener(this));
        // This order fixes the tab positions that the fab listener and onSensorChanged check.
        pages.add(numberPage);
        pages.add(listPage);
        pages.add(dicePage);
        pages.add(coinPage);
        pages.add(cardPage);
        pages.add(colorPage);
        TabLayout tabs = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabPagerAdapter(pages));
        tabs.setupWithViewPager(viewPager);
        // Each tab gets a TextView custom view holding its title. Tab 0 starts bold in the accent
        // colour and the others plain, presumably for TabSelectionListener to restyle.
        for (int i4 = 0; i4 < tabs.getTabCount(); i4++) {
            TabLayout.Tab tab = tabs.getTabAt(i4);
            if (tab != null) {
                TextView tabTextView = new TextView(this);
                tab.setCustomView(tabTextView);
                tabTextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabTextView.setText(tab.getText());
                tabTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                if (i4 == 0) {
                    tabTextView.setTypeface(null, Typeface.BOLD);
                    tabTextView.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
        ImageView imageView = coinPage.findViewById(R.id.coin_imageView);
        TabSelectionListener tabSelectionListener = new TabSelectionListener(this, imageView);
        tabs.addOnTabSelectedListener(tabSelectionListener);
        PageChangeListener pageChangeListener = new PageChangeListener(this, tabs);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Opens on the saved startup page without a swipe animation.
        viewPager.setCurrentItem((Integer) loadSettings().get(0), false);
        viewPager.setOutlineProvider(new PagerOutlineListener(this));
        viewPager.setClipToOutline(true);
        // ChildInsetsListener handles the window insets applied to the pager.
        ViewCompat.setOnApplyWindowInsetsListener(viewPager, new ChildInsetsListener(viewPager));
        BottomSheetBehavior bs = BottomSheetBehavior.from(findViewById(R.id.layout_BottomSheet));
        // The sheet starts hidden, matching bottomSheetOpen's initial false.
        bs.setState(BottomSheetBehavior.STATE_HIDDEN);
        bs.addBottomSheetCallback(new BottomSheetSlideListener(this));
        // Before O_MR1, the navigation bar gets one fixed colour, and the colour tab does not
        // animate it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorCoinNavbar));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int val = menuItem.getItemId();
        if (val == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else if (val == R.id.action_history) {
            startActivity(new Intent(this, HistoryActivity.class));
            return true;
        } else if (val != R.id.action_theme) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            // Theme choices are listed in the same order as themeMode's values, so the saved value
            // serves as the checked index. ModeChoiceListener handles OK.
            String[] modeList = {getString(R.string.theme_default), getString(R.string.theme_light), getString(R.string.theme_dark)};
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
            dialog.setTitle(R.string.action_theme);
            int checkedItem = (Integer) loadSettings().get(5);
            ChoiceClickListener listener = new ChoiceClickListener(this);
            dialog.setSingleChoiceItems(modeList, checkedItem, listener);
            dialog.setPositiveButton(android.R.string.ok, new ModeChoiceListener(this));
            dialog.setNegativeButton(android.R.string.cancel, ThemeCancelListener.instance);
            dialog.create().show();
            return true;
        }
    }

    /**
     * Multiplies by the system display density and truncates: 130 dp at density 2.75 is 357.5,
     * which becomes 357 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Reads in 1 KB chunks until read() returns -1, then closes the stream and returns every byte
     * read. If a read throws, it propagates and the stream is not closed here.
     */
    public static byte[] readBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = stream.read(buffer);
            if (read == -1) {
                break;
            }
            output.write(buffer, 0, read);
        }
        stream.close();
        return output.toByteArray();
    }

    /**
     * Returns the file's text with line ends normalised to "\n" by readLine, and with no trailing
     * newline. If reading fails, what was gathered so far is returned, for an empty file "".
     */
    public String readTextFromUri(Uri uri) {
        StringBuilder utf8TxtFile = new StringBuilder();
        // The stream is closed on every path, also when an empty file throws below.
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            BufferedInputStream txtFile = new BufferedInputStream(inputStream);
            // The mark covers the whole file: the stream goes back to its start after the 3 header
            // bytes and after each trial decoding below.
            txtFile.mark(Integer.MAX_VALUE);
            byte[] header = new byte[3];
            txtFile.read(header);
            txtFile.reset();
            BufferedReader reader;
            // The UTF-8 byte-order mark selects UTF-8, and the two UTF-16 marks select little- or
            // big-endian.
            if (header[0] == -17 && header[1] == -69 && header[2] == -65) {
                reader = new BufferedReader(new InputStreamReader(txtFile, StandardCharsets.UTF_8));
            } else if (header[0] == -1 && header[1] == -2) {
                reader = new BufferedReader(new InputStreamReader(txtFile, StandardCharsets.UTF_16LE));
            } else if (header[0] == -2 && header[1] == -1) {
                reader = new BufferedReader(new InputStreamReader(txtFile, StandardCharsets.UTF_16BE));
            } else {
                // No BOM: pick whichever of UTF-8 and GBK decodes to fewer characters
                BufferedReader utf8Reader = new BufferedReader(new InputStreamReader(txtFile, StandardCharsets.UTF_8));
                // Lines are joined without separators, so the two decodings differ only by
                // character count. One three-byte UTF-8 character counts as 1 in UTF-8 but at
                // least 2 in GBK. Plain ASCII gives a tie, which selects UTF-8.
                while (true) {
                    String utf8TxtText = utf8Reader.readLine();
                    if (utf8TxtText == null) {
                        break;
                    }
                    utf8TxtFile.append(utf8TxtText);
                }
                int utf8TxtLength = utf8TxtFile.length();
                txtFile.reset();
                BufferedReader gbkReader = new BufferedReader(new InputStreamReader(txtFile, "GBK"));
                String gbkTxtText = gbkReader.readLine();
                utf8TxtFile = new StringBuilder();
                while (gbkTxtText != null) {
                    utf8TxtFile.append(gbkTxtText);
                    gbkTxtText = gbkReader.readLine();
                }
                int gbkTxtLength = utf8TxtFile.length();
                txtFile.reset();
                if (utf8TxtLength <= gbkTxtLength) {
                    reader = new BufferedReader(new InputStreamReader(txtFile, StandardCharsets.UTF_8));
                } else {
                    reader = new BufferedReader(new InputStreamReader(txtFile, "GBK"));
                }
            }
            // The builder is reused for the final read. Each line is followed by "\n", and the
            // last one is removed after the loop.
            utf8TxtFile = new StringBuilder();
            while (true) {
                String text = reader.readLine();
                if (text == null) {
                    break;
                }
                utf8TxtFile.append(text);
                utf8TxtFile.append("\n");
            }
            // The readers above start at the byte-order mark, which decodes to U+FEFF; it is dropped.
            if (utf8TxtFile.charAt(0) == '\uFEFF') utf8TxtFile.deleteCharAt(0);
            utf8TxtFile.deleteCharAt(utf8TxtFile.length() - 1);
            reader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return utf8TxtFile.toString();
    }

    /**
     * Copies plain text under the label "Label" and confirms with a snackbar, or shows the error
     * snackbar when there is no clipboard service.
     */
    public final void copyToClipboard(String copyText) {
        ClipboardManager copyTool = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData copyData = ClipData.newPlainText("Label", copyText);
        if (copyTool != null) {
            copyTool.setPrimaryClip(copyData);
            showSnackbarResource(R.string.copy_success);
            return;
        }
        showErrorSnackbar();
    }

    /**
     * Each count from 1 to 6 has its own set of GIF views in the layout, so the array length
     * equals the picker value. A value outside that range gives null, which the callers check.
     */
    public final GifImageView[] getDiceGifViews() {
        switch (((NumberPicker) findViewById(R.id.dice_num_Count)).getValue()) {
            case 1:
                return new GifImageView[]{findViewById(R.id.dice_gif_Dice_One_1)};
            case 2:
                return new GifImageView[]{findViewById(R.id.dice_gif_Dice_Two_1), findViewById(R.id.dice_gif_Dice_Two_2)};
            case 3:
                return new GifImageView[]{findViewById(R.id.dice_gif_Dice_Three_1), findViewById(R.id.dice_gif_Dice_Three_2), findViewById(R.id.dice_gif_Dice_Three_3)};
            case 4:
                return new GifImageView[]{findViewById(R.id.dice_gif_Dice_Four_1), findViewById(R.id.dice_gif_Dice_Four_2), findViewById(R.id.dice_gif_Dice_Four_3), findViewById(R.id.dice_gif_Dice_Four_4)};
            case 5:
                return new GifImageView[]{findViewById(R.id.dice_gif_Dice_Five_1), findViewById(R.id.dice_gif_Dice_Five_2), findViewById(R.id.dice_gif_Dice_Five_3), findViewById(R.id.dice_gif_Dice_Five_4), findViewById(R.id.dice_gif_Dice_Five_5)};
            case 6:
                return new GifImageView[]{findViewById(R.id.dice_gif_Dice_Six_1), findViewById(R.id.dice_gif_Dice_Six_2), findViewById(R.id.dice_gif_Dice_Six_3), findViewById(R.id.dice_gif_Dice_Six_4), findViewById(R.id.dice_gif_Dice_Six_5), findViewById(R.id.dice_gif_Dice_Six_6)};
            default:
                return null;
        }
    }

    /**
     * Static-image counterpart of getDiceGifViews, taken from the same picker value and in the
     * same order, so index i names the same die in both arrays.
     */
    public final ImageView[] getDiceImageViews() {
        switch (((NumberPicker) findViewById(R.id.dice_num_Count)).getValue()) {
            case 1:
                return new ImageView[]{findViewById(R.id.dice_img_Dice_One_1)};
            case 2:
                return new ImageView[]{findViewById(R.id.dice_img_Dice_Two_1), findViewById(R.id.dice_img_Dice_Two_2)};
            case 3:
                return new ImageView[]{findViewById(R.id.dice_img_Dice_Three_1), findViewById(R.id.dice_img_Dice_Three_2), findViewById(R.id.dice_img_Dice_Three_3)};
            case 4:
                return new ImageView[]{findViewById(R.id.dice_img_Dice_Four_1), findViewById(R.id.dice_img_Dice_Four_2), findViewById(R.id.dice_img_Dice_Four_3), findViewById(R.id.dice_img_Dice_Four_4)};
            case 5:
                return new ImageView[]{findViewById(R.id.dice_img_Dice_Five_1), findViewById(R.id.dice_img_Dice_Five_2), findViewById(R.id.dice_img_Dice_Five_3), findViewById(R.id.dice_img_Dice_Five_4), findViewById(R.id.dice_img_Dice_Five_5)};
            case 6:
                return new ImageView[]{findViewById(R.id.dice_img_Dice_Six_1), findViewById(R.id.dice_img_Dice_Six_2), findViewById(R.id.dice_img_Dice_Six_3), findViewById(R.id.dice_img_Dice_Six_4), findViewById(R.id.dice_img_Dice_Six_5), findViewById(R.id.dice_img_Dice_Six_6)};
            default:
                return null;
        }
    }

    /**
     * For content URIs, the display name column of the first row is used. Otherwise, or when that
     * gives null, the name is the text after the last '/' of the URI path.
     */
    public String getFileName(Uri uri) {
        String fileName = null;
        if (Objects.equals(uri.getScheme(), "content")) {
            try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex("_display_name"));
                }
            }
        }
        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;
    }

    /**
     * Read from preferences on every call: index 0 is the result amount, default 1, and index 1 is
     * do-not-put-back, default false.
     */
    public final ArrayList<Object> getListOptions() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("config", MODE_PRIVATE);
        ArrayList<Object> optionsList = new ArrayList<>();
        optionsList.add(prefs.getInt("list_amount", 1));
        optionsList.add(prefs.getBoolean("list_donotputback", false));
        return optionsList;
    }

    /**
     * Reads list names from a JSON array. On a parse failure the error snackbar shows. An empty
     * result becomes a single entry with the new-list name.
     */
    public final ArrayList<String> loadLists() {
        SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
        ArrayList<String> loadedLists = new ArrayList<>();
        try {
            JSONArray jsonListArray = new JSONArray(prefs.getString("lists", "[]"));
            for (int i = 0; i < jsonListArray.length(); i++) {
                loadedLists.add(jsonListArray.getString(i));
            }
        } catch (Exception e) {
            showErrorSnackbar();
        }
        if (loadedLists.size() == 0) {
            loadedLists.add(getString(R.string.new_list));
        }
        return loadedLists;
    }

    /**
     * Index 0 is the startup page, 1 sounds, 2 animations, 3 vibrations, 4 true randomness, 5
     * theme, 6 shake to roll, each with the default given here.
     */
    public final ArrayList<Object> loadSettings() {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("config", MODE_PRIVATE);
        ArrayList<Object> settingsArray = new ArrayList<>();
        settingsArray.add(prefs.getInt("startup_page", 0));
        settingsArray.add(prefs.getBoolean("sounds", true));
        settingsArray.add(prefs.getBoolean("animations", true));
        settingsArray.add(prefs.getBoolean("vibrations", true));
        settingsArray.add(prefs.getBoolean("true_randomness", false));
        settingsArray.add(prefs.getInt("theme", 0));
        settingsArray.add(prefs.getBoolean("shake_roll", true));
        return settingsArray;
    }

    /**
     * Draws a uniform card number and labels it by rank and suit. Jacks, queens and kings drawn
     * while the JQK switch is off are redrawn by recursion. The text and image swap with the
     * slide-and-fade animation, and history is saved right away.
     */
    public final void drawCard() {
        // The number lies in 1..52, or 1..54 with the joker switch on. 53 and 54 are the two
        // jokers.
        final int cardNum = (int) (Math.random() * (((Switch) findViewById(R.id.card_switch_Joker)).isChecked() ? 54 : 52) + 1.0);
        final ImageView cardImageView = findViewById(R.id.card_img_Card);
        String cardInfo;
        // Rank repeats every 13: numbers 3, 16, 29 and 42 are all threes.
        switch (cardNum) {
            case 1:
            case 14:
            case 27:
            case 40:
                cardInfo = getString(R.string.card_ace);
                break;
            case 2:
            case 15:
            case 28:
            case 41:
                cardInfo = getString(R.string.card_two);
                break;
            case 3:
            case 16:
            case 29:
            case 42:
                cardInfo = getString(R.string.card_three);
                break;
            case 4:
            case 17:
            case 30:
            case 43:
                cardInfo = getString(R.string.card_four);
                break;
            case 5:
            case 18:
            case 31:
            case 44:
                cardInfo = getString(R.string.card_five);
                break;
            case 6:
            case 19:
            case 32:
            case 45:
                cardInfo = getString(R.string.card_six);
                break;
            case 7:
            case 20:
            case 33:
            case 46:
                cardInfo = getString(R.string.card_seven);
                break;
            case 8:
            case 21:
            case 34:
            case 47:
                cardInfo = getString(R.string.card_eight);
                break;
            case 9:
            case 22:
            case 35:
            case 48:
                cardInfo = getString(R.string.card_nine);
                break;
            case 10:
            case 23:
            case 36:
            case 49:
                cardInfo = getString(R.string.card_ten);
                break;
            case 11:
            case 24:
            case 37:
            case 50:
                // With face cards off, each attempt is redrawn with chance 12/52 (12/54 with
                // jokers), so recursion stops quickly.
                if (!((Switch) findViewById(R.id.card_switch_JQK)).isChecked()) {
                    drawCard();
                    return;
                }
                cardInfo = getString(R.string.card_jack);
                break;
            case 12:
            case 25:
            case 38:
            case 51:
                if (!((Switch) findViewById(R.id.card_switch_JQK)).isChecked()) {
                    drawCard();
                    return;
                }
                cardInfo = getString(R.string.card_queen);
                break;
            case 13:
            case 26:
            case 39:
            case 52:
                if (!((Switch) findViewById(R.id.card_switch_JQK)).isChecked()) {
                    drawCard();
                    return;
                }
                cardInfo = getString(R.string.card_king);
                break;
            case 53:
                cardInfo = getString(R.string.card_black);
                break;
            case 54:
                cardInfo = getString(R.string.card_red);
                break;
            default:
                cardInfo = "";
                break;
        }
        // Suits come in blocks of 13: 1 to 13 clubs, 14 to 26 diamonds, 27 to 39 hearts, 40 to 52
        // spades. Number 29 is the three of hearts. Jokers use card_joker_replace with their
        // colour filled in.
        final String cardResult = getString(cardNum >= 1 && cardNum <= 13 ? R.string.card_clubs
                : cardNum >= 14 && cardNum <= 26 ? R.string.card_diamonds
                : cardNum >= 27 && cardNum <= 39 ? R.string.card_hearts
                : cardNum >= 40 && cardNum <= 52 ? R.string.card_spades
                : R.string.card_joker_replace).replace("{0}", cardInfo);
        final TextView cardTextView2 = findViewById(R.id.card_txt_Card);
        cardTextView2.setVisibility(View.VISIBLE);
        TranslateAnimation firstAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 15.0f);
        firstAnimation.setDuration(100);
        AlphaAnimation alpha_1 = new AlphaAnimation(1.0f, 0.0f);
        alpha_1.setDuration(50);
        TranslateAnimation secondAnimation = new TranslateAnimation(0.0f, 0.0f, -15.0f, 0.0f);
        secondAnimation.setDuration(100);
        AlphaAnimation alpha_2 = new AlphaAnimation(0.0f, 1.0f);
        alpha_2.setDuration(50);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(firstAnimation);
        alpha_1.setStartOffset(50);
        set.addAnimation(alpha_1);
        final AnimationSet setTemp = new AnimationSet(true);
        setTemp.addAnimation(secondAnimation);
        setTemp.addAnimation(alpha_2);
        cardTextView2.startAnimation(set);
        // The text and the image run the same set, so they move and fade together.
        cardImageView.startAnimation(set);
        firstAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cardTextView2.setText(cardResult);
                cardTextView2.startAnimation(setTemp);
                try {
                    // The image is looked up by the name "card_" plus the number, e.g. card_29.
                    cardImageView.setImageResource(MainActivity.this.getResources().getIdentifier("card_" + cardNum, "drawable", MainActivity.this.getPackageName()));
                } catch (Exception e) {
                    MainActivity.this.showErrorSnackbar();
                }
                cardImageView.startAnimation(setTemp);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        saveHistory(getString(R.string.tab_card), cardResult);
    }

    /**
     * Appends "title  result", with two spaces, to the newline-joined history and keeps the last
     * 100 lines. When there is no history, split yields one empty string, which stays at the front
     * until trimming drops it.
     */
    public final void saveHistory(String title, String result) {
        SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String text = prefs.getString("history", "");
        Objects.requireNonNull(text);
        String[] txtArray = text.split("\n");
        ArrayList<String> strList = new ArrayList<>();
        Collections.addAll(strList, txtArray);
        strList.add(title + "  " + result);
        while (strList.size() > 100) {
            strList.remove(0);
        }
        editor.putString("history", TextUtils.join("\n", strList.toArray()));
        editor.apply();
    }

    /**
     * The amount and do-not-put-back flag are written together. Callers changing one pass the
     * stored value of the other from getListOptions.
     */
    public final void saveListOptions(int amount, boolean doNotPutBack) {
        SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
        editor.putInt("list_amount", amount);
        editor.putBoolean("list_donotputback", doNotPutBack);
        editor.apply();
    }

    /**
     * Persists listNames as a JSON array under "lists", the key loadLists reads.
     */
    public final void saveLists() {
        SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
        JSONArray jsonListArray = new JSONArray();
        for (CharSequence name : this.listNames) {
            jsonListArray.put(name);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("lists", jsonListArray.toString());
        editor.apply();
    }

    /**
     * Persists listTexts as a JSON array under "texts", position for position with listNames.
     */
    public final void saveTexts() {
        SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
        JSONArray jsonTextsArray = new JSONArray();
        for (CharSequence text : this.listTexts) {
            jsonTextsArray.put(text);
        }
        editor.putString("texts", jsonTextsArray.toString());
        editor.apply();
    }

    /**
     * Stores the theme number that onCreate and onResume read as loadSettings index 5.
     */
    public final void saveTheme(int mode) {
        try {
            SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
            editor.putInt("theme", mode);
            editor.apply();
        } catch (Exception e) {
            showErrorSnackbar();
        }
    }

    /**
     * A positive argument writes its flag, true only for exactly 1; zero or negative leaves that
     * flag as it is. showTip passes 1 for the tip it marks and 0 for the rest.
     */
    public final void saveTipFlags(int clearBtn, int copyTxt, int listMore) {
        try {
            SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
            if (clearBtn > 0) {
                editor.putBoolean("tip_clear", clearBtn == 1);
            }
            if (copyTxt > 0) {
                editor.putBoolean("tip_color_copy", copyTxt == 1);
            }
            if (listMore > 0) {
                editor.putBoolean("tip_list_more", listMore == 1);
            }
            editor.apply();
        } catch (Exception e) {
            showErrorSnackbar();
        }
    }

    /**
     * Splits text into trimmed non-blank lines, treating ASCII and ideographic spaces as blank.
     * Unless original is set, a "#" anywhere switches to weighted mode, where each "item#weight"
     * line is repeated in proportion to its weight. An unparsable weight throws
     * NumberFormatException to the caller.
     */
    public final ArrayList<String> parseItems(String lineText, boolean original) {
        String[] txtArray = lineText.split("\n");
        ArrayList<String> items = new ArrayList<>();
        if (!lineText.contains("#") || original) {
            for (String str : txtArray) {
                if (str.replace(" ", "").replace("\u3000", "").length() > 0) {
                    items.add(str.trim());
                }
            }
        } else {
            // "item#weight": repeat each item by its weight, scaled by the finest decimal precision (max 3)
            ArrayList<Integer> decimalAccuracyList = new ArrayList<>();
            for (String str2 : txtArray) {
                if (str2.replace(" ", "").replace("\u3000", "").length() > 0) {
                    if (str2.contains("#")) {
                        // This parse only checks the weight before precision is measured. A bad
                        // weight fails here, before any items are built.
                        Double.parseDouble(str2.substring(str2.lastIndexOf("#") + 1));
                        if (str2.substring(str2.lastIndexOf("#") + 1).contains(".")) {
                            // Once the weight part contains a '.', the last '.' of the line falls
                            // inside it, so this counts the weight's decimal digits.
                            decimalAccuracyList.add(str2.substring(str2.lastIndexOf(".") + 1).length());
                            continue;
                        }
                    }
                    decimalAccuracyList.add(0);
                }
            }
            // The list is never empty here, since the text contains "#", so the lines checked
            // above include at least one non-blank entry.
            int decimalAccuracy = Collections.max(decimalAccuracyList);
            if (decimalAccuracy > 3) {
                decimalAccuracy = 3;
            }
            for (String str3 : txtArray) {
                if (str3.replace(" ", "").replace("\u3000", "").length() > 0) {
                    if (!str3.contains("#")) {
                        items.add(str3.trim());
                    } else {
                        double probability = Double.parseDouble(str3.substring(str3.lastIndexOf("#") + 1));
                        // For "a#0.5\nb#1.25\nc" the precision is 2, so "a" appears round(100 *
                        // 0.5) = 50 times, "b" 125 times and "c" once. Unweighted lines stay at
                        // one copy whatever the scale, and precision is capped at 3, so
                        // "x#0.12345" gives 123.
                        int repeat = (int) Math.round(Math.pow(10.0d, decimalAccuracy) * probability);
                        for (int i = 0; i < repeat; i++) {
                            items.add(str3.substring(0, str3.lastIndexOf("#")).trim());
                        }
                    }
                }
            }
        }
        return items;
    }

    public void action_btn_History_OnClick(View view) {
        startActivity(new Intent(this, HistoryActivity.class));
    }

    public void action_btn_Settings_OnClick(View view) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    public void list_btn_Copy_OnClick(View view) {
        // The sheet is hidden before copying, so the copy-success snackbar appears over the page.
        setBottomSheetVisible(false);
        copyToClipboard(((TextView) findViewById(R.id.bs_txt_Text)).getText().toString());
    }

    public void list_btn_DeleteList_OnClick(View view) {
        // The last remaining list cannot be deleted. Otherwise a confirmation dialog hands
        // deletion to DeleteItemDialogListener.
        if (this.listNames.size() == 1) {
            showSnackbarResource(R.string.list_least_one);
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        dialog.setTitle(R.string.delete_list);
        dialog.setMessage(R.string.delete_list_confirm);
        dialog.setPositiveButton(R.string.delete, new DeleteItemDialogListener(this));
        dialog.setNegativeButton(android.R.string.cancel, DeleteListCancelListener.instance);
        dialog.show();
    }

    public void list_btn_Done_OnClick(View view) {
        setBottomSheetVisible(false);
    }

    /**
     * Keeps the editor's reduced text, unlocks editing and swaps the title bar back. Clearing
     * savedListText lets the next do-not-put-back draw save fresh text.
     */
    public void list_btn_Keep_OnClick(View view) {
        findViewById(R.id.list_edit_Texts).setFocusable(true);
        findViewById(R.id.list_edit_Texts).setFocusableInTouchMode(true);
        this.savedListText = "";
        findViewById(R.id.list_layout_TitleBar).setVisibility(View.VISIBLE);
        findViewById(R.id.list_layout_DoNotPutBack).setVisibility(View.INVISIBLE);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void list_btn_More_OnClick(View view) {
        // The popup is focusable at creation and then set not focusable, and opens 130 dp to the
        // left of the button. A full-screen cover is shown behind it, presumably for
        // PopupDismissListener to hide.
        View popUp = LayoutInflater.from(this).inflate(R.layout.popup_list_more, null);
        this.morePopup = new PopupWindow(popUp, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.morePopup.setElevation(28.0f);
        this.morePopup.setFocusable(false);
        this.morePopup.setAnimationStyle(R.style.PopupWindowAnimation);
        this.morePopup.setOnDismissListener(new PopupDismissListener(this));
        this.morePopup.showAsDropDown(view, -dpToPx(130), 0);
        findViewById(R.id.view_PopupCover).setVisibility(View.VISIBLE);
        int iconRes;
        // Stored amounts 2 to 10 get matching icons, and any other value gets the icon for 1.
        switch ((Integer) getListOptions().get(0)) {
            case 2:
                iconRes = R.drawable.ic_number_gray_2;
                break;
            case 3:
                iconRes = R.drawable.ic_number_gray_3;
                break;
            case 4:
                iconRes = R.drawable.ic_number_gray_4;
                break;
            case 5:
                iconRes = R.drawable.ic_number_gray_5;
                break;
            case 6:
                iconRes = R.drawable.ic_number_gray_6;
                break;
            case 7:
                iconRes = R.drawable.ic_number_gray_7;
                break;
            case 8:
                iconRes = R.drawable.ic_number_gray_8;
                break;
            case 9:
                iconRes = R.drawable.ic_number_gray_9;
                break;
            case 10:
                iconRes = R.drawable.ic_number_gray_10;
                break;
            default:
                iconRes = R.drawable.ic_number_gray_1;
                break;
        }
        Drawable amountIcon = getDrawable(iconRes);
        ((Button) popUp.findViewById(R.id.list_menu_Amount)).setCompoundDrawablesWithIntrinsicBounds(amountIcon, null, null, null);
        ((CheckBox) popUp.findViewById(R.id.list_menu_DoNotPutBack)).setChecked((Boolean) getListOptions().get(1));
    }

    public void list_btn_Restore_OnClick(View view) {
        ((EditText) findViewById(R.id.list_edit_Texts)).setText(this.savedListText);
        findViewById(R.id.list_edit_Texts).setFocusable(true);
        findViewById(R.id.list_edit_Texts).setFocusableInTouchMode(true);
        this.savedListText = "";
        findViewById(R.id.list_layout_TitleBar).setVisibility(View.VISIBLE);
        findViewById(R.id.list_layout_DoNotPutBack).setVisibility(View.INVISIBLE);
    }

    public void list_menu_DoNotPutBack_OnClick(View view) {
        // Keeps the stored amount and saves the checkbox state. DismissDialogRunnable runs 300 ms
        // later, leaving the checkbox visible for a moment.
        saveListOptions((Integer) getListOptions().get(0), ((CheckBox) view).isChecked());
        new Handler().postDelayed(new DismissDialogRunnable(this), 300);
    }

    public void list_menu_Import_OnClick(View view) {
        // Request code 123 is the one onActivityResult checks for an imported text file.
        startActivityForResult(Intent.createChooser(new Intent().setType("text/plain").setAction(Intent.ACTION_GET_CONTENT), getString(R.string.browse_txt)), 123);
        Toast.makeText(this, R.string.browse_txt, Toast.LENGTH_SHORT).show();
        this.morePopup.dismiss();
    }

    public void list_menu_MultiList_OnClick(View view) {
    }

    /**
     * Reuses the edit-list dialog; passing null works because that method does not use its view
     * argument.
     */
    public void list_menu_Rename_OnClick(View view) {
        list_btn_EditList_OnClick(null);
        this.morePopup.dismiss();
    }

    public void list_menu_Weight_OnClick(View view) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme);
        dialog.setMessage(R.string.probability_tip);
        dialog.setTitle(R.string.set_probability);
        // A null listener means OK only closes this tip dialog.
        dialog.setPositiveButton(android.R.string.ok, null);
        dialog.show();
        this.morePopup.dismiss();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An imported file becomes a new list named after the file with ".txt" removed. The name
        // and text are appended in parallel and saved, and the spinner then selects the new last
        // entry. Any failure shows the error snackbar.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                String resultFile = readTextFromUri(uri);
                this.listNames.add(getFileName(uri).replace(".txt", ""));
                this.listAdapter.notifyDataSetChanged();
                saveLists();
                this.listTexts.add(resultFile);
                saveTexts();
                ((Spinner) findViewById(R.id.list_spin_Lists)).setSelection(this.listNames.size() - 1);
            } catch (Exception e) {
                showErrorSnackbar();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu holds the history, settings and theme items that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onPause() {
        // The listener is unregistered on every pause; onStart registers it again only on the dice
        // tab with shake enabled.
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses a popup left open when the activity went to the background.
        if (this.morePopup != null) {
            this.morePopup.dismiss();
        }
        View layout_sheet = findViewById(R.id.layout_BottomSheet);
        BottomSheetBehavior bs = BottomSheetBehavior.from(layout_sheet);
        // A sheet left invisible is also put into the hidden state, so its behaviour matches what
        // is on screen.
        if (layout_sheet.getVisibility() == View.INVISIBLE) {
            bs.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
        ArrayList<Object> settings = loadSettings();
        this.soundsEnabled = (Boolean) settings.get(1);
        this.vibrationsEnabled = (Boolean) settings.get(3);
        this.trueRandomness = (Boolean) settings.get(4);
        this.themeMode = (Integer) loadSettings().get(5);
        // Sets nightMode to true for the dark theme or a night system configuration, and otherwise
        // leaves it as it was.
        if (this.themeMode == 2 || (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            this.nightMode = true;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - this.lastShakeTime > 1000) {
                // Magnitude of the acceleration vector. A device at rest reads about 9.81, and a
                // reading of 14 is 4.19 above gravity, which passes the 3.4 threshold.
                double acceleration = Math.sqrt(Math.pow(event.values[0], 2.0d) + Math.pow(event.values[1], 2.0d) + Math.pow(event.values[2], 2.0d));
                // Shake = acceleration beyond gravity sustained between 150 ms and 1 s
                if (acceleration - 9.80665f > 3.4f && (currentTime - this.shakeStartTime < 1000 || this.shakeStartTime == 0)) {
                    // The first strong sample opens the run. A later strong sample more than 150
                    // ms in, but within 1 s, counts as a shake, closes the run and starts the 1 s
                    // cooldown. A weak sample, or a run older than 1 s, resets it.
                    if (this.shakeStartTime == 0) {
                        this.shakeStartTime = currentTime;
                        return;
                    }
                    if (currentTime - this.shakeStartTime > 150) {
                        this.lastShakeTime = currentTime;
                        this.shakeStartTime = 0;
                        if (((TabLayout) findViewById(R.id.tabLayout)).getSelectedTabPosition() == 2) {
                            this.fab.performClick();
                        }
                    }
                    return;
                }
                this.shakeStartTime = 0;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shake rolling is only set up when the dice tab is showing and loadSettings index 6
        // allows it; it listens at the UI sensor rate.
        if (((TabLayout) findViewById(R.id.tabLayout)).getSelectedTabPosition() == 2 && (Boolean) loadSettings().get(6)) {
            this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            if (this.sensorManager != null) {
                this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (this.accelerometer != null) {
                    this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
                }
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new Surface wraps each new texture. The player is created only once and keeps the
        // Surface passed to it here until uiHandler case 6 sets the latest one.
        this.videoSurface = new Surface(surface);
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            try {
                // Prepares one of the two coin videos at random, so the coin page has a frame
                // ready before the first flip.
                this.coinVideoIndex = new Random().nextBoolean();
                AssetFileDescriptor coinVideoFD = getAssets().openFd(this.coinVideoIndex ? "coinvideo1.mp4" : "coinvideo2.mp4");
                this.mediaPlayer.setSurface(this.videoSurface);
                this.mediaPlayer.setDataSource(coinVideoFD.getFileDescriptor(), coinVideoFD.getStartOffset(), coinVideoFD.getLength());
                coinVideoFD.close();
                this.mediaPlayer.setOnPreparedListener(PreparedNoOpListener.instance);
                this.mediaPlayer.prepare();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // MediaVolumeListener is installed only after this first prepare() call has returned.
            this.mediaPlayer.setOnPreparedListener(new MediaVolumeListener(this));
            this.mediaPlayer.setOnErrorListener(MediaErrorListener.INSTANCE);
            this.mediaPlayer.setOnBufferingUpdateListener(BufferingNoOpListener.instance);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when the view
        // is destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void view_PopupCover_OnClick(View view) {
        // Tapping the cover behind the popup closes the popup.
        this.morePopup.dismiss();
    }

    /**
     * The fab's click listener, which hands the activity to the colour animations it starts.
     */
    public abstract class ColorAnimationOwner implements View.OnClickListener {
        /**
         * Lets the helper listeners it is passed to reach the activity.
         */
        public MainActivity getActivity() {
            return MainActivity.this;
        }
    }

    /**
     * The callback of uiHandler. Its timer tasks poll the coin video of a remote flip (message 6).
     */
    public abstract class CoinFlipHandler implements Handler.Callback {
        /**
         * Gives the timer tasks and helpers created inside this callback a way back to the
         * activity.
         */
        public final MainActivity activity = MainActivity.this;

        /**
         * Task type for the heads path of case 6; outer lets LongVibrateTask reach the handler
         * callback.
         */
        public abstract class PollTask extends TimerTask {
            public final CoinFlipHandler outer = CoinFlipHandler.this;
        }

        /**
         * Task type for the tails path of case 6, passed to PlayingLongVibrateTask along with its
         * timer.
         */
        public abstract class PlayingPollTask extends TimerTask {
            public final CoinFlipHandler outer = CoinFlipHandler.this;
        }
    }

    /**
     * Pager over views built up front: each position returns the same view object, and a view
     * matches the object that instantiateItem returned for it.
     */
    public class TabPagerAdapter extends PageAdapter {
        /**
         * Titles by position for getPageTitle. The page count comes from pageViews, so only the
         * first six are requested.
         */
        public final String[] tabTitles = {MainActivity.this.getString(R.string.tab_number), MainActivity.this.getString(R.string.tab_list), MainActivity.this.getString(R.string.tab_dice), MainActivity.this.getString(R.string.tab_coin), MainActivity.this.getString(R.string.tab_card), MainActivity.this.getString(R.string.tab_color), MainActivity.this.getString(R.string.tab_password), MainActivity.this.getString(R.string.tab_time)};
        public final List<View> pageViews;

        public TabPagerAdapter(List<View> pageViews) {
            this.pageViews = pageViews;
        }

        // Page count
        @Override
        public int getCount() {
            return this.pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt view is added to the pager and returned as the page's key, which
            // isViewFromObject compares by identity.
            container.addView(this.pageViews.get(position));
            return this.pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.tabTitles[position];
        }
    }
}
