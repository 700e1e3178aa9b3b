package com.calrezo.aliyun.smarthome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.activity.CommonMainActivity;

/**
 * The launcher: the sign-in screen when no one is signed in, else the main screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginBusiness.isLogin()) {
            startActivity(new Intent(this, CommonMainActivity.class));
            finish();
        } else {
            SmartHomeUtils.reLogin(this);
        }
    }
}
