/* Stand-in for the device-center SDK's provisioning: gives the Wi-Fi credentials to a device near
 * the phone (from the cloud's data file) that waits for them; the device joins the network and gets
 * a bind token, which the result carries. Fails when no device of the set product waits. Callbacks
 * come on the main looper. */
package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;

import org.json.JSONObject;

public class AddDeviceBiz {
    private static final AddDeviceBiz INSTANCE = new AddDeviceBiz();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DeviceInfo device;
    private IAddDeviceListener listener;

    public static AddDeviceBiz getInstance() {
        return INSTANCE;
    }

    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

    public void startAddDevice(Context context, final IAddDeviceListener listener) {
        this.listener = listener;
        final DeviceInfo wanted = device;
        handler.post(() -> {
            if (this.listener != listener) {
                return;
            }
            boolean ok = wanted != null && !TextUtils.isEmpty(wanted.productKey);
            listener.onPreCheck(ok, ok ? null : new DCErrorCode("PRECHECK", "no device to add"));
            if (ok) {
                listener.onProvisionPrepare(1);
            }
        });
    }

    /** Sends the router's name and password to the waiting device. */
    public void toggleProvision(final String ssid, String password, int timeout) {
        final IAddDeviceListener current = listener;
        final DeviceInfo wanted = device;
        handler.post(() -> {
            if (current == null || listener != current) {
                return;
            }
            current.onProvisioning();
            JSONObject joined = null;
            try {
                joined = TextUtils.isEmpty(ssid) ? null : Cloud.get().provision(wanted.productKey,
                        TextUtils.isEmpty(wanted.deviceName) ? null : wanted.deviceName);
            } catch (Exception e) {
                joined = null;
            }
            Cloud.get().flush();
            if (joined == null) {
                current.onProvisionedResult(false, null, new DCErrorCode("PROVISION_TIMEOUT",
                        "no device of product " + wanted.productKey + " waits for the network"));
                return;
            }
            DeviceInfo result = LocalDeviceMgr.info(joined);
            result.linkType = wanted.linkType;
            current.onProvisionedResult(true, result, null);
        });
    }

    public void stopAddDevice() {
        listener = null;
    }
}
