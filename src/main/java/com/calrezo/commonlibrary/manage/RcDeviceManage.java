/*
 * Keeps in-memory lists of RcDevice objects grouped by a string key, with nothing persisted.
 * saveRcDevices merges a full list into the stored one, addReDevice merges a single device and
 * deleteRcDevice removes by id. getRcDevice and the two total methods read the stored list. Merges
 * update matched entries in place by copying nickname and type, so objects already returned by
 * getRcDevice see the changes.
 */
package com.calrezo.commonlibrary.manage;

import com.calrezo.commonlibrary.modle.RcDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RcDeviceManage {
    private static RcDeviceManage instance;

    private HashMap<String, List<RcDevice>> rcDevicesMap;

    private RcDeviceManage() {
        rcDevicesMap = new HashMap<>();
    }

    public synchronized static RcDeviceManage getInstance() {
        if (null == instance) {
            instance = new RcDeviceManage();
        }
        return instance;
    }

    public void saveRcDevices(String key, List<RcDevice> rcDevices) {
        // Held for the whole merge, so getRcDevice, which takes the same lock, never sees a
        // half-merged list.
        synchronized (RcDeviceManage.this) {
            List<RcDevice> rcDeviceList = rcDevicesMap.get(key);
            if (null != rcDeviceList) {
                for (int i = 0; i < rcDevices.size(); i++) {
                    RcDevice rcDevice = rcDevices.get(i);
                    // contains uses RcDevice.equals. The inner loop then picks the stored entry by
                    // id and copies nickname and type into it, keeping the stored object rather
                    // than replacing it.
                    if (rcDeviceList.contains(rcDevice)) {
                        for (int j = 0; j < rcDeviceList.size(); j++) {
                            RcDevice rcDevice2 = rcDeviceList.get(j);
                            if (rcDevice.getId() == rcDevice2.getId()) {
                                rcDevice2.setNickName(rcDevice.getNickName());
                                rcDevice2.setType(rcDevice.getType());
                                break;
                            }
                        }
                    } else {
                        rcDeviceList.add(rcDevice);
                    }
                }

                // This second pass drops stored entries absent from the new list, so after the
                // merge the list holds what rcDevices holds, with new devices appended after the
                // kept ones. For example, stored [A,B] and incoming [B,C] give [A,B,C] after the
                // first pass and [B,C] after this one.
                for (int i = 0; i < rcDeviceList.size(); i++) {
                    if (!rcDevices.contains(rcDeviceList.get(i))) {
                        rcDeviceList.remove(i);
                        // Step back because remove shifts the next element into index i; without
                        // this that element would be skipped.
                        i--;
                    }
                }
            } else {
                // A new list is stored, so later adds or removes on the caller's list do not alter
                // the cache.
                List<RcDevice> list = new ArrayList<>();
                list.addAll(rcDevices);
                rcDevicesMap.put(key, list);
            }
        }
    }

    public RcDevice getRcDevice(String key, int rcId) {
        RcDevice rcDevice = null;
        synchronized (RcDeviceManage.this) {
            List<RcDevice> rcDeviceList = rcDevicesMap.get(key);
            if (null == rcDeviceList) {
                return null;
            }
            // There is no break, so if several entries share rcId the last one is returned; null
            // is returned when none match.
            for (int i = 0; i < rcDeviceList.size(); i++) {
                if (rcDeviceList.get(i).getId() == rcId) {
                    rcDevice = rcDeviceList.get(i);
                }
            }
        }
        return rcDevice;
    }

    public void addReDevice(String key, RcDevice rcDevice) {
        List<RcDevice> rcDeviceList = rcDevicesMap.get(key);

        if (null == rcDeviceList) {
            List<RcDevice> list = new ArrayList<>();
            list.add(rcDevice);
            rcDevicesMap.put(key, list);
            return;
        }

        // This is the same in-place update as saveRcDevices, but no stored entries are removed
        // here.
        if (rcDeviceList.contains(rcDevice)) {
            for (int j = 0; j < rcDeviceList.size(); j++) {
                RcDevice rcDevice2 = rcDeviceList.get(j);
                if (rcDevice.getId() == rcDevice2.getId()) {
                    rcDevice2.setNickName(rcDevice.getNickName());
                    rcDevice2.setType(rcDevice.getType());
                    break;
                }
            }
        } else {
            rcDeviceList.add(rcDevice);
        }
    }

    public void deleteRcDevice(String key, int rcId) {
        List<RcDevice> rcDeviceList = rcDevicesMap.get(key);
        if (null == rcDeviceList) {
            return;
        }
        for (int i = 0; i < rcDeviceList.size(); i++) {
            RcDevice rcDevice = rcDeviceList.get(i);
            if (rcDevice.getId() == rcId) {
                // Removes through List.remove(Object), which uses equals to find the entry.
                rcDeviceList.remove(rcDevice);
            }
        }
    }

    public int getCustomDeviceTotal(String key) {
        int total = 0;
        List<RcDevice> rcDeviceList = rcDevicesMap.get(key);
        if (rcDeviceList == null) {
            return total;
        }
        for (int i = 0; i < rcDeviceList.size(); i++) {
            // custom device types
            if (99 == rcDeviceList.get(i).getType() ||
                    1000099 == rcDeviceList.get(i).getType()
                    ) {
                total++;
            }
        }
        return total;
    }

    /**
     * Counts entries whose type is not 99. For example, types 99, 5 and 1000099 give 2 here and 2
     * from getCustomDeviceTotal.
     */
    public int getKKDeviceTotal(String key) {
        int total = 0;
        List<RcDevice> rcDeviceList = rcDevicesMap.get(key);
        if (rcDeviceList == null) {
            return total;
        }
        for (int i = 0; i < rcDeviceList.size(); i++) {
            if (99 != rcDeviceList.get(i).getType()) {
                total++;
            }
        }
        return total;
    }

}
