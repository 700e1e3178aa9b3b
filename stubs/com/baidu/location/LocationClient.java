/* Stand-in for the location service's client. There is no positioning here: start() reports, on the
 * main thread, the position the run supplies in the system properties "location.province" and
 * "location.city" (e.g. 广东省 and 深圳市) to every registered listener; without them the position
 * has no province or city, as when there is no fix. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        final BDLocation location = new BDLocation(System.getProperty("location.province"),
                System.getProperty("location.city"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    /** Drops a position not yet reported. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
