package com.calrezo.commonlibrary.activity.zigbee;

import com.calrezo.commonlibrary.R;

/**
 * Turns the tamper alarm of a sensor off or on ("BrokenAlarm").
 */
public class DeviceSetBrokenAlarmActivity extends PropertyValueSettingActivity {

    public DeviceSetBrokenAlarmActivity() {
        super("BrokenAlarm", R.string.tuya_wireless_withdume_broken_alarm_title);
    }
}
