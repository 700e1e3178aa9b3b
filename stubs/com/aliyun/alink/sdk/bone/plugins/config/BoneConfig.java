/* Stand-in for the bone plugins' configuration: settings (language, region) by name. */
package com.aliyun.alink.sdk.bone.plugins.config;

import java.util.HashMap;
import java.util.Map;

public class BoneConfig {
    private static final Map<String, String> values = new HashMap<>();

    public static void set(String key, String value) {
        values.put(key, value);
    }
}
