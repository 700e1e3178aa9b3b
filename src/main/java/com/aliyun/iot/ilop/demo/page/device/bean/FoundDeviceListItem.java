package com.aliyun.iot.ilop.demo.page.device.bean;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;

import java.util.Objects;

/**
 * A device found nearby for the add-device scan page. Two items are the same device when product
 * key and device name match, so the lists skip a device found twice.
 */
public class FoundDeviceListItem {
    public String productKey;
    public String deviceName;
    /** The gateway's device name when the device was found under a gateway. */
    public String deviceMac;
    /** "need_bind" for a device on the network, "need_connect" for one waiting to be provisioned. */
    public String deviceStatus;
    public DeviceInfo deviceInfo;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FoundDeviceListItem)) {
            return false;
        }
        FoundDeviceListItem other = (FoundDeviceListItem) o;
        return Objects.equals(productKey, other.productKey) && Objects.equals(deviceName, other.deviceName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productKey, deviceName);
    }
}
