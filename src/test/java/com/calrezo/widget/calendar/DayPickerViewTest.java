package com.calrezo.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The record date screen: one day is chosen by a tap, an invalid day is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DayPickerViewTest {

    private static void tap(View view, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void tappedDayIsChosenAndInvalidDayRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DayPickerView picker = new DayPickerView(activity);
        activity.setContentView(picker);
        DayPickerView.DataModel model = new DayPickerView.DataModel();
        model.yearStart = 2024;
        model.monthStart = 0;
        model.monthCount = 2;
        model.leastDaysNum = 1;
        model.mostDaysNum = 1;
        model.invalidDays = new ArrayList<>();
        model.invalidDays.add(new SimpleMonthAdapter.CalendarDay(2024, 0, 5));
        List<String> heard = new ArrayList<>();
        picker.setParameter(model, new DatePickerController() {
            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay) {
                heard.add("day");
            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {
                heard.add("range");
            }

            @Override
            public void alertSelectedFail(FailEven failEven) {
                heard.add(failEven.name());
            }
        });
        picker.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 700, 2000);
        assertEquals(2, picker.getAdapter().getItemCount());
        View january = picker.getChildAt(0);

        // January 2024 starts on a Monday; columns are 100 px from Sunday, the first row of days
        // starts 64 dp down and rows are 48 dp high. The 5th is a Friday in the first row.
        float density = activity.getResources().getDisplayMetrics().density;
        tap(january, 550, 88 * density);
        assertNull(picker.getRangeDays().getFirst());
        // The 10th is the Wednesday of the second row.
        tap(january, 350, 136 * density);

        Calendar chosen = Calendar.getInstance();
        chosen.setTime(picker.getRangeDays().getFirst().getDate());
        assertEquals(List.of("CONTAIN_INVALID", "day"), heard);
        assertEquals(10, chosen.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.JANUARY, chosen.get(Calendar.MONTH));
        assertEquals(0, chosen.get(Calendar.HOUR_OF_DAY));
    }
}
