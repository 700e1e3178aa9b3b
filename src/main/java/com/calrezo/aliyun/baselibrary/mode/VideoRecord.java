package com.calrezo.aliyun.baselibrary.mode;

/**
 * One camera recording in the cloud: its file, begin and end as "yyyy-MM-dd HH:mm:ss" and a
 * snapshot.
 */
public class VideoRecord {

    private String fileName;
    private String beginTime;
    private String endTime;
    private String snapshotUrl;

    public String getFileName() {
        return fileName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }
}
