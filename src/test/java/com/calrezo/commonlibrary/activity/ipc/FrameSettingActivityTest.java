package com.calrezo.commonlibrary.activity.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A camera's picture setting, reached from its card on the home tab: live view, then its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FrameSettingActivityTest {
    private static final String CAMERA = "a1HS0002049";

    @Test
    public void nightModeChosenInThePictureSettingReachesTheCamera() throws Exception {
        HomeRig rig = new HomeRig(CAMERA);
        MediaMainActivity live = (MediaMainActivity) rig.openFromHomeList(CAMERA);
        HomeRig.tap(live.findViewById(R.id.title_bar_more));
        Activity menu = HomeRig.start(shadowOf(live).getNextStartedActivity());
        HomeRig.clickRow(menu.findViewById(R.id.recycler_device), menu.getString(R.string.title_ipc_frame));
        FrameSettingActivity frame = (FrameSettingActivity) HomeRig.start(shadowOf(menu).getNextStartedActivity());

        HomeRig.tap(frame.findViewById(R.id.container_mode_day_night));
        HomeRig.tapInDialog(frame.getString(R.string.lbl_mode_night));
        assertEquals(1, rig.props(CAMERA).getJSONObject("DayNightMode").getInt("value"));
        assertEquals(frame.getString(R.string.txt_frame_mode_night),
                ((TextView) frame.findViewById(R.id.txt_setting_day_night)).getText().toString());
    }
}
