/*
 * Passes a temperature chosen in AcTempSettingFragment on to the owner's activity as the value for
 * the stored action.
 */
package com.calrezo.commonlibrary.activity.cloud.automation;

import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.AcTempSettingFragment;

class TemperatureSetListener implements AcTempSettingFragment.OnTemperatureSetListener {

    final Action action;
    final TemperatureSelectCallback owner;

    TemperatureSetListener(TemperatureSelectCallback _owner, Action _action) {
        owner = _owner;
        action = _action;
    }

    @Override
    public void onTemperatureSet(int temperature) {
        // The number goes out as text twice, raw and with R.string.cCompany appended, along with
        // "==" and nulls.
        String temStr = temperature + "";
        //刷新出空调温度页面的数据
        owner.activity.onValueSelected(null, action, null, temStr, temStr + owner.activity.getString(R.string.cCompany), "==", null);

    }
}
