/*
 * Overrides getAirDataType to report "PM2.5" for a CommonDataFragment.
 */
package com.calrezo.commonlibrary.fragment.air;

public class Pm25DataFragment extends CommonDataFragment {
    public String getAirDataType() {
        return "PM2.5";
    }
}
