package com.calrezo.aliyun.baselibrary.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮窗：松手后吸附到左右最近的一边，轻点回调 onClick
 */
public class FloatingMagnetView extends FrameLayout {
    private MagnetViewListener magnetViewListener;
    private float downRawX, downRawY, downX, downY;
    private int parentWidth, parentHeight;
    private final int touchSlop;

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                updateSize();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = downX + event.getRawX() - downRawX;
                float y = downY + event.getRawY() - downRawY;
                setX(Math.max(0, Math.min(x, parentWidth - getWidth())));
                setY(Math.max(0, Math.min(y, parentHeight - getHeight())));
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - downRawX) < touchSlop && Math.abs(event.getRawY() - downRawY) < touchSlop) {
                    if (magnetViewListener != null) {
                        magnetViewListener.onClick(this);
                    }
                } else {
                    moveToEdge();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reads the size of the parent the view moves in.
     */
    protected void updateSize() {
        View parent = (View) getParent();
        if (parent != null) {
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
        }
    }

    /**
     * Slides to the left or right edge, whichever the view's centre is nearer.
     */
    public void moveToEdge() {
        float targetX = getX() + getWidth() / 2f < parentWidth / 2f ? 0 : parentWidth - getWidth();
        animate().x(Math.max(0, targetX)).setDuration(200).start();
    }
}
