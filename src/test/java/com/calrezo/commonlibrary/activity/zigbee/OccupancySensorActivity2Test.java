package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.calrezo.commonlibrary.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The occupancy sensor: someone present and the light level it reports; the time it clears after, set from its menu once the sensor is woken. */
@RunWith(RobolectricTestRunner.class)
public class OccupancySensorActivity2Test {
    private static final String SENSOR = "a1HS0000029";

    @Test
    public void presenceAndLightAreShownAndTheClearTimeIsSet() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(SENSOR);
        Cloud.get().report(rig.sub(SENSOR).getIotId(), new JSONObject().put("OF", 1).put("MeasuredIlluminance", 420.6));

        OccupancySensorActivity2 page = rig.open(OccupancySensorActivity2.class, SENSOR);
        assertEquals(page.getString(R.string.title_occupancy_status) + ":" + String.format(page.getString(R.string.ALRMING_19), "").trim(),
                ((TextView) page.findViewById(R.id.txt_occupancy_status)).getText().toString());
        assertEquals("420", ((TextView) page.findViewById(R.id.txt_light_intensity)).getText().toString());

        MoreMenuActivity menu = rig.open(MoreMenuActivity.class, SENSOR);
        SubDeviceRig.clickRow(menu, menu.getString(R.string.title_occupancy_countdown_time));
        OccupancyCountdownSettingActivity countdown = Robolectric.buildActivity(OccupancyCountdownSettingActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        SubDeviceRig.idle();
        SubDeviceRig.clickRow(countdown.findViewById(R.id.recycler_device), 3);
        assertEquals(String.format(countdown.getString(R.string.tips_occupancy_countdown_time), "5"),
                ((TextView) countdown.findViewById(R.id.txt_setting_tips)).getText().toString());
        countdown.findViewById(R.id.title_bar_right).performClick();
        SubDeviceRig.idle();
        assertEquals(60, rig.props(SENSOR).getJSONObject("DT").getInt("value"));
        SubDeviceRig.confirmWake(countdown);
        assertEquals(300, rig.props(SENSOR).getJSONObject("DT").getInt("value"));
    }
}
