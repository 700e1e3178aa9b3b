/*
 * Keeps an in-memory registry of the account's devices as a process-wide singleton. It holds a
 * flat list of every known device and a map from each gateway's deviceName to the sub-devices
 * attached to it. Loaders feed it through initDevicePanel, addDevice and putZigbeeDevices, which
 * reuse an already stored equal bean, so the flat list and a gateway list can share one instance.
 * Queries scan these collections and filter by ownership or by the numeric type that
 * SmartHomeUtils.productKeyToDeviceType derives from each productKey. Deletions remove from the
 * gateway list and the flat list together so the two stay in step.
 */
package com.calrezo.aliyun.baselibrary.manage;

import android.text.TextUtils;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @ClassName: DeviceManage
 * @Description: 设备管理器
 */
public class DeviceManage {
    /**
     * Single shared instance, created lazily by getInstance and dropped by deInit.
     */
    private static DeviceManage instance;
    /**
     * Sub-devices per gateway, keyed by the gateway's deviceName as set in putZigbeeDevices; every
     * gatewayId parameter below is looked up against these keys, so callers pass the gateway's
     * deviceName.
     */
    private Map<String, List<DeviceInfoBean>> zigBeeDevices = new ConcurrentHashMap<>();//网关下挂子设备
    /**
     * Flat list of all known devices, gateways and sub-devices alike; membership checks use
     * DeviceInfoBean.equals, and lookups by name or iotId return the first match in list order.
     */
    private List<DeviceInfoBean> deviceInfoBeans = Collections.synchronizedList(new ArrayList<DeviceInfoBean>());//设备集合

    /**
     * Synchronized so that two threads calling it on first use get the same instance.
     */
    public static synchronized DeviceManage getInstance() {
        if (null == instance) instance = new DeviceManage();
        return instance;
    }

    private DeviceManage() {
    }

    /**
     * Only clears the static reference: the next getInstance builds a new manager with empty
     * collections, while anyone still holding the old instance keeps seeing its data.
     */
    public void deInit() {
        instance = null;
    }

    /**
     * @param deviceList
     * @Description 初始化设备面板数据
     */
    public void initDevicePanel(List<DeviceInfoBean> deviceList) {
        // Each incoming device replaces any equal stored entry and moves to the end, so the new
        // bean wins and order follows the input; for example, stored [A, B] with input [A2], where
        // A2 equals A, gives [B, A2].
        for (int i = 0; i < deviceList.size(); i++) {
            DeviceInfoBean curDevice = deviceList.get(i);
            if (deviceInfoBeans.contains(curDevice)) {
                deviceInfoBeans.remove(curDevice);
            }
            deviceInfoBeans.add(curDevice);
        }
    }

    /**
     * Only clear == 1 empties the flat list first for a full reload; any other value merges the
     * input into what is stored. The gateway map is left untouched either way.
     */
    public void initDevicePanel(List<DeviceInfoBean> deviceList, int clear) {
        if (clear == 1) {
            deviceInfoBeans.clear();
        }
        initDevicePanel(deviceList);
    }


    /**
     * @param deviceInfoBean
     * @Description 添加设备
     */
    public void addDevice(DeviceInfoBean deviceInfoBean) {//添加设备
        // A null device is ignored.
        if (deviceInfoBean == null) return;
        // An equal device already stored is updated in place rather than replaced, so other
        // holders of that bean, such as gateway lists, see the new values. The stored bean is
        // fetched by iotId, so equal beans are expected to share an iotId. Fields not copied here,
        // such as the value read by getOwned, keep their stored values.
        if (deviceInfoBeans.contains(deviceInfoBean)) {
            DeviceInfoBean storedDevice = getDeviceByIotId(deviceInfoBean.getIotId());
            storedDevice.setNickName(deviceInfoBean.getNickName());
            storedDevice.setProductKey(deviceInfoBean.getProductKey());
            storedDevice.setProductName(deviceInfoBean.getProductName());
            storedDevice.setDeviceName(deviceInfoBean.getDeviceName());
            storedDevice.setStatus(deviceInfoBean.getStatus());
            storedDevice.setImage(deviceInfoBean.getImage());
            storedDevice.setThingType(deviceInfoBean.getThingType());
            storedDevice.setNetType(deviceInfoBean.getNetType());
            storedDevice.setNodeType(deviceInfoBean.getNodeType());
            storedDevice.setCategoryImage(deviceInfoBean.getCategoryImage());
            storedDevice.setCategoryKey(deviceInfoBean.getCategoryKey());
        } else {
            deviceInfoBeans.add(deviceInfoBean);
        }
    }

