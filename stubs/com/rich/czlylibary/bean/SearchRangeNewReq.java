/* Part of the music SDK stand-in: what a song search is limited to (the singers named). */
package com.rich.czlylibary.bean;

import java.util.ArrayList;

public class SearchRangeNewReq {
    private ArrayList<String> singerName;

    public ArrayList<String> getSingerName() {
        return singerName;
    }

    public void setSingerName(ArrayList<String> singerName) {
        this.singerName = singerName;
    }
}
