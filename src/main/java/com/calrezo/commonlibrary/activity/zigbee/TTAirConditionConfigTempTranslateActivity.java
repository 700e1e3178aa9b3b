package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calrezo.commonlibrary.R;

/**
 * Temperature correction of a thermostat ("TempTranslate"), -9 to 9 degrees. The "data" extra
 * carries the value the menu last saw, checked until the device reports.
 */
public class TTAirConditionConfigTempTranslateActivity extends PropertyValueSettingActivity {

    public TTAirConditionConfigTempTranslateActivity() {
        super("TempTranslate", R.string.title_temperature_compensation,
                -9, -8, -7, -6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        currentValue = getIntent().getStringExtra("data");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getValueText(int value) {
        return value + getString(R.string.cCompany);
    }
}
