package com.aliyun.iot.ilop.demo.page.ilopmain;

import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.back.IMobileDownstreamListenerImp;
import com.calrezo.aliyun.baselibrary.back.QueryDeviceStatus;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The cloud calls as the home, add-device and device screens make them, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class EqSettingHelpTest {

    @Before
    public void signUp() {
        OpenAccountSDK.register(BaseApplication.getMyApplication(), "13800000000", "secret1");
    }

    @Test
    public void aDeviceFoundOnTheLanIsBoundIntoTheNewHomeOnlyOnce() throws Exception {
        String homeId = data(send(cb -> EqSettingHelp.homeCreate("Home", cb))).getString("homeId");
        String gateway = bindLanDevice(homeId, "a1HS0000770");

        JSONObject home = data(send(cb -> EqSettingHelp.homeQuery(new HashMap<>(), cb))).getJSONArray("data").getJSONObject(0);
        assertEquals(homeId, home.getString("homeId"));
        assertTrue(home.getBoolean("currentHome"));
        assertEquals(1, home.getInt("deviceCnt"));
        JSONArray devices = data(send(cb -> EqSettingHelp.listByAccount(1, 100, "", cb))).getJSONArray("data");
        assertEquals(gateway, devices.getJSONObject(0).getString("iotId"));
        assertEquals(homeId, devices.getJSONObject(0).getString("homeId"));

        // bound already, and a device still waiting for its Wi-Fi cannot be bound
        assertEquals(2064, bind(homeId, "a1HS0000770", "A1B2C3D4E5F6"));
        assertEquals(9201, bind(homeId, "a1AzoSi5TMc", "112233445566"));
    }

    @Test
    public void aPropertySetIsReportedToTheListenerAndReadBack() throws Exception {
        String homeId = data(send(cb -> EqSettingHelp.homeCreate("Home", cb))).getString("homeId");
        String iotId = bindLanDevice(homeId, "a1HS0000770");
        List<String> reported = new ArrayList<>();
        IMobileDownstreamListenerImp listener = new IMobileDownstreamListenerImp(iotId, new IMobileDownstreamListenerImp.OnDeviceChangeListener() {
            public void onDeviceDelete() {
            }

            public void onPropertyChange(String identifier, JSONObject value) {
                reported.add(identifier + "=" + value.optString("value"));
            }

            public void onEvent(String identifier, JSONObject value) {
            }

            public void onDeviceStatusChange(int status) {
            }
        });
        listener.addProperty("ArmModeControl");
        SmartHomeUtils.registerDownstreamListener(listener);

        HashMap<String, Object> items = new HashMap<>();
        items.put("ArmModeControl", 2);
        assertEquals(200, send(cb -> EqSettingHelp.setDeviceStatus(iotId, items, cb)).getCode());
        assertEquals("[ArmModeControl=2]", reported.toString());
        SmartHomeUtils.unRegisterDownstreamListener(listener);

        Map<String, String> read = new HashMap<>();
        new QueryDeviceStatus(iotId, new QueryDeviceStatus.OnQueryCallback() {
            public void onSucceed(Map<String, String> values) {
                read.putAll(values);
            }

            public void onFail(Map<String, String> values) {
            }
        }).putProperty("ArmModeControl").startQuery();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", read.get("ArmModeControl"));

        // a device the account has not bound is refused
        assertEquals(460, send(cb -> EqSettingHelp.setDeviceStatus("not-a-device", items, cb)).getCode());
    }

    @Test
    public void anUnknownPathAndASignedOutCallAnswerErrors() {
        IoTRequest unknown = new IoTRequestBuilder().setPath("/living/home/unknown").setApiVersion("1.0.0")
                .setAuthType("iotAuth").build();
        assertEquals(404, send(cb -> new IoTAPIClientFactory().getClient().send(unknown, cb)).getCode());

        LoginBusiness.logout(new ILogoutCallback() {
            public void onLogoutSuccess() {
            }

            public void onLogoutFailed(int code, String msg) {
            }
        });
        assertEquals(401, send(cb -> EqSettingHelp.homeQuery(new HashMap<>(), cb)).getCode());
    }

    /** Finds the product's device on the LAN as the add-device page does and binds it. */
    private String bindLanDevice(String homeId, String productKey) {
        List<DeviceInfo> found = new ArrayList<>();
        LocalDeviceMgr.getInstance().startDiscovery(BaseApplication.getMyApplication(), new IDiscoveryListener() {
            public void onLocalDeviceFound(DeviceInfo deviceInfo) {
                if (productKey.equals(deviceInfo.productKey)) {
                    found.add(deviceInfo);
                }
            }

            public void onEnrolleeDeviceFound(List<DeviceInfo> list) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        LocalDeviceMgr.getInstance().stopDiscovery();
        List<String> iotIds = new ArrayList<>();
        Device device = new Device();
        device.pk = productKey;
        device.dn = found.get(0).deviceName;
        new DeviceBindBusiness().bindDevice(homeId, device, listener(iotIds, new int[1]));
        shadowOf(Looper.getMainLooper()).idle();
        return iotIds.get(0);
    }

    private int bind(String homeId, String productKey, String deviceName) {
        int[] code = new int[1];
        Device device = new Device();
        device.pk = productKey;
        device.dn = deviceName;
        new DeviceBindBusiness().bindDevice(homeId, device, listener(new ArrayList<>(), code));
        shadowOf(Looper.getMainLooper()).idle();
        return code[0];
    }

    private static OnBindDeviceCompletedListener listener(List<String> iotIds, int[] code) {
        return new OnBindDeviceCompletedListener() {
            public void onSuccess(String iotId) {
                iotIds.add(iotId);
            }

            public void onFailed(Exception e) {
            }

            public void onFailed(int failure, String msg, String localizedMsg) {
                code[0] = failure;
            }
        };
    }
}
