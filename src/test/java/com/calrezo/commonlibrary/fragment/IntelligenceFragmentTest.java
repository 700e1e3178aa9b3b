package com.calrezo.commonlibrary.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.cloud.CustomSceneSortActivity;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.dd.CircularProgressButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

/** The intelligence tab: the home's scenes and automations as the cloud keeps them, switched off and deleted there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class IntelligenceFragmentTest {
    private static final String LAMP = "a1AzoSi5TMc";

    @Test
    public void anAutomationIsSwitchedOffAndASceneDeletedFromTheirLists() throws Exception {
        HomeRig rig = new HomeRig(LAMP);
        String scene = create(rig, "0", "Evening");
        String automation = create(rig, "1", "At dusk");
        IntelligenceFragment tab = (IntelligenceFragment) rig.tab(1);

        HomeRig.tap(tab.getView().findViewById(R.id.rbtn_intelligence_automation));
        RecyclerView automations = list(tab, R.id.recycler_automation);
        HomeRig.layout(automations);
        ToggleButton toggle = automations.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.toggle_automation_control);
        toggle.performClick();
        HomeRig.idle();
        assertFalse(info(automation).getBoolean("enable"));

        HomeRig.tap(tab.getView().findViewById(R.id.rbtn_intelligence_scene));
        RecyclerView scenes = list(tab, R.id.recycler_scene);
        HomeRig.layout(scenes);
        scenes.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        HomeRig.tapInDialog(tab.getString(R.string.ok_button));
        assertEquals(460, HomeRig.send(cb -> EqSettingHelp.sceneInfoGet(scene, "0", cb)).getCode());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.icl_no_scene).getVisibility());
    }

    @Test
    public void aSceneRunFromItsRowIsLoggedAndTheButtonShowsTheResultThenReturns() throws Exception {
        HomeRig rig = new HomeRig(LAMP);
        create(rig, "0", "Evening");
        IntelligenceFragment tab = (IntelligenceFragment) rig.tab(1);
        HomeRig.tap(tab.getView().findViewById(R.id.rbtn_intelligence_scene));
        RecyclerView scenes = list(tab, R.id.recycler_scene);
        HomeRig.layout(scenes);
        View row = scenes.findViewHolderForAdapterPosition(0).itemView;
        HomeRig.tap(row.findViewById(R.id.txt_action));
        CircularProgressButton run = row.findViewById(R.id.btn_action);
        assertEquals(View.VISIBLE, run.getVisibility());
        assertEquals(100, run.getProgress());
        assertEquals("Evening", runs().getJSONObject(0).getString("sceneName"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, run.getProgress());
        // back at rest, the button runs the scene again
        HomeRig.tap(run);
        assertEquals(2, runs().length());
    }

    private static JSONArray runs() throws Exception {
        return HomeRig.data(HomeRig.send(cb -> EqSettingHelp.sceneLogListGet(1, 20, System.currentTimeMillis(), cb))).getJSONArray("logs");
    }

    @Test
    public void aSceneDraggedToTheTopOfTheSortListGoesFirstAndTheOthersMoveDown() throws Exception {
        HomeRig rig = new HomeRig(LAMP);
        for (String name : new String[]{"A", "B", "C"}) {
            create(rig, "0", name);
        }
        IntelligenceFragment tab = (IntelligenceFragment) rig.tab(1);
        HomeRig.tap(tab.getView().findViewById(R.id.rbtn_intelligence_scene));
        HomeRig.tap(tab.getView().findViewById(R.id.img_sort));
        CustomSceneSortActivity sort = (CustomSceneSortActivity) HomeRig.start(shadowOf(rig.main).getNextStartedActivity());
        // what the drag helper reports when C is dragged up to the top and dropped
        sort.onMove(2, 0);
        sort.onMoveEnd(0);
        HomeRig.idle();
        JSONArray scenes = HomeRig.data(HomeRig.send(cb -> EqSettingHelp.homeSceneQuery(rig.homeId, "0", null, 1, 20, cb))).getJSONArray("scenes");
        assertEquals("C", scenes.getJSONObject(0).getString("name"));
        assertEquals("A", scenes.getJSONObject(1).getString("name"));
        assertEquals("B", scenes.getJSONObject(2).getString("name"));
    }

    @Test
    public void aRunThatFoundTheLampOfflineIsLoggedAsFailedWithTheReason() throws Exception {
        HomeRig rig = new HomeRig(LAMP);
        String scene = create(rig, "0", "Evening");
        // the lamp drops off the network, then the scene runs (as from the scene widget)
        Cloud.get().reset(LAMP);
        HomeRig.send(cb -> EqSettingHelp.sceneFire(scene, cb));
        IntelligenceFragment tab = (IntelligenceFragment) rig.tab(1);
        HomeRig.tap(tab.getView().findViewById(R.id.rbtn_intelligence_diary));
        RecyclerView diary = list(tab, R.id.recycler_diary);
        HomeRig.clickRow(diary, tab.getString(R.string.txt_exec_failed));
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().contains("device offline"));
    }

    @Test
    public void aSceneSavedWithoutAnIconIsListed() throws Exception {
        HomeRig rig = new HomeRig(LAMP);
        create(rig, "0", "Evening", null);
        IntelligenceFragment tab = (IntelligenceFragment) rig.tab(1);
        HomeRig.tap(tab.getView().findViewById(R.id.rbtn_intelligence_scene));
        RecyclerView scenes = list(tab, R.id.recycler_scene);
        HomeRig.layout(scenes);
        TextView name = scenes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_scene_name);
        assertEquals("Evening", name.getText().toString());
    }

    private static String create(HomeRig rig, String catalogId, String name) {
        return create(rig, catalogId, name, "");
    }

    /** A scene (catalog "0") or automation ("1") turning the lamp on, as the editors save it; a null icon is left out. */
    private static String create(HomeRig rig, String catalogId, String name, String icon) {
        Map<String, Object> setOn = new HashMap<>();
        setOn.put("iotId", rig.device(LAMP).getIotId());
        setOn.put("propertyName", "LightSwitch");
        setOn.put("propertyValue", 1);
        Map<String, Object> action = new HashMap<>();
        action.put("uri", "action/device/setProperty");
        action.put("params", setOn);
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", rig.homeId);
        params.put("catalogId", catalogId);
        params.put("name", name);
        if (icon != null) {
            params.put("icon", icon);
        }
        params.put("enable", true);
        params.put("actions", Collections.singletonList(action));
        return (String) HomeRig.send(cb -> EqSettingHelp.homeSceneCreate(params, cb)).getData();
    }

    private static JSONObject info(String sceneId) {
        return HomeRig.data(HomeRig.send(cb -> EqSettingHelp.sceneInfoGet(sceneId, "1", cb)));
    }

    private static RecyclerView list(IntelligenceFragment tab, int id) {
        return ((FamiliarRefreshRecyclerView) tab.getView().findViewById(id)).getFamiliarRecyclerView();
    }
}
