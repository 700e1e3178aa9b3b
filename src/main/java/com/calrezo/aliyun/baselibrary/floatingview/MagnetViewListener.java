package com.calrezo.aliyun.baselibrary.floatingview;

/**
 * 回调接口
 */
public interface MagnetViewListener {
    /**
     * 删除 view
     *
     * @param magnetView view
     */
    void onRemove(FloatingMagnetView magnetView);

    /**
     * 点击 view
     *
     * @param magnetView view
     */
    void onClick(FloatingMagnetView magnetView);
}
