package com.calrezo.widget.holocolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar shading a colour from transparent at the left to opaque at the right, with a pointer at
 * the chosen opacity (0..255). When the user lifts the pointer the listener hears the opacity;
 * setOpacity only shows one.
 */
public class OpacityBar extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.BLACK;
    private int opacity = 255;
    private OnOpacitySelectedListener listener;

    public OpacityBar(Context context) {
        this(context, null);
    }

    public OpacityBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpacityBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        this.color = color | 0xff000000;
        invalidate();
    }

    public void setOpacity(int opacity) {
        this.opacity = Math.max(0, Math.min(255, opacity));
        invalidate();
    }

    public void setOnOpacitySelectedListener(OnOpacitySelectedListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        setOpacity(Math.round((event.getX() - r) * 255 / Math.max(1, getWidth() - 2 * r)));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onOpacitySelected(opacity);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (24 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float y = getHeight() / 2f;
        barPaint.setStrokeWidth(r / 2);
        barPaint.setShader(new LinearGradient(r, y, getWidth() - r, y, color & 0x00ffffff, color, Shader.TileMode.CLAMP));
        canvas.drawLine(r, y, getWidth() - r, y, barPaint);
        float x = r + (getWidth() - 2 * r) * opacity / 255f;
        pointerPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, r * 0.9f, pointerPaint);
        pointerPaint.setColor((color & 0x00ffffff) | (opacity << 24));
        canvas.drawCircle(x, y, r * 0.6f, pointerPaint);
    }

    public interface OnOpacitySelectedListener {
        void onOpacitySelected(int opacity);
    }
}
