package com.calrezo.widget.patternlockview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.calrezo.widget.patternlockview.listener.PatternLockViewListener;
import com.calrezo.widget.patternlockview.rxpatternlockview.RxPatternLockView;
import com.calrezo.widget.patternlockview.utils.PatternLockUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture lock: the dots a finger passes become the pattern string the lock screens compare.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternLockViewTest {

    private static void touch(PatternLockView view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void drawnDotsBecomeThePatternString() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PatternLockView view = new PatternLockView(activity);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(view);
        activity.setContentView(parent);
        view.setDotCount(3);
        view.layout(0, 0, 300, 300);
        List<String> events = new ArrayList<>();
        view.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                events.add("started");
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                events.add(PatternLockUtils.patternToString(view, pattern));
            }

            @Override
            public void onCleared() {
                events.add("cleared");
            }
        });
        List<Integer> rxCompleted = new ArrayList<>();
        RxPatternLockView.patternComplete(view).subscribe(event -> rxCompleted.add(1));

        // Cells are 100 px: top left dot 0 at (50,50), top right 2 at (250,50), bottom right 8.
        // Going 0 -> 2 passes over 1 and 2 -> 8 over 5, so those join; going back over 1 adds nothing.
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 50);
        touch(view, MotionEvent.ACTION_MOVE, 250, 250);
        touch(view, MotionEvent.ACTION_MOVE, 150, 50);
        touch(view, MotionEvent.ACTION_UP, 150, 50);
        // A new pattern first clears the old one.
        touch(view, MotionEvent.ACTION_DOWN, 150, 250);
        touch(view, MotionEvent.ACTION_UP, 150, 250);

        assertEquals(List.of("started", "01258", "cleared", "started", "7"), events);
        assertEquals(2, rxCompleted.size());
    }
}
