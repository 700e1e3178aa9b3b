/*
 * Draws a seek control shaped as a 120-degree arc of small rectangles on the left side of a circle
 * whose centre lies beyond the view's right edge. Around it, it can draw max/min labels, plus and
 * minus buttons, centre text or a tinted image, and a stacked block of wind-speed bars, a
 * wind-mode bitmap and timer text. onMeasure fixes the radius and centre and then calls
 * updateDimensions to size the segment rectangles; draw does nothing until that has run. One
 * shared Paint is reused by every drawing step, so each step sets its own colour, text size and
 * filter first. When touch is enabled, presses in the ring band turn the touch angle into a
 * progress value, plus/minus taps reach the listener on release, and a dragged progress is
 * reported once on release or cancel.
 */
package com.calrezo.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrezo.widget.R;

/**
 * 扭动类控件
 */
public class SeekArcs extends View {
    /**
     * Single paint shared by all text, bitmap and wind-bar drawing; each step sets colour, size
     * and filter right before it draws.
     */
    private Paint mPaint;
    private int maxProgress;
    private int progressWidth;
    private int progressBackgroundColor;
    private int progressColor;
    private int windSpeedStepColor;
    private int windSpeedStepBackgroundColor;
    /**
     * Number of wind-speed bars; windSpeed is drawn as bars only when it lies between 0 and this
     * value.
     */
    private int windSpeedStepMax;
    private int windSpeedStepHeight;
    private int windSpeedStepWidth;
    private Bitmap bitmapWindMode;
    private Bitmap bitmapWindSpeed;
    /**
     * Starts outside every accepted range, so no wind speed is drawn until setWindSpeed or
     * setBitmapWindSpeed stores a value.
     */
    private int windSpeed = Integer.MAX_VALUE;
    /**
     * Number of lit segments: segment i is lit when i < progress, and segment progress - 1 is
     * drawn taller as the current one.
     */
    private int progress;
    /**
     * Tint for the centre image; 0 leaves the image untinted.
     */
    private int bgColor;
    /**
     * Set in onMeasure so the ring's outer edge meets the top and bottom of the view.
     */
    private int radius;
    private String progressStr;
    private String progressCompany;
    private String maxProgressString;
    private String minProgressString;
    private int progressFontSize;
    private int progressCompanyFontSize;
    private int timerFontSize;
    private int progressControlFontSize;
    private int maxMinProgressFontSize;
    /**
     * Null until the first measure; draw and updateDimensions return early while it is null.
     */
    private Point centerPoint;
    private Drawable progressImage;
    private boolean progressVisible;
    /**
     * Three states. True stacks speed above mode and false stacks mode above speed. With null the
     * wind block is skipped unless timer text exists, in which case the mode-first layout is used.
     * Set by setWindSpeed and setBitmapWindMode.
     */
    private Boolean setWindSpeedFirst;
    /**
     * Hit box of the plus/minus buttons, measured in onMeasure from a '+' at 1.5 times the control
     * font size.
     */
    private float progressControlWidth;
    private float progressControlHeight;
    private SeekArcsListener mSeekArcsListener;
    private boolean progressControlVisible;  //进度控制,加减按钮是否可点击
    /**
     * Set on ACTION_DOWN inside a button and cleared on ACTION_UP; while set, draw shows that
     * button larger and half transparent.
     */
    private boolean progressAddPressed;
    private boolean progressSubPressed;
    private String timerString;
    /**
     * Centres of the plus and minus glyphs, computed in onMeasure only when controls are visible.
     */
    private Point progressAddPoint;
    private Point progressSubPoint;
    private boolean enableTouchProgress = true;   //是否支持手势滑动
    /**
     * Master switch for touch: when false, onTouchEvent ignores events and leaves handling to
     * View.
     */
    private boolean isTouch = false;
    /**
     * Copies of centerPoint, used by the arc drawing and the ring hit test.
     */
    protected float mCenterX;
    protected float mCenterY;
    /**
     * Equal to progressWidth; also the half-width of the band around the radius where touches
     * count.
     */
    protected float mSectionHeight;       //每个分段的大小

    private RectF mSectionRect = new RectF();     //每个分段灰色方块的矩形
    private RectF currentProgresRect = new RectF();   //当前分段的矩形
    /**
     * Set when a drag moves progress; cleared once the change is reported to the listener on
     * ACTION_UP or ACTION_CANCEL.
     */
    private boolean progressChanged = false;
    /**
     * Used to turn atan2 radians into degrees for the touch-to-progress mapping.
     */
    private static final float PI_ANGLE = 57.295776F;  //1弧度=180/PI度
    private static final float PI = 3.1415927F;  //180度=PI PI就是180度

    /**
     * Code-only constructor; it passes no attributes, so every value takes its default from
     * initAttributes.
     */
    public SeekArcs(Context context) {
        this(context, null);
    }

