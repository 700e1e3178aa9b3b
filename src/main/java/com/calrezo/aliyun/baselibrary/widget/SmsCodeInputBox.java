/*
 * Adapts the SDK's SMS code input box: the send button gets a shrink-on-press effect and, after
 * the base custom attributes are applied, a text color taken from an app color resource looked up
 * by name.
 */
package com.calrezo.aliyun.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.sdk.android.openaccount.util.ResourceUtils;
import com.calrezo.aliyun.baselibrary.BaseApplication;

public class SmsCodeInputBox extends com.alibaba.sdk.android.openaccount.ui.widget.SmsCodeInputBox implements View.OnTouchListener {
    public SmsCodeInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Wired only if the base class has created the send button by this point.
        if (send != null) {
            send.setOnTouchListener(this);
        }
    }

    @Override
    protected void doUseCustomAttrs(Context context, TypedArray typedArray) {
        super.doUseCustomAttrs(context, typedArray);

        if (send != null) {
            //发送按钮文字颜色
            send.setTextColor(getResources().getColor(ResourceUtils.getIdentifier(BaseApplication.getMyApplication(), "color", "color_5f92fb")));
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
        return false;
    }

    @Override
    protected String getLayoutName() {
        return "base_sms_code_input_box";
    }
}
