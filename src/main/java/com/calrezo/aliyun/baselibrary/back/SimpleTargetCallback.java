/*
 * Applies a Glide-loaded drawable to a view held through a WeakReference: an ImageView gets it as
 * its image, and any other view gets it as its background. The drawable can be cropped to a circle
 * and stored in the DrawableIconUtils cache under its URL. Both callbacks first check that the
 * view's tag under R.drawable.bg_custom_layout_send still equals imgUrl, and they apply nothing
 * when it does not. On failure the cache entry is dropped; with a reserve URL set, the first URL
 * is recorded as failed and the reserve URL is loaded into the same view, otherwise the error
 * drawable is shown.
 */
package com.calrezo.aliyun.baselibrary.back;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.baselibrary.utils.DrawableIconUtils;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import java.lang.ref.WeakReference;

public class SimpleTargetCallback<T> extends SimpleTarget<Drawable> {
    private String imgUrl;
    private String reserveImgUrl;
    private boolean needSave;
    /**
     * Held weakly so a pending load does not keep the view alive; once the view is collected,
     * get() returns null and both callbacks end in their catch blocks.
     */
    private WeakReference<View> view;
    private boolean round;

    public SimpleTargetCallback(View view, String url, boolean needSave, boolean round) {
        this.view = new WeakReference<>(view);
        this.imgUrl = url;
        this.needSave = needSave;
        this.round = round;
    }

    /**
     * Only this constructor sets reserveImgUrl; with the other one it stays null, so a failed load
     * goes straight to the error drawable.
     */
    public SimpleTargetCallback(View view, String imgUrl, String reserveImgUrl, boolean needSave, boolean round) {
        this.view = new WeakReference<>(view);
        this.imgUrl = imgUrl;
        this.reserveImgUrl = reserveImgUrl;
        this.needSave = needSave;
        this.round = round;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
        try {
            // This first write happens before the tag check, so the drawable is cached for imgUrl
            // even when this view has moved on; with round set, the entry is overwritten below by
            // the circular version.
            if (needSave) {
                DrawableIconUtils.getInstance().putDrawableIcon(imgUrl, resource);
            }
            // A missing tag, or a tag holding another URL, means the view now shows a different
            // image, so this result is logged and dropped instead of overwriting that image.
            if (view.get().getTag(R.drawable.bg_custom_layout_send) == null ||
                    !view.get().getTag(R.drawable.bg_custom_layout_send).equals(imgUrl)) {
                BaseApplication.getMyApplication().getLogger().i("重新给view设置过图标了");
                return;
            }
            if (resource != null) {
                if (round){
                    // The drawable is turned into a bitmap and wrapped so that it draws as a
                    // circle.
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(BaseApplication.getMyApplication().getResources(), SmartHomeUtils.drawableToBitmap(resource));
                    drawable.setCircular(true);
                    resource = drawable;
                }
                if (needSave) {
                    DrawableIconUtils.getInstance().putDrawableIcon(imgUrl, resource);
                }
                // An ImageView gets the image with any color filter cleared; any other view uses
                // the drawable as its background.
                if (view.get() instanceof ImageView) {
                    ((ImageView) view.get()).clearColorFilter();
                    ((ImageView) view.get()).setImageDrawable(resource);
                } else {
                    view.get().setBackground(resource);
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        try {
            // Removes any cached drawable for this URL so it is not reused, and does so before the
            // tag check.
            DrawableIconUtils.getInstance().removeDrawableIcon(imgUrl);
            if (view.get().getTag(R.drawable.bg_custom_layout_send) == null ||
                    !view.get().getTag(R.drawable.bg_custom_layout_send).equals(imgUrl)) {
                BaseApplication.getMyApplication().getLogger().i("重新给view设置过图标了");
                return;
            }
            // With a non-empty reserve URL, the failure is recorded and a fresh load of that URL
            // is started on the same view with the same needSave and round flags, so no error
            // drawable is shown here.
            if (!TextUtils.isEmpty(reserveImgUrl)) {
                DrawableIconUtils.getInstance().addFailUrl(imgUrl);
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), view.get(), reserveImgUrl, R.drawable.loading_transparent, needSave, round);
                return;
            }
            // Without a reserve URL, the error drawable, if there is one, is shown the same way as
            // a loaded one and made circular when round is set, but it is never cached.
            if (errorDrawable != null) {
                if (round){
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(BaseApplication.getMyApplication().getResources(), SmartHomeUtils.drawableToBitmap(errorDrawable));
                    drawable.setCircular(true);
                    errorDrawable = drawable;
                }
                if (view.get() instanceof ImageView) {
                    ((ImageView) view.get()).setImageDrawable(errorDrawable);
                } else {
                    view.get().setBackground(errorDrawable);
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }
}
