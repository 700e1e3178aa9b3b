package com.calrezo.widget.numberanimtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text view that counts from one number to another over a set duration, ending on the target
 * text.
 */
public class NumberAnimTextView extends TextView {

    private long duration = 1000;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Counts from numberStart to numberEnd in whole steps. A text that is not a number is shown
     * at once.
     */
    public void setNumberString(String numberStart, final String numberEnd) {
        final BigDecimal start, end;
        try {
            start = new BigDecimal(numberStart);
            end = new BigDecimal(numberEnd);
        } catch (NumberFormatException e) {
            setText(numberEnd);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            if (fraction >= 1f) {
                setText(numberEnd);
            } else {
                BigDecimal value = start.add(end.subtract(start).multiply(new BigDecimal(fraction)));
                setText(value.setScale(0, RoundingMode.DOWN).toPlainString());
            }
        });
        animator.start();
    }
}
