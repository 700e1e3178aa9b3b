/*
 * Base for remote-controller screens. In onCreate it reads iotId, rc_device_name and device-mac
 * from the intent and looks up the Wi-Fi device by MAC. While resumed it keeps a downstream
 * listener registered and requests device status, which reaches subclasses through onDeviceStatus
 * on the UI thread. Requests made through EqSettingHelp use MyIotCallback subclasses: each holds
 * the activity weakly, treats code 200 as success, and otherwise shows an error tip, hides the
 * progress HUD and calls onFail. The listener updates the device's status from status pushes and
 * closes the screen when an unbind notice for this iotId arrives.
 */
package com.calrezo.commonlibrary.activity.aliRemoteController;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.calrezo.widget.dialog.MLAlertDialog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public abstract class AliRemoteBaseActivity extends BaseActivity {

    protected String iotId;
    /**
     * Mutable by subclasses and by the rename callback in AliRcDeviceMoreActivity, which is how a
     * new name reaches a screen that is already open.
     */
    protected String rcDeviceName;
    protected String deviceMac;
    /**
     * Found through deviceMac. The downstream listener matches incoming status pushes against its
     * product key and device name.
     */
    protected DeviceInfoBean device;
    /**
     * Created once per instance, so onPause unregisters the same object that onResume registered.
     */
    private MyMobileDownstreamListener downstreamListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iotId = getIntent().getStringExtra("iotId");
        rcDeviceName = getIntent().getStringExtra("rc_device_name");
        deviceMac = getIntent().getStringExtra("device-mac");
        device = DeviceManage.getInstance().getWifiDevice(deviceMac);
        downstreamListener = new MyMobileDownstreamListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so pushes are handled only
        // while the screen is in the foreground. Status is re-fetched on every resume.
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
        getDeviceStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void getDeviceStatus() {
        // The reply comes back through DeviceStatusCallback, which forwards the payload to the
        // subclass's onDeviceStatus.
        EqSettingHelp.getDeviceStatus(iotId, new DeviceStatusCallback(AliRemoteBaseActivity.this));
    }

    protected void executeRcCode(String rcCode, IoTCallback callback){
        EqSettingHelp.executeRcCode(iotId, rcCode, callback);
        // The HUD is shown after the request is sent. The callback must hide it:
        // ExecuteRcCodeCallback does so on success, and MyIotCallback's failure paths do so too.
        showHUDProgress();
    }

    protected void executeRcCode(String rcCode){
        // The code string doubles as the action key, which ExecuteRcCodeCallback checks on
        // failure.
        executeRcCode(rcCode, new ExecuteRcCodeCallback(this, rcCode));
    }

    protected void showDeleteDialog(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // Supplies the standard delete-confirmation title. Note that the four-argument overload
        // takes the message before the title.
        showDeleteDialog(getString(R.string.gateway_Make_sure_the_device_is_deleted), message, okListener, cancelListener);
    }

    protected void showDeleteDialog(String message, String title, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.ok_button), okListener);
        builder.setNegativeButton(getString(R.string.cancel), cancelListener);
        builder.create();
        builder.show();
    }

    /**
     * Called on the UI thread with the status reply's data string, or "" when it has none.
     * Exceptions are caught and logged by DeviceStatusCallback.
     */
    protected abstract void onDeviceStatus(String payloadData);

    private static class ExecuteRcCodeCallback extends AliRemoteBaseActivity.MyIotCallback {

        private String actionKey;

        public ExecuteRcCodeCallback(AliRemoteBaseActivity aliRcBaseActivity, String actionKey) {
            super(aliRcBaseActivity);
            this.actionKey = actionKey;
        }

        @Override
        public void onSucceed(String payloadData) {
            aliRemoteBaseActivity.get().dismissHUMProgress();
        }

        @Override
        public int getErrTipsResId() {
            return R.string.not_function;
        }

        @Override
        public void onFail() {
            aliRemoteBaseActivity.get().dismissHUMProgress();
            //恢复温度
            if ((aliRemoteBaseActivity.get() instanceof ACActivity || aliRemoteBaseActivity.get() instanceof AirConditionerActivity) &&
                    ("temperaturePlus".equals(actionKey) ||
                            "temperatureMinus".equals(actionKey))) {
                aliRemoteBaseActivity.get().getDeviceStatus();
            }
        }
    }

    private static class DeviceStatusCallback extends AliRemoteBaseActivity.MyIotCallback {

        public DeviceStatusCallback(AliRemoteBaseActivity aliRcBaseActivity) {
            super(aliRcBaseActivity);
        }

        @Override
        public void onSucceed(final String payloadData) {
            try {
                // onResponse already calls onSucceed on the UI thread, so runOnUiThread runs this
                // Runnable at once. Its role is to catch and log any exception the subclass
                // handler throws.
                aliRemoteBaseActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            aliRemoteBaseActivity.get().onDeviceStatus(payloadData);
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
     * Shared reply handling for every request on these screens. Subclasses supply onSucceed and
     * may override onFail and getErrTipsResId.
     */
    protected static abstract class MyIotCallback implements IoTCallback {

        protected WeakReference<AliRemoteBaseActivity> aliRemoteBaseActivity;

        public MyIotCallback(AliRemoteBaseActivity aliRcBaseActivity) {
            this.aliRemoteBaseActivity = new WeakReference<>(aliRcBaseActivity);
        }

        public int getErrTipsResId() {
            return R.string.operator_error;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                aliRemoteBaseActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(aliRemoteBaseActivity.get().getString(
                                    getErrTipsResId()));
                            aliRemoteBaseActivity.get().dismissHUMProgress();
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
        public void onResponse(IoTRequest request, final IoTResponse response) {
            try {
                // Only code 200 counts as success; the data's toString, or an empty string when
                // there is none, is the payload handed to onSucceed on the UI thread.
                if (response.getCode() == 200) {
                    final String payloadData = response.getData() == null ? "" : response.getData().toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + payloadData);
                    aliRemoteBaseActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSucceed(payloadData);
                        }
                    });
                } else {
                    String description = response.getLocalizedMsg();
                    // The server message is used unless it is empty or the code is 28658 or 28657.
                    // For example, code 28657 with any message shows the callback's own tip, such
                    // as not_function for remote-control codes.
                    if (TextUtils.isEmpty(description) ||
                            response.getCode() == 28658 ||
                            response.getCode() == 28657) {
                        description = aliRemoteBaseActivity.get().getString(getErrTipsResId());
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), description, aliRemoteBaseActivity.get());
                    // The tip and the HUD dismissal run on the calling thread, and only onFail is
                    // posted to the UI thread.
                    aliRemoteBaseActivity.get().dismissHUMProgress();
                    aliRemoteBaseActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                onFail();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Runs on the UI thread with the data string, which is "" when the reply has no data.
         */
        public abstract void onSucceed(String payloadData);

        /**
         * No-op by default. It runs on the UI thread after the error tip for non-200 replies, but
         * not for transport failures.
         */
        public void onFail() {
        }

    }

    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {

        private WeakReference<AliRemoteBaseActivity> aliRemoteBaseActivity;

        public MyMobileDownstreamListener(AliRemoteBaseActivity aliRcBaseActivity) {
            this.aliRemoteBaseActivity = new WeakReference<>(aliRcBaseActivity);
        }

        @Override
        public boolean shouldHandle(String topic) {
            // Accepts every topic, so onCommand receives all downstream messages while the
            // listener is registered.
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            return true;
        }

        @Override
        public void onCommand(String topic, String cmd) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + cmd);

            try {
                if (topic.equalsIgnoreCase("/thing/properties")) {
                    // 属性上报在此不处理
                } else if (topic.equals("/thing/status")) {
                    try {
                        JSONObject jsonObject = new JSONObject(cmd);
                        // Applies the pushed status value to this screen's device only when both
                        // productKey and deviceName match it. Pushes for other devices are
                        // ignored.
                        int status = jsonObject.getJSONObject("status").getInt("value");
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        if (productKey.equals(aliRemoteBaseActivity.get().device.getProductKey()) &&
                                deviceName.equals(aliRemoteBaseActivity.get().device.getDeviceName())) {
                            aliRemoteBaseActivity.get().device.setStatus(status);
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/thing/events")) {
                    // 事件上报在此不处理
                } else if (topic.equals("/_thing/event/notify")) {
                    try {
                        JSONObject jsonObject = new JSONObject(cmd);
                        String identifier = jsonObject.getString("identifier");
                        // Only bind notifications continue past this point; every other event
                        // identifier is dropped.
                        if (!identifier.equals("awss.BindNotify")) return;

                        JSONObject value = jsonObject.getJSONObject("value");
                        String iotId = value.getString("iotId");
                        String operation = value.getString("operation");
                        String deviceName = value.getString("deviceName");
                        // Acts only on an Unbind for this screen's iotId. It removes the device
                        // from both managers, then finishes the screen on the UI thread and shows
                        // the matching error tip.
                        if (iotId.equals(aliRemoteBaseActivity.get().iotId) &&
                                operation.equals("Unbind")) {
                            DeviceManage.getInstance().delDevice(deviceName);
                            HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                            aliRemoteBaseActivity.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        aliRemoteBaseActivity.get().finish();
                                        SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }
                            });

                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            } catch (Exception e) {
                // Catches what the inner handlers miss, such as a null topic or a collected
                // activity, so a bad push never escapes the listener.
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
