/*
 * Maps an int device type code to the string resource id of its display name, chosen once in the
 * constructor. The code can be read two ways: getDeviceType returns it as stored, while getType
 * returns 7 as 5.
 */
package com.calrezo.commonlibrary.modle;

import com.calrezo.commonlibrary.R;

public class RcDeviceType {
    private int type;
    private int nameRes;

    public RcDeviceType(int type){
        this.type = type;
        // The switch reads getType() rather than the raw field, so a stored 7 is looked up as 5
        // and nameRes becomes txt_air_conditioner.
        switch (getType()){
            case 1:
                nameRes = R.string.txt_rc_device_set_top_box;
                break;
            case 2:
                nameRes = R.string.txt_rc_device_tv;
                break;
            case 3:
                nameRes = R.string.txt_rc_device_box;
                break;
            case 4:
                nameRes = R.string.txt_rc_device_dvd;
                break;
            case 5:
                nameRes = R.string.txt_air_conditioner;
                break;
            case 6:
                nameRes = R.string.txt_rc_device_projector;
                break;
            case 7:
                nameRes = R.string.txt_rc_device_amplifier;
                break;
            case 8:
                nameRes = R.string.txt_rc_device_electric_fan;
                break;
            case 9:
                nameRes = R.string.txt_rc_device_SLR_camera;
                break;
            case 10:
                nameRes = R.string.txt_rc_device_light;
                break;
            case 11:
                nameRes = R.string.txt_rc_device_air_cleaner;
                break;
            case 12:
                nameRes = R.string.txt_rc_device_hot_water_heater;
                break;
            // Any code outside 1 to 12, including 99, 0 and negative numbers, gets the custom
            // name.
            case 99:
            default:
                nameRes = R.string.custom;
                break;
        }
    }

    /**
     * Returns the stored code unchanged except that 7 comes back as 5; for example, new
     * RcDeviceType(7).getType() is 5 while getDeviceType() is 7.
     */
    public int getType() {
        if(type == 2) return 2;
        if(type == 7) return 5;

        return type;
    }

    /**
     * Returns the code exactly as it was passed to the constructor, without the change that
     * getType applies.
     */
    public int getDeviceType() {
        return type;
    }

    /**
     * Always holds a resource id set by the constructor, because the default branch covers every
     * code the cases miss.
     */
    public int getNameRes() {
        return nameRes;
    }
}
