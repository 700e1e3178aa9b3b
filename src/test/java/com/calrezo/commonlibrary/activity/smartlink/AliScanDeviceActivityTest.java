package com.calrezo.commonlibrary.activity.smartlink;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceFailActivity;
import com.calrezo.commonlibrary.activity.deviceadd.ConfigurationWizardActivity;
import com.calrezo.commonlibrary.activity.deviceadd.DeviceNameChangeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Job 17: a Wi-Fi device given the home Wi-Fi by the phone joins, is bound into the home and named; with no device waiting the attempt ends on the failure page, which starts it again. */
@RunWith(RobolectricTestRunner.class)
// instrumented, so that the page's clock (System.currentTimeMillis) is the looper's
@Config(application = BaseApplication.class, instrumentedPackages = "com.calrezo.commonlibrary.activity.smartlink")
public class AliScanDeviceActivityTest {
    private static final String PLUG = "a1HS0001042";

    @Test
    public void theWaitingPlugTakesTheWifiIsBoundAndNamedThenASecondAttemptFails() throws Exception {
        home();
        wifi("HomeNet");

        AliScanDeviceActivity scan = provision();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent named = shadowOf(scan).getNextStartedActivity();
        assertEquals(DeviceNameChangeActivity.class.getName(), named.getComponent().getClassName());
        JSONObject plug = data(send(cb -> EqSettingHelp.listByAccount(1, 20, "", cb))).getJSONArray("data").getJSONObject(0);
        assertEquals(PLUG, plug.getString("productKey"));
        assertEquals(named.getStringExtra("iotId"), plug.getString("iotId"));
        assertEquals(HomeManage.getInstance().getCurrentHomeId(), plug.getString("homeId"));
        assertEquals(SmartHomeUtils.typeToNikeName(1042) + "1042", plug.getString("nickName"));

        // the plug is on the network now: nothing waits for the Wi-Fi, and after six minutes the attempt has failed
        scan = provision();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        AddDeviceFailActivity fail = next(scan, AddDeviceFailActivity.class);
        assertEquals(fail.getString(R.string.txt_reason_fail_add_wifi_device), ((TextView) fail.findViewById(R.id.txt_fail_reason)).getText().toString());
        click(fail.findViewById(R.id.btn_try_again));
        Intent again = shadowOf(fail).getNextStartedActivity();
        assertEquals(ConfigurationWizardActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(PLUG, again.getStringExtra("productKey"));
    }

    /** From the product's set-up guide to the page that provisions it, as the catalogue starts it. */
    private static AliScanDeviceActivity provision() {
        Intent guide = new Intent(BaseApplication.getMyApplication(), ConfigurationWizardActivity.class)
                .putExtra("type", 1042).putExtra("productKey", PLUG).putExtra("ap_smart-link", true).putExtra("icon_number", 1);
        ConfigurationWizardActivity wizard = Robolectric.buildActivity(ConfigurationWizardActivity.class, guide).setup().get();
        click(wizard.findViewById(R.id.tv_checkbox));
        click(wizard.findViewById(R.id.btn_next));
        SetWiFiActivity setWifi = next(wizard, SetWiFiActivity.class);
        assertEquals("HomeNet", ((TextView) setWifi.findViewById(R.id.tv_ssid)).getText().toString());
        // a password shorter than 8 is refused
        ((EditText) setWifi.findViewById(R.id.pwd_smartlink)).setText("short");
        click(setWifi.findViewById(R.id.btn_peizhi));
        assertNull(shadowOf(setWifi).getNextStartedActivity());
        assertFalse(setWifi.isFinishing());
        ((EditText) setWifi.findViewById(R.id.pwd_smartlink)).setText("homepass1");
        click(setWifi.findViewById(R.id.btn_peizhi));
        return next(setWifi, AliScanDeviceActivity.class);
    }
}
