package com.calrezo.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Playing position of a song: a bar filled up to the current position, with the elapsed time at
 * the left and the length at the right (mm:ss).
 */
public class MusicProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;
    private int duration;

    public MusicProgressBar(Context context) {
        this(context, null);
    }

    public MusicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Both in milliseconds.
     */
    public void setDuration(int current, int duration) {
        this.current = current;
        this.duration = duration;
        invalidate();
    }

    private static String time(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (paint.getTextSize() * 2), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String left = time(current), right = time(duration);
        float y = getHeight() / 2f;
        float textY = y - (paint.descent() + paint.ascent()) / 2;
        float gap = paint.getTextSize() / 2;
        float start = paint.measureText(left) + gap;
        float end = getWidth() - paint.measureText(right) - gap;
        paint.setColor(0xff999999);
        canvas.drawText(left, 0, textY, paint);
        canvas.drawText(right, end + gap, textY, paint);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        paint.setColor(0x33999999);
        canvas.drawLine(start, y, end, y, paint);
        if (duration > 0) {
            paint.setColor(0xff3f8ef7);
            canvas.drawLine(start, y, start + (end - start) * Math.min(current, duration) / (float) duration, y, paint);
        }
    }
}
