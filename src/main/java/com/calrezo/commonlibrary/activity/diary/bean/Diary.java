/*
 * Mutable holder for one row of the diary list. DiaryFragment builds each instance from a scene
 * log in initlogPanel, and its adapter reads the fields back when it binds an item view.
 */
package com.calrezo.commonlibrary.activity.diary.bean;

public class Diary {
    /**
     * Calendar date as "yyyy-MM-dd", for example "2023-03-07"; the adapter shows it before
     * dateTimer.
     */
    private String dateYm;
    /**
     * Time of day as zero-padded "HH:mm:ss".
     */
    private String dateTimer;
    /**
     * Holds the value that SmartHomeUtils.getWeek returns for the row's "yyyy-MM-dd" date.
     */
    private String datePTime;
    /**
     * Scene name, with a deleted-status suffix when the logged scene was deleted.
     */
    private String dateSs;
    /**
     * Full "yyyy-MM-dd HH:mm:ss" timestamp string; it is null when formatting the log time failed.
     */
    private String createDate;

    /**
     * Execution result label, either the succeeded or the failed string.
     */
    private String dateSsUser;
    /**
     * Color string for the status text; when empty, the status keeps its default grey.
     */
    private String color;

    /**
     * Drawable resource id; 0 makes the adapter load imgUrlSs instead.
     */
    private int imageIconSs;
    private String imgUrlSs;

    private AliYunlogs aliYunlogs;
    private boolean isAlarm;
    /**
     * Controls the not-read dot; the adapter clears it after the first bind.
     */
    private boolean showNew;

    public boolean isAlarm() {
        return isAlarm;
    }

    public void setAlarm(boolean alarm) {
        isAlarm = alarm;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDatePTime() {
        return datePTime;
    }

    public void setDatePTime(String datePTime) {
        this.datePTime = datePTime;
    }

    public String getDateYm() {
        return dateYm;
    }

    public void setDateYm(String dateYm) {
        this.dateYm = dateYm;
    }

    public String getDateTimer() {
        return dateTimer;
    }

    public void setDateTimer(String dateTimer) {
        this.dateTimer = dateTimer;
    }

    public String getDateSs() {
        return dateSs;
    }

    public void setDateSs(String dateSs) {
        this.dateSs = dateSs;
    }

    public int getImageIconSs() {
        return imageIconSs;
    }

    public void setImageIconSs(int imageIconSs) {
        this.imageIconSs = imageIconSs;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getDateSsUser() {
        return dateSsUser;
    }

    public void setDateSsUser(String dateSsUser) {
        this.dateSsUser = dateSsUser;
    }

    public boolean isShowNew() {
        return showNew;
    }

    public void setShowNew(boolean showNew) {
        this.showNew = showNew;
    }

    public String getImgUrlSs() {
        return imgUrlSs;
    }

    public void setImgUrlSs(String imgUrlSs) {
        this.imgUrlSs = imgUrlSs;
    }

    public AliYunlogs getAliYunlogs() {
        return aliYunlogs;
    }

    public void setAliYunlogs(AliYunlogs aliYunlogs) {
        this.aliYunlogs = aliYunlogs;
    }
}
