/*
 * Declares a callback that hands back a property's title, type, scope and raw values.
 */
package com.calrezo.commonlibrary.fragment.cloud.listener;

public interface OnAcDevicePropertySetListener {
    void onAcDevicePropertySet(String title, int type, int scopeData, int rawData0, int rawData1, double rawData2);
}
