/*
 * Shows a settings list for one device and carries out the action behind each row. The rows are
 * rebuilt from the device record, from fields filled by status pushes, and from a firmware version
 * request made once in onCreate. A tap is dispatched by comparing the row's left label with string
 * resources. A matching row opens the rename dialog, a delete confirmation or another screen, or
 * copies a value to the clipboard. Requests go through EqSettingHelp to static callback classes
 * that hold the activity weakly and post their UI work to the main looper. A confirmed delete
 * removes the device from both managers, closes the screen and calls a static listener.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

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
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.feedback.FeedbackActivity;
import com.calrezo.commonlibrary.activity.share.ShareDeviceActivity;
import com.calrezo.commonlibrary.activity.zigbee.CheckFirmwareUpgradeActivity;
import com.calrezo.commonlibrary.activity.zigbee.DeviceIconSettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.NetworkInfoActivity;
import com.calrezo.commonlibrary.activity.zigbee.RecordActivity;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Also serves as the touch listener for the return button, so a press shrinks the button slightly
 * without taking the click away.
 */
public class RemoteMoreMenuActivity extends RemoteBaseActivity implements View.OnTouchListener {

    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarShare;
    private ImageView titleBarRedpoint;
    private FamiliarRecyclerView recyclerDevice;

    /**
     * Built once in initView and handed to the adapter, so initMenuData must clear and refill this
     * same instance rather than replace it, or the adapter would keep showing the old list.
     */
    private List<MoreMenu> moreMenuList;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    /**
     * Starts empty so the trim in initMenuData cannot hit null; the version row stays hidden until
     * RequestOtaVersionCallback stores a firmwareVersion.
     */
    private String currentVersion = "";
    /**
     * Set to true when a status push carries a DeviceINFO key; the shown code never sets it back
     * to false.
     */
    private boolean showNetWorkInfo;
    /**
     * Defaults to 0.0, so a battery row built before any status push reads "0%".
     */
    private double batteryPercentage;
    /**
     * Null until a status push supplies GatewayMac; TextUtils.isEmpty treats null and empty alike
     * when the gateway is looked up.
     */
    private String gatewayMac;
    /**
     * While null or empty, no signal strength row is added.
     */
    private String rssi;

    /**
     * Static, so it is shared by every instance of this screen and must be set before a delete
     * succeeds; it holds the listener weakly, so the caller must keep its own reference.
     */
    private static WeakReference<OnDeviceDeleteListener> onDeviceDeleteListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        // The device comes from the base activity; without one the screen closes before any view
        // is inflated or request is sent.
        if (null == device) {
            finish();
            return;
        }
        // initView must run first because initEven reads the views and the list that it creates.
        initView();
        initEven();
        StatusBarUtil.setTranslucent(this, 50);
        //获取当前固件版本
        EqSettingHelp.getDeviceInfo(device.getIotId(), new RequestOtaVersionCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null == device) {
            finish();
            return;
        }
        // Rebuilds the rows each time the screen returns to the front, so nickname and other
        // device fields are read fresh.
        initMenuData();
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
    protected void onDeviceEvents(JSONObject message) {

    }

