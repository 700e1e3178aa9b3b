package com.calrezo.commonlibrary.activity.deviceadd;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.device.bean.FoundDeviceListItem;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.smartlink.SmartlinkActivity;
import com.calrezo.commonlibrary.fragment.ConfigChooseDialogFragment;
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
import java.util.Collections;

/** Job 16: adding a device, from the product catalogue (the camera's way of joining asked first) and from the devices found nearby. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AddDeviceChoose2ActivityTest {
    private static final String CAMERA = "a1HS0002049";

    @Test
    public void aCatalogueCameraAsksHowToJoinAndACameraFoundNearbyIsBoundAndNamed() throws Exception {
        home();
        // as the home tab opens it: the devices already bound are left out of those found nearby
        ArrayList<String> bound = new ArrayList<>();
        bound.add(GATEWAY + GATEWAY_MAC);
        Intent open = new Intent(BaseApplication.getMyApplication(), AddDeviceChoose2Activity.class).putStringArrayListExtra("deviceList", bound);
        AddDeviceChoose2Activity add = Robolectric.buildActivity(AddDeviceChoose2Activity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = add.getWindow().getDecorView();
        layout(screen);
        // the lamp and the drying rack, both of type 427, read their own names
        product(screen.findViewById(R.id.recycler_wifi_device), "Wi-Fi lamp");
        product(screen.findViewById(R.id.recycler_wifi_device), "Drying rack");

        click(product(screen.findViewById(R.id.recycler_wifi_device), SmartHomeUtils.typeToNikeName(2049, 1)));
        ConfigChooseDialogFragment how = (ConfigChooseDialogFragment) add.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfigChooseDialogFragment).findFirst().get();
        click(how.getView().findViewById(R.id.txt_wire_connect));
        Intent wizard = shadowOf(add).getNextStartedActivity();
        assertEquals(ConfigurationWizardActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals(2049, wizard.getIntExtra("type", 0));
        assertEquals(1, wizard.getIntExtra("config_mode", 0));

        View nearby = screen.findViewById(R.id.random_find_devices);
        layout(screen);
        idle();
        for (int i = 0; i < ((ViewGroup) nearby).getChildCount(); i++) {
            assertNotEquals(GATEWAY_MAC, ((FoundDeviceListItem) ((ViewGroup) nearby).getChildAt(i).getTag(R.id.random_find_devices)).deviceName);
        }
        click(text(nearby, SmartHomeUtils.typeToNikeName(2049)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent rename = shadowOf(add).getNextStartedActivity();
        assertEquals(DeviceNameChangeActivity.class.getName(), rename.getComponent().getClassName());
        assertTrue(add.isFinishing());
        JSONObject cam = data(send(cb -> EqSettingHelp.listByAccount(1, 20, "", cb)))
                .getJSONArray("data").getJSONObject(0);
        assertEquals(CAMERA, cam.getString("productKey"));
        assertEquals(rename.getStringExtra("iotId"), cam.getString("iotId"));
        assertEquals(SmartHomeUtils.typeToNikeName(2049) + "4455", cam.getString("nickName"));
    }

    @Test
    public void aGatewayForAWifiWhosePasswordIsKeptGoesStraightToSmartlink() throws Exception {
        home();
        wifi("HomeNet");
        // debug builds reuse the passwords kept by the Wi-Fi page
        BaseApplication.getMyApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        LocalWiFi kept = new LocalWiFi();
        kept.setSsid("HomeNet");
        kept.setPassWord("homepass1");
        Hawk.put("wifi-list", new ArrayList<>(Collections.singletonList(kept)));
        Intent guide = new Intent(BaseApplication.getMyApplication(), ConfigurationWizardActivity.class)
                .putExtra("type", 770).putExtra("productKey", GATEWAY).putExtra("icon_number", 1);
        ConfigurationWizardActivity wizard = Robolectric.buildActivity(ConfigurationWizardActivity.class, guide).setup().get();
        click(wizard.findViewById(R.id.tv_checkbox));
        click(wizard.findViewById(R.id.btn_next));
        Intent smartlink = shadowOf(wizard).getNextStartedActivity();
        assertEquals(SmartlinkActivity.class.getName(), smartlink.getComponent().getClassName());
        assertEquals(770, smartlink.getIntExtra("type", 0));
    }

    /** The catalogue entry of that name, the list scrolled to it. */
    private static View product(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            layout(list);
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            if (text(item, name) != null) {
                return item.findViewById(R.id.container_device_type);
            }
        }
        throw new AssertionError("no product " + name);
    }
}
