package com.calrezo.widget.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Column of index letters at the right (position 0) or left (position 1) edge. Touching it picks
 * the letter under the finger; the letters near the finger bow out by up to maxOffset pixels.
 * The listener hears each newly picked letter, or only the last one when the finger is lifted if
 * lazyRespond is set.
 */
public class WaveSideBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] indexItems = new String[0];
    private int maxOffset = 80;
    private int position;
    private boolean lazyRespond;
    private OnSelectIndexItemListener listener;
    private int currentIndex = -1;
    private float touchY = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexItems(String... indexItems) {
        this.indexItems = indexItems;
        invalidate();
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setLazyRespond(boolean lazyRespond) {
        this.lazyRespond = lazyRespond;
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return paint.getTextSize() * 1.4f;
    }

    private float top() {
        return (getHeight() - itemHeight() * indexItems.length) / 2;
    }

    private float columnX() {
        float half = paint.getTextSize();
        return position == 0 ? getWidth() - half : half;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexItems.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && Math.abs(event.getX() - columnX()) > paint.getTextSize() * 1.5f) {
            // Only touches on the letter column count.
            return false;
        }
        touchY = event.getY();
        int index = (int) ((touchY - top()) / itemHeight());
        index = Math.max(0, Math.min(indexItems.length - 1, index));
        if (index != currentIndex) {
            currentIndex = index;
            if (!lazyRespond && listener != null) {
                listener.onSelectIndexItem(indexItems[index]);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (lazyRespond && listener != null && action == MotionEvent.ACTION_UP) {
                listener.onSelectIndexItem(indexItems[currentIndex]);
            }
            touchY = -1;
            currentIndex = -1;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float top = top();
        float x = columnX();
        for (int i = 0; i < indexItems.length; i++) {
            float y = top + h * i + h / 2;
            float offset = 0;
            if (touchY >= 0) {
                // A bell around the finger: full offset under it, none three letters away.
                float distance = Math.abs(y - touchY) / (h * 3);
                if (distance < 1) {
                    offset = maxOffset * (float) (1 + Math.cos(Math.PI * distance)) / 2;
                }
            }
            paint.setColor(i == currentIndex ? 0xff3f8ef7 : 0xff666666);
            float drawX = position == 0 ? x - offset : x + offset;
            canvas.drawText(indexItems[i], drawX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
