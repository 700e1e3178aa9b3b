package com.calrezo.commonlibrary.activity.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.commonlibrary.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** An automation's time-range condition: the time chosen on the picker becomes the condition's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConditionTimeRangeActivityTest {

    @Test
    public void theStartTimePickedOnTheWheelsIsSavedInTheCondition() throws Exception {
        String condition = "{\"uri\":\"condition/timeRange\",\"params\":{\"beginDate\":\"08:00\",\"endDate\":\"09:00\",\"repeat\":\"\"}}";
        ConditionTimeRangeActivity activity = Robolectric.buildActivity(ConditionTimeRangeActivity.class,
                new Intent().putExtra("automation_condition", condition)).setup().get();
        activity.findViewById(R.id.txt_start_time).performClick();

        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View view : views) {
            if (view instanceof NumberPicker && view.getVisibility() == View.VISIBLE) {
                wheels.add((NumberPicker) view);
            }
        }
        // Hour and minute are the wheels shown; they start at the condition's 08:00.
        assertEquals(2, wheels.size());
        assertEquals(8, wheels.get(0).getValue());
        wheels.get(0).setValue(22);
        wheels.get(1).setValue(45);
        for (View view : views) {
            if (view instanceof TextView && activity.getString(android.R.string.ok).equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        assertEquals("22:45", ((TextView) activity.findViewById(R.id.txt_start_time)).getText().toString());

        activity.findViewById(R.id.title_bar_right).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        JSONObject params = new JSONArray(result.getStringExtra("automation_condition")).getJSONObject(0).getJSONObject("params");
        assertEquals("22:45", params.getString("beginDate"));
        assertEquals("09:00", params.getString("endDate"));
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
