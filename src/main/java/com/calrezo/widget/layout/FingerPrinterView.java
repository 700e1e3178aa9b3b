package com.calrezo.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fingerprint reader status: a ring round a fingerprint sign, coloured by state. Each new state
 * is passed to the listener.
 */
public class FingerPrinterView extends View {

    /** 0: waiting, 1: not recognised, 2: recognised, 3: scanning. */
    private int state;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public FingerPrinterView(Context context) {
        this(context, null);
    }

    public FingerPrinterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerPrinterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
        if (listener != null) {
            listener.onChange(state);
        }
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        int[] colors = {0xffb0b0b0, 0xffff5b5b, 0xff25d277, 0xff3f8ef7};
        paint.setColor(colors[state >= 0 && state < colors.length ? state : 0]);
        paint.setStrokeWidth(r / 15);
        canvas.drawCircle(cx, cy, r, paint);
        // The fingerprint: nested arcs open at the bottom.
        for (int i = 1; i <= 4; i++) {
            float ri = r * i / 6;
            arc.set(cx - ri, cy - ri, cx + ri, cy + ri);
            canvas.drawArc(arc, 150, 240, false, paint);
        }
    }

    public interface OnStateChangedListener {
        void onChange(int state);
    }
}
