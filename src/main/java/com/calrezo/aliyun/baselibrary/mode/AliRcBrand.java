package com.calrezo.aliyun.baselibrary.mode;

/**
 * A brand in the cloud's IR remote catalogue.
 */
public class AliRcBrand {

    private String catalogId;
    private String catalogName;

    public String getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }
}
