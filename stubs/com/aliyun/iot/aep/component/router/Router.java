/* Stand-in for the IoT SDK's router: a URL (or a navigation code standing for one) registered by the
 * app opens through its handler; for any other the router says there is no page for it. */
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final Router instance = new Router();
    private final Map<String, IUrlHandler> handlers = new HashMap<>();
    private final Map<String, String> codeUrls = new HashMap<>();

    public static Router getInstance() {
        return instance;
    }

    /** The first handler registered for a URL keeps it. */
    public void registerUrlHandler(String url, IUrlHandler handler) {
        if (!handlers.containsKey(url)) {
            handlers.put(url, handler);
        }
    }

    public void registerCodeUrl(String code, String url) {
        codeUrls.put(code, url);
    }

    public void toUrl(Context context, String url) {
        toUrl(context, url, null);
    }

    public void toUrl(Context context, String url, Bundle bundle) {
        open(context, url, bundle, false, 0);
    }

    public void toUrlForResult(Activity activity, String url, int requestCode, Bundle bundle) {
        open(activity, url, bundle, true, requestCode);
    }

    private void open(Context context, String url, Bundle bundle, boolean forResult, int requestCode) {
        String target = codeUrls.containsKey(url) ? codeUrls.get(url) : url;
        IUrlHandler handler = handlers.get(target);
        if (handler == null) {
            Log.w("Router", "no page for " + url);
            Toast.makeText(context, "No page for " + url, Toast.LENGTH_SHORT).show();
            return;
        }
        handler.onUrlHandle(context, target, bundle, forResult, requestCode);
    }
}
