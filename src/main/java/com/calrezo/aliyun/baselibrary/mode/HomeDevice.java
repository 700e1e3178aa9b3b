package com.calrezo.aliyun.baselibrary.mode;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;

import java.util.Objects;

/**
 * A device together with the home and room it stands in. Equal by the device alone, so moving a
 * device to another room updates the entry rather than adding a second one.
 */
public class HomeDevice {

    private DeviceInfoBean deviceInfo;
    private String homeId;
    private String roomId;
    private String homeName;
    private String roomName;

    public HomeDevice(DeviceInfoBean deviceInfo, String homeId, String roomId, String homeName, String roomName) {
        this.deviceInfo = deviceInfo;
        this.homeId = homeId;
        this.roomId = roomId;
        this.homeName = homeName;
        this.roomName = roomName;
    }

    public DeviceInfoBean getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeDevice)) return false;
        return Objects.equals(deviceInfo, ((HomeDevice) o).deviceInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceInfo);
    }
}
