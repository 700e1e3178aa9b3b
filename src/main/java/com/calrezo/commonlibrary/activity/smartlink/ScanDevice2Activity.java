/*
 * Drives the phone side of pairing a device through the device's own Wi-Fi access point, then
 * binds the device to the current home. A handler message reposts itself as a six-minute clock.
 * Every 300 ms it redraws a percentage, and each time that percentage changes it moves the flow
 * forward according to `step`: 0 scan for the device AP, 1 join it, 2 listen on UDP, 3 credentials
 * sent, 4 device joined the home network, 5 bound through local discovery. UDP replies, Wi-Fi
 * broadcasts and cloud bind callbacks share these fields, and most hand their follow-up work to
 * the handler. Reaching the deadline opens a failure screen; a successful bind opens a rename
 * screen.
 */
package com.calrezo.commonlibrary.activity.smartlink;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.blanke.xsocket.tcp.client.bean.TargetInfo;
import com.blanke.xsocket.tcp.client.bean.TcpMsg;
import com.blanke.xsocket.udp.client.UdpClientConfig;
import com.blanke.xsocket.udp.client.XUdp;
import com.blanke.xsocket.udp.client.bean.UdpMsg;
import com.blanke.xsocket.udp.client.listener.UdpClientListener;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.Home;
import com.calrezo.aliyun.baselibrary.mode.HomeDevice;
import com.calrezo.aliyun.baselibrary.smartlinkUtil.ConfigCallback;
import com.calrezo.aliyun.baselibrary.smartlinkUtil.GatewayLan;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.WifiUtils;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceFailActivity;
import com.calrezo.commonlibrary.activity.deviceadd.DeviceNameChangeActivity;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the UDP listener for both sockets, so every datagram the device sends arrives in
 * onReceive.
 */
public class ScanDevice2Activity extends BaseActivity implements UdpClientListener {

    @BindView(R2.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R2.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R2.id.title_bar)
    View titleBar;
    @BindView(R2.id.llScanStep1)
    LinearLayout llScanStep1;
    @BindView(R2.id.img_scanstep_1)
    ImageView imgScanStep1;
    @BindView(R2.id.tv_scanstep_1)
    TextView tvScanStep1;
    @BindView(R2.id.llScanStep2)
    LinearLayout llScanStep2;
    @BindView(R2.id.img_scanstep_2)
    ImageView imgScanStep2;
    @BindView(R2.id.tv_scanstep_2)
    TextView tvScanStep2;
    @BindView(R2.id.llScanStep3)
    LinearLayout llScanStep3;
    @BindView(R2.id.img_scanstep_3)
    ImageView imgScanStep3;
    @BindView(R2.id.tv_scanstep_3)
    TextView tvScanStep3;
    @BindView(R2.id.llScanStep4)
    LinearLayout llScanStep4;
    @BindView(R2.id.img_scanstep_4)
    ImageView imgScanStep4;
    @BindView(R2.id.tv_scanstep_4)
    TextView tvScanStep4;
    @BindView(R2.id.txt_prompt)
    TextView txtPrompt;
    @BindView(R2.id.img_update_succeed)
    ImageView imgUpdateSucceed;
    @BindView(R2.id.rbar_update_progress)
    View rbarUpdateProgress;
    @BindView(R2.id.txt_progress)
    TextView txtProgress;
    @BindView(R2.id.txt_progress_info)
    TextView txtProgressInfo;
    @BindView(R2.id.devicecommon_textview)
    TextView devicecommonTextview;
    @BindView(R2.id.btn_try_again)
    Button btnTryAgain;
    @BindView(R2.id.img_config_progress)
    ImageView imgConfigProgress;
    /**
     * Multicast lock acquired in onCreate and released in onDestroy, so Wi-Fi multicast packets
     * reach the app while pairing runs.
     */
    private WifiManager.MulticastLock lock;
    // 添加自定义消息:自动返回
    private final static int MSG_AUTO_BACK = 10007;
    private final static int MSG_SCAN_DEVICE_TIME_OUT = 10009;
    private static final int MSG_UP_UI = 10010;
    /**
     * Message codes handled by mHandler; each drives one stage of the pairing flow.
     */
    private static final int MSG_CONNET_WIFI = 10011;
    private static final int MSG_SCAN_WIFI = 10012;
    private static final int MSG_SMARTLINK_FAIL = 10013;
    private static final int MSG_SMARTLINK_SUCCEED = 10014;
    private static final int MSG_AP_SMARTLINK_CHECK = 10015;
    private static final int MSG_REFRESH_FIND_DEVICE_PROGRESS = 10016;
    private static final int MSG_FINDlOCAL_DEVICE = 10017;
    private static final int MSG_START_BIND_DEVICE = 10018;
    private static final int MSG_UPDATE_FAIL = 10004;
    private static final int MSG_UPDATE_SUCCEED = 10005;
    private static final int MSG_SHOW_UPDATE_SUCCEED_IMG = 10006;
    private static final int MSG_UPDATE_UPDATEPROGRESSBAR = 10003;
    //配网和查找设备超时时间
    private static final int TIME_FIND_DEVICE_TIME_OUT = 360000;
    //升级超时时间
    private static final int UPDATE_FIRMWARE_FAIL_TIME = 120000;

    /**
     * Socket bound to the receive port given to listenerUdp; sendUdpMsg always sends through this
     * one, so it must exist before any send.
     */
    private XUdp mXUdp;
    /**
     * Second socket bound to the send-side port; it carries the device's "Resp ok" reply after the
     * credentials are broadcast.
     */
    private XUdp mXUdp2;
    /**
     * Kept so the Wi-Fi broadcast receiver can dismiss the "turn on Wi-Fi" dialog once a network
     * connects.
     */
    private MLAlertDialog dialogConnectWifiTips;

