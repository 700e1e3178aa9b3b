/*
 * Lets the user edit up to three Wi-Fi networks stored on a gateway device and send them back to
 * it. On creation it reads the gateway's status to fill the IP and the saved network list, and
 * asks the gateway to scan; scan results come back as ScanWiFiList events through the downstream
 * listener. If the gateway scan fails or times out, the phone's own Wi-Fi scan is used, or a
 * manual SSID entry dialog. Edits change wifiName, wifis and wifisIndex locally, and only the
 * confirm button sends all three slots to the device. The nested callback and listener classes
 * hold the activity weakly and hop to the UI thread before touching views.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.adapter.ChooseWifiAdapter;
import com.calrezo.aliyun.baselibrary.dialog.ChooseWifiDialog;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.mode.ScanResult;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.WifiUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.widget.edittext.PasswordEditText;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkSettingsActivity extends DeviceBaseActivity
        implements View.OnClickListener, View.OnTouchListener, ChooseWifiAdapter.ChooseWifiAdapterListener {

    /**
     * Milliseconds to wait for the gateway's scan events before falling back to the phone scan.
     * Armed only by the wifi-list button, not by the scan request sent in onCreate.
     */
    private final static int GET_SCAN_WIFI_LIST_TIME_OUT_TIME = 15000;
    /**
     * Message code used both as the timeout marker and as the trigger for the fallback. Whether it
     * is still queued decides if onDeviceEvents accepts scan results at all.
     */
    private final static int MSG_GET_SCAN_WIFI_LIST_FAIL = 10000;

    private ImageView titleBarReturn;
    private ImageView titleBarMore, titleBarRedpoint, titleBarShare;
    private FrameLayout titleBar;
    private TextView titleBarTitle, subTitleBarTitle, titleTvRight;
    private MaterialSpinner titleBarTitleSpinner;//标题

    //gateway ip
    private ImageView imageArrowRight;
    private TextView tvIp;

    private TextView tvNetworkSwitch;

    //wifi list
    private FamiliarRecyclerView recyclerWifiList;
    private ImageButton btnWifiList;
    private View containerBtnWifiList;
    private View containerNetworkSwitch;

    /**
     * Created on the first non-empty scan and reused afterwards; setNowWifis swaps in a new list
     * instead of building a second dialog.
     */
    private ChooseWifiDialog chooseWifiDialog;
    /**
     * Candidate networks from the latest scan, filled either from gateway events or from the phone
     * scan. showInputWifiDialog searches it to find a BSSID for a chosen SSID.
     */
    private List<ScanResult> wifiList;
    /**
     * Ordered configured SSIDs and the adapter's backing list. Position 0, 1 and 2 become slots
     * SSID1, SSID2 and SSID3 when the list is sent, so the list must never exceed three entries.
     */
    private List<String> wifiName;
    private FamiliarEasyAdapter<String> mAdapter;

    private String ip;
    /**
     * SSID to password for every entry in wifiName. A missing key is sent as an empty password.
     */
    private HashMap<String, String> wifis = new HashMap<>();
    /**
     * SSID to the INDEX value sent with it: either what the gateway reported or a scanned BSSID. A
     * missing key is sent as an empty string.
     */
    private HashMap<String, String> wifisIndex = new HashMap<>();
    /**
     * Registered in onResume and unregistered in onPause, so device events reach this screen only
     * while it is in the foreground.
     */
    private MyMobileDownstreamListener downstreamListener;

    /**
     * Built on the thread that constructs the activity, which is the main thread, so the fallback
     * runs where dialogs may be shown. The timeout and the callbacks' immediate failure signal
     * both end here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Any other message code is ignored.
            if (msg.what == MSG_GET_SCAN_WIFI_LIST_FAIL) {
                dismissHUMProgress();
                // The phone's own scan replaces the gateway's scan that did not answer.
                getPhoneWifiList();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_network_settings);

        // The status bar is made translucent with alpha 50.
        StatusBarUtil.setTranslucent(this, 50);

        downstreamListener = new MyMobileDownstreamListener(this);

        initView();
        initEven();
        // Loads the IP and the saved networks. The scan request below is independent of it and can
        // complete in either order.
        gatewayStatusGet();

        HashMap<String, Object> data2Map = new HashMap<>();
        // Asks the gateway to scan by setting the GetScanWiFi property to 1. No timeout is queued
        // here, so any ScanWiFiList events caused by this request are dropped by the guard in
        // onDeviceEvents. A failed request still triggers the phone-scan fallback through the
        // callback.
        data2Map.put("GetScanWiFi", 1);
        EqSettingHelp.setDeviceStatus(device.getIotId(), data2Map, new GetScanWifiListCallback(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending timeout so the fallback cannot open dialogs on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // When UsefullUtill.judgeClick returns false for this view id with 200, the click is only
        // logged and ignored.
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_tv_Right) {
            // The confirm button in the title bar sends the whole local list to the gateway.
            setGatewayWifiList();
        } else if (id == R.id.btn_wifi_list || id == R.id.btn_ll_wifi_list) {
            // The gateway holds three slots (SSID1 to SSID3), so scanning for a fourth network is
            // refused with a tip.
            if (wifiName.size() >= 3) {
                String content = BaseApplication.getMyApplication()
                        .obtainString(R.string.gateway_only_could_set_3_wifis);
                SmartHomeUtils.shortErrTips(content);
                return;
            }

            // Same scan request as in onCreate, but this time the timeout is armed. That lets
            // onDeviceEvents accept results until the timer fires or the last batch arrives.
            HashMap<String, Object> data2Map = new HashMap<>();
            data2Map.put("GetScanWiFi", 1);
            EqSettingHelp.setDeviceStatus(device.getIotId(), data2Map, new GetScanWifiListCallback(this));
            mHandler.sendEmptyMessageDelayed(MSG_GET_SCAN_WIFI_LIST_FAIL, GET_SCAN_WIFI_LIST_TIME_OUT_TIME);

            showHUDProgress();
        } else if (id == R.id.btn_network_switch) {

        } else if (id == R.id.img_add_wifi) {
            // Same three-slot limit before opening the manual entry dialog.
            if (wifiName.size() >= 3) {
                String content = BaseApplication.getMyApplication()
                        .obtainString(R.string.gateway_only_could_set_3_wifis);
                SmartHomeUtils.shortErrTips(content);
                return;
            }

            // A null SSID makes the dialog show the editable name field. The choose dialog is then
            // closed, because this activity is also registered as its add-wifi click listener.
            showInputWifiDialog(null);

            if (chooseWifiDialog != null) {
                chooseWifiDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives pressed views a 95% scale while held and restores them on up or cancel.
        int action = event.getAction();
        switch (action) {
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

        // Returning false leaves the event unconsumed, so onClick still fires after the scale
        // effect.
        return false;
    }

    @Override
    public void wifiItemClick(String ssid, int position, boolean isSelectCurrent, boolean isSaveWifi) {
        chooseWifiDialog.dismiss();

        BaseApplication.getMyApplication().getLogger().e("ssid:" + ssid);

        // When the adapter reports the current selection, a not-supported-5G tip is shown instead
        // of the password dialog. Otherwise the tapped SSID is fixed in the dialog's name line.
        if (isSelectCurrent) {
            String content = BaseApplication.getMyApplication().obtainString(R.string.not_support_5g_network);
            SmartHomeUtils.shortErrTips(content);
        } else {
            showInputWifiDialog(ssid);
        }
    }

    /**
     * Applies the JSON from the status query. DeviceINFO.value.IP goes to tvIp, and
     * GatewayWiFiList.value is rebuilt into wifiName, wifis and wifisIndex. A parse failure is
     * logged. Any part applied before the exception, such as the IP, stays.
     */
    private void onDeviceStatus(String statusInfo) {
        try {
            JSONObject object = new JSONObject(statusInfo);

            if (object.has("DeviceINFO")) {
                JSONObject keyObject = object.getJSONObject("DeviceINFO");
                JSONObject keyValue = keyObject.getJSONObject("value");

                if (keyValue.has("IP")) {
                    ip = keyValue.getString("IP");
                    tvIp.setText(ip);
                }
            }

            if (object.has("GatewayWiFiList")) {
                // Absent keys stay empty strings, so a slot with no SSID is skipped below.
                String ssid1 = "", ssid2 = "", ssid3 = "",
                        pwd1 = "", pwd2 = "", pwd3 = "",
                        index1 = "", index2 = "", index3 = "";

                JSONObject keyObject = object.getJSONObject("GatewayWiFiList");
                JSONObject keyValue = keyObject.getJSONObject("value");

                if (keyValue.has("SSID1"))
                    ssid1 = keyValue.getString("SSID1");
                if (keyValue.has("PASSWD1"))
                    pwd1 = keyValue.getString("PASSWD1");
                if (keyValue.has("INDEX1"))
                    index1 = keyValue.getString("INDEX1");
                if (keyValue.has("SSID2"))
                    ssid2 = keyValue.getString("SSID2");
                if (keyValue.has("PASSWD2"))
                    pwd2 = keyValue.getString("PASSWD2");
                if (keyValue.has("INDEX2"))
                    index2 = keyValue.getString("INDEX2");
                if (keyValue.has("SSID3"))
                    ssid3 = keyValue.getString("SSID3");
                if (keyValue.has("PASSWD3"))
                    pwd3 = keyValue.getString("PASSWD3");
                if (keyValue.has("INDEX3"))
                    index3 = keyValue.getString("INDEX3");

                // The three local collections are replaced, not merged, so unsaved local edits are
                // lost when the status arrives later.
                wifiName.clear();
                wifis.clear();
                wifisIndex.clear();

                // Slots are appended in order 1, 2, 3 and empty ones are skipped. For example, if
                // only SSID1 and SSID3 are set, the list becomes [ssid1, ssid3] and the next save
                // sends ssid3 as SSID2.
                if (!TextUtils.isEmpty(ssid1)) {
                    wifiName.add(ssid1);
                    wifis.put(ssid1, pwd1);
                    wifisIndex.put(ssid1, index1);
                }

                if (!TextUtils.isEmpty(ssid2)) {
                    wifiName.add(ssid2);
                    wifis.put(ssid2, pwd2);
                    wifisIndex.put(ssid2, index2);
                }

                if (!TextUtils.isEmpty(ssid3)) {
                    wifiName.add(ssid3);
                    wifis.put(ssid3, pwd3);
                    wifisIndex.put(ssid3, index3);
                }

                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * 设备事件通知
     */
    protected void onDeviceEvents(JSONObject msg) {
        try {
            // Scan events are accepted only while the timeout message is queued. After a timeout,
            // a failed scan request, or a completed scan, later batches are ignored.
            if (!mHandler.hasMessages(MSG_GET_SCAN_WIFI_LIST_FAIL)) {
                return;
            }

            // Arrives wrapped by MyRunnable as {"ScanWiFiList": value}. The value's WiFiList field
            // is itself a JSON string holding PG, NU and the WL array.
            if (msg.has("ScanWiFiList")) {
                JSONObject keyValue = msg.getJSONObject("ScanWiFiList");

                String wifiList = keyValue.getString("WiFiList");

                JSONObject object2 = new JSONObject(wifiList);

                int pg = object2.getInt("PG");
                int nu = object2.getInt("NU");

                // An event with NU equal to 1 starts a new collection. Each event then appends its
                // WL names, and the event whose NU equals PG completes it. Example: with PG 2, the
                // NU 1 event clears and adds its names, and the NU 2 event adds more and then
                // shows the dialog.
                if (nu == 1) {
                    this.wifiList.clear();
                }

                JSONArray wl = object2.getJSONArray("WL");

                int length = wl.length();

                for (int i = 0; i < length; i++) {
                    JSONObject object3 = wl.getJSONObject(i);

                    // Only the WN name is read, so these entries carry no BSSID from the gateway.
                    String wn = object3.getString("WN");

                    ScanResult scanResult = new ScanResult();
                    scanResult.SSID = wn;
                    scanResult.level = -55;

                    this.wifiList.add(scanResult);
                }

                if (pg == nu) {
                    // Completing the scan cancels the timeout, which also closes the acceptance
                    // window checked at the top.
                    mHandler.removeMessages(MSG_GET_SCAN_WIFI_LIST_FAIL);
                    dismissHUMProgress();

                    // No networks reported means the user must type the SSID by hand.
                    if (this.wifiList.size() <= 0) {
                        showInputWifiDialog(null);
                        return;
                    }


                    // The activity is both the item listener and the add-wifi click listener of
                    // the dialog.
                    if (chooseWifiDialog == null) {
                        chooseWifiDialog = new ChooseWifiDialog(this,
                                this.wifiList, "",
                                false, false, false, this);

                        chooseWifiDialog.setAddWifiOnClickListener(this);
                    } else {
                        chooseWifiDialog.setNowWifis(this.wifiList, "");
                    }

                    chooseWifiDialog.show();
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Only looks up views. It must run before initEven, which dereferences these fields.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
        titleTvRight = findViewById(R.id.title_tv_Right);
        titleBarShare = findViewById(R.id.title_bar_share);

        tvIp = findViewById(R.id.tv_ip);
        imageArrowRight = findViewById(R.id.image_arrow_right);

        tvNetworkSwitch = findViewById(R.id.tv_network_switch);

        recyclerWifiList = findViewById(R.id.recycler_wifi_list);
        btnWifiList = findViewById(R.id.btn_wifi_list);
        containerBtnWifiList = findViewById(R.id.btn_ll_wifi_list);
        containerNetworkSwitch = findViewById(R.id.btn_network_switch);
    }

    /**
     * Wires listeners, styles the title bar, and creates the list adapter bound directly to
     * wifiName. Any change to wifiName must be followed by notifyDataSetChanged.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleTvRight.setOnClickListener(this);
        btnWifiList.setOnClickListener(this);
        containerBtnWifiList.setOnClickListener(this);
        containerNetworkSwitch.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleTvRight.setOnTouchListener(this);
        btnWifiList.setOnTouchListener(this);
        containerNetworkSwitch.setOnTouchListener(this);

        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);

        titleBarTitle.setText(getString(R.string.title_wifi_setting));
        titleBarTitle.setTextSize(15);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));

        titleBarMore.setVisibility(View.GONE);
        titleTvRight.setVisibility(View.VISIBLE);
        titleTvRight.setText(getString(R.string.confirm));
        titleTvRight.setTextColor(getResources().getColor(R.color.color_2680eb));
        titleTvRight.setTextSize(15);

        btnWifiList.setColorFilter(getResources().getColor(R.color.color_2680eb));

        wifiList = new ArrayList<>();
        wifiName = new ArrayList<>();

        mAdapter = new FamiliarEasyAdapter<String>(this,
                R.layout.item_more_menu, wifiName) {
            // Each row shows the SSID with a remove button and no arrow.
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                String ssid = wifiName.get(position);

                ImageButton imageReduce = (ImageButton) holder.findView(R.id.image_reduce);
                ImageView imageArrowRight = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView tvLeft = (TextView) holder.findView(R.id.tv_Left);
                TextView tvRight = (TextView) holder.findView(R.id.tv_Right);

                tvLeft.setText(ssid);
                tvRight.setText("");

                imageArrowRight.setVisibility(View.GONE);
                imageReduce.setVisibility(View.VISIBLE);
                // Removing works on the local collections only. The gateway keeps the network
                // until the confirm button sends the new list.
                imageReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String ssid = wifiName.remove(position);
                        wifis.remove(ssid);
                        wifisIndex.remove(ssid);

                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        recyclerWifiList.setAdapter(mAdapter);
    }

    /**
     * 获取路由器状态
     */
    public void gatewayStatusGet() {
        // Without a device there is no iotId to query, so the IP and the list stay empty.
        if (device == null) {
            return;
        }

        //获取路由器状态
        EqSettingHelp.getDeviceStatus(device.getIotId(), new GetGatewayStatusCallback(this));
    }

    /**
     * Fallback when the gateway scan fails: reads the phone's own scan after Wi-Fi and location
     * permissions are granted. A denial goes straight to manual entry.
     */
    private void getPhoneWifiList() {
        checkPermissions(new PerimissionsCallback() {
            @Override
            public void onGranted(ArrayList<PermissionEnum> permissionEnums) {
                // Scan results require location to be on. If it is off, the user gets a tip and a
                // prompt to enable GPS, and no dialog is shown on this pass.
                if (WifiUtils.getInstance().isLocationEnabled(NetworkSettingsActivity.this)) {
                    showChooseWifiDialog();
                } else {
                    String content = getString(R.string.tips_wifi_list_get);
                    SmartHomeUtils.shortInfoTips(content);
                    WifiUtils.getInstance().openGps(NetworkSettingsActivity.this);
                }
            }

            @Override
            public void onDenied(ArrayList<PermissionEnum> permissionEnums) {
                showInputWifiDialog(null);
            }
        }, PermissionEnum.ACCESS_WIFI_STATE,
                PermissionEnum.ACCESS_NETWORK_STATE,
                PermissionEnum.ACCESS_FINE_LOCATION);
    }

    /**
     * Rebuilds wifiList from the phone's scan results, skipping null entries and those
     * WifiUtils.is5GWifi flags by frequency. Only the remaining networks are offered in the choose
     * dialog.
     */
    private void showChooseWifiDialog() {
        List<android.net.wifi.ScanResult> scanResultList = new ArrayList<>();
        // Copied into a new list before iterating, so the loop works on a snapshot of what
        // getLists returned.
        scanResultList.addAll(WifiUtils.getInstance().getLists());

        wifiList.clear();

        for (int i = 0; i < scanResultList.size(); i++) {
            android.net.wifi.ScanResult scan = scanResultList.get(i);

            if (scan == null) {
                continue;
            }

            if (WifiUtils.getInstance().is5GWifi(scan.frequency)) {
                continue;
            }

            ScanResult scanResult = new ScanResult(scan);
            wifiList.add(scanResult);
        }

        // When every result was filtered out or none was found, manual entry is offered instead.
        if (wifiList.size() <= 0) {
            showInputWifiDialog(null);
            return;
        }

        if (chooseWifiDialog == null) {
            chooseWifiDialog = new ChooseWifiDialog(this,
                    wifiList, "",
                    false, false, false, this);

            chooseWifiDialog.setAddWifiOnClickListener(this);
        } else {
            chooseWifiDialog.setNowWifis(wifiList, "");
        }

        chooseWifiDialog.show();
    }

    //显示编辑wifi密码对话框
    private void showInputWifiDialog(String selectWifiSsid) {
        final Dialog myDialog = new Dialog(this, R.style.dialog_exit_account);
        myDialog.setContentView(R.layout.common_dialog_input_wifi_password);

        final TextView txtWifiName = myDialog.findViewById(R.id.txt_wifi_name);
        final PasswordEditText editWifiPassword = myDialog.findViewById(R.id.edit_wifi_pwd);
        final Button btnCancel = myDialog.findViewById(R.id.btn_cancel);
        final Button btnConfirm = myDialog.findViewById(R.id.btn_confirm);
        final View containerWifiName = myDialog.findViewById(R.id.container_wifi_name);
        final EditText editWifiSsid = myDialog.findViewById(R.id.edit_wifi_ssid);

        if (TextUtils.isEmpty(selectWifiSsid)) {
            txtWifiName.setVisibility(View.GONE);
            containerWifiName.setVisibility(View.VISIBLE);
        } else {
            txtWifiName.setText(selectWifiSsid);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so a rejected entry must be typed again
                // from scratch.
                myDialog.dismiss();

                String pwd = editWifiPassword.getText().toString();
                // Passwords shorter than 8 characters are rejected. For example, "abc1234" (7
                // characters) shows the format error, while "abcdefgh" passes.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 8) {
                    String content = BaseApplication.getMyApplication()
                            .obtainString(R.string.wifi_pwd_format_error);
                    SmartHomeUtils.shortErrTips(content);

                    return;
                }

                // A preset SSID from the list wins over the text field, which is hidden in that
                // case.
                String ssid = selectWifiSsid;
                if (TextUtils.isEmpty(selectWifiSsid)) {
                    ssid = editWifiSsid.getText().toString();
                }

                if (TextUtils.isEmpty(ssid)) {
                    String content = BaseApplication.getMyApplication()
                            .obtainString(R.string.tips_wifi_ssid_can_not_empty);
                    SmartHomeUtils.shortErrTips(content);
                    return;
                }

                // The password is stored even for an SSID already in the list, replacing the
                // earlier one.
                wifis.put(ssid, pwd);

                // The first scanned entry with the same SSID supplies the BSSID used as INDEX.
                // With no match, any earlier INDEX for this SSID is kept, or it is sent empty.
                for (int i = 0; i < wifiList.size(); i++) {
                    ScanResult scanResult = wifiList.get(i);

                    if (ssid.equals(scanResult.SSID)) {
                        wifisIndex.put(ssid, scanResult.BSSID);
                        break;
                    }
                }

                // A new SSID is appended to the list, so entering the same SSID again replaces
                // its password instead of adding a second row.
                if (!wifiName.contains(ssid)) {
                    wifiName.add(ssid);
                }

                mAdapter.notifyDataSetChanged();
            }
        });

        myDialog.show();
    }

    //保存当前wifi列表
    private void setGatewayWifiList() {

        // Only a device whose status is 1 is written to. That status is kept current by the
        // /thing/status branch of the downstream listener; any other value shows the offline tip.
        if (device == null || device.getStatus() != 1) {
            String content = getString(R.string.device_offline_operation_failed);
            SmartHomeUtils.shortErrTips(content);
            return;
        }

        // All nine keys SSID1 to INDEX3 are always sent, filling unused slots with empty strings.
        // For example, with two networks, SSID3, PASSWD3 and INDEX3 are sent as "", which
        // presumably clears the third slot on the gateway.
        HashMap<String, String> item = new HashMap<>();

        if (wifiName.size() >= 1) {
            item.put("SSID1", wifiName.get(0));

            if (wifis.get(wifiName.get(0)) == null) {
                item.put("PASSWD1", "");
            } else {
                item.put("PASSWD1", wifis.get(wifiName.get(0)));
            }

            if (wifisIndex.get(wifiName.get(0)) == null) {
                item.put("INDEX1", "");
            } else {
                item.put("INDEX1", wifisIndex.get(wifiName.get(0)));
            }
        } else {
            item.put("SSID1", "");
            item.put("PASSWD1", "");
            item.put("INDEX1", "");
        }

        if (wifiName.size() >= 2) {
            item.put("SSID2", wifiName.get(1));

            if (wifis.get(wifiName.get(1)) == null) {
                item.put("PASSWD2", "");
            } else {
                item.put("PASSWD2", wifis.get(wifiName.get(1)));
            }

            if (wifisIndex.get(wifiName.get(1)) == null) {
                item.put("INDEX2", "");
            } else {
                item.put("INDEX2", wifisIndex.get(wifiName.get(1)));
            }
        } else {
            item.put("SSID2", "");
            item.put("PASSWD2", "");
            item.put("INDEX2", "");
        }

        if (wifiName.size() >= 3) {
            item.put("SSID3", wifiName.get(2));

            if (wifis.get(wifiName.get(2)) == null) {
                item.put("PASSWD3", "");
            } else {
                item.put("PASSWD3", wifis.get(wifiName.get(2)));
            }

            if (wifisIndex.get(wifiName.get(2)) == null) {
                item.put("INDEX3", "");
            } else {
                item.put("INDEX3", wifisIndex.get(wifiName.get(2)));
            }
        } else {
            item.put("SSID3", "");
            item.put("PASSWD3", "");
            item.put("INDEX3", "");
        }

        HashMap<String, Object> data2Map = new HashMap<>();
        data2Map.put("GatewayWiFiList", item);

        // The progress HUD shown next is dismissed by SetGatewayWifiListCallback, which also
        // finishes the activity after a successful write.
        EqSettingHelp.setDeviceStatus(device.getIotId(), data2Map, new SetGatewayWifiListCallback(this));

        showHUDProgress();
    }

    /**
     * Receives downstream messages for all topics and filters them to this device by productKey
     * and deviceName, or iotId. It acts on status changes, unbind notices and device events. The
     * weak reference means get() can return null once the activity is gone; the resulting
     * exception is caught and logged.
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        private WeakReference<NetworkSettingsActivity> networkSettingsActivity;

        public MyMobileDownstreamListener(NetworkSettingsActivity networkSettingsActivity) {
            this.networkSettingsActivity = new WeakReference<>(networkSettingsActivity);
        }

        /**
         * 移动连接通道下发数据
         *
         * @param topic 下发通道的topic
         * @param data  下发的数据
         */
        @Override
        public void onCommand(String topic, String data) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + data);

            try {
                if (topic.equalsIgnoreCase("/thing/properties")) {
                    if (!data.contains(networkSettingsActivity.get().device.getProductKey()) ||
                            !data.contains(networkSettingsActivity.get().device.getDeviceName())) {
                        return;
                    }
                } else if (topic.equals("/thing/status")) {
                    try {
                        JSONObject object = new JSONObject(data);
                        JSONObject object2 = object.getJSONObject("status");

                        int value = object2.getInt("value");
                        String productKey = object.getString("productKey");
                        String deviceName = object.getString("deviceName");

                        if (productKey.equals(networkSettingsActivity.get().device.getProductKey()) &&
                                deviceName.equals(networkSettingsActivity.get().device.getDeviceName())) {
                            networkSettingsActivity.get().device.setStatus(value);
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                    // Returns here so status messages are not also treated as events.
                    return;
                } else if (topic.equals("/_thing/event/notify")) {
                    try {
                        JSONObject object = new JSONObject(data);

                        String identifier = object.getString("identifier");
                        // An Unbind notice for this device removes it from both managers, then
                        // closes GwActivity and this screen on the UI thread.
                        if (identifier.equals("awss.BindNotify")) {
                            JSONObject object2 = object.getJSONObject("value");

                            String iotId = object2.getString("iotId");
                            String operation = object2.getString("operation");
                            String deviceName = object2.getString("deviceName");

                            if (iotId.equals(networkSettingsActivity.get().device.getIotId())) {
                                if (operation.equals("Unbind")) {
                                    DeviceManage.getInstance().delDevice(deviceName);
                                    HomeDeviceManage.getInstance().removeHomeDevice(iotId);

                                    networkSettingsActivity.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                GwActivity.finishGWActivity();
                                                networkSettingsActivity.get().finish();

                                                String content = BaseApplication.getMyApplication()
                                                        .obtainString(R.string.ali_err_code_29004);
                                                SmartHomeUtils.shortErrTips(content);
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
                } else if (topic.equals("/thing/events")) {
                    try {
                        JSONObject object = new JSONObject(data);

                        String productKey = object.getString("productKey");
                        String deviceName = object.getString("deviceName");

                        // Events for this device are rewrapped as {identifier: value} and run on
                        // the UI thread, because onDeviceEvents shows dialogs and views.
                        if (productKey.equals(networkSettingsActivity.get().device.getProductKey()) &&
                                deviceName.equals(networkSettingsActivity.get().device.getDeviceName())) {
                            String identifier = object.getString("identifier");
                            JSONObject obj = new JSONObject();

                            obj.put(identifier, object.getJSONObject("value"));

                            networkSettingsActivity.get().runOnUiThread(new MyRunnable(obj));
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }

                return;
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * 移动连接通道下发数据
         *
         * @param topic 下发通道的topic
         * @return true:  处理这个topic的消息
         * false: 不处理这个topic的消息
         */
        @Override
        public boolean shouldHandle(String topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            // Claims every topic; onCommand does the filtering itself.
            return true;
        }

        /**
         * Inner class, not static, so it reaches the listener's weak activity reference when it
         * runs on the UI thread.
         */
        private class MyRunnable implements Runnable {
            private JSONObject event;

            public MyRunnable(JSONObject event) {
                this.event = event;
            }

            @Override
            public void run() {
                try {
                    networkSettingsActivity.get().onDeviceEvents(event);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    /**
     * Handles the scan request's HTTP result only; the scan data itself arrives later as events.
     * Failure or a non-200 code replaces any pending timeout with an immediate fallback message.
     */
    private static class GetScanWifiListCallback implements IoTCallback {
        private WeakReference<NetworkSettingsActivity> networkSettingsActivity;

        public GetScanWifiListCallback(NetworkSettingsActivity networkSettingsActivity) {
            this.networkSettingsActivity = new WeakReference<>(networkSettingsActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                // Removing first keeps a queued timeout from triggering the fallback a second time
                // later.
                networkSettingsActivity.get().mHandler.removeMessages(MSG_GET_SCAN_WIFI_LIST_FAIL);
                networkSettingsActivity.get().mHandler.sendEmptyMessage(MSG_GET_SCAN_WIFI_LIST_FAIL);
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                if (ioTResponse.getCode() != 200) {
                    networkSettingsActivity.get().mHandler.removeMessages(MSG_GET_SCAN_WIFI_LIST_FAIL);
                    networkSettingsActivity.get().mHandler.sendEmptyMessage(MSG_GET_SCAN_WIFI_LIST_FAIL);
                }
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }
    }

    /**
     * Result of writing the network list. Errors dismiss the HUD and show a message. Success waits
     * 1000 ms, then dismisses the HUD and closes the screen.
     */
    private static class SetGatewayWifiListCallback implements IoTCallback {
        private WeakReference<NetworkSettingsActivity> networkSettingsActivity;

        public SetGatewayWifiListCallback(NetworkSettingsActivity networkSettingsActivity) {
            this.networkSettingsActivity = new WeakReference<>(networkSettingsActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // The failure callback may not run on the main thread, so UI work is posted to the
            // main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        networkSettingsActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(networkSettingsActivity.get().getString(R.string.operator_error));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                if (ioTResponse.getCode() != 200) {
                    String msg2Show = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg2Show))
                        msg2Show = networkSettingsActivity.get().getString(R.string.operator_error);

                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msg2Show, networkSettingsActivity.get());

                    networkSettingsActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                networkSettingsActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });

                    return;
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            networkSettingsActivity.get().dismissHUMProgress();
                            networkSettingsActivity.get().finish();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 1000);
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }
    }

    /**
     * Result of the status query. A non-200 code shows an error toast but the data is still passed
     * to onDeviceStatus, which logs and ignores JSON it cannot parse.
     */
    private static class GetGatewayStatusCallback implements IoTCallback {
        private WeakReference<NetworkSettingsActivity> networkSettingsActivity;

        public GetGatewayStatusCallback(NetworkSettingsActivity networkSettingsActivity) {
            this.networkSettingsActivity = new WeakReference<>(networkSettingsActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        SmartHomeUtils.shortErrTips(networkSettingsActivity.get().getString(R.string.operator_error));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                if (ioTResponse.getCode() != 200) {
                    String msg2Show = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg2Show))
                        msg2Show = networkSettingsActivity.get().getString(R.string.operator_error);

                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msg2Show, networkSettingsActivity.get());
                }

                String data = ioTResponse.getData().toString();
                // the status data holds the gateway Wi-Fi passwords, so only its length is logged
                BaseApplication.getMyApplication().getLogger().d("data length:" + data.length());

                // onDeviceStatus updates views and the adapter, so it is run on the UI thread.
                networkSettingsActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            networkSettingsActivity.get().onDeviceStatus(data);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }
    }
}
