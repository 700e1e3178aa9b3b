/* Stand-in for the IoT SDK's page registrar: given the page configuration at start-up. */
package com.aliyun.iot.aep.sdk.framework.bundle;

import android.app.Application;

public interface IBundleRegister {
    void registerPage(Application context, PageConfigure configure);
}
