/*
 * Drives a control screen for a ZigBee colour-temperature light. Status JSON arrives through
 * onDeviceStatus, which caches the switch, brightness and colour temperature and may narrow the
 * temperature range. It then redraws the checked tab through onCheckedChanged. User actions from
 * the power checkbox, the circular brightness slider and the colour picker are clamped and sent
 * with EqSettingHelp.setDeviceStatus, and a progress HUD stays up until a callback dismisses it.
 * Each callback holds the activity weakly: on success it posts a delayed write of the cached field
 * on mHandler, and on failure it redraws from the still-unchanged cached values. initView must run
 * before initEven, because initEven dereferences every view that initView looks up.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.widget.imageview.ColorPickerView;
import com.calrezo.widget.seekbar.LightSeekBar;
import com.calrezo.widget.view.GradientBackgroundView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 色温灯控制页面
 */

public class ColorTemperatureControlActivity extends ZigBeeBaseActivity implements View.OnClickListener,
        View.OnTouchListener, RadioGroup.OnCheckedChangeListener, LightSeekBar.OnSlideChangeListener, ColorPickerView.ColorListener, MoreMenuActivity.OnDeviceDeleteListener {

    private View titleBar;
    private ImageView titleBarReturn;//返回按钮
    private ImageView titleBarMore;//更多按钮
    private TextView titleBarTitle;//标题
    /**
     * Its checked state is kept equal to lightSwitch. The click toggles it first, so it is reset
     * to lightSwitch when the device is offline or the toggle request fails.
     */
    private CheckBox cbxPower;//标题栏电源控制按钮

    //功能切换按钮
    private RadioGroup rgpLightSetting;
    private RadioButton rdoLightLevel;//调光
    private RadioButton rdoColorTemperature;//调色

    //底部定时按钮
    private TextView txtTimer;//定时器

    //调色模块
    private View containerColorTemperature;

    //调光模块
    private View containerLightSetting;
    /**
     * Its alpha follows brightness, scaled from 0–100 percent to 0–255.
     */
    private GradientBackgroundView gradientBackground;
    private LightSeekBar seekbarCircle;
    private ImageView imgPowerOff;
    private ImageView imgPowerOn;


    //颜色选择
    private ColorPickerView colorPickerView;

    private TextView txtStatus;//控制状态

    /**
     * 色温范围
     */
    private int colorTemperatureMin = 2000;
    /**
     * Both bounds can be replaced by the SWY and BWY status values. Each bound falls back to its
     * default when the reported value lies outside 2000–7000. Together they map picker progress
     * 0–100 to a temperature and back.
     */
    private int colorTemperatureMax = 7000;

    /**
     * Holds the last reported or confirmed value. The picker position is computed from it only
     * when it lies in 2000–7000; otherwise the selector goes to a fixed default point.
     */
    private int colorTemperature;//色温值
    /**
     * Brightness as a percentage. It serves both as the slider progress and as the source of the
     * background alpha.
     */
    private int lightLevel;//亮度值
    /**
     * Commands for brightness and colour temperature are refused while this is false. The power
     * toggle sends its inverse and updates it only after success.
     */
    private boolean lightSwitch;//灯开关

    /**
     * Processes no messages itself. It runs delayed runnables posted by the tab switch and the
     * request callbacks, and is cleared in onDestroy.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_color_temperature_control);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        // Views are looked up here, before initEven attaches listeners to them.
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With no sub-device known, the title keeps its layout text.
        if (subDevice == null) {
            return;
        }
        //显示昵称
        String nickName = subDevice.getNickName();
        // TextUtils.isEmpty also treats null as empty, so a missing nickname falls back to the
        // product name.
        if (TextUtils.isEmpty(nickName)) {
            nickName = subDevice.getProductName();
        }
        titleBarTitle.setText(nickName);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed runnables so none of them run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onDeviceStatus(String statusJson) {
        try {
            JSONObject jsonObject = new JSONObject(statusJson);
            if (jsonObject.has("LightSwitch")) {
                lightSwitch = jsonObject.getJSONObject("LightSwitch").getInt("value") == 1 ? true : false;
            }
            if (jsonObject.has("ColorTemperature")) {
                colorTemperature = jsonObject.getJSONObject("ColorTemperature").getInt("value");
            }
            if (jsonObject.has("SWY")) {
                int min = jsonObject.getJSONObject("SWY").getInt("value");
                // SWY 2700 becomes the new minimum. SWY 1500 resets the minimum to 2000 instead of
                // keeping the previous bound.
                if (min >= 2000 && min <= 7000) {
                    colorTemperatureMin = min;
                } else {
                    colorTemperatureMin = 2000;
                }
            }
            if (jsonObject.has("BWY")) {
                int max = jsonObject.getJSONObject("BWY").getInt("value");
                if (max >= 2000 && max <= 7000) {
                    colorTemperatureMax = max;
                } else {
                    colorTemperatureMax = 7000;
                }
            }
            if (jsonObject.has("Brightness")) {
                lightLevel = jsonObject.getJSONObject("Brightness").getInt("value");
            }
            dismissHUMProgress();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        cbxPower.setChecked(lightSwitch);
        // Redraws whichever tab is currently checked from the freshly cached values.
        onCheckedChanged(rgpLightSetting, rgpLightSetting.getCheckedRadioButtonId());
    }

    @Override
    public void onClick(View mView) {
        int id = mView.getId();
        // When judgeClick returns false for this id with a 200 ms interval, the click is only
        // logged and dropped.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {//返回按钮
            finish();
        } else if (id == R.id.title_bar_more) {//更多按钮
            // Registers this screen so that onDeviceDelete can finish it once the device is
            // removed from the menu.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            // Passes the gateway MAC and sub-device name only when both are known; otherwise it
            // forwards this activity's own intent extras.
            if (!TextUtils.isEmpty(gatewayMac)&&subDevice != null) {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            } else {
                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class, bundle);
        } else if (id == R.id.cbx_power) {//电源开关
            // A status other than 1 counts as offline. The checkbox is reset because the click has
            // already toggled it.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                cbxPower.setChecked(lightSwitch);
                return;
            }
            // Sends the inverse of lightSwitch. lightSwitch itself changes only in the success
            // callback.
            powerControl();
            showHUDProgress();
        } else if (id == R.id.txt_timer) {//定时按钮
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
        // Gives press feedback by scaling the view to 95% while it is held. It returns false so
        // click and radio handling still proceed.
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
        }
        return false;
    }

    /**
     * 单选按钮切换事件
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Brightness tab. Title icons and text are forced white here, undoing any dark tint that
        // updateColor set on the colour tab.
        if (checkedId == R.id.rdo_light_level) {//调光
            containerColorTemperature.setVisibility(View.GONE);
            containerLightSetting.setVisibility(View.VISIBLE);
            titleBarReturn.setColorFilter(getResources().getColor(R.color.white));
            titleBarMore.setColorFilter(getResources().getColor(R.color.white));
            titleBarTitle.setTextColor(getResources().getColor(R.color.white));
            txtStatus.setTextColor(getResources().getColor(R.color.white));
            if (lightSwitch) {
                seekbarCircle.setVisibility(View.VISIBLE);
                gradientBackground.setColorStart(getResources().getColor(R.color.color_59AAFB));
                gradientBackground.setColorEnd(getResources().getColor(R.color.color_0A8EFB));
                // Integer arithmetic: lightLevel 50 gives 50 * 255 / 100 = 127.
                int alpha = lightLevel * 0xFF / 100;
                gradientBackground.setAlphas(alpha);
                imgPowerOn.setVisibility(View.VISIBLE);
                imgPowerOff.setVisibility(View.GONE);
                txtStatus.setVisibility(View.VISIBLE);
                seekbarCircle.setDragable(true);
                seekbarCircle.setProgress(lightLevel);
                txtStatus.setText(getString(R.string.txt_heysmart_rgb_light) + " " + lightLevel + "%");
            } else {
                // While off, the slider is hidden and not draggable, and the background switches
                // to the dark gradient.
                seekbarCircle.setVisibility(View.GONE);
                imgPowerOn.setVisibility(View.GONE);
                imgPowerOff.setVisibility(View.VISIBLE);
                txtStatus.setVisibility(View.GONE);
                gradientBackground.setColorStart(getResources().getColor(R.color.color_242525));
                gradientBackground.setColorEnd(getResources().getColor(R.color.color_0a090a));
                seekbarCircle.setDragable(false);
            }
        } else if (checkedId == R.id.rdo_color_temperature) {//调色
            containerColorTemperature.setVisibility(View.VISIBLE);
            containerLightSetting.setVisibility(View.GONE);
            txtStatus.setVisibility(View.VISIBLE);
            txtStatus.setText(getString(R.string.custom));

            // Positioning runs 50 ms later on mHandler rather than inline.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (colorTemperature >= 2000 && colorTemperature <= 7000) {
                        // With min 2000, max 7000 and temperature 4500: 2500 * 100 / 5000 = 50.
                        // The clamps cover temperatures outside a narrowed range; for example, min
                        // 3000 with temperature 2500 gives -10, which becomes 0.
                        int progress = (colorTemperature - colorTemperatureMin) * 100 / (colorTemperatureMax - colorTemperatureMin);
                        if (progress < 0) {
                            progress = 0;
                        }
                        if (progress > 100) {
                            progress = 100;
                        }
                        // Calls setProgress only when the position would actually change.
                        if (colorPickerView.getProgress() != progress) {
                            colorPickerView.setProgress(progress);
                        }
                    } else {
                        // Default selector point: x is half of 275 dp and y is 33 dp, both
                        // converted to pixels.
                        int x = UsefullUtill.dp2px(ColorTemperatureControlActivity.this, 275.0F) / 2;
                        int y = UsefullUtill.dp2px(ColorTemperatureControlActivity.this, 33.0F);
                        colorPickerView.setSelectorPoint(x, y);
                    }
                }
            }, 50L);
        }

    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    @Override
    public void onColorSelected(int color) {
        BaseApplication.getMyApplication().getLogger().d("color:" + Integer.toHexString(color));
        updateColor(color);
    }

    @Override
    public void onColorSelectedComplete(int color) {
        BaseApplication.getMyApplication().getLogger().d("color:" + Integer.toHexString(color));
        updateColor(color);
    }

    @Override
    public void onCompleteProgress(int progress) {
        BaseApplication.getMyApplication().getLogger().d("progress:" + progress);
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        if (!lightSwitch) {
            SmartHomeUtils.shortInfoTips(getString(R.string.rgb_not_open));
            return;
        }
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        colorTemperatureControl(colorTemperatureMin + (colorTemperatureMax - colorTemperatureMin) * progress / 100);
        showHUDProgress();
    }

    @Override
    public void OnSlideChangeListener(View view, float progress) {
        BaseApplication.getMyApplication().getLogger().d("OnSlideChangeListener", progress + "");
        gradientBackground.setAlphas((int) progress * 0xff / 100);
    }

    @Override
    public void onSlideStopTouch(View view, float progress) {
        BaseApplication.getMyApplication().getLogger().d("onSlideStopTouch", progress + "");
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        if (!lightSwitch) {
            SmartHomeUtils.shortInfoTips(getString(R.string.rgb_not_open));
            return;
        }
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        lightLevelControl((int) progress);
        showHUDProgress();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);
        cbxPower = findViewById(R.id.cbx_power);

        rgpLightSetting = (RadioGroup) findViewById(R.id.rgp_light_settings);
        rdoLightLevel = (RadioButton) findViewById(R.id.rdo_light_level);
        rdoColorTemperature = (RadioButton) findViewById(R.id.rdo_color_temperature);

        txtTimer = findViewById(R.id.txt_timer);

        //调光
        containerLightSetting = findViewById(R.id.container_light_setting);
        gradientBackground = findViewById(R.id.view_gradient_back);
        seekbarCircle = findViewById(R.id.seekbar_circle);
        imgPowerOff = findViewById(R.id.img_power_off);
        imgPowerOn = findViewById(R.id.img_power_on);

        //调色
        containerColorTemperature = findViewById(R.id.container_color_temperature);
        colorPickerView = findViewById(R.id.colorPickerView);
        txtStatus = findViewById(R.id.txt_status);

    }

    /**
     * 初始化事件
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        cbxPower.setOnClickListener(this);
        txtTimer.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        cbxPower.setOnTouchListener(this);
        rdoLightLevel.setOnTouchListener(this);
        rdoColorTemperature.setOnTouchListener(this);
        txtTimer.setOnTouchListener(this);

        rgpLightSetting.setOnCheckedChangeListener(this);
        seekbarCircle.setOnSlideChangeListener(this);
        seekbarCircle.setVertical_color(getResources().getColor(R.color.trans), getResources().getColor(R.color.white));
        seekbarCircle.setDragable(true);
        colorPickerView.setCircular(true);
        colorPickerView.setColorListener(this);

    }

    /**
     * Tints the title bar and status text dark when the picked colour is bright, and white
     * otherwise.
     */
    private void updateColor(int color) {
        containerColorTemperature.setBackgroundColor(color);
        BaseApplication.getMyApplication().getLogger().e("color:" + Integer.toHexString(color));
        //背景较亮时标题栏图标和文字变为深色
        int targetColor = getResources().getColor(R.color.white);
        // Extracts the RGB channels and ignores alpha.
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = (color >> 0) & 0xFF;
        // Weighted luma. White gives 255, which is above 200, so the tint is dark. Pure blue gives
        // 255 * 0.114 = 29, so the tint stays white.
        int brightness = (int) (red * 0.299 + green * 0.587 + blue * 0.114);
        BaseApplication.getMyApplication().getLogger().e("bright:" + brightness);
        if (brightness > 200) {
            targetColor = getResources().getColor(R.color.color_4e4e4e);
        }
        titleBarReturn.setColorFilter(targetColor);
        titleBarMore.setColorFilter(targetColor);
        titleBarTitle.setTextColor(targetColor);
        txtStatus.setTextColor(targetColor);
    }

    /**
     * 电源控制
     */
    private void powerControl() {
        if (subDevice == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // Requests the opposite of the cached state. The callback receives that expected new state
        // so it can commit it on success.
        map.put("LightSwitch", lightSwitch ? 0 : 1);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new PowerControlCallback(this, !lightSwitch));
    }

    /**
     * Holds the activity through a WeakReference. If get() returns null, the dereference throws,
     * and the exception is caught and logged.
     */
    private static class PowerControlCallback extends ZigBeeBaseActivity.MyIotCallback {

        private WeakReference<ColorTemperatureControlActivity> colorTemperatureControlActivity;
        private boolean powerOnOff;

        public PowerControlCallback(ColorTemperatureControlActivity context, boolean powerOnOff) {
            super(context);
            colorTemperatureControlActivity = new WeakReference<>(context);
            this.powerOnOff = powerOnOff;
        }

        @Override
        public void onSucceed(String jsonStr) {
            try {
                // Waits 300 ms before committing the new switch state and redrawing.
                colorTemperatureControlActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            colorTemperatureControlActivity.get().lightSwitch = powerOnOff;
                            colorTemperatureControlActivity.get().onCheckedChanged(colorTemperatureControlActivity.get().rgpLightSetting, colorTemperatureControlActivity.get().rgpLightSetting.getCheckedRadioButtonId());
                            colorTemperatureControlActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 300L);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        @Override
        public void onFail() {
            try {
                // lightSwitch is unchanged here, so the checkbox and the view return to the state
                // before the toggle.
                colorTemperatureControlActivity.get().cbxPower.setChecked(colorTemperatureControlActivity.get().lightSwitch);
                colorTemperatureControlActivity.get().onCheckedChanged(colorTemperatureControlActivity.get().rgpLightSetting, colorTemperatureControlActivity.get().rgpLightSetting.getCheckedRadioButtonId());
                colorTemperatureControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }

    /**
     * 亮度控制
     */
    private void lightLevelControl(int value) {
        if (subDevice == null) {
            return;
        }
        // Clamps the value to 1–100, so a slider released at 0 sends 1.
        if (value < 1) {
            value = 1;
        }
        if (value > 100) {
            value = 100;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("Brightness", value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new LightLevelControlCallback(this, value));
    }

    /**
     * Brightness counterpart of PowerControlCallback. It carries the value actually sent, after
     * clamping.
     */
    private static class LightLevelControlCallback extends ZigBeeBaseActivity.MyIotCallback {

        private WeakReference<ColorTemperatureControlActivity> colorTemperatureControlActivity;
        private int lightLevel;

        public LightLevelControlCallback(ColorTemperatureControlActivity context, int lightLevel) {
            super(context);
            colorTemperatureControlActivity = new WeakReference<>(context);
            this.lightLevel = lightLevel;
        }

        @Override
        public void onSucceed(String jsonStr) {
            try {
                colorTemperatureControlActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Commits the confirmed brightness 300 ms after success, then redraws
                            // so the slider and alpha match it.
                            colorTemperatureControlActivity.get().lightLevel = lightLevel;
                            colorTemperatureControlActivity.get().onCheckedChanged(colorTemperatureControlActivity.get().rgpLightSetting, colorTemperatureControlActivity.get().rgpLightSetting.getCheckedRadioButtonId());
                            colorTemperatureControlActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 300L);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        @Override
        public void onFail() {
            try {
                // Redraws from the unchanged lightLevel, moving the slider back to the last known
                // brightness.
                colorTemperatureControlActivity.get().onCheckedChanged(colorTemperatureControlActivity.get().rgpLightSetting, colorTemperatureControlActivity.get().rgpLightSetting.getCheckedRadioButtonId());
                colorTemperatureControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }

    /**
     * 色温控制
     */
    private void colorTemperatureControl(int value) {
        if (subDevice == null) {
            return;
        }
        // Clamps the value to the current device range, which may be narrower than 2000–7000.
        if (value < colorTemperatureMin) {
            value = colorTemperatureMin;
        }
        if (value > colorTemperatureMax) {
            value = colorTemperatureMax;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("ColorTemperature", value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new ColorTemperatureControlCallback(this, value));
    }

    /**
     * On success it stores the sent temperature after 500 ms and dismisses the HUD without
     * redrawing; the picker already sits at the chosen position.
     */
    private static class ColorTemperatureControlCallback extends ZigBeeBaseActivity.MyIotCallback {

        private WeakReference<ColorTemperatureControlActivity> colorTemperatureControlActivity;
        private int colorTemperature;

        public ColorTemperatureControlCallback(ColorTemperatureControlActivity context, int colorTemperature) {
            super(context);
            colorTemperatureControlActivity = new WeakReference<>(context);
            this.colorTemperature = colorTemperature;
        }

        @Override
        public void onSucceed(String jsonStr) {
            try {
                colorTemperatureControlActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            colorTemperatureControlActivity.get().colorTemperature = colorTemperature;
                            colorTemperatureControlActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 500L);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        @Override
        public void onFail() {
            try {
                // Redraws from the unchanged colorTemperature. On the colour tab this reposts the
                // picker positioning, so the selector returns to the last known value.
                colorTemperatureControlActivity.get().onCheckedChanged(colorTemperatureControlActivity.get().rgpLightSetting, colorTemperatureControlActivity.get().rgpLightSetting.getCheckedRadioButtonId());
                colorTemperatureControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }

}
