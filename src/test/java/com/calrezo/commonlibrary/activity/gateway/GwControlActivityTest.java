package com.calrezo.commonlibrary.activity.gateway;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 23: the gateway's settings menu; a duration and a language picked there reach the gateway, each leaving its other settings as they were. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GwControlActivityTest {

    @Test
    public void anAlarmDurationAndALanguagePickedReachTheGatewayAndShowInTheMenu() throws Exception {
        String gateway = gatewayWithSensor(home());
        Intent start = new Intent(BaseApplication.getMyApplication(), GwControlActivity.class).putExtra("device-mac", GATEWAY_MAC);
        ActivityController<GwControlActivity> control = Robolectric.buildActivity(GwControlActivity.class, start).setup();
        idle();
        RecyclerView menu = control.get().findViewById(R.id.recycler_device);
        assertEquals("30" + control.get().getString(R.string.second), right(menu, R.string.gateway_alarm_duration));

        GwAlarmDurationActivity duration = next(open(control.get(), menu, R.string.gateway_alarm_duration), GwAlarmDurationActivity.class);
        // rows: 0, 30, 60, 90, 120 seconds
        click(row(duration.findViewById(R.id.recycler_device), 2));
        JSONObject basic = props(gateway).getJSONObject("BasicINFO").getJSONObject("value");
        assertEquals(60, basic.getInt("BT"));
        assertEquals(50, basic.getInt("LL"));
        assertEquals(1, basic.getInt("LG"));

        GwLanguageActivity language = next(open(control.get(), menu, R.string.gateway_Device_language), GwLanguageActivity.class);
        // rows: Chinese, English
        click(row(language.findViewById(R.id.recycler_device), 0));
        basic = props(gateway).getJSONObject("BasicINFO").getJSONObject("value");
        assertEquals(0, basic.getInt("LG"));
        assertEquals(60, basic.getInt("BT"));

        control.pause().resume();
        idle();
        assertEquals("60" + control.get().getString(R.string.second), right(menu, R.string.gateway_alarm_duration));
        assertEquals(control.get().getString(R.string.CN), right(menu, R.string.gateway_Device_language));
    }

    @Test
    public void aLanguageTappedBeforeTheSettingsAreReadLeavesTheGatewaysOtherSettings() throws Exception {
        String gateway = gatewayWithSensor(home());
        Intent start = new Intent(BaseApplication.getMyApplication(), GwLanguageActivity.class).putExtra("device-mac", GATEWAY_MAC);
        // resumed, its settings read sent but not yet answered, when Chinese is tapped
        GwLanguageActivity language = Robolectric.buildActivity(GwLanguageActivity.class, start).create().start().postCreate(null).resume().get();
        row(language.findViewById(R.id.recycler_device), 0).performClick();
        idle();
        JSONObject basic = props(gateway).getJSONObject("BasicINFO").getJSONObject("value");
        assertEquals(30, basic.getInt("BT"));
        assertEquals(50, basic.getInt("LL"));
    }

    @Test
    public void aDurationTappedBeforeTheSettingsAreReadLeavesTheGatewaysOtherSettings() throws Exception {
        String gateway = gatewayWithSensor(home());
        Intent start = new Intent(BaseApplication.getMyApplication(), GwAlarmDurationActivity.class).putExtra("device-mac", GATEWAY_MAC);
        // resumed, its settings read sent but not yet answered, when 60 seconds is tapped
        GwAlarmDurationActivity duration = Robolectric.buildActivity(GwAlarmDurationActivity.class, start).create().start().postCreate(null).resume().get();
        row(duration.findViewById(R.id.recycler_device), 2).performClick();
        idle();
        JSONObject basic = props(gateway).getJSONObject("BasicINFO").getJSONObject("value");
        assertEquals(50, basic.getInt("LL"));
        assertEquals(1, basic.getInt("LG"));
    }

    @Test
    public void aBrightnessTappedBeforeTheNightLightSettingsAreReadLeavesTheGatewaysOtherSettings() throws Exception {
        String gateway = gatewayWithSensor(home());
        Intent start = new Intent(BaseApplication.getMyApplication(), GwNightLightTimeActivity.class).putExtra("device-mac", GATEWAY_MAC);
        // resumed, its settings read sent but not yet answered, when full brightness is tapped
        GwNightLightTimeActivity night = Robolectric.buildActivity(GwNightLightTimeActivity.class, start).create().start().postCreate(null).resume().get();
        night.findViewById(R.id.image_brightness_max).performClick();
        idle();
        JSONObject basic = props(gateway).getJSONObject("BasicINFO").getJSONObject("value");
        assertEquals(30, basic.getInt("BT"));
        assertEquals(1, basic.getInt("LG"));
    }

    private static String right(RecyclerView menu, int label) {
        return ((TextView) row(menu, menu.getContext().getString(label)).findViewById(R.id.tv_Right)).getText().toString();
    }

    /** Taps the menu row with that label; returns the screen, whose next screen the caller takes. */
    private static Activity open(Activity screen, RecyclerView menu, int label) {
        click(row(menu, screen.getString(label)));
        return screen;
    }
}
