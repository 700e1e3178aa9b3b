/*
 * Bridges app devices, described by DeviceInfoBean, to devices registered with the speech SDK.
 * queryDevices refreshes a cache of the account's SDK devices keyed by device name;
 * setCurrentDevice checks the SDK's current device, then the cache, and binds the device only when
 * it is in neither, selecting it once binding succeeds. Results reach callers through
 * SetCurrentDeviceCallback, which dialogue queries use.
 */
package com.calrezo.aliyun.baselibrary.manage;

import com.aispeech.dca.Callback;
import com.aispeech.dca.Callback2;
import com.aispeech.dca.DcaListener;
import com.aispeech.dca.DcaSdk;
import com.aispeech.dca.device.bean.DeviceBean;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.Constant;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class DcaDevicesManager {

    private static DcaDevicesManager instance;

    private DcaDevicesManager() {
    }

    public static synchronized DcaDevicesManager getInstance() {
        if (instance == null) {
            instance = new DcaDevicesManager();
        }
        return instance;
    }

    /**
     * Written only by queryDevices and read by setCurrentDevice; keyed by device name, so a later
     * device with the same name replaces an earlier one.
     */
    private Map<String, DeviceBean> deviceMap = new ConcurrentHashMap<>();

    /**
     * Binding whose outcome is only logged.
     */
    public void bindDevice(DeviceInfoBean deviceInfoBean) {
        bindDevice(deviceInfoBean, new Callback2() {
            @Override
            public void onSuccess() {
                BaseApplication.getMyApplication().getLogger().d("onSuccess");
            }

            @Override
            public void onFailure(int code, String msg) {
                BaseApplication.getMyApplication().getLogger().d("code:" + code + " msg:" + msg);
            }
        });
    }

    /**
     * Device type 424 maps to HS8GW and any other type falls back to the same default, so every
     * product key yields HS8GW.
     */
    public String getProductId(DeviceInfoBean deviceInfoBean) {
        String productId = Constant.DcaDeviceProductId.HS8GW;
        switch (SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey())) {
            case 424:
                productId = Constant.DcaDeviceProductId.HS8GW;
                break;
        }
        return productId;
    }

    public void bindDevice(DeviceInfoBean deviceInfoBean, Callback2 callback2) {
        // Only product id and device name are sent; the name is also the key used for the cache
        // and the current-device id.
        DeviceBean bindDeviceBean = new DeviceBean();
        bindDeviceBean.setProductId(getProductId(deviceInfoBean));
        bindDeviceBean.setDeviceName(deviceInfoBean.getDeviceName());
        DcaSdk.getDeviceManager().bindDevice(bindDeviceBean, callback2);
    }

    public void unbindDevice(String deviceName) {
        DcaSdk.getDeviceManager().unbindDevice(deviceName, new DcaListener() {
            @Override
            public void onResult(int httpResponseCode, String httpResponseBody) {
                BaseApplication.getMyApplication().getLogger().d("httpResponseCode:" + httpResponseCode + " httpResponseBody:" + httpResponseBody);
            }

            @Override
            public void onFailure(IOException exception) {
                BaseApplication.getMyApplication().getLogger().e(exception);
            }
        });
    }

    public void queryDevices() {
        DcaSdk.getDeviceManager().queryDevices(new Callback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                // The map is rebuilt from the full result only on success; a failed query leaves
                // the previous contents in place.
                deviceMap.clear();
                for (DeviceBean deviceBean : result) {
                    deviceMap.put(deviceBean.getDeviceName(), deviceBean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                BaseApplication.getMyApplication().getLogger().d("code:" + code + " msg:" + msg);
            }
        });
    }

    public void setCurrentDevice(DeviceInfoBean deviceInfoBean, SetCurrentDeviceCallback setCurrentDeviceCallback) {
        // Already current, so nothing to do; Objects.equals also matches two null names.
        if (Objects.equals(deviceInfoBean.getDeviceName(), DcaSdk.getCurrentDeviceId())) {
            setCurrentDeviceCallback.onSucceed();
            return;
        }
        // A cached device already belongs to the account, so it is selected without a bind round
        // trip.
        if (deviceMap.containsKey(deviceInfoBean.getDeviceName())) {
            DcaSdk.setCurrentDeviceId(deviceInfoBean.getDeviceName());
            setCurrentDeviceCallback.onSucceed();
        } else {
            bindDevice(deviceInfoBean, new MyBindDeviceCallback(deviceInfoBean, setCurrentDeviceCallback));
        }
    }

    public static interface SetCurrentDeviceCallback {

        void onSucceed();

        void onFailure(int code, String msg);

    }

    /**
     * Finishes setCurrentDevice for a device that had to be bound first, relaying failure codes
     * unchanged.
     */
    private static class MyBindDeviceCallback implements Callback2 {

        private DeviceInfoBean device;
        private SetCurrentDeviceCallback setCurrentDeviceCallback;

        public MyBindDeviceCallback(DeviceInfoBean device, SetCurrentDeviceCallback setCurrentDeviceCallback) {
            this.device = device;
            this.setCurrentDeviceCallback = setCurrentDeviceCallback;
        }

        @Override
        public void onSuccess() {
            // The refresh is asynchronous, so the device is selected without waiting for the
            // cache; later calls take the cache path once the query returns.
            DcaDevicesManager.getInstance().queryDevices();
            DcaSdk.setCurrentDeviceId(device.getDeviceName());
            setCurrentDeviceCallback.onSucceed();
        }

        @Override
        public void onFailure(int code, String msg) {
            setCurrentDeviceCallback.onFailure(code, msg);
        }
    }

}
