/*
 * Keeps spawning small images at the bottom edge of this layout and flies each one along a random
 * cubic Bezier curve to the top edge, fading it in the upper half and removing it when its
 * animation ends. The constructor reads two drawables, direction, frequency and duration from XML
 * attributes and starts a handler loop. onSizeChanged spaces the start columns along the bottom,
 * and each handler message adds one bubble, picks the next column in turn and reposts itself.
 * Attaching clears the queue and restarts the loop, and detaching clears it.
 */
package com.calrezo.widget.bubble;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calrezo.widget.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 气泡
 */
public class BubbleView extends ViewGroup {

    /**
     * These match the integer read from bubble_direction. DOWN reverses no path; the constructor
     * rotates the whole view instead.
     */
    private static final int BUBBLE_DIRECTION_UP = 0;
    private static final int BUBBLE_DIRECTION_DOWN = 1;

    /**
     * Stay 0 until the first size change; the handler polls without spawning while mWidth is not
     * positive.
     */
    private int mWidth;
    private int mHeight;

    private Context mContext;
    /**
     * One bottom-edge point per bubbleFrequency column, rebuilt on every size change.
     */
    private List<PointF> mStartPoints;
    private PointF mEndPoint;
    /**
     * Holds two entries, index 0 from bubble_drawable_min and index 1 from bubble_drawable_max,
     * because the handler picks with nextInt(2).
     */
    private List<Drawable> mStarDrawable;
    private Handler mHandler;


    private int bubbleDirection = BUBBLE_DIRECTION_UP;
    /**
     * Sets both the number of start columns and the spawn rate: 2 gives columns at 1/3 and 2/3 of
     * the width and one bubble every 500 ms.
     */
    private int bubbleFrequency = 1;
    /**
     * Length in milliseconds of each bubble's flight from bottom to top.
     */
    private int bubbleDuration = 4000;

    /**
     * Shared generator for the random path offsets and control-point heights.
     */
    private Random random = new Random();

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        mStarDrawable = new ArrayList<>();

