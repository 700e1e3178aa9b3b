package com.aliyun.iot.ilop.demo.page.ilopmain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lamp page, opened from the lamp's card on the home tab: a tap switches the lamp through the cloud, and the page shows what the lamp reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LampsActivityTest {
    private static final String LAMP = "a1AzoSi5TMc";

    @Test
    public void theCardOpensTheLampWhichATapSwitchesOnThroughTheCloud() throws Exception {
        HomeRig rig = new HomeRig(LAMP);
        rig.rename(LAMP, "Desk lamp");

        LampsActivity page = (LampsActivity) rig.openFromHomeList(LAMP);
        TextView state = page.findViewById(R.id.txt_lamp_control_state);
        assertEquals("Desk lamp", ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString());
        assertEquals(page.getString(R.string.switch_power_off_1), state.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        page.findViewById(R.id.container_lamp_control).performClick();
        HomeRig.idle();
        assertEquals(page.getString(R.string.switch_power_on_1), state.getText().toString());
        assertEquals(1, rig.props(LAMP).getJSONObject("LightSwitch").getInt("value"));
    }
}
