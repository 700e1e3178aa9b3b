/* Part of the music SDK stand-in: the answer to a song search, in one of two shapes (a flat page
 * or a page in groups); resCode "000000" on success. */
package com.rich.czlylibary.bean;

public class SearchSongsForVoiceBox {
    private String resCode;
    private SearchVoiceBoxNewRsp searchVoiceBox;
    private SearchVoiceBoxNewRspS searchVoiceBoxS;

    public String getResCode() {
        return resCode;
    }

    public SearchVoiceBoxNewRsp getSearchVoiceBox() {
        return searchVoiceBox;
    }

    public SearchVoiceBoxNewRspS getSearchVoiceBoxS() {
        return searchVoiceBoxS;
    }
}
