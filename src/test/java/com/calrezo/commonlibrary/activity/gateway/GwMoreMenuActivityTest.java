package com.calrezo.commonlibrary.activity.gateway;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceIconManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.commonlibrary.MakerServerRule;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.activity.share.ShareDeviceActivity;
import com.calrezo.commonlibrary.activity.zigbee.DeviceIconSettingActivity;
import com.calrezo.widget.edittext.PasswordEditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/** Job 25: the gateway's "more" menu shows what the gateway reports of its network, renames it, lists its icons and deletes it;
 * its backup Wi-Fi network is chosen from the networks the phone sees; job 10: it shares the gateway with its
 * sub-devices to another account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GwMoreMenuActivityTest {
    @Rule
    public final MakerServerRule maker = new MakerServerRule();

    @Test
    public void theMenuShowsTheNetworkRenamesAndDeletesTheGateway() throws Exception {
        String gateway = gatewayWithSensor(home());
        Robolectric.buildActivity(CommonMainActivity.class).setup();
        await(() -> !DeviceIconManage.getInstance().getDeviceIcons(770).isEmpty());
        Intent open = new Intent(BaseApplication.getMyApplication(), GwActivity.class).putExtra("device-mac", GATEWAY_MAC);
        GwActivity gw = Robolectric.buildActivity(GwActivity.class, open).setup().get();
        idle();
        click(gw.findViewById(R.id.title_bar_more));
        GwMoreMenuActivity menu = next(gw, GwMoreMenuActivity.class);
        RecyclerView rows = menu.findViewById(R.id.recycler_device);

        click(row(rows, menu.getString(R.string.gateway_network_info)));
        NetworkInfoActivity network = next(menu, NetworkInfoActivity.class);
        RecyclerView info = network.findViewById(R.id.recycler_device);
        assertEquals("HomeNet", right(row(info, network.getString(R.string.wifi_name))));
        assertEquals("192.168.1.20", right(row(info, network.getString(R.string.ip_address))));

        click(row(rows, menu.getString(R.string.Modify_name)));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit0)).setText("Hall hub");
        click(text(dialog, menu.getString(android.R.string.ok)));
        assertEquals("Hall hub", right(row(rows, menu.getString(R.string.Modify_name))));
        assertEquals("Hall hub", DeviceManage.getInstance().getWifiDevice(GATEWAY_MAC).getNickName());

        // the icons the maker's server has for the gateway's type, as the main screen loaded them
        click(row(rows, menu.getString(R.string.txt_device_icons)));
        DeviceIconSettingActivity icons = next(menu, DeviceIconSettingActivity.class);
        assertEquals(3, ((RecyclerView) icons.findViewById(R.id.recycler_device_icon)).getAdapter().getItemCount());

        click(row(rows, menu.getString(R.string.Delete_device)));
        click(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), menu.getString(R.string.ok_button)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(menu.isFinishing());
        assertTrue(gw.isFinishing());
        assertNull(DeviceManage.getInstance().getWifiDevice(GATEWAY_MAC));
        JSONArray bound = data(send(cb -> EqSettingHelp.listByAccount(1, 100, "", cb))).getJSONArray("data");
        for (int i = 0; i < bound.length(); i++) {
            assertTrue(!gateway.equals(bound.getJSONObject(i).getString("iotId")));
        }
    }

    @Test
    public void aBackupWiFiNetworkIsChosenFromTheNetworksThePhoneSees() throws Exception {
        BaseApplication app = BaseApplication.getMyApplication();
        String gateway = provisioned(home(), "a1HS0000772");
        loadDevices();
        wifi("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("Garage", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -70, 2437)));
        Intent open = new Intent(app, GwMoreMenuActivity.class).putExtra("device-mac", "A1B2C3D4E772");
        GwMoreMenuActivity menu = Robolectric.buildActivity(GwMoreMenuActivity.class, open).setup().get();
        idle();
        click(row(menu.findViewById(R.id.recycler_device), menu.getString(R.string.title_wifi_setting)));
        NetworkSettingsActivity settings = next(menu, NetworkSettingsActivity.class);

        // the gateway lists no networks in time: the phone's are offered, the second one is chosen
        addGarage(settings);
        JSONObject saved = props(gateway).getJSONObject("GatewayWiFiList").getJSONObject("value");
        assertEquals("Garage", saved.getString("SSID1"));
        assertEquals("garage-pass", saved.getString("PASSWD1"));
    }

    @Test
    public void aSecondNetworkIsAddedAfterTheOneTheGatewayKeeps() throws Exception {
        BaseApplication app = BaseApplication.getMyApplication();
        String gateway = provisioned(home(), "a1HS0000772");
        HashMap<String, Object> kept = new HashMap<>();
        kept.put("SSID1", "HomeNet");
        kept.put("PASSWD1", "home-pass");
        send(cb -> EqSettingHelp.setDeviceStatus(gateway, Collections.<String, Object>singletonMap("GatewayWiFiList", kept), cb));
        loadDevices();
        wifi("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Garage", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -70, 2437)));
        Intent open = new Intent(app, NetworkSettingsActivity.class).putExtra("device-mac", "A1B2C3D4E772");
        NetworkSettingsActivity settings = Robolectric.buildActivity(NetworkSettingsActivity.class, open).setup().get();
        idle();

        addGarage(settings);
        JSONObject saved = props(gateway).getJSONObject("GatewayWiFiList").getJSONObject("value");
        assertEquals("HomeNet", saved.getString("SSID1"));
        assertEquals("home-pass", saved.getString("PASSWD1"));
        assertEquals("Garage", saved.getString("SSID2"));
        assertEquals("garage-pass", saved.getString("PASSWD2"));
    }

    @Test
    public void aTapOnTheEyeShowsTheWiFiPasswordAndLongPressesNothing() throws Exception {
        provisioned(home(), "a1HS0000772");
        loadDevices();
        wifi("HomeNet");
        Intent open = new Intent(BaseApplication.getMyApplication(), NetworkSettingsActivity.class).putExtra("device-mac", "A1B2C3D4E772");
        NetworkSettingsActivity settings = Robolectric.buildActivity(NetworkSettingsActivity.class, open).setup().get();
        idle();
        // neither the gateway nor the phone lists a network: the network is typed in by hand
        click(settings.findViewById(R.id.btn_wifi_list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        PasswordEditText password = ShadowDialog.getLatestDialog().findViewById(R.id.edit_wifi_pwd);
        password.setText("garage-pass");
        boolean[] longPressed = {false};
        password.setOnLongClickListener(v -> longPressed[0] = true);

        // a quick tap on the eye
        float x = password.getWidth() - password.getPaddingRight() - 1, y = password.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        password.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        password.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        assertFalse(longPressed[0]);
        assertFalse(password.isPressed());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
    }

    @Test
    public void theGatewayAndItsSensorAreSharedWithAnotherAccount() throws Exception {
        BaseApplication app = BaseApplication.getMyApplication();
        OpenAccountSDK.register(app, "13900000000", "secret2");
        send(cb -> EqSettingHelp.homeCreate("Flat", cb));
        gatewayWithSensor(home());
        Intent open = new Intent(app, GwActivity.class).putExtra("device-mac", GATEWAY_MAC);
        GwActivity gw = Robolectric.buildActivity(GwActivity.class, open).setup().get();
        idle();
        click(gw.findViewById(R.id.title_bar_more));
        GwMoreMenuActivity menu = next(gw, GwMoreMenuActivity.class);
        click(row(menu.findViewById(R.id.recycler_device), menu.getString(R.string.Device_sharing)));
        ShareDeviceActivity share = next(menu, ShareDeviceActivity.class);
        assertEquals(2, ((ListView) share.findViewById(R.id.list_devices)).getCount());

        click(share.findViewById(R.id.title_tv_Right));
        // no account given: refused with the screen's tip
        click(share.findViewById(R.id.btn_submit));
        assertEquals(share.getString(R.string.input_invited_user), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        ((EditText) share.findViewById(R.id.edit_invited_user)).setText("13900000000");
        click(share.findViewById(R.id.btn_submit));
        assertTrue(share.isFinishing());

        OpenAccountSDK.login(app, "13900000000", "secret2");
        JSONArray notices = data(send(cb -> EqSettingHelp.getShareList(1, 20, cb))).getJSONArray("data");
        assertEquals(2, notices.length());
        assertTrue(notices.getJSONObject(0).getBoolean("isReceiver"));
    }

    /** Waits out the gateway's scan, picks "Garage" from the phone's networks, types its password and saves. */
    private static void addGarage(NetworkSettingsActivity settings) {
        click(settings.findViewById(R.id.btn_wifi_list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.rc_wifi), "Garage"));
        View password = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) password.findViewById(R.id.edit_wifi_pwd)).setText("garage-pass");
        click(password.findViewById(R.id.btn_confirm));
        click(settings.findViewById(R.id.title_tv_Right));
    }

    private static String right(View row) {
        return ((TextView) row.findViewById(R.id.tv_Right)).getText().toString();
    }
}
