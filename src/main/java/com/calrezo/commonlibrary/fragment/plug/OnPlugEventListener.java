/*
 * Callbacks that PlugFragment fires when its power or timing controls are tapped.
 */
package com.calrezo.commonlibrary.fragment.plug;

public interface OnPlugEventListener {


    void onPowerSwitchClick();

    void onUsbSwitchClick();

    void onTimeClick();
}
