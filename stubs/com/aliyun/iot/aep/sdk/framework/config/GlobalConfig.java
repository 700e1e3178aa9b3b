/* Stand-in for the IoT SDK's global settings: the country (site) chosen through IoTSmart.setCountry,
 * or null until one is. */
package com.aliyun.iot.aep.sdk.framework.config;

import com.aliyun.iot.aep.sdk.IoTSmart;

public class GlobalConfig {
    private static final GlobalConfig instance = new GlobalConfig();
    private IoTSmart.Country country;

    public static GlobalConfig getInstance() {
        return instance;
    }

    public IoTSmart.Country getCountry() {
        return country;
    }

    public void setCountry(IoTSmart.Country country) {
        this.country = country;
    }
}
