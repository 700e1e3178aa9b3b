/*
 * A factory that returns a Smartlink for a product type and a provisioning mode. Every path, for
 * any rsn and either mode, constructs an MT7628Smartlink with the given context and callback.
 */
package com.calrezo.aliyun.baselibrary.smartlinkUtil;

import android.content.Context;

/**
 * 配网对象生成工厂
 */
public class SmartlinkFactory {

    /**
     * 自动选择配网流程
     *
     * @param rsn
     * @param context
     * @param configCallback
     * @param isAPConfig     是否是AP配网产品
     * @return
     */
    public static Smartlink getSmartlink(Context context, int rsn, ConfigCallback configCallback, boolean isAPConfig) {
        // isAPConfig only chooses which rsn switch to use.
        if (isAPConfig) {
            return getApSmartlink(context, rsn, configCallback);
        } else {
            return getSmartlink(context, rsn, configCallback);
        }
    }

    /**
     * 生成配网对象：普通配网
     *
     * @param rsn
     * @param context
     * @param configCallback 配网结果回调
     * @return
     */
    public static Smartlink getSmartlink(Context context, int rsn, ConfigCallback configCallback) {
        Smartlink smartlink;
        // Both case 770 and the default branch construct the same class, so any rsn value gives
        // the same result.
        switch (rsn) {
            case 770:
                smartlink = new MT7628Smartlink(context, configCallback);
                break;
            default:
                smartlink = new MT7628Smartlink(context, configCallback);
                break;
        }
        return smartlink;
    }

    /**
     * 生成AP配网对象
     *
     * @param rsn
     * @param context
     * @param configCallback
     * @return
     */
    public static Smartlink getApSmartlink(Context context, int rsn, ConfigCallback configCallback) {
        Smartlink smartlink;
        // Cases 770 and 772 and the default branch all construct MT7628Smartlink.
        switch (rsn) {
            case 770:
                smartlink = new MT7628Smartlink(context, configCallback);
                break;
            case 772:
                smartlink = new MT7628Smartlink(context, configCallback);
                break;
            default:
                smartlink = new MT7628Smartlink(context, configCallback);
                break;
        }
        return smartlink;
    }
}
