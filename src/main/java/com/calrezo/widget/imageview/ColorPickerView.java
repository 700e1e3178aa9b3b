package com.calrezo.widget.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Picks the colour under a selector ring. With an image set (android:src) the colours are the
 * image's pixels; without one a colour wheel is drawn (angle: hue, distance from the centre:
 * saturation). When circular, the selector stays inside the inscribed circle. The progress is
 * the selector's position across the view, 0 at the left edge and 100 at the right. Moving the
 * selector tells the listener the colour; lifting the finger also tells it the final colour and
 * progress.
 */
public class ColorPickerView extends ImageView {

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean circular;
    private float selectorX = -1, selectorY = -1;
    private int color = Color.WHITE;
    private Bitmap palette;
    private Drawable paletteDrawable;
    private ColorListener colorListener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectorPaint.setStyle(Paint.Style.STROKE);
        selectorPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        selectorPaint.setColor(Color.WHITE);
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }

    public void setColorListener(ColorListener colorListener) {
        this.colorListener = colorListener;
    }

    public int getColor() {
        return color;
    }

    public int getProgress() {
        return getWidth() == 0 ? 0 : Math.round(selectorX * 100 / getWidth());
    }

    public void setProgress(int progress) {
        setSelectorPoint(getWidth() * progress / 100, getHeight() / 2);
    }

    public void setSelectorPoint(int x, int y) {
        moveSelector(x, y);
        if (colorListener != null) {
            colorListener.onColorSelected(color);
        }
    }

    /**
     * Puts the selector on the point whose colour is nearest to the given one.
     */
    public void setSelectedColor(int target) {
        int bestX = getWidth() / 2, bestY = getHeight() / 2;
        long best = Long.MAX_VALUE;
        int step = Math.max(1, Math.min(getWidth(), getHeight()) / 100);
        for (int x = 0; x < getWidth(); x += step) {
            for (int y = 0; y < getHeight(); y += step) {
                if (circular && outsideCircle(x, y)) {
                    continue;
                }
                int c = colorAt(x, y);
                int dr = Color.red(c) - Color.red(target), dg = Color.green(c) - Color.green(target), db = Color.blue(c) - Color.blue(target);
                long distance = (long) dr * dr + dg * dg + db * db;
                if (distance < best) {
                    best = distance;
                    bestX = x;
                    bestY = y;
                }
            }
        }
        setSelectorPoint(bestX, bestY);
    }

    private boolean outsideCircle(float x, float y) {
        return Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f) > Math.min(getWidth(), getHeight()) / 2f;
    }

    private void moveSelector(float x, float y) {
        x = Math.max(0, Math.min(getWidth() - 1, x));
        y = Math.max(0, Math.min(getHeight() - 1, y));
        if (circular && outsideCircle(x, y)) {
            // Pulled back onto the rim along the line to the centre.
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            float r = Math.min(getWidth(), getHeight()) / 2f - 1;
            float d = (float) Math.hypot(x - cx, y - cy);
            x = cx + (x - cx) * r / d;
            y = cy + (y - cy) * r / d;
        }
        selectorX = x;
        selectorY = y;
        color = colorAt((int) x, (int) y);
        invalidate();
    }

    private int colorAt(int x, int y) {
        if (getDrawable() == null) {
            float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
            float r = Math.min(getWidth(), getHeight()) / 2f;
            float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
            return Color.HSVToColor(new float[]{hue, Math.min(1f, (float) Math.hypot(dx, dy) / r), 1f});
        }
        if (palette == null || palette.getWidth() != getWidth() || palette.getHeight() != getHeight()
                || paletteDrawable != getDrawable()) {
            // The image as this view shows it, scale type included.
            paletteDrawable = getDrawable();
            palette = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            super.onDraw(new Canvas(palette));
        }
        return palette.getPixel(Math.min(x, palette.getWidth() - 1), Math.min(y, palette.getHeight() - 1)) | 0xff000000;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (circular && outsideCircle(event.getX(), event.getY())) {
                return false;
            }
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        moveSelector(event.getX(), event.getY());
        if (colorListener != null) {
            colorListener.onColorSelected(color);
            if (action == MotionEvent.ACTION_UP) {
                colorListener.onColorSelectedComplete(color);
                colorListener.onCompleteProgress(getProgress());
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float cx = w / 2f, cy = h / 2f, r = Math.max(1, Math.min(w, h) / 2f);
        Shader hues = new SweepGradient(cx, cy, new int[]{0xffff0000, 0xffffff00, 0xff00ff00, 0xff00ffff,
                0xff0000ff, 0xffff00ff, 0xffff0000}, null);
        Shader white = new RadialGradient(cx, cy, r, 0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP);
        wheelPaint.setShader(new ComposeShader(hues, white, PorterDuff.Mode.SRC_OVER));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, wheelPaint);
        } else {
            super.onDraw(canvas);
        }
        if (selectorX >= 0) {
            canvas.drawCircle(selectorX, selectorY, Math.min(getWidth(), getHeight()) / 25f + 4, selectorPaint);
        }
    }

    public interface ColorListener {
        void onColorSelected(int color);

        void onColorSelectedComplete(int color);

        void onCompleteProgress(int progress);
    }
}
