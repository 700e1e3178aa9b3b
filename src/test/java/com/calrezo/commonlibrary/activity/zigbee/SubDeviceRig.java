package com.calrezo.commonlibrary.activity.zigbee;

import static com.calrezo.commonlibrary.HomeRig.data;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** A new account with a home, the gateway of the cloud's data file bound, and the sub-devices of the
 * given products near it joined through it and bound, kept in the device lists as the gateway
 * screen keeps them; screens open as the gateway screen opens them (device-mac + zigbee-mac). */
public class SubDeviceRig {
    public static final String GATEWAY = "A1B2C3D4E5F6";
    public final String homeId;
    public final Map<String, DeviceInfoBean> subs = new HashMap<>();

    public SubDeviceRig(String... productKeys) throws Exception {
        OpenAccountSDK.register(BaseApplication.getMyApplication(), "13800000000", "secret1");
        homeId = data(send(cb -> EqSettingHelp.homeCreate("Home", cb))).getString("homeId");
        bind("a1HS0000770", GATEWAY);
        DeviceManage.getInstance().initDevicePanel(JSON.parseArray(data(send(cb -> EqSettingHelp.listByAccount(1, 100, "", cb)))
                .getJSONArray("data").toString(), DeviceInfoBean.class));
        DeviceInfoBean gateway = DeviceManage.getInstance().getWifiDevice(GATEWAY);
        for (String productKey : productKeys) {
            send(cb -> EqSettingHelp.requestGatewayPermit(gateway.getIotId(), productKey, 60, cb));
        }
        List<DeviceInfoBean> list = JSON.parseArray(data(send(cb -> EqSettingHelp.getSubDeviceList(gateway.getIotId(), 1, 100, cb)))
                .getJSONArray("data").toString(), DeviceInfoBean.class);
        for (DeviceInfoBean sub : list) {
            bind(sub.getProductKey(), sub.getDeviceName());
            sub.setOwned(gateway.getOwned());
            subs.put(sub.getProductKey(), sub);
        }
        DeviceManage.getInstance().putZigbeeDevices(gateway, list);
    }

    public DeviceInfoBean sub(String productKey) {
        return subs.get(productKey);
    }

    public Intent intent(Class<?> screen, String productKey) {
        return new Intent(BaseApplication.getMyApplication(), screen)
                .putExtra("device-mac", GATEWAY).putExtra("zigbee-mac", sub(productKey).getDeviceName());
    }

    /** The screen for the sub-device of that product, shown and with its first answers in. */
    public <T extends Activity> T open(Class<T> screen, String productKey) {
        T activity = Robolectric.buildActivity(screen, intent(screen, productKey)).setup().get();
        idle();
        return activity;
    }

    /** What the device reports now. */
    public JSONObject props(String productKey) throws Exception {
        return data(send(cb -> EqSettingHelp.getDeviceStatus(sub(productKey).getIotId(), cb)));
    }

    public void set(String productKey, String property, Object value) throws Exception {
        Map<String, Object> items = new HashMap<>();
        items.put(property, value);
        data(send(cb -> EqSettingHelp.setDeviceStatus(sub(productKey).getIotId(), items, cb)));
    }

    private void bind(String productKey, String deviceName) {
        Device device = new Device();
        device.pk = productKey;
        device.dn = deviceName;
        new DeviceBindBusiness().bindDevice(homeId, device, new OnBindDeviceCompletedListener() {
            public void onSuccess(String iotId) {
            }

            public void onFailed(Exception e) {
            }

            public void onFailed(int failure, String msg, String localizedMsg) {
            }
        });
        idle();
    }

    /** A row of a list (header rows count), laid out tall enough for every row. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** Taps the "more" menu row with that label. */
    public static void clickRow(MoreMenuActivity menu, String label) {
        for (int i = 0; i < menu.moreMenuList.size(); i++) {
            if (label.equals(menu.moreMenuList.get(i).getLeftText())) {
                clickRow(menu.findViewById(com.calrezo.commonlibrary.R.id.recycler_device), i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Presses the button of the tip that asks to wake the device first. */
    public static void confirmWake(FragmentActivity screen) {
        idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActivationDeviceTipsDialogFragment) {
                f.getView().findViewById(com.calrezo.commonlibrary.R.id.btn_activation_device).performClick();
            }
        }
        idle();
    }

    /** Presses the button with that text in the dialog shown last. */
    public static void press(String text) {
        TextView button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        button.performClick();
        idle();
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger put down and lifted at that point of the view. */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Runs what is due, and a frame or so. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the screens' double-tap guards and delayed updates pass. */
    public static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    public static IoTResponse send(Consumer<IoTCallback> call) {
        IoTResponse[] response = new IoTResponse[1];
        call.accept(new IoTCallback() {
            public void onFailure(IoTRequest request, Exception e) {
            }

            public void onResponse(IoTRequest request, IoTResponse r) {
                response[0] = r;
            }
        });
        idle();
        return response[0];
    }
}
