/*
 * Turns a single swipe across the view into one direction event, using IpcControlView's listener
 * type and directions. The down position is stored, and on release the travel is classed as
 * horizontal or vertical after scaling by the view's aspect ratio. The listener is called only
 * when the travel along that axis reaches a fifth of the view's size, and nothing is tracked while
 * no listener is set.
 */
package com.calrezo.widget.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class IpcTouchControlView extends View {
    private Context context;

    private IpcControlView.OnDirectionControlListener onDirectionControlListener;

    /**
     * Finger position at DOWN, kept until the matching UP.
     */
    private float touchDownX;
    private float touchDownY;

    public IpcTouchControlView(Context context) {
        this(context, null);
    }

    public IpcTouchControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IpcTouchControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(onDirectionControlListener != null){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float offsetX = event.getX() - touchDownX;
                    float offsetY = event.getY() - touchDownY;

                    // A swipe counts as horizontal when its x travel beats its y travel times the
                    // width-to-height ratio, so the view's diagonal is the boundary: in a 400 x
                    // 200 view, dx 150 and dy 60 give 150 > 120.
                    float xScreenHeightPrecent = (float) getMeasuredWidth() / getMeasuredHeight();
                    if((Math.abs(offsetX) > xScreenHeightPrecent * Math.abs(offsetY))) // 水平方向偏移
                    {
                        // Continuing the example, 150 * 5 = 750 >= 400, so the swipe reports
                        // RIGHT; a shorter swipe reports nothing.
                        if((Math.abs(offsetX) * 5) >= getMeasuredWidth())    // 偏移位移超过0.2
                        {
                            if (offsetX > 0) {
                                onDirectionControlListener.onDirectionControl(IpcControlView.Direction.RIGHT);
                            }else{
                                onDirectionControlListener.onDirectionControl(IpcControlView.Direction.LEFT);
                            }
                        }
                    } else {
                        // A positive offsetY points down the screen and maps to DOWN.
                        if((Math.abs(offsetY) * 5) >= getMeasuredHeight())   // 偏移位移超过0.2
                        {
                            if(offsetY > 0){
                                onDirectionControlListener.onDirectionControl(IpcControlView.Direction.DOWN);
                            }else{
                                onDirectionControlListener.onDirectionControl(IpcControlView.Direction.UP);
                            }
                        }

                    }

                    break;
            }
        }

        // UP arrives only if DOWN was consumed, so the event is consumed whenever a listener is
        // set, as well as when super consumes it.
        return super.onTouchEvent(event) || onDirectionControlListener != null;
    }

    public void setOnDirectionControlListener(IpcControlView.OnDirectionControlListener onDirectionControlListener) {
        this.onDirectionControlListener = onDirectionControlListener;
    }
}
