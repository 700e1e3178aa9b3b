/* Stand-in for the sign-in SDK's password step of registration: registers the account that the step
 * before took with the password typed here and signs it in; the reset screens set it instead. */
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.os.Bundle;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.widget.PasswordInputBox;

public class RegisterFillPasswordActivity extends AccountActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PasswordInputBox password = view("password_input_box");
        next = view("next");
        require(password.getEditText());
        next.setOnClickListener(v -> {
            String pwd = password.getEditText().getText().toString();
            if (pwd.isEmpty()) {
                refuse("openaccount_empty_password");
            } else {
                signedIn(submit(getIntent().getStringExtra("account"), pwd));
            }
        });
    }

    @Override
    protected String getLayoutName() {
        return "openaccount_fill_password";
    }

    protected OpenAccountSession submit(String account, String password) {
        return OpenAccountSDK.register(this, account, password);
    }
}
