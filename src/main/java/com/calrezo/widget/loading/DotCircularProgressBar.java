/*
 * Draws a circular progress indicator as a ring of evenly spaced dots, filling them clockwise from
 * the top in proportion to a 0–100 progress value. Styled attributes are read once at construction
 * to set dot sizes, colors and gap, and the colors are copied into two paints. onSizeChanged works
 * out the ring radius, dot count and step angle from the view size, and onDraw reads those shared
 * fields, so no dots are drawn until a size is known. The setters change the progress or a paint
 * and then request a redraw.
 */
package com.calrezo.widget.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrezo.widget.R;

public class DotCircularProgressBar extends View {

    private Paint bgPaint;
    private Paint progressPaint;

    private Point center = new Point();
    private Point dotPoint = new Point();

    /**
     * Degrees between adjacent dots, set in onSizeChanged so that exactly totalDot steps span 360.
     */
    private float angle;
    /**
     * Kept within 0 to 100 by setProgress.
     */
    private int progress;

    // dot小圆的半径
    private float bgDotRadius;
    private float progressDotRadius;

    // 背景小圆点的颜色
    private int bgDotColor;
    // 前景色
    private int progressDotColor;

    // 分割点之间的间隙
    private float dividerDotWidth;

    // 总共小圆点的个数
    private int totalDot;


    public DotCircularProgressBar(Context context) {
        this(context, null);
    }

    public DotCircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotCircularProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Moving the origin to the center lets each dot be placed by rotation alone, at distance
        // center.y - dotPoint.y, which is the ring radius.
        canvas.translate(center.x, center.y);
        for(int i = 0; i < totalDot; i++) {
            // Saving and restoring around each dot stops the rotations from adding up.
            canvas.save();
            canvas.rotate(-90 + angle * i);
            Paint paint;
            // Uses integer division; with 17 dots and progress 50, dots 1 to 8 are filled, because
            // 800/17 is 47 and 900/17 is 52.
            if((i + 1) * 100 / totalDot > progress) {
                paint = bgPaint;
                canvas.drawCircle(center.y - dotPoint.y, 0, bgDotRadius, paint);
            } else {
                paint = progressPaint;
                canvas.drawCircle(center.y - dotPoint.y, 0, progressDotRadius, paint);
            }
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        this.center.x = width / 2;
        this.center.y = height / 2;
        dotPoint.x = center.x;

        // The ring radius is the shorter half-side minus the larger dot radius, which keeps the
        // dots inside the view; dotPoint.y ends up that radius above the center.
        float v = Math.min(center.x, center.y);
        int min = (int) (v - (progressDotRadius));
        dotPoint.y = height/2 - min;

        // 相邻小圆点之间的角度，取整使圆周上放下整数个点
        float atan = 90 - (float) Math.abs(Math.atan((dotPoint.y - center.y) / (dotPoint.x - progressDotRadius - dividerDotWidth / 2 - center.x)) / Math.PI * 180);
        float angle = atan * 2;
        // Truncating fits 17 dots in that example, and the step is then widened to 21.18 degrees
        // so the dots close the circle evenly.
        totalDot = (int) (360 /angle);
        this.angle = 360 / (float) totalDot;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DotCircularProgressBar, 0, 0);
        try {
            // The defaults are raw pixel values.
            bgDotRadius = typedArray.getDimension(R.styleable.DotCircularProgressBar_bg_dot_radius, 4);
            progressDotRadius = typedArray.getDimension(R.styleable.DotCircularProgressBar_progress_dot_radius, 7);
            bgDotColor = typedArray.getColor(R.styleable.DotCircularProgressBar_bg_dot_color, Color.WHITE);
            progressDotColor = typedArray.getColor(R.styleable.DotCircularProgressBar_progress_dot_color, Color.WHITE);
            dividerDotWidth = typedArray.getDimension(R.styleable.DotCircularProgressBar_divider_dot_width, 2);
        } catch (Exception e) {
            // A failed read is only logged, and any field not yet read stays zero.
            Log.e(getClass().getName(), getClass().getSimpleName(), e);
        } finally {
            typedArray.recycle();
        }
        bgPaint = new Paint();
        bgPaint.setColor(this.bgDotColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(this.progressDotColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
    }

    public void setProgress(int progress) {
        if(progress < 0) {
            this.progress = 0;
        } else if(progress > 100) {
            this.progress = 100;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    public void setBgDotColor(int bgColor) {
        this.bgDotColor = bgColor;
        // onDraw reads the paints rather than the color fields, so the paint has to be updated as
        // well.
        bgPaint.setColor(this.bgDotColor);
        invalidate();
    }

    public void setProgressDotColor(int progressColor) {
        this.progressDotColor = progressColor;
        progressPaint.setColor(this.progressDotColor);
        invalidate();
    }
}
