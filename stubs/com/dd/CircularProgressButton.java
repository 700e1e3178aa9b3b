/* Stand-in for the circular-progress-button library's button (the project calls members the
 * published one lacks). Progress 0 is the idle state, 1..99 progress (a spinning arc when
 * indeterminate, else an arc of that share), 100 complete and -1 error; outside progress the button
 * shows its text, on a green (complete) or red (error) background tint. */
package com.dd;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularProgressButton extends Button {

    public enum State {
        PROGRESS, IDLE, COMPLETE, ERROR
    }

    private static final int COMPLETE_COLOR = 0xff99cc00;
    private static final int ERROR_COLOR = 0xffff4444;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private State mState = State.IDLE;
    private int progress;
    private boolean indeterminateProgressMode;
    private boolean mMorphingInProgress;
    private CharSequence idleText;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        this.indeterminateProgressMode = indeterminateProgressMode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        State state = progress == 0 ? State.IDLE : progress == 100 ? State.COMPLETE : progress < 0 ? State.ERROR : State.PROGRESS;
        if (state != mState) {
            if (mState == State.IDLE) {
                idleText = getText();
            }
            mState = state;
            setText(state == State.PROGRESS ? "" : idleText);
            setBackgroundTintList(state == State.COMPLETE ? ColorStateList.valueOf(COMPLETE_COLOR)
                    : state == State.ERROR ? ColorStateList.valueOf(ERROR_COLOR) : null);
        }
        invalidate();
    }

    public State getmState() {
        return mState;
    }

    /** The state changes at once here; the flag is only what callers set. */
    public boolean ismMorphingInProgress() {
        return mMorphingInProgress;
    }

    public void setmMorphingInProgress(boolean mMorphingInProgress) {
        this.mMorphingInProgress = mMorphingInProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState != State.PROGRESS) {
            return;
        }
        float size = Math.min(getWidth(), getHeight()) * 0.6f;
        arcBounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        arcPaint.setColor(getCurrentTextColor());
        if (indeterminateProgressMode) {
            float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
            canvas.drawArc(arcBounds, start, 90, false, arcPaint);
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(arcBounds, -90, progress * 3.6f, false, arcPaint);
        }
    }
}
