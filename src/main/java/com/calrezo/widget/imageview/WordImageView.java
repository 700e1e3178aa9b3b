package com.calrezo.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calrezo.widget.R;

/**
 * An image button that shows a short word (android:text) beside its picture, so a button drawn as
 * a plain shape says what it does. The picture keeps a square of the view's height at the left and
 * the word follows it inside the view: it shows and hides with the view, and a tap on it is a tap
 * on the view. The word sits on a light grey pill, so it reads on white and coloured title bars
 * alike; its look is android:textSize and android:textColor.
 */
public class WordImageView extends AppCompatImageView {

    private final TextPaint wordPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF pill = new RectF();
    private final String word;
    /** Room between the picture and the pill, and around the word inside the pill. */
    private final float gap;

    public WordImageView(Context context) {
        this(context, null);
    }

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WordImageView);
        CharSequence text = a.getText(R.styleable.WordImageView_android_text);
        word = text == null ? "" : text.toString();
        wordPaint.setTextSize(a.getDimension(R.styleable.WordImageView_android_textSize,
                12 * getResources().getDisplayMetrics().scaledDensity));
        wordPaint.setColor(a.getColor(R.styleable.WordImageView_android_textColor, 0xff333333));
        a.recycle();
        pillPaint.setColor(0xffeeeeee);
        gap = 4 * getResources().getDisplayMetrics().density;
        // The picture stays at the left of the wider view, the word's room on its right.
        setScaleType(ScaleType.FIT_START);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (word.isEmpty()) {
            return;
        }
        int height = getMeasuredHeight();
        int width = (int) Math.ceil(placePill(height)) + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (word.isEmpty()) {
            return;
        }
        placePill(getHeight());
        canvas.drawRoundRect(pill, pill.height() / 2, pill.height() / 2, pillPaint);
        Paint.FontMetrics metrics = wordPaint.getFontMetrics();
        canvas.drawText(word, pill.left + gap, (getHeight() - metrics.ascent - metrics.descent) / 2, wordPaint);
    }

    /** Puts the pill past the picture's square, centred in the height; returns its right edge. */
    private float placePill(int height) {
        Paint.FontMetrics metrics = wordPaint.getFontMetrics();
        float left = getPaddingLeft() + height - getPaddingTop() - getPaddingBottom() + gap;
        float half = (metrics.descent - metrics.ascent) / 2 + gap / 2;
        pill.set(left, height / 2f - half, left + gap + wordPaint.measureText(word) + gap, height / 2f + half);
        return pill.right;
    }
}
