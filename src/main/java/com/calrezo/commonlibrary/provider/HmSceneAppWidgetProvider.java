/*
 * Drives a home-screen widget that shows up to eight saved scenes as tappable slots and runs a
 * scene when its slot is tapped. The scene list is held in static memory and saved as JSON, so
 * each new provider instance reloads it in its constructor. Each instance also registers itself
 * for the scene-fire broadcast that the slot clicks send. A tap goes through onReceive to
 * fireScene, which marks the scene as running, redraws the widget through refreshScenes and
 * onUpdate, and sends the cloud request. SceneFireCallback then clears the mark and redraws again,
 * so the running spinner only lasts while the request is pending.
 */
package com.calrezo.commonlibrary.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.Constant;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.setting.SceneWidgetProviderManagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class HmSceneAppWidgetProvider extends AppWidgetProvider {

    /**
     * Latest constructed instance, used as the live broadcast receiver and passed along by
     * refreshScenes and the fire callback; null until the first construction.
     */
    private static HmSceneAppWidgetProvider hmSceneAppWidgetProvider;
    /**
     * Scenes shown by the widget, shared by every instance; setSceneInfoBeans and initData replace
     * its contents, and only the first eight are drawn.
     */
    private static List<SceneInfoBean> sceneInfoBeans = new ArrayList<>();
    /**
     * Ids of scenes whose fire request is still pending; while an id is here its slot shows a
     * spinner and takes no clicks.
     */
    private static List<String> fireSceneIds = new ArrayList<>();

    /**
     * Only one instance stays registered: the previous one is unregistered before this one takes
     * its place, so a SCENE_FIRE broadcast is not handled twice. An unregister that throws (for
     * example, because that instance was never registered) is logged and ignored.
     */
    public HmSceneAppWidgetProvider() {
        if (hmSceneAppWidgetProvider != null) {
            try {
                BaseApplication.getMyApplication().unregisterReceiver(hmSceneAppWidgetProvider);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        hmSceneAppWidgetProvider = this;
        // Reloads the saved scene list before anything draws, so a fresh instance shows the same
        // scenes as the last one.
        initData();
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Constant.WidgetProviderAction.SCENE_FIRE);
            // From Android 13 (TIRAMISU) on, a runtime receiver must say whether it is exported;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, which is where the slot
            // PendingIntents come from.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BaseApplication.getMyApplication().registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                BaseApplication.getMyApplication().registerReceiver(this, intentFilter);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Ten seconds after construction the widget is redrawn from the static list. The static
        // field is read when the Runnable runs, so the redraw goes through whichever instance was
        // built last.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshScenes(hmSceneAppWidgetProvider);
            }
        }, 10 * 1000);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class turns the standard widget broadcasts into onUpdate, onDeleted and the
        // other callbacks; only the custom scene action is handled below.
        super.onReceive(context, intent);
        BaseApplication.getMyApplication().getLogger().e("onReceive action:" + intent.getAction());
        String action = intent.getAction();
        if (Constant.WidgetProviderAction.SCENE_FIRE.equals(action)) {
            // The scene id comes from the extra that setScenesView puts on each slot's
            // PendingIntent; fireScene drops a missing or empty id.
            String sceneId = intent.getStringExtra("scene_id");
            BaseApplication.getMyApplication().getLogger().d("sceneId:" + sceneId);
            fireScene(this, sceneId);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Builds one RemoteViews and applies it to every widget id, so all placed copies of the
        // widget look the same.
        BaseApplication.getMyApplication().getLogger().e("onUpdate");

        RemoteViews remoteViews = new RemoteViews(BaseApplication.getMyApplication().getPackageName(), R.layout.common_hm_scene_app_widget_provider_layout);
        Intent intent = new Intent(context, SceneWidgetProviderManagerActivity.class);
        // Request code 1 keeps this activity PendingIntent apart from the slot broadcasts, which
        // use codes 10 to 17.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.txt_set, pendingIntent);

        // Either the empty-state container or the scene grid is shown, never both; with no scenes
        // the slot setup is skipped.
        if (SmartHomeUtils.isEmptyList(sceneInfoBeans)) {
            remoteViews.setViewVisibility(R.id.container_no_scene, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.container_scenes, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.container_no_scene, View.GONE);
            remoteViews.setViewVisibility(R.id.container_scenes, View.VISIBLE);
            setScenesView(context, remoteViews, appWidgetIds);
        }

        // Pushes the finished views to the host; nothing set on remoteViews is visible until this
        // call.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        BaseApplication.getMyApplication().getLogger().e("onAppWidgetOptionsChanged");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        BaseApplication.getMyApplication().getLogger().e("onDeleted");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        BaseApplication.getMyApplication().getLogger().e("onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        BaseApplication.getMyApplication().getLogger().e("onDisabled");
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        BaseApplication.getMyApplication().getLogger().e("onRestored");
    }

    /**
     * Fills the eight slots in list order: index 0 goes to slot 1, and so on up to index 7. Items
     * past index 7 match no switch case and are not shown. Each case repeats the same steps with
     * its own view ids and request code.
     */
    private void setScenesView(Context context, RemoteViews remoteViews, int[] appWidgetIds) {
        // Every slot starts INVISIBLE and only filled slots are made VISIBLE. INVISIBLE keeps the
        // slot's space, so a row with three scenes still lays out as four columns.
        remoteViews.setViewVisibility(R.id.container_scene1, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.container_scene2, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.container_scene3, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.container_scene4, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.container_scene5, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.container_scene6, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.container_scene7, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.container_scene8, View.INVISIBLE);

        // The second row is needed only past four scenes. With 5 scenes it is shown, with slot 5
        // filled and slots 6 to 8 invisible. With 4 or fewer it is GONE and takes no height.
        if (sceneInfoBeans.size() > 4) {
            remoteViews.setViewVisibility(R.id.container_scenes_line2, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.container_scenes_line2, View.GONE);
        }

        for (int i = 0; i < sceneInfoBeans.size(); i++) {
            SceneInfoBean sceneInfoBean = sceneInfoBeans.get(i);
            String iconUrl = sceneInfoBean.getIcon();
            // A scene without an icon URL falls back to a fixed default icon URL, so the replace
            // calls below always get a non-null string.
            if (TextUtils.isEmpty(iconUrl)) {
                iconUrl = "https://cdn.example/icons/scen_icon_1.png";
            }
            // Both icon families are mapped to the component variant. For example,
            // ".../scen_icon_3.png" becomes ".../scen_component_3.png", and ".../link_icon_3.png"
            // becomes the same.
            iconUrl = iconUrl.replace("scen_icon_", "scen_component_");
            iconUrl = iconUrl.replace("link_icon_", "scen_component_");
            switch (i) {
                case 0://container_scene1
                    remoteViews.setViewVisibility(R.id.container_scene1, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_scene_name1, sceneInfoBean.getName());
                    // The placeholder drawable is set at once, so the slot has an image while
                    // loadImage fetches the remote one into the same view id.
                    remoteViews.setImageViewResource(R.id.icon_scene1, R.drawable.bg_icon_device_widget_provider);
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), remoteViews, iconUrl, R.drawable.bg_icon_device_widget_provider, R.id.icon_scene1, HmSceneAppWidgetProvider.class);
                    // A scene whose fire request is pending shows a progress view instead of its
                    // icon. Its click is cleared to null, so it cannot be fired again until the
                    // callback removes its id.
                    if (fireSceneIds.contains(sceneInfoBean.getId())) {
                        remoteViews.setViewVisibility(R.id.progress_scene1, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.icon_scene1, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene1, null);
                    } else {
                        remoteViews.setViewVisibility(R.id.progress_scene1, View.GONE);
                        remoteViews.setViewVisibility(R.id.icon_scene1, View.VISIBLE);
                        // This implicit broadcast carries the SCENE_FIRE action that the receiver
                        // registered in the constructor listens for, and onReceive reads scene_id
                        // from it.
                        Intent intent = new Intent(Constant.WidgetProviderAction.SCENE_FIRE);
                        intent.setAction(Constant.WidgetProviderAction.SCENE_FIRE);
                        intent.putExtra("scene_id", sceneInfoBean.getId());
                        intent.putExtra("appWidgetIds", appWidgetIds);
                        // Each slot uses its own request code (10 to 17). PendingIntents that
                        // differ only in extras count as the same intent, and FLAG_UPDATE_CURRENT
                        // would then overwrite the earlier slot's scene_id, so every button would
                        // fire the last scene. FLAG_IMMUTABLE keeps the host from changing the
                        // extras.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene1, pendingIntent);
                    }
                    break;
                case 1://container_scene2
                    remoteViews.setViewVisibility(R.id.container_scene2, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_scene_name2, sceneInfoBean.getName());
                    remoteViews.setImageViewResource(R.id.icon_scene2, R.drawable.bg_icon_device_widget_provider);
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), remoteViews, iconUrl, R.drawable.bg_icon_device_widget_provider, R.id.icon_scene2, HmSceneAppWidgetProvider.class);
                    if (fireSceneIds.contains(sceneInfoBean.getId())) {
                        remoteViews.setViewVisibility(R.id.progress_scene2, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.icon_scene2, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene2, null);
                    } else {
                        remoteViews.setViewVisibility(R.id.progress_scene2, View.GONE);
                        remoteViews.setViewVisibility(R.id.icon_scene2, View.VISIBLE);
                        Intent intent = new Intent(Constant.WidgetProviderAction.SCENE_FIRE);
                        intent.putExtra("scene_id", sceneInfoBean.getId());
                        intent.putExtra("appWidgetIds", appWidgetIds);
                        // Request code 11 keeps slot 2's scene_id apart from the other slots'
                        // PendingIntents.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene2, pendingIntent);
                    }
                    break;
                case 2://container_scene3
                    remoteViews.setViewVisibility(R.id.container_scene3, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_scene_name3, sceneInfoBean.getName());
                    remoteViews.setImageViewResource(R.id.icon_scene3, R.drawable.bg_icon_device_widget_provider);
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), remoteViews, iconUrl, R.drawable.bg_icon_device_widget_provider, R.id.icon_scene3, HmSceneAppWidgetProvider.class);
                    if (fireSceneIds.contains(sceneInfoBean.getId())) {
                        remoteViews.setViewVisibility(R.id.progress_scene3, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.icon_scene3, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene3, null);
                    } else {
                        remoteViews.setViewVisibility(R.id.progress_scene3, View.GONE);
                        remoteViews.setViewVisibility(R.id.icon_scene3, View.VISIBLE);
                        Intent intent = new Intent(Constant.WidgetProviderAction.SCENE_FIRE);
                        intent.putExtra("scene_id", sceneInfoBean.getId());
                        intent.putExtra("appWidgetIds", appWidgetIds);
                        // Request code 12 keeps slot 3's PendingIntent distinct.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 12, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene3, pendingIntent);
                    }
                    break;
                case 3://container_scene4
                    remoteViews.setViewVisibility(R.id.container_scene4, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_scene_name4, sceneInfoBean.getName());
                    remoteViews.setImageViewResource(R.id.icon_scene4, R.drawable.bg_icon_device_widget_provider);
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), remoteViews, iconUrl, R.drawable.bg_icon_device_widget_provider, R.id.icon_scene4, HmSceneAppWidgetProvider.class);
                    if (fireSceneIds.contains(sceneInfoBean.getId())) {
                        remoteViews.setViewVisibility(R.id.progress_scene4, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.icon_scene4, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene4, null);
                    } else {
                        remoteViews.setViewVisibility(R.id.progress_scene4, View.GONE);
                        remoteViews.setViewVisibility(R.id.icon_scene4, View.VISIBLE);
                        Intent intent = new Intent(Constant.WidgetProviderAction.SCENE_FIRE);
                        intent.putExtra("scene_id", sceneInfoBean.getId());
                        intent.putExtra("appWidgetIds", appWidgetIds);
                        // Request code 13 keeps slot 4's PendingIntent distinct.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 13, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene4, pendingIntent);
                    }
                    break;
                case 4://container_scene5
                    remoteViews.setViewVisibility(R.id.container_scene5, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_scene_name5, sceneInfoBean.getName());
                    remoteViews.setImageViewResource(R.id.icon_scene5, R.drawable.bg_icon_device_widget_provider);
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), remoteViews, iconUrl, R.drawable.bg_icon_device_widget_provider, R.id.icon_scene5, HmSceneAppWidgetProvider.class);
                    if (fireSceneIds.contains(sceneInfoBean.getId())) {
                        remoteViews.setViewVisibility(R.id.progress_scene5, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.icon_scene5, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene5, null);
                    } else {
                        remoteViews.setViewVisibility(R.id.progress_scene5, View.GONE);
                        remoteViews.setViewVisibility(R.id.icon_scene5, View.VISIBLE);
                        Intent intent = new Intent(Constant.WidgetProviderAction.SCENE_FIRE);
                        intent.putExtra("scene_id", sceneInfoBean.getId());
                        intent.putExtra("appWidgetIds", appWidgetIds);
                        // Request code 14 keeps slot 5's PendingIntent distinct; this slot is in
                        // the second row, which is shown only for more than four scenes.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 14, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene5, pendingIntent);
                    }
                    break;
                case 5://container_scene6
                    remoteViews.setViewVisibility(R.id.container_scene6, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_scene_name6, sceneInfoBean.getName());
                    remoteViews.setImageViewResource(R.id.icon_scene6, R.drawable.bg_icon_device_widget_provider);
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), remoteViews, iconUrl, R.drawable.bg_icon_device_widget_provider, R.id.icon_scene6, HmSceneAppWidgetProvider.class);
                    if (fireSceneIds.contains(sceneInfoBean.getId())) {
                        remoteViews.setViewVisibility(R.id.progress_scene6, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.icon_scene6, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene6, null);
                    } else {
                        remoteViews.setViewVisibility(R.id.progress_scene6, View.GONE);
                        remoteViews.setViewVisibility(R.id.icon_scene6, View.VISIBLE);
                        Intent intent = new Intent(Constant.WidgetProviderAction.SCENE_FIRE);
                        intent.putExtra("scene_id", sceneInfoBean.getId());
                        intent.putExtra("appWidgetIds", appWidgetIds);
                        // Request code 15 keeps slot 6's PendingIntent distinct.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 15, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene6, pendingIntent);
                    }
                    break;
                case 6://container_scene7
                    remoteViews.setViewVisibility(R.id.container_scene7, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_scene_name7, sceneInfoBean.getName());
                    remoteViews.setImageViewResource(R.id.icon_scene7, R.drawable.bg_icon_device_widget_provider);
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), remoteViews, iconUrl, R.drawable.bg_icon_device_widget_provider, R.id.icon_scene7, HmSceneAppWidgetProvider.class);
                    if (fireSceneIds.contains(sceneInfoBean.getId())) {
                        remoteViews.setViewVisibility(R.id.progress_scene7, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.icon_scene7, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene7, null);
                    } else {
                        remoteViews.setViewVisibility(R.id.progress_scene7, View.GONE);
                        remoteViews.setViewVisibility(R.id.icon_scene7, View.VISIBLE);
                        Intent intent = new Intent(Constant.WidgetProviderAction.SCENE_FIRE);
                        intent.putExtra("scene_id", sceneInfoBean.getId());
                        intent.putExtra("appWidgetIds", appWidgetIds);
                        // Request code 16 keeps slot 7's PendingIntent distinct.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 16, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene7, pendingIntent);
                    }
                    break;
                case 7://container_scene8
                    remoteViews.setViewVisibility(R.id.container_scene8, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.txt_scene_name8, sceneInfoBean.getName());
                    remoteViews.setImageViewResource(R.id.icon_scene8, R.drawable.bg_icon_device_widget_provider);
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), remoteViews, iconUrl, R.drawable.bg_icon_device_widget_provider, R.id.icon_scene8, HmSceneAppWidgetProvider.class);
                    if (fireSceneIds.contains(sceneInfoBean.getId())) {
                        remoteViews.setViewVisibility(R.id.progress_scene8, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.icon_scene8, View.GONE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene8, null);
                    } else {
                        remoteViews.setViewVisibility(R.id.progress_scene8, View.GONE);
                        remoteViews.setViewVisibility(R.id.icon_scene8, View.VISIBLE);
                        Intent intent = new Intent(Constant.WidgetProviderAction.SCENE_FIRE);
                        intent.putExtra("scene_id", sceneInfoBean.getId());
                        intent.putExtra("appWidgetIds", appWidgetIds);
                        // Request code 17 keeps slot 8's PendingIntent distinct; this is the last
                        // slot, so a ninth scene has nowhere to be drawn.
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 17, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        remoteViews.setOnClickPendingIntent(R.id.container_scene8, pendingIntent);
                    }
                    break;
            }
        }
    }

    /**
     * Rebuilds the shared list from the JSON array that setSceneInfoBeans saved under this class's
     * name. The list is cleared first, so it never keeps entries from before. If nothing is saved
     * or the text does not parse as an array, the exception is logged and the list stays empty,
     * which makes the widget show its empty state.
     */
    private void initData() {
        sceneInfoBeans.clear();
        String sceneInfoBeansStr = SmartHomeUtils.getData(BaseApplication.getMyApplication(), HmSceneAppWidgetProvider.class.getName(), "");
        try {
            JSONArray jsonArray = new JSONArray(sceneInfoBeansStr);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                SceneInfoBean sceneInfoBean = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), SceneInfoBean.class);
                // Entries that do not parse into a SceneInfoBean are skipped, so one bad element
                // does not drop the rest.
                if (sceneInfoBean != null) {
                    sceneInfoBeans.add(sceneInfoBean);
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Redraws every placed widget of this provider on the main thread, so callers on network or
     * timer threads can use it. The parameter only chooses which instance's onUpdate to call; the
     * views are always built from the static lists.
     */
    private static void refreshScenes(final HmSceneAppWidgetProvider hmSceneAppWidgetProvider) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(BaseApplication.getMyApplication());
                    ComponentName provider = new ComponentName(BaseApplication.getMyApplication(), HmSceneAppWidgetProvider.class);
                    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(provider);
                    BaseApplication.getMyApplication().getLogger().d("length:" + appWidgetIds.length + " size:" + sceneInfoBeans.size());
                    // With no widget on the home screen there is nothing to draw.
                    if (appWidgetIds.length <= 0) {
                        return;
                    }
                    // If no instance exists yet, one is constructed first. That construction
                    // reloads the list from storage, registers the receiver and schedules its own
                    // redraw ten seconds later.
                    if (hmSceneAppWidgetProvider == null) {
                        HmSceneAppWidgetProvider hmSceneAppWidgetProvider = new HmSceneAppWidgetProvider();
                        hmSceneAppWidgetProvider.onUpdate(BaseApplication.getMyApplication(), appWidgetManager, appWidgetIds);
                    } else {
                        hmSceneAppWidgetProvider.onUpdate(BaseApplication.getMyApplication(), appWidgetManager, appWidgetIds);
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        });
    }

    /**
     * Replaces the in-memory list, saves the same list as JSON, and redraws. The saved copy is
     * what initData restores in later instances. A null list clears the memory copy, and the JSON
     * of null is still saved.
     */
    public static void setSceneInfoBeans(List<SceneInfoBean> list) {
        sceneInfoBeans.clear();
        if (list != null) {
            sceneInfoBeans.addAll(list);
        }
        // The list is converted to JSON from the caller's list, not from the copy above, so both
        // stores hold the same entries at this point.
        String sceneInfoBeansStr = UsefullUtill.getJSONStr(list);
        SmartHomeUtils.saveData(BaseApplication.getMyApplication(), HmSceneAppWidgetProvider.class.getName(), sceneInfoBeansStr);
        refreshScenes(hmSceneAppWidgetProvider);
    }

    /**
     * Marks the scene as pending before redrawing, so its slot shows the spinner and loses its
     * click before the network call starts. The callback undoes the mark on every outcome it
     * handles.
     */
    public static void fireScene(HmSceneAppWidgetProvider hmSceneAppWidgetProvider, String sceneId) {
        if (TextUtils.isEmpty(sceneId)) {
            return;
        }
        // List.remove(Object) later drops only one occurrence, so an id added twice needs two
        // completed requests before its spinner goes away.
        fireSceneIds.add(sceneId);
        refreshScenes(hmSceneAppWidgetProvider);
        EqSettingHelp.sceneFire(sceneId, new SceneFireCallback(sceneId));
    }

    /**
     * Static nested class, so it keeps no reference to a provider instance. It carries only the
     * scene id and reads the static instance field when it runs, which means the redraw uses
     * whichever instance is current at that moment.
     */
    private static class SceneFireCallback implements IoTCallback {

        private String sceneId;

        public SceneFireCallback(String sceneId) {
            this.sceneId = sceneId;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().d("onFailure");
            try {
                SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.operator_error));
                fireSceneIds.remove(sceneId);
                refreshScenes(hmSceneAppWidgetProvider);
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                // A 200 code is success, but the spinner is kept for three more seconds before the
                // id is removed, the widget redrawn and the success tip shown. Any other code
                // takes the error path at once, with no delay.
                if (ioTResponse.getCode() == 200) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fireSceneIds.remove(sceneId);
                            refreshScenes(hmSceneAppWidgetProvider);
                            SmartHomeUtils.shortSucceedTips(BaseApplication.getMyApplication().getString(R.string.gpio_success));
                        }
                    }, 3000);
                } else {
                    // A non-200 reply is handled like onFailure: error tip, pending id removed,
                    // widget redrawn.
                    SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.operator_error));
                    fireSceneIds.remove(sceneId);
                    refreshScenes(hmSceneAppWidgetProvider);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

}
