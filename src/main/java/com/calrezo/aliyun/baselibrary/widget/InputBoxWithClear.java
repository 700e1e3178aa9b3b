/*
 * Adapts the account SDK's clearable input box: the constructor makes the outer clear container
 * pass taps to the inner clear control and gives both a shrink-on-press effect,
 * setSupportForeignMobile hides the country icon and picker, and getLayoutName names the layout
 * used.
 */
package com.calrezo.aliyun.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class InputBoxWithClear extends com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithClear implements View.OnTouchListener {
    private View containerClear;

    public InputBoxWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The lookup is by name, and the null checks let layouts without this container or clear
        // control skip the wiring.
        containerClear = findViewById("container_clear");
        if (containerClear != null) {
            containerClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(clear != null){
                        // callOnClick runs the clear control's own click listener, so the
                        // container acts as a larger hit area.
                        clear.callOnClick();
                    }
                }
            });
            containerClear.setOnTouchListener(this);

        }

        if (clear != null) {
            clear.setOnTouchListener(this);
        }
    }

    /*
     * 隐藏国家选择
     */
    @Override
    public void setSupportForeignMobile(Activity activity, Class<? extends Activity> nationalClazz, boolean supportForeignMobile) {
        // The base setup runs first and both views are hidden afterwards, so they stay gone
        // whatever the base set.
        super.setSupportForeignMobile(activity, nationalClazz, supportForeignMobile);
        if (leftIcon != null) {
            leftIcon.setVisibility(View.GONE);
        }
        if (countryChooseButton != null) {
            countryChooseButton.setVisibility(View.GONE);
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
        // Returning false leaves the event unconsumed, so normal clicks still fire; at 0.95 a 40
        // px wide view draws 38 px wide.
        return false;
    }

    @Override
    protected String getLayoutName() {
        return "common_input_box_with_clear";
    }
}
