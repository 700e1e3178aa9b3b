package com.calrezo.commonlibrary.activity.zigbee.air;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.SubDeviceRig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The air-quality monitor: asked to measure when shown; the formaldehyde reading with its level, the day's average, and the explanation of the reading. */
@RunWith(RobolectricTestRunner.class)
public class AirActivityTest {
    private static final String AIR = "a1HS0000026";

    @Test
    public void theReadingItsLevelAndTheDaysAverageAreShown() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(AIR);
        String iotId = rig.sub(AIR).getIotId();
        Cloud.get().report(iotId, new JSONObject().put("HCHO", 0.25));
        Cloud.get().report(iotId, new JSONObject().put("HCHO", 0.75));

        AirActivity page = rig.open(AirActivity.class, AIR);
        assertEquals(1, rig.props(AIR).getJSONObject("QueryCurrentStatus").getInt("value"));
        assertEquals("0.75", ((TextView) page.findViewById(R.id.txt_air_current_data)).getText().toString());
        assertEquals(page.getString(R.string.txt_higher_concentration), ((TextView) page.findViewById(R.id.txt_air_level_current)).getText().toString());
        TextView today = SubDeviceRig.row(page.findViewById(R.id.recycler_air_datas), 0).findViewById(R.id.txt_air_data_record);
        assertEquals("0.5", today.getText().toString());

        SubDeviceRig.later();
        page.findViewById(R.id.txt_about_point_data).performClick();
        Intent knowledge = shadowOf(page).getNextStartedActivity();
        assertEquals("HCHO", knowledge.getStringExtra("knowledge_type"));
        assertEquals(0.75, knowledge.getDoubleExtra("knowledge_air_current_data", -1), 0);
    }
}
