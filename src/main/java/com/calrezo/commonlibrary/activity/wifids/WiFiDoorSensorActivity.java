/*
 * Shows and controls a WiFi door sensor. onDeviceStatus parses a JSON push and copies each
 * property it contains into the state fields, then showDeviceStatus redraws the screen from those
 * fields. A property missing from a push keeps its earlier value, so partial pushes merge. The
 * power-saving and alarm buttons send the opposite of the current field value through
 * EqSettingHelp.setDeviceStatus and show a progress HUD, which SetDviceCallback dismisses on
 * success. The fields change only when the device pushes new values, not when a request is sent.
 */
package com.calrezo.commonlibrary.activity.wifids;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.SignalStatusFloatingView;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.HashMap;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements OnDeviceDeleteListener so MoreMenuActivity can close this screen once the device has
 * been deleted.
 */
public class WiFiDoorSensorActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {

    /**
     * Starts true and is set false after the weak-signal view is first shown; nothing in this
     * class sets it back, so the hint appears at most once per activity instance.
     */
    private boolean showSignalWeak = true;

    /**
     * The state fields all start at 0 and keep the last pushed value; showDeviceStatus reads them
     * all on every push.
     */
    private int contactState;           //1 when the door is open, 0 when it is closed
    private double batteryPercentage;   //battery level in percent
    private int tamperState;            //1 when the tamper alarm is triggered
    private int switchState;            //switch state
    private int ledLightSwitch;         //LED light state
    private int alarmEnable;            //alarm mode state
    private int icon;                   //icon reported by the device
    private int workMode;               //1 when power saving mode is on
    private int openedStayTime;         //time the door stayed open
    private long stateTime;             //time of the last state change



    //title bar
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    //main area
    private View containerMain;
    private ImageView iconElectricQuantity; //battery icon
    private TextView txtElectricQuantity;   //battery value
    private TextView txtDeviceStatus;       //device status text
    private GifImageView gifImgDeviceStatus;//device status image
    private TextView txtDeviceStatusTime;   //device status time

