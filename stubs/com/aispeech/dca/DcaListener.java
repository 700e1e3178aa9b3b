/* Part of the voice assistant SDK stand-in: the HTTP answer (code and body) of a request. */
package com.aispeech.dca;

import java.io.IOException;

public interface DcaListener {
    void onResult(int httpResponseCode, String httpResponseBody);

    void onFailure(IOException exception);
}
