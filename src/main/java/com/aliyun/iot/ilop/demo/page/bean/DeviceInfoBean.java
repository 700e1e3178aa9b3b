package com.aliyun.iot.ilop.demo.page.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * One bound device as the cloud's device lists give it (fastjson fills the fields by their keys).
 * Serializable because the device is handed to other screens as an Intent extra.
 */
public class DeviceInfoBean implements Serializable {

    private String iotId;
    private String productKey;
    private String deviceName;
    private String nickName;
    private String productName;
    /**
     * 0 not active, 1 online, 3 offline, 8 disabled.
     */
    private int status;
    /**
     * 1 when this account owns the device, 0 when it is shared to it.
     */
    private int owned;
    private String netType;
    private String nodeType;
    private String thingType;
    private String categoryKey;
    private String categoryImage;
    private String image;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 1 while status says online, else 0.
     */
    public int getIsOnline() {
        return status == 1 ? 1 : 0;
    }

    public int getOwned() {
        return owned;
    }

    public void setOwned(int owned) {
        this.owned = owned;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getThingType() {
        return thingType;
    }

    public void setThingType(String thingType) {
        this.thingType = thingType;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The name shown for the device: the nickname, or the product name when there is none.
     */
    @Override
    public String toString() {
        return nickName == null || nickName.isEmpty() ? productName : nickName;
    }

    /**
     * Devices are equal by iotId alone, so a fresh copy from the cloud matches the one in a list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceInfoBean)) return false;
        return Objects.equals(iotId, ((DeviceInfoBean) o).iotId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(iotId);
    }
}
