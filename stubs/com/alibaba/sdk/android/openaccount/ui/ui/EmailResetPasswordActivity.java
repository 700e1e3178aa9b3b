/* Stand-in for the sign-in SDK's e-mail password reset screen: takes a registered e-mail address,
 * tells the flow's callback and goes on to the new password. */
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.app.Activity;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.callback.EmailResetPasswordCallback;

public class EmailResetPasswordActivity extends RegisterActivity {

    @Override
    protected String getLayoutName() {
        return "openaccount_email_reset_password";
    }

    @Override
    protected boolean isReset() {
        return true;
    }

    @Override
    protected Class<? extends Activity> getFillPasswordClass() {
        return EmailResetPwdFillPwdActivity.class;
    }

    @Override
    protected void onAccountTaken(String id) {
        LoginCallback callback = OpenAccountUIService.getCallback();
        if (callback instanceof EmailResetPasswordCallback) {
            ((EmailResetPasswordCallback) callback).onEmailSent(id);
        }
        super.onAccountTaken(id);
    }
}
