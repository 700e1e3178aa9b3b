package com.aliyun.iot.ilop.demo.page.device.bind;

/**
 * Outcome of a bind: the new iotId, the request's failure, or the cloud's error code and messages.
 */
public interface OnBindDeviceCompletedListener {

    void onSuccess(String iotId);

    void onFailed(Exception e);

    void onFailed(int code, String msg, String localizedMsg);
}
