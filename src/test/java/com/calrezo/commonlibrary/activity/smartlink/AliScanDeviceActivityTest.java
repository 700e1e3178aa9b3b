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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.ilop.demo.page.device.bean.SupportDeviceListItem;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.aliyun.iot.ilop.demo.page.ilopmain.LampsActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceChoose2Activity;
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceFailActivity;
import com.calrezo.commonlibrary.activity.deviceadd.ConfigurationWizardActivity;
import com.calrezo.commonlibrary.activity.deviceadd.DeviceNameChangeActivity;
import com.calrezo.commonlibrary.modle.LocalWiFi;
import com.orhanobut.hawk.Hawk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 17: a Wi-Fi device chosen in the catalogue and given the home Wi-Fi by the phone joins, is bound into the home, named and listed; with no device waiting the attempt ends on the failure page, which starts it again; the Wi-Fi page fills in a kept password and keeps the other kept networks. */
@RunWith(RobolectricTestRunner.class)
// instrumented, so that the page's clock (System.currentTimeMillis) is the looper's
@Config(application = BaseApplication.class, instrumentedPackages = "com.calrezo.commonlibrary.activity.smartlink")
public class AliScanDeviceActivityTest {
    private static final String LAMP = "a1AzoSi5TMc";

    @Test
    public void theWaitingLampTakesTheWifiIsBoundNamedAndListedThenASecondAttemptFails() throws Exception {
        home();
        wifi("HomeNet");

        AliScanDeviceActivity scan = provision();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent named = shadowOf(scan).getNextStartedActivity();
        assertEquals(DeviceNameChangeActivity.class.getName(), named.getComponent().getClassName());
        JSONObject lamp = data(send(cb -> EqSettingHelp.listByAccount(1, 20, "", cb))).getJSONArray("data").getJSONObject(0);
        assertEquals(LAMP, lamp.getString("productKey"));
        assertEquals(named.getStringExtra("iotId"), lamp.getString("iotId"));
        assertEquals(HomeManage.getInstance().getCurrentHomeId(), lamp.getString("homeId"));
        assertEquals(SmartHomeUtils.typeToNikeName(427) + "5566", lamp.getString("nickName"));

        // the lamp is on the network now, and so is the other one near the phone: nothing waits for the Wi-Fi, and after six minutes the attempt has failed
        Cloud.get().provision(LAMP, null);
        scan = provision();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        AddDeviceFailActivity fail = next(scan, AddDeviceFailActivity.class);
        assertEquals(fail.getString(R.string.txt_reason_fail_add_wifi_device), ((TextView) fail.findViewById(R.id.txt_fail_reason)).getText().toString());
        click(fail.findViewById(R.id.btn_try_again));
        Intent again = shadowOf(fail).getNextStartedActivity();
        assertEquals(ConfigurationWizardActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(LAMP, again.getStringExtra("productKey"));

        // the home list shows it, and its card opens the lamp's page
        CommonMainActivity main = Robolectric.buildActivity(CommonMainActivity.class).setup().get();
        idle();
        HomeRig.tapDevice(main.getSupportFragmentManager(), LAMP);
        assertEquals(LampsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theWifiPageFillsInTheKeptPasswordAndKeepsTheOtherKeptNetworks() {
        wifi("HomeNet");
        List<LocalWiFi> kept = new ArrayList<>();
        for (String[] net : new String[][]{{"Office", "officepass"}, {"HomeNet", "homepass1"}}) {
            LocalWiFi wiFi = new LocalWiFi();
            wiFi.setSsid(net[0]);
            wiFi.setPassWord(net[1]);
            kept.add(wiFi);
        }
        Hawk.put("wifi-list", kept);
        // the app runs as a release build here
        SetWiFiActivity setWifi = Robolectric.buildActivity(SetWiFiActivity.class, new Intent().putExtra("productKey", LAMP)).setup().get();
        idle();
        assertEquals("homepass1", ((EditText) setWifi.findViewById(R.id.pwd_smartlink)).getText().toString());
        click(setWifi.findViewById(R.id.btn_peizhi));
        assertEquals(2, Hawk.<List<LocalWiFi>>get("wifi-list").size());
    }

    /** From the lamp's entry among the catalogue's Wi-Fi products, through its set-up guide, to the page that provisions it. */
    private static AliScanDeviceActivity provision() {
        AddDeviceChoose2Activity add = Robolectric.buildActivity(AddDeviceChoose2Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView products = add.findViewById(R.id.recycler_wifi_device);
        layout(add.getWindow().getDecorView());
        for (int i = 0; ; i++) {
            View item = products.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.container_device_type);
            if (item != null && LAMP.equals(((SupportDeviceListItem) item.getTag()).productKey)) {
                click(item);
                break;
            }
        }
        ConfigurationWizardActivity wizard = next(add, ConfigurationWizardActivity.class);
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
