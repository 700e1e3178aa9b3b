/* Stand-in for the IoT SDK's front: the language of the cloud's answers and the country (site) of the
 * account. The stand-in cloud serves one site and has no country list, so getCountryList reports a
 * failure and the app falls back to its own list. */
package com.aliyun.iot.aep.sdk;

import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;

import java.util.List;

public class IoTSmart {
    private static String language;

    public static void setLanguage(String language) {
        IoTSmart.language = language;
    }

    public static void getCountryList(ICountryListGetCallBack callBack) {
        callBack.onFail("", -1, "no country list");
    }

    public static void setCountry(Country country, ICountrySetCallBack callBack) {
        GlobalConfig.getInstance().setCountry(country);
        callBack.onCountrySet(true);
    }

    public static class Country {
        public String areaName;
        public String domainAbbreviation;
    }

    public interface ICountryListGetCallBack {
        void onSucess(List<Country> countries);

        void onFail(String code, int localCode, String message);
    }

    public interface ICountrySetCallBack {
        void onCountrySet(boolean success);
    }
}
