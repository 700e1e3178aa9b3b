/* Stand-in for the sign-in SDK's UI service: opens its registration and password reset screens and
 * keeps the caller's callback for the screen that ends the flow. */
package com.alibaba.sdk.android.openaccount.ui;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.ui.callback.EmailRegisterCallback;
import com.alibaba.sdk.android.openaccount.ui.callback.EmailResetPasswordCallback;
import com.alibaba.sdk.android.openaccount.ui.ui.EmailRegisterActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.EmailResetPasswordActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.OneStepRegisterActivity;
import com.alibaba.sdk.android.openaccount.ui.ui.ResetPasswordActivity;

public class OpenAccountUIService {
    private static LoginCallback callback;

    /** The callback of the flow that was opened last (may be null). */
    public static LoginCallback getCallback() {
        return callback;
    }

    public void showRegister(Activity activity, LoginCallback callback) {
        show(activity, OneStepRegisterActivity.class, callback);
    }

    public void showEmailRegister(Activity activity, EmailRegisterCallback callback) {
        show(activity, EmailRegisterActivity.class, callback);
    }

    public void showResetPassword(Activity activity, LoginCallback callback) {
        show(activity, ResetPasswordActivity.class, callback);
    }

    public void showResetPassword(Activity activity, Class<? extends ResetPasswordActivity> clazz, LoginCallback callback) {
        show(activity, clazz, callback);
    }

    public void showEmailResetPassword(Activity activity, EmailResetPasswordCallback callback) {
        show(activity, EmailResetPasswordActivity.class, callback);
    }

    public void showEmailResetPassword(Activity activity, Class<? extends EmailResetPasswordActivity> clazz, EmailResetPasswordCallback callback) {
        show(activity, clazz, callback);
    }

    private void show(Activity activity, Class<? extends Activity> clazz, LoginCallback callback) {
        OpenAccountUIService.callback = callback;
        activity.startActivity(new Intent(activity, clazz));
    }
}
