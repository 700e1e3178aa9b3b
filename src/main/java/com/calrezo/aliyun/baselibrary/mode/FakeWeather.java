package com.calrezo.aliyun.baselibrary.mode;

/**
 * Sections of a weather report, as IFakeWeather hands them out.
 */
public class FakeWeather {

    public static class FakeNow {
    }

    public static class FakeForecastDaily {
    }

    public static class FakeForecastHourly {
    }

    public static class FakeSuggestion {
    }

    public static class FakeBasic {
    }

    public static class FakeAqi {
    }
}
