/*
 * Holds a label string with either an int icon or an image URL string; each constructor fills the
 * label and one of the two, and setters can change any field afterwards.
 */
package com.calrezo.commonlibrary.modle;

public class DeviceCondition {

    private int deviceConditionIcon;
    private String deviceConditionStr;
    private String imgUrl;

    /**
     * Leaves imgUrl null, so getImgUrl returning null shows that an instance was built from an
     * icon.
     */
    public DeviceCondition(int deviceConditionIcon, String deviceConditionStr) {
        this.deviceConditionIcon = deviceConditionIcon;
        this.deviceConditionStr = deviceConditionStr;
    }

    /**
     * Leaves deviceConditionIcon at 0. With no no-argument constructor, every instance gets a
     * label and one of the two image sources when it is created.
     */
    public DeviceCondition(String imgUrl, String deviceConditionStr) {
        this.imgUrl = imgUrl;
        this.deviceConditionStr = deviceConditionStr;
    }

    public int getDeviceConditionIcon() {
        return deviceConditionIcon;
    }

    public void setDeviceConditionIcon(int deviceConditionIcon) {
        this.deviceConditionIcon = deviceConditionIcon;
    }

    public String getDeviceConditionStr() {
        return deviceConditionStr;
    }

    public void setDeviceConditionStr(String deviceConditionStr) {
        this.deviceConditionStr = deviceConditionStr;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
