/*
 * Provisions a device onto Wi-Fi. The user confirms or picks a 2.4 GHz SSID and a password, and a
 * Smartlink from SmartlinkFactory sends them to the device while six ripple views animate. Results
 * arrive through configCallback, which only posts to mHandler, so stopping the link, showing a
 * failure and leaving the screen all run on the UI thread. A delayed MSG_SMARTLINK_FAIL acts as
 * the overall timeout. In AP mode, success is handled only after the phone is back on the
 * configured network, checked by a 5-second polling loop that also removes the device hotspot and
 * retries connecting. Starting sets the callback before startConfig, and the back button, success
 * handling and onDestroy stop the link, detach its callback and release it.
 */
package com.calrezo.commonlibrary.activity.smartlink;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.adapter.ChooseWifiAdapter;
import com.calrezo.aliyun.baselibrary.dialog.ChooseWifiDialog;
import com.calrezo.aliyun.baselibrary.mode.ScanResult;
import com.calrezo.aliyun.baselibrary.smartlinkUtil.ConfigCallback;
import com.calrezo.aliyun.baselibrary.smartlinkUtil.GatewayLan;
import com.calrezo.aliyun.baselibrary.smartlinkUtil.Smartlink;
import com.calrezo.aliyun.baselibrary.smartlinkUtil.SmartlinkFactory;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.WifiUtils;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.button.FButton;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 设备配网
 *
 * */
