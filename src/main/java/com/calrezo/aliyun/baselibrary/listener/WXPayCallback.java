package com.calrezo.aliyun.baselibrary.listener;

/**
 * 微信支付结果回调，errCode 为支付结果码
 */
public interface WXPayCallback {
    void onResp(int errCode);
}
