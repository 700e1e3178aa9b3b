/*
 * Glide target for an app widget image. On success it caches the drawable under its URL and puts
 * it as a bitmap into the RemoteViews. On failure it drops the cached entry and shows the error
 * drawable, pushing the RemoteViews to the widgets of the given provider class when any exist.
 */
package com.calrezo.aliyun.baselibrary.back;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.DrawableIconUtils;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

public class RemoteViewsTargetCallback <Drawable> extends SimpleTarget<android.graphics.drawable.Drawable>{

    private RemoteViews remoteViews;
    private String imgUrl;
    private Class<?> appWidgetProviderClass;
    private int viewId;

    public RemoteViewsTargetCallback(RemoteViews remoteViews, String imgUrl, int viewId, Class<?> appWidgetProviderClass) {
        this.remoteViews = remoteViews;
        this.imgUrl = imgUrl;
        this.viewId = viewId;
        this.appWidgetProviderClass = appWidgetProviderClass;
    }

    @Override
    public void onResourceReady(@NonNull android.graphics.drawable.Drawable resource, @Nullable Transition<? super android.graphics.drawable.Drawable> transition) {
        if (resource != null) {
            DrawableIconUtils.getInstance().putDrawableIcon(imgUrl,resource);
            // The success path only changes the RemoteViews and does not call updateAppWidget, so
            // widgets see the image only when these views are pushed elsewhere.
            if (remoteViews != null) {
                remoteViews.setImageViewBitmap(viewId,SmartHomeUtils.drawableToBitmap(resource));
            }
        }
    }

    @Override
    public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
        // Runs before the null checks, so a failed URL is removed from the cache even when nothing
        // is drawn.
        DrawableIconUtils.getInstance().removeDrawableIcon(imgUrl);
        try {
            if (remoteViews != null && errorDrawable != null) {
                remoteViews.setImageViewBitmap(viewId, SmartHomeUtils.drawableToBitmap(errorDrawable));
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(BaseApplication.getMyApplication());
                // The provider is named by the application context and the class passed in, which
                // must be the widget's AppWidgetProvider for any ids to be found.
                ComponentName provider = new ComponentName(BaseApplication.getMyApplication(), appWidgetProviderClass);
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(provider);
                // With no placed widget there is nothing to update, so the push is skipped.
                if (appWidgetIds.length <= 0) {
                    return;
                }
                appWidgetManager.updateAppWidget(provider, remoteViews);
            }
        }catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }
}
