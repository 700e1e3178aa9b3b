/* Stand-in for the IoT SDK's router registration of app pages: registers navigation codes and page
 * URLs with the router. */
package com.aliyun.iot.aep.routerexternal;

import com.aliyun.iot.aep.component.router.IUrlHandler;
import com.aliyun.iot.aep.component.router.Router;

import java.util.List;

public class RouterExternal {
    private static final RouterExternal instance = new RouterExternal();

    public static RouterExternal getInstance() {
        return instance;
    }

    public void registerNativeCodeUrl(String code, String url) {
        Router.getInstance().registerCodeUrl(code, url);
    }

    public void registerNativePages(List<String> urls, IUrlHandler handler) {
        for (String url : urls) {
            Router.getInstance().registerUrlHandler(url, handler);
        }
    }
}