    private List<ScanResult> mWifiList = new ArrayList<>();
    /**
     * SSID of the device access point, taken from a scan result or from the network the phone is
     * already on.
     */
    private String ssid;
    /**
     * Number of attempts to join the device AP; chckeHmWiFi gives up when this reaches 5.
     */
    private int countConnet = 0;
    private int counts = 0;
    /**
     * Set to 1 the first time the phone is seen on the device AP, so the UDP listener starts only
     * once.
     */
    private int success = 0;
    /**
     * Credentials used to join the device AP: an empty password with an open network type.
     */
    private String password = "";
    private String networdType = "OPEN";

    private WifiBroadcastReceiver wifiReceiver;
    private String wifiName = "CALREZO-";
    /**
     * Count of scans made while step is 0; three misses send the user to the tips screen, and 5
     * marks "AP found" so no further scans are queued.
     */
    private int scanWifi = 0;
    /**
     * Device identifier parsed from the UDP device-id message, or the AP MAC in the error
     * fallback; it becomes the device name when binding.
     */
    String deviceMac;
    String productKey;
    String nowWifiName;
    /**
     * Home network name and password passed in by the previous screen; they are sent to the device
     * and used to put the phone back on that network.
     */
    String nowPassword;
    private int deviceType;
    private boolean apSmartlink;
    private String iotId;

    DeviceBindBusiness deviceBindBusiness;
    /**
     * Set once a bind succeeds, so a later local-discovery hit does not bind again.
     */
    boolean isbind;
    /**
     * Stage of the flow, from 0 to 5, read by the progress loop, setScanStep and the UDP handlers.
     */
    int step = 0;
    private boolean isStart = true;
    /**
     * Set by onError and never cleared here; while true, the progress loop keeps asking
     * listenerUdp to rebuild stopped sockets.
     */
    private boolean isError = false;
    /**
     * Number of socket rebuilds; above 6 it triggers the config broadcast that does not wait for
     * the device-id message.
     */
    private int errorCount = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 锁屏时也显示页面并解除锁屏
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // 点亮屏幕并保持常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.common_activity_scan_device);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // Reads all setup values from the launching intent's extras; the same extras are forwarded
        // unchanged to the tips, fail and rename screens.
        deviceType = bundle.getInt("type", 0);
        apSmartlink = bundle.getBoolean("ap_smart-link", false);
        productKey = bundle.getString("productKey", "");

