package com.calrezo.aliyun.baselibrary.floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

/**
 * 浮动视图接口
 */
public interface IFloatingView {

    /**
     * remove floatView
     *
     **/
    FloatingView remove();

    /**
     * 启动期初始化
     */
    FloatingView add();

    /**
     * 添加悬浮窗到 Activity
     */
    FloatingView attach(FrameLayout container);

    /**
     * 添加悬浮窗到 Activity
     *
     * @param activity new Container
     * @return IFloatingView
     */
    FloatingView attach(Activity activity);

    /**
     * 从 Activity 上移除悬浮窗
     */
    FloatingView detach(FrameLayout container);

    /**
     * 从 Activity 上移除悬浮窗
     *
     * @param activity remove Container
     * @return IFloatingView
     */
    FloatingView detach(Activity activity);

    /**
     * 获取 view 以修改新的操作
     */
    FloatingMagnetView getView();

    /**
     * 设置自定义 icon  ，只有在使用默认 floatView 时调用有效
     *
     * @param resId resId
     * @return IFloatingView
     */
    FloatingView icon(@DrawableRes int resId);

    /**
     * 添加自定义 view
     *
     * @param view 自定义浮动视图
     * @return IFloatingView
     */
    FloatingView customView(FloatingMagnetView view);

    /**
     * 添加自定义 layout
     *
     * @param resource 自定义浮动视图
     * @return IFloatingView
     */
    FloatingView customView(@LayoutRes int resource);

    /**
     * 设置浮动视图的显示参数
     */
    FloatingView layoutParams(ViewGroup.LayoutParams params);

    /**
     * 设置 {@link MagnetViewListener} 监听者
     */
    FloatingView listener(MagnetViewListener magnetViewListener);
}
