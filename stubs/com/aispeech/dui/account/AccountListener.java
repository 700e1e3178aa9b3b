/* Part of the voice assistant account stand-in: the outcome of linking an account. */
package com.aispeech.dui.account;

public interface AccountListener {
    void onError(int errorCode, String errorMessage);

    void onSuccess();
}
