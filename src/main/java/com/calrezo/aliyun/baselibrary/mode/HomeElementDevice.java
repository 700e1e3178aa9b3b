/*
 * Describes a device as an element, with element id and type, a display name and nickname, product
 * and category details, network and node types, status and a property list. It holds no home or
 * room fields and defines no equals or hashCode. Two objects with the same elementId are therefore
 * still distinct in sets and comparisons.
 */
package com.calrezo.aliyun.baselibrary.mode;

import java.util.List;

public class HomeElementDevice {

    private String productModel;
    private String nodeType;
    private String categoryKey;
    private String elementId;
    private String productKey;
    private String nickName;
    private String thingType;
    /**
     * name and nickName are separate fields, and neither getter falls back to the other.
     */
    private String name;
    private String netType;
    private String elementType;
    private String productName;
    private String categoryImage;
    private String productImage;
    /**
     * setPropertyList keeps the given list reference, so changes made through either side are
     * shared.
     */
    private List<String> propertyList;
    /**
     * A raw int with no range checks here; it stays 0 when never set.
     */
    private int status;


    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    public String getElementId() {
        return elementId;
    }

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

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setThingType(String thingType) {
        this.thingType = thingType;
    }

    public String getThingType() {
        return thingType;
    }

    public void setElementType(String elementType) {
        this.elementType = elementType;
    }

    public String getElementType() {
        return elementType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
