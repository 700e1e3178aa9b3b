/*
 * A semicircular gauge view. It draws a three-colour arc with round end caps, a ring of ticks and
 * numeric labels from the minimum to the maximum value, and a pointer at the current value. The
 * current value's text and a type label appear below. Constructors read the XML attributes,
 * colours and type label once through initAttributes and build the paints. onDraw recomputes all
 * geometry from the measured size and the fields on every pass. The setCurrentDegreeScale methods
 * clamp the value to the range and call invalidate to trigger a redraw.
 */
package com.calrezo.widget.divisionCircle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrezo.widget.R;

public class DivisionCircle extends View {
    /**
     * 画笔
     */
    private Paint mPaint;
    private Paint arcPaint;
    private Paint criclePaint;
    /**
     * The short tick rectangle, reused on every draw and resized in onDraw.
     */
    private RectF mSectionRect = new RectF();
    /**
     * The long tick rectangle, drawn at every tenth index.
     */
    private RectF currentProgresRect = new RectF();

    /**
     * 最大刻度值
     */
    private int maxDegreeScale;

    /**
     * 最小刻度值
     */
    private int minDegreeScale;

    /**
     * 当前刻度值
     */
    private int currentDegreeScale;

    /**
     * 当前刻度值附加文本
     */
    private String txtCurrentDegreeScale;

    /**
     * 当前刻度值txt大小
     */
    private int txtCurrentDegreeScaleSize;

    /**
     * 温度刻度值大小
     */
    private int txtDegreeScaleSize;

    /**
     * 弧度宽度
     */
    private int arcWidth;

    /**
     * 温度刻度与弧度直接的间距
     */
    private int arcDegreeScaleSpace;

    /**
     * 温度数值 与 文本直接的距离
     */
    private int degreeScaleSpaceScale;

    /**
     * 是否是温度
     */
    private boolean isTemp;

    /**
     * 当前点半径
     */
    private int degreeScaleRadius;

    /**
     * 温度湿度文本
     */
    private String txtType;

    /**
     * 蓝色區塊
     */
    private int bule;
    /**
     * 绿色区块
     */
    private int green;
    /**
     * 黄色区块
     */
    private int yellow;

    public DivisionCircle(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public DivisionCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DivisionCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Dimensions come back in pixels, with dp defaults converted through dp2px. Any exception is
     * only logged, and the paints below are created either way.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DivisionCircle, 0, 0);
        try {
            maxDegreeScale = typedArray.getInteger(R.styleable.DivisionCircle_max_degree_scale, 100);
            minDegreeScale = typedArray.getInteger(R.styleable.DivisionCircle_min_degree_scale, 0);
            currentDegreeScale = typedArray.getInteger(R.styleable.DivisionCircle_current_degree_scale, 0);
            txtCurrentDegreeScale = typedArray.getString(R.styleable.DivisionCircle_string_current_degree_scale);
            txtCurrentDegreeScaleSize = typedArray.getDimensionPixelSize(R.styleable.DivisionCircle_txt_current_degree_scale_size, dp2px(context, 16));
            txtDegreeScaleSize = typedArray.getDimensionPixelSize(R.styleable.DivisionCircle_txt_degree_scale_size, dp2px(context, 10));
            arcWidth = typedArray.getDimensionPixelSize(R.styleable.DivisionCircle_arc_width, dp2px(context, 20));
            arcDegreeScaleSpace = typedArray.getDimensionPixelSize(R.styleable.DivisionCircle_arc_degree_scale_space, dp2px(context, 5));
            degreeScaleSpaceScale = typedArray.getDimensionPixelSize(R.styleable.DivisionCircle_degree_scale_space_scale, dp2px(context, 5));
            isTemp = typedArray.getBoolean(R.styleable.DivisionCircle_degree_scale_is_temp, false);
            degreeScaleRadius = typedArray.getDimensionPixelSize(R.styleable.DivisionCircle_degree_scale_circle_radius, dp2px(context, 5));
            // An absent string becomes empty, which makes onDraw skip both text lines.
            if (txtCurrentDegreeScale == null) {
                txtCurrentDegreeScale = "";
            }
            bule = context.getResources().getColor(R.color.division_circle_color_blue);
            green = context.getResources().getColor(R.color.division_circle_color_green);
            yellow = context.getResources().getColor(R.color.division_circle_color_yellow);
            // isTemp picks the label text here and also picks the arc layout and the pointer
            // offset in onDraw.
            if (isTemp) {
                txtType = context.getString(R.string.txt_temp_hum_temp_txt);
            } else {
                txtType = context.getString(R.string.txt_temp_hum_hum_txt);
            }
        } catch (Exception e) {
            Log.d(getClass().getName(), e.getMessage());
        } finally {
            typedArray.recycle();
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffffffff);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        // The stroke is as thick as the arc band.
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setColor(bule);

        criclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        criclePaint.setAntiAlias(true);
        criclePaint.setStyle(Paint.Style.FILL);
        criclePaint.setStrokeWidth(1);
        criclePaint.setColor(bule);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Insetting by half the stroke keeps the stroke inside the view. For example, width 400
        // and arcWidth 20 give a rect from 10 to 390.
        RectF rectF = new RectF(arcWidth / 2, arcWidth / 2, width - arcWidth / 2, height - arcWidth / 2);
        if (isTemp) {
            //画弧度
            arcPaint.setColor(bule);
            // Angles run clockwise from three o'clock. The blue band spans 120 to 230 degrees,
            // green spans 232.5 to 262.5, and yellow spans 265 to 420, with 2.5 degree gaps
            // between bands.
            canvas.drawArc(rectF, 120, 110, false, arcPaint);
            // The cap centre lies on the circle through the middle of the band, of radius (width -
            // arcWidth)/2. x is centred on width/2 and y on height/2.
            int x1 = (int) ((width - arcWidth) / 2.0f * Math.cos(2.0943951648110333)) + width / 2;
            double y1 = (width - arcWidth) / 2.0f * Math.sin(2.0943951648110333) + height / 2;
            /**正弦定理**/
            double x = (arcWidth - (Math.abs(width / 2.0f * Math.sin(2.0943951648110333)) - Math.abs((width / 2.0f - arcWidth) * Math.sin(2.0943951648110333)))) / 4.0;
            criclePaint.setColor(bule);
            // A radius of arcWidth/2 matches the stroke half-width, so the dot rounds off the arc
            // end.
            canvas.drawCircle(x1, (int) (y1 + x), arcWidth / 2, criclePaint);
            arcPaint.setColor(green);
            canvas.drawArc(rectF, 232.5f, 30, false, arcPaint);
            arcPaint.setColor(yellow);
            canvas.drawArc(rectF, 265f, 155, false, arcPaint);
            // Here (width - arcWidth) / 2 is integer division, so an odd difference loses its half
            // pixel before the cosine is applied.
            int x2 = (int) ((width - arcWidth) / 2 * Math.cos(1.0471975824055166)) + width / 2;
            double y2 = (width - arcWidth) / 2.0f * Math.sin(1.0471975824055166) + height / 2;
            /**正弦定理**/
            double x3 = (arcWidth - (Math.abs(width / 2.0f * Math.sin(1.0471975824055166)) - Math.abs((width / 2.0f - arcWidth) * Math.sin(1.0471975824055166)))) / 4.0;
            criclePaint.setColor(yellow);
            canvas.drawCircle(x2, (int) (y2 + x3), arcWidth / 2, criclePaint);
        } else {
            arcPaint.setColor(yellow);
            // In humidity mode the colours are reversed. Yellow spans 120 to 210, green spans
            // 212.5 to 322.5, and blue spans 325 to 420. The caps take the colours of the ends
            // they close.
            canvas.drawArc(rectF, 120, 90, false, arcPaint);
            int x1 = (int) ((width - arcWidth) / 2 * Math.cos(2.0943951648110333)) + width / 2;
            double y1 = (width - arcWidth) / 2.0f * Math.sin(2.0943951648110333) + height / 2;
            /**正弦定理**/
            double x = (arcWidth - (Math.abs(width / 2.0f * Math.sin(2.0943951648110333)) - Math.abs((width / 2.0f - arcWidth) * Math.sin(2.0943951648110333)))) / 4.0;
            criclePaint.setColor(yellow);
            canvas.drawCircle(x1, (int) (y1 + x), arcWidth / 2, criclePaint);
            arcPaint.setColor(green);
            canvas.drawArc(rectF, 212.5f, 110, false, arcPaint);
            arcPaint.setColor(bule);
            canvas.drawArc(rectF, 325f, 95, false, arcPaint);
            int x2 = (int) ((width - arcWidth) / 2 * Math.cos(1.0471975824055166)) + width / 2;
            double y2 = (width - arcWidth) / 2.0f * Math.sin(1.0471975824055166) + height / 2;
            /**正弦定理**/
            double x3 = (arcWidth - (Math.abs(width / 2.0f * Math.sin(1.0471975824055166)) - Math.abs((width / 2.0f - arcWidth) * Math.sin(1.0471975824055166)))) / 4.0;
            criclePaint.setColor(bule);
            canvas.drawCircle(x2, (int) (y2 + x3), arcWidth / 2, criclePaint);
        }
        //当前值与温度类型描述
        if (!TextUtils.isEmpty(txtCurrentDegreeScale)) {
            mPaint.setTextSize(txtCurrentDegreeScaleSize);
            int txtWidth = (int) mPaint.measureText(txtCurrentDegreeScale);
            // The value text is centred horizontally with its baseline a tenth of the height above
            // the bottom. The type label below sits two font heights under the vertical centre.
            canvas.drawText(txtCurrentDegreeScale, (width - txtWidth) / 2, height - height / 10, mPaint);
            mPaint.setTextSize(txtDegreeScaleSize);
            int typeWidth = (int) mPaint.measureText(txtType);
            canvas.drawText(txtType, (width - typeWidth) / 2, height / 2 + getFontHeight(mPaint) * 2, mPaint);
        }
        // The canvas is translated by width/2 on both axes, so the origin is the centre only when
        // the view is square.
        int mRadius = width / 2;
        mPaint.setTextSize(txtDegreeScaleSize);
        canvas.save();
        //保存画板的坐标系
        canvas.translate(mRadius, mRadius);
        //移动后的画布的坐标系
        mSectionRect.set(-1, 0, 1, arcWidth / 2 - arcWidth / 2 / 3.0f);
        currentProgresRect.set(-1, 0, 1, arcWidth / 2);
        int span = maxDegreeScale - minDegreeScale;
        // The ticks share 280 degrees. For the range 0 to 100 that is 2.8 degrees per step.
        float spanDegree = 280.0f / span;
        // The pointer is matched anchorScale steps later than the tick of the same value. With 2.8
        // degrees per step, (int)(90/2.8) = 32 steps, or 33 in temperature mode, is about 90
        // degrees. That turns the pointer line, drawn along -x, roughly onto the tick direction,
        // drawn along -y, for that value.
        int anchorScale = (isTemp ? 1 : 0) + (int) (90 / spanDegree);
        int startscale = 0;
        // The loop runs past span so it can reach the shifted pointer index. Ticks are drawn only
        // up to span.
        for (int i = startscale; i < span + 1 + anchorScale; i++) {
            canvas.save();
            //保存画布的坐标系
            canvas.rotate(spanDegree * i + 220);
            // Index i stands for the value minDegreeScale + i - anchorScale. For min 0 and current
            // 0 the pointer is drawn at i = 32, the same rotation as the tick for 32.
            if (minDegreeScale + i - anchorScale == currentDegreeScale) {
                // This local stroke paint shadows the field, which is why the line length below
                // names this.mPaint explicitly.
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(2);
                mPaint.setColor(0xFFFFFFFF);
                canvas.drawCircle(0, 0, degreeScaleRadius / 2, mPaint);
                canvas.drawCircle(0, 0, degreeScaleRadius, mPaint);
                // The line runs from the outer circle of the pointer hub outward along -x. It
                // stops short of the arc by the band, the two spacings and two font heights.
                canvas.drawLine(-((width - arcWidth) / 2 - arcDegreeScaleSpace - degreeScaleSpaceScale - getFontHeight(this.mPaint) * 2 - arcWidth / 2), 0, -degreeScaleRadius, 0, mPaint);
            }
            // Indices past span exist only for the pointer. Restoring before continue keeps save
            // and restore balanced.
            if (i > span) {
                canvas.restore();
                continue;
            }
            // 移动画布坐标系位置
            canvas.translate(0, -(mRadius - arcWidth - arcDegreeScaleSpace));
            // Every tenth index is counted from the minimum, not from multiples of ten. With min 5
            // the labels read 5, 15, 25 and so on.
            if (i % 10 == 0) {
                //每10个刻度画一个长一点的刻度
                canvas.drawRect(currentProgresRect, mPaint);
                // The label is centred on the tick, with its baseline one font height plus
                // arcWidth/2 further toward the centre.
                canvas.drawText(minDegreeScale + i + "", -mPaint.measureText((minDegreeScale + i + "")) / 2.0f, getFontHeight(mPaint) + (arcWidth / 2), mPaint);
            } else {
                canvas.drawRect(mSectionRect, mPaint);
            }
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The height runs from the top of the font to the descent, rounded up, plus 2px of
        // padding. For example, a top of -30.2 and a descent of 7.9 give ceil(38.1) + 2 = 41.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    /**
     * 设置当前刻度值
     */
    public void setCurrentDegreeScale(int currentDegreeScale) {
        this.currentDegreeScale = currentDegreeScale;
        // The checks compare the raw argument. If min is greater than max, the max check runs last
        // and wins.
        if (currentDegreeScale < minDegreeScale) {
            this.currentDegreeScale = minDegreeScale;
        }
        if (currentDegreeScale > maxDegreeScale) {
            this.currentDegreeScale = maxDegreeScale;
        }
        invalidate();
    }

    /**
     * The bounds are stored before the clamping call so it uses the new range. The text keeps the
     * raw value, so (120, "%", 100, 0) shows 120% while the pointer sits at 100.
     */
    public void setCurrentDegreeScale(int currentDegreeScale, String unit, int maxDegreeScale, int minDegreeScale) {
        this.maxDegreeScale = maxDegreeScale;
        this.minDegreeScale = minDegreeScale;
        this.txtCurrentDegreeScale = currentDegreeScale + unit;
        setCurrentDegreeScale(currentDegreeScale);
    }
}
