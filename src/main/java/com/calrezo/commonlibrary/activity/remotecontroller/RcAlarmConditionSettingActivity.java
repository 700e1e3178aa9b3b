/*
 * Edits the temperature alarm of the current device: an on/off toggle plus a range bar for the
 * lower and upper limits. The four t_ck fields are the single source of state. They start at
 * -10/80 with the alarm off, are overwritten from "TempAlarmSetting" device status, and are pushed
 * into the views by refreshData. A toggle change or a user drag first checks that the device
 * status is 1. If it is, the fields are updated and all four values are sent via
 * tempAlarmConditionSetting, whose success callback hides the HUD and redraws. If it is not,
 * refreshData puts the views back to the stored values.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.seekbar.RangeSeekBar;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RcAlarmConditionSettingActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener, RangeSeekBar.OnRangeChangedListener, ToggleButton.OnToggleChanged {


    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;

    private TextView txtTempAlarmConditionSetting;
    private ToggleButton toggleTempAlarmCondition;
    private View containerTempAlarmCondition;
    private RangeSeekBar rangeTempSetting;
    private TextView txtExplain1;
    private TextView txtExplain2;


    private int t_ckup = 80;//   温度阈值上
    private int t_ckdown = -10;//     温度阈值下
    private int t_ckvalid_up = 0;//   温度阈值上  0 = 无效 1 = 有效
    private int t_ckvalid_low = 0;//  温度阈值下  0 = 无效 1 = 有效

    /**
     * Unit suffix taken from R.string.cCompany in initView. It is appended to each limit in the
     * explanation texts.
     */
    private String tempCompany;

    /**
     * Bounds that refreshData accepts before moving the range bar. Limits outside them are never
     * shown on the bar.
     */
    private float DEFAULT_TEMP_LOW = -10;
    private float DEFAULT_TEMP_UP = 80;


    /**
     * On success, hides the HUD and redraws from the fields. A cleared weak reference throws, and
     * the exception is caught and logged.
     */
    private static class SetTempAlarmConditionCallback extends MyIotCallback {
        private WeakReference<RcAlarmConditionSettingActivity> rcAlarmConditionSettingActivity;

        public SetTempAlarmConditionCallback(RcAlarmConditionSettingActivity activity) {
            super(activity);
            rcAlarmConditionSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String data) {
            try {
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                rcAlarmConditionSettingActivity.get().dismissHUMProgress();
                rcAlarmConditionSettingActivity.get().refreshData();

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }


    /**
     * initView must come before initEven, which styles the views and attaches listeners to them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_rc_alarm_condition_setting_activity);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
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
    protected void onDeviceEvents(JSONObject response) {

    }

    @Override
    protected void onDeviceStatus(String status) {
        try {
            // Keys missing from "value" leave the earlier field values in place. For example,
            // {"t_ckup":30,"t_ckvalid_up":1} with t_ckvalid_low still 0 ends with both flags at 0,
            // so the toggle shows off even though the upper limit is now 30.
            JSONObject jObject = new JSONObject(status);
            JSONObject value;
            if (jObject.has("TempAlarmSetting")) {
                jObject = jObject.getJSONObject("TempAlarmSetting");
                value = jObject.getJSONObject("value");
                if (value.has("t_ckup")) {
                    t_ckup = value.getInt("t_ckup");
                }
                if (value.has("t_ckdown")) {
                    t_ckdown = value.getInt("t_ckdown");
                }
                if (value.has("t_ckvalid_up")) {
                    t_ckvalid_up = value.getInt("t_ckvalid_up");
                }
                if (value.has("t_ckvalid_low")) {
                    t_ckvalid_low = value.getInt("t_ckvalid_low");
                }
                // the alarm counts as enabled only when both limits are valid
                if (t_ckvalid_up == 0 || t_ckvalid_low == 0){
                    t_ckvalid_up = 0;
                    t_ckvalid_low = 0;
                }
                refreshData();
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);

        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        boolean b = UsefullUtill.judgeClick(id, 200);

        if (!b) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
        } else {

            if (id == R.id.title_bar_return) {
                finish();
            }
        }
    }

    /**
     * Scales the view to 95% while pressed and back on release or cancel. Returning false lets the
     * click still be delivered.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);

                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        return false;
    }

    @Override
    public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
        BaseApplication.getMyApplication().getLogger().d("min:" + min + "\tmax:" + max + "\tisFromUser:" + isFromUser);
        // Offline is anything other than a device status of 1, including no device at all. In that
        // case the bar snaps back to the stored limits and nothing is sent.
        if (device == null || device.getStatus() != 1) {
            SmartHomeUtils.shortInfoTips(BaseApplication.getMyApplication().obtainString(R.string.device_offline_operation_failed));
            refreshData();
        } else {
            // Calls with isFromUser false change nothing and send nothing.
            if (isFromUser) {
                // The float positions are truncated toward zero. For example, a drag to min -5.7
                // and max 30.9 stores -5 and 30.
                t_ckup = (int) max;
                t_ckdown = (int) min;

                showHUDProgress();
                tempAlarmConditionSetting(t_ckup, t_ckdown, t_ckvalid_up, t_ckvalid_low, new SetTempAlarmConditionCallback(RcAlarmConditionSettingActivity.this));

            }

        }
    }

    @Override
    public void onToggle(View view, boolean on) {
        // When offline, refreshData sets the toggle back to match the stored flags.
        if (device == null || device.getStatus() != 1) {
            SmartHomeUtils.shortInfoTips(BaseApplication.getMyApplication().obtainString(R.string.device_offline_operation_failed));
            refreshData();
        } else {
            // The two validity flags always move together. The request reuses the current limits,
            // so only the enabled state changes.
            if (on) {
                t_ckvalid_up = 1;
                t_ckvalid_low = 1;
            } else {
                t_ckvalid_up = 0;
                t_ckvalid_low = 0;
            }
            showHUDProgress();
            tempAlarmConditionSetting(t_ckup, t_ckdown, t_ckvalid_up, t_ckvalid_low, new SetTempAlarmConditionCallback(RcAlarmConditionSettingActivity.this));
        }

    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
        titleBarShare = findViewById(R.id.title_bar_share);

        txtTempAlarmConditionSetting = findViewById(R.id.txt_temp_alarm_condition_setting);
        toggleTempAlarmCondition = findViewById(R.id.toggle_temp_alarm_condition);
        containerTempAlarmCondition = findViewById(R.id.ll_temp_alarm_setting_container);
        rangeTempSetting = findViewById(R.id.range_temp_setting);
        txtExplain1 = findViewById(R.id.txt_temp_alarm_condition_explain1);
        txtExplain2 = findViewById(R.id.txt_temp_alarm_condition_explain2);

        titleBarTitle.setText(R.string.alarm_condition_setting);

        tempCompany = getString(R.string.cCompany);

    }

    private void initEven() {
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);

        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        toggleTempAlarmCondition.setOnToggleChanged(this);

        rangeTempSetting.setOnRangeChangedListener(this);

    }

    /**
     * Pushes the fields into all the views. It needs tempCompany set by initView.
     */
    private void refreshData() {
        // only apply thresholds that fit the bar's range
        if (t_ckup <= DEFAULT_TEMP_UP && t_ckdown >= DEFAULT_TEMP_LOW && t_ckdown <= t_ckup) {
            rangeTempSetting.setValue(t_ckdown, t_ckup);
        }

        // The settings container is visible only while the alarm is on.
        if (t_ckvalid_up == 1 && t_ckvalid_low == 1) {
            toggleTempAlarmCondition.setToggleOn();
            containerTempAlarmCondition.setVisibility(View.VISIBLE);
        } else {
            toggleTempAlarmCondition.setToggleOff();
            containerTempAlarmCondition.setVisibility(View.GONE);
        }

        // The explanation texts use the raw fields even when the bar was left unchanged. For
        // example, t_ckup 90 leaves the bar where it was but still shows "90" plus the unit in the
        // second text.
        String explain1 = getString(R.string.temp_alarm_condition_explain1).
                replace("{temp}", t_ckdown + tempCompany);
        String explain2 = getString(R.string.temp_alarm_condition_explain2).
                replace("{temp}", t_ckup + tempCompany);
        txtExplain1.setText(explain1);
        txtExplain2.setText(explain2);

    }

}