    /**
     * @param curDevice
     * @param device
     * @Description 添加网关设备
     */
    public void putZigbeeDevices(DeviceInfoBean curDevice, List<DeviceInfoBean> device) {
        if (curDevice == null) return;
        // The gateway's entry is overwritten with the caller's own list, not a copy, so the loop
        // below edits the very list the map holds; an empty list still replaces any earlier
        // children.
        zigBeeDevices.put(curDevice.getDeviceName(), device);
        if (SmartHomeUtils.isEmptyList(device)) return;
        // A sub-device already in the flat list has its nickName and status refreshed, and the
        // stored bean is put back at the same index i, so the gateway list and the flat list hold
        // one shared instance. Doing remove and then add at i keeps the size and order, which
        // keeps the index loop aligned. Unknown sub-devices are appended to the flat list.
        for (int i = 0; i < device.size(); i++) {
            DeviceInfoBean subDevice = device.get(i);
            if (deviceInfoBeans.contains(subDevice)) {
                DeviceInfoBean storedDevice = getDeviceByIotId(subDevice.getIotId());
                storedDevice.setNickName(subDevice.getNickName());
                storedDevice.setStatus(subDevice.getStatus());
                device.remove(i);
                device.add(i, storedDevice);
            } else {
                deviceInfoBeans.add(subDevice);
            }
        }
    }


    /**
     * @param deviceName
     * @Description 根据设备deviceName查找WiFi设备
     */
    public DeviceInfoBean getWifiDevice(String deviceName) {
        // Linear scan by deviceName that returns the first match, or null for an empty name or no
        // match. It searches the whole flat list, which includes sub-devices as well as gateways.
        DeviceInfoBean bean = null;
        if (TextUtils.isEmpty(deviceName)) return bean;
        for (int i = 0; i < deviceInfoBeans.size(); i++) {
            if (deviceInfoBeans.get(i).getDeviceName().equals(deviceName)) {
                bean = deviceInfoBeans.get(i);
                break;
            }
        }
        return bean;
    }

    /**
     * @param curDevice
     * @return List<DeviceInfoBean>
     * @Description 获取网关底下的子设备
     */
    public List<DeviceInfoBean> getZigBeeDevices(DeviceInfoBean curDevice) {
        // Returns a fresh copy of the gateway's children, empty when the gateway is null or has
        // none registered, so callers can change the list without touching the map; the beans
        // themselves are shared.
        List<DeviceInfoBean> device = new ArrayList<>();
        if (curDevice == null) return device;
        List<DeviceInfoBean> deviceInfoList = zigBeeDevices.get(curDevice.getDeviceName());
        if (deviceInfoList != null) {
            device.addAll(deviceInfoList);
        }
        return device;
    }

