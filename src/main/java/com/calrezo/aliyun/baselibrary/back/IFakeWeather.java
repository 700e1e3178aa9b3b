/*
 * Contract for a source of weather data, split into current conditions, daily and hourly
 * forecasts, suggestions, basic info and air quality, each returned as FakeWeather nested types.
 */
package com.calrezo.aliyun.baselibrary.back;

import com.calrezo.aliyun.baselibrary.mode.FakeWeather;

import java.util.List;

public interface IFakeWeather {

    /**
     * 获取实况的天气
     * @return
     */
    public FakeWeather.FakeNow getFakeNow();

    /**
     * 获取天气预报(逐天)
     * @return 天气预报(逐天)
     */
    public List<FakeWeather.FakeForecastDaily> getFakeForecastDaily();

    public List<FakeWeather.FakeForecastHourly> getFakeForecastHourly();

    public List<FakeWeather.FakeSuggestion> getFakeSuggestion();

    public FakeWeather.FakeBasic getFakeBasic();


    public FakeWeather.FakeAqi getFakeAqi();
}
