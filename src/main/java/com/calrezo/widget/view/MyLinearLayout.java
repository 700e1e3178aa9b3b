/*
 * LinearLayout that catches and logs any exception thrown while drawing itself or its children
 * instead of letting it reach the caller.
 */
package com.calrezo.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Log.e(getClass().getName(), getClass().getSimpleName(), e);
        }

    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Wrapping each child separately means one failing child is logged while the others still
        // draw.
        try {
            return super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            Log.e(getClass().getName(), getClass().getSimpleName(), e);
            // false tells dispatchDraw that no invalidate was issued for the failed child.
            return false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // Catches failures outside the per-child calls, such as in the layout's own dispatch
            // logic.
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            Log.e(getClass().getName(), getClass().getSimpleName(), e);
        }

    }
}
