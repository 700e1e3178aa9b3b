package com.calrezo.commonlibrary.fragment;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.commonlibrary.activity.CommonMainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device panel's rename and delete: answers that come after the panel is left are taken without a crash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomeFragmentTest {

    @Test
    public void aRenameAndADeleteAnsweredAfterThePanelIsLeftDoNotCrash() throws Exception {
        String gateway = gatewayWithSensor(home());
        String sensor = DeviceManage.getInstance().getZigBeeDevice(GATEWAY_MAC, SENSOR_MAC).getIotId();
        CommonMainActivity main = Robolectric.buildActivity(CommonMainActivity.class).setup().get();
        idle();
        HomeFragment panel = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        idle();

        // the user leaves the panel before the cloud answers
        panel.requestChangeName(gateway, "Hall");
        panel.unBind(sensor);
        main.getSupportFragmentManager().beginTransaction().remove(panel).commitNow();
        idle();

        JSONArray devices = data(send(cb -> EqSettingHelp.listByAccount(1, 100, "", cb))).getJSONArray("data");
        assertEquals(1, devices.length());
        assertEquals("Hall", devices.getJSONObject(0).getString("nickName"));
    }
}
