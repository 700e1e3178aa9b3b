package com.calrezo.commonlibrary.activity.zigbee.thp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.SubDeviceRig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Zigbee temperature/humidity sensor: the day's averages of what it reported; its temperature alarm switched on once the user confirms the tip to wake the sensor. */
@RunWith(RobolectricTestRunner.class)
public class TempHumThirdActivityTest {
    private static final String SENSOR = "a1bHxp1inRN";

    @Test
    public void reportedReadingsAreAveragedPerDayAndTheAlarmIsSwitchedOn() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(SENSOR);
        String iotId = rig.sub(SENSOR).getIotId();
        Cloud.get().report(iotId, new JSONObject().put("CurrentTemperature", 24).put("CurrentHumidity", 40));
        Cloud.get().report(iotId, new JSONObject().put("CurrentTemperature", 26).put("CurrentHumidity", 60));

        TempHumThirdActivity page = rig.open(TempHumThirdActivity.class, SENSOR);
        ViewGroup days = page.findViewById(R.id.ll_container_records);
        assertEquals(1, days.getChildCount());
        assertEquals("25" + page.getString(R.string.cCompany), ((TextView) days.getChildAt(0).findViewById(R.id.txt_temp_record)).getText().toString());
        assertEquals("50%", ((TextView) days.getChildAt(0).findViewById(R.id.txt_hum_record)).getText().toString());

        MoreMenuActivity menu = rig.open(MoreMenuActivity.class, SENSOR);
        SubDeviceRig.clickRow(menu, menu.getString(R.string.alarm_condition_setting));
        TempHumAlarmSettingActivity alarm = Robolectric.buildActivity(TempHumAlarmSettingActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        SubDeviceRig.idle();
        alarm.findViewById(R.id.toggle_temp_alarm_condition).performClick();
        SubDeviceRig.idle();
        assertEquals(0, rig.props(SENSOR).getJSONObject("TempEnable").getInt("value"));
        SubDeviceRig.confirmWake(alarm);
        JSONObject props = rig.props(SENSOR);
        assertEquals(1, props.getJSONObject("TempEnable").getInt("value"));
        assertEquals(35, props.getJSONObject("EnvTemp_High_Threshold").getInt("value"));
        assertEquals(5, props.getJSONObject("EnvTemp_Low_Threshold").getInt("value"));
    }
}
