/*
 * Builds and runs a settings list for one sub-device, together with its click actions. Device
 * status JSON goes through onDeviceStatus, which onCreate also feeds with the cached status. It is
 * parsed into fields, and initMenuData then rebuilds moreMenuList from those fields and from the
 * device type derived from the product key. Row clicks are matched by their label text. A click
 * opens another screen with this screen's intent extras, shows a picker, or sends property maps
 * through EqSettingHelp.setDeviceStatus. Static callback classes hold the screen through weak
 * references, dismiss the progress HUD and show the result. initView must run before initEven,
 * because it finds the views and creates the list that initEven styles and wraps.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.feedback.FeedbackActivity;
import com.calrezo.commonlibrary.activity.share.ShareDeviceActivity;
import com.calrezo.commonlibrary.activity.wifigas.GasTempAlarmSettingActivity;
import com.calrezo.commonlibrary.activity.wifigas.GasVolumeSettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.air.TempCompanyActivity;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;
import com.calrezo.commonlibrary.activity.zigbee.lock.RemoteUnlockSettinsActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.UserIdentitySettingsActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock2.Lock2SecuritySettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock2.Lock2UserManagerActivity;
import com.calrezo.commonlibrary.activity.zigbee.thp.TempHumAlarmSettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.wirelessswitch.ChooseWirelessSwitchBindActivity;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * subDevice, zigbeeDeviceMac, wifiDeviceMac, zigBeeBaseDefault, the HUD methods and
 * showDeleteDialog are used here without being declared in this class, so they come from the
 * ZigBee base screen. The touch listener interface serves only to give the back button a press
 * effect.
 */
public class MoreMenuActivity extends ZigBeeBaseActivity implements View.OnTouchListener {
    /**
     * Static, so every instance shares one listener, and a new registration replaces the old one.
     * It is held weakly, so the registering object has to keep its own strong reference or the
     * post-delete notification fails and is only logged. DeleteDeviceCallback reads it after a
     * successful delete.
     */
    private static WeakReference<OnDeviceDeleteListener> onDeviceDeleteListener;
    /**
     * Request code used by both bind screens, the wireless-switch bind and the occupancy bind.
     * Their results are handled the same way in onActivityResult.
     */
    private static final int REQUEST_BIND_DEVICE = 10000;
    /**
     * 当前固件版本号
     */
    private String currentVersion = "";
    private FrameLayout titleBar;
    /**
     * 回退按钮
     */
    private ImageView titleBarReturn;
    /**
     * 标题
     */
    private TextView titleBarTitle;
    /**
     * 标题选择列表
     */
    private MaterialSpinner titleBarTitleSpinner;
    /**
     * 跟下拉箭头同一个位置的文本
     */
    private TextView subTitleBarTitle;
    /**
     * 更多按钮
     */
    private ImageView titleBarMore;

