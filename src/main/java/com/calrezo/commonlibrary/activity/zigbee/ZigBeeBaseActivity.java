/*
 * Resolves which device a screen shows from the "device-mac" and "zigbee-mac" intent extras, then
 * keeps that screen in step with the device through two routes: a status fetch and pushed messages
 * from the mobile channel. Both routes end in the onDeviceStatus or onDeviceEvents hooks, run
 * through runOnUiThread. onCreate resolves subDevice and builds one listener. onResume fetches
 * status, registers that listener and may show the offline dialog once, and onPause unregisters
 * the same instance. The nested listener and callbacks reach the activity only through weak
 * references and log any exception instead of throwing. MyIotCallback turns IoT API replies into
 * onSucceed or onFail with error tips.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.SignalStatusFloatingView;
import com.calrezo.commonlibrary.activity.metrtingplugin.PowerColumnChartActivity;
import com.calrezo.commonlibrary.activity.zigbee.air.TempCompanyActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.ChoiceUserIdentityActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.FingerPrinterActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.LockActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.PasswordActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.RemoteUnlockSettinsActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock.UserIdentitySettingsActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock2.Lock2Activity;
import com.calrezo.commonlibrary.activity.zigbee.lock2.Lock2UserManagerActivity;
import com.calrezo.commonlibrary.activity.zigbee.lock2.TemporaryPasswordActivity;
import com.calrezo.commonlibrary.activity.zigbee.metrtingplugin.MetrtingPluginActivity;
import com.calrezo.commonlibrary.activity.zigbee.onoff.SecondOnOffActivity;
import com.calrezo.commonlibrary.activity.zigbee.rgb.RGBControlActivity;
import com.calrezo.commonlibrary.activity.zigbee.thp.TempHumAlarmSettingActivity;
import com.calrezo.commonlibrary.activity.zigbee.thp.TempHumThirdActivity;
import com.calrezo.commonlibrary.activity.zigbee.wirelessswitch.ChooseWirelessSwitchBindActivity;
import com.calrezo.commonlibrary.activity.zigbee.wirelessswitch.DimimmerSwitchActivity;
import com.calrezo.commonlibrary.activity.zigbee.wirelessswitch.WirelessSwitchActivity2;
import com.calrezo.commonlibrary.fragment.DeviceOfflineDialogFragment;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.dialog.MLAlertDialog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 包间下设备界面显示基类
 */

public abstract class ZigBeeBaseActivity extends BaseActivity {

