package com.calrezo.widget.seekbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm screens' threshold bar: low never above high, both reported once the finger lifts.
 */
@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private <V extends View> V laidOut(V view) {
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view);
        activity.setContentView(parent);
        view.layout(0, 0, 1000, 60);
        return view;
    }

    @Test
    public void lowStaysAtOrBelowHighAndBothAreReportedOnRelease() {
        RangeSeekBar bar = laidOut(new RangeSeekBar(activity));
        List<float[]> reported = new ArrayList<>();
        bar.setOnRangeChangedListener((view, min, max, isFromUser) -> reported.add(new float[]{min, max, isFromUser ? 1 : 0}));

        bar.setValue(80, 30);
        assertArrayEquals(new float[]{30, 30}, bar.getCurrentRange(), 0);
        bar.setValue(20, 60);
        assertEquals(0, reported.size());

        // The low thumb sits at x = r + (1000 - 2r) * 0.2; it is dragged far past the high one.
        float r = bar.getResources().getDisplayMetrics().density * 10;
        float lowX = r + (1000 - 2 * r) * 0.2f;
        touch(bar, MotionEvent.ACTION_DOWN, lowX);
        touch(bar, MotionEvent.ACTION_MOVE, 990);
        assertEquals(0, reported.size());
        touch(bar, MotionEvent.ACTION_UP, 990);
        assertArrayEquals(new float[]{60, 60}, bar.getCurrentRange(), 0);
        assertEquals(1, reported.size());
        assertArrayEquals(new float[]{60, 60, 1}, reported.get(0), 0);
    }
}
