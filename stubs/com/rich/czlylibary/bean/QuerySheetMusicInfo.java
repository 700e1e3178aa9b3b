/* Part of the music SDK stand-in: the songs of a music sheet. */
package com.rich.czlylibary.bean;

import java.util.ArrayList;

public class QuerySheetMusicInfo {
    private ArrayList<MusicInfo> musicInfos;

    public ArrayList<MusicInfo> getMusicInfos() {
        return musicInfos;
    }

    public void setMusicInfos(ArrayList<MusicInfo> musicInfos) {
        this.musicInfos = musicInfos;
    }
}
