/*
 * Scans for Wi-Fi access points whose SSID contains a fixed device prefix and lists them. It joins
 * a chosen one as an open network. Once the phone is connected to such a network, it passes that
 * network's MAC and the phone's earlier SSID to SmartlinkActivity. A Timer posts scans to the main
 * thread every few seconds, while a Handler advances a progress ring and ends the search after two
 * minutes; finding a device or timing out stops scanning and shows a rescan button. A receiver
 * registered between onResume and onPause checks the connected SSID on connection and scan-result
 * broadcasts. Shared counters cap join requests, allow one automatic pick of a lone device and
 * limit the hand-off to one launch.
 */
package com.calrezo.commonlibrary.activity.smartlink;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.WifiUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.button.FButton;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.progressbar.RoundProgressBar;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own click listener for the back and rescan buttons, and as a touch listener that
 * scales a pressed view.
 */
public class GatewayAPConnectActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private FrameLayout titleBar;
    /**
     * 返回
     */
    private ImageView titleBarReturn;
    private DragIndicatorView indicatorNew;
    /**
     * 大标题显示
     */
    private TextView titleBarTitle;
    /**
     * 小标题下拉显示
     */
    private MaterialSpinner titleBarTitleSpinner;
    /**
     * 小标题显示
     */
    private TextView subTitleBarTitle;
    /**
     * 更多
     */
    private ImageView titleBarMore;
    /**
     * 分享
     */
    private ImageView titleBarShare;
    /**
     * 更多红点
     */
    private ImageView titleBarRedpoint;
    /**
     * 编辑
     */
    private TextView titleTvRight;
    /**
     * 添加等
     */
    private ImageView titleBarNew;
    /**
     * Progress ring stepped one point per MSG_UPDATE_UPDATEPROGRESSBAR message and hidden when the
     * search ends.
     */
    private RoundProgressBar rbarUpdateProgress;
    private FamiliarRecyclerView recyclerRoomDevice;
    private FamiliarEasyAdapter<ScanResult> mAdapter;
    private TextView tvTisp;
    private FButton btnNext;
    /**
     * Raw result of the last getScanResults call; scanWifiInfo replaces the reference on every
     * scan.
     */
    private List<ScanResult> mWifiList = new ArrayList<ScanResult>();
    /**
     * Device access points shown in the list. The adapter reads this same list by reference, so it
     * is cleared and refilled in place, and item clicks index into it by adapter position.
     */
    private List<ScanResult> stringWifiList = new ArrayList<ScanResult>();
    /**
     * Created anew in each onResume and unregistered in onPause.
     */
    private WifiBroadcastReceiver wifiReceiver;
    /**
     * Already holds a live Timer when initEvent schedules task on it. It is set to null whenever
     * scanning stops, and onResume treats null as the sign that periodic scanning is off.
     */
    private Timer timethread = new Timer();
    /**
     * Join requests counted since the last item click. Values 0 to 4 allow another addNetWork
     * call; at 5 the settings dialog shows once and the count moves to 6, after which nothing
     * happens until a click resets it.
     */
    private int countConnet = 0;

    /**
     * Substring an SSID must contain to count as a device access point, used both by the scan
     * filter and by the connected-SSID check.
     */
    private String wifiName = "CALREZO-";
    /**
     * Limits the automatic pick of a lone device to once per search; only a timeout with nothing
     * found sets it back to 0.
     */
    private int counts = 0;
    /**
     * Becomes 1 after the first hand-off, so later broadcasts arriving before onPause do not open
     * SmartlinkActivity again.
     */
    private int success = 0;
    /**
     * Empty password and the OPEN type are what addNetWork receives for every device access point.
     */
    private String password = "";
    private String networdType = "OPEN";

    /**
     * Read in onCreate before any device network is joined, then forwarded as ap_wifi_ssid.
     */
    private String nowWifiName;
    /**
     * Device access point picked by a click or automatically; the receiver passes it on, so
     * retries target the same network.
     */
    private String ssid;
    private static final int MSG_AUTO_BACK = 10007;
    private static final int MSG_UP_UI = 10010;
    private static final int MSG_UPDATE_FAIL = 10004;
    private static final int MSG_UPDATE_SUCCEED = 10005;
    private static final int MSG_SHOW_UPDATE_SUCCEED_IMG = 10006;
    private static final int MSG_UPDATE_UPDATEPROGRESSBAR = 10003;
    private static final int MSG_SCAN_DEVICE_TIME_OUT = 10009;
    /**
     * 1000 * 60 * 2 = 120000 ms, used here as the whole search timeout.
     */
    private static final int UPDATE_FIRMWARE_FAIL_TIME = 1000 * 60 * 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_ap_connect);
        //状态栏默认透明度50
        StatusBarUtil.setTranslucent(this, 50);
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        indicatorNew = (DragIndicatorView) findViewById(R.id.indicator_new);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        titleBarNew = (ImageView) findViewById(R.id.title_bar_new);
        titleBarReturn.setOnClickListener(this);
        titleBarTitle.setText(R.string.gateway_Device_SmartLink);
        titleBarTitle.setTextColor(getResources().getColor(R.color.class_V));
        // Only a denial is acted on; scanning does not wait for the grant, since initEvent starts
        // it right after.
        checkPermissions(new PerimissionsCallback() {
            @Override
            public void onGranted(ArrayList<PermissionEnum> permissionsEnum) {

            }

            @Override
            public void onDenied(ArrayList<PermissionEnum> permissionsEnum) {
                PermissionDenied(permissionsEnum);
            }
        }, PermissionEnum.ACCESS_WIFI_STATE, PermissionEnum.CHANGE_WIFI_STATE, PermissionEnum.ACCESS_NETWORK_STATE, PermissionEnum.ACCESS_FINE_LOCATION);
        initView();
        // When isWifi reports false, confirming runs one scan at once (which switches Wi-Fi on
        // through WifiManager), and declining closes the screen.
        if (!SmartHomeUtils.isWifi(this)) {
            showDialog("是否打开手机WiFi以扫描附件的WiFi设备？", "手机WiFi未打开", (dialog, which) -> scanWifiInfo(), (dialog, which) -> this.finish());
        }
        nowWifiName = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
        initEvent();
    }

    private void initEvent() {
        //适配器
        mAdapter = new FamiliarEasyAdapter<ScanResult>(this, R.layout.item_room_edit, stringWifiList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ScanResult bean = stringWifiList.get(position);
                ImageButton itemEditLeftBtn = holder.findView(R.id.image_Left);
                ImageView ivDeviceIcon = holder.findView(R.id.image_device_icon);
                TextView tvDeviceName = holder.findView(R.id.tv_device_name);
                itemEditLeftBtn.setVisibility(View.GONE);
                ivDeviceIcon.setImageResource(R.drawable.icon_white_loading);
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), ivDeviceIcon,
                        770, 3, R.drawable.icon_white_loading);
                tvDeviceName.setText(bean.SSID);
            }
        };
        recyclerRoomDevice.setAdapter(mAdapter);
        // A tap tries to join that access point. countConnet is zeroed only after the call, so the
        // call sees the old count; at 6 the tap only resets it. Retries from broadcasts then start
        // again from 0.
        recyclerRoomDevice.setOnItemClickListener((v, h, p) -> {
            ssid = stringWifiList.get(p).SSID;
            chckeHmWiFi("", ssid);
            countConnet = 0;
        });
        showUpdateProgressBar();
        // First periodic scan 5 s after start, then every 5 s.
        timethread.schedule(task, 5000, 5000);
        // The progress tick and the timeout start together. At 1.2 s per point the ring reaches 99
        // on the 99th tick, at 118.8 s, just before the 120 s timeout.
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_UPDATEPROGRESSBAR, 1200);
        mHandler.sendEmptyMessageDelayed(MSG_SCAN_DEVICE_TIME_OUT, UPDATE_FIRMWARE_FAIL_TIME);
        tvTisp.setVisibility(View.VISIBLE);
        tvTisp.setText("正在搜索设备...");
    }

    private void initView() {
        rbarUpdateProgress = (RoundProgressBar) findViewById(R.id.rbar_update_progress);
        recyclerRoomDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_room_device);
        tvTisp = (TextView) findViewById(R.id.tv_tisp);
        btnNext = (FButton) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    /**
     * Grows the ring from zero scale to its current scale around its pivot over 100 ms, then makes
     * it visible.
     */
    private void showUpdateProgressBar() {
        ScaleAnimation anim = new ScaleAnimation(0.0f, rbarUpdateProgress.getScaleX(), 0.0f, rbarUpdateProgress.getScaleY(),
                rbarUpdateProgress.getPivotX(), rbarUpdateProgress.getPivotY());
        anim.setDuration(100);
        rbarUpdateProgress.startAnimation(anim);
        rbarUpdateProgress.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The string actions match WifiManager's WIFI_STATE_CHANGED_ACTION,
        // NETWORK_STATE_CHANGED_ACTION and SCAN_RESULTS_AVAILABLE_ACTION, which onReceive compares
        // against.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.SCAN_RESULTS");
        registerReceiver(wifiReceiver, filter);
        // Periodic scanning stopped by onPause starts again while the search is still running:
        // its timeout is pending and no device has been found yet.
        if (timethread == null && mHandler.hasMessages(MSG_SCAN_DEVICE_TIME_OUT) && stringWifiList.isEmpty()) {
            startScanTimer();
        }
    }

    /**
     * Stops periodic scanning while hidden. Handler messages are not removed, so the timeout can
     * still end the search during a pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(wifiReceiver);
        if (timethread != null) {
            timethread.cancel();
        }
        // Null marks scanning as stopped; onResume checks this before restarting.
        timethread = null;
        task.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Repeat clicks on the same view within 200 ms are dropped by judgeClick.
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
        // Rescan restarts scanning and both handler timers. The first scan now comes 500 ms after
        // the click, not 5 s.
        if (v.getId() == R.id.btn_next) {
            btnNext.setVisibility(View.GONE);
            showUpdateProgressBar();
            tvTisp.setText("正在搜索设备...");
            // task is cancelled because startScanTimer schedules its own task.
            task.cancel();
            startScanTimer();
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_UPDATEPROGRESSBAR, 1200);
            mHandler.sendEmptyMessageDelayed(MSG_SCAN_DEVICE_TIME_OUT, UPDATE_FIRMWARE_FAIL_TIME);
        } else if (v.getId() == R.id.title_bar_return) {
            finish();
        }
    }

    /**
     * Starts periodic scanning for a rescan or a resumed search. A cancelled Timer cannot take new
     * tasks, so a fresh one is made each time. The field task may already be scheduled or
     * cancelled, and a TimerTask can only be scheduled once, so a new anonymous task is used.
     */
    private void startScanTimer() {
        timethread = new Timer();
        timethread.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                BaseApplication.getMyApplication().getLogger().d("搜索WiFi");
                runOnUiThread(() -> scanWifiInfo());
            }
        }, 500, 5000);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks a pressed view to 95% and restores it on release or cancel. Returning false
        // leaves the event to other handlers, so clicks still fire.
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
     * First scan task, scheduled only by initEvent. A TimerTask cannot be rescheduled after
     * cancel, so later scans use tasks made by startScanTimer.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            BaseApplication.getMyApplication().getLogger().d("搜索WiFi");
            runOnUiThread(() -> scanWifiInfo());
        }
    };

    /**
     * Runs on the main thread, posted by the Timer tasks or called from the dialog, so the list the
     * adapter shows changes only there. startScan only requests a scan, so getScanResults returns
     * the most recent completed results, not the one just requested.
     */
    private void scanWifiInfo() {
        WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on before each scan request; the return values of both calls are
        // ignored.
        manager.setWifiEnabled(true);
        manager.startScan();
        mWifiList.clear();
        mWifiList = manager.getScanResults();
        // With null or empty results, the shown list is left as it was and no MSG_UP_UI is sent.
        // Otherwise it is rebuilt from matching SSIDs and can become empty when no device is in
        // range.
        if (null != mWifiList && mWifiList.size() > 0) {
            stringWifiList.clear();
            for (int i = 0; i < mWifiList.size(); i++) {
                ScanResult scanResult = mWifiList.get(i);
                if (scanResult.SSID.contains(wifiName)) {
                    stringWifiList.add(scanResult);
                }
            }
            mHandler.sendEmptyMessage(MSG_UP_UI);
        }
    }

    /**
     * When wifiSSid, the connected network, contains the prefix, the phone is on a device access
     * point and hands off. Otherwise it asks WifiUtils to join a device network. Callers pass an
     * empty wifiSSid to force the join branch. The ssid parameter shadows the field, so the join
     * uses the argument.
     */
    private void chckeHmWiFi(String wifiSSid, String ssid) {
        BaseApplication.getMyApplication().getLogger().d("wifiSSid:" + wifiSSid + "\n" + wifiName + "\n" + wifiSSid.contains(wifiName));
        if (wifiSSid.contains(wifiName)) {
            if (success == 0) {
                SmartHomeUtils.shortErrTips("连接成功!~");
                String wifiMac = WifiUtils.getInstance().getConnectedWifiMacAddress(this);
                BaseApplication.getMyApplication().getLogger().d("wifiMac:" + wifiMac);
                // If no MAC can be read, it falls back to the SSID without its prefix. For
                // example, with "CALREZO-" plus "a1:b2:c3", the colons are stripped and the text
                // upper-cased to give "A1B2C3".
                if (TextUtils.isEmpty(wifiMac)) {
                    wifiMac = wifiSSid.replace(wifiName, "");
                }

                wifiMac = wifiMac.replaceAll(":", "").toUpperCase();
                BaseApplication.getMyApplication().getLogger().d("wifiMac:" + wifiMac);
                Bundle bundle = new Bundle();
                // Caller extras are copied first, so the three keys added next overwrite any
                // caller values of the same name.
                bundle.putAll(getIntent().getExtras());
                bundle.putString("device-mac", wifiMac);
                bundle.putBoolean("ap_smart-link", true);
                bundle.putString("ap_wifi_ssid", nowWifiName);
                openActivity(SmartlinkActivity.class, bundle);
                finish();
                success++;
            }
        } else {
            BaseApplication.getMyApplication().getLogger().e("countConnet:" + countConnet);
            // An empty ssid returns before counting, so broadcasts before any device is picked use
            // up no attempts.
            if (countConnet < 5) {
                if (SmartHomeUtils.isEmptyString(ssid)) {
                    return;
                }
                countConnet = countConnet + 1;
                // The join runs only if both permissions are granted, but the attempt is counted
                // either way.
                checkPermissions(new PerimissionsCallback() {
                    @Override
                    public void onGranted(ArrayList<PermissionEnum> permissionsEnum) {
                        WifiUtils.getInstance().addNetWork(ssid, password, networdType);
                    }

                    @Override
                    public void onDenied(ArrayList<PermissionEnum> permissionsEnum) {

                    }
                }, PermissionEnum.ACCESS_FINE_LOCATION, PermissionEnum.CHANGE_WIFI_STATE);

            } else if (countConnet == 5) {
                // After five counted requests, one dialog offers the system Wi-Fi settings; the
                // increment to 6 keeps it from showing again.
                MLAlertDialog.Builder dialog = new MLAlertDialog.Builder(this);
                dialog.setTitle("");
                dialog.setMessage(getString(R.string.notice_connect_device_wifi));
                // 打开系统WiFi设置
                dialog.setPositiveButton(getString(R.string.ok_button),
                        (dialog1, which) -> {
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        });
                dialog.setNegativeButton(getString(R.string.cancel), (dialog1, which) -> {

                });
                dialog.create();
                dialog.show();
                countConnet = countConnet + 1;
            }
        }
    }

    /**
     * Drives the hand-off. A CONNECTED network-state broadcast and a scan-results broadcast both
     * look up the connected SSID and pass it to chckeHmWiFi. While the phone is on another
     * network, each of them can therefore count as a join retry.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int wifiStat = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                // Wi-Fi on/off changes are only logged; UNKNOWN falls into default, which does
                // nothing more.
                switch (wifiStat) {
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
                    default:
                        break;
                }
                //监听wifi连接状态广播,是否连接了一个有效路由
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo mNetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                BaseApplication.getMyApplication().getLogger().i("--NetworkInfo--" + mNetworkInfo.toString());
                if (NetworkInfo.State.DISCONNECTED == mNetworkInfo.getState()) {
                    BaseApplication.getMyApplication().getLogger().i("wifi没连接上");
                } else if (NetworkInfo.State.CONNECTED == mNetworkInfo.getState()) {
                    BaseApplication.getMyApplication().getLogger().i("wifi连接上了");
                    String wifiSSid = "";
                    // Takes the SSID from the NetworkInfo extra when present, else from WifiUtils;
                    // with neither, no check is made.
                    if (!SmartHomeUtils.isEmptyString(mNetworkInfo.getExtraInfo())) {
                        wifiSSid = mNetworkInfo.getExtraInfo();
                    } else {
                        wifiSSid = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                    }
                    if (SmartHomeUtils.isEmptyString(wifiSSid)) {
                        return;
                    }
                    chckeHmWiFi(wifiSSid, ssid);
                } else if (NetworkInfo.State.CONNECTING == mNetworkInfo.getState()) {
                    BaseApplication.getMyApplication().getLogger().i("wifi正在连接");
                }
                //监听wifi列表变化,列表是否有更新
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                BaseApplication.getMyApplication().getLogger().i("网络列表变化了");
                // A scan update runs the same connected-SSID check as a CONNECTED broadcast.
                String wifiSSid = WifiUtils.getInstance().getWifiConnectedSsid(BaseApplication.getMyApplication());
                if (SmartHomeUtils.isEmptyString(wifiSSid)) {
                    return;
                }
                chckeHmWiFi(wifiSSid, ssid);
            }
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UP_UI:
                    // Finding at least one device ends scanning early: the ring resets and hides
                    // and the rescan button appears. The queued timeout and progress tick are left
                    // in place.
                    if (stringWifiList.size() > 0) {
                        if (timethread != null) {
                            timethread.cancel();
                        }
                        timethread = null;
                        task.cancel();
                        btnNext.setText("重新搜索");
                        btnNext.setVisibility(View.VISIBLE);
                        rbarUpdateProgress.setProgress(0);
                        rbarUpdateProgress.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                    // With exactly one device, it is picked and joined without a tap. With, for
                    // example, two matches, the list just waits for a click, and counts stays 0,
                    // so a later scan showing one device can still trigger the pick.
                    if (counts < 1) {
                        if (stringWifiList.size() == 1) {
                            ssid = stringWifiList.get(0).SSID;
                            chckeHmWiFi("", ssid);
                            counts = counts + 1;
                        }
                    }
                    break;
                // Posted 1200 ms after MSG_UPDATE_SUCCEED. The targeted removals are followed by
                // removeCallbacksAndMessages(null), which drops every pending message, including
                // the progress tick.
                case MSG_AUTO_BACK:
                    mHandler.removeMessages(MSG_UPDATE_FAIL);
                    mHandler.removeMessages(MSG_SCAN_DEVICE_TIME_OUT);
                    mHandler.removeMessages(MSG_UPDATE_SUCCEED);
                    if (timethread != null) {
                        timethread.cancel();
                    }
                    timethread = null;
                    mHandler.removeCallbacksAndMessages(null);

                    break;
                case MSG_UPDATE_SUCCEED:
                    mHandler.removeMessages(MSG_UPDATE_FAIL);
                    mHandler.removeMessages(MSG_SCAN_DEVICE_TIME_OUT);
                    mHandler.removeMessages(MSG_UPDATE_SUCCEED);
                    // Fills the ring, hides it after 200 ms through MSG_SHOW_UPDATE_SUCCEED_IMG,
                    // and clears the queue after 1200 ms.
                    rbarUpdateProgress.setProgress(100);
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_UPDATE_SUCCEED_IMG, (long) (200));
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_BACK, (long) (1200));
                    break;
                case MSG_SHOW_UPDATE_SUCCEED_IMG:
                    mHandler.removeMessages(MSG_UPDATE_FAIL);
                    mHandler.removeMessages(MSG_SCAN_DEVICE_TIME_OUT);
                    mHandler.removeMessages(MSG_UPDATE_SUCCEED);

                    rbarUpdateProgress.setVisibility(View.GONE);
                    break;
                case MSG_UPDATE_FAIL:
                    // Drops any pending success before showing the add-failed tip.
                    mHandler.removeMessages(MSG_UPDATE_SUCCEED);
                    SmartHomeUtils.shortTips(BaseApplication.getMyApplication(), getString(R.string.devicecommon_Add_failed),
                            3, null);
                    break;
                case MSG_SCAN_DEVICE_TIME_OUT:
                    mHandler.removeMessages(MSG_UPDATE_SUCCEED);
                    if (timethread != null) {
                        timethread.cancel();
                    }
                    timethread = null;
                    // Clears every queued message, including the progress tick, so a rescan must
                    // post both timers again, as onClick does.
                    mHandler.removeCallbacksAndMessages(null);
                    // Found devices only hide the ring. With none, the no-device text and failure
                    // tip are shown and counts returns to 0, so the next search may auto-pick
                    // again.
                    if (stringWifiList.size() > 0) {
                        rbarUpdateProgress.setVisibility(View.GONE);
                        btnNext.setText("重新搜索");
                        btnNext.setVisibility(View.VISIBLE);
                    } else {
                        rbarUpdateProgress.setProgress(0);
                        tvTisp.setText("搜索完成未发现新设备!");
                        SmartHomeUtils.shortTips(BaseApplication.getMyApplication(), getString(R.string.devicecommon_Add_failed),
                                3, null);
                        btnNext.setText("重新搜索");
                        btnNext.setVisibility(View.VISIBLE);
                        counts = 0;
                    }
                    break;
                case MSG_UPDATE_UPDATEPROGRESSBAR:
                    int temp = rbarUpdateProgress.getProgress();
                    // Adds one point per message and stops reposting at 99, so this tick never
                    // brings the ring to 100. It then falls through to default with no further
                    // effect.
                    if (temp < 99) {
                        rbarUpdateProgress.setProgress(temp + 1);
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_UPDATEPROGRESSBAR, (long) (1200));
                    }
                default:
                    break;
            }
        }
    };

}
