package com.calrezo.widget.manipulator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Valve seen from above: a pipe across and a handle turned by the current angle, 0 degrees along
 * the pipe (open) and 90 across it (closed).
 */
public class ManipulatorControl extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentDegress;

    public ManipulatorControl(Context context) {
        this(context, null);
    }

    public ManipulatorControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ManipulatorControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCurrentDegress(int degress) {
        currentDegress = degress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight());
        paint.setStrokeWidth(size / 6);
        paint.setColor(0xffcfd8dc);
        canvas.drawLine(0, cy, getWidth(), cy, paint);
        canvas.save();
        canvas.rotate(currentDegress, cx, cy);
        paint.setStrokeWidth(size / 10);
        paint.setColor(currentDegress >= 90 ? 0xffff5b5b : 0xff25d277);
        canvas.drawLine(cx - size * 0.4f, cy, cx + size * 0.4f, cy, paint);
        canvas.restore();
        canvas.drawCircle(cx, cy, size / 8, paint);
    }
}
