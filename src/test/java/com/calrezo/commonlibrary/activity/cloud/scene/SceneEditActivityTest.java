package com.calrezo.commonlibrary.activity.cloud.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.IntelligenceFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

/** A manual scene made on the scene editor: a metering plug's action picked through the device and ability choosers, saved to the home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SceneEditActivityTest {
    private static final String PLUG = "a1HS0001042";

    @Test
    public void anActionPickedForThePlugIsSavedWithTheNewSceneWhoseChosenIconShowsOnItsRow() throws Exception {
        HomeRig rig = new HomeRig(PLUG);
        SceneEditActivity editor = Robolectric.buildActivity(SceneEditActivity.class, new Intent()).setup().get();
        editor.findViewById(R.id.btn_add_action).performClick();
        FragmentActivity chooser = (FragmentActivity) HomeRig.next(editor);
        // the plug's switch, set "on"
        HomeRig.pickAbility(chooser, PLUG, "Switch", "on");
        HomeRig.returnResult(chooser, editor);
        HomeRig.tap(editor.findViewById(R.id.icon_scene));
        Activity icons = HomeRig.next(editor);
        HomeRig.clickRow(icons.findViewById(R.id.recycler_icon), 2);
        HomeRig.returnResult(icons, editor);

        HomeRig.tap(editor.findViewById(R.id.title_bar_right));
        JSONObject scenes = HomeRig.data(HomeRig.send(cb -> EqSettingHelp.homeSceneQuery(rig.homeId, "0", null, 1, 20, cb)));
        JSONObject action = scenes.getJSONArray("scenes").getJSONObject(0).getJSONArray("actions").getJSONObject(0);
        assertEquals("action/device/setProperty", action.getString("uri"));
        assertEquals(rig.device(PLUG).getIotId(), action.getJSONObject("params").getString("iotId"));
        assertEquals("ON", action.getJSONObject("params").getString("propertyName"));
        assertEquals(1, action.getJSONObject("params").getInt("propertyValue"));
        // the scene's row on the intelligence tab loads the icon chosen
        IntelligenceFragment tab = (IntelligenceFragment) rig.tab(1);
        RecyclerView rows = ((FamiliarRefreshRecyclerView) tab.getView().findViewById(R.id.recycler_scene)).getFamiliarRecyclerView();
        HomeRig.layout(rows);
        String chosen = scenes.getJSONArray("scenes").getJSONObject(0).getString("icon");
        assertTrue(chosen.endsWith("scen_icon_3.png"));
        assertEquals(chosen, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_scene).getTag(R.drawable.bg_custom_layout_send));
    }
}
