/* Stand-in for the IoT SDK's application base: a plain application; the app's subclass sets up the
 * SDK parts itself. */
package com.aliyun.iot.aep.sdk.framework;

import android.app.Application;

public class AApplication extends Application {
}
