package com.calrezo.commonlibrary.activity.remotecontroller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.aliyun.iot.SecurityManager;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;
import com.lljjcoder.style.citythreelist.CityBean;
import com.lljjcoder.style.citythreelist.ProvinceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Set-top box remotes in China: the region is the province and city picked from the city list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "zh")
public class CountryChooseActivityTest {

    private final String site = SecurityManager.getInstance().getSecurityIndex();

    @After
    public void restoreSite() {
        SecurityManager.getInstance().setSecurityIndex(site);
    }

    @Test
    public void theCityPickedFromTheListGivesTheAreaForOperatorMatching() throws Exception {
        HomeRig rig = new HomeRig("a1HS0000100");
        SecurityManager.getInstance().setSecurityIndex("china_production");
        CountryChooseActivity country = Robolectric.buildActivity(CountryChooseActivity.class, new Intent()
                .putExtra("device-mac", rig.device("a1HS0000100").getDeviceName()).putExtra("type", 1)).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(country).getNextStartedActivityForResult();
        assertEquals(ProvinceActivity.class.getName(), request.intent.getComponent().getClassName());

        // The provinces, then the chosen province's cities, come from the app's city data.
        ProvinceActivity picker = Robolectric.buildActivity(ProvinceActivity.class, request.intent).setup().get();
        pick(picker, "广东");
        pick(picker, "深圳");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("广东", ((CityBean) picked.getParcelableExtra("province")).getName());
        assertEquals("深圳", ((CityBean) picked.getParcelableExtra("city")).getName());

        shadowOf(country).receiveResult(request.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        Intent operators = shadowOf(country).getNextStartedActivity();
        assertEquals(MatchOperatorsActivity.class.getName(), operators.getComponent().getClassName());
        assertEquals(4403, operators.getExtras().getInt("area_id"));
        assertEquals("CN", operators.getExtras().getString("country_code"));
    }

    @Test
    public void aCountrySearchedWithATrailingSpaceIsStillListed() throws Exception {
        HomeRig rig = new HomeRig("a1HS0000100");
        CountryChooseActivity country = Robolectric.buildActivity(CountryChooseActivity.class, new Intent()
                .putExtra("device-mac", rig.device("a1HS0000100").getDeviceName()).putExtra("type", 1)).setup().get();
        HomeRig.idle();
        ((EditText) country.findViewById(R.id.edit_device_search)).setText("States ");
        HomeRig.idle();
        HomeRig.tapText(country, "United States");
        assertEquals(MatchBrandActivity.class.getName(), shadowOf(country).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pick(Activity picker, String name) {
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }
}
