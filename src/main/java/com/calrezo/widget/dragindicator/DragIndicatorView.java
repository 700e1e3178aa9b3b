package com.calrezo.widget.dragindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Red "new" badge. It can be dragged away: released far enough from its place it hides itself,
 * otherwise it springs back.
 */
public class DragIndicatorView extends TextView {

    private float downX, downY;

    public DragIndicatorView(Context context) {
        this(context, null);
    }

    public DragIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            setBackground(dot);
        }
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        int minSize = (int) (8 * getResources().getDisplayMetrics().density);
        setMinWidth(minSize);
        setMinHeight(minSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragged further than three badge sizes: the badge is dismissed.
                float dragged = (float) Math.hypot(getTranslationX(), getTranslationY());
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dragged > 3 * Math.max(getWidth(), getHeight())) {
                    setVisibility(GONE);
                }
                setTranslationX(0);
                setTranslationY(0);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
