/* Stand-in for the IoT SDK's scan component: keeps the app's scan plugins and hands each scanned code
 * to them in turn until one takes it. */
package com.aliyun.iot.aep.component.scan;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScanManager {
    private static final ScanManager instance = new ScanManager();
    private final Map<String, IScanPlugin> plugins = new LinkedHashMap<>();

    public static ScanManager getInstance() {
        return instance;
    }

    public void registerPlugin(String name, IScanPlugin plugin) {
        plugins.put(name, plugin);
    }

    public void unRegisterPlugin(String name) {
        plugins.remove(name);
    }

    /** False when no plugin takes the code. */
    public boolean handle(Context context, String content) {
        for (IScanPlugin plugin : plugins.values()) {
            if (plugin.onScanResult(context, content)) {
                return true;
            }
        }
        return false;
    }

    public interface IScanPlugin {
        /** True when the plugin takes the code. */
        boolean onScanResult(Context context, String content);
    }
}
