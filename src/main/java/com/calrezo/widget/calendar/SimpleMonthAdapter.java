package com.calrezo.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The months of a DayPickerView, one drawn grid each, and the days chosen on them. A tap on a day
 * that can be chosen starts a choice; when ranges are allowed (most days above 1) a second tap
 * ends it, provided the range holds no invalid day and between the fewest and most days.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final DayPickerView.DataModel dataModel;
    private final DatePickerController controller;
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();
    private final List<CalendarDay> invalidDays;

    public SimpleMonthAdapter(DayPickerView.DataModel dataModel, DatePickerController controller) {
        this.dataModel = dataModel;
        this.controller = controller;
        invalidDays = dataModel.invalidDays == null ? new ArrayList<>() : dataModel.invalidDays;
    }

    public SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MonthView view = new MonthView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int months = dataModel.monthStart + position;
        ((MonthView) holder.itemView).setMonth(dataModel.yearStart + months / 12, months % 12);
    }

    @Override
    public int getItemCount() {
        return dataModel.monthCount;
    }

    private boolean isInvalid(CalendarDay day) {
        return invalidDays.contains(day);
    }

    private void onDayClick(CalendarDay day) {
        if (isInvalid(day)) {
            controller.alertSelectedFail(DatePickerController.FailEven.CONTAIN_INVALID);
            return;
        }
        if (dataModel.mostDaysNum <= 1 || selectedDays.first == null || selectedDays.last != null) {
            selectedDays.first = day;
            selectedDays.last = null;
            controller.onDayOfMonthSelected(day);
        } else {
            CalendarDay start = selectedDays.first.compareTo(day) <= 0 ? selectedDays.first : day;
            CalendarDay end = start == day ? selectedDays.first : day;
            List<CalendarDay> range = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start.getDate());
            for (CalendarDay d = start; d.compareTo(end) <= 0; ) {
                range.add(d);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                d = new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
            boolean containsInvalid = false;
            for (CalendarDay d : range) {
                containsInvalid |= isInvalid(d);
            }
            if (containsInvalid) {
                controller.alertSelectedFail(DatePickerController.FailEven.CONTAIN_INVALID);
            } else if (range.size() < dataModel.leastDaysNum) {
                controller.alertSelectedFail(DatePickerController.FailEven.NO_REACH_LEAST_DAYS);
            } else if (range.size() > dataModel.mostDaysNum) {
                controller.alertSelectedFail(DatePickerController.FailEven.NO_REACH_MOST_DAYS);
            } else {
                selectedDays.first = start;
                selectedDays.last = end;
                controller.onDateRangeSelected(range);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A day; month is 0-based as in Calendar.
     */
    public static class CalendarDay implements Comparable<CalendarDay> {
        private final int year, month, day;
        private String tag;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * The start of the day.
         */
        public Date getDate() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, day);
            return calendar.getTime();
        }

        @Override
        public int compareTo(CalendarDay other) {
            return Integer.compare((year * 12 + month) * 32 + day, (other.year * 12 + other.month) * 32 + other.day);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CalendarDay && compareTo((CalendarDay) o) == 0;
        }

        @Override
        public int hashCode() {
            return (year * 12 + month) * 32 + day;
        }
    }

    /**
     * The chosen days: the first, and the last when a range has been finished.
     */
    public static class SelectedDays<K> {
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }
    }

    /**
     * One month: its name, the weekday initials and the day numbers, the chosen days filled.
     */
    private class MonthView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;
        private int year, month;

        MonthView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        void setMonth(int year, int month) {
            this.year = year;
            this.month = month;
            requestLayout();
            invalidate();
        }

        private Calendar firstDay() {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month, 1);
            return calendar;
        }

        private int offset() {
            return firstDay().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        private int rows() {
            return (offset() + firstDay().getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        }

        private float headerHeight() {
            return 64 * density;
        }

        private float rowHeight() {
            return 48 * density;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (headerHeight() + rows() * rowHeight()));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() > headerHeight()) {
                int row = (int) ((event.getY() - headerHeight()) / rowHeight());
                int column = (int) (event.getX() * 7 / getWidth());
                int day = row * 7 + column - offset() + 1;
                if (day >= 1 && day <= firstDay().getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    onDayClick(new CalendarDay(year, month, day));
                }
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = getWidth() / 7f;
            paint.setColor(0xff333333);
            paint.setTextSize(16 * density);
            canvas.drawText(year + "-" + (month + 1), getWidth() / 2f, 26 * density, paint);
            String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
            paint.setTextSize(12 * density);
            paint.setColor(0xff999999);
            for (int i = 0; i < 7; i++) {
                canvas.drawText(weekdays[Calendar.SUNDAY + i], cell * (i + 0.5f), 54 * density, paint);
            }
            int days = firstDay().getActualMaximum(Calendar.DAY_OF_MONTH);
            CalendarDay first = selectedDays.first, last = selectedDays.last;
            for (int day = 1; day <= days; day++) {
                int index = offset() + day - 1;
                float cx = cell * (index % 7 + 0.5f);
                float top = headerHeight() + rowHeight() * (index / 7);
                CalendarDay calendarDay = new CalendarDay(year, month, day);
                boolean chosen = calendarDay.equals(first) || calendarDay.equals(last)
                        || first != null && last != null && calendarDay.compareTo(first) > 0 && calendarDay.compareTo(last) < 0;
                if (chosen) {
                    paint.setColor(0xff3f8ef7);
                    canvas.drawCircle(cx, top + rowHeight() / 2, Math.min(cell, rowHeight()) * 0.45f, paint);
                }
                paint.setColor(chosen ? Color.WHITE : isInvalid(calendarDay) ? 0xffcccccc : 0xff333333);
                paint.setTextSize(15 * density);
                canvas.drawText(String.valueOf(day), cx, top + rowHeight() / 2 + 5 * density, paint);
                int invalid = invalidDays.indexOf(calendarDay);
                String tag = invalid >= 0 ? invalidDays.get(invalid).tag : dataModel.defTag;
                if (tag != null && !tag.isEmpty()) {
                    paint.setTextSize(10 * density);
                    canvas.drawText(tag, cx, top + rowHeight() * 0.8f, paint);
                }
            }
        }
    }
}
