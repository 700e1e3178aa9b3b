/*
 * Doorbell screen built on ZigBeeBaseActivity that ignores all device status updates.
 */
package com.calrezo.commonlibrary.activity.zigbee;

/**
 * 门铃
 */
public class DoorbellActivity  extends ZigBeeBaseActivity {



    @Override
    protected void onDeviceStatus(String data) {

    }
}
