/*
 * Holds a set of product keys, kept as a duplicate-free synchronized list, and answers whether a
 * product key, or the device behind an iotId, is among them. isSupportIotId resolves the iotId
 * through DeviceManage and returns false when no device is found.
 */
package com.calrezo.aliyun.baselibrary.manage;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SupportSendUserNameProductManage {

    private static SupportSendUserNameProductManage mInstance;
    private List<String> productKeys;
    private SupportSendUserNameProductManage(){
        productKeys = Collections.synchronizedList(new ArrayList<>());
    }

    public static synchronized SupportSendUserNameProductManage getInstance(){
        if (mInstance == null){
            mInstance = new SupportSendUserNameProductManage();
        }

        return mInstance;
    }


    /**
     * The contains check keeps each key in the list only once.
     */
    public void addSupportProductKey(String productKey){
        if (!productKeys.contains(productKey)){
            productKeys.add(productKey);
        }
    }

    public boolean isSupportProductKey(String productKey){
        return productKeys.contains(productKey);
    }

    public boolean isSupportIotId(String iotId){
        DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(iotId);
        if (deviceInfoBean != null){
            return isSupportProductKey(deviceInfoBean.getProductKey());
        }

        return false;
    }

}
