package com.calrezo.commonlibrary.activity.gateway;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.AlarmDeviceActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 22: the gateway screen lists its sub-devices, arms and disarms the gateway through the cloud and opens a sub-device's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GwActivityTest {

    @Test
    public void theGatewayArmsAndDisarmsAndItsSensorOpens() throws Exception {
        String gateway = gatewayWithSensor(home());
        Intent open = new Intent(BaseApplication.getMyApplication(), GwActivity.class).putExtra("device-mac", GATEWAY_MAC);
        GwActivity screen = Robolectric.buildActivity(GwActivity.class, open).setup().get();
        idle();

        RecyclerView list = screen.findViewById(R.id.recycler_device);
        // the sensor, then the row that adds another sub-device
        assertEquals(2, list.getAdapter().getItemCount());
        View sensorRow = row(list, 0);
        assertEquals(screen.getString(R.string.online), ((TextView) sensorRow.findViewById(R.id.device_state)).getText().toString());

        click(screen.findViewById(R.id.btn_away));
        assertEquals(1, props(gateway).getJSONObject("ArmModeControl").getInt("value"));
        click(screen.findViewById(R.id.btn_disarm));
        assertEquals(0, props(gateway).getJSONObject("ArmModeControl").getInt("value"));

        sensorRow.performClick();
        Intent sensor = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlarmDeviceActivity.class.getName(), sensor.getComponent().getClassName());
        assertEquals(SENSOR_MAC, sensor.getStringExtra("zigbee-mac"));
    }

    @Test
    public void theLightTappedBeforeTheSettingsAreReadLeavesTheGatewaysOtherSettings() throws Exception {
        String gateway = gatewayWithSensor(home());
        Intent open = new Intent(BaseApplication.getMyApplication(), GwActivity.class).putExtra("device-mac", GATEWAY_MAC);
        // shown, its settings read sent but not yet answered, when the light is tapped
        GwActivity screen = Robolectric.buildActivity(GwActivity.class, open).create().start().postCreate(null).resume().get();
        screen.findViewById(R.id.btn_gw_light).performClick();
        idle();
        JSONObject basic = props(gateway).getJSONObject("BasicINFO").getJSONObject("value");
        assertEquals(50, basic.getInt("LL"));
        assertEquals(1, basic.getInt("LG"));
    }
}