    //bottom buttons
    private View containerBottom;
    private TextView txtSaveElectricity;    //power saving mode
    private TextView txtAlarmMode;          //alarm mode
    private TextView txtTime;               //timers

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById looks inside it.
        setContentView(R.layout.common_activity_wifi_door_sersor);
        StatusBarUtil.setTranslucent(this);
        // initView must run before initEven, which registers listeners on the view fields initView
        // assigns.
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // subDevice is inherited from the base class; when it is not set, the title is left
        // unchanged.
        if (subDevice == null) {
            return;
        }
        String title = subDevice.getNickName();
        // TextUtils.isEmpty is true for both null and "", so either falls back to the product
        // name.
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
        super.onDestroy();
    }

    /**
     * Each property is a JSON object whose reading sits under "value" (StateTime uses "time"). All
     * parsing shares one try block, so a malformed property throws and skips the properties after
     * it; those already read are kept.
     */
    @Override
    protected void onDeviceStatus(String pushContent) {
        try {
            JSONObject data = new JSONObject(pushContent);
            if (data.has("ContactState")) {
                contactState = data.getJSONObject("ContactState").getInt("value");
            }
            if (data.has("BatteryPercentage")) {
                // The double is truncated before display, e.g. 59.9 becomes 59, which shows "59%"
                // with the 60 icon.
                batteryPercentage = data.getJSONObject("BatteryPercentage").getDouble("value");
                showElectricQuantity((int) batteryPercentage);
            }
            if (data.has("TamperState")) {
                tamperState = data.getJSONObject("TamperState").getInt("value");
            }
            if (data.has("SwitchState")) {
                switchState = data.getJSONObject("SwitchState").getInt("value");
            }
            if (data.has("LedLightSwitch")) {
                ledLightSwitch = data.getJSONObject("LedLightSwitch").getInt("value");
            }
            if (data.has("alarmEnable")) {
                alarmEnable = data.getJSONObject("alarmEnable").getInt("value");
            }
            if (data.has("Icon")) {
                icon = data.getJSONObject("Icon").getInt("value");
            }
            if (data.has("WorkMode")) {
                workMode = data.getJSONObject("WorkMode").getInt("value");
            }
            if (data.has("OpenedStayTime")) {
                openedStayTime = data.getJSONObject("OpenedStayTime").getInt("value");
            }
            if (data.has("StateTime")) {
                stateTime = data.getJSONObject("StateTime").getLong("time");
            }
            if (data.has("DeviceINFO")) {
                JSONObject jsonObject = data.getJSONObject("DeviceINFO").getJSONObject("value");
                // The hint is shown only when the device status is 1 and DBM is at most 60, e.g.
                // 60 triggers it and 61 does not; the device type comes from the product key.
                int wifiDVM = jsonObject.getInt("DBM");
                if (showSignalWeak && subDevice.getStatus() == 1 && wifiDVM <= 60) {
                    //weak signal, show the floating hint once
                    SignalStatusFloatingView.get().show(this, SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()), wifiDVM);
                    showSignalWeak = false;
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Runs after the try/catch, so the screen is redrawn even when parsing failed partway.
        showDeviceStatus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When UsefullUtill.judgeClick rejects this id with 200L, the click is logged and dropped
        // before any branch runs.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("\u70b9\u51fb\u8fc7\u5feb");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if(id == R.id.title_bar_more){
            // The listener is registered on MoreMenuActivity before it opens, so its delete
            // callback reaches onDeviceDelete here; this screen's intent extras are passed on
            // unchanged.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            openActivity(MoreMenuActivity.class, getIntent().getExtras());
        }else if (id==R.id.txt_ds_save_electricity){
            if (subDevice == null) {
                return;
            }
            // Only status 1 lets the request go out; any other status shows the offline tip and
            // sends nothing.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            } else {
                HashMap<String, Object> hashMap = new HashMap<>();
                // Sends 0 when workMode is 1 and 1 for any other value, e.g. 0 or 2 both send 1.
                hashMap.put("WorkMode", workMode == 1 ? 0 : 1);
                EqSettingHelp.setDeviceStatus(subDevice.getIotId(), hashMap, new SetDviceCallback(this));
                // The HUD is shown after the request is issued; only the success path in
                // SetDviceCallback dismisses it.
                showHUDProgress();
            }

        } else if (id == R.id.txt_ds_alarm_mode) {
            if (subDevice == null) {
                return;
            }
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            } else {
                HashMap<String, Object> hashMap = new HashMap<>();
                // Same toggle as WorkMode: alarmEnable 1 sends 0, and any other value sends 1.
                hashMap.put("alarmEnable", alarmEnable == 1 ? 0 : 1);
                EqSettingHelp.setDeviceStatus(subDevice.getIotId(), hashMap, new SetDviceCallback(this));
                showHUDProgress();
            }

        } else if (id == R.id.txt_ds_time) {
            if (subDevice == null) {
                return;
            }
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            } else {
                Bundle bundle = new Bundle();
                // The timer list receives only the device id, under the key "iotId".
                bundle.putString("iotId", subDevice.getIotId());
                openActivity(LocalTimerListActivity.class, bundle);
            }

        }
    }

    /**
     * The view shrinks to 95% on press and returns to full size on release or cancel. Returning
     * false lets the click still reach onClick. Only the two title-bar buttons have this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }


    @Override
    public void onDeviceDelete() {
        // Called by MoreMenuActivity after the device is deleted; the screen closes because its
        // device no longer exists.
        finish();
    }

    /**
     * The casts assume the layout declares these ids with these view types.
     */
    private void initView() {
        containerMain = findViewById(R.id.container_main);
        //title bar
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        //battery and door status in the main area
        iconElectricQuantity = (ImageView) findViewById(R.id.icon_electric_quantity);
        txtElectricQuantity = (TextView) findViewById(R.id.txt_electric_quantity);
        txtDeviceStatus = (TextView) findViewById(R.id.txt_device_status);
        gifImgDeviceStatus = (GifImageView) findViewById(R.id.gif_img_device_status);
        txtDeviceStatusTime = (TextView) findViewById(R.id.txt_device_status_time);
        //bottom buttons: power saving, alarm mode, timers
        containerBottom = findViewById(R.id.container_bottom);
        txtSaveElectricity = (TextView) findViewById(R.id.txt_ds_save_electricity);
        txtAlarmMode = (TextView) findViewById(R.id.txt_ds_alarm_mode);
        txtTime = (TextView) findViewById(R.id.txt_ds_time);
    }

    /**
     * The bottom buttons get click handling only, with no press scaling.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        txtSaveElectricity.setOnClickListener(this);
        txtAlarmMode.setOnClickListener(this);
        txtTime.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
    }


    private void showDeviceStatus() {
        // alarmEnable 1 gives the blue background and the Disarm label; any other value, including
        // the initial 0, gives the red background and the defence label. Each branch then picks an
        // open or closed door image by contactState, so four images are possible.
        if (alarmEnable == 1) {
            containerMain.setBackgroundColor(getResources().getColor(R.color.color_2680eb));
            containerBottom.setBackgroundResource(R.drawable.bg_wifi_ds_disarm);
            txtAlarmMode.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_wifi_ds_disarm_selector, 0, 0);
            txtAlarmMode.setText(R.string.Disarm);

            if (contactState == 1) {
                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_door_open_normal);
            } else {
                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_door_close_normal);
            }
        } else {
            containerMain.setBackgroundColor(getResources().getColor(R.color.color_ff5151));
            containerBottom.setBackgroundResource(R.drawable.bg_wifi_ds_arming);
            txtAlarmMode.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_wifi_ds_arming_selector, 0, 0);
            txtAlarmMode.setText(R.string.defence);
            if (contactState == 1) {
                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_door_open_alarm);
            } else {
                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_door_close_alarm);
            }
        }

        // The text is chosen from contactState and tamperState together; tamper overrides the
        // plain text. E.g. contact 0 with tamper 1 shows TAMPER_RESUME_17.
        if (contactState == 1) {
            // Formatting with "" fills the string's placeholder with nothing; trim removes the
            // whitespace left at either end.
            String doorOpenConten = String.format(getString(R.string.ALRMING_17), "");
            doorOpenConten = doorOpenConten.trim();
            if (tamperState == 1) {
                doorOpenConten = String.format(getString(R.string.TAMPER_ALARM_17), "");
                doorOpenConten = doorOpenConten.trim();
                // Newlines are stripped from the tamper strings only, so they display on one line.
                doorOpenConten = doorOpenConten.replace("\n", "");
            }
            txtDeviceStatus.setText(doorOpenConten);
        } else {
            String doorOffConten = String.format(getString(R.string.ALRM_RESUME_17), "");
            doorOffConten = doorOffConten.trim();
            if (tamperState == 1) {
                doorOffConten = String.format(getString(R.string.TAMPER_RESUME_17), "");
                doorOffConten = doorOffConten.trim();
                doorOffConten = doorOffConten.replace("\n", "");
            }
            txtDeviceStatus.setText(doorOffConten);
        }

        try {
            // Only the date of the last state change is shown, with no time of day.
            String time = Time.longToString(stateTime, "yyyy-MM-dd");
            txtDeviceStatusTime.setText(time);
        } catch (ParseException e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // workMode 1 selects the "on" drawable; any other value selects the plain one.
        if (workMode == 1) {
            txtSaveElectricity.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_wifi_ds_save_on_selector, 0, 0);

        } else {
            txtSaveElectricity.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.img_wifi_ds_save_selector, 0, 0);
        }
    }


    /**
     * Maps the percentage to one of five icons: up to 20, 21 to 40, 41 to 60, 61 to 80, and above
     * 80. The lower bounds repeat earlier checks, so every int matches exactly one branch, e.g. 20
     * gives the 20 icon and 81 the 100 icon. The text shows the raw number, e.g. 85 shows "85%"
     * beside the 100 icon.
     */
    private void showElectricQuantity(int status) {
        if (status <= 20) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_20);
        } else if (status > 20 && status <= 40) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_40);
        } else if (status > 40 && status <= 60) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_60);
        } else if (status > 60 && status <= 80) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_80);
        } else if (status > 80) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_100);
        }
        txtElectricQuantity.setText(status + "%");
    }


    /**
     * Created when the activity is constructed and bound to that thread's looper; SetDviceCallback
     * uses it only through postDelayed, so handleMessage is not reached from this class.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }

    };

    /**
     * A static nested class keeps no implicit reference to the activity; it keeps its own weak
     * reference to reach mHandler and the activity's methods.
     */
    private static class SetDviceCallback extends MyIotCallback {
        private WeakReference<WiFiDoorSensorActivity> wiFiDoorSensorActivity;

        public SetDviceCallback(WiFiDoorSensorActivity activity) {
            super(activity);
            this.wiFiDoorSensorActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            // The runnable runs after 300 ms. It dismisses the HUD and shows the gpio_success tip,
            // and any exception inside it is logged instead of thrown.
            wiFiDoorSensorActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        wiFiDoorSensorActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortSucceedTips(wiFiDoorSensorActivity.get().getString(R.string.gpio_success));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 300);
        }
    }

}
