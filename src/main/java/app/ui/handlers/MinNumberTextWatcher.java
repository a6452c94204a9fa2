/*
 * Each edit stores the number range through MainActivity.saveNumberRange and, when a result is
 * shown, moves it out and brings the default text in with two view animation sets. The pieces are
 * made through AnimationHelper, whose calls each time one animation and create another, so the
 * durations are spread over several lines and must be read together.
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

import app.ui.animation.util.AnimationHelper;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

public class MinNumberTextWatcher implements TextWatcher {
    public final MainActivity activity;

    public MinNumberTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // The range is saved on every edit, even when no animation follows.
        MainActivity.saveNumberRange(activity);

        final TextView tv = ((TextView) activity.findViewById(R.id.number_txt_Number));

        // Animate the shown number back to its default text
        if (!tv.getText().toString().equals(activity.getString(R.string.number_default)) && tv.getVisibility() == View.VISIBLE) {
            TranslateAnimation label = new TranslateAnimation(0, 0, 0, 20);
            // This call sets label to 100 ms and returns fade1 with no duration; the next line
            // gives fade1 its 50 ms.
            final Animation fade1 = AnimationHelper.newAlphaAnimation(label, 100, 1, 0);
            fade1.setDuration(50);

            final TranslateAnimation label2 = new TranslateAnimation(0, 0, -20, 0);
            // This call sets label2 to 100 ms; fade2 gets its own duration only from the next
            // call.
            final AlphaAnimation fade2 = AnimationHelper.newAlphaAnimation(label2, 100, 0, 1);
            // Times fade2 at 50 ms and returns a set that shares its interpolator and holds only
            // label; fade2 is not added to this set but to animation2 below.
            final AnimationSet animation1 = AnimationHelper.newAnimationSet(fade2, 50, true, label);

            // With a 50 ms duration and a 50 ms offset, the fade-out runs from 50 to 100 ms, after
            // the slide has begun.
            fade1.setStartOffset(50);
            animation1.addAnimation(fade1);

            // The fade-in set: label2 travels for 100 ms, while fade2 reaches full alpha at 50 ms.
            final AnimationSet animation2 = new AnimationSet(true);
            animation2.addAnimation(label2);
            animation2.addAnimation(fade2);

            tv.startAnimation(animation1);

            // Attaching the listener after startAnimation still works because a view animation
            // only begins on the next drawn frame.
            label.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The text is swapped only after the downward slide ends. animation2 then
                    // brings the default back in from 20 px above while fading in.
                    tv.setText(R.string.number_default);
                    tv.startAnimation(animation2);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Empty TextWatcher callbacks; only afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
