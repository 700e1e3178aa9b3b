/* Stand-in for the IoT SDK's log: debug lines go to the platform log. */
package com.aliyun.iot.aep.sdk.log;

import android.util.Log;

public class ALog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
