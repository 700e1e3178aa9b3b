/*
 * Drives a control screen for a ZigBee RGB light sub-device with three tabs chosen by a
 * RadioGroup: brightness, a color wheel and, for some devices, a color-temperature wheel. The
 * light's switch, brightness level, RGB channels, temperature and light type are kept in fields
 * that onDeviceStatus fills from status JSON; onCheckedChanged then redraws the checked tab from
 * those fields. Each user action sends one property map through EqSettingHelp.setDeviceStatus and
 * shows a progress HUD. A static callback per action either copies the sent value into the fields
 * after a short delay, or redraws from the unchanged fields on failure, and in both cases
 * dismisses the HUD.
 */
package com.calrezo.commonlibrary.activity.zigbee.rgb;

import android.graphics.Color;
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
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.widget.imageview.ColorPickerView;
import com.calrezo.widget.seekbar.LightSeekBar;
import com.calrezo.widget.view.GradientBackgroundView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: RGB等级控制
 */

public class RGBControlActivity extends ZigBeeBaseActivity implements
        View.OnClickListener,
        View.OnTouchListener,
        RadioGroup.OnCheckedChangeListener,
        LightSeekBar.OnSlideChangeListener,
        MoreMenuActivity.OnDeviceDeleteListener {

    // Handler的消息处理
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    // 主要的视图容器
    private View containerMain;
    // 标题栏
    private View titleBar;
    // 标题栏返回图标
    private ImageView titleBarReturn;
    // 标题栏更多图标
    private ImageView titleBarMore;
    // 标题栏标题文本
    private TextView titleBarTitle;
    // 底部菜单
    private View menuBottom;
    // 开关
    private CheckBox cbxRgbPower;
    // 灯模式
    private RadioGroup rgpRgbLightColor;
    // 灯光设置Tab
    private RadioButton rdoRgbLight;
    // 颜色选择Tab
    private RadioButton rdoRgbColorChoose;
    // 颜色选择容器
    private View containerRgbColorChoose;
    // 灯光设置容器
    private View containerRgbLightSetting;
    // 定时器
    private TextView txtTimer;
    // 颜色选择器
    private ColorPickerView colorPickerView;
    // 渐变背景
    private GradientBackgroundView gradientBackground;
    // 调光控件
    private LightSeekBar seekbarCircle;
    // 开关关闭图标
    private ImageView imgPowerOff;
    // 开关打开图标
    private ImageView imgPowerOn;
    // 状态文本
    private TextView txtStatus;

    // 色温选择
    private RadioButton rdoRgbColorTempChoose;
    // 色温选择容器
    private View containerColorTemperature;
    // 色温选择器
    private ColorPickerView colorPickerViewColorTemperature;

    // R颜色
    private int colorR;
    // G颜色
    private int colorG;
    // B颜色
    private int colorB;
    // 色温
    private int colorTemperature;
    // 灯光类型
    private String lightType;
    // 灯光开关
    private boolean lightSwitch;
    // 灯光等级
    private int lightLevel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views, and initView must run before
        // initEven, which attaches listeners to the views it stored.
        setContentView(R.layout.common_activity_rgb_control);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // subDevice comes from the base activity; when it is null the title text is left as the
        // layout set it.
        if (subDevice == null) {
            return;
        }
        /*设置标题*/
        String title = subDevice.getNickName();
        // A device without a nickname falls back to its product name, so the title is not left
        // blank.
        if (TextUtils.isEmpty(title)) {
            title = subDevice.getProductName();
        }
        titleBarTitle.setText(title);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the delayed runnables posted by the tab switches and the control callbacks, so
        // none of them runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // judgeClick is called with the view id and a 200 ms window; when it returns false the
        // click is logged and ignored.
        if (!UsefullUtill.judgeClick(viewId, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_more) {
            // The listener is registered before the menu opens, so onDeviceDelete can close this
            // screen if the device is removed there.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            // The gateway MAC and the sub-device name are passed only when both are known;
            // otherwise every extra this activity was started with is forwarded unchanged.
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null) {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            } else {
                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class, bundle);
        } else if (viewId == R.id.cbx_rgb_power) {
            // Status 1 is the only state in which commands are sent. The CheckBox has already
            // toggled itself on the click, so it is set back to the stored lightSwitch.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                cbxRgbPower.setChecked(lightSwitch);
                return;
            }
            //开关操作
            powerControl();
            showHUDProgress();
        } else if (viewId == R.id.txt_timer) {
            // The timer list is opened only for a device whose status is 1, and it receives the
            // device iotId.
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
        // Shrinks the touched view to 95% while pressed and restores it on release or cancel.
        // Returning false lets the normal click handling still run.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1);
                v.setScaleY(1);
                break;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The color-temperature tab is shown when the product key maps to type 425 or when the
        // reported lightType is "4" or "5"; in every other case it is hidden. The check runs on
        // every redraw, because lightType can change with each status update.
        int type = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
        if (type == 425 || "4".equals(lightType) || "5".equals(lightType)) {
            rdoRgbColorTempChoose.setVisibility(View.VISIBLE);
        } else {
            rdoRgbColorTempChoose.setVisibility(View.GONE);
        }
        // Brightness tab: the title bar and status text are tinted white here, because this tab
        // does not tint by color the way updateColor does.
        if (checkedId == R.id.rdo_rgb_light) {
            containerRgbColorChoose.setVisibility(View.GONE);
            containerRgbLightSetting.setVisibility(View.VISIBLE);
            containerColorTemperature.setVisibility(View.GONE);
            titleBarReturn.setColorFilter(getResources().getColor(R.color.white));
            titleBarMore.setColorFilter(getResources().getColor(R.color.white));
            titleBarTitle.setTextColor(getResources().getColor(R.color.white));
            txtStatus.setTextColor(getResources().getColor(R.color.white));
            if (lightSwitch) {
                seekbarCircle.setVisibility(View.VISIBLE);
                txtStatus.setVisibility(View.VISIBLE);

                // A stored color of all zeros gets a fixed blue gradient. Any other color gets a
                // half-transparent start (alpha 128) and an opaque end of the same RGB.
                if (colorR == 0 && colorG == 0 && colorB == 0) {
                    gradientBackground.setColorStart(getResources().getColor(R.color.color_59AAFB));
                    gradientBackground.setColorEnd(getResources().getColor(R.color.color_0A8EFB));
                } else {
                    gradientBackground.setColorStart(Color.argb(128, colorR, colorG, colorB));
                    gradientBackground.setColorEnd(Color.rgb(colorR, colorG, colorB));
                }
                // Maps a level of 0..100 to an alpha of 0..255, multiplying before dividing so
                // integer math keeps precision. For example, level 40 gives 255*40 = 10200, then
                // 10200/100 = 102.
                gradientBackground.setAlphas(255 * lightLevel / 100);
                imgPowerOn.setVisibility(View.VISIBLE);
                imgPowerOff.setVisibility(View.GONE);
                seekbarCircle.setDragable(true);
                seekbarCircle.setProgress(lightLevel);
                txtStatus.setText(getString(R.string.txt_heysmart_rgb_light) + " " + lightLevel + "%");
            } else {
                seekbarCircle.setVisibility(View.GONE);
                imgPowerOn.setVisibility(View.GONE);
                imgPowerOff.setVisibility(View.VISIBLE);
                txtStatus.setVisibility(View.GONE);
                gradientBackground.setColorStart(getResources().getColor(R.color.color_242525));
                gradientBackground.setColorEnd(getResources().getColor(R.color.color_0a090a));
                seekbarCircle.setDragable(false);
            }
        } else if (checkedId == R.id.rdo_rgb_color_choose) {
            containerRgbColorChoose.setVisibility(View.VISIBLE);
            containerRgbLightSetting.setVisibility(View.GONE);
            containerColorTemperature.setVisibility(View.GONE);
            txtStatus.setVisibility(View.VISIBLE);
            txtStatus.setText(getString(R.string.custom));
            // Runs 50 ms after the color container is made visible, so the picker is updated only
            // after that visibility change.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With no stored color, the selector is placed at half of 275 dp across and 33
                    // dp down. Otherwise the stored color is selected, and updateColor retints the
                    // background and title bar.
                    if (colorR == 0 && colorG == 0 && colorB == 0) {
                        int width = UsefullUtill.dp2px(RGBControlActivity.this, 275) / 2;
                        int height = UsefullUtill.dp2px(RGBControlActivity.this, 33);
                        colorPickerView.setSelectorPoint(width, height);
                    } else {
                        int color = Color.rgb(colorR, colorG, colorB);
                        // setSelectedColor is skipped when the picker already shows this color,
                        // which avoids moving the selector the user just placed.
                        if (color != colorPickerView.getColor()) {
                            colorPickerView.setSelectedColor(color);
                        }
                        updateColor(color);
                    }
                }
            }, 50);
        } else if (checkedId == R.id.rdo_rgb_color_temp_choose) {
            containerRgbColorChoose.setVisibility(View.GONE);
            containerRgbLightSetting.setVisibility(View.GONE);
            containerColorTemperature.setVisibility(View.VISIBLE);
            txtStatus.setVisibility(View.VISIBLE);
            txtStatus.setText(getString(R.string.custom));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A temperature outside 1000..7000, including the initial 0, places the
                    // selector at the same default point used by the color wheel.
                    if (colorTemperature < 1000 || colorTemperature > 7000) {
                        int width = UsefullUtill.dp2px(RGBControlActivity.this, 275) / 2;
                        int height = UsefullUtill.dp2px(RGBControlActivity.this, 33);
                        colorPickerViewColorTemperature.setSelectorPoint(width, height);
                    } else {
                        // Maps 1000..7000 linearly to a progress of 0..100. For example, 4000
                        // gives (4000-1000)*100/6000 = 300000/6000 = 50. This is the inverse of
                        // the mapping in onCompleteProgress.
                        int temp = (colorTemperature - 1000) * 100 / 6000;
                        if (temp < 0) {
                            temp = 0;
                        }
                        if (temp > 100) {
                            temp = 100;
                        }
                        if (colorPickerViewColorTemperature.getProgress() != temp) {
                            colorPickerViewColorTemperature.setProgress(temp);
                        }
                    }
                }
            }, 50);

        }
    }

    /**
     * Each property is optional, and only the keys present in the JSON update their field; every
     * key holds an object whose "value" is read. If parsing throws partway through, the fields
     * already updated keep their new values.
     */
    @Override
    protected void onDeviceStatus(String jsonDeviceStatus) {
        try {
            JSONObject jsonObject = new JSONObject(jsonDeviceStatus);
            if (jsonObject.has("LightSwitch")) {
                JSONObject lightSwitchJson = jsonObject.getJSONObject("LightSwitch");
                lightSwitch = (lightSwitchJson.getInt("value") == 1);
            }
            if (jsonObject.has("BrightnessLevel")) {
                JSONObject lightLevelJson = jsonObject.getJSONObject("BrightnessLevel");
                lightLevel = lightLevelJson.getInt("value");
            }
            if (jsonObject.has("RGBColor")) {
                JSONObject colorJson = jsonObject.getJSONObject("RGBColor");
                JSONObject rgbJson = colorJson.getJSONObject("value");
                colorR = rgbJson.getInt("Red") / 255;
                colorG = rgbJson.getInt("Green") / 255;
                colorB = rgbJson.getInt("Blue") / 255;
            }
            if (jsonObject.has("ColorTemperature")) {
                JSONObject lightTempJson = jsonObject.getJSONObject("ColorTemperature");
                colorTemperature = lightTempJson.getInt("value");
            }
            if (jsonObject.has("LightType")) {
                JSONObject lightTypeJson = jsonObject.getJSONObject("LightType");
                lightType = lightTypeJson.getString("value");
            }
            // The HUD is dismissed only when the whole JSON parsed; on an exception it stays shown
            // and the error is logged.
            dismissHUMProgress();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // These two calls run whether or not parsing succeeded. They resync the checkbox and
        // redraw the checked tab from the fields.
        cbxRgbPower.setChecked(lightSwitch);
        // Calling onCheckedChanged with the currently checked id redraws that tab without changing
        // the selection. The control callbacks below use the same call.
        onCheckedChanged(rgpRgbLightColor, rgpRgbLightColor.getCheckedRadioButtonId());
    }

    @Override
    public void OnSlideChangeListener(View view, float progress) {
        BaseApplication.getMyApplication().getLogger().d("OnSlideChangeListener", progress + "");
        // Only previews the brightness while dragging; no command is sent until the touch ends.
        // The progress is truncated to int before scaling, so 62.7 gives 62*255/100 = 15810/100 =
        // 158.
        gradientBackground.setAlphas((int) progress * 255 / 100);

    }

    /**
     * Sends the final slider position only when the device status is 1 and the light is on.
     * Otherwise a tip is shown, and the background keeps the previewed alpha until the next
     * redraw.
     */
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
        // The float progress is truncated to an int here; lightLevelControl then clamps it to
        // 1..100.
        lightLevelControl((int) progress);
        showHUDProgress();
    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    /**
     * Looks up every view this screen uses and stores it in a field. The handlers and callbacks
     * below depend on these fields being set.
     */
    private void initView() {
        containerMain = findViewById(R.id.container_main);
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        menuBottom = findViewById(R.id.menu_bottom);
        cbxRgbPower = (CheckBox) findViewById(R.id.cbx_rgb_power);
        rgpRgbLightColor = (RadioGroup) findViewById(R.id.rgp_rgb_light_color);
        rdoRgbLight = (RadioButton) findViewById(R.id.rdo_rgb_light);
        rdoRgbColorChoose = (RadioButton) findViewById(R.id.rdo_rgb_color_choose);
        txtTimer = (TextView) findViewById(R.id.txt_timer);
        colorPickerView = (ColorPickerView) findViewById(R.id.colorPickerView);
        containerRgbColorChoose = findViewById(R.id.container_rgb_color_choose);
        containerRgbLightSetting = findViewById(R.id.container_rgb_light_setting);
        gradientBackground = (GradientBackgroundView) findViewById(R.id.view_gradient_back);
        seekbarCircle = (LightSeekBar) findViewById(R.id.seekbar_circle);
        imgPowerOff = (ImageView) findViewById(R.id.img_rgb_night_light_off);
        imgPowerOn = (ImageView) findViewById(R.id.img_rgb_night_light_on);
        txtStatus = (TextView) findViewById(R.id.txt_status);

        rdoRgbColorTempChoose = (RadioButton) findViewById(R.id.rdo_rgb_color_temp_choose);
        containerColorTemperature = findViewById(R.id.container_color_temperature);
        colorPickerViewColorTemperature = (ColorPickerView) findViewById(R.id.colorPickerView_color_temperature);


    }

    /**
     * Attaches the click, press-scale, tab-change, slider and picker listeners. Both pickers are
     * set to circular mode before their listeners are attached.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        cbxRgbPower.setOnClickListener(this);
        txtTimer.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        cbxRgbPower.setOnTouchListener(this);
        rdoRgbLight.setOnTouchListener(this);
        rdoRgbColorChoose.setOnTouchListener(this);
        txtTimer.setOnTouchListener(this);
        rgpRgbLightColor.setOnCheckedChangeListener(this);
        colorPickerView.setCircular(true);
        // While the user drags on the color wheel, only the background and tint are updated
        // locally. The command is sent once, when the selection completes.
        colorPickerView.setColorListener(new ColorPickerView.ColorListener() {
            @Override
            public void onColorSelected(int color) {
                updateColor(color);
            }

            @Override
            public void onColorSelectedComplete(int color) {
                updateColor(color);
                // The new color is shown locally before these checks, so an offline or
                // switched-off device still shows the picked color until the next redraw.
                if (subDevice.getStatus() != 1) {
                    SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                    return;
                }
                if (!lightSwitch) {
                    SmartHomeUtils.shortInfoTips(getString(R.string.rgb_not_open));
                    return;
                }
                // Color.red, Color.green and Color.blue each take one 0..255 channel from the
                // packed int color.
                colorControl(Color.red(color), Color.green(color), Color.blue(color));
                showHUDProgress();
            }

            @Override
            public void onCompleteProgress(int progress) {

            }
        });
        seekbarCircle.setOnSlideChangeListener(this);
        // The slider colors are set to the trans and white resources. Dragging is enabled here,
        // and onCheckedChanged later turns it on or off according to lightSwitch.
        seekbarCircle.setVertical_color(getResources().getColor(R.color.trans), getResources().getColor(R.color.white));
        seekbarCircle.setDragable(true);

        colorPickerViewColorTemperature.setCircular(true);
        // The temperature wheel's color callbacks only retint the screen. The device command comes
        // from onCompleteProgress, which reports a progress value.
        colorPickerViewColorTemperature.setColorListener(new ColorPickerView.ColorListener() {
            @Override
            public void onColorSelected(int color) {
                updateColorTemperature(color);
            }

            @Override
            public void onColorSelectedComplete(int color) {
                updateColorTemperature(color);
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
                // Clamps the progress to 0..100 so the mapped temperature stays in 1000..7000.
                if(progress < 0){
                    progress = 0;
                }
                if(progress > 100){
                    progress = 100;
                }
                // Maps a progress of 0..100 to 1000..7000. For example, 50 gives 50*6000/100 +
                // 1000 = 3000 + 1000 = 4000, matching the reverse mapping used when the tab is
                // redrawn.
                int currentTemp = (progress * 6000) / 100 + 1000;
                colorTemperatureControl(currentTemp);
                showHUDProgress();
            }

        });
    }

    /**
     * 更新标题栏的颜色
     *
     * @param color
     */
    private void updateColor(int color) {
        containerRgbColorChoose.setBackgroundColor(color);
        BaseApplication.getMyApplication().getLogger().e("color:" + Integer.toHexString(color));
        int tintColor = getResources().getColor(R.color.white);
        // Weights the channels with the Rec. 601 luma factors 0.299, 0.587 and 0.114, giving
        // 0..255. Pure red gives about 76, which keeps the white tint; white gives 255, which is
        // above 200 and switches to the dark gray tint.
        int bright = (int) (0.299 * (color >> 16 & 0xFF) + 0.587 * (color >> 8 & 0xFF) + 0.114 * (color & 0xFF));
        BaseApplication.getMyApplication().getLogger().e("bright:" + bright);
        if (bright > 200) {
            tintColor = getResources().getColor(R.color.color_4e4e4e);
        }
        titleBarReturn.setColorFilter(tintColor);
        titleBarMore.setColorFilter(tintColor);
        titleBarTitle.setTextColor(tintColor);
        txtStatus.setTextColor(tintColor);
    }

    /**
     * 更新标题栏的颜色
     *
     * @param color
     */
    private void updateColorTemperature(int color) {
        containerColorTemperature.setBackgroundColor(color);
        BaseApplication.getMyApplication().getLogger().e("color:" + Integer.toHexString(color));
        int tintColor = getResources().getColor(R.color.white);
        int bright = (int) (0.299 * (color >> 16 & 0xFF) + 0.587 * (color >> 8 & 0xFF) + 0.114 * (color & 0xFF));
        BaseApplication.getMyApplication().getLogger().e("bright:" + bright);
        if (bright > 200) {
            tintColor = getResources().getColor(R.color.color_4e4e4e);
        }
        titleBarReturn.setColorFilter(tintColor);
        titleBarMore.setColorFilter(tintColor);
        titleBarTitle.setTextColor(tintColor);
        txtStatus.setTextColor(tintColor);
    }

    /**
     * 开关操作
     */
    private void powerControl() {
        // Sends the inverse of the current switch state as 1 or 0. The intended state goes into
        // the callback, so lightSwitch changes only after success.
        if (subDevice == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("LightSwitch", !lightSwitch ? 1 : 0);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new PowerControlCallback(this, !lightSwitch));
    }

    /**
     * 调光操作
     *
     * @param lightLevel
     */
    private void lightLevelControl(int lightLevel) {
        if (subDevice == null) {
            return;
        }
        // Clamps the level to 1..100, so a slider released at 0 still sends level 1 rather than 0.
        if (lightLevel < 1) {
            lightLevel = 1;
        }
        if (lightLevel > 100) {
            lightLevel = 100;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("BrightnessLevel", lightLevel);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new LightLevelControlCallback(this, lightLevel));
    }

    /**
     * 颜色选择操作
     *
     * @param r
     * @param g
     * @param b
     */
    private void colorControl(int r, int g, int b) {
        if (subDevice == null) {
            return;
        }
        // The color is sent as a nested map under "RGBColor" with Red, Green and Blue entries. The
        // callback keeps the original r, g and b values to store on success.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> mColor = new HashMap<>();
        mColor.put("Red", r * 255);
        mColor.put("Green", g * 255);
        mColor.put("Blue", b * 255);
        map.put("RGBColor", mColor);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new ColorControlCallback(this, r, g, b));

    }

    /**
     * 色温选择操作
     *
     * @param tempValue
     */
    private void colorTemperatureControl(int tempValue) {
        if (subDevice == null) {
            return;
        }
        // Clamps the value to 1000..7000, the same range the temperature tab accepts when it
        // positions its picker.
        if (tempValue < 1000) {
            tempValue = 1000;
        }
        if (tempValue > 7000) {
            tempValue = 7000;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ColorTemperature", tempValue);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new ColorTemperatureControlCallback(this, tempValue));
    }

    /**
     * Holds the activity through a WeakReference, so a pending request does not keep a finished
     * activity in memory. If the activity has been collected, get() returns null, and the
     * resulting exception is caught and logged.
     */
    private static class ColorTemperatureControlCallback extends MyIotCallback {

        private WeakReference<RGBControlActivity> rgbControlActivity;

        private int colorTemperature;

        public ColorTemperatureControlCallback(RGBControlActivity activity, int colorTemperature) {
            super(activity);
            this.rgbControlActivity = new WeakReference<>(activity);
            this.colorTemperature = colorTemperature;
        }

        @Override
        public void onSucceed(String s) {
            try {
                // After 500 ms the sent temperature is stored and the HUD dismissed. The tab is
                // not redrawn, because the picker already shows the chosen position.
                rgbControlActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rgbControlActivity.get().colorTemperature = colorTemperature;
                            rgbControlActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 500);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                // On failure the tab is redrawn from the unchanged fields. On the temperature tab
                // this moves the picker back to the last stored temperature.
                rgbControlActivity.get().onCheckedChanged(rgbControlActivity.get().rgpRgbLightColor, rgbControlActivity.get().rgpRgbLightColor.getCheckedRadioButtonId());
                rgbControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Like the temperature callback, this stores the sent RGB values 500 ms after success, without
     * redrawing, because the color wheel already shows the picked color.
     */
    private static class ColorControlCallback extends MyIotCallback {

        private WeakReference<RGBControlActivity> rgbControlActivity;

        private int colorR;
        private int colorG;
        private int colorB;

        public ColorControlCallback(RGBControlActivity activity, int colorR, int colorG, int colorB) {
            super(activity);
            this.rgbControlActivity = new WeakReference<>(activity);
            this.colorR = colorR;
            this.colorG = colorG;
            this.colorB = colorB;
        }

        @Override
        public void onSucceed(String s) {
            try {
                rgbControlActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rgbControlActivity.get().colorR = colorR;
                            rgbControlActivity.get().colorG = colorG;
                            rgbControlActivity.get().colorB = colorB;
                            rgbControlActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 500);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                // Redrawing from the old fields on failure puts the color wheel back to the last
                // stored color, or to the default point when none is stored.
                rgbControlActivity.get().onCheckedChanged(rgbControlActivity.get().rgpRgbLightColor, rgbControlActivity.get().rgpRgbLightColor.getCheckedRadioButtonId());
                rgbControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Unlike the color callbacks, this one waits 300 ms and then redraws, because the gradient and
     * the status text show the level as a number and need the stored value.
     */
    private static class LightLevelControlCallback extends MyIotCallback {

        private WeakReference<RGBControlActivity> rgbControlActivity;

        private int lightLevel;

        public LightLevelControlCallback(RGBControlActivity activity, int lightLevel) {
            super(activity);
            this.rgbControlActivity = new WeakReference<>(activity);
            this.lightLevel = lightLevel;
        }

        @Override
        public void onSucceed(String s) {
            try {
                rgbControlActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The level is stored before the redraw, so onCheckedChanged draws the
                            // new percentage and alpha.
                            rgbControlActivity.get().lightLevel = lightLevel;
                            rgbControlActivity.get().onCheckedChanged(rgbControlActivity.get().rgpRgbLightColor, rgbControlActivity.get().rgpRgbLightColor.getCheckedRadioButtonId());
                            rgbControlActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 300);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                // Failure redraws with the old level, which moves the slider and the gradient
                // alpha back from the dragged preview.
                rgbControlActivity.get().onCheckedChanged(rgbControlActivity.get().rgpRgbLightColor, rgbControlActivity.get().rgpRgbLightColor.getCheckedRadioButtonId());
                rgbControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Carries the intended switch state. It is stored only after success, 300 ms later, followed
     * by a full redraw that shows or hides the slider and icons.
     */
    private static class PowerControlCallback extends MyIotCallback {

        private WeakReference<RGBControlActivity> rgbControlActivity;

        private boolean powerOnOff;

        public PowerControlCallback(RGBControlActivity activity, boolean powerOnOff) {
            super(activity);
            this.rgbControlActivity = new WeakReference<>(activity);
            this.powerOnOff = powerOnOff;
        }

        @Override
        public void onSucceed(String s) {
            try {
                rgbControlActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rgbControlActivity.get().lightSwitch = powerOnOff;
                            rgbControlActivity.get().onCheckedChanged(rgbControlActivity.get().rgpRgbLightColor, rgbControlActivity.get().rgpRgbLightColor.getCheckedRadioButtonId());
                            rgbControlActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 300);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail() {
            try {
                // The CheckBox toggled itself when clicked, so on failure it is set back to the
                // unchanged lightSwitch before the tab is redrawn.
                rgbControlActivity.get().cbxRgbPower.setChecked(rgbControlActivity.get().lightSwitch);
                rgbControlActivity.get().onCheckedChanged(rgbControlActivity.get().rgpRgbLightColor, rgbControlActivity.get().rgpRgbLightColor.getCheckedRadioButtonId());
                rgbControlActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


}
