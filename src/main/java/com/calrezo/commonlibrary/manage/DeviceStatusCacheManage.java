/*
 * Caches a status string per iotId in a ConcurrentHashMap in front of SettingTool storage.
 * saveDeviceStatus writes to memory and to storage. getDeviceStatus returns the cached value, or
 * on first request loads it from storage and caches it, so repeated reads of the same id skip
 * storage unless the entry changes through a save.
 */
package com.calrezo.commonlibrary.manage;

import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备在线缓存管理类
 */


public class DeviceStatusCacheManage {
    private static DeviceStatusCacheManage instance;

    private Map<String, String> deviceStatusMap;
    private SettingTool settingTool;

    private DeviceStatusCacheManage() {
        deviceStatusMap = new ConcurrentHashMap<>();
        settingTool = SettingTool.getInstance(BaseApplication.getMyApplication());
    }

    public static synchronized DeviceStatusCacheManage getInstance() {
        if (null == instance) {
            instance = new DeviceStatusCacheManage();
        }
        return instance;
    }

    public void saveDeviceStatus(String iotId, String roomName) {
        // Empty or null ids are ignored, so nothing is cached or stored under them.
        if (TextUtils.isEmpty(iotId)) {
            return;
        }
        deviceStatusMap.put(iotId, roomName);
        settingTool.saveDeviceStatusCache(iotId, roomName);
    }

    public String getDeviceStatus(String iotId) {
        if (TextUtils.isEmpty(iotId)) {
            return "";
        }
        String deviceStatus = "";
        // containsKey rather than a null check decides a hit, so any value already cached,
        // including an empty string, is returned without a storage read.
        if (deviceStatusMap.containsKey(iotId)) {
            deviceStatus = deviceStatusMap.get(iotId);
        } else {
            deviceStatus = settingTool.getDeviceStatusCache(iotId);
            deviceStatusMap.put(iotId, deviceStatus);
        }
        return deviceStatus;
    }
}
