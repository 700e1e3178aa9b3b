/* Stand-in for the device-center SDK's phone-hotspot provisioning: the waiting devices near the
 * phone (from the cloud's data file) join the hotspot and take the router's name and password;
 * joining the router itself is then done by AddDeviceBiz. Callbacks come on the main looper. */
package com.aliyun.alink.business.devicecenter.api.hotspot;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;

import org.json.JSONObject;

public class HotspotHelper {
    private static final HotspotHelper INSTANCE = new HotspotHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HotspotHelper getInstance() {
        return INSTANCE;
    }

    public void setupWifiAP(Context context, final ISetupWifiAPListener listener) {
        handler.post(listener::onEnable);
    }

    public void discoveryDevices(final IPAPDiscoveryListener listener) {
        handler.post(() -> {
            for (JSONObject d : Cloud.get().nearPhone(false)) {
                LocalDevice device = new LocalDevice();
                device.productKey = d.optString("productKey");
                device.deviceName = d.optString("deviceName");
                listener.onFound(device);
            }
        });
    }

    public void switchAP(final LocalDevice device, final String ssid, String password, final ISwitchApResultListenr listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(ssid)) {
                listener.onFail("no router to switch to");
                return;
            }
            DeviceInfo info = new DeviceInfo();
            info.productKey = device.productKey;
            info.deviceName = device.deviceName;
            listener.onSucc(info);
        });
    }

    public void recoverWiFiConnect(Context context) {
    }

    public interface ISetupWifiAPListener {
        void onEnable();

        void onFail();
    }

    public interface IPAPDiscoveryListener {
        void onFound(LocalDevice device);
    }

    public interface ISwitchApResultListenr {
        void onSucc(DeviceInfo deviceInfo);

        void onFail(String reason);
    }
}
