/* Part of the IR code library stand-in: the answer to a look-up, on the main thread. */
package com.hzy.tvmao.interf;

public interface IRequestResult<T> {
    void onSuccess(String msg, T result);

    void onFail(Integer code, String msg);
}
