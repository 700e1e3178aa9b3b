package com.calrezo.aliyun.baselibrary.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What one device does in a gateway scene (the "SE" of Scene.ExecListBean). Fields left at their
 * unset marker (Integer.MAX_VALUE, "" for TP, null for the lists) are dropped by
 * Scene.getJsonString, so only the values a screen sets reach the gateway. OFL, CWL and LEL hold
 * one entry per channel of a multi-channel light, -1 for a channel left alone.
 */
public class SEBean {
    @SerializedName("OF")
    @Expose
    private int onoff = Integer.MAX_VALUE;
    @SerializedName("OF1")
    @Expose
    private int onoff1 = Integer.MAX_VALUE;
    @SerializedName("OF2")
    @Expose
    private int onoff2 = Integer.MAX_VALUE;
    @SerializedName("OF3")
    @Expose
    private int onoff3 = Integer.MAX_VALUE;
    @SerializedName("RO")
    @Expose
    private int relayonoff = Integer.MAX_VALUE;
    @SerializedName("UO")
    @Expose
    private int usbonoff = Integer.MAX_VALUE;
    @SerializedName("LE")
    @Expose
    private int level = Integer.MAX_VALUE;
    @SerializedName("CR")
    @Expose
    private int colorRed = Integer.MAX_VALUE;
    @SerializedName("CG")
    @Expose
    private int colorGreen = Integer.MAX_VALUE;
    @SerializedName("CB")
    @Expose
    private int colorBlue = Integer.MAX_VALUE;
    @Expose
    private int WY = Integer.MAX_VALUE;
    @Expose
    private int MA = Integer.MAX_VALUE;
    @Expose
    private int AT = Integer.MAX_VALUE;
    @Expose
    private int LO = Integer.MAX_VALUE;
    @Expose
    private int LL = Integer.MAX_VALUE;
    @Expose
    private String TP = "";
    @Expose
    private List<Integer> OFL;
    @Expose
    private List<Integer> CWL;
    @Expose
    private List<Integer> LEL;

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    public int getOnoff1() {
        return onoff1;
    }

    public void setOnoff1(int onoff1) {
        this.onoff1 = onoff1;
    }

    public int getOnoff2() {
        return onoff2;
    }

    public void setOnoff2(int onoff2) {
        this.onoff2 = onoff2;
    }

    public int getOnoff3() {
        return onoff3;
    }

    public void setOnoff3(int onoff3) {
        this.onoff3 = onoff3;
    }

    public int getRelayonoff() {
        return relayonoff;
    }

    public void setRelayonoff(int relayonoff) {
        this.relayonoff = relayonoff;
    }

    public int getUsbonoff() {
        return usbonoff;
    }

    public void setUsbonoff(int usbonoff) {
        this.usbonoff = usbonoff;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getColorRed() {
        return colorRed;
    }

    public void setColorRed(int colorRed) {
        this.colorRed = colorRed;
    }

    public int getColorGreen() {
        return colorGreen;
    }

    public void setColorGreen(int colorGreen) {
        this.colorGreen = colorGreen;
    }

    public int getColorBlue() {
        return colorBlue;
    }

    public void setColorBlue(int colorBlue) {
        this.colorBlue = colorBlue;
    }

    public int getWY() {
        return WY;
    }

    public void setWY(int WY) {
        this.WY = WY;
    }

    public int getMA() {
        return MA;
    }

    public void setMA(int MA) {
        this.MA = MA;
    }

    public int getAT() {
        return AT;
    }

    public void setAT(int AT) {
        this.AT = AT;
    }

    public int getLO() {
        return LO;
    }

    public void setLO(int LO) {
        this.LO = LO;
    }

    public int getLL() {
        return LL;
    }

    public String getTP() {
        return TP;
    }

    public void setTP(String TP) {
        this.TP = TP;
    }

    public List<Integer> getOFL() {
        return OFL;
    }

    public void setOFL(List<Integer> OFL) {
        this.OFL = OFL;
    }

    public List<Integer> getCWL() {
        return CWL;
    }

    public void setCWL(List<Integer> CWL) {
        this.CWL = CWL;
    }

    public List<Integer> getLEL() {
        return LEL;
    }

    public void setLEL(List<Integer> LEL) {
        this.LEL = LEL;
    }
}
