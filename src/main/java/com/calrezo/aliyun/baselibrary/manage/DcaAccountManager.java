/*
 * Links the signed-in user to the speech service's account system through AccountManager, passing
 * the identity id, the HTTP layer's access token and a manufacturer key. A successful link starts
 * a device query that fills the device cache in DcaDevicesManager; the other methods read or clear
 * state held by AccountManager.
 */
package com.calrezo.aliyun.baselibrary.manage;

import com.aispeech.dui.account.AccountListener;
import com.aispeech.dui.account.AccountManager;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

public class DcaAccountManager {

    private static DcaAccountManager instance;

    private DcaAccountManager() {
    }

    public static synchronized DcaAccountManager getInstance() {
        if (instance == null) {
            instance = new DcaAccountManager();
        }
        return instance;
    }

    private static final String MANUFACTURE_SECRET = "YOUR_MANUFACTURE_SECRET";

    public void linkAccount() {
        AccountManager accountManager = AccountManager.getInstance();
        AccountListener accountListener = new AccountListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                BaseApplication.getMyApplication().getLogger().d("code:" + errorCode + " msg:" + errorMessage);
            }

            @Override
            public void onSuccess() {
                BaseApplication.getMyApplication().getLogger().d("onSuccess");
                // setCurrentDevice checks this cache, so refreshing it right after linking lets it
                // find devices already bound to the account.
                DcaDevicesManager.getInstance().queryDevices();
            }
        };
        accountManager.linkAccount(SmartHomeUtils.getIdentityId(), HttpManage.getInstance().getAuthorize_access_token(), MANUFACTURE_SECRET, accountListener);
    }

    public long getUserId() {
        return AccountManager.getInstance().getUserId();
    }

    public boolean isLogin() {
        return AccountManager.getInstance().isLogined();
    }

    public void clearToken() {
        AccountManager.getInstance().clearToken();
    }

}
