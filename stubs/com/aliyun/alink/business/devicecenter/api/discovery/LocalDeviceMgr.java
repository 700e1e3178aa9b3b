/* Stand-in for the device-center SDK's discovery: reports the devices near the phone (from the
 * cloud's data file) that wait to be provisioned, and those on the network that are not bound yet,
 * as the LAN announcement would. Callbacks come on the main looper until stopDiscovery. */
package com.aliyun.alink.business.devicecenter.api.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class LocalDeviceMgr {
    private static final LocalDeviceMgr INSTANCE = new LocalDeviceMgr();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Object listener;

    public static LocalDeviceMgr getInstance() {
        return INSTANCE;
    }

    public void startDiscovery(Context context, IDiscoveryListener listener) {
        startDiscoveryWithFilter(context, null, listener);
    }

    public void startDiscoveryWithFilter(Context context, Map<String, Object> filter, final IDiscoveryListener listener) {
        this.listener = listener;
        handler.post(() -> {
            List<DeviceInfo> waiting = infos(Cloud.get().nearPhone(false));
            if (this.listener == listener && !waiting.isEmpty()) {
                listener.onEnrolleeDeviceFound(waiting);
            }
            for (DeviceInfo info : getLanDevices()) {
                if (this.listener == listener) {
                    listener.onLocalDeviceFound(info);
                }
            }
        });
    }

    public void startDiscovery(Context context, final EnumSet<DiscoveryType> types, Map<String, Object> filter,
                               final IDeviceDiscoveryListener listener) {
        this.listener = listener;
        handler.post(() -> {
            List<DeviceInfo> waiting = infos(Cloud.get().nearPhone(false));
            if (this.listener == listener && types.contains(DiscoveryType.BLE_ENROLLEE_DEVICE) && !waiting.isEmpty()) {
                listener.onDeviceFound(DiscoveryType.BLE_ENROLLEE_DEVICE, waiting);
            }
        });
    }

    public void stopDiscovery() {
        listener = null;
    }

    public List<DeviceInfo> getLanDevices() {
        return infos(Cloud.get().nearPhone(true));
    }

    /** The bind token of a device of that product and name that is on the network. */
    public void getDeviceToken(Context context, final String productKey, final String deviceName, int timeout, int interval,
                               final IOnDeviceTokenGetListener listener) {
        handler.post(() -> {
            for (DeviceInfo info : getLanDevices()) {
                if (info.productKey.equals(productKey) && info.deviceName.equals(deviceName) && info.token != null) {
                    listener.onSuccess(info.token);
                    return;
                }
            }
            listener.onFail("no token from " + productKey + "/" + deviceName);
        });
    }

    public static DeviceInfo info(JSONObject device) {
        DeviceInfo info = new DeviceInfo();
        info.productKey = device.optString("productKey");
        info.deviceName = device.optString("deviceName");
        info.productId = device.optString("productId", null);
        info.token = device.optString("token", null);
        return info;
    }

    private static List<DeviceInfo> infos(List<JSONObject> devices) {
        List<DeviceInfo> out = new ArrayList<>();
        for (JSONObject d : devices) {
            out.add(info(d));
        }
        return out;
    }
}
