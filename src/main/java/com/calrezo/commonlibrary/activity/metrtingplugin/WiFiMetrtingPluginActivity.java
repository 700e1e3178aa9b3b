/*
 * Shows and controls one Wi-Fi metering plug: it finds the device by the "device-mac" extra,
 * fetches its cloud properties, and draws the switch state, live power and any countdown left. On
 * each resume it registers a downstream listener and requests status. DeviceStatusCallback passes
 * the response to onDeviceStatus, which stores the fields and sends a message so mHandler redraws;
 * while a countdown runs, the handler re-posts itself every second. Power and countdown taps send
 * property writes whose SetDeviceStatusCallback only dismisses the progress HUD. Pushes on the
 * property, status and bind topics re-fetch status, update the online flag, or close the screen.
 */
package com.calrezo.commonlibrary.activity.metrtingplugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.MusicManger;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.SignalStatusFloatingView;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.fragment.DeviceOfflineDialogFragment;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 计量插座
 */
public class WiFiMetrtingPluginActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {

    private static final int REQUEST_TIMER = 1000;
    /**
     * Message code that triggers a redraw from the stored fields; onDeviceStatus sends it, and the
     * handler re-sends it to itself once a second while a countdown shows.
     */
    private static final int MSG_GET_SUBDEVICE_INFO_SUCCEED = 10000;
    //标题栏
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private ImageButton imgBtnPowerOnOff;
    private TextView txtPowerState;
    private ImageView txtPowerOnOff;
    private ImageView txtTiming;
    private ImageView txtCountdownTime;
    private ImageView txtElect;
    private LinearLayout llBg;
    private TextView txtPowerCompany;
    private TextView txtCurrentPowerInfo;
    private TextView txtCountdownTimeInfo;
    /**
     * Power as an integer from the "actp" property; values above 1000 are shown divided by 1000
     * with the kW unit.
     */
    private int realTimePower;
    /**
     * Millisecond timestamp read from CountDownList.time; it is compared against
     * System.currentTimeMillis() to find when the countdown ends.
     */
    private long countDownTimeStart;//开始时间
    /**
     * Countdown length in seconds, from CountDownList.value.Contents; 0 means no countdown is
     * shown.
     */
    private int countDownTime;//时间长度
    /**
     * Action at the end of the countdown: 1 is shown as switching on, any other value as switching
     * off.
     */
    private int countDownAction;//开关
    /**
     * 0 is off and 1 is on; the handler leaves the background and texts unchanged for any other
     * value.
     */
    private int powerSwitch;//电源开关
    private DeviceInfoBean device;
    private MyMobileDownstreamListener downstreamListener;
    /**
     * Keeps the offline dialog to one showing per activity instance, since onResume runs on every
     * return to the screen.
     */
    private boolean offlineDialogShowed;//离线弹窗框是否显示了

