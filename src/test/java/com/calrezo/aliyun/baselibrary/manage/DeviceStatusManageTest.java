package com.calrezo.aliyun.baselibrary.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The status cache that the downstream channel fills and the device screens read. */
public class DeviceStatusManageTest {
    @Test
    public void keepsTheLatestValuePerDeviceAndIgnoresIncompleteReports() {
        DeviceStatusManage manage = DeviceStatusManage.getInstance();
        manage.saveDeviceStatus("dev-status-1", "PowerSwitch", "0");
        manage.saveDeviceStatus("dev-status-1", "PowerSwitch", "1");
        manage.saveDeviceStatus("dev-status-1", "Brightness", null);
        assertEquals("1", manage.getDeviceStatus("dev-status-1").get("PowerSwitch"));
        assertEquals(1, manage.getDeviceStatus("dev-status-1").size());
        assertNull(manage.getDeviceStatus("dev-status-unknown"));
    }
}
