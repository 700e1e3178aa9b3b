/*
 * Receives the temperature chosen in AcTempSettingFragment and forwards the integer unchanged to
 * the activity's setTempTranslate method.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;

class MoreMenuActivity$4$12 implements AcTempSettingFragment.OnTemperatureSetListener {
    final MoreMenuActivity$4 this$1;

    MoreMenuActivity$4$12(MoreMenuActivity$4 this$1) {
        this.this$1 = this$1;
    }

    public void onTemperatureSet(int temperature) {
        this$1.this$0.setTempTranslate(temperature);
    }
}
