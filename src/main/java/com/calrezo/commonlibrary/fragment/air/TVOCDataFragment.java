/*
 * Overrides getAirDataType to report "TVOC" for a CommonDataFragment.
 */
package com.calrezo.commonlibrary.fragment.air;

public class TVOCDataFragment extends CommonDataFragment {

    public String getAirDataType() {
        return "TVOC";
    }
}
