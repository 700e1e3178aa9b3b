/*
 * Overrides getAirDataType to report "HCHO" for a CommonDataFragment.
 */
package com.calrezo.commonlibrary.fragment.air;

public class HCHODataFragment extends CommonDataFragment {

    public String getAirDataType() {
        return "HCHO";
    }
}
