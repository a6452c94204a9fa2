/*
 * Implements c.b.a.a.a_2.i with plain view alpha animations on the view it is given: a runs a
 * fade-out whose end calls into activity.tooltip, and b runs a shorter fade-in. Both call
 * startAnimation on the view, which replaces any view animation already running there.
 */
package app.ui.handlers;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.zenranex.unknown.MainActivity;

public class ListMoreTransitionListener implements c.b.a.a.a_2.i {
    public final MainActivity activity;

    public ListMoreTransitionListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Fades out over 200 ms, then calls tooltip.e() once the fade ends. b fades back in over 150
     * ms.
     */
    @Override
    public void a(View view, Animator.AnimatorListener listener) {
        final Animation fade1 = new AlphaAnimation(1, 0);
        fade1.setDuration(200);
        view.startAnimation(fade1);

        // Attached after startAnimation; this works because the animation begins on the next
        // frame.
        fade1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // activity.tooltip is read when the fade ends, not when a is called, so it must
                // still be set 200 ms later.
                activity.tooltip.e();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void b(View view, Animator.AnimatorListener listener) {
        // Starting at alpha 0 makes the view fully transparent at once; it reaches full alpha
        // after 150 ms.
        Animation fade2 = new AlphaAnimation(0, 1);
        fade2.setDuration(150);
        view.startAnimation(fade2);
    }
}
