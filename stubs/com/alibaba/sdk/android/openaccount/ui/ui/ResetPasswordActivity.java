/* Stand-in for the sign-in SDK's password reset screen: takes a registered phone number or e-mail and
 * goes on to the new password. */
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.app.Activity;

public class ResetPasswordActivity extends RegisterActivity {

    @Override
    protected String getLayoutName() {
        return "openaccount_reset_password";
    }

    @Override
    protected boolean isReset() {
        return true;
    }

    @Override
    protected Class<? extends Activity> getFillPasswordClass() {
        return ResetPasswordFillPasswordActivity.class;
    }
}
