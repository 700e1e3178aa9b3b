/*
 * Sends the time picked in CountDownTimeSettingDialogFragment to the subdevice as a DT property,
 * then shows a progress HUD; SetDeviceStatusCallback handles the reply.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.commonlibrary.fragment.occupancy.CountDownTimeSettingDialogFragment;

import java.util.HashMap;
import java.util.Map;

class MoreMenuActivity$4$8 implements CountDownTimeSettingDialogFragment.OnTimeSelectedListener {
    final MoreMenuActivity$4 this$1;

    MoreMenuActivity$4$8(MoreMenuActivity$4 this$1) {
        this.this$1 = this$1;
    }

    public void onTimeSelected(int DT) {
        // If no subdevice is loaded, the selection is dropped without any message.
        if (this$1.this$0.subDevice != null) {
            Map<String, Object> params = new HashMap();
            // The value is passed through unchanged, e.g. 60 is sent as {DT:60}.
            params.put("DT", Integer.valueOf(DT));
            EqSettingHelp.setDeviceStatus(this$1.this$0.subDevice.getIotId(), params, new MoreMenuActivity.SetDeviceStatusCallback(this$1.this$0));
            this$1.this$0.showHUDProgress();
        }
    }
}
