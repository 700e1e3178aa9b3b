package com.calrezo.commonlibrary.activity.zigbee;

import com.calrezo.commonlibrary.R;

/**
 * Turns the anti-theft alarm of a lock off or on ("AntiThiefAlarm").
 */
public class DeviceSetAntiThiefAlarmActivity extends PropertyValueSettingActivity {

    public DeviceSetAntiThiefAlarmActivity() {
        super("AntiThiefAlarm", R.string.tuya_wireless_la_anti_thief_alarm);
    }
}
