package com.calrezo.commonlibrary.fragment;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.activity.gateway.GwActivity;
import com.calrezo.commonlibrary.activity.zigbee.PlugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 13: the home tab's device grid: each device's online state and on/off button, both kept live by the devices' reports; the order dragged, kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomeDeviceFragmentTest {
    private static final String LAMP = "a1AzoSi5TMc";
    private static final String PLUG = "a1HS0001042";

    @Test
    public void thePlugSwitchesFromItsButtonAndTheGatewayShowsOfflineWhenItLeaves() throws Exception {
        String homeId = home();
        bind(homeId, GATEWAY, GATEWAY_MAC);
        String plug = provisioned(homeId, PLUG);

        CommonMainActivity main = Robolectric.buildActivity(CommonMainActivity.class).setup().get();
        idle();
        HomeFragment3 tab = (HomeFragment3) main.getSupportFragmentManager().findFragmentByTag("tab0");
        ImageView button = row(tab, PLUG).findViewById(R.id.image_ss);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(R.drawable.icon_heysmart_power_off, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, props(plug).getJSONObject("ON").getInt("value"));
        button = row(tab, PLUG).findViewById(R.id.image_ss);
        assertEquals(R.drawable.icon_heysmart_power_on, shadowOf(button.getDrawable()).getCreatedFromResId());

        View gateway = row(tab, GATEWAY);
        assertEquals(main.getString(R.string.online), ((TextView) gateway.findViewById(R.id.txt_status)).getText().toString());
        Cloud.get().reset(GATEWAY);
        Cloud.get().flush();
        idle();
        gateway = row(tab, GATEWAY);
        assertEquals(main.getString(R.string.offline), ((TextView) gateway.findViewById(R.id.txt_status)).getText().toString());

        click(gateway);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(GwActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(GATEWAY_MAC, opened.getStringExtra("device-mac"));
    }

    @Test
    public void aDraggedOrderIsWhatTheTabShowsWhenItLoadsAgain() throws Exception {
        String homeId = home();
        provisioned(homeId, LAMP);
        provisioned(homeId, PLUG);
        ActivityController<CommonMainActivity> main = Robolectric.buildActivity(CommonMainActivity.class).setup();
        idle();
        HomeFragment3 tab = (HomeFragment3) main.get().getSupportFragmentManager().findFragmentByTag("tab0");
        RecyclerView grid = grid(tab);
        assertEquals(Arrays.asList(LAMP, PLUG), order(grid));

        // the lamp's card held, then dragged past the plug's and let go
        View lamp = grid.getChildAt(0);
        float x = lamp.getWidth() / 2f;
        float y = lamp.getHeight() / 2f;
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + lamp.getWidth() * 1.2f, y));
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + lamp.getWidth() * 1.2f, y));
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + lamp.getWidth() * 1.2f, y));
        idle();
        assertEquals(Arrays.asList(PLUG, LAMP), order(grid));

        // the main screen left and shown again loads the home's devices anew
        main.pause().resume();
        idle();
        assertEquals(Arrays.asList(PLUG, LAMP), order(grid(tab)));
    }

    @Test
    public void aZigbeePlugsCardOpensThePlugsScreenWhichSwitchesIt() throws Exception {
        String plugKey = "a1HS0000067";
        String homeId = home();
        String gateway = bind(homeId, GATEWAY, GATEWAY_MAC);
        HomeRig.send(cb -> EqSettingHelp.requestGatewayPermit(gateway, plugKey, 60, cb));
        String plug = bind(homeId, plugKey, "00158D0001A2B367");
        CommonMainActivity main = Robolectric.buildActivity(CommonMainActivity.class).setup().get();
        idle();

        click(row((HomeFragment3) main.getSupportFragmentManager().findFragmentByTag("tab0"), plugKey));
        PlugActivity page = (PlugActivity) HomeRig.start(shadowOf(main).getNextStartedActivity());
        click(page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.img_btn_plugin_on_off));
        assertEquals(1, props(plug).getJSONObject("PowerSwitch").getInt("value"));
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** The grid of the "all devices" page, laid out. */
    private static RecyclerView grid(HomeFragment3 tab) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeDeviceFragment && page.getView() != null) {
                RecyclerView grid = page.getView().findViewById(R.id.recycler_device);
                layout(grid);
                return grid;
            }
        }
        throw new AssertionError("no device page");
    }

    private static List<String> order(RecyclerView grid) {
        layout(grid);
        List<String> productKeys = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            productKeys.add(((DeviceInfoBean) grid.findViewHolderForAdapterPosition(i).itemView.getTag()).getProductKey());
        }
        return productKeys;
    }

    /** The device's card on the "all devices" page. */
    private static View row(HomeFragment3 tab, String productKey) {
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeDeviceFragment && page.getView() != null) {
                RecyclerView grid = page.getView().findViewById(R.id.recycler_device);
                layout(grid);
                for (int i = 0; i < grid.getChildCount(); i++) {
                    Object device = grid.getChildAt(i).getTag();
                    if (device instanceof DeviceInfoBean && productKey.equals(((DeviceInfoBean) device).getProductKey())) {
                        return grid.getChildAt(i);
                    }
                }
            }
        }
        throw new AssertionError("no card for " + productKey);
    }
}
