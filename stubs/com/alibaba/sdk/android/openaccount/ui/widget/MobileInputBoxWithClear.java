/* Stand-in for the sign-in SDK's phone number box: an input box with clear. */
package com.alibaba.sdk.android.openaccount.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public abstract class MobileInputBoxWithClear extends InputBoxWithClear {
    public MobileInputBoxWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
