/*
 * Lets each ViewPager page receive the window insets on its own, so that one page consuming them
 * does not leave its siblings without. The pager applies the insets to itself first and then
 * dispatches the same insets to every child. It reports upward the smallest inset that any child
 * left on each side.
 */
package app.ui.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Provides the minimum insets required so that all ViewPager children aren't cut off
 */
public class ChildInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager mPager;
    public final Rect mChildInsets;

    public ChildInsetsListener(ViewPager vp) {
        mPager = vp;
        mChildInsets = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        final WindowInsetsCompat consumedWindowInsets = ViewCompat.onApplyWindowInsets(v, originalInsets);
        if (consumedWindowInsets.isConsumed()) {
            // We are already consuming all of the insets! We should return now
            return consumedWindowInsets;
        }
        // The rect starts from the pager's own insets, so a side that no child consumes keeps its
        // full value.
        final Rect cis = mChildInsets;
        cis.left = consumedWindowInsets.getSystemWindowInsetLeft();
        cis.top = consumedWindowInsets.getSystemWindowInsetTop();
        cis.right = consumedWindowInsets.getSystemWindowInsetRight();
        cis.bottom = consumedWindowInsets.getSystemWindowInsetBottom();
        for (int i = 0, count = mPager.getChildCount(); i < count; i++) {
            // Every child gets the same consumedWindowInsets, not what the previous child left, so
            // siblings cannot starve each other.
            final WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(
                    mPager.getChildAt(i), consumedWindowInsets);
            // This keeps the least remaining inset per side. If the pager's top is 48 and the
            // children return 48 and 0, the top becomes 0.
            cis.left = Math.min(childInsets.getSystemWindowInsetLeft(), cis.left);
            cis.top = Math.min(childInsets.getSystemWindowInsetTop(), cis.top);
            cis.right = Math.min(childInsets.getSystemWindowInsetRight(), cis.right);
            cis.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), cis.bottom);
        }
        return consumedWindowInsets.replaceSystemWindowInsets(cis.left, cis.top, cis.right,
                cis.bottom);
    }
}
