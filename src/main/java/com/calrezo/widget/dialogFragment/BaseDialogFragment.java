/*
 * A dialog fragment whose layout, gravity, dim level, size, margins, window animation and
 * cancelability are set through chained setters that each return this. The setters only store
 * fields. onCreateView inflates the stored layout, and onStart hands the stored values to
 * initParams, which writes them into the dialog window's attributes. Values set after the dialog
 * has started take effect only at the next onStart. The static helpers turn dp into pixels and
 * read the screen size in pixels.
 */
package com.calrezo.widget.dialogFragment;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment {
    /**
     * 对话框布局
     */
    private int dialogLayout;
    /**
     * 显示位置
     */

    private int layoutGravity = Gravity.CENTER;

    /**
     * 背景变暗 0.0f - 1.0f
     */
    private float dimAmount = 0.5f;


    /**
     * Dialog 宽
     */
    private int mWidth = 0;

    /**
     * Dialog 高
     */
    private int mHeight = 0;

    /**
     * 屏幕外边距dp
     */
    private int mMargin = 0;

    /**
     * Dialog距离上面距离
     */
    private int mMarginTop = 0;

    /**
     * 进出动画
     */
    private int mAnimStyle = 0;

    /**
     * 是否可以取消(通过点back 和 非内容区域)
     */
    private boolean mCancelAble = true;

    /**
     * The layout id defaults to 0, so setDialogLayout must be called before the fragment is shown.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getDialogLayout(), container);
    }

    /**
     * Parameters are applied after super.onStart, once the dialog and its window exist, and again
     * on every restart.
     */
    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    /**
     * 设置dialog参数
     */
    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = layoutGravity;
            // 设置背景不透明度
            params.dimAmount = dimAmount;
            // 设置宽度
            if (mWidth == 0) {
                // With no explicit width, the dialog fills the screen width minus the dp margin on
                // both sides. For example, a 1080px screen at density 3 with mMargin 16 gives 1080
                // - 2*48 = 984px.
                params.width = getScreenWidth(getContext()) - 2 * dp2px(getContext(), mMargin);
            } else {
                params.width = dp2px(getContext(), mWidth);
            }
            // 设置高度
            if (mHeight == 0) {
                // A height of 0 means the window wraps its content.
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = dp2px(getContext(), mHeight);
            }
            // A non-zero top margin overrides any height chosen above. For example, a 1920px
            // screen, 100dp and density 3 give 1920 - 300 = 1620px.
            if (mMarginTop != 0) {
                params.height = getScreenHeight(getContext()) - dp2px(getContext(), mMarginTop);
            }
            // 添加动画
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }
            // The params were changed in place, and setAttributes is what pushes them back to the
            // window.
            window.setAttributes(params);
        }
        // This governs both the back key and touches outside the content.
        setCancelable(mCancelAble);
    }

    public BaseDialogFragment setDialogLayout(int dialogLayout) {
        this.dialogLayout = dialogLayout;
        return this;
    }

    public BaseDialogFragment setLayoutGravity(int layoutGravity) {
        this.layoutGravity = layoutGravity;
        return this;
    }

    public BaseDialogFragment setDimAmount(@FloatRange(from = 0.0, to = 1.0) float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * The value is in dp and is used only when no explicit width is set.
     */
    public BaseDialogFragment setmMargin(int mMargin) {
        this.mMargin = mMargin;
        return this;
    }

    public BaseDialogFragment setmMarginTop(int mMarginTop) {
        this.mMarginTop = mMarginTop;
        return this;
    }

    /**
     * Both values are in dp, and 0 keeps the default: screen width minus margins, or wrap content.
     */
    public BaseDialogFragment setSize(int mWidth, int mHeight) {
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        return this;
    }

    public BaseDialogFragment setmCancelAble(boolean mCancelAble) {
        this.mCancelAble = mCancelAble;
        return this;
    }

    public int getDialogLayout() {
        return dialogLayout;
    }

    public void show(FragmentManager manager) {
        // The tag is the current time in milliseconds, so each call normally gets a distinct tag.
        show(manager,System.currentTimeMillis()+"");
    }


    /**
     * 获取屏幕宽
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.625 is 26.25 + 0.5, which truncates to 26.
        return (int) (dpValue * scale + 0.5f);
    }
}
