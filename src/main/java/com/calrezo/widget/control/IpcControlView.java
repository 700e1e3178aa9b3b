/*
 * Draws a round direction pad with a draggable knob and reports which of four directions the
 * finger points toward. onMeasure fixes the view to a square sized from the background image and
 * centers the knob. onTouchEvent turns each down or move position into an angle around that
 * center, picks a direction, keeps the knob within the pad's radius and calls the listener.
 * Release clears the direction and recenters the knob. onDraw reads the direction and knob
 * position to draw the matching shadow, the pad, four arrows and the knob.
 */
package com.calrezo.widget.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.calrezo.widget.R;

public class IpcControlView extends View {
    private static final float PI = 3.1415927f;
    /**
     * Degrees per radian (180 / pi), used to turn the atan2 result into degrees.
     */
    private static final float PI_ANGLE = 57.295776f;

    private Bitmap controlTouch;    // 触摸图
    private Bitmap controlBg;   // 控制盘背景图
    private Bitmap controlShadowTop;
    private Bitmap controlShadowDown;
    private Bitmap controlShadowLeft;
    private Bitmap controlShadowRight;

    private Bitmap arrowLeft;
    private Bitmap arrowUp;
    private Bitmap arrowRight;
    private Bitmap arrowDown;

    private float touchX;
    private float touchY;

    private int centerX;
    private int centerY;

    private Context context;
    private Paint mPaint;
    private OnDirectionControlListener onDirectionControlListener;

    /**
     * Null when no finger is down, in which case onDraw draws no shadow.
     */
    private Direction direction;    // 当前方向

    public IpcControlView(Context context) {
        this(context, null);
    }

