package com.calrezo.commonlibrary.modle;

/**
 * A Wi-Fi network saved on the phone for provisioning: its name and password.
 */
public class LocalWiFi {

    private String ssid;
    private String passWord;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
