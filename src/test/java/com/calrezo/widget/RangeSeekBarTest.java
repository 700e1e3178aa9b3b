package com.calrezo.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The curtain position bar (type 1): one thumb, its value reported as an Integer when released.
 */
@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    @Test
    public void singleThumbReportsTheMaximumOnRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RangeSeekBar<Number> bar = new RangeSeekBar<>(activity);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(bar);
        activity.setContentView(parent);
        bar.layout(0, 0, 1000, 60);
        bar.setType(1);
        bar.setSelectedMaxValue(100);
        List<String> selected = new ArrayList<>();
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Number>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> b, Number minValue, Number maxValue) {
            }

            @Override
            public void onRangeSeekBarValuesSelected(RangeSeekBar<?> b, Number minValue, Number maxValue, int index) {
                selected.add(minValue + "-" + (Integer) maxValue + "@" + index);
            }
        });

        // Even a touch next to the far left, where a minimum thumb would be, moves the maximum.
        float r = activity.getResources().getDisplayMetrics().density * 10;
        float x = r + (1000 - 2 * r) * 0.4f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? r : x, 30, 0);
            bar.dispatchTouchEvent(event);
        }
        assertEquals(List.of("0-40@1"), selected);
    }
}
