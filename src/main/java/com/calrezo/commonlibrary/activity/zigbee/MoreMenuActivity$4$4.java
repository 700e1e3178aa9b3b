/*
 * Runs when the user confirms deleting the device. It shows a Deleting HUD, then unbinds the
 * device, choosing the request by device type. Types 1041 to 1046, 100, 2049, 427 and 428 are
 * unbound by iotId. All others are unbound as a subdevice by product key and device name, and when
 * the user owns the device, its gateway is also told to delete the subdevice by name. Both unbind
 * paths report to MoreMenuActivity.DeleteDeviceCallback.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.content.DialogInterface;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

class MoreMenuActivity$4$4 implements android.content.DialogInterface.OnClickListener {
    final MoreMenuActivity$4 this$1;

    MoreMenuActivity$4$4(MoreMenuActivity$4 this$1) {
        this.this$1 = this$1;
    }

    public void onClick(DialogInterface dialog, int which) {
        this$1.this$0.showHUDProgress(this$1.this$0.getString(R.string.gateway_Deleting));
        DeviceInfoBean device;
        int deviceType = SmartHomeUtils.productKeyToDeviceType(this$1.this$0.subDevice.getProductKey());
        if (deviceType == 1042 || deviceType == 1044 || deviceType == 1043 || deviceType == 1045 || deviceType == 1041 || deviceType == 1046 || deviceType == 100 || deviceType == 2049 || deviceType == 427 || deviceType == 428) {
            EqSettingHelp.requestUnbind(this$1.this$0.subDevice.getIotId(), new MoreMenuActivity.DeleteDeviceCallback(this$1.this$0));
        } else {
            EqSettingHelp.requestUnbindSubdevice(this$1.this$0.subDevice.getProductKey(), this$1.this$0.subDevice.getDeviceName(), new MoreMenuActivity.DeleteDeviceCallback(this$1.this$0));
            // getOwned is called directly on the lookup result, so DeviceManage must know this
            // iotId; only an owned value of 1 triggers the extra gateway step.
            if (DeviceManage.getInstance().getDeviceByIotId(this$1.this$0.subDevice.getIotId()).getOwned() == 1) {
                // Objects.equals also treats two null MACs as equal. Matching MACs use the
                // subdevice's gateway, and differing ones use the Wi-Fi device with wifiDeviceMac,
                // falling back to the subdevice's gateway if none is found.
                if (Objects.equals(this$1.this$0.zigbeeDeviceMac, this$1.this$0.wifiDeviceMac)) {
                    device = DeviceManage.getInstance().getGatewayDevice(this$1.this$0.subDevice);
                } else {
                    device = DeviceManage.getInstance().getWifiDevice(this$1.this$0.wifiDeviceMac);
                    if (device == null) {
                        device = DeviceManage.getInstance().getGatewayDevice(this$1.this$0.subDevice);
                    }
                }
                // With no gateway found, only the gateway step is skipped; the unbind request
                // already sent still runs.
                if (device == null) {
                    BaseApplication.getMyApplication().getLogger().d("gateway is null");
                    return;
                }
                Map<String, Object> params = new HashMap();
                params.put("deleteOfflineSubdev", this$1.this$0.subDevice.getDeviceName());
                // The gateway receives a deleteOfflineSubdev property holding the subdevice's
                // device name, and its result goes to DeleteOfflineSubDeviceCallback, separate
                // from the unbind result.
                EqSettingHelp.setDeviceStatus(device.getIotId(), params, new MoreMenuActivity.DeleteOfflineSubDeviceCallback());
            }
        }
    }
}
