package com.calrezo.aliyun.baselibrary;

import android.app.Activity;

import com.calrezo.aliyun.baselibrary.listener.WXPayCallback;

import java.lang.ref.WeakReference;

public abstract class WXPayActivity extends Activity {
    protected static String appId = "";
    /**
     * Held weakly, so the static field does not keep the callback alive. get() may return null.
     */
    protected static WeakReference<WXPayCallback> wxPayCallback;

    public static void setWxPayCallback(WXPayCallback callback) {
        wxPayCallback = new WeakReference<>(callback);
    }

    public static void setAppId(String appId) {
        WXPayActivity.appId = appId;
    }
}
