package com.calrezo.widget.seekbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The air conditioner's temperature ring: dragged on the ring or stepped with its plus and minus
 * buttons once the screen turns touch on.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekArcsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    private static void touch(ViewGroup parent, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        parent.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A ring made in code, 1000 x 400, with touch on and a listener that notes what it hears. */
    private SeekArcs laidOut() {
        SeekArcs arcs = new SeekArcs(activity);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(arcs, new FrameLayout.LayoutParams(1000, 400));
        activity.setContentView(parent);
        frame();
        arcs.setTouch(true);
        arcs.setmSeekArcsListener(new SeekArcs.SeekArcsListener() {
            public void onProgressChange(View view, int newProgress) {
                heard.add("progress " + newProgress);
            }

            public void onSubProgressClick(View view) {
                heard.add("sub");
            }

            public void onAddProgressClick(View view) {
                heard.add("add");
            }
        });
        return arcs;
    }

    private int dp(float dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Test
    public void aTouchOnTheRingSetsTheProgressAndReportsItOnRelease() {
        SeekArcs arcs = laidOut();
        // The ring's center lies right of the view; 171° (screen y down) is a quarter of the way
        // up the 120° arc from its lower end, progress 25.5 of the default 60.
        int stroke = dp(5);
        int radius = arcs.getHeight() / 2 - stroke / 2;
        int centerX = arcs.getWidth() + radius / 2 - stroke / 2;
        double angle = Math.toRadians(171);
        float x = (float) (centerX + radius * Math.cos(angle));
        float y = (float) (arcs.getHeight() / 2 + radius * Math.sin(angle));
        ViewGroup parent = (ViewGroup) arcs.getParent();

        touch(parent, MotionEvent.ACTION_DOWN, x, y);
        touch(parent, MotionEvent.ACTION_UP, x, y);
        assertEquals(25, arcs.getProgress());
        assertEquals("[progress 25]", heard.toString());
    }

    @Test
    public void thePlusButtonTurnedOnAfterLayoutReportsItsClick() {
        SeekArcs arcs = laidOut();
        arcs.setProgressControlVisible(true);
        frame();
        // The plus button is centered 3/4 radius left of the ring's center, half its hit box
        // (a font 1.5 times the 40 dp glyph) below the top.
        int stroke = dp(5);
        int radius = arcs.getHeight() / 2 - stroke / 2;
        int centerX = arcs.getWidth() + radius / 2 - stroke / 2;
        Paint paint = new Paint();
        paint.setTextSize(dp(40) + dp(40) / 2);
        float x = centerX - radius / 2 - radius / 4;
        float y = arcs.getFontHeight(paint) / 2;
        ViewGroup parent = (ViewGroup) arcs.getParent();

        touch(parent, MotionEvent.ACTION_DOWN, x, y);
        touch(parent, MotionEvent.ACTION_UP, x, y);
        assertEquals("add", heard.get(0));
    }
}
