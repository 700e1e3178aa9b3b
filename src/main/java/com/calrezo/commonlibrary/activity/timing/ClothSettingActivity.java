/*
 * Lets the user edit a timer (repeat days, start time, optional end time, an enable switch, and
 * for gateway arm modes an alarm delay and a list of sensors) and returns it to the caller as
 * result extras. onCreate queues MSG_INIT_TIME, which reads the launching intent's extras into the
 * shared start, end and weekFalg fields and picks which rows to show from the device type and
 * mode. For the home, away and disarm modes the gateway status is also queried, and
 * GetGatewayStatusCallback stores the reply and queues MSG_REFRESH_WIFI_DEVICES_DATA so the
 * handler redraws from it. The repeat dialogs and time pickers change the same fields, and the
 * confirm click checks them and packs them into the result Intent. In weekFalg, bits 0 to 6 are
 * Monday to Sunday and bit 7 (0x80) is the enable flag; a mask of 0 or 0x80 means a one-time timer
 * with a date, and 255 marks any time or date part as unset.
 */
package com.calrezo.commonlibrary.activity.timing;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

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
import com.calrezo.aliyun.baselibrary.utils.Convert;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.gateway.GwAlarmDelayActivity;
import com.calrezo.commonlibrary.modle.ClothDevice;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity handles its own clicks, checkbox changes, toggles and touches, so every dialog
 * button and row in this screen routes to the shared onClick, onCheckedChanged and onTouch below,
 * and each is told apart by its view id.
 */
public class ClothSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ToggleButton.OnToggleChanged, View.OnTouchListener {

    /**
     * The three gateway arm modes; when one of them arrives in the MODE extra, the gateway is
     * looked up by "device-mac" and its start time is read from the dd/MM/hh/ms extras.
     */
    public static final String MODE_HOME = "mode-home";
    public static final String MODE_AWAY = "mode-away";
    public static final String MODE_DISARM = "mode-disarm";
    /**
     * Key under which the mode is read from the launching extras and written back into the result
     * bundle.
     */
    public static final String MODE = "mode";
    /**
     * MODE_CHECK is set whenever a repeating mask is chosen (everyday, Monday to Friday or
     * custom), and MODE_CONDITION when "one time" is chosen; onClick uses them to decide between
     * date-and-time and time-only pickers.
     */
    public static final String MODE_CHECK = "check";
    public static final String MODE_CONDITION = "condition";
    /**
     * Handler message ids: MSG_INIT_TIME fills the screen from the intent,
     * MSG_REFRESH_WIFI_DEVICES_DATA redraws from gateway status fields once the query answers.
     */
    private static final int MSG_INIT_TIME = 10000;
    /**
     * month and day are only set by the start date picker in setTime(true); otherwise they stay 0
     * and are sent as 0 under "month" and "day".
     */
    private int month;
    private int day;
    /**
     * Day mask plus enable bit, shared by every dialog, picker and the confirm check; a value of
     * 0x9F means Monday to Friday with the timer enabled.
     */
    private int weekFalg;
    /**
     * Start and end hours and minutes; 0xff means not set, and confirm refuses to finish while a
     * required one is still 255 or more.
     */
    private int startH;
    private int startM;
    private int endH;
    private int endM;
    /**
     * mode can be rewritten by the repeat dialog (to MODE_CHECK or MODE_CONDITION), while modeType
     * keeps the mode the intent arrived with and is what goes back in the result.
     */
    private String mode;
    private String modeType;
    private RelativeLayout rlStartTimeContainer;
    private RelativeLayout rlEndTimeContainer;
    private RelativeLayout rlRepeatContainer;
    private TextView txtStartTime;
    private TextView txtRepateTimes;    //重复时间
    /**
     * Holds the custom-day selection while the custom dialog is open; only copied into weekFalg
     * when that dialog's confirm button is pressed, so cancel leaves weekFalg untouched.
     */
    private int tempWeekFalg;       //临时变量，当在重复时间点击确定后将本变量的值付给weekFalag
    /**
     * Start and end month and day; 0 or 255 means no date. The time-only pickers set them to 0xff,
     * the date pickers fill them from the picked Date.
     */
    private int startMM;
    private int startDD;
    private int endMM;
    private int endDD;
    private TextView txtEndTime;
    /**
     * Read from the "deviceType" extra with Integer.MAX_VALUE when absent; that value hides the
     * end-time row and still runs confirm's start-time checks.
     */
    private int deviceType;
    private ToggleButton toggleTimerEnable;
    private FamiliarRecyclerView recyclerDevice;
    private FamiliarEasyAdapter<ClothDevice> mAdapter;
    /**
     * Backing list of mAdapter; rebuilt in place (cleared, then refilled) so the adapter keeps
     * seeing the same list object.
     */
    private List<ClothDevice> clothDeviceList;
    private TextView tvChoiceDevice;
    private ImageView imgChoiceDeviceHelp;
    /**
     * Names of the sub-devices enabled for home arming, from the "ds" extra or parsed from
     * HOMEARMIndex; a list entry is marked on when its device name equals one of these.
     */
    private ArrayList<String> dsList;
    /**
     * Filled by GetGatewayStatusCallback from the gateway's SetTime property: each *TS is a JSON
     * array string whose four ints are read as month, day, hour and minute, and each *WF is that
     * mode's week mask.
     */
    private String HOMEARMTS;
    private String ARMTS;
    private String DISARMTS;
    private int ARMWF;
    private int DISARMWF;
    private int HOMEARMWF;
    /**
     * JSON array string of device names from the gateway's HOMEARMIndex property, parsed into
     * dsList during a refresh in home mode.
     */
    private String HOMEARMIndex;
    private String deviceMac;
    private DeviceInfoBean device;
    /**
     * Alarm delay in seconds as a string; left empty the delay row stays hidden. It is echoed back
     * under "AlarmDelay" on confirm.
     */
    private String alarmDelay = "";
    private TextView txtNoticeOutAlarm;
    private View containerEnableTimer;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private TextView txtTitleRight;
    private DeviceInfoBean subDevice;
    private static final int MSG_REFRESH_WIFI_DEVICES_DATA = 10001;
    private static final int MSG_REFRESH_SUBDEVICE_DATA = 10002;
    private View containerAlarmDelay;
    private TextView txtAlarmDelay;
    /**
     * Request code for GwAlarmDelayActivity; onActivityResult only accepts a result carrying this
     * code.
     */
    private static final int REQUEST_ALARM_DELAY = 10086;
    private TextView titleTimer;
    private View containerTitleTimer;
    private TextView titleAlarmDelay;
    private View containerTitleAlarmDelay;
    /**
     * Built lazily by showPopuHelp and reused on later calls.
     */
    private PopupWindow mPopupWindow;

