package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrezo.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Curtains: the roller shutter goes up and to a position slid to, its limits and motion mode are set from its menu; the curtain motor opens fully. */
@RunWith(RobolectricTestRunner.class)
public class RollerShutterActivityTest {
    private static final String SHUTTER = "a1HS0000429";
    private static final String CURTAIN = "a1HS0000069";

    @Test
    public void shutterAndCurtainMoveAndTheShutterIsSetUpFromItsMenu() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(SHUTTER, CURTAIN);
        RollerShutterActivity shutter = rig.open(RollerShutterActivity.class, SHUTTER);
        assertEquals("30%", ((TextView) shutter.findViewById(R.id.txt_progress_info)).getText().toString());
        SubDeviceRig.later();
        shutter.findViewById(R.id.container_up).performClick();
        SubDeviceRig.idle();
        assertEquals(1, rig.props(SHUTTER).getJSONObject("CurtainOperation").getInt("value"));
        SeekBar bar = shutter.findViewById(R.id.seekBar_progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 70, true);
        SubDeviceRig.idle();
        assertEquals(70, rig.props(SHUTTER).getJSONObject("CurtainPosition").getInt("value"));

        MoreMenuActivity menu = rig.open(MoreMenuActivity.class, SHUTTER);
        SubDeviceRig.clickRow(menu, menu.getString(R.string.title_limit_position_setting));
        Intent limits = shadowOf(menu).getNextStartedActivity();
        LimitPositionSettingActivity limit = Robolectric.buildActivity(LimitPositionSettingActivity.class, limits).setup().get();
        SubDeviceRig.idle();
        limit.findViewById(R.id.container_up_limit).performClick();
        SubDeviceRig.idle();
        assertEquals(1, rig.props(SHUTTER).getJSONObject("UpperLimitSet").getInt("value"));

        SubDeviceRig.clickRow(menu, menu.getString(R.string.title_sport_mode_setting));
        Intent mode = shadowOf(menu).getNextStartedActivity();
        assertEquals("SportModeSet", mode.getStringExtra("property"));
        CommonSwitchSettingActivity modes = Robolectric.buildActivity(CommonSwitchSettingActivity.class, mode).setup().get();
        SubDeviceRig.idle();
        SubDeviceRig.clickRow(modes.findViewById(R.id.recycler_device), 1);
        assertEquals(1, rig.props(SHUTTER).getJSONObject("SportModeSet").getInt("value"));

        CurtainMotorActivity curtain = rig.open(CurtainMotorActivity.class, CURTAIN);
        SubDeviceRig.later();
        curtain.findViewById(R.id.btn_open).performClick();
        SubDeviceRig.idle();
        assertEquals(1, rig.props(CURTAIN).getJSONObject("CurtainOperation").getInt("value"));
        assertEquals(100, rig.props(CURTAIN).getJSONObject("CurtainPosition").getInt("value"));
    }
}
