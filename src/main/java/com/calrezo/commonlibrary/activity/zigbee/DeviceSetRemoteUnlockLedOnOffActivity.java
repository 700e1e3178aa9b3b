package com.calrezo.commonlibrary.activity.zigbee;

import com.calrezo.commonlibrary.R;

/**
 * Turns the LED a lock lights on a remote unlock off or on ("RemoteUnlockLed").
 */
public class DeviceSetRemoteUnlockLedOnOffActivity extends PropertyValueSettingActivity {

    public DeviceSetRemoteUnlockLedOnOffActivity() {
        super("RemoteUnlockLed", R.string.devicecommon_Remote_unlock_LED);
    }
}
