/* Stand-in for the sign-in SDK's input box: inflates the layout that its subclass names and finds its
 * parts there by id name ("input", "clear", "left_icon", "country_choose_btn"); "clear" empties it. */
package com.alibaba.sdk.android.openaccount.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.openaccount.util.ResourceUtils;

public abstract class InputBoxWithClear extends FrameLayout {
    protected EditText input;
    protected View clear;
    protected View leftIcon;
    protected View countryChooseButton;

    public InputBoxWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceUtils.getIdentifier(context, "layout", getLayoutName()), this, true);
        input = (EditText) findViewById("input");
        clear = findViewById("clear");
        leftIcon = findViewById("left_icon");
        countryChooseButton = findViewById("country_choose_btn");
        if (clear != null) {
            clear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.setText("");
                }
            });
        }
    }

    /** The stand-in has no country chooser of its own; subclasses hide or show theirs. */
    public void setSupportForeignMobile(Activity activity, Class<? extends Activity> nationalClazz, boolean supportForeignMobile) {
    }

    public void setPassword(boolean password) {
        input.setTransformationMethod(password ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
    }

    public EditText getEditText() {
        return input;
    }

    protected View findViewById(String name) {
        int id = ResourceUtils.getIdentifier(getContext(), "id", name);
        return id == 0 ? null : findViewById(id);
    }

    protected abstract String getLayoutName();
}
