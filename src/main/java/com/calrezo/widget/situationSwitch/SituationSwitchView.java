/*
 * Draws a round switch made of a center disc and four 80-degree wedges (bottom, left, top, right),
 * each showing its own icon or a shared placeholder. onDraw recomputes the center and radius from
 * the measured size on every frame. onTouchEvent reuses those values to map each touch point to a
 * region by its distance and angle, and it tracks pressed flags and touchDownArea. On ACTION_UP it
 * calls the matching region method of the nested OnClickListener, but only if the release lands in
 * the same region as the press. A CheckForLongClick posted 1000 ms after ACTION_DOWN fires the
 * long-press method if touchDownArea has not changed; UP and CANCEL remove it.
 */
package com.calrezo.widget.situationSwitch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrezo.widget.R;

/**
 * 情景开关 自定义View
 */
public class SituationSwitchView extends View {
    //默认颜色定义
    private int colorSetted = 0xFF1BD8A7;
    /**
     * The pressed variants keep the same RGB with alpha 0x7F. Only the center disc uses these
     * colours; the wedges get the same translucency through setPaintAlpha instead.
     */
    private int colorSettedPressed = 0x7F1BD8A7;
    private int colorUnSetted = 0xFFD9D9D9;
    private int colorUnSettedPressed = 0x7FD9D9D9;
    //是否已设置上图标状态
    private boolean centerSetted;
    /**
     * Each flag is true exactly when its bitmap setter received a non-null bitmap. It chooses
     * between paintSetted with the region's icon and paintUnSetted with the placeholder.
     */
    private boolean leftSetted;
    private boolean topSetted;
    private boolean rightSetted;
    private boolean bottomSetted;
    //按下状态
    private boolean centerPressed;
    /**
     * Set by touch handling and all cleared on ACTION_UP or ACTION_CANCEL. A pressed region is
     * drawn translucent and slightly larger.
     */
    private boolean leftPressed;
    private boolean topPressed;
    private boolean rightPressed;
    private boolean bottomPressed;
    //绘制圆圈的画笔
    private Paint mPaint;
    private Paint paintSetted;
    private Paint paintUnSetted;
    /**
     * Written in onDraw and read by onTouchEvent and drawBitmap. They stay 0 until the first draw,
     * so every touch before that misses all regions.
     */
    private int radius;
    private int centerX;
    private int centerY;
    private static final float PI = 3.1415927f;
    /**
     * Equal to 180/π and used to turn atan2 radians into degrees, e.g. π/2 ≈ 1.5708 × 57.2958 ≈
     * 90.
     */
    private static final float PI_ANGLE = 57.295776f;
    /**
     * Region the current gesture went down in. It is set to null as soon as the finger enters
     * another region or leaves the outer circle, and also when a long press fires. Null here
     * suppresses both the click on UP and a later long press.
     */
    private TouchDownArea touchDownArea;
    //图标
    private Bitmap bitmapCenter;
    private Bitmap bitmapLeft;
    private Bitmap bitmapTop;
    private Bitmap bitmapRight;
    private Bitmap bitmapBottom;
    /**
     * Placeholder drawn in any region that has no icon. It is decoded in the constructor and can
     * be replaced by setBitmapUnSetted.
     */
    private Bitmap bitmapUnSetted;
    //定义触发下的点击事件，点击区域
    private enum TouchDownArea{
        Touch_Down_Center(0),
        Touch_Down_Left(1),
        Touch_Down_Top(2),
        Touch_Down_Right(3),
        Touch_Down_Bottom(4);
        TouchDownArea(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        private int value;
    }
    public SituationSwitchView(Context context) {
        this(context, null);
    }

