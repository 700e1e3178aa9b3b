/*
 * Holds one aggregated data row as Gson maps it from JSON. The iot_id, date_time, max_num and
 * sum_num keys bind to camel-case fields through @SerializedName, and attribute binds by its own
 * name.
 */
package com.calrezo.commonlibrary.modle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetrtingPluginAggreList {

    @SerializedName("iot_id")
    @Expose
    private String iotId;
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    /**
     * maxNum and sumNum are doubles and stay 0.0 when the JSON lacks their keys; dateTime is kept
     * as the raw string it arrives as.
     */
    @SerializedName("max_num")
    @Expose
    private double maxNum;
    @Expose
    private String attribute;
    @SerializedName("sum_num")
    @Expose
    private double sumNum;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public double getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(double maxNum) {
        this.maxNum = maxNum;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public double getSumNum() {
        return sumNum;
    }

    public void setSumNum(double sumNum) {
        this.sumNum = sumNum;
    }
}
