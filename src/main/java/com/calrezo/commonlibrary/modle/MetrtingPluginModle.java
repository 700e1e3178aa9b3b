package com.calrezo.commonlibrary.modle;

/**
 * The energy a metering plug used over one period.
 */
public class MetrtingPluginModle {

    private TotalConsumptionBean totalConsumption;

    public TotalConsumptionBean getTotalConsumption() {
        return totalConsumption;
    }

    public void setTotalConsumption(TotalConsumptionBean totalConsumption) {
        this.totalConsumption = totalConsumption;
    }

    /**
     * value in kWh, time in ms of the period's start.
     */
    public static class TotalConsumptionBean {
        private float value;
        private long time;

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
