package com.calrezo.widget.calendar;

import java.util.List;

/**
 * Hears the choices made on a DayPickerView.
 */
public interface DatePickerController {

    /**
     * Why a range could not be chosen.
     */
    enum FailEven {
        CONTAIN_INVALID, NO_REACH_LEAST_DAYS, NO_REACH_MOST_DAYS
    }

    /**
     * The first day of a range, or the one day when only one can be chosen.
     */
    void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay);

    /**
     * A whole range, first to last day.
     */
    void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays);

    void alertSelectedFail(FailEven failEven);
}
