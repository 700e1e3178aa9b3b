package com.calrezo.aliyun.utilslibrary;

import android.content.Context;

import com.calrezo.aliyun.baselibrary.BaseApplication;

import java.io.File;

/**
 * 应用文件的存放目录（应用专属外部存储，目录不存在时创建）
 */
public class SmartHomeSave {

    /**
     * Photos taken or cropped in the app (avatar, room background, feedback).
     */
    public static String getSmarthomePhotoPath() {
        return dir(BaseApplication.getMyApplication(), "photo").getPath();
    }

    /**
     * Pictures to share under the folder name; the path ends with a separator.
     */
    public static String getSmarthomeIpcSnapShotPath(Context context, String name) {
        return dir(context, "snapshot" + File.separator + name).getPath() + File.separator;
    }

    private static File dir(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }
}
