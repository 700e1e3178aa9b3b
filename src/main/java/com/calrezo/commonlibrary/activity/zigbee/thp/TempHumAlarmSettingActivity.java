/*
 * Lets the user set temperature and humidity alarm thresholds and on/off switches for a ZigBee
 * sub-device, and writes them to the device. Status JSON fills the threshold and enable fields,
 * first from DeviceStatusCacheManage in onCreate and later through onDeviceStatus, which then
 * posts MSG_SET_ALARM_CONDITION_SETTING. mHandler handles that message: it picks the temperature
 * unit, resets both sliders and toggles from those fields and rebuilds the explanation texts.
 * Slider drags and toggle flips write back into the same fields and push either the temperature or
 * the humidity properties through EqSettingHelp.setDeviceStatus, and SetAlarmSettingCallback
 * reports the result. For product key a1bHxp1inRN a confirmation dialog sits between the change
 * and the push. When the device status is not 1, changes are refused and the handler redraws the
 * controls from the stored fields.
 */
package com.calrezo.commonlibrary.activity.zigbee.thp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.seekbar.RangeSeekBar;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：温湿度的报警条件设置界面。
 */
public class TempHumAlarmSettingActivity extends ZigBeeBaseActivity implements RangeSeekBar.OnRangeChangedListener, ToggleButton.OnToggleChanged, View.OnClickListener, View.OnTouchListener {

    /**
     * The only message mHandler handles. It is posted after every status parse, and 100 ms late
     * after a refused change, to redraw all controls from the stored fields.
     */
    private static final int MSG_SET_ALARM_CONDITION_SETTING = 10000;
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    //温度的设置
    private RangeSeekBar rangeSettingTemp;
    private TextView txtTempConditionExplain1;
    private TextView txtTempConditionExplain2;
    private ToggleButton toggleTempAlarmCondition;
    private LinearLayout llTempAlarmSettingContainer;

    //湿度的设置
    private RangeSeekBar rangeSettingHum;
    private TextView txtHumConditionExplain1;
    private TextView txtHumConditionExplain2;
    private ToggleButton toggleHumAlarmCondition;
    private LinearLayout llHumAlarmSettingContainer;

    private TextView txtTempConditionSetting;
    private TextView txtHumConditionSetting;

    /**
     * Unit suffix, either the cCompany or the fCompany string, appended to temperature numbers in
     * the explanation texts. It is set only inside mHandler.
     */
    private String tempCompany;

    /**
     * App-wide settings store. Its "setting_temp_company" value, defaulting to "on", decides the
     * display unit for devices that are neither type 26 nor product a1bHxp1inRN; "off" takes the
     * fCompany branch.
     */
    private SettingTool settingTool = SettingTool.getInstance(BaseApplication.getMyApplication());
    /**
     * The device's own unit, read from the TUI property. A value of 1 selects the cCompany suffix
     * and the plain default range; any other value takes the fCompany branch. It only matters for
     * type 26 devices and product a1bHxp1inRN.
     */
    private int tempUnit = 1;
    /**
     * Thresholds as sent to and read from the device, kept as whole numbers. These defaults stay
     * in force when the status JSON lacks the matching key. onDeviceStatus truncates parsed
     * doubles, so 35.7 becomes 35.
     */
    private int tempLow = 15;
    private int tempHigh = 35;
    private int humLow = 15;
    private int humHigh = 90;
    /**
     * Alarm switches held as 0 or 1. The handler treats only 1 as on, so any other value from the
     * device shows the toggle off and hides its container.
     */
    private int tempCheckEnable = 0;
    private int humCheckEnable = 0;


