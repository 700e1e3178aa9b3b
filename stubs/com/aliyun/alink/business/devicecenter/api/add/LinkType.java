/* Stand-in for the device-center SDK's provisioning link types. */
package com.aliyun.alink.business.devicecenter.api.add;

public enum LinkType {
    ALI_BROADCAST, ALI_SOFT_AP, ALI_PHONE_AP, ALI_BLE;

    public String getName() {
        return name();
    }
}
