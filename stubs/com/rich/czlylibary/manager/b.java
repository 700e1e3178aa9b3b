/* Part of the music SDK stand-in: its request layer. A request goes to MusicCatalogue instead of
 * the music service, and the answer comes later on the main thread, as the service's would:
 * onStart, then onSuccess with the answer (parsed into the result class, or as JSON text) or
 * onFailed("404") for a request the catalogue does not serve, then onFinish. */
package com.rich.czlylibary.manager;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.rich.czlylibary.b.g;
import com.rich.czlylibary.sdk.MiguResultCallback;
import com.rich.czlylibary.sdk.ResultCallback;

import java.util.HashMap;

public final class b {
    private b() {
    }

    public static <T> void a(final String url, final Class<T> type, final HashMap<String, String> params,
                             final ResultCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                JsonElement answer = MusicCatalogue.answer(Uri.parse(url).getPath(), params);
                if (answer == null) {
                    callback.onFailed("404", "not found: " + url);
                } else {
                    callback.onSuccess(g.a().fromJson(answer, type));
                }
                callback.onFinish();
            }
        });
    }

    public static void a(final String url, final HashMap<String, String> params,
                         final MiguResultCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                JsonElement answer = MusicCatalogue.answer(Uri.parse(url).getPath(), params);
                if (answer == null) {
                    callback.onFailed("404", "not found: " + url);
                } else {
                    callback.onSuccess(answer.toString());
                }
                callback.onFinish();
            }
        });
    }

    /** Play reports have no answer; the catalogue keeps no play history, so they are dropped. */
    public static void a(String url, HashMap<String, String> params) {
    }

    /** Answers are posted at once and carry no tag, so there is nothing to cancel. */
    public static void a(String tag) {
    }
}
