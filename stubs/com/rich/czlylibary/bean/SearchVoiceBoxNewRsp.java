/* Part of the music SDK stand-in: a page of found songs. */
package com.rich.czlylibary.bean;

import java.util.List;

public class SearchVoiceBoxNewRsp {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<SongNewVoiceBox> result;

        public List<SongNewVoiceBox> getResult() {
            return result;
        }
    }
}
