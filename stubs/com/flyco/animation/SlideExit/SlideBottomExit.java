/* Stand-in for the FlycoAnimation library's slide-out to the bottom: the view moves down and fades
 * out. */
package com.flyco.animation.SlideExit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {

    @Override
    protected Animator create(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, dp(view, 250)),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1, 0));
    }
}
