package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.gateway.GwActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Security sensors: a water leak shows as the sensor's state with its temperature and in its alarm log; a vibration sensor's sensitivity is set once the user wakes it; a door sensor, a smoke detector and a doorbell join the gateway and open from its screen; a closed door shows no alarm. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDeviceActivityTest {
    private static final String WATER = "a1DXmRK0Qed";
    private static final String SHOCK = "a1HS0000028";
    private static final String DOOR = "a1HS0000017";
    private static final String SMOKE = "a1HS0000020";
    private static final String DOORBELL = "a1HS0000014";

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

    @Test
    public void aDoorSensorASmokeDetectorAndADoorbellJoinTheGatewayAndOpenFromItsScreen() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(DOOR, SMOKE, DOORBELL);
        Map<String, String> alarms = new HashMap<>();
        Cloud.get().report(rig.sub(DOOR).getIotId(), new JSONObject().put("SwitchState", 1));
        Cloud.get().report(rig.sub(SMOKE).getIotId(), new JSONObject().put("SmokeSensorState", 1));
        Cloud.get().report(rig.sub(DOORBELL).getIotId(), new JSONObject().put("RingSwitch", 1));
        Intent open = new Intent(BaseApplication.getMyApplication(), GwActivity.class).putExtra("device-mac", SubDeviceRig.GATEWAY);
        GwActivity gateway = Robolectric.buildActivity(GwActivity.class, open).setup().get();
        SubDeviceRig.idle();
        alarms.put(rig.sub(DOOR).getDeviceName(), String.format(gateway.getString(R.string.ALRMING_17), "").trim());
        alarms.put(rig.sub(SMOKE).getDeviceName(), String.format(gateway.getString(R.string.ALRMING_20), "").trim());
        alarms.put(rig.sub(DOORBELL).getDeviceName(), gateway.getString(R.string.txt_status_doorbell_pressed));

        // the three sensors, then the row that adds another sub-device
        RecyclerView list = gateway.findViewById(R.id.recycler_device);
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            SubDeviceRig.clickRow(list, i);
            Intent sensor = shadowOf(gateway).getNextStartedActivity();
            AlarmDeviceActivity page = Robolectric.buildActivity(AlarmDeviceActivity.class, sensor).setup().get();
            SubDeviceRig.idle();
            assertEquals(alarms.remove(sensor.getStringExtra("zigbee-mac")),
                    ((TextView) page.findViewById(R.id.txt_device_status)).getText().toString().trim());
        }
        assertEquals(0, alarms.size());
    }

    @Test
    public void aClosedDoorShowsNoAlarm() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(DOOR);
        AlarmDeviceActivity page = rig.open(AlarmDeviceActivity.class, DOOR);
        assertEquals(page.getColor(R.color.bg_heysmart_device_normal),
                ((ColorDrawable) page.findViewById(R.id.title_bar).getBackground()).getColor());
    }
}
