/*
 * Holds one air-conditioner entry: a name, an online flag, outdoor temperature, id and power
 * state, stored as plain ints and a string. Equality and hashing use the id alone, so collections
 * treat entries with the same id as one device.
 */
package com.calrezo.aliyun.baselibrary.mode;

import java.util.Objects;

public class AcDevice {
    private String name;
    private int online;
    private int outdoorTemperature;
    private int id;

    private int powerstate;


    /**
     * Leaves every field at its default, a null name and zero for the ints, so callers can fill it
     * through setters.
     */
    public AcDevice() {
    }

    public AcDevice(String name, int online, int outdoorTemperature, int id,int powerstate) {
        this.name = name;
        this.online = online;
        this.outdoorTemperature = outdoorTemperature;
        this.id = id;
        this.powerstate = powerstate;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getOutdoorTemperature() {
        return outdoorTemperature;
    }

    public void setOutdoorTemperature(int outdoorTemperature) {
        this.outdoorTemperature = outdoorTemperature;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPowerstate() {
        return powerstate;
    }

    public void setPowerstate(int powerstate) {
        this.powerstate = powerstate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AcDevice)) return false;
        AcDevice acDevice = (AcDevice) o;
        return getId() == (acDevice.getId());
    }

    @Override
    public int hashCode() {

        return Objects.hash(getId());
    }


}
