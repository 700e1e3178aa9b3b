package com.calrezo.commonlibrary.activity.deviceadd.bean;

/**
 * A device kind offered on the add-device screen, shown by its type's name and icon.
 */
public class DeviceType {

    private int deviceType;
    private int iconNumber;

    public DeviceType(boolean isSub, int state, int deviceType, String deviceMac) {
        this(isSub, state, deviceType, deviceMac, 1);
    }

    public DeviceType(boolean isSub, int state, int deviceType, String deviceMac, int iconNumber) {
        this.deviceType = deviceType;
        this.iconNumber = iconNumber;
    }

    public DeviceType(boolean isSub, int state, int deviceType, String deviceMac, int iconNumber, String deviceName) {
        this(isSub, state, deviceType, deviceMac, iconNumber);
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getIconNumber() {
        return iconNumber;
    }
}