    /**
     * Parses the pushed status JSON, copies the fields this screen shows, then rebuilds the list;
     * a parse error is logged and any fields already copied stay set.
     */
    @Override
    protected void onDeviceStatus(String status) {
        try {
            JSONObject jsonObject = new JSONObject(status);
            // Only the presence of the key matters; its value is not read.
            if (jsonObject.has("DeviceINFO")) {
                showNetWorkInfo = true;
            }
            if (jsonObject.has("BatteryPercentage")) {
                // Each field is an object with a value member; for
                // {"BatteryPercentage":{"value":87.6}} this stores 87.6, which initMenuData shows
                // as "87%".
                batteryPercentage = jsonObject.getJSONObject("BatteryPercentage").getDouble("value");
            }
            if (jsonObject.has("GatewayMac")) {
                gatewayMac = jsonObject.getJSONObject("GatewayMac").getString("value");
            }
            if (jsonObject.has("RSSI")) {
                rssi = jsonObject.getJSONObject("RSSI").getString("value");
            }
            initMenuData();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // getAction is compared without masking, so only the plain down, up and cancel codes
        // change the scale.
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires
        // after the scale effect.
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


        // Created here, before initEven builds the adapter around this list.
        moreMenuList = new ArrayList<>();
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The more and share icons in the shared title bar layout are hidden on this screen.
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitle.setText(R.string.more);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        // Gives the return button the press-scale effect from onTouch.
        titleBarReturn.setOnTouchListener(this);

        // Binds each MoreMenu to a recycled row: labels, optional drag indicator and optional
        // right arrow.
        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                MoreMenu moreMenu = moreMenuList.get(position);
                ImageView imageArrowRight = holder.findView(R.id.image_arrow_right);
                TextView tvLeft = holder.findView(R.id.tv_Left);
                TextView tvRight = holder.findView(R.id.tv_Right);
                DragIndicatorView indicatorView = holder.findView(R.id.indicator);

                // Reset on every bind, because a recycled holder may still carry the colour set
                // for a device ID or MAC row.
                tvRight.setTextColor(getResources().getColor(R.color.class_6));
                tvLeft.setText(moreMenu.getLeftText());
                tvRight.setText(moreMenu.getRightText());
                indicatorView.setVisibility(moreMenu.isVindicator() ? View.VISIBLE : View.GONE);
                imageArrowRight.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);
                // Device ID and MAC rows get a different value colour; they are the rows that copy
                // their value when tapped.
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
        // Dispatches on the tapped row's left label, so each label must match its string resource
        // exactly; the first branch that matches wins.
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View itemView, final int position) {
                MoreMenu moreMenu = moreMenuList.get(position);
                BaseApplication.getMyApplication().getLogger().i("点击：" + moreMenu.getLeftText());
                if (getString(R.string.Modify_name).equals(moreMenu.getLeftText())) {
                    BaseApplication.getMyApplication().getLogger().d(getString(R.string.Modify_name));
                    showChangeNameDialog(moreMenu.getLeftText(), "", moreMenu.getRightText(), new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View diaView, View customView) {
                            ClearEditText mEditText = customView.findViewById(R.id.edit0);
                            String nickName = mEditText.getText().toString();
                            // Sends the field's text as the new nickname; ChangeDeviceNameCallback
                            // receives the same text so it can apply it locally after a 200 reply.
                            EqSettingHelp.requestChangeName(device.getIotId(), nickName, new ChangeDeviceNameCallback(RemoteMoreMenuActivity.this, nickName));
                            // For products that SmartHomeUtils maps to type 5, the name is also
                            // written as a DeviceName property holding a one-item list; that reply
                            // is only logged.
                            if (5==SmartHomeUtils.productKeyToDeviceType(device.getProductKey())) {
                                HashMap<String, Object> deviceNameMap = new HashMap<>();
                                List<String> deviceItemValue = new ArrayList<String>();
                                deviceItemValue.add(nickName);
                                deviceNameMap.put("DeviceName", deviceItemValue);
                                EqSettingHelp.setDeviceStatus(device.getIotId(), deviceNameMap, new IoTCallback() {
                                    @Override
                                    public void onFailure(IoTRequest request, Exception e) {
                                        Log.d("Bind --->>>", "Failure");
                                    }

                                    @Override
                                    public void onResponse(IoTRequest request, IoTResponse response) {
                                        Log.d("Bind --->>>", "onResponse");
                                    }
                                });
                            }
                            // The progress HUD is shown after both requests are issued.
                            // ChangeDeviceNameCallback dismisses it on failure and on any reply.
                            showHUDProgress();
                        }
                    });

                } else if (getString(R.string.Device_sharing).equals(moreMenu.getLeftText())) {
                    BaseApplication.getMyApplication().getLogger().d(getString(R.string.Device_sharing));
                    Bundle bundle = new Bundle();
                    // The share screen receives the device name under the device-mac key.
                    bundle.putString("device-mac", device.getDeviceName());
                    openActivity(ShareDeviceActivity.class, bundle);
                } else if (getString(R.string.Check_firmware_upgrade).equals(moreMenu.getLeftText())) {
                    // The sub screens opened with getIntent().getExtras() receive the same extras
                    // this screen was started with.
                    openActivity(CheckFirmwareUpgradeActivity.class, getIntent().getExtras());
                } else if (getString(R.string.Delete_device).equals(moreMenu.getLeftText())) {
                    BaseApplication.getMyApplication().getLogger().e(getString(R.string.Delete_device));
                    MLAlertDialog.Builder builder = new MLAlertDialog.Builder(RemoteMoreMenuActivity.this);
                    String displayName = device.getNickName();
                    builder.setTitle(TextUtils.isEmpty(displayName) ? device.getProductName() : displayName);
                    builder.setMessage(getString(R.string.gateway_Make_sure_the_device_is_deleted2));
                    builder.setMessageColor(getResources().getColor(R.color.red_text_color));
                    builder.setPositiveButton(getString(R.string.ok_button),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The HUD stays up until DeleteDeviceCallback dismisses it or
                                    // finishes the screen.
                                    showHUDProgress(getString(R.string.gateway_Deleting));
                                    // Type 5 devices are unbound by product key and device name;
                                    // all others are unbound by iotId in the else branch.
                                    if (SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) == 5) {
                                        EqSettingHelp.requestUnbindSubdevice(device.getProductKey(), device.getDeviceName(), new DeleteDeviceCallback(RemoteMoreMenuActivity.this));
                                        // For an owned device the gateway is also told to drop it,
                                        // once the gateway record has been found.
                                        if (device.getOwned() == 1) {
                                            DeviceInfoBean gateway;
                                            // Gateway lookup: with no GatewayMac reported, ask
                                            // DeviceManage for this device's gateway; otherwise
                                            // look up that MAC and fall back to the same gateway
                                            // query when it is unknown.
                                            if (TextUtils.isEmpty(gatewayMac)) {
                                                gateway = DeviceManage.getInstance().getGatewayDevice(device);
                                            } else {
                                                gateway = DeviceManage.getInstance().getWifiDevice(gatewayMac);
                                                if (gateway == null) {
                                                    gateway = DeviceManage.getInstance().getGatewayDevice(device);
                                                }
                                            }
                                            // Returning here skips only the gateway request; the
                                            // unbind has already been sent and its callback still
                                            // runs.
                                            if (gateway == null) {
                                                BaseApplication.getMyApplication().getLogger().d("gateway is null");
                                                return;
                                            }
                                            HashMap<String, Object> hashMap = new HashMap<>();
                                            // The value is the device name, sent to the gateway's
                                            // iotId; DeleteOfflineSubDeviceCallback ignores the
                                            // result.
                                            hashMap.put("deleteOfflineSubdev", device.getDeviceName());
                                            EqSettingHelp.setDeviceStatus(gateway.getIotId(), hashMap, new DeleteOfflineSubDeviceCallback());
                                        }
                                    } else {
                                        EqSettingHelp.requestUnbind(device.getIotId(), new DeleteDeviceCallback(RemoteMoreMenuActivity.this));
                                    }
                                }
                            });
                    builder.setNegativeButton(getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create();
                    builder.show();

                } else if (getString(R.string.txt_feed_back).endsWith(moreMenu.getLeftText())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("device-mac", device.getDeviceName());
                    bundle.putString("productKey", device.getProductKey());
                    bundle.putString("iotId", device.getIotId());
                    openActivity(FeedbackActivity.class, bundle);
                } else if (getString(R.string.alarm_condition_setting).endsWith(moreMenu.getLeftText())) {
                    openActivity(RcAlarmConditionSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.devicecommon_device_diary).endsWith(moreMenu.getLeftText())) {
                    openActivity(RecordActivity.class, getIntent().getExtras());
                } else if (getString(R.string.txt_device_icons).endsWith(moreMenu.getLeftText())) {
                    openActivity(DeviceIconSettingActivity.class, getIntent().getExtras());
                } else if (getString(R.string.gateway_network_info).equals(moreMenu.getLeftText())) {
                    openActivity(NetworkInfoActivity.class, getIntent().getExtras());
                } else if (getString(R.string.device_mac_address).equals(moreMenu.getLeftText())) {
                    // Copies the row's right text, which initMenuData fills with the device name,
                    // then shows a short confirmation.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(getString(R.string.device_mac_address), moreMenu.getRightText()));
                    SmartHomeUtils.shortInfoTips(getString(R.string.common_copy_succeeded));
                } else if (getString(R.string.deviceid).equals(moreMenu.getLeftText())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(getString(R.string.deviceid), moreMenu.getRightText()));
                    SmartHomeUtils.shortInfoTips(getString(R.string.common_copy_succeeded));
                }
            }
        });
    }


    /**
     * Rebuilds every row in a fixed order from the device and the fields above, then refreshes the
     * adapter; it runs on resume, after each status push, after the version reply and after a
     * rename.
     */
    private void initMenuData() {
        moreMenuList.clear();
        String displayName = device.getNickName();
        // Falls back to the product name when no nickname is set; for a nickname of "" with
        // product name "Remote", the row shows "Remote".
        displayName = TextUtils.isEmpty(displayName) ? device.getProductName() : displayName;
        moreMenuList.add(new MoreMenu(getString(R.string.Modify_name), displayName, true));
        // Sharing and firmware upgrade rows appear only when getOwned() returns 1.
        if (device.getOwned() == 1) {
            moreMenuList.add(new MoreMenu(getString(R.string.Device_sharing), "", true));
            moreMenuList.add(new MoreMenu(getString(R.string.Check_firmware_upgrade), "", true));
        }
        if (showNetWorkInfo) {
            moreMenuList.add(new MoreMenu(getString(R.string.gateway_network_info), "", true));
        }
        // Devices with this product key get no alarm condition row, but they get a battery row and
        // a gated delete row further down.
        if(!device.getProductKey().equals("a18bqdipdQI")){
            moreMenuList.add(new MoreMenu(getString(R.string.alarm_condition_setting), "", true));
        }
        moreMenuList.add(new MoreMenu(getString(R.string.devicecommon_device_diary), "", true));
        moreMenuList.add(new MoreMenu(getString(R.string.txt_feed_back), "", true));
        moreMenuList.add(new MoreMenu(getString(R.string.txt_device_icons), "", true));
        // Trimming first keeps a version made only of spaces from producing a row.
        if (!TextUtils.isEmpty(currentVersion.trim())) {
            moreMenuList.add(new MoreMenu(getString(R.string.current_version_is), currentVersion, false));
        }
        moreMenuList.add(new MoreMenu(getString(R.string.device_mac_address), device.getDeviceName(), false));
        // String concatenation turns a null iotId into the text "null" instead of throwing.
        moreMenuList.add(new MoreMenu(getString(R.string.deviceid), ""+device.getIotId(), false));
        if (device.getProductKey().equals("a18bqdipdQI")){
            // The cast truncates toward zero: 99.9 shows as "99%", and a value of 0.0 shows as
            // "0%".
            moreMenuList.add(new MoreMenu(getString(R.string.residual_electricity), (int)batteryPercentage + "%", false));
        }
        if (!TextUtils.isEmpty(rssi)){
            // The pushed text gets a percent sign appended as it is; "65" shows as "65%".
            moreMenuList.add(new MoreMenu(getString(R.string.signal_strength), rssi + "%", false));
        }
        // Delete row: for this product key and an owned device it shows only when the resolved
        // gateway reports status 1; otherwise it always shows.
        if(device.getProductKey().equals("a18bqdipdQI")){
            if (device.getOwned() == 1) {
                DeviceInfoBean gateway;
                if (TextUtils.isEmpty(gatewayMac)) {
                    gateway = DeviceManage.getInstance().getGatewayDevice(device);
                } else {
                    gateway = DeviceManage.getInstance().getWifiDevice(gatewayMac);
                    if (gateway == null) {
                        gateway = DeviceManage.getInstance().getGatewayDevice(device);
                    }
                }
                // A gateway that cannot be found counts as offline, so an owned device of this key
                // then has no delete row.
                boolean online = false;
                if (gateway != null) {
                    online = gateway.getStatus() == 1;
                }
                // 删除设备
                if (online) {
                    moreMenuList.add(new MoreMenu(getString(R.string.Delete_device), "", true));
                }
            } else {
                // 删除设备
                moreMenuList.add(new MoreMenu(getString(R.string.Delete_device), "", true));
            }
        }else{
            moreMenuList.add(new MoreMenu(getString(R.string.Delete_device), "", true));
        }
        // The adapter holds the same list, so a full refresh is enough after the rebuild.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the gateway's reply to the offline sub-device delete; both results are ignored, so
     * the screen's outcome depends only on DeleteDeviceCallback.
     */
    private static class DeleteOfflineSubDeviceCallback implements IoTCallback {

        @Override
        public void onFailure(IoTRequest request, Exception e) {

        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse ioTResponse) {
        }
    }

    //获取固件版本
    private static class RequestOtaVersionCallback implements IoTCallback {

        /**
         * Holding the activity weakly lets it be collected while the request is pending; a cleared
         * reference throws on use and lands in the catch blocks, which log it.
         */
        private WeakReference<RemoteMoreMenuActivity> remoteMoreMenuActivity;

        public RequestOtaVersionCallback(RemoteMoreMenuActivity remoteMoreMenuActivity) {
            this.remoteMoreMenuActivity = new WeakReference<>(remoteMoreMenuActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e("获取固件版本号失败");
        }

        /**
         * Logs the reply code, then on 200 reads firmwareVersion on the main thread and rebuilds
         * the rows.
         */
        @Override
        public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());
            if (ioTResponse.getCode() == 200) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Object obj = ioTResponse.getData();
                            // A reply with no data, or with data that is not a JSONObject, leaves
                            // currentVersion unchanged.
                            if (null == obj) {
                                return;
                            }
                            if (!(obj instanceof JSONObject)) {
                                return;
                            }
                            JSONObject json = (JSONObject) obj;
                            // 当前版本
                            remoteMoreMenuActivity.get().currentVersion = json.getString("firmwareVersion");
                            // A reply without firmwareVersion makes getString throw, so this
                            // rebuild is skipped and the exception is logged.
                            remoteMoreMenuActivity.get().initMenuData();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } else {
                // Any other code is shown through aliErrCodeToast with the generic operator error
                // text.
                try {
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), remoteMoreMenuActivity.get().getString(R.string.operator_error), remoteMoreMenuActivity.get());
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    /**
     * Result of an unbind. A 200 reply drops the device from the local lists, closes the screen and
     * notifies the listener; any other code dismisses the progress and shows an error toast.
     */
    private static class DeleteDeviceCallback implements IoTCallback {
        private WeakReference<RemoteMoreMenuActivity> remoteMoreMenuActivity;

        public DeleteDeviceCallback(RemoteMoreMenuActivity remoteMoreMenuActivity) {
            this.remoteMoreMenuActivity = new WeakReference<>(remoteMoreMenuActivity);
        }

        /**
         * On a request failure the device stays in DeviceManage and HomeDeviceManage, as it is
         * still bound; only the error tip is shown.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        remoteMoreMenuActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(remoteMoreMenuActivity.get().getString(R.string.operator_error));
                    } catch (Exception ee) {
                        BaseApplication.getMyApplication().getLogger().e(ee);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
            // On 200 the local cleanup runs on the main thread: the device leaves DeviceManage and
            // HomeDeviceManage before the screen closes.
            if (ioTResponse.getCode() == 200) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Removal uses the activity's device record, so the activity must
                            // still be reachable when this runs.
                            DeviceManage.getInstance().delDevice(remoteMoreMenuActivity.get().device);
                            HomeDeviceManage.getInstance().removeHomeDevice(remoteMoreMenuActivity.get().device.getIotId());
                            remoteMoreMenuActivity.get().finish();
                            // Called after finish; if no listener was ever set, or it has been
                            // collected, the dereference throws and is caught and logged, leaving
                            // the device already removed locally.
                            onDeviceDeleteListener.get().onDeviceDelete();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } else {
                // The HUD dismissal is posted, while the error toast below is issued directly from
                // this callback.
                postDismissHUMProgress(remoteMoreMenuActivity);
                try {
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), remoteMoreMenuActivity.get().getString(R.string.operator_error), remoteMoreMenuActivity.get());
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    private static class ChangeDeviceNameCallback implements IoTCallback {
        private WeakReference<RemoteMoreMenuActivity> remoteMoreMenuActivity;
        /**
         * The nickname sent in the request, applied to the local device record only after a 200
         * reply.
         */
        private String deviceName;

        public ChangeDeviceNameCallback(RemoteMoreMenuActivity remoteMoreMenuActivity, String deviceName) {
            this.remoteMoreMenuActivity = new WeakReference<>(remoteMoreMenuActivity);
            this.deviceName = deviceName;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        remoteMoreMenuActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(remoteMoreMenuActivity.get().getString(R.string.operator_error));
                    } catch (Exception ee) {
                        BaseApplication.getMyApplication().getLogger().e(ee);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
            // On 200 the HUD closes, the new nickname is written to the device record, and the
            // rebuild shows it in the rename row.
            if (ioTResponse.getCode() == 200) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            remoteMoreMenuActivity.get().dismissHUMProgress();
                            remoteMoreMenuActivity.get().device.setNickName(deviceName);
                            remoteMoreMenuActivity.get().initMenuData();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } else {
                postDismissHUMProgress(remoteMoreMenuActivity);
                try {
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), remoteMoreMenuActivity.get().getString(R.string.operator_error), remoteMoreMenuActivity.get());
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    /**
     * Dismisses the progress on the main thread, as the callbacks answer off it.
     */
    private static void postDismissHUMProgress(final WeakReference<RemoteMoreMenuActivity> remoteMoreMenuActivity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    remoteMoreMenuActivity.get().dismissHUMProgress();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener for all instances; only a weak reference is kept.
     */
    public static void setOnDeviceDeleteListener(OnDeviceDeleteListener listener) {
        onDeviceDeleteListener = new WeakReference<>(listener);
    }

    /**
     * Notified once a device has been unbound and removed from the local managers.
     */
    public interface OnDeviceDeleteListener {
        void onDeviceDelete();
    }
}
