/* Stand-in for the FlycoAnimation library's animation base: an animation played on a view (a
 * dialog's content when it shows or closes). */
package com.flyco.animation;

import android.animation.Animator;
import android.view.View;

public abstract class BaseAnimatorSet {
    private static final long DURATION = 500;

    /** The animation of the given view, from its start to its end. */
    protected abstract Animator create(View view);

    public void playOn(View view) {
        Animator animator = create(view);
        animator.setDuration(DURATION);
        animator.start();
    }

    /** A distance in pixels of the view's screen. */
    protected static float dp(View view, float dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }
}
