/* Stand-in for the voice assistant's account sign-in. The sign-in service is not rebuilt and checks
 * no secret: linking an account always fails, so nobody is signed in. */
package com.aispeech.dui.account;

import android.os.Handler;
import android.os.Looper;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void linkAccount(String userId, String accessToken, String manufactureSecret, final AccountListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(-1, "account service not available");
            }
        });
    }

    public boolean isLogined() {
        return false;
    }

    public long getUserId() {
        return 0;
    }

    public void clearToken() {
    }
}
