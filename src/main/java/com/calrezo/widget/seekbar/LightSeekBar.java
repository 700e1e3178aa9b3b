package com.calrezo.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Upright brightness bar (0..100) filled from the bottom, the fill shaded from the start colour
 * at its top to the end colour at the bottom. While dragable, dragging sets the level and tells
 * the listener as it moves and when the finger is lifted; setProgress only shows a level.
 */
public class LightSeekBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private boolean dragable = true;
    private int colorStart = 0x00ffffff;
    private int colorEnd = 0xffffffff;
    private OnSlideChangeListener listener;

    public LightSeekBar(Context context) {
        this(context, null);
    }

    public LightSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setVertical_color(int colorStart, int colorEnd) {
        this.colorStart = colorStart;
        this.colorEnd = colorEnd;
        invalidate();
    }

    public void setOnSlideChangeListener(OnSlideChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragable || getHeight() == 0) {
            return false;
        }
        progress = Math.max(0, Math.min(100, (getHeight() - event.getY()) * 100 / getHeight()));
        invalidate();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (listener != null) {
            if (action == MotionEvent.ACTION_UP) {
                listener.onSlideStopTouch(this, progress);
            } else if (action != MotionEvent.ACTION_CANCEL) {
                listener.OnSlideChangeListener(this, progress);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setShader(null);
        paint.setColor(0x33ffffff);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float top = getHeight() * (100 - progress) / 100;
        rect.set(0, top, getWidth(), getHeight());
        paint.setShader(new LinearGradient(0, top, 0, getHeight(), colorStart, colorEnd, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public interface OnSlideChangeListener {
        void OnSlideChangeListener(View view, float progress);

        void onSlideStopTouch(View view, float progress);
    }
}
