/*
 * Each edit of the watched field first stores the number range through
 * MainActivity.saveNumberRange. If a result is on screen, it is then cleared with two chained view
 * animation sets built afresh for that edit. The fade-out set starts at once, and the end listener
 * on its slide puts in the default text and starts the fade-in set, so the default text never
 * appears before the old number has left. Only afterTextChanged does any work.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

/**
 * Watcher saving the number range and animating the shown number back to its default text after the input changes.
 * The animation is only played while the number TextView is visible and does not already show the default text.
 */
public class MaxNumberTextWatcher implements TextWatcher {
    /**
     * The activity is needed both to save the range and to look up the number view and its default
     * text.
     */
    public final MainActivity activity;

    public MaxNumberTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Required by TextWatcher; both are left empty so the work happens once, after the edit is
     * complete.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // The range is saved on every edit, whether or not the animation below runs.
        MainActivity.saveNumberRange(activity);
        // Looked up on each edit, so the check below always sees the view's current text and
        // visibility.
        final TextView numberText = activity.findViewById(R.id.number_txt_Number);
        // Check that the TextView does not show the default text and is visible
        if (!numberText.getText().toString().equals(activity.getString(R.string.number_default)) && numberText.getVisibility() == View.VISIBLE) {
            // Fade-out: the number slides 20 px down over 100 ms, and its alpha goes from 1 to 0
            // in the second half (offset 50, duration 50), so both parts end at 100 ms.
            final TranslateAnimation hide = new TranslateAnimation(0.f, 0.f, 0.f, 20.f);
            hide.setDuration(100);
            AlphaAnimation translucent = new AlphaAnimation(1.f, 0.f);
            translucent.setDuration(50);
            // Fade-in: the text starts 20 px above and drops into place over 100 ms, becoming
            // opaque within the first 50 ms.
            final TranslateAnimation show = new TranslateAnimation(0.f, 0.f, -20.f, 0.f);
            show.setDuration(100);
            final AlphaAnimation opaque = new AlphaAnimation(0.f, 1.f);
            opaque.setDuration(50);
            // Passing true makes the slide and the fade in this set share the set's interpolator,
            // so both ease the same way.
            final AnimationSet fadeOut = new AnimationSet(true);
            fadeOut.addAnimation(hide);
            translucent.setStartOffset(50);
            fadeOut.addAnimation(translucent);
            final AnimationSet fadeIn = new AnimationSet(true);
            fadeIn.addAnimation(show);
            fadeIn.addAnimation(opaque);
            // Another edit while this runs starts a new fade-out on the same view, replacing the
            // one in progress.
            numberText.startAnimation(fadeOut);
            // The listener is on hide, the longest part of the fade-out, so it fires when the
            // whole set has finished.
            hide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The text is swapped between the two halves, so only the default text is
                    // shown sliding back in.
                    numberText.setText(R.string.number_default);
                    numberText.startAnimation(fadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
    }
}
