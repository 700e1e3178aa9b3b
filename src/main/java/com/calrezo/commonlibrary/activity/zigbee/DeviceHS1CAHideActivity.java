package com.calrezo.commonlibrary.activity.zigbee;

import com.calrezo.commonlibrary.R;

/**
 * Turns the hidden mode of a device off or on ("Hide").
 */
public class DeviceHS1CAHideActivity extends PropertyValueSettingActivity {

    public DeviceHS1CAHideActivity() {
        super("Hide", R.string.tuya_wireless_hide_title);
    }
}
