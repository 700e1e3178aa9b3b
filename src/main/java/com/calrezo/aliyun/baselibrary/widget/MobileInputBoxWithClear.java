/*
 * Adapts the SDK's mobile-number input box with a clear control: the constructor makes the
 * surrounding container pass clicks to the clear control and gives both a shrink-on-press effect.
 */
package com.calrezo.aliyun.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calrezo.aliyun.baselibrary.BaseApplication;

public class MobileInputBoxWithClear extends com.alibaba.sdk.android.openaccount.ui.widget.MobileInputBoxWithClear implements View.OnTouchListener {
    private View containerClear;

    public MobileInputBoxWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Neither view is null-checked; any exception while wiring is logged through the
        // application logger and the box is still created, perhaps with only some listeners set.
        try {
            clear.setOnTouchListener(this);
            containerClear = findViewById("container_clear");
            containerClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clear.callOnClick();
                }
            });
            containerClear.setOnTouchListener(this);

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    /*
     * 按下时缩小，抬起或取消时恢复
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        // False keeps the event unconsumed so the click listeners still receive clicks.
        return false;
    }

    @Override
    protected String getLayoutName() {
        return "base_mobile_input_box_with_clear";
    }
}
