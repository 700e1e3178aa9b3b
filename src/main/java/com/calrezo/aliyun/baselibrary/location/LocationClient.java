package com.calrezo.aliyun.baselibrary.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 单次定位：取到一次位置后即停止
 */
public class LocationClient {
    private final com.baidu.location.LocationClient client;

    private LocationClient(Context context) {
        client = new com.baidu.location.LocationClient(context.getApplicationContext());
    }

    public static LocationClient get(Context context) {
        return new LocationClient(context);
    }

    public void locate(final BDLocationListener listener) {
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                client.stop();
                client.unRegisterLocationListener(this);
                listener.onReceiveLocation(bdLocation);
            }
        });
        client.start();
    }
}
