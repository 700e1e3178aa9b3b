/* Part of the music SDK stand-in: the songs found for a list of ids. */
package com.rich.czlylibary.bean;

import java.util.List;

public class BatchMusicinfoResult {
    private List<MusicInfo> musicInfos;

    public List<MusicInfo> getMusicInfos() {
        return musicInfos;
    }
}
