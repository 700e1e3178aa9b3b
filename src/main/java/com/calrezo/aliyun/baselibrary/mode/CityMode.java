package com.calrezo.aliyun.baselibrary.mode;

/**
 * A city with its province, as listed for the weather setting.
 */
public class CityMode {

    private String city;
    private String province;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
