package com.calrezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Bar choosing a minimum and a maximum between 0 and 100 (reported as Integer), the minimum never
 * above the maximum. With type 1 only the maximum thumb is shown and the minimum stays 0. The
 * listener hears the values while a thumb moves and, with the index of the moved thumb (0 minimum,
 * 1 maximum), when the finger is lifted. setSelectedMaxValue only shows a value.
 */
public class RangeSeekBar<T extends Number> extends android.view.View {

    private static final int ABSOLUTE_MIN = 0, ABSOLUTE_MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedMin = ABSOLUTE_MIN, selectedMax = ABSOLUTE_MAX;
    private int type;
    private boolean needTopText;
    private int pressedThumb;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 1: one thumb, for the maximum only; otherwise two thumbs.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            selectedMin = ABSOLUTE_MIN;
        }
        invalidate();
    }

    /**
     * 1: the value is written above each thumb.
     */
    public void setIsNeedTopText(int isNeedTopText) {
        needTopText = isNeedTopText == 1;
        requestLayout();
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        selectedMax = Math.max(selectedMin, Math.min(ABSOLUTE_MAX, value));
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private float radius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float toX(int value) {
        float r = radius();
        return r + (getWidth() - 2 * r) * (value - ABSOLUTE_MIN) / (ABSOLUTE_MAX - ABSOLUTE_MIN);
    }

    @SuppressWarnings("unchecked")
    private T value(int value) {
        return (T) Integer.valueOf(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float r = radius();
        int value = Math.round(ABSOLUTE_MIN + (event.getX() - r) * (ABSOLUTE_MAX - ABSOLUTE_MIN) / Math.max(1, getWidth() - 2 * r));
        value = Math.max(ABSOLUTE_MIN, Math.min(ABSOLUTE_MAX, value));
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            boolean nearerMin = Math.abs(event.getX() - toX(selectedMin)) < Math.abs(event.getX() - toX(selectedMax));
            pressedThumb = type != 1 && (nearerMin || (selectedMin == selectedMax && value < selectedMin)) ? 0 : 1;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            return true;
        }
        if (pressedThumb == 0) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, value(selectedMin), value(selectedMax));
            if (action == MotionEvent.ACTION_UP) {
                listener.onRangeSeekBarValuesSelected(this, value(selectedMin), value(selectedMax), pressedThumb);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float height = 2 * radius() + (needTopText ? paint.getTextSize() * 1.5f : 0);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float y = getHeight() - getPaddingBottom() - r;
        paint.setStrokeWidth(r / 3);
        paint.setColor(0xffdddddd);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(0xff3f8ef7);
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        drawThumb(canvas, selectedMax, y, r);
        if (type != 1) {
            drawThumb(canvas, selectedMin, y, r);
        }
    }

    private void drawThumb(Canvas canvas, int value, float y, float r) {
        canvas.drawCircle(toX(value), y, r, paint);
        if (needTopText) {
            canvas.drawText(String.valueOf(value), toX(value), y - r - paint.descent(), paint);
        }
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);

        void onRangeSeekBarValuesSelected(RangeSeekBar<?> bar, T minValue, T maxValue, int index);
    }
}
