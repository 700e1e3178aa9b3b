/* Stand-in for the sign-in SDK's e-mail password reset callback: also told the address once the
 * e-mail step is passed. */
package com.alibaba.sdk.android.openaccount.ui.callback;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;

public interface EmailResetPasswordCallback extends LoginCallback {
    void onEmailSent(String email);
}
