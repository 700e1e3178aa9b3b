/*
 * Collects the current values of a set of property names for one device and delivers them to
 * OnQueryCallback as a name-to-value map. Callers add names with putProperty or putProperties,
 * then call startQuery. It answers from the DeviceStatusManage memory cache when every name is
 * cached; otherwise it runs a remote query through EqSettingHelp with itself as callback. It then
 * copies the requested properties from the response into the map and back into the cache. Remote
 * results are posted to a Handler on the looper of the thread that started the query.
 */
package com.calrezo.aliyun.baselibrary.back;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class QueryDeviceStatus implements IoTCallback {


    private String iotId;
    private OnQueryCallback onQueryCallback;

    private List<String> properties;
    /**
     * Reused across calls and never cleared, so values from an earlier query stay in it.
     */
    private Map<String, String> propertyMap;
    /**
     * Created only in getDeviceStatus, just before the remote request; onFailure and the success
     * path of onResponse post through it.
     */
    private Handler handler;

    public QueryDeviceStatus(String iotId, OnQueryCallback onQueryCallback) {
        this.iotId = iotId;
        this.onQueryCallback = onQueryCallback;
        properties = new ArrayList<>();
        propertyMap = new HashMap<>();
    }

    @Override
    public void onFailure(IoTRequest ioTRequest, Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onQueryCallback != null) {
                    onQueryCallback.onFail(propertyMap);
                }
            }
        });
    }

    @Override
    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
        // A non-200 response calls onFail directly on the response thread, not through the
        // handler.
        if (ioTResponse.getCode() != 200) {
            if (onQueryCallback != null) {
                onQueryCallback.onFail(propertyMap);
            }
            return;
        }
        try {
            //成功返回json
            JSONObject success = new JSONObject(ioTResponse.getData().toString());
            // Only requested names are copied, and names absent from the response are left out. If
            // parsing throws partway, the values read so far are still reported through onSucceed.
            for (String property : properties) {
                if (success.has(property)) {
                    JSONObject item = success.getJSONObject(property);
                    String value = item.getString("value");
                    propertyMap.put(property, value);
                    //缓存到内存
                    DeviceStatusManage.getInstance().saveDeviceStatus(iotId,property,value);
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onQueryCallback != null) {
                    onQueryCallback.onSucceed(propertyMap);
                }
            }
        });
    }

    /**
     * Ignores a name already present, so the query lists each property once.
     */
    public QueryDeviceStatus putProperty(String property) {
        if (properties.contains(property)) {
            return this;
        }
        properties.add(property);
        return this;
    }

    /**
     * A list that SmartHomeUtils.isEmptyList reports as empty adds nothing.
     */
    public QueryDeviceStatus putProperties(List<String> properties) {
        if (SmartHomeUtils.isEmptyList(properties)) {
            return this;
        }
        for (String p: properties) {
            putProperty(p);
        }
        return this;
    }

    /**
     * 开始查询
     */
    public void startQuery() {
        // With no names or no iotId it succeeds at once with whatever the map holds, making no
        // request.
        if (SmartHomeUtils.isEmptyList(properties) || TextUtils.isEmpty(iotId)) {
            if (onQueryCallback != null) {
                onQueryCallback.onSucceed(propertyMap);
            }
            return;
        }
        //优先从内存取
       Map<String,String> statusMap =  DeviceStatusManage.getInstance().getDeviceStatus(iotId);
       // Cached values are copied in first. For example, if A and B are requested and only A is
       // cached, A goes into the map and a remote query runs, which adds B and may overwrite A.
       // When all are cached, onSucceed runs synchronously on the caller's thread.
       if (statusMap != null && statusMap.size() > 0) {
           boolean isDataEnough = true;
           for (String item : properties) {
               if (statusMap.containsKey(item)) {
                   propertyMap.put(item, statusMap.get(item));
                   continue;
               }
               isDataEnough = false;
           }
           if (isDataEnough) {
               if (onQueryCallback != null) {
                   onQueryCallback.onSucceed(propertyMap);
               }
           }else {
               getDeviceStatus();
           }
           return;
       }
        getDeviceStatus();
    }

    private void getDeviceStatus() {
        handler = new Handler(Looper.myLooper());
        EqSettingHelp.getDeviceStatus(iotId,this);
    }

    public interface OnQueryCallback {


        void onSucceed(Map<String, String> successMap);

        void onFail(Map<String, String> successMap);
    }
}
