package com.calrezo.commonlibrary.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.commonlibrary.DeviceFixture;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.setting.HmWidgetProviderManagerActivity;
import com.calrezo.commonlibrary.activity.setting.SceneWidgetProviderManagerActivity;
import com.calrezo.commonlibrary.fragment.MeTab;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The scene widget on the home screen, set up from the "Me" tab's widget manager. */
@RunWith(RobolectricTestRunner.class)
public class HmSceneAppWidgetProviderTest {

    @Rule
    public final TestRule taps = MeTab.forgetTaps();

    @Test
    public void aSceneAddedToTheWidgetRunsWhenTappedThere() throws Exception {
        String home = DeviceFixture.home();
        String gateway = DeviceFixture.bind(home, DeviceFixture.GATEWAY, DeviceFixture.GATEWAY_MAC);
        Map<String, Object> scene = new HashMap<>();
        scene.put("homeId", home);
        scene.put("name", "Night");
        scene.put("icon", "https://cdn.example/icons/scen_icon_1.png");
        scene.put("actions", new JSONArray().put(new JSONObject().put("uri", "action/device/setProperty").put("params",
                new JSONObject().put("iotId", gateway).put("propertyName", "NightlightSet").put("propertyValue", 1))));
        HomeRig.send(cb -> EqSettingHelp.homeSceneCreate(scene, cb));
        // the user puts the widget on the home screen
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(MeTab.app()));
        int widget = widgets.createWidget(HmSceneAppWidgetProvider.class, R.layout.common_hm_scene_app_widget_provider_layout);
        assertEquals(View.VISIBLE, widgets.getViewFor(widget).findViewById(R.id.container_no_scene).getVisibility());

        HmWidgetProviderManagerActivity manager = MeTab.row(MeTab.open(), R.string.txt_mine_small_components, HmWidgetProviderManagerActivity.class);
        manager.findViewById(R.id.img_add_widget_provider_scene).performClick();
        SceneWidgetProviderManagerActivity scenes = MeTab.next(SceneWidgetProviderManagerActivity.class);
        RecyclerView others = scenes.findViewById(R.id.recycler_un_scene_widget_provider);
        DeviceFixture.row(others, 0).performClick();
        scenes.findViewById(R.id.title_bar_right).performClick();
        DeviceFixture.idle();

        View shown = widgets.getViewFor(widget);
        assertEquals("Night", ((TextView) shown.findViewById(R.id.txt_scene_name1)).getText().toString());
        shown.findViewById(R.id.container_scene1).performClick();
        DeviceFixture.idle();
        assertEquals(View.VISIBLE, widgets.getViewFor(widget).findViewById(R.id.progress_scene1).getVisibility());
        assertEquals(1, DeviceFixture.props(gateway).getJSONObject("NightlightSet").getInt("value"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, widgets.getViewFor(widget).findViewById(R.id.progress_scene1).getVisibility());
    }
}
