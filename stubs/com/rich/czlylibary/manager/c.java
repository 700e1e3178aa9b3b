/* Part of the music SDK stand-in: the QR-code sign-in requests. The sign-in service is not rebuilt:
 * its requests go to the catalogue, which does not serve them, so they fail. */
package com.rich.czlylibary.manager;

import com.rich.czlylibary.sdk.ResultCallback;

import java.util.HashMap;

public final class c {
    private c() {
    }

    public static <T> void a(String url, Class<T> type, HashMap<String, String> params, ResultCallback<T> callback) {
        b.a(url, type, params, callback);
    }

    public static <T> void b(String url, Class<T> type, HashMap<String, String> params, ResultCallback<T> callback) {
        b.a(url, type, params, callback);
    }
}
