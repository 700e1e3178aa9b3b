/*
 * Declares the callback the setting dialogs use to return a picked value, both as a plain string
 * and with its unit, together with its action, ability and value type.
 */
package com.calrezo.commonlibrary.fragment.cloud.listener;

import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;

public interface OnValueSelectedListener {
    void onValueSelected(CaCondition caCondition, Action action, DeviceAbility ability, String valueString, String valueWithUnit, String valueType, Integer unitType);
}
