/*
 * Glide target that stores a loaded drawable in the DrawableIconUtils cache under the URL it was
 * created with. It draws nothing on screen, and a null URL skips caching.
 */
package com.calrezo.aliyun.baselibrary.back;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrezo.aliyun.baselibrary.utils.DrawableIconUtils;

/**
 * The type parameter named Drawable is not used; the loaded type is
 * android.graphics.drawable.Drawable.
 */
public class CacheTargetCallback <Drawable> extends SimpleTarget<android.graphics.drawable.Drawable>{

    private String imgUrl;

    public CacheTargetCallback(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public void onResourceReady(@NonNull android.graphics.drawable.Drawable resource, @Nullable Transition<? super android.graphics.drawable.Drawable> transition) {
        if (resource != null && imgUrl != null) {
            DrawableIconUtils.getInstance().putDrawableIcon(imgUrl,resource);
        }
    }
}