    public SeekArcs(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    public SeekArcs(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Reads the SeekArcs styleable set; every value has a default, so an empty attribute set
        // still yields a usable view.
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SeekArcs, 0, 0);
        try {
            // 进度相关变量
            this.maxProgress = mTypedArray.getInteger(R.styleable.SeekArcs_max_progress, 60);
            this.progressBackgroundColor = mTypedArray.getColor(R.styleable.SeekArcs_progress_background_color, 0xFF95A5A6);   //进度条未变色部分的颜色
            this.progressColor = mTypedArray.getColor(R.styleable.SeekArcs_progress_color, 0xFF3498DB);    //进度条变色部分的颜色
            this.progressWidth = mTypedArray.getDimensionPixelSize(R.styleable.SeekArcs_progress_width, dp2px(context, 5));    //进度条宽度
            this.progressCompany = mTypedArray.getString(R.styleable.SeekArcs_progress_company);  //进度值单位
            this.progressFontSize = mTypedArray.getDimensionPixelSize(R.styleable.SeekArcs_progress_font_size, dp2px(context, 40));   //进度值文字大小
            this.progressCompanyFontSize = mTypedArray.getDimensionPixelSize(R.styleable.SeekArcs_progress_company_font_size, dp2px(context, 11)); //进度值单位的文字大小
            this.progressVisible = mTypedArray.getBoolean(R.styleable.SeekArcs_progress_visible, false);
            this.progressControlVisible = mTypedArray.getBoolean(R.styleable.SeekArcs_progress_control_visible, false);
            this.progressControlFontSize = mTypedArray.getDimensionPixelSize(R.styleable.SeekArcs_progress_control_font_size, dp2px(context, 40));   //加减号大小
            this.progressImage = mTypedArray.getDrawable(R.styleable.SeekArcs_progress_image);      //进度条中间的图标

            // 风速模式相关变量
            this.windSpeedStepHeight = mTypedArray.getDimensionPixelSize(R.styleable.SeekArcs_wind_speed_step_height, dp2px(context, 8));
            this.windSpeedStepWidth = mTypedArray.getDimensionPixelSize(R.styleable.SeekArcs_wind_speed_step_width, dp2px(context, 8));
            this.windSpeedStepBackgroundColor = mTypedArray.getColor(R.styleable.SeekArcs_wind_speed_step_background_color, 0xFF95A5A6);
            this.windSpeedStepColor = mTypedArray.getColor(R.styleable.SeekArcs_wind_speed_step_color, 0xFF3498DB);
            this.windSpeedStepMax = mTypedArray.getInteger(R.styleable.SeekArcs_wind_speed_step_max, 3);

            // 定时器相关变量
            this.timerFontSize = mTypedArray.getDimensionPixelSize(R.styleable.SeekArcs_timer_font_size, dp2px(context, 21));
            this.maxMinProgressFontSize = mTypedArray.getDimensionPixelSize(R.styleable.SeekArcs_max_min_progress_font_size, dp2px(context, 12));
        } catch (Exception e) {
            // A failed read is only logged; fields not read yet keep their Java defaults (0, null,
            // false).
            Log.d(getClass().getName(), e.getMessage());
        } finally {
            // Recycled in finally so the array is returned even when a read throws.
            mTypedArray.recycle();
        }

        mPaint = new Paint();      //实例化画笔
        mPaint.setAntiAlias(true);
        // Fill style is needed for the solid wind bars drawn with this paint.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setColor(progressBackgroundColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure settles the measured size first; everything below derives from it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();
        Log.d(getClass().getName(), "width:" + widthSize + "\theight:" + heightSize);
        // Example: height 600 and progressWidth 15 give radius 300 - 7 = 293, so the ring's outer
        // edge touches top and bottom.
        radius = heightSize / 2 - progressWidth / 2;
        // The centre sits beyond the right edge (x = width + 146 - 7 in the example), so only the
        // left part of the circle, where the arc lies, falls inside the view.
        centerPoint = new Point(widthSize + radius / 2 - progressWidth / 2, heightSize / 2);
        if (progressControlVisible) {
            // Measured at 1.5 times the font size, so the hit area is larger than the drawn glyph.
            mPaint.setTextSize(progressControlFontSize + progressControlFontSize / 2);
            // Both buttons sit three quarters of a radius left of the centre: plus half a font
            // height below the top, minus half a font height above the bottom.
            progressAddPoint = new Point(centerPoint.x - radius / 2 - radius / 4, getFontHeight(mPaint) / 2);
            progressSubPoint = new Point(centerPoint.x - radius / 2 - radius / 4, heightSize - getFontHeight(mPaint) / 2);
            progressControlWidth = mPaint.measureText("+");
            progressControlHeight = getFontHeight(mPaint);
        }

        // Must run after centerPoint is set; otherwise it returns early and the segment rectangles
        // stay empty.
        updateDimensions();

    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing can be placed before onMeasure has set the centre.
        if (centerPoint == null) {
            return;
        }
        /**
         * 画最大、最小进度文字
         */
        mPaint.setColorFilter(null);
        // Labels appear only when both strings are non-empty; both start at the x that
        // right-aligns the wider one, inset by one bar width from the right edge.
        if (!TextUtils.isEmpty(maxProgressString) && !TextUtils.isEmpty(minProgressString)) {
            mPaint.setColor(progressColor);
            mPaint.setTextSize(maxMinProgressFontSize);
            int fontHeight = getFontHeight(mPaint);
            int width = (int) Math.max(mPaint.measureText(maxProgressString), mPaint.measureText(minProgressString));
            // Max sits just inside the top of the ring and min just inside the bottom, each four
            // ring widths in from the edge.
            canvas.drawText(maxProgressString, getMeasuredWidth() - width - windSpeedStepWidth, centerPoint.y - radius + progressWidth * 4 + fontHeight, mPaint);
            canvas.drawText(minProgressString, getMeasuredWidth() - width - windSpeedStepWidth, centerPoint.y + radius - progressWidth * 4, mPaint);
        }

        /**
         * 画控制加减号
         */
        if (progressControlVisible) {
            // Pressed look: progressColor at half alpha and 1.25 times the font size; the x offset
            // centres on the stored point using the width of an ASCII plus.
            if (progressAddPressed) {
                int alphaProgresColor = Color.argb(128, Color.red(progressColor), Color.green(progressColor), Color.blue(progressColor));
                mPaint.setColor(alphaProgresColor);
                mPaint.setTextSize(progressControlFontSize + progressControlFontSize / 4);
                canvas.drawText("＋", progressAddPoint.x - mPaint.measureText("+") / 2, progressAddPoint.y + getFontHeight(mPaint) / 2, mPaint);
            } else {
                mPaint.setColor(progressColor);
                mPaint.setTextSize(progressControlFontSize);
                canvas.drawText("＋", progressAddPoint.x - mPaint.measureText("+") / 2, progressAddPoint.y + getFontHeight(mPaint) / 2, mPaint);
            }

            if (progressSubPressed) {
                int alphaProgresColor = Color.argb(128, Color.red(progressColor), Color.green(progressColor), Color.blue(progressColor));
                mPaint.setColor(alphaProgresColor);
                mPaint.setTextSize(progressControlFontSize + progressControlFontSize / 4);
                canvas.drawText("－", progressSubPoint.x - mPaint.measureText("-") / 2, progressSubPoint.y + getFontHeight(mPaint) / 2, mPaint);
            } else {
                mPaint.setColor(progressColor);
                mPaint.setTextSize(progressControlFontSize);
                canvas.drawText("－", progressSubPoint.x - mPaint.measureText("-") / 2, progressSubPoint.y + getFontHeight(mPaint) / 2, mPaint);
            }

        }
        /** 画圆环中的进度文字 */
        if (progressVisible) {
            // Text takes precedence over the image when progressVisible is true; an empty string
            // draws nothing.
            if (!TextUtils.isEmpty(progressStr)) {
                mPaint.setColor(progressColor);
                mPaint.setTextSize(progressFontSize);
                float textWidth = mPaint.measureText(progressStr);
                // Local total width of value plus unit; it shadows the progressWidth field for the
                // rest of this block.
                float progressWidth = textWidth;
                float height = getFontHeight(mPaint);
                if (!TextUtils.isEmpty(progressCompany)) {
                    mPaint.setTextSize(progressCompanyFontSize);
                    float companyWidth = mPaint.measureText(progressCompany);
                    progressWidth += companyWidth;
                }
                // Centres the text in a band half a radius wide that starts at the ring's leftmost
                // point; example radius 293 and text width 100 give x = cx - 293 + (146 - 100) / 2
                // = cx - 270.
                float width = centerPoint.x - radius + (radius / 2 - progressWidth) / 2;
                // Baseline half a font height below the centre, which puts the text roughly on the
                // centre line.
                float y = centerPoint.y + height / 2;
                mPaint.setTextSize(progressFontSize);
                canvas.drawText(progressStr, width, y, mPaint);
                if (!TextUtils.isEmpty(progressCompany)) {
                    mPaint.setTextSize(progressCompanyFontSize);
                    // The unit follows the value on the same baseline, in its smaller size.
                    canvas.drawText(progressCompany,
                            width + textWidth, y, mPaint);
                }
            }
        } else {
            /**
             * 画圆环中的图片
             */
            if (progressImage != null && progressImage instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) progressImage).getBitmap();
                if (bitmap != null) {
                    int bitmapWith = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    Rect src = new Rect(0, 0, bitmapWith, bitmapHeight);
                    // Horizontal placement matches the progress text; vertically centred on the
                    // ring centre.
                    Rect dst = new Rect(centerPoint.x - radius + (radius / 2 - bitmapWith) / 2,
                            centerPoint.y - bitmapHeight / 2,
                            centerPoint.x - radius + (radius / 2 - bitmapWith) / 2 + bitmapWith,
                            centerPoint.y + bitmapHeight / 2);
                    Log.d(getClass().getName(), "bitmapWith:" + bitmapWith + "\tbitmapHeight:" + bitmapHeight);
                    if (bgColor != 0) {
                        // SRC_IN keeps the bitmap's alpha and replaces its colour with bgColor.
                        mPaint.setColorFilter(new PorterDuffColorFilter(bgColor, PorterDuff.Mode.SRC_IN));//进行颜色匹配
                    }
                    canvas.drawBitmap(bitmap, src, dst, mPaint);
                    // Cleared so the tint does not carry over to later drawing with the shared
                    // paint.
                    mPaint.setColorFilter(null);
                }
            }
        }

        /**
         * 画定时器和风模式
         */
        int timerHeight = 0;
        int timeWidth = 0;
        if (!TextUtils.isEmpty(timerString)) {
            mPaint.setTextSize(timerFontSize);
            timerHeight = getFontHeight(mPaint);
            timeWidth = (int) mPaint.measureText(timerString);
        }

        // Entered when an order has been chosen or timer text exists; a null order falls through
        // to the mode-first branch.
        if (setWindSpeedFirst != null || !TextUtils.isEmpty(timerString)) {
            if (setWindSpeedFirst != null && setWindSpeedFirst) {    //风速有值,优先画风速
                int windSpeedHeight = 0;
                int windSpeedWidth = 0;
                // Bars are used for speeds 1..max, and for 0 when no speed bitmap is set; speed 0
                // with a bitmap shows the bitmap instead. Example: three bars 24 wide take 72 + 6
                // * 2 = 84 pixels with quarter-width gaps.
                if ((windSpeed > 0 && windSpeed <= windSpeedStepMax)
                        || (windSpeed >= 0 && windSpeed <= windSpeedStepMax && bitmapWindSpeed == null)) {
                    // The bar area is as tall as the tallest bar, stepHeight * stepMax.
                    windSpeedHeight = windSpeedStepHeight * windSpeedStepMax;
                    windSpeedWidth = (int) (windSpeedStepWidth * windSpeedStepMax + windSpeedStepWidth / 4f * (windSpeedStepMax - 1));
                } else if (windSpeed == 0 && bitmapWindSpeed != null) {
                    windSpeedHeight = bitmapWindSpeed.getHeight();
                    windSpeedWidth = bitmapWindSpeed.getWidth();
                }

                int windModeHeight = 0;
                int windModeWidth = 0;
                if (bitmapWindMode != null) {
                    windModeHeight = bitmapWindMode.getHeight();
                    windModeWidth = bitmapWindMode.getWidth();
                }

                int totalHeight = windModeHeight;
                int totalWidth = windModeWidth;
                if (bitmapWindMode != null) {
                    // Mode and speed stack with one bar height of gap between them; the width is
                    // the wider of the two.
                    totalHeight += windSpeedHeight + windSpeedStepHeight;
                    if (windSpeedWidth < windModeWidth) {
                        totalWidth = windModeWidth;
                    } else {
                        totalWidth = windSpeedWidth;
                    }
                } else {
                    totalHeight = windSpeedHeight;
                    totalWidth = windSpeedWidth;
                }
                if (!TextUtils.isEmpty(timerString)) {
                    // The timer adds a gap and its font height below the rest, and widens the
                    // block if it is wider.
                    totalHeight += windSpeedStepHeight + timerHeight;
                    if (totalWidth < timeWidth) {
                        totalWidth = timeWidth;
                    }
                }

                // The block's top lies below the centre by a third of the space left in the lower
                // half; example height 600 and total 150 give y = cy + 50.
                int windStartHeight = centerPoint.y + (getHeight() / 2 - totalHeight) / 3;
                // Default column x is five eighths of a radius left of the centre; blocks wider
                // than radius / 8 move left by half their width plus one bar width. Every item
                // below is centred horizontally on this x.
                int windModeStartWidth = centerPoint.x - radius / 2 - radius / 8;
                if (totalWidth > radius / 8) {
                    windModeStartWidth = centerPoint.x - radius / 2 - totalWidth / 2 - windSpeedStepWidth;
                }
                // 画风速
                int windSpeedHeightStart = windStartHeight + windSpeedHeight;
                int windSpeedWidthStart = windModeStartWidth - windSpeedWidth / 2;
                if ((windSpeed > 0 && windSpeed <= windSpeedStepMax)
                        || (windSpeed >= 0 && windSpeed <= windSpeedStepMax && bitmapWindSpeed == null)) {
                    // Bars 1..windSpeed get the active colour and the rest get the background
                    // colour; example windSpeed 2 of 3 lights the two shorter bars.
                    for (int m = 1; m <= windSpeedStepMax; m++) {
                        if (windSpeed >= m)
                            mPaint.setColor(windSpeedStepColor);
                        else
                            mPaint.setColor(windSpeedStepBackgroundColor);

                        canvas.drawRect(windSpeedWidthStart + (m - 1) * (windSpeedStepWidth + windSpeedStepWidth / 4f), windSpeedHeightStart - windSpeedStepHeight * m,
                                windSpeedWidthStart + (m - 1) * (windSpeedStepWidth + windSpeedStepWidth / 4f) + windSpeedStepWidth, windSpeedHeightStart,
                                mPaint);
                    }
                } else if (windSpeed == 0 && bitmapWindSpeed != null) {
                    canvas.drawBitmap(bitmapWindSpeed,
                            windModeStartWidth - bitmapWindSpeed.getWidth() / 2,
                            windStartHeight,
                            mPaint);
                }

                // 画模式
                if (bitmapWindMode != null) {
                    // The mode bitmap goes one bar height below the bar baseline.
                    canvas.drawBitmap(bitmapWindMode,
                            windModeStartWidth - bitmapWindMode.getWidth() / 2,
                            windSpeedHeightStart + windSpeedStepHeight,
                            mPaint);
                }
                //画定时器
                if (!TextUtils.isEmpty(timerString)) {
                    mPaint.setTextSize(timerFontSize);
                    mPaint.setColor(progressColor);
                    // Baseline at the block's bottom, since totalHeight already includes the timer
                    // height.
                    canvas.drawText(timerString, windModeStartWidth - timeWidth / 2, windStartHeight + totalHeight, mPaint);
                }
            } else {  //风速没值,优先画模式
                // Mirror of the branch above, with the mode bitmap on top and the speed under it.
                int windModeHeight = 0;
                int windModeWidth = 0;
                if (bitmapWindMode != null) {
                    windModeHeight = bitmapWindMode.getHeight();
                    windModeWidth = bitmapWindMode.getWidth();
                }

                int windSpeedHeight = 0;
                int windSpeedWidth = 0;
                int totalHeight = windModeHeight;
                int totalWidth = windModeWidth;
                if ((windSpeed > 0 && windSpeed <= windSpeedStepMax)
                        || (windSpeed >= 0 && windSpeed <= windSpeedStepMax && bitmapWindSpeed == null)) {
                    windSpeedHeight = windSpeedStepHeight * windSpeedStepMax;
                    windSpeedWidth = (int) (windSpeedStepWidth * windSpeedStepMax + windSpeedStepWidth / 4f * (windSpeedStepMax - 1));
                    totalHeight += windSpeedHeight + windSpeedStepHeight;
                    if (windSpeedWidth > windModeWidth) {
                        totalWidth = windSpeedWidth;
                    }
                } else if (windSpeed == 0 && bitmapWindSpeed != null) {
                    windSpeedHeight = bitmapWindSpeed.getHeight();
                    windSpeedWidth = bitmapWindSpeed.getWidth();
                    totalHeight += windSpeedHeight + windSpeedStepHeight;
                    if (windSpeedWidth > windModeWidth) {
                        totalWidth = windSpeedWidth;
                    }
                }
                if (!TextUtils.isEmpty(timerString)) {
                    totalHeight += windSpeedStepHeight + timerHeight;
                    if (totalWidth < timeWidth) {
                        totalWidth = timeWidth;
                    }
                }
                int windStartHeight = centerPoint.y + (getHeight() / 2 - totalHeight) / 3;
                int windModeStartWidth = centerPoint.x - radius / 2 - radius / 8;
                if (totalWidth > radius / 8) {
                    windModeStartWidth = centerPoint.x - radius / 2 - totalWidth / 2 - windSpeedStepWidth;
                }

                if (bitmapWindMode != null) {
                    canvas.drawBitmap(bitmapWindMode,
                            windModeStartWidth - bitmapWindMode.getWidth() / 2,
                            windStartHeight,
                            mPaint);
                }


                if ((windSpeed > 0 && windSpeed <= windSpeedStepMax)
                        || (windSpeed >= 0 && windSpeed <= windSpeedStepMax && bitmapWindSpeed == null)) {
                    // Bar baseline: below the mode bitmap, then one gap, then the full bar height.
                    int windSpeedHeightStart = windStartHeight + windModeHeight + windSpeedStepHeight + windSpeedHeight;
                    int windSpeedWidthStart = windModeStartWidth - windSpeedWidth / 2;

                    for (int m = 1; m <= windSpeedStepMax; m++) {
                        if (windSpeed >= m)
                            mPaint.setColor(windSpeedStepColor);
                        else
                            mPaint.setColor(windSpeedStepBackgroundColor);

                        canvas.drawRect(windSpeedWidthStart + (m - 1) * (windSpeedStepWidth + windSpeedStepWidth / 4f), windSpeedHeightStart - windSpeedStepHeight * m,
                                windSpeedWidthStart + (m - 1) * (windSpeedStepWidth + windSpeedStepWidth / 4f) + windSpeedStepWidth, windSpeedHeightStart,
                                mPaint);
                    }
                } else if (windSpeed == 0 && bitmapWindSpeed != null) {
                    canvas.drawBitmap(bitmapWindSpeed,
                            windModeStartWidth - bitmapWindSpeed.getWidth() / 2,
                            windStartHeight + windModeHeight + windSpeedStepHeight,
                            mPaint);
                }

                if (!TextUtils.isEmpty(timerString)) {
                    mPaint.setTextSize(timerFontSize);
                    mPaint.setColor(progressColor);
                    canvas.drawText(timerString, windModeStartWidth - timeWidth / 2, windStartHeight + totalHeight, mPaint);
                }
            }
        }


        /** 画圆环 */
        canvas.save();
        // Moving the origin to the ring centre lets each segment be placed by rotation alone;
        // mCenterX/Y stay 0 until updateDimensions has run.
        canvas.translate(mCenterX, mCenterY);
        // A separate paint keeps segment colours out of mPaint's state.
        Paint arcPaint = new Paint();
        // Example: maxProgress 60 gives 2 degrees per segment.
        float perProgress = 120f / maxProgress;
        Log.d(getClass().getName(), "maxProgress:" + maxProgress);
        for (int i = 0; i < maxProgress; i++) {
            canvas.save();
            // Canvas rotation is clockwise from straight up: 210 degrees is lower left, 270 is
            // left and 330 is upper left. So segment 0 is at the bottom and the arc climbs the
            // left side.
            canvas.rotate(perProgress * i + 210f);
            // Moves out to the ring so the origin-centred rect lands on the circle, with its
            // height along the radius.
            canvas.translate(0, -radius);
            if (i < progress) {
                int r = Color.red(progressColor);
                int g = Color.green(progressColor);
                int b = Color.blue(progressColor);
                // Alpha ramps up to 255 at the last segment; example max 60, i 29: 25 + 230 * 30 /
                // 60 = 140, using integer division.
                int alpha = (25 + 230 * (i + 1) / maxProgress);
                int alphaProgresColor = Color.argb(alpha, r, g, b);
                arcPaint.setColor(alphaProgresColor);
            } else {
                arcPaint.setColor(progressBackgroundColor);
            }

            // The segment at the current progress uses the taller rectangle so it stands out.
            if (i == progress - 1) {
                canvas.drawRect(currentProgresRect, arcPaint);
            } else {
                canvas.drawRect(mSectionRect, arcPaint);
            }
            canvas.restore();
        }
        // View's own drawing runs after the custom content.
        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All handling is skipped unless setTouch(true) has been called.
        if (isTouch) {
            boolean processed = false;
            // Set by any step that changes what is drawn; triggers a single invalidate at the end.
            boolean isMoveToNewProgress = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Hit tests use axis-aligned boxes around each glyph centre: half the measured
                    // '+' width and half the font height in each direction.
                    if (progressControlVisible) {
                        float dx_add = event.getX() - progressAddPoint.x;
                        float dy_add = event.getY() - progressAddPoint.y;
                        dx_add = dx_add >= 0 ? dx_add : -dx_add;
                        dy_add = dy_add >= 0 ? dy_add : -dy_add;
                        if (dx_add < progressControlWidth / 2 && dy_add < progressControlHeight / 2) {
                            isMoveToNewProgress = true;
                            progressAddPressed = true;
                        }
                        float dx_sub = event.getX() - progressSubPoint.x;
                        float dy_sub = event.getY() - progressSubPoint.y;
                        dx_sub = dx_sub >= 0 ? dx_sub : -dx_sub;
                        dy_sub = dy_sub >= 0 ? dy_sub : -dy_sub;
                        if (dx_sub < progressControlWidth / 2 && dy_sub < progressControlHeight / 2) {
                            isMoveToNewProgress = true;
                            progressSubPressed = true;
                        }
                    }
                    // The y axis is flipped here, but only the distance is used, so the sign has
                    // no effect.
                    float x = event.getX() - mCenterX;
                    float y = -event.getY() + mCenterY;
                    // A press counts as a drag only within progressWidth of the ring's radius, on
                    // either side.
                    processed = Math
                            .abs((float) Math.sqrt(x * x + y * y) - radius) <= mSectionHeight;
                    break;

                case MotionEvent.ACTION_MOVE:
                    x = event.getX() - mCenterX;
                    y = -event.getY() + mCenterY;
                    processed = Math
                            .abs((float) Math.sqrt(x * x + y * y) - radius) <= mSectionHeight;
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // A cancelled drag still reports its last progress.
                    if (progressChanged) {
                        progressChanged = false;
                        if (mSeekArcsListener != null) {
                            mSeekArcsListener.onProgressChange(this, progress);
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Setting isMoveToNewProgress redraws the button in its released look.
                    if (progressControlVisible && (progressSubPressed || progressAddPressed)) {
                        isMoveToNewProgress = true;
                        // Plus fires only below maxProgress and only if the finger is still inside
                        // the button; the callback does not change progress itself.
                        if (progressAddPressed && progress < maxProgress) {
                            float dx = event.getX() - progressAddPoint.x;
                            float dy = event.getY() - progressAddPoint.y;
                            dx = dx >= 0 ? dx : -dx;
                            dy = dy >= 0 ? dy : -dy;
                            if (dx < progressControlWidth / 2 && dy < progressControlHeight / 2) {   //确定在加号内触发动作
                                if (mSeekArcsListener != null) {
                                    mSeekArcsListener.onAddProgressClick(this);
                                }
                            }
                        }
                        // Minus fires only above 0, with the same still-inside check.
                        if (progressSubPressed && progress > 0) {
                            float dx = event.getX() - progressSubPoint.x;
                            float dy = event.getY() - progressSubPoint.y;
                            dx = dx >= 0 ? dx : -dx;
                            dy = dy >= 0 ? dy : -dy;
                            if (dx < progressControlWidth / 2 && dy < progressControlHeight / 2) {
                                if (mSeekArcsListener != null) {
                                    mSeekArcsListener.onSubProgressClick(this);
                                }
                            }
                        }
                        progressSubPressed = false;
                        progressAddPressed = false;
                    }
                    // Drag changes are reported once here rather than on every move.
                    if (progressChanged) {
                        progressChanged = false;
                        if (mSeekArcsListener != null) {
                            mSeekArcsListener.onProgressChange(this, progress);
                        }
                    }

                    break;
            }
            // Only DOWN and MOVE set processed, so UP and CANCEL never move the progress;
            // enableTouchProgress turns dragging off while the buttons keep working.
            if (processed && enableTouchProgress) {
                int touchProgress;
                // atan2 with screen y pointing down: points above the centre give negative angles
                // and points below give positive ones.
                float angle = (float) Math.atan2(event.getY() - centerPoint.y, event.getX() - centerPoint.x);
                Log.d(getClass().getName(), "angle:" + angle);
                if (angle < 0) {
                    // Upper-left half: an angle of -150 degrees gives (30 + 60) / 120 = 0.75, so
                    // 45 with maxProgress 60; -120 degrees gives the full maxProgress.
                    touchProgress = (int) (((angle + PI) * PI_ANGLE + 60) / 120 * maxProgress);
                } else {
                    // Lower-left half: 120 degrees maps to 0 and 180 degrees to half of
                    // maxProgress.
                    touchProgress = (int) ((angle * PI_ANGLE - 120) / 120 * maxProgress);
                }
                Log.d(getClass().getName(), "courrentProgress:" + touchProgress);
                // Capped at maxProgress.
                touchProgress = (touchProgress > maxProgress) ? maxProgress
                        : touchProgress;

                // Assigning and flagging only on a change limits redraws and the later report to
                // real changes.
                if (progress != touchProgress) {
                    isMoveToNewProgress = true;
                    progress = touchProgress;
                    progressChanged = true;
                }
            }

            if (isMoveToNewProgress) {
                invalidate();
            }
        }
        // Returning true while touch is enabled keeps the view receiving the rest of the gesture.
        return super.onTouchEvent(event) || isTouch;
    }

    /**
     * Derives the centre copies and segment rectangles from the measured size. It is called from
     * onMeasure, so changes to maxProgress or progressWidth take effect at the next measure.
     */
    private void updateDimensions() {
        if (centerPoint == null) {
            return;
        }
        mCenterX = centerPoint.x;
        mCenterY = centerPoint.y;

        float arcHeight = progressWidth;
        // Integer division happens before scaling: height 600 and maxProgress 60 give 10 * 0.6 = 6
        // pixels along the arc. maxProgress must be positive here.
        float sectionWidth = getMeasuredHeight() / maxProgress * 0.6f;

        mSectionRect.set(-sectionWidth / 2, -arcHeight / 2, sectionWidth / 2, arcHeight / 2);
        // The current-progress rect extends a quarter ring width further on both radial sides.
        currentProgresRect.set(-sectionWidth / 2, -arcHeight / 2 - progressWidth / 4, sectionWidth / 2, arcHeight / 2 + progressWidth / 4);
        mSectionHeight = arcHeight;
    }

    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel; example 5 dp at density 3
        // gives 15.5, truncated to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No range check: values above maxProgress light every segment, and values of 0 or less light
     * none.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public int getWindSpeedStepColor() {
        return windSpeedStepColor;
    }

    public void setWindSpeedStepColor(int windSpeedStepColor) {
        this.windSpeedStepColor = windSpeedStepColor;
        invalidate();
    }

    public Bitmap getBitmapWindMode() {
        return bitmapWindMode;
    }

    public void setBitmapWindMode(Bitmap bitmapWindMode) {
        // When no order exists yet, the mode goes first. Clearing the bitmap makes the speed go
        // first if a valid speed is stored, or drops the order when there is none. A non-null
        // bitmap leaves an existing order unchanged.
        if (setWindSpeedFirst == null) {
            setWindSpeedFirst = false;
        }
        if (bitmapWindMode == null && windSpeed <= windSpeedStepMax && windSpeed >= 0) {
            setWindSpeedFirst = true;
        } else if (bitmapWindMode == null && (windSpeed > windSpeedStepMax || windSpeed < 0)) {
            setWindSpeedFirst = null;
        }
        this.bitmapWindMode = bitmapWindMode;
        invalidate();
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(int windSpeed) {
        // Speeds outside 0..windSpeedStepMax are not stored. The old value stays, and the order
        // falls back to mode-first if a mode bitmap exists, otherwise to none.
        if (setWindSpeedFirst == null) {
            setWindSpeedFirst = true;
        }
        if (windSpeed <= windSpeedStepMax && windSpeed >= 0) {
            this.windSpeed = windSpeed;
        } else {
            if (bitmapWindMode != null) {
                setWindSpeedFirst = false;
            } else {
                setWindSpeedFirst = null;
            }
        }
        invalidate();
    }

    public String getProgressStr() {
        return progressStr;
    }

    /**
     * progressStr is what the centre shows when progressVisible is set; progress only drives the
     * arc.
     */
    public void setProgress(int progress, String progressStr) {
        this.progress = progress;
        this.progressStr = progressStr;
        invalidate();
    }

    public int getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height from the top of the tallest glyph down to the descent, rounded up, plus 2 pixels.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    public void setmSeekArcsListener(SeekArcsListener mSeekArcsListener) {
        this.mSeekArcsListener = mSeekArcsListener;
    }

    public void setProgressImage(Drawable progressImage) {
        this.progressImage = progressImage;
        // Also switches the centre to image mode, since text would otherwise take precedence.
        this.progressVisible = false;
        invalidate();
    }

    public boolean isProgressControlVisible() {
        return progressControlVisible;
    }

    public void setProgressControlVisible(boolean progressControlVisible) {
        this.progressControlVisible = progressControlVisible;
        // requestLayout makes onMeasure run again, which places the buttons; their points stay
        // null until then.
        requestLayout();
        invalidate();
    }

    public void setBitmapWindSpeed(Bitmap bitmapWindSpeed, int windSpeed) {
        // Stores both values as given, with no range check and no change to the stacking order.
        // The bitmap is drawn only when windSpeed is 0 and an order or timer text exists.
        this.bitmapWindSpeed = bitmapWindSpeed;
        this.windSpeed = windSpeed;
        invalidate();
    }

    public void setTimerString(String timerString) {
        this.timerString = timerString;
        invalidate();
    }

    public void setMaxMinProgressString(String maxProgressString, String minProgressString) {
        this.maxProgressString = maxProgressString;
        this.minProgressString = minProgressString;
        invalidate();
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
        invalidate();
    }


    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        // Enables or disables all touch handling.
        isTouch = touch;
        invalidate();
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // No redraw or remeasure: draw uses the new count on the next redraw, but segment size is
        // recomputed only in updateDimensions.
        this.maxProgress = maxProgress;
    }

    public boolean isEnableTouchProgress() {
        return enableTouchProgress;
    }

    public void setEnableTouchProgress(boolean enableTouchProgress) {
        // Turns only arc dragging on or off; the plus/minus buttons are unaffected.
        this.enableTouchProgress = enableTouchProgress;
    }

    /**
     * 该类控件的监听器类
     */
    public interface SeekArcsListener {
        /**
         * Called at most once per gesture, on ACTION_UP or ACTION_CANCEL when dragging changed
         * progress; not called on every move or from setProgress.
         */
        void onProgressChange(View view, int newProgress);   //当进度发生改变时提供回调方法

        void onSubProgressClick(View view);                   //当点击进度减号时提供回调方法

        void onAddProgressClick(View view);                   //当点击进度加号时提供回调方法
    }


}
