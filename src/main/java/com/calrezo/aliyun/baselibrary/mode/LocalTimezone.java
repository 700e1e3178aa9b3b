/*
 * Pairs a numeric id with English and Chinese display names and a time zone value kept as a
 * string. The full constructor fills all four fields. The no-argument one leaves the names and
 * value null and the id 0, to be filled through setters.
 */
package com.calrezo.aliyun.baselibrary.mode;

public class LocalTimezone {
    private int id;
    /**
     * The underscored names carry into the accessors, getTimeZoneName_en and getTimeZoneName_zh.
     */
    private String timeZoneName_en;
    private String timeZoneName_zh;
    private String timeZoneValue;

    public LocalTimezone(int id, String timeZoneName_en, String timeZoneName_zh, String timeZoneValue) {
        this.id = id;
        this.timeZoneName_en = timeZoneName_en;
        this.timeZoneName_zh = timeZoneName_zh;
        this.timeZoneValue = timeZoneValue;
    }

    public LocalTimezone() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimeZoneName_en() {
        return timeZoneName_en;
    }

    public void setTimeZoneName_en(String timeZoneName_en) {
        this.timeZoneName_en = timeZoneName_en;
    }

    public String getTimeZoneName_zh() {
        return timeZoneName_zh;
    }

    public void setTimeZoneName_zh(String timeZoneName_zh) {
        this.timeZoneName_zh = timeZoneName_zh;
    }

    public String getTimeZoneValue() {
        return timeZoneValue;
    }

    public void setTimeZoneValue(String timeZoneValue) {
        this.timeZoneValue = timeZoneValue;
    }
}
