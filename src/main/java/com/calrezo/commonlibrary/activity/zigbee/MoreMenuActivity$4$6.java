/*
 * Handles the activation-device button. When a subdevice is loaded, it writes a property whose
 * shape depends on the device type and shows a progress HUD.
 * MoreMenuActivity.SetDeviceStatusCallback handles the reply.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;

import java.util.HashMap;
import java.util.Map;

class MoreMenuActivity$4$6 implements ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener {
    final MoreMenuActivity$4 this$1;

    MoreMenuActivity$4$6(MoreMenuActivity$4 this$1) {
        this.this$1 = this$1;
    }

    public void onBtnActivationDeviceClick() {
        // With no subdevice, nothing is sent and no HUD appears.
        if (this$1.this$0.subDevice != null) {
            Map<String, Object> params = new HashMap();
            // Types 29 and 414 get a nested Bind object with mac and EP keys, e.g.
            // {Bind:{mac:"",EP:0}}; every other type gets a flat SubMac key instead.
            if (SmartHomeUtils.productKeyToDeviceType(this$1.this$0.subDevice.getProductKey()) == 29 || SmartHomeUtils.productKeyToDeviceType(this$1.this$0.subDevice.getProductKey()) == 414) {
                Map<String, Object> mac = new HashMap();
                mac.put("mac", "");
                mac.put("EP", Integer.valueOf(0));
                params.put("Bind", mac);
            } else {
                params.put("SubMac", "");
            }
            EqSettingHelp.setDeviceStatus(this$1.this$0.subDevice.getIotId(), params, new MoreMenuActivity.SetDeviceStatusCallback(this$1.this$0));
            // The HUD is shown after the request is issued, and the reply is left to
            // SetDeviceStatusCallback.
            this$1.this$0.showHUDProgress();
        }
    }
}
