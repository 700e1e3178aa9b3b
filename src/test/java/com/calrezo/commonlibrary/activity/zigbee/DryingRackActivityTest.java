package com.calrezo.commonlibrary.activity.zigbee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void timersAddedOnTheTimerPageTurnTheTimerIconOnWhileOneRemains() throws Exception {
        HomeRig rig = new HomeRig(RACK);
        DryingRackActivity rack = (DryingRackActivity) rig.openFromHomeList(RACK);
        assertEquals(R.drawable.rack_timing_off, timerIcon(rack));
        Activity timers = openTimers(rack);
        // nothing chosen to set: refused
        HomeRig.tapText(timers, "Add");
        assertEquals("Choose what the timer sets", ShadowToast.getTextOfLatestToast());
        add(timers, 7, 30, "Light: on", "Mon", "Tue", "Wed", "Thu", "Fri");
        add(timers, 22, 0, "Drying: off", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun");
        assertEquals(2, rows(timers).getChildCount());
        // the first (the light's) deleted; back on the rack, the one left turns its timer icon on
        HomeRig.tapText(timers, "Delete");
        timers.finish();
        rack.onResume();
        HomeRig.idle();
        assertEquals(R.drawable.rack_timing_on, timerIcon(rack));

        ViewGroup left = rows(openTimers(rack));
        assertEquals(1, left.getChildCount());
        assertEquals("22:00 Every day Drying: off", ((TextView) ((ViewGroup) left.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    private static int timerIcon(DryingRackActivity rack) {
        return shadowOf(((ImageView) rack.findViewById(R.id.img_timing_on_off_control)).getDrawable()).getCreatedFromResId();
    }

    private static Activity openTimers(DryingRackActivity rack) throws Exception {
        HomeRig.tap(rack.findViewById(R.id.img_timing_on_off_control));
        return HomeRig.start(shadowOf(rack).getNextStartedActivity());
    }

    private static void add(Activity timers, int hour, int minute, String sets, String... days) {
        View page = timers.getWindow().getDecorView();
        ((NumberPicker) page.findViewWithTag("hour")).setValue(hour);
        ((NumberPicker) page.findViewWithTag("minute")).setValue(minute);
        for (String day : days) {
            HomeRig.tap(page.findViewWithTag(day));
        }
        HomeRig.tap(page.findViewWithTag(sets));
        HomeRig.tapText(timers, "Add");
    }

    private static ViewGroup rows(Activity timers) {
        return timers.getWindow().getDecorView().findViewWithTag("timers");
    }
}
