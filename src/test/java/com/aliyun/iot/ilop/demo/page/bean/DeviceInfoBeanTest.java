package com.aliyun.iot.ilop.demo.page.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The cloud's device list as the home screens parse it, and how the lists then match devices. */
public class DeviceInfoBeanTest {

    @Test
    public void parsedDevicesShowTheirNameAndMatchFreshCopiesByIotId() {
        String data = "[{\"iotId\":\"id-1\",\"productKey\":\"pk1\",\"deviceName\":\"AA01\",\"nickName\":\"\","
                + "\"productName\":\"Plug\",\"status\":1,\"owned\":1,\"netType\":\"NET_WIFI\",\"nodeType\":\"DEVICE\"},"
                + "{\"iotId\":\"id-2\",\"productKey\":\"pk2\",\"deviceName\":\"BB02\",\"nickName\":\"Hall light\","
                + "\"productName\":\"Light\",\"status\":3,\"owned\":0,\"netType\":\"NET_ZIGBEE\"}]";
        List<DeviceInfoBean> devices = JSON.parseArray(data, DeviceInfoBean.class);

        DeviceInfoBean plug = devices.get(0);
        DeviceInfoBean light = devices.get(1);
        // the shown name falls back to the product name while there is no nickname
        assertEquals("Plug", plug.toString());
        assertEquals("Hall light", light.toString());
        assertEquals(1, plug.getIsOnline());
        assertEquals(0, light.getIsOnline());

        // a group's member list keeps its own copies: a fresh parse of the same device matches them
        List<DeviceInfoBean> members = new ArrayList<>(JSON.parseArray(data, DeviceInfoBean.class).subList(1, 2));
        assertTrue(members.contains(light));
        assertFalse(members.contains(plug));
        members.remove(light);
        assertTrue(members.isEmpty());
    }
}
