package com.calrezo.aliyun.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.R;
import com.calrezo.aliyun.baselibrary.manage.DeviceIconManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device-type rules the device list, icons, names, sirens and schedules rest on. */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeUtilsTest {

    @Test
    public void mapsProductsToTypesNamesAndIcons() {
        assertEquals(21, SmartHomeUtils.productKeyToDeviceType("a1bHxp1inRN"));
        assertEquals("Temperature and humidity sensor", SmartHomeUtils.typeToNikeName(21));
        assertEquals(770, SmartHomeUtils.productKeyToDeviceType("a1HS0000770"));
        assertEquals(-1, SmartHomeUtils.productKeyToDeviceType("unknown"));
        assertEquals(100002, SmartHomeUtils.productKeyToDeviceType("unknown", "TV"));
        assertEquals("Smart gateway", SmartHomeUtils.typeToNikeName(770));
        assertEquals(BaseApplication.getMyApplication().getString(R.string.txt_air_conditioner), SmartHomeUtils.typeToNikeName(100007));

        DeviceIconManage.getInstance().putDeviceIcons("{\"list\":[{\"deviceIcon\":["
                + "{\"deviceType\":770,\"deviceNumber\":3,\"deviceUrl\":\"http://icons/770_3.png\"},"
                + "{\"deviceType\":770,\"deviceNumber\":5,\"deviceUrl\":\"http://icons/770_5.png\"}]}]}");
        assertEquals("http://icons/770_5.png", SmartHomeUtils.typeToIcon(770, 5));
        // A number without an icon falls back to the type's default icon (3 for this gateway).
        assertEquals("http://icons/770_3.png", SmartHomeUtils.typeToIcon(770, 9));
        assertEquals("", SmartHomeUtils.typeToIcon(17, 1));

        DeviceInfoBean gateway = new DeviceInfoBean();
        gateway.setIotId("iot-gw-1");
        gateway.setProductKey("a1HS0000770");
        assertEquals(3, SmartHomeUtils.getIconNumber(gateway));
        DeviceStatusManage.getInstance().saveDeviceStatus("iot-gw-1", "Icon", "5");
        assertEquals(5, SmartHomeUtils.getIconNumber(gateway));
    }

    @Test
    public void sortsOnlineDevicesFirstThenGatewaysBeforeSensors() {
        assertTrue(SmartHomeUtils.deviceCompare(17, 770, true, false, "a", "b") < 0);
        assertTrue(SmartHomeUtils.deviceCompare(17, 770, true, true, "a", "b") > 0);
        assertTrue(SmartHomeUtils.deviceCompare(17, 17, true, true, "a", "b") < 0);
        assertTrue(SmartHomeUtils.makeDeviceTypeOffset(-1) > SmartHomeUtils.makeDeviceTypeOffset(2049));
    }

    @Test
    public void sirenAlarmOptionsAreBitsOfTheDeviceArray() {
        String[] doorOptions = BaseApplication.getMyApplication().getResources().getStringArray(R.array.device_17_alarm);
        assertEquals(1, SmartHomeUtils.getSoundAlarm(17, doorOptions[0]));
        assertEquals(4, SmartHomeUtils.getSoundAlarm(17, doorOptions[2]));
        assertEquals(0, SmartHomeUtils.getSoundAlarm(17, "not an option"));
        assertEquals(0, SmartHomeUtils.getSoundAlarm(999, doorOptions[0]));
        assertEquals(doorOptions[0] + "," + doorOptions[2],
                SmartHomeUtils.getSoundAlarmName(BaseApplication.getMyApplication(), 17, 5));
    }

    @Test
    public void convertsTemperaturesWeekFlagsAndColourTemperatures() {
        assertEquals(73, SmartHomeUtils.getTemp(23, false));
        assertEquals(-10, SmartHomeUtils.getTemp(14, true));
        assertEquals(22.78f, SmartHomeUtils.getTemp(73f, true), 0.01f);

        BaseApplication app = BaseApplication.getMyApplication();
        assertEquals(app.getString(R.string.everyday), SmartHomeUtils.getWkString(app, 0xFF));
        assertEquals(app.getString(R.string.monday_to_friday), SmartHomeUtils.getWkString(app, 0x1F));
        assertEquals(app.getString(R.string.Monday) + " " + app.getString(R.string.Wednesday), SmartHomeUtils.getWkString(app, 0x05));
        assertEquals("", SmartHomeUtils.getWkString(app, 0));
        assertEquals(app.getString(R.string.Friday), SmartHomeUtils.getWeek(app, "2024-03-01"));

        assertEquals(0, SmartHomeUtils.getColorRgb(2000, 2000, 7000));
        assertEquals(9, SmartHomeUtils.getColorRgb(9000, 2000, 7000));
        assertEquals(Integer.valueOf(4222), SmartHomeUtils.getColorTemp(4, 2000, 7000));
        assertEquals(4, SmartHomeUtils.getColorRgb(SmartHomeUtils.getColorTemp(4, 2000, 7000), 2000, 7000));
    }
}
