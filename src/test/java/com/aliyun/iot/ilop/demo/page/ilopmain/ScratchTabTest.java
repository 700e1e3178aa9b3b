package com.aliyun.iot.ilop.demo.page.ilopmain;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScratchTabTest {
    public static class A extends Fragment {}
    public static class B extends Fragment {}

    @Test
    public void tabs() {
        FragmentActivity act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyFragmentTabLayout t = new MyFragmentTabLayout(act, null);
        act.setContentView(t);
        final int[] clicked = {-1};
        t.init(act.getSupportFragmentManager()).setFragmentTabLayoutAdapter(new DefaultFragmentTabAdapter(Arrays.<Class>asList(A.class, B.class), Arrays.asList("a", "b"), Arrays.asList(1, 2)) {
            public View createView(int p) { TextView v = new TextView(act); v.setText("t" + p); return v; }
            public void onClick(int p) { clicked[0] = p; }
        }).creat();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment a = act.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(a instanceof A && a.isAdded() && !a.isHidden());
        assertEquals(android.R.id.tabcontent, a.getId());
        assertNull(act.getSupportFragmentManager().findFragmentByTag("tab1"));
        ((android.view.ViewGroup) t.getChildAt(1)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment b = act.getSupportFragmentManager().findFragmentByTag("tab1");
        assertTrue(b instanceof B && b.isAdded() && !b.isHidden());
        assertTrue(a.isHidden());
        assertEquals(1, clicked[0]);
        assertTrue(((android.view.ViewGroup) t.getChildAt(1)).getChildAt(1).isSelected());
        assertFalse(((android.view.ViewGroup) t.getChildAt(1)).getChildAt(0).isSelected());
    }
}
