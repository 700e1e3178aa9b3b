package com.aliyun.iot.ilop.demo.utils;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;

/**
 * Lets the device helpers of this package ask the app for what only it knows (names, the user, the
 * current home). The app sets the implementation at start-up.
 */
public class DeviceHelp {
    private static DeviceHelpImp deviceHelpImp;

    public static void setDeviceHelpImp(DeviceHelpImp imp) {
        deviceHelpImp = imp;
    }

    public static String getCurrentHomeId() {
        return deviceHelpImp.getCurrentHomeId();
    }

    public static String getUserName() {
        return deviceHelpImp.getUserName();
    }

    public static boolean isSupportIotId(String iotId) {
        return deviceHelpImp.isSupportIotId(iotId);
    }

    public interface DeviceHelpImp {
        String productKeyToName(String productKey, String categoryKey);

        String deviceToName(DeviceInfoBean device);

        boolean isSupportIotId(String productKey);

        String getUserName();

        boolean judgeClick(int viewHashCode);

        String getCurrentHomeId();
    }
}
