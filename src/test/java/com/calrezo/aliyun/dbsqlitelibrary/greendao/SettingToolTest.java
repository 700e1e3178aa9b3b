package com.calrezo.aliyun.dbsqlitelibrary.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The settings store (SQLite through DaoMaster/SettingDao) behind the app's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SettingToolTest {

    @Test
    public void storesUpdatesAndQueriesSettings() {
        SettingTool tool = SettingTool.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("on", tool.getSettingValue(SettingTool.SMARTHOME_SETTING_TEMP_COMPANY, "on"));
        tool.addSetting(SettingTool.SMARTHOME_SETTING_TEMP_COMPANY, "off");
        tool.addSetting(SettingTool.SMARTHOME_SETTING_TEMP_COMPANY, "off2");
        assertEquals("off2", tool.getSettingValue(SettingTool.SMARTHOME_SETTING_TEMP_COMPANY, "on"));

        tool.addDeviceShareTimes("h1");
        tool.addDeviceShareTimes("h1");
        assertEquals(2, tool.getDeviceShareTimes("h1"));
        assertTrue(tool.getMessageNew("h1"));
        tool.clearDeviceShareTimes("h1");
        assertFalse(tool.getMessageNew("h1"));
    }
}
