/* Stand-in for the sign-in SDK's sign-in screen: signs an account in with its password, refuses an
 * empty field or a wrong password with a message, and opens registration and password reset, whose
 * sign-ins it takes as its own. */
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.os.Bundle;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.callback.EmailRegisterCallback;
import com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithClear;
import com.alibaba.sdk.android.openaccount.ui.widget.PasswordInputBox;

public class LoginActivity extends AccountActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final InputBoxWithClear account = view("login_id");
        final PasswordInputBox password = view("password");
        view("login").setOnClickListener(v -> {
            String id = account.getEditText().getText().toString().trim();
            String pwd = password.getEditText().getText().toString();
            if (id.isEmpty()) {
                refuse("openaccount_empty_account");
            } else if (pwd.isEmpty()) {
                refuse("openaccount_empty_password");
            } else {
                OpenAccountSession session = OpenAccountSDK.login(this, id, pwd);
                if (session == null) {
                    refuse("openaccount_wrong_password");
                } else {
                    onLoginSuccess(session);
                }
            }
        });
        final OpenAccountUIService service = OpenAccountSDK.getService(OpenAccountUIService.class);
        view("register").setOnClickListener(v -> service.showRegister(this, getLoginRegisterCallback()));
        view("reset_password").setOnClickListener(v -> service.showResetPassword(this, getLoginRegisterCallback()));
    }

    @Override
    protected String getLayoutName() {
        return "openaccount_login";
    }

    /** Told of each sign-in made on this screen or in the flows opened from it. */
    protected void onLoginSuccess(OpenAccountSession session) {
        finish();
    }

    public LoginCallback getLoginRegisterCallback() {
        return getEmailRegisterCallback();
    }

    public EmailRegisterCallback getEmailRegisterCallback() {
        return new EmailRegisterCallback() {
            @Override
            public void onEmailSent(String email) {
            }

            @Override
            public void onSuccess(OpenAccountSession session) {
                onLoginSuccess(session);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        };
    }
}
