/*
 * Drives the control screen for one central air-conditioner unit, addressed by an integer id,
 * behind a gateway sub-device. In normal mode it asks the gateway for the unit's state and then
 * waits for device reports. Those reports update the power, mode, fan speed, target temperature
 * and countdown fields, which disPlayDeviceStatus turns into visible controls and animations. User
 * taps go through controlDevice and the other senders as gateway service calls, with a HUD spinner
 * and a 5-second timeout message on the shared Handler. In rule-link mode nothing is sent. Edits
 * only change the local fields, and the title-bar right button returns the chosen settings to the
 * caller as a scene action.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.AcDevice;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.AcModeSettingFragment;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;
import com.calrezo.commonlibrary.fragment.AcTimerSettingFragment;
import com.calrezo.commonlibrary.fragment.AcWindSpeedSettingFragment;
import com.calrezo.widget.bubble.BubbleView;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中央空调
 */
public class CentralAcDeviceActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Used as a self-rescheduling one-second loop in mHandler, separate from the what-codes 1 to 4
     * that stagger the arc-wave animations.
     */
    private static final int MSG_REFRESH_SHOW_TIMER = 10000;//刷新定时显示
    /**
     * Mode codes are the values exchanged with the device in reports and in ControlDevice calls,
     * and are the values AcModeSettingFragment hands back.
     */
    private static final int AC_MODE_AUTO = 2;//自动
    private static final int AC_MODE_COOL = 9;//制冷
    private static final int AC_MODE_HEATING = 10;//制热
    private static final int AC_MODE_FAN = 12;//送风
    private static final int AC_MODE_DEHUMIDIFY = 13;//除湿
    /**
     * These codes pick the fan-speed label in every powered-on mode and, in fan mode, the rotation
     * period of the fan image.
     */
    private static final int WIND_SPEED_AUTO = 0xff;//自动风速
    private static final int WIND_SPEED_LOW = 0x97;//低风
    private static final int WIND_SPEED_LOWER = 0x98;//较低风
    private static final int WIND_SPEED_MIDDLE = 0x99;//中风
    private static final int WIND_SPEED_HIGHER = 0x9a;//较高风
    private static final int WIND_SPEED_HIGH = 0x9b;//高风
    /**
     * Posted 5 seconds after a request. If no matching device report has cancelled it by then, the
     * handler just hides the HUD spinner.
     */
    private static final int MSG_DELAY_RESPONSE = 10086;//延迟响应超时消息

    /**
     * Integer.MIN_VALUE means no id was passed in, which makes initEven finish the activity.
     * Otherwise every list entry and event is filtered against this id.
     */
    private int acDeviceId = Integer.MIN_VALUE;
    /**
     * Set from the is_rc_link intent extra. When true, no service calls are made: controls edit
     * local fields only, and the screen returns a scene action.
     */
    private boolean isRcLink;//是否是规则编辑
    private int powerstate = 0;//电源状态： 0为关 1为开
    /**
     * -1 doubles as the "leave unchanged" marker in controlDevice arguments and as "unknown"
     * before the first report.
     */
    private int mode = -1;//当前的模式
    private int windspeed = -1;//风速
    /**
     * 31.9 is the sentinel controlDevice treats as "temperature not changed", so a real target of
     * 31.9 can't be set through the rule-link path.
     */
    private double targetTemperature = 31.9;//当前设置的目标温度
    private int countDownPowerState = 2;//空调定定时开关机  0 1 2 0代表定时关机，1代表定时开机，2代表取消定时
    /**
     * Stored as an absolute count of minutes since the epoch, as built in countDownTime. The timer
     * refresh subtracts the current time from it to get the seconds left.
     */
    private int countDownTimer = 0;//开关机时间的时间戳，单位:min
    /**
     * The +/- buttons clamp to these bounds, and AcTempSettingFragment receives them as its picker
     * range. Neither bound is changed anywhere in this class.
     */
    private int maxTemperature = 30;//可设置的最大温度
    private int minTemperature = 19;//可设置的最小温度
    /**
     * Holds the entry matched in the last onDeviceStatus. It stays null until then, so the
     * indoor-temperature text is skipped while it is null.
     */
    private AcDevice acDevice;


    private View mainContainer;
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private BubbleView bubbleDehumidify;
    private BubbleView bubbleCool;
    private ImageView imgDevice;
    private View containerBottom;
    private View containerDevicePower;
    private ImageView imgDevicePower;
    private TextView txtDevicePower;
    private View containerDeviceMode;
    private ImageView imgDeviceMode;
    private TextView txtDeviceMode;
    private View containerModeControl;
    private ImageView imgModeControl;
    private TextView txtModeControl;
    private View containerDeviceTiming;
    private ImageView imgDeviceTiming;
    private TextView txtDeviceTiming;

    private View containerTempControl;
    private TextView titleTempSetting;
    private TextView txtAcTempMode;
    private View containerTempSetting;
    private TextView txtTemp;
    private TextView txtTempUnit;
    private ImageView iconAcTempMinus;
    private ImageView iconAcTempAdd;

    private View containerAcFan;
    private ImageView imgAcFan;
    private TextView txtAcFanMode;

    private TextView txtAcPowerOff;
    private TextView txtIndoorTemp;
    private ImageView imgArcWave;
    private ImageView imgArcWave1;
    private ImageView imgArcWave2;
    private ImageView imgArcWave3;
    private TextView txtTimerInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_central_ac_device);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        // initView must run before initEven, because initEven attaches listeners to the views it
        // looks up. initEven may also call finish() when no device id was supplied.
        initView();
        initEven();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // In rule-link mode the fields already came from the intent, so the screen just renders
        // them. Otherwise each resume sends a fresh status request with a new callback, so the
        // failure count starts again at zero.
        if (isRcLink) {
            disPlayDeviceStatus();
            return;
        }
        getAcDeviceStatus(new GetAcDeviceStatusCallback(this));
    }


    /**
     * Parses the gateway's list reply and keeps only the entry whose id equals acDeviceId. An
     * entry with no "id" key is not filtered out and is taken as a match. Only name, online flag,
     * outdoor temperature and power state are read, and the power state goes into the AcDevice
     * object, not the powerstate field that disPlayDeviceStatus shows.
     */
    @Override
    protected void onDeviceStatus(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // When getList1 has a match, the method returns right after rendering, so getList2 is
            // not looked at in that case.
            if (jsonObject.has("getList1")) {
                JSONArray jsonArray = jsonObject.getJSONObject("getList1").getJSONArray("value");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject childJsonObject = jsonArray.getJSONObject(i);
                    AcDevice acDevice = new AcDevice();
                    if (childJsonObject.has("id")) {
                        acDevice.setId(childJsonObject.getInt("id"));
                        if (this.acDeviceId != acDevice.getId()) {
                            continue;
                        }
                    }
                    if (childJsonObject.has("na")) {
                        acDevice.setName(childJsonObject.getString("na"));
                    }
                    if (childJsonObject.has("ol")) {
                        acDevice.setOnline(childJsonObject.getInt("ol"));
                    }
                    if (childJsonObject.has("ot")) {
                        acDevice.setOutdoorTemperature(childJsonObject.getInt("ot"));
                    }
                    if (childJsonObject.has("of")) {
                        acDevice.setPowerstate(childJsonObject.getInt("of"));
                    }
                    // A new AcDevice replaces the old one, so any field missing from this entry
                    // falls back to the AcDevice defaults instead of keeping its earlier value.
                    this.acDevice = acDevice;
                    titleBarTitle.setText(acDevice.getName());
                    disPlayDeviceStatus();
                    return;

                }
            }
            // Unlike the getList1 loop, this loop does not return, so if several entries match,
            // the last one decides acDevice and the title.
            if (jsonObject.has("getList2")) {
                JSONArray jsonArray = jsonObject.getJSONObject("getList2").getJSONArray("value");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject childJsonObject = jsonArray.getJSONObject(i);
                    AcDevice acDevice = new AcDevice();
                    if (childJsonObject.has("id")) {
                        acDevice.setId(childJsonObject.getInt("id"));
                        if (this.acDeviceId != acDevice.getId()) {
                            continue;
                        }
                    }
                    if (childJsonObject.has("na")) {
                        acDevice.setName(childJsonObject.getString("na"));
                    }
                    if (childJsonObject.has("ol")) {
                        acDevice.setOnline(childJsonObject.getInt("ol"));
                    }
                    if (childJsonObject.has("ot")) {
                        acDevice.setOutdoorTemperature(childJsonObject.getInt("ot"));
                    }
                    if (childJsonObject.has("of")) {
                        acDevice.setPowerstate(childJsonObject.getInt("of"));
                    }
                    this.acDevice = acDevice;
                    titleBarTitle.setText(acDevice.getName());
                    disPlayDeviceStatus();
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }


    //处理从设备上报的数据
    @Override
    protected void onDeviceEvents(JSONObject data) {
        // Rule-link mode ignores live reports so they can't overwrite the settings being edited.
        // Reports for other unit ids return early, and in that case neither the spinner nor the
        // timeout is touched.
        if (isRcLink) {
            return;
        }
        try {
            if (data.has("deviceStatusUpdate")) {
                JSONObject childJsonObject = data.getJSONObject("deviceStatusUpdate");
                if (this.acDeviceId != childJsonObject.getInt("id")) {
                    return;
                }
                //得到最新的命令值
                powerstate = data.getJSONObject("deviceStatusUpdate").getInt("powerstate");
                // All four keys are read with getInt/getDouble, which throw if a key is absent.
                // The catch below then logs it, but the code still falls through to redraw and
                // dismiss the spinner.
                mode = data.getJSONObject("deviceStatusUpdate").getInt("mode");
                windspeed = data.getJSONObject("deviceStatusUpdate").getInt("windspeed");
                targetTemperature = data.getJSONObject("deviceStatusUpdate").getDouble("targetTemperature");

                // The countdown is optional in a status report. When it is absent, the last known
                // countdown state and timer stay as they were.
                if (data.getJSONObject("deviceStatusUpdate").has("CountDown")) {
                    JSONObject countDownJsonObject = data.getJSONObject("deviceStatusUpdate").getJSONObject("CountDown");
                    countDownPowerState = countDownJsonObject.getInt("of");
                    countDownTimer = countDownJsonObject.getInt("timer");
                    // Removing any pending refresh before sending a new one keeps a single
                    // one-second loop running instead of stacking one per report.
                    mHandler.removeMessages(MSG_REFRESH_SHOW_TIMER);
                    mHandler.sendEmptyMessage(MSG_REFRESH_SHOW_TIMER);
                }

            }
            // An outdoor-temperature event updates only acDevice and redraws. It returns before
            // the spinner dismissal below, so a pending request keeps its spinner until a status
            // update arrives or the 5-second timeout fires.
            if (data.has("outdoorTemperatureEvent")) {
                JSONObject childJsonObject = data.getJSONObject("outdoorTemperatureEvent");
                if (this.acDeviceId != childJsonObject.getInt("id")) {
                    return;
                }
                int outdoorTemperature = childJsonObject.getInt("outdoorTemperature");
                acDevice.setOutdoorTemperature(outdoorTemperature);
                disPlayDeviceStatus();
                return;
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // Reached after a matching status update, or when the event carries neither known key. The
        // redraw, the spinner dismissal and removal of the pending timeout happen together, so the
        // timeout can't later hide a spinner shown for a newer request.
        disPlayDeviceStatus();
        dismissHUMProgress();
        mHandler.removeMessages(MSG_DELAY_RESPONSE);
    }

    //更改空调的名称
    private void acDeviceNameChange(final String newName) {
        // Sends a rename for this one unit through the gateway's setDeviceStatus. It is skipped
        // with no sub-device, and refused with an error toast unless the sub-device status is 1,
        // the only value treated as online here.
        if (subDevice == null) {
            return;
        }
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> activityObjectMap = new HashMap<>();
        HashMap<String, Object> acDeviceMap = new HashMap<>();
        acDeviceMap.put("id", acDeviceId);
        acDeviceMap.put("name", newName);
        // The payload is a single-key map whose value holds the unit id and the new name, so the
        // gateway can route the rename to the right unit.
        activityObjectMap.put("nameChage", acDeviceMap);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), activityObjectMap, new AcDeviceNameChangeCallback(this, newName));
        showHUDProgress();
    }

    /**
     * Keeps only a weak reference so a slow reply does not hold a finished activity. The name is
     * stored at construction because it is applied only once the call succeeds.
     */
    private static class AcDeviceNameChangeCallback extends MyIotCallback {
        private WeakReference<CentralAcDeviceActivity> centralAcDeviceActivity;
        private String name;

        public AcDeviceNameChangeCallback(CentralAcDeviceActivity activity, String newName) {
            super(activity);
            centralAcDeviceActivity = new WeakReference<>(activity);
            this.name = newName;
        }

        @Override
        public void onSucceed(String data) {
            try {
                // If the activity has been collected, get() returns null and the resulting
                // exception is caught and logged. The same happens if acDevice has not been filled
                // yet.
                centralAcDeviceActivity.get().dismissHUMProgress();
                centralAcDeviceActivity.get().acDevice.setName(name);
                centralAcDeviceActivity.get().titleBarTitle.setText(name);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    //定时
    private void countDownTime(int of, int timer) {
        // Sends a countdown request with the on/off choice and an absolute due time. It uses the
        // same sub-device null and online checks as the rename.
        if (subDevice == null) {
            return;
        }
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        // Converts a relative minute count into absolute epoch minutes. For example, if the
        // current epoch minute is 28,000,000 and timer is 90, the device receives 28,000,090,
        // which the timer display later turns back into seconds left.
        int s = (int) (System.currentTimeMillis() / 1000 / 60 + timer);
        HashMap<String, Object> activityObjectMap = new HashMap<>();
        HashMap<String, Object> acDeviceMap = new HashMap<>();
        acDeviceMap.put("id", acDeviceId);
        acDeviceMap.put("of", of);
        acDeviceMap.put("timer", s);
        activityObjectMap.put("CountDown", acDeviceMap);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), activityObjectMap, new CountDownCallback(this));
        showHUDProgress();

    }

    /**
     * Only clears the spinner on success. The countdown text itself is refreshed when the device
     * later reports a CountDown object in a status update.
     */
    private static class CountDownCallback extends MyIotCallback {

        private WeakReference<CentralAcDeviceActivity> centralAcDeviceActivity;

        public CountDownCallback(CentralAcDeviceActivity activity) {
            super(activity);
            centralAcDeviceActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String data) {
            try {
                centralAcDeviceActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //控制设备
    private void controlDevice(final int mode, final double targetTemperature, final int windspeed, final int powerstate) {
        // Each argument is either a new value or its sentinel: -1 for mode, windspeed and
        // powerstate, and 31.9 for temperature. The power, mode, fan, temperature and picker
        // handlers each pass exactly one real value.
        if (subDevice == null) {
            return;
        }
        // In rule-link mode only the non-sentinel arguments overwrite the local fields, and the
        // screen is redrawn without any network call. That is how the edited settings build up
        // before linkAction returns them.
        if (isRcLink) {
            if (mode != -1) {
                this.mode = mode;
            }
            if (targetTemperature != 31.9) {
                this.targetTemperature = targetTemperature;
            }
            if (windspeed != -1) {
                this.windspeed = windspeed;
            }
            if (powerstate != -1) {
                this.powerstate = powerstate;
            }
            disPlayDeviceStatus();
            return;
        }

        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        // The live call passes all four arguments to the ControlDevice service exactly as given,
        // along with the unit id and the current user name.
        HashMap<String, Object> activityObjectMap = new HashMap<String, Object>();
        activityObjectMap.put("id", acDeviceId);
        activityObjectMap.put("mode", mode);
        activityObjectMap.put("targetTemperature", targetTemperature);
        activityObjectMap.put("windspeed", windspeed);
        activityObjectMap.put("powerstate", powerstate);
        activityObjectMap.put("UserName", SmartHomeUtils.getUserName2());
        EqSettingHelp.invokeService(subDevice.getIotId(), "ControlDevice", activityObjectMap, new ControlDeviceCallback(this, mode, targetTemperature, windspeed, powerstate));
        showHUDProgress();
        // Starts the 5-second spinner timeout. A matching device report in onDeviceEvents cancels
        // it, and a Code of 1 in the reply restarts it.
        mHandler.sendEmptyMessageDelayed(MSG_DELAY_RESPONSE, 5000);
    }

    /**
     * Gets the gateway's immediate reply to ControlDevice. The actual new state arrives later as a
     * device event, which is why success here does not update any field.
     */
    private static class ControlDeviceCallback extends MyIotCallback {
        private WeakReference<CentralAcDeviceActivity> centralAcDeviceActivity;
        private int mode;
        private double targetTemperature;
        private int windspeed;
        private int powerstate;

        public ControlDeviceCallback(CentralAcDeviceActivity activity, int mode, double targetTemperature, int windspeed, int powerstate) {
            super(activity);
            centralAcDeviceActivity = new WeakReference<>(activity);
            this.mode = mode;
            this.targetTemperature = targetTemperature;
            this.windspeed = windspeed;
            this.powerstate = powerstate;
        }

        @Override
        public void onSucceed(String data) {
            try {
                // Code 1 means the request was accepted, so the timeout is reset to wait a full 5
                // seconds more for the device report. Code 2 shows the offline toast, and any
                // other code the generic operation error, and both of those hide the spinner at
                // once.
                int code = new JSONObject(data).getInt("Code");
                if (code == 1) {
                    //等待设备上报状态
                    centralAcDeviceActivity.get().mHandler.removeMessages(MSG_DELAY_RESPONSE);
                    centralAcDeviceActivity.get().mHandler.sendEmptyMessageDelayed(MSG_DELAY_RESPONSE, 5000);
                    return;
                }
                if (code == 2) {
                    SmartHomeUtils.shortErrTips(centralAcDeviceActivity.get().getString(R.string.device_offline_operation_failed));
                    centralAcDeviceActivity.get().dismissHUMProgress();
                    return;
                }
                SmartHomeUtils.shortErrTips(centralAcDeviceActivity.get().getString(R.string.operator_error));
                centralAcDeviceActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                centralAcDeviceActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    //获取中央空调设备的状态
    private void getAcDeviceStatus(IoTCallback callback) {
        // With no sub-device there is nothing to query, so the screen closes. Otherwise it invokes
        // getDeviceState for this unit id and shows the spinner until a report or the timeout
        // clears it.
        if (subDevice == null) {
            finish();
            return;
        }
        HashMap<String, Object> activityObjectMap = new HashMap<String, Object>();
        activityObjectMap.put("id", acDeviceId);
        EqSettingHelp.invokeService(subDevice.getIotId(), "getDeviceState", activityObjectMap, callback);
        showHUDProgress();

    }

    /**
     * The same instance is passed back into getAcDeviceStatus on failure, so failCount adds up
     * across retries.
     */
    private static class GetAcDeviceStatusCallback extends MyIotCallback {
        private WeakReference<CentralAcDeviceActivity> centralAcDeviceActivity;
        private int failCount;

        public GetAcDeviceStatusCallback(CentralAcDeviceActivity activity) {
            super(activity);
            centralAcDeviceActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String data) {
            try {
                // The service reply only acknowledges the query. The state itself comes later
                // through the status callbacks, so the spinner is shown again and given 5 seconds
                // to wait for it.
                centralAcDeviceActivity.get().dismissHUMProgress();
                centralAcDeviceActivity.get().showHUDProgress();
                centralAcDeviceActivity.get().mHandler.removeMessages(MSG_DELAY_RESPONSE);
                centralAcDeviceActivity.get().mHandler.sendEmptyMessageDelayed(MSG_DELAY_RESPONSE, 5000);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                centralAcDeviceActivity.get().dismissHUMProgress();
                // The first and second failures retry straight away. The third failure closes the
                // screen, so there are at most three attempts per resume.
                failCount++;
                if (failCount >= 3) {
                    centralAcDeviceActivity.get().finish();
                } else {
                    centralAcDeviceActivity.get().getAcDeviceStatus(this);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the one-second timer loop, the pending timeout and any staggered wave messages,
        // so none of them touches views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A single main-thread handler carries three jobs: what-codes 1 to 4 start the four arc waves
     * 500 ms apart, MSG_REFRESH_SHOW_TIMER redraws the countdown each second, and
     * MSG_DELAY_RESPONSE hides the spinner on timeout.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {

            // A new animation set is built for every message, including timer and timeout messages
            // that never use it. It grows each wave to five times its size about its centre while
            // fading it to half opacity over 2 seconds, and repeats without end.
            AnimationSet animationSet = new AnimationSet(true);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 5.0f, 1f, 5.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(2000);
            scaleAnimation.setRepeatCount(-1);
            scaleAnimation.setRepeatMode(Animation.RESTART);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
            alphaAnimation.setRepeatCount(-1);
            alphaAnimation.setRepeatMode(Animation.RESTART);

            animationSet.setDuration(2000);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            animationSet.setInterpolator(new LinearInterpolator());

            // Each wave step schedules the next one, so a single message 1 starts all four waves
            // 500 ms apart. Step 4 ends the chain, and disPlayDeviceStatus removes codes 1 to 4 to
            // cut it short.
            switch (msg.what) {
                case 1:
                    imgArcWave.setVisibility(View.VISIBLE);
                    imgArcWave.startAnimation(animationSet);
                    sendEmptyMessageDelayed(2, 500);
                    break;
                case 2:
                    imgArcWave1.setVisibility(View.VISIBLE);
                    imgArcWave1.startAnimation(animationSet);
                    sendEmptyMessageDelayed(3, 500);
                    break;
                case 3:
                    imgArcWave2.setVisibility(View.VISIBLE);
                    imgArcWave2.startAnimation(animationSet);
                    sendEmptyMessageDelayed(4, 500);
                    break;
                case 4:
                    imgArcWave3.setVisibility(View.VISIBLE);
                    imgArcWave3.startAnimation(animationSet);
                    break;
                case MSG_REFRESH_SHOW_TIMER:
                    if (isRcLink) {
                        return;
                    }
                    // Only states 0 and 1 mean a countdown is set. State 2 or any other value
                    // hides the text and stops the loop, because nothing is rescheduled on that
                    // path.
                    if (countDownPowerState == 0 || countDownPowerState == 1) {
                        txtTimerInfo.setVisibility(View.VISIBLE);
                    } else {
                        txtTimerInfo.setText("");
                        txtTimerInfo.setVisibility(View.GONE);
                        return;
                    }
                    // Seconds left until the due time. For example, a timer of 28,000,090 minutes
                    // read at epoch second 1,680,005,030 gives 1,680,005,400 minus 1,680,005,030,
                    // which is 370 seconds. A negative result means the time has passed, so the
                    // text is hidden and the loop stops.
                    int time = (int) (countDownTimer * 60L - System.currentTimeMillis() / 1000);
                    if (time < 0) {
                        txtTimerInfo.setText("");
                        txtTimerInfo.setVisibility(View.GONE);
                        return;
                    }
                    int hour = time / 3600;
                    int min = time % 3600 / 60;
                    int s = time % 60;
                    // Partial minutes round up. Taking 5,370 seconds as an example: hour is 1, min
                    // is 29 and s is 30, so min becomes 30 and the text reads 1 hour 30 minutes.
                    if (s > 0) {
                        min = min + 1;
                    }
                    // Rounding up can push min to 60. For example, 3,599 seconds gives 0 hours, 59
                    // minutes and 59 seconds, which becomes 60 minutes and is then shown as 1 hour
                    // 0 minutes.
                    if (min == 60) {
                        hour = hour + 1;
                        min = 0;
                    }

                    if (hour == 0) {
                        txtTimerInfo.setText(min + getString(R.string.minite) + " " + (countDownPowerState == 1 ? getString(R.string.txt_ac_timer_power_on) : getString(R.string.txt_ac_timer_power_of)));
                    } else {
                        txtTimerInfo.setText(hour + getString(R.string.hour) + min + getString(R.string.minite) + " " + (countDownPowerState == 1 ? getString(R.string.txt_ac_timer_power_on) : getString(R.string.txt_ac_timer_power_of)));
                    }
                    // Reschedules itself one second later, so the text counts down while a
                    // countdown is active. Only the hide paths, a new report or onDestroy stop it.
                    sendEmptyMessageDelayed(MSG_REFRESH_SHOW_TIMER, 1000);
                    break;

                case MSG_DELAY_RESPONSE:
                    // The fallback when no device report arrived within 5 seconds. It only hides
                    // the spinner and leaves the shown state unchanged.
                    dismissHUMProgress();
                    break;
            }
        }
    };

    //显示设备的状态
    private void disPlayDeviceStatus() {
        //最新的状态
        int mode = this.mode;
        // Works on local copies so that rule-link defaults can be put in for display without
        // changing the fields. Each call first resets the views shared by all modes and then sets
        // the ones for the current mode.
        int powerstate = this.powerstate;
        double targetTemperature = this.targetTemperature;
        int windspeed = this.windspeed;
        // acDevice.getOutdoorTemperature() fills the indoor temperature text. The text is skipped
        // in rule-link mode and before any status reply.
        if (!isRcLink && acDevice != null) {
            txtIndoorTemp.setText(String.format(getString(R.string.txt_ac_indoor_temp2), acDevice.getOutdoorTemperature() + ""));
        }
        // Fills in sentinels for display only: cool mode, 26 degrees, low fan and power off.
        if (isRcLink) {
            if (mode == -1) {
                mode = AC_MODE_COOL;
            }
            if (targetTemperature == 31.9) {
                targetTemperature = 26d;
            }
            if (windspeed == -1) {
                windspeed = WIND_SPEED_LOW;
            }
            if (powerstate == -1) {
                powerstate = 0;
            }
        }
        // Power off hides every mode-specific panel and stops all animations. A powerstate other
        // than 0 or 1 matches neither branch, and the screen keeps whatever it showed last.
        if (powerstate == 0) {
            containerDeviceMode.setVisibility(View.GONE);
            containerModeControl.setVisibility(View.GONE);
            bubbleDehumidify.setVisibility(View.GONE);
            bubbleCool.setVisibility(View.GONE);
            containerTempControl.setVisibility(View.GONE);
            containerAcFan.setVisibility(View.GONE);

            txtAcPowerOff.setVisibility(View.VISIBLE);
            imgArcWave.setVisibility(View.INVISIBLE);
            imgArcWave1.setVisibility(View.INVISIBLE);
            imgArcWave2.setVisibility(View.INVISIBLE);
            imgArcWave3.setVisibility(View.INVISIBLE);
            imgDevicePower.setImageResource(R.drawable.icon_ac_power_off);
            mainContainer.setBackgroundResource(R.drawable.bg_ac_device_power_off);
            imgAcFan.clearAnimation();
            imgArcWave.clearAnimation();
            imgArcWave1.clearAnimation();
            imgArcWave2.clearAnimation();
            imgArcWave3.clearAnimation();
            // Pending wave steps are removed along with the running animations, so a queued step
            // can't bring a wave back after power-off.
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(3);
            mHandler.removeMessages(4);
            txtDevicePower.setText(R.string.txt_ac_power);
            // The countdown entry is hidden in rule-link mode because countdowns are sent straight
            // to the device, not stored in the scene action.
            if (isRcLink) {
                containerDeviceTiming.setVisibility(View.GONE);
            } else {
                containerDeviceTiming.setVisibility(View.VISIBLE);
            }
            if (countDownPowerState == 0 || countDownPowerState == 1) {
                imgDeviceTiming.setImageResource(R.drawable.icon_ac_cool_timing);
            } else {
                imgDeviceTiming.setImageResource(R.drawable.icon_ac_timer_disable);
            }
            txtDeviceTiming.setText(R.string.title_ac_timer);
        } else if (powerstate == 1) {
            containerDeviceMode.setVisibility(View.VISIBLE);
            containerModeControl.setVisibility(View.VISIBLE);
            if (isRcLink) {
                containerDeviceTiming.setVisibility(View.GONE);
            } else {
                containerDeviceTiming.setVisibility(View.VISIBLE);
            }
            bubbleDehumidify.setVisibility(View.GONE);
            bubbleCool.setVisibility(View.GONE);
            containerTempControl.setVisibility(View.GONE);
            containerAcFan.setVisibility(View.GONE);
            //除湿模式会隐藏温度加减按钮，切换模式时恢复
            iconAcTempMinus.setVisibility(View.VISIBLE);
            iconAcTempAdd.setVisibility(View.VISIBLE);

            txtAcPowerOff.setVisibility(View.GONE);
            imgArcWave.setVisibility(View.INVISIBLE);
            imgArcWave1.setVisibility(View.INVISIBLE);
            imgArcWave2.setVisibility(View.INVISIBLE);
            imgArcWave3.setVisibility(View.INVISIBLE);
            imgAcFan.clearAnimation();
            imgArcWave.clearAnimation();
            imgArcWave1.clearAnimation();
            imgArcWave2.clearAnimation();
            imgArcWave3.clearAnimation();
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(3);
            mHandler.removeMessages(4);

            // A mode code not listed below leaves the mode, fan and timing labels as they were,
            // with the temperature and fan panels hidden by the reset above.
            switch (mode) {
                case AC_MODE_COOL://冷风
                    mainContainer.setBackgroundResource(R.drawable.bg_ac_device_cool);
                    imgDevicePower.setImageResource(R.drawable.icon_ac_cool_power);
                    txtDevicePower.setText(R.string.txt_ac_power);

                    imgDeviceMode.setImageResource(R.drawable.icon_ac_cool_mode);
                    txtDeviceMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_commands_cold_wind));

                    imgModeControl.setImageResource(R.drawable.icon_ac_cool_wind_speed);
                    String fanSpeed = getString(R.string.allone_btn_fan_speed);
                    String fanStatus = "";
                    // An unlisted fan code leaves the status half of the label empty, giving a
                    // label ending in a bare separator.
                    switch (windspeed) {
                        case WIND_SPEED_AUTO:
                            fanStatus = getString(R.string.txt_ac_wind_speed_auto_fan);
                            break;
                        case WIND_SPEED_LOW:
                            fanStatus = getString(R.string.txt_ac_wind_speed_low_fan);
                            break;
                        case WIND_SPEED_LOWER:
                            fanStatus = getString(R.string.txt_ac_wind_speed_lower_fan);
                            break;
                        case WIND_SPEED_MIDDLE:
                            fanStatus = getString(R.string.txt_ac_wind_speed_middle_fan);
                            break;
                        case WIND_SPEED_HIGHER:
                            fanStatus = getString(R.string.txt_ac_wind_speed_higher_fan);
                            break;
                        case WIND_SPEED_HIGH:
                            fanStatus = getString(R.string.txt_ac_wind_speed_high_fan);
                            break;
                    }
                    txtModeControl.setText(fanSpeed + "|" + fanStatus);
                    if (countDownPowerState == 0 || countDownPowerState == 1) {
                        imgDeviceTiming.setImageResource(R.drawable.icon_ac_cool_timing);
                    } else {
                        imgDeviceTiming.setImageResource(R.drawable.icon_ac_timer_disable);
                    }
                    txtDeviceTiming.setText(R.string.title_ac_timer);

                    containerTempControl.setVisibility(View.VISIBLE);
                    // The target is shown truncated to a whole number, so 26.5 shows as 26. The
                    // +/- buttons step from the unrounded value.
                    txtTemp.setText((int) targetTemperature + "");
                    iconAcTempMinus.setImageResource(R.drawable.icon_ac_cool_temp_minus);
                    iconAcTempAdd.setImageResource(R.drawable.icon_ac_cool_temp_add);
                    txtAcTempMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_commands_cold_wind));

                    bubbleCool.setVisibility(View.VISIBLE);

                    break;
                case AC_MODE_FAN://送风

                    mainContainer.setBackgroundResource(R.drawable.bg_ac_device_fan);
                    imgDevicePower.setImageResource(R.drawable.icon_ac_fan_power);
                    txtDevicePower.setText(R.string.txt_ac_power);

                    imgDeviceMode.setImageResource(R.drawable.icon_ac_fan_mode);
                    txtDeviceMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_model_fan));

                    imgModeControl.setImageResource(R.drawable.icon_ac_fan_wind_speed);
                    String fanSpeed2 = getString(R.string.allone_btn_fan_speed);
                    String fanStatus2 = "";
                    int rotateTime = 2000;
                    String fanStatus3 = "";
                    switch (windspeed) {
                        case WIND_SPEED_AUTO:
                            fanStatus2 = getString(R.string.txt_ac_wind_speed_auto_fan);
                            fanStatus3 = getString(R.string.txt_ac_wind_speed_auto_fan);
                            // In auto fan mode the rotation period is drawn at random from the
                            // five fixed-speed periods on every redraw, so the fan appears to
                            // change speed each time the state is shown.
                            Random random = new Random();
                            int index = random.nextInt(5);
                            int[] times = {2000, 1000, 800, 666, 570};
                            rotateTime = times[index];
                            break;
                        case WIND_SPEED_LOW:
                            fanStatus2 = getString(R.string.txt_ac_wind_speed_low_fan);
                            fanStatus3 = getString(R.string.txt_ac_wind_speed_low_fan);
                            rotateTime = 2000;
                            break;
                        case WIND_SPEED_LOWER:
                            fanStatus2 = getString(R.string.txt_ac_wind_speed_lower_fan);
                            fanStatus3 = getString(R.string.txt_ac_wind_speed_lower_fan);
                            rotateTime = 1000;
                            break;
                        case WIND_SPEED_MIDDLE:
                            fanStatus2 = getString(R.string.txt_ac_wind_speed_middle_fan);
                            fanStatus3 = getString(R.string.txt_ac_wind_speed_middle_fan);
                            rotateTime = 800;
                            break;
                        case WIND_SPEED_HIGHER:
                            fanStatus2 = getString(R.string.txt_ac_wind_speed_higher_fan);
                            fanStatus3 = getString(R.string.txt_ac_wind_speed_higher_fan);
                            rotateTime = 666;
                            break;
                        case WIND_SPEED_HIGH:
                            fanStatus2 = getString(R.string.txt_ac_wind_speed_high_fan);
                            fanStatus3 = getString(R.string.txt_ac_wind_speed_high_fan);
                            rotateTime = 570;
                            break;
                    }
                    txtModeControl.setText(fanSpeed2 + "|" + fanStatus2);


                    if (countDownPowerState == 0 || countDownPowerState == 1) {
                        imgDeviceTiming.setImageResource(R.drawable.icon_ac_fan_timing);
                    } else {
                        imgDeviceTiming.setImageResource(R.drawable.icon_ac_timer_disable);
                    }

                    txtDeviceTiming.setText(R.string.title_ac_timer);

                    containerAcFan.setVisibility(View.VISIBLE);
                    txtAcFanMode.setText(getString(R.string.txt_ac_mode_fan) + "|" + fanStatus3);
                    // The image turns 3,600,000 degrees, which is 10,000 full turns. Setting the
                    // duration to 10,000 times rotateTime times π makes each turn last rotateTime
                    // times π milliseconds, for example about 6,283 ms at low speed (2000) and
                    // about 1,791 ms at high speed (570).
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 3600000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration((long) (10000 * rotateTime * Math.PI));
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(-1);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    imgAcFan.startAnimation(rotateAnimation);

                    break;

                case AC_MODE_AUTO://自动

                    mainContainer.setBackgroundResource(R.drawable.bg_ac_device_auto);
                    imgDevicePower.setImageResource(R.drawable.icon_ac_auto_power);
                    txtDevicePower.setText(R.string.txt_ac_power);

                    imgDeviceMode.setImageResource(R.drawable.icon_ac_auto_mode);
                    txtDeviceMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_auto));

                    imgModeControl.setImageResource(R.drawable.icon_ac_auto_wind_speed);
                    String fanSpeed3 = getString(R.string.allone_btn_fan_speed);
                    String fanStatus4 = "";
                    switch (windspeed) {
                        case WIND_SPEED_AUTO:
                            fanStatus4 = getString(R.string.txt_ac_wind_speed_auto_fan);
                            break;
                        case WIND_SPEED_LOW:
                            fanStatus4 = getString(R.string.txt_ac_wind_speed_low_fan);
                            break;
                        case WIND_SPEED_LOWER:
                            fanStatus4 = getString(R.string.txt_ac_wind_speed_lower_fan);
                            break;
                        case WIND_SPEED_MIDDLE:
                            fanStatus4 = getString(R.string.txt_ac_wind_speed_middle_fan);
                            break;
                        case WIND_SPEED_HIGHER:
                            fanStatus4 = getString(R.string.txt_ac_wind_speed_higher_fan);
                            break;
                        case WIND_SPEED_HIGH:
                            fanStatus4 = getString(R.string.txt_ac_wind_speed_high_fan);
                            break;
                    }
                    txtModeControl.setText(fanSpeed3 + "|" + fanStatus4);
                    if (countDownPowerState == 0 || countDownPowerState == 1) {
                        imgDeviceTiming.setImageResource(R.drawable.icon_ac_auto_timing);
                    } else {
                        imgDeviceTiming.setImageResource(R.drawable.icon_ac_timer_disable);
                    }
                    txtDeviceTiming.setText(R.string.title_ac_timer);

                    containerTempControl.setVisibility(View.VISIBLE);
                    txtTemp.setText((int) targetTemperature + "");
                    iconAcTempMinus.setImageResource(R.drawable.icon_ac_auto_temp_minus);
                    iconAcTempAdd.setImageResource(R.drawable.icon_ac_auto_temp_add);
                    txtAcTempMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_auto));

                    // Auto and heating modes start the arc-wave chain at step 1. Cool, fan and
                    // dehumidify modes do not.
                    mHandler.sendEmptyMessage(1);
                    break;

                case AC_MODE_HEATING://制热

                    mainContainer.setBackgroundResource(R.drawable.bg_ac_device_heating);
                    imgDevicePower.setImageResource(R.drawable.icon_ac_heating_power);
                    txtDevicePower.setText(R.string.txt_ac_power);

                    imgDeviceMode.setImageResource(R.drawable.icon_ac_heating_mode);
                    txtDeviceMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_model_heat));

                    imgModeControl.setImageResource(R.drawable.icon_ac_heating_wind_speed);
                    String fanSpeed4 = getString(R.string.allone_btn_fan_speed);
                    String fanStatus5 = "";
                    switch (windspeed) {
                        case WIND_SPEED_AUTO:
                            fanStatus5 = getString(R.string.txt_ac_wind_speed_auto_fan);
                            break;
                        case WIND_SPEED_LOW:
                            fanStatus5 = getString(R.string.txt_ac_wind_speed_low_fan);
                            break;
                        case WIND_SPEED_LOWER:
                            fanStatus5 = getString(R.string.txt_ac_wind_speed_lower_fan);
                            break;
                        case WIND_SPEED_MIDDLE:
                            fanStatus5 = getString(R.string.txt_ac_wind_speed_middle_fan);
                            break;
                        case WIND_SPEED_HIGHER:
                            fanStatus5 = getString(R.string.txt_ac_wind_speed_higher_fan);
                            break;
                        case WIND_SPEED_HIGH:
                            fanStatus5 = getString(R.string.txt_ac_wind_speed_high_fan);
                            break;
                    }

                    txtModeControl.setText(fanSpeed4 + "|" + fanStatus5);
                    if (countDownPowerState == 0 || countDownPowerState == 1) {
                        imgDeviceTiming.setImageResource(R.drawable.icon_ac_heating_timing);
                    } else {
                        imgDeviceTiming.setImageResource(R.drawable.icon_ac_timer_disable);
                    }
                    txtDeviceTiming.setText(R.string.title_ac_timer);

                    containerTempControl.setVisibility(View.VISIBLE);
                    txtTemp.setText((int) targetTemperature + "");
                    iconAcTempMinus.setImageResource(R.drawable.icon_ac_heating_temp_minus);
                    iconAcTempAdd.setImageResource(R.drawable.icon_ac_heating_temp_add);
                    txtAcTempMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_model_heat));
                    mHandler.sendEmptyMessage(1);
                    break;

                case AC_MODE_DEHUMIDIFY://除湿

                    mainContainer.setBackgroundResource(R.drawable.bg_ac_device_dehumidify);
                    imgDevicePower.setImageResource(R.drawable.icon_dehumidify_power);
                    txtDevicePower.setText(R.string.txt_ac_power);

                    imgDeviceMode.setImageResource(R.drawable.icon_dehumidify_mode);
                    txtDeviceMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_model_dry));

                    imgModeControl.setImageResource(R.drawable.icon_dehumidify_wind_speed);
                    String fanSpeed5 = getString(R.string.allone_btn_fan_speed);
                    String fanStatus6 = "";
                    switch (windspeed) {
                        case WIND_SPEED_AUTO:
                            fanStatus6 = getString(R.string.txt_ac_wind_speed_auto_fan);
                            break;
                        case WIND_SPEED_LOW:
                            fanStatus6 = getString(R.string.txt_ac_wind_speed_low_fan);
                            break;
                        case WIND_SPEED_LOWER:
                            fanStatus6 = getString(R.string.txt_ac_wind_speed_lower_fan);
                            break;
                        case WIND_SPEED_MIDDLE:
                            fanStatus6 = getString(R.string.txt_ac_wind_speed_middle_fan);
                            break;
                        case WIND_SPEED_HIGHER:
                            fanStatus6 = getString(R.string.txt_ac_wind_speed_higher_fan);
                            break;
                        case WIND_SPEED_HIGH:
                            fanStatus6 = getString(R.string.txt_ac_wind_speed_high_fan);
                            break;
                    }
                    txtModeControl.setText(fanSpeed5 + "|" + fanStatus6);
                    if (countDownPowerState == 0 || countDownPowerState == 1) {
                        imgDeviceTiming.setImageResource(R.drawable.icon_dehumidify_timing);
                    } else {
                        imgDeviceTiming.setImageResource(R.drawable.icon_ac_timer_disable);
                    }
                    txtDeviceTiming.setText(R.string.title_ac_timer);

                    containerTempControl.setVisibility(View.VISIBLE);
                    txtTemp.setText((int) targetTemperature + "");
                    iconAcTempMinus.setImageResource(R.drawable.icon_ac_dehumidify_temp_minus);
                    iconAcTempAdd.setImageResource(R.drawable.icon_ac_dehumidify_temp_add);
                    txtAcTempMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_model_dry));
                    // Dehumidify hides the +/- buttons after the shared reset showed them, so the
                    // next redraw in another mode brings them back. Tapping the temperature text
                    // is also ignored in this mode.
                    iconAcTempMinus.setVisibility(View.INVISIBLE);
                    iconAcTempAdd.setVisibility(View.INVISIBLE);
                    bubbleDehumidify.setVisibility(View.VISIBLE);
                    break;

            }
        }


    }


    /**
     * Packs the current local settings into a one-element JSON array describing an invokeService
     * call to ControlDevice on this sub-device. It returns the array as the scene_action extra
     * with RESULT_OK and closes the screen.
     */
    private void linkAction() {
        try {
            JSONObject paramsBean = new JSONObject();
            JSONObject iotParamsBean = new JSONObject();
            paramsBean.put("uri", "action/device/invokeService");
            iotParamsBean.put("iotId", subDevice.getIotId());
            JSONObject serviceArgsJSONObject = new JSONObject();
            serviceArgsJSONObject.put("id", acDeviceId);
            serviceArgsJSONObject.put("mode", mode);
            serviceArgsJSONObject.put("targetTemperature", targetTemperature);
            serviceArgsJSONObject.put("windspeed", windspeed);
            serviceArgsJSONObject.put("powerstate", powerstate);
            // A null user name is written as an empty string, so the UserName key is always
            // present in the service arguments.
            if (SmartHomeUtils.getUserName2() == null) {
                serviceArgsJSONObject.put("UserName", "");
            } else {
                serviceArgsJSONObject.put("UserName", SmartHomeUtils.getUserName2());
            }
            iotParamsBean.put("serviceArgs", serviceArgsJSONObject);
            iotParamsBean.put("serviceName", "ControlDevice");
            paramsBean.put("params", iotParamsBean);
            String nickName = subDevice.getNickName();
            // An empty nickname falls back to the product name for the label stored with the
            // action.
            if (TextUtils.isEmpty(nickName)) {
                nickName = subDevice.getProductName();
            }
            iotParamsBean.put("deviceNickName", nickName);
            iotParamsBean.put("deviceName", subDevice.getDeviceName());
            iotParamsBean.put("localizedPropertyName", "控制设备");
            iotParamsBean.put("productKey", subDevice.getProductKey());
            BaseApplication.getMyApplication().getLogger().d("paramsBean:" + paramsBean.toString());

            JSONArray actionInvokeServices = new JSONArray();
            actionInvokeServices.put(paramsBean);
            Intent intent = new Intent();
            intent.putExtra("scene_action", actionInvokeServices.toString());
            BaseApplication.getMyApplication().getLogger().d("actionInvokeServices:" + actionInvokeServices.toString());
            // The result must be set before finish() so the calling screen receives it. Any
            // exception thrown while building the JSON skips both calls, leaving the screen open.
            setResult(Activity.RESULT_OK, intent);
            finish();

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the same view are rejected by UsefullUtill.judgeClick when they come faster than
        // its 200 ms window, which keeps double taps from sending duplicate commands.
        final int viewId = v.getId();
        if (!UsefullUtill.judgeClick(viewId, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_more) {
            showChangeNameDialog(16, getString(R.string.Modify_name),
                    getString(R.string.hint_input_device_name),
                    titleBarTitle.getText().toString(), new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View v, View dialogView) {
                            String newName = ((ClearEditText) dialogView.findViewById(R.id.edit0)).getText().toString();
                            if (SmartHomeUtils.isEmptyString(newName)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                                return;
                            }
                            acDeviceNameChange(newName);
                        }
                    });
        } else if (viewId == R.id.container_device_power) {
            // Toggles power from the last reported state, 1 to 0 and anything else to 1, and marks
            // every other setting as unchanged.
            controlDevice(-1, 31.9, -1, powerstate == 1 ? 0 : 1);
        } else if (viewId == R.id.container_device_mode) {
            // The picker opens preselected on the current mode and sends only the chosen mode
            // code. The current temperature and fan speed are passed as sentinels.
            new AcModeSettingFragment()
                    .setSelectedMode(mode)
                    .setOnAcModeChangeListener(new AcModeSettingFragment.OnAcModeChangeListener() {
                        @Override
                        public void onAcModeChange(int i) {
                            //[2 : 自动 9 : 制冷 10 : 制热 12 : 送风 13 : 除湿 ]
                            controlDevice(i, 31.9, -1, -1);
                        }
                    })
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(true)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());
        } else if (viewId == R.id.container_mode_control) {
            // The chosen speed code goes straight through as the only changed value. In rule-link
            // mode it updates the local field and redraws.
            new AcWindSpeedSettingFragment().setWindSpeed(windspeed)
                    .setOnWindSpeedChangeListener(new AcWindSpeedSettingFragment.OnWindSpeedChangeListener() {
                        //[255 : 自动 151 : 低风 152 : 较低风 153 : 中风 154 : 较高风 155 : 高风]
                        @Override
                        public void onWindSpeedChange(int windspeed) {
                            controlDevice(-1, 31.9, windspeed, -1);
                        }
                    })
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(true)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());

        } else if (viewId == R.id.container_device_timing) {
            // The fragment returns a state (0 off, 1 on, 2 cancel, per the field note) and a
            // minute count, which countDownTime turns into an absolute due time.
            new AcTimerSettingFragment()
                    .setOnCountdownSettingListener(new AcTimerSettingFragment.OnCountdownSettingListener() {
                        @Override
                        public void onCountdownSetting(int state, int time) {
                            countDownTime(state, time);
                        }
                    })
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(true)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());
        } else if (viewId == R.id.icon_ac_temp_minus) {
            // One step down, but never below minTemperature. For example, at 19 with a minimum of
            // 19, 18 is below the bound, so 19 is sent again. The add button mirrors this against
            // maxTemperature: 30 plus 1 at a maximum of 30 sends 30.
            controlDevice(-1, targetTemperature - 1 >= minTemperature ? targetTemperature - 1 : minTemperature, -1, -1);
        } else if (viewId == R.id.icon_ac_temp_add) {
            controlDevice(-1, targetTemperature + 1 <= maxTemperature ? targetTemperature + 1 : maxTemperature, -1, -1);
        } else if (viewId == R.id.txt_temp) {
            // Tapping the temperature text in dehumidify mode does nothing.
            if (mode == AC_MODE_DEHUMIDIFY) {
                return;
            }
            new AcTempSettingFragment()
                    .setOnTemperatureSetListener(new AcTempSettingFragment.OnTemperatureSetListener() {
                        @Override
                        public void onTemperatureSet(int targetTemp) {
                            controlDevice(-1, targetTemp, -1, -1);
                        }
                    })
                    .setMaxTemp(maxTemperature)
                    .setMinTemp(minTemperature)
                    .setCurrentTemp((int) targetTemperature)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(true)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());
        } else if (viewId == R.id.title_bar_right) {
            // Only visible in rule-link mode, where it ends editing by returning the chosen
            // settings.
            linkAction();

        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the touched view to 95% while pressed and restores it on release or cancel, as
        // press feedback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        // Returning false leaves the event unconsumed, so the normal click handling still runs.
        return false;
    }

    /**
     * Looks up every view once. All later code uses these fields, so this must run right after
     * setContentView.
     */
    private void initView() {
        mainContainer = findViewById(R.id.main_container);
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarRight = findViewById(R.id.title_bar_right);
        bubbleDehumidify = findViewById(R.id.bubble_dehumidify);
        bubbleCool = findViewById(R.id.bubble_cool);
        imgDevice = findViewById(R.id.img_device);
        containerBottom = findViewById(R.id.container_bottom);
        containerDevicePower = findViewById(R.id.container_device_power);
        imgDevicePower = findViewById(R.id.img_device_power);
        txtDevicePower = findViewById(R.id.txt_device_power);
        containerDeviceMode = findViewById(R.id.container_device_mode);
        imgDeviceMode = findViewById(R.id.img_device_mode);
        txtDeviceMode = findViewById(R.id.txt_device_mode);
        containerModeControl = findViewById(R.id.container_mode_control);
        imgModeControl = findViewById(R.id.img_mode_control);
        txtModeControl = findViewById(R.id.txt_mode_control);
        containerDeviceTiming = findViewById(R.id.container_device_timing);
        imgDeviceTiming = findViewById(R.id.img_device_timing);
        txtDeviceTiming = findViewById(R.id.txt_device_timing);

        containerTempControl = findViewById(R.id.container_temp_control);
        titleTempSetting = findViewById(R.id.title_temp_setting);
        txtAcTempMode = findViewById(R.id.txt_ac_temp_mode);
        containerTempSetting = findViewById(R.id.container_temp_setting);
        txtTemp = findViewById(R.id.txt_temp);
        txtTempUnit = findViewById(R.id.txt_temp_unit);
        iconAcTempMinus = findViewById(R.id.icon_ac_temp_minus);
        iconAcTempAdd = findViewById(R.id.icon_ac_temp_add);

        containerAcFan = findViewById(R.id.container_ac_fan);
        imgAcFan = findViewById(R.id.img_ac_fan);
        txtAcFanMode = findViewById(R.id.txt_ac_fan_mode);

        txtAcPowerOff = findViewById(R.id.txt_ac_power_off);
        txtIndoorTemp = findViewById(R.id.txt_indoor_temp);
        imgArcWave = findViewById(R.id.img_arc_wave);
        imgArcWave1 = findViewById(R.id.img_arc_wave1);
        imgArcWave2 = findViewById(R.id.img_arc_wave2);
        imgArcWave3 = findViewById(R.id.img_arc_wave3);
        txtTimerInfo = findViewById(R.id.txt_timer_info);


    }

    /**
     * Wires click and press-scale listeners, then reads the launch extras. A missing ac_device_id
     * finishes the screen before any mode is set up.
     */
    private void initEven() {
        //设置点击监听
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        containerDevicePower.setOnClickListener(this);
        containerDeviceMode.setOnClickListener(this);
        containerModeControl.setOnClickListener(this);
        containerDeviceTiming.setOnClickListener(this);
        iconAcTempMinus.setOnClickListener(this);
        iconAcTempAdd.setOnClickListener(this);
        txtTemp.setOnClickListener(this);

        //设置点击时的缩放
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        containerDevicePower.setOnTouchListener(this);
        containerDeviceMode.setOnTouchListener(this);
        containerModeControl.setOnTouchListener(this);
        containerDeviceTiming.setOnTouchListener(this);
        iconAcTempMinus.setOnTouchListener(this);
        iconAcTempAdd.setOnTouchListener(this);
        //中央空调的id
        acDeviceId = getIntent().getIntExtra("ac_device_id", Integer.MIN_VALUE);
        if (acDeviceId == Integer.MIN_VALUE) {
            finish();
            return;
        }
        isRcLink = getIntent().getBooleanExtra("is_rc_link", false);
        if (isRcLink) {
            titleBarMore.setVisibility(View.INVISIBLE);
            titleBarRight.setVisibility(View.VISIBLE);
            // Settings from the intent are used only when the passed id matches this unit, so a
            // rule saved for another unit can't fill this screen. Otherwise the defaults of cool
            // mode, 26 degrees, low fan and power off are used.
            int id = getIntent().getIntExtra("id", Integer.MIN_VALUE);
            if (acDeviceId == id) {
                mode = getIntent().getIntExtra("mode", AC_MODE_COOL);//当前的模式
                targetTemperature = getIntent().getDoubleExtra("targetTemperature", 26d);//当前设置的目标温度
                windspeed = getIntent().getIntExtra("windspeed", WIND_SPEED_LOW);//风速
                powerstate = getIntent().getIntExtra("powerstate", 0);//电源状态： 0为关 1为开
            } else {
                mode = AC_MODE_COOL;
                targetTemperature = 26d;
                windspeed = WIND_SPEED_LOW;
                powerstate = 0;
            }
        } else {
            titleBarMore.setVisibility(View.VISIBLE);
            titleBarRight.setVisibility(View.INVISIBLE);
        }

    }


}
