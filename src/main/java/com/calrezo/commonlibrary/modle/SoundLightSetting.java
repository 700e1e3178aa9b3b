/*
 * Holds an int EB, starting at 0, and a list of DSBean entries that each pair a string ZX with an
 * int ZS, all as plain mutable beans.
 */
package com.calrezo.commonlibrary.modle;

import java.util.List;

public class SoundLightSetting {
    private int EB = 0;
    /**
     * DS is null until setDS is called, not an empty list.
     */
    private List<DSBean> DS;

    public int getEB() {
        return EB;
    }

    public void setEB(int EB) {
        this.EB = EB;
    }

    public List<DSBean> getDS() {
        return DS;
    }

    public void setDS(List<DSBean> DS) {
        this.DS = DS;
    }

    /**
     * DSBean is a static nested class, so it can be created without a SoundLightSetting instance.
     */
    public static class DSBean {

        private String ZX;

        private int ZS;

        public String getZX() {
            return ZX;
        }

        public void setZX(String ZX) {
            this.ZX = ZX;
        }

        public int getZS() {
            return ZS;
        }

        public void setZS(int ZS) {
            this.ZS = ZS;
        }
    }
}
