package com.calrezo.aliyun.baselibrary.smartlinkUtil;

import android.text.TextUtils;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;

/**
 * The gateway's addresses on its own Wi-Fi hotspot (lan_settings.xml). A system property of the
 * same name is read first, so runs and tests point them at this machine.
 */
public class GatewayLan {

    /**
     * The gateway's address on its hotspot.
     */
    public static String host() {
        return get("gateway_lan_host", R.string.gateway_lan_host);
    }

    /**
     * The hotspot's broadcast address.
     */
    public static String broadcast() {
        return get("gateway_lan_broadcast", R.string.gateway_lan_broadcast);
    }

    private static String get(String name, int resId) {
        String value = System.getProperty(name);
        return TextUtils.isEmpty(value) ? BaseApplication.getMyApplication().getString(resId) : value;
    }
}
