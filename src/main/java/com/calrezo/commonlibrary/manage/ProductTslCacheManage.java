/*
 * Caches a TSL text per product key in a ConcurrentHashMap, with SettingTool as the persistent
 * store. saveProductTSL writes both. getProductTSL answers from the map when the key is present;
 * otherwise it reads storage and caches that result, so later reads skip storage. Empty or null
 * product keys are neither stored nor looked up, and a read for one returns an empty string.
 */
package com.calrezo.commonlibrary.manage;

import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 产品TSL缓存管理类
 */


public class ProductTslCacheManage {
    private static ProductTslCacheManage instance;

    private SettingTool settingTool;
    private Map<String, String> productTSL;

    private ProductTslCacheManage() {
        settingTool = SettingTool.getInstance(BaseApplication.getMyApplication());
        productTSL = new ConcurrentHashMap<>();
    }

    public static synchronized ProductTslCacheManage getInstance() {
        if (null == instance) {
            instance = new ProductTslCacheManage();
        }
        return instance;
    }

    public void saveProductTSL(String productKey, String tsl) {
        if (TextUtils.isEmpty(productKey)) {
            return;
        }
        productTSL.put(productKey, tsl);
        settingTool.saveProductTslCache(productKey, tsl);
    }

    public String getProductTSL(String productKey) {
        if (TextUtils.isEmpty(productKey)) {
            return "";
        }
        // This local shadows the field of the same name, which is why the map is reached through
        // this in the lines below.
        String productTSL = "";
        if (this.productTSL.containsKey(productKey)) {
            productTSL = this.productTSL.get(productKey);
        } else {
            productTSL = settingTool.getProductTslCache(productKey);
            this.productTSL.put(productKey, productTSL);
        }
        return productTSL;
    }

}
