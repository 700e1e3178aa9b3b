/*
 * Describes one device as placed in a home. It holds the product and category details, names,
 * network and node types, status, the home and room it belongs to, and a list of property strings.
 * Only getters and setters exist, with no equals, hashCode or toString, so instances compare by
 * reference.
 */
package com.calrezo.aliyun.baselibrary.mode;

import java.util.List;

public class HomeDeviceInfo {

    private String productModel;
    private String nodeType;
    private String categoryKey;
    /**
     * A raw int; nothing in this class limits its values.
     */
    private int status;
    private String deviceName;
    private String productKey;
    /**
     * nickName and deviceName are held separately, and neither getter falls back to the other.
     */
    private String nickName;
    private String roomName;
    private String thingType;
    private String netType;
    private String homeName;
    /**
     * roomId and roomName, like homeId and homeName, are independent strings; changing an id does
     * not update the matching name.
     */
    private String roomId;
    private String productName;
    private String categoryImage;
    private String iotId;
    private String homeId;
    private String productImage;
    /**
     * The setter stores the caller's list itself rather than a copy. Later changes to that list
     * show through getPropertyList, and the reverse.
     */
    private List<String> propertyList;

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getNetType() {
        return netType;
    }

    public void setPropertyList(List<String> propertyList) {
        this.propertyList = propertyList;
    }

    public List<String> getPropertyList() {
        return propertyList;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setThingType(String thingType) {
        this.thingType = thingType;
    }

    public String getThingType() {
        return thingType;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public String getHomeId() {
        return homeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
