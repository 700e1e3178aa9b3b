/*
 * Caches air-conditioner state strings in memory in front of SettingTool storage, keyed by MacKey,
 * sid and ACKey. Reads check the map first and fall back to storage, caching what comes back;
 * writes update the map and storage together, so both hold the same value after saveAcState.
 */
package com.calrezo.commonlibrary.manage;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;

import java.util.HashMap;

public class AcStateManage {
    private static AcStateManage instance;

    private HashMap<String, String> acStateMap;
    private SettingTool settingTool;

    private AcStateManage() {
        acStateMap = new HashMap<>();
        settingTool = SettingTool.getInstance(BaseApplication.getMyApplication());
    }

    public static AcStateManage getInstance() {
        if (null == instance) {
            instance = new AcStateManage();
        }
        return instance;
    }

    public String getAcState(String MacKey, int sid, String ACKey) {
        // Keys join the three parts with underscores. For example, "m1", 2 and "k" give "m1_2_k",
        // and saveAcState builds the same form.
        String key = MacKey + "_" + sid + "_" + ACKey;
        String state = acStateMap.get(key);
        // A null from storage is put into the map too, but HashMap.get still returns null for it,
        // so storage is asked again on the next call.
        if (null == state) {
            state = settingTool.getAcState(MacKey, sid, ACKey);
            acStateMap.put(key, state);
        }
        return state;
    }

    public void saveAcState(String MacKey, int sid, String ACKey, String state) {
        String key = MacKey + "_" + sid + "_" + ACKey;
        acStateMap.put(key, state);
        settingTool.saveAcState(MacKey, sid, ACKey, state);
    }
}
