package com.calrezo.commonlibrary.activity.timing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.SubDeviceRig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A plug's local timers: the list shows the timer the device keeps; editing it to repeat every day writes the device's whole timer table back. */
@RunWith(RobolectricTestRunner.class)
public class LocalTimerListActivityTest {
    private static final String PLUG = "a1HS0000067";

    @Test
    public void aTimerEditedToRepeatDailyIsWrittenBackPaddedToTheTableSize() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(PLUG);
        rig.set(PLUG, "LocalTimer", new JSONArray().put(new JSONObject()
                .put("Timer", "30 7 * * 1,2,3,4,5").put("Enable", 1).put("IsValid", 1).put("PowerSwitch", 1)));
        Intent open = new Intent(rig.intent(LocalTimerListActivity.class, PLUG)).putExtra("iotId", rig.sub(PLUG).getIotId());
        LocalTimerListActivity list = Robolectric.buildActivity(LocalTimerListActivity.class, open).setup().get();
        SubDeviceRig.idle();
        View row = SubDeviceRig.row(list.findViewById(R.id.recycler_timer_list), 0);
        assertEquals("07:30 " + list.getString(R.string.monday_to_friday), ((TextView) row.findViewById(R.id.txt_start_time)).getText().toString());
        assertEquals("Switch-on", ((TextView) row.findViewById(R.id.txt_week_flag)).getText().toString());

        row.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(0, edit.getIntExtra("position", -1));
        LocalTimerEditActivity editor = Robolectric.buildActivity(LocalTimerEditActivity.class, edit).setup().get();
        SubDeviceRig.idle();
        editor.findViewById(R.id.container_week_flag).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_everyday).performClick();
        assertEquals(editor.getString(R.string.everyday), ((TextView) editor.findViewById(R.id.txt_week_flag)).getText().toString());
        editor.findViewById(R.id.title_bar_right).performClick();
        SubDeviceRig.idle();

        JSONArray timers = rig.props(PLUG).getJSONObject("LocalTimer").getJSONArray("value");
        assertEquals(4, timers.length());
        assertEquals("30 7 * * 1,2,3,4,5,6,7", timers.getJSONObject(0).getString("Timer"));
        assertEquals(1, timers.getJSONObject(0).getInt("PowerSwitch"));
        assertEquals(0, timers.getJSONObject(3).getInt("IsValid"));
    }
}
