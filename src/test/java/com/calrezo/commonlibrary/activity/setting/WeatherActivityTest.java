package com.calrezo.commonlibrary.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.MakerServerRule;
import com.calrezo.commonlibrary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The weather screen: the city the phone is in, picked on the city screen, brings that city's weather. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WeatherActivityTest {
    @Rule
    public final MakerServerRule maker = new MakerServerRule();

    @Before
    public void placeThePhone() {
        System.setProperty("location.province", "浙江省");
        System.setProperty("location.city", "杭州市");
    }

    @After
    public void forgetThePlace() {
        System.clearProperty("location.province");
        System.clearProperty("location.city");
    }

    @Test
    public void theCurrentCityPickedOnTheCityScreenBringsItsWeather() throws Exception {
        new HomeRig();
        shadowOf(BaseApplication.getMyApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<WeatherActivity> weather = Robolectric.buildActivity(WeatherActivity.class).setup();
        HomeRig.tap(weather.get().findViewById(R.id.txt_city));
        CitySettingActivity cities = (CitySettingActivity) HomeRig.start(shadowOf(weather.get()).getNextStartedActivity());
        TextView here = cities.findViewById(R.id.txt_current_position);
        assertEquals("杭州", here.getText().toString());
        HomeRig.tap(here);
        HomeRig.until(cities::isFinishing);

        weather.pause().resume();
        assertEquals("小雨", ((TextView) weather.get().findViewById(R.id.txt_weather)).getText().toString());
        assertEquals("浙江 杭州", ((TextView) weather.get().findViewById(R.id.txt_city)).getText().toString());
        assertTrue(((TextView) weather.get().findViewById(R.id.txt_temp_out_weather)).getText().toString().startsWith("21"));
    }
}
