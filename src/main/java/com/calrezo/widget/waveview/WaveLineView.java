package com.calrezo.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * Voice wave: a few sine lines whose height follows the volume (0..100) while the animation runs,
 * and a flat line when it is stopped. The screen pauses and resumes the drawing with
 * onPause/onResume (and surfaceCreated when it comes back) and ends it with release.
 */
public class WaveLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean animating;
    private boolean paused;
    private boolean released;
    private int volume = 50;
    private float phase;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public void startAnim() {
        animating = true;
        invalidate();
    }

    public void stopAnim() {
        animating = false;
        invalidate();
    }

    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    /**
     * The screen is shown again: drawing goes on.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        released = false;
        invalidate();
    }

    public void release() {
        released = true;
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float middle = getHeight() / 2f;
        float amplitude = animating ? middle * (0.2f + 0.8f * volume / 100f) : 0;
        int[] colors = {0xff3f8ef7, 0x993f8ef7, 0x553f8ef7};
        for (int line = 0; line < colors.length; line++) {
            path.reset();
            float lineAmplitude = amplitude * (1 - line * 0.3f);
            for (int x = 0; x <= width; x += 4) {
                float t = (float) x / width;
                // The wave is damped towards both ends so it starts and ends on the middle line.
                float y = middle + lineAmplitude * (float) (Math.sin(Math.PI * t) * Math.sin(4 * Math.PI * t + phase + line));
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(colors[line]);
            canvas.drawPath(path, paint);
        }
        if (animating && !paused && !released) {
            phase += 0.15f;
            postInvalidateOnAnimation();
        }
    }
}