    /**
     * @param curDevice
     * @return List<DeviceInfoBean>
     * @Description 获取场景下指定网关底下的子设备
     */
    public List<DeviceInfoBean> getSceneZigBeeDevices(DeviceInfoBean curDevice) {
        List<DeviceInfoBean> device = new ArrayList<>();
        if (curDevice == null) return device;
        List<DeviceInfoBean> deviceInfoList = zigBeeDevices.get(curDevice.getDeviceName());
        if (deviceInfoList != null) {
            // Keeps only children whose derived type is in this fixed set, which is the set used
            // by getWirelessSwitchBindSupportDevice plus 10, 23, 27 and 69.
            for (int i = 0; i < deviceInfoList.size(); i++) {
                DeviceInfoBean device1 = deviceInfoList.get(i);
                int deviceType = SmartHomeUtils.productKeyToDeviceType(device1.getProductKey());
                if (1 == deviceType
                        || 12 == deviceType
                        || 32 == deviceType
                        || 2 == deviceType
                        || 3 == deviceType
                        || 4 == deviceType
                        || 67 == deviceType
                        || 68 == deviceType
                        || 71 == deviceType
                        || 10 == deviceType
                        || 11 == deviceType
                        || 69 == deviceType
                        || 27 == deviceType
                        || 23 == deviceType
                        || 6 == deviceType
                        || 402 == deviceType
                        || 403 == deviceType
                        || 404 == deviceType
                        || 405 == deviceType
                        || 409 == deviceType
                        || 410 == deviceType
                        || 411 == deviceType
                        || 415 == deviceType
                        || 416 == deviceType
                        || 417 == deviceType
                        || 421 == deviceType
                        || 425 == deviceType
                        || 431 == deviceType) {
                    device.add(device1);
                }
            }
        }
        return device;
    }

