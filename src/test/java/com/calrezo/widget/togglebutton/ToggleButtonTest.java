package com.calrezo.widget.togglebutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calrezo.widget.button.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches: a tap flips and reports the state; a state shown from device data reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ToggleButtonTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tapFlipsAndReportsWhileShownStatesStaySilent() {
        ToggleButton toggle = new ToggleButton(activity);
        List<Boolean> reported = new ArrayList<>();
        toggle.setOnToggleChanged((view, on) -> reported.add(on));

        toggle.setToggleOn();
        toggle.setToggleStatus(false);
        assertFalse(toggle.isToggleOn());
        toggle.callOnClick();
        assertTrue(toggle.isToggleOn());
        toggle.callOnClick();
        toggle.toggleOn();
        assertEquals(List.of(true, false, true), reported);
    }

    @Test
    public void checkBoxReportsEveryChange() {
        SmoothCheckBox checkBox = new SmoothCheckBox(activity);
        List<Boolean> reported = new ArrayList<>();
        checkBox.setOnCheckedChangeListener((box, isChecked) -> reported.add(isChecked));
        checkBox.setChecked(true);
        checkBox.performClick();
        checkBox.setChecked(false);
        assertEquals(List.of(true, false), reported);
    }
}
