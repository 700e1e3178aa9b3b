/*
 * A CommonFragment variant whose getAirDataType selects the HCHO unit and bands.
 */
package com.calrezo.commonlibrary.fragment.air;

public class HCHOFragment extends CommonFragment {

    public String getAirDataType() {
        return "HCHO";
    }
}