    /**
     * Cleared after the weak-signal floating view is shown, so it appears at most once per
     * activity instance.
     */
    private boolean showSignalWeak = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_metrting_plugin);
        StatusBarUtil.setTranslucent(this, 0);
        initView();
        initEven();
        // initView must run before initEven, which attaches listeners to the views it finds;
        // initData may call finish() and leave device null, which onResume checks for.
        initData();

        //初始化下行通道监听器
        downstreamListener = new MyMobileDownstreamListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // device is null when initData found nothing; returning here skips registration, the title
        // and every request.
        if (device == null) {
            return;
        }
        // Registered on each resume and unregistered in onPause, so pushes reach this screen only
        // while it is in the foreground.
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
        // Falls back to the product name when the user has not set a nickname.
        String nickName4Trim = device.getNickName();
        if (TextUtils.isEmpty(nickName4Trim)) {
            nickName4Trim = device.getProductName();
        }
        titleBarTitle.setText(nickName4Trim);
        //获取设备属性
        getDeviceStatus();
        // Status 1 counts as online. Online devices get a CheckActp=0 property write whose result
        // CheckActpCallback ignores. Otherwise a non-cancelable offline dialog opens, at most
        // once.
        if (device.getStatus() == 1) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("CheckActp", 0);
            EqSettingHelp.setDeviceStatus(device.getIotId(), data, new CheckActpCallback());
        } else {
            if (offlineDialogShowed) return;
            new DeviceOfflineDialogFragment().setProductKey(device.getProductKey()).setDevice(device)
                    .setmMargin(12)
                    .setLayoutGravity(Gravity.CENTER)
                    .setmCancelAble(false).show(getSupportFragmentManager());
            offlineDialogShowed = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onDestroy() {
        // Drops pending redraw ticks and posted HUD runnables so none of them run against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Clicks that UsefullUtill.judgeClick rejects for this view id are logged and dropped.
        if (!UsefullUtill.judgeClick(viewId, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_more) {
            // The listener is set through a static setter so that MoreMenuActivity can call
            // onDeviceDelete, which finishes this screen.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            openActivity(MoreMenuActivity.class, getIntent().getExtras());
        } else if (viewId == imgBtnPowerOnOff.getId()) {
            BaseApplication.getMyApplication().getLogger().d("点击开关大图标！");
            //播放按钮点击音乐
            MusicManger.getInstance().starBtnMusic(this);
            // The same offline check guards both power icons, the timer and the countdown; the
            // statistics icon opens without it.
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // Toggles from the last fetched state: 0 sends 1, and any other value sends 0.
            setPowerOnOff(powerSwitch == 0 ? 1 : 0);
        } else if (viewId == txtPowerOnOff.getId()) {
            BaseApplication.getMyApplication().getLogger().e("点击开关小图标！");
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            setPowerOnOff(powerSwitch == 0 ? 1 : 0);
        } else if (viewId == txtTiming.getId()) {
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            BaseApplication.getMyApplication().getLogger().e("点击定时图标！");
            Bundle bundle = new Bundle();
            bundle.putString("iotId", device.getIotId());
            openActivity(LocalTimerListActivity.class, bundle);
        } else if (viewId == txtCountdownTime.getId()) {
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            BaseApplication.getMyApplication().getLogger().e("点击倒计时图标!");
            showSetTimeDelay();
        } else if (viewId == txtElect.getId()) {
            BaseApplication.getMyApplication().getLogger().e("点击电量统计图标!");
            openActivity(PowerColumnChartActivity.class, getIntent().getExtras());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Shrinks the touched view to 95% while pressed and restores it on release or cancel.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    //region 云端
    //设设备初始化数据
    protected void onDeviceStatus(String data) {
        // Each property is read only when present, so absent ones keep their earlier values. A
        // malformed one throws, skips the rest, and is only logged.
        try {
            JSONObject dataJoj = new JSONObject(data);
            //电源开关
            if (dataJoj.has("ON")) {
                // Each property is an object whose "value" holds the reading.
                powerSwitch = dataJoj.getJSONObject("ON").getInt("value");
            }
            //实时功率
            if (dataJoj.has("actp")) {
                realTimePower = dataJoj.getJSONObject("actp").getInt("value");
            }
            //倒计时
            if (dataJoj.has("CountDownList")) {
                // The property's own "time" serves as the countdown start, and its "value" object
                // holds the length and the end action.
                countDownTimeStart = dataJoj.getJSONObject("CountDownList").getLong("time");
                JSONObject countDownJoj = dataJoj.getJSONObject("CountDownList").getJSONObject("value");
                if (countDownJoj.has("Contents")) {
                    countDownTime = countDownJoj.getInt("Contents");
                }
                if (countDownJoj.has("ON")) {
                    countDownAction = countDownJoj.getInt("ON");
                }
            }
            // 信号
            if (dataJoj.has("DeviceINFO")) {
                int dbm = dataJoj.getJSONObject("DeviceINFO").getJSONObject("value").getInt("DBM");
                // Shows the signal floating view once, only for an online device reporting DBM of
                // 60 or less.
                if (showSignalWeak && device.getStatus() == 1 && dbm <= 60) {
                    SignalStatusFloatingView.get().show(this, SmartHomeUtils.productKeyToDeviceType(device.getProductKey()), dbm);
                    showSignalWeak = false;
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Sent even after a parse error, so the screen redraws with whatever fields were stored.
        mHandler.sendEmptyMessage(MSG_GET_SUBDEVICE_INFO_SUCCEED);
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity; views are updated only inside handleMessage.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GET_SUBDEVICE_INFO_SUCCEED) {
                // When off, the power text is forced to "0.0" and the unit label is left as it
                // was.
                if (powerSwitch == 0) {
                    llBg.setBackgroundResource(R.drawable.bg_on_off_off_2);
                    txtPowerState.setText(R.string.switch_power_off_1);
                    txtCurrentPowerInfo.setText("0.0");
                } else if (powerSwitch == 1) {
                    llBg.setBackgroundResource(R.drawable.bg_on_off_on_2);
                    txtPowerState.setText(R.string.switch_power_on_1);
                    // Worked example: 1500 shows numFormat(1.5) with the kW label; 800 shows
                    // "800.0" with W; exactly 1000 stays in W as "1000.0".
                    if (realTimePower > 1000) {
                        txtPowerCompany.setText(R.string.power_company_kw);
                        txtCurrentPowerInfo.setText(UsefullUtill.numFormat(realTimePower / 1000.0));
                    } else {
                        txtPowerCompany.setText(R.string.power_company_w);
                        txtCurrentPowerInfo.setText((double) realTimePower + "");
                    }
                }

                // A zero length or start time means no countdown is set, so the text is cleared
                // and no tick is scheduled.
                if (countDownTime == 0 || countDownTimeStart == 0) {
                    txtCountdownTimeInfo.setText("");
                } else {
                    int action = countDownAction;
                    // Seconds left = (start + length×1000 − now) / 1000. Example: start 1,000,000
                    // ms, length 3600 s, now 1,600,000 ms gives 3000 s, which is 0 h 50 min.
                    int countDownTimeF = (int) ((countDownTimeStart + countDownTime * 1000 - System.currentTimeMillis()) / 1000);
                    if (countDownTimeF <= 0) {
                        txtCountdownTimeInfo.setText("");
                        // Returning here ends the one-second loop, because the re-post below is
                        // skipped.
                        return;
                    }

                    int hour = countDownTimeF / 3600;
                    int min = countDownTimeF % 3600 / 60;
                    // With under a minute left the text is cleared and the loop stops, so the last
                    // minute is never shown.
                    if (hour == 0 && min == 0) {
                        txtCountdownTimeInfo.setText("");
                        return;
                    }
                    if (hour == 0) {
                        // With under an hour left only minutes are shown, followed by the on or
                        // off action label.
                        String s = min + getString(R.string.minite) + " " + (action == 1 ? getString(R.string.switch_power_on) : getString(R.string.switch_power_off));
                        txtCountdownTimeInfo.setText(s);
                    } else {
                        String s = hour + getString(R.string.hour) + min + getString(R.string.minite) + " " + (action == 1 ? getString(R.string.switch_power_on) : getString(R.string.switch_power_off));
                        txtCountdownTimeInfo.setText(s);
                    }

                    // Clears any queued tick before posting the next, so at most one redraw is
                    // pending; the loop runs until one of the returns above.
                    mHandler.removeMessages(MSG_GET_SUBDEVICE_INFO_SUCCEED);
                    mHandler.sendEmptyMessageDelayed(MSG_GET_SUBDEVICE_INFO_SUCCEED, 1000);
                }
            }
            // Runs after the redraw for every message, including codes this handler ignores.
            super.handleMessage(msg);
        }
    };

    //初始化控件
    private void initView() {
        // Looks up all views once; initEven and the handler rely on these fields being set first.
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        txtCurrentPowerInfo = (TextView) findViewById(R.id.txt_current_power_info);
        //开关的大图标
        imgBtnPowerOnOff = (ImageButton) findViewById(R.id.img_btn_metrting_plugin_on_off);
        txtPowerState = (TextView) findViewById(R.id.txt_metrting_plugin_state);
        //开关的小图标
        txtPowerOnOff = (ImageView) findViewById(R.id.txt_metrting_plugin_power_onoff);
        //定时的小图标
        txtTiming = findViewById(R.id.txt_metrting_plugin_timing);
        //倒计时的小图标
        txtCountdownTime = findViewById(R.id.txt_metrting_plugin_countdown_time);
        //电量统计的小图标
        txtElect = findViewById(R.id.txt_metrting_plugin_elect);
        llBg = (LinearLayout) findViewById(R.id.ll_bg);
        txtPowerCompany = (TextView) findViewById(R.id.txt_power_company);
        txtCountdownTimeInfo = (TextView) findViewById(R.id.txt_countdown_time);
    }

    //初始化事件
    private void initEven() {
        //标题栏返回
        titleBarReturn.setOnClickListener(this);
        //标题栏更多按钮
        titleBarMore.setOnClickListener(this);
        //大图标
        imgBtnPowerOnOff.setOnClickListener(this);
        //开关的小图标
        txtPowerOnOff.setOnClickListener(this);
        //定时小图标
        txtTiming.setOnClickListener(this);
        //倒计时小图标
        txtCountdownTime.setOnClickListener(this);
        //电量统计小图标
        txtElect.setOnClickListener(this);

        //监听触摸事件
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        imgBtnPowerOnOff.setOnTouchListener(this);
        txtPowerOnOff.setOnTouchListener(this);
        txtTiming.setOnTouchListener(this);
        txtCountdownTime.setOnTouchListener(this);
        txtElect.setOnTouchListener(this);
        // Makes the countdown icon visible whatever the layout's default is.
        txtCountdownTime.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // The device comes from DeviceManage's Wi-Fi list, keyed by the "device-mac" extra; with
        // no match the screen closes at once.
        device = DeviceManage.getInstance().getWifiDevice(getIntent().getStringExtra("device-mac"));
        if (device == null) {
            finish();
            return;
        }
    }

    //获取设备属性
    private void getDeviceStatus() {
        // Called from onResume and from push messages; every call starts a new cloud request with
        // a fresh callback.
        if (device != null) {
            EqSettingHelp.getDeviceStatus(device.getIotId(), new DeviceStatusCallback(this));
        }
    }

    /**
     * Receives the property query result and moves onto the UI thread with runOnUiThread before
     * showing toasts or storing fields.
     */
    private static class DeviceStatusCallback implements IoTCallback {
        /**
         * Held weakly; if get() returns null, the resulting exception is caught and logged, so
         * nothing happens.
         */
        private WeakReference<WiFiMetrtingPluginActivity> wiFiMetrtingPlugin;

        public DeviceStatusCallback(WiFiMetrtingPluginActivity instance) {
            wiFiMetrtingPlugin = new WeakReference<>(instance);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                wiFiMetrtingPlugin.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any request failure shows the generic operation-error tip and
                            // dismisses the progress HUD.
                            SmartHomeUtils.shortErrTips(wiFiMetrtingPlugin.get().getString(R.string.operator_error));
                            wiFiMetrtingPlugin.get().dismissHUMProgress();
                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                wiFiMetrtingPlugin.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // For a non-200 code, shows the response's localized message, or the
                            // generic error if it is empty, through aliErrCodeToast; stored state
                            // is left alone.
                            if (ioTResponse.getCode() != 200) {
                                String msg = ioTResponse.getLocalizedMsg();
                                if (TextUtils.isEmpty(msg)) {
                                    msg = wiFiMetrtingPlugin.get().getString(R.string.operator_error);
                                }
                                SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msg, wiFiMetrtingPlugin.get());
                                wiFiMetrtingPlugin.get().dismissHUMProgress();
                                return;
                            }
                            // The response data is turned into a JSON string and parsed by
                            // onDeviceStatus, which then triggers the redraw.
                            String data = ioTResponse.getData().toString();
                            BaseApplication.getMyApplication().getLogger().d("data:" + data);
                            wiFiMetrtingPlugin.get().onDeviceStatus(data);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    //设置开关
    private void setPowerOnOff(int on) {
        if (device == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        // Sends the target "ON" value with the user name. The screen is not updated from this
        // reply; new state arrives later, when a property push causes a re-fetch.
        data.put("ON", on);
        data.put("UserName", SmartHomeUtils.getUserName2());
        EqSettingHelp.setDeviceStatus(device.getIotId(), data, new SetDeviceStatusCallback(this));
        // The HUD is dismissed by SetDeviceStatusCallback, on failure or on the reply.
        showHUDProgress();
    }

    /**
     * Shared by the power and countdown writes; it only reports errors and dismisses the HUD,
     * posting through mHandler to reach the main thread.
     */
    private static class SetDeviceStatusCallback implements IoTCallback {
        private WeakReference<WiFiMetrtingPluginActivity> wiFiMetrtingPluginActivity;

        public SetDeviceStatusCallback(WiFiMetrtingPluginActivity instance) {
            wiFiMetrtingPluginActivity = new WeakReference<WiFiMetrtingPluginActivity>(instance);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                wiFiMetrtingPluginActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(wiFiMetrtingPluginActivity.get().getString(R.string.operator_error));
                            wiFiMetrtingPluginActivity.get().dismissHUMProgress();
                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                // An error code shows the server message, or the generic one, and dismisses the
                // HUD at once.
                if (ioTResponse.getCode() != 200) {
                    wiFiMetrtingPluginActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String msg = ioTResponse.getLocalizedMsg();
                                if (TextUtils.isEmpty(msg)) {
                                    msg = wiFiMetrtingPluginActivity.get().getString(R.string.operator_error);
                                }
                                SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msg, wiFiMetrtingPluginActivity.get());
                                wiFiMetrtingPluginActivity.get().dismissHUMProgress();
                            } catch (Exception e1) {
                                BaseApplication.getMyApplication().getLogger().e(e1);
                            }
                        }
                    });
                    return;
                }
                // On success the HUD is dismissed after 500 ms; onDestroy's
                // removeCallbacksAndMessages cancels this if the screen closes first.
                wiFiMetrtingPluginActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wiFiMetrtingPluginActivity.get().dismissHUMProgress();
                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                }, 500);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Used only for the CheckActp write in onResume; both outcomes are ignored, so that request is
     * fire-and-forget.
     */
    private static class CheckActpCallback implements IoTCallback {

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {

        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

        }
    }

    //endregion

    //region 倒计时

    private void setCountdownTime(int countDownTime) {
        if (device == null) {
            return;
        }
        HashMap<String, Object> data = new HashMap<>();
        // The countdown is a nested map. Target names the "ON" property, Contents is the length in
        // seconds as a string, and ON is the action at the end.
        HashMap countDownMap = new HashMap();
        countDownMap.put("Target", "ON");
        countDownMap.put("Contents", countDownTime + "");
        // The end action is the opposite of the current state: a plug that is on (1) gets 0, and
        // any other state gets 1.
        countDownMap.put("ON", powerSwitch == 1 ? 0 : 1);
        data.put("CountDownList", countDownMap);
        data.put("UserName", SmartHomeUtils.getUserName2());
        EqSettingHelp.setDeviceStatus(device.getIotId(), data, new SetDeviceStatusCallback(this));
        showHUDProgress();
    }

    private void showSetTimeDelay() {
        //选择器初始时间 00:00
        Calendar startDate = Calendar.getInstance();
        // Zeroes the calendar so the picker opens at 00:00; the type array shows only the hour and
        // minute wheels.
        startDate.set(0, 0, 0, 0, 0, 0);

        TimePickerView pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                try {
                    BaseApplication.getMyApplication().getLogger().e("h:" + date.getHours() + "\t" + "m:" + date.getMinutes());
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    // Converted to total seconds; for example, picking 1 h 30 min gives 3600 +
                    // 1800 = 5400. Picking 00:00 sends 0.
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    int ss = c.get(Calendar.SECOND);
                    int countDownTime = hour * 60 * 60 + minute * 60 + ss;//转换为总秒数
                    BaseApplication.getMyApplication().getLogger().e("countDownTime:" + countDownTime);
                    setCountdownTime(countDownTime);
                    showHUDProgress();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e.getMessage());
                }
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{false, false, false, true, true, false})
                .setDate(startDate)
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.btn_regist_color))
                .setSubmitColor(getResources().getColor(R.color.btn_regist_color))
                .build();
        // The picker only shows; the write happens in onTimeSelect when the user confirms.
        pvCustomTime.show();
    }

    //endregion

    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        /**
         * Held weakly; a null from get() ends in a caught, logged exception.
         */
        private WeakReference<WiFiMetrtingPluginActivity> wiFiMetrtingPlugin;

        public MyMobileDownstreamListener(WiFiMetrtingPluginActivity activity) {
            wiFiMetrtingPlugin = new WeakReference<WiFiMetrtingPluginActivity>(activity);
        }

        @Override
        public void onCommand(String topic, String message) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + message);
            try {
                // Property pushes are matched by checking that the raw message text contains this
                // device's product key and device name; the full status is then re-fetched rather
                // than read from the push.
                if (topic.equalsIgnoreCase("/thing/properties") &&
                        message.contains(wiFiMetrtingPlugin.get().device.getProductKey()) &&
                        message.contains(wiFiMetrtingPlugin.get().device.getDeviceName())) {
                    //设备上报数据
                    wiFiMetrtingPlugin.get().getDeviceStatus();
                } else if (topic.equals("/thing/status")) {//设备状态改变
                    // Status pushes carry status.value. When the product key and device name
                    // match, the device's status is updated, so the online checks in onClick use
                    // it, and the status is re-fetched.
                    try {
                        JSONObject dataJoj = new JSONObject(message);
                        int state = dataJoj.getJSONObject("status").getInt("value");
                        String productKey = dataJoj.getString("productKey");
                        String deviceName = dataJoj.getString("deviceName");
                        if (productKey.equals(wiFiMetrtingPlugin.get().device.getProductKey()) && deviceName.equals(wiFiMetrtingPlugin.get().device.getDeviceName())) {
                            wiFiMetrtingPlugin.get().device.setStatus(state);
                            wiFiMetrtingPlugin.get().getDeviceStatus();
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/_thing/event/notify")) {
                    // An awss.BindNotify event with operation "Unbind" for this iotId removes the
                    // device from both managers, then closes the screen on the UI thread with an
                    // error tip.
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String identifier = jsonObject.getString("identifier");
                        if (identifier.equals("awss.BindNotify")) {
                            JSONObject valueJson = jsonObject.getJSONObject("value");
                            String iotId = valueJson.getString("iotId");
                            String operation = valueJson.getString("operation");
                            String deviceName = valueJson.getString("deviceName");
                            if (iotId.equals(wiFiMetrtingPlugin.get().device.getIotId()) && operation.equals("Unbind")) {
                                DeviceManage.getInstance().delDevice(deviceName);
                                HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                                wiFiMetrtingPlugin.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            wiFiMetrtingPlugin.get().finish();
                                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                        } catch (Exception e) {
                                            BaseApplication.getMyApplication().getLogger().e(e);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public boolean shouldHandle(String s) {
            // Accepts every topic; all filtering happens in onCommand.
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + s);
            return true;
        }
    }

}
