/* Part of the music SDK stand-in: a song of the catalogue. */
package com.rich.czlylibary.bean;

public class MusicInfo {
    private String musicId;
    private String musicName;
    private String singerName;
    private String picUrl;
    private String listenUrl;

    public String getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getSingerName() {
        return singerName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getListenUrl() {
        return listenUrl;
    }
}
