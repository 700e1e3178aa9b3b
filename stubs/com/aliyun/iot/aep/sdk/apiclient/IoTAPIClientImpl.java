/* Stand-in for the cloud API client: answers each request from the in-process cloud (cloud.Cloud)
 * and delivers the answer to the callback on the main looper, later, as the real client does from
 * its network thread; the device reports the request caused follow the answer. init starts a fresh
 * cloud state and names the phone its pushes go to. */
package com.aliyun.iot.aep.sdk.apiclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.aep.sdk.apiclient.cloud.Push;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Env;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public class IoTAPIClientImpl implements IoTAPIClient {
    private static final IoTAPIClientImpl INSTANCE = new IoTAPIClientImpl();

    public static IoTAPIClientImpl getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitializeConfig config) {
        Cloud.restart();
        Push.init(context);
    }

    @Override
    public void send(final IoTRequest request, final IoTCallback callback) {
        Cloud cloud = Cloud.get();
        final IoTResponse response = cloud.answer(request.getPath(), request.getParams());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(request, response);
            }
        });
        cloud.flush();
    }

    public static class InitializeConfig {
        public String host;
        public Env apiEnv;
    }
}
