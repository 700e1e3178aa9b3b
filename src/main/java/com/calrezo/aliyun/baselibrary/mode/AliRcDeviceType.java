package com.calrezo.aliyun.baselibrary.mode;

/**
 * An appliance category of the cloud's IR remote catalogue. type is the app's own remote type,
 * worked out from categoryKey after parsing.
 */
public class AliRcDeviceType {

    private String catalogId;
    private String categoryKey;
    private String categoryName;
    private String categoryImage;
    private int type;

    public String getCatalogId() {
        return catalogId;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
