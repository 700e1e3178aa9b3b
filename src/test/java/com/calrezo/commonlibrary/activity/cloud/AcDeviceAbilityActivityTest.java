package com.calrezo.commonlibrary.activity.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.SubDeviceRig;
import com.calrezo.commonlibrary.fragment.cloud.AcDevicePropertySelectFragment;
import com.calrezo.commonlibrary.fragment.cloud.AcDevicePropertySetFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A scene's settings for the central air-conditioner controller's units, beside another controller's actions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AcDeviceAbilityActivityTest {
    private static final String CENTRAL = "a1HS0000419";

    private static String controlDevice(String deviceName, int id, int powerstate) {
        return "{\"uri\":\"action/device/invokeService\",\"status\":1,\"params\":{\"iotId\":\"iot-" + deviceName + "\",\"productKey\":\"" + CENTRAL
                + "\",\"deviceName\":\"" + deviceName + "\",\"deviceNickName\":\"\",\"serviceName\":\"ControlDevice\",\"localizedPropertyName\":\"\",\"serviceArgs\":{\"id\":"
                + id + ",\"powerstate\":" + powerstate + ",\"mode\":9,\"windspeed\":255,\"targetTemperature\":24}}}";
    }

    @Test
    public void aUnitIsSetWhileTheSceneHoldsAnotherControllersActions() throws Exception {
        SubDeviceRig rig = new SubDeviceRig(CENTRAL);
        String own = rig.sub(CENTRAL).getDeviceName();
        String sceneActions = "[" + controlDevice("00158D0001A2B41A", 2, 0) + "," + controlDevice(own, 1, 1) + "]";
        AcDeviceAbilityActivity screen = Robolectric.buildActivity(AcDeviceAbilityActivity.class,
                rig.intent(AcDeviceAbilityActivity.class, CENTRAL).putExtra("scene_action", sceneActions)).setup().get();
        SubDeviceRig.idle();
        RecyclerView units = screen.findViewById(R.id.recycler_ability);
        // the own unit 1 shows its settings; unit 2 has none here, whatever the other controller's unit 2 has
        assertEquals("On Cool Thermostat24°C Fan speed Auto fan", status(units, 0));
        assertEquals("", status(units, 1));

        SubDeviceRig.clickRow(units, 1);
        SubDeviceRig.clickRow(fragment(screen, AcDevicePropertySelectFragment.class).findViewById(R.id.recycler_ability_setting), 0);
        SubDeviceRig.clickRow(fragment(screen, AcDevicePropertySetFragment.class).findViewById(R.id.recycler_ability_setting), 1);
        assertEquals("On", status(units, 1));

        screen.findViewById(R.id.title_bar_right).performClick();
        JSONArray result = new JSONArray(shadowOf(screen).getResultIntent().getStringExtra("scene_action"));
        assertEquals(3, result.length());
        assertEquals(0, result.getJSONObject(0).getJSONObject("params").getJSONObject("serviceArgs").getInt("powerstate"));
        assertEquals(own, result.getJSONObject(2).getJSONObject("params").getString("deviceName"));
        assertEquals(2, result.getJSONObject(2).getJSONObject("params").getJSONObject("serviceArgs").getInt("id"));
        assertEquals(1, result.getJSONObject(2).getJSONObject("params").getJSONObject("serviceArgs").getInt("powerstate"));
    }

    private static String status(RecyclerView units, int position) {
        return ((TextView) SubDeviceRig.row(units, position).findViewById(R.id.txt_ability_status)).getText().toString();
    }

    private static View fragment(AcDeviceAbilityActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
