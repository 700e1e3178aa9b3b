/*
 * Base for camera settings screens that keeps a local copy of one device's properties and
 * refreshes it. onCreate resolves the device from the "device-mac" intent extra. Each onResume
 * fetches the full status through EqSettingHelp, and DeviceStatusCallback parses it into the
 * protected fields via onDeviceStatus, then caches the raw text under the device name. While
 * resumed, a downstream listener handles pushes: property changes and online/offline notices
 * trigger another fetch, events go to onDeviceEvents, and an unbind notice removes the device and
 * closes the screen. Subclasses override onDeviceStatus and onDeviceEvents to update their views.
 */
package com.calrezo.commonlibrary.activity.ipc;

import android.content.Intent;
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
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class IpcBaseActivity extends BaseActivity {

    /**
     * May be null after onCreate; getDeviceStatus skips the fetch in that case, and subclasses
     * must check it before using it.
     */
    protected DeviceInfoBean device;

    /**
     * Property values copied from the status JSON by onDeviceStatus. Each stays at its default (0,
     * 0.0 or null) until a status containing its key is parsed, and keeps its last value when a
     * later status omits that key.
     */
    protected int videoQuality;
    protected int subVideoQuality;
    protected int alarmSwitch;
    protected int motionDetectSensitivity;
    protected int alarmFrequencyLevel;
    protected int imageFlipState;
    protected int storageStatus;
    protected int dayNightMode;
    protected int encryptSwitch;
    protected int alarmPromptSwitch;
    /**
     * Read with getDouble; MemoryCardActivity treats both as megabytes and switches to gigabytes
     * above 1024.
     */
    protected double storageTotalCapacity;
    protected double storageRemainCapacity;
    protected int storageRecordMode;
    protected int faceDetectSensitivity;
    protected String alarmNotifyPlan;
    protected int intelligentTracking;

    /**
     * Raw intent extra, used only as the key for looking up device.
     */
    protected String deviceMac;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Launchers must pass the MAC under the "device-mac" key; device is resolved from it only
        // once, here.
        deviceMac = intent.getStringExtra("device-mac");
        device = DeviceManage.getInstance().getWifiDevice(deviceMac);
        // Created once per activity and held by it. It refers back to the activity only weakly, so
        // a push that arrives late cannot keep a closed screen alive.
        downstreamListener = new MyMobileDownstreamListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the foreground, so changes made while the screen was paused
        // are picked up.
        getDeviceStatus();
        // Pushes are handled only between here and onPause; while paused the screen neither
        // refetches nor closes itself on unbind.
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must use the same listener instance that onResume registered.
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Expects each property as an object whose "value" member holds the data; for example
     * {"AlarmSwitch":{"value":1}} sets alarmSwitch to 1. All keys are read in a fixed order inside
     * one try. A malformed entry therefore stops the rest: fields read before it keep their new
     * values, fields after it keep their old ones, and the error is only logged. A string that is
     * not JSON changes no field.
     */
    protected void onDeviceStatus(String data){
        try{
            JSONObject jdata = new JSONObject(data);
            if(jdata.has("StreamVideoQuality")){
                JSONObject value = jdata.getJSONObject("StreamVideoQuality");
                videoQuality = value.getInt("value");
            }

            if(jdata.has("SubStreamVideoQuality")){
                JSONObject value = jdata.getJSONObject("SubStreamVideoQuality");
                subVideoQuality = value.getInt("value");
            }

            if(jdata.has("AlarmSwitch")){
                JSONObject value = jdata.getJSONObject("AlarmSwitch");
                alarmSwitch = value.getInt("value");
            }

            if(jdata.has("MotionDetectSensitivity")){
                JSONObject value = jdata.getJSONObject("MotionDetectSensitivity");
                motionDetectSensitivity = value.getInt("value");
            }

            if(jdata.has("AlarmFrequencyLevel")){
                JSONObject value = jdata.getJSONObject("AlarmFrequencyLevel");
                alarmFrequencyLevel = value.getInt("value");
            }

            if(jdata.has("ImageFlipState")){
                JSONObject value = jdata.getJSONObject("ImageFlipState");
                imageFlipState = value.getInt("value");
            }

            if(jdata.has("StorageStatus")){
                JSONObject value = jdata.getJSONObject("StorageStatus");
                storageStatus = value.getInt("value");
            }

            if(jdata.has("DayNightMode")){
                JSONObject value = jdata.getJSONObject("DayNightMode");
                dayNightMode = value.getInt("value");
            }

            if(jdata.has("EncryptSwitch")){
                JSONObject value = jdata.getJSONObject("EncryptSwitch");
                encryptSwitch = value.getInt("value");
            }

            if(jdata.has("StorageTotalCapacity")){
                JSONObject value = jdata.getJSONObject("StorageTotalCapacity");
                storageTotalCapacity = value.getDouble("value");
            }

            if(jdata.has("StorageRemainCapacity")){
                JSONObject value = jdata.getJSONObject("StorageRemainCapacity");
                storageRemainCapacity = value.getDouble("value");
            }

            if(jdata.has("AlarmPromptSwitch")){
                JSONObject value = jdata.getJSONObject("AlarmPromptSwitch");
                alarmPromptSwitch = value.getInt("value");
            }

            if(jdata.has("StorageRecordMode")){
                JSONObject value = jdata.getJSONObject("StorageRecordMode");
                storageRecordMode = value.getInt("value");
            }

            if(jdata.has("FaceDetectSensitivity")){
                JSONObject value = jdata.getJSONObject("FaceDetectSensitivity");
                faceDetectSensitivity = value.getInt("value");
            }

            if(jdata.has("IntelligentTracking")){
                JSONObject value = jdata.getJSONObject("IntelligentTracking");
                intelligentTracking = value.getInt("value");
            }

            // Read as a string, unlike the numeric properties above.
            if(jdata.has("AlarmNotifyPlan")){
                JSONObject value = jdata.getJSONObject("AlarmNotifyPlan");
                alarmNotifyPlan = value.getString("value");
            }
        }catch (Exception ee){
            BaseApplication.getMyApplication().getLogger().e(ee);
        }
    }

    /**
     * The result arrives later through DeviceStatusCallback, so the fields have not changed yet
     * when this returns. The push listener also calls this on property and online-state changes.
     */
    protected void getDeviceStatus(){
        if(device != null){
            EqSettingHelp.getDeviceStatus(device.getIotId(), new DeviceStatusCallback(this));
        }
    }
    /**
     * Success handler for getDeviceStatus: it applies the data to the fields, plus any subclass
     * view updates, and stores the same raw text in DeviceStatusCacheManage under the device name.
     * MemoryCardActivity reads that cache for its first display.
     */
    private static class DeviceStatusCallback extends MyIotCallback{
        public DeviceStatusCallback(IpcBaseActivity act){
            super(act);
        }

        @Override
        public void onSucceed(final String data) {
            try {
                // onResponse already runs on the UI thread, so Activity.runOnUiThread executes
                // this runnable immediately.
                act.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing comes first; if a subclass override throws, the catch below
                            // skips the cache write.
                            act.get().onDeviceStatus(data);
                            DeviceStatusCacheManage.getInstance().saveDeviceStatus(act.get().device.getDeviceName(),data);
                        }catch (Exception ee){
                            BaseApplication.getMyApplication().getLogger().e(ee);
                        }
                    }
                });
            }catch (Exception ee){
                BaseApplication.getMyApplication().getLogger().e(ee);
            }
        }
    }
    /**
     * Shared base for request callbacks. It holds the activity weakly and moves every result onto
     * the UI thread. Transport failures and non-200 codes become a toast, a HUD dismissal and
     * onFail; 200 responses go to onSucceed. If the activity has been collected, get() returns
     * null and the resulting exception is caught and logged, so the late result is dropped.
     */
    protected abstract static class MyIotCallback implements IoTCallback {
        protected WeakReference<IpcBaseActivity> act;
        public MyIotCallback(IpcBaseActivity act){
            this.act = new WeakReference<IpcBaseActivity>(act);
        }

        /**
         * Subclasses can override this to choose the fallback error text. It is used when the
         * transport fails and when a non-200 response has no localized message.
         */
        public int getErrTipsResId() {
            return R.string.operator_error;
        }

        /**
         * Runs when the request fails without a response; no code is available, so only the
         * fallback text is shown.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, final Exception e) {
            try{
                this.act.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(act.get().getString(getErrTipsResId()));
                            act.get().dismissHUMProgress();
                            onFail();
                        }catch (Exception ee){
                            BaseApplication.getMyApplication().getLogger().e(ee);
                        }
                    }
                });
            }catch (Exception ee){
                BaseApplication.getMyApplication().getLogger().e(ee);
            }
        }

        public abstract void onSucceed(String data);

        /**
         * Hook that runs after the HUD is dismissed on any failure; empty by default.
         */
        public void onFail(){

        }

        @Override
        public void onResponse(IoTRequest request, final IoTResponse ioTResponse) {
            try{
                this.act.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String gErrMsg = ioTResponse.getLocalizedMsg();
                            // Any code but 200 counts as failure. For example, code 500 with an
                            // empty localized message shows the getErrTipsResId text through
                            // aliErrCodeToast together with the code.
                            if (ioTResponse.getCode() != 200) {
                                String showMsg;
                                if (!TextUtils.isEmpty(gErrMsg)) {
                                    showMsg = gErrMsg;
                                } else {
                                    showMsg = act.get().getString(getErrTipsResId());
                                }
                                SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), showMsg, act.get());
                                act.get().dismissHUMProgress();
                                onFail();
                                return;
                            }
                            // onSucceed receives the toString() text of the data, or an empty
                            // string when there is none, which is what onDeviceStatus parses.
                            // onSucceed owns dismissing the HUD on success.
                            Object data = ioTResponse.getData();
                            String sData = data == null ? "" : data.toString();
                            BaseApplication.getMyApplication().getLogger().d("data:" + sData);
                            onSucceed(sData);
                        }catch (Exception ee){
                            BaseApplication.getMyApplication().getLogger().e(ee);
                        }
                    }
                });
            }catch (Exception ee){
                BaseApplication.getMyApplication().getLogger().e(ee);
            }
        }
    }

    /**
     * Created in onCreate and registered only while the screen is resumed.
     */
    private MyMobileDownstreamListener downstreamListener;

    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        private WeakReference<IpcBaseActivity> act;
        public MyMobileDownstreamListener(IpcBaseActivity act){
            this.act = new WeakReference<IpcBaseActivity>(act);
        }

        /**
         * Accepts every topic; filtering by topic and by device happens in onCommand.
         */
        @Override
        public boolean shouldHandle(String topic) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);
            return true;
        }

        /**
         * Routes by topic, and each branch checks that the message belongs to this activity's
         * device before acting. Every branch is wrapped, so a bad payload or a collected activity
         * is logged instead of thrown.
         */
        @Override
        public void onCommand(String topic, String data) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + data);
            try{
                String thing_properties = "/thing/properties";
                // Property pushes match by substring: the raw text only has to contain the product
                // key and the device name somewhere. Unlike the other branches, this topic
                // comparison ignores case.
                if (topic.equalsIgnoreCase(thing_properties) && data.contains(act.get().device.getProductKey()) && data.contains(act.get().device.getDeviceName())) {
                    try{
                        JSONObject jroot = new JSONObject(data);

                        boolean stateTimeChange = false;
                        boolean otherChange = false;
                        if(jroot.has("items")){
                            JSONObject jitems = jroot.getJSONObject("items");
                            // A push whose items hold only StateTime is ignored, e.g.
                            // {"items":{"StateTime":{...}}}. StateTime plus any other key, or no
                            // items at all, causes a full refetch.
                            if(jitems.length() == 1 && jitems.has("StateTime")){
                                stateTimeChange = true;
                            }else{
                                otherChange = true;
                            }
                        }else{
                            otherChange = true;
                        }

                        if(otherChange){
                            act.get().getDeviceStatus();
                        }else if(stateTimeChange){
                            BaseApplication.getMyApplication().getLogger().d("StateTime only change");
                        }
                    }catch (Exception ee){
                        BaseApplication.getMyApplication().getLogger().e(ee);
                    }
                }else if(topic.equals("/thing/status")){//设备上下线
                    try{
                        JSONObject jroot = new JSONObject(data);
                        JSONObject jstatus = jroot.getJSONObject("status");
                        int status = jstatus.getInt("value");
                        String pk = jroot.getString("productKey");
                        String dn = jroot.getString("deviceName");
                        if(pk.equals(act.get().device.getProductKey()) &&
                                dn.equals(act.get().device.getDeviceName())){
                            act.get().device.setStatus(status);
                            act.get().getDeviceStatus();//刷新数据
                        }
                    }catch (Exception ee){
                        BaseApplication.getMyApplication().getLogger().e(ee);
                    }
                }else if(topic.equals("/thing/events")){//接收到事件
                    try{
                        JSONObject jroot = new JSONObject(data);
                        String pk = jroot.getString("productKey");
                        String dn = jroot.getString("deviceName");
                        if(pk.equals(act.get().device.getProductKey()) &&
                                dn.equals(act.get().device.getDeviceName())){
                            String identifier = jroot.getString("identifier");
                            JSONObject ret = new JSONObject();
                            ret.put(identifier,jroot.getJSONObject("value"));
                            act.get().runOnUiThread(new MyRunnable(ret));
                        }
                    }catch (Exception ee){
                        BaseApplication.getMyApplication().getLogger().e(ee);
                    }
                }else if(topic.equals("/_thing/event/notify")){//设备解绑
                    try{
                        JSONObject jroot = new JSONObject(data);
                        if(jroot.getString("identifier").equals("awss.BindNotify")){
                            JSONObject jvalue = jroot.getJSONObject("value");
                            String iotId = jvalue.getString("iotId");
                            String operation = jvalue.getString("operation");
                            String devName = jvalue.getString("deviceName");

                            if(iotId.equals(act.get().device.getIotId()) &&
                                    operation.equals("Unbind")){
                                DeviceManage.getInstance().delDevice(devName);
                                HomeDeviceManage.getInstance().removeHomeDevice(iotId);
                                act.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try{
                                            // The tip text comes from the application rather than
                                            // from this activity, so showing it after finish does
                                            // not depend on the activity.
                                            act.get().finish();
                                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.ali_err_code_29004));
                                        }catch (Exception ee){
                                            BaseApplication.getMyApplication().getLogger().e(ee);
                                        }
                                    }
                                });
                            }
                        }
                    }catch (Exception ee){
                        BaseApplication.getMyApplication().getLogger().e(ee);
                    }
                }
            }catch (Exception ee){
                BaseApplication.getMyApplication().getLogger().e(ee);
            }
        }

        /**
         * Carries one reshaped event to onDeviceEvents on the UI thread.
         */
        private class MyRunnable implements Runnable{
            JSONObject event;
            public MyRunnable(JSONObject event){
                this.event = event;
            }
            @Override
            public void run() {
                try{
                    act.get().onDeviceEvents(event);
                }catch (Exception ee){
                    BaseApplication.getMyApplication().getLogger().e(ee);
                }
            }
        }
    }

    /**
     * Hook for pushed events of this device, always called on the UI thread. It is empty here, so
     * events are dropped unless a subclass overrides it.
     */
    protected void onDeviceEvents(JSONObject jroot){

    }
}
