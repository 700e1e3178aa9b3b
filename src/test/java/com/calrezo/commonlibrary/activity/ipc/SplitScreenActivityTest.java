package com.calrezo.commonlibrary.activity.ipc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Button;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Cameras side by side: the camera plays in its slot and opens full screen, where it is paused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SplitScreenActivityTest {
    private static final String CAMERA = "a1HS0002049";

    @Test
    public void theCameraPlaysInItsSlotAndOpensFullScreenWhereItPauses() throws Exception {
        HomeRig rig = new HomeRig(CAMERA);
        SplitScreenActivity split = Robolectric.buildActivity(SplitScreenActivity.class, new Intent()
                .putExtra("device-mac", rig.device(CAMERA).getDeviceName())).setup().get();
        // the slots are filled once the screen is laid out
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, split.findViewById(R.id.view_live_play1).getVisibility());

        HomeRig.tap(split.findViewById(R.id.icon_fullscreen1));
        MediaMainActivity live = (MediaMainActivity) HomeRig.start(shadowOf(split).getNextStartedActivity());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        Button playState = live.findViewById(R.id.btn_play_state);
        assertEquals(live.getString(R.string.pause), playState.getText().toString());
        HomeRig.tap(playState);
        assertEquals(live.getString(R.string.play), playState.getText().toString());
    }
}
