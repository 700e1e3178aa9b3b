/*
 * Extends the platform button so that each setEnabled call also stores the value as the
 * input-check result and reports it to an optional listener, while superSetEnabled changes the
 * enabled state alone.
 */
package com.calrezo.aliyun.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Button extends android.widget.Button {
    //是否输入验证确认
    private boolean isEditCheckOk = false;

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /*
     * 设置可用状态，同时记录输入验证结果并通知监听器
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Kept equal to enabled only here; superSetEnabled leaves it unchanged, so the two can
        // differ.
        isEditCheckOk = enabled;
        if (onEnabledChangedListener != null) {
            onEnabledChangedListener.onEnabledChangedListener(enabled);
        }
    }

    public boolean isEditCheckOk() {
        return isEditCheckOk;
    }

    /**
     * Skips the flag and listener, e.g. to grey the button out without changing isEditCheckOk.
     */
    public void superSetEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    private OnEnabledChangedListener onEnabledChangedListener;

    public void setOnEnabledChangedListener(OnEnabledChangedListener onEnabledChangedListener) {
        this.onEnabledChangedListener = onEnabledChangedListener;
    }

    public interface OnEnabledChangedListener {
        void onEnabledChangedListener(boolean b);
    }
}
