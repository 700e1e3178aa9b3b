/* Stand-in for the sign-in SDK's account box with history: an input box with clear. */
package com.alibaba.sdk.android.openaccount.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public abstract class InputBoxWithHistory extends InputBoxWithClear {
    public InputBoxWithHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
