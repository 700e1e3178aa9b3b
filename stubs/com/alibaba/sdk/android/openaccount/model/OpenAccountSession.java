/* Stand-in for the sign-in SDK's session: the signed-in user's id and account (phone or e-mail). */
package com.alibaba.sdk.android.openaccount.model;

public class OpenAccountSession {
    public final String userId;
    public final String account;

    public OpenAccountSession(String userId, String account) {
        this.userId = userId;
        this.account = account;
    }
}
