/*
 * Describes one device list entry by MAC, sub MAC, sub flag, type, endpoint, online state, icon
 * number, view flag and a DeviceInfoBean. The constructors fill growing subsets of these fields,
 * setters change any of them later, and getKey joins type, MAC, sub MAC and endpoint into one
 * identifying string.
 */
package com.calrezo.commonlibrary.modle;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;

public class ListMain {
    private int deviceEP;
    private boolean isView;
    private String deviceMac;
    private String subMac;
    private boolean isSub;
    private int deviceType;
    /**
     * isOnline is explicitly false, so any constructor without an online argument makes an offline
     * entry.
     */
    private boolean isOnline = false;
    private int iconNumber;
    private DeviceInfoBean deviceInfoBean;

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public ListMain(){

    }

    /**
     * Sets only deviceInfoBean, so the MACs stay null and the ints stay 0; getKey on such an entry
     * gives "0_null_null0".
     */
    public ListMain(DeviceInfoBean deviceInfoBean){

        this.deviceInfoBean = deviceInfoBean;
    }

    /**
     * None of the constructors sets deviceEP or isView, which stay 0 and false until their setters
     * run.
     */
    public ListMain(String deviceMac, String subMac, boolean isSub, int deviceType){
        this.deviceMac = deviceMac;
        this.subMac = subMac;
        this.isSub = isSub;
        this.deviceType = deviceType;

    }

    public ListMain(String deviceMac, String subMac, boolean isSub, int deviceType, boolean isOnline){
        this.deviceMac = deviceMac;
        this.subMac = subMac;
        this.isSub = isSub;
        this.deviceType = deviceType;
        this.isOnline = isOnline;

    }

    public ListMain(String deviceMac, String subMac, boolean isSub, int deviceType, boolean isOnline,int iconNumber){
        this.deviceMac = deviceMac;
        this.subMac = subMac;
        this.isSub = isSub;
        this.deviceType = deviceType;
        this.isOnline = isOnline;
        this.iconNumber = iconNumber;

    }

    public boolean isView() {
        return isView;
    }

    public void setView(boolean view) {
        isView = view;
    }

    public int getDeviceEP() {
        return deviceEP;
    }

    public void setDeviceEP(int deviceEP) {
        this.deviceEP = deviceEP;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getSubMac() {
        return subMac;
    }

    public void setSubMac(String subMac) {
        this.subMac = subMac;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public int getIconNumber() {
        return iconNumber;
    }

    public void setIconNumber(int iconNumber) {
        this.iconNumber = iconNumber;
    }



    /**
     * Underscores separate type, MAC and sub MAC, but the endpoint follows the sub MAC directly:
     * type 3, MAC "A1", sub MAC "B2" and endpoint 1 give "3_A1_B21". A null MAC or sub MAC appears
     * as the text "null".
     */
    public String getKey(){

        return deviceType+"_"+deviceMac+"_"+subMac+deviceEP;
    }

}
