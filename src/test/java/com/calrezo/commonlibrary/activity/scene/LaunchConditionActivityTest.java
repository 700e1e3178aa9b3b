package com.calrezo.commonlibrary.activity.scene;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A gateway's local scene: the action "all lights on" is handed back for the scene's list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LaunchConditionActivityTest {
    private static final String GATEWAY = "a1HS0000770";

    @Test
    public void allLightsOnOfTheGatewayIsReturnedAsTheNewAction() throws Exception {
        HomeRig rig = new HomeRig(GATEWAY);
        LaunchConditionActivity launch = Robolectric.buildActivity(LaunchConditionActivity.class, new Intent()
                .putExtra("device-mac", rig.device(GATEWAY).getDeviceName()).putExtra("scene_id", 3)).setup().get();
        HomeRig.idle();
        View allOn = launch.findViewById(R.id.rl_all_light_on);
        assertEquals(View.VISIBLE, allOn.getVisibility());
        HomeRig.tap(allOn);

        assertEquals(Activity.RESULT_OK, shadowOf(launch).getResultCode());
        JSONObject exec = new JSONObject(shadowOf(launch).getResultIntent().getStringExtra("exec"));
        assertEquals(6, exec.getInt("TY"));
        assertEquals(1, exec.getInt("ZLO"));
        assertEquals(rig.device(GATEWAY).getDeviceName(), exec.getString("MC"));
    }
}
