/* Stand-in for the IoT SDK's bundle manager: reads the app's page configuration from the asset
 * "page_configure.json" ({"navigationConfigures": [...]}) and hands it to the registrar; without the
 * asset there is nothing to register. */
package com.aliyun.iot.aep.sdk.framework.bundle;

import android.app.Application;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class BundleManager {
    public static void init(Application context, IBundleRegister register) {
        try (InputStream in = context.getAssets().open("page_configure.json")) {
            register.registerPage(context, JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), PageConfigure.class));
        } catch (IOException e) {
            // no page configuration shipped
        }
    }
}
