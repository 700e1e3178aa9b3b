package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.calrezo.commonlibrary.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Security sensors: a water leak shows as the sensor's state with its temperature and in its alarm log; a vibration sensor's sensitivity is set once the user wakes it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDeviceActivityTest {
    private static final String WATER = "a1DXmRK0Qed";
    private static final String SHOCK = "a1HS0000028";

    @Test
    public void aLeakIsShownAndLoggedAndTheVibrationSensitivityIsSet() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(WATER, SHOCK);
        String water = rig.sub(WATER).getIotId();
        Cloud.get().report(water, new JSONObject().put("WaterSensorState", 1));
        Cloud.get().event(water, "WaterLeakAlarm");

        AlarmDeviceActivity page = rig.open(AlarmDeviceActivity.class, WATER);
        assertEquals(String.format(page.getString(R.string.ALRMING_18), "").trim() + " | 18" + page.getString(R.string.cCompany),
                ((TextView) page.findViewById(R.id.txt_device_status)).getText().toString());
        TextView record = SubDeviceRig.row(((FamiliarRefreshRecyclerView) page.findViewById(R.id.recycler_records)).getFamiliarRecyclerView(), 0).findViewById(R.id.txt_record_body);
        assertEquals("Water leak", record.getText().toString());

        MoreMenuActivity menu = rig.open(MoreMenuActivity.class, SHOCK);
        SubDeviceRig.clickRow(menu, menu.getString(R.string.shock_set_alarm_level));
        ShockAlarmLevelSetting levels = Robolectric.buildActivity(ShockAlarmLevelSetting.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        SubDeviceRig.idle();
        SubDeviceRig.clickRow(levels.findViewById(R.id.recycler_shock_alarm_level_setting), 2);
        assertEquals(1, rig.props(SHOCK).getJSONObject("SensitivitySettings").getInt("value"));
        SubDeviceRig.confirmWake(levels);
        assertEquals(3, rig.props(SHOCK).getJSONObject("SensitivitySettings").getInt("value"));
    }
}
