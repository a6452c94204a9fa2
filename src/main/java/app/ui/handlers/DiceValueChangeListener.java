/*
 * Responds to a new dice picker value in three steps. The total text slides down and fades away.
 * Every die switches from its GIF view to its drawable showing face one. Then only the dice layout
 * matching the new value is made visible. The total's animation runs while the other views change,
 * and its text is cleared through ClearTextAnimationListener when the fade ends.
 */
package app.ui.handlers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Listener resetting the dice images and showing the dice layout matching the picked value.
 * The "total" text is faded out and cleared.
 */
public final class DiceValueChangeListener implements NumberPicker.OnValueChangeListener {
    public final MainActivity activity;

    public DiceValueChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        final TextView totalTxt = activity.findViewById(R.id.dice_txt_Total);
        // Moves the text 10 pixels down over 150 ms while the fade goes from opaque to transparent
        // over the same 150 ms, so both parts finish together.
        TranslateAnimation goLower = new TranslateAnimation(0.f, 0.f, 0.f, 10.f);
        goLower.setDuration(150);
        final AlphaAnimation translucent = new AlphaAnimation(1.f, 0.f);
        translucent.setDuration(150);
        // true makes the set's interpolator apply to both child animations.
        final AnimationSet diceOut = new AnimationSet(true);
        diceOut.addAnimation(goLower);
        diceOut.addAnimation(translucent);
        totalTxt.startAnimation(diceOut);
        // The clearing listener is attached to the fade part of the set, and only after the
        // animation has started.
        translucent.setAnimationListener(new ClearTextAnimationListener(activity, totalTxt));

        // Both arrays are walked with the drawable array's length, so each GIF pairs with the
        // drawable at the same index; the loop is skipped if either array is null.
        GifImageView[] diceGifs = activity.getDiceGifViews();
        ImageView[] diceDraws = activity.getDiceImageViews();
        // Hide all GIFs and show the drawables
        if (diceDraws != null && diceGifs != null) for (int i = 0; i < diceDraws.length; i++) {
            diceGifs[i].setVisibility(View.INVISIBLE);
            diceDraws[i].setVisibility(View.VISIBLE);
            // Every die is reset to the face-one drawable whatever it showed before.
            diceDraws[i].setImageResource(R.drawable.dice_one);
        }

        final View dices = activity.findViewById(R.id.dice_dices_One);
        final View dices2 = activity.findViewById(R.id.dice_dices_Two);
        final View dices3 = activity.findViewById(R.id.dice_dices_Three);
        final View dices4 = activity.findViewById(R.id.dice_dices_Four);
        final View dices5 = activity.findViewById(R.id.dice_dices_Five);
        final View dices6 = activity.findViewById(R.id.dice_dices_Six);
        // Hide all and show the correct drawable
        dices.setVisibility(View.INVISIBLE);
        dices2.setVisibility(View.INVISIBLE);
        dices3.setVisibility(View.INVISIBLE);
        dices4.setVisibility(View.INVISIBLE);
        dices5.setVisibility(View.INVISIBLE);
        dices6.setVisibility(View.INVISIBLE);
        // Only values 1 to 6 have a layout; any other value, e.g. 7, leaves all six hidden.
        switch (newVal) {
            case 1:
                dices.setVisibility(View.VISIBLE);
                break;
            case 2:
                dices2.setVisibility(View.VISIBLE);
                break;
            case 3:
                dices3.setVisibility(View.VISIBLE);
                break;
            case 4:
                dices4.setVisibility(View.VISIBLE);
                break;
            case 5:
                dices5.setVisibility(View.VISIBLE);
                break;
            case 6:
                dices6.setVisibility(View.VISIBLE);
                break;
        }
    }
}