    /**
     * Temperature slider limits in the display unit. They are not final because mHandler replaces
     * them with getTemp(-10, false) and getTemp(70, false) in the fCompany branches, and restores
     * -10 and 70 otherwise. Stored thresholds outside these limits are never applied to the
     * slider.
     */
    private float DEFAULT_TEMP_LOW = -10f;
    private float DEFAULT_TEMP_UP = 70f;
    /**
     * Humidity slider limits never change, so only stored humidity thresholds with 0 <= low < high
     * <= 100 reach the slider.
     */
    private final float DEFAULT_HUM_LOW = 0f;
    private final float DEFAULT_HUM_UP = 100f;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_temp_hum_alarm_setting);
        StatusBarUtil.setTranslucent(this, 50);
        // initView must come first, because initEven and the status replay below both use the
        // views it looks up.
        initView();
        initEven();
        //初始化获取设备状态
        if (subDevice != null) {
            // Replays the last cached status so the screen shows stored thresholds at once instead
            // of the field defaults. If the cached string cannot be parsed, onDeviceStatus logs
            // the error and still redraws from whatever the fields hold.
            String deviceName = subDevice.getDeviceName();
            String deviceStatus = DeviceStatusCacheManage.getInstance().getDeviceStatus(deviceName);
            onDeviceStatus(deviceStatus);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (subDevice != null) {
            subDevice.getStatus();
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
    public void onClick(View v) {
        // judgeClick is given the view id and 200. A false result is treated as a repeated click,
        // so the event is logged and dropped.
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (v.getId() == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% and restores it on release or cancel. Returning false
        // leaves the event unconsumed, so the click listener still runs and onClick fires.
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
        }
        return false;
    }


    /**
     * Handles a move of either slider. With the device at status 1 it rewrites the matching
     * explanation texts from the slider's current range, stores that range in the threshold fields
     * when the user moved it, and pushes that sensor's properties. Otherwise it shows the offline
     * tip and, after 100 ms, lets mHandler put the controls back to the stored values, which
     * undoes the drag on screen.
     */
    @Override
    public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
        if (subDevice != null && subDevice.getStatus() == 1) {
            if (view.getId() == rangeSettingTemp.getId()) {
                BaseApplication.getMyApplication().getLogger().e("温度\tmin:" + min + "\tmax:" + max);
                // Reads the slider's own current range rather than the callback's min and max, and
                // casts to int for display, so 22.8 shows as 22 followed by tempCompany.
                float[] currentRange = rangeSettingTemp.getCurrentRange();
                float tempMin = currentRange[0];
                float tempMax = currentRange[1];
                //UI显示更新
                String txtTempConditionExplain1 = getString(R.string.temp_alarm_condition_explain1).replace("{temp}", (int) tempMin + tempCompany);
                String txtTempConditionExplain2 = getString(R.string.temp_alarm_condition_explain2).replace("{temp}", (int) tempMax + tempCompany);
                this.txtTempConditionExplain1.setText(txtTempConditionExplain1);
                this.txtTempConditionExplain2.setText(txtTempConditionExplain2);

                if (isFromUser && subDevice != null) {
                    // Converts displayed values back into the unit the device stores, using
                    // getTemp's true flag, the opposite of the false flag mHandler uses when
                    // showing stored thresholds. For most devices the app setting decides. Type 26
                    // and product a1bHxp1inRN use the device's own unit instead, and convert only
                    // when tempUnit is 0.
                    if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) != 26 && !"a1bHxp1inRN".equals(subDevice.getProductKey())) {
                        if ("off".equals(settingTool.getSettingValue("setting_temp_company", "on"))) {
                            tempMin = SmartHomeUtils.getTemp(tempMin, true);
                            tempMax = SmartHomeUtils.getTemp(tempMax, true);
                        }
                    } else {
                        if (tempUnit == 0) {
                            tempMin = SmartHomeUtils.getTemp(tempMin, true);
                            tempMax = SmartHomeUtils.getTemp(tempMax, true);
                        }
                    }
                    // Truncation, not rounding: a converted 22.9 is stored and sent as 22.
                    tempLow = (int) tempMin;
                    tempHigh = (int) tempMax;
                }

                // This product gets a confirmation dialog whose button sends the values; every
                // other device is written at once. The send happens whether or not the user made
                // the change, using whatever the fields currently hold.
                if ("a1bHxp1inRN".equals(subDevice.getProductKey())) {
                    setAlarmTempActive();
                } else {
                    setAlarmTempSetting();
                }
            } else if (view.getId() == rangeSettingHum.getId()) {

                BaseApplication.getMyApplication().getLogger().e("湿度\tmin:" + min + "\tmax:" + max);
                // Humidity needs no unit conversion. The range is shown with the hCompany suffix
                // and stored as ints only for user moves; for example, a drag to 30.6..80.2 stores
                // 30 and 80.
                float[] currentRange = rangeSettingHum.getCurrentRange();

                //UI显示更新
                String txtHumConditionExplain1 = getString(R.string.hum_alarm_condition_explain1).replace("{hum}", (int) currentRange[0] + getString(R.string.hCompany));
                String txtHumConditionExplain2 = getString(R.string.hum_alarm_condition_explain2).replace("{hum}", (int) currentRange[1] + getString(R.string.hCompany));
                this.txtHumConditionExplain1.setText(txtHumConditionExplain1);
                this.txtHumConditionExplain2.setText(txtHumConditionExplain2);

                if (isFromUser && subDevice != null) {
                    humLow = (int) currentRange[0];
                    humHigh = (int) currentRange[1];
                }
                if ("a1bHxp1inRN".equals(subDevice.getProductKey())) {
                    setAlarmHumActive();
                } else {
                    setAlarmHumSetting();
                }
            }
        } else {
            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.device_offline_operation_failed));
            // The delayed redraw resets the slider to tempLow, tempHigh, humLow and humHigh, so
            // the rejected drag does not stay on screen.
            mHandler.sendEmptyMessageDelayed(MSG_SET_ALARM_CONDITION_SETTING, 100);
        }
    }

    /**
     * Works like onRangeChanged, but for the two switches. It shows or hides the sensor's settings
     * container, sets the enable field to 1 or 0, then sends that sensor's whole group: both
     * thresholds plus the enable flag. When the device is offline, the same delayed redraw flips
     * the toggle back to its stored state.
     */
    @Override
    public void onToggle(View v, boolean on) {
        if (subDevice != null && subDevice.getStatus() == 1) {
            if (toggleTempAlarmCondition.getId() == v.getId()) {
                if (on) {
                    llTempAlarmSettingContainer.setVisibility(View.VISIBLE);

                    tempCheckEnable = 1;
                } else {
                    llTempAlarmSettingContainer.setVisibility(View.GONE);

                    tempCheckEnable = 0;
                }

                if ("a1bHxp1inRN".equals(subDevice.getProductKey())) {
                    setAlarmTempActive();
                } else {
                    setAlarmTempSetting();
                }
            } else if (toggleHumAlarmCondition.getId() == v.getId()) {
                if (on) {
                    llHumAlarmSettingContainer.setVisibility(View.VISIBLE);

                    humCheckEnable = 1;
                } else {
                    llHumAlarmSettingContainer.setVisibility(View.GONE);

                    humCheckEnable = 0;
                }
                if ("a1bHxp1inRN".equals(subDevice.getProductKey())) {
                    setAlarmHumActive();
                } else {
                    setAlarmHumSetting();
                }
            }
        } else {
            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.device_offline_operation_failed));
            mHandler.sendEmptyMessageDelayed(MSG_SET_ALARM_CONDITION_SETTING, 100);
        }
    }

    /**
     * Merges a status JSON into the fields. Each property is read as an object with a value
     * member; for example, {"TempEnable":{"value":1}} sets tempCheckEnable to 1. Missing keys
     * leave earlier values untouched. A parse error stops at the failing key and keeps whatever
     * was read before it. The redraw message is posted in every case.
     */
    @Override
    protected void onDeviceStatus(String statusData) {
        try {
            //解析数据状态
            JSONObject jsonObject = new JSONObject(statusData);

            if (jsonObject.has("TUI")) {
                tempUnit = jsonObject.getJSONObject("TUI").getInt("value");
            }

            if (jsonObject.has("EnvTemp_High_Threshold")) {
                tempHigh = (int) jsonObject.getJSONObject("EnvTemp_High_Threshold").getDouble("value");
            }

            if (jsonObject.has("EnvTemp_Low_Threshold")) {
                tempLow = (int) jsonObject.getJSONObject("EnvTemp_Low_Threshold").getDouble("value");
            }

            if (jsonObject.has("EnvHumidity_High_Threshold")) {
                humHigh = (int) jsonObject.getJSONObject("EnvHumidity_High_Threshold").getDouble("value");
            }

            if (jsonObject.has("EnvHumidity_Low_Threshold")) {
                humLow = (int) jsonObject.getJSONObject("EnvHumidity_Low_Threshold").getDouble("value");
            }

            if (jsonObject.has("TempEnable")) {
                tempCheckEnable = jsonObject.getJSONObject("TempEnable").getInt("value");
            }

            if (jsonObject.has("HumidityEnable")) {
                humCheckEnable = jsonObject.getJSONObject("HumidityEnable").getInt("value");
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        mHandler.sendEmptyMessage(MSG_SET_ALARM_CONDITION_SETTING);
    }


    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        rangeSettingTemp = (RangeSeekBar) findViewById(R.id.range_temp_setting);
        txtTempConditionExplain1 = (TextView) findViewById(R.id.txt_temp_alarm_condition_explain1);
        txtTempConditionExplain2 = (TextView) findViewById(R.id.txt_temp_alarm_condition_explain2);

        rangeSettingHum = (RangeSeekBar) findViewById(R.id.range_hum_setting);
        txtHumConditionExplain1 = (TextView) findViewById(R.id.txt_hum_alarm_condition_explain1);
        txtHumConditionExplain2 = (TextView) findViewById(R.id.txt_hum_alarm_condition_explain2);

        toggleTempAlarmCondition = (ToggleButton) findViewById(R.id.toggle_temp_alarm_condition);
        llTempAlarmSettingContainer = (LinearLayout) findViewById(R.id.ll_temp_alarm_setting_container);
        toggleHumAlarmCondition = (ToggleButton) findViewById(R.id.toggle_hum_alarm_condition);
        llHumAlarmSettingContainer = (LinearLayout) findViewById(R.id.ll_hum_alarm_setting_container);

        txtTempConditionSetting = (TextView) findViewById(R.id.txt_temp_alarm_condition_setting);
        txtHumConditionSetting = (TextView) findViewById(R.id.txt_hum_alarm_condition_setting);
        BaseApplication.getMyApplication().getLogger().e("DEFAULT_TEMP_LOW:" + DEFAULT_TEMP_LOW + "\tDEFAULT_TEMP_UP:" + DEFAULT_TEMP_UP);
    }


    /**
     * Registers this activity as the listener for the back button, both sliders and both toggles,
     * and sets the fixed title and heading texts. It must run after initView, since it uses those
     * views.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        rangeSettingTemp.setOnRangeChangedListener(this);
        rangeSettingHum.setOnRangeChangedListener(this);

        toggleTempAlarmCondition.setOnToggleChanged(this);
        toggleHumAlarmCondition.setOnToggleChanged(this);

        titleBarTitle.setText(R.string.alarm_condition_setting);
        txtTempConditionSetting.setText(getString(R.string.temp_alarm_condition_setting));
        txtHumConditionSetting.setText(getString(R.string.hum_alarm_condition_setting));
    }


    /**
     * Sends all six alarm properties in one call. Like the per-sensor senders, it does nothing
     * without a sub-device and shows the offline tip when status is not 1. Otherwise it shows the
     * progress HUD, which SetAlarmSettingCallback later dismisses.
     */
    private void setAlarmSetting() {
        if (subDevice == null) {
            return;
        }
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        // These property names match the keys onDeviceStatus parses, so the values written here
        // are the ones read back on the next status update.
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("EnvTemp_High_Threshold", tempHigh);
        properties.put("EnvTemp_Low_Threshold", tempLow);
        properties.put("EnvHumidity_High_Threshold", humHigh);
        properties.put("EnvHumidity_Low_Threshold", humLow);
        properties.put("TempEnable", tempCheckEnable);
        properties.put("HumidityEnable", humCheckEnable);

        IoTCallback ioTCallback = new SetAlarmSettingCallback(this);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), properties, ioTCallback);
        showHUDProgress();
    }


    /**
     * Builds and shows the activation tips dialog used for product a1bHxp1inRN. Temperature values
     * are sent only when its button is pressed. If the dialog is dismissed, nothing is sent,
     * although the slider already shows the new range.
     */
    private void setAlarmTempActive() {
        ActivationDeviceTipsDialogFragment activationDeviceTipsDialogFragment = new ActivationDeviceTipsDialogFragment();
        ActivationDeviceTipsDialogFragment fragment = activationDeviceTipsDialogFragment
                .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                    @Override
                    public void onBtnActivationDeviceClick() {
                        setAlarmTempSetting();
                    }
                });
        // The dialog icon comes from the device type and its icon number; the humidity dialog uses
        // the same lookup.
        int type = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
        int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
        fragment.setTitle(getString(R.string.alarm_condition_setting))
                .setIconUrl(SmartHomeUtils.typeToIcon(type, iconNumber))
                .setDialogTips(getString(R.string.tips_temp_unit_set_active))
                .setBtnText(getString(R.string.btn_dimimmer_switch_set_op))
                .setLayoutGravity(Gravity.CENTER)
                .setmMargin(0).show(getSupportFragmentManager());
    }

    /**
     * Pushes only the temperature thresholds and enable flag, leaving the device's humidity
     * properties alone; setAlarmHumSetting sends humidity separately.
     */
    private void setAlarmTempSetting() {
        if (subDevice == null) {
            return;
        }
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("EnvTemp_High_Threshold", tempHigh);
        properties.put("EnvTemp_Low_Threshold", tempLow);
        properties.put("TempEnable", tempCheckEnable);

        // A new callback is made for each request, each holding the activity weakly. Its methods
        // dismiss the HUD shown on the next line.
        IoTCallback ioTCallback = new SetAlarmSettingCallback(this);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), properties, ioTCallback);
        showHUDProgress();
    }


    /**
     * Humidity counterpart of setAlarmTempActive. Confirming sends the humidity values through
     * setAlarmHumSetting. The title, tips and button texts are the same strings the temperature
     * dialog uses.
     */
    private void setAlarmHumActive() {
        ActivationDeviceTipsDialogFragment activationDeviceTipsDialogFragment = new ActivationDeviceTipsDialogFragment();
        ActivationDeviceTipsDialogFragment fragment = activationDeviceTipsDialogFragment
                .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                    @Override
                    public void onBtnActivationDeviceClick() {
                        setAlarmHumSetting();
                    }
                });
        int type = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
        int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
        fragment.setTitle(getString(R.string.alarm_condition_setting))
                .setIconUrl(SmartHomeUtils.typeToIcon(type, iconNumber))
                .setDialogTips(getString(R.string.tips_temp_unit_set_active))
                .setBtnText(getString(R.string.btn_dimimmer_switch_set_op))
                .setLayoutGravity(Gravity.CENTER)
                .setmMargin(0).show(getSupportFragmentManager());
    }


    /**
     * Humidity counterpart of setAlarmTempSetting. It sends humLow, humHigh and humCheckEnable as
     * stored, since humidity needs no unit conversion.
     */
    private void setAlarmHumSetting() {
        if (subDevice == null) {
            return;
        }
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("EnvHumidity_High_Threshold", humHigh);
        properties.put("EnvHumidity_Low_Threshold", humLow);
        properties.put("HumidityEnable", humCheckEnable);

        IoTCallback ioTCallback = new SetAlarmSettingCallback(this);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), properties, ioTCallback);
        showHUDProgress();
    }


    /**
     * Reports the result of a property write. The activity is held through a WeakReference so a
     * pending request does not keep a closed screen alive. Once the activity is collected, get()
     * returns null, and the NullPointerException that follows is caught and logged, so no tip is
     * shown.
     */
    private static class SetAlarmSettingCallback implements IoTCallback {
        private WeakReference<TempHumAlarmSettingActivity> tempHumAlarmSettingActivity;

        public SetAlarmSettingCallback(TempHumAlarmSettingActivity activity) {
            this.tempHumAlarmSettingActivity = new WeakReference<TempHumAlarmSettingActivity>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                // Posts to mHandler so the error tip and the HUD dismissal run on the main thread,
                // where mHandler was created along with the activity, rather than on the
                // callback's thread.
                tempHumAlarmSettingActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(tempHumAlarmSettingActivity.get().getString(R.string.operator_error));

                            tempHumAlarmSettingActivity.get().dismissHUMProgress();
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
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int responseCode = ioTResponse.getCode();

                // Any code other than 200 counts as failure. An empty localized message falls back
                // to the operator_error string, and then the code, message and activity go to
                // aliErrCodeToast. This path closes the HUD directly on the calling thread instead
                // of posting.
                if (responseCode != 200) {
                    String msg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = tempHumAlarmSettingActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(responseCode, msg, tempHumAlarmSettingActivity.get());
                    tempHumAlarmSettingActivity.get().dismissHUMProgress();
                    return;
                }
                // The success tip and HUD dismissal are posted to mHandler. The stored fields are
                // not touched here; they were set before the request was made.
                tempHumAlarmSettingActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortSucceedTips(tempHumAlarmSettingActivity.get().getString(R.string.gpio_success));
                            tempHumAlarmSettingActivity.get().dismissHUMProgress();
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

    /**
     * Created with the activity, so its messages run on the main thread. It redraws the whole
     * screen from the stored fields: picks the unit and slider limits, resets both sliders to
     * their full range, applies stored thresholds only when they fit, sets the toggles and
     * containers, and rebuilds the four explanation texts from the slider ranges.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SET_ALARM_CONDITION_SETTING) {
                String productKey = subDevice.getProductKey();

                // 类型26的设备及该产品按设备自身的温度单位(TUI)显示，其他设备按应用的温度单位设置显示
                if (SmartHomeUtils.productKeyToDeviceType(productKey) != 26 && !"a1bHxp1inRN".equals(productKey)) {
                    if ("off".equals(settingTool.getSettingValue("setting_temp_company", "on"))) {
                        /*
                        如果是华氏温度
                         */
                        String[] f_temp_mark_array = getResources().getStringArray(R.array.f_temp_mark_array);
                        // setValueInfo is called only in the fCompany branches, with
                        // f_temp_mark_array and the two numbers shown. The cCompany branches never
                        // call it, so the slider keeps its layout marks or those set by an earlier
                        // redraw.
                        rangeSettingTemp.setValueInfo(f_temp_mark_array, 14, 158);
                        tempCompany = getString(R.string.fCompany);

                        DEFAULT_TEMP_LOW = SmartHomeUtils.getTemp(-10, false);
                        DEFAULT_TEMP_UP = SmartHomeUtils.getTemp(70, false);
                    } else {
                        /*
                        如果是摄氏温度
                         */
                        tempCompany = getString(R.string.cCompany);
                        DEFAULT_TEMP_LOW = -10f;
                        DEFAULT_TEMP_UP = 70f;
                    }
                } else {
                    /*
                        tempUnit 设备的自身单位
                    */
                    if (tempUnit == 1) {
                        /*
                        如果是摄氏温度
                         */
                        tempCompany = getString(R.string.cCompany);
                        DEFAULT_TEMP_LOW = -10f;
                        DEFAULT_TEMP_UP = 70f;
                    } else {
                        /*
                        如果是华氏温度
                         */
                        String[] f_temp_mark_array = getResources().getStringArray(R.array.f_temp_mark_array);
                        rangeSettingTemp.setValueInfo(f_temp_mark_array, 14, 158);
                        tempCompany = getString(R.string.fCompany);

                        DEFAULT_TEMP_LOW = SmartHomeUtils.getTemp(-10, false);
                        DEFAULT_TEMP_UP = SmartHomeUtils.getTemp(70, false);
                    }
                }
                BaseApplication.getMyApplication().getLogger().e("DEFAULT_TEMP_LOW:" + DEFAULT_TEMP_LOW + "\tDEFAULT_TEMP_UP:" + DEFAULT_TEMP_UP);
                // Resetting both sliders to their full limits first means that a stored range
                // failing the checks below leaves the slider spanning the whole scale, not the
                // previous selection.
                rangeSettingTemp.setValue(DEFAULT_TEMP_LOW,DEFAULT_TEMP_UP);
                rangeSettingHum.setValue(DEFAULT_HUM_LOW, DEFAULT_HUM_UP);

                // 按应用的温度单位换算要显示的阈值
                float showTempLow;
                // With the setting "on", tempLow 15 and tempHigh 35 are shown unchanged as 15 and
                // 35. Otherwise both pass through getTemp(..., false). Type 26 and product
                // a1bHxp1inRN then overwrite both values from tempUnit.
                if ("on".equals(settingTool.getSettingValue("setting_temp_company", "on"))) {
                    showTempLow = tempLow;
                }else {
                    showTempLow = SmartHomeUtils.getTemp(tempLow, false);
                }

                float showTempHigh = "on".equals(settingTool.getSettingValue("setting_temp_company", "on"))?tempHigh:SmartHomeUtils.getTemp(tempHigh, false);

                // 这类设备按设备自身的温度单位换算要显示的阈值
                if (SmartHomeUtils.productKeyToDeviceType(productKey) == 26 || "a1bHxp1inRN".equals(productKey)) {
                    if (tempUnit == 1) {
                        showTempLow = tempLow;
                    } else {
                        showTempLow = SmartHomeUtils.getTemp(tempLow, false);
                    }
                    showTempHigh = tempUnit == 1 ? tempHigh : SmartHomeUtils.getTemp(tempHigh, false);
                }

                int showHumLow = humLow, showHumHigh = humHigh;
                // The stored range is applied only if it lies inside the current limits and low is
                // below high. The defaults 15..35 against -10..70 are shown, while 40..30 or
                // 15..80 leaves the full-scale reset in place.
                if (showTempLow >= DEFAULT_TEMP_LOW && showTempHigh <= DEFAULT_TEMP_UP && showTempLow < showTempHigh) {
                    rangeSettingTemp.setValue(showTempLow, showTempHigh);
                }

                // Same guard for humidity: 15..90 is applied, but 90..15 or 20..120 is not.
                if (showHumLow >= DEFAULT_HUM_LOW && showHumHigh <= DEFAULT_HUM_UP && showHumLow < showHumHigh) {
                    rangeSettingHum.setValue(showHumLow, showHumHigh);
                }

                // Only the value 1 turns the toggle on and shows its container; 0 or any other
                // value turns it off and hides the container.
                if (tempCheckEnable == 1) {
                    toggleTempAlarmCondition.setToggleOn();
                    llTempAlarmSettingContainer.setVisibility(View.VISIBLE);
                } else {
                    toggleTempAlarmCondition.setToggleOff();
                    llTempAlarmSettingContainer.setVisibility(View.GONE);
                }
                if (humCheckEnable == 1) {
                    toggleHumAlarmCondition.setToggleOn();
                    llHumAlarmSettingContainer.setVisibility(View.VISIBLE);
                } else {
                    toggleHumAlarmCondition.setToggleOff();
                    llHumAlarmSettingContainer.setVisibility(View.GONE);
                }

                // The texts are built from the slider's actual range, not from the fields. When a
                // stored range was rejected, they show the full-scale limits, for example -10 and
                // 70 with the cCompany suffix.
                float[] tempCurrentRange = rangeSettingTemp.getCurrentRange();
                String txtTempConditionExplain1 = getString(R.string.temp_alarm_condition_explain1).replace("{temp}", (int) tempCurrentRange[0] + tempCompany);
                String txtTempConditionExplain2 = getString(R.string.temp_alarm_condition_explain2).replace("{temp}", (int) tempCurrentRange[1] + tempCompany);
                TempHumAlarmSettingActivity.this.txtTempConditionExplain1.setText(txtTempConditionExplain1);
                TempHumAlarmSettingActivity.this.txtTempConditionExplain2.setText(txtTempConditionExplain2);

                float[] humCurrentRange = rangeSettingHum.getCurrentRange();
                String txtHumConditionExplain1 = getString(R.string.hum_alarm_condition_explain1).replace("{hum}", (int) humCurrentRange[0] + getString(R.string.hCompany));
                String txtHumConditionExplain2 = getString(R.string.hum_alarm_condition_explain2).replace("{hum}", (int) humCurrentRange[1] + getString(R.string.hCompany));
                TempHumAlarmSettingActivity.this.txtHumConditionExplain1.setText(txtHumConditionExplain1);
                TempHumAlarmSettingActivity.this.txtHumConditionExplain2.setText(txtHumConditionExplain2);
            }
        }
    };
}
