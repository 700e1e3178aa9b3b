package com.calrezo.commonlibrary.activity.zigbee;

import com.calrezo.commonlibrary.R;

/**
 * Turns the anti-pry alarm of a lock off or on ("AntiPryAlarm").
 */
public class DeviceSetAntiPryAlarmActivity extends PropertyValueSettingActivity {

    public DeviceSetAntiPryAlarmActivity() {
        super("AntiPryAlarm", R.string.tuya_wireless_la_anti_pry_alarm);
    }
}
