package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Zigbee plug with a USB port: the outlet page and the USB page each switch their own output; the timer opens the plug's timers. */
@RunWith(RobolectricTestRunner.class)
public class PlugActivityTest {
    private static final String PLUG = "a1HS0000067";

    @Test
    public void outletAndUsbAreSwitchedEachFromItsPage() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(PLUG);
        PlugActivity page = rig.open(PlugActivity.class, PLUG);
        View outlet = page.getSupportFragmentManager().getFragments().get(0).getView();
        View usb = page.getSupportFragmentManager().getFragments().get(1).getView();

        SubDeviceRig.later();
        outlet.findViewById(R.id.img_btn_plugin_on_off).performClick();
        SubDeviceRig.idle();
        JSONObject props = rig.props(PLUG);
        assertEquals(1, props.getJSONObject("PowerSwitch").getInt("value"));
        assertEquals(0, props.getJSONObject("USBSwitch_1").getInt("value"));
        assertEquals(page.getString(R.string.switch_power_on_1), ((TextView) outlet.findViewById(R.id.txt_plugin_state)).getText().toString());
        assertEquals(page.getString(R.string.switch_power_off_1), ((TextView) usb.findViewById(R.id.txt_plugin_state)).getText().toString());

        SubDeviceRig.later();
        usb.findViewById(R.id.img_btn_plugin_on_off).performClick();
        SubDeviceRig.idle();
        assertEquals(1, rig.props(PLUG).getJSONObject("USBSwitch_1").getInt("value"));
        assertEquals(page.getString(R.string.switch_power_on_1), ((TextView) usb.findViewById(R.id.txt_plugin_state)).getText().toString());

        SubDeviceRig.later();
        outlet.findViewById(R.id.txt_plugin_timing).performClick();
        Intent timers = shadowOf(page).getNextStartedActivity();
        assertEquals(LocalTimerListActivity.class.getName(), timers.getComponent().getClassName());
        assertEquals(rig.sub(PLUG).getIotId(), timers.getStringExtra("iotId"));
    }
}
