package com.calrezo.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A tap (or callOnClick) flips it and tells the listener; setToggleOn,
 * setToggleOff and setToggleStatus only show a state and tell no one; toggleOn turns it on and
 * tells the listener.
 */
public class ToggleButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(v -> {
            if (isEnabled()) {
                toggle();
            }
        });
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public void setToggleOn() {
        setToggleStatus(true);
    }

    public void setToggleOff() {
        setToggleStatus(false);
    }

    public void setToggleStatus(boolean on) {
        toggleOn = on;
        invalidate();
    }

    public void toggleOn() {
        setToggleOn();
        notifyToggle();
    }

    private void toggle() {
        setToggleStatus(!toggleOn);
        notifyToggle();
    }

    private void notifyToggle() {
        if (listener != null) {
            listener.onToggle(this, toggleOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = Math.min(getHeight(), getWidth() / 1.6f);
        float top = (getHeight() - h) / 2;
        rect.set(0, top, getWidth(), top + h);
        paint.setColor(toggleOn ? 0xff4ebb7f : 0xffdadbda);
        paint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        float r = h / 2 - h / 15;
        float cx = toggleOn ? getWidth() - h / 2 : h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + h / 2, r, paint);
    }

    public interface OnToggleChanged {
        void onToggle(View view, boolean on);
    }
}
