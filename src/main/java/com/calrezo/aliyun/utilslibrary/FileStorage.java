package com.calrezo.aliyun.utilslibrary;

import com.calrezo.aliyun.baselibrary.BaseApplication;

import java.io.File;
import java.io.IOException;

/**
 * 拍照用的图片文件
 */
public class FileStorage {

    /**
     * A new empty file in the photo folder, named by the current time.
     */
    public File createIconFile() {
        File file = new File(SmartHomeSave.getSmarthomePhotoPath(), System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        return file;
    }
}
