/* Stand-in for the sign-in SDK's entry point: hands out its UI service and keeps the accounts, their
 * passwords and the signed-in account in the app's preferences. */
package com.alibaba.sdk.android.openaccount;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.OpenAccountUIService;

import java.util.UUID;

public class OpenAccountSDK {
    private static final OpenAccountUIService uiService = new OpenAccountUIService();

    public static <T> T getService(Class<T> clazz) {
        return clazz.isInstance(uiService) ? clazz.cast(uiService) : null;
    }

    public static boolean isRegistered(Context context, String account) {
        return prefs(context).contains("pwd." + account);
    }

    /** Creates the account and signs it in; null when the account already exists. */
    public static OpenAccountSession register(Context context, String account, String password) {
        if (isRegistered(context, account)) {
            return null;
        }
        prefs(context).edit().putString("pwd." + account, password)
                .putString("id." + account, UUID.randomUUID().toString().replace("-", "")).apply();
        return login(context, account, password);
    }

    /** Signs the account in; null when the account is unknown or the password is wrong. */
    public static OpenAccountSession login(Context context, String account, String password) {
        if (!password.equals(prefs(context).getString("pwd." + account, null))) {
            return null;
        }
        prefs(context).edit().putString("session", account).apply();
        return getSession(context);
    }

    /** Sets a new password on an existing account and signs it in; null for an unknown account. */
    public static OpenAccountSession resetPassword(Context context, String account, String password) {
        if (!isRegistered(context, account)) {
            return null;
        }
        prefs(context).edit().putString("pwd." + account, password).apply();
        return login(context, account, password);
    }

    /** The signed-in account, or null. */
    public static OpenAccountSession getSession(Context context) {
        String account = prefs(context).getString("session", null);
        return account == null ? null : new OpenAccountSession(prefs(context).getString("id." + account, ""), account);
    }

    public static void logout(Context context) {
        prefs(context).edit().remove("session").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("openaccount", Context.MODE_PRIVATE);
    }
}
