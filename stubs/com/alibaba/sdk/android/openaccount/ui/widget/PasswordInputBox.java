/* Stand-in for the sign-in SDK's password box: inflates the layout that its subclass names, whose
 * input box "input_box" holds the password, masked or not. */
package com.alibaba.sdk.android.openaccount.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.openaccount.util.ResourceUtils;

public abstract class PasswordInputBox extends FrameLayout {
    protected InputBoxWithClear inputBoxWithClear;

    public PasswordInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceUtils.getIdentifier(context, "layout", getLayoutName()), this, true);
        inputBoxWithClear = (InputBoxWithClear) findViewById("input_box");
    }

    public void setUsePasswordMasking(boolean usePasswordMasking) {
        inputBoxWithClear.setPassword(usePasswordMasking);
    }

    public EditText getEditText() {
        return inputBoxWithClear.getEditText();
    }

    protected View findViewById(String name) {
        int id = ResourceUtils.getIdentifier(getContext(), "id", name);
        return id == 0 ? null : findViewById(id);
    }

    protected abstract String getLayoutName();
}
