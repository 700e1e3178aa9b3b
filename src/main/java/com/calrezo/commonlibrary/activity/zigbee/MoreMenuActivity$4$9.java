/*
 * Toggles do-not-disturb on the subdevice when the dialog button is pressed. A device with status
 * 1 gets the opposite DisturbEnable value written and a progress HUD. Any other status gets the
 * device_offline_operation_failed error tip instead.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.content.DialogInterface;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;

import java.util.HashMap;
import java.util.Map;

class MoreMenuActivity$4$9 implements android.content.DialogInterface.OnClickListener {
    final MoreMenuActivity$4 this$1;

    MoreMenuActivity$4$9(MoreMenuActivity$4 this$1) {
        this.this$1 = this$1;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A null subdevice makes the click do nothing, with no tip.
        if (this$1.this$0.subDevice != null) {
            if (this$1.this$0.subDevice.getStatus() == 1) {
                Map<String, Object> params = new HashMap();
                // Toggle do-not-disturb relative to the current state
                if (this$1.this$0.disturbEnable == 1) {
                    params.put("DisturbEnable", Integer.valueOf(0));
                } else {
                    params.put("DisturbEnable", Integer.valueOf(1));
                }
                EqSettingHelp.setDeviceStatus(this$1.this$0.subDevice.getIotId(), params, new MoreMenuActivity.SetDeviceStatusCallback(this$1.this$0));
                this$1.this$0.showHUDProgress();
                // Returning here keeps the offline tip from also showing after the request is
                // sent.
                return;
            }
            SmartHomeUtils.shortErrTips(this$1.this$0.getString(R.string.device_offline_operation_failed));
        }
    }
}
