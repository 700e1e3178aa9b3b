/* Part of the voice assistant SDK stand-in: the answer to a query. */
package com.aispeech.dca;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
