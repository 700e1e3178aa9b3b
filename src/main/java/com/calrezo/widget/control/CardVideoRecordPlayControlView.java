/*
 * Draws a vertical, scrollable timeline for recorded video. It shows a scale of one-minute ticks
 * running downward from the next full hour, bars for recorded ranges, and a fixed horizontal line
 * with a time box that marks the selected moment. Dragging changes the shared offset, which
 * onDraw, drawTimeRange and the tick labels all add to their y positions, and releasing after a
 * drag reports the selected second to the listener. showCurrentDuration moves the scale from
 * outside while the view is not pressed. onDraw recomputes endSecond on each pass, and the touch
 * and playback methods use the value from the latest draw.
 */
package com.calrezo.widget.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrezo.widget.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CardVideoRecordPlayControlView extends View {
    /**
     * Used as 60 * DAY_MINUTE_TOTAL = 86400 seconds to cap the visible span at one day.
     */
    private static final int DAY_MINUTE_TOTAL = 60 * 24;    // 一天的分钟数

    private static final int DEGREE_MINUTE_10_HEIGHT = 20;  // 10分钟刻度长度
    private static final int DEGREE_MINUTE_60_HEIGHT = 30;  // 整点刻度长度
    private static final int DEGREE_MINUTE_HEIGHT = 15;     // 刻度长度
    /**
     * This is in pixels, not dp: a second maps to DEGREE_MINUTE / 60 pixels, so 10 minutes span
     * 100 pixels.
     */
    private static final int DEGREE_MINUTE = 10;            // 每分钟刻度的间距

    private Paint mPaintSelectedTimeLine;   // 已选择时间线的画笔
    private Paint mPaintDegreeScale;        // 时间刻度的画笔

    private int colorExistRecord;   // 有数据段落的颜色
    private int colorDegreeScale;   // 时间刻度颜色
    private int marginDegreeLeft;   // 刻度到左边的距离
    private int marginDegreeTop;    // 刻度到顶部的距离
    private int marginDegreeTxtLeft;    // 时间刻度文本到左边的距离
    private int marginCurrentTimeLineLeft;  // 当前时间线到左边的距离
    private int heightMarginCurrentTime;   // 当前时间线的粗细
    private int sizeDegreeText;     // 时间刻度文字的大小
    private int sizeTxtSelectedTime;    // 当前时间的文字大小
    private int marginLeftBgRecordTime;   // 录像回放时间显示背景图标到左边的距离

    /**
     * Set by setStartSecond; with endSecond it fixes how many minute ticks are drawn and how far
     * the scale can scroll.
     */
    private long startSecond;   // 最早的时间（秒）
    private long endSecond;     // 最晚的时间（秒）
    /**
     * 0 puts endSecond on the center line, and more negative values bring earlier times up to it;
     * drags keep it between -(endSecond - startSecond) / 60 * DEGREE_MINUTE and 0.
     */
    private int offset; // 刻度的滚动偏移值

    /**
     * The view owns this list; setTimeRanges replaces its contents, not the list itself.
     */
    private List<TimeRange> timeRanges;

    /**
     * Holds the last y seen during a drag and is updated on every move, so each move adds only its
     * own delta.
     */
    private int touchDownY;
    /**
     * A plain tap leaves this false, so it reports no selection.
     */
    private boolean isMoved;

    /**
     * Selected time in seconds shown in the time box; 0 leaves the box empty.
     */
    private long currentDuration;

    private OnTimeSelectedListener onTimeSelectedListener;

    private Bitmap bgRecordTime;

    public CardVideoRecordPlayControlView(Context context) {
        this(context, null);
    }

    public CardVideoRecordPlayControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardVideoRecordPlayControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        colorExistRecord = context.getResources().getColor(R.color.color_2680eb);
        colorDegreeScale = context.getResources().getColor(R.color.color_333333);

        marginDegreeLeft = dp2px(context, 53);
        marginDegreeTop = dp2px(context, 48);
        marginDegreeTxtLeft = dp2px(context, 8);
        marginCurrentTimeLineLeft = dp2px(context, 40);
        heightMarginCurrentTime = dp2px(context, 2);
        sizeDegreeText = dp2px(context, 11);
        sizeTxtSelectedTime = dp2px(context, 13);
        marginLeftBgRecordTime = dp2px(context, 68);

        // Its width centers the selected-time text and its height centers the box on the line.
        bgRecordTime = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_heysmart_ipc_record_time);

        mPaintSelectedTimeLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintSelectedTimeLine.setAntiAlias(true);
        mPaintSelectedTimeLine.setStyle(Paint.Style.FILL);
        mPaintSelectedTimeLine.setStrokeWidth(1);
        mPaintSelectedTimeLine.setTextSize(sizeTxtSelectedTime);
        mPaintSelectedTimeLine.setColor(colorExistRecord);

        mPaintDegreeScale = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintDegreeScale.setAntiAlias(true);
        mPaintDegreeScale.setStyle(Paint.Style.FILL);
        mPaintDegreeScale.setStrokeWidth(1);
        mPaintDegreeScale.setTextSize(sizeDegreeText);
        mPaintDegreeScale.setColor(colorDegreeScale);

        // Being clickable makes View.onTouchEvent consume DOWN, so MOVE and UP keep arriving and
        // isPressed reflects an active touch.
        setClickable(true);

        timeRanges = new ArrayList<>();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // endSecond becomes the next full hour: at 14:25, adding one hour gives 15:25, and zeroing
        // the smaller fields gives 15:00.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1 );
        calendar.set(Calendar.MINUTE, 0 );
        calendar.set(Calendar.SECOND, 0 );
        calendar.set(Calendar.MILLISECOND, 0 );
        endSecond = calendar.getTime().getTime() / 1000;
        // A span over one day is cut to start plus 86400 seconds, so endSecond then follows
        // startSecond instead of the clock.
        if(endSecond - startSecond > 60 * DAY_MINUTE_TOTAL) {
            endSecond = startSecond + 60 * DAY_MINUTE_TOTAL;
        }

        // 中间线，表示当前选定的时间位置
        canvas.drawRect(marginCurrentTimeLineLeft, marginDegreeTop - heightMarginCurrentTime / 2,
                width - marginCurrentTimeLineLeft, marginDegreeTop + heightMarginCurrentTime / 2, mPaintSelectedTimeLine);

        // 时间说明框
        canvas.drawBitmap(bgRecordTime,marginLeftBgRecordTime,marginDegreeTop - bgRecordTime.getHeight() / 2, mPaintSelectedTimeLine);
        // Drawn after the box bitmap so the text lands on top of it.
        drawSelectedTimeText(canvas);

        // 本地已录制时间段
        for(int i = 0; i < timeRanges.size(); i++){
            drawTimeRange(canvas, timeRanges.get(i));
        }

        // 刻度
        canvas.drawLine(marginDegreeLeft, marginDegreeTop + offset, marginDegreeLeft, marginDegreeTop + offset + (endSecond - startSecond) / 60 * DEGREE_MINUTE, mPaintDegreeScale);

        int lineHeightTemp = 0;
        // Tick i sits i * DEGREE_MINUTE pixels below the scrolled top and stands for endSecond
        // minus i minutes, so times run from latest at the top to earliest at the bottom.
        for(int i = 0; i < (endSecond - startSecond) / 60; i++){    // 每分钟一个刻度
            int y = marginDegreeTop + offset + i * DEGREE_MINUTE;

            // Multiples of 60 get the longest line and fall on full hours whenever endSecond is on
            // the hour; every multiple of 10, hours included, also gets a label.
            if(i % 60 == 0){  // 整点
                lineHeightTemp = DEGREE_MINUTE_60_HEIGHT;
                drawDegreeText(canvas, (endSecond - i * 60) * 1000, y);
            } else if(i % 10 == 0) { // 整十分钟点
                lineHeightTemp = DEGREE_MINUTE_10_HEIGHT;
                drawDegreeText(canvas, (endSecond - i * 60) * 1000, y);
            } else {
                lineHeightTemp = DEGREE_MINUTE_HEIGHT;
            }

            canvas.drawLine(marginDegreeLeft, y, marginDegreeLeft + lineHeightTemp, y, mPaintDegreeScale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) event.getY();
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                isMoved = true;
                // Moving the finger down raises offset toward 0 (later times), and moving it up
                // lowers it; the compound assignment truncates the float delta to int.
                offset += event.getY() - touchDownY;
                touchDownY = (int) event.getY();

                if(offset > 0){
                    offset = 0;
                }

                // The lower bound lets the earliest tick reach the center line but no further.
                if (offset < -(endSecond - startSecond) / 60 * DEGREE_MINUTE) {
                    offset = (int) (-(endSecond - startSecond) / 60 * DEGREE_MINUTE);
                }

                // Example: offset -100 gives endSecond - 600, ten minutes before the top, which
                // matches tick i = 10 sitting on the center line.
                currentDuration = endSecond + offset * 60 / DEGREE_MINUTE;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only a release that followed a drag reports, using the same formula as
                // currentDuration.
                if(onTimeSelectedListener != null && isMoved){
                    onTimeSelectedListener.OnTimeSelected(endSecond + offset * 60 / DEGREE_MINUTE);
                }

                break;
        }

        // Because the view is clickable, View's handling consumes the gesture.
        return super.onTouchEvent(event);
    }

    /**
     * 画刻度文字
     * @param canvas
     * @param timeMillis  刻度对应的时间
     * @param y
     */
    private void drawDegreeText(Canvas canvas, long timeMillis, int y){
        int fontHeight = getFontHeight(mPaintDegreeScale);
        String degreeStr;
        try {
            // timeMillis is (endSecond - i * 60) * 1000, formatted in the default time zone.
            degreeStr = new SimpleDateFormat("HH:mm").format(new Date(timeMillis));
            // Adding a third of the font height lowers the baseline so the label sits roughly
            // centered on the tick's y.
            canvas.drawText(degreeStr, marginDegreeTxtLeft, y + fontHeight / 3, mPaintDegreeScale);
        } catch (Exception e) {
            Log.e(getClass().getName(), getClass().getSimpleName(), e);
        }
    }

    /**
     * 画时间说明框
     * @param canvas
     */
    private void drawSelectedTimeText(Canvas canvas){
        long timeMillis = currentDuration * 1000;

        String timeStr;
        try {
            timeStr = new SimpleDateFormat("HH:mm:ss").format(new Date(timeMillis));
            // A zero time, as set by setTimeRanges, blanks the text while the box image is still
            // drawn.
            if(timeMillis == 0){
                timeStr = "";
            }
            int wordsWidth = (int) mPaintSelectedTimeLine.measureText(timeStr);
            int fontHeight = getFontHeight(mPaintSelectedTimeLine);
            // The text is centered horizontally in the box image, with its baseline a quarter font
            // height below the selected line.
            canvas.drawText(timeStr, marginLeftBgRecordTime + (bgRecordTime.getWidth() - wordsWidth) / 2, marginDegreeTop + fontHeight / 4  , mPaintSelectedTimeLine);
        } catch (Exception e) {
            Log.e(getClass().getName(), getClass().getSimpleName(), e);
        }
    }

    /**
     * 画视频时间段落
     * @param canvas
     * @param timeRange
     */
    private void drawTimeRange(Canvas canvas, TimeRange timeRange){
        if(timeRange == null){
            return;
        }

        // A later endTime gives the smaller y: with offset 0, a range from 1200 to 600 seconds
        // before endSecond spans y from marginDegreeTop + 200 up to marginDegreeTop + 100.
        long top = (marginDegreeTop + offset) + (endSecond - timeRange.endTime) * DEGREE_MINUTE / 60;
        long bottom = (marginDegreeTop + offset) + (endSecond - timeRange.startTime) * DEGREE_MINUTE / 60;

        // The bar is heightMarginCurrentTime wide and centered on the scale line.
        canvas.drawRect(marginDegreeLeft - heightMarginCurrentTime / 2, (int)top, marginDegreeLeft + heightMarginCurrentTime / 2, (int)bottom, mPaintSelectedTimeLine);
    }

    /**
     * 设置起始时间，并重置偏移
     * @param startSecond
     */
    public void setStartSecond(long startSecond){
        this.startSecond = startSecond;
        // Resetting offset to 0 puts endSecond back on the center line.
        offset = 0;
        invalidate();
    }

    /**
     * 设置控件中已有的时间范围
     * @param timeRanges
     */
    public void setTimeRanges(List<TimeRange> timeRanges){
        this.timeRanges.clear();
        // Entries are copied into the view's own list; drawTimeRange skips null elements.
        this.timeRanges.addAll(timeRanges);

        // The time box stays blank until a drag or showCurrentDuration sets a time again.
        currentDuration = 0;

        invalidate();
    }

    /**
     * 移动时间轴
     * @param duration  秒
     */
    public void showCurrentDuration(long duration) {
        currentDuration = duration;

        // While a finger is down the drag controls offset, so a playback update only changes the
        // shown time; outside a drag this inverts the onTouchEvent formula.
        if(!isPressed()){
            // Example: duration = endSecond - 600 gives offset -100. The value is not clamped
            // here.
            offset = (int) ((duration - endSecond) * DEGREE_MINUTE / 60);
            invalidate();
        }
    }

    /**
     * 设置时间选择监听
     */
    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    private int dp2px(Context context, float dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the result: 53 dp at density 1.5 gives 79.5 + 0.5 =
        // 80 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 字体高度计算，不支持文件的换行
     * @param paint
     * @return
     */
    public int getFontHeight(Paint paint)  {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height from top to descent, rounded up, plus 2 px, for a single line of text.
        return (int) (Math.ceil(fm.descent - fm.top) + 2);
    }

    public interface OnTimeSelectedListener{
        /**
         * timeSecond is in epoch seconds on the same scale as endSecond.
         */
        void OnTimeSelected(long timeSecond);
    }

    /**
     * Both fields are epoch seconds compared directly with endSecond; startTime gives the bar's
     * bottom and endTime its top.
     */
    public static class TimeRange{
        public long endTime;
        public long startTime;
    }
}
