package com.calrezo.commonlibrary.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.calrezo.commonlibrary.DeviceFixture;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.setting.DeviceWidgetProviderManagerActivity;
import com.calrezo.commonlibrary.fragment.MeTab;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The device widget on the home screen: devices picked through its own set-up button, then
 * controlled from it. */
@RunWith(RobolectricTestRunner.class)
public class HmDeviceAppWidgetProviderTest {

    @Rule
    public final TestRule taps = MeTab.forgetTaps();

    @Test
    public void aGatewayPutOnTheWidgetIsArmedFromIt() throws Exception {
        String home = DeviceFixture.home();
        String gateway = DeviceFixture.bind(home, DeviceFixture.GATEWAY, DeviceFixture.GATEWAY_MAC);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(MeTab.app()));
        int widget = widgets.createWidget(HmDeviceAppWidgetProvider.class, R.layout.common_hm_device_app_widget_provider_layout);
        DeviceFixture.idle();
        assertEquals(View.VISIBLE, widgets.getViewFor(widget).findViewById(R.id.container_no_device).getVisibility());

        widgets.getViewFor(widget).findViewById(R.id.txt_set).performClick();
        DeviceWidgetProviderManagerActivity manager = MeTab.next(DeviceWidgetProviderManagerActivity.class);
        RecyclerView others = manager.findViewById(R.id.recycler_un_device_widget_provider);
        DeviceFixture.row(others, 0).findViewById(R.id.img_add).performClick();
        manager.findViewById(R.id.title_bar_right).performClick();
        DeviceFixture.idle();

        widgets.getViewFor(widget).findViewById(R.id.container_device1).performClick();
        DeviceFixture.idle();
        // the gateway's choices: at home, away, disarmed, ...
        widgets.getViewFor(widget).findViewById(R.id.container_device_option2).performClick();
        DeviceFixture.idle();
        JSONObject props = DeviceFixture.props(gateway);
        assertEquals(1, props.getJSONObject("ArmModeControl").getInt("value"));
        assertEquals(LoginBusiness.getUserInfo().userPhone, props.getJSONObject("UserName").getString("value"));
    }
}
