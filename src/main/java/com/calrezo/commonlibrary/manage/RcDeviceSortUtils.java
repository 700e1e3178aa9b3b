/*
 * Orders RcDevice lists by a per-user, per-group ranking that saveCustomSort records from a list's
 * current order. Rankings live in a map keyed userId_groupKey and are persisted through
 * SettingTool as a JSON object from device id to position. sortList loads the stored JSON on first
 * use, then sorts the list in place. Both entry points do nothing when no user id is available.
 */
package com.calrezo.commonlibrary.manage;

import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.modle.RcDevice;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户自定义排序工具类
 */


public class RcDeviceSortUtils {
    private static RcDeviceSortUtils instance;
    private Map<String, Map<String, Integer>> sortsMap;

    private SettingTool settingTool;

    private RcDeviceSortUtils() {
        sortsMap = new HashMap<>();
        settingTool = SettingTool.getInstance(BaseApplication.getMyApplication());
    }

    public static synchronized RcDeviceSortUtils getInstance() {
        if (null == instance) {
            instance = new RcDeviceSortUtils();
        }
        return instance;
    }

    public void sortList(String groupKey, List<RcDevice> devices) {
        String userId = SmartHomeUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        userCustomSort(userId, groupKey, devices);
    }

    private void userCustomSort(String userId, String groupKey, List<RcDevice> devices) {
        String key = userId + "_" + groupKey;
        // A ranking is loaded only when none is cached. An empty stored string or a parse failure
        // caches nothing, so storage is read again on the next call and the list stays unsorted.
        if (!sortsMap.containsKey(key)) {
            try {
                String sort = settingTool.getCustomRcDeviceSort(userId, groupKey);
                if (!TextUtils.isEmpty(sort)) {
                    JSONObject jsonObject = new JSONObject(sort);
                    Iterator<String> iterator = jsonObject.keys();
                    Map<String, Integer> map = new HashMap<>();
                    while (iterator.hasNext()) {
                        String id = iterator.next();
                        map.put(id, jsonObject.getInt(id));
                    }
                    // The map is put only after every key has parsed, so a failure midway leaves
                    // no partial ranking.
                    sortsMap.put(key, map);
                }
            } catch (Exception ex) {

            }
        }

        final Map<String, Integer> sortOrder = sortsMap.get(key);
        if (null == sortOrder) {
            return;
        }

        try {
            Collections.sort(devices, new Comparator<RcDevice>() {
                @Override
                public int compare(RcDevice lhs, RcDevice rhs) {
                    // Devices without a saved rank get type + 10000, so they follow ranked ones
                    // (ranks are positions from 0) as long as types are non-negative and fewer
                    // than 10000 devices were saved; among themselves they go by type. For
                    // example, with ranks {"7":0,"3":1}, device 3 gets 1 and an unranked device of
                    // type 2 gets 10002, so 3 comes first.
                    int leftValueFirst = lhs.getType() + 10000;
                    int rightValueFirst = rhs.getType() + 10000;

                    if (sortOrder.containsKey(lhs.getId() + "")) {
                        leftValueFirst = sortOrder.get(lhs.getId() + "");
                    }
                    if (sortOrder.containsKey(rhs.getId() + "")) {
                        rightValueFirst = sortOrder.get(rhs.getId() + "");
                    }
                    // Collections.sort is stable, so devices with equal values keep their incoming
                    // order.
                    return leftValueFirst - rightValueFirst;
                }
            });
        } catch (Exception ex) {
            // A failing sort is logged rather than passed to the caller.
            BaseApplication.getMyApplication().getLogger().e(ex);
        }
    }

    public void saveCustomSort(String groupKey, List<RcDevice> devices) {
        String userId = SmartHomeUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String key = userId + "_" + groupKey;
        Map<String, Integer> sortIndex = new HashMap<>();
        for (int i = 0; i < devices.size(); i++) {
            // Each rank is the device's position in the given list, so the order the caller passes
            // becomes the saved order; a repeated id keeps its last position.
            sortIndex.put("" + devices.get(i).getId(), i);
        }
        // The cache is replaced before persisting, so sortList in this process uses the new order
        // at once.
        sortsMap.put(key, sortIndex);
        String sort = UsefullUtill.getJSONStr(sortIndex);
        BaseApplication.getMyApplication().getLogger().d("key:" + key + "\tsort:" + sort);
        settingTool.saveCustomRcSort(userId, groupKey, sort);
    }

}
