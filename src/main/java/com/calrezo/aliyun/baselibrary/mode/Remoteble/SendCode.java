/*
 * Gson-mapped holder of a String code, two int fields and an OD string, each with a plain getter
 * and setter.
 */
package com.calrezo.aliyun.baselibrary.mode.Remoteble;

import com.google.gson.annotations.Expose;

public class SendCode {

    // Field names are the JSON keys used by Gson
    @Expose
    private String code;
    /**
     * Unset int fields such as OF and zip stay 0, while unset strings such as code and OD stay
     * null.
     */
    @Expose
    private int OF;
    @Expose
    private int zip;
    @Expose
    private String OD;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getOF() {
        return OF;
    }

    public void setOF(int OF) {
        this.OF = OF;
    }

    public int getZip() {
        return zip;
    }

    public void setZip(int zip) {
        this.zip = zip;
    }

    public String getOD() {
        return OD;
    }

    public void setOD(String OD) {
        this.OD = OD;
    }
}
