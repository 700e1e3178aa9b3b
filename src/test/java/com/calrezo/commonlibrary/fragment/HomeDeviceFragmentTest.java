package com.calrezo.commonlibrary.fragment;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.CommonMainActivity;
import com.calrezo.commonlibrary.activity.gateway.GwActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Job 13: the home tab's device grid: each device's online state and on/off button, both kept live by the devices' reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomeDeviceFragmentTest {
    private static final String LAMP = "a1AzoSi5TMc";

    @Test
    public void theLampSwitchesFromItsButtonAndTheGatewayShowsOfflineWhenItLeaves() throws Exception {
        String homeId = home();
        bind(homeId, GATEWAY, GATEWAY_MAC);
        String lamp = provisioned(homeId, LAMP);

        CommonMainActivity main = Robolectric.buildActivity(CommonMainActivity.class).setup().get();
        idle();
        HomeFragment3 tab = (HomeFragment3) main.getSupportFragmentManager().findFragmentByTag("tab0");
        ImageView button = row(tab, LAMP).findViewById(R.id.image_ss);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(R.drawable.icon_heysmart_power_off, shadowOf(button.getDrawable()).getCreatedFromResId());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, props(lamp).getJSONObject("LightSwitch").getInt("value"));
        button = row(tab, LAMP).findViewById(R.id.image_ss);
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
