/*
 * Uses the SDK's input box with history unchanged apart from the layout name it supplies.
 */
package com.calrezo.aliyun.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

public class InputBoxWithHistory extends com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithHistory{
    public InputBoxWithHistory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String getLayoutName() {
        return "common_input_box_with_history";
    }
}
