/*
 * Holds one control group entry within a home: its name, product image and key, element type, and
 * counts of devices and online devices. Identity is the combination of home id, element id and
 * product key. The same element under another home or product therefore stays a distinct entry in
 * sets and maps.
 */
package com.calrezo.aliyun.baselibrary.mode;

import java.util.Objects;

public class ControlGroup {

    private String elementId;
    private String name;
    /**
     * Both counts are plain ints set from outside; nothing here ties deviceOnlineCnt to deviceCnt.
     */
    private int deviceCnt;
    private int deviceOnlineCnt;
    private String productImage;
    private String productKey;
    private String elementType;
    private String homeId;

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public int getDeviceCnt() {
        return deviceCnt;
    }

    public void setDeviceCnt(int deviceCnt) {
        this.deviceCnt = deviceCnt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getElementType() {
        return elementType;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public int getDeviceOnlineCnt() {
        return deviceOnlineCnt;
    }

    public void setDeviceOnlineCnt(int deviceOnlineCnt) {
        this.deviceOnlineCnt = deviceOnlineCnt;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ControlGroup)) return false;
        ControlGroup that = (ControlGroup) o;
        return Objects.equals(getHomeId(), that.getHomeId()) && Objects.equals(getElementId(), that.getElementId()) &&Objects.equals(getProductKey(), that.getProductKey());
    }

    @Override
    public int hashCode() {

        return Objects.hash(getHomeId(), getElementId(),getProductKey());
    }
}
