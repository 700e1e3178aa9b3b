package com.calrezo.commonlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.fragment.HomeDeviceFragment;
import com.calrezo.commonlibrary.activity.cloud.DeviceAbilityActivity;
import com.calrezo.commonlibrary.fragment.cloud.DeviceAbilitySettingFragment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Consumer;

/** A new account with a home and the Wi-Fi devices of the given products (from the cloud's data
 * file) provisioned and bound, and the main screen showing them. */
public class HomeRig {
    public final String homeId;
    public final CommonMainActivity main;
    private final ActivityController<CommonMainActivity> mainScreen;

    public HomeRig(String... productKeys) throws Exception {
        OpenAccountSDK.register(BaseApplication.getMyApplication(), "13800000000", "secret1");
        homeId = data(send(cb -> EqSettingHelp.homeCreate("Home", cb))).getString("homeId");
        for (String productKey : productKeys) {
            // provisioned when it waits for it, else bound in its bind window (on the network already)
            JSONObject thing = Cloud.get().provision(productKey, null);
            for (JSONObject online : Cloud.get().nearPhone(true)) {
                thing = thing == null && productKey.equals(online.getString("productKey")) ? online : thing;
            }
            Device device = new Device();
            device.pk = productKey;
            device.dn = thing.getString("deviceName");
            device.token = thing.optString("token", null);
            new DeviceBindBusiness().bindDevice(homeId, device, new OnBindDeviceCompletedListener() {
                public void onSuccess(String iotId) {
                }

                public void onFailed(Exception e) {
                }

                public void onFailed(int code, String msg, String localizedMsg) {
                }
            });
            idle();
        }
        // the main screen loads the home, its rooms and devices as the app keeps them
        mainScreen = Robolectric.buildActivity(CommonMainActivity.class).setup();
        main = mainScreen.get();
        idle();
    }

    /** Names the device, as the screen after binding does, and lets the main screen load it again. */
    public void rename(String productKey, String name) {
        data(send(cb -> EqSettingHelp.requestChangeName(device(productKey).getIotId(), name, cb)));
        mainScreen.pause().resume();
        idle();
    }

    public DeviceInfoBean device(String productKey) {
        for (DeviceInfoBean device : DeviceManage.getInstance().getAllDevices()) {
            if (productKey.equals(device.getProductKey())) {
                return device;
            }
        }
        throw new AssertionError("not bound: " + productKey);
    }

    /** What the device reports now. */
    public JSONObject props(String productKey) throws Exception {
        return data(send(cb -> EqSettingHelp.getDeviceStatus(device(productKey).getIotId(), cb)));
    }

    /** The main screen's tab i (home, intelligence, me), chosen and shown. */
    public Fragment tab(int i) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1);
        tabs.getChildAt(i).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("tab" + i);
    }

    /** Taps the device's card on the home tab and returns the screen the app resolves the request to. */
    public Activity openFromHomeList(String productKey) throws Exception {
        tapDevice(main.getSupportFragmentManager(), productKey);
        return start(shadowOf(main).getNextStartedActivity());
    }

    /** Taps the card of the device of that product in the device list (HomeDeviceFragment) the fragments show. */
    public static void tapDevice(FragmentManager fragments, String productKey) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof HomeDeviceFragment && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.recycler_device);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View card = list.getChildAt(i);
                    if (card.getTag() instanceof DeviceInfoBean && productKey.equals(((DeviceInfoBean) card.getTag()).getProductKey())) {
                        card.performClick();
                        idle();
                        return;
                    }
                }
            } else if (fragment.isAdded()) {
                try {
                    tapDevice(fragment.getChildFragmentManager(), productKey);
                    return;
                } catch (AssertionError notThere) {
                    // look on
                }
            }
        }
        throw new AssertionError("no card for " + productKey);
    }

    /** The app's own screen an intent resolves to, created and shown. */
    public static Activity start(Intent intent) throws Exception {
        ResolveInfo info = BaseApplication.getMyApplication().getPackageManager().resolveActivity(intent, 0);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class),
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        idle();
        return activity;
    }

    /** Taps row position of a list, laid out tall enough for every row. */
    public static void clickRow(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Lays a list out tall enough for every row, once the guard against double taps has passed. */
    public static void layout(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** Taps the row of a list that shows that text. */
    public static void clickRow(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** On the device chooser, taps the device; on the ability chooser it opens (DeviceAbilityActivity),
     * taps the ability's row, then the value's row in the sheet (DeviceAbilitySettingFragment) it
     * opens, confirms, and hands the choice back to the device chooser. */
    public static void pickAbility(FragmentActivity devices, String productKey, String ability, String value) throws Exception {
        tapDevice(devices.getSupportFragmentManager(), productKey);
        DeviceAbilityActivity abilities = (DeviceAbilityActivity) next(devices);
        clickRow((RecyclerView) abilities.findViewById(R.id.recycler_ability), ability);
        for (Fragment f : abilities.getSupportFragmentManager().getFragments()) {
            if (f instanceof DeviceAbilitySettingFragment) {
                clickRow((RecyclerView) f.getView().findViewById(R.id.recycler_ability_setting), value);
            }
        }
        tap(abilities.findViewById(R.id.title_bar_right));
        returnResult(abilities, devices);
    }

    /** Taps a view once the app's guard against double taps (the same view within a moment) has passed. */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** Starts the screen the caller started last for a result, and returns it shown. */
    public static Activity next(Activity caller) throws Exception {
        return start(shadowOf(caller).peekNextStartedActivityForResult().intent);
    }

    /** Hands the result the finished screen set back to the caller that started it. */
    public static void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Taps the view showing that text on the screen (or the row holding it). */
    public static void tapText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to tap showing " + text);
        }
        tap(view);
    }

    /** Taps the view showing that text in the dialog shown last. */
    public static void tapInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the app's own threads (the maker's server, payment) answer until the condition holds. */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("not reached in time");
        }
    }

    /** The app's screen the activity starts next (the system's permission screen passed over), once started, shown. */
    public static Activity nextScreen(Activity activity) throws Exception {
        until(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();
            }
            return next != null && next.getComponent() != null;
        });
        return start(shadowOf(activity).getNextStartedActivity());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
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

    public static JSONObject data(IoTResponse response) {
        assertEquals(response.getLocalizedMsg(), 200, response.getCode());
        return (JSONObject) response.getData();
    }
}
