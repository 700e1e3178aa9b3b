/*
 * Drives a Zigbee night light screen: show its on/off state, brightness and battery level, and
 * send on/off and brightness commands. The inherited onDeviceStatus hook receives a status JSON
 * and stores LightSwitch and Brightness in lightSwitch and lightLevel. It shows the battery level,
 * then redraws the screen through refreshShowLightStatus. The power button and the brightness
 * slider send attribute maps through EqSettingHelp.setDeviceStatus and show a progress HUD. On
 * success, the static callbacks wait 300 ms on mHandler, write the requested value into the shared
 * fields, redraw and hide the HUD. So the screen reflects a command as soon as it succeeds,
 * without waiting for the next status report.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.widget.seekbar.LightSeekBar;
import com.calrezo.widget.view.DinProTextView;
import com.calrezo.widget.view.GradientBackgroundView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 函 数 名：NightLightActivity
 * 功能描述：Zigbee夜灯
 */
public class NightLightActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, LightSeekBar.OnSlideChangeListener, MoreMenuActivity.OnDeviceDeleteListener {


    private View titleBar;

    private ImageView titleBarReturn;

    private TextView titleBarTitle;

    private ImageView titleBarMore;
    private GradientBackgroundView viewGradientBack;
    private LightSeekBar seekbarCircle;
    private ImageView imgRgbNightLightOff;
    private ImageView imgRgbNightLightOn;
    private DinProTextView tvLevel;
    private LinearLayout llBottom;
    private TextView txtRgbPowerOnOff;
    private TextView txtRgbTiming;
    private ImageView iconElectricQuantity;
    private TextView txtElectricQuantity;
    /**
     * Handles no message codes. Because it is created with the no-argument constructor during
     * activity construction, it is bound to the main looper, and the command callbacks only use it
     * for postDelayed so their UI updates run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                default:
                    break;
            }

        }
    };
    /**
     * Last known power state, set by status reports or by a successful power command; powerControl
     * reads it to pick the opposite value to send, and onSlideStopTouch refuses brightness changes
     * while it is false.
     */
    private boolean lightSwitch;
    /**
     * Brightness as a 0 to 100 percentage; refreshShowLightStatus uses it for the slider progress,
     * the label and the background alpha.
     */
    private int lightLevel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_activity_night_light);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        // initView must run first, because initEven dereferences every view it looks up.
        initView();

        initEven();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without a sub-device the title is left as the layout default.
        if (subDevice == null) {
            return;
        }

        // 标题栏 设置设备名称或者型号
        final String nickName = subDevice.getNickName();
        // Falls back to the product name when the nickname is null or empty.
        String showText = TextUtils.isEmpty(nickName) ? subDevice.getProductName() : nickName;
        titleBarTitle.setText(showText);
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

        // Taps on this view id that UsefullUtill.judgeClick rejects for the 200 interval are
        // logged and ignored.
        if (!UsefullUtill.judgeClick(viewId, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (viewId == R.id.title_bar_return) {
           finish();
        } else if (viewId == R.id.title_bar_more) {

            // Registered before opening the menu so that deleting the device there calls
            // onDeviceDelete, which closes this screen too.
            MoreMenuActivity.setOnDeviceDeleteListener(this);

            Bundle bundle = new Bundle();
            // With both a gateway MAC and a sub-device, only those two identifiers are passed;
            // otherwise every extra this activity was started with is forwarded unchanged.
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null) {

                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());

            } else {

                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class, bundle);


        } else if (viewId == R.id.txt_rgb_power_onoff) {
            // Status 1 is treated as online; any other value blocks the command with an offline
            // tip.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            powerControl();
            // The HUD is hidden only by the success callback after its 300 ms delay.
            showHUDProgress();
        } else if (viewId == R.id.txt_rgb_timing) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            BaseApplication.getMyApplication().getLogger().e("点击定时图标！");
            Bundle bundle = new Bundle();
            bundle.putString("iotId", subDevice.getIotId());
            openActivity(LocalTimerListActivity.class, bundle);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing shrinks the view to 95 % and releasing or cancelling restores it; returning
        // false lets the click listener still fire.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            default:
                break;
        }

        return false;
    }


    @Override
    public void onDeviceDelete() {
        finish();
    }

    @Override
    public void OnSlideChangeListener(View view, final float progress) {
        BaseApplication.getMyApplication().getLogger().d("OnSlideChangeListener", progress + "");

        // The cast applies to progress before the arithmetic, so the result is an integer; e.g.
        // progress 50.7 becomes 50, and 50 * 255 / 100 = 127.
        viewGradientBack.setAlphas((int) progress * 255 / 100);
    }

    @Override
    public void onSlideStopTouch(View view, final float progress) {
        BaseApplication.getMyApplication().getLogger().d("onSlideStopTouch", progress + "");
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        // Brightness is sent only while the light is on; when off, just a tip is shown.
        if (!lightSwitch) {
            SmartHomeUtils.shortInfoTips(getString(R.string.rgb_not_open));
        } else {
            // Truncates the float progress; lightLevelControl clamps the result to 0 to 100.
            lightLevelControl((int) progress);
            showHUDProgress();
        }

    }

    @Override
    protected void onDeviceStatus(String jsonStatus) {
        // Each key is optional, so a partial report keeps the previous values for missing keys;
        // any parse error is logged and skips the remaining keys.
        try {
            JSONObject statusObject = new JSONObject(jsonStatus);
            if (statusObject.has("LightSwitch")) {
                // Only the integer 1 counts as on; any other value turns the stored state off.
                lightSwitch = statusObject.getJSONObject("LightSwitch").getInt("value") == 1;
            }

            if (statusObject.has("Brightness")) {
                lightLevel = statusObject.getJSONObject("Brightness").getInt("value");
            }

            if (statusObject.has("BatteryPercentage")) {
                // The double goes through a string and back, then truncates; e.g. 87.6 is shown as
                // 87 %.
                String value = statusObject.getJSONObject("BatteryPercentage").getDouble("value") + "";
                showElectricQuantity((int) Double.parseDouble(value));
            }

        } catch (Exception e) {

            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // Runs even after a parse error, so the screen shows whatever values were stored before
        // it.
        refreshShowLightStatus();
    }

    /************************************************************************** 私有方法 */

    private void initView() {
        this.titleBar = findViewById(R.id.title_bar);
        this.titleBarReturn = findViewById(R.id.title_bar_return);
        this.titleBarTitle = findViewById(R.id.title_bar_title);
        this.titleBarMore = findViewById(R.id.title_bar_more);

        this.viewGradientBack = findViewById(R.id.view_gradient_back);
        this.seekbarCircle = findViewById(R.id.seekbar_circle);
        this.imgRgbNightLightOff = findViewById(R.id.img_rgb_night_light_off);
        this.imgRgbNightLightOn = findViewById(R.id.img_rgb_night_light_on);
        this.tvLevel = findViewById(R.id.tv_level);
        this.llBottom = findViewById(R.id.ll_bottom);
        this.txtRgbPowerOnOff = findViewById(R.id.txt_rgb_power_onoff);
        this.txtRgbTiming = findViewById(R.id.txt_rgb_timing);
        this.iconElectricQuantity = findViewById(R.id.icon_electric_quantity);
        this.txtElectricQuantity = findViewById(R.id.txt_electric_quantity);
    }

    private void initEven() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBarReturn.setColorFilter(getResources().getColor(R.color.white));
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarMore.setColorFilter(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextSize(15);

        this.titleBarReturn.setOnClickListener(this);
        this.titleBarMore.setOnClickListener(this);
        this.txtRgbPowerOnOff.setOnClickListener(this);
        this.txtRgbTiming.setOnClickListener(this);

        this.titleBarReturn.setOnTouchListener(this);
        this.titleBarMore.setOnTouchListener(this);
        this.txtRgbPowerOnOff.setOnTouchListener(this);
        this.txtRgbTiming.setOnTouchListener(this);

        seekbarCircle.setOnSlideChangeListener(this);

        // Passes a transparent and a white colour to the slider, then makes it draggable;
        // refreshShowLightStatus toggles dragging again on every status change.
        seekbarCircle.setVertical_color(getResources().getColor(R.color.trans), getResources().getColor(R.color.white));
        seekbarCircle.setDragable(true);


    }

    /**
     * Redraws everything from lightSwitch and lightLevel. The on branch uses the blue gradient,
     * shows the slider and label and enables dragging. The off branch hides them, uses the dark
     * gradient and disables dragging, leaving the last alpha and progress untouched.
     */
    private void refreshShowLightStatus() {

        if (lightSwitch) {
            tvLevel.setVisibility(View.VISIBLE);
            txtRgbPowerOnOff.setText(R.string.Close);

            seekbarCircle.setVisibility(View.VISIBLE);
            txtRgbPowerOnOff.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rgb_night_light_on_bottom, 0, 0);
            viewGradientBack.setColorStart(getResources().getColor(R.color.color_59AAFB));
            viewGradientBack.setColorEnd(getResources().getColor(R.color.color_0A8EFB));
            // Maps the 0 to 100 percentage onto a 0 to 255 alpha, e.g. 40 gives 40 * 255 / 100 =
            // 102.
            viewGradientBack.setAlphas(lightLevel * 255 / 100);
            tvLevel.setText(getResources().getString(R.string.rgb_lighting) + lightLevel + "%");
            imgRgbNightLightOn.setVisibility(View.VISIBLE);
            imgRgbNightLightOff.setVisibility(View.GONE);
            seekbarCircle.setDragable(true);
            seekbarCircle.setProgress(lightLevel);
        } else {
            txtRgbPowerOnOff.setText(R.string.txt_open);
            tvLevel.setVisibility(View.GONE);
            seekbarCircle.setVisibility(View.GONE);
            imgRgbNightLightOn.setVisibility(View.GONE);
            imgRgbNightLightOff.setVisibility(View.VISIBLE);

            txtRgbPowerOnOff.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rgb_night_light_off_bottom, 0, 0);
            viewGradientBack.setColorStart(getResources().getColor(R.color.color_242525));
            viewGradientBack.setColorEnd(getResources().getColor(R.color.color_0a090a));
            seekbarCircle.setDragable(false);
        }

    }

    private void powerControl() {

        if (subDevice == null) {
            return;
        }

        HashMap<String, Object> attrs = new HashMap<>();
        // Sends the inverse of the known state: 0 when currently on, 1 when off.
        attrs.put("LightSwitch", lightSwitch ? 0 : 1);
        // The callback receives the requested state so it can store it on success without waiting
        // for a status report.
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), attrs, new PowerControlCallback(this, !lightSwitch));
    }


    private void lightLevelControl(int level) {

        if (subDevice == null) {
            return;
        }
        // Clamps out-of-range slider values, e.g. 130 is sent as 100 and -5 as 0.
        if (level < 0) {
            level = 0;
        }
        if (level > 100) {
            level = 100;
        }
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("Brightness", level);
        // The clamped level is handed to the callback, which writes it into lightLevel on success.
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), attrs, new LightLevelControlCallback(this, level));
    }


    private void showElectricQuantity(int electricQuantity) {
        // Picks one of five icons by upper bound: up to 20, 40, 60, 80, or above 80; e.g. 55 shows
        // the 60 icon and any negative value the 20 icon.
        if (electricQuantity <= 20) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_20);
        } else if (electricQuantity > 20 && electricQuantity <= 40) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_40);
        } else if (electricQuantity > 40 && electricQuantity <= 60) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_60);
        } else if (electricQuantity > 60 && electricQuantity <= 80) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_80);
        } else if (electricQuantity > 80) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_100);
        }
        // The exact integer percentage is shown next to the icon.
        txtElectricQuantity.setText(electricQuantity + "%");
    }




    /**************************************************************************
     * 回调接口
     */

    //  开关
    private static class PowerControlCallback extends MyIotCallback {

        /**
         * The power state that was requested, applied to the activity only when the command
         * succeeds.
         */
        private boolean powerOnOff;
        /**
         * Held weakly so a pending command does not keep a closed activity alive.
         */
        private WeakReference<NightLightActivity> nightLightActivity;

        public PowerControlCallback(NightLightActivity sceneActivity, boolean powerOnOff) {
            super(sceneActivity);

            this.powerOnOff = powerOnOff;
            nightLightActivity = new WeakReference<>(sceneActivity);

        }

        @Override
        public void onSucceed(String s) {
            // The 300 ms delay runs on the activity's main-thread handler, so the field write,
            // redraw and HUD dismissal happen on the UI thread.
            nightLightActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        nightLightActivity.get().lightSwitch = powerOnOff;
                        nightLightActivity.get().refreshShowLightStatus();

                        nightLightActivity.get().dismissHUMProgress();
                    } catch (Exception e) {

                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 300);

        }
    }

    //  亮度调节
    private static class LightLevelControlCallback extends MyIotCallback {

        private WeakReference<NightLightActivity> nightLightActivity;
        /**
         * The clamped brightness that was requested, applied to the activity only when the command
         * succeeds.
         */
        private int lightLevel;

        public LightLevelControlCallback(NightLightActivity sceneActivity, int lightLevel) {
            super(sceneActivity);

            nightLightActivity = new WeakReference<>(sceneActivity);
            this.lightLevel = lightLevel;
        }


        @Override
        public void onSucceed(String s) {
            // Same 300 ms deferred update as the power callback, but it stores the brightness
            // instead of the switch state.
            nightLightActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        nightLightActivity.get().lightLevel = lightLevel;
                        nightLightActivity.get().refreshShowLightStatus();
                        nightLightActivity.get().dismissHUMProgress();
                    } catch (Exception e) {

                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 300);

        }
    }


}
