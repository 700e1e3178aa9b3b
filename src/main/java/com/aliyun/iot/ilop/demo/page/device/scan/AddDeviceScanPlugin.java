package com.aliyun.iot.ilop.demo.page.device.scan;

import android.app.Activity;
import android.content.Context;

import com.aliyun.iot.aep.component.scan.ScanManager;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Scan plugin of the add-device screen: a scanned share code (the JSON text of a share QR code,
 * holding its "qrKey") accepts the shared devices into the home that screen put in its intent as
 * "homeId". The result goes to the callback set before the scan page opened.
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
        String qrKey;
        try {
            qrKey = new JSONObject(content).optString("qrKey");
        } catch (JSONException e) {
            return false;
        }
        Activity host = activity.get();
        if (qrKey.isEmpty() || host == null) {
            return false;
        }
        EqSettingHelp.acceptShareByQrCode(host.getIntent().getStringExtra("homeId"), qrKey, acceptQrCodeShareCallback);
        return true;
    }
}
