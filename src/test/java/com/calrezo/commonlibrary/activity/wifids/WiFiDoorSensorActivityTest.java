package com.calrezo.commonlibrary.activity.wifids;

import static org.junit.Assert.assertEquals;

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

/** The Wi-Fi door sensor, opened from its card on the home tab through the router. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WiFiDoorSensorActivityTest {
    private static final String SENSOR = "a1HS0001045";

    @Test
    public void theCardOpensTheSensorWhichShowsTheOpenDoorAndArmsIt() throws Exception {
        HomeRig rig = new HomeRig(SENSOR);
        Map<String, Object> open = new HashMap<>();
        open.put("ContactState", 1);
        HomeRig.send(cb -> EqSettingHelp.setDeviceStatus(rig.device(SENSOR).getIotId(), open, cb));

        WiFiDoorSensorActivity sensor = (WiFiDoorSensorActivity) rig.openFromHomeList(SENSOR);
        TextView state = sensor.findViewById(R.id.txt_device_status);
        TextView alarmMode = sensor.findViewById(R.id.txt_ds_alarm_mode);
        assertEquals(String.format(sensor.getString(R.string.ALRMING_17), "").trim(), state.getText().toString());
        assertEquals(sensor.getString(R.string.defence), alarmMode.getText().toString());

        alarmMode.performClick();
        HomeRig.idle();
        assertEquals(1, rig.props(SENSOR).getJSONObject("alarmEnable").getInt("value"));
        // the sensor's report of the new mode is shown
        assertEquals(sensor.getString(R.string.Disarm), alarmMode.getText().toString());
    }
}
