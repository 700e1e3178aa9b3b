/*
 * A CommonFragment variant showing the PM2.5 unit, value and bands.
 */
package com.calrezo.commonlibrary.fragment.air;

public class Pm25Fragment extends CommonFragment {

    public String getAirDataType() {
        return "PM2.5";
    }

}
