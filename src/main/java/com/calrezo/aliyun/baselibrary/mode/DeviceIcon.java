/*
 * Describes one device icon by number, type and URL. Equality needs a non-null URL on both sides
 * plus a matching number and type. The id plays no part in equality or hashing.
 */
package com.calrezo.aliyun.baselibrary.mode;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.Objects;

public class DeviceIcon {

    private int id;
    private int deviceNumber;
    private int deviceType;
    private String deviceUrl;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }


    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }
        if (o == null ) {
            return false;
        }
        if (!(o instanceof DeviceIcon )) {
            return false;
        }
        DeviceIcon p = (DeviceIcon) o;
        return deviceUrl != null && p.deviceUrl != null && deviceNumber == p.deviceNumber && deviceType == p.deviceType && deviceUrl.equals(p.deviceUrl);
    }

    /**
     * java.util.Objects became available at Android API level 19, which this annotation records
     * for the method.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(deviceNumber,deviceType,deviceUrl);
    }
}
