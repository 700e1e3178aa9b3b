package com.calrezo.aliyun.baselibrary.mode;

/**
 * One point of a device's do-not-disturb timetable (its "SetTime" property). Entries come in
 * pairs: the start (state 1) and the end (state 0). wf holds the repeat week days as bits; a
 * negative value means not set.
 */
public class NoDisturbTime {

    private int month;
    private int day;
    private int hour;
    private int minute;
    private int wf;
    private int state;

    public NoDisturbTime(int month, int day, int hour, int minute, int wf, int state) {
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.wf = wf;
        this.state = state;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getWf() {
        return wf;
    }

    public void setWf(int wf) {
        this.wf = wf;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
