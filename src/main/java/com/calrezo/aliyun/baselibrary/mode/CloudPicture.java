/*
 * Holds one picture record for a device and derives display values from its pictureTime string.
 * Three helpers parse that string with the pattern yyyy-MM-dd HH:mm:ss through Time. They then
 * either return the Date or reformat it to a date-only or time-only string. Each one catches any
 * exception, logs it through the application logger and returns a fallback instead of throwing.
 * Equality uses the device id and picture id together.
 */
package com.calrezo.aliyun.baselibrary.mode;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.Time;

import java.util.Date;
import java.util.Objects;

public class CloudPicture {

    private String iotId;
    private String pictureId;
    private String pictureUrl;
    /**
     * Kept as given; none of the helpers read this field, since they parse pictureTime only.
     */
    private String pictureTimeUTC;
    private int source;
    private int eventType;
    private String thumbUrl;
    private String pictureTime;

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureTimeUTC(String pictureTimeUTC) {
        this.pictureTimeUTC = pictureTimeUTC;
    }

    public String getPictureTimeUTC() {
        return pictureTimeUTC;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setPictureTime(String pictureTime) {
        this.pictureTime = pictureTime;
    }

    public String getPictureTime() {
        return pictureTime;
    }

    /**
     * If parsing fails, the fallback is the current time, so a bad string shows as now rather than
     * failing the caller.
     */
    public Date getDatePictureTime() {
        Date pictureTime = null;
        try {
            pictureTime = Time.stringToDate(this.pictureTime,"yyyy-MM-dd HH:mm:ss");
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            pictureTime = new Date();
        }
        return pictureTime;
    }
    /**
     * Reformats the parsed value to yyyy-MM-dd, and returns an empty string when parsing or
     * formatting throws.
     */
    public String getDatesPictureTime() {
        String pictureTime = "";
        try {
            pictureTime = Time.dateToString(Time.stringToDate(this.pictureTime,"yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd");
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            pictureTime = "";
        }
        return pictureTime;
    }
    /**
     * Keeps only the clock part, so a pictureTime ending in 08:30:15 yields "08:30:15". Failures
     * give an empty string.
     */
    public String getDatesTimePictureTime() {
        String pictureTime = "";
        try {
            pictureTime = Time.dateToString(Time.stringToDate(this.pictureTime,"yyyy-MM-dd HH:mm:ss"),"HH:mm:ss");
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            pictureTime = "";
        }
        return pictureTime;
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CloudPicture)) return false;
        CloudPicture that = (CloudPicture) o;
        return Objects.equals(getIotId(), that.getIotId()) && Objects.equals(getPictureId(), that.getPictureId());
    }

    @Override
    public int hashCode() {

        return Objects.hash(getIotId(), getPictureId());
    }
}
