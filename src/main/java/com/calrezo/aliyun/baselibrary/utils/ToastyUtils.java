/*
 * Package-private drawable helpers for toast rendering. They load a drawable with an API-level
 * branch, recolor it with an SRC_IN filter and set it as a view background.
 * tint9PatchDrawableFrame chains getDrawable and tintIcon so the toast_frame nine-patch takes the
 * toast color while keeping its stretchable shape.
 */
package com.calrezo.aliyun.baselibrary.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.calrezo.aliyun.baselibrary.R;

final class ToastyUtils {
    private ToastyUtils() {
    }

    static Drawable tintIcon(@NonNull Drawable drawable, @ColorInt int actionColor) {
        if(drawable==null){
            return drawable;
        }
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with actionColor. The
        // same object is modified and returned.
        drawable.setColorFilter(actionColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    static Drawable tint9PatchDrawableFrame(@NonNull Context context, @ColorInt int toastColor) {
        // The cast requires toast_frame to be a nine-patch resource. With a null context
        // getDrawable yields null, and tintIcon passes that null through.
        NinePatchDrawable toastDrawable = (NinePatchDrawable) getDrawable(context, R.drawable.toast_frame);
        return tintIcon(toastDrawable, toastColor);
    }

    static void setBackground(@NonNull View view, Drawable drawable) {
        if(view==null){
            return;
        }
        // View.setBackground exists from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    static Drawable getDrawable(@NonNull Context context, @DrawableRes int id) {
        // Context.getDrawable exists from API 21, so older devices go through
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context!=null ? context.getDrawable(id) : null;
        } else {
            return context!=null ? context.getResources().getDrawable(id) : null;
        }
    }
}
