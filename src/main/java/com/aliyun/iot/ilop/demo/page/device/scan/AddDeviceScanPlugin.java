package com.aliyun.iot.ilop.demo.page.device.scan;

import android.app.Activity;
import android.content.Context;

import com.aliyun.iot.aep.component.scan.ScanManager;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;

import java.lang.ref.WeakReference;

/**
 * Scan plugin of the add-device screen: a scanned code is taken as the key of a device share QR
 * code (ShareDeviceActivity shows the key that the cloud made as the code) and accepts the shared
 * devices into the home that screen put in its intent as "homeId". The cloud's answer goes to the
 * callback set before the scan page opened.
 */
public class AddDeviceScanPlugin implements ScanManager.IScanPlugin {
    private static IoTCallback acceptQrCodeShareCallback;
    private final WeakReference<Activity> activity;

    public AddDeviceScanPlugin(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static void setAcceptQrCodeShareCallback(IoTCallback callback) {
        acceptQrCodeShareCallback = callback;
    }

    @Override
    public boolean onScanResult(Context context, String content) {
        Activity host = activity.get();
        if (content.isEmpty() || host == null) {
            return false;
        }
        EqSettingHelp.acceptShareByQrCode(host.getIntent().getStringExtra("homeId"), content, acceptQrCodeShareCallback);
        return true;
    }
}
