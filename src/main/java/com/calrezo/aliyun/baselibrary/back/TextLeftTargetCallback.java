/*
 * Puts a Glide-loaded drawable into the left compound-drawable slot of a TextView, keeping the
 * top, right and bottom drawables as they were. When needSave is set, the drawable is also cached
 * in DrawableIconUtils under its URL. On failure the cached entry for the URL is removed, and the
 * error drawable, if any, takes the left slot instead.
 */
package com.calrezo.aliyun.baselibrary.back;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.DrawableIconUtils;

public class TextLeftTargetCallback<T> extends SimpleTarget<Drawable> {
    private String imgUrl;
    /**
     * Held as a plain reference; when it is null, the drawable is still cached but nothing is
     * displayed.
     */
    private TextView txtView;
    private boolean needSave;
    public TextLeftTargetCallback(TextView textView, String url, boolean needSave) {
        this.txtView = textView;
        this.imgUrl = url;
        this.needSave = needSave;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
        if (resource != null) {
            if (needSave) {
                DrawableIconUtils.getInstance().putDrawableIcon(imgUrl, resource);
            }
            if (txtView != null) {
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 0 is the left slot; setCompoundDrawablesWithIntrinsicBounds sizes each drawable
                // to its own intrinsic width and height.
                Drawable[] compoundDrawables = txtView.getCompoundDrawables();
                try {
                    compoundDrawables[0] = resource;
                    txtView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],
                            compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The cache entry is removed even when there is no error drawable or no TextView to show
        // it in.
        DrawableIconUtils.getInstance().removeDrawableIcon(imgUrl);
        if (errorDrawable != null) {
            if (txtView != null) {
                Drawable[] compoundDrawables = txtView.getCompoundDrawables();
                try {
                    compoundDrawables[0] = errorDrawable;
                    txtView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],
                            compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }
}
