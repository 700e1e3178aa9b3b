package com.calrezo.commonlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.aliyun.iot.ilop.demo.page.login3rd.OALoginActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.activity.user.UserInfoActivity;
import com.calrezo.commonlibrary.activity.zigbee.CheckFirmwareUpgradeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The background service the main screen starts: newer firmware is offered, and a device's alarm pushed by the cloud shows on the screen in front. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CalrezoServerTest {
    private static final String PLUG = "a1HS0001042";

    @Test
    public void newFirmwareIsOfferedOverTheMainScreen() throws Exception {
        BaseApplication app = BaseApplication.getMyApplication();
        HomeRig rig = new HomeRig(PLUG);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CalrezoServer.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(CalrezoServer.class, service).create().startCommand(0, 1);

        // the firmware check a few seconds later finds the plug's newer version
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        HomeRig.tapInDialog(app.getString(R.string.ok_button));
        assertEquals(CheckFirmwareUpgradeListActivity.class.getName(), shadowOf(rig.main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWaterLeakIsPushedAsAnAlarmOverTheMainScreenAndNotOverTheSignInScreen() throws Exception {
        BaseApplication app = BaseApplication.getMyApplication();
        String home = DeviceFixture.home();
        String gateway = DeviceFixture.bind(home, DeviceFixture.GATEWAY, DeviceFixture.GATEWAY_MAC);
        HomeRig.send(cb -> EqSettingHelp.requestGatewayPermit(gateway, DeviceFixture.SENSOR, 60, cb));
        String sensor = DeviceFixture.bind(home, DeviceFixture.SENSOR, DeviceFixture.SENSOR_MAC);
        // the binding notices read, signed in a while ago: the main screen shows no red dot
        HomeRig.send(cb -> EqSettingHelp.messageModify(null, "NOTICE", null, 1, cb));
        app.setLoginTime(System.currentTimeMillis() - 60000);
        CommonMainActivity main = Robolectric.buildActivity(CommonMainActivity.class).setup().get();
        HomeRig.idle();
        Robolectric.buildService(CalrezoServer.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        View meTab = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1)).getChildAt(2);
        View redDot = meTab.findViewById(R.id.indicator_new);
        assertEquals(View.GONE, redDot.getVisibility());

        Cloud.get().event(sensor, "WaterLeakAlarm");
        HomeRig.idle();
        AlertDialog alarm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Water leak sensor", shadowOf(alarm).getTitle().toString());
        assertEquals("Water leak", ((TextView) alarm.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, redDot.getVisibility());

        // signed out, on the sign-in screen: the next leak shows nothing
        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        userInfo.findViewById(R.id.txt_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_account_dialog_btn_confirm).performClick();
        HomeRig.idle();
        assertEquals(OALoginActivity.class, HomeRig.start(shadowOf(userInfo).getNextStartedActivity()).getClass());
        Dialog shown = ShadowDialog.getLatestDialog();
        Cloud.get().event(sensor, "WaterLeakAlarm");
        HomeRig.idle();
        assertSame(shown, ShadowDialog.getLatestDialog());
    }
}
