package com.calrezo.aliyun.baselibrary.mode;

import java.io.Serializable;
import java.util.List;

/**
 * The weather answer of the maker's server. The answer itself carries only data, a JSON text that
 * parses into a second MobWeather holding result (today's weather first). Serializable because the
 * answer is kept in ACache.
 */
public class MobWeather implements Serializable {

    private String data;
    private List<Result> result;

    public String getData() {
        return data;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private String province;
        private String city;
        private String weather;
        private String weatherUrl;
        private String temperature;
        private Suggestion suggestion;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getWeather() {
            return weather;
        }

        public String getWeatherUrl() {
            return weatherUrl;
        }

        public String getTemperature() {
            return temperature;
        }

        public Suggestion getSuggestion() {
            return suggestion;
        }
    }

    /**
     * Life indices: air quality, comfort and dressing, each a short verdict and a text.
     */
    public static class Suggestion implements Serializable {
        private Index air;
        private Index comf;
        private Index drsg;

        public Index getAir() {
            return air;
        }

        public Index getComf() {
            return comf;
        }

        public Index getDrsg() {
            return drsg;
        }
    }

    public static class Index implements Serializable {
        private String brf;
        private String txt;

        public String getBrf() {
            return brf;
        }

        public String getTxt() {
            return txt;
        }
    }
}
