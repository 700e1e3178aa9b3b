/*
 * Plain data holder for a singer's id and name plus four int figures, degreeHeat, soaring, fans
 * and heat, with getters and setters that store values unchanged.
 */
package com.calrezo.aliyun.baselibrary.mode.music;

public class SingerMode {
    /**
     * There is no equals or hashCode override, so two SingerMode objects with the same id stay
     * distinct in collections.
     */
    private int id;

    private String singer;
    private int degreeHeat;
    private int soaring;
    private int fans;
    private int heat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public int getDegreeHeat() {
        return degreeHeat;
    }

    public void setDegreeHeat(int degreeHeat) {
        this.degreeHeat = degreeHeat;
    }

    public int getSoaring() {
        return soaring;
    }

    public void setSoaring(int soaring) {
        this.soaring = soaring;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }
}
