package com.calrezo.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Calendar of whole months, one under the other, on which a day or a range of days is chosen.
 */
public class DayPickerView extends RecyclerView {

    private SimpleMonthAdapter adapter;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setParameter(DataModel dataModel, DatePickerController controller) {
        adapter = new SimpleMonthAdapter(dataModel, controller);
        setAdapter(adapter);
    }

    public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> getRangeDays() {
        return adapter.getSelectedDays();
    }

    /**
     * What the calendar shows: monthCount months from monthStart (0-based) of yearStart, the days
     * that cannot be chosen, the fewest and most days a range may hold, and the tag written under
     * the days that have none of their own.
     */
    public static class DataModel {
        public int yearStart;
        public int monthStart;
        public int monthCount;
        public List<SimpleMonthAdapter.CalendarDay> invalidDays;
        public int leastDaysNum;
        public int mostDaysNum;
        public String defTag;
    }
}
