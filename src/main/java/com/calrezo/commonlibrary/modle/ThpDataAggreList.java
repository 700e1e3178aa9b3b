/*
 * Holds one aggregated reading row for Gson. The iot_id, date_time and avg_num JSON keys map to
 * camel-case fields through @SerializedName, while temp, hum and attribute bind by their own
 * names.
 */
package com.calrezo.commonlibrary.modle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThpDataAggreList {

    @SerializedName("iot_id")
    @Expose
    private String iotId;
    /**
     * temp and hum are ints, so Gson rejects a JSON number with a fraction for them instead of
     * truncating it; avgNum is a double and keeps fractions.
     */
    @Expose
    private int temp;
    @Expose
    private int hum;
    @SerializedName("date_time")
    @Expose
    private String dateTime;
    @SerializedName("avg_num")
    @Expose
    private double avgNum;
    @Expose
    private String attribute;


    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int getHum() {
        return hum;
    }

    public void setHum(int hum) {
        this.hum = hum;
    }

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

    public double getAvgNum() {
        return avgNum;
    }

    public void setAvgNum(double avgNum) {
        this.avgNum = avgNum;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
}
