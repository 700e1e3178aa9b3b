/*
 * Draws a vertical roller-shutter slider: a horizontal bar with an end cap on each side at the
 * top, and below it a column of ticks that moves up as progress (0 to 100) rises, so more of the
 * column is hidden behind the bar. onMeasure works out the tick count and the travel distance from
 * the view height. onDraw combines those values with progress, and touch handling maps a finger's
 * Y position back to progress through the same geometry. Sizes come from XML attributes read once
 * at construction, and the listener hears the value only when a touch ends.
 */
package com.calrezo.widget.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrezo.widget.R;

/**
 * 卷帘窗控件
 */
public class RollerShutterView extends View{
    //画布宽高
    private int mWidth;
    private int mHeight;
    //画笔
    private Paint paintRoller; // 卷帘画笔
    private Paint paintFixedPoint; // 固定点画笔
    private Paint paintDivide; // 分隔线画笔
    private Paint paintDegree; // 进度刻度画笔

    //卷帘窗宽高数值
    private int rollerHeight = 32; // 卷帘高度
    private int rollerFixedPointHeight = 40; // 固定点高度
    private int rollerFixedPointWidth = 16; // 固定点宽度
    private int rollerFixedPointRadius = 4; // 固定点圆角半径
    private int rollerDegreeHeight = 10; // 进度刻度高度
    private int rollerDegreeDivide = 62; // 刻度间隔高度
    private int rollerLastDegreeHeight = 10; // 最后刻度高度
    private int rollerLastDegreeWidth = 104; // 最后刻度宽度
    private int rollerLastDegreeRadius = 6; // 最后刻度圆角半径

    /**
     * These three are set in onMeasure and read by onDraw and calculatePosition, so they stay zero
     * until the first measure pass.
     */
    private int maxDegrees; // 最大刻度数
    private int totalRollerHeight; // 填满所有刻度总高度
    private int progressHeight; // 可调节的进度区域总高度

    /**
     * Percentage that onDraw turns into an upward pixel offset of the tick column;
     * calculatePosition keeps it within 0 to 100.
     */
    private int progress = 100; // 进度，最大100

    /**
     * While this is null, touches do not change progress.
     */
    private OnProgressChangedListener onProgressChangedListener;

    public RollerShutterView( Context context) {
        this(context,null);
    }

