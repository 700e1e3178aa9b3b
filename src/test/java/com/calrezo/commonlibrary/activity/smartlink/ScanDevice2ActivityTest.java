package com.calrezo.commonlibrary.activity.smartlink;

import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.Home;
import com.calrezo.aliyun.baselibrary.smartlinkUtil.ConfigCallback;
import com.calrezo.aliyun.baselibrary.smartlinkUtil.Smartlink;
import com.calrezo.aliyun.baselibrary.smartlinkUtil.SmartlinkFactory;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.deviceadd.ConfigurationWizardActivity;
import com.calrezo.commonlibrary.activity.deviceadd.DeviceNameChangeActivity;
import com.calrezo.device.GatewayLanDevice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Job 18: a gateway added over its own hotspot, through the add-device screens, against the gateway stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScanDevice2ActivityTest {
    private static final String GATEWAY = "a1HS0000770";
    private GatewayLanDevice gateway;

    @Before
    public void setUp() throws Exception {
        System.setProperty("gateway_lan_host", "127.0.0.1");
        System.setProperty("gateway_lan_broadcast", "127.0.0.1");
        BaseApplication app = BaseApplication.getMyApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        joinWifi("HomeNet");

        OpenAccountSDK.register(app, "13800000000", "secret1");
        send(cb -> EqSettingHelp.homeCreate("Home", cb));
        JSONObject home = data(send(cb -> EqSettingHelp.homeQuery(new HashMap<>(), cb))).getJSONArray("data").getJSONObject(0);
        HomeManage.getInstance().saveHome(UsefullUtill.getModelFromJSONStr(home.toString(), Home.class));
        gateway = GatewayLanDevice.start(GATEWAY, "HomeNet", "homepass1");
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("gateway_lan_host");
        System.clearProperty("gateway_lan_broadcast");
    }

    @Test
    public void theGatewayTakesTheTypedWifiOverItsHotspotAndIsBoundIntoTheHome() throws Exception {
        Intent start = new Intent(BaseApplication.getMyApplication(), ConfigurationWizardActivity.class)
                .putExtra("type", 770).putExtra("productKey", GATEWAY).putExtra("ap_smart-link", true).putExtra("icon_number", 1);
        ConfigurationWizardActivity wizard = Robolectric.buildActivity(ConfigurationWizardActivity.class, start).setup().get();
        wizard.findViewById(R.id.tv_checkbox).performClick();
        wizard.findViewById(R.id.btn_next).performClick();

        SetWiFiActivity setWifi = Robolectric.buildActivity(SetWiFiActivity.class, next(wizard, SetWiFiActivity.class)).setup().get();
        assertEquals("HomeNet", ((TextView) setWifi.findViewById(R.id.tv_ssid)).getText().toString());
        ((EditText) setWifi.findViewById(R.id.pwd_smartlink)).setText("homepass1");
        setWifi.findViewById(R.id.btn_peizhi).performClick();

        // the user joins the gateway's hotspot; the gateway takes the home Wi-Fi over it and leaves
        joinWifi(gateway.hotspotSsid());
        ActivityController<ScanDevice2Activity> scan = Robolectric.buildActivity(ScanDevice2Activity.class,
                next(setWifi, ScanDevice2Activity.class)).setup();
        await(() -> gateway.ssid() != null);
        assertEquals("HomeNet", gateway.ssid());
        assertEquals("homepass1", gateway.password());

        // with the hotspot gone the phone is back on the home Wi-Fi, where the app binds the gateway
        joinWifi("HomeNet");
        Intent[] named = new Intent[1];
        await(() -> (named[0] = shadowOf(scan.get()).getNextStartedActivity()) != null);
        scan.pause().stop().destroy();
        assertEquals(DeviceNameChangeActivity.class.getName(), named[0].getComponent().getClassName());
        String mac = named[0].getStringExtra("deviceName");
        JSONObject bound = data(send(cb -> EqSettingHelp.listByAccount(1, 100, "", cb))).getJSONArray("data").getJSONObject(0);
        assertEquals(named[0].getStringExtra("iotId"), bound.getString("iotId"));
        assertEquals(mac, bound.getString("deviceName"));
        assertEquals(HomeManage.getInstance().getCurrentHomeId(), bound.getString("homeId"));
        assertEquals(1, bound.getInt("status"));
        assertTrue(bound.getString("nickName").endsWith(mac.substring(mac.length() - 4)));
    }

    @Test
    public void aWifiTheGatewayNeverSeesEndsTheSearchWithAnErrorAtTheTimeout() throws Exception {
        boolean[] failed = new boolean[1];
        Smartlink link = SmartlinkFactory.getSmartlink(BaseApplication.getMyApplication(), 770, new ConfigCallback() {
            public void onErr() {
                failed[0] = true;
            }

            public void onConfig() {
            }

            public void onConfigSucceed(String deviceIp, String deviceMac) {
            }
        }, true);
        try {
            link.startConfig("OtherNet", "", "otherpass1", 5000);
            await(() -> failed[0]);
        } finally {
            link.release();
        }
    }

    @Test
    public void theHotspotSearchScansAgainAfterAPause() throws Exception {
        ActivityController<GatewayAPConnectActivity> search = Robolectric.buildActivity(GatewayAPConnectActivity.class).setup();
        search.pause().resume();
        WifiManager wifi = (WifiManager) search.get().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>(Collections.singletonList(
                ShadowScanResult.newInstance(gateway.hotspotSsid(), "02:00:00:00:00:02", "", -50, 2412))));
        RecyclerView found = search.get().findViewById(R.id.recycler_room_device);
        await(() -> found.getAdapter().getItemCount() == 1);
        search.pause().stop().destroy();
    }

    private static void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(ssid.equals("HomeNet") ? "02:00:00:00:00:01" : "02:00:00:00:00:02");
        WifiManager wifi = (WifiManager) BaseApplication.getMyApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the app's main looper (its clock ahead) while the gateway answers on its own threads. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
