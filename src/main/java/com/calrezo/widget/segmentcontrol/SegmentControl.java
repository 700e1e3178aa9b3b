package com.calrezo.widget.segmentcontrol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of segments named by android:entries inside a rounded frame. The tapped segment becomes the
 * selected one and is filled with the control's colour.
 */
public class SegmentControl extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private CharSequence[] texts = new CharSequence[0];
    private ColorStateList colors = ColorStateList.valueOf(0xff3f8ef7);
    private int selectedIndex;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            texts = entries;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(14);
    }

    public void setColors(ColorStateList colors) {
        this.colors = colors;
        invalidate();
    }

    /**
     * Size in sp.
     */
    public void setTextSize(int sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (CharSequence text : texts) {
            width = Math.max(width, paint.measureText(text.toString()));
        }
        float pad = paint.getTextSize();
        setMeasuredDimension(resolveSize((int) ((width + 2 * pad) * texts.length), widthMeasureSpec),
                resolveSize((int) (paint.getTextSize() * 2), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (texts.length > 0 && event.getActionMasked() == MotionEvent.ACTION_UP) {
            selectedIndex = Math.max(0, Math.min(texts.length - 1, (int) (event.getX() * texts.length / getWidth())));
            invalidate();
        }
        return texts.length > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (texts.length == 0) {
            return;
        }
        int color = colors.getDefaultColor();
        float stroke = getResources().getDisplayMetrics().density;
        float segment = (getWidth() - stroke) / texts.length;
        float radius = getHeight() / 4f;
        rect.set(stroke / 2 + segment * selectedIndex, stroke / 2, stroke / 2 + segment * (selectedIndex + 1), getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        float textY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < texts.length; i++) {
            paint.setColor(i == selectedIndex ? Color.WHITE : color);
            canvas.drawText(texts[i].toString(), segment * (i + 0.5f), textY, paint);
        }
    }
}
