/*
 * Fetches a device's dialogue history from the speech SDK, but first makes that device the SDK's
 * current device through DcaDevicesManager, binding it if needed. The query runs only from that
 * callback, so the page token and size are carried in it until selection completes.
 */
package com.calrezo.aliyun.baselibrary.manage;

import com.aispeech.dca.DcaListener;
import com.aispeech.dca.DcaSdk;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;

import java.io.IOException;

public class DcaDialogueManager {

    private static DcaDialogueManager instance;

    private DcaDialogueManager() {
    }

    public static synchronized DcaDialogueManager getInstance() {
        if (instance == null) {
            instance = new DcaDialogueManager();
        }
        return instance;
    }

    public void queryDialogRecord(DeviceInfoBean deviceInfoBean, String nextPageToken, int pageSize, DcaListener dcaListener) {
        DcaDevicesManager.getInstance().setCurrentDevice(deviceInfoBean, new SetCurrentDeviceForQueryDialogRecord(deviceInfoBean, nextPageToken, pageSize, dcaListener));
    }

    /**
     * nextPageToken travels here as seqId and pageSize as count.
     */
    private static class SetCurrentDeviceForQueryDialogRecord implements DcaDevicesManager.SetCurrentDeviceCallback {

        private DeviceInfoBean device;
        private String seqId;
        private int count;
        private DcaListener dcaListener;

        public SetCurrentDeviceForQueryDialogRecord(DeviceInfoBean device, String seqId, int count, DcaListener dcaListener) {
            this.device = device;
            this.seqId = seqId;
            this.count = count;
            this.dcaListener = dcaListener;
        }

        @Override
        public void onSucceed() {
            DcaSdk.getDialogueManager().queryDialogRecord(device.getDeviceName(), DcaDevicesManager.getInstance().getProductId(device), seqId, count, dcaListener);
        }

        @Override
        public void onFailure(int code, String msg) {
            // The SDK code and message are dropped; the listener sees only an IOException with a
            // fixed message.
            dcaListener.onFailure(new IOException("set current device fail"));
        }
    }

}
