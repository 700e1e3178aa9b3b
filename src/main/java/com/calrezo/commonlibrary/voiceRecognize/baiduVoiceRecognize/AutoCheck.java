package com.calrezo.commonlibrary.voiceRecognize.baiduVoiceRecognize;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.calrezo.aliyun.baselibrary.BaseApplication;

import java.util.Map;

/**
 * Checks that the app can run speech recognition (the permissions it needs) and logs what is
 * missing on the given handler's thread.
 */
public class AutoCheck {

    private Context context;
    private Handler handler;

    /**
     * enableOffline: whether the offline command-word engine is used; the same permissions apply.
     */
    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        StringBuilder report = new StringBuilder();
        for (String permission : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET}) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                report.append("missing permission: ").append(permission).append('\n');
            }
        }
        if (report.length() > 0) {
            final String text = report + "asr params: " + params;
            handler.post(() -> BaseApplication.getMyApplication().getLogger().e(text));
        }
    }
}
