package com.calrezo.commonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.activity.zigbee.CheckFirmwareUpgradeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The background service the main screen starts: an alarm push shows on the screen in front, and newer firmware is offered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CalrezoServerTest {
    private static final String PLUG = "a1HS0001042";

    @Test
    public void anAlarmPushShowsOverTheMainScreenAndNewFirmwareIsOffered() throws Exception {
        BaseApplication app = BaseApplication.getMyApplication();
        HomeRig rig = new HomeRig(PLUG);
        // signed in a while ago, as the sign-in screen records it
        app.setLoginTime(System.currentTimeMillis() - 60000);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CalrezoServer.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CalrezoServer.class, service).create().startCommand(0, 1);

        // what the push channel hands on for an alarm of the plug
        app.sendBroadcast(new Intent(app.getPackageName() + "_push_message_receive")
                .putExtra("title", "Alarm").putExtra("message", "Wi-Fi metering plug overload").putExtra("iotId", rig.device(PLUG).getIotId()));
        HomeRig.idle();
        AlertDialog alarm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wi-Fi metering plug", shadowOf(alarm).getTitle().toString());
        assertEquals("overload", ((TextView) alarm.findViewById(android.R.id.message)).getText().toString());
        assertTrue(app.isDeviceNoticeRed());

        // the firmware check a few seconds later finds the plug's newer version
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        HomeRig.tapInDialog(app.getString(R.string.ok_button));
        assertEquals(CheckFirmwareUpgradeListActivity.class.getName(), shadowOf(rig.main).getNextStartedActivity().getComponent().getClassName());
    }
}