public class SmartlinkActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Message codes for mHandler. MSG_AP_SMARTLINK_CHECK drives the AP-mode polling loop that
     * waits for the phone to rejoin the configured Wi-Fi before MSG_SMARTLINK_SUCCEED is handled.
     */
    private static final int MSG_AP_SMARTLINK_CHECK = 10001;
    private static final int MSG_SMARTLINK_SUCCEED = 10000;
    private static final int MSG_SMARTLINK_FAIL = 10004;
    /**
     * Provisioning timeout in milliseconds: 2*60*1000 + 30*1000 = 150000 ms, or 2.5 minutes. It is
     * used both as the delay of the MSG_SMARTLINK_FAIL watchdog and as the duration passed to
     * startConfig.
     */
    private static final int UPDATE_FIRMWARE_FAIL_TIME = 2 * 60 * 1000 + 30 * 1000;
    private Button btnecho;
    private Button btnechos;
    /**
     * Icon index and device type read from the launching intent. deviceType also selects the
     * Smartlink implementation in onCreate and the icon loaded for the device.
     */
    private int iconNumber;
    private int deviceType;
    private Smartlink smartLink;
    private AnimationSet aniSet, aniSet2, aniSet3, aniSet4, aniSet5, aniSet6;
    /**
     * True while idle and false while a run is active. A btnPeizhi click starts or stops depending
     * on it, and both the failure handler and the manual stop reset it to true.
     */
    private boolean isStart = true;
    /**
     * Stagger in milliseconds between successive wave starts: wave2 starts at 600, wave3 at 1200,
     * and so on up to wave6 at 3000.
     */
    private static final int ANIMATIONEACHOFFSET = 600;
    /**
     * SSID captured when a run starts. The AP-mode check compares the connected SSID against it,
     * and the reconnect prompts quote it.
     */
    String configWiFiSsid;
    /* 是否为ap配网 */
    boolean apSmartlink;
    /**
     * Device MAC from the intent. It is the fallback MAC in AP mode and is passed on as the device
     * name to ScanDeviceActivity.
     */
    String deviceMac;
    /* ap配网时设备热点的wifiSsid */
    private String apWiFiSsid;
    private ImageView wave1, wave2, wave3, wave4, wave5, wave6;
    private ImageView imgDeviceIcon;
    /**
     * SSID field. onCreate makes it non-focusable, so it works as a display, or in AP mode as a
     * tap target that opens the Wi-Fi chooser.
     */
    EditText tvSsid;
    private FButton btnPeizhi;
    private ImageView iv_show_pwd;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    TextView txtTips;
    private ChooseWifiDialog chooseWifiDialog;
    private WifiBroadcastReceiver wifiReceiver;
    /**
     * Filtered scan results for the chooser dialog. It is cleared and refilled each time the
     * dialog opens, and the same list instance is handed to the dialog.
     */
    private List<ScanResult> wifiList = new ArrayList<>();
    /**
     * Reconnect attempts made by chckeWiFiName. After 5 attempts it shows a dialog leading to the
     * system Wi-Fi settings instead of retrying.
     */
    private int countConnet = 0;
    /**
     * Product key from the intent. AP-mode success needs it, together with deviceMac, before it
     * opens ScanDeviceActivity.
     */
    private String productKey;
    /*
     * 增加handle用于执行sdk中的操作函数handler.post(runnable)在UI线程统一处理
     * */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        // Runs on the main thread. Smartlink results are funnelled through here, so view changes
        // and link teardown happen on the UI thread rather than in the SDK callback.
        @Override
        public void handleMessage(android.os.Message msg) {
            BaseApplication.getMyApplication().getLogger().i("收到数据\\n");
            switch (msg.what) {
                case MSG_SMARTLINK_SUCCEED:
                    // The success payload is the device description built in onConfigSucceed. A
                    // null payload is ignored.
                    Object obj = msg.obj;
                    if (obj == null) {
                        return;
                    }
                    if (obj instanceof SmartLink) {
                        // 页面状态不为3时，5秒后再处理
                        if (activityState != 3) {
                            // A fresh Message is built for the repost because the Looper recycles
                            // the message being handled once this method returns.
                            Message message = new Message();
                            message.what = msg.what;
                            message.obj = msg.obj;
                            sendMessageDelayed(message, 5 * 1000);
                            return;
                        }
                        SmartLink mDevice = (SmartLink) msg.obj;
                        // The order matters: stop sending, detach the callback so no further
                        // results arrive, then release the link before the screen closes.
                        smartLink.stopConfig();
                        smartLink.setConfigCallback(null);
                        smartLink.release();
                        // Only an AP-mode run that has both a product key and a MAC goes on to the
                        // scan screen. Otherwise the activity just finishes after logging the
                        // device IP and MAC.
                        if (apSmartlink && !TextUtils.isEmpty(productKey) && !TextUtils.isEmpty(deviceMac)) {
                            Intent intent = new Intent(SmartlinkActivity.this, ScanDeviceActivity.class);
                            intent.putExtra("productKey", productKey);
                            intent.putExtra("deviceName", deviceMac);
                            SmartlinkActivity.this.startActivity(intent);
                        }
                        BaseApplication.getMyApplication().getLogger().d("TEST",
                                "IP:" + mDevice.getDevice().getDeviceIP()
                                        + "MAC:" + mDevice.getDevice().getMacAddress());
                        SmartlinkActivity.this.finish();
                    }
                    break;
                case MSG_SMARTLINK_FAIL:
                    // Timeout or SDK error. The link is stopped and detached but not released, so
                    // the same Smartlink can be started again from the button. The UI returns to
                    // idle and the password field becomes editable again.
                    smartLink.stopConfig();
                    smartLink.setConfigCallback(null);
                    isStart = true;
                    cancalWaveAnimation();
                    hideWaves();
                    btnPeizhi.setText(getString(R.string.PeiZhi));
                    getPwdSmartlink().setFocusable(true);
                    getPwdSmartlink().setFocusableInTouchMode(true);
                    getPwdSmartlink().requestFocus();
                    SmartHomeUtils.shortInfoTips(getString(R.string.devicecommon_SmartLInk_failure));
                    break;
                case MSG_AP_SMARTLINK_CHECK: {
                    // Pending checks are dropped so only one polling chain stays alive. This
                    // matters when a second success result arrives while an earlier chain is still
                    // waiting.
                    removeMessages(MSG_AP_SMARTLINK_CHECK);
                    Object osb = msg.obj;
                    // The Bundle carries checkedTimes, the number of checks already made in this
                    // chain. The first message, sent from onConfigSucceed, has no such key, so
                    // getInt's default makes it 0.
                    Bundle data = msg.getData();
                    checkPermissions(new PerimissionsCallback() {
                        @Override
                        public void onGranted(ArrayList<PermissionEnum> requestListPers) {
                            // Success once the phone is connected to the configured SSID. The
                            // device payload is forwarded unchanged to the success case, which may
                            // itself wait on activityState.
                            if (configWiFiSsid.equals(WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication()))) {
                                Message message = new Message();
                                message.what = MSG_SMARTLINK_SUCCEED;
                                message.obj = osb;
                                sendMessage(message);
                            } else {
                                // Not back on the home network yet. Traced at 5-second steps:
                                // check 0 also removes the device hotspot, checks 0 and 1 only
                                // wait, and from check 2 (about 10 s) each check also calls
                                // connectWifi with the field values. Every check then reposts
                                // itself with checkedTimes plus one.
                                int times = 0;
                                if (null != data) {
                                    times = data.getInt("checkedTimes", 0);
                                }
                                if (!TextUtils.isEmpty(apWiFiSsid) && times == 0) {//0s立即删除ap热点
                                    checkPermissions(new PerimissionsCallback() {
                                        @Override
                                        public void onGranted(ArrayList<PermissionEnum> requestListPers) {
                                            WifiUtils.getInstance().removeWifiBySsid(apWiFiSsid);
                                        }

                                        @Override
                                        public void onDenied(ArrayList<PermissionEnum> permissionsDenied) {
                                        }
                                    }, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_WIFI_STATE,
                                            PermissionEnum.ACCESS_NETWORK_STATE, PermissionEnum.CHANGE_WIFI_STATE);
                                }
                                if (times > 1) {//10s尝试连接家里WiFi
                                    connectWifi(tvSsid.getText().toString(), getPwdSmartlink().getText().toString(), "WPA");
                                }
                                Message message = new Message();
                                message.what = MSG_AP_SMARTLINK_CHECK;
                                message.obj = osb;
                                Bundle bundle = new Bundle();
                                bundle.putInt("checkedTimes", times + 1);
                                message.setData(bundle);
                                // checkedTimes has no upper bound here. The chain ends when the
                                // SSID matches, when the permissions are denied, or when onDestroy
                                // removes the pending checks.
                                sendMessageDelayed(message, 5 * 1000);// 循环检测wifi是否连接成功
                            }
                        }

                        @Override
                        public void onDenied(ArrayList<PermissionEnum> permissionsDenied) {
                            // Without permission the connected SSID cannot be compared, so the
                            // result is treated as success right away.
                            Message message = new Message();
                            message.what = MSG_SMARTLINK_SUCCEED;
                            message.obj = osb;
                            sendMessage(message);
                        }
                    }, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_WIFI_STATE,
                            PermissionEnum.ACCESS_NETWORK_STATE);
                }
                break;
            }
        }

    };
    /**
     * Drives the staggered wave start. Each code starts one of wave2 to wave6 with its own
     * AnimationSet; showWaveAnimation posts these codes and cancalWaveAnimation removes them.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 546: {
                    wave2.startAnimation(aniSet2);
                }
                break;
                case 819: {
                    wave3.startAnimation(aniSet3);
                }
                break;
                case 1092: {
                    wave4.startAnimation(aniSet4);
                }
                break;
                case 1365: {
                    wave5.startAnimation(aniSet5);
                }
                break;
                case 1638: {
                    wave6.startAnimation(aniSet6);

                }
                break;
            }
        }
    };
    /**
     * Touches no views itself. Results are posted to mHandler, and onConfig's work goes through
     * mHandler.post. It is attached right before each startConfig and set to null on stop.
     */
    private ConfigCallback configCallback = new ConfigCallback() {
        @Override
        public void onConfigSucceed(String ip, String mac) {
            // In AP mode the device may report empty values, so the IP falls back to
            // GatewayLan.host() and the MAC to the intent's MAC. For example, ip "" and mac null
            // become the gateway host and deviceMac.
            if (apSmartlink) {
                if (TextUtils.isEmpty(ip)) {
                    ip = GatewayLan.host();
                }
                if (TextUtils.isEmpty(mac)) {
                    mac = deviceMac;
                }
            }
            BaseApplication.getMyApplication().getLogger().d("ip:" + ip + "\tmac:" + mac);

            Message message = new Message();
            message.what = MSG_SMARTLINK_SUCCEED;
            // The device name is left empty. Only the IP and MAC reach the success handler, which
            // logs them.
            SmartLink device = new SmartLink();
            SmartLink.DeviceBean deviceBean = new SmartLink.DeviceBean();
            deviceBean.setMacAddress(mac);
            deviceBean.setDeviceIP(ip);
            deviceBean.setDeviceName("");
            device.setDevice(deviceBean);
            message.obj = device;
            // AP mode sends the result through the connectivity check instead of straight to
            // success.
            if (apSmartlink) {
                message.what = MSG_AP_SMARTLINK_CHECK;
            }
            mHandler.sendMessage(message);
            // The pending timeout is cancelled so a late MSG_SMARTLINK_FAIL cannot undo the
            // success. Only fail messages are removed, so the message just sent stays queued.
            mHandler.removeMessages(MSG_SMARTLINK_FAIL);
        }

        @Override
        public void onErr() {
            // Clearing the queue first leaves a single failure message, so the failure UI runs
            // once even if the watchdog was still pending.
            mHandler.removeMessages(MSG_SMARTLINK_FAIL);
            mHandler.sendEmptyMessage(MSG_SMARTLINK_FAIL);
        }

        @Override
        public void onConfig() {
            mHandler.post(() -> {
                String tips = String.format(getString(R.string.tips_phone_connect_wifi_must_same_device_wif), configWiFiSsid);
                SmartHomeUtils.shortInfoTips(tips);
                txtTips.setText(txtTips.getText().toString() + "\n" + tips);
                connectWifi(tvSsid.getText().toString(), getPwdSmartlink().getText().toString(), "WPA");
            });
        }
    };
    private ChooseWifiAdapter.ChooseWifiAdapterListener wifiAdapterListener = new ChooseWifiAdapter.ChooseWifiAdapterListener() {

        /**
         * 选择wifi条目事件回调
         * @param ssid ssid
         * @param position 位置
         * @param is5G 是否5G
         * @param islock 是否加密
         */
        @Override
        public void wifiItemClick(String ssid, int position, boolean is5G, boolean islock) {
            // The dialog closes first. A 5 GHz pick is rejected with a tip and leaves the fields
            // unchanged. Otherwise the SSID is filled in along with any password saved for it by
            // an earlier run, or "" if none was saved.
            chooseWifiDialog.dismiss();
            BaseApplication.getMyApplication().getLogger().e("ssid:" + ssid);
            if (is5G) {
                SmartHomeUtils.shortInfoTips(getString(R.string.not_support_5g_network));
            } else {
                tvSsid.setText(ssid);
                String pwd = SmartHomeUtils.getData(SmartlinkActivity.this, ssid, "");
                getPwdSmartlink().setText(pwd);
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.devicecommon_activity_smartlink);
        StatusBarUtil.setTranslucent(this, 50);

        Bundle b = getIntent().getExtras();
        // Extras keys: "type", "icon_number" (default 1), "ap_smart-link" (default false), and
        // "device-mac", "ap_wifi_ssid" and "productKey" (default ""). getExtras() must return a
        // bundle, or this line throws.
        deviceType = b.getInt("type");
        iconNumber = b.getInt("icon_number", 1);
        apSmartlink = b.getBoolean("ap_smart-link", false);
        deviceMac = b.getString("device-mac", "");
        apWiFiSsid = b.getString("ap_wifi_ssid", "");
        productKey = b.getString("productKey", "");
        iv_show_pwd = findViewById(R.id.iv_show_pwd);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        txtTips = findViewById(R.id.txt_tips);
        titleBarTitle.setText(R.string.gateway_Device_SmartLink);
        titleBarTitle.setTextColor(getResources().getColor(R.color.class_V));
        tvSsid = findViewById(R.id.tv_ssid);

        btnPeizhi = findViewById(R.id.btn_peizhi);
        btnecho = findViewById(R.id.btn_eco);
        btnechos = findViewById(R.id.btn_ecos);
        imgDeviceIcon = findViewById(R.id.device);
        wave1 = findViewById(R.id.wave1);
        wave2 = findViewById(R.id.wave2);
        wave3 = findViewById(R.id.wave3);
        wave4 = findViewById(R.id.wave4);
        wave5 = findViewById(R.id.wave5);
        wave6 = findViewById(R.id.wave6);
        // Each wave gets its own AnimationSet instance, so starting one wave later does not
        // restart the others.
        aniSet = getNewAnimationSet();
        aniSet2 = getNewAnimationSet();
        aniSet3 = getNewAnimationSet();
        aniSet4 = getNewAnimationSet();
        aniSet5 = getNewAnimationSet();
        aniSet6 = getNewAnimationSet();

        SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imgDeviceIcon, deviceType, iconNumber,
                R.drawable.bg_custom_layout_send);
        btnecho.setOnClickListener(this);
        btnechos.setOnClickListener(this);
        iv_show_pwd.setOnClickListener(this);
        // 配网接口，第一个参数为上下文环境，第二个为配网的类型
        smartLink = SmartlinkFactory.getSmartlink(this, deviceType, configCallback, apSmartlink);

        tvSsid.setFocusable(false);

        /* 判断是否为ap配网 */
        if (SmartHomeUtils.isEmptyString(apWiFiSsid)) {
        } else {
            // An ap_wifi_ssid extra is present. The field shows that SSID and loads the password
            // saved under it. When one was saved, configuration starts immediately with the same
            // steps as the button; otherwise the user must type it and press the button.
            tvSsid.setText(apWiFiSsid);
            String pwd = SmartHomeUtils.getData(this, apWiFiSsid, "");
            getPwdSmartlink().setText(pwd);
            if (SmartHomeUtils.isEmptyString(getPwdSmartlink().getText().toString())) {
            } else {
                /* 2.5分钟内未成功则配网失败 */
                mHandler.sendEmptyMessageDelayed(MSG_SMARTLINK_FAIL, UPDATE_FIRMWARE_FAIL_TIME);
                BaseApplication.getMyApplication().getLogger().i("密码长度:" + getPwdSmartlink().getText().length());
                configWiFiSsid = tvSsid.getText().toString();
                if (TextUtils.isEmpty(configWiFiSsid)) {
                    SmartHomeUtils.shortErrTips(getString(R.string.mobile_not_connect_wifi));
                    return;
                }
                try {
                    // The password is stored under the SSID before starting, which lets a later
                    // visit or a chooser pick prefill it.
                    SmartHomeUtils.saveData(SmartlinkActivity.this, configWiFiSsid, getPwdSmartlink().getText().toString());
                    smartLink.setConfigCallback(configCallback);
                    // UPDATE_FIRMWARE_FAIL_TIME 时间设置配网时长，如超过设置时间则配网失败，UPDATE_FIRMWARE_FAIL_TIME 的默认值为2.5分钟
                    smartLink.startConfig(configWiFiSsid, getBssId(), getPwdSmartlink().getText().toString(), UPDATE_FIRMWARE_FAIL_TIME);
                    isStart = false;
                    showWaves();
                    showWaveAnimation();
                    btnPeizhi.setText(getString(R.string.stopPeiZhi));
                    getPwdSmartlink().setFocusable(false);
                    getPwdSmartlink().clearFocus();
                    getPwdSmartlink().setFocusableInTouchMode(false);
                    View view = getPwdSmartlink();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        view.clearFocus();
                    }
                } catch (Exception e) {
                    // If saving or starting throws, the watchdog is replaced by an immediate
                    // failure so the UI returns to idle at once.
                    mHandler.removeMessages(MSG_SMARTLINK_FAIL);
                    mHandler.sendEmptyMessage(MSG_SMARTLINK_FAIL);
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
        // In AP mode the SSID field opens the chooser. Otherwise it shows the phone's current
        // Wi-Fi, read once the permissions are granted.
        if (apSmartlink) {
            tvSsid.setOnClickListener(this);
        } else {
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> requestListPers) {
                    String wifiSSid = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                    if (TextUtils.isEmpty(wifiSSid)) {
                        // With no connected network, a hint string is shown as the field's hint,
                        // so the field's text stays empty.
                        tvSsid.setHint(R.string.mobile_not_connect_wifi);
                        tvSsid.setHintTextColor(getResources().getColor(R.color.txt_hint_color2));
                    } else {
                        tvSsid.setText(wifiSSid);
                    }
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> permissionsDenied) {
                    PermissionDenied(permissionsDenied);
                    // With permissions denied the current SSID is not read, so the field is made
                    // focusable again.
                    tvSsid.setFocusable(true);
                }
            }, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_WIFI_STATE, PermissionEnum.ACCESS_NETWORK_STATE);
        }
        btnPeizhi.setOnClickListener(this);
        titleBarReturn.setOnClickListener(this);
        // The title colour is set a second time here, replacing the class_V colour applied earlier
        // in this method.
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        // onTouch gives the back button a press-down scale effect.
        titleBarReturn.setOnTouchListener(this);
    }

    /**
     * 获取WiFi密码输入框
     */

    final EditText getPwdSmartlink() {

        // The view is looked up by id on each call. It comes from the layout set in onCreate, so
        // calls must come after setContentView.
        return (EditText) findViewById(R.id.pwd_smartlink);
    }

    @Override
    public void onClick(View v) {
        // Handles four ids: the start/stop toggle, back, password visibility, and the SSID field
        // that opens the chooser.
        int id = v.getId();
        if (id == R.id.btn_peizhi) {
            if (isStart) {
                // 配网
                /* 2.5分钟内未成功则配网失败 */

                mHandler.sendEmptyMessageDelayed(MSG_SMARTLINK_FAIL, UPDATE_FIRMWARE_FAIL_TIME);
                BaseApplication.getMyApplication().getLogger().i("密码长度:" + getPwdSmartlink().getText().length());
                // The watchdog above is armed before validation, so the empty-SSID branch removes
                // it again before returning.
                configWiFiSsid = tvSsid.getText().toString();
                if (TextUtils.isEmpty(configWiFiSsid)) {
                    SmartHomeUtils.shortErrTips(getString(R.string.mobile_not_connect_wifi));
                    mHandler.removeMessages(MSG_SMARTLINK_FAIL);
                    return;
                }
                try {
                    // The steps mirror the auto-start in onCreate: save the password, attach the
                    // callback, start sending, then switch the UI to the running state.
                    SmartHomeUtils.saveData(SmartlinkActivity.this, configWiFiSsid, getPwdSmartlink().getText().toString());
                    smartLink.setConfigCallback(configCallback);
                    // UPDATE_FIRMWARE_FAIL_TIME 时间设置配网时长，如超过设置时间则配网失败，UPDATE_FIRMWARE_FAIL_TIME 的默认值为2.5分钟
                    smartLink.startConfig(configWiFiSsid, getBssId(), getPwdSmartlink().getText().toString(), UPDATE_FIRMWARE_FAIL_TIME);
                    // From here the same button acts as stop.
                    isStart = false;
                    showWaves();
                    showWaveAnimation();
                    btnPeizhi.setText(getString(R.string.stopPeiZhi));
                    // While sending, the password field is locked and the keyboard hidden, since
                    // the credentials have already gone to startConfig.
                    getPwdSmartlink().setFocusable(false);
                    getPwdSmartlink().clearFocus();
                    getPwdSmartlink().setFocusableInTouchMode(false);
                    View view = getPwdSmartlink();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        view.clearFocus();
                    }
                } catch (Exception e) {
                    mHandler.removeMessages(MSG_SMARTLINK_FAIL);
                    mHandler.sendEmptyMessage(MSG_SMARTLINK_FAIL);
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            } else {
                // Manual stop. It cancels the watchdog, stops and detaches the link without
                // releasing it so it can be restarted, and restores the idle UI. Unlike the
                // failure path, it shows no failure tip.
                mHandler.removeMessages(MSG_SMARTLINK_FAIL);
                smartLink.stopConfig();
                smartLink.setConfigCallback(null);
                isStart = true;
                cancalWaveAnimation();
                hideWaves();
                btnPeizhi.setText(getString(R.string.PeiZhi));
                getPwdSmartlink().setFocusable(true);
                getPwdSmartlink().setFocusableInTouchMode(true);
                getPwdSmartlink().requestFocus();
            }
        } else if (id == R.id.title_bar_return) {
            // The back button tears the link down fully, including release, before finishing.
            // onDestroy repeats the same calls.
            smartLink.stopConfig();
            smartLink.setConfigCallback(null);
            smartLink.release();
            finish();
        } else if (id == R.id.iv_show_pwd) {
            /*控制wifi密码的输入框的显示和隐藏*/
            if (getPwdSmartlink().getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                getPwdSmartlink().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                iv_show_pwd.setImageResource(R.drawable.show_password);
            } else {
                getPwdSmartlink().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                iv_show_pwd.setImageResource(R.drawable.hide_password);
            }
            String pwd = getPwdSmartlink().getText().toString();
            // Only a non-empty password gets its cursor placed after the last character.
            if (!TextUtils.isEmpty(pwd)) {
                getPwdSmartlink().setSelection(pwd.length());
            }
        } else if (id == R.id.tv_ssid) {
            // Opening the chooser needs Wi-Fi state and location permission. If location services
            // are off, a tip is shown and openGps is called instead of opening the dialog.
            checkPermissions(new PerimissionsCallback() {

                @Override
                public void onGranted(ArrayList<PermissionEnum> requestListPers) {
                    if (WifiUtils.getInstance().isLocationEnabled(SmartlinkActivity.this)) {
                        showChooseWifiDialog();
                    } else {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_wifi_list_get));
                        WifiUtils.getInstance().openGps(SmartlinkActivity.this);
                    }
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> permissionsDenied) {
                    PermissionDenied(permissionsDenied);
                    tvSsid.setFocusable(true);
                }
            }, PermissionEnum.ACCESS_WIFI_STATE, PermissionEnum.ACCESS_COARSE_LOCATION, PermissionEnum.ACCESS_FINE_LOCATION);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors the back button. It also clears the pending fail, success and AP-check
        // messages so none fires into a destroyed activity, and cancalWaveAnimation clears the
        // wave messages.
        smartLink.stopConfig();
        smartLink.setConfigCallback(null);
        smartLink.release();
        mHandler.removeMessages(MSG_SMARTLINK_FAIL);
        mHandler.removeMessages(MSG_SMARTLINK_SUCCEED);
        mHandler.removeMessages(MSG_AP_SMARTLINK_CHECK);
        cancalWaveAnimation();
        hideWaves();

        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch is not consumed and the click listener still fires.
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

    /**
     * Scales from 1.0 to 2.3 around the view centre while alpha fades from 1.0 to 0.1, both
     * repeating. The 1800 ms set on the AnimationSet is pushed down to its children, which gives
     * the alpha animation its duration.
     */
    private AnimationSet getNewAnimationSet() {
        AnimationSet aniSet = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1.0f, 2.3f, 1.0f, 2.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        sa.setDuration(1800);
        // -1 is Animation.INFINITE, so the ripple repeats until clearAnimation is called.
        sa.setRepeatCount(-1);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.1f);
        aa.setRepeatCount(-1);
        aniSet.setDuration(1800);
        aniSet.addAnimation(sa);
        aniSet.addAnimation(aa);

        return aniSet;
    }

    private void showWaves() {
        wave1.setVisibility(View.VISIBLE);
        wave2.setVisibility(View.VISIBLE);
        wave3.setVisibility(View.VISIBLE);
        wave4.setVisibility(View.VISIBLE);
        wave5.setVisibility(View.VISIBLE);
        wave6.setVisibility(View.VISIBLE);
    }

    private void hideWaves() {
        wave1.setVisibility(View.GONE);
        wave2.setVisibility(View.GONE);
        wave3.setVisibility(View.GONE);
        wave4.setVisibility(View.GONE);
        wave5.setVisibility(View.GONE);
        wave6.setVisibility(View.GONE);
    }

    /**
     * Clears running animations and the queued staggered starts. Without removing those messages,
     * a wave could start again after stopping.
     */
    private void cancalWaveAnimation() {
        wave1.clearAnimation();
        wave2.clearAnimation();
        wave3.clearAnimation();
        wave4.clearAnimation();
        wave5.clearAnimation();
        wave6.clearAnimation();
        hand.removeMessages(546);
        hand.removeMessages(819);
        hand.removeMessages(1092);
        hand.removeMessages(1365);
        hand.removeMessages(1638);
    }

    /**
     * wave1 starts now and each later wave one ANIMATIONEACHOFFSET after the previous one, giving
     * starts at 0, 600, 1200, 1800, 2400 and 3000 ms.
     */
    private void showWaveAnimation() {
        wave1.startAnimation(aniSet);
        hand.sendEmptyMessageDelayed(546, ANIMATIONEACHOFFSET);
        hand.sendEmptyMessageDelayed(819, ANIMATIONEACHOFFSET * 2);
        hand.sendEmptyMessageDelayed(1092, ANIMATIONEACHOFFSET * 3);
        hand.sendEmptyMessageDelayed(1365, ANIMATIONEACHOFFSET * 4);
        hand.sendEmptyMessageDelayed(1638, ANIMATIONEACHOFFSET * 5);
    }

    /**
     * Returns the BSSID of the current connection. It returns "" when there is no WifiManager, no
     * connection info, an empty BSSID, or an exception.
     */
    public String getBssId() {
        String bssid = "";
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getBSSID())) {
                bssid = wifiInfo.getBSSID();
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            return "";
        }
        BaseApplication.getMyApplication().getLogger().e("bssId:" + bssid);
        return bssid;
    }

    /**
     * 选择所连接到的WiFi热点
     */
    private void showChooseWifiDialog() {
        // Builds the chooser list from the latest scan results. Null entries and 5 GHz networks
        // are dropped, and in AP mode the first entry matching the device hotspot is removed so it
        // cannot be picked.
        List<android.net.wifi.ScanResult> results = new ArrayList<>();
        results.addAll(WifiUtils.getInstance().getLists());
        wifiList.clear();
        for (int i = 0; i < results.size(); i++) {
            android.net.wifi.ScanResult result = results.get(i);
            /*刷选掉5G*/
            if (result != null && !WifiUtils.getInstance().is5GWifi(result.frequency)) {
                ScanResult wifiResult = new ScanResult(result);
                wifiList.add(wifiResult);
            }
        }
        // An empty filtered list shows a tip and opens no dialog.
        if (wifiList.size() <= 0) {
            SmartHomeUtils.shortInfoTips(getString(R.string.gateway_scan_result_no_wifis));
            return;
        } else {
            if (apSmartlink && !TextUtils.isEmpty(apWiFiSsid)) {/* 从list中去掉当前连接ap热点ssid*/
                for (int i = 0; i < wifiList.size(); i++) {
                    ScanResult result = wifiList.get(i);
                    if (result != null && apWiFiSsid.equals(result.SSID)) {
                        wifiList.remove(result);
                        break;
                    }
                }
            }
        }
        // The dialog is created once with wifiAdapterListener and afterwards reused with the
        // refreshed list.
        if (chooseWifiDialog == null) {
            chooseWifiDialog = new ChooseWifiDialog(mContext, wifiList, "", false, false, false, wifiAdapterListener);
            chooseWifiDialog.setAddWifiOnClickListener(this);
        } else {
            chooseWifiDialog.setNowWifis(wifiList, "");
        }
        chooseWifiDialog.show();
    }

    /**
     * 连接wifi热点
     *
     * @param SSID SSID
     * @param Pwd  连接密码
     * @param type 加密方式
     */
    @SuppressLint("WifiManagerLeak")
    public void connectWifi(String SSID, String Pwd, String type) {
        // Below API 29 the WifiConfiguration path is used. SSID and key are wrapped in double
        // quotes, as WifiConfiguration expects for ASCII values; the network is added, then
        // enabled once the permissions are granted.
        if (Build.VERSION.SDK_INT < 29) {
            String ssid = "\"" + SSID + "\"";
            String pWd = "\"" + Pwd + "\"";
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = ssid;

            // Only "WEP", "WPA" and "OPEN" set security, and any other string leaves just the
            // SSID. Every caller in this class passes "WPA".
            switch (type) {
                case "WEP":
                    wifiConfig.wepKeys[0] = pWd;
                    wifiConfig.wepTxKeyIndex = 0;
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                    break;
                case "WPA":
                    wifiConfig.preSharedKey = pWd;
                    break;
                case "OPEN":
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                    break;
            }
            @SuppressLint("WifiManagerLeak") WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            wifiManager.addNetwork(wifiConfig);
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> requestListPers) {
                    List<WifiConfiguration> wifiConfigurationList;
                    if (Build.VERSION.SDK_INT < 29) {
                        wifiConfigurationList = wifiManager.getConfiguredNetworks();
                    } else {
                        wifiConfigurationList = null;
                    }
                    if (wifiConfigurationList == null) {
                        wifiConfigurationList = new ArrayList<>();
                    }
                    // Looks for the stored network whose quoted SSID matches. The first match gets
                    // a disconnect, then enableNetwork with disableOthers true, then reconnect.
                    for (WifiConfiguration i : wifiConfigurationList) {
                        if (i.SSID != null && i.SSID.equals(ssid)) {
                            wifiManager.disconnect();
                            BaseApplication.getMyApplication().getLogger().d("i.SSID :" + i.SSID);
                            wifiManager.enableNetwork(i.networkId, true);
                            wifiManager.reconnect();
                            break;
                        }
                    }
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> permissionsDenied) {

                }
            }, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_WIFI_STATE);
        } else {
            // From API 29 a WPA2 network suggestion replaces direct configuration, and the type
            // argument is ignored on this path.
            checkPermissions(new PerimissionsCallback() {
                @Override
                public void onGranted(ArrayList<PermissionEnum> requestListPers) {
                    // The suggestion is built with a WPA2 passphrase, and the user must approve it
                    // before the system may join.
                    WifiNetworkSuggestion suggestion1 =
                            new WifiNetworkSuggestion.Builder()
                                    .setSsid(SSID)
                                    .setWpa2Passphrase(Pwd)
                                    .setIsAppInteractionRequired(true)
                                    .build();

                    List<WifiNetworkSuggestion> list = new ArrayList<>();
                    list.add(suggestion1);
                    final WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                    wifiManager.addNetworkSuggestions(list);
                }

                @Override
                public void onDenied(ArrayList<PermissionEnum> permissionsDenied) {

                }
            }, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_WIFI_STATE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is registered on every resume and unregistered in onPause, keeping
        // registration balanced across the lifecycle.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        this.registerReceiver(wifiReceiver, filter);
    }

    /**
     * onPause()监听生命周期，取消广播
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiReceiver);
    }

    /**
     * Checks whether the reported network name contains the SSID field's text, so a quoted
     * "\"Home\"" matches "Home". On a mismatch it calls connectWifi again, up to 5 times, then
     * offers a dialog whose positive button opens the system Wi-Fi settings.
     */
    private void chckeWiFiName(String wifiName) {
        BaseApplication.getMyApplication().getLogger().d("wifiSSid:" + wifiName + "\n" + tvSsid.getText() + "\n" + wifiName.contains(tvSsid.getText()));
        if (wifiName.contains(tvSsid.getText().toString())) {
            SmartHomeUtils.shortErrTips("连接成功!~");
        } else {
            if (countConnet < 5) {
                connectWifi(tvSsid.getText().toString(), getPwdSmartlink().getText().toString(), "WPA");
                countConnet++;
            } else {
                String tips = String.format(getString(R.string.tips_phone_connect_wifi_must_same_device_wif), configWiFiSsid);
                MLAlertDialog.Builder builder1 = new MLAlertDialog.Builder(this);
                builder1.setTitle("");
                builder1.setMessage(tips);
                builder1.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
                builder1.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                });
                builder1.create();
                builder1.show();
            }
        }
    }

    /**
     * 监听wifi变化的广播
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        /**
         * Only logs Wi-Fi state changes, connection state and scan availability, and changes no
         * activity state.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // The default 0 equals WIFI_STATE_DISABLING, so a missing extra is logged as
                // disabling.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        BaseApplication.getMyApplication().getLogger().i("正在关闭");
                        break;
                    case WifiManager.WIFI_STATE_DISABLED:
                        BaseApplication.getMyApplication().getLogger().i("已经关闭");
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        BaseApplication.getMyApplication().getLogger().i("正在打开");
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        BaseApplication.getMyApplication().getLogger().i("已经打开");
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        BaseApplication.getMyApplication().getLogger().i("未知状态");
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                BaseApplication.getMyApplication().getLogger().i("--NetworkInfo--" + networkInfo.toString());
                if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                    BaseApplication.getMyApplication().getLogger().i("wifi没连接上");
                } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                    BaseApplication.getMyApplication().getLogger().i("wifi连接上了");
                } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                    BaseApplication.getMyApplication().getLogger().i("wifi正在连接");
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                BaseApplication.getMyApplication().getLogger().i("网络列表变化了");
            }
        }
    }
}
