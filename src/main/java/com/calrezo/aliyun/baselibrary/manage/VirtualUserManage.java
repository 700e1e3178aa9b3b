/*
 * Caches UserList entries per home in a concurrent map under the composite key homeId + "_" + key
 * id; for example, home "h1" with key "k2" gives "h1_k2". Put, remove and get all build the key
 * the same way, so an entry stored with user.getKeyId() is found by passing that same id as
 * linkKeyId.
 */
package com.calrezo.aliyun.baselibrary.manage;

import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.mode.UserList;

import java.util.concurrent.ConcurrentHashMap;

public class VirtualUserManage {

    private static VirtualUserManage mInstance;

    private ConcurrentHashMap<String,UserList> virtualUsers;
    private VirtualUserManage(){
        virtualUsers = new ConcurrentHashMap<>();
    }

    public static VirtualUserManage getInstance(){
        if (mInstance == null){
            mInstance = new VirtualUserManage();
        }

        return mInstance;
    }


    /**
     * Ignores an empty homeId or a null user; a second user with the same key id replaces the
     * first.
     */
    public void putVirtualUser(String homeId, UserList user){
        if (TextUtils.isEmpty(homeId) || user == null){
            return;
        }

        String key = homeId+"_"+user.getKeyId();

        virtualUsers.put(key,user);
    }

    public void removeVirtualUser(String homeId, String keyId){
        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(keyId)){
            return;
        }

        String key = homeId+"_"+keyId;

        virtualUsers.remove(key);
    }


    public UserList getVirtualUser(String homeId, String linkKeyId){
        if (TextUtils.isEmpty(homeId) || TextUtils.isEmpty(linkKeyId)){
            return null;
        }

        String key = homeId+"_"+linkKeyId;

        if (virtualUsers.containsKey(key)){
            return virtualUsers.get(key);
        }

        return null;
    }
}
