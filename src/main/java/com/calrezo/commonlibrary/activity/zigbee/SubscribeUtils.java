package com.calrezo.commonlibrary.activity.zigbee;

/**
 * Checks on the paid cloud services a gateway is subscribed to.
 */
public class SubscribeUtils {

    /**
     * Whether deleting a device of this gateway must first warn about its running cloud
     * subscription. The app keeps no such subscription for any gateway, so the answer is no.
     */
    public static boolean isYunTongPeiNeedPopAlert(String gatewayMac) {
        return false;
    }
}
