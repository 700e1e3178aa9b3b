/*
 * Sends the light level picked in LightLevelSettingDialogFragment to the subdevice as an LVL
 * property, then shows a progress HUD; SetDeviceStatusCallback handles the reply.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.commonlibrary.fragment.occupancy.LightLevelSettingDialogFragment;

import java.util.HashMap;
import java.util.Map;

class MoreMenuActivity$4$7 implements LightLevelSettingDialogFragment.OnLightLevelSelectedListener {
    final MoreMenuActivity$4 this$1;

    MoreMenuActivity$4$7(MoreMenuActivity$4 this$1) {
        this.this$1 = this$1;
    }

    public void onLightLevelSelected(int LVL) {
        // If no subdevice is loaded, the selection is dropped without any message.
        if (this$1.this$0.subDevice != null) {
            Map<String, Object> params = new HashMap();
            // The level is passed through unchanged, e.g. level 3 is sent as {LVL:3}.
            params.put("LVL", Integer.valueOf(LVL));
            EqSettingHelp.setDeviceStatus(this$1.this$0.subDevice.getIotId(), params, new MoreMenuActivity.SetDeviceStatusCallback(this$1.this$0));
            this$1.this$0.showHUDProgress();
        }
    }
}
