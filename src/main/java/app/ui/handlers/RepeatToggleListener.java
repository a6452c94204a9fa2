/*
 * Reacts to the count picker. It swaps the result text and the repeat switch depending on whether
 * one number is chosen, and it animates the result text only when the count crosses to or from 1.
 */
package app.ui.handlers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.NumberPicker;

import app.ui.animation.util.AnimationHelper;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

public final class RepeatToggleListener implements NumberPicker.OnValueChangeListener {
    public final MainActivity activity;

    public RepeatToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldValue, int newValue) {
        // A single number shows the result text, more than one shows the repeat switch
        activity.findViewById(R.id.number_txt_Number).setVisibility(newValue == 1 ? View.VISIBLE : View.GONE);
        // The hidden control is GONE, so it frees its space.
        activity.findViewById(R.id.number_switch_Repeat).setVisibility(newValue == 1 ? View.GONE : View.VISIBLE);
        // Moving between counts above 1, for example from 2 to 3, changes nothing on screen, so no
        // animation runs.
        if (oldValue == 1 || newValue == 1) {
            // Going to 1 slides the text down from 20 px above its place and fades it in. Leaving
            // 1 slides it 20 px up and fades it out. Each runs over 150 ms.
            TranslateAnimation slide = new TranslateAnimation(0.0F, 0.0F, newValue == 1 ? -20.0F : 0.0F, newValue == 1 ? 0.0F : -20.0F);
            slide.setDuration(150L);
            AlphaAnimation fade = new AlphaAnimation(newValue == 1 ? 0.0F : 1.0F, newValue == 1 ? 1.0F : 0.0F);
            AnimationSet set = AnimationHelper.newAnimationSet(fade, 150L, true, slide);
            set.addAnimation(fade);
            activity.findViewById(R.id.number_txt_Number).startAnimation(set);
        }

    }
}
