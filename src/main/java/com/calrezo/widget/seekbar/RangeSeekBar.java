package com.calrezo.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar with two thumbs choosing a low and a high value in whole steps between a minimum and a
 * maximum (android:min and android:max, 0 and 100 by default). The low value never passes the
 * high one. When the user lifts the finger the listener hears both values; setValue only shows
 * them. Mark texts, when given, are spread evenly under the bar.
 */
public class RangeSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0, max = 100;
    private float low = 0, high = 100;
    private String[] marks;
    private boolean draggingLow;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // obtainStyledAttributes needs the ids in ascending order: max comes before min.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.min});
        max = a.getInt(0, 100);
        min = a.getInt(1, 0);
        a.recycle();
        low = min;
        high = max;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public float[] getCurrentRange() {
        return new float[]{low, high};
    }

    /**
     * Both values are kept inside the range; a low above the high is lowered to it.
     */
    public void setValue(float low, float high) {
        this.high = clamp(high);
        this.low = Math.min(clamp(low), this.high);
        invalidate();
    }

    public void setValueInfo(String[] marks, int min, int max) {
        this.marks = marks;
        this.min = min;
        this.max = max;
        setValue(low, high);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float radius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float barY() {
        return marks == null ? getHeight() / 2f : radius() + getPaddingTop();
    }

    private float toX(float value) {
        float r = radius();
        return r + (getWidth() - 2 * r) * (value - min) / (max - min);
    }

    private float toValue(float x) {
        float r = radius();
        return Math.round(min + (x - r) * (max - min) / Math.max(1, getWidth() - 2 * r));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = clamp(toValue(event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the finger is moved; on a tie the one that can move there is.
                float toLow = Math.abs(event.getX() - toX(low)), toHigh = Math.abs(event.getX() - toX(high));
                draggingLow = toLow < toHigh || (toLow == toHigh && value < low);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingLow) {
                    low = Math.min(value, high);
                } else {
                    high = Math.max(value, low);
                }
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onRangeChanged(this, low, high, true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = 2 * radius() + (marks == null ? 0 : paint.getTextSize() * 2);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float y = barY();
        paint.setStrokeWidth(r / 3);
        paint.setColor(0xffdddddd);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(0xff3f8ef7);
        canvas.drawLine(toX(low), y, toX(high), y, paint);
        canvas.drawCircle(toX(low), y, r, paint);
        canvas.drawCircle(toX(high), y, r, paint);
        if (marks != null && marks.length > 0) {
            paint.setColor(0xff999999);
            for (int i = 0; i < marks.length; i++) {
                float x = marks.length == 1 ? getWidth() / 2f : r + (getWidth() - 2 * r) * i / (marks.length - 1);
                canvas.drawText(marks[i], x, y + r + paint.getTextSize() * 1.5f, paint);
            }
        }
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }
}
