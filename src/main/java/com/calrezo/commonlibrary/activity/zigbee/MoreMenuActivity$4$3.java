/*
 * Callback for a device request started from MoreMenuActivity$4. It hides the progress HUD on both
 * outcomes, and only on success rebuilds the menu through initMenuData. Both branches post their
 * work with runOnUiThread, so the view changes run on the main thread whichever thread delivers
 * the callback.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.util.Log;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.calrezo.aliyun.baselibrary.BaseApplication;

class MoreMenuActivity$4$3 implements IoTCallback {
    final MoreMenuActivity$4 this$1;

    MoreMenuActivity$4$3(MoreMenuActivity$4 this$1) {
        this.this$1 = this$1;
    }

    public void onFailure(IoTRequest ioTRequest, Exception e) {
        Log.d("Bind --->>>", "Failure");
        this$1.this$0.runOnUiThread(new Runnable() {
            public void run() {
                // Any exception from dismissing is caught and sent to the app logger instead of
                // propagating out of the posted Runnable.
                try {
                    this$1.this$0.dismissHUMProgress();
                } catch (Exception ex) {
                    BaseApplication.getMyApplication().getLogger().e(ex);
                }
            }
        });
    }

    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
        Log.d("Bind --->>>", "onResponse");
        this$1.this$0.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    this$1.this$0.dismissHUMProgress();
                    // The rebuild runs after the HUD is hidden and inside the same try, so if
                    // dismissing throws, the menu is not rebuilt for this response.
                    this$1.this$0.initMenuData();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        });
    }
}
