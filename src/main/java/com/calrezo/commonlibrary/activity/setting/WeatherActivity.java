/*
 * Shows an outdoor weather summary from a cached forecast and an indoor reading from an online
 * device of the current home. initData runs on every onResume, so returning from the city or
 * indoor device screens opened here refreshes both sections. The outdoor section is hidden when no
 * forecast could be read, and the indoor row is hidden when no device is found. Both sections
 * format temperatures according to the setting_temp_company value. onClick handles the back
 * button, the city text and the indoor row, and onTouch gives all three the same press-scale
 * effect.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.MobWeather;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.ACache;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.util.Calendar;
import java.util.Map;

public class WeatherActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {


    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private View titleBar;
    private TextView titleBarRight;
    private View containerOutWeather, containerMainOutWeather;
    private ImageView imgWeather;
    private TextView txtWeather, txtTempOutWeather, txtCity;
    private View itemTempOutWeather;
    private ImageView iconWeatherTempOut;
    private TextView txtOutDoorTemp, txtOutDoorTempInfo;
    private View itemHumOutWeather;
    private ImageView iconWeatherHumOut;
    private TextView txtOutDoorHum, txtOutDoorHumInfo;
    private View itemAirQualityOutWeather;
    private ImageView iconWeatherAirQualityOut;
    private TextView txtOutDoorAirQuality, txtOutDoorAirQualityInfo;
    private View itemInDoorWeather;
    private ImageView iconWeatherTempInDoor;
    private TextView txtDeviceNickname, txtInDoorWeather;

    /**
     * Holds the forecast parsed in initData; only the first entry of its result list is ever
     * displayed.
     */
    private MobWeather mobWeather;


    public WeatherActivity() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_weather);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
    }


    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps that UsefullUtill.judgeClick rejects for this view id, given 100 as its second
        // argument, are logged and ignored.
        if (!UsefullUtill.judgeClick(id, 100)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
            return;
        }

        // The indoor row opens IndoorWeatherDeviceSettingActivity and the city text opens
        // CitySettingActivity; coming back from either passes through onResume and reloads the
        // data.
        if (id == R.id.item_in_door_weather) {
            openActivity(IndoorWeatherDeviceSettingActivity.class);
            return;
        }

        if (id == R.id.txt_city) {
            openActivity(CitySettingActivity.class);
            return;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Scales the view to 95% on press and back to full size on release or cancel; returning
        // false lets the click still fire.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX((float) 0.95);
                view.setScaleY((float) 0.95);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX((float) 1);
                view.setScaleY((float) 1);
                break;
        }
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        containerOutWeather = findViewById(R.id.container_out_weather);
        containerMainOutWeather = findViewById(R.id.container_main_out_weather);
        imgWeather = (ImageView) findViewById(R.id.img_weather);
        txtWeather = (TextView) findViewById(R.id.txt_weather);
        txtTempOutWeather = (TextView) findViewById(R.id.txt_temp_out_weather);
        txtCity = (TextView) findViewById(R.id.txt_city);
        itemTempOutWeather = findViewById(R.id.item_temp_out_weather);
        iconWeatherTempOut = (ImageView) findViewById(R.id.icon_weather_temp_out);
        txtOutDoorTemp = (TextView) findViewById(R.id.txt_out_door_temp);
        txtOutDoorTempInfo = (TextView) findViewById(R.id.txt_out_door_temp_info);
        itemHumOutWeather = findViewById(R.id.item_hum_out_weather);
        iconWeatherHumOut = (ImageView) findViewById(R.id.icon_weather_hum_out);
        txtOutDoorHum = (TextView) findViewById(R.id.txt_out_door_hum);
        txtOutDoorHumInfo = (TextView) findViewById(R.id.txt_out_door_hum_info);
        itemAirQualityOutWeather = findViewById(R.id.item_air_quality_out_weather);
        iconWeatherAirQualityOut = (ImageView) findViewById(R.id.icon_weather_air_quality_out);
        txtOutDoorAirQuality = (TextView) findViewById(R.id.txt_out_door_air_quality);
        txtOutDoorAirQualityInfo = (TextView) findViewById(R.id.txt_out_door_air_quality_info);
        itemInDoorWeather = findViewById(R.id.item_in_door_weather);
        iconWeatherTempInDoor = (ImageView) findViewById(R.id.icon_weather_temp_in_door);
        txtDeviceNickname = (TextView) findViewById(R.id.txt_device_nickname);
        txtInDoorWeather = (TextView) findViewById(R.id.txt_in_door_weather);
    }

    /**
     * Only these three views get listeners; every other view bound in initView is display-only.
     */
    private void initEven() {
        titleBarTitle.setText(R.string.title_weather);
        titleBarReturn.setOnClickListener(this);
        itemInDoorWeather.setOnClickListener(this);
        txtCity.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        itemInDoorWeather.setOnTouchListener(this);
        txtCity.setOnTouchListener(this);
    }


    private void initData() {
        try {
            // The cache holds a MobWeather whose data string is itself JSON, and that string is
            // parsed a second time into the MobWeather that is displayed. Any exception in either
            // step is only logged.
            mobWeather = (MobWeather) ACache.get(this).getAsObject("mob_weather_cache");
            mobWeather = UsefullUtill.getModelFromJSONStr(mobWeather.getData(), MobWeather.class);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // A null forecast hides the whole outdoor container; otherwise the container is filled
        // from result entry 0.
        if (mobWeather == null) {
            containerOutWeather.setVisibility(View.GONE);
        } else {
            containerOutWeather.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Hours 6 through 18 inclusive get the day background, so 18:45 still shows day, while
            // 19:00 and 05:59 show night.
            if (hour <= 18 && hour >= 6) {
                containerMainOutWeather.setBackgroundResource(R.drawable.bg_weather_top_day);
            } else {
                containerMainOutWeather.setBackgroundResource(R.drawable.bg_weather_top_night);
            }
            SmartHomeUtils.loadImage(this, imgWeather, mobWeather.getResult().get(0).getWeatherUrl(), R.drawable.loading_transparent, true, false);
            txtWeather.setText(mobWeather.getResult().get(0).getWeather());
            // The degree sign is stripped so the bare number can be converted or given the
            // localized unit string instead.
            String temp = mobWeather.getResult().get(0).getTemperature().replace("℃", "");
            String tempStr = "";
            // With the setting at its default "on", the number is shown as given, followed by the
            // cCompany unit. Otherwise it is turned into an int, passed through
            // SmartHomeUtils.getTemp and followed by the fCompany unit.
            if (SettingTool.getInstance(BaseApplication.getMyApplication()).getSettingValue("setting_temp_company", "on").equals("on")) {
                tempStr = temp + BaseApplication.getMyApplication().obtainString(com.calrezo.commonlibrary.R.string.cCompany);
            } else {
                tempStr = SmartHomeUtils.getTemp(UsefullUtill.stringToInt(temp), false) + "";
                tempStr = tempStr + BaseApplication.getMyApplication().obtainString(com.calrezo.commonlibrary.R.string.fCompany);
            }
            txtTempOutWeather.setText(tempStr);
            txtCity.setText(mobWeather.getResult().get(0).getProvince() + " " + mobWeather.getResult().get(0).getCity());
            // Each outdoor row puts a fixed label and the brief text of one suggestion on top,
            // with that suggestion's longer text below it. The drsg, comf and air suggestions feed
            // the temperature, humidity and air quality rows.
            txtOutDoorTemp.setText("室外温度：" + mobWeather.getResult().get(0).getSuggestion().getDrsg().getBrf());
            txtOutDoorTempInfo.setText(mobWeather.getResult().get(0).getSuggestion().getDrsg().getTxt());
            txtOutDoorHum.setText("室外湿度：" + mobWeather.getResult().get(0).getSuggestion().getComf().getBrf());
            txtOutDoorHumInfo.setText(mobWeather.getResult().get(0).getSuggestion().getComf().getTxt());
            txtOutDoorAirQuality.setText("室外空气质量：" + mobWeather.getResult().get(0).getSuggestion().getAir().getBrf());
            txtOutDoorAirQualityInfo.setText(mobWeather.getResult().get(0).getSuggestion().getAir().getTxt());
        }

        // The device comes from DeviceManage.getOnlineThp applied to the device list of the
        // current home; a null result hides the indoor row.
        DeviceInfoBean indoorDevice = DeviceManage.getInstance().getOnlineThp(HomeDeviceManage.getInstance().getHomeDevices(HomeManage.getInstance().getCurrentHomeId()));
        if (indoorDevice == null) {
            itemInDoorWeather.setVisibility(View.GONE);
        } else {
            itemInDoorWeather.setVisibility(View.VISIBLE);
            String deviceStatus = "";
            Map<String, String> status = DeviceStatusManage.getInstance().getDeviceStatus(indoorDevice.getIotId());
            // When the status map is missing or empty, deviceStatus stays empty and the row shows
            // only the nickname.
            if (status != null && status.size() > 0) {
                int deviceType = SmartHomeUtils.productKeyToDeviceType(indoorDevice.getProductKey());
                String temp = "";
                String hum = "";
                String airQuality = "";
                // Type 21 supplies temperature and humidity, and types 26 and 1043 also supply
                // PM25. Any other type leaves all three empty, so no reading text is added.
                if (21 == deviceType) {
                    temp = status.get("CurrentTemperature");
                    hum = status.get("CurrentHumidity");
                } else if (26 == deviceType) {
                    temp = status.get("CurrentTemperature");
                    hum = status.get("CurrentHumidity");
                    airQuality = status.get("PM25");
                } else if (1043 == deviceType) {
                    temp = status.get("CurrentTemperature");
                    hum = status.get("CurrentHumidity");
                    airQuality = status.get("PM25");
                }
                // Parts are appended in the order temperature, humidity, PM2.5. Humidity and PM2.5
                // each start with " | ". For example, temperature and humidity in Celsius mode
                // give the temperature label, a space, the stringToInt value and the cCompany
                // unit, then " | ", the humidity label, a space, its integer and "%".
                if (!TextUtils.isEmpty(temp)) {
                    String tempCompany = SettingTool.getInstance(BaseApplication.getMyApplication()).getSettingValue("setting_temp_company", "on");
                    // The unit strings here come from the baselibrary resources, while the outdoor
                    // section takes them from the commonlibrary resources.
                    if ("on".equals(tempCompany)) {
                        //摄氏度
                        deviceStatus +=
                                BaseApplication.getMyApplication().obtainString(com.calrezo.commonlibrary.R.string.txt_temp_hum_temp_txt)
                                        + " " +
                                        UsefullUtill.stringToInt(temp)
                                        + BaseApplication.getMyApplication().obtainString(com.calrezo.aliyun.baselibrary.R.string.cCompany);
                    } else {
                        //华氏度
                        deviceStatus += BaseApplication.getMyApplication().obtainString(com.calrezo.commonlibrary.R.string.txt_temp_hum_temp_txt)
                                + " " +
                                SmartHomeUtils.getTemp(UsefullUtill.stringToInt(temp), false)
                                + BaseApplication.getMyApplication().obtainString(com.calrezo.aliyun.baselibrary.R.string.fCompany);
                    }
                }
                if (!TextUtils.isEmpty(hum)) {
                    deviceStatus += " | " + BaseApplication.getMyApplication().obtainString(com.calrezo.commonlibrary.R.string.txt_temp_hum_hum_txt)
                            + " " +
                            UsefullUtill.stringToInt(hum)
                            + "%";
                }

                if (!TextUtils.isEmpty(airQuality)) {
                    // PM2.5 is parsed as a double, formatted by numFormat with 2 as its second
                    // argument, and followed by the ug/m³ unit.
                    deviceStatus += " | PM2.5 " +
                            UsefullUtill.numFormat(UsefullUtill.stringToDouble(airQuality), 2)
                            + "ug/m³";
                }
            }
            txtDeviceNickname.setText(indoorDevice.getNickName());
            // Any status other than 1 adds the localized offline word in parentheses after the
            // nickname.
            if (indoorDevice.getStatus() != 1) {
                txtDeviceNickname.setText(indoorDevice.getNickName() + "(" + getString(R.string.offline) + ")");
            }
            txtInDoorWeather.setText(deviceStatus);
        }
    }
}
