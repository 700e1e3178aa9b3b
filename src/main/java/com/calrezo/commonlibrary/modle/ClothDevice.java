/*
 * Pairs one DeviceInfoBean sub-device with four boolean flags and an int, as a mutable bean with a
 * getter and a setter for each field.
 */
package com.calrezo.commonlibrary.modle;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;

public class ClothDevice {

    /**
     * subDevice is null until setSubDevice is called, so readers must allow for a missing device.
     */
    private DeviceInfoBean subDevice ;
    /**
     * The four flags start false and ZS starts at 0. Flag getters keep the is prefix while setters
     * drop it, so setAthome writes isAthome and isAthome() reads it.
     */
    private boolean isAthome;
    private boolean isAlarm;
    private boolean isNightLight;
    private boolean isView;
    private int ZS;


    public DeviceInfoBean getSubDevice() {
        return subDevice;
    }

    public void setSubDevice(DeviceInfoBean subDevice) {
        this.subDevice = subDevice;
    }

    public boolean isAthome() {
        return isAthome;
    }

    public void setAthome(boolean athome) {
        isAthome = athome;
    }

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }

    public boolean isNightLight() {
        return isNightLight;
    }

    public void setNightLight(boolean nightLight) {
        isNightLight = nightLight;
    }

    public boolean isView() {
        return isView;
    }

    public void setView(boolean view) {
        isView = view;
    }

    public int getZS() {
        return ZS;
    }

    public void setZS(int ZS) {
        this.ZS = ZS;
    }

}
