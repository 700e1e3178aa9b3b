/*
 * Holds one home: the user's role, its name, whether it is the current home, its id, creation
 * time, and room and device counts. Equality and hashing use homeId alone. An entry with an
 * updated name or counts still equals an older one with the same id.
 */
package com.calrezo.aliyun.baselibrary.mode;

import java.util.Objects;

public class Home {

    private String myRole;
    private String name;
    private boolean currentHome ;
    private String homeId;
    private long createMillis;

    private int roomCnt;
    private int deviceCnt;

    /**
     * There is no no-argument constructor. roomCnt and deviceCnt stay at 0 until their setters
     * run.
     */
    public Home(String myRole, String name, boolean currentHome, String homeId, long createMillis) {
        this.myRole = myRole;
        this.name = name;
        this.currentHome = currentHome;
        this.homeId = homeId;
        this.createMillis = createMillis;
    }

    public void setMyRole(String myRole) {
        this.myRole = myRole;
    }

    public String getMyRole() {
        return myRole;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCurrentHome(boolean currentHome) {
        this.currentHome = currentHome;
    }

    /**
     * This boolean getter uses a get prefix rather than is.
     */
    public boolean getCurrentHome() {
        return currentHome;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setCreateMillis(long createMillis) {
        this.createMillis = createMillis;
    }

    public long getCreateMillis() {
        return createMillis;
    }

    public int getRoomCnt() {
        return roomCnt;
    }

    public void setRoomCnt(int roomCnt) {
        this.roomCnt = roomCnt;
    }

    public int getDeviceCnt() {
        return deviceCnt;
    }

    public void setDeviceCnt(int deviceCnt) {
        this.deviceCnt = deviceCnt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Home)) return false;
        Home home = (Home) o;
        return Objects.equals(getHomeId(), home.getHomeId());
    }

    @Override
    public int hashCode() {

        return Objects.hash(getHomeId());
    }
}
