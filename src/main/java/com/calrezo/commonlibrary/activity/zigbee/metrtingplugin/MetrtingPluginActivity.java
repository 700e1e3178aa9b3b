package com.calrezo.commonlibrary.activity.zigbee.metrtingplugin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.metrtingplugin.PowerColumnChartActivity;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Zigbee metering socket: power on / off ("PowerSwitch"), the power drawn now ("actp", in W), its
 * local timers, the electricity chart and the "more" menu.
 */
public class MetrtingPluginActivity extends ZigBeeBaseActivity implements View.OnClickListener, MoreMenuActivity.OnDeviceDeleteListener {

    private TextView titleBarTitle;
    private TextView txtPowerState;
    private TextView txtCurrentPowerInfo;
    private TextView txtPowerCompany;
    private View llBg;
    private int powerSwitch;
    private int realTimePower;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_metrting_plugin);
        StatusBarUtil.setTranslucent(this, 0);
        if (subDevice == null) {
            finish();
            return;
        }
        titleBarTitle = findViewById(R.id.title_bar_title);
        txtPowerState = findViewById(R.id.txt_metrting_plugin_state);
        txtCurrentPowerInfo = findViewById(R.id.txt_current_power_info);
        txtPowerCompany = findViewById(R.id.txt_power_company);
        llBg = findViewById(R.id.ll_bg);
        for (int id : new int[]{R.id.title_bar_return, R.id.title_bar_more, R.id.img_btn_metrting_plugin_on_off,
                R.id.txt_metrting_plugin_power_onoff, R.id.txt_metrting_plugin_timing, R.id.txt_metrting_plugin_elect}) {
            findViewById(id).setOnClickListener(this);
        }
        // This socket has no countdown: its button goes with the word beside it.
        ((View) findViewById(R.id.txt_metrting_plugin_countdown_time).getParent()).setVisibility(View.GONE);
        onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (subDevice == null) {
            return;
        }
        String deviceName = subDevice.getNickName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = subDevice.getProductName();
        }
        titleBarTitle.setText(deviceName);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_more) {
            // Registered first so that deleting the device in the menu closes this screen too.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            openActivity(MoreMenuActivity.class, getIntent().getExtras());
        } else if (viewId == R.id.txt_metrting_plugin_elect) {
            openActivity(PowerColumnChartActivity.class, getIntent().getExtras());
        } else if (subDevice.getStatus() != 1) {
            // Power and timers need the device online.
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
        } else if (viewId == R.id.txt_metrting_plugin_timing) {
            Bundle bundle = new Bundle();
            bundle.putString("iotId", subDevice.getIotId());
            openActivity(LocalTimerListActivity.class, bundle);
        } else {
            HashMap<String, Object> items = new HashMap<>();
            items.put("PowerSwitch", powerSwitch == 1 ? 0 : 1);
            EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetPowerSwitchCallback(this));
            showHUDProgress();
        }
    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    /**
     * Takes the full status or a pushed part of it; properties it lacks keep their last values.
     */
    @Override
    protected void onDeviceStatus(String status) {
        try {
            JSONObject jsonObject = new JSONObject(status);
            if (jsonObject.has("PowerSwitch")) {
                powerSwitch = jsonObject.getJSONObject("PowerSwitch").getInt("value");
            }
            if (jsonObject.has("actp")) {
                realTimePower = jsonObject.getJSONObject("actp").getInt("value");
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        if (powerSwitch == 1) {
            llBg.setBackgroundResource(R.drawable.bg_on_off_on_2);
            txtPowerState.setText(R.string.switch_power_on_1);
            // Above 1000 W the power is shown in kW.
            if (realTimePower > 1000) {
                txtPowerCompany.setText(R.string.power_company_kw);
                txtCurrentPowerInfo.setText(UsefullUtill.numFormat(realTimePower / 1000.0));
            } else {
                txtPowerCompany.setText(R.string.power_company_w);
                txtCurrentPowerInfo.setText((double) realTimePower + "");
            }
        } else {
            llBg.setBackgroundResource(R.drawable.bg_on_off_off_2);
            txtPowerState.setText(R.string.switch_power_off_1);
            txtCurrentPowerInfo.setText("0.0");
        }
    }

    private static class SetPowerSwitchCallback extends MyIotCallback {
        private WeakReference<MetrtingPluginActivity> activity;

        public SetPowerSwitchCallback(MetrtingPluginActivity activity) {
            super(activity);
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String dataString) {
            activity.get().dismissHUMProgress();
        }
    }
}