    /**
     * 是否有通知
     */
    private ImageView titleBarRedpoint;
    /**
     * 分享按钮
     */
    private ImageView titleBarShare;
    /**
     * Temperature unit read from the TUI property. The rows show the Fahrenheit label for 0 and
     * the Celsius label for any other value, including the default 0 before any status arrives,
     * which shows Fahrenheit.
     */
    private int currentTUI;
    /**
     * Read from DisturbEnable. It is the preselected index of the close/open dialog, so only 0 and
     * 1 map to an item. The detail-message row is added only for these two values.
     */
    int disturbEnable;
    /**
     * Device language index. 0 shows the CN label and any other value shows US. It is also the
     * preselected item of the two-choice language dialog.
     */
    private int language;
    /**
     * Read from BackLight. Only the value 1 shows the power-on label in the backlight row;
     * everything else shows power-off.
     */
    private int backLight;
    /**
     * Read from powerFailure and used only when the power-lost-memory row is clicked, which sets
     * that row's text from it: 0 gives power-off, anything else power-on.
     */
    private int powerFailure;
    /**
     * Read from the deviceType property, not from the product key. The value 2 enables the
     * backlight and temperature compensation rows for device type 418 and picks the two-choice
     * language dialog.
     */
    private int acDeviceType;
    /**
     * Curtain-style settings for device type 429. For each flag the value 1 means set, reverse or
     * continuous; deleteLimitSet 1 overrides both limit flags in the displayed text.
     */
    private int inchingLevelSet, lowerLimitSet, upperLimitSet, deleteLimitSet, motorDirectionSet, sportModeSet;
    private FamiliarRecyclerView recyclerDevice;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    /**
     * Row data shown by the adapter. The adapter's bind method reads this field directly, so
     * initMenuData clears and refills the same list instead of assigning a new one, and then calls
     * notifyDataSetChanged.
     */
    List<MoreMenu> moreMenuList;
    /**
     * Raw text values from the status JSON. They stay null until the device reports them, and
     * initMenuData shows an empty right-hand value for null or empty text.
     */
    private String differenceValue, sensitivitySettings, disturb, lightSwitch, handType, batteryPercentage;
    /**
     * setTempThreshold is parsed with a fallback of -1, and any negative result shows a blank
     * value. rssi may come from either RSSI or DeviceINFO.DBM. countDown holds the DT value as
     * text, in seconds.
     */
    private String setTempThreshold, rssi, countDown;
    /**
     * Becomes true the first time a status contains DeviceINFO and is never reset. From then on
     * the network info row stays in the menu.
     */
    private boolean showNetWorkInfo;
    /**
     * Temperature compensation offset as text. It is shown with the Celsius label and handed to
     * the compensation picker as its starting value.
     */
    String tempTranslate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        StatusBarUtil.setTranslucent(this, 50);
        // Every later step reads subDevice, so without one the screen finishes at once. The return
        // stops initView and initEven from running on a finishing screen.
        if (null == subDevice) {
            finish();
            BaseApplication.getMyApplication().getLogger().e("subDevice is null data err");
            return;
        }
        // initView must come first: it creates moreMenuList and finds the title bar views, and
        // initEven dereferences those views and builds the adapter around the list.
        initView();
        initEven();
        //加载缓存的设备状态并拉取固件版本
        if (null != subDevice) {
            // The cached status goes through the same parser as live pushes, so known values show
            // before any new report arrives. onDeviceStatus ends by calling initMenuData, so this
            // call also builds the first version of the menu.
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));
            // Requests the firmware version asynchronously. When the response is 200,
            // RequestOtaVersionCallback stores firmwareVersion in currentVersion on the main
            // thread and rebuilds the menu, which adds the version row.
            EqSettingHelp.getDeviceInfo(subDevice.getIotId(), new RequestOtaVersionCallback(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles only a successful result carrying data under REQUEST_BIND_DEVICE. A cancelled
        // bind screen sends nothing.
        if (resultCode == Activity.RESULT_OK && null != data && requestCode == REQUEST_BIND_DEVICE) {

            // The chosen target is sent as a nested Bind property. For example, deviceIndex "X"
            // with switchIndex 2 becomes {"Bind": {"mac": "X", "EP": 2}}. A missing switchIndex is
            // sent as EP 0.
            HashMap<String, Object> items = new HashMap<>();
            HashMap<String, Object> bind = new HashMap<>();
            bind.put("mac", data.getStringExtra("deviceIndex"));
            bind.put("EP", data.getIntExtra("switchIndex", 0));
            items.put("Bind", bind);
            EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetDeviceStatusCallback(this));

            // The HUD is dismissed by SetDeviceStatusCallback, either at once on failure or 300 ms
            // after a 200 response.
            showHUDProgress();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending post on mHandler, including the delayed success runnable queued by
        // SetDeviceStatusCallback, so none of them runs after the screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onDeviceStatus(String status) {
        // Each property arrives as an object with a value field, and a field is overwritten only
        // when its key is present. A partial update therefore keeps earlier values. A malformed
        // entry throws and skips every key after it, but initMenuData still runs after the catch.
        try {
            JSONObject jsonObject = new JSONObject(status);
            if (jsonObject.has("BatteryPercentage"))
                batteryPercentage = jsonObject.getJSONObject("BatteryPercentage").getString("value");
            if (jsonObject.has("Language"))
                language = jsonObject.getJSONObject("Language").getInt("value");
            if (jsonObject.has("TUI"))
                currentTUI = jsonObject.getJSONObject("TUI").getInt("value");
            // SubMac and Bind both write bindDeviceMac. Bind is read later, so its mac wins when
            // one status carries both keys.
            if (jsonObject.has("SubMac"))
                bindDeviceMac = jsonObject.getJSONObject("SubMac").getString("value");
            if (jsonObject.has("LVL"))
                lightLevel = jsonObject.getJSONObject("LVL").getString("value");
            // DT is stored twice, as an int in countDownTime and as text in countDown. Only the
            // text copy drives the countdown row.
            if (jsonObject.has("DT"))
                countDownTime = jsonObject.getJSONObject("DT").getInt("value");
            if (jsonObject.has("Bind")) {
                bindDeviceMac = jsonObject.getJSONObject("Bind")
                        .getJSONObject("value").getString("mac");
                bindSwitchIndex = jsonObject.getJSONObject("Bind")
                        .getJSONObject("value").getInt("EP");
            }

            if (jsonObject.has("DisturbEnable"))
                disturbEnable = jsonObject.getJSONObject("DisturbEnable").getInt("value");
            // DeviceINFO both turns on the network info row and, through its DBM field, sets rssi.
            // Because it is read after RSSI, DBM wins when both keys are present.
            if (jsonObject.has("DeviceINFO")) {
                showNetWorkInfo = true;
            }
            if (jsonObject.has("RSSI"))
                rssi = jsonObject.getJSONObject("RSSI").getString("value");
            if (jsonObject.has("DeviceINFO"))
                rssi = jsonObject.getJSONObject("DeviceINFO").getJSONObject("value").getString("DBM");

            if (jsonObject.has("DT"))
                countDown = jsonObject.getJSONObject("DT").getString("value");
            if (jsonObject.has("SetTempThreshold"))
                setTempThreshold = jsonObject.getJSONObject("SetTempThreshold")
                        .getString("value");
            if (jsonObject.has("LightSwitch"))
                lightSwitch = jsonObject.getJSONObject("LightSwitch").getString("value");
            if (jsonObject.has("SensitivitySettings"))
                sensitivitySettings = jsonObject.getJSONObject("SensitivitySettings").getString("value");
            if (jsonObject.has("DifferenceValue"))
                differenceValue = jsonObject.getJSONObject("DifferenceValue").getString("value");
            if (jsonObject.has("Disturb"))
                disturb = jsonObject.getJSONObject("Disturb").getString("value");
            if (jsonObject.has("deviceType"))
                acDeviceType = jsonObject.getJSONObject("deviceType").getInt("value");
            if (jsonObject.has("BackLight"))
                backLight = jsonObject.getJSONObject("BackLight").getInt("value");
            if (jsonObject.has("powerFailure"))
                powerFailure = jsonObject.getJSONObject("powerFailure").getInt("value");
            if (jsonObject.has("TempTranslate"))
                tempTranslate = jsonObject.getJSONObject("TempTranslate").getString("value");
            // The list is cleared and refilled rather than replaced, so deviceNames stays the same
            // object that the rename handlers edit and send back.
            if (jsonObject.has("DeviceName")) {
                JSONArray jsonArray = jsonObject.getJSONObject("DeviceName").getJSONArray("value");
                int size = jsonArray.length();
                deviceNames.clear();
                for (int i = 0; i < size; i++) {
                    deviceNames.add(jsonArray.getString(i));
                }
            }

            if (jsonObject.has("InchingLevelSet")) {
                inchingLevelSet = jsonObject.getJSONObject("InchingLevelSet").getInt("value");
            }

            if (jsonObject.has("LowerLimitSet")) {
                lowerLimitSet = jsonObject.getJSONObject("LowerLimitSet").getInt("value");
            }

            if (jsonObject.has("UpperLimitSet")) {
                upperLimitSet = jsonObject.getJSONObject("UpperLimitSet").getInt("value");
            }

            if (jsonObject.has("DeleteLimitSet")) {
                deleteLimitSet = jsonObject.getJSONObject("DeleteLimitSet").getInt("value");
            }

            if (jsonObject.has("MotorDirectionSet")) {
                motorDirectionSet = jsonObject.getJSONObject("MotorDirectionSet").getInt("value");
            }

            if (jsonObject.has("SportModeSet")) {
                sportModeSet = jsonObject.getJSONObject("SportModeSet").getInt("value");
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // The menu is rebuilt after every status, including one that failed part way, so rows
        // reflect whichever fields were parsed.
        initMenuData();
    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
        // For the listed device types, the result of a set request comes back as a setResponse
        // event rather than as a tip from SetDeviceStatusCallback, which skips its success tip for
        // exactly these types. RC 0 shows the error tip, RC 1 shows the success tip, and any other
        // RC shows nothing.
        try {
            int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
            if (deviceType == 29 || deviceType == 16 ||
                    deviceType == 30 || deviceType == 31 ||
                    deviceType == 401 || deviceType == 408 ||
                    deviceType == 414) {
                if (jsonObject.has("setResponse")) {
                    int rc = jsonObject.getJSONObject("setResponse").getInt("RC");
                    if (rc == 0) {
                        SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    } else if (rc == 1) {
                        SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                    }
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% and restores full size on release or cancel.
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
        // Returning false leaves the event unconsumed, so the view's click listener still runs and
        // finishes the screen.
        return false;
    }

    private void initView() {
        recyclerDevice = findViewById(R.id.recycler_device);
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
        titleBarShare = findViewById(R.id.title_bar_share);
        // Starts empty. It is filled only by initMenuData, which first runs from onCreate after
        // initEven has attached the adapter.
        moreMenuList = new ArrayList<>();
    }

    /**
     * Per-channel names of multi-channel devices. The list is replaced by the DeviceName property
     * and padded with default labels in initMenuData. The name-edit handlers change it and send it
     * back whole.
     */
    List<String> deviceNames = new ArrayList<>();

    /**
     * Rebuilds every row in a fixed order from the current fields. The order runs: name, channel
     * names, device-specific settings, log, MAC address, device ID, battery, firmware version,
     * signal strength, and last the delete row. Clicks are matched by label text, so each new row
     * label needs a matching branch in the click listener.
     */
    final void initMenuData() {
        moreMenuList.clear();
        // The row shows the nickname, or the product name when the nickname is empty.
        String deviceName = subDevice.getNickName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = subDevice.getProductName();
        }
        int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
        moreMenuList.add(new MoreMenu(getString(R.string.Modify_name), deviceName, true));
        // Two-channel types make sure at least two names exist by appending default labels. For
        // example, DeviceName ["Hall"] becomes "Hall|" followed by the second default label. The
        // padding changes deviceNames itself, so a later rename sends the padded list.
        if (deviceType == 3 || deviceType == 403 ||
                deviceType == 410 || deviceType == 416
                || deviceType == 6) {
            if (SmartHomeUtils.isEmptyList(deviceNames))
                deviceNames = new ArrayList<>();
            if (deviceNames.size() < 1) {
                deviceNames.add(getString(R.string.tittle_first_way_light_control));
            }
            if (deviceNames.size() < 2) {
                deviceNames.add(getString(R.string.tittle_second_way_light_control));
            }
            moreMenuList.add(new MoreMenu(getString(R.string.common_chage_light_name),
                    deviceNames.get(0) + "|" + deviceNames.get(1), true));
        }

        // Three-channel types pad to three names the same way and join them with "|". With no
        // DeviceName reported, the row shows the three default labels.
        if (deviceType == 4 || deviceType == 404
                || deviceType == 411 ||
                deviceType == 417) {
            if (SmartHomeUtils.isEmptyList(deviceNames))
                deviceNames = new ArrayList<>();
            if (deviceNames.size() < 1) {
                deviceNames.add(getString(R.string.tittle_first_way_light_control));
            }
            if (deviceNames.size() < 2) {
                deviceNames.add(getString(R.string.tittle_second_way_light_control));
            }
            if (deviceNames.size() < 3) {
                deviceNames.add(getString(R.string.tittle_third_way_light_control));
            }
            moreMenuList.add(new MoreMenu(getString(R.string.common_chage_light_name),
                    deviceNames.get(0) + "|" + deviceNames.get(1) + "|" +
                            deviceNames.get(2), true));
        }
        // Sharing and firmware-upgrade rows appear only for the listed types, and only when the
        // account owns the device (getOwned() == 1).
        if ((deviceType == 1042 || deviceType == 1044 ||
                deviceType == 1043 || deviceType == 1045 ||
                deviceType == 1046 || deviceType == 427 ||
                deviceType == 428) && subDevice.getOwned() == 1) {
            moreMenuList.add(new MoreMenu(getString(R.string.Device_sharing), "", true));
            moreMenuList.add(new MoreMenu(getString(R.string.Check_firmware_upgrade), "", true));
        }
        if (showNetWorkInfo) {
            moreMenuList.add(new MoreMenu(getString(R.string.gateway_network_info), "", true));
        }
        if (deviceType == 1044) {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_temp_enable_setting), "", true));
            moreMenuList.add(new MoreMenu(getString(R.string.volume), "", true));
        }
        moreMenuList.add(new MoreMenu(getString(R.string.txt_feed_back), "", true));
        // For type 418 these rows need acDeviceType 2. The compensation row shows, for example,
        // "2" followed by the Celsius label, or a blank value when TempTranslate has not been
        // reported.
        if (deviceType == 418) {
            if (acDeviceType == 2) {
                moreMenuList.add(new MoreMenu(getString(R.string.title_backlight), backLight == 1
                        ? getString(R.string.devicecommon_Power_on) : getString(R.string.devicecommon_Power_off), true));
                if (TextUtils.isEmpty(tempTranslate)) {
                    moreMenuList.add(new MoreMenu(getString(R.string.title_temperature_compensation), "", true));
                } else {
                    moreMenuList.add(new MoreMenu(getString(R.string.title_temperature_compensation),
                            tempTranslate + getString(R.string.cCompany), true));
                }
            }
        }

        if (deviceType == 6) {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_relay_switch_mode), "", true));
            moreMenuList.add(new MoreMenu(getString(R.string.txt_relay_switch_status_change), "", true));
        }

        if (deviceType == 14) {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_select_ring), "", true));
        }
        moreMenuList.add(new MoreMenu(getString(R.string.txt_device_icons), "", true));
        moreMenuList.add(new MoreMenu(getString(R.string.title_notice_setting), "", true));

        if (deviceType == 420 && subDevice.getOwned() == 1) {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_security_setting), "", true));
        }
        // The alarm device setting row needs a known zigbeeDeviceMac as well as the device type.
        if ((deviceType == 23 || deviceType == 423) && !TextUtils.isEmpty(zigbeeDeviceMac)) {
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Alarm_Device_Setting), "", true));
        }

        // Type 414 rows: the indicator light shows on for "1", off for "0" and blank otherwise.
        // Sensitivity "60" shows as "60%" and a difference value "30" as "30Lux". Unknown values
        // show blank.
        if (deviceType == 414) {
            if ("1".equals(lightSwitch)) {
                moreMenuList.add(new MoreMenu(getString(R.string.title_indicator_light), getString(R.string.devicecommon_Power_on), true));
            } else if ("0".equals(lightSwitch)) {
                moreMenuList.add(new MoreMenu(getString(R.string.title_indicator_light), getString(R.string.devicecommon_Power_off), true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.title_indicator_light), "", true));
            }
            if (TextUtils.isEmpty(sensitivitySettings)) {
                moreMenuList.add(new MoreMenu(getString(R.string.title_sensitivity), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.title_sensitivity), sensitivitySettings + "%", true));
            }
            if (TextUtils.isEmpty(differenceValue)) {
                moreMenuList.add(new MoreMenu(getString(R.string.title_difference_value), "", true));
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.title_difference_value), differenceValue + "Lux", true));
            }
            moreMenuList.add(new MoreMenu(getString(R.string.title_no_disturb_timing), "", true));
            // Disturb is a string, "1" (do not disturb) or "0"; any other value shows a blank state.
            moreMenuList.add(new MoreMenu(getString(R.string.title_no_disturb), "1".equals(disturb) ? getString(R.string.Open)
                    : "0".equals(disturb) ? getString(R.string.Close) : "", true));
        }
        // Light level text comes from the LVL number. Unparseable or negative text is blank and 0
        // gives level0. Up to 50 gives level1, up to 150 level2, up to 300 level3, up to 500 the
        // level5 string, up to 700 the level4 string, and above 700 level6. For example, "120"
        // falls in the up-to-150 band and shows level2.
        if (deviceType == 29 || deviceType == 414) {
            if (TextUtils.isEmpty(lightLevel)) {
                moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level_setting), "", true));
            } else {
                int level = UsefullUtill.stringToInt(lightLevel, -1);
                if (level < 0) {
                    moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level_setting), "", true));
                } else if (level == 0) {
                    moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level_setting), getString(R.string.txt_light_level0), true));
                } else if (level <= 50) {
                    moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level_setting), getString(R.string.txt_light_level1), true));
                } else if (level <= 150) {
                    moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level_setting), getString(R.string.txt_light_level2), true));
                } else if (level <= 300) {
                    moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level_setting), getString(R.string.txt_light_level3), true));
                } else if (level <= 500) {
                    moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level_setting), getString(R.string.txt_light_level5), true));
                } else if (level <= 700) {
                    moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level_setting), getString(R.string.txt_light_level4), true));
                } else {
                    moreMenuList.add(new MoreMenu(getString(R.string.txt_light_level_setting), getString(R.string.txt_light_level6), true));
                }
            }

            // DT seconds map to minute labels for eight values only. For example, 300 shows "5"
            // plus the minute label. Any other number, and a missing value parsed as -1, gives a
            // blank value.
            int countDownInt = UsefullUtill.stringToInt(countDown, -1);
            switch (countDownInt) {
                case 60:
                    moreMenuList.add(new MoreMenu(getString(R.string.title_occupancy_countdown_time),
                            "1" + getString(R.string.minite), true));

                    break;
                case 120:
                    moreMenuList.add(new MoreMenu(getString(R.string.title_occupancy_countdown_time),
                            "2" + getString(R.string.minite), true));

                    break;
                case 180:
                    moreMenuList.add(new MoreMenu(getString(R.string.title_occupancy_countdown_time),
                            "3" + getString(R.string.minite), true));

                    break;
                case 300:
                    moreMenuList.add(new MoreMenu(getString(R.string.title_occupancy_countdown_time),
                            "5" + getString(R.string.minite), true));

                    break;
                case 600:
                    moreMenuList.add(new MoreMenu(getString(R.string.title_occupancy_countdown_time),
                            "10" + getString(R.string.minite), true));

                    break;
                case 900:
                    moreMenuList.add(new MoreMenu(getString(R.string.title_occupancy_countdown_time),
                            "15" + getString(R.string.minite), true));

                    break;
                case 1200:
                    moreMenuList.add(new MoreMenu(getString(R.string.title_occupancy_countdown_time),
                            "20" + getString(R.string.minite), true));

                    break;
                case 1800:
                    moreMenuList.add(new MoreMenu(getString(R.string.title_occupancy_countdown_time),
                            "30" + getString(R.string.minite), true));

                    break;
                default:
                    moreMenuList.add(new MoreMenu(getString(R.string.title_occupancy_countdown_time),
                            "", true));
                    break;
            }

            // The bind row needs a known zigbeeDeviceMac, because its click passes the current
            // bindDeviceMac and bindSwitchIndex to the bind screen.
            if (!TextUtils.isEmpty(zigbeeDeviceMac)) {
                moreMenuList.add(new MoreMenu(getString(R.string.txt_dimimmer_switch_bind), "", true));
            }
        }

        if (deviceType == 28) {
            moreMenuList.add(new MoreMenu(getString(R.string.shock_set_alarm_level), "", true));
        }

        // Device types for which the device log row is added. RecordActivity opens with this
        // screen's extras.
        if (deviceType == 1 || deviceType == 12 || deviceType == 32
                || deviceType == 10 || deviceType == 11 || deviceType == 67
                || deviceType == 68 || deviceType == 27 || deviceType == 23
                || deviceType == 6 || deviceType == 4 || deviceType == 3
                || deviceType == 2 || deviceType == 69 || deviceType == 70
                || deviceType == 21 || deviceType == 71 || deviceType == 9
                || deviceType == 13 || deviceType == 14 || deviceType == 16
                || deviceType == 30 || deviceType == 31 || deviceType == 5
                || deviceType == 26 || deviceType == 1043 || deviceType == 1042
                || deviceType == 1044 || deviceType == 1045 || deviceType == 1046
                || deviceType == 402 || deviceType == 403 || deviceType == 404
                || deviceType == 405 || deviceType == 409 || deviceType == 410
                || deviceType == 411 || deviceType == 412 || deviceType == 401
                || deviceType == 408 || deviceType == 415 || deviceType == 416
                || deviceType == 417 || deviceType == 421 || deviceType == 419
                || deviceType == 420 || deviceType == 418 || deviceType == 422
                || deviceType == 423 || deviceType == 425 || deviceType == 427
                || deviceType == 428 || deviceType == 429 || deviceType == 431) {
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_device_diary), "",
                    true));
        }


        if (deviceType == 69) {
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Direction_of_switch_controller), "",
                    true));
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Clear_controller_limits), "",
                    true));
        }
        // Type 21 always gets the alarm condition row, and gets the temperature unit row only for
        // one specific product key.
        if (deviceType == 21) {
            moreMenuList.add(new MoreMenu(getString(R.string.alarm_condition_setting), "", true));
            String productKey = subDevice.getProductKey();
            if ("a1bHxp1inRN".equals(productKey)) {
                moreMenuList.add(new MoreMenu(getString(R.string.temp_unit), getString(currentTUI == 0 ?
                        R.string.fCompany : R.string.cCompany), true));
            }
        }
        if (deviceType == 70) {
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_Remote_unlock_settings), "",
                    true));
            moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_User_identity_settings), "",
                    true));

        }
        // The label follows the language field: 0 shows the CN label and any other value US.
        // Clicking the row picks one of two dialogs depending on acDeviceType.
        if (deviceType == 26 || deviceType == 1043 ||
                deviceType == 1044) {
            moreMenuList.add(new MoreMenu(getString(R.string.gateway_Device_language),
                    getString(language == 0 ? R.string.CN : R.string.US), true));
        }

        if (deviceType == 26 || deviceType == 1043) {
            moreMenuList.add(new MoreMenu(getString(R.string.alarm_condition_setting), "",
                    true));
            moreMenuList.add(new MoreMenu(getString(R.string.temp_unit), getString(currentTUI == 0 ?
                    R.string.fCompany : R.string.cCompany), true));
            // The detail-message row is added only for 0 or 1. Any other DisturbEnable value,
            // which could not preselect a dialog item, leaves the row out.
            if (disturbEnable == 0) {
                moreMenuList.add(new MoreMenu(getString(R.string.setting_show_detail_message), getString(R.string.close), true));
            } else if (disturbEnable == 1) {
                moreMenuList.add(new MoreMenu(getString(R.string.setting_show_detail_message), getString(R.string.open), true));
            }
        }

        // Low temperature alarm row for one product key. A missing or negative threshold shows
        // blank. When the setting_temp_company preference is "on", which is also its default, the
        // number is shown with the Celsius label. Otherwise it goes through SmartHomeUtils.getTemp
        // with true and is shown with the Fahrenheit label.
        if ("a1DXmRK0Qed".equals(subDevice.getProductKey())) {
            int lowTempValue = UsefullUtill.stringToInt(setTempThreshold, -1);
            if (lowTempValue < 0) {
                moreMenuList.add(new MoreMenu(getString(R.string.title_low_temp_alarm_value),
                        "", true));
            } else {
                if ("on".equals(SettingTool.getInstance(BaseApplication.getMyApplication())
                        .getSettingValue("setting_temp_company", "on"))) {
                    moreMenuList.add(new MoreMenu(getString(R.string.title_low_temp_alarm_value),
                            lowTempValue + getString(R.string.cCompany), true));
                } else {
                    moreMenuList.add(new MoreMenu(getString(R.string.title_low_temp_alarm_value),
                            SmartHomeUtils.getTemp(lowTempValue, true) + getString(R.string.fCompany),
                            true));
                }
            }
        }


        // Type 429 rows. The inching level is shown as its number. deleteLimitSet 1 shows "not
        // set". Otherwise the upper and lower statuses are joined with "|"; for example, upper 1
        // and lower 0 give the up-set label, "|", then the low-not-set label.
        if (deviceType == 429) {
            moreMenuList.add(new MoreMenu(getString(R.string.title_inching_level),
                    inchingLevelSet + "", true));
            String limitPositionSettingStatus;
            if (deleteLimitSet == 1) {
                limitPositionSettingStatus = getString(R.string.txt_limit_position_not_set);
            } else {
                limitPositionSettingStatus = getString(upperLimitSet == 1 ?
                        R.string.txt_up_limit_position_setted : R.string.txt_up_limit_position_not_set)
                        + "|";
                limitPositionSettingStatus += getString(lowerLimitSet == 1 ?
                        R.string.txt_low_limit_position_setted : R.string.txt_low_limit_position_not_set);
            }
            moreMenuList.add(new MoreMenu(getString(R.string.title_limit_position_setting),
                    limitPositionSettingStatus, true));
            moreMenuList.add(new MoreMenu(getString(R.string.title_shutter_direction_change),
                    getString(motorDirectionSet == 1 ? R.string.title_shutter_direction_reverse :
                            R.string.title_shutter_direction_forward), true));
            moreMenuList.add(new MoreMenu(getString(R.string.title_sport_mode_setting),
                    getString(sportModeSet == 1 ? R.string.txt_sport_mode_continuous :
                            R.string.txt_sport_mode_dot), true));
        }

        // The MAC address and device ID rows are read-only values. Clicking either copies its
        // right-hand text to the clipboard.
        moreMenuList.add(new MoreMenu(getString(R.string.device_mac_address),
                subDevice.getDeviceName(), false));

        moreMenuList.add(new MoreMenu(getString(R.string.deviceid),
                subDevice.getIotId(), false));

        if (deviceType == 23 || deviceType == 17 || deviceType == 18
                || deviceType == 19 || deviceType == 20 || deviceType == 21
                || deviceType == 24 || deviceType == 49 || deviceType == 50
                || deviceType == 28 || deviceType == 70 || deviceType == 9
                || deviceType == 15 || deviceType == 13
                || deviceType == 14 || deviceType == 16
                || deviceType == 30 || deviceType == 31
                || deviceType == 29 || deviceType == 26
                || deviceType == 1043 || deviceType == 32
                || deviceType == 1045 || deviceType == 406
                || deviceType == 407 || deviceType == 412
                || deviceType == 401 || deviceType == 408
                || deviceType == 413 || deviceType == 414
                || deviceType == 420 || deviceType == 422) {
            // The icon number matters only for type 15: with icon 3 that type shows no battery
            // row.
            int ic = SmartHomeUtils.getIconNumber(subDevice);
            // Types 406, 407, 401, 408 and 414 never show a battery row, and the others need a
            // reported percentage. For example, "87" shows as "87%".
            if (deviceType != 406 && deviceType != 407 &&
                    deviceType != 401 && deviceType != 408 &&
                    (ic != 3 || deviceType != 15) && deviceType != 414
                    && !TextUtils.isEmpty(batteryPercentage)) {
                moreMenuList.add(new MoreMenu(getString(R.string.residual_electricity),
                        UsefullUtill.stringToInt(batteryPercentage) + "%", false));
            }
        }
        // currentVersion starts as an empty string and is set only by RequestOtaVersionCallback,
        // so this row appears only after a successful firmware response.
        if (!TextUtils.isEmpty(currentVersion.trim())) {
            moreMenuList.add(new MoreMenu(getString(R.string.current_version_is), currentVersion,
                    false));
        }

        // The reported value gets a "%" appended without conversion. For example, a DBM of "-60"
        // shows as "-60%".
        if (!TextUtils.isEmpty(rssi)) {
            moreMenuList.add(new MoreMenu(getString(R.string.signal_strength),
                    rssi + "%", false));
        }
        // The listed types always get the delete row. Other devices the account owns get it only
        // when their host device exists and has status 1. The host is the gateway when the ZigBee
        // and Wi-Fi MACs are equal; otherwise it is the Wi-Fi device, falling back to the gateway.
        // Devices the account does not own always get the row.
        if (deviceType == 1042 || deviceType == 1044 || deviceType == 1043
                || deviceType == 1045
                || deviceType == 2049
                || deviceType == 1046
                || deviceType == 100
                || deviceType == 1041
                || deviceType == 427
                || deviceType == 428) {
            moreMenuList.add(new MoreMenu(getString(R.string.Delete_device), "", true));
        } else {
            DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(subDevice.getIotId());
            if (deviceInfoBean.getOwned() == 1) {
                DeviceInfoBean gatewayOrWifiDevice;
                if (Objects.equals(zigbeeDeviceMac, wifiDeviceMac)) {
                    gatewayOrWifiDevice = DeviceManage.getInstance().getGatewayDevice(subDevice);
                } else {
                    gatewayOrWifiDevice = DeviceManage.getInstance().getWifiDevice(wifiDeviceMac);
                    if (null == gatewayOrWifiDevice) {
                        gatewayOrWifiDevice = DeviceManage.getInstance().getGatewayDevice(subDevice);
                    }
                }
                if (null != gatewayOrWifiDevice && gatewayOrWifiDevice.getStatus() == 1) {
                    moreMenuList.add(new MoreMenu(getString(R.string.Delete_device), "", true));
                }
            } else {
                moreMenuList.add(new MoreMenu(getString(R.string.Delete_device), "", true));
            }
        }
        // Needed because the list was changed in place. Without it the recycler keeps showing the
        // old rows and positions.
        mAdapter.notifyDataSetChanged();
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hides the title bar's more and share buttons and styles the title bar for this screen.
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(R.string.more);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        // Uses this activity's onTouch for the press scale effect. The click listener set above
        // still fires, because onTouch returns false.
        titleBarReturn.setOnTouchListener(this);
        // Each row is bound from moreMenuList by position. The arrow and drag indicator follow the
        // row's flags. The device ID and MAC address values use the button color to mark them as
        // copyable, and every other value uses class_6.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu,
                moreMenuList) {
            @Override
            public void onBindViewHolder(FamiliarEasyAdapter.ViewHolder holder, int position) {
                MoreMenu moreMenu = moreMenuList.get(position);
                ImageView imageArrowRight = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView tvLeft = (TextView) holder.findView(R.id.tv_Left);
                TextView tvRight = (TextView) holder.findView(R.id.tv_Right);
                DragIndicatorView indicator = (DragIndicatorView) holder.findView(R.id.indicator);
                tvRight.setTextColor(getResources().getColor(R.color.class_6));
                tvLeft.setText(moreMenu.getLeftText());
                tvRight.setText(moreMenu.getRightText());
                indicator.setVisibility(moreMenu.isVindicator() ? View.VISIBLE : View.GONE);
                imageArrowRight.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);
                if (getString(R.string.deviceid).equals(moreMenu.getLeftText())) {
                    tvRight.setTextColor(getResources().getColor(R.color.fbutton_default_color));
                }
                if (getString(R.string.device_mac_address).equals(moreMenu.getLeftText())) {
                    tvRight.setTextColor(getResources().getColor(R.color.fbutton_default_color));
                }
                if (getString(R.string.Modify_name).equals(moreMenu.getLeftText())) {
                    tvRight.setTextColor(getResources().getColor(R.color.class_6));
                }
            }
        };
        recyclerDevice.setAdapter(mAdapter);
        // Dispatches a click by comparing the row's label with string resources. Both the rows and
        // these checks use getString, so they match in any locale. The first matching branch wins,
        // and labels with no branch do nothing.
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View itemView, int position) {
                if (position < 0)
                    return;
                MoreMenu moreMenu = moreMenuList.get(position);
                // The input bounds passed to inputDeviceName are 2 and 8, raised to 3 and 8 when
                // deviceNames holds more than two entries.
                if (getString(R.string.Modify_name).equals(moreMenu.getLeftText())) {
                    int start = 2;
                    int end = 8;
                    if (deviceNames.size() > 2) {
                        start = 3;
                        end = 8;
                    }
                    SmartHomeUtils.inputDeviceName(MoreMenuActivity.this, start,
                            end, new SmartHomeUtils.OnInputFinishListener() {
                                @Override
                                public void onFinish(String text) {
                                    // Sends two requests, a nickname change and the DeviceName
                                    // property. Each has its own ChangeNickNameCallback, so on
                                    // success the menu may be rebuilt twice.
                                    showHUDProgress();
                                    subDevice.setNickName(text);
                                    EqSettingHelp.requestChangeName(subDevice.getIotId(), text, new ChangeNickNameCallback(MoreMenuActivity.this, text));
                                    // Replaces the first channel name with the new nickname and
                                    // sends the whole list; a device without channel names sends
                                    // the nickname alone.
                                    if (deviceNames.isEmpty()) {
                                        deviceNames.add(text);
                                    } else {
                                        deviceNames.set(0, text);
                                    }
                                    HashMap<String, Object> items = new HashMap<String, Object>();
                                    items.put("DeviceName", deviceNames);
                                    EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new ChangeNickNameCallback(MoreMenuActivity.this, text));
                                }
                            });
                } else if (getString(R.string.common_chage_light_name).equals(moreMenu.getLeftText())) {
                    int start = 0;
                    int end = 8;
                    // The picker edits deviceNames, and the list it returns is sent whole as the
                    // DeviceName property. The callback gets the unchanged nickname, so on success
                    // it only hides the HUD and rebuilds the menu.
                    SmartHomeUtils.selectAppendLightName(MoreMenuActivity.this,
                            getString(R.string.common_chage_light_name),
                            start, end, deviceNames,
                            new SmartHomeUtils.OnSelectAppendLightListener() {
                                @Override
                                public void onResultSelect(List<String> list) {
                                    HashMap<String, Object> items = new HashMap<String, Object>();
                                    items.put("DeviceName", list);
                                    EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new ChangeNickNameCallback(MoreMenuActivity.this, subDevice.getNickName()));
                                }
                            });
                } else if (getString(R.string.Check_firmware_upgrade).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, CheckFirmwareUpgradeActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.Delete_device).equals(moreMenuList.get(position).getLeftText())) {
                    // When this check returns true, the delete flow stops here without showing the
                    // confirmation dialog.
                    if (SubscribeUtils.isYunTongPeiNeedPopAlert(wifiDeviceMac)) {
                        return;
                    }
                    ConfirmDialog(MoreMenuActivity.this, getString(R.string.operation_hint),
                            getString(R.string.deletedevice_hint), new DialogNoBtOnClikLister() {
                                @Override
                                public void onOkDialogBtOnClikLister() {

                                    // The listed types, and devices whose bindDeviceMac equals
                                    // zigBeeBaseDefault, go straight to delSubDevice, and local
                                    // removal waits for its success. Other devices use the same
                                    // call only when their Wi-Fi host is online. Otherwise an
                                    // offline delete is sent and the local removal runs without
                                    // waiting for any reply.
                                    int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                                    if (deviceType == 12 || deviceType == 23 || deviceType == 17 || deviceType == 18 || zigBeeBaseDefault.equals(bindDeviceMac)
                                            || (deviceType == 31)) {
                                        showHUDProgress();
                                        EqSettingHelp.delSubDevice(subDevice, new DeleteDeviceCallback(MoreMenuActivity.this));
                                    } else {
                                        DeleteDeviceCallback deleteDeviceCallback = new DeleteDeviceCallback(MoreMenuActivity.this);
                                        DeviceInfoBean wifiDevice = DeviceManage.getInstance().getWifiDevice(wifiDeviceMac);
                                        if (null != wifiDevice && wifiDevice.getIsOnline() == 1) {
                                            showHUDProgress();
                                            EqSettingHelp.delSubDevice(subDevice, deleteDeviceCallback);
                                        } else {
                                            DeleteOfflineSubDeviceCallback offlineSubDeviceCallback = new DeleteOfflineSubDeviceCallback();
                                            EqSettingHelp.delOfflineSubDevice(wifiDeviceMac, subDevice, offlineSubDeviceCallback);
                                            // Called on the UI thread, so runOnUiThread inside
                                            // onSucceed runs at once. Local removal, finish and
                                            // the listener call all happen before the next line
                                            // runs.
                                            deleteDeviceCallback.onSucceed(null);
                                            showHUDProgress();
                                        }
                                    }
                                }

                                @Override
                                public void onCancerDialogBtOnClikLister() {
                                }
                            });
                    mAdapter.notifyDataSetChanged();
                } else if (getString(R.string.Device_sharing).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, ShareDeviceActivity.class);
                    intent.putExtra("device-mac", subDevice.getDeviceName());
                    startActivity(intent);
                } else if (getString(R.string.gateway_network_info).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, NetworkInfoActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.share_device_list).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, ShareDeviceActivity.class);
                    intent.putExtra("device-mac", subDevice.getDeviceName());
                    startActivity(intent);
                } else if (getString(R.string.Gateway_delete_subdevice).equals(moreMenuList.get(position).getLeftText())) {
                    ConfirmDialog(MoreMenuActivity.this, getString(R.string.operation_hint),
                            getString(R.string.deletedevice_hint), new DialogNoBtOnClikLister() {
                                @Override
                                public void onOkDialogBtOnClikLister() {
                                    int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                                    if (deviceType == 12 || deviceType == 23 || deviceType == 17 || deviceType == 18 || zigBeeBaseDefault.equals(bindDeviceMac)
                                            || (deviceType == 31)) {
                                        showHUDProgress();
                                        EqSettingHelp.delSubDevice(subDevice, new DeleteDeviceCallback(MoreMenuActivity.this));
                                    } else {
                                        DeleteDeviceCallback deleteDeviceCallback = new DeleteDeviceCallback(MoreMenuActivity.this);
                                        DeviceInfoBean wifiDevice = DeviceManage.getInstance().getWifiDevice(wifiDeviceMac);
                                        if (null != wifiDevice && wifiDevice.getIsOnline() == 1) {
                                            showHUDProgress();
                                            EqSettingHelp.delSubDevice(subDevice, deleteDeviceCallback);
                                        } else {
                                            DeleteOfflineSubDeviceCallback offlineSubDeviceCallback = new DeleteOfflineSubDeviceCallback();
                                            EqSettingHelp.delOfflineSubDevice(wifiDeviceMac, subDevice, offlineSubDeviceCallback);
                                            deleteDeviceCallback.onSucceed(null);
                                            showHUDProgress();
                                        }
                                    }
                                }

                                @Override
                                public void onCancerDialogBtOnClikLister() {
                                }
                            });
                } else if (getString(R.string.txt_feed_back).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, FeedbackActivity.class);
                    intent.putExtra("device-mac", subDevice.getDeviceName());
                    intent.putExtra("productKey", subDevice.getProductKey());
                    intent.putExtra("iotId", subDevice.getIotId());
                    startActivity(intent);
                } else if (getString(R.string.txt_device_icons).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, DeviceIconSettingActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.title_backlight).equals(moreMenuList.get(position).getLeftText())) {
                    // Opens the generic single-property screen for BackLight. The new value
                    // reaches this menu through the next status report, not through a result.
                    Intent intent = new Intent(MoreMenuActivity.this, CommonSwitchSettingActivity.class);
                    intent.putExtra("property", "BackLight");
                    intent.putExtras(getIntent());
                    startActivity(intent);

                } else if (getString(R.string.title_temperature_compensation).equals(moreMenuList.get(position).getLeftText())) {
                    // The picker is limited to offsets from -9 to 9 and starts at the current
                    // TempTranslate. A selection is sent through setTempTranslate.
                    AcTempSettingFragment acTempSettingFragment = new AcTempSettingFragment();
                    acTempSettingFragment.setOnTemperatureSetListener(MoreMenuActivity.this::setTempTranslate);
                    acTempSettingFragment.setMaxTemp(9);
                    acTempSettingFragment.setMinTemp(-9);
                    acTempSettingFragment.setCurrentTemp(UsefullUtill.stringToInt(tempTranslate));
                    acTempSettingFragment.setLayoutGravity(Gravity.BOTTOM)
                            .setmCancelAble(true)
                            .setmMargin(0)
                            .show(getSupportFragmentManager());
                } else if (getString(R.string.devicecommon_Power_lost_memory).equals(moreMenuList.get(position).getLeftText())) {
                    // Only changes the row text from powerFailure and sends nothing to the device.
                    moreMenuList.get(position).setRightText(getString(powerFailure == 0 ?
                            R.string.devicecommon_Power_off : R.string.devicecommon_Power_on));
                    mAdapter.notifyDataSetChanged();

                } else if (getString(R.string.devicecommon_device_diary).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, RecordActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.alarm_condition_setting).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, TempHumAlarmSettingActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.temp_unit).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, TempCompanyActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.devicecommon_Alarm_Device_Setting).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, SoundAndLightDeviceSettingActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("pluginName", getIntent().getStringExtra("pluginName"));
                    startActivity(intent);
                } else if (getString(R.string.devicecommon_Remote_unlock_LED).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, DeviceSetRemoteUnlockLedOnOffActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.Device_Vol_adjustment).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, GasVolumeSettingActivity.class);
                    intent.putExtra("device-mac", subDevice.getDeviceName());
                    startActivity(intent);
                } else if (getString(R.string.tuya_wireless_la_title_delete_user).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, Lock2UserManagerActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.tuya_wireless_la_keep_user).equals(moreMenuList.get(position).getLeftText())) {
                    // Sends the chosen index as KeepUser. The success tip is shown at once,
                    // without waiting for the request's callback.
                    PopupManger.getInstance().selectOneItem(MoreMenuActivity.this, null,
                            getResources().getStringArray(R.array.tuya_wireless_la_keep_user_title_cn),
                            getResources().getStringArray(R.array.tuya_wireless_la_keep_user_title_values_cn),
                            new PopupManger.OnSelectedScreenListener() {
                                @Override
                                public void onSelect(String value, int index) {
                                    showHUDProgress();
                                    HashMap<String, Object> items = new HashMap<String, Object>();
                                    items.put("KeepUser", index);
                                    EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetDeviceStatusCallback(MoreMenuActivity.this));
                                    SmartHomeUtils.shortSucceedTips(getString(R.string.set_succeed));
                                }
                            });
                } else if (getString(R.string.tuya_wireless_la_language_list_title).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, LanguageActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.tuya_wireless_la_anti_thief_alarm).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, DeviceSetAntiThiefAlarmActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.tuya_wireless_la_anti_pry_alarm).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, DeviceSetAntiPryAlarmActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.tuya_wireless_la_volume_setting).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, GasVolumeSettingActivity.class);
                    intent.putExtra("device-mac", subDevice.getDeviceName());
                    startActivity(intent);
                } else if (getString(R.string.tuya_wireless_hide_title).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, DeviceHS1CAHideActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("pluginName", getIntent().getStringExtra("pluginName"));
                    startActivity(intent);
                } else if (getString(R.string.tuya_wireless_withdume_broken_alarm_title).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, DeviceSetBrokenAlarmActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.tuya_wireless_withdume_alarm_volume_title).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, GasVolumeSettingActivity.class);
                    intent.putExtra("device-mac", subDevice.getDeviceName());
                    startActivity(intent);
                } else if (getString(R.string.tuya_wireless_withdume_la_sensitivity_title).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, SensitivitySettingActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.warn_device_setting).equals(moreMenuList.get(position).getLeftText())) {
                } else if (getString(R.string.title_send_command).equals(moreMenuList.get(position).getLeftText())) {
                } else if (getString(R.string.warn_normal_setting).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, GasVolumeSettingActivity.class);
                    intent.putExtra("device-mac", subDevice.getDeviceName());
                    startActivity(intent);
                } else if (getString(R.string.devicecommon_Direction_of_switch_controller).equals(moreMenuList.get(position).getLeftText())) {
                    // CurtainOperation 3 reverses the controller's direction; an offline device
                    // gets the offline tip and nothing is sent.
                    if (subDevice.getStatus() != 1) {
                        SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                        return;
                    }
                    HashMap<String, Object> items = new HashMap<>();
                    items.put("CurtainOperation", 3);
                    EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetDeviceStatusCallback(MoreMenuActivity.this));
                    showHUDProgress();
                } else if (getString(R.string.devicecommon_Clear_controller_limits).equals(moreMenuList.get(position).getLeftText())) {
                    // After confirmation, Calibration is sent as {"type": "bool", "value": 1}, and
                    // the HUD stays up until SetDeviceStatusCallback dismisses it.
                    confirmDialog(MoreMenuActivity.this, getString(R.string.devicecommon_Clear_controller_limits_alert),
                            getString(R.string.common_yes), getString(R.string.common_cancel),
                            1, new DialogListOneBtOnClikLister() {
                                @Override
                                public void onDialogBtOnClikLister(View v, int position) {
                                    HashMap<String, Object> items = new HashMap<String, Object>();
                                    HashMap<String, Object> boolItem = new HashMap<>();
                                    boolItem.put("type", "bool");
                                    boolItem.put("value", 1);
                                    items.put("Calibration", boolItem);
                                    EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetDeviceStatusCallback(MoreMenuActivity.this));
                                    showHUDProgress();
                                }

                                @Override
                                public void onCanerDialogBtOnClikLister() {
                                }
                            });
                } else if (getString(R.string.gateway_Device_language).equals(moreMenuList.get(position).getLeftText())) {
                    // With acDeviceType 2, a two-item dialog starts at the current language.
                    // Choosing an item updates the row text at once and sends Language as the
                    // index (0 for CN, 1 for US). Other devices get a popup that sends
                    // LanguageType as the index and shows success at once.
                    if (acDeviceType == 2) {
                        MaterialDialog dialog = new MaterialDialog.Builder(MoreMenuActivity.this)
                                .items(getString(R.string.CN), getString(R.string.US))
                                .itemsColor(getResources().getColor(R.color.class_6))
                                .itemsCallbackSingleChoice(language, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        MoreMenu moreMenu = moreMenuList.get(position);
                                        moreMenu.setRightText(getString(which == 0 ? R.string.CN : R.string.US));
                                        mAdapter.notifyDataSetChanged();
                                        HashMap<String, Object> items = new HashMap<>();
                                        items.put("Language", which);
                                        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetDeviceStatusCallback(MoreMenuActivity.this));
                                        showHUDProgress();
                                        return true;
                                    }
                                })
                                .build();
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialog.show();
                    } else {
                        PopupManger.getInstance().selectOneItem(MoreMenuActivity.this, null,
                                getResources().getStringArray(R.array.tuya_wireless_la_language_list_title_values),
                                getResources().getStringArray(R.array.tuya_wireless_la_language_list_title_cn),
                                new PopupManger.OnSelectedScreenListener() {
                                    @Override
                                    public void onSelect(String value, final int index) {
                                        showHUDProgress();
                                        HashMap<String, Object> items = new HashMap<String, Object>();
                                        items.put("LanguageType", index);
                                        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetDeviceStatusCallback(MoreMenuActivity.this));
                                        SmartHomeUtils.shortSucceedTips(getString(R.string.set_succeed));
                                    }
                                });
                    }
                } else if (getString(R.string.setting_show_detail_message).equals(moreMenuList.get(position).getLeftText())) {
                    // The dialog starts at disturbEnable and sends the chosen index as
                    // DisturbEnable (0 for close, 1 for open). The row text is not changed here;
                    // it follows the next status report.
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(MoreMenuActivity.this)
                            .items(getString(R.string.close), getString(R.string.open))
                            .itemsColor(getResources().getColor(R.color.class_6))
                            .itemsCallbackSingleChoice(disturbEnable, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View itemView, final int which, CharSequence text) {
                                    HashMap<String, Object> items = new HashMap<>();
                                    items.put("DisturbEnable", which);
                                    EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetDeviceStatusCallback(MoreMenuActivity.this));
                                    showHUDProgress();
                                    return true;
                                }
                            });

                    MaterialDialog dialog = builder.build();
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();
                } else if (getString(R.string.devicecommon_Remote_unlock_settings).equals(moreMenuList.get(position).getLeftText())) {
                    openActivity(RemoteUnlockSettinsActivity.class, getIntent().getExtras());
                } else if (getString(R.string.devicecommon_User_identity_settings).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, UserIdentitySettingsActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.title_bind_single_device).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, ChooseWirelessSwitchBindActivity.class);
                    intent.putExtras(getIntent());
                    // Started for a result so that onActivityResult can send the chosen binding.
                    startActivityForResult(intent, REQUEST_BIND_DEVICE);
                } else if (getString(R.string.kick_out).equals(moreMenuList.get(position).getLeftText())) {
                    // Sends KickOut 1 at once, with no confirmation dialog.
                    showHUDProgress();
                    HashMap<String, Object> items = new HashMap<String, Object>();
                    items.put("KickOut", 1);
                    EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetDeviceStatusCallback(MoreMenuActivity.this));
                } else if (getString(R.string.txt_temp_enable_setting).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, GasTempAlarmSettingActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.txt_select_ring).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, DoorbellRingSettingActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    // The ring screen slides in from the bottom while this screen stays in place.
                    overridePendingTransition(R.anim.slide_bottom_in,
                            R.anim.bottom_silent);
                } else if (getString(R.string.txt_security_setting).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, Lock2SecuritySettingActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.txt_light_level_setting).equals(moreMenuList.get(position).getLeftText())) {
                    openActivity(OccupancyLightLevelSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.title_occupancy_countdown_time).equals(moreMenuList.get(position).getLeftText())) {
                    openActivity(OccupancyCountdownSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.devicecommon_Device_alram_Setting_30alarmMode).equals(moreMenuList.get(position).getLeftText())) {
                    // The preselected item is the row's tag parsed as an integer. A choice only
                    // updates the row's tag and text locally and sends nothing.
                    int deviceValue = Integer.valueOf((String) moreMenuList.get(position).getTag());
                    new MaterialDialog.Builder(MoreMenuActivity.this)
                            .title(getString(R.string.devicecommon_device_diary))
                            .titleColor(getResources().getColor(R.color.add_device_title))
                            .items(getResources().getStringArray(R.array.device_alarm_mode_fire))
                            .itemsColor(getResources().getColor(R.color.class_6))
                            .itemsCallbackSingleChoice(deviceValue, new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    MoreMenu moreMenu = moreMenuList.get(position);
                                    moreMenu.setTag(String.valueOf(which));
                                    moreMenu.setRightText(text.toString());
                                    mAdapter.notifyDataSetChanged();
                                    return true;
                                }
                            })
                            .show();

                } else if (getString(R.string.txt_powerOnBackLigt_Setting).equals(moreMenuList.get(position).getLeftText())) {
                    // Updates the row at once, then sends powerOnLightSet as {"value": index,
                    // "type": "enum"}, where the index is the chosen position in
                    // DeviceOnOffStatus.
                    new MaterialDialog.Builder(MoreMenuActivity.this)
                            .items(getResources().getStringArray(R.array.DeviceOnOffStatus))
                            .itemsColor(getResources().getColor(R.color.class_6))
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, final View view, int which, CharSequence text) {
                                    MoreMenu moreMenu = moreMenuList.get(position);
                                    moreMenu.setTag(String.valueOf(which));
                                    moreMenu.setRightText(text.toString());
                                    mAdapter.notifyDataSetChanged();
                                    HashMap<String, Object> items = new HashMap<>();
                                    HashMap<String, Object> temp = new HashMap<>();
                                    temp.put("value", which);
                                    temp.put("type", "enum");
                                    items.put("powerOnLightSet", temp);
                                    EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetDeviceStatusCallback(MoreMenuActivity.this));
                                    showHUDProgress();
                                }
                            })
                            .show();

                } else if (getString(R.string.title_indicator_light).equals(moreMenuList.get(position).getLeftText())) {
                    openActivity(IndicatorLightSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.title_notice_setting).equals(moreMenuList.get(position).getLeftText())) {
                    openActivity(NoticeModeSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.title_no_disturb).equals(moreMenuList.get(position).getLeftText())) {
                    openActivity(NoDisturbSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.volume).equals(moreMenuList.get(position).getLeftText())) {
                    openActivity(GasVolumeSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.device_mac_address).equals(moreMenuList.get(position).getLeftText())
                        || getString(R.string.deviceid).equals(moreMenuList.get(position).getLeftText())) {
                    // The row's shown value is copied, labelled with the row's name.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(moreMenuList.get(position).getLeftText(), moreMenuList.get(position).getRightText()));
                    SmartHomeUtils.shortInfoTips(getString(R.string.common_copy_succeeded));
                } else if (getString(R.string.txt_dimimmer_switch_bind).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, OccupancyBindDeviceActivity.class);
                    intent.putExtras(getIntent());
                    // Passes the current binding so the bind screen can show it. The new choice
                    // returns through onActivityResult under REQUEST_BIND_DEVICE.
                    intent.putExtra("deviceIndex", bindDeviceMac);
                    intent.putExtra("switchIndex", bindSwitchIndex);
                    startActivityForResult(intent, REQUEST_BIND_DEVICE);
                } else if (getString(R.string.title_vibration__alarm).equals(moreMenuList.get(position).getLeftText())) {
                    openActivity(ShockAlarmLevelSetting.class, getIntent().getExtras());
                } else if (getString(R.string.shock_set_alarm_level).equals(moreMenuList.get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, ShockAlarmLevelSetting.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.title_sensitivity).equals(moreMenuList.get(position).getLeftText())) {
                    openActivity(SensitivitySettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.title_difference_value).equals(moreMenuList.get(position).getLeftText())) {
                    openActivity(DifferenceValueSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.title_no_disturb_timing).equals(moreMenuList.get(position).getLeftText())) {
                    openActivity(NoDisturbTimeSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.title_low_temp_alarm_value).equals(moreMenuList
                        .get(position).getLeftText())) {
                    openActivity(LowTemperatureSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.txt_relay_switch_mode).equals(moreMenuList
                        .get(position).getLeftText())) {
                    openActivity(RelaySwitchModeSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.txt_relay_switch_status_change).equals(moreMenuList
                        .get(position).getLeftText())) {
                    openActivity(RelaySwitchStatusSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.title_inching_level).equals(moreMenuList
                        .get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, CommonSwitchSettingActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("property", "InchingLevelSet");
                    startActivity(intent);
                } else if (getString(R.string.title_limit_position_setting).equals(moreMenuList
                        .get(position).getLeftText())) {
                    Intent intent = new Intent(MoreMenuActivity.this, LimitPositionSettingActivity.class);
                    // The three limit flags are passed as extras so the limit screen starts from
                    // the current state. This screen's own extras are added afterwards.
                    intent.putExtra("lowerLimitSet", lowerLimitSet);
                    intent.putExtra("upperLimitSet", upperLimitSet);
                    intent.putExtra("deleteLimitSet", deleteLimitSet);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                } else if (getString(R.string.title_shutter_direction_change).equals(moreMenuList
                        .get(position).getLeftText())) {
                    // Both rows open the one-property list screen on the property they name.
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), CommonSwitchSettingActivity.class)
                            .putExtras(getIntent()).putExtra("property", "MotorDirectionSet"));
                } else if (getString(R.string.title_sport_mode_setting).equals(moreMenuList
                        .get(position).getLeftText())) {
                    // Sends SportModeSet through the same generic single-property screen used for
                    // the motor direction row.
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), CommonSwitchSettingActivity.class)
                            .putExtras(getIntent()).putExtra("property", "SportModeSet"));
                } else if (getString(R.string.log_log).equals(moreMenuList
                        .get(position).getLeftText())) {
                    // This row only writes a log line.
                    BaseApplication.getMyApplication().getLogger().e("log log ");
                }
            }
        });
    }

    /**
     * Sends the offset as TempTranslate, where a value from the picker lies between -9 and 9. The
     * callback only hides the HUD; the row shows the new value after the device reports
     * TempTranslate again.
     */
    final void setTempTranslate(int value) {
        HashMap<String, Object> items = new HashMap<>();
        items.put("TempTranslate", value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SetTempTranslateCallback(MoreMenuActivity.this));
        showHUDProgress();
    }

    /**
     * Overrides only the success path, and the superclass receives the activity as well. The
     * activity is held weakly, so the callback does not keep a closed screen in memory.
     */
    private static class SetTempTranslateCallback extends MyIotCallback {
        private WeakReference<MoreMenuActivity> moreMenuActivity;

        public SetTempTranslateCallback(MoreMenuActivity moreMenuActivity) {
            super(moreMenuActivity);
            this.moreMenuActivity = new WeakReference<MoreMenuActivity>(moreMenuActivity);
        }

        @Override
        public void onSucceed(String data) {
            moreMenuActivity.get().dismissHUMProgress();
        }
    }

    /**
     * Both results are ignored, because the caller removes the device locally without waiting for
     * this request.
     */
    static class DeleteOfflineSubDeviceCallback implements IoTCallback {

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

        }
    }

    /**
     * On success, removes the device from the device and home lists, hides the HUD, closes the
     * screen and notifies the static delete listener, all on the UI thread. If the activity or the
     * listener has been collected, get() returns null and the resulting exception is caught and
     * logged.
     */
    static class DeleteDeviceCallback extends MyIotCallback {

        private WeakReference<MoreMenuActivity> moreMenuActivity;

        public DeleteDeviceCallback(MoreMenuActivity moreMenuActivity) {
            super(moreMenuActivity);
            this.moreMenuActivity = new WeakReference<MoreMenuActivity>(moreMenuActivity);
        }

        @Override
        public void onSucceed(final String data) {
            try {
                moreMenuActivity.get().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            // Local removal uses the Wi-Fi MAC and sub-device held by the
                            // activity, so it runs only while the weak reference still resolves.
                            DeviceManage.getInstance().delZigbeeDevice(moreMenuActivity.get().wifiDeviceMac, moreMenuActivity.get().subDevice);
                            HomeDeviceManage.getInstance().removeHomeDevice(moreMenuActivity.get().subDevice.getIotId());
                            moreMenuActivity.get().dismissHUMProgress();
                            moreMenuActivity.get().finish();
                            onDeviceDeleteListener.get().onDeviceDelete();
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
     * Keeps the nickname that was sent, so that a success stores it on subDevice before the menu
     * is rebuilt. Both requests made by a rename use this class.
     */
    static class ChangeNickNameCallback extends MyIotCallback {

        private WeakReference<MoreMenuActivity> moreMenuActivity;
        private String nickname;

        public ChangeNickNameCallback(MoreMenuActivity moreMenuActivity, String nickname) {
            super(moreMenuActivity);
            this.moreMenuActivity = new WeakReference<MoreMenuActivity>(moreMenuActivity);
            this.nickname = nickname;
        }

        @Override
        public void onSucceed(String data) {
            try {
                // The nickname is set outside runOnUiThread, so it is already in place when
                // initMenuData reads it for the name row.
                moreMenuActivity.get().subDevice.setNickName(nickname);
                moreMenuActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            moreMenuActivity.get().dismissHUMProgress();
                            moreMenuActivity.get().initMenuData();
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
     * Handles the firmware-information request sent from onCreate. Only a 200 response with
     * JSONObject data changes the screen; other data types are ignored.
     */
    private static class RequestOtaVersionCallback implements IoTCallback {
        private WeakReference<MoreMenuActivity> moreMenuActivity;

        public RequestOtaVersionCallback(MoreMenuActivity moreMenuActivity) {
            this.moreMenuActivity = new WeakReference<>(moreMenuActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e("获取固件版本号失败");
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());
            if (ioTResponse.getCode() == 200) {
                // The update is posted to the main looper, because initMenuData changes the list
                // and notifies the adapter.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Object data = ioTResponse.getData();
                            if (null == data)
                                return;
                            if (!(data instanceof JSONObject))
                                return;
                            JSONObject jsonObject = (JSONObject) data;
                            // getString throws when firmwareVersion is missing. The exception is
                            // logged, and currentVersion keeps its earlier value.
                            String firmwareVersion = jsonObject.getString("firmwareVersion");
                            moreMenuActivity.get().currentVersion = firmwareVersion;
                            moreMenuActivity.get().initMenuData();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } else {
                try {
                    // Uses the response's localized message, or the generic operator error text
                    // when that message is empty.
                    String msg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = moreMenuActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msg, moreMenuActivity.get());
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    /**
     * OK / cancel dialog with a title; the buttons go to the listener.
     */
    private void ConfirmDialog(Activity activity, String title, String message, DialogNoBtOnClikLister lister) {
        // Passes the message before the title to showDeleteDialog and wraps the two listener
        // methods as the positive and negative click handlers.
        showDeleteDialog(message, title, (dialog, which) -> lister.onOkDialogBtOnClikLister(), (dialog, which) -> lister.onCancerDialogBtOnClikLister());
    }

    /**
     * Dialog with a message and the given button texts; confirm reports position to the listener.
     */
    private void confirmDialog(Activity activity, String message, String ok, String cancel, int position, DialogListOneBtOnClikLister lister) {
        // The confirm handler passes a null view and the position given here to the listener.
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(ok, (dialog, which) -> lister.onDialogBtOnClikLister(null, position));
        builder.setNegativeButton(cancel, (dialog, which) -> lister.onCanerDialogBtOnClikLister());
        builder.show();
    }

    CommonPopupWindow popupWindow;
    /**
     * Set from SubMac or Bind. Compared with zigBeeBaseDefault to choose a delete path, and passed
     * to the occupancy bind screen.
     */
    String bindDeviceMac;
    /**
     * LVL value as text, which initMenuData maps to a light level label.
     */
    String lightLevel;
    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * thread that created the activity. The callbacks use it to get back onto that thread, and
     * onDestroy clears it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (popupWindow.isShowing())
                        popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * EP of the current binding, passed to the occupancy bind screen as switchIndex.
     */
    int bindSwitchIndex;
    /**
     * DT as an int, kept next to the text copy that the countdown row uses.
     */
    int countDownTime;

    /**
     * Shared callback for property writes. A failure shows the error tip and hides the HUD through
     * mHandler. A non-200 response shows a coded toast and hides the HUD directly. A 200 response
     * hides the HUD 300 ms later.
     */
    static class SetDeviceStatusCallback implements IoTCallback {

        private WeakReference<MoreMenuActivity> moreMenuActivity;

        public SetDeviceStatusCallback(MoreMenuActivity moreMenuActivity) {
            this.moreMenuActivity = new WeakReference<MoreMenuActivity>(moreMenuActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                moreMenuActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(moreMenuActivity.get()
                                    .getString(R.string.operator_error));
                            moreMenuActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception es) {
                BaseApplication.getMyApplication().getLogger().e(es);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                String msg = ioTResponse.getLocalizedMsg();
                if (code != 200) {
                    // The coded toast gets the response's localized message, or the generic error
                    // text when that message is empty.
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(msg) ? moreMenuActivity.get().getString(R.string.operator_error) : msg, moreMenuActivity.get());
                    moreMenuActivity.get().dismissHUMProgress();
                } else {
                    // The delayed runnable is queued on mHandler, so onDestroy removes it if the
                    // screen closes within the 300 ms.
                    moreMenuActivity.get().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                moreMenuActivity.get().dismissHUMProgress();
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(moreMenuActivity.get().subDevice
                                        .getProductKey());
                                // These types report their result through a setResponse event
                                // handled in onDeviceEvents, so no second success tip is shown
                                // here.
                                if (deviceType == 29 || deviceType == 16 ||
                                        deviceType == 30 || deviceType == 31 ||
                                        deviceType == 401 || deviceType == 408 ||
                                        deviceType == 414) {
                                    return;
                                }
                                SmartHomeUtils.shortSucceedTips(moreMenuActivity.get().getString(R.string.gpio_success));
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }, 300);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Stores a weak reference in a static field. The listener is called once per successful delete
     * on any instance, as long as the registering object is still reachable.
     */
    public static void setOnDeviceDeleteListener(OnDeviceDeleteListener onDeviceDeleteListener) {
        MoreMenuActivity.onDeviceDeleteListener = new WeakReference<MoreMenuActivity.OnDeviceDeleteListener>(onDeviceDeleteListener);
    }

    /**
     * Implemented by the caller that must react after a device is deleted from this screen. It is
     * called on the UI thread after the screen has been asked to finish.
     */
    public interface OnDeviceDeleteListener {
        void onDeviceDelete();
    }
}
