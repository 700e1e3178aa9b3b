/*
 * Drives the home screen of one gateway. It shows the arm mode, the gateway light and the list of
 * Zigbee sub-devices, and sends arm-mode, light, schedule, rename and unbind requests through
 * EqSettingHelp. Each request has a static callback holding weak references, and each callback
 * posts its view work back onto mHandler. The numbered messages on mHandler redraw views, play the
 * button sound, and fire 5-second timeouts that undo a pending view state when no success arrives.
 * Gateway settings are cached in plain fields, filled by gatewayStatusGet and by pushes to
 * MyMobileDownstreamListener, and refreshGwBasic paints them. setDeviceMac must run before the
 * view is created, because initData and refreshGwBasic dereference the device directly.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.MusicManger;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.SignalStatusFloatingView;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceChoose2Activity;
import com.calrezo.commonlibrary.activity.gateway.GwActivity;
import com.calrezo.commonlibrary.activity.gateway.GwControlActivity;
import com.calrezo.commonlibrary.activity.gateway.GwRecordActivity;
import com.calrezo.commonlibrary.activity.remotecontroller.RemoteListActivity;
import com.calrezo.commonlibrary.activity.timing.ClothSettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.AcControlActivity;
import com.calrezo.commonlibrary.activity.zigbee.AlarmDeviceActivity;
import com.calrezo.commonlibrary.activity.zigbee.CentralAcControllerActivity;
import com.calrezo.commonlibrary.activity.zigbee.ColorTemperatureControlActivity;
import com.calrezo.commonlibrary.activity.zigbee.CurtainMotorActivity;
import com.calrezo.commonlibrary.activity.zigbee.Gas720NMEFActivity;
import com.calrezo.commonlibrary.activity.zigbee.NightLightActivity;
import com.calrezo.commonlibrary.activity.zigbee.OccupancySensorActivity2;
import com.calrezo.commonlibrary.activity.zigbee.PlugActivity;
import com.calrezo.commonlibrary.activity.zigbee.RollerShutterActivity;
import com.calrezo.commonlibrary.activity.zigbee.SoundAndLightAlarmActivity;
import com.calrezo.commonlibrary.activity.zigbee.ValveManipulatorActivity;
import com.calrezo.commonlibrary.activity.zigbee.air.AirActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.LockActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock2.Lock2Activity;
import com.calrezo.commonlibrary.activity.zigbee.metrtingplugin.MetrtingPluginActivity;
import com.calrezo.commonlibrary.activity.zigbee.onoff.SecondOnOffActivity;
import com.calrezo.commonlibrary.activity.zigbee.rgb.RGBControlActivity;
import com.calrezo.commonlibrary.activity.zigbee.thp.TempHumThirdActivity;
import com.calrezo.commonlibrary.activity.zigbee.wirelessswitch.DimimmerSwitchActivity;
import com.calrezo.commonlibrary.activity.zigbee.wirelessswitch.WirelessSwitchActivity2;
import com.calrezo.widget.button.SmoothCheckBox;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.calrezo.widget.progressbar.ProgressWheel;
import com.calrezo.widget.waveview.WaveRippleView;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click, pull-to-refresh and touch listener. onClick branches on the view id, so
 * every button wired in initView and initEven lands in that one method.
 */
public class GwHomeFragment extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {

    /**
     * Views are looked up once in initView. They belong to the fragment's current view, and the
     * handler messages below change them directly.
     */
    private TextView deviceName;
    private TextView deviceOffline;
    private ImageView imageDevice;
    private ImageView imgNew;
    private TextView deviceState;
    private TextView deviceId;
    private ImageView imageArrowRight;
    private ImageView lowbattery;
    private LinearLayout btnHome;
    private RelativeLayout rlHome;
    private ImageView imageHomeBg;
    private ImageView imageHomeArming;
    private TextView tvHome;
    private LinearLayout btnAway;
    private RelativeLayout rlAway;
    private ImageView imageAwayBg;
    private ImageView imageAwayArming;
    private TextView tvAway;
    private LinearLayout btnDisarm;
    private RelativeLayout rlDisarm;
    private ImageView imageDisarmBg;
    private ImageView imageDisarmArming;
    private TextView tvDisarm;
    private LinearLayout btnGwLight;
    private RelativeLayout rlGwLight;
    private ImageView imageGwLightBg;
    private ImageView imageGwLight;
    private TextView tvGwLight;
    private LinearLayout btnLightO;
    private RelativeLayout rlLightO;
    private ImageView imageLightOBg;
    private ImageView imageLightO;
    private TextView tvLightO;
    private LinearLayout btnLightC;
    private RelativeLayout rlLightC;
    private ImageView imageLightCBg;
    private ImageView imageLightC;
    private TextView tvLightC;
    private LinearLayout llGw;

    /**
     * The gateway shown here, resolved by setDeviceMac from DeviceManage. Every request below is
     * addressed with device.getIotId(), and the sub-device screens receive device.getDeviceName()
     * as device-mac.
     */
    private DeviceInfoBean device;
    /**
     * Created in onViewCreated and registered only between onResume and onPause, so pushes reach
     * this screen only while the fragment is resumed.
     */
    private MyMobileDownstreamListener downstreamListener;
    private FamiliarRecyclerView recyclerDevice;
    /**
     * Binds subDeviceList directly. The list must therefore change on the handler's thread and be
     * followed by notifyDataSetChanged, which initData ends with.
     */
    private FamiliarEasyAdapter<DeviceInfoBean> mAdapter;
    /**
     * Spinners shown over the home, away and disarm buttons while an arm-mode write is pending.
     * refreshGwBasic hides all three.
     */
    private ProgressWheel prbHomeAway;
    private ProgressWheel prbHomeArming;
    private ProgressWheel prbHomeDisarm;
    private AVLoadingIndicatorView aviHomeArming;
    private AVLoadingIndicatorView aviHomeAway;
    private AVLoadingIndicatorView aviHomeDisarm;
    /**
     * Spinner and check-mark pairs for the two Zigbee light buttons and the gateway light. The
     * spinner shows while waiting, and the check mark shows for one second after a success.
     */
    private ProgressWheel prbLightOn;
    private ProgressWheel prbLightOff;
    private SmoothCheckBox cbxLightOn;
    private SmoothCheckBox cbxLightOff;
    private ProgressWheel prbLightGw;
    private SmoothCheckBox cbxLightGw;
    /**
     * Made visible by refreshGwBasic only while alarmStatusWait is 1.
     */
    private WaveRippleView waveRippleView;


    /**
     * JSON array text of strings. It is sent as HOMEARMIndex and split into the ds list for the
     * home-mode settings screen; it starts as an empty array.
     */
    private String HOMEARMIndex = "[]";
    /**
     * Kept as text because reads and pushes take it with getString. It becomes an int only when
     * onActivityResult sends it.
     */
    private String alarmDelay = "0";
    /**
     * Each TS field is the JSON text of a four-number array. onClick reads index 0 into MM, 1 into
     * dd, 2 into the hour and 3 into the minute. Each WF field is the matching integer and is sent
     * unchanged. Status reads and pushes fill all six, and all six are sent together in SetTime.
     */
    private String ARMTS = "[255,255,255,255]";
    private int ARMWF = 0x00;
    private String HOMEARMTS = "[255,255,255,255]";
    private int HOMEARMWF = 0x00;

    /**
     * The disarm schedule pair is kept next to the away and home pairs so that an edit to any one
     * mode can resend all three.
     */
    private String DISARMTS = "[255,255,255,255]";
    private int DISARMWF = 0x00;

    /**
     * 基础配置
     */
    private int brightness;
    /**
     * These fields map one to one onto BasicINFO keys: brightness LL, alarmDuration BT, ringtone
     * RD, lightOnOff LO, armMode AT, lightTimeout LT, soundLevel SL, alarmLight AL and language
     * LG. GatewayStatusCallback fills them and setGatewayStatus writes all of them back.
     */
    private int alarmDuration;
    private String ringtone;
    /**
     * Gateway light state, 0x00 or 0x01. The light button flips it before sending, and
     * MSG_SET_LIGHT_GW_TIMEOUT flips it back.
     */
    private int lightOnOff;
    /**
     * Arm mode as onClick sets it and refreshGwBasic reads it: 0 disarmed, 1 away, 2 home.
     */
    private int armMode;
    private int lightTimeout;
    private int soundLevel;
    private int alarmLight;
    private int language;
    /**
     * When this is 1, refreshGwBasic draws the alarm state (away highlight plus the ripple) in
     * place of the arm mode.
     */
    private int alarmStatusWait;
    /**
     * True from a light-button tap until SetGatewayStatusCallback sees success or the light
     * timeout fires. It tells that shared callback that the write came from the light button.
     */
    private boolean isSetGwLight = false;
    /**
     * Cleared after the weak-signal popup has been shown once, so later status reads on the same
     * fragment do not show it again.
     */
    private boolean showSignalWeak = true;

    /**
     * Bundle key and values that tell ClothSettingActivity which schedule it edits.
     * onActivityResult switches on the value it gets back.
     */
    public static final String MODE = "mode";
    public static final String MODE_HOME = "mode-home";
    public static final String MODE_AWAY = "mode-away";
    public static final String MODE_DISARM = "mode-disarm";

    /**
     * Message codes for mHandler. They only need to differ from each other and from the codes 1
     * (arm-mode redraw) and 2 (reload).
     */
    private static final int MSG_ZIGBEE_LIGHT_ON_OFF_RESULT = 10000;
    private static final int MSG_HIDE_LIGHT_ON_SUCCEED = 10001;
    private static final int MSG_HIDE_LIGHT_OFF_SUCCEED = 10002;
    private static final int MSG_SET_LIGHT_ON_TIMEOUT = 10003;
    private static final int MSG_SET_LIGHT_OFF_TIMEOUT = 10004;
    private static final int MSG_SET_LIGHT_GW_TIMEOUT = 10005;
    private static final int MSG_GW_LIGHT_ON_OFF_RESULT = 10006;
    private static final int MSG_HIDE_GW_LIGHT_ON_OFF_SUCCEED = 10007;

