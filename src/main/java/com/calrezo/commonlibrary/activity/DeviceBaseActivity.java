package com.calrezo.commonlibrary.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;

/**
 * 设备详情基本类
 */
public abstract class DeviceBaseActivity extends BaseActivity {

    public DeviceInfoBean device;
    protected String deviceMac;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceMac = getIntent().getStringExtra("device-mac");
        device = DeviceManage.getInstance().getWifiDevice(deviceMac);
        if (device == null) {
            finish();
            BaseApplication.getMyApplication().getLogger().e("设备数据有误");
            return;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