    /**
     * Device this screen works on; stays null when initDevice resolves nothing, and then onResume
     * returns at once, so no fetch, listener or dialog happens.
     */
    protected DeviceInfoBean subDevice;
    /**
     * Set from the "GatewayMac" property's "value" whenever a status fetch returns that property.
     */
    protected String gatewayMac;
    private MyMobileDownstreamListener downstreamListener;
    /**
     * Starts true and is cleared only after the weak-signal view has been shown, so that view
     * appears at most once per activity instance.
     */
    private boolean showSignalWeak = true;//只提示过一次
    /**
     * Both macs come from the intent extras and may be rewritten by initDevice to the gateway's
     * device name and the device's own name.
     */
    protected String wifiDeviceMac;
    protected String zigbeeDeviceMac;
    /**
     * Set before the offline dialog is shown, so later onResume calls on this instance skip the
     * dialog even after it is closed.
     */
    private boolean offlineDialogShowed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so getIntent is ready; the listener built next reads subDevice
        // only when a message arrives, not when it is created.
        initDevice();
        downstreamListener = new MyMobileDownstreamListener(this);
    }

    /**
     * Tries the sub-device under the gateway first, then falls back to plain device lookups. If
     * nothing is found the result depends on the screen type and the device type. Example: with
     * extras "A" and "B" and no sub-device match, the lookup by "A" is replaced by the one by "B"
     * if that one exists. On an ordinary screen, a device whose type is in the listed set is then
     * dropped. The retry by "B" only accepts a device outside that set, so subDevice can end up
     * null.
     */
    private void initDevice() {
        wifiDeviceMac = getIntent().getStringExtra("device-mac");
        zigbeeDeviceMac = getIntent().getStringExtra("zigbee-mac");
        subDevice = DeviceManage.getInstance().getZigBeeDevice(wifiDeviceMac, zigbeeDeviceMac);
        if (subDevice == null) {
            subDevice = DeviceManage.getInstance().getWifiDevice(wifiDeviceMac);
            if (!TextUtils.isEmpty(zigbeeDeviceMac)) {
                DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getWifiDevice(zigbeeDeviceMac);
                if (deviceInfoBean != null) {
                    subDevice = deviceInfoBean;
                }
            }
            // The three screens named here keep whatever device was found, whatever its type.
            if (this instanceof CheckFirmwareUpgradeActivity || this instanceof DeviceIconSettingActivity||this instanceof NoticeModeSettingActivity) {
                // 这些页面保留当前设备
            } else {
                if (subDevice != null) {
                    // On every other screen a device of one of the listed type codes is cleared
                    // here and can only come back through the retry below.
                    int productKeyToDeviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                    if (productKeyToDeviceType == 0x0301
                            || productKeyToDeviceType == 0x0302
                            || productKeyToDeviceType == 0x0303
                            || productKeyToDeviceType == 0x0304
                            || productKeyToDeviceType == 0x1A8) {
                        subDevice = null;
                    }
                }
            }
            if (subDevice == null) {
                if (!TextUtils.isEmpty(wifiDeviceMac) && !TextUtils.isEmpty(zigbeeDeviceMac)) {
                    // The retry runs only when both extras are present and differ, and it applies
                    // the same type filter as above.
                    if (!wifiDeviceMac.equals(zigbeeDeviceMac)) {
                        DeviceInfoBean retryDevice = DeviceManage.getInstance().getWifiDevice(zigbeeDeviceMac);
                        if (retryDevice != null) {
                            int retryType = SmartHomeUtils.productKeyToDeviceType(retryDevice.getProductKey());
                            if (retryType != 0x0301
                                    && retryType != 0x0302
                                    && retryType != 0x0303
                                    && retryType != 0x0304
                                    && retryType != 0x1A8) {
                                subDevice = retryDevice;
                            }
                        }
                    }
                }
            } else {
                // A device found by the plain lookup that has a gateway gets its mac pair
                // rewritten to gateway name plus own name, the same pair a sub-device would have.
                DeviceInfoBean gatewayDevice = DeviceManage.getInstance().getGatewayDevice(subDevice);
                if (gatewayDevice != null) {
                    wifiDeviceMac = gatewayDevice.getDeviceName();
                    zigbeeDeviceMac = subDevice.getDeviceName();
                }
            }
        }
    }

    /**
     * Status is requested before the listener is registered. The offline check below reads the
     * status already stored in subDevice, not the fetch result, which arrives later through
     * DeviceStatusCallback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (subDevice == null) {
            return;
        }
        getDeviceStatus();
        SmartHomeUtils.registerDownstreamListener(downstreamListener);

        //设备离线弹窗
        if (subDevice.getStatus() != 1) {
            //设备离线
            if (this instanceof RecordActivity
                    || this instanceof ChooseWirelessSwitchBindActivity
                    || this instanceof PowerColumnChartActivity
                    || this instanceof MoreMenuActivity
                    || this instanceof ChoiceAlarmTypeActivity
                    || this instanceof ChoiceDeviceActivity
                    || this instanceof LanguageActivity
                    || this instanceof ShockAlarmLevelSetting
                    || this instanceof SoundAndLightDeviceSettingActivity
                    || this instanceof TempHumAlarmSettingActivity
                    || this instanceof com.calrezo.commonlibrary.activity.metrtingplugin.PowerColumnChartActivity
                    || this instanceof TempCompanyActivity
                    || this instanceof ChoiceUserIdentityActivity
                    || this instanceof FingerPrinterActivity
                    || this instanceof PasswordActivity
                    || this instanceof RemoteUnlockSettinsActivity
                    || this instanceof UserIdentitySettingsActivity
                    || this instanceof OccupancyLightLevelSettingActivity
                    || this instanceof OccupancyCountdownSettingActivity
                    || this instanceof OccupancyBindDeviceActivity
                    || this instanceof LowTemperatureSettingActivity
                    || this instanceof DeviceIconSettingActivity
                    || this instanceof DifferenceValueSettingActivity
                    || this instanceof DoorbellRingSettingActivity
                    || this instanceof IndicatorLightSettingActivity
                    || this instanceof NoDisturbSettingActivity
                    || this instanceof NoDisturbTimeEditActivity
                    || this instanceof NoDisturbTimeSettingActivity
                    || this instanceof SensitivitySettingActivity
                    || this instanceof RelaySwitchStatusSettingActivity
                    || this instanceof RelaySwitchModeSettingActivity
                    || this instanceof NoticeModeSettingActivity
                    || this instanceof NetworkInfoActivity
                    || this instanceof TemporaryPasswordActivity
                    || this instanceof CentralAcDeviceActivity
                    || this instanceof Lock2UserManagerActivity
            ) {
                return;
            }
            if (offlineDialogShowed) return;
            offlineDialogShowed = true;
            // The dialog cannot be cancelled, is centered and uses a margin of 12; it receives the
            // device and its product key.
            new DeviceOfflineDialogFragment()
                    .setProductKey(subDevice.getProductKey())
                    .setDevice(subDevice)
                    .setmMargin(12)
                    .setLayoutGravity(Gravity.CENTER)
                    .setmCancelAble(false)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Unregisters the same listener instance onResume registered, so pushes stop reaching a paused
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    /**
     * The request runs asynchronously; its result comes back through DeviceStatusCallback, which
     * calls onDeviceStatus. It is also called by the listener after status changes and some
     * property pushes.
     */
    protected void getDeviceStatus() {
        if (subDevice != null)
            EqSettingHelp.getDeviceStatus(subDevice.getIotId(), new DeviceStatusCallback(this));
    }

    /**
     * 显示删除设备弹窗
     *
     * @param positive 确定按钮回调
     * @param negative 取消按钮回调
     */
    protected void showDeleteDialog(String title, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        // Uses the standard delete-confirmation text as the message and passes the title through
        // unchanged.
        showDeleteDialog(getString(R.string.gateway_Make_sure_the_device_is_deleted), title, positive, negative);
    }

    /**
     * Builds an alert with OK and Cancel buttons wired to the given listeners and shows it at
     * once.
     */
    protected void showDeleteDialog(String message, String title, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok_button), positive);
        builder.setNegativeButton(getString(R.string.cancel), negative);
        builder.create();
        builder.show();
    }

    /**
     * Receives either the full status JSON from a fetch or the "items" object of a property push,
     * always through runOnUiThread, so subclasses must accept both shapes.
     */
    protected abstract void onDeviceStatus(String status);

    /**
     * Empty by default; the argument holds one key, the event identifier, mapped to the event's
     * "value" object. Example: {"identifier":"X","value":{"a":1}} arrives as {"X":{"a":1}}.
     */
    protected void onDeviceEvents(JSONObject events) {

    }

    /**
     * Static and holding only a weak reference, so the registered listener does not keep the
     * activity alive; if the reference is cleared, get() returns null and the resulting exception
     * is caught and logged.
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        private WeakReference<ZigBeeBaseActivity> zigBeeBaseActivity;

        public MyMobileDownstreamListener(ZigBeeBaseActivity zigBeeBaseActivity) {
            this.zigBeeBaseActivity = new WeakReference<>(zigBeeBaseActivity);
        }


        /**
         * Accepts every topic; all filtering happens by topic string inside onCommand.
         */
        @Override
        public boolean shouldHandle(String topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            return true;
        }

        /**
         * Dispatches on four topics and ignores the rest; only the properties topic is compared
         * without regard to case.
         */
        @Override
        public void onCommand(String topic, String s2) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + s2);
            try {
                if (topic.equalsIgnoreCase("/thing/properties")) {
                    // A quick substring test on the raw payload for the device's product key and
                    // name, done before any JSON parsing.
                    if (s2.contains(zigBeeBaseActivity.get().subDevice.getProductKey())
                            && s2.contains(zigBeeBaseActivity.get().subDevice.getDeviceName())) {
                        try {
                            JSONObject jsonObject = new JSONObject(s2);
                            if (jsonObject.has("items")) {
                                JSONObject items = jsonObject.getJSONObject("items");

                                // A push whose items hold only "StateTime" is logged and dropped,
                                // so timestamp-only updates never reach the screen.
                                if (items.length() == 1 && items.has("StateTime")) {
                                    BaseApplication.getMyApplication().getLogger().d("StateTime only change");
                                } else {
                                    // These four screens are matched by simple class name and get
                                    // a full status refetch instead of the partial items object.
                                    if ("CentralAcDeviceActivity".equals(zigBeeBaseActivity.get().getClass().getSimpleName())
                                            || "CentralAcControllerActivity".equals(zigBeeBaseActivity.get().getClass().getSimpleName())
                                            || "Lock2UserManagerActivity".equals(zigBeeBaseActivity.get().getClass().getSimpleName())
                                            ||"ChoiceUserIdentityActivity".equals(zigBeeBaseActivity.get().getClass().getSimpleName())
                                    ){
                                        zigBeeBaseActivity.get().getDeviceStatus();
                                    }else {
                                        zigBeeBaseActivity.get().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {

                                                    // Passes only the changed properties, so subclasses
                                                    // must handle a status object that lacks other keys.
                                                    zigBeeBaseActivity.get().onDeviceStatus(items.toString());
                                                } catch (Exception e) {
                                                    BaseApplication.getMyApplication().getLogger().e(e);
                                                }
                                            }
                                        });
                                    }

                                }
                            } else if (jsonObject.has("identifier")) {
                                String productKey = jsonObject.getString("productKey");
                                String deviceName = jsonObject.getString("deviceName");
                                if (productKey.equals(zigBeeBaseActivity.get().subDevice.getProductKey())
                                        && deviceName.equals(zigBeeBaseActivity.get().subDevice.getDeviceName())
                                ) {
                                    String identifier = jsonObject.getString("identifier");
                                    JSONObject key = new JSONObject();
                                    key.put(identifier, jsonObject.getJSONObject("value"));
                                    zigBeeBaseActivity.get().runOnUiThread(new MyRunnable(key));
                                }
                            } else {
                                // A properties payload with neither "items" nor "identifier"
                                // triggers a full status refetch.
                                zigBeeBaseActivity.get().getDeviceStatus();
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                } else if (topic.equals("/thing/status")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s2);
                        int status = jsonObject.getJSONObject("status").getInt("value");
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        if (productKey.equals(zigBeeBaseActivity.get().subDevice.getProductKey())
                                && deviceName.equals(zigBeeBaseActivity.get().subDevice.getDeviceName())) {
                            zigBeeBaseActivity.get().subDevice.setStatus(status);
                            zigBeeBaseActivity.get().getDeviceStatus();
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/thing/events")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s2);
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        if (productKey.equals(zigBeeBaseActivity.get().subDevice.getProductKey())
                                && deviceName.equals(zigBeeBaseActivity.get().subDevice.getDeviceName())) {
                            String identifier = jsonObject.getString("identifier");
                            JSONObject key = new JSONObject();
                            key.put(identifier, jsonObject.getJSONObject("value"));
                            zigBeeBaseActivity.get().runOnUiThread(new MyRunnable(key));

                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/_thing/event/notify")) {
                    try {
                        JSONObject jsonObject = new JSONObject(s2);
                        String identifier = jsonObject.getString("identifier");
                        if (identifier.equals("awss.BindNotify")) {
                            JSONObject value = jsonObject.getJSONObject("value");
                            String iotId = value.getString("iotId");
                            String operation = value.getString("operation");
                            String deviceName = value.getString("deviceName");
                            if (iotId.equals(zigBeeBaseActivity.get().subDevice.getIotId())) {
                                if (operation.equals("Unbind")) {
                                    DeviceManage.getInstance().delDevice(deviceName);
                                    HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                                    zigBeeBaseActivity.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                zigBeeBaseActivity.get().finish();
                                                SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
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
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Inner class of the listener that reads the listener's weak reference when it runs on the
         * UI thread, not when it is posted.
         */
        private class MyRunnable implements Runnable {
            private JSONObject event;

            public MyRunnable(JSONObject event) {
                this.event = event;
            }

            @Override
            public void run() {
                try {
                    zigBeeBaseActivity.get().onDeviceEvents(event);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }


            }
        }

    }

    /**
     * Hands the fetched status to the screen first and then caches it under the device name. If
     * onDeviceStatus throws, caching, the gateway mac and the signal check are all skipped,
     * because they share one try block.
     */
    private static class DeviceStatusCallback extends MyIotCallback {

        public DeviceStatusCallback(ZigBeeBaseActivity zigBeeBaseActivity) {
            super(zigBeeBaseActivity);
        }

        @Override
        public void onSucceed(final String dataString) {
            try {
                zigBeeBaseActivity.get().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            zigBeeBaseActivity.get().onDeviceStatus(dataString);
                            DeviceStatusCacheManage.getInstance().saveDeviceStatus(zigBeeBaseActivity.get().subDevice.getDeviceName(), dataString);
                            JSONObject statusJson = new JSONObject(dataString);
                            if (statusJson.has("GatewayMac")) {
                                zigBeeBaseActivity.get().gatewayMac = statusJson.getJSONObject("GatewayMac").getString("value");
                            }
                            // Only the main control screens listed here can show the weak-signal
                            // view; settings pages never do.
                            if (zigBeeBaseActivity.get() instanceof CurtainMotorActivity
                                    || zigBeeBaseActivity.get() instanceof AlarmDeviceActivity
                                    || zigBeeBaseActivity.get() instanceof ColorTemperatureControlActivity
                                    || zigBeeBaseActivity.get() instanceof NightLightActivity
                                    || zigBeeBaseActivity.get() instanceof OccupancySensorActivity2
                                    || zigBeeBaseActivity.get() instanceof PlugActivity
                                    || zigBeeBaseActivity.get() instanceof SoundAndLightAlarmActivity
                                    || zigBeeBaseActivity.get() instanceof LockActivity
                                    || zigBeeBaseActivity.get() instanceof Lock2Activity
                                    || zigBeeBaseActivity.get() instanceof MetrtingPluginActivity
                                    || zigBeeBaseActivity.get() instanceof SecondOnOffActivity
                                    || zigBeeBaseActivity.get() instanceof RGBControlActivity
                                    || zigBeeBaseActivity.get() instanceof TempHumThirdActivity
                                    || zigBeeBaseActivity.get() instanceof DimimmerSwitchActivity
                                    || zigBeeBaseActivity.get() instanceof WirelessSwitchActivity2
                                    || zigBeeBaseActivity.get() instanceof CentralAcControllerActivity
                            ) {

                                // Shown only while the device status is 1 and the RSSI value is at
                                // most 60. Example: 55 shows the view and clears showSignalWeak;
                                // 61 does nothing. An offline device leaves the flag set, so the
                                // view can still appear after a later fetch.
                                if (statusJson.has("RSSI") && zigBeeBaseActivity.get().showSignalWeak) {
                                    int value = statusJson.getJSONObject("RSSI").getInt("value");
                                    if (zigBeeBaseActivity.get().subDevice.getStatus() == 1) {
                                        if (value <= 60) {
                                            int type = SmartHomeUtils.productKeyToDeviceType(zigBeeBaseActivity.get().subDevice.getProductKey());
                                            SignalStatusFloatingView.get().show(zigBeeBaseActivity.get(), type, value);
                                            zigBeeBaseActivity.get().showSignalWeak = false;
                                        }
                                    }
                                }
                            }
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
     * Base for IoT API callbacks on this activity. Subclasses supply onSucceed and may override
     * getErrTipsResId and onFail; every hook runs through runOnUiThread.
     */
    public static abstract class MyIotCallback implements IoTCallback {
        protected WeakReference<ZigBeeBaseActivity> zigBeeBaseActivity;

        public MyIotCallback(ZigBeeBaseActivity zigBeeBaseActivity) {
            this.zigBeeBaseActivity = new WeakReference<>(zigBeeBaseActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            // On transport failure it shows the tip when the resource id is non-zero, hides the
            // progress HUD, then calls onFail.
            try {
                zigBeeBaseActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (getErrTipsResId() != 0)
                                SmartHomeUtils.shortErrTips(zigBeeBaseActivity.get().getString(getErrTipsResId()));
                            zigBeeBaseActivity.get().dismissHUMProgress();
                            onFail();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }

        }

        /**
         * Returning 0 suppresses the tip; in onResponse it also skips the error branch, so a
         * non-200 reply then reaches onSucceed.
         */
        public int getErrTipsResId() {
            return R.string.operator_error;
        }

        @Override
        public void onResponse(IoTRequest request, final IoTResponse ioTResponse) {
            try {
                zigBeeBaseActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The server's localized message is shown if present, otherwise the
                            // string for getErrTipsResId; both go to aliErrCodeToast with the
                            // code.
                            String data = ioTResponse.getLocalizedMsg();
                            if (ioTResponse.getCode() != 200) {
                                if (getErrTipsResId() != 0) {
                                    if (TextUtils.isEmpty(data))
                                        data = zigBeeBaseActivity.get().getString(getErrTipsResId());
                                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), data, zigBeeBaseActivity.get());
                                    zigBeeBaseActivity.get().dismissHUMProgress();
                                    onFail();
                                    return;
                                }
                            }
                            // A 200 without data is passed on as an empty string. Any other null
                            // data object throws here; the exception is logged and onSucceed is
                            // not called.
                            Object body = ioTResponse.getData();
                            data = body == null && ioTResponse.getCode() == 200 ? "" : body.toString();
                            BaseApplication.getMyApplication().getLogger().d("data:" + data);
                            onSucceed(data);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        /**
         * Called through runOnUiThread with the response data as a string, which is empty for a
         * 200 reply that carries no data.
         */
        public abstract void onSucceed(String dataString);

        /**
         * Empty by default; runs after the error tip and HUD dismissal on both failure paths.
         */
        public void onFail() {
        }
    }
}
