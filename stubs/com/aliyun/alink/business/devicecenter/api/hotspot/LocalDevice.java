/* Stand-in for the device-center SDK's device that joined the phone's hotspot. */
package com.aliyun.alink.business.devicecenter.api.hotspot;

public class LocalDevice {
    public String productKey;
    public String deviceName;
}
