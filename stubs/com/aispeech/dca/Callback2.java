/* Part of the voice assistant SDK stand-in: the outcome of a request without a result. */
package com.aispeech.dca;

public interface Callback2 {
    void onSuccess();

    void onFailure(int code, String msg);
}
