/* Stand-in for the IoT SDK's sign-in front: whether someone is signed in and who, read from the
 * sign-in SDK stand-in's account store; sign-out ends that session. */
package com.aliyun.iot.aep.sdk.login;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.aliyun.iot.aep.sdk.login.oa.OALoginAdapter;

public class LoginBusiness {
    private static Context context;
    private static UserInfo userInfo;

    public static void init(Context app, OALoginAdapter adapter, String env) {
        context = app.getApplicationContext();
        userInfo = null;
    }

    public static boolean isLogin() {
        return context != null && OpenAccountSDK.getSession(context) != null;
    }

    /** The signed-in user, the same object for the whole session (the app edits its nickname and
     * avatar in place); null when no one is signed in. */
    public static UserInfo getUserInfo() {
        OpenAccountSession session = context == null ? null : OpenAccountSDK.getSession(context);
        if (session == null) {
            return null;
        }
        if (userInfo == null || !session.userId.equals(userInfo.userId)) {
            userInfo = new UserInfo();
            userInfo.userId = session.userId;
            if (session.account.contains("@")) {
                userInfo.userEmail = session.account;
            } else {
                userInfo.userPhone = session.account;
            }
        }
        return userInfo;
    }

    public static void logout(ILogoutCallback callback) {
        OpenAccountSDK.logout(context);
        userInfo = null;
        callback.onLogoutSuccess();
    }

    public static void refreshSession(boolean force, IRefreshSessionCallback callback) {
        if (isLogin()) {
            callback.onRefreshSuccess();
        } else {
            callback.onRefreshFailed();
        }
    }
}
