package com.calrezo.commonlibrary.activity.metrtingplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** The Wi-Fi metering plug, opened from its card on the home tab through the router, and its power statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WiFiMetrtingPluginActivityTest {
    private static final String PLUG = "a1HS0001042";

    @Test
    public void theCardOpensThePlugWhichSwitchesOnAndShowsTodaysEnergy() throws Exception {
        HomeRig rig = new HomeRig(PLUG);
        // the plug reports its energy use twice this hour
        for (double kWh : new double[]{0.5, 0.25}) {
            Map<String, Object> energy = new HashMap<>();
            energy.put("Hour_energy", kWh);
            HomeRig.send(cb -> EqSettingHelp.setDeviceStatus(rig.device(PLUG).getIotId(), energy, cb));
        }

        WiFiMetrtingPluginActivity plug = (WiFiMetrtingPluginActivity) rig.openFromHomeList(PLUG);
        plug.findViewById(R.id.img_btn_metrting_plugin_on_off).performClick();
        HomeRig.idle();
        assertEquals(1, rig.props(PLUG).getJSONObject("ON").getInt("value"));

        plug.findViewById(R.id.txt_metrting_plugin_elect).performClick();
        PowerColumnChartActivity chart = (PowerColumnChartActivity) HomeRig.start(shadowOf(plug).getNextStartedActivity());
        assertEquals("0.75", ((TextView) chart.findViewById(R.id.txt_today_power_elect_statistics)).getText().toString());
    }
}
