package com.calrezo.aliyun.baselibrary.mode;

/**
 * A virtual user of a door lock: the user id in the cloud, the nickname, and the lock key bound to
 * it (keyType 1 fingerprint, 2 password, 3 card; userType 1 member, 2 admin, 3 duress).
 */
public class UserList {

    private String userId;
    private String nikeName;
    private String keyId;
    private int keyType;
    private int userType;
    private String lockType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getLockType() {
        return lockType;
    }
}
