/* Stand-in for the device-center SDK's description of a device found or provisioned. */
package com.aliyun.alink.business.devicecenter.api.add;

public class DeviceInfo {
    public String productKey;
    public String deviceName;
    public String productId;
    public String token;
    public String linkType;
    public String devType;
    public String addDeviceFrom;
    public String regProductKey;
    public String regDeviceName;
    public Object awssVer;

    @Override
    public String toString() {
        return "DeviceInfo{productKey=" + productKey + ", deviceName=" + deviceName + ", linkType=" + linkType + "}";
    }
}
