/* Stand-in for the sign-in SDK's e-mail registration screen: takes a new e-mail address, tells the
 * flow's callback and goes on to the password step. */
package com.alibaba.sdk.android.openaccount.ui.ui;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;
import com.alibaba.sdk.android.openaccount.ui.callback.EmailRegisterCallback;

public class EmailRegisterActivity extends RegisterActivity {

    @Override
    protected String getLayoutName() {
        return "openaccount_email_register";
    }

    @Override
    protected void onAccountTaken(String id) {
        LoginCallback callback = OpenAccountUIService.getCallback();
        if (callback instanceof EmailRegisterCallback) {
            ((EmailRegisterCallback) callback).onEmailSent(id);
        }
        super.onAccountTaken(id);
    }
}
