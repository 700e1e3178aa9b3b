/*
 * Parses a JSON catalogue of device icons into two in-memory indexes: one icon per device type and
 * number, and per device type the list of icons that have a URL. putDeviceIcons adds to both maps
 * on each call without clearing them, and the getters return copies or single entries from them.
 */
package com.calrezo.aliyun.baselibrary.manage;

import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.DeviceIcon;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceIconManage {

    private static DeviceIconManage instance;

    private DeviceIconManage() {
    }

    public static synchronized DeviceIconManage getInstance() {
        if (instance == null) {
            instance = new DeviceIconManage();
        }
        return instance;
    }

    // deviceType_deviceNumber -> DeviceIcon
    private ConcurrentHashMap<String, DeviceIcon> deviceIconsMap = new ConcurrentHashMap<>();
    /**
     * Keyed by the device type as a string, e.g. "3"; only icons with a non-empty URL are listed.
     */
    private ConcurrentHashMap<String, ArrayList<DeviceIcon>> deviceIconListMap = new ConcurrentHashMap<>();

    /**
     * Expects an object with "list", each element holding a "deviceIcon" array of objects with
     * optional id, deviceNumber, deviceType and deviceUrl; missing keys are skipped, not errors.
     */
    public void putDeviceIcons(String deviceIcons) {
        try {
            JSONObject allDeviceIconsObject = new JSONObject(deviceIcons);
            if (allDeviceIconsObject.has("list")) {
                JSONArray allDeviceIconsTypeArray = allDeviceIconsObject.getJSONArray("list");
                for (int i = 0; i < allDeviceIconsTypeArray.length(); i++) {
                    JSONObject allDeviceIconsTypeObject = allDeviceIconsTypeArray.getJSONObject(i);
                    if (allDeviceIconsTypeObject.has("deviceIcon")) {
                        JSONArray allDeviceIconsArray = allDeviceIconsTypeObject.getJSONArray("deviceIcon");
                        for (int j = 0; j < allDeviceIconsArray.length(); j++) {
                            JSONObject deviceIconsObject = allDeviceIconsArray.getJSONObject(j);
                            DeviceIcon deviceIcon = new DeviceIcon();
                            // Absent fields keep the values a new DeviceIcon starts with, so icons
                            // lacking both type and number share one key.
                            if (deviceIconsObject.has("id")) {
                                deviceIcon.setId(deviceIconsObject.getInt("id"));
                            }
                            if (deviceIconsObject.has("deviceNumber")) {
                                deviceIcon.setDeviceNumber(deviceIconsObject.getInt("deviceNumber"));
                            }
                            if (deviceIconsObject.has("deviceType")) {
                                deviceIcon.setDeviceType(deviceIconsObject.getInt("deviceType"));
                            }
                            if (deviceIconsObject.has("deviceUrl")) {
                                deviceIcon.setDeviceUrl(deviceIconsObject.getString("deviceUrl"));
                            }
                            // e.g. deviceType 3 and deviceNumber 7 give key "3_7"; a later icon
                            // with the same pair replaces this one.
                            deviceIconsMap.put(deviceIcon.getDeviceType() + "_" + deviceIcon.getDeviceNumber(), deviceIcon);

                            ArrayList<DeviceIcon> deviceIconArrayList = deviceIconListMap.get("" + deviceIcon.getDeviceType());
                            if (deviceIconArrayList == null) {
                                deviceIconArrayList = new ArrayList<>();
                            }
                            // Icons equal under DeviceIcon.equals are not added twice.
                            if (!deviceIconArrayList.contains(deviceIcon)) {
                                if(!TextUtils.isEmpty(deviceIcon.getDeviceUrl())){
                                    deviceIconArrayList.add(deviceIcon);
                                }
                            }
                            // Putting the list back stores a newly created one; an existing list
                            // is the same object.
                            deviceIconListMap.put("" + deviceIcon.getDeviceType(), deviceIconArrayList);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // A JSON error stops parsing there; icons already put stay stored.
            BaseApplication.getMyApplication().getLogger().e(exception);
        }
    }

    /**
     * Values of the type_number index, so at most one icon per pair, in no set order.
     */
    public List<DeviceIcon> getDeviceIcons() {
        List<DeviceIcon> deviceIcons = new ArrayList<>();
        deviceIcons.addAll(deviceIconsMap.values());
        return deviceIcons;
    }

    public List<DeviceIcon> getDeviceIcons(int deviceType) {
        List<DeviceIcon> deviceIcons = new ArrayList<>();
        // An unknown type yields an empty list rather than null.
        if(deviceIconListMap.containsKey(""+deviceType)){
            deviceIcons.addAll(Objects.requireNonNull(deviceIconListMap.get("" + deviceType)));
        }
        return deviceIcons;
    }

    public DeviceIcon getDeviceIcon(int deviceType, int deviceNumber) {
        return deviceIconsMap.get(deviceType + "_" + deviceNumber);
    }

}
