/* Part of the music SDK stand-in: one entry of a playlist, naming a song by id. */
package com.rich.czlylibary.bean;

public class MiguAppContentItem {
    private String contentId;

    public String getContentId() {
        return contentId;
    }
}
