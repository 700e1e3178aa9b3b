package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The clothes-drying rack, opened from its card on the home tab through the router. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DryingRackActivityTest {
    private static final String RACK = "a1HS0000427";

    @Test
    public void theCardOpensTheRackWhoseLightSwitchesOnAndShows() throws Exception {
        HomeRig rig = new HomeRig(RACK);
        DryingRackActivity rack = (DryingRackActivity) rig.openFromHomeList(RACK);
        assertEquals(View.GONE, rack.findViewById(R.id.frl_rack_illumination).getVisibility());

        rack.findViewById(R.id.img_illumination_on_off_control).performClick();
        HomeRig.idle();
        assertEquals(1, rig.props(RACK).getJSONObject("illumination").getInt("value"));
        // the rack reports the light on
        assertEquals(View.VISIBLE, rack.findViewById(R.id.frl_rack_illumination).getVisibility());
    }
}
