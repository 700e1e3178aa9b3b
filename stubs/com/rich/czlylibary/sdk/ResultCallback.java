/* Part of the music SDK stand-in: the callback of a request whose answer is parsed into T. */
package com.rich.czlylibary.sdk;

public interface ResultCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFailed(String code, String message);

    void onFinish();
}
