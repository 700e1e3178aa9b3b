package com.calrezo.commonlibrary.activity.smartlink;

/**
 * A gateway found during network set-up, handed to the set-up screen's handler.
 */
public class SmartLink {

    private DeviceBean device;

    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    /**
     * The gateway's MAC, its address on the LAN and its name.
     */
    public static class DeviceBean {
        private String macAddress;
        private String deviceIP;
        private String deviceName;

        public String getMacAddress() {
            return macAddress;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public String getDeviceIP() {
            return deviceIP;
        }

        public void setDeviceIP(String deviceIP) {
            this.deviceIP = deviceIP;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }
}
