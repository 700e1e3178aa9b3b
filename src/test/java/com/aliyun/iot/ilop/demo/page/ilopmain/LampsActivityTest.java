package com.aliyun.iot.ilop.demo.page.ilopmain;

import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.calrezo.commonlibrary.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lamp page, opened from the device list: a tap switches the lamp through the cloud, and the page shows what the lamp reports. */
@RunWith(RobolectricTestRunner.class)
public class LampsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTapSwitchesTheLampOnThroughTheCloudAndTheReportIsShown() throws Exception {
        OpenAccountSDK.register(app, "13800000000", "secret1");
        String homeId = ((JSONObject) send(cb -> EqSettingHelp.homeCreate("Home", cb)).getData()).getString("homeId");
        JSONObject lamp = Cloud.get().provision("a1HS0000425", null);
        Device device = new Device();
        device.pk = lamp.getString("productKey");
        device.dn = lamp.getString("deviceName");
        device.token = lamp.getString("token");
        String[] iotId = new String[1];
        new DeviceBindBusiness().bindDevice(homeId, device, new OnBindDeviceCompletedListener() {
            public void onSuccess(String id) {
                iotId[0] = id;
            }

            public void onFailed(Exception e) {
            }

            public void onFailed(int code, String msg, String localizedMsg) {
            }
        });
        idle();

        Intent intent = new Intent(app, LampsActivity.class).putExtra("iotId", iotId[0]).putExtra("title", "Desk lamp");
        LampsActivity page = Robolectric.buildActivity(LampsActivity.class, intent).setup().get();
        idle();
        TextView state = page.findViewById(R.id.txt_lamp_control_state);
        assertEquals("Desk lamp", ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(app.getString(R.string.switch_power_off_1), state.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        page.findViewById(R.id.container_lamp_control).performClick();
        idle();
        assertEquals(app.getString(R.string.switch_power_on_1), state.getText().toString());
        JSONObject props = (JSONObject) send(cb -> EqSettingHelp.getDeviceStatus(iotId[0], cb)).getData();
        assertEquals(1, props.getJSONObject("LightSwitch").getInt("value"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
