/*
 * Handles the confirm click of the rename dialog. It reads the typed name, asks the cloud to
 * change the device nickname, and shows a progress HUD. For most device types it also writes the
 * name as a DeviceName property. The rename result goes to MoreMenuActivity.ChangeNickNameCallback
 * along with the new name, while the property write only logs its outcome.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.util.Log;
import android.view.View;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MoreMenuActivity$4$1 implements MDDialog.OnMultiClickListener {
    final MoreMenuActivity$4 this$1;

    MoreMenuActivity$4$1(MoreMenuActivity$4 this$1) {
        this.this$1 = this$1;
    }

    public void onClick(View dialog, View contentView) {
        // The text is sent exactly as typed, with no trimming or length check before the request.
        String nickName = ((ClearEditText) contentView.findViewById(R.id.edit0)).getText().toString();
        EqSettingHelp.requestChangeName(this$1.this$0.subDevice.getIotId(), nickName, new MoreMenuActivity.ChangeNickNameCallback(this$1.this$0, nickName));
        this$1.this$0.showHUDProgress();
        int deviceType = SmartHomeUtils.productKeyToDeviceType(this$1.this$0.subDevice.getProductKey());
        // Device types 3, 4, 403, 404, 410, 411, 416 and 417 skip the property write; every other
        // type gets it.
        if (deviceType != 3 && deviceType != 403 && deviceType != 410 && deviceType != 416 && deviceType != 4 && deviceType != 404 && deviceType != 411 && deviceType != 417) {
            Map<String, Object> params = new HashMap();
            // DeviceName is sent as a one-element list holding the nickname, e.g. ["Kitchen"],
            // rather than as a bare string.
            List<String> valueList = new ArrayList();
            valueList.add(nickName);
            params.put("DeviceName", valueList);
            // This write is issued right after the rename request without waiting for it, and both
            // callbacks only log, so its outcome never reaches the user.
            EqSettingHelp.setDeviceStatus(this$1.this$0.subDevice.getIotId(), params, new IoTCallback() {
                public void onFailure(IoTRequest ioTRequest, Exception e) {
                    Log.d("Bind --->>>", "Failure");
                }

                public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                    Log.d("Bind --->>>", "onResponse");
                }
            });
        }
    }
}
