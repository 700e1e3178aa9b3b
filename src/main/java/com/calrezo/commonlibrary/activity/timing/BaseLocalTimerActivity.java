/*
 * Loads a device's thing model (TSL) to learn the shape of its LocalTimer array property, turns
 * the device's current LocalTimer value into ItemTimer objects, and writes the whole array back
 * when saving. onCreate resolves the device from the "iotId" extra and requests the TSL.
 * onThingTSL fills propertyMap, propertyValues, maxSize and containsTargets, then passes the
 * cached device status to onDeviceStatus, which rebuilds itemTimers. updateTimers serializes
 * itemTimers and pads the array with invalid entries up to maxSize before sending it. Callbacks
 * reach the activity through weak references, and a downstream listener, registered only between
 * onResume and onPause, reloads status or forwards events to onDeviceEvents.
 */
package com.calrezo.commonlibrary.activity.timing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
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
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.commonlibrary.manage.ProductTslCacheManage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses read and edit itemTimers and then call updateTimers. The TSL must be parsed first,
 * because onDeviceStatus relies on containsTargets and updateTimers relies on maxSize, propertyMap
 * and propertyValues.
 */
public abstract class BaseLocalTimerActivity extends BaseActivity {
    /**
     * Maps each action field identifier of a LocalTimer element to its display name. Timer,
     * Enable, IsValid and Targets are left out. updateTimers refuses to save when a timer holds an
     * action key that is not in this map.
     */
    protected Map<String, String> propertyMap;
    /**
     * Maps each action identifier to the key/value pairs of that field's dataType specs, stored as
     * strings. When padding, updateTimers uses the first key as the filler value.
     */
    protected Map<String, Map<String, String>> propertyValues;
    /**
     * Holds only the entries whose IsValid is 1, in the device array's order. It is cleared and
     * rebuilt whenever a status containing LocalTimer is parsed.
     */
    protected List<ItemTimer> itemTimers;
    /**
     * Array length from the TSL "size" spec. It stays 0 until the TSL is parsed, and then
     * updateTimers adds no filler entries.
     */
    protected int maxSize;
    /**
     * Set to true once the TSL item declares a Targets field. Nothing here sets it back to false.
     */
    protected boolean containsTargets;
    protected DeviceInfoBean device;
    private MyMobileDownstreamListener downstreamListener;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity. The TSL
     * callback posts its work through this handler, and handleMessage itself acts on no message
     * codes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {

            switch (msg.what) {

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must pass the device's iotId under the "iotId" extra.
        String iotid = getIntent().getStringExtra("iotId");

        device = DeviceManage.getInstance().getDeviceByIotId(iotid);
        // An unknown device closes the screen. Returning here leaves the maps, the list and the
        // listener uninitialized, and no TSL request is made.
        if (device == null) {
            finish();
            return;
        }

        // Concurrent maps, because onThingTSL writes them while updateTimers reads them.
        propertyMap = new ConcurrentHashMap<>();
        propertyValues = new ConcurrentHashMap<>();
        itemTimers = new ArrayList<>();

        // Created once per activity; it only receives messages while registered in onResume.
        downstreamListener = new MyMobileDownstreamListener(this);

        // The TSL request starts the whole loading chain. Its callback either parses fresh data,
        // falls back to the cached TSL, or retries.
        getThingTsl(new ThingTslGetByProductKeyCallback(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        //添加下行数据监听
        SmartHomeUtils.registerDownstreamListener(downstreamListener);

    }

    @Override
    protected void onPause() {
        super.onPause();
        //移除下行数据监听
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 设备状态回调
     *
     * @param deviceStatus
     */
    protected void onDeviceStatus(String deviceStatus) {
        try {
            // The status is expected to hold a LocalTimer object whose "value" is the timer array.
            // If parsing or any lookup throws, the exception is logged and itemTimers is left as
            // built so far.
            JSONObject jsonObject = new JSONObject(deviceStatus);
            if (jsonObject.has("LocalTimer")){
                JSONArray LocalTimerArray = jsonObject.getJSONObject("LocalTimer").getJSONArray("value");
                final int length = LocalTimerArray.length();
                // Cleared only when LocalTimer is present, so a status without it keeps the
                // current list.
                itemTimers.clear();
                for (int i = 0; i < length; i++) {
                    JSONObject object = LocalTimerArray.getJSONObject(i);
                    int IsValid = object.getInt("IsValid");
                    // Invalid slots are skipped, but position still records the array index i. For
                    // example, [invalid, valid] yields one ItemTimer with position 1.
                    if (IsValid == 1){
                        Iterator<String> keys = object.keys();
                        ItemTimer itemTimer = new ItemTimer();
                        itemTimer.position = i;
                        itemTimer.actions = new HashMap<>();
                        // Every key other than the four fixed ones becomes an action, stored as a
                        // string. For example, {"Timer":t,"Enable":1,"IsValid":1,"Power":1} gives
                        // actions {"Power":"1"}.
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if ("Timer".equals(key)){

                                itemTimer.Timer = object.getString("Timer");

                            }else if ("Enable".equals(key)){
                                itemTimer.Enable = object.getInt("Enable");

                            }else if ("IsValid".equals(key)){
                                itemTimer.IsValid = object.getInt("IsValid");

                            }else if ("Targets".equals(key)){

                                String targetStr = object.getString("Targets");
                                // Split on commas, the reverse of the join in updateTimers. "a,b"
                                // gives ["a","b"], and an empty string gives one empty element.
                                itemTimer.Targets = targetStr.split(",");

                            }else {
                                itemTimer.actions.put(key,object.getString(key));
                            }
                        }

                        // When the model declares Targets but the entry has none, an empty array
                        // lets updateTimers join it without a null check.
                        if (containsTargets){
                            if (itemTimer.Targets == null){
                                itemTimer.Targets = new String[0];
                            }
                        }



                        itemTimers.add(itemTimer);
                    }
                }

            }


        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    /**
     * TSL 回调
     *
     * @param tsl
     */
    protected void onThingTSL(String tsl) {
        try {
            JSONObject jsonObject = new JSONObject(tsl);
            // Walks the TSL property list until the LocalTimer property is found. Other properties
            // are ignored.
            JSONArray jsonArray = jsonObject.getJSONArray("properties");
            final int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String identifier = object.getString("identifier");
                if ("LocalTimer".equals(identifier)) {
                    //解析LocalTimer定时这个属性，加载到本地
                    JSONObject dataType = object.getJSONObject("dataType");

                    JSONObject specs = dataType.getJSONObject("specs");

                    // Fixed length of the timer array; updateTimers pads up to this count.
                    maxSize = specs.getInt("size");

                    JSONObject item = specs.getJSONObject("item");
                    // These specs describe the fields of each struct element of the array.
                    JSONArray specs1 = item.getJSONArray("specs");
                    int length1 = specs1.length();
                    for (int j = 0; j < length1; j++) {
                        JSONObject object1 = specs1.getJSONObject(j);
                        identifier = object1.getString("identifier");
                        // The fixed fields Timer, Enable and IsValid are handled separately, so
                        // they never appear in propertyMap.
                        if ("Timer".equals(identifier)){
                            continue;
                        }
                        if ("Enable".equals(identifier)){
                            continue;
                        }
                        if ("IsValid".equals(identifier)){
                            continue;
                        }
                        if ("Targets".equals(identifier)){
                            // Targets only switches on the flag and gets no entry in propertyMap
                            // or propertyValues.
                            containsTargets = true;
                            continue;
                        }
                        String name = object1.getString("name");
                        propertyMap.put(identifier,name);
                        Map<String, String> map = new HashMap<>();
                        JSONObject dataType1 = object1.getJSONObject("dataType");
                        JSONObject specs1obj = dataType1.getJSONObject("specs");
                        // Copies each spec key with its value as a string, giving the choices or
                        // limits for that action field.
                        Iterator<String> keys = specs1obj.keys();

                        while (keys.hasNext()){
                            String key = keys.next();
                            BaseApplication.getMyApplication().getLogger().i("key:" + key);
                            map.put(key,specs1obj.getString(key));

                        }

                        //做特殊处理的地方
                        int productKeyToDeviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                        // For two device types returned by productKeyToDeviceType, when the stored
                        // status has HandType "2", the field is relabelled and its spec map is
                        // replaced by the single key "0". This makes 0 the only filler value.
                        if (productKeyToDeviceType == 422 || productKeyToDeviceType == 428){
                            Map<String,String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(device.getIotId());
                            if (deviceStatus != null){
                                if ("2".equals(deviceStatus.get("HandType"))){
                                    propertyMap.put(identifier,getString(R.string.title_gas720_valve_control));
                                    map.clear();
                                    map.put("0",getString(R.string.txt_gas720_valve_close));
                                }
                            }
                        }


                        // Stored after the special case, so propertyValues holds the possibly
                        // replaced map.
                        propertyValues.put(identifier,map);
                    }

                    // Stops scanning properties once LocalTimer has been handled.
                    break;
                }
            }

            // Uses the status cached by device name, for example by DeviceStatusCallback, rather
            // than asking the device. It is parsed after the TSL so containsTargets is already
            // known.
            String deviceStatus = DeviceStatusCacheManage.getInstance().getDeviceStatus(device.getDeviceName());

            onDeviceStatus(deviceStatus);



        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * 获取TSL
     * @param ioTCallback
     */
    protected void getThingTsl(IoTCallback ioTCallback) {
        // The TSL is looked up by productKey, with deviceName passed along.
        EqSettingHelp.thingTslGetByProducyKey(device.getProductKey(), device.getDeviceName(), ioTCallback);
    }

    /**
     * 获取设备的属性状态
     */
    protected void getDeviceStatus() {
        // Skipped when no device was resolved.
        if (device != null) {
            EqSettingHelp.getDeviceStatus(device.getIotId(), new DeviceStatusCallback(this));
        }
    }

    /**
     * 保存当前所有定时
     */
    protected void updateTimers() {
        // Uses UpdateTimerCallback, which reloads the device status if saving fails.
        updateTimers(new UpdateTimerCallback(this));
    }

    /**
     * 保存当前所有的定时
     * @param ioTCallback
     */
    protected void updateTimers(IoTCallback ioTCallback) {
        // The payload has the shape {"LocalTimer": [element, ...]}, and the whole array is
        // replaced in one request.
        HashMap<String, Object> map = new HashMap<>();
        List<Object> localTimerList = new ArrayList<>();

        int localTimerSize = itemTimers.size();
        for (int i = 0; i < localTimerSize; i++) {
            ItemTimer itemLocalTimer = itemTimers.get(i);

            HashMap<String, Object> item = new HashMap<>();
            item.put("Timer", itemLocalTimer.Timer);
            item.put("Enable", itemLocalTimer.Enable);
            item.put("IsValid", itemLocalTimer.IsValid);
            // Targets goes back out as one comma-joined string, for example ["a","b"] becomes
            // "a,b".
            if (containsTargets){
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < itemLocalTimer.Targets.length; j++) {
                    if (j > 0){
                        sb.append(",");
                    }
                    sb.append(itemLocalTimer.Targets[j]);
                }

                item.put("Targets",sb.toString());
            }
            Set<String> action = itemLocalTimer.actions.keySet();
            Iterator<String> iteratorForAction = action.iterator();
            while (iteratorForAction.hasNext()) {
                String attributeKey = iteratorForAction.next();
                String attributeValue = itemLocalTimer.actions.get(attributeKey);
                // Action values are converted from their stored strings to ints before sending.
                item.put(attributeKey, UsefullUtill.stringToInt(attributeValue));

                if (!propertyMap.containsKey(attributeKey)){
                    // An unknown action key aborts the save: a tip shows the timer's time, and no
                    // request is sent. For Timer "30 8 …", split[1] is "8" and split[0] is "30",
                    // giving "08:30".
                    String[] split = itemLocalTimer.Timer.split(" ");
                    String formatTimer = numFormat(split[1]) + ":" + numFormat(split[0]);
                    SmartHomeUtils.shortErrTips(String.format(getString(R.string.tips_timer_failure),formatTimer));
                    return;
                }
            }
            localTimerList.add(item);
        }

        //如果定时不满maxSize个，就用无效定时填满
        while (localTimerList.size() < maxSize){
            HashMap<String, Object> item = new HashMap<>();
            item.put("Timer", "");
            item.put("Enable", 0);
            item.put("IsValid", 0);



            try {
                if (containsTargets) {
                    // Filler Targets is the first identifier from a list copied from propertyMap's
                    // key set.
                    item.put("Targets", new ArrayList<>(propertyMap.keySet()).get(0));
                }

                Set<String> keys = propertyMap.keySet();
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    try {
                        // The filler value is the first key of that field's spec map, in the map's
                        // iteration order, converted to an int.
                        List<String> values = new ArrayList<>(propertyValues.get(key).keySet());
                        //空调的目标温度默认填16
                        if (418 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())
                                && "targetTemperature".equals(key)){
                            item.put(key,16);
                        }else {

                          item.put(key, UsefullUtill.stringToInt(values.get(0)));
                        }


                    } catch (Exception e) {
                        // A failure for one key, such as a missing spec map or an empty one, is
                        // logged. That key is left out of this filler entry and the other keys are
                        // still filled.
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            localTimerList.add(item);
        }

        map.put("LocalTimer", localTimerList);

        // The progress indicator is shown after the request is issued. The callback's onSucceed or
        // onFailure path hides it.
        EqSettingHelp.setDeviceStatus(device.getIotId(), map, ioTCallback);
        showHUDProgress();
    }

    /**
     * int格式化输出
     *
     * @param num
     * @return
     */
    protected String numFormat(int num) {
        // Pads one-digit values to two places: 7 gives "07" and 12 gives "12".
        return num < 10 ? "0" + num : num + "";
    }

    protected String numFormat(String num) {
        // Converts the string with stringToInt before padding, so "8" gives "08".
        return numFormat(UsefullUtill.stringToInt(num));
    }


    /**
     * 设备上报事件
     *
     * @param event
     */
    protected void onDeviceEvents(JSONObject event) {

    }

    /**
     * Base for request callbacks. A failure shows an error tip, hides progress and calls onFail on
     * the UI thread. A success hands the response data as a string to onSucceed on the UI thread.
     * The activity is held weakly, and if it has been collected, get() returns null and the
     * resulting exception is caught and logged.
     */
    public abstract static class MyIotCallback implements IoTCallback {
        public WeakReference<BaseLocalTimerActivity> baseLocalTimerActivity;

        public MyIotCallback(BaseLocalTimerActivity baseLocalTimerActivity) {
            this.baseLocalTimerActivity = new WeakReference<BaseLocalTimerActivity>(baseLocalTimerActivity);
        }

        /**
         * Subclasses may override this. Returning 0 suppresses the tip in onFailure.
         */
        public int getErrTipsResId() {
            return R.string.operator_error;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                baseLocalTimerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int errTipsResId = getErrTipsResId();
                            if (errTipsResId != 0) {
                                SmartHomeUtils.shortErrTips(baseLocalTimerActivity.get().getString(errTipsResId));
                            }

                            baseLocalTimerActivity.get().dismissHUMProgress();

                            onFail();

                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        public void onFail() {

        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse ioTResponse) {

            try {
                baseLocalTimerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String errTips = ioTResponse.getLocalizedMsg();

                            // 没有错误提示资源时，失败响应也按成功数据处理
                            if (ioTResponse.getCode() != 200 && getErrTipsResId() != 0) {
                                int errResid = getErrTipsResId();
                                if (TextUtils.isEmpty(errTips)) {
                                    errTips = baseLocalTimerActivity.get().getString(errResid);
                                }

                                SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), errTips, baseLocalTimerActivity.get());
                                baseLocalTimerActivity.get().dismissHUMProgress();
                                onFail();
                                return;
                            }

                            Object body = ioTResponse.getData();
                            // A 200 response with no body is passed on as an empty string.
                            String trim = body == null && ioTResponse.getCode() == 200 ? "" : body.toString();

                            BaseApplication.getMyApplication().getLogger().d("data:" + trim);


                            // Runs on the UI thread, so subclasses may touch views directly.
                            onSucceed(trim);

                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        public abstract void onSucceed(String data);
    }

    /**
     * Applies a freshly fetched status to itemTimers and then caches it by device name, so a later
     * onThingTSL parses the same data.
     */
    private static class DeviceStatusCallback extends MyIotCallback {

        public DeviceStatusCallback(BaseLocalTimerActivity baseLocalTimerActivity) {
            super(baseLocalTimerActivity);
        }

        @Override
        public void onSucceed(final String data) {
            try {
                baseLocalTimerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            baseLocalTimerActivity.get().dismissHUMProgress();
                            // Parsed before caching; a parse failure is logged inside
                            // onDeviceStatus, and the data is still cached.
                            baseLocalTimerActivity.get().onDeviceStatus(data);
                            //缓存设备状态
                            DeviceStatusCacheManage.getInstance().saveDeviceStatus(baseLocalTimerActivity.get().device.getDeviceName(), data);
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
     * On success it caches the TSL by productKey and parses it. On failure it uses the cached TSL
     * if one exists. Otherwise it retries after one second, and after repeated failures it shows
     * an error and closes the activity.
     */
    protected static class ThingTslGetByProductKeyCallback implements IoTCallback {
        /**
         * Counts failures on this instance. The same instance is passed back on each retry, so the
         * count persists: failures 1 and 2 retry, and failure 3 gives up, for at most three
         * requests.
         */
        private int requestTimes;
        private WeakReference<BaseLocalTimerActivity> localTimerActivity;

        public ThingTslGetByProductKeyCallback(BaseLocalTimerActivity baseLocalTimerActivity) {
            this.localTimerActivity = new WeakReference<BaseLocalTimerActivity>(baseLocalTimerActivity);
            requestTimes = 0;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            // A transport failure is reported as code 0 with an empty message, which leads to the
            // operator_error tip if retries run out.
            getTslFail(0, "");
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {

            try {
                final int code = response.getCode();
                // 请求成功
                if (code == 200) {

                    // Converted to a string before posting, so the posted task does not need to
                    // read the response.
                    final String data = response.getData().toString();
                    // Posted through the activity's handler, so caching and parsing run on the
                    // thread that created the activity.
                    localTimerActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                localTimerActivity.get().dismissHUMProgress();
                                //缓存TSL
                                ProductTslCacheManage.getInstance().saveProductTSL(localTimerActivity.get().device.getProductKey(), data);
                                localTimerActivity.get().onThingTSL(data);

                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });


                } else {
                    getTslFail(code, response.getLocalizedMsg());
                }

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        public void getTslFail(final int code, final String msg) {
            try {

                requestTimes++;

                String productTSL = ProductTslCacheManage.getInstance().getProductTSL(localTimerActivity.get().device.getProductKey());
                // A cached TSL ends the failure path at once: no retry is scheduled and
                // requestTimes is not checked.
                if (!TextUtils.isEmpty(productTSL)) {

                    localTimerActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                localTimerActivity.get().onThingTSL(productTSL);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                    return;
                }
                // requestTimes is checked when the delayed task runs, one second after the
                // failure.
                localTimerActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (requestTimes < 3) {
                                localTimerActivity.get().getThingTsl(ThingTslGetByProductKeyCallback.this);
                                localTimerActivity.get().showHUDProgress();
                            } else {
                                String errTips = msg;
                                if (TextUtils.isEmpty(msg)) {
                                    errTips = localTimerActivity.get().getString(R.string.operator_error);
                                }
                                SmartHomeUtils.aliErrCodeToast(code, errTips, localTimerActivity.get());
                                localTimerActivity.get().dismissHUMProgress();

                                // The screen closes because no timer fields can be built without a
                                // TSL.
                                localTimerActivity.get().finish();
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 1000);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * A successful save only hides progress. A failed save reloads the device status, so
     * itemTimers is rebuilt from what the device reports.
     */
    protected static class UpdateTimerCallback extends MyIotCallback {

        public UpdateTimerCallback(BaseLocalTimerActivity baseLocalTimerActivity) {
            super(baseLocalTimerActivity);
        }

        @Override
        public void onSucceed(String data) {
            try {

                baseLocalTimerActivity.get().dismissHUMProgress();


            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        @Override
        public void onFail() {
            try {
                baseLocalTimerActivity.get().dismissHUMProgress();

                // Progress is shown again after the reload request; DeviceStatusCallback hides it
                // when the status arrives.
                baseLocalTimerActivity.get().getDeviceStatus();
                baseLocalTimerActivity.get().showHUDProgress();

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Receives downstream messages while registered. Message handling depends on the topic and on
     * matching this device's productKey and deviceName, or iotId for unbind notices.
     */
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {
        private WeakReference<BaseLocalTimerActivity> baseLocalTimerActivity;

        public MyMobileDownstreamListener(BaseLocalTimerActivity baseLocalTimerActivity) {
            this.baseLocalTimerActivity = new WeakReference<BaseLocalTimerActivity>(baseLocalTimerActivity);
        }

        @Override
        public boolean shouldHandle(String topic) {

            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic);

            // Accepts every topic; onCommand does the filtering.
            return true;
        }

        @Override
        public void onCommand(String topic, String data) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + topic + ", data=" + data);

            try {
                // Before parsing, the raw data must contain the device's productKey and deviceName
                // as substrings.
                if (topic.equalsIgnoreCase("/thing/properties")
                        && data.contains(baseLocalTimerActivity.get().device.getProductKey())
                        && data.contains(baseLocalTimerActivity.get().device.getDeviceName())) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Three payload shapes are handled. An "items" map triggers a status
                        // reload only if it includes LocalTimer. A single "identifier" is
                        // forwarded as an event. Any other shape triggers a reload.
                        if (jsonObject.has("items")) {
                            JSONObject items = jsonObject.getJSONObject("items");
                            if (items.has("LocalTimer")) {
                                baseLocalTimerActivity.get().getDeviceStatus();
                            }
                        } else if (jsonObject.has("identifier")) {
                            String productKey = jsonObject.getString("productKey");
                            String deviceName = jsonObject.getString("deviceName");

                            if (productKey.equals(baseLocalTimerActivity.get().device.getProductKey()) && deviceName.equals(baseLocalTimerActivity.get().device.getDeviceName())) {
                                String identifier = jsonObject.getString("identifier");
                                JSONObject json = new JSONObject();
                                // Wrapped as {identifier: value} so onDeviceEvents sees the same
                                // shape as on the events topic.
                                json.put(identifier, jsonObject.getJSONObject("value"));
                                baseLocalTimerActivity.get().runOnUiThread(new MyRunnable(json));
                            }
                        } else {
                            //不确定哪个属性发生变化
                            baseLocalTimerActivity.get().getDeviceStatus();
                        }


                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/thing/status")) {
                    //设备上下线通知
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject status = jsonObject.getJSONObject("status");
                        int anInt = status.getInt("value");
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");

                        if (productKey.equals(baseLocalTimerActivity.get().device.getProductKey()) && deviceName.equals(baseLocalTimerActivity.get().device.getDeviceName())) {
                            // Only the device's status value is updated; the timer list is not
                            // reloaded.
                            baseLocalTimerActivity.get().device.setStatus(anInt);
                        }

                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }

                } else if (topic.equals("/thing/events")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");

                        if (productKey.equals(baseLocalTimerActivity.get().device.getProductKey()) && deviceName.equals(baseLocalTimerActivity.get().device.getDeviceName())) {
                            String identifier = jsonObject.getString("identifier");
                            JSONObject json = new JSONObject();
                            // The event is wrapped as {identifier: value} and delivered to
                            // onDeviceEvents on the UI thread.
                            json.put(identifier, jsonObject.getJSONObject("value"));
                            baseLocalTimerActivity.get().runOnUiThread(new MyRunnable(json));
                        }

                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (topic.equals("/_thing/event/notify")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Only an Unbind bind notice whose iotId matches this device takes effect.
                        // The device is then removed from both managers and the screen closes with
                        // a tip.
                        if (jsonObject.getString("identifier").equals("awss.BindNotify")) {
                            JSONObject value = jsonObject.getJSONObject("value");
                            String iotId = value.getString("iotId");
                            String operation = value.getString("operation");
                            String deviceName = value.getString("deviceName");
                            if (iotId.equals(baseLocalTimerActivity.get().device.getIotId())) {//收到的是自己的消息
                                if (operation.equals("Unbind")) {//收到的是自己的解绑消息
                                    DeviceManage.getInstance().delDevice(deviceName);
                                    HomeDeviceManage.getInstance().removeHomeDevice(iotId);

                                    baseLocalTimerActivity.get().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                baseLocalTimerActivity.get().finish();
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
         * Delivers one wrapped JSON object to onDeviceEvents. It is an inner class, so it reaches
         * the activity through the listener's weak reference.
         */
        private class MyRunnable implements Runnable {
            private JSONObject event;

            public MyRunnable(JSONObject event) {
                this.event = event;
            }

            @Override
            public void run() {

                try {
                    baseLocalTimerActivity.get().onDeviceEvents(event);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

            }
        }
    }


    /**
     * One valid element of the device's LocalTimer array.
     */
    protected static class ItemTimer {
        /**
         * Index in the device's array when parsed. updateTimers does not read it and writes timers
         * in list order.
         */
        public int position;
        /**
         * 开启执行动作的条件
         */
        public String Timer;

        /**
         * 定时的开关
         */
        public int Enable;

        /**
         * 定时是否有效
         */
        public int IsValid;
        /**
         * 属性和值
         */
        public Map<String, String> actions;

        /**
         * 定时作用的目标
         */
        public String[] Targets;
    }

}
