package app.ui.handlers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.tabs.TabLayout;

/**
 * Listener for handling tab selection events.
 * Includes registering and unregistering the accelerometer sensor, updating the navigation bar's color, and updating the FAB's text.
 */
public class TabSelectionListener extends ActivityHolder implements TabLayout.OnTabSelectedListener {
    public final ImageView imageView;

    public TabSelectionListener(MainActivity activity, ImageView imageView) {
        super(activity);
        this.imageView = imageView;
    }

    /**
     * Undoes what onTabSelected does for the tab: the title goes back to normal weight and the dark color.
     * When tab.getPosition() is 2, the sensor listener is unregistered.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        final TextView view = (TextView) tab.getCustomView(); // Get title and set text color
        if (view != null) {
            view.setTypeface(null, Typeface.NORMAL);
            view.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
        // This relies on onTabSelected having stored sensorManager on the activity for the same tab.
        if (tab.getPosition() == 2 && activity.sensorManager != null) activity.sensorManager.unregisterListener(activity);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        MainActivity.hideKeyboard(activity);
        // The accelerometer is registered only when setting 6 is true. The manager is kept on the
        // activity so that onTabUnselected can unregister it later.
        if (tab.getPosition() == 2 && (Boolean) activity.loadSettings().get(6)) {
            activity.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            if (activity.sensorManager != null) {
                activity.accelerometer = activity.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (activity.accelerometer != null) activity.sensorManager.registerListener(activity, activity.accelerometer, SensorManager.SENSOR_DELAY_UI);
            }
        }
        // The navigation bar animates from its current color over 100 ms: to the accent color when
        // tab.getPosition() is 5, the coin color when it is 3, otherwise the background color.
        final int navColor = activity.getWindow().getNavigationBarColor();
        int navColorWanted = activity.getResources().getColor(R.color.colorBackground);
        if (tab.getPosition() == 3) {
            activity.fab.hide();
            navColorWanted = activity.getResources().getColor(R.color.colorCoinNavbar);
            imageView.setImageResource(activity.coinHeadsSide ? R.drawable.coin1 : R.drawable.coin2);
        }
        else activity.fab.show();
        final ValueAnimator navColorAnimation;
        if (tab.getPosition() == 5) navColorAnimation = ValueAnimator.ofArgb(navColor, activity.accentColor);
        else navColorAnimation = ValueAnimator.ofArgb(navColor, navColorWanted);
        navColorAnimation.setDuration(100);
        navColorAnimation.addUpdateListener(new NavBarColorUpdater(this));
        // Below API 27 the animator is built but never started, so the bar keeps its color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) navColorAnimation.start();

        final TextView view = (TextView) tab.getCustomView(); // Get title and set text color
        if (view != null) {
            view.setTypeface(null, Typeface.BOLD);
            view.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        }
        final BaseTransientBottomBar snackbar = activity.snackbar;
        if (snackbar != null) snackbar.dismiss();
        // tab.getPosition() 3 gets no new text here.
        switch (tab.getPosition()) {
            case 0:
                activity.fab.setText(R.string.generate);
                break;
            case 1:
                activity.fab.setText(R.string.generate);
                break;
            case 2:
                activity.fab.setText(R.string.roll);
                break;
            case 4:
                activity.fab.setText(R.string.draw);
                break;
            case 5:
                activity.fab.setText(R.string.generate);
                break;
        }
        activity.setBottomSheetVisible(false);
        activity.fab.extend();
    }

    /**
     * Hides the keyboard and moves focus to the layout matching the tab position, so no text field keeps
     * focus.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        MainActivity.hideKeyboard(activity);
        if (tab.getPosition() == 0) activity.findViewById(R.id.number_layout).requestFocus();
        else if (tab.getPosition() == 1) activity.findViewById(R.id.list_layout).requestFocus();
        else activity.findViewById(R.id.layout).requestFocus();
    }
}
