/*
 * A CommonFragment variant showing the TVOC unit, value and bands.
 */
package com.calrezo.commonlibrary.fragment.air;

public class TVOCFragment extends CommonFragment {

    public String getAirDataType() {
        return "TVOC";
    }
}
