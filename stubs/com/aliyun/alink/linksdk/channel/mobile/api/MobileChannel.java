/* Stand-in for the mobile channel (the cloud's push link to the phone): keeps the registered
 * downstream listeners and hands them the device reports the cloud stand-in delivers. */
package com.aliyun.alink.linksdk.channel.mobile.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobileChannel {
    private static final MobileChannel INSTANCE = new MobileChannel();
    private final List<IMobileDownstreamListener> listeners = new CopyOnWriteArrayList<>();

    public static MobileChannel getInstance() {
        return INSTANCE;
    }

    public void registerDownstreamListener(boolean add, IMobileDownstreamListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterDownstreamListener(IMobileDownstreamListener listener) {
        listeners.remove(listener);
    }

    public void deliver(String topic, String data) {
        for (IMobileDownstreamListener listener : listeners) {
            if (listener.shouldHandle(topic)) {
                listener.onCommand(topic, data);
            }
        }
    }
}
