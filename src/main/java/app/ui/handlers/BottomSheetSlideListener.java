/*
 * Reacts to bottom sheet movement on the main activity. Each slide sets the soft input mode to
 * resize. For offsets at or below zero in day mode, it blends the status bar, action layout, tab
 * layout, layout and pager backgrounds between their normal and cover colours. An offset of
 * exactly -1 marks the sheet closed, hides the covers and the sheet, and extends the fab; in night
 * mode it also animates the navigation bar back to the background colour. Any other offset marks
 * the sheet open.
 */
package app.ui.handlers;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Recolours the views behind the bottom sheet while it slides and resets
 * the activity state once the sheet is fully hidden.
 */
public class BottomSheetSlideListener extends BottomSheetBehavior.BottomSheetCallback {
    public final MainActivity activity;

    public BottomSheetSlideListener(MainActivity a) {
        this.activity = a;
    }

    /**
     * Left empty because open and closed are tracked from the slide offset instead.
     */
    @Override
    public void onStateChanged(View bottomSheet, int newState) {

    }

    @Override
    public void onSlide(View drawerView, float slideOffset) {
        MainActivity a = activity;
        a.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A NaN offset skips everything. Without this check it would fall into the else branch
        // below and set bottomSheetOpen to true.
        if (!Float.isNaN(slideOffset)) {
            // The fraction given to blendColors is 1 - |offset|: offset 0 gives 1, offset -0.25
            // gives 0.75, and offset -1 gives 0.
            if (slideOffset <= 0 && !a.nightMode) {
                // Context.getColor exists only from API 23, so the status bar is recoloured only
                // there; the view backgrounds below use Resources.getColor on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    a.getWindow().setStatusBarColor(MainActivity.blendColors(a, a.getColor(R.color.colorActionBar), a.getColor(R.color.colorActionBarCover), 1 - Math.abs(slideOffset)));
                }
                a.findViewById(R.id.action_layout).setBackgroundColor(MainActivity.blendColors(a, a.getResources().getColor(R.color.colorActionBar), a.getResources().getColor(R.color.colorActionBarCover), 1 - Math.abs(slideOffset)));
                a.findViewById(R.id.tabLayout).setBackgroundColor(MainActivity.blendColors(a, a.getResources().getColor(R.color.colorActionBar), a.getResources().getColor(R.color.colorActionBarCover), 1 - Math.abs(slideOffset)));
                a.findViewById(R.id.layout).setBackgroundColor(MainActivity.blendColors(a, a.getResources().getColor(R.color.colorActionBar), a.getResources().getColor(R.color.colorActionBarCover), 1 - Math.abs(slideOffset)));
                a.findViewById(R.id.viewPager).setBackgroundColor(MainActivity.blendColors(a, a.getResources().getColor(R.color.colorBackground), a.getResources().getColor(R.color.colorBackgroundCover), 1 - Math.abs(slideOffset)));
            }
            // This is an exact comparison, so only a fully hidden sheet, reported as offset -1,
            // runs the reset.
            if (slideOffset == -1) {
                a.bottomSheetOpen = false;
                final View cover = a.findViewById(R.id.view_Cover);
                final View cover2 = a.findViewById(R.id.view_Cover2);
                cover.setVisibility(View.INVISIBLE);
                cover2.setVisibility(View.INVISIBLE);
                drawerView.setVisibility(View.INVISIBLE);
                a.fab.extend();
                // The animation runs only in night mode with no snackbar dismissal pending.
                // Otherwise snackbarDismissing is cleared, so the flag suppresses the fade at most
                // once.
                if (!a.snackbarDismissing && a.nightMode) {
                    final ValueAnimator animator = ValueAnimator.ofArgb(a.getWindow().getNavigationBarColor(), a.getResources().getColor(R.color.colorBackground));
                    animator.setDuration(150);
                    animator.addUpdateListener(new BottomSheetColorListener(this));
                    animator.start();
                } else {
                    a.snackbarDismissing = false;
                }
            } else {
                a.bottomSheetOpen = true;
            }
        }
    }
}
