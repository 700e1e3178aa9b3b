/*
 * Gson-mapped data holder with one int, three String and two Integer-list fields, each read and
 * written through a plain getter and setter that do no checks or conversion.
 */
package com.calrezo.aliyun.baselibrary.mode.Remoteble;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RcTimer {

    // Field names are the JSON keys used by Gson
    @Expose
    private int wf;
    @Expose
    private String OD;
    @Expose
    private String CODES;
    @Expose
    private String CODEE;
    @Expose
    private List<Integer> TS;
    @Expose
    private List<Integer> TE;

    public List<Integer> getTS() {
        return TS;
    }

    /**
     * setTS stores the passed list itself, not a copy, so later edits by the caller show through
     * getTS; setTE below does the same for TE.
     */
    public void setTS(List<Integer> TS) {
        this.TS = TS;
    }

    public List<Integer> getTE() {
        return TE;
    }

    public void setTE(List<Integer> TE) {
        this.TE = TE;
    }

    public int getWf() {
        return wf;
    }

    public void setWf(int wf) {
        this.wf = wf;
    }

    public String getOD() {
        return OD;
    }

    public void setOD(String OD) {
        this.OD = OD;
    }

    public String getCODES() {
        return CODES;
    }

    public void setCODES(String CODES) {
        this.CODES = CODES;
    }

    public String getCODEE() {
        return CODEE;
    }

    public void setCODEE(String CODEE) {
        this.CODEE = CODEE;
    }
}
