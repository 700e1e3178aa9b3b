/*
 * Shows and controls one central air-conditioner sub-device. Status JSON is merged into fields,
 * the fields drive a full redraw of the screen, and taps send single-property writes through
 * EqSettingHelp.setDeviceStatus. onResume sets the title and asks the device for a fresh report;
 * onDeviceStatus, an override of the base activity, parses each report and then calls
 * disPlayDeviceStatus. Each user write shows a progress HUD, and its static callback dismisses it
 * while holding the activity only through a WeakReference. One Handler runs a staggered ripple
 * animation on four arc images and a once-per-second countdown label, and every redraw cancels
 * pending ripple steps before it may start them again.
 */
package com.calrezo.commonlibrary.activity.zigbee;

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

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.commonlibrary.fragment.AcModeSettingFragment;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;
import com.calrezo.commonlibrary.fragment.AcWindSpeedSettingFragment;
import com.calrezo.widget.bubble.BubbleView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

/**
 * 中央空调控制页面
 */
public class AcControlActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {
    /**
     * Root view whose background drawable is swapped on each redraw to match the power state and
     * current mode.
     */
    private View mainContainer;
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;

    /**
     * Mode decorations: redraw hides both bubbles, then shows bubbleCool only in cool mode and
     * bubbleDehumidify only in dehumidify mode.
     */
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
    /**
     * Four arc images revealed one after another by the Handler's ripple chain, in heating and
     * auto modes only; they are set INVISIBLE rather than GONE so hiding them does not shift the
     * layout.
     */
    private ImageView imgArcWave;
    private ImageView imgArcWave1;
    private ImageView imgArcWave2;
    private ImageView imgArcWave3;
    /**
     * Countdown label, driven only by the MSG_REFRESH_SHOW_TIMER branch of the Handler.
     */
    private TextView txtTimerInfo;

    /**
     * Message codes kept well away from 1–4, which the Handler uses for the ripple steps, so
     * removeMessages on those four never cancels these.
     */
    private static final int MSG_DELAY_RESPONSE = 10086;
    private static final int MSG_REFRESH_SHOW_TIMER = 10000;

    /**
     * Runs on the thread that created the activity, so every branch may touch views directly.
     * Codes 1 to 4 form the ripple chain, and the other two handle the HUD and the countdown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A new set is built for each message so every wave gets its own animation object. The
            // delay and timer messages build it too but never use it.
            AnimationSet animationSet = new AnimationSet(true);
            //逐渐变大的特效
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 5f, 1f, 5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(2000);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatMode(Animation.RESTART);
            //逐渐透明
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.RESTART);

            animationSet.setDuration(2000);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            // Linear timing keeps the ripple expanding at an even rate instead of easing in and
            // out.
            animationSet.setInterpolator(new LinearInterpolator());

            switch (msg.what) {
                // Each step shows one wave and schedules the next 500 ms later, so the waves start
                // at 0, 500, 1000 and 1500 ms and stay a quarter cycle apart. Step 4 schedules
                // nothing, which ends the chain.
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
                case MSG_DELAY_RESPONSE:
                    dismissHUMProgress();
                    break;
                case MSG_REFRESH_SHOW_TIMER:
                    // A countdown is shown only for states 0 and 1; 1 picks the power-on wording
                    // and 0 the power-off wording. The field starts at 2, so by default this
                    // branch hides the label and does not reschedule.
                    if (countDownPowerState == 0 || countDownPowerState == 1) {
                        txtTimerInfo.setVisibility(View.VISIBLE);
                        // countDownTimer is scaled by 60 and compared with epoch seconds, so it is
                        // read as a target time in minutes since the epoch. For example, if
                        // countDownTimer*60 is 3725 seconds past now, countDownSeconds is 3725.
                        int countDownSeconds = (int) (countDownTimer * 60L - (System.currentTimeMillis() / 1000));
                        // Once the target has passed, the label is cleared and hidden. Returning
                        // here skips the reschedule at the end, which stops the one-second loop.
                        if (countDownSeconds < 0) {
                            txtTimerInfo.setText("");
                            txtTimerInfo.setVisibility(View.GONE);
                            return;
                        }
                        // With 3725 seconds: hour = 1, minute = 125 / 60 = 2, and the 5 leftover
                        // seconds round minute up to 3, giving "1 hour 3 minutes".
                        int hour = countDownSeconds / 3600;
                        int minute = countDownSeconds % 3600 / 60;
                        //不足一分钟按一分钟计
                        if (countDownSeconds % 60 > 0) {
                            minute++;
                        }
                        // Rounding up can reach 60. For example, 3599 seconds gives 59 whole
                        // minutes plus 59 seconds, so minute becomes 60 and is carried into hour
                        // as 1 hour 0 minutes.
                        if (minute == 60) {
                            hour++;
                            minute = 0;
                        }
                        // Under an hour the hour part is left out entirely, so 30 seconds shows as
                        // "1 minute" followed by the on or off wording.
                        if (hour == 0) {
                            txtTimerInfo.setText(minute + AcControlActivity.this.getString(R.string.minite) + " " +
                                    AcControlActivity.this.getString((countDownPowerState == 1 ? R.string.txt_ac_timer_power_on : R.string.txt_ac_timer_power_of)));
                        } else {
                            txtTimerInfo.setText(hour + AcControlActivity.this.getString(R.string.hour) + minute + AcControlActivity.this.getString(R.string.minite) + " " +
                                    AcControlActivity.this.getString((countDownPowerState == 1 ? R.string.txt_ac_timer_power_on : R.string.txt_ac_timer_power_of)));
                        }
                        // Refreshes again in one second for as long as the state stays 0 or 1 and
                        // the target time has not passed.
                        sendEmptyMessageDelayed(MSG_REFRESH_SHOW_TIMER, 1000);
                    } else {
                        txtTimerInfo.setText("");
                        txtTimerInfo.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Device type from the status report. Types 1, 2 and 3 set the temperature limits and
     * capability flags below, type 3 also hides the mode button, and any other value keeps the
     * earlier settings.
     */
    private int acDeviceType;
    /**
     * 0 = off, 1 = on. The redraw handles only these two; any other value leaves the previous
     * screen apart from the temperature label and the type-3 rule. The power button turns the
     * device on from any value other than 1.
     */
    private int powerState;
    /**
     * Countdown target in epoch minutes, read only by the Handler's timer branch.
     */
    private int countDownTimer = 0;
    private int countDownPowerState = 2;
    /**
     * Raw wind-speed code from the device, compared against the WIND_SPEED_* values. Codes outside
     * that set add no speed word to the labels, and in fan mode they fall back to the slowest
     * rotation.
     */
    private int windSpeed;
    private static final int WIND_SPEED_AUTO = 255;
    private static final int WIND_SPEED_LOW = 151;
    private static final int WIND_SPEED_LOWER = 152;
    private static final int WIND_SPEED_MIDDLE = 153;
    private static final int WIND_SPEED_HIGHER = 154;
    private static final int WIND_SPEED_HIGH = 155;