        // Views built in code get the two default drawables and keep the field defaults for
        // direction, frequency and duration.
        if (attrs == null) {
            mStarDrawable.add(ContextCompat.getDrawable(mContext, R.drawable.icon_mine_common_problem));
            mStarDrawable.add(ContextCompat.getDrawable(mContext, R.drawable.icon_mine_about));
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BubbleView);
            if (typedArray.hasValue(R.styleable.BubbleView_bubble_drawable_min)) {
                mStarDrawable.add(typedArray.getDrawable(R.styleable.BubbleView_bubble_drawable_min));
            } else {
                mStarDrawable.add(ContextCompat.getDrawable(mContext, R.drawable.icon_mine_common_problem));
            }
            if (typedArray.hasValue(R.styleable.BubbleView_bubble_drawable_max)) {
                mStarDrawable.add(typedArray.getDrawable(R.styleable.BubbleView_bubble_drawable_max));
            } else {
                mStarDrawable.add(ContextCompat.getDrawable(mContext, R.drawable.icon_mine_about));
            }
            bubbleDirection = typedArray.getInt(R.styleable.BubbleView_bubble_direction, BUBBLE_DIRECTION_UP);
            bubbleFrequency = typedArray.getInteger(R.styleable.BubbleView_bubble_frequency, 1);
            bubbleDuration = typedArray.getInteger(R.styleable.BubbleView_bubble_duration, 4000);
            typedArray.recycle();

        }
        mStartPoints = new ArrayList<>();
        mEndPoint = new PointF();
        mHandler = new MyHandler(this);
        // Starts the spawn loop as soon as the view is created, before it has a size. Attaching
        // restarts it and detaching stops it.
        mHandler.sendEmptyMessage(0);

        switch (bubbleDirection) {
            case BUBBLE_DIRECTION_UP:
                break;
            case BUBBLE_DIRECTION_DOWN:
                // Turning the group 180 degrees makes bubbles that are animated as rising appear
                // to fall from the top.
                this.setRotation(180.0f);
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears the message posted by the constructor before posting again, so only one spawn
        // loop runs.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops spawning once the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = this.getMeasuredWidth();
        mHeight = this.getMeasuredHeight();
        mStartPoints.clear();

        for (int i = 0; i < bubbleFrequency; i++) {
            PointF startPoint = new PointF();
            // Columns are evenly spaced and never sit on an edge: with width 400 and frequency 3
            // the spacing is 100, giving x = 100, 200 and 300.
            startPoint.x = (mWidth * 1f / (bubbleFrequency + 1)) * (i + 1);
            startPoint.y = mHeight;
            mStartPoints.add(startPoint);
        }
        mEndPoint.x = mWidth * 1f / 2;
        // Paths end on the top edge; the handler takes only this y and derives each end x from its
        // start column.
        mEndPoint.y = 0;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // Lays every child out centred on the bottom edge. The animator's setX/setY then move
            // the child from there by changing its translation.
            child.layout((mWidth - width) / 2, mHeight - height, (mWidth - width) / 2 + width, mHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes whatever the mode, so wrap_content still fills the space the parent
        // offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * built the view. The view is held weakly; once it is collected, get() gives null, the outer
     * catch logs the exception and nothing is reposted.
     */
    private static class MyHandler extends Handler {
        /**
         * Counts started bubbles; taken modulo bubbleFrequency, it picks the start column
         * round-robin.
         */
        private int index;
        private WeakReference<BubbleView> bubbleView;

        public MyHandler(BubbleView bubbleView) {
            this.bubbleView = new WeakReference<>(bubbleView);
        }

        public MyHandler(@Nullable Callback callback, BubbleView bubbleView) {
            super(callback);
            this.bubbleView = new WeakReference<>(bubbleView);
        }

        public MyHandler(@NonNull Looper looper, BubbleView bubbleView) {
            super(looper);
            this.bubbleView = new WeakReference<>(bubbleView);
        }

        public MyHandler(@NonNull Looper looper, @Nullable Callback callback, BubbleView bubbleView) {
            super(looper, callback);
            this.bubbleView = new WeakReference<>(bubbleView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                if (bubbleView.get().mWidth <= 0) {
                    sendEmptyMessageDelayed(0, 1000);
                    return;
                }
                // 设置静止时间
                this.sendEmptyMessageDelayed(0, 1000 / bubbleView.get().bubbleFrequency);
                final ImageView image_random = new ImageView(bubbleView.get().mContext);
                // Each bubble gets either drawable with equal chance.
                image_random.setImageDrawable(bubbleView.get().mStarDrawable.get(new Random().nextInt(2)));
                image_random.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                bubbleView.get().addView(image_random);
                bubbleView.get().invalidate();

                // Column spacing. Each offset below is minus nextInt(v)/2, so x only shifts left
                // by up to half a spacing: with width 400 and frequency 3, v is 133 and the shift
                // lies in [-66, 0].
                int v = bubbleView.get().mWidth / (bubbleView.get().bubbleFrequency + 1);
                Random random = bubbleView.get().random;

                PointF startPoint = bubbleView.get().mStartPoints.get(index % bubbleView.get().bubbleFrequency);
                PointF endPoint = new PointF(-random.nextInt(v) * 1.0f / 2 + startPoint.x, bubbleView.get().mEndPoint.y);
                // The evaluator takes its start from its own field. Both control points get random
                // heights in [0, mHeight), so each curve sways differently.
                ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(startPoint,
                        new PointF(-random.nextInt(v) * 1.0f / 2 + startPoint.x, random.nextInt(bubbleView.get().mHeight)),
                        new PointF(-random.nextInt(v) * 1.0f / 2 + startPoint.x, random.nextInt(bubbleView.get().mHeight))), startPoint, endPoint);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        PointF pointF = (PointF) animation.getAnimatedValue();
                        image_random.setX(pointF.x);
                        image_random.setY(pointF.y);
                        try {
                            // Fades only in the upper half, where alpha is (y + h/3) / h. With h =
                            // 300, alpha is about 0.83 at y = 150 and 0.33 at the top; below the
                            // middle it keeps its default.
                            if (pointF.y < bubbleView.get().mHeight / 2f) {
                                float moveY = pointF.y + bubbleView.get().mHeight / 3f;
                                float alpha = moveY / bubbleView.get().mHeight;
                                image_random.setAlpha(alpha);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // Removing each finished bubble keeps children from piling up. The
                            // exception is swallowed if the view is already gone.
                            bubbleView.get().removeView(image_random);
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // About duration / (1000 / frequency) bubbles are in flight at once: 4 with the
                // defaults.
                valueAnimator.setDuration(bubbleView.get().bubbleDuration);
                valueAnimator.start();
                // Advances only after the animator has started, so a failed spawn reuses the same
                // column next time.
                index++;
            } catch (Exception e) {
                Log.e(BubbleView.class.getName(), BubbleView.class.getSimpleName(), e);
            }
        }
    }

    /**
     * Cubic Bezier evaluator: B(t) = (1-t)^3 P0 + 3t(1-t)^2 P1 + 3(1-t)t^2 P2 + t^3 P3, with P0
     * the stored start, P1 and P2 the control points and P3 the animator's end value. The
     * animator's start value is not read.
     */
    public static class BezierTypeEvaluator implements TypeEvaluator<PointF> {

        private PointF controlPoint1;
        private PointF controlPoint2;
        private PointF startPoint;

        public BezierTypeEvaluator(PointF startPoint, PointF controlPoint1, PointF controlPoint2) {
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
            this.startPoint = startPoint;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            // A new point is made for each frame and handed to the update listener. At fraction
            // 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125, which sum to 1.
            PointF pointF = new PointF();

            pointF.x = startPoint.x * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                    controlPoint1.x * 3 * fraction * (1 - fraction) * (1 - fraction) +
                    controlPoint2.x * 3 * (1 - fraction) * fraction * fraction +
                    endValue.x * fraction * fraction * fraction;

            pointF.y = startPoint.y * (1 - fraction) * (1 - fraction) * (1 - fraction) +
                    controlPoint1.y * 3 * fraction * (1 - fraction) * (1 - fraction) +
                    controlPoint2.y * 3 * (1 - fraction) * fraction * fraction +
                    endValue.y * fraction * fraction * fraction;

            return pointF;
        }
    }
}
