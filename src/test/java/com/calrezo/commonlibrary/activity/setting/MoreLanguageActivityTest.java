package com.calrezo.commonlibrary.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MoreLanguageActivityTest {

    @Test
    public void aChosenLanguageReopensTheAppInIt() {
        MoreLanguageActivity page = Robolectric.buildActivity(MoreLanguageActivity.class).setup().get();
        ListView list = page.findViewById(R.id.list_language);
        assertEquals(0, list.getCheckedItemPosition());

        list.performItemClick(null, 4, 4);
        assertEquals("com.calrezo.aliyun.smarthome.activity.SplashActivity",
                shadowOf(BaseApplication.getMyApplication()).getNextStartedActivity().getComponent().getClassName());

        // every screen made from now on reads the stored language
        MoreLanguageActivity again = Robolectric.buildActivity(MoreLanguageActivity.class).setup().get();
        assertEquals("fr", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(4, ((ListView) again.findViewById(R.id.list_language)).getCheckedItemPosition());
    }
}