    public IpcControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IpcControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        controlBg = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_heysmart_ipc_control);
        controlTouch = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_heysmart_ipc_control_touch);
        controlShadowLeft = BitmapFactory.decodeResource(context.getResources(), R.drawable.shadow_heysmart_ipc_control_left);
        controlShadowTop = BitmapFactory.decodeResource(context.getResources(), R.drawable.shadow_heysmart_ipc_control_top);
        controlShadowRight = BitmapFactory.decodeResource(context.getResources(), R.drawable.shadow_heysmart_ipc_control_right);
        controlShadowDown = BitmapFactory.decodeResource(context.getResources(), R.drawable.shadow_heysmart_ipc_control_down);
        arrowLeft = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_heysmart_ipc_control_left);
        arrowUp = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_heysmart_ipc_control_up);
        arrowRight = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_heysmart_ipc_control_right);
        arrowDown = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_heysmart_ipc_control_down);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The side of the square is the pad width plus two thirds of the top shadow's height, so a
        // shadow drawn at an edge extends past the pad.
        layoutParams.width = controlBg.getWidth() + controlShadowTop.getHeight() * 2 / 3;
        layoutParams.height = layoutParams.width;

        centerX = layoutParams.width / 2;
        centerY = layoutParams.height / 2;

        // Every measure pass also puts the knob back at the center.
        touchX = centerX;
        touchY = centerY;

        // setLayoutParams requests a new layout, so the parent measures again with this fixed
        // size.
        setLayoutParams(layoutParams);

        // Clickable so that View.onTouchEvent consumes DOWN and later moves keep arriving.
        setClickable(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 方向阴影
        if(direction == Direction.UP) {
            canvas.drawBitmap(controlShadowTop, (width - controlShadowTop.getWidth()) / 2, 0, mPaint);
        } else if(direction == Direction.LEFT) {
            canvas.drawBitmap(controlShadowLeft, 0, (height - controlShadowLeft.getHeight()) / 2, mPaint);
        } else if(direction == Direction.RIGHT) {
            canvas.drawBitmap(controlShadowRight, width - controlShadowRight.getWidth(), (height - controlShadowRight.getHeight()) / 2, mPaint);
        } else if(direction == Direction.DOWN) {
            canvas.drawBitmap(controlShadowDown, (width - controlShadowDown.getWidth()) / 2, height - controlShadowDown.getHeight(), mPaint);
        }

        // 圆形控制盘背景
        canvas.drawBitmap(controlBg, (width - controlBg.getWidth()) / 2, (height - controlBg.getHeight()) / 2, mPaint);

        // 方向箭头
        canvas.drawBitmap(arrowLeft, centerX - dp2px(context, 75) - arrowLeft.getWidth(), (height - arrowLeft.getHeight()) / 2, mPaint);
        // Each arrow sits 75 dp from the center beyond its side of the pad and is centered on the
        // other axis.
        canvas.drawBitmap(arrowUp, (width - arrowUp.getWidth()) / 2, centerY - dp2px(context, 75) - arrowUp.getHeight(), mPaint);
        canvas.drawBitmap(arrowRight, centerX + dp2px(context, 75), (height - arrowRight.getHeight()) / 2, mPaint);
        canvas.drawBitmap(arrowDown, (width - arrowDown.getWidth()) / 2, centerY + dp2px(context, 75), mPaint);

        // 触摸图标
        canvas.drawBitmap(controlTouch, touchX - controlTouch.getWidth() / 2, touchY - controlTouch.getHeight() / 2, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();

                // Distance from the center, used below to decide whether to pin the knob to the
                // rim.
                float distance = (float) Math.sqrt((touchX - centerX) * (touchX - centerX) + (touchY - centerY) * (touchY - centerY));

                // atan2 returns radians in -pi..pi, and because screen y grows downward, positive
                // angles point below the center.
                float pi =  (float) Math.atan2(event.getY() - centerY, event.getX() - centerX);

                Log.d(getClass().getName(), "pi:" + pi);
                float angle = PI_ANGLE * pi;
                // Shifts the angle to 0..360: a finger straight above the center gives -90, which
                // becomes 270.
                if(angle < 0){
                    angle += 360.0f;
                }
                Log.d(getClass().getName(), "angle:" + angle);

                // 90-degree sectors centered on 90 (down), 180 (left) and 270 (up); every
                // remaining angle near 0 maps to right, so a direction is always set here.
                if(angle > 45 && angle <= 135){
                    direction = Direction.DOWN;
                } else if(angle > 135 && angle <= 225){
                    direction = Direction.LEFT;
                } else if(angle > 225 && angle <= 315){
                    direction = Direction.UP;
                } else if((angle > 315 && angle <= 360) || (angle >= 0 && angle <= 445)){
                    direction = Direction.RIGHT;
                }

                // The limit is the pad radius minus the knob radius in whole pixels, which keeps
                // the knob inside the pad image.
                if(distance > (controlBg.getWidth() - controlTouch.getWidth()) / 2){
                    // 计算使触摸的坐标位于方位线上
                    calculateTouchPosition(pi);
                }

                // The listener is called on every down and move event, even when the direction is
                // unchanged.
                if(onDirectionControlListener != null){
                    onDirectionControlListener.onDirectionControl(direction);
                }

                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel clears the direction and recenters the knob without calling
                // the listener.
                direction = null;
                touchX = centerX;
                touchY = centerY;
                invalidate();

                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * dp 转换成 px
     * @param context
     * @param dp
     * @return
     */
    private int dp2px(Context context, float dp){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds: 75 dp at density 1.5 gives 112.5 + 0.5 = 113 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 计算使触摸的坐标位于方位线上
     * @param pi
     */
    private void calculateTouchPosition(float pi){
        // Uses the same radius as the check in onTouchEvent and places the knob along the finger's
        // angle: with a 100 px radius and an angle of pi/2, it lands 100 px below the center.
        double distance = (controlBg.getWidth() - controlTouch.getWidth()) / 2;
        touchX = centerX + (int)(distance * Math.cos(pi));
        touchY = centerY + (int) (distance * Math.sin(pi));
    }

    public void setOnDirectionControlListener(OnDirectionControlListener onDirectionControlListener) {
        this.onDirectionControlListener = onDirectionControlListener;
    }

    public interface OnDirectionControlListener{
        /**
         * Receives a non-null direction; IpcControlView calls it on each touch down or move.
         */
        void onDirectionControl(Direction direction);
    }

    public enum Direction{
        UP, LEFT, DOWN, RIGHT
    }
}
