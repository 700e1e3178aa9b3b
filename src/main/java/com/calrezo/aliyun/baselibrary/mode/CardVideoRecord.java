/*
 * Holds the metadata of one recording file, namely its type, begin and end times, size and file
 * name, through plain getters and setters. Unlike the other models here, the field names start
 * with capitals.
 */
package com.calrezo.aliyun.baselibrary.mode;

public class CardVideoRecord {
    /**
     * Stored as a raw int with no checks on its range.
     */
    private int Type;
    //结束时间 EndTime：录像文件的结束时间
    private long EndTime;
    //Size：录像文件 size 信息
    private int Size;
    //名称 FileName：录像文件的名称
    private  String FileName;
    //开始时间 BeginTime：录像文件的开始时间
    private long BeginTime;

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getType() {
        return Type;
    }

    public void setEndTime(long EndTime) {
        this.EndTime = EndTime;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setSize(int Size) {
        this.Size = Size;
    }

    public int getSize() {
        return Size;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setBeginTime(long BeginTime) {
        this.BeginTime = BeginTime;
    }

    public long getBeginTime() {
        return BeginTime;
    }
}
