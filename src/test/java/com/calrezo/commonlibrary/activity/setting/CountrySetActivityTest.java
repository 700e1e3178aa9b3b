package com.calrezo.commonlibrary.activity.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.framework.config.GlobalConfig;
import com.aliyun.iot.ilop.demo.page.login3rd.OALoginActivity;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.MeTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The site chosen from the sign-in page's country row. */
@RunWith(RobolectricTestRunner.class)
public class CountrySetActivityTest {

    /** The site chosen outlives a test (in the SDK stand-in's global settings and the settings store, which stays
     * open for the whole run): back to the default. */
    @After
    public void forgetTheSite() {
        GlobalConfig.getInstance().setCountry(null);
        SmartHomeUtils.saveSetting(MeTab.app(), "country_code", "CN");
    }

    @Test
    public void theCountryFoundAndConfirmedIsSavedAndShownOnTheSignInPage() {
        OALoginActivity login = Robolectric.buildActivity(OALoginActivity.class).setup().get();
        TextView country = login.findViewById(R.id.txt_country_code);
        assertEquals(login.getString(R.string.country_China), country.getText().toString());
        country.performClick();
        CountrySetActivity screen = MeTab.next(CountrySetActivity.class);

        ((EditText) screen.findViewById(R.id.edit_device_search)).setText("Jap");
        ExpandableListView list = screen.findViewById(R.id.lv_content);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
        MeTab.click(screen.getString(R.string.ok_button));

        // Saved at once; the restart that follows 100 ms later (the process exits) is left pending.
        assertEquals("JP", SmartHomeUtils.getSavedSetting(screen, "country_code", ""));
        assertEquals("Japan", SmartHomeUtils.getSavedSetting(screen, "country_name", ""));
        login = Robolectric.buildActivity(OALoginActivity.class).setup().get();
        assertEquals("Japan", ((TextView) login.findViewById(R.id.txt_country_code)).getText().toString());
    }

    @Test
    public void anguillaIsOfferedByTheBuiltInList() {
        CountrySetActivity screen = Robolectric.buildActivity(CountrySetActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_device_search)).setText("Anguilla");
        ExpandableListView list = screen.findViewById(R.id.lv_content);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }
}
