package com.aliyun.iot.ilop.demo;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.CalrezoTracker;

/**
 * Sets up the cloud SDKs at start-up: the API client and the sign-in, as the application's own
 * initAliyunApi() and initAliyunAccount() do it. The stand-in cloud serves a single site and keeps no
 * tracking, so the country, tracker and debug flag change nothing.
 */
public class SDKInitHelper {

    public static void init(BaseApplication application, CalrezoTracker tracker, String country, boolean debug) {
        application.initAliyunApi();
        application.initAliyunAccount();
    }
}
