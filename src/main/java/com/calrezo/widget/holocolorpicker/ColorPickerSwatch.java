package com.calrezo.widget.holocolorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One round colour swatch of a ColorPickerPalette; the chosen one carries a white ring. A tap
 * hands its colour to the listener.
 */
public class ColorPickerSwatch extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private final boolean checked;

    public ColorPickerSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
        super(context);
        this.color = color;
        this.checked = checked;
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onColorSelected(color);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 8);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.6f, paint);
        }
    }

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
