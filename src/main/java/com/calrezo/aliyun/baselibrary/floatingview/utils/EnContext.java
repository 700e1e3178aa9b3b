package com.calrezo.aliyun.baselibrary.floatingview.utils;

import android.content.Context;

import com.calrezo.aliyun.baselibrary.BaseApplication;

/**
 * 悬浮窗使用的全局 Context
 */
public class EnContext {

    public static Context get() {
        return BaseApplication.getMyApplication();
    }
}
