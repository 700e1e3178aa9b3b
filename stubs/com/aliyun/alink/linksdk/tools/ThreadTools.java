/* Stand-in for the link SDK's thread tools: the name of the process with that id. */
package com.aliyun.alink.linksdk.tools;

import android.app.ActivityManager;
import android.content.Context;

public class ThreadTools {
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
