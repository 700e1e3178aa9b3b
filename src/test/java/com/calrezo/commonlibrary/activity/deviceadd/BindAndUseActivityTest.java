package com.calrezo.commonlibrary.activity.deviceadd;

import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.aep.component.scan.ScanActivity;
import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A device code scanned on the main screen: the bind page binds the device with the code's token, then the rename page follows. */
@RunWith(RobolectricTestRunner.class)
public class BindAndUseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aScannedLampIsBoundWithItsTokenIntoTheHomeAndAStaleTokenIsRefused() throws Exception {
        OpenAccountSDK.register(app, "13800000000", "secret1");
        String homeId = ((JSONObject) send(cb -> EqSettingHelp.homeCreate("Home", cb)).getData()).getString("homeId");
        // the lamp has joined the Wi-Fi, as provisioning does, and holds a bind token
        String token = Cloud.get().provision("a1AzoSi5TMc", null).getString("token");
        CommonMainActivity main = Robolectric.buildActivity(CommonMainActivity.class).setup().get();

        BindAndUseActivity page = scanned(main, "stale");
        bind(page);
        assertFalse(page.isFinishing());
        assertEquals(0, ((JSONObject) send(cb -> EqSettingHelp.listByAccount(1, 20, "", cb)).getData()).getJSONArray("data").length());

        page = scanned(main, token);
        bind(page);
        assertTrue(page.isFinishing());
        Intent rename = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceNameChangeActivity.class.getName(), rename.getComponent().getClassName());
        JSONObject bound = ((JSONObject) send(cb -> EqSettingHelp.listByAccount(1, 20, "", cb)).getData())
                .getJSONArray("data").getJSONObject(0);
        assertEquals(bound.getString("iotId"), rename.getStringExtra("iotId"));
        assertEquals(homeId, bound.getString("homeId"));
    }

    /** The scan page hands the lamp's code back to the main screen, which opens the bind page. */
    private BindAndUseActivity scanned(CommonMainActivity main, String token) {
        Intent scan = new Intent(app, ScanActivity.class);
        main.startActivityForResult(scan, 1);
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("productKey", "a1AzoSi5TMc")
                .putExtra("deviceName", "112233445566").putExtra("token", token));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BindAndUseActivity.class.getName(), intent.getComponent().getClassName());
        BindAndUseActivity page = Robolectric.buildActivity(BindAndUseActivity.class, intent).setup().get();
        idle();
        return page;
    }

    private static void bind(BindAndUseActivity page) {
        // past the double-tap guard; the bind of some device kinds waits 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        page.findViewById(R.id.bind_and_use_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
