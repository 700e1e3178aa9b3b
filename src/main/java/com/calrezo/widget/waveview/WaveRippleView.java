package com.calrezo.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circles spreading out from the centre and fading, repeating every two seconds while the view
 * is shown.
 */
public class WaveRippleView extends View {

    private static final int PERIOD = 2000;
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveRippleView(Context context) {
        this(context, null);
    }

    public WaveRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xff3f8ef7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < RINGS; i++) {
            float phase = ((now + (long) i * PERIOD / RINGS) % PERIOD) / (float) PERIOD;
            paint.setAlpha((int) (120 * (1 - phase)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
        }
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