    public RollerShutterView(Context context,  @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RollerShutterView( Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before the paints are built, because the bar gradient depends on
        // the bar sizes.
        initAttributes(context, attrs);
        // A clickable view makes the inherited onTouchEvent return true, so MOVE and UP events
        // keep arriving.
        setClickable(true);
    }

    /**
     * Keeps the default measured size, then works out how many steps of one gap plus one tick fit
     * below the bar, and how far the column can travel.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        // Example with default sizes and height 400: maxDegrees = (400 - 40 + 4) / 72 = 5,
        // totalRollerHeight = 5 * 72 - 10 = 350, progressHeight = 350 - (10 + 93) = 247; if less
        // than one step fits, maxDegrees is 0 and no ticks are drawn.
        mHeight = getMeasuredHeight();

        // 最大能放下的刻度数
        maxDegrees = (int) ((mHeight - rollerFixedPointHeight + (rollerFixedPointHeight - rollerHeight) / 2f) / (rollerDegreeDivide + rollerDegreeHeight));
        // 算出填满这个最大刻度数的总高度
        totalRollerHeight = maxDegrees * (rollerDegreeDivide + rollerDegreeHeight) - rollerDegreeHeight; // 减去一条刻度的高度
        // 算出来的可调节刻度总高度=能容纳数量的刻度总高度-1条刻度高度-1.5倍间隔高度
        progressHeight = (int) (totalRollerHeight - (rollerDegreeHeight + rollerDegreeDivide * 1.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With progressHeight 247 and progress 50 this is 123, so the tick column and its
        // translucent background both end 123 px higher than at progress 0.
        int offSet = (int) (progressHeight * progress / 100f); // 调节的距离偏移量
        // 画刻度背景（半透明）
        canvas.drawRect(new RectF(rollerFixedPointWidth,
                rollerFixedPointHeight - (rollerFixedPointHeight - rollerHeight) / 2f,
                mWidth - rollerFixedPointWidth,
                rollerFixedPointHeight + totalRollerHeight - (rollerFixedPointHeight - rollerHeight) / 2f - offSet), paintDivide);

        // 画刻度
        for (int i = 0; i < maxDegrees; i++) {
            // The last tick is centred within its gap instead of starting one gap down, and it is
            // drawn as a rounded bar of fixed width, centred in the inner width between the caps.
            if (i == maxDegrees - 1) {
                // With defaults the bar's lower edge is at 36, so this is 36 + 72 * i + 31 - 5 -
                // offSet; l and r hold the top and bottom, t and b the left and right.
                int l = rollerFixedPointHeight - (rollerFixedPointHeight - rollerHeight) / 2 + (rollerDegreeHeight + rollerDegreeDivide) * i + rollerDegreeDivide/2 - rollerLastDegreeHeight/2 - offSet;
                float r = l + rollerLastDegreeHeight;
                // 突破天花板太高不绘画
                if (r < rollerFixedPointHeight - (rollerFixedPointHeight - rollerHeight) / 2f) {
                    // A tick lying wholly above the bar's lower edge is not drawn.
                    continue;
                }
                int t = (mWidth - (rollerFixedPointWidth * 2)) / 2 - rollerLastDegreeWidth / 2;
                int b = (mWidth - (rollerFixedPointWidth * 2)) / 2 + rollerLastDegreeWidth / 2;
                RectF rectF = new RectF(t, l, b, r);
                canvas.drawRoundRect(rectF,rollerLastDegreeRadius,rollerLastDegreeRadius, paintDegree); // 画最后一条刻度，大一点显眼点
            }else {
                // Regular tick i starts one gap into its step: with defaults and offset 0, tick 0
                // spans 98 to 108 and tick 1 spans 170 to 180.
                int l = rollerFixedPointHeight - (rollerFixedPointHeight - rollerHeight) / 2 + (rollerDegreeHeight + rollerDegreeDivide) * i + rollerDegreeDivide - offSet;
                float r = l + rollerDegreeHeight;
                // 突破天花板太高不绘画
                if (r < rollerFixedPointHeight - (rollerFixedPointHeight - rollerHeight) / 2f) {
                    continue;
                }
                // 超出天花板的部分截掉
                if (l < rollerFixedPointHeight - (rollerFixedPointHeight - rollerHeight) / 2f) {
                    // A tick that straddles the bar's lower edge is trimmed so that its top starts
                    // at that edge.
                    l = (int)(rollerFixedPointHeight - (rollerFixedPointHeight - rollerHeight) / 2f);
                }
                canvas.drawRect(new RectF(rollerFixedPointWidth, l, mWidth - rollerFixedPointWidth, r), paintDegree); // 画刻度
            }
        }

        // 画卷帘窗 - 遮挡刻度父布局
        canvas.drawRect(new RectF(0,
                (rollerFixedPointHeight - rollerHeight) / 2f,
                mWidth,
                rollerFixedPointHeight - (rollerFixedPointHeight - rollerHeight) / 2f), paintRoller); // 卷帘窗布局

        // 画卷帘窗 - 固定点
        RectF rectFFixedLeft = new RectF(0, 0, rollerFixedPointWidth, rollerFixedPointHeight);
        // The caps are painted last, over the bar. They reach from 0 to rollerFixedPointHeight,
        // while the full-width bar covers only the inset band from 4 to 36 with defaults.
        canvas.drawRoundRect(rectFFixedLeft,rollerFixedPointRadius,rollerFixedPointRadius, paintFixedPoint); // 卷帘窗固定点
        RectF rectFFixedRight = new RectF(mWidth - rollerFixedPointWidth, 0, mWidth, rollerFixedPointHeight);
        canvas.drawRoundRect(rectFFixedRight,rollerFixedPointRadius,rollerFixedPointRadius, paintFixedPoint); // 卷帘窗固定点
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the view acts as a plain clickable view, and progress changes only
        // through setProgress.
        if (onProgressChangedListener == null) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Each down and move event updates progress and redraws, so the shutter follows
                // the finger.
                calculatePosition((int) event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                calculatePosition((int) event.getY());
                invalidate();
                // Called once per gesture, after the last position is applied, on both release and
                // cancel.
                onProgressChangedListener.onProgressChanged(progress);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 初始化XML自定义属性
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // The field initialisers serve as defaults, taken as raw pixels, and an attribute that is
        // not set keeps its default.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RollerShutterView, 0, 0);
        try {
            rollerHeight = array.getDimensionPixelSize(R.styleable.RollerShutterView_roller_height, rollerHeight);
            rollerFixedPointHeight = array.getDimensionPixelSize(R.styleable.RollerShutterView_roller_fixed_point_height, rollerFixedPointHeight);
            rollerFixedPointWidth = array.getDimensionPixelSize(R.styleable.RollerShutterView_roller_fixed_point_width, rollerFixedPointWidth);
            rollerFixedPointRadius = array.getDimensionPixelSize(R.styleable.RollerShutterView_roller_fixed_point_radius, rollerFixedPointRadius);
            rollerDegreeHeight = array.getDimensionPixelSize(R.styleable.RollerShutterView_roller_degree_height, rollerDegreeHeight);
            rollerDegreeDivide = array.getDimensionPixelSize(R.styleable.RollerShutterView_roller_degree_divide, rollerDegreeDivide);
            rollerLastDegreeHeight = array.getDimensionPixelSize(R.styleable.RollerShutterView_roller_last_degree_height, rollerLastDegreeHeight);
            rollerLastDegreeWidth = array.getDimensionPixelSize(R.styleable.RollerShutterView_roller_last_degree_width, rollerLastDegreeWidth);
            rollerLastDegreeRadius = array.getDimensionPixelSize(R.styleable.RollerShutterView_roller_last_degree_radius, rollerLastDegreeRadius);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "", e);
        } finally {
            // Recycling in finally runs even if a read throws; in that case the fields after the
            // failing one keep their defaults.
            array.recycle();
        }

        //初始化画笔
        paintRoller = new Paint();
        paintRoller.setStyle(Paint.Style.FILL);
        paintRoller.setAntiAlias(true);
        // The gradient covers exactly the bar's vertical band, so the bar shows one pass of the
        // three colour stops from top to bottom.
        LinearGradient linearGradient = new LinearGradient(0, (rollerFixedPointHeight - rollerHeight) / 2f, 0,
                rollerFixedPointHeight - (rollerFixedPointHeight - rollerHeight) / 2f,
                new int[]{0xFF5BA3FB, 0xFF6FAEFC, 0xFFD4E7FF},null, Shader.TileMode.MIRROR);
        paintRoller.setShader(linearGradient);
        paintFixedPoint = new Paint();
        paintFixedPoint.setStyle(Paint.Style.FILL);
        paintFixedPoint.setAntiAlias(true);
        paintFixedPoint.setColor(0xFFFFFFFF);
        paintDivide = new Paint();
        paintDivide.setStyle(Paint.Style.FILL);
        paintDivide.setAntiAlias(true);
        paintDivide.setColor(0x33ffffff);
        paintDegree = new Paint();
        paintDegree.setStyle(Paint.Style.FILL);
        paintDegree.setAntiAlias(true);
        paintDegree.setColor(0xFFFFFFFF);
    }

    /**
     * 根据按下的Y坐标计算进度
     * @param positionY
     */
    private void calculatePosition(int positionY) {
        // Mirrors onDraw. maxPositionY is the lowest touch position and minPositionY the highest,
        // and their difference matches progressHeight; with defaults and height 400 they are 394,
        // 147 and 247.
        int maxPositionY = (int) (rollerFixedPointHeight + totalRollerHeight + (rollerFixedPointHeight - rollerHeight) / 2f);
        int minPositionY = (int) (rollerFixedPointHeight + (rollerFixedPointHeight - rollerHeight) / 2f + rollerDegreeDivide * 1.5f + rollerDegreeHeight);
        int offset = maxPositionY - minPositionY;
        if (positionY > maxPositionY) {
            progress = 0;
        }
        if (positionY < minPositionY) {
            progress = 100;
        }
        // Progress grows as the finger moves up: y = 270 gives 100 * (394 - 270) / 247 = 50. The
        // clamps below turn y under 147 into 100 and y over 394 into 0.
        progress = (int) (100d * (maxPositionY - positionY) / offset);
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
    }

    // 设定进度百分比
    public void setProgress(int progress) {
        // Redraws at once but does not notify the listener.
        this.progress = progress;
        invalidate();
    }

    // 获取当前进度百分比
    public int getProgress() {
        return progress;
    }

    // 设定进度百分比变化监听器
    public void setOnProgressChangedListener (OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    /**
     * 监听进度百分比变化接口
     */
    public interface OnProgressChangedListener {
        /**
         * In this class it is called only when a touch gesture ends, with the clamped value from 0
         * to 100.
         */
        void onProgressChanged(int progress); // 监听进度百分比变化
    }
}
