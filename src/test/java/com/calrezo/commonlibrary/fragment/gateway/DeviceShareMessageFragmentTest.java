package com.calrezo.commonlibrary.fragment.gateway;

import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.diary.DeviceMessageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceShareMessageFragmentTest {

    @Test
    public void aShareReceivedIsListedAndAcceptingItBindsTheDevice() throws Exception {
        BaseApplication app = BaseApplication.getMyApplication();
        OpenAccountSDK.register(app, "13900000000", "secret2");
        send(cb -> EqSettingHelp.homeCreate("Flat", cb));
        OpenAccountSDK.register(app, "13800000000", "secret1");
        String homeId = ((JSONObject) send(cb -> EqSettingHelp.homeCreate("Home", cb)).getData()).getString("homeId");
        String iotId = bindLanDevice(homeId);
        send(cb -> EqSettingHelp.requestChangeName(iotId, "Hall gateway", cb));
        assertEquals(200, send(cb -> EqSettingHelp.deviceShareToUser(Collections.singletonList(iotId), "13900000000", "PHONE", "86", cb)).getCode());

        // the receiver opens the share tab of the messages
        OpenAccountSDK.login(app, "13900000000", "secret2");
        Intent intent = new Intent(app, DeviceMessageActivity.class).putExtra("mode", "deviceShare");
        DeviceMessageActivity page = Robolectric.buildActivity(DeviceMessageActivity.class, intent).setup().visible().get();
        idle();
        View tab = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceShareMessageFragment) {
                tab = f.getView();
            }
        }
        assertEquals("13800000000 shared Hall gateway with you", ((TextView) tab.findViewById(R.id.txt_share_notice)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        tab.findViewById(R.id.btn_share_accept).performClick();
        idle();
        assertEquals(View.GONE, tab.findViewById(R.id.container_share_confirm).getVisibility());

        JSONArray mine = ((JSONObject) send(cb -> EqSettingHelp.listByAccount(1, 20, "", cb)).getData()).getJSONArray("data");
        assertEquals(1, mine.length());
        assertEquals(iotId, mine.getJSONObject(0).getString("iotId"));
        assertEquals(0, mine.getJSONObject(0).getInt("owned"));
    }

    private static String bindLanDevice(String homeId) {
        List<DeviceInfo> found = new ArrayList<>();
        LocalDeviceMgr.getInstance().startDiscovery(BaseApplication.getMyApplication(), new IDiscoveryListener() {
            public void onLocalDeviceFound(DeviceInfo deviceInfo) {
                found.add(deviceInfo);
            }

            public void onEnrolleeDeviceFound(List<DeviceInfo> list) {
            }
        });
        idle();
        LocalDeviceMgr.getInstance().stopDiscovery();
        Device device = new Device();
        device.pk = found.get(0).productKey;
        device.dn = found.get(0).deviceName;
        List<String> iotIds = new ArrayList<>();
        new DeviceBindBusiness().bindDevice(homeId, device, new OnBindDeviceCompletedListener() {
            public void onSuccess(String iotId) {
                iotIds.add(iotId);
            }

            public void onFailed(Exception e) {
            }

            public void onFailed(int failure, String msg, String localizedMsg) {
            }
        });
        idle();
        return iotIds.get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
