/*
 * Holds five int settings and one list of integers as a plain mutable bean, with a getter and a
 * setter for each field; nothing is checked or derived.
 */
package com.calrezo.commonlibrary.modle;

import java.util.ArrayList;

public class AtHomeSetting {
    /**
     * All five int fields start at 0, so a setting that was never set reads back as 0 rather than
     * as absent.
     */
    private int MM = 0;
    private int DD = 0;
    private int HH = 0;
    private int mm = 0;
    private int WF = 0;
    /**
     * DS has no initial value, so getDS returns null until setDS runs; the setter keeps the
     * caller's own list, so the caller's later changes to it show through.
     */
    private ArrayList<Integer> DS;

    public int getMM() {
        return MM;
    }

    public void setMM(int MM) {
        this.MM = MM;
    }

    public int getDD() {
        return DD;
    }

    public void setDD(int DD) {
        this.DD = DD;
    }

    public int getHH() {
        return HH;
    }

    public void setHH(int HH) {
        this.HH = HH;
    }

    /**
     * getMm and setMm serve the lowercase mm field, while MM has its own getMM and setMM, so the
     * two pairs differ only by letter case.
     */
    public int getMm() {
        return mm;
    }

    public void setMm(int mm) {
        this.mm = mm;
    }

    public int getWF() {
        return WF;
    }

    public void setWF(int WF) {
        this.WF = WF;
    }

    public ArrayList<Integer> getDS() {
        return DS;
    }

    public void setDS(ArrayList<Integer> DS) {
        this.DS = DS;
    }
}
