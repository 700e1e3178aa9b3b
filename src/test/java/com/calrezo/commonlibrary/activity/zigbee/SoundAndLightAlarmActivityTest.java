package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.commonlibrary.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The siren: sound on, an alarm duration, and a water sensor linked with the sensor states it sounds for. */
@RunWith(RobolectricTestRunner.class)
public class SoundAndLightAlarmActivityTest {
    private static final String SIREN = "a1HS0000023";
    private static final String WATER = "a1DXmRK0Qed";

    @Test
    public void soundDurationAndALinkedSensorWithTheChosenStatesAreSet() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(SIREN, WATER);
        SoundAndLightAlarmActivity siren = rig.open(SoundAndLightAlarmActivity.class, SIREN);
        SubDeviceRig.later();
        siren.findViewById(R.id.btn_off).performClick();
        SubDeviceRig.later();
        assertEquals(1, rig.props(SIREN).getJSONObject("AlarmSwitch").getInt("value"));
        assertEquals(View.VISIBLE, siren.findViewById(R.id.btn_on).getVisibility());
        SubDeviceRig.clickRow((RecyclerView) siren.findViewById(R.id.recycler_device), 2);
        assertEquals(60, rig.props(SIREN).getJSONObject("AlarmTime").getInt("value"));

        MoreMenuActivity menu = rig.open(MoreMenuActivity.class, SIREN);
        SubDeviceRig.clickRow(menu, menu.getString(R.string.devicecommon_Alarm_Device_Setting));
        SoundAndLightDeviceSettingActivity setting = start(shadowOf(menu).getNextStartedActivity(), SoundAndLightDeviceSettingActivity.class);
        setting.findViewById(R.id.fab_add).performClick();
        Intent toChooser = shadowOf(setting).getNextStartedActivityForResult().intent;
        ChoiceDeviceActivity chooser = start(toChooser, ChoiceDeviceActivity.class);
        // the header, then the devices a siren can follow: the water sensor only
        SubDeviceRig.clickRow((RecyclerView) chooser.findViewById(R.id.recycler_device), 1);
        Intent toTypes = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(18, toTypes.getIntExtra("device-up-type", 0));
        ChoiceAlarmTypeActivity types = start(toTypes, ChoiceAlarmTypeActivity.class);
        SubDeviceRig.clickRow((RecyclerView) types.findViewById(R.id.recycler_device), 0);
        SubDeviceRig.clickRow((RecyclerView) types.findViewById(R.id.recycler_device), 2);
        types.findViewById(R.id.title_tv_Right).performClick();
        ShadowActivity typesShadow = shadowOf(types);
        assertEquals(5, typesShadow.getResultIntent().getIntExtra("Cloice_Alarm", 0));
        shadowOf(chooser).receiveResult(toTypes, typesShadow.getResultCode(), typesShadow.getResultIntent());
        shadowOf(setting).receiveResult(toChooser, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        SubDeviceRig.idle();

        View row = SubDeviceRig.row(setting.findViewById(R.id.recycler_device), 1);
        String[] states = setting.getResources().getStringArray(R.array.device_18_alarm);
        assertEquals(states[0] + "," + states[2], ((TextView) row.findViewById(R.id.device_state)).getText().toString());
        SubDeviceRig.later();
        setting.findViewById(R.id.title_tv_Right).performClick();
        SubDeviceRig.idle();
        JSONObject linkage = new JSONObject(rig.props(SIREN).getJSONObject("AssociatedDevice").getString("value"));
        assertEquals(1, linkage.getInt("EB"));
        assertEquals(5, linkage.getJSONArray("DS").getJSONObject(0).getInt("ZS"));
        assertEquals(rig.sub(WATER).getDeviceName(), linkage.getJSONArray("DS").getJSONObject(0).getString("ZX"));
    }

    private static <T extends Activity> T start(Intent intent, Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        SubDeviceRig.idle();
        return activity;
    }
}