    private static final int SET_LIGHT_ON_OFF_TIMEOUT_TIME = 5000;
    /**
     * Request code for ClothSettingActivity. onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_TIMER = 1000;
    /**
     * Created on the thread that builds the fragment. Runnables and messages posted from the SDK
     * callbacks therefore run on that thread's looper. onDestroy empties it.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ZIGBEE_LIGHT_ON_OFF_RESULT://Zigbee夜灯控制结果显示
                    // The button sound plays on every result message, even when obj is null.
                    MusicManger.getInstance().starBtnMusic(BaseApplication.getMyApplication());
                    if (msg.obj != null) {
                        // The callback stores onOff as an Integer in obj. The unboxing cast
                        // recovers 0x00 or 0x01, which picks the button to mark.
                        int zigbeeLightOnOff = (int) msg.obj;
                        if (zigbeeLightOnOff == 0x01) {
                            prbLightOn.setVisibility(View.GONE);
                            cbxLightOn.setVisibility(View.VISIBLE);
                            cbxLightOn.setChecked(true);
                            // Success shows the check mark for one second, then the hide message
                            // restores the button. Removing the pending timeout keeps it from
                            // firing afterwards and resetting the view a second time.
                            mHandler.sendEmptyMessageDelayed(MSG_HIDE_LIGHT_ON_SUCCEED, 1000);
                            mHandler.removeMessages(MSG_SET_LIGHT_ON_TIMEOUT);
                        } else if (zigbeeLightOnOff == 0x00) {
                            prbLightOff.setVisibility(View.GONE);
                            cbxLightOff.setVisibility(View.VISIBLE);
                            cbxLightOff.setChecked(true);
                            mHandler.sendEmptyMessageDelayed(MSG_HIDE_LIGHT_OFF_SUCCEED, 1000);
                            mHandler.removeMessages(MSG_SET_LIGHT_OFF_TIMEOUT);
                        }
                    }
                    break;
                // Ends a light-on cycle: resets the background, hides the check mark and makes the
                // button clickable again, since onClick had turned that off.
                case MSG_HIDE_LIGHT_ON_SUCCEED:
                    imageLightOBg.setImageResource(R.drawable.home_light_o_selector);
                    cbxLightOn.setChecked(false);
                    cbxLightOn.setVisibility(View.GONE);
                    btnLightO.setClickable(true);
                    GwActivity.hideHUMProgress();
                    break;
                case MSG_HIDE_LIGHT_OFF_SUCCEED:
                    imageLightCBg.setImageResource(R.drawable.home_light_c_selector);
                    cbxLightOff.setChecked(false);
                    cbxLightOff.setVisibility(View.GONE);
                    btnLightC.setClickable(true);
                    GwActivity.hideHUMProgress();
                    break;
                // Reached when no successful answer cancelled it within 5 seconds. It only resets
                // the view, because the failure callback leaves the button untouched.
                case MSG_SET_LIGHT_ON_TIMEOUT:
                    imageLightOBg.setImageResource(R.drawable.home_light_o_selector);
                    prbLightOn.setVisibility(View.GONE);
                    btnLightO.setClickable(true);
                    GwActivity.hideHUMProgress();
                    break;
                case MSG_SET_LIGHT_OFF_TIMEOUT:
                    imageLightCBg.setImageResource(R.drawable.home_light_c_selector);
                    prbLightOff.setVisibility(View.GONE);
                    btnLightC.setClickable(true);
                    GwActivity.hideHUMProgress();
                    break;
                // The tap flipped lightOnOff before sending, so this flips it back and clears
                // isSetGwLight. The label is not redrawn because the tap never changed it.
                case MSG_SET_LIGHT_GW_TIMEOUT:
                    prbLightGw.setVisibility(View.GONE);
                    imageGwLight.setVisibility(View.GONE);
                    isSetGwLight = false;
                    if (lightOnOff == 0x00) {
                        lightOnOff = 0x01;
                    } else {
                        lightOnOff = 0x00;
                    }
                    GwActivity.hideHUMProgress();
                    break;
                // Sent 300 ms after a successful light write. lightOnOff already holds the new
                // state, so the label and background follow it.
                case MSG_GW_LIGHT_ON_OFF_RESULT:
                    mHandler.removeMessages(MSG_SET_LIGHT_GW_TIMEOUT);
                    MusicManger.getInstance().starBtnMusic(BaseApplication.getMyApplication());
                    if (lightOnOff == 0x01) {
                        // Device types 772 and 424 get the indicator-light wording. Every other
                        // type gets the other on/off string pair.
                        if (772 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())
                                || 424 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())) {
                            tvGwLight.setText(R.string.txt_gateway_indicator_light_on);
                        } else {
                            tvGwLight.setText(R.string.Turn_on_the_net);
                        }
                        imageGwLightBg.setImageResource(R.drawable.home_gw_rgb);
                    } else {
                        if (772 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())
                                || 424 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())) {
                            tvGwLight.setText(R.string.txt_gateway_indicator_light_off);
                        } else {
                            tvGwLight.setText(R.string.Turn_off_the_net);
                        }
                        imageGwLightBg.setImageResource(R.drawable.home_gw_rgb_close);
                    }
                    prbLightGw.setVisibility(View.GONE);
                    cbxLightGw.setVisibility(View.VISIBLE);
                    cbxLightGw.setChecked(true);
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_GW_LIGHT_ON_OFF_SUCCEED, 1000);
                    break;
                case MSG_HIDE_GW_LIGHT_ON_OFF_SUCCEED:
                    imageGwLight.setVisibility(View.GONE);
                    cbxLightGw.setChecked(false);
                    cbxLightGw.setVisibility(View.GONE);
                    GwActivity.hideHUMProgress();
                    break;
                // Message 1 redraws the arm-mode and light state from the cached fields. It is
                // sent at start-up, after a successful arm-mode write and after a failed one. The
                // sound plays only while a change is pending, and the flag is then cleared.
                case 1:
                    GwActivity.hideHUMProgress();
                    refreshGwBasic();
                    if (isChangeAlarmState) {
                        MusicManger.getInstance().starBtnMusic(BaseApplication.getMyApplication());
                        isChangeAlarmState = false;
                    }
                    break;
                // Message 2 rebuilds the header and list with initData when the fragment becomes
                // visible again. Errors are logged rather than thrown on the looper.
                case 2:
                    GwActivity.hideHUMProgress();
                    try {
                        initData();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * MAC string given to setDeviceMac. The long-press handler looks the gateway up again by it.
     */
    private String deviceMac;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gateway_fragment_home, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first: initEven uses the recycler and swipe layout that initView
        // finds, and initEven calls initData, which fills those views.
        initView(view);
        initEven();
        downstreamListener = new MyMobileDownstreamListener(this);
        // Draws the cached state at once. Fresh values arrive later from getGwData in onResume.
        mHandler.sendEmptyMessage(1);
    }

    private SwipeRefreshLayout swipeLayout;

    /**
     * Paints the three arm buttons and the gateway light from armMode, alarmStatusWait and
     * lightOnOff. It resets all three backgrounds and hides every spinner, then highlights one
     * button. An armMode outside 0 to 2 leaves none highlighted.
     */
    private void refreshGwBasic() {
        GwActivity.hideHUMProgress();
        imageHomeBg.setImageResource(R.drawable.homearming_normal);
        imageAwayBg.setImageResource(R.drawable.homeoutarm_normal);
        imageDisarmBg.setImageResource(R.drawable.homedisarmed_normal);
        waveRippleView.setVisibility(View.INVISIBLE);
        prbHomeArming.setVisibility(View.GONE);
        prbHomeAway.setVisibility(View.GONE);
        prbHomeDisarm.setVisibility(View.GONE);
        // An ongoing alarm overrides the arm mode: only the away button is highlighted, and the
        // ripple shows.
        if (alarmStatusWait == 1) {
            //正在告警
            imageAwayBg.setImageResource(R.drawable.homeoutarm_sel);
            waveRippleView.setVisibility(View.VISIBLE);
        } else {
            switch (armMode) {
                case 0://撤防
                    imageDisarmBg.setImageResource(R.drawable.homedisarmed_sel);
                    break;
                case 1://离家
                    imageAwayBg.setImageResource(R.drawable.homeoutarm_sel);
                    break;
                case 2://在家
                    imageHomeBg.setImageResource(R.drawable.homearming_sel);
                    break;
            }
        }

        // Example: lightOnOff 1 on a type-772 gateway shows the indicator-on text with the lit
        // background. lightOnOff 0 on a type outside 772 and 424 shows the other off text with the
        // closed background.
        if (lightOnOff == 0x01) {
            if (772 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())
                    || 424 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())) {
                tvGwLight.setText(R.string.txt_gateway_indicator_light_on);
            } else {
                tvGwLight.setText(R.string.Turn_on_the_net);
            }
            imageGwLightBg.setImageResource(R.drawable.home_gw_rgb);
        } else {
            if (772 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())
                    || 424 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())) {
                tvGwLight.setText(R.string.txt_gateway_indicator_light_off);
            } else {
                tvGwLight.setText(R.string.Turn_off_the_net);
            }
            imageGwLightBg.setImageResource(R.drawable.home_gw_rgb_close);
        }

    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    /**
     * When fragments are switched by show and hide, onResume does not run again. Becoming visible
     * therefore starts the same fetch plus a local rebuild through message 2.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isRun = false;
        } else {
            isRun = true;
            getGwData();
            mHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the gateway properties and sub-devices each time the fragment resumes, and
        // starts receiving pushes. onPause removes the same listener object.
        isRun = true;
        getGwData();
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        isRun = false;
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);

    }

    @Override
    public void onDestroy() {
        // Drops every pending message and runnable, including the 5-second timeouts and the
        // one-second hides, so none of them runs after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        isRun = false;
    }

    /**
     * Wires the light buttons, builds the sub-device adapter, fills it once through initData, and
     * sets the list and pull-to-refresh listeners. The arming overlay images start hidden.
     */
    private void initEven() {
        imageAwayArming.setVisibility(View.GONE);
        imageDisarmArming.setVisibility(View.GONE);
        imageHomeArming.setVisibility(View.GONE);
        btnGwLight.setOnClickListener(this);
        btnLightO.setOnClickListener(this);
        btnLightC.setOnClickListener(this);
        BaseApplication.getMyApplication().getLogger().i("subDeviceList:" + subDeviceList.size());
        // Each row shows either a sub-device or the add-sub-device cell. The add cell is the
        // trailing entry with an empty product key, which initData appends for owned gateways.
        mAdapter = new FamiliarEasyAdapter<DeviceInfoBean>(getActivity(), R.layout.common_layout_gateway_item_sub_device, subDeviceList) {
            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int i) {
                // Guards against positions that fall outside a list that has just changed.
                if (i >= 0 && i < subDeviceList.size()) {
                    DeviceInfoBean subDevice = subDeviceList.get(i);
                    // A null entry leaves the recycled row as it was last bound.
                    if (subDevice == null) {
                        return;
                    }
                    ImageView imageDevice = (ImageView) viewHolder.findView(R.id.image_device);
                    ImageView imgNew = (ImageView) viewHolder.findView(R.id.img_new);
                    TextView deviceState = (TextView) viewHolder.findView(R.id.device_state);
                    TextView deviceName = (TextView) viewHolder.findView(R.id.device_name);
                    View containerSs = viewHolder.findView(R.id.container_sub_device_ss);
                    View containerAddSub = viewHolder.findView(R.id.container_add_sub);
                    // Only the final position can be the add cell, and only when its product key
                    // is empty.
                    if (i == subDeviceList.size() - 1 && TextUtils.isEmpty(subDevice.getProductKey())) {
                        containerSs.setVisibility(View.GONE);
                        containerAddSub.setVisibility(View.VISIBLE);
                    } else {
                        containerSs.setVisibility(View.VISIBLE);
                        containerAddSub.setVisibility(View.GONE);
                        deviceName.setText(subDevice.getNickName());

                        // The loading icon is set first so a recycled row does not keep showing
                        // the previous device's picture while the new one loads.
                        imageDevice.setImageResource(R.drawable.icon_white_loading);
                        // When the product key maps to type -1, only the device's own image is
                        // loaded. Otherwise the type, the icon number and the image all go to
                        // loadImage.
                        if (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) == -1) {
                            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imageDevice, subDevice.getImage(), R.drawable.icon_white_loading, true, false);
                        } else {
                            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imageDevice, SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey())
                                    , SmartHomeUtils.getIconNumber(subDevice), R.drawable.icon_white_loading, subDevice.getImage());
                        }
                        // An online row takes its text from the cached device status when there is
                        // one. Its dot is red when an alarm is active, otherwise yellow when the
                        // device reports a fault, otherwise green.
                        if (subDevice.getStatus() == 1) {
                            deviceState.setText(getActivity().getResources().getString(R.string.online));
                            deviceName.setTextColor(getResources().getColor(R.color.class_V));
                            deviceState.setTextColor(getResources().getColor(R.color.class_V));
                            String deviceStatus = SmartHomeUtils.getDeviceStatus(SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()), subDevice.getIotId());
                            if (!TextUtils.isEmpty(deviceStatus)) {
                                deviceState.setText(deviceStatus);
                            }
                            boolean alarmStatus = SmartHomeUtils.getAlarmStatus(subDevice.getProductKey(), subDevice.getIotId());
                            int drawable = R.drawable.icon_round_green;
                            if (alarmStatus) {
                                drawable = R.drawable.icon_round_red;
                            } else if (SmartHomeUtils.isDeviceFault(SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()), subDevice.getIotId())) {
                                drawable = R.drawable.icon_round_yellow;
                            }
                            deviceState.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
                        } else {
                            deviceState.setText(getActivity().getResources().getString(R.string.offline));
                            deviceName.setTextColor(getResources().getColor(R.color.class_U));
                            deviceState.setTextColor(getResources().getColor(R.color.class_U));
                            deviceState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_round_grey, 0, 0, 0);
                        }
                        // Runs after the sub-device's own status, so an offline gateway greys
                        // every row whatever each sub-device reports.
                        if (device.getStatus() != 1) {
                            deviceState.setText(getActivity().getResources().getString(R.string.offline));
                            deviceName.setTextColor(getResources().getColor(R.color.class_U));
                            deviceState.setTextColor(getResources().getColor(R.color.class_U));
                            deviceState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_round_grey, 0, 0, 0);
                        }
                    }
                }
            }
        };
        recyclerDevice.setAdapter(mAdapter);

        // Must come after setAdapter, since initData ends with notifyDataSetChanged on mAdapter.
        initData();

        // Opens the control screen for the tapped row. The trailing add cell starts adding a
        // sub-device, and every other row is dispatched on its device type.
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int i) {

                // 处理子设备
                if (i >= subDeviceList.size() || i < 0) {
                    return;
                }
                int deviceType;
                DeviceInfoBean subDevice = subDeviceList.get(i);
                if (i == subDeviceList.size() - 1 && TextUtils.isEmpty(subDevice.getProductKey())) {
                    // Adding a sub-device needs the gateway online; otherwise only a tip is shown.
                    if (device.getStatus() != 1) {
                        SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                        return;
                    }
                    // is-sub true marks a start from the add cell. The floating button opens the
                    // same screen without it.
                    Bundle bundle = new Bundle();
                    bundle.putString("device-mac", device.getDeviceName());
                    bundle.putBoolean("is-sub", true);
                    openActivity(AddDeviceChoose2Activity.class, bundle);
                } else {

                    // The type from productKeyToDeviceType picks the activity, and several type
                    // numbers share one screen. Each branch passes the gateway name as device-mac
                    // and the sub-device name as zigbee-mac.
                    deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                    if (deviceType == 23) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(SoundAndLightAlarmActivity.class, bundle);
                    } else if (deviceType == 17
                            || deviceType == 18
                            || deviceType == 28
                            || deviceType == 20
                            || deviceType == 22
                            || deviceType == 50
                            || deviceType == 49
                            || deviceType == 15
                            || deviceType == 24
                            || deviceType == 19
                            || deviceType == 14
                            || deviceType == 406
                            || deviceType == 407
                            || deviceType == 413) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(AlarmDeviceActivity.class, bundle);
                    } else if (deviceType == 2
                            || deviceType == 3
                            || deviceType == 4
                            || deviceType == 6
                            || deviceType == 402
                            || deviceType == 403
                            || deviceType == 404
                            || deviceType == 409
                            || deviceType == 410
                            || deviceType == 411
                            || deviceType == 415
                            || deviceType == 416
                            || deviceType == 417) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(SecondOnOffActivity.class, bundle);
                    } else if (deviceType == 21) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(TempHumThirdActivity.class, bundle);
                    } else if (deviceType == 69) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(CurtainMotorActivity.class, bundle);
                    } else if (deviceType == 70) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(LockActivity.class, bundle);
                    } else if (deviceType == 68
                            || deviceType == 71
                            || deviceType == 431) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(MetrtingPluginActivity.class, bundle);
                    } else if (deviceType == 1
                            || deviceType == 12
                            || deviceType == 425) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(RGBControlActivity.class, bundle);
                    } else if (deviceType == 11) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(ColorTemperatureControlActivity.class, bundle);
                    } else if (deviceType == 26) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(AirActivity.class, bundle);
                    } else if (deviceType == 13
                            || deviceType == 412) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(WirelessSwitchActivity2.class, bundle);
                    } else if (deviceType == 16
                            || deviceType == 30
                            || deviceType == 31
                            || deviceType == 401
                            || deviceType == 408) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(DimimmerSwitchActivity.class, bundle);
                    } else if (deviceType == 29
                            || deviceType == 414) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(OccupancySensorActivity2.class, bundle);
                    } else if (deviceType == 32) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(NightLightActivity.class, bundle);
                    } else if (deviceType == 5) {
                        Bundle bundle = new Bundle();
                        // Type 5 differs: RemoteListActivity gets the sub-device's own name as
                        // device-mac and no zigbee-mac.
                        bundle.putString("device-mac", subDevice.getDeviceName());
                        openActivity(RemoteListActivity.class, bundle);
                    } else if (deviceType == 67
                            || deviceType == 405
                            || deviceType == 421) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(PlugActivity.class, bundle);
                    } else if (deviceType == 419) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(CentralAcControllerActivity.class, bundle);
                    } else if (deviceType == 420) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(Lock2Activity.class, bundle);
                    } else if (deviceType == 418) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(AcControlActivity.class, bundle);
                    } else if (deviceType == 422) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(Gas720NMEFActivity.class, bundle);
                    } else if (deviceType == 423) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(ValveManipulatorActivity.class, bundle);
                    } else if (deviceType == 429) {
                        Bundle bundle = new Bundle();
                        bundle.putString("device-mac", device.getDeviceName());
                        bundle.putString("zigbee-mac", subDevice.getDeviceName());
                        openActivity(RollerShutterActivity.class, bundle);
                    } else {
                        // Types without their own screen go through the router with a URL built
                        // from the product key, carrying only the iotId.
                        Bundle bundle = new Bundle();
                        bundle.putString("iotId", subDevice.getIotId());
                        Router.getInstance().toUrl(getActivity(), "link://router/" + subDevice.getProductKey(), bundle);
                    }
                }
            }
        });

        // A long press on a real sub-device opens the rename/delete menu. The handler returns true
        // on every path, so the press never also counts as a tap.
        recyclerDevice.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView familiarRecyclerView, View view, int i) {
                if (i >= subDeviceList.size()) {
                    return true;
                }
                DeviceInfoBean subDevice = subDeviceList.get(i);
                if (subDevice == null) {
                    return true;
                }
                if (i == subDeviceList.size() - 1 && TextUtils.isEmpty(subDevice.getProductKey())) {
                    return true;
                }
                // The gateway is fetched again from DeviceManage by deviceMac; when it is missing,
                // no menu appears.
                DeviceInfoBean xLinkDevice = DeviceManage.getInstance().getWifiDevice(deviceMac);
                if (xLinkDevice == null) {
                    return true;
                }
                // Passing true makes the menu act on the sub-device, while the gateway bean
                // decides which entries appear.
                deviceOnLongClick(view, true, xLinkDevice, subDevice);
                return true;
            }
        });
        // The spinner colour comes from color_0780fb, and pulls are handled by onRefresh.
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.color_0780fb));
        swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeLayout.setProgressViewEndTarget(false, 200);//下拉时候显示的位置

    }

    /**
     * Rebuilds the header text and the sub-device list. It fills the name and icon, counts total
     * and online devices, colours the header by gateway status, sorts the list, and re-appends the
     * add cell for an owned gateway. It dereferences device and mAdapter, so it needs setDeviceMac
     * and initEven to have run.
     */
    public void initData() {
        // An empty nickname falls back to the product name, as the rename dialog does.
        String nickName = device.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = device.getProductName();
        }
        deviceName.setText(nickName);

        SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imageDevice, SmartHomeUtils.productKeyToDeviceType(device.getProductKey()),
                SmartHomeUtils.getIconNumber(device), R.drawable.bg_custom_layout_send);

        BaseApplication.getMyApplication().getLogger().i("总共有subDeviceList:" + subDeviceList.size());

        // The total leaves out a trailing add cell. Example: five entries ending in the cell give
        // a count of 4.
        int subDeviceCount = subDeviceList.size();
        if (subDeviceCount > 0 && TextUtils.isEmpty(subDeviceList.get(subDeviceCount - 1).getProductKey())) {
            subDeviceCount--;
        }
        String deviceString = String.format(BaseApplication.getMyApplication().obtainString(R.string.title_home_total_devices), subDeviceCount + "");
        // The online count checks every entry, including any trailing cell, and counts those whose
        // status is 1.
        int onlineCount = 0;
        for (int i = 0; i < subDeviceList.size(); i++) {
            if (subDeviceList.get(i).getStatus() == 1) {
                onlineCount++;
            }
        }
        // Both formatted parts are joined with a bar, total first, then online.
        deviceString += " | " + String.format(BaseApplication.getMyApplication().obtainString(R.string.title_home_online_devices), onlineCount + "");
        // An offline gateway greys the name, counts and offline label; an online one uses a fixed
        // dark grey.
        if (device.getStatus() != 1) {
            deviceName.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.class_U));
            deviceState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.class_U));
            deviceOffline.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.class_U));
        } else {
            deviceName.setTextColor(Color.parseColor("#333333"));
            deviceState.setTextColor(Color.parseColor("#333333"));
            deviceOffline.setTextColor(Color.parseColor("#333333"));
        }
        try {
            // deviceCompare receives both types, both online flags and both device names. A
            // failure while sorting is logged, and the rest of initData still runs.
            Collections.sort(subDeviceList, new Comparator<DeviceInfoBean>() {
                @Override
                public int compare(DeviceInfoBean o1, DeviceInfoBean o2) {
                    return SmartHomeUtils.deviceCompare(SmartHomeUtils.productKeyToDeviceType(o1.getProductKey())
                            , SmartHomeUtils.productKeyToDeviceType(o2.getProductKey()), (o1.getStatus() == 1)
                            , (o2.getStatus() == 1), o1.getDeviceName(), o2.getDeviceName());
                }
            });
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // The counts were computed before the add cell is re-appended below, so the cell added on
        // this call does not change them.
        deviceState.setText(deviceString);
        BaseApplication.getMyApplication().getLogger().i("刷新");
        // 自己拥有的网关，在列表末尾加一个添加子设备的项
        if (device.getOwned() == 1) {
            // Removing a trailing add cell before appending keeps repeated initData calls from
            // stacking several cells at the end.
            if (subDeviceList.size() > 0) {
                DeviceInfoBean subDevice = subDeviceList.get(subDeviceList.size() - 1);
                if (TextUtils.isEmpty(subDevice.getProductKey())) {
                    subDeviceList.remove(subDevice);
                }
            }

            DeviceInfoBean addSubDevice = new DeviceInfoBean();
            addSubDevice.setProductKey("");
            subDeviceList.add(addSubDevice);
        }

        // A full notify is used because sorting and the add cell may move every row.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the views, wires the arm, header and settings buttons to onClick, sizes the six
     * main buttons, and sets up the floating add button and the per-type visibility of the
     * gateway-light button.
     */
    @SuppressLint("RestrictedApi")
    private void initView(View view) {
        view.findViewById(R.id.btn_home).setOnClickListener(this);
        view.findViewById(R.id.btn_away).setOnClickListener(this);
        view.findViewById(R.id.btn_disarm).setOnClickListener(this);
        view.findViewById(R.id.ll_gw).setOnClickListener(this);
        view.findViewById(R.id.btn_home_setting).setOnClickListener(this);
        view.findViewById(R.id.btn_away_settings).setOnClickListener(this);
        view.findViewById(R.id.btn_disarm_settings).setOnClickListener(this);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        btnHome = view.findViewById(R.id.btn_home);
        rlHome = view.findViewById(R.id.rl_home);
        imageHomeBg = view.findViewById(R.id.image_home_bg);
        imageHomeArming = view.findViewById(R.id.image_home_arming);
        aviHomeArming = view.findViewById(R.id.avi_home_arming);
        tvHome = view.findViewById(R.id.tv_home);
        btnAway = view.findViewById(R.id.btn_away);
        rlAway = view.findViewById(R.id.rl_away);
        imageAwayBg = view.findViewById(R.id.image_away_bg);
        imageAwayArming = view.findViewById(R.id.image_away_arming);
        aviHomeAway = view.findViewById(R.id.avi_home_away);
        tvAway = view.findViewById(R.id.tv_away);
        btnDisarm = view.findViewById(R.id.btn_disarm);
        rlDisarm = view.findViewById(R.id.rl_disarm);
        imageDisarmBg = view.findViewById(R.id.image_disarm_bg);
        imageDisarmArming = view.findViewById(R.id.image_disarm_arming);
        aviHomeDisarm = view.findViewById(R.id.avi_home_disarm);
        tvDisarm = view.findViewById(R.id.tv_disarm);
        llGw = view.findViewById(R.id.ll_gw);
        imageDevice = view.findViewById(R.id.image_device);
        imgNew = view.findViewById(R.id.img_new);
        deviceState = view.findViewById(R.id.device_state);
        deviceName = view.findViewById(R.id.device_name);
        deviceId = view.findViewById(R.id.device_id);
        deviceOffline = view.findViewById(R.id.device_offline);
        imageArrowRight = view.findViewById(R.id.image_arrow_right);
        lowbattery = view.findViewById(R.id.lowbattery);
        recyclerDevice = view.findViewById(R.id.recycler_device);
        btnGwLight = view.findViewById(R.id.btn_gw_light);
        rlGwLight = view.findViewById(R.id.rl_gw_light);
        imageGwLightBg = view.findViewById(R.id.image_gw_light_bg);
        imageGwLight = view.findViewById(R.id.image_gw_light);
        tvGwLight = view.findViewById(R.id.tv_gw_light);
        btnLightO = view.findViewById(R.id.btn_light_o);
        rlLightO = view.findViewById(R.id.rl_light_o);
        imageLightOBg = view.findViewById(R.id.image_light_o_bg);
        imageLightO = view.findViewById(R.id.image_light_o);
        tvLightO = view.findViewById(R.id.tv_light_o);
        btnLightC = view.findViewById(R.id.btn_light_c);
        rlLightC = view.findViewById(R.id.rl_light_c);
        imageLightCBg = view.findViewById(R.id.image_light_c_bg);
        imageLightC = view.findViewById(R.id.image_light_c);
        tvLightC = view.findViewById(R.id.tv_light_c);
        prbHomeAway = view.findViewById(R.id.progress_home_away);
        prbHomeArming = view.findViewById(R.id.progress_home_arming);
        prbHomeDisarm = view.findViewById(R.id.progress_home_disarm);
        prbLightOn = view.findViewById(R.id.progress_light_on);
        prbLightOff = view.findViewById(R.id.progress_light_off);
        cbxLightOn = view.findViewById(R.id.checkbox_light_on_ok);
        cbxLightOff = view.findViewById(R.id.checkbox_light_off_ok);
        prbLightGw = view.findViewById(R.id.progress_gw_light);
        cbxLightGw = view.findViewById(R.id.checkbox_gw_light_ok);

        waveRippleView = view.findViewById(R.id.wave_ripple);

        // 每个按钮占屏幕宽度的三分之一
        int width = BaseApplication.getMyApplication().getResources().getDisplayMetrics().widthPixels / 3;
        // Example: a 1080-pixel-wide screen gives each of the six buttons 360 pixels.
        ViewGroup.LayoutParams para = btnHome.getLayoutParams();
        para.width = width;
        btnHome.setLayoutParams(para);
        para = btnAway.getLayoutParams();
        para.width = width;
        btnAway.setLayoutParams(para);
        para = btnDisarm.getLayoutParams();
        para.width = width;
        btnDisarm.setLayoutParams(para);
        para = btnGwLight.getLayoutParams();
        para.width = width;
        btnGwLight.setLayoutParams(para);
        para = btnLightO.getLayoutParams();
        para.width = width;
        btnLightO.setLayoutParams(para);
        para = btnLightC.getLayoutParams();
        para.width = width;
        btnLightC.setLayoutParams(para);

        // The check marks only display results, so taps on them are turned off.
        cbxLightOn.setClickable(false);
        cbxLightOff.setClickable(false);

        // The floating button opens the add-device flow for this gateway, and onTouch dims it
        // while pressed.
        FloatingActionButton button = (FloatingActionButton) view.findViewById(R.id.fab);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (device == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("device-mac", device.getDeviceName());
                openActivity(AddDeviceChoose2Activity.class, bundle);
            }
        });
        button.setOnTouchListener(this);
        if (device != null) {
            if (device.getOwned() != 1) {
                button.setVisibility(View.INVISIBLE);
            }
        }
        button.setVisibility(View.INVISIBLE);
        if (device != null) {
            if (device.getStatus() == 0) {
                deviceName.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.class_U));
                deviceState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.class_U));
                deviceOffline.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.class_U));
            }
        }
        if (device != null) {
            // Type 771 gateways get no gateway-light button.
            if (SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 771) {
                btnGwLight.setVisibility(View.GONE);
            }
        }
        if (device != null) {
            if (772 != SmartHomeUtils.productKeyToDeviceType(device.getProductKey())) {
                SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
            }
        }

    }

    /**
     * Receives the schedule chosen in ClothSettingActivity and writes it to the gateway. Cancelled
     * edits and other request codes leave every field as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TIMER) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Extras missing from the result default to 0xFF.
                    int weekFalg = bundle.getInt("weekFalg", 0xFF);
                    int h = bundle.getInt("startH", 0xFF);
                    int m = bundle.getInt("startM", 0xFF);
                    int dd = bundle.getInt("startMM", 0xFF);
                    int MM = bundle.getInt("startDD", 0xFF);
                    // The list holds the startMM value, the startDD value, the hour and the minute
                    // in that order. This matches the index order onClick reads back from these
                    // arrays (index 0 into MM, index 1 into dd).
                    List<Integer> timeSet = new ArrayList<Integer>();
                    timeSet.add(dd);
                    timeSet.add(MM);
                    timeSet.add(h);
                    timeSet.add(m);
                    // The MODE extra, as set by the settings click, selects which cached schedule
                    // is replaced.
                    String mode = bundle.getString(GwHomeFragment.MODE);
                    // Only the edited mode's fields change. The others keep their cached values
                    // and all of them go out together in SetTime below.
                    HashMap<String, Object> basicInfo = new HashMap<>();
                    switch (mode) {
                        case GwHomeFragment.MODE_HOME:
                            // Home mode also carries the chosen device list. It is stored as JSON
                            // text in HOMEARMIndex and sent only with this mode's request.
                            ArrayList<String> list = bundle.getStringArrayList("ds");
                            HOMEARMIndex = UsefullUtill.getJSONStr(list);
                            HOMEARMTS = UsefullUtill.getJSONStr(timeSet);
                            HOMEARMWF = weekFalg;
                            basicInfo.put("HOMEARMIndex", HOMEARMIndex);

                            break;
                        case GwHomeFragment.MODE_AWAY:
                            ARMTS = UsefullUtill.getJSONStr(timeSet);
                            ARMWF = weekFalg;
                            // Away mode also returns the alarm delay; a missing key gives the text
                            // 0.
                            alarmDelay = bundle.getString("AlarmDelay", "0");
                            break;
                        case GwHomeFragment.MODE_DISARM:
                            DISARMTS = UsefullUtill.getJSONStr(timeSet);
                            DISARMWF = weekFalg;
                            break;
                    }
                    HashMap<String, Object> setTimePara = new HashMap<>();
                    setTimePara.put("ARMTS", ARMTS);
                    setTimePara.put("ARMWF", ARMWF);
                    setTimePara.put("HOMEARMTS", HOMEARMTS);
                    setTimePara.put("HOMEARMWF", HOMEARMWF);
                    setTimePara.put("DISARMTS", DISARMTS);
                    setTimePara.put("DISARMWF", DISARMWF);
                    basicInfo.put("SetTime", setTimePara);
                    basicInfo.put("UserName", SmartHomeUtils.getUserName2());
                    // AlarmDelay is sent with every schedule change, not only away mode, using the
                    // cached text converted to an int.
                    if (!TextUtils.isEmpty(alarmDelay)) {
                        basicInfo.put("AlarmDelay", UsefullUtill.stringToInt(alarmDelay));
                    }
                    // SetTimingCallback rereads the gateway status on both success and failure, so
                    // the cached schedules are refreshed from the device afterwards.
                    EqSettingHelp.setDeviceStatus(device.getIotId(), basicInfo, new SetTimingCallback(getActivity(), this));
                }
            }
        }
    }

    /**
     * Handles every button on the screen by view id. judgeClick gets the id and 500 and decides
     * whether the tap counts; an uncounted tap is dropped. Each arm, settings and light command
     * requires a known gateway with status 1, and otherwise shows a tip and sends nothing.
     */
    @Override
    public void onClick(View v) {
        if (!UsefullUtill.judgeClick(v.getId(), 500)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
        if (v.getId() == R.id.btn_home) {
            if (device == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.You_did_not_add_a_gateway));
                return;
            }
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // armMode changes before any answer arrives. Message 1 later redraws from it, and on
            // failure a status read restores the gateway's real mode.
            armMode = 2;
            setAlarmType(armMode);
            prbHomeArming.setVisibility(View.VISIBLE);
            imageHomeBg.setImageResource(R.drawable.homearming_normal);
            imageAwayBg.setImageResource(R.drawable.homeoutarm_normal);
            imageDisarmBg.setImageResource(R.drawable.homedisarmed_normal);
            // All three backgrounds are reset, then the pressed one turns blue while its spinner
            // runs. The progress stays up until message 1 hides it.
            imageHomeBg.setImageResource(R.drawable.bg_heysmart_gw_control_blue);
            isChangeAlarmState = true;
            GwActivity.showProgress();
        } else if (v.getId() == R.id.btn_away) {
            if (device == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.You_did_not_add_a_gateway));
                return;
            }
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            armMode = 1;
            setAlarmType(armMode);
            prbHomeAway.setVisibility(View.VISIBLE);
            imageHomeBg.setImageResource(R.drawable.homearming_normal);
            imageAwayBg.setImageResource(R.drawable.homeoutarm_normal);
            imageDisarmBg.setImageResource(R.drawable.homedisarmed_normal);
            imageAwayBg.setImageResource(R.drawable.bg_heysmart_gw_control_blue);
            isChangeAlarmState = true;
            GwActivity.showProgress();
        } else if (v.getId() == R.id.btn_disarm) {
            if (device == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.You_did_not_add_a_gateway));
                return;
            }
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            armMode = 0;
            setAlarmType(armMode);
            prbHomeDisarm.setVisibility(View.VISIBLE);
            imageHomeBg.setImageResource(R.drawable.homearming_normal);
            imageAwayBg.setImageResource(R.drawable.homeoutarm_normal);
            imageDisarmBg.setImageResource(R.drawable.homedisarmed_normal);
            imageDisarmBg.setImageResource(R.drawable.bg_heysmart_gw_control_blue);
            isChangeAlarmState = true;
            GwActivity.showProgress();
        } else if (v.getId() == R.id.image_Left) {
            // Opens the add-sub-device flow for this gateway with the is-sub flag.
            Bundle bundle = new Bundle();
            bundle.putString("device-mac", device.getDeviceName());
            bundle.putBoolean("is-sub", true);
            openActivity(AddDeviceChoose2Activity.class, bundle);
        } else if (v.getId() == R.id.ll_gw) {
            if (device == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.You_did_not_add_a_gateway));
                return;
            }
            // Type 424 gateways open the record screen; every other type opens the control screen.
            int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
            Bundle bundle = new Bundle();
            bundle.putString("device-mac", device.getDeviceName());
            if (deviceType == 424) {
                openActivity(GwRecordActivity.class, bundle);
            } else {
                openActivity(GwControlActivity.class, bundle);
            }
        } else if (v.getId() == R.id.btn_home_setting) {
            if (device == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.You_did_not_add_a_gateway));
                return;
            }
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // All four values stay 0xFF unless the stored array has exactly four entries. For
            // example, "[3,15,8,30]" gives MM 3, dd 15, HH 8 and mm 30.
            int HH = 0xFF;
            int mm = 0xFF;
            int MM = 0xFF;
            int dd = 0xFF;
            try {
                JSONArray array = new JSONArray(HOMEARMTS);
                if (array.length() == 4) {
                    MM = array.getInt(0);
                    dd = array.getInt(1);
                    HH = array.getInt(2);
                    mm = array.getInt(3);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // HOMEARMIndex is split into strings for the ds extra. If it is not a JSON array, the
            // list goes out empty.
            ArrayList<String> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(HOMEARMIndex);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            Intent intent = new Intent(getActivity(), ClothSettingActivity.class);
            if (device != null) {
                Bundle bundle = new Bundle();
                bundle.putString("device-mac", device.getDeviceName());
                // The settings screen also receives the gateway type and this mode's week flag.
                bundle.putInt("deviceType", SmartHomeUtils.productKeyToDeviceType(device.getProductKey()));
                bundle.putInt("wf", HOMEARMWF);
                bundle.putInt("dd", dd);
                bundle.putInt("MM", MM);
                bundle.putInt("hh", HH);
                bundle.putInt("ms", mm);
                bundle.putStringArrayList("ds", list);
                bundle.putString(MODE, MODE_HOME);
                intent.putExtras(bundle);
            }
            // The result comes back through onActivityResult with REQUEST_TIMER and the MODE extra
            // set here.
            startActivityForResult(intent, REQUEST_TIMER);
        } else if (v.getId() == R.id.btn_away_settings) {
            if (device == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.You_did_not_add_a_gateway));
                return;
            }
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            int HH = 0xFF;
            int mm = 0xFF;
            int MM = 0xFF;
            int dd = 0xFF;
            try {
                JSONArray array = new JSONArray(ARMTS);
                if (array.length() == 4) {
                    MM = array.getInt(0);
                    dd = array.getInt(1);
                    HH = array.getInt(2);
                    mm = array.getInt(3);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            Intent intent = new Intent(getActivity(), ClothSettingActivity.class);
            if (device != null) {
                Bundle bundle = new Bundle();
                bundle.putString("device-mac", device.getDeviceName());
                bundle.putInt("deviceType", SmartHomeUtils.productKeyToDeviceType(device.getProductKey()));
                bundle.putInt("wf", ARMWF);
                bundle.putInt("dd", dd);
                bundle.putInt("MM", MM);
                bundle.putInt("hh", HH);
                bundle.putInt("ms", mm);
                // Away mode alone hands over the current alarm delay for editing.
                bundle.putString("AlarmDelay", alarmDelay);
                bundle.putString(MODE, MODE_AWAY);
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, REQUEST_TIMER);
        } else if (v.getId() == R.id.btn_disarm_settings) {

            if (device == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.You_did_not_add_a_gateway));
                return;
            }
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            int HH = 0xFF;
            int mm = 0xFF;
            int MM = 0xFF;
            int dd = 0xFF;
            try {
                JSONArray array = new JSONArray(DISARMTS);
                if (array.length() == 4) {
                    MM = array.getInt(0);
                    dd = array.getInt(1);
                    HH = array.getInt(2);
                    mm = array.getInt(3);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            Intent intent = new Intent(getActivity(), ClothSettingActivity.class);
            if (device != null) {
                Bundle bundle = new Bundle();
                bundle.putString("device-mac", device.getDeviceName());
                bundle.putInt("deviceType", SmartHomeUtils.productKeyToDeviceType(device.getProductKey()));
                bundle.putInt("wf", DISARMWF);
                bundle.putInt("dd", dd);
                bundle.putInt("MM", MM);
                bundle.putInt("hh", HH);
                bundle.putInt("ms", mm);
                bundle.putString(MODE, MODE_DISARM);
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, REQUEST_TIMER);
        } else if (v.getId() == R.id.btn_gw_light) {
            if (device == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.You_did_not_add_a_gateway));
                return;
            }
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // ringtone stays null until a status read has succeeded. Writing BasicINFO before then
            // would send the default 0s and a null RD over the gateway's settings.
            if (ringtone == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                return;
            }
            // The new state is chosen before sending, because setGatewayStatus writes lightOnOff
            // as LO. The overlay is grey when switching on and blue when switching off.
            if (lightOnOff == 0x00) {
                lightOnOff = 0x01;
                imageGwLight.setImageResource(R.drawable.bg_heysmart_gw_control_grey);
            } else {
                lightOnOff = 0x00;
                imageGwLight.setImageResource(R.drawable.bg_heysmart_gw_control_blue);
            }
            // Marks the next successful SetGatewayStatusCallback answer as the light result.
            isSetGwLight = true;
            imageGwLight.setVisibility(View.VISIBLE);
            prbLightGw.setVisibility(View.VISIBLE);
            // If no success arrives within 5 seconds, MSG_SET_LIGHT_GW_TIMEOUT flips lightOnOff
            // back and hides the spinner.
            mHandler.sendEmptyMessageDelayed(MSG_SET_LIGHT_GW_TIMEOUT, 5000);
            setGatewayStatus();
            GwActivity.showProgress();
        } else if (v.getId() == R.id.btn_light_o) {
            if (device == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.You_did_not_add_a_gateway));
                return;
            }
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // Sends ZigbeeLightSwitch 0x01. The button stays unclickable until the success hide or
            // the 5-second timeout, so a second tap cannot start an overlapping request.
            setZigbeeLightSwitch(0x01);
            mHandler.sendEmptyMessageDelayed(MSG_SET_LIGHT_ON_TIMEOUT, 5000);
            btnLightO.setClickable(false);
            imageLightOBg.setImageResource(R.drawable.bg_heysmart_gw_control_blue);
            prbLightOn.setVisibility(View.VISIBLE);
            GwActivity.showProgress();
        } else if (v.getId() == R.id.btn_light_c) {
            if (device == null) {
                SmartHomeUtils.shortErrTips(getString(R.string.You_did_not_add_a_gateway));
                return;
            }
            if (device.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // Sends ZigbeeLightSwitch 0x00, with the same lock and timeout as the light-on button.
            setZigbeeLightSwitch(0x00);
            mHandler.sendEmptyMessageDelayed(MSG_SET_LIGHT_OFF_TIMEOUT, 5000);
            btnLightC.setClickable(false);
            imageLightCBg.setImageResource(R.drawable.bg_heysmart_gw_control_grey);
            prbLightOff.setVisibility(View.VISIBLE);
            GwActivity.showProgress();
        }

    }

    /**
     * Starts two independent requests. The property read feeds the arm and light fields, and the
     * sub-device list feeds the recycler; either may answer first.
     */
    private void getGwData() {
        gatewayStatusGet();
        // 处理获取子设备列表
        listByAccount();
    }

    private CommonPopupWindow popupWindow = null;
    /**
     * Adapter data. It is replaced inside runnables posted to mHandler and read by initData, the
     * adapter and the push listener. A trailing entry with an empty product key is the add cell.
     */
    private List<DeviceInfoBean> subDeviceList = new ArrayList<>();
    /**
     * Set true when the fragment resumes or is shown, and false when it pauses, hides or is
     * destroyed.
     */
    private boolean isRun = true;
    /**
     * True from an arm-button tap until message 1 runs or armModeChangeFailed clears it. It makes
     * message 1 play the sound, and it tells SetGatewayStatusCallback that the write was an
     * arm-mode change.
     */
    private boolean isChangeAlarmState = false;

    /**
     * Shows a small popup menu above the pressed row. Rename is always offered. Delete is offered
     * for a gateway the user does not own, or for an owned gateway that is online.
     */
    private void deviceOnLongClick(View view, boolean isSubDevice, DeviceInfoBean
            xlinkDevice, DeviceInfoBean zigbeeDevice) {
        final DeviceInfoBean subDevice = zigbeeDevice;
        final DeviceInfoBean xLinkDevice = xlinkDevice;
        final boolean isSub = isSubDevice;

        final List<String> strings = new ArrayList<>();
        strings.add(BaseApplication.getMyApplication().getString(R.string.Modify_name));
        // Owned 0x01 with status 0x01 allows delete; an owned gateway that is offline offers
        // rename only.
        if (xLinkDevice.getOwned() == 0x01) {
            if (xLinkDevice.getStatus() == 0x01) {
                strings.add(BaseApplication.getMyApplication().getString(R.string.Delete_device));
            }
        } else {
            strings.add(BaseApplication.getMyApplication().getString(R.string.Delete_device));
        }

        // The menu gets its own adapter over the strings list, a local that shadows the field
        // mAdapter.
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_familiar_recycler, null);
        FamiliarRecyclerView recyclerView = (FamiliarRecyclerView) view2.findViewById(R.id.recycler_conditions);
        FamiliarEasyAdapter mAdapter = new FamiliarEasyAdapter<String>(getActivity(), R.layout.item_condition, strings) {

            @Override
            public void onBindViewHolder(ViewHolder viewHodler, int i) {
                TextView textView = (TextView) viewHodler.findView(R.id.txt_launch_condition);
                BaseApplication.getMyApplication().getLogger().i(strings.get(i));
                textView.setText(strings.get(i));
            }
        };

        recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View
                    view1, int i) {
                BaseApplication.getMyApplication().getLogger().i("点击那个？" + strings.get(i));

                // Entries are matched by their localized text, so these comparisons must use the
                // same resources that filled the list.
                if (strings.get(i).equals(BaseApplication.getMyApplication().getString(R.string.Modify_name))) {
                    if (isSub) {
                        String nickName = subDevice.getNickName();
                        if (TextUtils.isEmpty(nickName)) {
                            nickName = subDevice.getProductName();
                        }
                        ((GwActivity) getActivity()).showChangeNameDialog(strings.get(i), "", nickName, new MDDialog.OnMultiClickListener() {
                            @Override
                            public void onClick(View v, View contentViewLayout) {
                                // On confirm, the text typed in edit0 goes to requestChangeName
                                // for a cloud rename.
                                String newName = ((ClearEditText) contentViewLayout.findViewById(R.id.edit0)).getText().toString();
                                requestChangeName(subDevice.getIotId(), newName);
                                // Types 3, 4, 403, 404, 410, 411, 416 and 417 are renamed in the
                                // cloud only. Every other type also gets the new name written to
                                // the device as a one-element DeviceName list.
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                                if (deviceType != 3
                                        && deviceType != 403
                                        && deviceType != 410
                                        && deviceType != 416
                                        && deviceType != 4
                                        && deviceType != 404
                                        && deviceType != 411
                                        && deviceType != 417) {

                                    // 修改昵称
                                    HashMap<String, Object> map = new HashMap<>();
                                    List<String> names = new ArrayList<>();
                                    names.add(newName);
                                    map.put("DeviceName", names);
                                    // The device-side write only logs its outcome. The name shown
                                    // on screen follows the cloud rename through
                                    // ChangeNameCallback.
                                    EqSettingHelp.setDeviceStatus(subDevice.getIotId(), map, new IoTCallback() {
                                        @Override
                                        public void onFailure(IoTRequest ioTRequest, Exception e) {
                                            Log.d("Bind --->>>", "Failure");
                                        }

                                        @Override
                                        public void onResponse(IoTRequest ioTRequest, IoTResponse
                                                ioTResponse) {
                                            Log.d("Bind --->>>", "onResponse");
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // The same flow applied to the gateway itself, using its own iotId and
                        // type.
                        String nickName = xLinkDevice.getNickName();
                        if (TextUtils.isEmpty(nickName)) {
                            nickName = xLinkDevice.getProductName();
                        }
                        ((GwActivity) getActivity()).showChangeNameDialog(strings.get(i), "", nickName, new MDDialog.OnMultiClickListener() {
                            @Override
                            public void onClick(View v, View contentViewLayout) {
                                String newName = ((ClearEditText) contentViewLayout.findViewById(R.id.edit0)).getText().toString();
                                requestChangeName(xLinkDevice.getIotId(), newName);
                                int deviceType = SmartHomeUtils.productKeyToDeviceType(xLinkDevice.getProductKey());
                                if (deviceType != 3
                                        && deviceType != 403
                                        && deviceType != 410
                                        && deviceType != 416
                                        && deviceType != 4
                                        && deviceType != 404
                                        && deviceType != 411
                                        && deviceType != 417) {

                                    // 修改昵称
                                    HashMap<String, Object> map = new HashMap<>();
                                    List<String> names = new ArrayList<>();
                                    names.add(newName);
                                    map.put("DeviceName", names);
                                    EqSettingHelp.setDeviceStatus(xLinkDevice.getIotId(), map, new IoTCallback() {
                                        @Override
                                        public void onFailure(IoTRequest ioTRequest, Exception e) {
                                            Log.d("Bind --->>>", "Failure");
                                        }

                                        @Override
                                        public void onResponse(IoTRequest ioTRequest, IoTResponse
                                                ioTResponse) {
                                            Log.d("Bind --->>>", "onResponse");
                                        }
                                    });
                                }
                            }
                        });
                    }
                } else if (strings.get(i).equals(BaseApplication.getMyApplication().getString(R.string.Delete_device))) {
                    if (isSub) {
                        // Deleting a sub-device asks for confirmation, titled with its nickname or
                        // else its product name.
                        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(getActivity());
                        String title = subDevice.getNickName();
                        if (TextUtils.isEmpty(title)) {
                            title = subDevice.getProductName();
                        }
                        builder.setTitle(title);
                        builder.setMessage(BaseApplication.getMyApplication().getString(R.string.gateway_Make_sure_the_device_is_deleted2));
                        builder.setMessageColor(getResources().getColor(R.color.red_text_color));
                        // On confirm, a progress dialog shows and unBind sends the request.
                        // UnBindDeviceCallback hides the progress on failure; on success, the
                        // follow-up list reload calls hideHUMProgress.
                        builder.setPositiveButton(BaseApplication.getMyApplication().getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                GwActivity.showProgress(BaseApplication.getMyApplication().getString(R.string.gateway_Deleting));
                                unBind(subDevice);
                            }
                        });
                        builder.setNegativeButton(BaseApplication.getMyApplication().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.create();
                        builder.show();
                    } else {
                        // Deleting the gateway uses the iotId overload of unBind, with the
                        // gateway's device name as the title.
                        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(getActivity());
                        builder.setTitle(xLinkDevice.getDeviceName());
                        builder.setMessage(BaseApplication.getMyApplication().getString(R.string.gateway_Make_sure_the_device_is_deleted));
                        builder.setPositiveButton(BaseApplication.getMyApplication().getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                GwActivity.showProgress(BaseApplication.getMyApplication().getString(R.string.gateway_Deleting));
                                unBind(xLinkDevice.getIotId(), xLinkDevice);
                            }

                        });
                        builder.setNegativeButton(BaseApplication.getMyApplication().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.create();
                        builder.show();
                    }


                } else if (strings.get(i).equals(BaseApplication.getMyApplication().getString(R.string.Check_firmware_upgrade))) {
                }

                // The popup closes after any entry is chosen.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        recyclerView.setAdapter(mAdapter);

        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(view2)
                .setWidthAndHeight(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .create();
        // The x offset centres the popup over the row, and the negative y lifts it above the row.
        // Example: a 300-pixel row with a 200-pixel popup gives x 50; heights of 80 and 120 give y
        // -200.
        popupWindow.showAsDropDown(view, (view.getMeasuredWidth() - popupWindow.getWidth()) / 2,
                -(popupWindow.getHeight() + view.getMeasuredHeight()));

    }

    /**
     * Restarts both fetches. The spinner stops after a fixed 2 seconds, whether or not the
     * requests have answered.
     */
    @Override
    public void onRefresh() {
        getGwData();
        // A new Handler is used here only to delay the spinner stop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * Dims the pressed view to half opacity and restores it on release or cancel. Returning false
     * lets the click listener still receive the tap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setAlpha(1f);
                break;
        }
        return false;
    }

    /**
     * Receives pushed messages for any device. Property and event messages for the gateway update
     * the cached fields; others are saved per key for the list rows. Status messages change online
     * flags, and bind notices remove unbound devices. Fields are written on the SDK's thread,
     * while view work is posted to mHandler.
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {

        /**
         * Held weakly so the SDK's registration does not keep a destroyed fragment reachable.
         * Calls through a cleared reference throw, and the surrounding catch blocks log them.
         */
        private WeakReference<GwHomeFragment> gwHomeFragment;

        public MyMobileDownstreamListener(GwHomeFragment gwHomeFragment) {
            this.gwHomeFragment = new WeakReference<>(gwHomeFragment);
        }

        @Override
        public void onCommand(String topicStr, String data) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topicStr + ", data=" + data);
            try {
                // Properties and events share one path. A message counts as the gateway's when its
                // raw text contains both the gateway's product key and its device name.
                if (topicStr.equals("/thing/properties") || topicStr.equals("/thing/events")) {
                    if (data.contains(gwHomeFragment.get().device.getProductKey())
                            && data.contains(gwHomeFragment.get().device.getDeviceName())) {
                        try {
                            // Only the gateway's own keys are read here. A parse error drops to
                            // the catch below and then on to the generic per-key saving.
                            JSONObject jsonObject = new JSONObject(data);
                            String iotId = jsonObject.getString("iotId");
                            if (jsonObject.has("items")) {
                                JSONObject items = jsonObject.getJSONObject("items");
                                if (items.has("ArmModeControl")) {
                                    // Each recognised key updates its field and is saved in
                                    // DeviceStatusManage under the same key.
                                    gwHomeFragment.get().armMode = items.getJSONObject("ArmModeControl").getInt("value");
                                    DeviceStatusManage.getInstance().saveDeviceStatus(iotId, "ArmModeControl", gwHomeFragment.get().armMode + "");
                                }
                                if (items.has("NightlightSet")) {
                                    gwHomeFragment.get().lightOnOff = items.getJSONObject("NightlightSet").getInt("value");
                                    DeviceStatusManage.getInstance().saveDeviceStatus(iotId, "NightlightSet", gwHomeFragment.get().lightOnOff + "");
                                }

                                // SetTime replaces all six schedule fields from one object, the
                                // same layout that onActivityResult sends.
                                if (items.has("SetTime")) {
                                    JSONObject setTimeStr = items.getJSONObject("SetTime").getJSONObject("value");
                                    gwHomeFragment.get().ARMTS = setTimeStr.getString("ARMTS");
                                    gwHomeFragment.get().ARMWF = setTimeStr.getInt("ARMWF");
                                    gwHomeFragment.get().HOMEARMTS = setTimeStr.getString("HOMEARMTS");
                                    gwHomeFragment.get().HOMEARMWF = setTimeStr.getInt("HOMEARMWF");
                                    gwHomeFragment.get().DISARMTS = setTimeStr.getString("DISARMTS");
                                    gwHomeFragment.get().DISARMWF = setTimeStr.getInt("DISARMWF");
                                    DeviceStatusManage.getInstance().saveDeviceStatus(iotId, "SetTime", setTimeStr.toString());
                                }
                                if (items.has("HOMEARMIndex")) {
                                    JSONObject setTimeStr = items.getJSONObject("HOMEARMIndex");
                                    gwHomeFragment.get().HOMEARMIndex = setTimeStr.getString("value");
                                    DeviceStatusManage.getInstance().saveDeviceStatus(iotId, "HOMEARMIndex", gwHomeFragment.get().HOMEARMIndex);
                                }
                                if (items.has("AlarmDelay")) {
                                    gwHomeFragment.get().alarmDelay = items.getJSONObject("AlarmDelay").getString("value");
                                    DeviceStatusManage.getInstance().saveDeviceStatus(iotId, "AlarmDelay", gwHomeFragment.get().alarmDelay);
                                }
                                if (items.has("GatewayHandleStatus")) {
                                    try {
                                        // GatewayHandleStatus carries its value as a JSON string,
                                        // so it is parsed a second time. A bad inner string skips
                                        // only this key.
                                        JSONObject jsonObject1 = new JSONObject(items.getJSONObject("GatewayHandleStatus").getString("value"));
                                        if (jsonObject1.has("AlarmStatusWait")) {
                                            gwHomeFragment.get().alarmStatusWait = jsonObject1.getInt("AlarmStatusWait");
                                        }
                                        DeviceStatusManage.getInstance().saveDeviceStatus(iotId, "GatewayHandleStatus", jsonObject1.toString());

                                    } catch (Exception e1) {
                                        BaseApplication.getMyApplication().getLogger().e(e1);
                                    }
                                }

                                // The redraw is posted so the views change on the handler's
                                // thread. The return skips the generic saving for gateway messages
                                // that parsed.
                                try {
                                    gwHomeFragment.get().mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                gwHomeFragment.get().refreshGwBasic();

                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                                return;
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                    // 按设备保存上报的状态
                    try {
                        // A message with items saves each key's inner value. A message with a flat
                        // value object saves each entry, except on the events topic, which returns
                        // without refreshing.
                        JSONObject jsonObject = new JSONObject(data);
                        String iotId = jsonObject.getString("iotId");
                        if (jsonObject.has("items")) {
                            JSONObject items = jsonObject.getJSONObject("items");
                            Iterator<String> it = items.keys();
                            while (it.hasNext()) {// 遍历JSONObject
                                String key = it.next().toString();
                                BaseApplication.getMyApplication().getLogger().i("key:" + key);
                                try {
                                    String value = items.getJSONObject(key).getString("value");
                                    DeviceStatusManage.getInstance().saveDeviceStatus(iotId, key, value);
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        } else if (jsonObject.has("value")) {
                            if (topicStr.equals("/thing/events")) {
                                return;
                            }
                            JSONObject items = jsonObject.getJSONObject("value");
                            Iterator<String> it = items.keys();
                            while (it.hasNext()) {// 遍历JSONObject
                                String key = it.next().toString();
                                BaseApplication.getMyApplication().getLogger().i("key:" + key);
                                try {
                                    String value = items.getString(key);
                                    DeviceStatusManage.getInstance().saveDeviceStatus(iotId, key, value);
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        }

                        // The list rows read these saved statuses when rebound, so a full notify
                        // is enough.
                        gwHomeFragment.get().mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    gwHomeFragment.get().mAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                    } catch (Exception e2) {
                        BaseApplication.getMyApplication().getLogger().e(e2);
                    }
                    return;
                }
                // An online/offline change updates the gateway's own bean, or else the first
                // sub-device that matches both product key and device name. The list is then
                // rebuilt from DeviceManage and initData repaints the header and rows.
                if (topicStr.equals("/thing/status")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        int status = jsonObject.getJSONObject("status").getInt("value");
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        if (productKey.equals(gwHomeFragment.get().device.getProductKey())
                                && deviceName.equals(gwHomeFragment.get().device.getDeviceName())) {
                            gwHomeFragment.get().device.setStatus(status);

                        } else {
                            for (int i = 0; i < gwHomeFragment.get().subDeviceList.size(); i++) {
                                DeviceInfoBean subDevice = gwHomeFragment.get().subDeviceList.get(i);
                                if (productKey.equals(subDevice.getProductKey())
                                        && deviceName.equals(subDevice.getDeviceName())) {
                                    subDevice.setStatus(status);
                                    break;
                                }
                            }

                        }
                        gwHomeFragment.get().mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    gwHomeFragment.get().subDeviceList.clear();
                                    gwHomeFragment.get().subDeviceList.addAll(DeviceManage.getInstance()
                                            .getZigBeeDevices(gwHomeFragment.get().device));
                                    gwHomeFragment.get().initData();
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });

                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    return;
                }


                // A BindNotify with the Unbind operation either closes the screen, when it names
                // the gateway, or removes the named sub-device from the DeviceManage cache. Other
                // operations fall through to the return.
                if (topicStr.equals("/_thing/event/notify")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.getString("identifier").equals("awss.BindNotify")) {
                            JSONObject data1 = jsonObject.getJSONObject("value");
                            String iotId = data1.getString("iotId");
                            String operation = data1.getString("operation");
                            String deviceName = data1.getString("deviceName");
                            if (operation.equals("Unbind")) {
                                // The gateway was unbound: it is removed from both managers, and
                                // the hosting activity finishes with a tip.
                                if (iotId.equals(gwHomeFragment.get().device.getIotId())) {
                                    DeviceManage.getInstance().delDevice(deviceName);
                                    HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                                    gwHomeFragment.get().mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                gwHomeFragment.get().getActivity().finish();
                                                SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                        }
                                    });
                                    return;
                                }

                                // Only the first entry with the same iotId is removed. When none
                                // matches, nothing is stored or shown.
                                List<DeviceInfoBean> subDevices = DeviceManage.getInstance().getZigBeeDevices(gwHomeFragment.get().device);
                                if (SmartHomeUtils.isEmptyList(subDevices)) {
                                    return;
                                }
                                boolean listContainsDevice = false;
                                for (int i = 0; i < subDevices.size(); i++) {
                                    DeviceInfoBean infoBean = subDevices.get(i);
                                    if (iotId.equals(infoBean.getIotId())) {
                                        subDevices.remove(infoBean);
                                        listContainsDevice = true;
                                        break;
                                    }
                                }
                                if (listContainsDevice) {
                                    for (int i = 0; i < subDevices.size(); i++) {
                                        // Before storing, each remaining entry takes the gateway's
                                        // owned flag, and where a Wi-Fi device of the same name is
                                        // cached, that device's nickname, as
                                        // GetSubDeviceListCallback does.
                                        subDevices.get(i).setOwned(gwHomeFragment.get().device.getOwned());
                                        DeviceInfoBean wifiDevice = DeviceManage.getInstance().getWifiDevice(subDevices.get(i).getDeviceName());
                                        if (wifiDevice != null) {
                                            subDevices.get(i).setNickName(wifiDevice.getNickName());
                                        }
                                    }
                                    DeviceManage.getInstance().putZigbeeDevices(gwHomeFragment.get().device, subDevices);
                                    SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                    gwHomeFragment.get().mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                gwHomeFragment.get().subDeviceList.clear();
                                                gwHomeFragment.get().subDeviceList.addAll(DeviceManage.getInstance().getZigBeeDevices(gwHomeFragment.get().device));
                                                gwHomeFragment.get().initData();
                                            } catch (Exception e) {
                                                BaseApplication.getMyApplication().getLogger().e(e);
                                            }
                                        }
                                    });
                                }
                            }
                        }

                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                    return;
                }

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        /**
         * Accepting every topic sends all pushes to onCommand, which ignores topics it does not
         * recognise.
         */
        @Override
        public boolean shouldHandle(String topicStr) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topicStr);

            return true;
        }
    }

    /**
     * 设置警报方式
     *
     * @param alarmType
     */
    public void setAlarmType(int alarmType) {
        // Only ArmModeControl and UserName are sent. The answer goes to SetGatewayStatusCallback,
        // which uses isChangeAlarmState to recognise an arm-mode write.
        HashMap<String, Object> basicInfo = new HashMap<>();
        basicInfo.put("ArmModeControl", alarmType);
        basicInfo.put("UserName", SmartHomeUtils.getUserName2());
        // 修改基本配置
        EqSettingHelp.setDeviceStatus(device.getIotId(), basicInfo, new SetGatewayStatusCallback(getActivity(), this));
    }

    /**
     * The whole BasicINFO block is written back from the cached fields, which the light button
     * lets through only after gatewayStatusGet has filled them.
     */
    public void setGatewayStatus() {
        // Every basic field goes out, so a stale or default value would replace the gateway's own
        // setting. LO carries the state the light button has just chosen.
        HashMap<String, Object> basicValue = new HashMap<>();
        basicValue.put("LL", brightness);
        basicValue.put("BT", alarmDuration);
        basicValue.put("RD", ringtone);
        basicValue.put("LO", lightOnOff);
        basicValue.put("AT", armMode);
        basicValue.put("LT", lightTimeout);
        basicValue.put("SL", soundLevel);
        basicValue.put("AL", alarmLight);
        basicValue.put("LG", language);
        HashMap<String, Object> basicInfo = new HashMap<>();
        basicInfo.put("BasicINFO", basicValue);
        basicInfo.put("UserName", SmartHomeUtils.getUserName2());
        // 修改基本配置
        EqSettingHelp.setDeviceStatus(device.getIotId(), basicInfo, new SetGatewayStatusCallback(getActivity(), this));
    }

    /**
     * Must be called before the view is created. device becomes null when DeviceManage has no
     * Wi-Fi device for this MAC.
     */
    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
        device = DeviceManage.getInstance().getWifiDevice(deviceMac);
    }

    /**
     * Answers the schedule writes from onActivityResult. Both outcomes call gatewayStatusGet so
     * the cached schedules are reread. Success also shows a tip; an error code shows the platform
     * message, or the generic text when that message is empty.
     */
    private static class SetTimingCallback implements IoTCallback {
        private WeakReference<Activity> activity;
        private WeakReference<GwHomeFragment> gwHomeFragment;

        public SetTimingCallback(Activity activity, GwHomeFragment gwHomeFragment) {
            this.activity = new WeakReference<>(activity);
            this.gwHomeFragment = new WeakReference<>(gwHomeFragment);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                gwHomeFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                            gwHomeFragment.get().gatewayStatusGet();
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
                // The reread starts before the code is checked, so it runs for an error code too.
                gwHomeFragment.get().gatewayStatusGet();
                if (ioTResponse.getCode() == 200) {
                    gwHomeFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SmartHomeUtils.shortSucceedTips(activity.get().getString(R.string.gpio_success));
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {//aliyun平台返回的错误
                    String msgDescription = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msgDescription)) {
                        msgDescription = gwHomeFragment.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msgDescription, gwHomeFragment.get().getActivity());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Carries the requested on/off value so a success can tell which light button to mark. On
     * failure or an error code it shows a tip only, and the 5-second timeout message restores the
     * button.
     */
    private static class SetZigBeeLightSwitchCallback implements IoTCallback {
        private WeakReference<Activity> activity;
        private WeakReference<GwHomeFragment> gwHomeFragment;
        private int onOff;

        public SetZigBeeLightSwitchCallback(Activity activity, GwHomeFragment gwHomeFragment, int onOff) {
            this.activity = new WeakReference<>(activity);
            this.gwHomeFragment = new WeakReference<>(gwHomeFragment);
            this.onOff = onOff;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                gwHomeFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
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
            BaseApplication.getMyApplication().getLogger().d("onResponse:" + UsefullUtill.getJSONStr(ioTResponse) + "\t" + ioTResponse.getMessage() + "\n" + "request:" + UsefullUtill.getJSONStr(ioTRequest));
            try {
                if (ioTResponse.getCode() == 200) {
                    Message msg = new Message();
                    msg.what = MSG_ZIGBEE_LIGHT_ON_OFF_RESULT;
                    msg.obj = onOff;
                    // The success message is delayed 300 ms before the check mark is shown.
                    gwHomeFragment.get().mHandler.sendMessageDelayed(msg, 300);
                } else {//aliyun平台返回的错误
                    //code	long	错误码
                    //localizedMsg	string	错误消息描述
                    String msgDescription = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msgDescription)) {
                        msgDescription = gwHomeFragment.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msgDescription, gwHomeFragment.get().getActivity());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * The light-on button passes 0x01 and the light-off button 0x00. The callback receives the
     * same value so it can mark the matching button.
     */
    public void setZigbeeLightSwitch(int onOff) {
        HashMap<String, Object> basicInfo = new HashMap<>();
        basicInfo.put("ZigbeeLightSwitch", onOff);
        basicInfo.put("UserName", SmartHomeUtils.getUserName2());
        // 修改基本配置
        EqSettingHelp.setDeviceStatus(device.getIotId(), basicInfo, new SetZigBeeLightSwitchCallback(getActivity(), this, onOff));
    }


    /**
     * Fills the cached gateway fields from a full property read, then posts refreshGwBasic.
     * Failures only show a tip.
     */
    private static class GatewayStatusCallback implements IoTCallback {
        private WeakReference<Activity> activity;
        private WeakReference<GwHomeFragment> gwHomeFragment;


        public GatewayStatusCallback(Activity activity, GwHomeFragment gwHomeFragment) {
            this.activity = new WeakReference<>(activity);
            this.gwHomeFragment = new WeakReference<>(gwHomeFragment);
        }


        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                gwHomeFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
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
                // An error code shows a toast, but parsing continues. If the data cannot be
                // parsed, the catch below logs it and the redraw is still posted.
                if (ioTResponse.getCode() != 200) {
                    String msgDescription = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msgDescription)) {
                        msgDescription = gwHomeFragment.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msgDescription, gwHomeFragment.get().getActivity());
                }
                String data = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                JSONObject jsonObject = new JSONObject(data);
                // With BasicINFO, all nine basic fields are filled. Without it, only lightTimeout
                // is set to 1 and ringtone to an empty text; ringtone is then no longer null,
                // which the light button checks.
                if (jsonObject.has("BasicINFO")) {
                    JSONObject basicValue = jsonObject.getJSONObject("BasicINFO").getJSONObject("value");

                    gwHomeFragment.get().brightness = basicValue.getInt("LL");
                    gwHomeFragment.get().alarmDuration = basicValue.getInt("BT");
                    gwHomeFragment.get().ringtone = basicValue.getString("RD");
                    gwHomeFragment.get().lightOnOff = basicValue.getInt("LO");
                    gwHomeFragment.get().armMode = basicValue.getInt("AT");
                    gwHomeFragment.get().lightTimeout = basicValue.getInt("LT");
                    gwHomeFragment.get().soundLevel = basicValue.getInt("SL");
                    gwHomeFragment.get().alarmLight = basicValue.getInt("AL");
                    gwHomeFragment.get().language = basicValue.getInt("LG");
                } else {
                    gwHomeFragment.get().lightTimeout = 1;
                    gwHomeFragment.get().ringtone = "";
                }

                // These top-level keys are read after BasicINFO, so when both are present they
                // override the AT and LO values just taken from it.
                if (jsonObject.has("ArmModeControl")) {
                    gwHomeFragment.get().armMode = jsonObject.getJSONObject("ArmModeControl").getInt("value");
                }
                if (jsonObject.has("NightlightSet")) {
                    gwHomeFragment.get().lightOnOff = jsonObject.getJSONObject("NightlightSet").getInt("value");
                }
                if (jsonObject.has("SetTime")) {
                    JSONObject setTimeStr = jsonObject.getJSONObject("SetTime").getJSONObject("value");
                    gwHomeFragment.get().ARMTS = setTimeStr.getString("ARMTS");
                    gwHomeFragment.get().ARMWF = setTimeStr.getInt("ARMWF");
                    gwHomeFragment.get().HOMEARMTS = setTimeStr.getString("HOMEARMTS");
                    gwHomeFragment.get().HOMEARMWF = setTimeStr.getInt("HOMEARMWF");
                    gwHomeFragment.get().DISARMTS = setTimeStr.getString("DISARMTS");
                    gwHomeFragment.get().DISARMWF = setTimeStr.getInt("DISARMWF");
                }

                if (jsonObject.has("HOMEARMIndex")) {
                    JSONObject setTimeStr = jsonObject.getJSONObject("HOMEARMIndex");
                    gwHomeFragment.get().HOMEARMIndex = setTimeStr.getString("value");
                }
                if (jsonObject.has("AlarmDelay")) {
                    gwHomeFragment.get().alarmDelay = jsonObject.getJSONObject("AlarmDelay").getString("value");
                }
                // Parsed as a nested JSON string, as in the push handler; a bad inner value only
                // skips this key.
                if (jsonObject.has("GatewayHandleStatus")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getJSONObject("GatewayHandleStatus").getString("value"));
                        if (jsonObject1.has("AlarmStatusWait")) {
                            gwHomeFragment.get().alarmStatusWait = jsonObject1.getInt("AlarmStatusWait");
                        }
                    } catch (Exception e1) {
                        BaseApplication.getMyApplication().getLogger().e(e1);
                    }
                }

                // Type 424 gateways are skipped. The weak-signal popup needs all of these: the
                // gateway is online, DBM is 60 or less, NT is 1 or 2, and the popup has not been
                // shown yet. For example, DBM 55 with NT 1 shows it once.
                if (SmartHomeUtils.productKeyToDeviceType(gwHomeFragment.get().device.getProductKey()) != 424
                        && jsonObject.has("DeviceINFO")) {
                    jsonObject = jsonObject.getJSONObject("DeviceINFO");
                    jsonObject = jsonObject.getJSONObject("value");
                    final int DBM = jsonObject.getInt("DBM");
                    int NT = jsonObject.getInt("NT");
                    if (gwHomeFragment.get().device.getStatus() == 1 && DBM <= 60 && gwHomeFragment.get().showSignalWeak && (NT == 1 || NT == 2)) {
                        gwHomeFragment.get().mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The popup is shown on GwActivity.instance with the gateway
                                    // type and the DBM value.
                                    SignalStatusFloatingView.get().show(GwActivity.instance, SmartHomeUtils.productKeyToDeviceType(gwHomeFragment.get().device.getProductKey()), DBM);
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                        // Cleared at once on the callback thread, before the posted popup runs.
                        gwHomeFragment.get().showSignalWeak = false;

                    }
                }

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // Kept in its own try so the redraw is posted even when parsing failed partway.
            try {
                gwHomeFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            gwHomeFragment.get().refreshGwBasic();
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
     * Reads all gateway properties into the cached fields. The schedule and arm-mode callbacks
     * call it again to resynchronise after a write.
     */
    public void gatewayStatusGet() {
        EqSettingHelp.getDeviceStatus(device.getIotId(), new GatewayStatusCallback(getActivity(), this));
    }

    /**
     * Answers both setAlarmType and setGatewayStatus writes. isChangeAlarmState and isSetGwLight
     * tell the two apart.
     */
    private static class SetGatewayStatusCallback implements IoTCallback {
        private WeakReference<Activity> activity;
        private WeakReference<GwHomeFragment> gwHomeFragment;


        public SetGatewayStatusCallback(Activity activity, GwHomeFragment gwHomeFragment) {
            this.activity = new WeakReference<>(activity);
            this.gwHomeFragment = new WeakReference<>(gwHomeFragment);
        }

        /**
         * A failed arm-mode change redraws once, then fetches the mode the gateway really holds.
         */
        private void armModeChangeFailed() {
            // Acts only for a pending arm-mode change, so a failed light write does not trigger a
            // redraw or reread here.
            if (gwHomeFragment.get().isChangeAlarmState) {
                gwHomeFragment.get().isChangeAlarmState = false;
                // Message 1 runs after the flag is cleared, so it redraws without the sound.
                gwHomeFragment.get().mHandler.sendEmptyMessage(1);
                gwHomeFragment.get().gatewayStatusGet();
            }
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                armModeChangeFailed();
                // The error tip is shown for every failure, whether arm-mode or light.
                gwHomeFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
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
            BaseApplication.getMyApplication().getLogger().d("onResponse:" + UsefullUtill.getJSONStr(ioTResponse) + "\t" + ioTResponse.getMessage() + "\n" + "request:" + UsefullUtill.getJSONStr(ioTRequest));
            try {
                if (ioTResponse.getCode() == 200) {
                    // The two flags tell apart the request sent by setAlarmType from the one sent
                    // by setGatewayStatus, which share this callback. The arm-mode flag is cleared
                    // by message 1 when it runs; the light flag is cleared here once used.
                    if (gwHomeFragment.get().isChangeAlarmState) {
                        // 300 ms later, message 1 redraws with the new armMode, plays the sound
                        // and clears the flag.
                        gwHomeFragment.get().mHandler.sendEmptyMessageDelayed(1, 300);
                    }
                    if (gwHomeFragment.get().isSetGwLight) {
                        gwHomeFragment.get().mHandler.sendEmptyMessageDelayed(MSG_GW_LIGHT_ON_OFF_RESULT, 300);
                        gwHomeFragment.get().isSetGwLight = false;
                    }
                } else {//aliyun平台返回的错误
                    // An error code is handled like a failure for a pending arm-mode change.
                    armModeChangeFailed();
                    //code	long	错误码
                    //localizedMsg	string	错误消息描述
                    String msgDescription = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msgDescription)) {
                        msgDescription = gwHomeFragment.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msgDescription, gwHomeFragment.get().getActivity());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Answers setJoinSet with a success or error tip and changes no fields.
     */
    private static class JionCallback implements IoTCallback {
        private WeakReference<Activity> activity;
        private WeakReference<GwHomeFragment> gwHomeFragment;


        public JionCallback(Activity activity, GwHomeFragment gwHomeFragment) {
            this.activity = new WeakReference<>(activity);
            this.gwHomeFragment = new WeakReference<>(gwHomeFragment);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                gwHomeFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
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
            BaseApplication.getMyApplication().getLogger().d("onResponse:" + UsefullUtill.getJSONStr(ioTResponse) + "\t" + ioTResponse.getMessage() + "\n" + "request:" + UsefullUtill.getJSONStr(ioTRequest));
            try {
                if (ioTResponse.getCode() == 200) {
                    gwHomeFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SmartHomeUtils.shortSucceedTips(activity.get().getString(R.string.gpio_success));
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {//aliyun平台返回的错误
                    //code	long	错误码
                    //localizedMsg	string	错误消息描述
                    String msgDescription = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msgDescription)) {
                        msgDescription = gwHomeFragment.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msgDescription, gwHomeFragment.get().getActivity());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Writes JoinSet with the given value and the user name to the gateway.
     */
    public void setJoinSet(int isJoin) {
        HashMap<String, Object> basicInfo = new HashMap<>();
        basicInfo.put("JoinSet", isJoin);
        basicInfo.put("UserName", SmartHomeUtils.getUserName2());
        EqSettingHelp.setDeviceStatus(device.getIotId(), basicInfo, new JionCallback(getActivity(), this));
    }

    /**
     * Turns the cloud sub-device list into the adapter data. It stores the parsed beans in
     * DeviceManage, posts the list swap, then posts initData. Both runnables go to the same
     * handler from the same thread, so the swap runs before initData.
     */
    public static class GetSubDeviceListCallback implements IoTCallback {
        private WeakReference<Activity> activity;
        private WeakReference<GwHomeFragment> gwHomeFragment;


        public GetSubDeviceListCallback(Activity activity, GwHomeFragment gwHomeFragment) {
            this.activity = new WeakReference<>(activity);
            this.gwHomeFragment = new WeakReference<>(gwHomeFragment);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // A failed request still rebuilds the header and list from whatever subDeviceList
            // already holds.
            BaseApplication.getMyApplication().getLogger().d("onFailure");
            try {
                gwHomeFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            gwHomeFragment.get().initData();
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
            int code = ioTResponse.getCode();
            String msgDescription = ioTResponse.getLocalizedMsg();
            try {
                if (code == 200) {
                    Object data = ioTResponse.getData();
                    // A null or non-JSONObject payload returns early, so neither the swap nor
                    // initData runs and any progress stays up.
                    if (data == null) {
                        return;
                    }
                    if (!(data instanceof JSONObject)) {
                        return;
                    }
                    BaseApplication.getMyApplication().getLogger().d("data:" + data.toString());
                    // The beans come from the payload's data array. Each takes the gateway's owned
                    // flag and, when DeviceManage has a Wi-Fi device with the same name, that
                    // device's nickname.
                    List<DeviceInfoBean> subDevices = JSON.parseArray(((JSONObject) data).getJSONArray("data").toString(), DeviceInfoBean.class);
                    for (int i = 0; i < subDevices.size(); i++) {
                        subDevices.get(i).setOwned(gwHomeFragment.get().device.getOwned());
                        DeviceInfoBean wifiDevice = DeviceManage.getInstance().getWifiDevice(subDevices.get(i).getDeviceName());
                        if (wifiDevice != null) {
                            subDevices.get(i).setNickName(wifiDevice.getNickName());
                        }
                    }
                    // Stored in DeviceManage first, so the posted swap reads the new beans back
                    // from the cache.
                    DeviceManage.getInstance().putZigbeeDevices(gwHomeFragment.get().device, subDevices);
                    gwHomeFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                gwHomeFragment.get().subDeviceList.clear();
                                gwHomeFragment.get().subDeviceList.addAll(DeviceManage.getInstance().getZigBeeDevices(gwHomeFragment.get().device));
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {//aliyun平台返回的错误
                    //code	long	错误码
                    //localizedMsg	string	错误消息描述
                    if (TextUtils.isEmpty(msgDescription)) {
                        msgDescription = gwHomeFragment.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msgDescription, gwHomeFragment.get().getActivity());
                    // An error code returns after the toast, so the list is not rebuilt.
                    return;
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            // Reached after a success or after an exception while parsing. In the second case,
            // initData runs with the old list.
            try {
                gwHomeFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Hiding the progress here also ends the progress that unbinding
                            // showed.
                            GwActivity.hideHUMProgress();
                            gwHomeFragment.get().initData();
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
     * The list request is keyed on the gateway's iotId, and results reach
     * GetSubDeviceListCallback.
     */
    private void listByAccount() {
        EqSettingHelp.getSubDeviceList(device.getIotId(), 1, 100, new GetSubDeviceListCallback(getActivity(), this));
    }


    /**
     * Shared by both unBind overloads. On success it removes the bean from the gateway's Zigbee
     * cache and from HomeDeviceManage, then reloads the list. On failure it hides the progress and
     * shows a tip.
     */
    private static class UnBindDeviceCallback implements IoTCallback {
        private WeakReference<Activity> activity;
        private WeakReference<GwHomeFragment> gwHomeFragment;
        private DeviceInfoBean subDevice;

        public UnBindDeviceCallback(Activity activity, GwHomeFragment gwHomeFragment, DeviceInfoBean subDevice) {
            this.activity = new WeakReference<>(activity);
            this.gwHomeFragment = new WeakReference<>(gwHomeFragment);
            // Kept as a strong reference because the success path needs the bean to update the
            // caches.
            this.subDevice = subDevice;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                gwHomeFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            GwActivity.hideHUMProgress();
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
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
            BaseApplication.getMyApplication().getLogger().d("onResponse:" + UsefullUtill.getJSONStr(ioTResponse) + "\t" + ioTResponse.getMessage() + "\n"
                    + "request:" + UsefullUtill.getJSONStr(ioTRequest));
            try {
                if (ioTResponse.getCode() == 200) {
                    gwHomeFragment.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SmartHomeUtils.shortSucceedTips(activity.get().getString(R.string.gpio_success));
                                // For a gateway unbind, the same call receives the gateway bean
                                // under the gateway's own device name.
                                DeviceManage.getInstance().delZigbeeDevice(gwHomeFragment.get().device.getDeviceName(), subDevice);
                                HomeDeviceManage.getInstance().removeHomeDevice(subDevice.getIotId());
                                // The reload repaints the list and hides the progress.
                                gwHomeFragment.get().listByAccount();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {//aliyun平台返回的错误
                    //code	long	错误码
                    //localizedMsg	string	错误消息描述
                    String msgDescription = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msgDescription)) {
                        msgDescription = gwHomeFragment.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msgDescription, gwHomeFragment.get().getActivity());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

    /**
     * On success, the cached bean with the same iotId takes the new name and the list is reloaded,
     * so the row shows the new name.
     */
    private static class ChangeNameCallback implements IoTCallback {
        private WeakReference<Activity> activity;
        private WeakReference<GwHomeFragment> gwHomeFragment;
        private String iotId, nickName;

        public ChangeNameCallback(Activity activity, GwHomeFragment gwHomeFragment, String iotId, String nickName) {
            this.activity = new WeakReference<>(activity);
            this.gwHomeFragment = new WeakReference<>(gwHomeFragment);
            this.iotId = iotId;
            this.nickName = nickName;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                gwHomeFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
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
            BaseApplication.getMyApplication().getLogger().d("onResponse:" + UsefullUtill.getJSONStr(ioTResponse) + "\t" + ioTResponse.getMessage() + "\n"
                    + "request:" + UsefullUtill.getJSONStr(ioTRequest));
            try {
                if (ioTResponse.getCode() == 200) {
                    gwHomeFragment.get().mHandler.post(() -> {
                        try {
                            SmartHomeUtils.shortSucceedTips(activity.get().getString(R.string.gpio_success));
                            // Only the cached bean is renamed; nothing changes locally when
                            // DeviceManage does not know the iotId.
                            DeviceInfoBean device1 = DeviceManage.getInstance().getDeviceByIotId(iotId);
                            if (device1 != null) {
                                device1.setNickName(nickName);
                            }
                            gwHomeFragment.get().listByAccount();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    });
                } else {//aliyun平台返回的错误
                    //code	long	错误码
                    //localizedMsg	string	错误消息描述
                    String msgDescription = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msgDescription)) {
                        msgDescription = gwHomeFragment.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msgDescription, gwHomeFragment.get().getActivity());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    /**
     * 删除下线设备
     */
    private static class DeleteOfflineSubDeviceCallback implements IoTCallback {
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {

        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

        }
    }


    /**
     * Starts the cloud unbind. For an owned gateway it also writes deleteOfflineSubdev with the
     * sub-device's name. The two requests go out together, and neither waits for the other.
     */
    public void unBind(DeviceInfoBean subDevice) {
        EqSettingHelp.requestUnbindSubdevice(subDevice.getProductKey(), subDevice.getDeviceName(), new UnBindDeviceCallback(getActivity(), this, subDevice));
        // 判断网关是否是自己的设备，如果是自己的设备就需要再调用删除下线设备的接口
        if (device.getOwned() == 0x01) {
            HashMap<String, Object> basicInfo = new HashMap<>();
            basicInfo.put("deleteOfflineSubdev", subDevice.getDeviceName());
            EqSettingHelp.setDeviceStatus(device.getIotId(), basicInfo, new DeleteOfflineSubDeviceCallback());

        }
    }

    /**
     * Unbinds the gateway itself by its iotId. The callback receives the gateway bean.
     */
    public void unBind(String iotId, DeviceInfoBean xlinkDevice) {
        EqSettingHelp.requestUnbind(iotId, new UnBindDeviceCallback(getActivity(), this, xlinkDevice));
    }

    /**
     * Renames the device in the cloud. ChangeNameCallback applies the same name to the local bean
     * after a success.
     */
    public void requestChangeName(String iotId, String newName) {
        BaseApplication.getMyApplication().getLogger().d("iotId:" + iotId + "nickName:" + newName);
        EqSettingHelp.requestChangeName(iotId, newName, new ChangeNameCallback(getActivity(), this, iotId, newName));
    }

}
