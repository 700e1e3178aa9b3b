/*
 * Shows and changes a gas detector's alarm volume, using the device-status read and write calls in
 * EqSettingHelp. onCreate looks up the device from the "device-mac" intent extra, binds the views
 * and listeners, and then asks for the current status. DeviceStatusCallback writes Volume.value
 * into both the percentage label and the SeekBar on the UI thread. Dragging the SeekBar updates
 * the label only when the drag ends. Saving sends the SeekBar progress as Volume and shows a
 * progress overlay, and SetVolumeCallback hides the overlay after 300 ms and closes the screen
 * when the reply code is 200.
 */
package com.calrezo.commonlibrary.activity.wifigas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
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
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 可燃气探测器 报警音量设置
 */
public class GasVolumeSettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
    //title
    private View titleBar;
    private ImageView titleBarReturn, titleBarMore;
    private TextView titleBarTitle, titleBarRight;

    /**
     * Shows the volume as "<n>%"; it is updated by the status reply and at the end of each drag.
     */
    private TextView txtVolume;
    /**
     * Its progress is the exact number sent as Volume when saving; no scaling is applied.
     */
    private SeekBar seekBarVolume;

    /**
     * Set in initData. If it is null, finish() does not stop onCreate from running initView,
     * initEven and getDeviceStatus, so the network methods check for null first.
     */
    private DeviceInfoBean device;
    /**
     * Built on the main thread, so it uses the main looper; SetVolumeCallback posts its UI work
     * through it.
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
        setContentView(R.layout.common_activity_gas_volume);
        StatusBarUtil.setTranslucent(this, 50);
        // initData must run first so that device is known; the status request runs last so the
        // SeekBar and label exist when the reply arrives.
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
            // Sends the SeekBar position at the moment of the tap, whether it came from the device
            // reply or from the user.
            setVolume(seekBarVolume.getProgress());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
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

    /**
     * 初始化数据
     */
    private void initData() {
        String mac = getIntent().getStringExtra("device-mac");
        // The device is looked up in DeviceManage's Wi-Fi list by the MAC from the intent; if it
        // is not found, the screen closes.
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

        txtVolume = (TextView) findViewById(R.id.txt_current_alarm_volume);
        seekBarVolume = (SeekBar) findViewById(R.id.seekBar_volume);
    }

    /**
     * 初始化监听事件
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);

        //注意区别 setOnTouchListener和setOnClickListener
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        // The title is set here, not in initView; initView has already run, so titleBarTitle is
        // bound.
        titleBarTitle.setText(getString(R.string.volume));
        // Only the end of a drag updates the label, so it lags during the drag. Programmatic
        // setProgress calls do not change it here either, which is why the status reply sets both
        // views.
        seekBarVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // For example, releasing the thumb at 40 shows "40%".
                txtVolume.setText(seekBar.getProgress() + "%");
            }
        });

    }


    /**
     * 设置音量
     */
    private void setVolume(final int soundType) {
        if (device == null) {
            return;
        }
        // Any status other than 1 is treated as offline: the tip is shown and nothing is sent.
        if (device.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> stateParams = new HashMap<>();
        // With progress 40, the payload is {"Volume":40,"UserName":<name>}.
        stateParams.put("Volume", soundType);
        stateParams.put("UserName", SmartHomeUtils.getUserName2());
        EqSettingHelp.setDeviceStatus(device.getIotId(), stateParams, new SetVolumeCallback(this));
        // The overlay is shown after the request is handed off; each SetVolumeCallback path
        // dismisses it.
        showHUDProgress(); //显示蒙蔽层
    }

    /**
     * 获取设备状态信息
     */
    private void getDeviceStatus() {
        if (device == null) {
            return;
        }
        EqSettingHelp.getDeviceStatus(device.getIotId(), new DeviceStatusCallback(this));
    }

    /**
     * A static class holding the activity through a WeakReference, so a slow reply cannot keep a
     * closed screen alive. A collected activity makes get() return null, and the exception that
     * follows is caught and logged.
     */
    private static class SetVolumeCallback implements IoTCallback {
        private WeakReference<GasVolumeSettingActivity> activity;

        public SetVolumeCallback(GasVolumeSettingActivity context) {
            activity = new WeakReference<GasVolumeSettingActivity>(context);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                // The error tip and the overlay dismissal are posted to the main-looper handler
                // instead of running on the callback thread.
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
                // A non-200 reply shows a toast right away, with the localized message or the
                // operator_error fallback, and the delayed dismissal below still runs.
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


    /**
     * Reads the current volume. Like the other callback, it holds the activity weakly and logs
     * rather than throws when the activity is gone.
     */
    private static class DeviceStatusCallback implements IoTCallback {
        private WeakReference<GasVolumeSettingActivity> activity;

        public DeviceStatusCallback(GasVolumeSettingActivity context) {
            activity = new WeakReference<GasVolumeSettingActivity>(context);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                // The SDK reply may come from another thread, so the view updates run through
                // runOnUiThread.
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
                            // A non-200 code shows the localized message or operator_error and
                            // returns, leaving the label and the SeekBar unchanged.
                            if (ioTResponse.getCode() != 200) {
                                String localizedMsg = ioTResponse.getLocalizedMsg();
                                if (TextUtils.isEmpty(localizedMsg)) {
                                    localizedMsg = activity.get().getString(R.string.operator_error);
                                }
                                SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), localizedMsg, activity.get());
                                activity.get().dismissHUMProgress();
                                return;
                            }
                            String data = ioTResponse.getData().toString();
                            BaseApplication.getMyApplication().getLogger().d("data:" + data);

                            JSONObject json = new JSONObject(data);

                            // Defaults to 0, so a reply without a Volume key shows "0%" and resets
                            // the bar. A reply of {"Volume":{"value":70}} shows "70%" and sets
                            // progress to 70, which setProgress clamps to the bar's range.
                            int volume = 0;
                            if (json.has("Volume")) {
                                JSONObject volumeJson = json.getJSONObject("Volume");
                                volume = volumeJson.getInt("value");
                            }
                            activity.get().txtVolume.setText(volume + "%");
                            activity.get().seekBarVolume.setProgress(volume);
                        } catch (Exception e) {
                            // A Volume object without an integer "value" ends up here and is only
                            // logged; neither view is updated.
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
