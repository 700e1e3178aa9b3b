package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Air conditioners: a heat-only unit is switched on, offered the heating mode only and kept within its temperature range; its menu sends a temperature compensation;
 * the central controller opens its online indoor units, an indoor unit switched on shows the state the controller reports for it, and the unit list syncs. */
@RunWith(RobolectricTestRunner.class)
public class AcControlActivityTest {
    private static final String AC = "a1HS0000418";
    private static final String CENTRAL = "a1HS0000419";

    @Test
    public void theUnitIsSetWithinWhatItSupportsAndTheCentralControllerOpensOnlineUnits() throws Exception {
        // frames come only as the clock moves on: the running unit's endless wave animation
        // would else never let the looper idle
        ShadowChoreographer.setPaused(true);
        SubDeviceRig rig = new SubDeviceRig(AC, CENTRAL);
        AcControlActivity ac = rig.open(AcControlActivity.class, AC);
        SubDeviceRig.later();
        ac.findViewById(R.id.container_device_power).performClick();
        SubDeviceRig.idle();
        assertEquals(1, rig.props(AC).getJSONObject("powerstate").getInt("value"));

        ac.findViewById(R.id.container_device_mode).performClick();
        SubDeviceRig.idle();
        View modes = ac.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.GONE, modes.findViewById(R.id.rdo_ac_mode_cool).getVisibility());
        modes.findViewById(R.id.rdo_ac_mode_heating).performClick();
        SubDeviceRig.idle();
        assertEquals(10, rig.props(AC).getJSONObject("mode").getInt("value"));

        ac.findViewById(R.id.icon_ac_temp_add).performClick();
        SubDeviceRig.later();
        ac.findViewById(R.id.icon_ac_temp_add).performClick();
        SubDeviceRig.idle();
        assertEquals(30, rig.props(AC).getJSONObject("targetTemperature").getDouble("value"), 0);
        assertEquals("30", ((TextView) ac.findViewById(R.id.txt_temp)).getText().toString());

        // a unit with the auto mode offers temperature compensation in its menu: the picker starts
        // at the unit's offset (none yet: 0 degrees) and confirming sends it
        rig.set(AC, "deviceType", 2);
        MoreMenuActivity menu = rig.open(MoreMenuActivity.class, AC);
        SubDeviceRig.clickRow(menu, menu.getString(R.string.title_temperature_compensation));
        SubDeviceRig.idle();
        SubDeviceRig.later();
        menu.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AcTempSettingFragment)
                .findFirst().get().getView().findViewById(R.id.txt_confirm).performClick();
        SubDeviceRig.idle();
        assertEquals(0, rig.props(AC).getJSONObject("TempTranslate").getInt("value"));

        CentralAcControllerActivity central = rig.open(CentralAcControllerActivity.class, CENTRAL);
        RecyclerView units = central.findViewById(R.id.recycler_device);
        SubDeviceRig.clickRow(units, 0);
        assertNull(shadowOf(central).getNextStartedActivity());
        SubDeviceRig.clickRow(units, 1);
        Intent unit = shadowOf(central).getNextStartedActivity();
        assertEquals(CentralAcDeviceActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals(2, unit.getIntExtra("ac_device_id", 0));

        CentralAcDeviceActivity living = Robolectric.buildActivity(CentralAcDeviceActivity.class, unit).setup().get();
        SubDeviceRig.idle();
        assertEquals(View.VISIBLE, living.findViewById(R.id.txt_ac_power_off).getVisibility());
        SubDeviceRig.later();
        living.findViewById(R.id.container_device_power).performClick();
        SubDeviceRig.idle();
        assertEquals(View.GONE, living.findViewById(R.id.txt_ac_power_off).getVisibility());
        assertEquals("22", ((TextView) living.findViewById(R.id.txt_temp)).getText().toString());
        assertEquals(1, rig.props(CENTRAL).getJSONObject("getList1").getJSONArray("value").getJSONObject(1).getInt("of"));

        SubDeviceRig.later();
        central.findViewById(R.id.img_refresh).performClick();
        SubDeviceRig.idle();
        assertEquals(central.getString(R.string.tips_sync_succeed), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void aUnitSwitchedOnFromTheCentralControllerListShowsSuccess() throws Exception {
        ShadowChoreographer.setPaused(true);
        SubDeviceRig rig = new SubDeviceRig(CENTRAL);
        CentralAcControllerActivity central = rig.open(CentralAcControllerActivity.class, CENTRAL);
        SubDeviceRig.later();
        // row 1 is the online unit, off
        SubDeviceRig.row(central.findViewById(R.id.recycler_device), 1).findViewById(R.id.image_ss).performClick();
        SubDeviceRig.idle();
        assertEquals(1, rig.props(CENTRAL).getJSONObject("getList1").getJSONArray("value").getJSONObject(1).getInt("of"));
        assertEquals(central.getString(R.string.gpio_success), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
