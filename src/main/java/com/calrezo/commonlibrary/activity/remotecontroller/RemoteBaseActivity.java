/*
 * Serves as the abstract base for infrared remote-control device screens. On each resume it
 * fetches the device's properties and listens on the mobile downstream channel, handing status
 * results to subclasses through onDeviceStatus and event payloads through onDeviceEvents on the UI
 * thread. Each device command (code matching, remote creation, IR sending, learning, countdowns,
 * deletions, temperature alarm limits) is built as a map under one property name and written
 * through setDevicePropert. The callback helpers hold the activity only weakly and log exceptions
 * instead of throwing, and the listener is registered in onResume and unregistered in onPause.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.commonlibrary.fragment.DeviceOfflineDialogFragment;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.hzy.tvmao.interf.IRequestResult;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class RemoteBaseActivity extends DeviceBaseActivity {

    /**
     * Created once in onCreate, so the same instance is registered in onResume and unregistered in
     * onPause.
     */
    private MyMobileDownstreamListener downstreamListener;
    /**
     * Set the first time the offline dialog is shown and never cleared in this class, so the
     * dialog appears at most once per activity instance however often the screen resumes.
     */
    private boolean offlineDialogShowed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener holds this activity through a weak reference, so a registration left on the
        // channel does not keep the activity alive.
        downstreamListener = new MyMobileDownstreamListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches status on every resume, so the subclass redraws from current device state after
        // coming back from another screen.
        getDeviceStatus();
        SmartHomeUtils.registerDownstreamListener(downstreamListener);

        // Any status other than 1 leads to the offline dialog; the value can change while paused
        // through /thing/status messages handled by the listener.
        if(device.getStatus() != 1){
            // These two screens never show the offline dialog.
            if(this instanceof RemoteMoreMenuActivity
                    || this instanceof RcAlarmConditionSettingActivity){
                return;
            }
            //如果没显示，就显示
            if(offlineDialogShowed){
                return;
            }
            // Marked before showing, so later resumes find the flag set and skip the dialog.
            offlineDialogShowed = true;
            // Built non-cancelable, so the user cannot dismiss it by tapping outside or pressing
            // back.
            DeviceOfflineDialogFragment fragment = new DeviceOfflineDialogFragment();
            fragment.setProductKey(device.getProductKey())
                    .setDevice(device)
                    .setmMargin(12)
                    .setLayoutGravity(Gravity.CENTER)
                    .setmCancelAble(false)
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering the same instance stops delivery while the screen is in the background;
        // registration and removal must stay paired or listeners would pile up.
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives the raw data string of the status request, on the UI thread.
     */
    protected abstract void onDeviceStatus(String data);

    /**
     * Receives a JSON object whose single key is the event identifier, mapped to that event's
     * value object, on the UI thread.
     */
    protected abstract void onDeviceEvents(JSONObject data);

    //region 当前Activity通用请求



    protected void getDeviceStatus() {
        // Without a device no request is made and onDeviceStatus is not called.
        if (device != null) {
            EqSettingHelp.getDeviceStatus(device.getIotId(),new DeviceStatusCallback(this));
        }
    }

    /**
     * Overrides only success; failures fall back to MyIotCallback's default error toast.
     */
    private static class DeviceStatusCallback extends MyIotCallback {

        public DeviceStatusCallback(RemoteBaseActivity remoteBaseActivity) {
            super(remoteBaseActivity);
        }

        @Override
        public void onSucceed(final String data) {
            try {
                // If the activity has been collected, get() returns null and the resulting
                // exception is caught and logged below.
                remoteBaseActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            remoteBaseActivity.get().onDeviceStatus(data);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }
    /**
     * Every command goes through here: the map carries one top-level key naming the device
     * property, for example {"IRSend": {...}}, written to the device by iotId. With no device
     * nothing is sent and the callback is never invoked.
     */
    private void setDevicePropert(HashMap<String, Object> map, IoTCallback callback) {
        if (device != null) {
            EqSettingHelp.setDeviceStatus(device.getIotId(),map,callback);

        }
    }

    protected void matchCode(String remoteId, String remoteKey, String pulseData
            , IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> data1 = new HashMap<>();
        data1.put("remoteId", remoteId);
        data1.put("remoteKey", remoteKey);
        // pulseData is optional and left out of the payload when empty.
        if (!SmartHomeUtils.isEmptyString(pulseData)) {
            data1.put("pulseData", pulseData);
        }
        params.put("TestMatchCode", data1);
        setDevicePropert(params, callback);
    }

    protected void createRemote(int TY, String name, String remoteIds, String value, int id
            , IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> data1 = new HashMap<>();
        data1.put("TY", TY);
        data1.put("name", name);
        // TY, name and id are always sent; remoteIds and value only when non-empty. For example
        // createRemote(2, "TV", null, "", 5, cb) sends
        // {"createRemote":{"TY":2,"name":"TV","id":5}}.
        if (!SmartHomeUtils.isEmptyString(remoteIds)) {
            data1.put("remoteIds", remoteIds);
        }
        if (!SmartHomeUtils.isEmptyString(value)) {
            data1.put("value", value);
        }
        data1.put("id", id);
        params.put("createRemote", data1);
        setDevicePropert(params, callback);
    }

    protected void getRcDeviceInfo(int rcKey, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The key number is the property value itself, not a nested map; the device's answer comes
        // back through the callback.
        params.put("getRcKey", rcKey);
        setDevicePropert(params, callback);
    }

    protected void irSend(int id, int key_id, String pulseData, IoTCallback callback) {
        String userName = SmartHomeUtils.getUserName2();
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> data1 = new HashMap<>();
        data1.put("id", id);
        data1.put("key_id", key_id);
        // A null user name is sent as an empty string, so the userName key is always present.
        if (userName == null) {
            data1.put("userName", "");
        } else {
            data1.put("userName", userName);
        }
        if (!SmartHomeUtils.isEmptyString(pulseData)) {
            data1.put("pulseData", pulseData);
        }
        params.put("IRSend", data1);
        setDevicePropert(params, callback);
    }

    protected void deleteCountdown(int id, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the countdown id directly as the property value.
        params.put("deleteCountdown", id);
        setDevicePropert(params, callback);
    }

    /**
     * time is a count of seconds; the picker overload below computes it from hours, minutes and
     * seconds.
     */
    protected void countdown(int id, String pulseData, int time, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> data1 = new HashMap<>();
        data1.put("id", id);
        if (!SmartHomeUtils.isEmptyString(pulseData)) {
            data1.put("pulseData", pulseData);
        }
        data1.put("time", time);
        params.put("countdown", data1);
        setDevicePropert(params, callback);
    }

    protected void deleteRcKey(int id, int key_id, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> data1 = new HashMap<>();
        data1.put("id", id);
        data1.put("key_id", key_id);
        params.put("deleteRcKey", data1);
        setDevicePropert(params, callback);
    }

    protected void deleteRcDevice(int id, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the remote id directly as the property value.
        params.put("deleteRc", id);
        setDevicePropert(params, callback);
    }

    protected void learning(int id, String name, int key_id, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> data1 = new HashMap<>();
        data1.put("id", id);
        // The name parameter goes out under the key key_name.
        data1.put("key_name", name);
        data1.put("key_id", key_id);
        params.put("learning", data1);
        setDevicePropert(params, callback);
    }

    protected void tempAlarmConditionSetting(int t_ckup, int t_ckdown, int t_ckvalid_up,
                                             int t_ckvalid_low, IoTCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> data1 = new HashMap<>();
        // The four limits are passed through unchanged as ints under TempAlarmSetting.
        data1.put("t_ckup", t_ckup);
        data1.put("t_ckdown", t_ckdown);
        data1.put("t_ckvalid_up", t_ckvalid_up);
        data1.put("t_ckvalid_low", t_ckvalid_low);
        params.put("TempAlarmSetting", data1);
        setDevicePropert(params, callback);
    }

    //endregion

    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        private WeakReference<RemoteBaseActivity> remoteBaseActivity;

        public MyMobileDownstreamListener(RemoteBaseActivity remoteBaseActivity) {
            this.remoteBaseActivity = new WeakReference<>(remoteBaseActivity);
        }

        /**
         * Inner rather than static so it reads the enclosing listener's weak reference when it
         * runs.
         */
        private class MyRunnable implements Runnable {
            private JSONObject event;

            public MyRunnable(JSONObject event) {
                this.event = event;
            }

            @Override
            public void run() {
                try {
                    // Runs after the runOnUiThread post; if the activity is gone by then, the null
                    // dereference is caught and logged.
                    remoteBaseActivity.get().onDeviceEvents(event);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }

        @Override
        public void onCommand(String topic, final String data) {
            // Logs every downstream message with its topic before filtering.
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + data);
            try {
                // For property changes only a substring check against product key and device name
                // is made; a match triggers a full status request instead of parsing this payload,
                // so onDeviceStatus always gets the complete response.
                if (topic.equalsIgnoreCase("/thing/properties")) {
                    if(data.contains(remoteBaseActivity.get().device.getProductKey())
                            && data.contains(remoteBaseActivity.get().device.getDeviceName())){
                        remoteBaseActivity.get().getDeviceStatus();
                    }
                } else if(topic.equals("/thing/status")){
                    try{
                        JSONObject datas = new JSONObject(data);
                        // Expects {"status":{"value":n},"productKey":...,"deviceName":...}; a
                        // missing field throws JSONException and the message is dropped after
                        // logging.
                        int value = datas.getJSONObject("status").getInt("value");
                        String productKey = datas.getString("productKey");
                        String deviceName = datas.getString("deviceName");

                        if(productKey.equals(remoteBaseActivity.get().device.getProductKey())
                                && deviceName.equals(remoteBaseActivity.get().device.getDeviceName())
                                ){
                            remoteBaseActivity.get().device.setStatus(value);
                        }
                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if(topic.equals("/thing/events")){
                    try{
                        JSONObject datas = new JSONObject(data);
                        String productKey = datas.getString("productKey");
                        String deviceName = datas.getString("deviceName");
                        if(productKey.equals(remoteBaseActivity.get().device.getProductKey())
                                && deviceName.equals(remoteBaseActivity.get().device.getDeviceName())){
                            // Re-wraps the event under its identifier, e.g.
                            // {"identifier":"X","value":{...}} becomes {"X":{...}} for
                            // onDeviceEvents.
                            String identifier = datas.getString("identifier");
                            JSONObject event = new JSONObject();
                            // getJSONObject throws if value is not an object, so such events are
                            // logged and skipped.
                            event.put(identifier, datas.getJSONObject("value"));
                            remoteBaseActivity.get().runOnUiThread(new MyRunnable(event));
                        }
                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if(topic.equals("/_thing/event/notify")){
                    try{
                        JSONObject datas = new JSONObject(data);
                        String identifier = datas.getString("identifier");
                        // Only an Unbind notification whose iotId matches this screen's device
                        // removes it locally and closes the screen.
                        if(identifier.equals("awss.BindNotify")){
                            JSONObject value = datas.getJSONObject("value");
                            String iotId = value.getString("iotId");
                            String operation = value.getString("operation");
                            String deviceName = value.getString("deviceName");
                            if(iotId.equals(remoteBaseActivity.get().device.getIotId()) && operation.equals("Unbind")){
                                // Removes the device from both local lists, by device name and by
                                // iotId, before posting the UI work.
                                DeviceManage.getInstance().delDevice(deviceName);
                                HomeDeviceManage.getInstance().removeHomeDevice(iotId);

                                remoteBaseActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try{
                                            // Closes the screen and then shows the unbound-device
                                            // error text.
                                            remoteBaseActivity.get().finish();
                                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                        }catch (Exception e){
                                            BaseApplication.getMyApplication().getLogger().e(e);
                                        }
                                    }
                                });
                            }
                        }
                    }catch (Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        @Override
        public boolean shouldHandle(String s) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + s);
            // Accepts every topic; filtering by topic and device happens in onCommand.
            return true;
        }

    }

    /**
     * Base for command callbacks: subclasses implement onSucceed and may override getErrTipsResId
     * to change the fallback error text.
     */
    protected abstract static class MyIotCallback implements IoTCallback {

        protected WeakReference<RemoteBaseActivity> remoteBaseActivity;

        public MyIotCallback(RemoteBaseActivity remoteBaseActivity) {
            this.remoteBaseActivity = new WeakReference<>(remoteBaseActivity);
        }

        public abstract void onSucceed(String data);

        /**
         * Fallback error string used on transport failure and when the server gives no localized
         * message.
         */
        public int getErrTipsResId() {
            return R.string.operator_error;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            // On transport failure shows the error toast and hides the progress HUD on the UI
            // thread; a collected activity leads to a logged exception.
            try{
                remoteBaseActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            SmartHomeUtils.shortErrTips(remoteBaseActivity.get().getString(getErrTipsResId()));
                            remoteBaseActivity.get().dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception ex){
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try{
                // Only code 200 counts as success; null data becomes "" so onSucceed never
                // receives null.
                if (response.getCode() == 200) {
                    final String data = response.getData() == null ? "" : response.getData().toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + data);

                    // onSucceed runs on the UI thread outside this try block, so subclass
                    // implementations need their own exception handling, as DeviceStatusCallback
                    // has.
                    remoteBaseActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSucceed(data);
                        }
                    });
                } else {
                    // Prefers the server's localized message and falls back to getErrTipsResId
                    // when it is empty.
                    String msg = response.getLocalizedMsg();
                    if(TextUtils.isEmpty(msg)){
                        msg = remoteBaseActivity.get().getString(getErrTipsResId());
                    }
                    // Unlike the success branch, the toast and HUD dismissal here are not posted
                    // through runOnUiThread.
                    SmartHomeUtils.aliErrCodeToast(response.getCode(),msg,remoteBaseActivity.get());
                    remoteBaseActivity.get().dismissHUMProgress();
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Base for request callbacks: subclasses supply the success handling and share this failure
     * toast.
     */
    protected abstract static class MyIRequestResult<T> implements IRequestResult<T> {

        private WeakReference<RemoteBaseActivity> remoteBaseActivity;

        public MyIRequestResult(RemoteBaseActivity remoteBaseActivity) {
            this.remoteBaseActivity = new WeakReference<>(remoteBaseActivity);
        }

        @Override
        public void onFail(Integer state, String msg) {
            try{
                // States -3 and -2 replace the message with the matching limit text; other states
                // show msg as received. A null state fails on unboxing and is caught and logged.
                if (state == -3) {
                    msg = remoteBaseActivity.get().getString(R.string.CUSTOMER_DEVICE_REMOTE_NUM_LIMIT);
                } else if (state == -2) {
                    msg = remoteBaseActivity.get().getString(R.string.CUSTOMER_DEVICE_NUM_LIMIT);
                }
                SmartHomeUtils.shortInfoTips(msg);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }

    //region 通用的提示框


    protected void showDeleteDialog(String msg,
                                    DialogInterface.OnClickListener okListener,
                                    DialogInterface.OnClickListener calcelListener) {
        // Uses the standard delete confirmation text as the dialog title.
        showDeleteDialog(getString(R.string.gateway_Make_sure_the_device_is_deleted)
                , msg, okListener, calcelListener);
    }

    /**
     * msg is the dialog body and message is the title.
     */
    protected void showDeleteDialog(String msg, String message,
                                    DialogInterface.OnClickListener okListener,
                                    DialogInterface.OnClickListener calcelListener) {
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(this);
        builder.setTitle(message);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(R.string.ok_button), okListener);
        builder.setNegativeButton(getString(R.string.cancel), calcelListener);
        builder.create();
        builder.show();
    }

    //endregion

    protected void countdown(final int rcDeviceId, final String pulseData, final IoTCallback callback) {
        // Only hour, minute and second columns are shown, so only the time fields of these
        // calendars matter.
        Calendar startDate = Calendar.getInstance();
        startDate.set(0,0,0,0,0,0);

        final Calendar endDate =  Calendar.getInstance();
        // The selectable range runs from 00:00:00 to 18:00:00.
        endDate.set(0,0,0,18,0,0);

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                try{
                    BaseApplication.getMyApplication().getLogger().d("h:"+date.getHours()+"\tm:"+date.getMinutes()+"\ts:"+date.getSeconds());
                    // Converts the picked time to seconds, e.g. 1 h 30 m 15 s gives 3600 + 1800 +
                    // 15 = 5415.
                    int time = date.getHours() * 3600 + date.getMinutes() * 60 + date.getSeconds();

                    // Calls the four-argument overload, which sends the countdown command with the
                    // computed seconds.
                    countdown(rcDeviceId,pulseData,time,callback);
                }catch (Exception e){
                    // Logs only the exception message, not the stack trace.
                    BaseApplication.getMyApplication().getLogger().e(e.getMessage());
                }
            }
        }).setType(new boolean []{false, false, false, true, true, true})
                .setDate(startDate)
                .setRangDate(startDate, endDate)
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.btn_regist_color))
                .setSubmitColor(getResources().getColor(R.color.btn_regist_color))
                .build();

        // Nothing is sent until the user confirms a time in the picker.
        pvTime.show();
    }

}