        nowWifiName = bundle.getString("nowWifiName", "");
        nowPassword = bundle.getString("nowPassword", "");
        // Starts the progress clock: the message carries the absolute deadline, now plus 360000
        // ms, and each repost passes the same deadline along.
        Message message = new Message();
        message.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
        message.obj = System.currentTimeMillis() + TIME_FIND_DEVICE_TIME_OUT;
        mHandler.sendMessage(message);
        titleBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Shrinks the back arrow to 95% while pressed and restores it on release or cancel;
        // returning false lets the click listener still fire.
        titleBarReturn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
        });
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Resets all four step rows to the hidden, spinning state before the first setScanStep
        // call reveals row 1.
        initScanStep();
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        lock = manager.createMulticastLock("test wifi");
        //开启广播
        lock.acquire();
    }


    @Override
    protected void onResume() {
        super.onResume();
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered on every resume and unregistered in onPause, so coming back from the Wi-Fi
        // settings screen registers a fresh receiver.
        registerReceiver(wifiReceiver, filter);
        String wifiConnectedSsid = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
        // If the phone is not already on the device AP, Wi-Fi permissions and state are checked
        // first. Otherwise the current SSID is taken as the AP, and chckeHmWiFi moves straight to
        // step 2 and opens the UDP listener.
        if (!WifiUtils.getInstance().isGatewayApWifi(wifiConnectedSsid)) {
            connectWiFi();
        } else {
            ssid = wifiConnectedSsid;
            chckeHmWiFi(wifiConnectedSsid, ssid);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiReceiver);
        // Local discovery is restarted every 10 s by MSG_FINDlOCAL_DEVICE while the handler runs,
        // so it is stopped here while the screen is hidden.
        LocalDeviceMgr.getInstance().stopDiscovery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mXUdp != null) {
            mXUdp.removeUdpClientListener(this);
            mXUdp.stopUdpServer();
        }
        if (mXUdp2 != null) {
            mXUdp2.removeUdpClientListener(this);
            mXUdp2.stopUdpServer();
        }
        lock.release();
        mHandler.removeMessages(MSG_SMARTLINK_FAIL);
        mHandler.removeMessages(MSG_SMARTLINK_SUCCEED);
        // Drops every pending message and runnable, which ends the progress clock, the
        // local-discovery loop, the AP check loop and any pending finishActivity retries.
        mHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Retries joining the device AP. An empty current SSID never matches the AP, so
                // this always takes the join branch of chckeHmWiFi.
                case MSG_CONNET_WIFI: {
                    chckeHmWiFi("", ssid);
                }
                break;
                // Each scan bumps the counter before scanning, so scanWifiInfo sees 1, 2, 3 and
                // gives up on the third miss.
                case MSG_SCAN_WIFI: {
                    scanWifi++;
                    scanWifiInfo();
                }
                break;
                // Shows the failure toast and sends the user to the gateway-tips screen with the
                // original extras.
                case MSG_SMARTLINK_FAIL: {
                    isStart = true;
                    SmartHomeUtils.shortInfoTips(getString(R.string.devicecommon_SmartLInk_failure));
                    Bundle bundle = new Bundle();
                    bundle.putAll(getIntent().getExtras());
                    openActivity(ConnectedGatewayTispActivity.class, bundle);
                    finish();
                }
                break;

                case MSG_SMARTLINK_SUCCEED: {
                    // Only a SmartLink payload counts as success; any other payload makes the
                    // message a no-op.
                    if (msg.obj == null || !(msg.obj instanceof SmartLink)) {
                        return;
                    }
                    // The first socket is no longer needed once the device is on the home network,
                    // so it is shut down before binding.
                    if (mXUdp != null) {
                        mXUdp.removeUdpClientListener(ScanDevice2Activity.this);
                        mXUdp.stopUdpServer();
                    }
                    step = 4;
                    // The bind path runs only for AP pairing with both a product key and a device
                    // id; otherwise the flow only sets step 4 and waits on the clock.
                    if (apSmartlink) {
                        if (!TextUtils.isEmpty(productKey) && !TextUtils.isEmpty(deviceMac)) {
                            // 如果是重试配网，那么可能设备已经绑定成功
                            // 判断设备是否存在
                            DeviceInfoBean tempDevice = DeviceManage.getInstance()
                                    .getWifiDevice(deviceMac);
                            // If this device id is already known and already in a home, binding is
                            // skipped. The screen finishes when that home is the current one;
                            // otherwise it offers to open the device.
                            if (tempDevice != null) {
                                HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(tempDevice.getIotId());
                                if (homeDevice != null) {
                                    SmartHomeUtils.shortSucceedTips(getString(R.string.tips_config_wifi_succeed));
                                    mHandler.removeMessages(MSG_REFRESH_FIND_DEVICE_PROGRESS);
                                    showProgress(100);
                                    rbarUpdateProgress.setVisibility(View.GONE);
                                    imgUpdateSucceed.setVisibility(View.VISIBLE);
                                    devicecommonTextview.setVisibility(View.INVISIBLE);
                                    initScanStep();
                                    if (HomeManage.getInstance().getCurrentHomeId().equals(homeDevice.getHomeId())) {
                                        ScanDevice2Activity.this.finish();
                                    } else {
                                        showDialogMoveDevice(homeDevice);
                                    }
                                    return;
                                }
                            }
                            // 局域网绑定
                            mHandler.sendEmptyMessageDelayed(MSG_START_BIND_DEVICE, 5000);
                        }
                    }
                }
                break;
                case MSG_AP_SMARTLINK_CHECK: {
                    // Removes any queued duplicate, since both UDP success branches and the
                    // self-repost can enqueue this check.
                    removeMessages(MSG_AP_SMARTLINK_CHECK);
                    Object object = msg.obj;
                    Bundle bundle = msg.getData();
                    checkPermissions(new PerimissionsCallback() {
                        @Override
                        public void onGranted(ArrayList<PermissionEnum> granted) {
                            String currConnectWiFiSsid = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                            // Success is declared only once the phone is back on the home network
                            // named in the extras, because binding and local discovery go over
                            // that network.
                            if (nowWifiName.equals(currConnectWiFiSsid)) {
                                Message message = new Message();
                                message.what = MSG_SMARTLINK_SUCCEED;
                                message.obj = object;
                                sendMessage(message);
                            } else {
                                // checkedTimes counts rounds of this check. Round 0 removes the
                                // saved device-AP profile. Round 1 only waits. From round 2 on,
                                // each round asks to join the home network again. Each round
                                // reposts itself 5 s later.
                                int checkedTimes = 0;
                                if (bundle != null) {
                                    checkedTimes = bundle.getInt("checkedTimes", 0);
                                }
                                if (!TextUtils.isEmpty(ssid) && checkedTimes == 0) {
                                    // 清除热点。
                                    checkPermissions(new PerimissionsCallback() {
                                        @SuppressLint("MissingPermission")
                                        @Override
                                        public void onGranted(ArrayList<PermissionEnum> granted) {
                                            WifiUtils.getInstance().removeWifiBySsid(ssid);
                                        }

                                        @Override
                                        public void onDenied(ArrayList<PermissionEnum> denied) {

                                        }
                                    }, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_WIFI_STATE, PermissionEnum.ACCESS_NETWORK_STATE, PermissionEnum.CHANGE_WIFI_STATE);
                                }
                                if (checkedTimes > 1) {
                                    checkPermissions(new PerimissionsCallback() {
                                        @SuppressLint("MissingPermission")
                                        @Override
                                        public void onGranted(ArrayList<PermissionEnum> granted) {
                                            WifiUtils.getInstance().addNetWork(nowWifiName, nowPassword, "WPA");
                                        }

                                        @Override
                                        public void onDenied(ArrayList<PermissionEnum> denied) {

                                        }
                                    }, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.CHANGE_WIFI_STATE);
                                }
                                Message message = new Message();
                                message.what = MSG_AP_SMARTLINK_CHECK;
                                message.obj = object;
                                Bundle bundle1 = new Bundle();
                                bundle1.putInt("checkedTimes", checkedTimes + 1);
                                message.setData(bundle1);
                                sendMessageDelayed(message, 5000);
                            }
                        }

                        @Override
                        public void onDenied(ArrayList<PermissionEnum> denied) {
                            Message message = new Message();
                            message.what = MSG_SMARTLINK_SUCCEED;
                            message.obj = object;
                            sendMessage(message);
                        }
                    }, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.ACCESS_WIFI_STATE, PermissionEnum.ACCESS_NETWORK_STATE);
                }
                break;
                case MSG_REFRESH_FIND_DEVICE_PROGRESS: {
                    // Worked example of the progress value: at the start 360000 ms remain, so 100
                    // - 360000/3600 = 0%; halfway, 180000 ms remain, so 100 - 50 = 50%. The loop
                    // stops once 1000 ms or less remain.
                    if (msg.obj != null) {
                        long end = (long) msg.obj;
                        if (end - 1000 > System.currentTimeMillis()) {
                            int ltime = (int) (100 - (end - System.currentTimeMillis()) / 3600);
                            try {
                                // Stage actions run only when the shown percentage changes, about
                                // once every 3.6 s, even though the clock ticks every 300 ms.
                                if (!(ltime + "%").equals(txtProgress.getText().toString())) {
                                    if (step == 0) {
                                        // While scanning, at most three scan messages are queued;
                                        // scanWifiInfo sets the counter to 5 once the AP is found.
                                        if (scanWifi < 3) {
                                            mHandler.sendEmptyMessage(MSG_SCAN_WIFI);
                                        }
                                    } else if (step == 1) {
                                        String nowSsid = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());

                                        chckeHmWiFi(nowSsid, ssid);
                                    } else if (step > 1) {
                                        // After a socket error, both sockets (5989 receive, 5969
                                        // send) are rebuilt if they have stopped, and the error
                                        // count is advanced.
                                        if (isError) {
                                            listenerUdp(5989, 5969);
                                        }
                                    }
                                    setScanStep(step);
                                }
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                            showProgress(ltime);
                            Message message = new Message();
                            message.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
                            message.obj = end;
                            sendMessageDelayed(message, 300);
                        } else {
                            // Deadline reached: the current stage's icon is marked failed (steps 0
                            // and 1 share row 1, step 5 changes no icon), and the fail screen
                            // opens.
                            SmartHomeUtils.shortInfoTips(getString(R.string.bind_fail));
                            rbarUpdateProgress.setVisibility(View.GONE);
                            imgUpdateSucceed.setImageResource(R.drawable.img_heysmart_add_fail);
                            imgUpdateSucceed.setVisibility(View.VISIBLE);
                            btnTryAgain.setVisibility(View.VISIBLE);
                            if (step == 0 || step == 1) {
                                imgScanStep1.clearAnimation();
                                imgScanStep1.setImageResource(R.drawable.icon_heysmart_config_fail);
                            } else if (step == 2) {
                                imgScanStep2.clearAnimation();
                                imgScanStep2.setImageResource(R.drawable.icon_heysmart_config_fail);
                            } else if (step == 3) {
                                imgScanStep3.clearAnimation();
                                imgScanStep3.setImageResource(R.drawable.icon_heysmart_config_fail);
                            } else if (step == 4) {
                                imgScanStep4.clearAnimation();
                                imgScanStep4.setImageResource(R.drawable.icon_heysmart_config_fail);
                            }
                            openActivity(AddDeviceFailActivity.class, getIntent().getExtras());
                            ScanDevice2Activity.this.finish();

                        }
                    }
                }
                break;
                case MSG_FINDlOCAL_DEVICE: {
                    // Restarts LAN discovery every 10 s until the handler is cleared in onDestroy.
                    findLocalDevice();
                    sendEmptyMessageDelayed(MSG_FINDlOCAL_DEVICE, 10000);
                }
                break;
                case MSG_START_BIND_DEVICE: {
                    // deviceBindBusiness is created here before local discovery starts, because
                    // findLocalDevice reuses this instance to bind again.
                    deviceBindBusiness = new DeviceBindBusiness();
                    Device device = new Device();
                    device.pk = productKey;
                    device.dn = deviceMac;
                    BaseApplication.getMyApplication().getLogger().d("onCreate: " + productKey + "   " + deviceMac);
                    deviceBindBusiness.bindDevice(HomeManage.getInstance().getCurrentHomeId(), device, new MyOnBindDeviceCompletedListener(ScanDevice2Activity.this, device));
                    // 局域网发现设备
                    mHandler.sendEmptyMessage(MSG_FINDlOCAL_DEVICE);
                }
                break;

            }
        }


    };

    /**
     * 设备绑定结果回调
     */
    static class MyOnBindDeviceCompletedListener implements OnBindDeviceCompletedListener {
        /**
         * Holds the activity only weakly. If the activity has been collected, get() returns null
         * and the resulting exception is caught and logged.
         */
        private WeakReference<ScanDevice2Activity> scanDeviceActivity;
        private Device device;
        private int times;

        public MyOnBindDeviceCompletedListener(ScanDevice2Activity scanDeviceActivity, Device device) {
            this.scanDeviceActivity = new WeakReference<>(scanDeviceActivity);
            this.device = device;
        }

        /**
         * 设备绑定成功
         *
         * @param iotId 设备唯一标识
         */
        @Override
        public void onSuccess(String iotId) {
            BaseApplication.getMyApplication().getLogger().i("绑定设备成功" + iotId);
            try {
                // Marks the device bound and stops the clock before renaming, so the timeout
                // branch cannot open the fail screen after a bind.
                scanDeviceActivity.get().isbind = true;
                scanDeviceActivity.get().mHandler.removeMessages(MSG_REFRESH_FIND_DEVICE_PROGRESS);
                scanDeviceActivity.get().showProgress(100);
                scanDeviceActivity.get().iotId = iotId;
                // Default name is the product type's nickname plus the last four characters of the
                // device id, upper-cased; for example an id ending "e4f5" adds "E4F5". The screen
                // moves on whether the rename request fails or succeeds.
                EqSettingHelp.requestChangeName(iotId, SmartHomeUtils.typeToNikeName(SmartHomeUtils.productKeyToDeviceType(scanDeviceActivity.get().productKey)) + scanDeviceActivity.get().deviceMac.substring(scanDeviceActivity.get().deviceMac.length() - 4).toUpperCase(), new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                        finishActivity();
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        finishActivity();
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * 设备绑定失败或出现异常
         *
         * @param e 异常
         */
        @Override
        public void onFailed(Exception e) {
            /**
             * 设备绑定失败
             */
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        /**
         * 设备绑定失败或出现异常
         *
         * @param code   错误码
         * @param s      错误信息
         * @param subMsg 完整错误信息
         */
        @Override
        public void onFailed(int code, String s, String subMsg) {
            BaseApplication.getMyApplication().getLogger().d("code = " + code + " msg =" + s);
            // Shows the matching error toast. Code 2064 continues to the rename screen just as a
            // success does; any other code leaves the clock running until it times out.
            SmartHomeUtils.aliErrCodeToast(code, subMsg, scanDeviceActivity.get());
            if (code == 2064) {
                finishActivity();
            }
        }

        final void finishActivity() {
            MyOnBindDeviceCompletedListener l = this;
            try {
                // UI updates must run on the main thread. The state check reposts itself every 300
                // ms with no limit until the activity reaches state 3.
                scanDeviceActivity.get().runOnUiThread(() -> {
                    try {
                        // activityState 不为 3 时稍后重试
                        if (l.scanDeviceActivity.get().activityState != 3) {
                            l.scanDeviceActivity.get().mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    l.finishActivity();
                                }
                            }, 300);
                        } else {
                            // Shows the success icon and resets the step rows. 500 ms later it
                            // opens the rename screen with the original extras plus productKey,
                            // the device id as deviceName, and iotId.
                            l.scanDeviceActivity.get().rbarUpdateProgress.setVisibility(View.GONE);
                            l.scanDeviceActivity.get().imgUpdateSucceed.setVisibility(View.VISIBLE);
                            l.scanDeviceActivity.get().devicecommonTextview.setVisibility(View.INVISIBLE);
                            l.scanDeviceActivity.get().initScanStep();
                            l.scanDeviceActivity.get().mHandler.postDelayed(() -> {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putAll(l.scanDeviceActivity.get().getIntent().getExtras());
                                    bundle.putString("productKey", l.scanDeviceActivity.get().productKey);
                                    bundle.putString("deviceName", l.scanDeviceActivity.get().deviceMac);
                                    bundle.putString("iotId", l.scanDeviceActivity.get().iotId);
                                    l.scanDeviceActivity.get().openActivity(DeviceNameChangeActivity.class, bundle);
                                    l.scanDeviceActivity.get().finish();
                                } catch (Exception ee) {
                                    BaseApplication.getMyApplication().getLogger().e(ee);
                                }
                            }, 500);
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


    @Override
    public void onStarted(XUdp xUdp) {
        BaseApplication.getMyApplication().getLogger().e("udp启动" + xUdp.toString());
    }

    @Override
    public void onStoped(XUdp xUdp) {
        BaseApplication.getMyApplication().getLogger().e("udp---停止" + xUdp.toString());
    }

    @Override
    public void onSended(XUdp xUdp, UdpMsg udpMsg) {
        BaseApplication.getMyApplication().getLogger().i("udp---我：" + udpMsg.getSourceDataString());
    }

    @Override
    public void onReceive(XUdp xUdp, UdpMsg udpMsg) {
        BaseApplication.getMyApplication().getLogger().i("udp---收到消息：" + udpMsg.getSourceDataString());
        // Device-id message: the text after the prefix with all CR/LF removed is the id, e.g.
        // "/wifiTZ/deviceid/ABC123\r\n" gives "ABC123". The home Wi-Fi name, password and the AP
        // BSSID are then broadcast to the device as JSON.
        if (udpMsg.getSourceDataString().contains("/wifiTZ/deviceid/")) {
            deviceMac = udpMsg.getSourceDataString().replace("/wifiTZ/deviceid/", "").replaceAll("(\\\r\\\n|\\\r|\\\n|\\\n\\\r)", "");
            BaseApplication.getMyApplication().getLogger().d("deviceMac:" + deviceMac);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("MAC", deviceMac);
                jsonObject.put("Op", "config");
                jsonObject.put("Ssid", nowWifiName);
                jsonObject.put("Passwd", nowPassword);
                jsonObject.put("Index", WifiUtils.getInstance().getWifiConnectedBssid(BaseApplication.getMyApplication()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Opens the second socket on 5969 to catch the device's reply. The config itself is
            // broadcast through the first socket to port 5968.
            listenerUdp(0, 5969);
            sendUdpMsg(GatewayLan.broadcast(), jsonObject.toString(), 5968);
            step = 3;
        } else if (udpMsg.getSourceDataString().contains("/wifiTZ/status/connected")) {
            if (step < 3) {
                BaseApplication.getMyApplication().getLogger().i("step  udp:" + step);
                return;
            }
            // The ack goes out before the posted runnable stops the first socket, because
            // sendUdpMsg sends through that socket.
            sendUdpMsg(udpMsg.getTarget().getIp(), "/wifiTZ/status/ack", 5988);
            ScanDevice2Activity l = this;
            mHandler.post(() -> {
                if (mXUdp != null) {
                    mXUdp.removeUdpClientListener(l);
                    mXUdp.stopUdpServer();
                    // Builds a SmartLink carrying the device id and starts the home-network check.
                    // Once step is 4, repeated connected messages start nothing new.
                    if (step < 4) {
                        SmartHomeUtils.shortInfoTips(String.format(getString(R.string.tips_phone_connect_wifi_must_same_device_wif), nowWifiName));
                        Message message = new Message();
                        SmartLink smartLink = new SmartLink();
                        SmartLink.DeviceBean device = new SmartLink.DeviceBean();
                        smartLink.setDevice(device);
                        smartLink.getDevice().setMacAddress(deviceMac);
                        smartLink.getDevice().setDeviceIP(GatewayLan.host());
                        smartLink.getDevice().setDeviceName("");
                        message.obj = smartLink;
                        message.what = MSG_AP_SMARTLINK_CHECK;
                        mHandler.sendMessage(message);
                        mHandler.removeMessages(MSG_SMARTLINK_FAIL);
                    }
                }
            });
        } else if (deviceMac != null && udpMsg.getSourceDataString().contains("Resp") && udpMsg.getSourceDataString().contains("ok") && udpMsg.getSourceDataString().contains(deviceMac)) {
            ScanDevice2Activity l = this;
            mHandler.post(() -> {
                if (mXUdp2 != null) {
                    mXUdp2.removeUdpClientListener(l);
                    mXUdp2.stopUdpServer();
                }
                SmartHomeUtils.shortInfoTips(String.format(getString(R.string.tips_phone_connect_wifi_must_same_device_wif), nowWifiName));
                Message message = new Message();
                SmartLink smartLink = new SmartLink();
                SmartLink.DeviceBean device = new SmartLink.DeviceBean();
                smartLink.setDevice(device);
                smartLink.getDevice().setMacAddress(deviceMac);
                smartLink.getDevice().setDeviceIP(GatewayLan.host());
                smartLink.getDevice().setDeviceName("");
                message.obj = smartLink;
                message.what = MSG_AP_SMARTLINK_CHECK;
                mHandler.sendMessage(message);
                mHandler.removeMessages(MSG_SMARTLINK_FAIL);
            });
        }
    }

    @Override
    public void onError(XUdp xUdp, String s, Exception e) {
        BaseApplication.getMyApplication().getLogger().e("udp--- onError：" + xUdp.toString() + s + e);
        // Only raises the flag; the progress loop performs the rebuild on its next percentage
        // change while step is above 1.
        isError = true;
    }

    /**
     * Wi-Fi and location permissions are requested first. If granted, the phone is checked for a
     * Wi-Fi connection; if denied, the base class handles the denial.
     */
    private void connectWiFi() {
        checkPermissions(new PerimissionsCallback() {
            @Override
            public void onGranted(ArrayList<PermissionEnum> granted) {
                checkWifiStatus();
            }

            @Override
            public void onDenied(ArrayList<PermissionEnum> denied) {
                PermissionDenied(denied);
            }
        }, PermissionEnum.ACCESS_WIFI_STATE, PermissionEnum.CHANGE_WIFI_STATE, PermissionEnum.ACCESS_NETWORK_STATE, PermissionEnum.ACCESS_FINE_LOCATION);


    }

    /**
     * Does nothing if the phone is already on the device AP. Otherwise it enables Wi-Fi, requests
     * a scan and reads the latest cached results.
     */
    private void scanWifiInfo() {
        String connectedWifi = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
        if (WifiUtils.getInstance().isGatewayApWifi(connectedWifi)) {
            return;
        }
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(true);
        wifiManager.startScan();
        mWifiList.clear();
        mWifiList = wifiManager.getScanResults();
        if (mWifiList != null && mWifiList.size() > 0) {
            for (int i = 0; i < mWifiList.size(); i++) {
                ScanResult scanResult = mWifiList.get(i);
                // The first result whose SSID is a device AP becomes `ssid`; step moves to 1 and
                // scanWifi is set to 5 so the progress loop stops queuing scans.
                if (WifiUtils.getInstance().isGatewayApWifi(scanResult.SSID)) {
                    ssid = scanResult.SSID;
                    mHandler.sendEmptyMessage(MSG_CONNET_WIFI);
                    scanWifi = 5;
                    step = 1;
                    return;
                }
            }
        }
        // Only the third consecutive miss gives up and sends the user to the tips screen.
        if (scanWifi == 3) {
            scanWifi = 0;
            Bundle bundle = new Bundle();
            bundle.putAll(getIntent().getExtras());
            openActivity(ConnectedGatewayTispActivity.class, bundle);
            ScanDevice2Activity.this.finish();
        }
    }

    /**
     * Acts only before step 2. Being on the device AP starts UDP listening once. Otherwise each
     * call asks to join `ssid`, up to five times.
     */
    private void chckeHmWiFi(String currentConnectWiFiSSID, String ssid) {
        BaseApplication.getMyApplication().getLogger().e("step:" + step);
        if (step < 2) {
            if (WifiUtils.getInstance().isGatewayApWifi(currentConnectWiFiSSID)) {
                if (success == 0) {
                    step = 2;
                    listenerUdp(5989, 0);
                    success++;
                }
            } else {
                BaseApplication.getMyApplication().getLogger().e("countConnet:" + countConnet + "\nwifiSSid:" + currentConnectWiFiSSID + "\nssid:" + ssid);
                // Trace: calls 1 to 5 raise countConnet to 5, each issuing a join request; the
                // sixth call sees 5 and opens the tips screen. An empty ssid returns without
                // counting.
                if (countConnet < 5) {
                    if (SmartHomeUtils.isEmptyString(ssid)) {
                        return;
                    }
                    countConnet = countConnet + 1;
                    checkPermissions(new PerimissionsCallback() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onGranted(ArrayList<PermissionEnum> granted) {
                            WifiUtils.getInstance().addNetWork(ssid, password, networdType);
                        }

                        @Override
                        public void onDenied(ArrayList<PermissionEnum> denied) {

                        }
                    }, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.CHANGE_WIFI_STATE);

                } else if (countConnet == 5) {
                    Bundle bundle = new Bundle();
                    bundle.putAll(getIntent().getExtras());
                    openActivity(ConnectedGatewayTispActivity.class, bundle);
                    ScanDevice2Activity.this.finish();
                }
            }
        }
    }


    /**
     * A port of 0 skips that socket. A socket that already exists is rebuilt only when it has
     * stopped and an error was seen; each rebuild adds to errorCount.
     */
    private void listenerUdp(int receivedPort, int sendPort) {
        if (receivedPort != 0) {
            if (mXUdp == null) {
                mXUdp = XUdp.getUdpClient();
                mXUdp.config(new UdpClientConfig.Builder().setLocalPort(receivedPort).create());
                mXUdp.addUdpClientListener(this);
                mXUdp.startUdpServer();
            } else {
                if (mXUdp.isUdpServerRuning()) {
                    BaseApplication.getMyApplication().getLogger().e("Udp正在运行");
                } else {
                    if (isError) {
                        errorCount++;
                        mXUdp.removeUdpClientListener(this);
                        mXUdp.stopUdpServer();
                        mXUdp = XUdp.getUdpClient();
                        mXUdp.config(new UdpClientConfig.Builder().setLocalPort(receivedPort).create());
                        mXUdp.addUdpClientListener(this);
                        mXUdp.startUdpServer();
                    }
                }

            }
        }
        if (sendPort != 0) {
            if (mXUdp2 == null) {
                mXUdp2 = XUdp.getUdpClient();
                mXUdp2.config(new UdpClientConfig.Builder().setLocalPort(sendPort).create());
                mXUdp2.addUdpClientListener(this);
                mXUdp2.startUdpServer();
            } else {
                if (mXUdp2.isUdpServerRuning()) {
                    BaseApplication.getMyApplication().getLogger().e("Udp正在运行");
                } else if (isError) {
                    errorCount++;
                    mXUdp2.removeUdpClientListener(this);
                    mXUdp2.stopUdpServer();
                    mXUdp2 = XUdp.getUdpClient();
                    mXUdp2.config(new UdpClientConfig.Builder().setLocalPort(sendPort).create());
                    mXUdp2.addUdpClientListener(this);
                    mXUdp2.startUdpServer();
                }
            }
        }
        // Fallback after more than six rebuilds at step 2: if the phone is still on the device AP,
        // the AP's MAC is used as the device id and the config JSON is broadcast without waiting
        // for the device-id message.
        if (errorCount > 6) {
            BaseApplication.getMyApplication().getLogger().i("errorCount:" + errorCount);
            if (step == 2) {
                String nowSsid = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                if (WifiUtils.getInstance().isGatewayApWifi(nowSsid)) {
                    deviceMac = WifiUtils.getInstance().getConnectedWifiMacAddress(BaseApplication.getMyApplication());
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("MAC", deviceMac);
                        jsonObject.put("Op", "config");
                        jsonObject.put("Ssid", nowWifiName);
                        jsonObject.put("Passwd", nowPassword);
                        jsonObject.put("Index", WifiUtils.getInstance().getWifiConnectedBssid(BaseApplication.getMyApplication()));
                        sendUdpMsg(GatewayLan.broadcast(), jsonObject.toString(), 5968);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        }
    }


    /**
     * Sends a one-off datagram through mXUdp to the given host and port; mXUdp must already have
     * been created by listenerUdp.
     */
    private void sendUdpMsg(String targetIP, String msg, int sendPort) {
        TargetInfo targetInfo = new TargetInfo(targetIP, sendPort);
        mXUdp.sendMsg(new UdpMsg(msg, targetInfo, TcpMsg.MsgType.Send), true);
    }

    /**
     * One rotation animation is shared by the four step icons, and a second one spins the main
     * progress image. clearAnimation on an icon later stops its spin when that step succeeds or
     * fails.
     */
    private void initScanStep() {
        llScanStep1.setVisibility(View.GONE);
        llScanStep2.setVisibility(View.GONE);
        llScanStep3.setVisibility(View.GONE);
        llScanStep4.setVisibility(View.GONE);
        imgScanStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
        imgScanStep2.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
        imgScanStep3.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
        imgScanStep4.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // 使用ImageView显示动画
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgScanStep1.startAnimation(operatingAnim);
        imgScanStep2.startAnimation(operatingAnim);
        imgScanStep3.startAnimation(operatingAnim);
        imgScanStep4.startAnimation(operatingAnim);
        Animation operatingAnim1 = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        // 使用ImageView显示动画
        LinearInterpolator lin1 = new LinearInterpolator();
        operatingAnim1.setInterpolator(lin1);
        imgConfigProgress.startAnimation(operatingAnim1);
    }

    /**
     * Cumulative: each step marks all earlier rows succeeded and reveals the next row. Step 5
     * matches no case, so the rows stay as they were.
     */
    private void setScanStep(int step) {
        switch (step) {
            case 0:
            case 1:
                llScanStep1.setVisibility(View.VISIBLE);
                imgScanStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
                tvScanStep1.setText(R.string.tips_device_connecting);
                break;
            case 2:
                tvScanStep1.setText(R.string.tips_connected_device_succeed);
                imgScanStep1.clearAnimation();
                imgScanStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep2.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvScanStep1.setText(R.string.tips_connected_device_succeed);
                imgScanStep1.clearAnimation();
                imgScanStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep2.setVisibility(View.VISIBLE);
                tvScanStep2.setText(R.string.tips_send_data_to_device_succeed);
                imgScanStep2.clearAnimation();
                imgScanStep2.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep3.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvScanStep1.setText(R.string.tips_connected_device_succeed);
                imgScanStep1.clearAnimation();
                imgScanStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep2.setVisibility(View.VISIBLE);
                tvScanStep2.setText(R.string.tips_send_data_to_device_succeed);
                imgScanStep2.clearAnimation();
                imgScanStep2.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep3.setVisibility(View.VISIBLE);
                tvScanStep3.setText(R.string.tips_device_connect_net_succeed);
                imgScanStep3.clearAnimation();
                imgScanStep3.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * AP直连设备局域网发现
     */
    private void findLocalDevice() {
        // Only a device matching both the product key and the device id (case-insensitive), and
        // not yet bound, triggers a bind. That bind runs on the UI thread and moves step to 5.
        LocalDeviceMgr.getInstance().startDiscovery(ScanDevice2Activity.this, new IDiscoveryListener() {

            @Override
            public void onLocalDeviceFound(DeviceInfo deviceInfo) {
                if (deviceInfo == null) return;
                BaseApplication.getMyApplication().getLogger().d(deviceInfo.toString());
                BaseApplication.getMyApplication().getLogger().d("productKey:" + productKey + "\tdeviceMac:" + deviceMac + "\tisbind:" + isbind);
                if (!productKey.equals(deviceInfo.productKey)
                        || !deviceMac.equalsIgnoreCase(deviceInfo.deviceName)) {
                    return;
                }
                if (isbind) return;
                ScanDevice2Activity l = ScanDevice2Activity.this;
                l.runOnUiThread(() -> {
                    try {
                        Device device = new Device();
                        device.pk = productKey;
                        device.dn = deviceMac;
                        l.deviceBindBusiness.bindDevice(HomeManage.getInstance().getCurrentHomeId(), device, new MyOnBindDeviceCompletedListener(ScanDevice2Activity.this, device));
                        l.step = 5;
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                });
            }

            @Override
            public void onEnrolleeDeviceFound(List<DeviceInfo> list) {
                BaseApplication.getMyApplication().getLogger().d(list.toString());
            }
        });
    }

    /**
     * 显示进度条
     *
     * @param progress 进度
     */
    private void showProgress(int progress) {
        // Example: 42 renders as "42" at the 35sp size with "%" at the 17sp size; the digit span
        // always covers every character before the final "%".
        String ltimeStr = "" + progress;
        String progressStr = ltimeStr + "%";
        SpannableString spannableString = new SpannableString(progressStr);
        AbsoluteSizeSpan fileSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_35sp));
        AbsoluteSizeSpan progressSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_17sp));
        spannableString.setSpan(fileSizeSpan, 0, ltimeStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(progressSpan, progressStr.length() - 1, progressStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtProgress.setText(spannableString);
    }

    /**
     * 显示导入设备对话框，选择性的导入设备。
     */
    private void showDialogMoveDevice(HomeDevice homeDevice) {
        // The home's current name from HomeManage is preferred, falling back to the name stored on
        // the device record.
        Home homeDeviceHome = HomeManage.getInstance().getHome(homeDevice.getHomeId());
        String homeDeviceHomeName = homeDevice.getHomeName();
        if (homeDeviceHome != null) {
            homeDeviceHomeName = homeDeviceHome.getName();
        }
        Home currenHome = HomeManage.getInstance().getCurrentHome();
        String message = String.format(getString(R.string.msg_config_wifi_succeed_move_device_to_other_home), homeDevice.getDeviceInfo().toString(), homeDeviceHomeName, currenHome.getName());
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tips_config_wifi_succeed));
        builder.setMessage(message);
        // Confirming opens the rename screen for the existing device's key, name and iotId. Cancel
        // only dismisses the dialog and leaves this screen open.
        builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Bundle bundle = new Bundle();
                bundle.putString("productKey", homeDevice.getDeviceInfo().getProductKey());
                bundle.putString("deviceName", homeDevice.getDeviceInfo().getDeviceName());
                bundle.putString("iotId", homeDevice.getDeviceInfo().getIotId());
                openActivity(DeviceNameChangeActivity.class, bundle);
                ScanDevice2Activity.this.finish();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.create();
        builder.show();
    }

    /**
     * 配网&发现状态
     */
    private ConfigCallback configCallback = new ConfigCallback() {

        @Override
        public void onConfigSucceed(String ip, String mac) {
            BaseApplication.getMyApplication().getLogger().d("ip:" + ip + "\tmac:" + mac);
            Message message = new Message();
            message.what = MSG_SMARTLINK_SUCCEED;
            SmartLink smartLink = new SmartLink();
            SmartLink.DeviceBean device = new SmartLink.DeviceBean();
            smartLink.setDevice(device);
            smartLink.getDevice().setMacAddress(mac);
            smartLink.getDevice().setDeviceIP(ip);
            smartLink.getDevice().setDeviceName("");
            message.obj = smartLink;
            mHandler.sendMessage(message);
            mHandler.removeMessages(MSG_SMARTLINK_FAIL);
        }

        @Override
        public void onErr() {
            mHandler.removeMessages(MSG_SMARTLINK_FAIL);
            mHandler.sendEmptyMessage(MSG_SMARTLINK_FAIL);
        }

        @Override
        public void onConfig() {
            mHandler.post(() -> {
                SmartHomeUtils.shortInfoTips(String.format(getString(R.string.tips_phone_connect_wifi_must_same_device_wif), nowWifiName));
                checkPermissions(new PerimissionsCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onGranted(ArrayList<PermissionEnum> granted) {
                        WifiUtils.getInstance().addNetWork(nowWifiName, nowPassword, "WPA");
                    }

                    @Override
                    public void onDenied(ArrayList<PermissionEnum> denied) {

                    }
                }, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.CHANGE_WIFI_STATE);
            });
        }
    };

    /**
     * 广播监听wifi状态
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Wi-Fi on/off changes are only logged; pairing reacts to connection and scan events
            // below.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifistate) {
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
                    default:
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                BaseApplication.getMyApplication().getLogger().i("--NetworkInfo--" + networkInfo.toString());
                if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                    //接收到指定wifi断开
                    BaseApplication.getMyApplication().getLogger().i("wifi没连接上");
                } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                    //接收到指定wifi连接
                    BaseApplication.getMyApplication().getLogger().i("wifi连接上了");
                    String wifiName = null;
                    // Prefers the SSID carried in the broadcast and falls back to asking
                    // WifiUtils; with no SSID at all, nothing happens.
                    if (!SmartHomeUtils.isEmptyString(networkInfo.getExtraInfo())) {
                        wifiName = networkInfo.getExtraInfo();
                    } else {
                        wifiName = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                    }
                    if (SmartHomeUtils.isEmptyString(wifiName)) {
                        return;
                    }
                    // A new connection may be the device AP, so the join/listen logic runs again;
                    // the "turn on Wi-Fi" prompt is then no longer needed.
                    chckeHmWiFi(wifiName, ssid);
                    if (dialogConnectWifiTips != null) {
                        try {
                            dialogConnectWifiTips.dismiss();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                        dialogConnectWifiTips = null;
                    }
                } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                    //正在连接
                    BaseApplication.getMyApplication().getLogger().d("wifi正在连接");
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                BaseApplication.getMyApplication().getLogger().i("网络列表变化了");
                //网络列表变化
                String wifiSSid = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                BaseApplication.getMyApplication().getLogger().d("wifiSSid:" + wifiSSid);
                // Scan results also re-run the AP check against the currently connected SSID,
                // skipped when there is none.
                if (SmartHomeUtils.isEmptyString(wifiSSid)) {
                    return;
                }
                chckeHmWiFi(wifiSSid, ssid);

            }
        }
    }

    private void checkWifiStatus() {
        // Only when the phone has no Wi-Fi connection is a dialog shown. Confirming opens the
        // system internet panel on Android 10 and later, or Wi-Fi settings before that; cancelling
        // closes this screen.
        if (!SmartHomeUtils.isWifi(this)) {
            dialogConnectWifiTips = showDialog(getString(R.string.msg_open_phone_wifi),
                    getString(R.string.title_phone_wifi_not_open), (dialog, which) -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // 这里传入的Panel Action是：Settings.Panel.ACTION_INTERNET_CONNECTIVITY
                            startActivity(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY));
                        } else {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                        dialogConnectWifiTips = null;
                    },
                    (dialog, which) -> {
                        finish();
                        dialogConnectWifiTips = null;
                    });
        }
    }
}
