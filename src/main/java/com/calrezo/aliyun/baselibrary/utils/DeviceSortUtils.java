/*
 * Orders a home's device list in place. For a logged-in user with user info, it uses a saved
 * per-user, per-home map from device name to position. That map is loaded from SettingTool once,
 * cached in memory and used as each device's sort weight. Devices missing from it, users without a
 * saved map and logged-out sessions fall back to the type-based ordering from SmartHomeUtils. The
 * two save methods write a new position map to both the cache and SettingTool, so the next sort
 * uses it without re-reading storage, and sort failures are logged rather than thrown.
 */
package com.calrezo.aliyun.baselibrary.utils;

import android.text.TextUtils;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 对设备列表进行排序
 */
public class DeviceSortUtils {
    private static DeviceSortUtils instance;
    /**
     * Keyed by userId + "_" + homeId; each value maps a device name to its saved position.
     */
    private Map<String, Map<String, Integer>> sortsMap = new HashMap<>();
    private SettingTool settingTool;

    private DeviceSortUtils(){
        settingTool = SettingTool.getInstance(BaseApplication.getMyApplication());
    }

    public static synchronized DeviceSortUtils getInstance(){
        if(instance == null){
            instance = new DeviceSortUtils();
        }
        return instance;
    }

    public void sortList(String homeId , List<DeviceInfoBean> list){

        if(LoginBusiness.isLogin()){
            UserInfo userInfo = LoginBusiness.getUserInfo();
            if(userInfo != null){
                userCustomSort(userInfo.userId , homeId , list);
            }
            else {
                commonSortList(list);
            }
        }else {
            commonSortList(list);
        }
    }


    //常规排序，每个类型的设备卡片固定位置
    private void commonSortList(List<DeviceInfoBean> list){
        try {

            Collections.sort(list, new Comparator<DeviceInfoBean>() {
                @Override
                public int compare(DeviceInfoBean o1, DeviceInfoBean o2) {

                    // Card order is decided by SmartHomeUtils from each device's type, whether its
                    // status equals 1, and its name.
                    int deviceType1 = SmartHomeUtils.productKeyToDeviceType(o1.getProductKey());

                    int deviceType2 = SmartHomeUtils.productKeyToDeviceType(o2.getProductKey());

                    return SmartHomeUtils.deviceCompare(deviceType1 , deviceType2 , o1.getStatus() == 1 , o2.getStatus() == 1 , o1.getDeviceName() , o2.getDeviceName());
                }
            });

        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //根据用户自定义排序
    private void userCustomSort(String userId , String homeId, List<DeviceInfoBean> list) {
        String sortKey = userId + "_" + homeId;
        // Only a missing key triggers a load, so once a map is cached, later saves replace it but
        // storage is not read again.
        if(!sortsMap.containsKey(sortKey)) {
            try {

                String sort = settingTool.getCustomDeviceSort(userId, homeId);
                // An empty stored string or a parse error caches nothing, so the next call for
                // this key tries loading again.
                if(!TextUtils.isEmpty(sort)) {
                    JSONObject json = new JSONObject(sort);
                    Iterator<String> iterator = json.keys();
                    Map<String, Integer> sortMap = new HashMap<>();
                    while (iterator.hasNext()){
                        String deviceName = iterator.next();
                        int index = json.getInt(deviceName);
                        sortMap.put(deviceName , index);
                    }
                    // The map is cached only after every entry parses, so a malformed value leaves
                    // no partial map behind.
                    sortsMap.put(sortKey , sortMap);
                }
            } catch (Exception e) {
            }
        }
        final Map<String, Integer> sort = sortsMap.get(sortKey);
        if(sort == null){
            commonSortList(list);
            return;
        }
        try {
            Collections.sort(list, new Comparator<DeviceInfoBean>() {
                @Override
                public int compare(DeviceInfoBean o1, DeviceInfoBean o2) {

                    //设备类型
                    int deviceType1 = SmartHomeUtils.productKeyToDeviceType(o1.getProductKey());
                    int deviceType2 = SmartHomeUtils.productKeyToDeviceType(o2.getProductKey());

                    // The default weight is the type offset, and a saved index replaces it by
                    // device name. Example: with saved {"lamp":0,"plug":1}, lamp and plug weigh 0
                    // and 1, while an unsaved device keeps its type offset, so where it lands
                    // depends on that offset relative to the saved indices.
                    int deviceType1Weight = SmartHomeUtils.makeDeviceTypeOffset(deviceType1);
                    int deviceType2Weight = SmartHomeUtils.makeDeviceTypeOffset(deviceType2);

                    if(sort.containsKey(o1.getDeviceName())){
                        deviceType1Weight = sort.get(o1.getDeviceName());
                    }
                    if(sort.containsKey(o2.getDeviceName())){
                        deviceType2Weight = sort.get(o2.getDeviceName());
                    }

                    // Sorts by ascending weight.
                    return deviceType1Weight - deviceType2Weight;
                }
            });
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //保存用户自定义排序
    public void saveCustomSort(String homeId , List<DeviceInfoBean> list) {
        if(LoginBusiness.isLogin()){
            UserInfo userInfo = LoginBusiness.getUserInfo();
            if(userInfo != null){
                String userId = userInfo.userId;
                String sortKey = userId + "_" + homeId;
                Map<String, Integer> sortMap = new HashMap<>();
                for(int index = 0; index < list.size(); index++){
                    // List position becomes the saved index; if two devices share a name, the
                    // later position wins.
                    sortMap.put(list.get(index).getDeviceName() , index);
                }
                // Replacing the cache entry makes the next sortList use this order at once.
                sortsMap.put(sortKey , sortMap);
                String sort = UsefullUtill.getJSONStr(sortMap);
                BaseApplication.getMyApplication().getLogger().d("key:" + sortKey + "\tsort:" + sort);
                settingTool.saveCustomSort(userId , homeId, sort);
            }
        }
    }

    //保存用户自定义排序
    public void saveCustomSortByDeviceNames(String homeId , List<String> deviceNames) {
        if(LoginBusiness.isLogin()){
            UserInfo userInfo = LoginBusiness.getUserInfo();
            if(userInfo != null){
                String userId = userInfo.userId;
                String sortKey = userId + "_" + homeId;
                Map<String, Integer> sortMap = new HashMap<>();
                for(int index = 0; index < deviceNames.size(); index++){
                    sortMap.put(deviceNames.get(index) , index);
                }

                String newCustom = UsefullUtill.getJSONStr(sortMap);

                // Compares the serialized new map with the serialized cached one; when they match,
                // neither cache nor storage is written, and with no cached map the new one is
                // always saved.
                Map<String, Integer> old = sortsMap.get(sortKey);

                if(old != null){
                    String oldSort = UsefullUtill.getJSONStr(old);

                    if(oldSort.equals(newCustom)){
                        return;
                    }
                }

                sortsMap.put(sortKey , sortMap);

                BaseApplication.getMyApplication().getLogger().d("key:" + sortKey + "\tsort:" + newCustom);
                settingTool.saveCustomSort(userId , homeId, newCustom);
            }
        }
    }


}
