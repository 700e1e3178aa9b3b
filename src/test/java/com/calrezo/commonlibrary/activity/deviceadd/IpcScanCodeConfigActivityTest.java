package com.calrezo.commonlibrary.activity.deviceadd;

import static com.calrezo.commonlibrary.DeviceFixture.*;
import static com.calrezo.commonlibrary.HomeRig.data;
import static com.calrezo.commonlibrary.HomeRig.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.smartlink.ScanLocalDeviceActivity;
import com.calrezo.commonlibrary.activity.smartlink.SetWiFiActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Job 19: a camera added by QR code: the code shown carries the home Wi-Fi, and the camera that joins is found on the network, bound and named. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IpcScanCodeConfigActivityTest {
    private static final String CAMERA = "a1HS0002049";

    @Test
    public void theCodeCarriesTheWifiAndTheCameraOnTheNetworkIsBound() throws Exception {
        home();
        wifi("HomeNet");
        // as the catalogue starts it when "scan to join" is chosen
        Intent guide = new Intent(BaseApplication.getMyApplication(), ConfigurationWizardActivity.class).putExtra("type", 2049)
                .putExtra("productKey", CAMERA).putExtra("is-sub", false).putExtra("config_mode", 1).putExtra("icon_number", 1);
        ConfigurationWizardActivity wizard = Robolectric.buildActivity(ConfigurationWizardActivity.class, guide).setup().get();
        click(wizard.findViewById(R.id.tv_checkbox));
        click(wizard.findViewById(R.id.btn_next));
        SetWiFiActivity setWifi = next(wizard, SetWiFiActivity.class);
        ((EditText) setWifi.findViewById(R.id.pwd_smartlink)).setText("homepass1");
        click(setWifi.findViewById(R.id.btn_peizhi));
        IpcScanCodeConfigActivity code = next(setWifi, IpcScanCodeConfigActivity.class);

        ImageView qr = code.findViewById(R.id.img_qr_code);
        await(() -> qr.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        JSONObject wifi = new JSONObject(new String(Base64.decode(text, Base64.DEFAULT), "UTF-8"));
        assertEquals("HomeNet", wifi.getString("n"));
        assertEquals("homepass1", wifi.getString("p"));

        click(code.findViewById(R.id.btn_next));
        ScanLocalDeviceActivity scan = next(code, ScanLocalDeviceActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent named = shadowOf(scan).getNextStartedActivity();
        assertEquals(DeviceNameChangeActivity.class.getName(), named.getComponent().getClassName());
        JSONObject camera = data(send(cb -> EqSettingHelp.listByAccount(1, 20, "", cb))).getJSONArray("data").getJSONObject(0);
        assertEquals(CAMERA, camera.getString("productKey"));
        assertEquals(named.getStringExtra("iotId"), camera.getString("iotId"));
    }
}
