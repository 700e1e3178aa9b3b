/*
 * Holds IrData per MacKey in memory and persists it through SettingTool as JSON of a RemoteInfo
 * wrapper that adds an expiry time. saveIrData stamps each record with now plus thirty days.
 * getIrData serves from memory or decodes the stored JSON. When the stored record is past its
 * expiry it is still returned and cached, but the stored copy is overwritten with an empty string.
 */
package com.calrezo.commonlibrary.manage;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.kookong.app.data.IrData;

import java.util.HashMap;

public class IrDataManage {
    /**
     * Thirty days in milliseconds: 30*24*60*60 = 2,592,000, times 1000L gives 2,592,000,000, which
     * exceeds int's 2,147,483,647, so the long literal keeps the product in long arithmetic.
     */
    private static long TIME_MILLIS_MONTH = 30 * 24 * 60 * 60 * 1000L;

    private static IrDataManage instance;
    private HashMap<String, IrData> irDataHashMap;

    private SettingTool settingTool;

    private IrDataManage() {
        irDataHashMap = new HashMap<>();
        settingTool = SettingTool.getInstance(BaseApplication.getMyApplication());
    }

    public static IrDataManage getInstance() {
        if (null == instance) {
            instance = new IrDataManage();
        }
        return instance;
    }

    public IrData getIrData(String MacKey) {
        IrData irData = null;
        irData = irDataHashMap.get(MacKey);
        // Only a non-null cached value counts as a hit, so a key mapped to null is looked up in
        // storage again.
        if (null == irData) {
            RemoteInfo remoteInfo = UsefullUtill.getModelFromJSONStr(settingTool.getRemoteInfo(MacKey), RemoteInfo.class);
            if (null != remoteInfo) {
                irData = remoteInfo.irData;
                irDataHashMap.put(MacKey, irData);

                // Checked after caching, so this process keeps using the expired data; only the
                // persisted copy is dropped.
                if (System.currentTimeMillis() > remoteInfo.expirationTime) {
                    BaseApplication.getMyApplication().getLogger().d("保存remoteId:" + MacKey + "信息已超时，从本地数据库清除掉");
                    settingTool.saveRemoteInfo(MacKey, "");
                }
            }
        }
        return irData;
    }

    public void saveIrData(String MacKey, IrData irData) {
        Long expirationTime = System.currentTimeMillis() + TIME_MILLIS_MONTH;

        BaseApplication.getMyApplication().getLogger().d("expirationTime:" + expirationTime);

        irDataHashMap.put(MacKey, irData);
        settingTool.saveRemoteInfo(MacKey, UsefullUtill.getJSONStr(new RemoteInfo(irData, expirationTime)));
    }

    /**
     * Pairs the IrData with an absolute expiry in epoch milliseconds, set by saveIrData and
     * checked by getIrData.
     */
    private static class RemoteInfo {
        public IrData irData;
        public Long expirationTime;

        public RemoteInfo(IrData irData, Long expirationTime) {
            this.irData = irData;
            this.expirationTime = expirationTime;
        }
    }
}
