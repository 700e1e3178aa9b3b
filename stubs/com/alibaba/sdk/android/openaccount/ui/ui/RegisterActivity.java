/* Stand-in for the sign-in SDK's registration screen: takes a new account (phone number or e-mail)
 * and goes on to its password, or, where the screen has a password box, registers it at once and
 * signs it in. The password reset screens reuse it for an account that must exist. */
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.ui.widget.InputBoxWithClear;
import com.alibaba.sdk.android.openaccount.ui.widget.PasswordInputBox;

public class RegisterActivity extends AccountActivity {
    protected InputBoxWithClear account;
    protected PasswordInputBox password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = view("account");
        password = view("password");
        next = view("next");
        require(password == null ? new EditText[]{account.getEditText()}
                : new EditText[]{account.getEditText(), password.getEditText()});
        next.setOnClickListener(v -> onNext());
    }

    @Override
    protected String getLayoutName() {
        return "openaccount_register";
    }

    /** The password reset screens take an existing account. */
    protected boolean isReset() {
        return false;
    }

    protected Class<? extends Activity> getFillPasswordClass() {
        return RegisterFillPasswordActivity.class;
    }

    private void onNext() {
        String id = account.getEditText().getText().toString().trim();
        if (id.isEmpty()) {
            refuse("openaccount_empty_account");
        } else if (OpenAccountSDK.isRegistered(this, id) != isReset()) {
            refuse(isReset() ? "openaccount_no_account" : "openaccount_account_exists");
        } else if (password != null) {
            String pwd = password.getEditText().getText().toString();
            if (pwd.isEmpty()) {
                refuse("openaccount_empty_password");
            } else {
                signedIn(OpenAccountSDK.register(this, id, pwd));
            }
        } else {
            onAccountTaken(id);
        }
    }

    /** Goes on to the password step for the account taken. */
    protected void onAccountTaken(String id) {
        startActivity(new Intent(this, getFillPasswordClass()).putExtra("account", id));
        finish();
    }
}
