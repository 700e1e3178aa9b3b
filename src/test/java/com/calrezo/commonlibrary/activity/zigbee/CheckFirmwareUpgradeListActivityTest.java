package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.commonlibrary.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Firmware upgrade: the device with newer firmware is listed; its page offers the new version and, once upgraded, reports success and leaves nothing to upgrade. */
@RunWith(RobolectricTestRunner.class)
public class CheckFirmwareUpgradeListActivityTest {
    private static final String SENSOR = "a1bHxp1inRN";

    @Test
    public void theListedDeviceIsUpgradedToTheNewVersion() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(SENSOR);
        CheckFirmwareUpgradeListActivity list = Robolectric.buildActivity(CheckFirmwareUpgradeListActivity.class).setup().get();
        SubDeviceRig.idle();
        RecyclerView tiles = list.findViewById(R.id.recycler_device);
        assertEquals(1, tiles.getAdapter().getItemCount());
        SubDeviceRig.clickRow(tiles, 0);

        CheckFirmwareUpgradeActivity page = Robolectric.buildActivity(CheckFirmwareUpgradeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        SubDeviceRig.idle();
        assertEquals(page.getString(R.string.current_version) + "1.0.0", ((TextView) page.findViewById(R.id.txt_current_firmware_info)).getText().toString());
        page.findViewById(R.id.btn_upgrade).performClick();
        for (int i = 0; i < 4; i++) {
            SubDeviceRig.later();
        }
        assertEquals(page.getString(R.string.txt_upgrade_succeed), ((TextView) page.findViewById(R.id.txt_upgrade_result)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.container_upgrade_result).getVisibility());
        JSONArray left = (JSONArray) SubDeviceRig.send(cb -> com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp.getOtaDeviceList(cb)).getData();
        assertEquals(0, left.length());
    }

    @Test
    public void leavingThePageDuringTheUpgradeEndsTheProgressPolls() throws Exception {
        new SubDeviceRig(SENSOR);
        CheckFirmwareUpgradeListActivity list = Robolectric.buildActivity(CheckFirmwareUpgradeListActivity.class).setup().get();
        SubDeviceRig.idle();
        SubDeviceRig.clickRow(list.findViewById(R.id.recycler_device), 0);
        ActivityController<CheckFirmwareUpgradeActivity> page = Robolectric.buildActivity(CheckFirmwareUpgradeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        SubDeviceRig.later();
        page.get().findViewById(R.id.btn_upgrade).performClick();
        SubDeviceRig.idle();
        page.pause().stop().destroy();
        for (int i = 0; i < 4; i++) {
            SubDeviceRig.later();
        }
        JSONArray left = (JSONArray) SubDeviceRig.send(cb -> com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp.getOtaDeviceList(cb)).getData();
        assertEquals(1, left.length());
    }
}
