/*
 * Supplies an outline covering the whole view, from (0,0) to its current width and height, with a
 * corner radius converted from 16 dp by MainActivity.dpToPx each time the outline is requested.
 */
package app.ui.handlers;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import cn.zenranex.unknown.MainActivity;

/**
 * Gives the pager an outline with rounded corners of 16 dp, which clips its pages.
 */
public final class PagerOutlineListener extends ViewOutlineProvider {
    public final MainActivity activity;

    public PagerOutlineListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), MainActivity.dpToPx(16));
    }
}
