/* Part of the music SDK stand-in: a playlist: its name, cover and entries. */
package com.rich.czlylibary.bean;

import java.util.List;

public class MiguAppPlayListItem {
    private String playListName;
    private String image;
    private List<MiguAppContentItem> contentList;

    public String getPlayListName() {
        return playListName;
    }

    public String getImage() {
        return image;
    }

    public List<MiguAppContentItem> getContentList() {
        return contentList;
    }
}