    /**
     * @param gatewayId,deviceName
     * @return DeviceInfoBean
     * @Description 根据网关ID与设备deviceName查找子设备
     */
    public DeviceInfoBean getZigBeeDevice(String gatewayId, String deviceName) {
        DeviceInfoBean device = null;
        // Returns the first child of that gateway with the given deviceName. It returns null when
        // either argument is empty, the gateway key is unknown or no child matches.
        if (TextUtils.isEmpty(gatewayId) || TextUtils.isEmpty(deviceName)) return device;
        List<DeviceInfoBean> list = zigBeeDevices.get(gatewayId);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DeviceInfoBean thisDev = list.get(i);
                if (deviceName.equals(thisDev.getDeviceName())) {
                    device = thisDev;
                    break;
                }
            }
        }
        return device;
    }

    /**
     * @param iotId
     * @return DeviceInfoBean
     * @Description 根据iotId返回设备
     */
    public DeviceInfoBean getDeviceByIotId(String iotId) {
        // Searches the flat list only and returns the first entry whose iotId equals the argument;
        // an empty id or no match gives null.
        DeviceInfoBean bean = null;
        if (TextUtils.isEmpty(iotId)) return bean;
        for (int i = 0; i < deviceInfoBeans.size(); i++) {
            if (iotId.equals(deviceInfoBeans.get(i).getIotId())) {
                bean = deviceInfoBeans.get(i);
                break;
            }
        }
        return bean;
    }

    /**
     * @param deviceName
     * @Description 删除设备
     */
    public void delDevice(String deviceName) {//删除设备
        // Removes only the first flat-list entry with this deviceName and leaves gateway lists
        // unchanged; deviceName must be non-null because equals is called on it.
        for (int i = 0; i < deviceInfoBeans.size(); i++) {
            if (deviceName.equals(deviceInfoBeans.get(i).getDeviceName())) {
                deviceInfoBeans.remove(i);
                break;
            }
        }
    }

    /**
     * @param deviceBean
     * @Description 删除设备
     */
    public void delDevice(DeviceInfoBean deviceBean) {//删除设备
        // Removes the first entry equal to the bean from the flat list only; gateway lists are not
        // touched.
        deviceInfoBeans.remove(deviceBean);
    }

    /**
     * @param gatewayId,deviceName
     * @Description 删除网关下的子设备
     */
    public void delZigbeeDevice(String gatewayId, String deviceName) {
        // An empty gatewayId does nothing at all here, unlike the bean overload, which still
        // removes the device from the flat list.
        if (TextUtils.isEmpty(gatewayId)) return;
        List<DeviceInfoBean> list = zigBeeDevices.get(gatewayId);
        // Unknown gateway: falls back to removing the device by name from the flat list.
        if (list == null) {
            delDevice(deviceName);
            return;
        }
        // On a match the bean is dropped from both the gateway list and, by equals, the flat list.
        // With no match in the gateway list the device is still removed by name from the flat
        // list.
        for (int i = 0; i < list.size(); i++) {
            DeviceInfoBean thisDev = list.get(i);
            if (deviceName.equals(thisDev.getDeviceName())) {
                list.remove(i);
                delDevice(thisDev);
                return;
            }
        }
        delDevice(deviceName);
    }

    /**
     * @param gatewayId,deviceBean
     * @Description 删除网关下的子设备
     */
    public void delZigbeeDevice(String gatewayId, DeviceInfoBean deviceBean) {
        // Every path ends by removing the bean from the flat list; the gateway list is edited only
        // when the gateway key is known.
        if (TextUtils.isEmpty(gatewayId)) {
            delDevice(deviceBean);
            return;
        }
        List<DeviceInfoBean> list = zigBeeDevices.get(gatewayId);
        if (list == null) {
            delDevice(deviceBean);
            return;
        }
        list.remove(deviceBean);
        delDevice(deviceBean);
    }

    /**
     * @param roomName
     * @return List<DeviceInfoBean>
     * @Description 获取某个房间的所有设备
     */
    public List<DeviceInfoBean> getRoomDevices(String roomName) {
        List<DeviceInfoBean> devices = new ArrayList<>();

        return devices;
    }

    /**
     * @return List<DeviceInfoBean>
     * @Description 查询共享设备
     */
    public List<DeviceInfoBean> getShareDevices() {
        // Selects devices whose getOwned() is 0; any other value, including the 1 that
        // getMineDevices requires, is left out.
        List<DeviceInfoBean> result = new ArrayList<>();
        for (int i = 0; i < deviceInfoBeans.size(); i++) {
            DeviceInfoBean device = deviceInfoBeans.get(i);
            if (0 == device.getOwned()) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * @return List<DeviceInfoBean>
     * @Description 查询我的设备
     */
    public List<DeviceInfoBean> getMineDevices() {
        List<DeviceInfoBean> result = new ArrayList<>();
        for (int i = 0; i < deviceInfoBeans.size(); i++) {
            DeviceInfoBean device = deviceInfoBeans.get(i);
            int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
            // Types 100007, 100002 and 100005 are skipped before the ownership test, so they never
            // appear here even when owned.
            if (100007 == deviceType
                    || 100002 == deviceType
                    || 100005 == deviceType) {
                continue;
            }
            if (1 == device.getOwned()) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * @return List<DeviceInfoBean>
     * @Description 查询所有设备
     */
    public List<DeviceInfoBean> getAllDevices() {
        // Snapshot copy of the flat list: adding to or removing from the result leaves the manager
        // unchanged, but the beans are shared.
        return new ArrayList<>(deviceInfoBeans);
    }

    /**
     * @return List<DeviceInfoBean>
     * @Description 查询可控制设备
     */
    public List<DeviceInfoBean> getControlDevices() {
        List<DeviceInfoBean> result = new ArrayList<>();
        for (int i = 0; i < deviceInfoBeans.size(); i++) {
            DeviceInfoBean device = deviceInfoBeans.get(i);
            int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
            // This fixed set equals the getSceneZigBeeDevices set minus 10, 23, 27 and 32. Unlike
            // that method, it scans the whole flat list rather than one gateway's children.
            if (67 == deviceType || 71 == deviceType
                    || 68 == deviceType || 1 == deviceType
                    || 12 == deviceType || 11 == deviceType
                    || 69 == deviceType || 2 == deviceType
                    || 3 == deviceType || 4 == deviceType
                    || 6 == deviceType || 402 == deviceType
                    || 403 == deviceType || 404 == deviceType
                    || 405 == deviceType || 409 == deviceType
                    || 410 == deviceType || 411 == deviceType
                    || 415 == deviceType || 416 == deviceType
                    || 417 == deviceType || 421 == deviceType
                    || 425 == deviceType || 431 == deviceType) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * @return List<DeviceInfoBean>
     * @Description 查询语音控制设备
     */
    public List<DeviceInfoBean> getVoiceControlDevices() {
        List<DeviceInfoBean> result = new ArrayList<>();
        for (int i = 0; i < deviceInfoBeans.size(); i++) {
            DeviceInfoBean device = deviceInfoBeans.get(i);
            int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
            // Same set as getControlDevices plus 13, 412, 418 and 769 to 772; the last four are
            // also types that getOwnedGateways accepts.
            if (67 == deviceType || 71 == deviceType
                    || 68 == deviceType || 1 == deviceType
                    || 12 == deviceType || 11 == deviceType
                    || 69 == deviceType || 2 == deviceType
                    || 3 == deviceType || 4 == deviceType
                    || 6 == deviceType || 402 == deviceType
                    || 403 == deviceType || 404 == deviceType
                    || 405 == deviceType || 409 == deviceType
                    || 410 == deviceType || 411 == deviceType
                    || 769 == deviceType || 770 == deviceType
                    || 771 == deviceType || 772 == deviceType
                    || 13 == deviceType || 412 == deviceType
                    || 415 == deviceType || 416 == deviceType
                    || 417 == deviceType || 421 == deviceType
                    || 418 == deviceType || 425 == deviceType
                    || 431 == deviceType
            ) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * @return List<DeviceInfoBean>
     * @Description 查询拥有的网关
     */
    public List<DeviceInfoBean> getOwnedGateways() {
        List<DeviceInfoBean> result = new ArrayList<>();
        for (int i = 0; i < deviceInfoBeans.size(); i++) {
            DeviceInfoBean device = deviceInfoBeans.get(i);
            // Ownership is tested before the type is derived, so only devices with getOwned() == 1
            // and a type of 769 to 772 or 424 are returned.
            if (1 != device.getOwned()) continue;
            int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
            if (769 == deviceType || 770 == deviceType
                    || 771 == deviceType || 772 == deviceType
                    || 424 == deviceType) {
                result.add(device);
            }
        }
        return result;
    }

    /**
     * @param gatewayId
     * @return List<DeviceInfoBean>
     * @Description 获取无线开关可绑定的设备
     */
    public List<DeviceInfoBean> getWirelessSwitchBindSupportDevice(String gatewayId) {
        List<DeviceInfoBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(gatewayId)) return result;
        List<DeviceInfoBean> deviceList = zigBeeDevices.get(gatewayId);
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfoBean device = deviceList.get(i);
                int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                // The type set is identical to the one in getOccupancyBindSupportDevice. Results
                // come only from this gateway's children and are empty for an empty or unknown
                // gatewayId.
                if (2 == deviceType || 3 == deviceType
                        || 4 == deviceType || 1 == deviceType
                        || 12 == deviceType || 11 == deviceType
                        || 32 == deviceType || 6 == deviceType
                        || 402 == deviceType || 403 == deviceType
                        || 404 == deviceType || 409 == deviceType
                        || 410 == deviceType || 411 == deviceType
                        || 67 == deviceType || 405 == deviceType
                        || 71 == deviceType || 68 == deviceType
                        || 415 == deviceType || 416 == deviceType
                        || 417 == deviceType || 421 == deviceType
                        || 425 == deviceType || 431 == deviceType) {
                    result.add(device);
                }
            }
        }
        return result;
    }

    /**
     * @param gatewayId
     * @return List<DeviceInfoBean>
     * @Description 获取人体存在传感器可绑定的设备
     */
    public List<DeviceInfoBean> getOccupancyBindSupportDevice(String gatewayId) {
        List<DeviceInfoBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(gatewayId)) return result;
        List<DeviceInfoBean> deviceList = zigBeeDevices.get(gatewayId);
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfoBean device = deviceList.get(i);
                int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                // Same filter as getWirelessSwitchBindSupportDevice, listed in a different order;
                // a change to one set leaves the other unchanged.
                if (2 == deviceType || 3 == deviceType
                        || 4 == deviceType || 1 == deviceType
                        || 12 == deviceType || 11 == deviceType
                        || 32 == deviceType || 6 == deviceType
                        || 402 == deviceType || 403 == deviceType
                        || 404 == deviceType || 409 == deviceType
                        || 410 == deviceType || 411 == deviceType
                        || 71 == deviceType || 68 == deviceType
                        || 415 == deviceType || 416 == deviceType
                        || 417 == deviceType || 67 == deviceType
                        || 405 == deviceType || 421 == deviceType
                        || 425 == deviceType || 431 == deviceType) {
                    result.add(device);
                }
            }
        }
        return result;
    }

    /**
     * @return DeviceInfoBean
     * @Description 根据子设备获取归属的网关设备
     */
    public DeviceInfoBean getGatewayDevice(DeviceInfoBean curDevice) {
        DeviceInfoBean gatewayDevice = null;
        if (curDevice == null) return gatewayDevice;
        // Takes the first gateway key whose child list contains the device by equals and resolves
        // that key through getWifiDevice. ConcurrentHashMap iteration order is unspecified, so a
        // device listed under two gateways may map to either. Returns null when no list contains
        // the device or the gateway bean is not in the flat list.
        Set<String> strings = zigBeeDevices.keySet();
        for (String deviceName : strings) {
            List<DeviceInfoBean> deviceList = zigBeeDevices.get(deviceName);
            if (deviceList != null) {
                if (deviceList.contains(curDevice)) {
                    gatewayDevice = getWifiDevice(deviceName);
                    break;
                }
            }
        }
        return gatewayDevice;
    }



    /**
     * @param gatewayId
     * @return List<DeviceInfoBean>
     * @Description 获取无线调光开关可绑定的灯
     */
    public List<DeviceInfoBean> getDimimmerSwitchBindSupportDevice(String gatewayId) {
        List<DeviceInfoBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(gatewayId)) return result;
        List<DeviceInfoBean> deviceList = zigBeeDevices.get(gatewayId);
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfoBean device = deviceList.get(i);
                int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                // Accepts types 1, 12 and 425, the same set getRhythmSupportDevice uses.
                if (1 == deviceType || 12 == deviceType
                        || 425 == deviceType) {
                    result.add(device);
                }
            }
        }
        return result;
    }

    /**
     * @param gatewayId
     * @return List<DeviceInfoBean>
     * @Description 获取无线调色温开关可绑定的灯
     */
    public List<DeviceInfoBean> getWirelessColorTempBindSupportDevice(String gatewayId) {
        List<DeviceInfoBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(gatewayId)) return result;
        List<DeviceInfoBean> deviceList = zigBeeDevices.get(gatewayId);
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfoBean device = deviceList.get(i);
                int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                // Only type 11 qualifies.
                if (11 == deviceType) {
                    result.add(device);
                }
            }
        }
        return result;
    }

    /**
     * @param gatewayId
     * @return List<DeviceInfoBean>
     * @Description 获取无线窗帘控制开关可绑定的设备
     */
    public List<DeviceInfoBean> getWirelessCurtainControlBindSupportDevice(String gatewayId) {
        List<DeviceInfoBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(gatewayId)) return result;
        List<DeviceInfoBean> deviceList = zigBeeDevices.get(gatewayId);
        if (deviceList != null) {
            for (int i = 0; i < deviceList.size(); i++) {
                DeviceInfoBean device = deviceList.get(i);
                int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                // Only type 69 qualifies.
                if (69 == deviceType) {
                    result.add(device);
                }
            }
        }
        return result;
    }

    /**
     * @return DeviceInfoBean
     * @Description 获取某一个在线的ThpA
     */
    public DeviceInfoBean getOnlineThp(List<DeviceInfoBean> devices) {
        // The preferred device name is saved per account and home under the key
        // thp_<user>_<homeId>. If that name resolves in the flat list and the bean is also in the
        // given list, it is returned at once, without checking its online status.
        String userAccount = SmartHomeUtils.getUserName2();
        String homeId = HomeManage.getInstance().getCurrentHomeId();
        String thpKey = "thp_" + userAccount + "_" + homeId;
        String savaThp = SmartHomeUtils.getSavedSetting(BaseApplication.getMyApplication(), thpKey, "");
        DeviceInfoBean savadThpDevice = getWifiDevice(savaThp);
        if (savadThpDevice != null && devices.contains(savadThpDevice)) {
            return savadThpDevice;
        }
        DeviceInfoBean mainDevice = null;
        // The first pass takes the first type 21 device whose status is 1.
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoBean curDevice = devices.get(i);
            int deviceType = SmartHomeUtils.productKeyToDeviceType(curDevice.getProductKey());
            if (21 == deviceType && curDevice.getStatus() == 1) {
                mainDevice = curDevice;
                break;
            }
        }
        // The second pass always runs and overwrites the first, so an online type 26 or 1043
        // device wins. For example, with an online type 21 and an online type 26 in the list, the
        // type 26 is returned; the type 21 is returned only when no 26 or 1043 is online.
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoBean curDevice = devices.get(i);
            int deviceType = SmartHomeUtils.productKeyToDeviceType(curDevice.getProductKey());
            if ((26 == deviceType || 1043 == deviceType)
                    && curDevice.getStatus() == 1) {
                mainDevice = curDevice;
                break;
            }
        }
        // The choice is saved so the next call returns it directly while it stays in the list;
        // when nothing is found, the saved value stays as it was and null is returned.
        if (mainDevice != null) {
            SmartHomeUtils.saveSetting(BaseApplication.getMyApplication(), thpKey, mainDevice.getDeviceName());
        }
        return mainDevice;
    }

    /**
     * @param gateayId
     * @return List<DeviceInfoBean>
     * @Description 获取音乐律动可选设备
     */
    public List<DeviceInfoBean> getRhythmSupportDevice(String gateayId) {
        List<DeviceInfoBean> result = new ArrayList<>();
        // Children are looked up by the gateway's deviceName key; an empty name or an unknown
        // gateway gives an empty list.
        if (TextUtils.isEmpty(gateayId)) return result;
        List<DeviceInfoBean> bindDevices = zigBeeDevices.get(gateayId);
        if (bindDevices != null) {
            for (int i = 0; i < bindDevices.size(); i++) {
                DeviceInfoBean device = bindDevices.get(i);
                int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                if (1 == deviceType
                        || 12 == deviceType
                        || 425 == deviceType) {
                    result.add(device);
                }
            }
        }
        return result;
    }

    /**
     * @return DeviceInfoBean
     * @Description 获取某一个在线的ThpA
     */
    public DeviceInfoBean getOnlineThp() {
        // Searches every device in the flat list, sub-devices included.
        return getOnlineThp(deviceInfoBeans);
    }

    /**
     * @param gatewayId
     * @Description 删除网关下的子设备
     */
    public void delZigbeeDevices(String gatewayId) {
        if (TextUtils.isEmpty(gatewayId)) return;
        List<DeviceInfoBean> list = zigBeeDevices.get(gatewayId);
        // The map entry is removed before the children are processed. Each child is then removed
        // from HomeDeviceManage by iotId and from the flat list by deviceName, while the gateway's
        // own flat-list entry stays.
        zigBeeDevices.remove(gatewayId);
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            DeviceInfoBean thisDev = list.get(i);
            HomeDeviceManage.getInstance().removeHomeDevice(thisDev.getIotId());
            delDevice(thisDev.getDeviceName());
        }
    }
}
