package com.calrezo.aliyun.baselibrary.mode;

/**
 * The kind and model number a central air-conditioner controller reports for itself.
 */
public class AcDeviceType {

    private int type;
    private String modelNumber;

    public void setType(int type) {
        this.type = type;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }
}
