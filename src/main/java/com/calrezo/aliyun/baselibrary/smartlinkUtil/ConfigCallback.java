package com.calrezo.aliyun.baselibrary.smartlinkUtil;

public interface ConfigCallback {

    /**
     * WiFi配置过程中出现错误
     */
    void onErr();

    /**
     * WiFi账号、密码下发到设备
     */
    void onConfig();

    /**
     * 配网成功，返回设备ip地址及设备mac地址
     *
     * @param deviceIp
     * @param deviceMac
     */
    void onConfigSucceed(String deviceIp, String deviceMac);
}
