package com.calrezo.commonlibrary.activity.deviceadd;

import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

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

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceNameChangeActivityTest {

    @Test
    public void theTypedNameBecomesTheBoundDevicesNameInTheCloud() throws Exception {
        OpenAccountSDK.register(BaseApplication.getMyApplication(), "13800000000", "secret1");
        JSONObject home = (JSONObject) send(cb -> EqSettingHelp.homeCreate("Home", cb)).getData();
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
        new DeviceBindBusiness().bindDevice(home.getString("homeId"), device, new OnBindDeviceCompletedListener() {
            public void onSuccess(String iotId) {
                iotIds.add(iotId);
            }

            public void onFailed(Exception e) {
            }

            public void onFailed(int failure, String msg, String localizedMsg) {
            }
        });
        idle();

        // the page the scan pages open once the device is bound
        Intent intent = new Intent(BaseApplication.getMyApplication(), DeviceNameChangeActivity.class)
                .putExtra("productKey", device.pk).putExtra("deviceName", device.dn).putExtra("iotId", iotIds.get(0));
        DeviceNameChangeActivity page = Robolectric.buildActivity(DeviceNameChangeActivity.class, intent).setup().get();
        EditText name = page.findViewById(R.id.edit_device_name);
        assertTrue(name.getText().toString().endsWith(device.dn.substring(device.dn.length() - 4)));

        // an empty name is refused and the page stays
        name.setText(" ");
        click(page);
        assertFalse(page.isFinishing());

        name.setText("Hall gateway");
        click(page);
        assertTrue(page.isFinishing());
        JSONObject bound = ((JSONObject) send(cb -> EqSettingHelp.listByAccount(1, 20, "", cb)).getData())
                .getJSONArray("data").getJSONObject(0);
        assertEquals(iotIds.get(0), bound.getString("iotId"));
        assertEquals("Hall gateway", bound.getString("nickName"));
    }

    private static void click(DeviceNameChangeActivity page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        page.findViewById(R.id.btn_save).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
