/*
 * Keeps MainActivity.cardOptions in step with a multi-choice dialog: each tick or untick writes
 * the new state to the slot at the clicked item's position, so item order must match the array's
 * order.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import cn.zenranex.unknown.MainActivity;

/**
 * Listener storing the checked state of each card option.
 */
public final class CardMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final MainActivity activity;

    public CardMultiChoiceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which must be a valid index into cardOptions. Only the array is updated here; nothing is
        // saved.
        activity.cardOptions[which] = isChecked;
    }
}
