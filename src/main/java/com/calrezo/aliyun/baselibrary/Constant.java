package com.calrezo.aliyun.baselibrary;

/**
 * 常量
 */
public class Constant {
    /**
     * The application id; the file provider's authority is PACKAGE_NAME + ".fileProvider".
     */
    public static final String PACKAGE_NAME = "com.calrezo.heySmartHome";

    /**
     * Product ids of the voice platform's devices.
     */
    public static class DcaDeviceProductId {
        public static final String HS8GW = "HS8GW";
    }

    /**
     * Broadcast actions of the home-screen widgets (registered at run time, not exported).
     */
    public static class WidgetProviderAction {
        public static final String SHOW_DEVICE_CONTROL_VIEW = PACKAGE_NAME + ".widget.SHOW_DEVICE_CONTROL_VIEW";
        public static final String CONTROL_DEVICE = PACKAGE_NAME + ".widget.CONTROL_DEVICE";
        public static final String SCENE_FIRE = PACKAGE_NAME + ".widget.SCENE_FIRE";
    }
}
