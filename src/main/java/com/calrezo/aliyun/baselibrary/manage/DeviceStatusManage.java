/*
 * Keeps the latest property values of each device in memory, as a singleton map from deviceName to
 * that device's key-value map, written one key at a time.
 */
package com.calrezo.aliyun.baselibrary.manage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName: DeviceStatusManage
 * @Description:设备状态
 */
public class DeviceStatusManage {
    private static DeviceStatusManage instance;
    private Map<String, Map<String, String>> deviceStatusMap = new ConcurrentHashMap<>();

    public static synchronized DeviceStatusManage getInstance() {
        if (null == instance) {
            instance = new DeviceStatusManage();
        }
        return instance;
    }

    private DeviceStatusManage() {
    }

    /**
     * @param deviceName
     * @param key
     * @param value
     * @Description 保存设备状态
     */
    public synchronized void saveDeviceStatus(String deviceName, String key, String value) {
        // Any null argument is dropped silently; synchronized so that two first saves for one
        // device cannot create separate inner maps.
        if (deviceName == null || key == null || value == null) return;
        Map<String, String> deviceStatus = deviceStatusMap.get(deviceName);
        if (deviceStatus == null) {
            deviceStatus = Collections.synchronizedMap(new HashMap<String, String>());
            deviceStatusMap.put(deviceName, deviceStatus);
        }
        deviceStatus.put(key, value);
    }

    /**
     * @param deviceName
     * @Description 获取设备状态
     */
    public Map<String, String> getDeviceStatus(String deviceName) {
        // Returns the live inner map, not a copy, or null for a null name or a device never saved.
        if (deviceName == null) return null;
        return deviceStatusMap.get(deviceName);
    }
}
