package com.calrezo.commonlibrary.activity.deviceadd;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.CalrezoServer;
import com.calrezo.commonlibrary.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

/** Job 20: a Zigbee sensor joins the gateway chosen for it, is bound and named, and is shared on to those the gateway is shared with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SubScanActivityTest {
    private static final String TEMP_HUM = "a1bHxp1inRN";

    @Test
    public void theSensorJoinsTheChosenGatewayIsBoundNamedAndSharedOn() throws Exception {
        BaseApplication app = BaseApplication.getMyApplication();
        OpenAccountSDK.register(app, "13900000000", "secret2");
        String guest = LoginBusiness.getUserInfo().userId;
        send(cb -> EqSettingHelp.homeCreate("Guest home", cb));
        OpenAccountSDK.logout(app);
        String homeId = home();
        String gateway = bind(homeId, GATEWAY, GATEWAY_MAC);
        send(cb -> EqSettingHelp.deviceAutoShareToUser(Collections.singletonList(gateway), guest, null, null, null, cb));
        loadDevices();
        Robolectric.buildService(CalrezoServer.class).create().startCommand(0, 1);

        // as the catalogue starts it for a Zigbee product when no gateway is given
        Intent choose = new Intent(app, AddSubGatewayChooseActivity.class).putExtra("productKey", TEMP_HUM)
                .putExtra("type", SmartHomeUtils.productKeyToDeviceType(TEMP_HUM)).putExtra("is-sub", true).putExtra("icon_number", 1);
        AddSubGatewayChooseActivity chooser = Robolectric.buildActivity(AddSubGatewayChooseActivity.class, choose).setup().get();
        idle();
        RecyclerView gateways = chooser.findViewById(R.id.recycler_device);
        assertEquals(1, gateways.getAdapter().getItemCount());
        click(row(gateways, 0));
        ConfigurationWizardActivity wizard = next(chooser, ConfigurationWizardActivity.class);
        click(wizard.findViewById(R.id.tv_checkbox));
        click(wizard.findViewById(R.id.btn_next));
        SubScanActivity scan = next(wizard, SubScanActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent named = shadowOf(scan).getNextStartedActivity();
        assertEquals(DeviceNameChangeActivity.class.getName(), named.getComponent().getClassName());

        JSONObject sensor = device(named.getStringExtra("iotId"));
        assertEquals("00158D0001A2B3C4", sensor.getString("deviceName"));
        assertEquals(SmartHomeUtils.typeToNikeName(SmartHomeUtils.productKeyToDeviceType(TEMP_HUM)) + "B3C4", sensor.getString("nickName"));
        assertEquals(homeId, sensor.getString("homeId"));

        // the name page holds that whole name, and saves the one typed
        DeviceNameChangeActivity page = Robolectric.buildActivity(DeviceNameChangeActivity.class, named).setup().get();
        EditText name = page.findViewById(R.id.edit_device_name);
        assertEquals(sensor.getString("nickName"), name.getText().toString());
        name.setText("Nursery climate");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(page.findViewById(R.id.btn_save));
        assertEquals("Nursery climate", device(named.getStringExtra("iotId")).getString("nickName"));
        OpenAccountSDK.login(app, "13900000000", "secret2");
        assertEquals(0, device(named.getStringExtra("iotId")).getInt("owned"));
    }

    /** The signed-in account's binding of that device. */
    private static JSONObject device(String iotId) throws Exception {
        JSONArray bound = data(send(cb -> EqSettingHelp.listByAccount(1, 100, "", cb))).getJSONArray("data");
        for (int i = 0; i < bound.length(); i++) {
            if (iotId.equals(bound.getJSONObject(i).getString("iotId"))) {
                return bound.getJSONObject(i);
            }
        }
        throw new AssertionError("not bound: " + iotId);
    }
}
