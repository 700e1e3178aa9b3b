/* Stand-in for the OkGo HTTP library (not served): keeps the app's OkHttpClient and settings, runs
 * each request on that client, retrying failed connections the set number of times, and hands the
 * answer to the callback on the main thread. */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {

    private static final OkGo instance = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient = new OkHttpClient();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private int retryCount = 3;

    public static OkGo getInstance() {
        return instance;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Runs the request in the background. A 2xx answer goes to onSuccess, any other answer, a
     * failed conversion or a connection that still fails after the retries goes to onError.
     */
    public <T> void execute(Request request, final Callback<T> callback) {
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retried++ < retryCount) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, new Response<T>(-1, null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response rawResponse) {
                try {
                    T body = callback.convertResponse(rawResponse);
                    deliver(callback, new Response<>(rawResponse.code(), body, null), rawResponse.isSuccessful());
                } catch (Throwable e) {
                    deliver(callback, new Response<T>(rawResponse.code(), null, e), false);
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
