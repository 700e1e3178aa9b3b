/* Stand-in for the sign-in SDK's new password step of a phone reset: sets the password of the account
 * that the step before took and signs it in. */
package com.alibaba.sdk.android.openaccount.ui.ui;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;

public class ResetPasswordFillPasswordActivity extends RegisterFillPasswordActivity {

    @Override
    protected OpenAccountSession submit(String account, String password) {
        return OpenAccountSDK.resetPassword(this, account, password);
    }
}
