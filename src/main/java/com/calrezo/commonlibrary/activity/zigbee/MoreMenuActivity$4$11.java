/*
 * Success callback for a device request started from MoreMenuActivity$4. It hands the activity to
 * ZigBeeBaseActivity.MyIotCallback and, on success, shows a short tip with the gpio_success
 * string.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;

class MoreMenuActivity$4$11 extends ZigBeeBaseActivity.MyIotCallback {
    final MoreMenuActivity$4 this$1;

    MoreMenuActivity$4$11(MoreMenuActivity$4 this$1, ZigBeeBaseActivity activity) {
        super(activity);
        this.this$1 = this$1;
    }

    public void onSucceed(String deviceId) {
        SmartHomeUtils.shortSucceedTips(this$1.this$0.getString(R.string.gpio_success));
    }
}
