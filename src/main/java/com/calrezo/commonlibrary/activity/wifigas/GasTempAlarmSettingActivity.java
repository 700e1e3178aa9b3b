/*
 * Shows and changes whether a gas detector raises its temperature alarm, using the device-status
 * read and write calls in EqSettingHelp. onCreate looks up the device from the "device-mac" intent
 * extra, binds the views and listeners, and then asks for the current status. DeviceStatusCallback
 * sets the toggle from TempThreshold.value.t_ckvalid_up on the UI thread. Tapping the row forwards
 * to the toggle, and switching it on shows a hint with the temperature 57 in the user's unit.
 * Saving sends the toggle state plus a fixed t_ckup of 59 and shows a progress overlay;
 * SetTempAlarmSettingCallback hides the overlay after 300 ms and closes the screen when the reply
 * code is 200.
 */
package com.calrezo.commonlibrary.activity.wifigas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 可燃气探测器 温度报警使能
 */
public class GasTempAlarmSettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ToggleButton.OnToggleChanged {
    //title
    private View titleBar;
    private ImageView titleBarReturn, titleBarMore;
    private TextView titleBarTitle, titleBarRight;

    /**
     * The whole settings row; clicking it forwards to the toggle, so the larger area works as the
     * switch.
     */
    private View containerTempAlarmSetting;
    private TextView txtTempAlarmEnableSetting;
    private ToggleButton toggleTempAlarmEnableSetting;

    /**
     * Set in initData. If it is null, finish() only ends initData, and onCreate still runs the
     * later steps, so every network method checks for null before using it.
     */
    private DeviceInfoBean device;
    /**
     * Created with the no-argument Handler on the main thread, so it is bound to the main looper.
     * SetTempAlarmSettingCallback posts its UI work here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgId = msg.what;
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first so that device is known; getDeviceStatus runs last so the toggle
        // already exists when the reply arrives.
        setContentView(R.layout.common_activity_gas_temp_alarm_setting);
        StatusBarUtil.setTranslucent(this, 50);
        initData(); //初始化数据
        initView();
        initEven();
        getDeviceStatus();  // 获取设备状态信息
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

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // 避免快速点击
        if (!UsefullUtill.judgeClick(viewId, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        //标题栏设置
        if (viewId == R.id.title_bar_return) {  // 返回
            finish();
        } else if (viewId == R.id.title_bar_right) { // 保存
            // Sends whatever the toggle shows right now, whether that state came from the status
            // reply or from the user.
            setTempAlarmEnableSetting(toggleTempAlarmEnableSetting.isToggleOn());
        } else if (viewId == R.id.container_temp_alarm_setting) { // 温度报警使能设置
            // Runs the toggle's own click handling, so tapping the row acts like tapping the
            // switch.
            toggleTempAlarmEnableSetting.callOnClick();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% and restores it on release or cancel. Returning false
        // lets the click listener still receive the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onToggle(View view, boolean on) {
        // The hint appears only when the toggle turns on; turning it off shows nothing.
        if (on) { // 提示报警温度
            String strPreAlarmTemp = 57 + getString(R.string.cCompany);
            // When the setting is missing it defaults to "on", which keeps the 57 + cCompany text.
            // Any other value replaces it with SmartHomeUtils.getTemp(57, false) followed by the
            // fCompany suffix.
            String temptType = SettingTool.getInstance(BaseApplication.getMyApplication()).getSettingValue("setting_temp_company", "on");
            if (!"on".equals(temptType)) {
                strPreAlarmTemp = SmartHomeUtils.getTemp(57, false) + getString(R.string.fCompany);
            }
            // The unit-formatted temperature is inserted into the tips_gas_alarm_set template with
            // String.format.
            SmartHomeUtils.shortInfoTips(String.format(getString(R.string.tips_gas_alarm_set), strPreAlarmTemp));
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String mac = getIntent().getStringExtra("device-mac");
        // The device is looked up in DeviceManage's Wi-Fi device list by the MAC passed in the
        // intent; if it is not found, the screen closes.
        device = DeviceManage.getInstance().getWifiDevice(mac);
        if (device == null) {
            // 设备获取数据异常
            finish();
            return;
        }
    }


    /**
     * 初始化界面
     */
    private void initView() {
        //title bar
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        // 温度报警使能设置
        containerTempAlarmSetting = findViewById(R.id.container_temp_alarm_setting);
        txtTempAlarmEnableSetting = (TextView) findViewById(R.id.txt_temp_alarm_enable_setting);
        toggleTempAlarmEnableSetting = (ToggleButton) findViewById(R.id.toggle_temp_alarm_enable_setting);

        // 初始化界面显示值
        titleBarTitle.setText(R.string.txt_temp_enable_setting);
    }