    public SituationSwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initPaint must run before the first onDraw, which uses all three paints. new Handler() binds
     * to the constructing thread's Looper, so the long-press runnable runs on that thread.
     */
    public SituationSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化画笔
        initPaint();
        //默认图标
        bitmapUnSetted = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_situation_unkown);
        mHandler = new Handler();
    }

    /**
     * Geometry is not cached here; onDraw derives it from the measured size on every pass.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the smaller side. For example, 300×200 gives center (150,100) and
        // radius 100.
        int with = getMeasuredWidth();
        int height = getMeasuredHeight();
        centerX = with/2;
        centerY = height/2;
        radius = with/2;
        // Angles follow Canvas convention: 0 is east and angles grow clockwise, so 50–130 is the
        // bottom wedge. Wedges are 80 degrees with 10-degree gaps, and icons sit at 7/9 radius (77
        // for r=100). The wedges are drawn first so the 5/9 disc (55) and then the 4/9 center disc
        // (44) paint over them.
        if(with>height){
            radius = height/2;
        }
        //绘画外圆弧
        RectF rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        //50 度开始画弧，扫过 80 度
        drawArcButton(canvas, rectF, bottomSetted, bottomPressed, 50, 80, bitmapBottom, centerX, centerY + 7 * radius/9);//bottom bitmap
        //140度
        drawArcButton(canvas, rectF, leftSetted, leftPressed, 140, 80, bitmapLeft, centerX - 7 * radius/9, centerY);//left bitmap
        //230度
        drawArcButton(canvas, rectF, topSetted, topPressed, 230, 80, bitmapTop, centerX, centerY - 7 * radius/9);//top bitmap
        //320 角度开始画弧  400度 结束
        drawArcButton(canvas, rectF, rightSetted, rightPressed, 320, 80, bitmapRight, centerX + 7 * radius/9, centerY);//right bitmap
        //绘画中间圆
        canvas.drawCircle(centerX, centerY, 5*radius/9, mPaint);
        //绘制中间的圆圈，设置的和没设置的
        if(centerSetted){//设置了
            //设置画笔颜色
            setPaintColor(paintSetted, centerPressed, colorSettedPressed, colorSetted);
            // A pressed center disc grows by 2 px and uses the translucent colour.
            canvas.drawCircle(centerX, centerY,4*radius/9 + (centerPressed?2:0), paintSetted);
            //绘制bitmap 图标
            drawBitmap(canvas, paintSetted, bitmapCenter, centerPressed, centerX, centerY);
        }else{
            // Without an icon the center uses the grey paint and the placeholder bitmap.
            setPaintColor(paintUnSetted, centerPressed,  colorUnSettedPressed, colorUnSetted);
            canvas.drawCircle(centerX, centerY,4*radius/9 +  (centerPressed?2:0), paintUnSetted);
            //绘制bitmap 图标
            drawBitmap(canvas, paintUnSetted, bitmapUnSetted, centerPressed, centerX, centerY);
        }

    }


    /**
     * Also recolours mPaint so the gap ring between the center and the wedges matches the new
     * background.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Region rules: distance ≤ 4r/9 is the center, and 5r/9…r is the wedge ring. The band
        // between them and the 10-degree angle gaps (e.g. 135°) hit no region.
        switch (event.getAction()){
            //按下
            case MotionEvent.ACTION_DOWN:
                // A down in the dead band leaves touchDownArea as the previous UP or CANCEL left
                // it (null), so the runnable posted below does nothing.
                float distance = (float) Math.sqrt((event.getX() - centerX)*(event.getX() - centerX)+(event.getY() - centerY)*(event.getY() - centerY));
                int min = 4*radius/9, outMax = 5 * radius/9;
                if(min >= distance){//按下点在中间圆圈内
                    touchDownArea = TouchDownArea.Touch_Down_Center;
                    centerPressed = true;
                    invalidate();
                }else if(distance >= outMax && distance <= radius){ //按下点在中间和外圈之间
                    // atan2 returns −π…π with y pointing down. Straight up gives dy=−r and dx=0,
                    // so −π/2 becomes −90°, and adding 360 gives 270, the top wedge.
                    float pi = (float) Math.atan2(event.getY()-centerY,event.getX()-centerX);
                    Log.d(this.getClass().getName(), "pi:" + pi);
                    float angle = pi * PI_ANGLE;
                    if(angle < 0){
                        angle += 360;
                    }
                    /*
                     *0度对应东方，顺时针方向，下方为90度，左方为180度，上方为270度
                     */
                    Log.d(this.getClass().getName(), "angle:" + angle);
                    if(angle >= 50 && angle <= 130){
                        touchDownArea = TouchDownArea.Touch_Down_Bottom;
                        bottomPressed = true;
                        invalidate();
                    }else if(angle >= 140 && angle <= 220){
                        touchDownArea = TouchDownArea.Touch_Down_Left;
                        leftPressed = true;
                        invalidate();
                    }else if(angle >= 230 && angle <= 310){
                        touchDownArea = TouchDownArea.Touch_Down_Top;
                        topPressed = true;
                        invalidate();
                    }else if((angle >= 320 && angle <= 360) || (angle >= 0 && angle <= 40)){
                        touchDownArea = TouchDownArea.Touch_Down_Right;
                        rightPressed = true;
                        invalidate();
                    }
                }
                // The runnable captures the region at press time; run later compares it with the
                // current field.
                CheckForLongClick mPendingCheckForLongPress = new CheckForLongClick(touchDownArea);
                mHandler.postDelayed(mPendingCheckForLongPress, 1000);//开始设置延时任务，触发长按
                break;
            //移动
            case MotionEvent.ACTION_MOVE:
                // Moving into any region other than the pressed one nulls touchDownArea and moves
                // the highlight. Once nulled, even a return to the original region cannot restore
                // a click, because null never equals a region.
                float distanceMove = (float) Math.sqrt((event.getX() - centerX)*(event.getX() - centerX)+(event.getY() - centerY)*(event.getY() - centerY));
                int minm = 4*radius/9, outMaxm = 5 * radius/9;
                if(minm >= distanceMove){//按下点在中间圆圈内
                    if(touchDownArea != TouchDownArea.Touch_Down_Center){
                        touchDownArea = null;
                        centerPressed = true;
                        leftPressed = false;
                        topPressed = false;
                        rightPressed = false;
                        bottomPressed = false;
                        invalidate();
                    }
                }else if(distanceMove >= outMaxm && distanceMove <= radius){ //按下点在中间和外圈之间
                    float pi = (float) Math.atan2(event.getY()-centerY,event.getX()-centerX);
                    Log.d(this.getClass().getName(), "pi:" + pi);
                    float angle = pi * PI_ANGLE;
                    if(angle < 0){
                        angle += 360;
                    }
                    /*
                     *0度对应东方，顺时针方向，下方为90度，左方为180度，上方为270度
                     */
                    Log.d(this.getClass().getName(), "angle:" + angle);
                    if(angle >= 50 && angle <= 130){
                        if(touchDownArea != TouchDownArea.Touch_Down_Bottom){
                            touchDownArea = null;
                            bottomPressed = true;
                            centerPressed = false;
                            leftPressed = false;
                            topPressed = false;
                            rightPressed = false;
                            invalidate();
                        }
                    }else if(angle >= 140 && angle <= 220){
                        if(touchDownArea != TouchDownArea.Touch_Down_Left){
                            touchDownArea = null;
                            leftPressed = true;
                            centerPressed = false;
                            topPressed = false;
                            rightPressed = false;
                            bottomPressed = false;
                            invalidate();
                        }
                    }else if(angle >= 230 && angle <= 310){
                        if(touchDownArea != TouchDownArea.Touch_Down_Top){
                            touchDownArea = null;
                            topPressed = true;
                            centerPressed = false;
                            leftPressed = false;
                            rightPressed = false;
                            bottomPressed = false;
                            invalidate();
                        }
                    }else if((angle >= 320 && angle <= 360) || (angle >= 0 && angle <= 40)){
                        if(touchDownArea != TouchDownArea.Touch_Down_Right){
                            touchDownArea = null;
                            rightPressed = true;
                            centerPressed = false;
                            leftPressed = false;
                            topPressed = false;
                            bottomPressed = false;
                            invalidate();
                        }
                    }
                }else{
                    // Only leaving the outer circle clears everything; moving through the dead
                    // band or an angle gap keeps the current state.
                    if(distanceMove > radius){
                        touchDownArea = null;
                        centerPressed = false;
                        leftPressed = false;
                        topPressed = false;
                        rightPressed = false;
                        bottomPressed = false;
                        invalidate();
                    }
                }
                break;
            // A click fires only if touchDownArea is still non-null and the release point maps to
            // that same region. There is no break here, so execution falls through to the reset
            // below.
            case MotionEvent.ACTION_UP:
                if(touchDownArea != null){
                    float distanceUp = (float) Math.sqrt((event.getX() - centerX)*(event.getX() - centerX)+(event.getY() - centerY)*(event.getY() - centerY));
                    int mindUp = 4*radius/9, outMaxUp = 5 * radius/9;
                    if(mindUp >= distanceUp){//按下点在中间圆圈内
                        if(touchDownArea == TouchDownArea.Touch_Down_Center){
                            if(onClickListener != null){
                                onClickListener. onClickCenter(this);
                            }
                        }
                    }else if(distanceUp >= outMaxUp && distanceUp <= radius){ //按下点在中间和外圈之间
                        float pi = (float) Math.atan2(event.getY()-centerY,event.getX()-centerX);
                        Log.d(this.getClass().getName(), "pi:" + pi);
                        float angle = pi * PI_ANGLE;
                        if(angle < 0){
                            angle += 360;
                        }
                        /*
                         *0度对应东方，顺时针方向，下方为90度，左方为180度，上方为270度
                         */
                        Log.d(this.getClass().getName(), "angle:" + angle);
                        if(angle >= 50 && angle <= 130){
                            if(touchDownArea == TouchDownArea.Touch_Down_Bottom){
                                if(onClickListener != null){
                                    onClickListener.onClickBottom(this);
                                }
                            }
                        }else if(angle >= 140 && angle <= 220){
                            if(touchDownArea == TouchDownArea.Touch_Down_Left){
                                if(onClickListener != null){
                                    onClickListener.onClickLeft(this);
                                }
                            }
                        }else if(angle >= 230 && angle <= 310){
                            if(touchDownArea == TouchDownArea.Touch_Down_Top){
                                if(onClickListener != null){
                                    onClickListener.onClickTop(this);
                                }
                            }
                        }else if((angle >= 320 && angle <= 360) || (angle >= 0 && angle <= 40)){
                            if(touchDownArea == TouchDownArea.Touch_Down_Right){
                                if(onClickListener != null){
                                    onClickListener.onClickRight(this);
                                }
                            }
                        }
                    }
                }
                //抬起后与取消一样重置状态
            case MotionEvent.ACTION_CANCEL:
                // removeCallbacksAndMessages(null) drops the pending long-press runnable, so a
                // release within 1000 ms never triggers a long press.
                touchDownArea = null;
                centerPressed = false;
                leftPressed = false;
                topPressed = false;
                rightPressed = false;
                bottomPressed = false;
                mHandler.removeCallbacksAndMessages(null);
                invalidate();
                break;
            default:
                break;
        }

        // super.onTouchEvent returns true only for a clickable view. setOnClickListener makes the
        // view clickable, so MOVE and UP events keep arriving. Super also performs the standard
        // click, which calls the listener's plain onClick as well.
        return super.onTouchEvent(event);
    }

    /**
     * 初始化画笔
     */
    private void initPaint(){
        // The three paints are shared by every region, so each draw call resets colour or alpha
        // before it uses one.
        paintSetted = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintSetted.setAntiAlias(true); //设置防锯齿效果
        paintSetted.setStyle(Paint.Style.FILL);
        paintSetted.setStrokeWidth(1.0f);   //设置画笔宽度为1.0f
        paintSetted.setColor(colorSetted);
        //没有设置的画笔
        paintUnSetted = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintUnSetted.setAntiAlias(true); //设置防锯齿效果
        paintUnSetted.setStyle(Paint.Style.FILL);
        paintUnSetted.setStrokeWidth(1.0f);   //设置画笔宽度为1.0f
        paintUnSetted.setColor(colorUnSetted);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true); //设置防锯齿效果
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1.0f);   //设置画笔宽度为1.0f
        mPaint.setColor(Color.WHITE);
    }

    /**
     * 设置画笔颜色
     * @param paint
     * @param paintPressed
     * @param colorPressed
     * @param color
     */
    private void setPaintColor(Paint paint, boolean paintPressed, int colorPressed, int color){
        // Sets the base colour first so an unpressed draw undoes the colour left by a previous
        // pressed draw.
        paint.setColor(color);
        if (paintPressed){
            paint.setColor(colorPressed);
        }
    }

    /**
     * 设置背景透明度
     * @param paint
     * @param paintPressed
     */
    private void setPaintAlpha(Paint paint, boolean paintPressed){
        // Alpha is reset to opaque on each call because the same paint serves all four wedges in
        // one frame.
        paint.setAlpha(0xFF);
        if(paintPressed){
            paint.setAlpha(0x7f);
        }
    }

    /**
     * 画扇形圆弧及bitmap
     * @param canvas 画布
     * @param rectF 圆弧
     * @param isSetted 是否设置上了
     * @param paintPressed
     * @param start
     * @param sweep
     * @param bitmap
     */
    private void drawArcButton(Canvas canvas, RectF rectF,boolean isSetted, boolean paintPressed,  float start ,float sweep, Bitmap bitmap, int x, int y){
        // With useCenter=true each arc is a pie slice down to the center, whose inner part the
        // later discs cover. Pressing widens it by one degree on each side: start 50, sweep 80
        // becomes 49 and 82, covering 49–131.
        if(isSetted){
            setPaintAlpha(paintSetted, paintPressed);
            //按下后，扇形大一点点
            if(paintPressed){
                sweep = sweep + 2;
                start = start - 1;
            }
            canvas.drawArc(rectF, start, sweep, true,paintSetted);
            //绘制bitmap 图标
            drawBitmap(canvas, paintSetted, bitmap, paintPressed, x, y);
        }else{
            setPaintAlpha(paintUnSetted, paintPressed);
            if(paintPressed){
                sweep = sweep + 2;
                start = start - 1;
            }
            canvas.drawArc(rectF, start, sweep, true,paintUnSetted);
            //绘制bitmap 图标
            drawBitmap(canvas, paintUnSetted, bitmapUnSetted, paintPressed, x, y);
        }

    }

    /**
     * 绘制小图片
     * @param canvas
     * @param paint
     * @param bitmap
     * @param pressed
     * @param x
     * @param y
     */
    private void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap, boolean pressed, int x, int y){
        // A set region's bitmap is never null, but the placeholder can be null after
        // setBitmapUnSetted(null); then nothing is drawn.
        if(bitmap == null){
            return;
        }
        Rect rectSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        //图标边长为半径的2/9，按下时略大
        int w_h = 2*radius/9 + (pressed?4:0);
        int h = 2*radius/9 + (pressed?4:0);
        if(bitmap.getWidth() != bitmap.getHeight()){
            if(bitmap.getWidth() > bitmap.getHeight()){
                h = bitmap.getHeight() * w_h / bitmap.getWidth();
            }else{
                w_h = bitmap.getWidth() * h / bitmap.getHeight();
            }
        }
        //居中显示图片
        Rect rectDst = new Rect(x - w_h/2, y - h/2, x + w_h/2, y + h/2);
        canvas.drawBitmap(bitmap, rectSrc, rectDst, paint);
    }

    /**
     * Changes only the placeholder; the set flags are untouched.
     */
    public void setBitmapUnSetted(Bitmap bitmapUnSetted) {
        this.bitmapUnSetted = bitmapUnSetted;
        invalidate();
    }

    /**
     * Passing null returns the center to the unset look.
     */
    public void setBitmapCenter(Bitmap bitmapCenter) {
        this.bitmapCenter = bitmapCenter;
        centerSetted = bitmapCenter != null;
        invalidate();
    }

    public void setBitmapTop(Bitmap bitmapTop) {
        this.bitmapTop = bitmapTop;
        topSetted = bitmapTop != null;
        invalidate();
    }

    public void setBitmapLeft(Bitmap bitmapLeft) {
        this.bitmapLeft = bitmapLeft;
        leftSetted = bitmapLeft != null;
        invalidate();
    }

    public void setBitmapRight(Bitmap bitmapRight) {
        this.bitmapRight = bitmapRight;
        rightSetted = bitmapRight != null;
        invalidate();
    }

    public void setBitmapBottom(Bitmap bitmapBottom) {
        this.bitmapBottom = bitmapBottom;
        bottomSetted = bitmapBottom != null;
        invalidate();
    }

    private OnClickListener onClickListener;
    private OnLongClickListener onLongClickListener;

    /**
     * The listener always reaches super, but region methods are called only when it implements the
     * nested OnClickListener; a plain View.OnClickListener does not replace an earlier stored one.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(l);
        if(l instanceof OnClickListener){
            onClickListener = (OnClickListener) l;
        }
    }

    /**
     * Same rule as setOnClickListener: only an instance of the nested OnLongClickListener is
     * stored for region long presses.
     */
    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
        if(l instanceof OnLongClickListener){
            onLongClickListener = (OnLongClickListener) l;
        }
    }

    private Handler mHandler;
    /**
     * Fires only if the gesture is still in the region where it went down and no UP or CANCEL has
     * removed the runnable. Clearing touchDownArea first makes the following UP skip the click.
     */
    private class CheckForLongClick implements Runnable{
        private TouchDownArea touchDownArea;
        public void setTouchDownArea(TouchDownArea touchDownArea){
            this.touchDownArea = touchDownArea;
        }
        public CheckForLongClick(TouchDownArea touchDownArea){
            this.touchDownArea = touchDownArea;
        }
        @Override
        public void run() {
            // Without a long-press listener the field is left unchanged, so a release in the same
            // region still clicks.
            if(onLongClickListener == null){
                return;
            }
            if(SituationSwitchView.this.touchDownArea != null && touchDownArea == (SituationSwitchView.this.touchDownArea)){
                SituationSwitchView.this.touchDownArea = null;
                switch (touchDownArea){
                    case Touch_Down_Center:
                        onLongClickListener.onLongClickCenter(SituationSwitchView.this);
                        break;
                    case Touch_Down_Left:
                        onLongClickListener.onLongClickLeft(SituationSwitchView.this);
                        break;
                    case Touch_Down_Top:
                        onLongClickListener.onLongClickTop(SituationSwitchView.this);
                        break;
                    case Touch_Down_Right:
                        onLongClickListener.onLongClickRight(SituationSwitchView.this);
                        break;
                    case Touch_Down_Bottom:
                        onLongClickListener.onLongClickBottom(SituationSwitchView.this);
                        break;
                }
            }
        }
    }

    /**
     * Extends View.OnClickListener so it can be passed to setOnClickListener; an implementer must
     * also supply onClick(View), which the standard click path calls.
     */
    public interface OnClickListener extends View.OnClickListener{
        void onClickCenter(View v);
        void onClickLeft(View v);
        void onClickTop(View v);
        void onClickRight(View v);
        void onClickBottom(View v);
    }

    /**
     * Goes through setOnLongClickListener in the same way, and an implementer must also provide
     * onLongClick(View).
     */
    public interface OnLongClickListener extends View.OnLongClickListener{
        void onLongClickCenter(View v);
        void onLongClickLeft(View v);
        void onLongClickTop(View v);
        void onLongClickRight(View v);
        void onLongClickBottom(View v);
    }
}
