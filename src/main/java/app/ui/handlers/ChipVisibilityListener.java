/*
 * Handles checks in the number options dialog. The clicked index's flag in numberOptions is
 * updated, and the matching chip on the activity is shown or hidden. Indexes 0 and 3 toggle only
 * their own chip. Indexes 1 and 2 exclude each other, so a click on one clears the other in the
 * flag array, the dialog list and the chips.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.zenranex.unknown.MainActivity;
import cn.zenranex.unknown.R;

public final class ChipVisibilityListener implements DialogInterface.OnMultiChoiceClickListener {
    public final MainActivity activity;

    public ChipVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        final MainActivity a = activity;
        // The flag is written before the switch, so an index above 3 still updates the array but
        // changes no chip.
        a.numberOptions[which] = isChecked;
        switch (which) {
            case 0: {
                a.findViewById(R.id.number_chip_do_not_put_back).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            }
            // Options 1 and 2 exclude each other. A click on either clears the other's flag, box
            // and chip, whatever isChecked is.
            case 1: {
                a.numberOptions[2] = false;
                ((AlertDialog) dialog).getListView().setItemChecked(2, false);
                a.findViewById(R.id.number_chip_sort_descending).setVisibility(View.GONE);
                a.findViewById(R.id.number_chip_sort_ascending).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            }
            // This mirrors case 1: it clears option 1's flag, box and chip, and shows or hides
            // this chip.
            case 2: {
                a.numberOptions[1] = false;
                ((AlertDialog) dialog).getListView().setItemChecked(1, false);
                a.findViewById(R.id.number_chip_sort_ascending).setVisibility(View.GONE);
                a.findViewById(R.id.number_chip_sort_descending).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            }
            case 3: {
                a.findViewById(R.id.number_chip_delay).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }
}
