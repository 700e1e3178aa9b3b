/* Part of the music SDK stand-in: the answer to a playlist query; resCode "000000" when found. */
package com.rich.czlylibary.bean;

public class MiguSheetMusicInfo {
    private String resCode;
    private MiguAppPlayListItem playlist;

    public String getResCode() {
        return resCode;
    }

    public MiguAppPlayListItem getPlaylist() {
        return playlist;
    }
}
