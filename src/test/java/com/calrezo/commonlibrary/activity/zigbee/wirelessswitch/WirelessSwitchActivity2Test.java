package com.calrezo.commonlibrary.activity.zigbee.wirelessswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.SubDeviceRig;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The wireless switch: an unbound key asks for the gang it is to control, and once bound the key switches. */
@RunWith(RobolectricTestRunner.class)
public class WirelessSwitchActivity2Test {
    private static final String WIRELESS = "a1HS0000013";
    private static final String SWITCH = "a1HS0000003";

    @Test
    public void anUnboundKeyIsBoundToTheChosenGangAndThenSwitches() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(WIRELESS, SWITCH);
        WirelessSwitchActivity2 page = rig.open(WirelessSwitchActivity2.class, WIRELESS);
        SubDeviceRig.later();
        page.findViewById(R.id.container_wireless_switch1).performClick();
        ShadowActivity.IntentForResult toChooser = shadowOf(page).getNextStartedActivityForResult();
        ChooseWirelessSwitchBindActivity chooser = Robolectric.buildActivity(ChooseWirelessSwitchBindActivity.class,
                toChooser.intent).setup().get();
        SubDeviceRig.idle();
        // the two-gang switch's left and right gangs; the right one is chosen and the key woken to take it
        SubDeviceRig.clickRow(chooser.findViewById(R.id.recycler_device), 1);
        chooser.findViewById(R.id.title_bar_right).performClick();
        SubDeviceRig.confirmWake(chooser);
        shadowOf(page).receiveResult(toChooser.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        SubDeviceRig.idle();
        JSONArray bind = rig.props(WIRELESS).getJSONObject("Bind_1").getJSONArray("value");
        assertEquals(rig.sub(SWITCH).getDeviceName(), bind.getString(0));
        assertEquals("2", bind.getString(1));

        SubDeviceRig.later();
        page.findViewById(R.id.container_wireless_switch1).performClick();
        SubDeviceRig.idle();
        assertEquals(1, rig.props(WIRELESS).getJSONObject("PowerSwitch_1").getInt("value"));
    }

    @Test
    public void aDimmerSwitchNotInTheListRefusesToBind() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(WIRELESS);
        Intent intent = rig.intent(DimimmerSwitchActivity.class, WIRELESS).putExtra("zigbee-mac", "0000000000000000");
        DimimmerSwitchActivity page = Robolectric.buildActivity(DimimmerSwitchActivity.class, intent).setup().get();
        page.findViewById(R.id.btn_bind_device).performClick();
        SubDeviceRig.idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(page.getString(R.string.device_offline_operation_failed), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
