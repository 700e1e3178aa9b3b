package com.aliyun.iot.ilop;

import com.calrezo.aliyun.baselibrary.BaseApplication;

/**
 * Start-up hook of the device pages. Their registration with the router (the page configuration
 * and its native URL handler) now sits in BaseApplication.onCreate itself, so nothing is left here.
 */
public class ApplicationHelper {

    public void onCreate(BaseApplication application) {
    }
}
