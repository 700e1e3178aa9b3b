/*
 * Handles the supported-product reply for AddDeviceChoose2Activity: a 200 reply with JSON array
 * data replaces the activity's list with parsed entries, then fillSupportDeviceLL is posted to the
 * activity's handler to update the choose fragment on the main thread.
 */
package com.calrezo.commonlibrary.activity.deviceadd;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;

import org.json.JSONArray;

class SupportDeviceListCallback implements IoTCallback {
    final AddDeviceChoose2Activity outerActivity;

    SupportDeviceListCallback(final AddDeviceChoose2Activity activity) {
        outerActivity = activity;
    }

    @Override
    public void onFailure(IoTRequest request, Exception e) {
        BaseApplication.getMyApplication().getLogger().d("onFailure");
        // Failure still fills the fragment with the current list, empty if nothing arrived.
        outerActivity.mHandler.post(() -> outerActivity.fillSupportDeviceLL());
    }

    @Override
    public void onResponse(IoTRequest request, IoTResponse response) {
        BaseApplication.getMyApplication().getLogger().d("onResponse");
        int code = response.getCode();
        String message = response.getMessage();
        if (code == 200) { // success
            Object data = response.getData();
            BaseApplication.getMyApplication().getLogger().d("code = " + code + " data =" + String.valueOf(data));

            // Other data keeps the existing list but still triggers the fill below.
            if (data != null && data instanceof JSONArray) {
                outerActivity.mSupportDeviceListItems = outerActivity.parseSupportDeviceListFromSever((JSONArray) data);
            }
        } else { //failed
            // A non-200 code shows an error toast and returns without filling.
            SmartHomeUtils.aliErrCodeToast(code, message, outerActivity);
            return;
        }
        outerActivity.mHandler.post(() -> outerActivity.fillSupportDeviceLL());
    }
}