    /**
     * Raw mode code from the device. It picks colours, icons, texts and animations in the redraw,
     * and dehumidify also disables temperature editing.
     */
    private int mode;
    private static final int AC_MODE_AUTO = 2;
    private static final int AC_MODE_COOL = 9;
    private static final int AC_MODE_HEATING = 10;
    private static final int AC_MODE_FAN = 12;
    private static final int AC_MODE_DEHUMIDIFY = 13;

    /**
     * Kept as a double as reported, but shown and given to the picker truncated to an int, so 24.5
     * displays as 24. The +/- buttons step it by 1 from the exact value.
     */
    private double targetTemperature;
    private int cuTemperature;
    /**
     * Only this outdoor value is rendered, truncated, in txtIndoorTemp on every redraw.
     */
    private double outdoorTemperature;
    /**
     * Limits for the +/- buttons and the temperature picker. The defaults are 16–32 until a report
     * of type 1, 2 or 3 sets them to 16–30.
     */
    private int minTemperature = 16;
    private int maxTemperature = 32;

    /**
     * Capability flags, all false until a deviceType report arrives. They are passed to the mode
     * and wind-speed pickers to choose which options those offer.
     */
    private boolean supportAutoMode;
    private boolean supportCoolMode;
    private boolean supportHeatingMode;
    private boolean supportFanMode;
    private boolean supportDehumidifyMode;
    private boolean supportAutoFan;
    private boolean supportFan5;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initView looks up the views, and initView must run before
        // initEven, which attaches listeners to the views it found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_central_ac_device);
        //设置状态栏透明
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (subDevice != null) {
            titleBarTitle.setText(subDevice.getNickName());
            queryCurrentStatus();
        }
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
    protected void onDeviceStatus(String status) {
        // With no sub-device the report is dropped and no redraw happens.
        if (subDevice == null) return;
        // A parse error partway through leaves the keys before it applied and those after it
        // skipped. The error is logged and the redraw below still runs with the merged values.
        try {
            JSONObject jsonObject = new JSONObject(status);
            if (jsonObject.has("powerstate")) {
                JSONObject powerStatus = jsonObject.getJSONObject("powerstate");
                powerState = powerStatus.getInt("value");
            }
            if (jsonObject.has("windspeed")) {
                JSONObject windStatus = jsonObject.getJSONObject("windspeed");
                windSpeed = windStatus.getInt("value");
            }
            if (jsonObject.has("targetTemperature")) {
                JSONObject targetTemperatureStatus = jsonObject.getJSONObject("targetTemperature");
                targetTemperature = targetTemperatureStatus.getDouble("value");
            }
            if (jsonObject.has("CuTemperature")) {
                JSONObject cuTemperatureStatus = jsonObject.getJSONObject("CuTemperature");
                cuTemperature = cuTemperatureStatus.getInt("value");
            }

            if (jsonObject.has("outdoorTemperature")) {
                JSONObject outdoorTemperatureStatus = jsonObject.getJSONObject("outdoorTemperature");
                outdoorTemperature = outdoorTemperatureStatus.getDouble("value");
            }

            if (jsonObject.has("mode")) {
                JSONObject outModeStatus = jsonObject.getJSONObject("mode");
                mode = outModeStatus.getInt("value");
            }

            // Capabilities are reset only when deviceType is present, so reports without that key
            // never change the limits or flags.
            if (jsonObject.has("deviceType")) {
                JSONObject deviceTypeStatus = jsonObject.getJSONObject("deviceType");
                acDeviceType = deviceTypeStatus.getInt("value");
                switch (acDeviceType) {
                    case 1:
                        // 1代表支持制冷 + 制热 + 送风 + 除湿 + 自动风,不支持自动模式
                        minTemperature = 16;
                        maxTemperature = 30;
                        supportAutoMode = false;
                        supportCoolMode = true;
                        supportHeatingMode = true;
                        supportFanMode = true;
                        supportDehumidifyMode = true;
                        supportAutoFan = true;
                        supportFan5 = false;
                        break;
                    case 2:
                        // 2代表支持自动模式 + 制冷 + 制热 + 送风 + 除湿，不支持自动风
                        minTemperature = 16;
                        maxTemperature = 30;
                        supportAutoMode = true;
                        supportCoolMode = true;
                        supportHeatingMode = true;
                        supportFanMode = true;
                        supportDehumidifyMode = true;
                        supportAutoFan = false;
                        supportFan5 = false;
                        break;
                    case 3:
                        // 3代表只支持制热 + 自动风
                        minTemperature = 16;
                        maxTemperature = 30;
                        supportAutoMode = false;
                        supportCoolMode = false;
                        supportHeatingMode = true;
                        supportFanMode = false;
                        supportDehumidifyMode = false;
                        supportAutoFan = true;
                        supportFan5 = false;
                        break;
                    // An unrecognised type changes nothing, leaving the limits and flags from the
                    // last known type or the defaults.
                    default:
                        // do nothing
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Runs after every parsed report, even one that failed partway, so the screen always
        // reflects the current field values.
        disPlayDeviceStatus();
    }

    @Override
    public void onClick(View v) {
        // Clicks are debounced per view id: when UsefullUtill.judgeClick rejects this id within
        // its 200 ms window, the click is logged and ignored.
        int id = v.getId();
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            //更多界面
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle zigbeeDeviceBundle = new Bundle();
            // Passes the gateway and sub-device identifiers when both are known, and otherwise
            // forwards this activity's own launch extras unchanged.
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null) {
                zigbeeDeviceBundle.putString("device-mac", gatewayMac);
                zigbeeDeviceBundle.putString("zigbee-mac", subDevice.getDeviceName());
            } else {
                zigbeeDeviceBundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class, zigbeeDeviceBundle);
        } else if (id == R.id.container_device_power) {
            //切换电源
            powerStateSet(powerState == 1 ? 0 : 1);
        } else if (id == R.id.container_device_mode) {
            // Bottom sheet with the current mode preselected, offering only the modes the device
            // type enables. A choice goes straight to modeSet.
            new AcModeSettingFragment()
                    .setSelectedMode(mode)
                    .setShowAutoMode(supportAutoMode)
                    .setShowCoolMode(supportCoolMode)
                    .setShowHeatingMode(supportHeatingMode)
                    .setShowFanMode(supportFanMode)
                    .setShowDehumidifyMode(supportDehumidifyMode)
                    .setOnAcModeChangeListener(new AcModeSettingFragment.OnAcModeChangeListener() {
                        @Override
                        public void onAcModeChange(int mode) {
                            modeSet(mode);
                        }
                    })
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(true)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());
        } else if (id == R.id.container_mode_control) {
            // Bottom sheet showing the current speed; the auto option and the fifth speed step
            // depend on the device-type flags. A choice goes to windSpeedSet.
            new AcWindSpeedSettingFragment()
                    .setWindSpeed(windSpeed)
                    .setSupportAuto(supportAutoFan)
                    .setSupportFan5(supportFan5)
                    .setOnWindSpeedChangeListener(new AcWindSpeedSettingFragment.OnWindSpeedChangeListener() {
                        @Override
                        public void onWindSpeedChange(int windSpeedValue) {
                            windSpeedSet(windSpeedValue);
                        }
                    })
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(true)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());
        } else if (id == R.id.container_device_timing) {
            // Requires online status 1 here, because the timer list opens directly rather than
            // through one of the write helpers that do this check.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("iotId", subDevice.getIotId());
            openActivity(LocalTimerListActivity.class, bundle);
        } else if (id == R.id.icon_ac_temp_minus) {
            // Steps down 1 from the exact value and clamps to the minimum. For example, 24 becomes
            // 23, and 16.5 would give 15.5, which is below 16, so 16 is sent.
            double temp = targetTemperature;
            temp = temp - 1 >= minTemperature ? temp - 1 : minTemperature;
            tempSet(temp);
        } else if (id == R.id.icon_ac_temp_add) {
            // Steps up 1 and clamps to the maximum. For example, 29.5 would give 30.5, which is
            // above 30, so 30 is sent; at 30 the same value is sent again.
            double temp = targetTemperature;
            temp = temp + 1 <= maxTemperature ? temp + 1 : maxTemperature;
            tempSet(temp);
        } else if (id == R.id.txt_temp) {
            // The picker is blocked in dehumidify mode, matching the redraw, which hides the +/-
            // arrows in that mode.
            if (mode == AC_MODE_DEHUMIDIFY) {
                //除湿模式下不支持调整温度
                return;
            }
            // The picker works in whole degrees: it starts at the truncated target and returns an
            // int, which tempSet widens to a double.
            new AcTempSettingFragment()
                    .setOnTemperatureSetListener(new AcTempSettingFragment.OnTemperatureSetListener() {
                        @Override
                        public void onTemperatureSet(int temp) {
                            tempSet(temp);
                        }
                    })
                    .setMaxTemp(maxTemperature)
                    .setMinTemp(minTemperature)
                    .setCurrentTemp((int) targetTemperature)
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmCancelAble(true)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
        return false;
    }


