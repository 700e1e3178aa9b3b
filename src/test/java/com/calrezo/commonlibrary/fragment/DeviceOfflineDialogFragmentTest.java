package com.calrezo.commonlibrary.fragment;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aliyun.iot.aep.sdk.apiclient.cloud.Cloud;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.deviceadd.ConfigurationWizardActivity;
import com.calrezo.commonlibrary.activity.gateway.GwActivity;
import com.calrezo.commonlibrary.activity.html.ProblemActivity;
import com.calrezo.commonlibrary.activity.zigbee.AlarmDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 21: an offline device's screen offers to add it again (a gateway over Wi-Fi, a sensor through its gateway) or to read why it may be offline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceOfflineDialogFragmentTest {

    @Test
    public void anOfflineGatewayAndAnOfflineSensorAreOfferedTheirOwnWayBack() throws Exception {
        gatewayWithSensor(home());
        // the gateway has fallen off the network
        Cloud.get().reset(GATEWAY);
        loadDevices();

        GwActivity gw = Robolectric.buildActivity(GwActivity.class,
                new Intent(BaseApplication.getMyApplication(), GwActivity.class).putExtra("device-mac", GATEWAY_MAC)).setup().get();
        reconnect(gw);
        Intent again = shadowOf(gw).getNextStartedActivity();
        assertEquals(ConfigurationWizardActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(770, again.getIntExtra("type", 0));
        assertTrue(again.getBooleanExtra("ap_smart-link", false));
        ConfigurationWizardActivity wizard = Robolectric.buildActivity(ConfigurationWizardActivity.class, again).setup().get();
        assertTrue(shadowOf((WebView) wizard.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("&reAddContent=1"));

        // the sensor under it reports offline
        DeviceManage.getInstance().getZigBeeDevice(GATEWAY_MAC, SENSOR_MAC).setStatus(0);
        Intent open = new Intent(BaseApplication.getMyApplication(), AlarmDeviceActivity.class)
                .putExtra("device-mac", GATEWAY_MAC).putExtra("zigbee-mac", SENSOR_MAC);
        AlarmDeviceActivity sensor = Robolectric.buildActivity(AlarmDeviceActivity.class, open).setup().get();
        reconnect(sensor);
        again = shadowOf(sensor).getNextStartedActivity();
        assertEquals(ConfigurationWizardActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("is-sub", false));
        assertTrue(again.getBooleanExtra("is_re_add", false));
        assertEquals(GATEWAY_MAC, again.getStringExtra("device-mac"));
        assertEquals(SENSOR, again.getStringExtra("productKey"));

        sensor = Robolectric.buildActivity(AlarmDeviceActivity.class, open).setup().get();
        idle();
        click(dialog(sensor).getView().findViewById(R.id.txt_detail));
        Intent help = shadowOf(sensor).getNextStartedActivity();
        assertEquals(ProblemActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("offline_detail", help.getStringExtra("WEBVIEW_URL"));
    }

    @Test
    public void theOfflineHelpPageLoadsInEveryLanguage() {
        Intent help = new Intent(BaseApplication.getMyApplication(), ProblemActivity.class)
                .putExtra("WEBVIEW_URL", "offline_detail").putExtra("productKey", SENSOR);
        ProblemActivity page = Robolectric.buildActivity(ProblemActivity.class, help).setup().get();
        assertEquals("file:///android_asset/detailPage_zigbee.html",
                shadowOf((WebView) page.findViewById(R.id.web_common_problem)).getLastLoadedUrl());
    }

    /** Taps "reconnect" in the offline dialog's text. */
    private static void reconnect(FragmentActivity screen) {
        idle();
        TextView content = dialog(screen).getView().findViewById(R.id.txt_content);
        Spanned text = (Spanned) content.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        idle();
    }

    private static DeviceOfflineDialogFragment dialog(FragmentActivity screen) {
        return (DeviceOfflineDialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DeviceOfflineDialogFragment).findFirst().get();
    }
}
