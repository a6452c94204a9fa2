package app.ui.pager;

import android.database.DataSetObservable;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenranex.unknown.MainActivity;

/**
 * Base for pager adapters. destroyItem casts this to MainActivity.TabPagerAdapter and the
 * container to ViewPager, so any other subclass or container fails the cast.
 */
public abstract class PageAdapter extends PagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();

    /**
     * Return the number of views available.
     */
    public abstract int getCount();

    /**
     * Remove the page at the given position from its container.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    Not used.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(((MainActivity.TabPagerAdapter) this).pageViews.get(position));
    }
}