    private void initView() {
        // Binds every view field from the layout. These lookups must run before initEven or any
        // redraw, since both dereference the fields.
        mainContainer = findViewById(R.id.main_container);

        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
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

    private void initEven() {
        // Makes the more button visible and routes all taps to onClick.
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        containerDevicePower.setOnClickListener(this);
        containerDeviceMode.setOnClickListener(this);
        containerModeControl.setOnClickListener(this);
        containerDeviceTiming.setOnClickListener(this);
        iconAcTempMinus.setOnClickListener(this);
        iconAcTempAdd.setOnClickListener(this);
        txtTemp.setOnClickListener(this);

        // Adds press-scaling to the same views as the click listeners, except txtTemp.
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        containerDevicePower.setOnTouchListener(this);
        containerDeviceMode.setOnTouchListener(this);
        containerModeControl.setOnTouchListener(this);
        containerDeviceTiming.setOnTouchListener(this);
        iconAcTempMinus.setOnTouchListener(this);
        iconAcTempAdd.setOnTouchListener(this);

    }

    @Override
    public void onDeviceDelete() {
        //如果其他界面删除设备后，当前界面需要跟着结束掉
        finish();
    }

    /**
     * 显示设备状态
     */
    private void disPlayDeviceStatus() {
        // Written before the power branches, so it refreshes on every redraw whatever the state.
        txtIndoorTemp.setText(String.format(getString(R.string.txt_ac_indoor_temp2), "" + (int) outdoorTemperature));
        // Power off: mode and speed controls, bubbles, temperature panel and fan are hidden, and
        // the power-off text is shown.
        if (powerState == 0) {
            //电源未开启
            containerDeviceMode.setVisibility(View.GONE);
            containerModeControl.setVisibility(View.GONE);
            containerDeviceTiming.setVisibility(View.GONE);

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

            // Stops any fan rotation and running ripples, and removes pending ripple steps, so a
            // chain already in flight cannot reveal a wave after the device turns off.
            imgAcFan.clearAnimation();

            imgArcWave.clearAnimation();
            imgArcWave1.clearAnimation();
            imgArcWave2.clearAnimation();
            imgArcWave3.clearAnimation();
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(3);
            mHandler.removeMessages(4);

            txtDevicePower.setText(R.string.txt_ac_power);

            // Hidden above and shown again here, so when off the timer button stays visible and
            // its icon keeps the colour of the last mode.
            containerDeviceTiming.setVisibility(View.VISIBLE);
            switch (mode) {
                case AC_MODE_AUTO:
                    imgDeviceTiming.setImageResource(R.drawable.icon_ac_auto_timing);
                    break;
                case AC_MODE_COOL:
                    imgDeviceTiming.setImageResource(R.drawable.icon_ac_cool_timing);
                    break;
                case AC_MODE_HEATING:
                    imgDeviceTiming.setImageResource(R.drawable.icon_ac_heating_timing);
                    break;
                case AC_MODE_FAN:
                    imgDeviceTiming.setImageResource(R.drawable.icon_ac_fan_timing);
                    break;
                case AC_MODE_DEHUMIDIFY:
                    imgDeviceTiming.setImageResource(R.drawable.icon_dehumidify_timing);
                    break;
                default:
                    // Unknown modes fall back to the cool-coloured timer icon.
                    imgDeviceTiming.setImageResource(R.drawable.icon_ac_cool_timing);
                    break;
            }
            txtDeviceTiming.setText(R.string.title_ac_timer);
        } else if (powerState == 1) {
            //电源状态打开
            containerDeviceMode.setVisibility(View.VISIBLE);
            containerModeControl.setVisibility(View.VISIBLE);
            containerDeviceTiming.setVisibility(View.VISIBLE);

            bubbleDehumidify.setVisibility(View.GONE);
            bubbleCool.setVisibility(View.GONE);
            containerTempControl.setVisibility(View.GONE);

            containerAcFan.setVisibility(View.GONE);

            txtAcPowerOff.setVisibility(View.GONE);
            imgArcWave.setVisibility(View.INVISIBLE);
            imgArcWave1.setVisibility(View.INVISIBLE);
            imgArcWave2.setVisibility(View.INVISIBLE);
            imgArcWave3.setVisibility(View.INVISIBLE);
            // Shown again on every redraw because dehumidify mode hides them, and they must come
            // back when the mode changes.
            iconAcTempMinus.setVisibility(View.VISIBLE);
            iconAcTempAdd.setVisibility(View.VISIBLE);

            imgAcFan.clearAnimation();

            // Stops running ripples and removes pending steps before heating or auto starts the
            // chain again. Without this, two chains could overlap and restart the waves out of
            // step.
            imgArcWave.clearAnimation();
            imgArcWave1.clearAnimation();
            imgArcWave2.clearAnimation();
            imgArcWave3.clearAnimation();
            mHandler.removeMessages(1);
            mHandler.removeMessages(2);
            mHandler.removeMessages(3);
            mHandler.removeMessages(4);
            switch (mode) {
                case AC_MODE_COOL:
                    mainContainer.setBackgroundResource(R.drawable.bg_ac_device_cool);
                    imgDevicePower.setImageResource(R.drawable.icon_ac_cool_power);
                    txtDevicePower.setText(R.string.txt_ac_power);
                    imgDeviceMode.setImageResource(R.drawable.icon_ac_cool_mode);
                    txtDeviceMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_commands_cold_wind));
                    imgModeControl.setImageResource(R.drawable.icon_ac_cool_wind_speed);
                    String windSpeedTxt = getString(R.string.allone_btn_fan_speed) + "|";
                    // Builds "label|speed". A code outside the six known values leaves only
                    // "label|".
                    switch (windSpeed) {
                        case WIND_SPEED_AUTO:
                            windSpeedTxt += getString(R.string.txt_ac_wind_speed_auto_fan);
                            break;
                        case WIND_SPEED_LOW:
                            windSpeedTxt += getString(R.string.txt_ac_wind_speed_low_fan);
                            break;
                        case WIND_SPEED_LOWER:
                            windSpeedTxt += getString(R.string.txt_ac_wind_speed_lower_fan);
                            break;
                        case WIND_SPEED_MIDDLE:
                            windSpeedTxt += getString(R.string.txt_ac_wind_speed_middle_fan);
                            break;
                        case WIND_SPEED_HIGHER:
                            windSpeedTxt += getString(R.string.txt_ac_wind_speed_higher_fan);
                            break;
                        case WIND_SPEED_HIGH:
                            windSpeedTxt += getString(R.string.txt_ac_wind_speed_high_fan);
                            break;
                    }
                    txtModeControl.setText(windSpeedTxt);
                    imgDeviceTiming.setImageResource(R.drawable.icon_ac_cool_timing);
                    txtDeviceTiming.setText(R.string.title_ac_timer);

                    //温度部分
                    containerTempControl.setVisibility(View.VISIBLE);
                    txtTemp.setText("" + (int) targetTemperature);
                    iconAcTempMinus.setImageResource(R.drawable.icon_ac_cool_temp_minus);
                    iconAcTempAdd.setImageResource(R.drawable.icon_ac_cool_temp_add);
                    txtAcTempMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_commands_cold_wind));

