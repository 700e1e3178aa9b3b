package com.calrezo.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Volume bar (0..100) that the user drags. The listener hears the value when the finger is
 * lifted; setCurrentProgress only shows a value.
 */
public class VoiceProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentProgress;
    private OnProgressChangeListener listener;

    public VoiceProgressBar(Context context) {
        this(context, null);
    }

    public VoiceProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float r = getHeight() / 2f;
        setCurrentProgress(Math.round((event.getX() - r) * 100 / Math.max(1, getWidth() - 2 * r)));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.onProgressChanged(currentProgress);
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
        float r = getHeight() / 2f;
        float y = r;
        float end = r + (getWidth() - 2 * r) * currentProgress / 100f;
        paint.setStrokeWidth(r / 2);
        paint.setColor(0x33999999);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(0xff3f8ef7);
        canvas.drawLine(r, y, end, y, paint);
        canvas.drawCircle(end, y, r * 0.8f, paint);
    }

    public interface OnProgressChangeListener {
        void onProgressChanged(int progress);
    }
}
