/* Stand-in for the cloud API gateway adapter: the app key of an environment is the app's package. */
package com.aliyun.iot.aep.sdk.apiclient.adapter;

import android.content.Context;

public class APIGatewayHttpAdapterImpl {
    public static String getAppKey(Context context, String env) {
        return context.getPackageName();
    }
}
