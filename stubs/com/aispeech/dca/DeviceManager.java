/* Part of the voice assistant SDK stand-in: the devices bound to the account, kept in memory by
 * name. Answers come on the main thread. */
package com.aispeech.dca;

import android.os.Handler;
import android.os.Looper;

import com.aispeech.dca.device.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceManager {
    private final Map<String, DeviceBean> devices = new LinkedHashMap<>();

    DeviceManager() {
    }

    public void bindDevice(final DeviceBean device, final Callback2 callback) {
        devices.put(device.getDeviceName(), device);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    /** 200 when the device was bound, else 404. */
    public void unbindDevice(String deviceName, final DcaListener listener) {
        final boolean bound = devices.remove(deviceName) != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(bound ? 200 : 404, "{}");
            }
        });
    }

    public void queryDevices(final Callback<List<DeviceBean>> callback) {
        final List<DeviceBean> list = new ArrayList<>(devices.values());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(list);
            }
        });
    }
}
