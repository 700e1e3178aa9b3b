/* Stand-in for the device-center SDK's discovery kinds. */
package com.aliyun.alink.business.devicecenter.api.discovery;

public enum DiscoveryType {
    BLE_ENROLLEE_DEVICE;

    public int getType() {
        return ordinal();
    }
}
