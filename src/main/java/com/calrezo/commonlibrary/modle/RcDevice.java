package com.calrezo.commonlibrary.modle;

/**
 * A remote control kept on an IR hub: its id there, its name and its kind (see RcDeviceType).
 */
public class RcDevice {

    private int id;
    private String nickName;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
