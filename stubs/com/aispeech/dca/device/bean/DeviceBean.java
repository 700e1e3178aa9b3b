/* Part of the voice assistant SDK stand-in: a device bound to the account. */
package com.aispeech.dca.device.bean;

public class DeviceBean {
    private String productId;
    private String deviceName;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
