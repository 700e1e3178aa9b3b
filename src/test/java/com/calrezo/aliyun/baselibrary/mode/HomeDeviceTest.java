package com.calrezo.aliyun.baselibrary.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Rooms as the home and room screens keep them: one entry per device, wherever it moves. */
public class HomeDeviceTest {

    private static DeviceInfoBean device(String iotId) {
        DeviceInfoBean device = new DeviceInfoBean();
        device.setIotId(iotId);
        return device;
    }

    @Test
    public void aDeviceMovedToAnotherRoomKeepsOneEntry() {
        HomeDeviceManage manage = HomeDeviceManage.getInstance();
        manage.clearHomeDevices();
        manage.addHomeDevice(new HomeDevice(device("hd-1"), "home-1", "room-a", "Home", "Hall"));
        manage.addHomeDevice(new HomeDevice(device("hd-2"), "home-1", "room-a", "Home", "Hall"));
        HomeDevice first = manage.getHomeHomeDevice("hd-1");

        // a fresh copy of the same device from the cloud, now in room B
        manage.addHomeDevice(new HomeDevice(device("hd-1"), "home-1", "room-b", "Home", "Study"));

        assertEquals(2, manage.getHomeHomeDevices("home-1").size());
        assertEquals(1, manage.getRoomHomeDevices("room-a").size());
        assertSame(first, manage.getRoomHomeDevices("room-b").get(0));
        assertEquals("Study", first.getRoomName());

        // the room screen offers the home's devices that are not in the room
        List<HomeDevice> notInRoom = new ArrayList<>(manage.getHomeHomeDevices("home-1"));
        notInRoom.removeAll(manage.getRoomHomeDevices("room-b"));
        assertEquals(1, notInRoom.size());
        assertTrue(notInRoom.contains(new HomeDevice(device("hd-2"), null, null, null, null)));
        manage.clearHomeDevices();
    }
}