                    // Cool mode shows the cool bubble and no ripple.
                    bubbleCool.setVisibility(View.VISIBLE);
                    break;
                case AC_MODE_HEATING:
                    mainContainer.setBackgroundResource(R.drawable.bg_ac_device_heating);
                    imgDevicePower.setImageResource(R.drawable.icon_ac_heating_power);
                    txtDevicePower.setText(R.string.txt_ac_power);
                    imgDeviceMode.setImageResource(R.drawable.icon_ac_heating_mode);
                    txtDeviceMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_model_heat));
                    imgModeControl.setImageResource(R.drawable.icon_ac_heating_wind_speed);
                    String windSpeedTxtHeating = getString(R.string.allone_btn_fan_speed) + "|";
                    switch (windSpeed) {
                        case WIND_SPEED_AUTO:
                            windSpeedTxtHeating += getString(R.string.txt_ac_wind_speed_auto_fan);
                            break;
                        case WIND_SPEED_LOW:
                            windSpeedTxtHeating += getString(R.string.txt_ac_wind_speed_low_fan);
                            break;
                        case WIND_SPEED_LOWER:
                            windSpeedTxtHeating += getString(R.string.txt_ac_wind_speed_lower_fan);
                            break;
                        case WIND_SPEED_MIDDLE:
                            windSpeedTxtHeating += getString(R.string.txt_ac_wind_speed_middle_fan);
                            break;
                        case WIND_SPEED_HIGHER:
                            windSpeedTxtHeating += getString(R.string.txt_ac_wind_speed_higher_fan);
                            break;
                        case WIND_SPEED_HIGH:
                            windSpeedTxtHeating += getString(R.string.txt_ac_wind_speed_high_fan);
                            break;
                    }
                    txtModeControl.setText(windSpeedTxtHeating);
                    imgDeviceTiming.setImageResource(R.drawable.icon_ac_heating_timing);
                    txtDeviceTiming.setText(R.string.title_ac_timer);

                    //温度部分
                    containerTempControl.setVisibility(View.VISIBLE);
                    txtTemp.setText("" + (int) targetTemperature);
                    iconAcTempMinus.setImageResource(R.drawable.icon_ac_heating_temp_minus);
                    iconAcTempAdd.setImageResource(R.drawable.icon_ac_heating_temp_add);
                    txtAcTempMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_model_heat));

                    // Starts the ripple chain at step 1; the Handler reveals the four waves at 500
                    // ms intervals.
                    mHandler.sendEmptyMessage(1);
                    break;
                case AC_MODE_DEHUMIDIFY:
                    mainContainer.setBackgroundResource(R.drawable.bg_ac_device_dehumidify);
                    imgDevicePower.setImageResource(R.drawable.icon_dehumidify_power);
                    txtDevicePower.setText(R.string.txt_ac_power);
                    imgDeviceMode.setImageResource(R.drawable.icon_dehumidify_mode);
                    txtDeviceMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_model_dry));
                    imgModeControl.setImageResource(R.drawable.icon_dehumidify_wind_speed);
                    String windSpeedTxtDehumidify = getString(R.string.allone_btn_fan_speed) + "|";
                    switch (windSpeed) {
                        case WIND_SPEED_AUTO:
                            windSpeedTxtDehumidify += getString(R.string.txt_ac_wind_speed_auto_fan);
                            break;
                        case WIND_SPEED_LOW:
                            windSpeedTxtDehumidify += getString(R.string.txt_ac_wind_speed_low_fan);
                            break;
                        case WIND_SPEED_LOWER:
                            windSpeedTxtDehumidify += getString(R.string.txt_ac_wind_speed_lower_fan);
                            break;
                        case WIND_SPEED_MIDDLE:
                            windSpeedTxtDehumidify += getString(R.string.txt_ac_wind_speed_middle_fan);
                            break;
                        case WIND_SPEED_HIGHER:
                            windSpeedTxtDehumidify += getString(R.string.txt_ac_wind_speed_higher_fan);
                            break;
                        case WIND_SPEED_HIGH:
                            windSpeedTxtDehumidify += getString(R.string.txt_ac_wind_speed_high_fan);
                            break;
                    }
                    txtModeControl.setText(windSpeedTxtDehumidify);
                    imgDeviceTiming.setImageResource(R.drawable.icon_dehumidify_timing);
                    txtDeviceTiming.setText(R.string.title_ac_timer);

                    //温度部分-除湿模式下温度不可调整
                    containerTempControl.setVisibility(View.VISIBLE);
                    txtTemp.setText("" + (int) targetTemperature);
                    iconAcTempMinus.setImageResource(R.drawable.icon_ac_dehumidify_temp_minus);
                    iconAcTempAdd.setImageResource(R.drawable.icon_ac_dehumidify_temp_add);
                    txtAcTempMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_model_dry));

                    bubbleDehumidify.setVisibility(View.VISIBLE);
                    // Dehumidify shows the target temperature but hides both arrows, and onClick
                    // also blocks the picker, so the value cannot be edited here.
                    iconAcTempAdd.setVisibility(View.INVISIBLE);
                    iconAcTempMinus.setVisibility(View.INVISIBLE);
                    break;
                case AC_MODE_AUTO:
                    mainContainer.setBackgroundResource(R.drawable.bg_ac_device_auto);
                    imgDevicePower.setImageResource(R.drawable.icon_ac_auto_power);
                    txtDevicePower.setText(R.string.txt_ac_power);
                    imgDeviceMode.setImageResource(R.drawable.icon_ac_auto_mode);
                    txtDeviceMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_auto));
                    imgModeControl.setImageResource(R.drawable.icon_ac_auto_wind_speed);
                    String windSpeedTxtAuto = getString(R.string.allone_btn_fan_speed) + "|";
                    switch (windSpeed) {
                        case WIND_SPEED_AUTO:
                            windSpeedTxtAuto += getString(R.string.txt_ac_wind_speed_auto_fan);
                            break;
                        case WIND_SPEED_LOW:
                            windSpeedTxtAuto += getString(R.string.txt_ac_wind_speed_low_fan);
                            break;
                        case WIND_SPEED_LOWER:
                            windSpeedTxtAuto += getString(R.string.txt_ac_wind_speed_lower_fan);
                            break;
                        case WIND_SPEED_MIDDLE:
                            windSpeedTxtAuto += getString(R.string.txt_ac_wind_speed_middle_fan);
                            break;
                        case WIND_SPEED_HIGHER:
                            windSpeedTxtAuto += getString(R.string.txt_ac_wind_speed_higher_fan);
                            break;
                        case WIND_SPEED_HIGH:
                            windSpeedTxtAuto += getString(R.string.txt_ac_wind_speed_high_fan);
                            break;
                    }
                    txtModeControl.setText(windSpeedTxtAuto);
                    imgDeviceTiming.setImageResource(R.drawable.icon_ac_auto_timing);
                    txtDeviceTiming.setText(R.string.title_ac_timer);

                    //温度部分
                    containerTempControl.setVisibility(View.VISIBLE);
                    txtTemp.setText("" + (int) targetTemperature);
                    iconAcTempMinus.setImageResource(R.drawable.icon_ac_auto_temp_minus);
                    iconAcTempAdd.setImageResource(R.drawable.icon_ac_auto_temp_add);
                    txtAcTempMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_auto));

                    // Auto mode uses the same ripple chain as heating.
                    mHandler.sendEmptyMessage(1);
                    break;
                case AC_MODE_FAN:
                    mainContainer.setBackgroundResource(R.drawable.bg_ac_device_fan);
                    imgDevicePower.setImageResource(R.drawable.icon_ac_fan_power);
                    txtDevicePower.setText(R.string.txt_ac_power);
                    imgDeviceMode.setImageResource(R.drawable.icon_ac_fan_mode);
                    txtDeviceMode.setText(getString(R.string.ac_commands_model) + "|" + getString(R.string.ac_state_model_fan));
                    imgModeControl.setImageResource(R.drawable.icon_ac_fan_wind_speed);
                    String windSpeedTxtFan = getString(R.string.allone_btn_fan_speed) + "|";
                    // Speed word alone for the fan panel, kept apart from the "label|speed" text
                    // used on the speed button.
                    String windSpeedDetailStr = "";
                    int animationDuration;
                    switch (windSpeed) {
                        case WIND_SPEED_AUTO:
                            windSpeedDetailStr = getString(R.string.txt_ac_wind_speed_auto_fan);
                            windSpeedTxtFan += getString(R.string.txt_ac_wind_speed_auto_fan);
                            // Auto speed has no fixed rate, so each redraw picks one of the five
                            // fixed-speed durations at random, from slowest (2000) to fastest
                            // (570).
                            Random random = new Random();
                            int[] durationRandom = new int[]{2000, 1000, 800, 666, 570};
                            animationDuration = durationRandom[random.nextInt(5)];
                            break;
                        case WIND_SPEED_LOW:
                            animationDuration = 2000;
                            windSpeedDetailStr = getString(R.string.txt_ac_wind_speed_low_fan);
                            windSpeedTxtFan += getString(R.string.txt_ac_wind_speed_low_fan);
                            break;
                        case WIND_SPEED_LOWER:
                            animationDuration = 1000;
                            windSpeedDetailStr = getString(R.string.txt_ac_wind_speed_lower_fan);
                            windSpeedTxtFan += getString(R.string.txt_ac_wind_speed_lower_fan);
                            break;
                        case WIND_SPEED_MIDDLE:
                            animationDuration = 800;
                            windSpeedDetailStr = getString(R.string.txt_ac_wind_speed_middle_fan);
                            windSpeedTxtFan += getString(R.string.txt_ac_wind_speed_middle_fan);
                            break;
                        case WIND_SPEED_HIGHER:
                            animationDuration = 666;
                            windSpeedDetailStr = getString(R.string.txt_ac_wind_speed_higher_fan);
                            windSpeedTxtFan += getString(R.string.txt_ac_wind_speed_higher_fan);
                            break;
                        case WIND_SPEED_HIGH:
                            animationDuration = 570;
                            windSpeedDetailStr = getString(R.string.txt_ac_wind_speed_high_fan);
                            windSpeedTxtFan += getString(R.string.txt_ac_wind_speed_high_fan);
                            break;
                        // Unknown speeds spin at the slowest rate and leave the speed word empty,
                        // so the fan panel shows "label|".
                        default:
                            animationDuration = 2000;

                    }
                    txtModeControl.setText(windSpeedTxtFan);
                    imgDeviceTiming.setImageResource(R.drawable.icon_ac_fan_timing);
                    txtDeviceTiming.setText(R.string.title_ac_timer);

                    containerAcFan.setVisibility(View.VISIBLE);
                    txtAcFanMode.setText(getString(R.string.txt_ac_mode_fan) + "|" + windSpeedDetailStr);
                    //设置旋转动画
                    RotateAnimation rotateAnimation = new RotateAnimation(0, 3600000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // One turn takes animationDuration × π ms, for example 2000 × π ≈ 6283 ms at
                    // low speed and 570 × π ≈ 1791 ms at high speed. The int product 2000 × 10000
                    // = 20,000,000 still fits before it is widened by π.
                    rotateAnimation.setDuration((long) (animationDuration * 10000 * Math.PI));
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    imgAcFan.startAnimation(rotateAnimation);
                    break;
            }
        }

        // Applied after the power branches, so type-3 devices never show a mode button, whether on
        // or off.
        if (acDeviceType == 3) {
            //只支持制热，隐藏模式切换
            containerDeviceMode.setVisibility(View.GONE);
        }
    }

    /**
     * Shared pattern of the write helpers: do nothing without a sub-device, show an error tip
     * unless it reports status 1, send one property, then show the HUD for the callback to
     * dismiss.
     */
    private void powerStateSet(int value) {
        if (subDevice == null) return;
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("powerstate", value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new PowerStateSetCallback(this));
        showHUDProgress();
    }

    /**
     * Holds the activity weakly so a pending request does not keep a finished screen alive. If the
     * activity is gone, get() returns null and the exception from the call is caught and logged.
     * The same shape is repeated for the other writes below.
     */
    private static class PowerStateSetCallback extends MyIotCallback {
        private WeakReference<AcControlActivity> acControlActivity;

        public PowerStateSetCallback(AcControlActivity acControlActivity) {
            super(acControlActivity);
            this.acControlActivity = new WeakReference<>(acControlActivity);
        }

        @Override
        public void onSucceed(String response) {
            try {
                acControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                acControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Sends the raw speed code chosen in the picker, one of the WIND_SPEED_* values.
     */
    private void windSpeedSet(int value) {
        if (subDevice == null) return;
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("windspeed", value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new WindSpeedSetCallback(this));
        showHUDProgress();
    }

    private static class WindSpeedSetCallback extends MyIotCallback {
        private WeakReference<AcControlActivity> acControlActivity;

        public WindSpeedSetCallback(AcControlActivity acControlActivity) {
            super(acControlActivity);
            this.acControlActivity = new WeakReference<>(acControlActivity);
        }

        @Override
        public void onSucceed(String response) {
            try {
                acControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                acControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Sends the temperature as a double: whole numbers from the picker, or the clamped ±1 results
     * from the arrows.
     */
    private void tempSet(double value) {
        if (subDevice == null) return;
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("targetTemperature", value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new TempSetCallback(this));
        showHUDProgress();
    }

    private static class TempSetCallback extends MyIotCallback {
        private WeakReference<AcControlActivity> acControlActivity;

        public TempSetCallback(AcControlActivity acControlActivity) {
            super(acControlActivity);
            this.acControlActivity = new WeakReference<>(acControlActivity);
        }

        @Override
        public void onSucceed(String response) {
            try {
                acControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                acControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Sends the mode code chosen in the picker; the screen's colours and controls change only when
     * the next report comes back.
     */
    private void modeSet(int value) {
        if (subDevice == null) return;
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("mode", value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new ModeSetCallback(this));
        showHUDProgress();
    }

    private static class ModeSetCallback extends MyIotCallback {
        private WeakReference<AcControlActivity> acControlActivity;

        public ModeSetCallback(AcControlActivity acControlActivity) {
            super(acControlActivity);
            this.acControlActivity = new WeakReference<>(acControlActivity);
        }

        @Override
        public void onSucceed(String response) {
            try {
                acControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                acControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 查询设备实时状态
     */
    private void queryCurrentStatus() {
        // Unlike the user writes, an offline device is skipped silently with no tip, and no HUD is
        // shown.
        if (subDevice == null) return;
        if (subDevice.getStatus() != 1) return;
        HashMap<String, Object> params = new HashMap<>();
        // A write of QueryCurrentStatus = 1 asks the device for a full report instead of changing
        // a setting.
        params.put("QueryCurrentStatus", 1);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new QueryCurrentStatusCallback(this));
    }

    private static class QueryCurrentStatusCallback extends MyIotCallback {
        private WeakReference<AcControlActivity> acControlActivity;

        public QueryCurrentStatusCallback(AcControlActivity acControlActivity) {
            super(acControlActivity);
            this.acControlActivity = new WeakReference<>(acControlActivity);
        }

        @Override
        public void onSucceed(String response) {
            // Checks for null instead of catching, and dismisses the HUD even though
            // queryCurrentStatus does not show one, which also clears a HUD left open by an
            // earlier write.
            AcControlActivity activity = acControlActivity.get();
            if (activity != null) {
                activity.dismissHUMProgress();
            }
        }

        @Override
        public void onFail() {
            AcControlActivity activity = acControlActivity.get();
            if (activity != null) {
                activity.dismissHUMProgress();
            }
        }
    }
}
