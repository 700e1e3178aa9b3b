package com.aliyun.iot.ilop.demo.page.login3rd;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.openaccount.model.OpenAccountSession;
import com.alibaba.sdk.android.openaccount.ui.ui.LoginActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;

import java.lang.ref.WeakReference;

/**
 * The app's sign-in screen, the sign-in SDK's one (BaseApplication restyles it on resume). A sign-in
 * made here, or in the registration and password reset flows opened from here, stamps the sign-in
 * time, has the app authorised with the maker's server and opens the main screen.
 */
public class OALoginActivity extends LoginActivity {
    /**
     * The screen on show, for the registration screens that switch between phone and e-mail and
     * need its callbacks.
     */
    public static WeakReference<OALoginActivity> instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = new WeakReference<>(this);
    }

    @Override
    protected void onLoginSuccess(OpenAccountSession session) {
        BaseApplication application = BaseApplication.getMyApplication();
        application.setLoginTime(System.currentTimeMillis());
        application.authorizeLogin();
        try {
            // By name, as the base library opens the common library's screens.
            Intent intent = new Intent(this, Class.forName("com.calrezo.commonlibrary.activity.CommonMainActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            application.getLogger().e(e);
        }
    }
}
