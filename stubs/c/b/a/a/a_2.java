/*
 * Stand-in for the tooltip library that the app was built with, which the Maven registry reached
 * here does not serve. It keeps the names the app calls it by and only the members the app uses:
 * c(activity, anchor) starts a tip, b is the tip's view and settings, a(autoHide, millis) sets
 * the auto-hide time, d() shows the tip beside its anchor with the enter animation and returns
 * it; the shown tip's d() closes it through the exit animation and e() removes it.
 */
package c.b.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class a_2 {
    public final Activity activity;
    public final View anchor;
    public final TipView b;
    public boolean autoHide;
    public long autoHideMillis;

    public a_2(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        this.b = new TipView(activity);
    }

    public static a_2 c(Activity activity, View anchor) {
        return new a_2(activity, anchor);
    }

    public a_2 a(boolean autoHide, long millis) {
        this.autoHide = autoHide;
        this.autoHideMillis = millis;
        return this;
    }

    public j d() {
        j tip = new j(this);
        tip.show();
        return tip;
    }

    /** Where the tip stands, relative to its anchor. */
    public enum h { TOP, BOTTOM }

    /** The tip's animations: a is the exit, b the enter. */
    public interface i {
        void a(View view, Animator.AnimatorListener listener);

        void b(View view, Animator.AnimatorListener listener);
    }

    /** The tip's view: its text, colour, corners, position and animation. */
    public static final class TipView extends TextView {
        public final GradientDrawable background = new GradientDrawable();
        public i animation;
        public h position = h.BOTTOM;

        public TipView(Activity activity) {
            super(activity);
            int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
            setPadding(padding * 2, padding, padding * 2, padding);
            setTextColor(0xFFFFFFFF);
            setBackground(background);
        }

        public void setTooltipAnimation(i animation) {
            this.animation = animation;
        }

        public void setCorner(int radius) {
            background.setCornerRadius(radius);
        }

        public void setPosition(h position) {
            this.position = position;
        }

        public void setColor(int color) {
            background.setColor(color);
        }

        public void setWithShadow(boolean withShadow) {
            setElevation(withShadow ? 8 : 0);
        }
    }

    /** A shown tip. */
    public static final class j {
        public final a_2 builder;
        public boolean closing;

        public j(a_2 builder) {
            this.builder = builder;
        }

        void show() {
            TipView view = builder.b;
            ViewGroup root = (ViewGroup) builder.activity.getWindow().getDecorView();
            root.addView(view, new FrameLayout.LayoutParams(-2, -2));
            int[] location = new int[2];
            builder.anchor.getLocationInWindow(location);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.setX(Math.max(0, location[0] + (builder.anchor.getWidth() - view.getMeasuredWidth()) / 2));
            view.setY(view.position == h.TOP ? location[1] - view.getMeasuredHeight() : location[1] + builder.anchor.getHeight());
            if (view.animation != null) {
                view.animation.b(view, null);
            }
            if (builder.autoHide) {
                view.postDelayed(this::d, builder.autoHideMillis);
            }
        }

        /** Closes the tip through its exit animation, which ends by calling e(). */
        public void d() {
            TipView view = builder.b;
            if (closing || view.getParent() == null) {
                return;
            }
            closing = true;
            if (view.animation == null) {
                e();
                return;
            }
            view.animation.a(view, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    e();
                }
            });
        }

        /** Removes the tip at once. */
        public void e() {
            closing = true;
            if (builder.b.getParent() != null) {
                ((ViewGroup) builder.b.getParent()).removeView(builder.b);
            }
        }
    }
}
