package com.calrezo.aliyun.baselibrary.mode.music;

import java.util.Objects;

/**
 * A song as the music screens show it: title, singer as sub title, cover and play link.
 */
public class Music {

    private String musicId;
    private String title;
    private String subTitle;
    private String imageUrl;
    private String linkUrl;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /** The same song when the ids are the same: a list, the favourites and the gateway's current song
     * each make their own Music objects, which the screens compare. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Music && Objects.equals(musicId, ((Music) o).musicId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(musicId);
    }
}
