/* Part of the music SDK stand-in: a page of found songs in groups. */
package com.rich.czlylibary.bean;

import java.util.List;

public class SearchVoiceBoxNewRspS {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<List<SongNewVoiceBox>> result;

        public List<List<SongNewVoiceBox>> getResult() {
            return result;
        }
    }
}
