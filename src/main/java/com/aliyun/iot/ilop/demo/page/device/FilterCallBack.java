package com.aliyun.iot.ilop.demo.page.device;

/**
 * Answer of the cloud's product filter for one found device: its product is one the app supports,
 * or not.
 */
public interface FilterCallBack {

    void onExist();

    void onNotExist();
}
