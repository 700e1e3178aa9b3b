package com.calrezo.aliyun.baselibrary.http;

import android.util.Log;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import okhttp3.ResponseBody;

/**
 * Callback for the server's JSON answers. The body is handed on as text and each caller parses the
 * fields it reads. Both methods run on the main thread; onError gets a non-2xx answer (with its
 * body) or a failed connection (code -1, no body).
 */
public abstract class JsonCallback<T> implements Callback<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : (T) body.string();
    }

    @Override
    public void onError(Response<T> response) {
        Log.e("JsonCallback", "code:" + response.code() + " body:" + response.body(), response.getException());
    }
}
