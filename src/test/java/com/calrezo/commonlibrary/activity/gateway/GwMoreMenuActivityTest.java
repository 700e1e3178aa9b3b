package com.calrezo.commonlibrary.activity.gateway;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceIconManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.activity.zigbee.DeviceIconSettingActivity;
import com.calrezo.server.MakerServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 25: the gateway's "more" menu shows what the gateway reports of its network, renames it, lists its icons and deletes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class GwMoreMenuActivityTest {
    private MakerServer server;

    @Before
    public void startServer() throws Exception {
        server = MakerServer.start(0);
        System.setProperty("http_server_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http_server_url");
    }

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

    private static String right(View row) {
        return ((TextView) row.findViewById(R.id.tv_Right)).getText().toString();
    }
}