    //MSG_INIT_TIME 根据传入参数初始化界面，MSG_REFRESH_WIFI_DEVICES_DATA 根据网关状态刷新界面
    private Handler mHandler = new Handler() {
        // The handler is created on the main thread while the activity is built, so it runs on the
        // main looper; the IoT callback thread posts here so all view updates happen on the UI
        // thread.
        @Override
        public void handleMessage(Message msg) {
            // Both cases write the shared start, end and weekFalg fields and then redraw the three
            // text rows and the enable toggle from them.
            switch (msg.what) {
                case MSG_REFRESH_SUBDEVICE_DATA:
                    if (subDevice == null) return;
                    break;
                // Reached after the gateway status reply. The mode-specific block runs only while
                // mode is still one of the gateway modes; if the repeat dialog has already changed
                // mode to MODE_CHECK or MODE_CONDITION, only the redraw below runs with the values
                // currently held.
                case MSG_REFRESH_WIFI_DEVICES_DATA:
                    if (device == null) return;
                    if (!TextUtils.isEmpty(modeType) && (mode.equals(MODE_HOME) || mode.equals(MODE_AWAY) || mode.equals(MODE_DISARM))) {
                        if (mode.equals(MODE_HOME)) {
                            try {
                                // Only a four-element array overwrites the start fields; any other
                                // length, or a parse error that is logged here, leaves the
                                // previous values in place.
                                JSONArray jsonArray = new JSONArray(HOMEARMTS);
                                if (jsonArray.length() == 4) {
                                    startMM = jsonArray.getInt(0);
                                    startDD = jsonArray.getInt(1);
                                    startH = jsonArray.getInt(2);
                                    startM = jsonArray.getInt(3);
                                }
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                            // Clearing and refilling happen inside the try, so a failed parse is
                            // logged and the device loop below runs with whatever dsList then
                            // holds.
                            try {
                                dsList.clear();
                                JSONArray jsonArray = new JSONArray(HOMEARMIndex);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    dsList.add(jsonArray.getString(i));
                                }
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                            // The gateway's mask replaces the current one, so a refresh discards
                            // any repeat choice made before the reply arrived.
                            weekFalg = HOMEARMWF;
                            // Rebuilds the sensor list from the gateway's ZigBee sub-devices,
                            // keeping only product types 17, 19 and 28. With dsList ["A"] and
                            // sub-devices A (type 17), B (type 19) and C (type 5), the list
                            // becomes A on, B off, and C is left out.
                            clothDeviceList.clear();
                            List<DeviceInfoBean> wifiDevices = new ArrayList<>();
                            wifiDevices.addAll(DeviceManage.getInstance().getZigBeeDevices(device));
                            for (int i = 0; i < wifiDevices.size(); i++) {
                                DeviceInfoBean deviceInfoBean = wifiDevices.get(i);
                                // productKeyToDeviceType is called up to three times per device;
                                // each call gets the same product key.
                                if (SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) == 17 ||
                                        SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) == 19
                                        || SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) == 28) {
                                    ClothDevice clothDevice = new ClothDevice();
                                    clothDevice.setAthome(false);
                                    clothDevice.setSubDevice(deviceInfoBean);
                                    // Matching is by exact device name; a device stays off when
                                    // dsList is empty or names nobody.
                                    if (!SmartHomeUtils.isEmptyList(dsList)) {
                                        for (int j = 0; j < dsList.size(); j++) {
                                            String s = dsList.get(j);
                                            if (deviceInfoBean.getDeviceName().equals(s)) {
                                                clothDevice.setAthome(true);
                                            }
                                        }
                                    }

                                    BaseApplication.getMyApplication().getLogger().i("添加设备:" + deviceInfoBean.getDeviceName());
                                    clothDeviceList.add(clothDevice);
                                }
                            }
                            // Required after rebuilding the list in place, or the RecyclerView
                            // keeps showing the old rows.
                            mAdapter.notifyDataSetChanged();

                        } else if (mode.equals(MODE_AWAY)) {
                            try {
                                JSONArray jsonArray = new JSONArray(ARMTS);
                                if (jsonArray.length() == 4) {
                                    startMM = jsonArray.getInt(0);
                                    startDD = jsonArray.getInt(1);
                                    startH = jsonArray.getInt(2);
                                    startM = jsonArray.getInt(3);
                                }
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            weekFalg = ARMWF;
                        } else if (mode.equals(MODE_DISARM)) {
                            try {
                                JSONArray jsonArray = new JSONArray(DISARMTS);
                                if (jsonArray.length() == 4) {
                                    startMM = jsonArray.getInt(0);
                                    startDD = jsonArray.getInt(1);
                                    startH = jsonArray.getInt(2);
                                    startM = jsonArray.getInt(3);
                                }
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            weekFalg = DISARMWF;
                        }
                    }
                    // Any mask other than 0 and 0x80 repeats on some day, so only hour:minute is
                    // shown. For example 0x9F shows the Monday to Friday text, while 0x80 alone
                    // falls into the one-time branch.
                    if (weekFalg != 0 && weekFalg != 128) {
                        txtRepateTimes.setText(SmartHomeUtils.getWkString(ClothSettingActivity.this, weekFalg));
                        // Hours up to 24 and minutes up to 60 pass this check; 255 (unset) or a
                        // negative value shows the not-set text.
                        if (startH > 24 || startM > 60 || startH < 0 || startM < 0) {
                            txtStartTime.setText(R.string.devicecommon_not_settings);

                        } else {
                            txtStartTime.setText(numFormat(startH) + ":" + numFormat(startM));
                        }
                        if (endH > 24 || endM > 60 || endH < 0 || endM < 0) {
                            txtEndTime.setText(R.string.devicecommon_not_settings);

                        } else {
                            txtEndTime.setText(numFormat(endH) + ":" + numFormat(endM));
                        }
                    } else {
                        txtRepateTimes.setText(R.string.one_time);  //只工作一次显示时间+日期

                        // One-time timers need a real month and day too; 0 or 255 in any date or
                        // time part shows not-set instead of a date such as "03-05\t09:07".
                        if (startMM >= 255 || startDD >= 255 || startH >= 255 || startM >= 255 || startMM == 0 || startDD == 0) {
                            txtStartTime.setText(R.string.devicecommon_not_settings);
                        } else {
                            txtStartTime.setText(numFormat(startMM) + "-" + numFormat(startDD) + "\t" + numFormat(startH) + ":" + numFormat(startM));
                        }
                        if (endMM >= 255 || endDD >= 255 || endMM == 0 || endDD == 0 || endH >= 255 || endM >= 255) {
                            txtEndTime.setText(R.string.devicecommon_not_settings);
                        } else {
                            txtEndTime.setText(numFormat(endMM) + "-" + numFormat(endDD) + "\t" + numFormat(endH) + ":" + numFormat(endM));
                        }
                    }

                    // Bit 7 alone decides the switch, so 0x80 shows enabled with no days and 0x7F
                    // shows disabled with every day.
                    if (weekFalg >= 0x80) {   //最高位表示定时器启用
                        toggleTimerEnable.setToggleOn();
                    } else {
                        toggleTimerEnable.setToggleOff();
                    }
                    break;
                // Starts every row at not-set, then overwrites from the extras; with no extras at
                // all the screen stays in that state.
                case MSG_INIT_TIME:
                    txtStartTime.setText(R.string.devicecommon_not_settings);
                    txtEndTime.setText(R.string.devicecommon_not_settings);
                    txtRepateTimes.setText(R.string.devicecommon_not_settings);
                    Bundle bundle = getIntent().getExtras();
                    if (bundle != null) {
                        // Integer.MAX_VALUE stands for a missing extra and is tested below to hide
                        // the end-time row.
                        deviceType = bundle.getInt("deviceType", Integer.MAX_VALUE);
                        // Only the device types in this list get the end-time row and read
                        // sh/sm/eh/em/wf with their date extras; every other type hides the end
                        // row and skips those extras here.
                        if (deviceType != 68
                                && deviceType != 1042
                                && deviceType != 69
                                && deviceType != 1
                                && deviceType != 12
                                && deviceType != 2
                                && deviceType != 3
                                && deviceType != 4
                                && deviceType != 6
                                && deviceType != 67
                                && deviceType != 71
                                && deviceType != 402
                                && deviceType != 403
                                && deviceType != 404
                                && deviceType != 405
                                && deviceType != 409
                                && deviceType != 410
                                && deviceType != 411
                                && deviceType != 415
                                && deviceType != 416
                                && deviceType != 417
                                && deviceType != 421
                                && deviceType != 425
                                && deviceType != 431
                        ) {
                            rlEndTimeContainer.setVisibility(View.GONE);
                        } else {
                            rlEndTimeContainer.setVisibility(View.VISIBLE);
                            // Missing extras default to 0xff (unset) for time and date parts and 0
                            // for the mask.
                            startH = bundle.getInt("sh", 0xff);
                            startM = bundle.getInt("sm", 0xff);
                            endH = bundle.getInt("eh", 0xff);
                            endM = bundle.getInt("em", 0xff);
                            weekFalg = bundle.getInt("wf", 0);

                            startMM = bundle.getInt("smm", 0xff);
                            startDD = bundle.getInt("sdd", 0xff);
                            endMM = bundle.getInt("emm", 0xff);
                            endDD = bundle.getInt("edd", 0xff);

                            // For 0 or 0x80 the timer runs once, so month-day plus time is shown;
                            // otherwise only the times and the day text.
                            if (weekFalg == 0x80 || weekFalg == 0) {
                                if (startMM < 255 && startMM != 0 && startDD < 255 && startDD != 0 && startH < 255 && startM < 255) {
                                    txtStartTime.setText(numFormat(startMM) + "-" + numFormat(startDD) + "\t" + numFormat(startH) + ":" + numFormat(startM));

                                } else {
                                    txtStartTime.setText(R.string.devicecommon_not_settings);
                                }
                                if (endMM < 255 && endMM != 0 && endDD < 255 && endDD != 0 && endH < 255 && endM < 255) {
                                    txtEndTime.setText(numFormat(endMM) + "-" + numFormat(endDD) + "\t" + numFormat(endH) + ":" + numFormat(endM));
                                } else {
                                    txtEndTime.setText(R.string.devicecommon_not_settings);
                                }
                                txtRepateTimes.setText(R.string.one_time);
                            } else {
                                txtStartTime.setText(numFormat(startH) + ":" + numFormat(startM));
                                txtEndTime.setText(numFormat(endH) + ":" + numFormat(endM));
                                txtRepateTimes.setText(SmartHomeUtils.getWkString(ClothSettingActivity.this, weekFalg));
                            }

                            // Runs after the branch above, so an out-of-range hour or minute
                            // overrides whatever that branch displayed.
                            if (startH < 0 || startM < 0 || startH > 24 || startM > 60) {
                                txtStartTime.setText(R.string.devicecommon_not_settings);
                            }

                            if (endH < 0 || endM < 0 || endH > 24 || endM > 60) {
                                txtEndTime.setText(R.string.devicecommon_not_settings);
                            }

                            // A mask of exactly 0 shows not-set rather than "one time", while 0x80
                            // keeps the "one time" text set above.
                            if (weekFalg == 0) {
                                txtRepateTimes.setText(R.string.devicecommon_not_settings);
                            }

                            if (weekFalg >= 0x80) {   //最高位表示定时器启用
                                toggleTimerEnable.setToggleOn();
                            } else {
                                toggleTimerEnable.setToggleOff();
                            }
                        }
                        // Read after the type-specific block, so the mode checks below can
                        // override what it set; modeType keeps this value for the result even if
                        // mode changes later.
                        mode = bundle.getString(MODE);
                        modeType = mode;
                        BaseApplication.getMyApplication().getLogger().e("mode:" + mode);
                        // MODE_CHECK forces an everyday mask of 0x7F, discarding any wf read above
                        // including its enable bit, and always shows the end row.
                        if (mode != null && mode.equals(MODE_CHECK)) {
                            rlEndTimeContainer.setVisibility(View.VISIBLE);
                            weekFalg = 0x7F;
                            txtRepateTimes.setText(R.string.everyday);
                        } else if (deviceType == Integer.MAX_VALUE){
                            rlEndTimeContainer.setVisibility(View.GONE);
                        } else {
                            // The gateway arm modes use start time only, so the end row is hidden
                            // and the timer values come from different extra keys than the device
                            // branch above.
                            if (mode != null && (mode.equals(MODE_HOME) || mode.equals(MODE_AWAY) || mode.equals(MODE_DISARM))) {
                                rlEndTimeContainer.setVisibility(View.GONE);
                                deviceMac = bundle.getString("device-mac");
                                device = DeviceManage.getInstance().getWifiDevice(deviceMac);
                                // Only home mode shows the sensor list, its heading and the help
                                // icon, so the user can pick which sensors arm while at home.
                                if (mode.equals(MODE_HOME)) {
                                    tvChoiceDevice.setVisibility(View.VISIBLE);
                                    recyclerDevice.setVisibility(View.VISIBLE);
                                    titleBarTitle.setText(getString(R.string.title_home_alarm_setting));
                                    imgChoiceDeviceHelp.setVisibility(View.VISIBLE);

                                    // May be null when the caller sent no "ds"; isEmptyList is
                                    // checked before each use in the loop below.
                                    dsList = bundle.getStringArrayList("ds");
                                    BaseApplication.getMyApplication().getLogger().json(Convert.toJson(dsList));

                                    // Same filtering and marking as the refresh case, but driven
                                    // by the names passed in the intent rather than by the gateway
                                    // reply.
                                    clothDeviceList.clear();
                                    List<DeviceInfoBean> wifiDevices = new ArrayList<>();
                                    wifiDevices.addAll(DeviceManage.getInstance().getZigBeeDevices(device));
                                    for (int i = 0; i < wifiDevices.size(); i++) {
                                        DeviceInfoBean deviceInfoBean = wifiDevices.get(i);
                                        if (SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) == 17 ||
                                                SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) == 19
                                                || SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) == 28) {
                                            ClothDevice clothDevice = new ClothDevice();
                                            clothDevice.setAthome(false);
                                            clothDevice.setSubDevice(deviceInfoBean);
                                            if (!SmartHomeUtils.isEmptyList(dsList)) {
                                                for (int j = 0; j < dsList.size(); j++) {
                                                    String s = dsList.get(j);
                                                    if (deviceInfoBean.getDeviceName().equals(s)) {
                                                        clothDevice.setAthome(true);
                                                    }
                                                }
                                            }

                                            BaseApplication.getMyApplication().getLogger().i("添加设备:" + deviceInfoBean.getDeviceName());
                                            clothDeviceList.add(clothDevice);
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();

                                } else if (mode.equals(MODE_AWAY)) {
                                    txtNoticeOutAlarm.setVisibility(View.VISIBLE);
                                    titleBarTitle.setText(R.string.title_out_alarm_setting);
                                    containerTitleTimer.setVisibility(View.VISIBLE);
                                    titleAlarmDelay.setText(R.string.title_out_alarm_delay_setting);
                                } else if (mode.equals(MODE_DISARM)) {
                                    titleBarTitle.setText(R.string.title_disarm_setting);
                                }


                                // Gateway modes use the keys dd, MM, hh and ms; 0xff again means
                                // unset.
                                startDD = bundle.getInt("dd", 0xff);
                                startMM = bundle.getInt("MM", 0xff);
                                startH = bundle.getInt("hh", 0xff);
                                startM = bundle.getInt("ms", 0xff);
                                weekFalg = bundle.getInt("wf", 0);
                                alarmDelay = bundle.getString("AlarmDelay", "");

                                deviceMac = bundle.getString("device-mac");
                                device = DeviceManage.getInstance().getWifiDevice(deviceMac);

                                // The delay row and its title appear only when the caller supplied
                                // a value. Zero shows a dedicated text; "30" shows 30 followed by
                                // the seconds string.
                                if (!TextUtils.isEmpty(alarmDelay)) {
                                    containerAlarmDelay.setVisibility(View.VISIBLE);
                                    containerTitleAlarmDelay.setVisibility(View.VISIBLE);
                                    int delayTime = UsefullUtill.stringToInt(alarmDelay, 0);
                                    if (delayTime == 0) {
                                        txtAlarmDelay.setText(R.string.txt_out_alarm_delay_0);
                                    } else {
                                        txtAlarmDelay.setText(delayTime + getString(R.string.second));
                                    }
                                }

                                // Same one-time versus repeating display rule as above, but with
                                // no end time to show.
                                if (weekFalg == 0x80 || weekFalg == 0) {
                                    if (startMM >= 255 || startDD >= 255 || startH >= 255 || startM >= 255 || startMM == 0 || startDD == 0) {
                                        txtStartTime.setText(R.string.devicecommon_not_settings);
                                    } else {
                                        txtStartTime.setText(numFormat(startMM) + "-" + numFormat(startDD) + "\t" + numFormat(startH) + ":" + numFormat(startM));
                                    }
                                    txtRepateTimes.setText(R.string.one_time);
                                } else {
                                    txtStartTime.setText(numFormat(startH) + ":" + numFormat(startM));
                                    txtRepateTimes.setText(SmartHomeUtils.getWkString(ClothSettingActivity.this, weekFalg));
                                }

                                // Unlike the device branch, this check allows any hour or minute
                                // below 255, so 24:60 would still be displayed.
                                if (startH < 0 || startM < 0 || startH >= 255 || startM >= 255) {
                                    txtStartTime.setText(R.string.devicecommon_not_settings);
                                }

                                if (weekFalg >= 0x80) {   //最高位表示定时器启用
                                    toggleTimerEnable.setToggleOn();
                                } else {
                                    toggleTimerEnable.setToggleOff();
                                }

                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order in onCreate matters: views are bound before MSG_INIT_TIME is queued, and the
        // status query runs last so device is already resolved.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.devicecommon_activity_timer);
        StatusBarUtil.setTranslucent(this);
        // Created here but registered only in onResume and removed in onPause, and only when a
        // gateway device was found.
        downstreamListener = new MyMobileDownstreamListener(this);

        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
        titleBarShare = findViewById(R.id.title_bar_share);
        txtTitleRight = findViewById(R.id.title_tv_Right);

        rlRepeatContainer = (RelativeLayout) findViewById(R.id.rl_repeat_container);
        rlStartTimeContainer = (RelativeLayout) findViewById(R.id.rl_start_time_container);
        txtRepateTimes = (TextView) findViewById(R.id.txt_repeat_times);
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        rlEndTimeContainer = (RelativeLayout) findViewById(R.id.rl_end_time_container);
        txtEndTime = (TextView) findViewById(R.id.txt_end_time);
        toggleTimerEnable = (ToggleButton) findViewById(R.id.toggle_enable_timer);
        recyclerDevice = findViewById(R.id.recycler_device);
        tvChoiceDevice = findViewById(R.id.tv_choice_device);
        imgChoiceDeviceHelp = findViewById(R.id.img_choice_device_help);
        txtNoticeOutAlarm = findViewById(R.id.tv_notice_out_alarm_setting);
        containerEnableTimer = findViewById(R.id.rl_timer_enable_container);
        containerAlarmDelay = findViewById(R.id.container_alarm_delay);
        txtAlarmDelay = findViewById(R.id.txt_alarm_delay);
        containerTitleTimer = findViewById(R.id.container_title_timer);
        titleTimer = findViewById(R.id.title_timer);
        containerTitleAlarmDelay = findViewById(R.id.container_title_alarm_delay);
        titleAlarmDelay = findViewById(R.id.title_alarm_delay);

        // All clickable rows route to the shared onClick, which tells them apart by view id.
        txtTitleRight.setOnClickListener(this);
        rlRepeatContainer.setOnClickListener(this);
        rlStartTimeContainer.setOnClickListener(this);
        rlEndTimeContainer.setOnClickListener(this);
        imgChoiceDeviceHelp.setOnClickListener(this);
        titleBarReturn.setOnClickListener(this);
        containerEnableTimer.setOnClickListener(this);
        containerAlarmDelay.setOnClickListener(this);

        //设置图标点击效果
        txtTitleRight.setOnTouchListener(this);
        imgChoiceDeviceHelp.setOnTouchListener(this);

        txtTitleRight.setVisibility(View.VISIBLE);
        txtTitleRight.setText(R.string.confirm);

        txtTitleRight.setTextColor(this.getResources().getColor(R.color.color_0780fb));
        txtTitleRight.setTextSize(18);
        titleBarTitle.setText(getString(R.string.txt_timer));
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarTitle.setTextColor(this.getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(this.getResources().getColor(R.color.color_707070));

        titleBarReturn.setOnTouchListener(this);

        // The message is only queued; it runs after onCreate returns on the same looper, by which
        // time clothDeviceList and mAdapter below exist. Running the init directly at this point
        // would reach a null list in home mode.
        mHandler.sendEmptyMessage(MSG_INIT_TIME);

        clothDeviceList = new ArrayList<>();
        // Binds one ClothDevice per row: icon, label chosen by product type, nickname, and a
        // switch mirroring isAthome.
        mAdapter = new FamiliarEasyAdapter<ClothDevice>(this, R.layout.devicecommon_item_cloth_setting, clothDeviceList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                final ClothDevice clothDevice = clothDeviceList.get(position);
                final DeviceInfoBean deviceInfoBean = clothDevice.getSubDevice();
                BaseApplication.getMyApplication().getLogger().i("这里有设备:" + deviceInfoBean.getDeviceName());
                ImageView imgDevice = holder.findView(R.id.image_device);
                ImageView imgNew = holder.findView(R.id.img_new);

                TextView txtDeviceState = holder.findView(R.id.device_state);
                TextView txtDeviceName = holder.findView(R.id.device_name);
                TextView txtDeviceId = holder.findView(R.id.device_id);
                TextView txtDeviceOffline = holder.findView(R.id.device_offline);
                ImageView imgLowBattery = holder.findView(R.id.lowbattery);
                final ToggleButton toggleDeviceEnable = holder.findView(R.id.toggle_cloth_enable);
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(),
                        imgDevice,
                        SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()),
                        SmartHomeUtils.getIconNumber(deviceInfoBean),
                        R.drawable.bg_custom_layout_send);

                // The switch is set from the model on every bind so recycled rows do not keep a
                // previous row's state.
                if (clothDevice.isAthome()) {
                    toggleDeviceEnable.setToggleOn();
                } else {
                    toggleDeviceEnable.setToggleOff();
                }
                // Labels are chosen by product type; any other type leaves the name text as the
                // layout or a recycled row had it.
                if (SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) == 17) {
                    txtDeviceName.setText(getString(R.string.door_or_window_open));
                } else if (SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) == 19) {
                    txtDeviceName.setText(getString(R.string.somebody_passby));
                } else if (SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()) == 28) {
                    txtDeviceName.setText(R.string.devicecommon_have_shock);
                }

                txtDeviceState.setText(deviceInfoBean.getNickName());

                // The listener captures the bound position, updates that entry's isAthome and
                // redraws. Confirm later reads isAthome to build the "ds" result list, so this is
                // the only path by which a switch change reaches the result.
                toggleDeviceEnable.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                    @Override
                    public void onToggle(View toggledView, boolean next) {
                        ClothDevice device = clothDeviceList.get(position);
                        device.setAthome(next);
                        clothDeviceList.remove(position);
                        clothDeviceList.add(position, device);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                // Tapping anywhere on the row acts like tapping its switch.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleDeviceEnable.callOnClick();
                    }
                });
            }
        };
        recyclerDevice.setAdapter(mAdapter);


        //查询网关状态
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            deviceMac = bundle.getString("device-mac");
            device = DeviceManage.getInstance().getWifiDevice(deviceMac);
        }
        if (device != null) {
            gatewayStatusGet();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_ALARM_DELAY && data != null && data.getExtras() != null) {
            alarmDelay = (data.getExtras().getString("AlarmDelay", ""));
            int delayTime = UsefullUtill.stringToInt(alarmDelay, 0);
            if (delayTime == 0) {
                txtAlarmDelay.setText(R.string.txt_out_alarm_delay_0);
            } else {
                txtAlarmDelay.setText(delayTime + getString(R.string.second));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (device != null) {
            SmartHomeUtils.registerDownstreamListener(downstreamListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (device != null) {
            SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
        }
    }

    @Override
    public void onClick(View v) {
        if (!UsefullUtill.judgeClick(R.layout.devicecommon_activity_timer, 500)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }

        // Confirm: folds the enable switch into bit 7, validates, normalises unset values to 255
        // and returns everything as result extras before finishing.
        if (v.getId() == R.id.title_tv_Right) {      //点击确定，把设置的周期、开启时间和结束时间返回
            BaseApplication.getMyApplication().getLogger().e("点击提交！");
            Intent it = new Intent();
            Bundle bundle = new Bundle();

            BaseApplication.getMyApplication().getLogger().e("enable:" + toggleTimerEnable.isToggleOn());

            // Sets or clears bit 7 without touching the day bits: 0x1F with the switch on becomes
            // 0x9F, and 0x9F with the switch off becomes 0x1F.
            if (toggleTimerEnable.isToggleOn()) {
                if (weekFalg < 0x80) {
                    weekFalg += 0x80;
                }
            } else {
                if (weekFalg >= 0x80) {
                    weekFalg -= 0x80;
                }
            }
            //先进行输入合法性检验
            if (deviceType != 770
                    && deviceType != 771
                    && deviceType != 772
                    && deviceType != 424) {
                if (startM >= 255 || startH >= 255) {
                    SmartHomeUtils.shortInfoTips(getString(R.string.timer_should_set_time));
                    return;
                }

                // An end time is also required for the listed types or when mode is MODE_CHECK.
                // This list also contains 10 and 11, which the list in MSG_INIT_TIME does not.
                if (deviceType == 68
                        || deviceType == 1042
                        || deviceType == 69
                        || deviceType == 1
                        || deviceType == 12
                        || deviceType == 10
                        || deviceType == 11
                        || deviceType == 2
                        || deviceType == 3
                        || deviceType == 4
                        || deviceType == 6
                        || deviceType == 67
                        || deviceType == 71
                        || deviceType == 402
                        || deviceType == 403
                        || deviceType == 404
                        || deviceType == 405
                        || deviceType == 409
                        || deviceType == 410
                        || deviceType == 411
                        || deviceType == 415
                        || deviceType == 416
                        || deviceType == 417
                        || deviceType == 421
                        || deviceType == 425
                        || deviceType == 431
                        || MODE_CHECK.equals(mode)  //老版定时器
                ) {
                    if (endM >= 255 || endH >= 255) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.timer_should_set_time));
                        return;
                    }
                }
                // A one-time timer (0 or 0x80) additionally needs a start date, and the listed
                // types need an end date as well; a failure shows a tip and keeps the screen open.
                if (weekFalg == 0 || weekFalg == 0x80) {    //只执行一次时需设定日期
                    if (startMM >= 255 || startDD >= 255 || startMM == 0 || startDD == 0) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.timer_should_set_time));
                        return;
                    }
                    if (deviceType == 68
                            || deviceType == 1042
                            || deviceType == 69
                            || deviceType == 1
                            || deviceType == 12
                            || deviceType == 10
                            || deviceType == 11
                            || deviceType == 2
                            || deviceType == 3
                            || deviceType == 4
                            || deviceType == 6
                            || deviceType == 67
                            || deviceType == 71
                            || deviceType == 402
                            || deviceType == 403
                            || deviceType == 404
                            || deviceType == 405
                            || deviceType == 409
                            || deviceType == 410
                            || deviceType == 411
                            || deviceType == 415
                            || deviceType == 416
                            || deviceType == 417
                            || deviceType == 421
                            || deviceType == 425
                            || deviceType == 431
                            || MODE_CHECK.equals(mode)  //老版定时器
                    ) {
                        if (endMM >= 255 || endDD >= 255 || endMM == 0 || endDD == 0) {
                            SmartHomeUtils.shortInfoTips(getString(R.string.timer_should_set_time));
                            return;
                        }
                    }
                }
            }

            // Fields holding Integer.MAX_VALUE are turned into the 0xff unset marker before being
            // sent.
            if (month == Integer.MAX_VALUE) month = 0xff;
            if (day == Integer.MAX_VALUE) day = 0xff;
            if (weekFalg == Integer.MAX_VALUE) weekFalg = 0xff;
            if (startH == Integer.MAX_VALUE) startH = 0xff;
            if (startM == Integer.MAX_VALUE) startM = 0xff;
            if (endH == Integer.MAX_VALUE) endH = 0xff;
            if (endM == Integer.MAX_VALUE) endM = 0xff;

            // Any date part outside 1 to 12 for months or 1 to 31 for days is sent as 255; a start
            // month of 0 or 13 both become 255.
            if (startMM > 12 || startMM <= 0) startMM = 255;
            if (startDD > 31 || startDD <= 0) startDD = 255;
            if (endMM > 12 || endMM <= 0) endMM = 255;
            if (endDD > 31 || endDD <= 0) endDD = 255;

            bundle.putInt("month", month);
            bundle.putInt("day", day);
            bundle.putInt("weekFalg", weekFalg);
            bundle.putInt("startH", startH);
            bundle.putInt("startM", startM);
            bundle.putInt("endH", endH);
            bundle.putInt("endM", endM);
            bundle.putInt("startMM", startMM);
            bundle.putInt("startDD", startDD);
            bundle.putInt("endMM", endMM);
            bundle.putInt("endDD", endDD);
            bundle.putString("AlarmDelay", alarmDelay);
            BaseApplication.getMyApplication().getLogger().i("来");
            // Decided by the original modeType, so the sensor list is returned in home mode even
            // after the repeat mode was changed; it holds the names of every row switched on.
            if (MODE_HOME.equals(modeType)) {
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < clothDeviceList.size(); i++) {
                    if (clothDeviceList.get(i).isAthome()) {
                        arrayList.add(clothDeviceList.get(i).getSubDevice().getDeviceName());
                    }
                }
                bundle.putStringArrayList("ds", arrayList);
            }
            BaseApplication.getMyApplication().getLogger().i("来1");
            // The result carries the mode the screen was opened with, not the MODE_CHECK or
            // MODE_CONDITION value the repeat dialog may have set.
            bundle.putString(MODE, modeType);
            it.putExtras(bundle);
            setResult(RESULT_OK, it);
            finish();

        } else if (v.getId() == R.id.rl_repeat_container) {     //点击设置重复时间
            BaseApplication.getMyApplication().getLogger().d("点击选择重复！");
            showSetLinkRepeatDialog();

        } else if (v.getId() == R.id.rl_start_time_container) {  //点击设置开启时间
            BaseApplication.getMyApplication().getLogger().e("点击选择开启时间！mode："+mode + "\tmodeType:" + modeType + "\tweekFalg:" + weekFalg);
            // The date-and-time picker is used for a one-time mask when mode is MODE_CONDITION or
            // the screen was opened in a gateway mode; every other case uses the time-only picker,
            // which also marks the start date unset.
            if (mode != null && (mode.equals(MODE_CONDITION) || MODE_AWAY.equals(modeType) || MODE_HOME.equals(modeType) || (MODE_DISARM.equals(modeType))) && (weekFalg == 0 || weekFalg == 0x80)) {
                setTime(true);
            } else {
                setStartTime();
            }

        } else if (v.getId() == R.id.rl_end_time_container) {    //点击设置关闭时间
            BaseApplication.getMyApplication().getLogger().e("点击选择关闭时间！");

            // The end date is picked only in condition mode with the mask 0 or 0x80. Other masks
            // use the time-only picker.
            if (mode != null && mode.equals(MODE_CONDITION) && (weekFalg == 0 || weekFalg == 0x80)) {
                setTime(false);
            } else {
                setEndTime();
            }

        } else if (v.getId() == R.id.txt_one_time) {    //重复时间对话框，选择只执行一次
            dismissDialog(v);
            BaseApplication.getMyApplication().getLogger().e("选择只执行一次!");
            txtStartTime.setText(R.string.devicecommon_not_settings);
            txtEndTime.setText(R.string.devicecommon_not_settings);
            weekFalg = 0;
            txtRepateTimes.setText(R.string.one_time);
            mode = MODE_CONDITION;
            if (startMM < 255 && startDD < 255 && startH < 255 && startM < 255 && startMM != 0 && startDD != 0) {
                txtStartTime.setText(numFormat(startMM) + "-" + numFormat(startDD) + "\t" + numFormat(startH) + ":" + numFormat(startM));
            }
            if (endMM < 255 && endDD < 255 && endMM != 0 && endDD != 0 && endH < 255 && endM < 255) {
                txtEndTime.setText(numFormat(endMM) + "-" + numFormat(endDD) + "\t" + numFormat(endH) + ":" + numFormat(endM));
            }

        } else if (v.getId() == R.id.txt_everyday) {    //重复时间对话框，选择每天执行
            dismissDialog(v);
            BaseApplication.getMyApplication().getLogger().e("选择每天执行！");
            weekFalg = 0x7F;
            txtRepateTimes.setText(R.string.everyday);
            if (startH >= 255 || startM >= 255) {
                txtStartTime.setText(R.string.devicecommon_not_settings);
            } else {
                txtStartTime.setText(numFormat(startH) + ":" + numFormat(startM));
            }
            if (endH >= 255 || endM >= 255) {
                txtEndTime.setText(R.string.devicecommon_not_settings);
            } else {
                txtEndTime.setText(numFormat(endH) + ":" + numFormat(endM));
            }
            mode = MODE_CHECK;

        } else if (v.getId() == R.id.txt_monday_to_friday) {    //重复时间对话框，选择周一至周五执行
            dismissDialog(v);
            BaseApplication.getMyApplication().getLogger().e("选择周一至周五执行！");
            weekFalg = 0x1F;
            txtRepateTimes.setText(R.string.monday_to_friday);
            mode = MODE_CHECK;
            if (startH < 255 && startM < 255) {
                txtStartTime.setText(numFormat(startH) + ":" + numFormat(startM));
            } else {
                txtStartTime.setText(R.string.devicecommon_not_settings);
            }
            if (endH < 255 && endM < 255) {
                txtEndTime.setText(numFormat(endH) + ":" + numFormat(endM));
            } else {
                txtEndTime.setText(R.string.devicecommon_not_settings);
            }

        } else if (v.getId() == R.id.txt_custom) {  //重复时间对话框，自定义周期
            dismissDialog(v);
            BaseApplication.getMyApplication().getLogger().e("选择自定义！");
            showSetCustomLinkRepeatDialog();
            mode = MODE_CHECK;

        } else if (v.getId() == R.id.btn_cancel) {  //批量自定义时间对话框，点击取消关闭对话框
            dismissDialog(v);
        } else if (v.getId() == R.id.btn_confirm) {  //批量自定义时间对话框，点击确定设置重复时间
            dismissDialog(v);
            weekFalg = tempWeekFalg;    //将weekFalg重新赋值为临时变量tempWeekFalg的值
            BaseApplication.getMyApplication().getLogger().e("weekFalg:" + weekFalg);
            if (weekFalg > 0 && weekFalg != 0x80) {
                txtRepateTimes.setText(SmartHomeUtils.getWkString(this, weekFalg));
                if (startH < 255 && startM < 255) {
                    txtStartTime.setText(numFormat(startH) + ":" + numFormat(startM));
                } else {
                    txtStartTime.setText(R.string.devicecommon_not_settings);
                }
                if (endH < 255 && endM < 255) {
                    txtEndTime.setText(numFormat(endH) + ":" + numFormat(endM));
                } else {
                    txtEndTime.setText(R.string.devicecommon_not_settings);
                }

            } else {
                if (weekFalg == 0 || weekFalg == 0x80) {
                    txtRepateTimes.setText(R.string.one_time);  //只执行一次时显示日期+时间
                    if (startMM < 255 && startDD < 255 && startMM != 0 && startDD != 0 && startH < 255 && startM < 255) {
                        txtStartTime.setText(numFormat(startMM) + "-" + numFormat(startDD) + "\t" + numFormat(startH) + ":" + numFormat(startM));
                    } else {
                        txtStartTime.setText(R.string.devicecommon_not_settings);
                    }
                    if (endMM < 255 && endDD < 255 && endMM != 0 && endDD != 0 && endH < 255 && endM < 255) {
                        txtEndTime.setText(numFormat(endMM) + "-" + numFormat(endDD) + "\t" + numFormat(endH) + ":" + numFormat(endM));
                    } else {
                        txtEndTime.setText(R.string.devicecommon_not_settings);
                    }
                }
            }
        } else if (v.getId() == R.id.img_choice_device_help) {    //帮助图标，点击说要选择报警的设备
            showHelpDialog();
        }else if (v.getId() == R.id.btn_close) {    //关闭帮助对话框
            if (v.getTag() != null && v.getTag() instanceof Dialog) {
                Dialog tagDialog = (Dialog) v.getTag();
                tagDialog.dismiss();
            }
        }else if (v.getId() == R.id.title_bar_return) {
            finish();
        } else if (v.getId() == R.id.rl_timer_enable_container) {
            toggleTimerEnable.callOnClick();
        } else if (v.getId() == R.id.container_alarm_delay) {
            Intent intent = new Intent(this, GwAlarmDelayActivity.class);
            intent.putExtra("AlarmDelay", alarmDelay);
            startActivityForResult(intent, REQUEST_ALARM_DELAY);
        }
    }

    /**
     * Nothing is done on toggle; confirm reads toggleTimerEnable.isToggleOn() directly when
     * building the result.
     */
    @Override
    public void onToggle(View v, boolean isOn) {
    }

    /*
     * 在批量设置自定义周期时间对话框中的点击事件
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only changes the user pressed count. Each day box adds or removes one bit of
        // tempWeekFalg: starting from 0x01 (Monday), ticking Wednesday adds 0x04 for 0x05, and
        // unticking Monday then gives 0x04.
        if (!(compoundButton.isPressed())) {
            return;
        }
        if (compoundButton.getId() == R.id.cbx_monday) {
            if (isChecked) {
                tempWeekFalg += (0x01);     //第0为置1
            } else {
                tempWeekFalg -= (0x01);
            }

        } else if (compoundButton.getId() == R.id.cbx_tuesday) {
            if (isChecked) {
                tempWeekFalg += (0x01 << 1);
            } else {
                tempWeekFalg -= (0x01 << 1);
            }

        } else if (compoundButton.getId() == R.id.cbx_wednesday) {
            if (isChecked) {
                tempWeekFalg += (0x01 << 2);
            } else {
                tempWeekFalg -= (0x01 << 2);
            }
        } else if (compoundButton.getId() == R.id.cbx_thursday) {
            if (isChecked) {
                tempWeekFalg += (0x01 << 3);
            } else {
                tempWeekFalg -= (0x01 << 3);
            }

        } else if (compoundButton.getId() == R.id.cbx_friday) {
            if (isChecked) {
                tempWeekFalg += (0x01 << 4);
            } else {
                tempWeekFalg -= (0x01 << 4);
            }

        } else if (compoundButton.getId() == R.id.cbx_saturday) {
            if (isChecked) {
                tempWeekFalg += (0x01 << 5);
            } else {
                tempWeekFalg -= (0x01 << 5);
            }

        } else if (compoundButton.getId() == R.id.cbx_sunday) {
            if (isChecked) {
                tempWeekFalg += (0x01 << 6);
            } else {
                tempWeekFalg -= (0x01 << 6);
            }
        }
    }

    /**
     * Time-only start picker: stores the picked hour and minute and marks the start date as 255,
     * so a repeating timer sends no start date.
     */
    private void setStartTime() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    BaseApplication.getMyApplication().getLogger().e("h:" + date.getHours() + "\t" + "m:" + date.getMinutes());
                    startH = date.getHours();
                    startM = date.getMinutes();
                    startMM = 0xff;      //开启日期置255，发送给设备
                    startDD = 0xff;     //开启日期置255，发送给设备

                    String timeStr = numFormat(startH) + ":" + numFormat(startM);
                    txtStartTime.setText(timeStr);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e.getMessage());
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .isCyclic(true)
                .setTextColorCenter(this.getResources().getColor(R.color.ml_blue))
                .setCancelColor(this.getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(this.getResources().getColor(R.color.color_0780fb))
                .build();
        pvTime.show();
    }

    /**
     * Date-and-time picker for one-time timers; isStar chooses whether the start or the end fields
     * are filled.
     */
    private void setTime(final boolean isStar) {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    BaseApplication.getMyApplication().getLogger().e("h:" + date.getHours() + "\t" + "m:" + date.getMinutes());
                    if (isStar) {
                        // Date months count from 0, hence the +1: a pick of 5 March 09:07 gives
                        // month 3, day 5, shown as "03-05\t09:07". month and day are also kept for
                        // the "month" and "day" result extras.
                        month = date.getMonth() + 1;
                        day = date.getDate();
                        startH = date.getHours();
                        startM = date.getMinutes();
                        startMM = month;
                        startDD = day;
                        String timeStr = numFormat(startH) + ":" + numFormat(startM);
                        timeStr = numFormat(month) + "-" + numFormat(day) + "\t" + timeStr;
                        txtStartTime.setText(timeStr);
                    } else {
                        endMM = date.getMonth() + 1;
                        endDD = date.getDate();
                        endH = date.getHours();
                        endM = date.getMinutes();
                        String timeStr = numFormat(endH) + ":" + numFormat(endM);
                        timeStr = numFormat(endMM) + "-" + numFormat(endDD) + "\t" + timeStr;
                        txtEndTime.setText(timeStr);
                    }

                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        })
                .setType(new boolean[]{false, true, true, true, true, false})
                .isCyclic(true)
                .setTextColorCenter(this.getResources().getColor(R.color.ml_blue))
                .setCancelColor(this.getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(this.getResources().getColor(R.color.color_0780fb))
                .build();
        pvTime.show();


    }

    /**
     * Time-only end picker, the counterpart of setStartTime: the end date is set to 255 and only
     * hour:minute is shown.
     */
    private void setEndTime() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    BaseApplication.getMyApplication().getLogger().e("h:" + date.getHours() + "\t" + "m:" + date.getMinutes());
                    endH = date.getHours();
                    endM = date.getMinutes();
                    endMM = 0xff;      //结束日期置255，发送给设备
                    endDD = 0xff;     //结束日期置255，发送给设备

                    String timeStr = numFormat(endH) + ":" + numFormat(endM);
                    txtEndTime.setText(timeStr);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e.getMessage());
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})
                .isCyclic(true)
                .setTextColorCenter(this.getResources().getColor(R.color.ml_blue))
                .setCancelColor(this.getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(this.getResources().getColor(R.color.color_0780fb))
                .build();
        pvTime.show();
    }

    /**
     * Created in onCreate; the same instance must be passed to register and unregister in onResume
     * and onPause.
     */
    private MyMobileDownstreamListener downstreamListener;

    /**
     * Shows the bottom sheet with one-time, everyday, Monday to Friday and custom choices. Each
     * choice carries the dialog as its tag so onClick can close it through dismissDialog.
     */
    private void showSetLinkRepeatDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.devicecommon_layout_set_link_repeat_dialog, null);
        Dialog dialog = new Dialog(this, R.style.dialog_set_repeat);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView txtOneTime = (TextView) view.findViewById(R.id.txt_one_time);  //只执行一次
        TextView txtEveryday = (TextView) view.findViewById(R.id.txt_everyday);    //周一至周日
        TextView txtMondayToFriday = (TextView) view.findViewById(R.id.txt_monday_to_friday);   //周一至周五
        TextView txtCustom = (TextView) view.findViewById(R.id.txt_custom);     //自定义
        txtOneTime.setVisibility(View.VISIBLE);
        txtOneTime.setTag(dialog);
        txtEveryday.setTag(dialog);
        txtMondayToFriday.setTag(dialog);
        txtCustom.setTag(dialog);

        txtOneTime.setOnClickListener(this);
        txtEveryday.setOnClickListener(this);
        txtMondayToFriday.setOnClickListener(this);
        txtCustom.setOnClickListener(this);

        // Window styling sits in a try so a failure there is only logged; the dialog is already
        // showing at this point.
        Window window = dialog.getWindow();
        try {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_animation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    /**
     * 重复时间对话框点击自定义时间后弹出，界面有周一至周日，可选择其中的某天或多天定时执行业务
     * 当前信息基于weekFalg
     */
    private void showSetCustomLinkRepeatDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.devicecommon_layout_set_link_custom_repeat_dialog, null);
        Dialog dialog = new Dialog(this, R.style.dialog_set_repeat);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        CheckBox cbxMonday = (CheckBox) view.findViewById(R.id.cbx_monday);
        CheckBox cbxTuesday = (CheckBox) view.findViewById(R.id.cbx_tuesday);
        CheckBox cbxWednesday = (CheckBox) view.findViewById(R.id.cbx_wednesday);
        CheckBox cbxThursday = (CheckBox) view.findViewById(R.id.cbx_thursday);
        CheckBox cbxFriday = (CheckBox) view.findViewById(R.id.cbx_friday);
        CheckBox cbxSaturday = (CheckBox) view.findViewById(R.id.cbx_saturday);
        CheckBox cbxSunday = (CheckBox) view.findViewById(R.id.cbx_sunday);

        // Walks bits 0 to 6; weekFalg & mask equals either mask or 0, and 0 matches no case. For
        // 0x9F the Monday to Friday boxes are ticked and bit 7 is never looked at.
        for (int mask = 0x01; mask < 0x80; mask <<= 1) {
            switch (weekFalg & mask) {
                case (1 << 0):      //周一  第0位置1
                    cbxMonday.setChecked(true);
                    break;
                case (1 << 1):
                    cbxTuesday.setChecked(true);
                    break;
                case (1 << 2):
                    cbxWednesday.setChecked(true);
                    break;
                case (1 << 3):
                    cbxThursday.setChecked(true);
                    break;
                case (1 << 4):
                    cbxFriday.setChecked(true);
                    break;
                case (1 << 5):
                    cbxSaturday.setChecked(true);
                    break;
                case (1 << 6):
                    cbxSunday.setChecked(true);
                    break;
            }
        }

        // The copy is made after the boxes are ticked and before the listeners are attached, so
        // the initial ticks do not change tempWeekFalg.
        tempWeekFalg = weekFalg;    //将weekFalg的值传给临时变量tempWeekFalg
        // The buttons carry the dialog as their tag so the btn_cancel and btn_confirm cases in
        // onClick can close it.
        btnCancel.setTag(dialog);
        btnConfirm.setTag(dialog);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        cbxMonday.setOnCheckedChangeListener(this);
        cbxTuesday.setOnCheckedChangeListener(this);
        cbxWednesday.setOnCheckedChangeListener(this);
        cbxThursday.setOnCheckedChangeListener(this);
        cbxFriday.setOnCheckedChangeListener(this);
        cbxSaturday.setOnCheckedChangeListener(this);
        cbxSunday.setOnCheckedChangeListener(this);

        Window window = dialog.getWindow();
        try {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_animation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    /**
     * 关闭作为tag绑定在点击控件上的对话框
     */
    private void dismissDialog(View v) {
        // Used by every dialog button case in onClick; a view without a Dialog tag is left alone.
        Object tag = v.getTag();
        if (tag != null && tag instanceof Dialog) {
            ((Dialog) tag).dismiss();
        }
    }

    /**
     * Pads to two digits for display: 7 gives "07", 12 gives "12", and 255 gives "255".
     */
    private String numFormat(int num) {
        return num >= 10 ? num + "" : ("0" + num);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setAlpha(1f);
                break;
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 显示帮助悬浮窗
     */
    private void showPopuHelp() {
        // The first call only builds the popup and does not show it; a later call shows it below
        // the help icon if it is not already showing. On Android 7.0 (API 24) the height is fixed
        // to the space below the icon.
        if (mPopupWindow == null) {
            View contentView = getLayoutInflater().inflate(R.layout.devicecommon_popu_help_home_alarm_setting, null);
            mPopupWindow = new PopupWindow(contentView, getResources().getDisplayMetrics().widthPixels / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                imgChoiceDeviceHelp.getGlobalVisibleRect(rect);
                int hight = imgChoiceDeviceHelp.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                mPopupWindow.setHeight(hight);
            }
        }else if (!mPopupWindow.isShowing()){
            mPopupWindow.showAsDropDown(imgChoiceDeviceHelp);
        }

    }

    /**
     * Shows the help layout as a dialog that closes on an outside touch, or through the close
     * button, which carries the dialog as its tag.
     */
    private void showHelpDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.devicecommon_popu_help_home_alarm_setting, null);
        View imgClose = view.findViewById(R.id.btn_close);
        Dialog dialog = new Dialog(this, R.style.dialog_exit_account);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        imgClose.setTag(dialog);
        imgClose.setOnClickListener(this);
        imgClose.setOnTouchListener(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Needs device to be set; callers check that first. The answer arrives in
     * GetGatewayStatusCallback.
     */
    public void gatewayStatusGet() {
        EqSettingHelp.getDeviceStatus(device.getIotId(), new GetGatewayStatusCallback(this));
    }

    /**
     * Holds the activity weakly so a pending request does not keep a closed screen in memory; once
     * it is collected, get() returns null and the resulting exception is caught and logged.
     */
    static private class GetGatewayStatusCallback implements IoTCallback {

        private WeakReference<ClothSettingActivity> clothSettingActivity;

        public GetGatewayStatusCallback(ClothSettingActivity activity) {
            this.clothSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // Moves the error tip onto the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        SmartHomeUtils.shortErrTips(clothSettingActivity.get().getString(R.string.operator_error));
                    } catch (Exception e1) {
                        BaseApplication.getMyApplication().getLogger().e(e1);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                if (ioTResponse.getCode() != 200) {
                    String errMessage = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(errMessage)) {
                        errMessage = clothSettingActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), errMessage, clothSettingActivity.get());
                }
                String dataStr = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + dataStr);
                JSONObject jsonObject = new JSONObject(dataStr);
                JSONObject jsonSetTime = jsonObject.getJSONObject("SetTime");
                jsonSetTime = jsonSetTime.getJSONObject("value");

                // The fields are written on the callback's thread, then the queued message makes
                // the handler read them on the main thread. A missing key throws before the
                // message is sent, so the screen keeps its earlier values.
                clothSettingActivity.get().ARMTS = jsonSetTime.getString("ARMTS");
                clothSettingActivity.get().ARMWF = jsonSetTime.getInt("ARMWF");
                clothSettingActivity.get().HOMEARMTS = jsonSetTime.getString("HOMEARMTS");
                clothSettingActivity.get().HOMEARMWF = jsonSetTime.getInt("HOMEARMWF");
                clothSettingActivity.get().DISARMTS = jsonSetTime.getString("DISARMTS");
                clothSettingActivity.get().DISARMWF = jsonSetTime.getInt("DISARMWF");

                JSONObject jsonHOMEARMIndex = jsonObject.getJSONObject("HOMEARMIndex");
                clothSettingActivity.get().HOMEARMIndex = jsonHOMEARMIndex.getString("value");

                clothSettingActivity.get().mHandler.sendEmptyMessage(MSG_REFRESH_WIFI_DEVICES_DATA);

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });

        }
    }

    /**
     * Receives pushed messages while the activity is resumed and reacts to three topics that
     * concern the gateway held in device.
     */
    static private class MyMobileDownstreamListener implements IMobileDownstreamListener {

        private WeakReference<ClothSettingActivity> clothSettingActivity;

        public MyMobileDownstreamListener(ClothSettingActivity activity) {
            this.clothSettingActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCommand(String topic, String data) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + data);

            try {
                // A property push whose payload mentions this gateway's product key and name, and
                // either SetTime or HOMEARMIndex, fetches the status again, which in turn redraws
                // the screen.
                if (topic.equalsIgnoreCase("/thing/properties") && data.contains(clothSettingActivity.get().device.getProductKey()) && data.contains(clothSettingActivity.get().device.getDeviceName())
                        && (data.contains("SetTime") || data.contains("HOMEARMIndex"))) {
                    clothSettingActivity.get().gatewayStatusGet();

                } else if (topic.equals("/thing/status")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int status = jsonObject.getJSONObject("status").getInt("value");
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        if (productKey.equals(clothSettingActivity.get().device.getProductKey()) && deviceName.equals(clothSettingActivity.get().device.getDeviceName())) {
                            clothSettingActivity.get().device.setStatus(status);
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/_thing/event/notify")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String identifier = jsonObject.getString("identifier");
                        switch (identifier) {
                            case "awss.BindNotify":
                                jsonObject = jsonObject.getJSONObject("value");
                                String iot_id = jsonObject.getString("iotId");
                                String operation = jsonObject.getString("operation");
                                String deviceName = jsonObject.getString("deviceName");
                                if (iot_id.equals(clothSettingActivity.get().device.getIotId()) && operation.equals("Unbind")) {
                                    DeviceManage.getInstance().delDevice(deviceName);
                                    HomeDeviceManage.getInstance().removeHomeDevice(iot_id);
                                    clothSettingActivity.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                clothSettingActivity.get().finish();
                                                SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                        }
                                    });
                                }
                                break;
                            default:
                                break;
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
        public boolean shouldHandle(String topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            return true;  //接收所有topic下发的消息
        }

    }

}
