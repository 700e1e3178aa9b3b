package com.calrezo.aliyun.baselibrary.mode.music;

import java.util.List;

/**
 * A music chart: its name and the ids of its songs.
 */
public class MiGuMusicList {

    private String columnName;
    private List<String> songIds;

    public String getColumnName() {
        return columnName;
    }

    public List<String> getSongIds() {
        return songIds;
    }
}
