/*
 * Adds a show/hide toggle to the SDK's password box: masking holds the state,
 * setUsePasswordMasking applies it to the inner input and the eye icon, and a click on the eye or
 * its container flips it.
 */
package com.calrezo.aliyun.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrezo.aliyun.baselibrary.R;

public class PasswordInputBox extends com.alibaba.sdk.android.openaccount.ui.widget.PasswordInputBox {
    private android.widget.Button btnOpenEye;
    private boolean masking = true;

    public PasswordInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        View containerOpenEye = findViewById("container_open_eye");
        btnOpenEye = (android.widget.Button) findViewById("open_eye");
        // Applied once here so the icon and the input start in step with masking, which starts
        // true (text hidden).
        this.setUsePasswordMasking(masking);
        if (btnOpenEye != null) {
            btnOpenEye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // E.g. masking true with the checked icon: a click sets it false, unmasks the
                    // input and shows the normal icon.
                    masking = !masking;
                    inputBoxWithClear.setPassword(masking);
                    btnOpenEye.setBackgroundResource(masking ? R.drawable.icon_heysmart_view_pwd_checked : R.drawable.icon_heysmart_view_pwd_normal);
                }
            });

            // The container is wired only when the eye button exists, and it reuses the eye's
            // listener so there is one toggle path.
            if (containerOpenEye != null) {
                containerOpenEye.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnOpenEye.callOnClick();
                    }
                });
            }
        }
    }

    @Override
    public void setUsePasswordMasking(boolean usePasswordMasking) {
        super.setUsePasswordMasking(usePasswordMasking);
        masking = usePasswordMasking;
        // btnOpenEye is null until the constructor finds it, so this guards earlier calls and
        // layouts without the view.
        if (btnOpenEye != null) {
            btnOpenEye.setText("");
            btnOpenEye.setBackgroundResource(usePasswordMasking ? R.drawable.icon_heysmart_view_pwd_checked : R.drawable.icon_heysmart_view_pwd_normal);
        }
        inputBoxWithClear.setPassword(masking);
    }

    @Override
    protected String getLayoutName() {
        return "common_password_input_box";
    }
}
