package app.ui.handlers;

import androidx.viewpager.widget.ViewPager;

import cn.zenranex.unknown.MainActivity;

import com.google.android.material.tabs.TabLayout;

/**
 * Listener showing tips on the list tab and dismissing the current tooltip.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;
    public final TabLayout tabLayout;

    public PageChangeListener(MainActivity activity, TabLayout tabLayout) {
        this.activity = activity;
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {
        // Tips apply only when the pager comes to rest and the selected tab is 1. Tip 0 shows until
        // flag 0 is set; after that, tip 2 shows while flag 2 is not set.
        if (state == ViewPager.SCROLL_STATE_IDLE) if (tabLayout.getSelectedTabPosition() == 1) {
            if ((Boolean) MainActivity.getTipFlags(activity).get(0)) {
                if (!(Boolean) MainActivity.getTipFlags(activity).get(2)) MainActivity.showTip(activity, 2);
            } else MainActivity.showTip(activity, 0);
        } else if (activity.tooltip != null) activity.tooltip.d();
        // Closes the tip once the pager starts to move.
        if (state != ViewPager.SCROLL_STATE_IDLE && activity.tooltip != null) activity.tooltip.d();
    }
}
