package com.calrezo.commonlibrary.activity.cloud.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.DeviceFixture;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

/** An automation made on its editor: every day at a time, with the door sensor open, run a scene of the home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AutomationEditActivityTest {
    private static final String DOOR = "a1HS0001045";
    private static final String CT = "a1HS0000011";

    @Test
    public void aDailyTimeAndAnOpenDoorThatRunAChosenSceneAreSavedAsTheHomesAutomation() throws Exception {
        HomeRig rig = new HomeRig(DOOR);
        Map<String, Object> scene = new HashMap<>();
        scene.put("homeId", rig.homeId);
        scene.put("catalogId", "0");
        scene.put("name", "Good night");
        scene.put("icon", "");
        String sceneId = (String) HomeRig.send(cb -> EqSettingHelp.homeSceneCreate(scene, cb)).getData();
        AutomationEditActivity editor = Robolectric.buildActivity(AutomationEditActivity.class, new Intent()).setup().get();

        editor.findViewById(R.id.btn_add_condition).performClick();
        Activity kinds = HomeRig.next(editor);
        HomeRig.clickRow(kinds.findViewById(R.id.recycler_view), editor.getString(R.string.txt_automation_condition_timer));
        Activity timer = HomeRig.next(kinds);
        HomeRig.tap(timer.findViewById(R.id.rdo_week_flag_everyday));
        HomeRig.tap(timer.findViewById(R.id.title_bar_right));
        HomeRig.returnResult(timer, kinds);
        HomeRig.returnResult(kinds, editor);
        // the door sensor's contact, "open", picked through the device and ability choosers
        HomeRig.tap(editor.findViewById(R.id.img_add_condition));
        kinds = HomeRig.next(editor);
        HomeRig.clickRow(kinds.findViewById(R.id.recycler_view), editor.getString(R.string.message_name_device_state));
        FragmentActivity devices = (FragmentActivity) HomeRig.next(kinds);
        HomeRig.pickAbility(devices, DOOR, "Contact", "open");
        HomeRig.returnResult(devices, kinds);
        HomeRig.returnResult(kinds, editor);

        HomeRig.tap(editor.findViewById(R.id.btn_add_action));
        kinds = HomeRig.next(editor);
        HomeRig.clickRow(kinds.findViewById(R.id.recycler_view), editor.getString(R.string.txt_automation_action_scene));
        Activity scenes = HomeRig.next(kinds);
        HomeRig.clickRow(((FamiliarRefreshRecyclerView) scenes.findViewById(R.id.recycler_scene)).getFamiliarRecyclerView(), "Good night");
        HomeRig.tap(scenes.findViewById(R.id.title_bar_right));
        HomeRig.returnResult(scenes, kinds);
        HomeRig.returnResult(kinds, editor);

        HomeRig.tap(editor.findViewById(R.id.title_bar_right));
        JSONObject automation = HomeRig.data(HomeRig.send(cb -> EqSettingHelp.homeSceneQuery(rig.homeId, "1", null, 1, 20, cb)))
                .getJSONArray("scenes").getJSONObject(0);
        JSONObject condition = automation.getJSONArray("caConditions").getJSONObject(0);
        assertEquals("condition/timer", condition.getString("uri"));
        assertTrue(condition.getJSONObject("params").getString("cron").endsWith(" ? * 1,2,3,4,5,6,7 *"));
        JSONObject door = automation.getJSONArray("caConditions").getJSONObject(1).getJSONObject("params");
        assertEquals("ContactState", door.getString("propertyName"));
        assertEquals(1, door.getInt("compareValue"));
        JSONObject action = automation.getJSONArray("actions").getJSONObject(0);
        assertEquals("action/scene/trigger", action.getString("uri"));
        assertEquals(sceneId, action.getJSONObject("params").getString("sceneId"));
    }

    @Test
    public void aLampsColourTemperatureConfirmedUnmovedGivesTheValueShown() throws Exception {
        String home = DeviceFixture.home();
        String gateway = DeviceFixture.bind(home, DeviceFixture.GATEWAY, DeviceFixture.GATEWAY_MAC);
        HomeRig.send(cb -> EqSettingHelp.requestGatewayPermit(gateway, CT, 60, cb));
        DeviceFixture.bind(home, CT, "00158D0001A2B311");
        Robolectric.buildActivity(CommonMainActivity.class).setup();
        HomeRig.idle();
        AutomationEditActivity editor = Robolectric.buildActivity(AutomationEditActivity.class, new Intent()).setup().get();
        HomeRig.tap(editor.findViewById(R.id.btn_add_action));
        Activity kinds = HomeRig.next(editor);
        HomeRig.clickRow(kinds.findViewById(R.id.recycler_view), editor.getString(R.string.txt_automation_action_device));
        FragmentActivity devices = (FragmentActivity) HomeRig.next(kinds);
        HomeRig.tapDevice(devices.getSupportFragmentManager(), CT);
        Activity abilities = HomeRig.next(devices);
        HomeRig.clickRow((RecyclerView) abilities.findViewById(R.id.recycler_ability), "Colour temperature");
        Activity temperature = HomeRig.next(abilities);
        // a new action starts at the lamp's warmest, and confirming the bar unmoved keeps that value
        assertEquals("Colour temperature:2700", ((TextView) temperature.findViewById(R.id.txt_current_color_temp)).getText().toString());
        HomeRig.tap(temperature.findViewById(R.id.title_bar_right));
        assertEquals("2700", shadowOf(temperature).getResultIntent().getStringExtra("selected_value"));
    }
}
