package com.calrezo.commonlibrary.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the device whose readings WeatherActivity shows as the indoor weather: one of the current
 * home's temperature/humidity (21) or air (26, 1043) devices. The choice is saved under the key
 * DeviceManage.getOnlineThp reads, "thp_<user>_<home>".
 */
public class IndoorWeatherDeviceSettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private List<DeviceInfoBean> devices = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_indoor_weather_device_setting);
        findViewById(R.id.title_bar_return).setOnClickListener(this);
        List<DeviceInfoBean> homeDevices = HomeDeviceManage.getInstance().getHomeDevices(HomeManage.getInstance().getCurrentHomeId());
        for (DeviceInfoBean device : homeDevices) {
            int type = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
            if (type == 21 || type == 26 || type == 1043) {
                devices.add(device);
            }
        }
        ListView listDevice = findViewById(R.id.list_device);
        listDevice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, devices));
        DeviceInfoBean current = DeviceManage.getInstance().getOnlineThp(homeDevices);
        if (current != null) {
            listDevice.setItemChecked(devices.indexOf(current), true);
        }
        listDevice.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String thpKey = "thp_" + SmartHomeUtils.getUserName2() + "_" + HomeManage.getInstance().getCurrentHomeId();
        SmartHomeUtils.saveSetting(this, thpKey, devices.get(position).getDeviceName());
        finish();
    }
}
