package com.calrezo.commonlibrary.activity.zigbee.onoff;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.SubDeviceRig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A two-gang Zigbee switch: one page per gang, the first shown at start; a tap on a gang's page switches that relay only. */
@RunWith(RobolectricTestRunner.class)
public class SecondOnOffActivityTest {
    private static final String SWITCH = "a1HS0000003";

    @Test
    public void theFirstTapSwitchesTheFirstGangAndTheChosenGangIsSwitchedAfter() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(SWITCH);
        SecondOnOffActivity page = rig.open(SecondOnOffActivity.class, SWITCH);
        assertEquals(View.GONE, page.findViewById(R.id.rdo_third_way_switch_control).getVisibility());
        View gang1 = page.getSupportFragmentManager().getFragments().get(0).getView();
        SubDeviceRig.later();
        gang1.findViewById(R.id.img_switch_on_off_control).performClick();
        SubDeviceRig.idle();
        JSONObject props = rig.props(SWITCH);
        assertEquals(1, props.getJSONObject("PowerSwitch_1").getInt("value"));
        assertEquals(0, props.getJSONObject("PowerSwitch_2").getInt("value"));

        page.findViewById(R.id.rdo_second_way_switch_control).performClick();
        SubDeviceRig.idle();
        View gang2 = page.getSupportFragmentManager().getFragments().get(1).getView();
        SubDeviceRig.later();
        gang2.findViewById(R.id.img_switch_on_off_control).performClick();
        SubDeviceRig.idle();

        props = rig.props(SWITCH);
        assertEquals(1, props.getJSONObject("PowerSwitch_2").getInt("value"));
        assertEquals(1, props.getJSONObject("PowerSwitch_1").getInt("value"));
        assertEquals(page.getString(R.string.switch_power_on_1),
                ((TextView) gang2.findViewById(R.id.txt_switch_power_state)).getText().toString());
        assertEquals(page.getString(R.string.switch_power_on_1),
                ((TextView) gang1.findViewById(R.id.txt_switch_power_state)).getText().toString());
    }
}
