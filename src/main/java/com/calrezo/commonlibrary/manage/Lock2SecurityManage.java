/*
 * Caches a security state string per user and ip, in memory and through SettingTool. The user id
 * is read from SmartHomeUtils on every call and prefixed to the key, so entries saved for one user
 * are not returned for another. Reads load from storage once per key and then serve the cached
 * value.
 */
package com.calrezo.commonlibrary.manage;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;

import java.util.HashMap;

public class Lock2SecurityManage {
    private static Lock2SecurityManage instance;

    private HashMap<String, String> securityMap;
    private SettingTool settingTool;

    private Lock2SecurityManage() {
        securityMap = new HashMap<>();
        settingTool = SettingTool.getInstance(BaseApplication.getMyApplication());
    }

    public static Lock2SecurityManage getInstance() {
        if (null == instance) {
            instance = new Lock2SecurityManage();
        }
        return instance;
    }

    //保存安防状态
    public void saveSecurity(String ip, String securityState) {
        // The key is userId_ip; e.g. user "u1" and ip "d1" give "u1_d1". getSecuritySetting must
        // build it the same way to find this entry.
        String userId = SmartHomeUtils.getUserId();
        securityMap.put(userId + "_" + ip, securityState);
        settingTool.saveLock2Security(userId, ip, securityState);
    }

    //获取安防状态
    public String getSecuritySetting(String ip) {
        String status = "";
        String userId = SmartHomeUtils.getUserId();
        // containsKey decides a hit, so a cached empty string is returned without reading storage
        // again.
        if (securityMap.containsKey(userId + "_" + ip)) {
            status = securityMap.get(userId + "_" + ip);
        } else {
            status = settingTool.getLock2Security(userId, ip);
            securityMap.put(userId + "_" + ip, status);
        }
        return status;
    }
}
