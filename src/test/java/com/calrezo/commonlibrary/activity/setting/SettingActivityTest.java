package com.calrezo.commonlibrary.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.commonlibrary.DeviceFixture;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.MeTab;
import com.calrezo.widget.togglebutton.ToggleButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app settings opened from the "Me" tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final TestRule taps = MeTab.forgetTaps();

    /** The settings outlive a test (their store stays open for the whole run): °C again. */
    @After
    public void celsius() {
        SettingTool.getInstance(MeTab.app()).addSetting("setting_temp_company", "on");
    }

    @Test
    public void theDetailedNoticeSwitchFollowsTheCloudAndTheTemperatureUnitIsKept() {
        SettingActivity settings = MeTab.row(MeTab.open(), R.string.txt_set, SettingActivity.class);
        ToggleButton detail = settings.findViewById(R.id.toggle_setting_show_detail_message);
        assertTrue(detail.isToggleOn());
        detail.performClick();
        DeviceFixture.idle();
        assertEquals("MESSAGE", HomeRig.send(EqSettingHelp::getUserNoticeSetting).getData());

        settings.findViewById(R.id.btn_temp_company).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        ((RadioButton) units.findViewById(R.id.rbtn_fCompany)).setChecked(true);
        units.findViewById(R.id.btn_confirm).performClick();
        assertFalse(units.isShowing());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        DeviceFixture.idle();
        assertFalse(((ToggleButton) again.findViewById(R.id.toggle_setting_show_detail_message)).isToggleOn());
        assertEquals(again.getString(R.string.fCompany), ((TextView) again.findViewById(R.id.txt_temp_company_info)).getText().toString());
    }
}
