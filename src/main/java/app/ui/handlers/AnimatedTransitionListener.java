/*
 * Fades a view out and back in for the two callbacks of the implemented interface. When the
 * fade-out finishes, it calls e on the activity's tooltip and then shows tip 2, unless that tip's
 * flag is already set.
 */
package app.ui.handlers;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.zenranex.unknown.MainActivity;

public class AnimatedTransitionListener implements c.b.a.a.a_2.i {
    public final MainActivity activity;

    public AnimatedTransitionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(View view, Animator.AnimatorListener listener) {
        // Alpha goes from 1 to 0 over 200 ms. The end callback below does the follow-up steps, so
        // tip 2 cannot appear before the fade completes.
        final Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(200);
        view.startAnimation(fadeOut);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                activity.tooltip.e();
                // Index 2 of the tip flags must hold a non-null Boolean; true means tip 2 was
                // already shown and is skipped.
                if (!((Boolean) MainActivity.getTipFlags(activity).get(2))) {
                    MainActivity.showTip(activity, 2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void b(View view, Animator.AnimatorListener listener) {
        Animation fadeIn1 = new AlphaAnimation(0, 1);
        fadeIn1.setDuration(150);
        view.startAnimation(fadeIn1);
    }
}
