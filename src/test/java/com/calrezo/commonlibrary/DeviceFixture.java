package com.calrezo.commonlibrary;

import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.Home;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Set-up shared by the device-adding and gateway tests: a signed-in user with a home, devices of
 * the cloud's data file bound into it, and the device lists the screens read. */
public final class DeviceFixture {
    public static final String GATEWAY = "a1HS0000770";
    public static final String GATEWAY_MAC = "A1B2C3D4E5F6";
    public static final String SENSOR = "a1DXmRK0Qed";
    public static final String SENSOR_MAC = "00158D0001A2B3C5";

    /** Signs a new user up and makes a first home, the current one; returns its id. */
    public static String home() throws Exception {
        DeviceManage.getInstance().deInit();
        HomeManage.getInstance().clearHomes();
        OpenAccountSDK.register(BaseApplication.getMyApplication(), "13800000000", "secret1");
        send(cb -> EqSettingHelp.homeCreate("Home", cb));
        JSONObject home = data(send(cb -> EqSettingHelp.homeQuery(new HashMap<>(), cb))).getJSONArray("data").getJSONObject(0);
        HomeManage.getInstance().saveHome(UsefullUtill.getModelFromJSONStr(home.toString(), Home.class));
        return home.getString("homeId");
    }

    /** Binds a device that is on the network into the home; returns its iotId. */
    public static String bind(String homeId, String productKey, String deviceName) {
        return bind(homeId, productKey, deviceName, null);
    }

    /** A device of that product waiting near the phone joins the Wi-Fi, as provisioning does, and
     * is bound with its token; returns its iotId. */
    public static String provisioned(String homeId, String productKey) throws Exception {
        JSONObject joined = Cloud.get().provision(productKey, null);
        return bind(homeId, productKey, joined.getString("deviceName"), joined.getString("token"));
    }

    private static String bind(String homeId, String productKey, String deviceName, String token) {
        Device device = new Device();
        device.pk = productKey;
        device.dn = deviceName;
        device.token = token;
        String[] iotId = new String[1];
        new DeviceBindBusiness().bindDevice(homeId, device, new OnBindDeviceCompletedListener() {
            public void onSuccess(String id) {
                iotId[0] = id;
            }

            public void onFailed(Exception e) {
            }

            public void onFailed(int failure, String msg, String localizedMsg) {
            }
        });
        idle();
        return iotId[0];
    }

    /** The gateway bound, with the sensor joined to it and bound too, in the lists the screens
     * read (as the home list and the gateway screen fill them); returns the gateway's iotId. */
    public static String gatewayWithSensor(String homeId) throws Exception {
        String gateway = bind(homeId, GATEWAY, GATEWAY_MAC);
        send(cb -> EqSettingHelp.requestGatewayPermit(gateway, SENSOR, 60, cb));
        bind(homeId, SENSOR, SENSOR_MAC);
        loadDevices();
        DeviceInfoBean gatewayBean = DeviceManage.getInstance().getWifiDevice(GATEWAY_MAC);
        List<DeviceInfoBean> subs = JSON.parseArray(data(send(cb -> EqSettingHelp.getSubDeviceList(gateway, 1, 100, cb)))
                .getJSONArray("data").toString(), DeviceInfoBean.class);
        DeviceManage.getInstance().putZigbeeDevices(gatewayBean, subs);
        return gateway;
    }

    /** The phone on that Wi-Fi, with the permissions and the location the add-device screens ask for. */
    public static void wifi(String ssid) {
        BaseApplication app = BaseApplication.getMyApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The account's bound devices into DeviceManage, as the home list keeps them. */
    public static void loadDevices() throws Exception {
        JSONArray list = data(send(cb -> EqSettingHelp.listByAccount(1, 100, "", cb))).getJSONArray("data");
        DeviceManage.getInstance().initDevicePanel(JSON.parseArray(list.toString(), DeviceInfoBean.class));
    }

    /** The device's properties as the cloud holds them. */
    public static JSONObject props(String iotId) {
        return data(send(cb -> EqSettingHelp.getDeviceStatus(iotId, cb)));
    }

    /** The screen that activity started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return screen;
    }

    /** A click after the screens' double-tap guards have passed. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        idle();
    }

    /** The view in that tree showing exactly that text (a dialog's button, a menu row's label). */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a list that shows that label, the list laid out tall enough for every row. */
    public static View row(RecyclerView list, String label) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), label) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    public static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays a screen's views (or a list) out on a tall window, so that lists make their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    public interface Body {
        void accept(JSONObject body) throws Exception;
    }

    /** A maker's server request's callback that hands its answer's body on. */
    public static JsonCallback<String> answer(Body body) {
        return new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    body.accept(new JSONObject(response.body()));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    /** Runs the main looper (its clock ahead) until done, while a server or a renderer works on its own threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DeviceFixture() {
    }
}
