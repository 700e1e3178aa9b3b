/* Stand-in for the sign-in SDK's SMS code box: an input box with its "send" button, whose XML
 * attributes subclasses may apply. */
package com.alibaba.sdk.android.openaccount.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

public abstract class SmsCodeInputBox extends InputBoxWithClear {
    protected Button send;

    public SmsCodeInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        send = (Button) findViewById("send");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[0]);
        doUseCustomAttrs(context, typedArray);
        typedArray.recycle();
    }

    protected void doUseCustomAttrs(Context context, TypedArray typedArray) {
    }
}
