/* Part of the music SDK stand-in: the callback of a request whose answer is handed on as its JSON
 * text. */
package com.rich.czlylibary.sdk;

public interface MiguResultCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFailed(String code, String message);

    void onFinish();
}
