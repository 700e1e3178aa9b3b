/*
 * Runs one device-provisioning session: it gets a device onto the home Wi-Fi, binds it to the
 * current home and then opens the naming page, or opens the failure page after six minutes.
 * onCreate calls initEvent, which reads the intent extras and picks a route by "link_type".
 * Broadcast (0) and SoftAP (5) post MSG_START_DMS_DEVICE at once. Phone hotspot (1) runs
 * hotDevice, then findHotDevice, then sendDmsDevice before posting it. BLE (2) polls findDevice
 * until a device appears. dmsDevice drives the SDK add-device flow, and a successful result starts
 * MyOnBindDeviceCompletedListener. SDK callbacks write the shared step field, and the handler's
 * progress loop reads it to redraw the step rows.
 */
package com.calrezo.commonlibrary.activity.smartlink;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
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
import butterknife.OnClick;

import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.api.add.LinkType;
import com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;
import com.aliyun.alink.business.devicecenter.api.discovery.IOnDeviceTokenGetListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.api.hotspot.HotspotHelper;
import com.aliyun.alink.business.devicecenter.api.hotspot.LocalDevice;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceFailActivity;
import com.calrezo.commonlibrary.activity.deviceadd.DeviceNameChangeActivity;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class AliScanDeviceActivity extends BaseActivity {
    /**
     * Values for Message.what; mHandler has cases only for MSG_REFRESH_FIND_DEVICE_PROGRESS,
     * MSG_FINDlOCAL_DEVICE and MSG_START_DMS_DEVICE, and ignores any other value.
     */
    private static final int MSG_AUTO_BACK = 10007;
    private static final int MSG_SCAN_DEVICE_TIME_OUT = 10009;
    private static final int MSG_CONNET_WIFI = 10011;
    private static final int MSG_SCAN_WIFI = 10012;
    private static final int MSG_SMARTLINK_FAIL = 10013;
    private static final int MSG_SMARTLINK_SUCCEED = 10014;
    private static final int MSG_AP_SMARTLINK_CHECK = 10015;
    private static final int MSG_REFRESH_FIND_DEVICE_PROGRESS = 10016;
    private static final int MSG_FINDlOCAL_DEVICE = 10017;
    private static final int MSG_START_DMS_DEVICE = 10018;
    /**
     * 更新固件失败时间120s
     */
    private static final int UPDATE_FIRMWARE_FAIL_TIME = 120000;

	/*
	 *旧固件更新消息
	 */

    private static final int MSG_UPDATE_UPDATEPROGRESSBAR = 10003;
    private static final int MSG_UPDATE_FAIL = 10004;
    private static final int MSG_UPDATE_SUCCEED = 10005;
    private static final int MSG_SHOW_UPDATE_SUCCEED_IMG = 10006;
    private static final int MSG_UP_UI = 10010;

    /**
     * 计时器的最大值
     */
    private static final int TIME_FIND_DEVICE_TIME_OUT = 60 * 1000 * 6;

    @BindView(R2.id.txt_prompt)
    TextView txtPrompt;
    @BindView(R2.id.txt_progress)
    TextView txtProgress;
    @BindView(R2.id.txt_progress_info)
    TextView txtProgressInfo;
    @BindView(R2.id.btn_try_again)
    Button btnTryAgain;
    @BindView(R2.id.img_config_progress)
    ImageView imgConfigProgress;
    @BindView(R2.id.rbar_update_progress)
    View rbarUpdateProgress;
    @BindView(R2.id.img_update_succeed)
    ImageView imgUpdateSucceed;
    @BindView(R2.id.title_bar)
    View titleBar;
    @BindView(R2.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R2.id.title_bar_return)
    ImageView titleBarReturn;

    @BindView(R2.id.img_scan_step4)
    ImageView imgScanStep4;
    @BindView(R2.id.img_scan_step3)
    ImageView imgScanStep3;
    @BindView(R2.id.img_scan_step2)
    ImageView imgScanStep2;
    @BindView(R2.id.img_scan_step1)
    ImageView imgScanStep1;
    @BindView(R2.id.tv_scan_step4)
    TextView tvScanStep4;
    @BindView(R2.id.tv_scan_step3)
    TextView tvScanStep3;
    @BindView(R2.id.tv_scan_step2)
    TextView tvScanStep2;
    @BindView(R2.id.tv_scan_step1)
    TextView tvScanStep1;
    @BindView(R2.id.ll_scan_step4)
    LinearLayout llScanStep4;
    @BindView(R2.id.ll_scan_step3)
    LinearLayout llScanStep3;
    @BindView(R2.id.ll_scan_step2)
    LinearLayout llScanStep2;
    @BindView(R2.id.ll_scan_step1)
    LinearLayout llScanStep1;
    @BindView(R2.id.devicecommon_textview)
    TextView devicecommonTextview;
    private List<ScanResult> mWifiList = new ArrayList<>();
    private int countConnet = 0;
    private int counts = 0;
    //是否配置成功
    private int success = 0;
    //WiFi密码
    private String password = "";
    //WiFi的路由类型
    private String networdType = "OPEN";
    //扫描到的WiFi前缀
    private String wifiName = "CALREZO-";
    private int scanWifi = 0;
    private WifiManager.MulticastLock lock;
    private MLAlertDialog dialogConnectWifiTips;
    //当前的步骤
    int step = 0;
    /**
     * 是否正在扫描并连接设备
     */
    private boolean isStart = true;

    private boolean isError = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Progress loop: obj holds an absolute deadline in milliseconds, and each tick
                // reposts itself 300 ms later carrying the same deadline, so the deadline is fixed
                // once in onCreate.
                case MSG_REFRESH_FIND_DEVICE_PROGRESS:
                    if (msg.obj != null) {
                        // obj is boxed as a Long by its senders; going through a string and
                        // parseLong turns it back into a primitive.
                        long time = Long.parseLong(msg.obj + "");
                        // Ticks continue only while more than one second remains, so the failure
                        // branch runs once less than 1000 ms are left.
                        if (time - 1000 > System.currentTimeMillis()) {
                            long leftTime = time - System.currentTimeMillis();
                            // The full window is 360000 ms, and 360000 / 3600 = 100, so with
                            // 360000 ms left the result is 0%, with 180000 ms left it is 50%, and
                            // with 1001 ms left the integer division gives 0 and the result is
                            // 100%.
                            int progress = (int) (100 - leftTime / 3600);
                            // Rows are redrawn only when the displayed percentage changes, so a
                            // new step reaches the screen at the next change of percent rather
                            // than on every 300 ms tick.
                            if (!(progress + "%").equals(txtProgress.getText().toString())) {
                                setScanStep(step);
                            }
                            showProgress(progress);
                            Message findProMsg = new Message();
                            findProMsg.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
                            findProMsg.obj = time;
                            sendMessageDelayed(findProMsg, 300);
                        } else {
                            SmartHomeUtils.shortInfoTips(getString(R.string.bind_fail));
                            rbarUpdateProgress.setVisibility(View.GONE);
                            imgUpdateSucceed.setImageResource(R.drawable.img_heysmart_add_fail);
                            imgUpdateSucceed.setVisibility(View.VISIBLE);
                            btnTryAgain.setVisibility(View.VISIBLE);
                            //删除当前正在转的动画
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
                            openActivity(AddDeviceFailActivity.class,getIntent().getExtras());
                            finish();
                        }
                    }
                    break;
                // BLE polling: starts a discovery now and again every 10 s until findDevice
                // removes this message once a BLE enrollee device is seen.
                case MSG_FINDlOCAL_DEVICE:
                    findDevice(discoveryTypes);
                    sendEmptyMessageDelayed(MSG_FINDlOCAL_DEVICE, 10 * 1000);
                    break;
                // obj carries a LinkType name string; every sender in this class sets it, which
                // the toString call depends on.
                case MSG_START_DMS_DEVICE:
                    String linkType = msg.obj.toString();
                    BaseApplication.getMyApplication().getLogger().d("linkType:"+linkType);
                    dmsDevice(linkType);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window localWindow = getWindow();
        // These flags let the page show over the lock screen, wake the screen and keep it on,
        // because a session can run up to six minutes without user input.
        localWindow.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        localWindow.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.common_activity_scan_device);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        // initEvent must come first: it fills productKey, nowWifiName, nowPassword and productId,
        // which the provisioning calls read later.
        initEvent();
        initScanStep();
        Message msg = new Message();
        msg.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
        // The deadline is six minutes after the activity is created; the first tick is sent
        // without delay, so the progress text is drawn at once.
        msg.obj = System.currentTimeMillis() + 60 * 1000 * 6;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SDK add-device and discovery work, then empties the handler queue. This covers
        // pending progress ticks, BLE rediscovery and the delayed jump to the naming page, so none
        // of them fires after the page is gone.
        AddDeviceBiz.getInstance().stopAddDevice();
        LocalDeviceMgr.getInstance().stopDiscovery();

        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Resets the four step rows to hidden with spinning "connecting" icons. finishActivity also
     * calls it after a bind, which hides the rows again before the success image is shown.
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
        // One Animation object is loaded and started on all four icons, so they rotate together;
        // the spinner in the centre gets its own instance.
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        imgScanStep1.startAnimation(operatingAnim);
        imgScanStep2.startAnimation(operatingAnim);
        imgScanStep3.startAnimation(operatingAnim);
        imgScanStep4.startAnimation(operatingAnim);
        Animation imgConfigProgressAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        imgConfigProgressAnim.setInterpolator(new LinearInterpolator());
        imgConfigProgress.startAnimation(imgConfigProgressAnim);
    }

    /**
     * The display is cumulative: step n marks every earlier row as succeeded and shows row n. For
     * example, 3 turns rows one and two into succeeded rows and reveals row three. The parameter
     * hides the field of the same name, and values outside 0 to 4 change nothing.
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

    private void initEvent() {
        // getExtras must return a bundle, and each key has a default. A missing "link_type" is
        // read as 0, so broadcast provisioning starts.
        Bundle deviceData = getIntent().getExtras();
        deviceType = deviceData.getInt("type", 0);
        linkType = deviceData.getInt("link_type", 0);
        productKey = deviceData.getString("productKey", "");
        nowWifiName = deviceData.getString("nowWifiName", "");
        nowPassword = deviceData.getString("nowPassword", "");
        productId = deviceData.getString("productID", "");
        // Only 0, 1, 2 and 5 start a route. Any other value starts nothing, and only the progress
        // loop runs until it reaches its failure branch.
        switch (linkType) {
            case 0:
                //广播配网
                Message msg = new Message();
                msg.what = MSG_START_DMS_DEVICE;
                msg.obj = LinkType.ALI_BROADCAST.getName();
                mHandler.sendMessage(msg);
                break;
            case 1:
                //手机ap模式
                hotDevice();
                break;
            case 2:
                //蓝牙发现方式
                mHandler.sendEmptyMessage(MSG_FINDlOCAL_DEVICE);
                break;
            case 5:
                //设备热点配网(SoftAP)
                Message msg1 = new Message();
                msg1.what = MSG_START_DMS_DEVICE;
                msg1.obj = LinkType.ALI_SOFT_AP.getName();
                mHandler.sendMessage(msg1);
                break;
        }


    }

    /**
     * 获取设备的绑定token
     */
    private void bindDevice(String code) {
        // Asks the SDK for a bind token for productKey and the given code, passing 60 s and 5 s
        // values. Success only advances step to 4, which the progress loop then draws. A failure
        // is logged and nothing else.
        BaseApplication.getMyApplication().getLogger().e("你进来了？");
        LocalDeviceMgr.getInstance().getDeviceToken(AliScanDeviceActivity.this, productKey, code, 60 * 1000, 5 * 1000, new IOnDeviceTokenGetListener() {
            @Override
            public void onSuccess(String s) {
                step = 4;
            }

            @Override
            public void onFail(String s) {
                BaseApplication.getMyApplication().getLogger().e("获取token错误：" + s);
            }
        });
    }

    /**
     * Builds a two-size label, for example progress 42 gives "42%": the digits (characters 0 to 2)
     * get the 35sp size and the trailing "%" (2 to 3) gets the 17sp size.
     */
    private void showProgress(int progress) {
        String strPer = progress + "%";
        SpannableString spannableString = new SpannableString(strPer);
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_35sp));
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_17sp));
        spannableString.setSpan(absoluteSizeSpan1, 0, (progress + "").length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(absoluteSizeSpan2, strPer.length() - 1, strPer.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtProgress.setText(spannableString);
    }


    /**
     * Set to true by the bind listener on success. onProvisionedResult returns early once it is
     * set, so a repeated success result does not bind a second time.
     */
    boolean isbind;
    /**
     * The deviceName from the provisioned result. Its last four characters go into the device
     * nickname, and the value is passed to the naming page as "deviceName".
     */
    String deviceMac;
    DeviceBindBusiness deviceBindBusiness;

    /**
     * Both the title-bar return and the retry button just close the page; onDestroy then stops the
     * SDK work and the timers.
     */
    @OnClick({R2.id.title_bar_return, R2.id.btn_try_again})
    public void onViewClicked() {
        finish();
    }

    /**
     * 扫描的设备类型
     */
    private EnumSet<DiscoveryType> discoveryTypes = EnumSet.of(DiscoveryType.BLE_ENROLLEE_DEVICE);
    /**
     * Filled by the bind listener and forwarded to the naming page as "iotId".
     */
    private String iotId;
    private String ssid;
    /**
     * Starts as the "productID" extra. BLE discovery overwrites it with the found device's
     * productId, and dmsDevice copies it only when it is non-empty.
     */
    private String productId;
    private int deviceType;
    int linkType;
    String productKey;
    String nowWifiName;
    String nowPassword;

    /**
     * 蓝牙配网
     */
    private void findDevice(EnumSet<DiscoveryType> discoveryTypes) {
        // Each discovery callback logs the results. Callbacks reporting a type other than BLE
        // enrollee are ignored. Each matching device sets productId and posts a start message for
        // the ALI_BLE link type.
        LocalDeviceMgr.getInstance().startDiscovery(this, discoveryTypes, null, ((discoveryType, list) -> {
            BaseApplication.getMyApplication().getLogger().d("discoveryTypes:" + discoveryTypes);
            BaseApplication.getMyApplication().getLogger().d("list:" + list.toString());
            if (discoveryType.getType() == DiscoveryType.BLE_ENROLLEE_DEVICE.getType()) {
                for (DeviceInfo deviceInfo : list) {
                    productId = deviceInfo.productId;
                    Message msg = new Message();
                    msg.what = MSG_START_DMS_DEVICE;
                    msg.obj = LinkType.ALI_BLE.getName();
                    //发送硬件发现消息
                    mHandler.sendMessage(msg);
                    // Stops the 10 s rediscovery and the running discovery once a BLE enrollee
                    // device is seen.
                    mHandler.removeMessages(MSG_FINDlOCAL_DEVICE);
                    LocalDeviceMgr.getInstance().stopDiscovery();
                }
            }
        }));
    }

    /**
     * 开启手机热点，成功后扫描连到热点的设备
     */
    private void hotDevice() {
        // Turns on the phone's hotspot. Only a successful enable leads to device discovery. A
        // failure is logged, and the page then waits for the progress deadline.
        HotspotHelper.getInstance().setupWifiAP(this, new HotspotHelper.ISetupWifiAPListener() {
            @Override
            public void onEnable() {
                BaseApplication.getMyApplication().getLogger().d("onEnable");
                //开始扫描热点
                findHotDevice();
            }

            @Override
            public void onFail() {
                BaseApplication.getMyApplication().getLogger().e("onFail");
            }
        });
    }

    private void findHotDevice() {
        // Listens for devices that join the phone hotspot; only one whose productKey equals the
        // "productKey" extra is passed on, and null reports are skipped.
        HotspotHelper.getInstance().discoveryDevices(new HotspotHelper.IPAPDiscoveryListener() {
            @Override
            public void onFound(LocalDevice localDevice) {
                if (localDevice != null) {
                    if (localDevice.productKey.equals(productKey)) {
                        //连接到热点
                        sendDmsDevice(localDevice);
                    }
                }
            }
        });
    }

    /**
     * Set only by the hotspot route. When present, dmsDevice sends this object instead of building
     * one from the extras.
     */
    private DeviceInfo deviceInfoScan;

    /**
     * 向SDK发送需要进行连接的设备
     */
    private void sendDmsDevice(LocalDevice localDevice) {
        // Hands the home Wi-Fi name and password to the device over the hotspot. On success it
        // restores the phone's own Wi-Fi, keeps the returned DeviceInfo and posts a start message
        // for ALI_PHONE_AP. A failure is only logged.
        HotspotHelper.getInstance().switchAP(localDevice, nowWifiName, nowPassword, new HotspotHelper.ISwitchApResultListenr() {
            @Override
            public void onSucc(DeviceInfo deviceInfo) {
                //恢复手机的Wi-Fi连接
                HotspotHelper.getInstance().recoverWiFiConnect(AliScanDeviceActivity.this);
                deviceInfoScan = deviceInfo;
                //进行连接
                Message msg1 = new Message();
                msg1.what = MSG_START_DMS_DEVICE;
                msg1.obj = LinkType.ALI_PHONE_AP.getName();
                mHandler.sendMessage(msg1);
            }

            @Override
            public void onFail(String s) {
                BaseApplication.getMyApplication().getLogger().e("onFail:" + s);
            }
        });
    }

    private void dmsDevice(String linkType) {
        // Builds the device description from productKey and a non-empty productId. A DeviceInfo
        // from the hotspot route replaces it whole, and linkType is then written onto whichever
        // object is used.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = productKey;
        if (!SmartHomeUtils.isEmptyString(productId)) {
            deviceInfo.productId = productId;
        }
        if (deviceInfoScan != null) {
            deviceInfo = deviceInfoScan;
        }
        deviceInfo.linkType = linkType;
        // The device must be registered with setDevice before startAddDevice, which reads it.
        AddDeviceBiz.getInstance().setDevice(deviceInfo);

        AddDeviceBiz.getInstance().startAddDevice(getApplicationContext(), new IAddDeviceListener() {
            @Override
            public void onPreCheck(boolean isSuccess, DCErrorCode dcErrorCode) {
                BaseApplication.getMyApplication().getLogger().d("isSuccess:" + isSuccess);
                BaseApplication.getMyApplication().getLogger().d("dcErrorCode:" + UsefullUtill.getJSONStr(dcErrorCode));
            }

            @Override
            public void onProvisionPrepare(int prepareType) {
                BaseApplication.getMyApplication().getLogger().d("prepareType:" + prepareType);
                step = 2;
                try {
                    // Passes the Wi-Fi name and password from the extras plus a value of 300. A
                    // thrown exception is logged only, so the session then ends through the
                    // progress deadline.
                    AddDeviceBiz.getInstance().toggleProvision(nowWifiName, nowPassword, 3 * 100);

                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }


            @Override
            public void onProvisioning() {
                BaseApplication.getMyApplication().getLogger().d("onProvisioning....");
            }

            /**
             * 仅在linkType为5（SoftAP）时弹出提示
             */
            @Override
            public void onProvisionStatus(ProvisionStatus provisionStatus) {
                BaseApplication.getMyApplication().getLogger().d("provisionStatus...." + UsefullUtill.getJSONStr(provisionStatus));
                // SoftAP only, when the SDK needs the phone on the device's own hotspot: the
                // dialog names a network starting "adh_" + productKey + "_". OK opens the
                // internet-connectivity panel on API 29 and above, or the Wi-Fi settings below
                // that. Cancel does nothing.
                if (AliScanDeviceActivity.this.linkType == 5 && ProvisionStatus.SAP_NEED_USER_TO_CONNECT_DEVICE_AP == provisionStatus) {
                    // The dialog is posted to the UI thread because this SDK callback is not bound
                    // to the activity's handler.
                    AliScanDeviceActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String warnTips = String.format(getString(R.string.txt_connect_device_wifi_name), "adh_" + productKey + "_");
                            MLAlertDialog.Builder builder = new MLAlertDialog.Builder(AliScanDeviceActivity.this);
                            builder.setTitle("");
                            builder.setMessage(warnTips);
                            builder.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                                    AliScanDeviceActivity.this.startActivity(intent);
                                } else {
                                    AliScanDeviceActivity.this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                }

                            });
                            builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                            });
                            builder.create();
                            builder.show();
                        }
                    });
                } else if (AliScanDeviceActivity.this.linkType == 5 && ProvisionStatus.SAP_NEED_USER_TO_RECOVER_WIFI == provisionStatus) {
                    String warnTips = String.format(getString(R.string.tips_phone_connect_wifi_must_same_device_wif), nowWifiName);
                    MLAlertDialog.Builder builder = new MLAlertDialog.Builder(AliScanDeviceActivity.this);
                    builder.setTitle("");
                    builder.setMessage(warnTips);
                    builder.setPositiveButton(getString(R.string.ok_button), (dialog, which) -> {
                        if (Build.VERSION.SDK_INT >= 29) {
                            Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                            AliScanDeviceActivity.this.startActivity(intent);
                        } else {
                            AliScanDeviceActivity.this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    });
                    builder.create();
                    builder.show();
                }
            }

            @Override
            public void onProvisionedResult(boolean isSuccess, DeviceInfo deviceInfo, DCErrorCode dcErrorCode) {
                BaseApplication.getMyApplication().getLogger().d("isSuccess:" + isSuccess);
                BaseApplication.getMyApplication().getLogger().d("deviceInfo:" + UsefullUtill.getJSONStr(deviceInfo));
                // On success the step moves to 3 and, unless already bound, the device is bound to
                // the current home. Its product key, name and token come from the SDK result, and
                // a listener holding only a weak link to this page handles the outcome.
                if (isSuccess) {
                    step = 3;
                    if (isbind) {
                        return;
                    }
                    deviceMac = deviceInfo.deviceName;
                    deviceBindBusiness = new DeviceBindBusiness();
                    Device device = new Device();
                    device.pk = deviceInfo.productKey;
                    device.dn = deviceInfo.deviceName;
                    device.token = deviceInfo.token;
                    BaseApplication.getMyApplication().getLogger().d("onCreate: " + productKey + "   " + deviceMac);
                    //绑定设备
                    deviceBindBusiness.bindDevice(HomeManage.getInstance().getCurrentHomeId(), device, new MyOnBindDeviceCompletedListener(AliScanDeviceActivity.this,
                            device));
                } else {
                    // A failed provisioning is only logged; the page keeps waiting and ends
                    // through the progress deadline.
                    BaseApplication.getMyApplication().getLogger().e("配网失败：" + UsefullUtill.getJSONStr(dcErrorCode));
                }
            }
        });
    }


    /**
     * Handles the bind outcome. It holds the activity through a WeakReference, so a late callback
     * does not keep a closed page in memory, and each use calls get() again. A collected page
     * makes get() return null, and the resulting exception is caught and logged by the surrounding
     * try blocks.
     */
    static class MyOnBindDeviceCompletedListener implements OnBindDeviceCompletedListener {
        private WeakReference<AliScanDeviceActivity> scanDeviceActivity;
        private Device device;
        private int times;

        public MyOnBindDeviceCompletedListener(AliScanDeviceActivity scanDeviceActivity, Device device) {
            this.scanDeviceActivity = new WeakReference<>(scanDeviceActivity);
            this.device = device;
        }


        @Override
        public void onSuccess(String iotid) {
            BaseApplication.getMyApplication().getLogger().i("绑定设备成功" + iotid);
            try {
                scanDeviceActivity.get().isbind = true;
                // Removing the progress ticks stops the six-minute deadline, so the failure page
                // can no longer open once the bind has succeeded.
                scanDeviceActivity.get().mHandler.removeMessages(MSG_REFRESH_FIND_DEVICE_PROGRESS);
                scanDeviceActivity.get().showProgress(100);
                scanDeviceActivity.get().iotId = iotid;
                //可以修改设备别名 刷新设备
                EqSettingHelp.requestChangeName(iotid, SmartHomeUtils.typeToNikeName(SmartHomeUtils.productKeyToDeviceType(scanDeviceActivity.get().productKey)) + scanDeviceActivity.get().deviceMac.substring(scanDeviceActivity.get().deviceMac.length() - 4).toUpperCase(), new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest request, Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                        finishActivity();
                    }

                    @Override
                    public void onResponse(IoTRequest request, IoTResponse response) {
                        finishActivity();
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFailed(Exception e) {
            // This failure is only logged; the page stays open and the progress loop still ends it
            // at the deadline.
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        /**
         * 提示错误信息，错误码为2064时结束页面
         */
        @Override
        public void onFailed(int code, String msg, String localizedMsg) {
            BaseApplication.getMyApplication().getLogger().d("code = " + code + " msg =" + msg);
            SmartHomeUtils.aliErrCodeToast(code, localizedMsg, scanDeviceActivity.get());
            if (code == 2064) {
                finishActivity();
            }
        }

        /**
         * Switches to the UI thread, hides the progress view, shows the success image, hides the
         * common text and resets the step rows. After 500 ms it opens DeviceNameChangeActivity and
         * finishes this page. The delay is posted on mHandler, so onDestroy's queue clearing
         * cancels it if the page closes first.
         */
        private void finishActivity() {
            try {
                scanDeviceActivity.get().runOnUiThread(() -> {
                    try {
                        scanDeviceActivity.get().rbarUpdateProgress.setVisibility(View.GONE);
                        //修改设备动画
                        scanDeviceActivity.get().imgUpdateSucceed.setVisibility(View.VISIBLE);
                        scanDeviceActivity.get().devicecommonTextview.setVisibility(View.INVISIBLE);
                        scanDeviceActivity.get().initScanStep();
                        //延时跳转到设备命名页面
                        scanDeviceActivity.get().mHandler.postDelayed(() -> {
                            try {
                                Bundle bundle = new Bundle();
                                // Copying the original extras first lets the three keys written
                                // after it replace any extras with the same names.
                                bundle.putAll(scanDeviceActivity.get().getIntent().getExtras());
                                bundle.putString("productKey", scanDeviceActivity.get().productKey);
                                bundle.putString("deviceName", scanDeviceActivity.get().deviceMac);
                                bundle.putString("iotId", scanDeviceActivity.get().iotId);

                                scanDeviceActivity.get().openActivity(DeviceNameChangeActivity.class, bundle);
                                scanDeviceActivity.get().finish();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }, 500);

                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


}
