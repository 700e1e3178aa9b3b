package com.calrezo.aliyun.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 对话框基类：无系统标题栏
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
