package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.calrezo.commonlibrary.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gas valves: the manipulator closes an open valve once confirmed; the gas detector does not open its valve while the gas is over the limit. */
@RunWith(RobolectricTestRunner.class)
public class ValveManipulatorActivityTest {
    private static final String VALVE = "a1HS0000423";
    private static final String GAS = "a1HS0000422";

    @Test
    public void theValveClosesOnConfirmAndStaysShutWhileGasIsOverTheLimit() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(VALVE, GAS);
        ValveManipulatorActivity valve = rig.open(ValveManipulatorActivity.class, VALVE);
        SubDeviceRig.later();
        valve.findViewById(R.id.txt_manipulator_controller).performClick();
        SubDeviceRig.press(valve.getString(R.string.ok_button));
        assertEquals(0, rig.props(VALVE).getJSONObject("Handonoff").getInt("value"));
        Cloud.get().report(rig.sub(VALVE).getIotId(), new JSONObject().put("HandState", 0));
        SubDeviceRig.later();
        assertEquals(valve.getString(R.string.status_gas_valve_closed), ((TextView) valve.findViewById(R.id.txt_valve_state)).getText().toString());

        String gas = rig.sub(GAS).getIotId();
        Cloud.get().report(gas, new JSONObject().put("GasSensorState", 1));
        Gas720NMEFActivity detector = rig.open(Gas720NMEFActivity.class, GAS);
        detector.findViewById(R.id.view_manipulator).performClick();
        SubDeviceRig.idle();
        assertEquals(0, rig.props(GAS).getJSONObject("Handonoff").getInt("value"));
        Cloud.get().report(gas, new JSONObject().put("GasSensorState", 0));
        SubDeviceRig.later();
        detector.findViewById(R.id.view_manipulator).performClick();
        SubDeviceRig.idle();
        assertEquals(1, rig.props(GAS).getJSONObject("Handonoff").getInt("value"));
    }
}
