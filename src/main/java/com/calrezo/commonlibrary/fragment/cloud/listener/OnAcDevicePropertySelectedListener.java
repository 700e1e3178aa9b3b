/*
 * Declares a callback that hands back a chosen property's message, title, type, scope and raw
 * values.
 */
package com.calrezo.commonlibrary.fragment.cloud.listener;

public interface OnAcDevicePropertySelectedListener {
    void onAcDevicePropertySelected(String msg, String title, int type, int scopeData, int rawData0, int rawData1, double rawData2);
}
