package com.calrezo.aliyun.baselibrary.mode;

/**
 * One trigger condition of a cloud automation: "condition/device/property", "condition/timer" or
 * "condition/timeRange", with params of the matching Params* class.
 */
public class CaCondition {

    private String uri;
    /**
     * 0 marks a condition that cannot fire (its device is gone); 1 a valid one.
     */
    private int status;
    private Object params;

    public CaCondition(String uri, int status, Object params) {
        this.uri = uri;
        this.status = status;
        this.params = params;
    }

    public String getUri() {
        return uri;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    /**
     * A device property compared with a value; compareType is one of "==", ">", "<", ">=", "<=".
     */
    public static class ParamsDeviceProperty {
        private String iotId;
        private String productKey;
        private String deviceName;
        private String deviceNickName;
        private String propertyName;
        private String compareType;
        private Object compareValue;
        private String localizedProductName;
        private String localizedPropertyName;
        private String localizedCompareValueName;

        public String getIotId() {
            return iotId;
        }

        public void setIotId(String iotId) {
            this.iotId = iotId;
        }

        public String getProductKey() {
            return productKey;
        }

        public void setProductKey(String productKey) {
            this.productKey = productKey;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getDeviceNickName() {
            return deviceNickName;
        }

        public void setDeviceNickName(String deviceNickName) {
            this.deviceNickName = deviceNickName;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public String getCompareType() {
            return compareType;
        }

        public void setCompareType(String compareType) {
            this.compareType = compareType;
        }

        public Object getCompareValue() {
            return compareValue;
        }

        public void setCompareValue(Object compareValue) {
            this.compareValue = compareValue;
        }

        public void setLocalizedProductName(String localizedProductName) {
            this.localizedProductName = localizedProductName;
        }

        public String getLocalizedPropertyName() {
            return localizedPropertyName;
        }

        public void setLocalizedPropertyName(String localizedPropertyName) {
            this.localizedPropertyName = localizedPropertyName;
        }

        public String getLocalizedCompareValueName() {
            return localizedCompareValueName;
        }

        public void setLocalizedCompareValueName(String localizedCompareValueName) {
            this.localizedCompareValueName = localizedCompareValueName;
        }
    }

    /**
     * A cron time at which the automation fires.
     */
    public static class ParamsTimer {
        private String cron;
        private String cronType;

        public String getCron() {
            return cron;
        }

        public void setCron(String cron) {
            this.cron = cron;
        }

        public String getCronType() {
            return cronType;
        }
    }

    /**
     * A daily time window ("HH:mm" in the given format) on the repeat days ("1,2,3,...").
     */
    public static class ParamsTimeRange {
        private String beginDate;
        private String endDate;
        private String format;
        private String repeat;

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getFormat() {
            return format;
        }

        public String getRepeat() {
            return repeat;
        }

        public void setRepeat(String repeat) {
            this.repeat = repeat;
        }
    }
}