    /**
     * 初始化监听事件
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);

        containerTempAlarmSetting.setOnClickListener(this);
        //注意区别 setOnTouchListener和setOnClickListener
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        toggleTempAlarmEnableSetting.setOnToggleChanged(this);
    }

    /**
     * 获取设备状态信息
     */
    private void getDeviceStatus() {
        if (device == null) {
            return;
        }
        // The status read shows no overlay; its reply only updates the toggle or shows an error.
        EqSettingHelp.getDeviceStatus(device.getIotId(), new DeviceStatusCallback(this));
    }

    /**
     * A static class with a WeakReference, so a pending request does not keep a closed activity
     * alive. If the activity has been collected, get() returns null, and the resulting exception
     * is caught and logged by the outer try.
     */
    private static class DeviceStatusCallback implements IoTCallback {
        private WeakReference<GasTempAlarmSettingActivity> activity;

        public DeviceStatusCallback(GasTempAlarmSettingActivity context) {
            activity = new WeakReference<GasTempAlarmSettingActivity>(context);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                // The callback may arrive off the main thread, so all view work is moved onto the
                // UI thread.
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 失败，打印错误信息
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                            activity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }


        @Override
        public void onResponse(IoTRequest request, IoTResponse ioTResponse) {
            try {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A non-200 code shows the server's localized message, or
                            // operator_error when that message is empty, and stops without
                            // touching the toggle.
                            if (ioTResponse.getCode() != 200) {
                                String localizedMsg = ioTResponse.getLocalizedMsg();
                                if (TextUtils.isEmpty(localizedMsg)) {
                                    localizedMsg = activity.get().getString(R.string.operator_error);
                                }
                                SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), localizedMsg, activity.get());
                                activity.get().dismissHUMProgress();
                                return;
                            }
                            // Expects a payload such as
                            // {"TempThreshold":{"value":{"t_ckvalid_up":1}}}, which turns the
                            // toggle on. Any value other than 1 turns it off, and a missing
                            // TempThreshold key leaves the toggle as it was.
                            String data = ioTResponse.getData().toString();
                            BaseApplication.getMyApplication().getLogger().d("data:" + data);

                            JSONObject json = new JSONObject(data);
                            if (json.has("TempThreshold")) {
                                JSONObject alarmJson = json.getJSONObject("TempThreshold");
                                int enableUp = alarmJson.getJSONObject("value").getInt("t_ckvalid_up");
                                if (enableUp == 1) {
                                    activity.get().toggleTempAlarmEnableSetting.setToggleOn();
                                } else {
                                    activity.get().toggleTempAlarmEnableSetting.setToggleOff();
                                }
                            }
                        } catch (Exception e) {
                            // A missing "value" object or t_ckvalid_up field lands here and is
                            // only logged; the toggle stays unchanged.
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 设置温度报警使能
     */
    private void setTempAlarmEnableSetting(final boolean enable) {
        if (device == null) {
            return;
        }
        // Any status other than 1 is treated as offline: the tip is shown and no request is sent.
        if (device.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> stateParams = new HashMap<>();
        // With enable true, the payload is
        // {"TempThreshold":{"t_ckup":59,"t_ckvalid_up":1},"UserName":<name>}; with false,
        // t_ckvalid_up is 0. The 59 is sent every time, whatever the toggle state.
        HashMap settingMap = new HashMap();
        settingMap.put("t_ckup", 59);
        settingMap.put("t_ckvalid_up", enable ? 1 : 0);
        stateParams.put("TempThreshold", settingMap);
        stateParams.put("UserName", SmartHomeUtils.getUserName2());
        EqSettingHelp.setDeviceStatus(device.getIotId(), stateParams, new SetTempAlarmSettingCallback(this));
        // The overlay is shown after the request is handed off, and both
        // SetTempAlarmSettingCallback paths dismiss it.
        showHUDProgress(); //显示蒙蔽层
    }

    private static class SetTempAlarmSettingCallback implements IoTCallback {
        private WeakReference<GasTempAlarmSettingActivity> activity;

        public SetTempAlarmSettingCallback(GasTempAlarmSettingActivity context) {
            activity = new WeakReference<GasTempAlarmSettingActivity>(context);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                // Posting to mHandler runs the error tip and the overlay dismissal on the main
                // looper, just as runOnUiThread does in DeviceStatusCallback.
                activity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 失败，打印错误信息
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                            // 隐藏蒙蔽层
                            activity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                // 出错提示
                final int code = response.getCode();
                String message = response.getLocalizedMsg();
                // On failure, a toast with the localized message (or the operator_error fallback)
                // appears at once, and the code still goes on to the delayed dismissal below.
                if (code != 200) {  // 失败
                    if (TextUtils.isEmpty(message)) {
                        message = activity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(code, message, activity.get());

                }
                // 延时隐藏蒙蔽层，成功后返回
                activity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // 隐藏蒙蔽层
                            activity.get().dismissHUMProgress();
                            if (code == 200) { // 成功，返回
                                activity.get().finish();
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 300);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
