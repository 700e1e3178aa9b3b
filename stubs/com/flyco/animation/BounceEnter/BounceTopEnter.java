/* Stand-in for the FlycoAnimation library's bounce-in from the top: the view drops in, fading in,
 * overshoots a little and settles. */
package com.flyco.animation.BounceEnter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

    @Override
    protected Animator create(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -dp(view, 250), dp(view, 30), -dp(view, 10), 0),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1, 1, 1));
    }
}
