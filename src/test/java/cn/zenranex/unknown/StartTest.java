/*
 * Checks the main screen right after launch. It commits a startup_page of 4 to the "config"
 * preferences before the activity is built. It then expects six tabs with fixed titles, a history
 * button in the action bar's custom view, and both the view pager and the tab bar on page 4.
 */
package cn.zenranex.unknown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsSixTabsAndOpensOnTheSavedPage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
                .edit().putInt("startup_page", 4).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] titles = {"Number", "List", "Dice", "Coin", "Card", "Colour"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            // The titles are read from each tab's custom view, which is a TextView.
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.action_btn_History));
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(4, tabs.getSelectedTabPosition());
    }
}
