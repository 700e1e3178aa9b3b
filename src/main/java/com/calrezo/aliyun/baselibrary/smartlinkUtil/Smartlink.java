package com.calrezo.aliyun.baselibrary.smartlinkUtil;

/**
 * 智能配网工具类实现的方法
 *
 */
public interface Smartlink {

    /**
     * 开始配网
     *
     * @param ssid     wifi名称
     * @param bssid    wifi的bssid
     * @param password wifi密码
     * @param time     配置超时时长
     */
    void startConfig(String ssid, String bssid, String password, int time);

    /**
     * 停止配网
     */
    void stopConfig();

    /**
     * 重新设置配网结果回调
     *
     * @param configCallback
     */
    void setConfigCallback(ConfigCallback configCallback);

    /**
     * 释放配网引用
     */
    void release();
}
