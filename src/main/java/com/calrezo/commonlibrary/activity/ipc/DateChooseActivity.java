/*
 * Shows a calendar where the user picks exactly one day, from 30 days ago up to today. The chosen
 * day is returned to the caller as epoch milliseconds under `"selected_date"`. `onCreate` wires
 * the title bar, then `initData` gives `DayPickerView` the month range and the list of days that
 * cannot be picked. The title bar's right button reads the picked day and finishes with
 * `RESULT_OK`, or with `RESULT_CANCELED` when nothing is picked.
 */
package com.calrezo.commonlibrary.activity.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.calendar.DatePickerController;
import com.calrezo.widget.calendar.DayPickerView;
import com.calrezo.widget.calendar.SimpleMonthAdapter;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateChooseActivity extends IpcBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;

    private DayPickerView dayPickerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_date_choose);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same click throttle as the other screens, with a 300 ms window per view id.
        if (!UsefullUtill.judgeClick(id, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            // Because the minimum and maximum are both one day, only the first selected day
            // matters.
            SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> days = dayPickerView.getRangeDays();
            // Leaving without a picked day returns `RESULT_CANCELED` and no data.
            if (days.getFirst() == null) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                Intent intent = new Intent();
                // The result is the picked day's `Date` as milliseconds since the epoch.
                intent.putExtra("selected_date", days.getFirst().getDate().getTime());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarRight = findViewById(R.id.title_bar_right);
        dayPickerView = findViewById(R.id.dpv_calendar);

        titleBarTitle.setText(R.string.txt_choose_date);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
    }

    /**
     * `c` ends up 30 days before now and is used both for the start month and for the lower edge
     * of the selectable window.
     */
    private void initData() {
        Calendar c = Calendar.getInstance();
        DayPickerView.DataModel model = new DayPickerView.DataModel();
        // The calendar starts at the month that was 30 days ago. For example, on March 15 that is
        // February 13, so it starts in February, and monthCount runs from that month to the current one.
        c.add(Calendar.DAY_OF_MONTH, -30);
        model.yearStart = c.get(Calendar.YEAR);
        model.monthStart = c.get(Calendar.MONTH);
        Calendar now = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based, so the difference counts both end months. For example,
        // starting in December (11) of last year with now in January (0) gives 1*12 + 0 - 11 + 1 =
        // 2 months.
        model.monthCount = (now.get(Calendar.YEAR) - model.yearStart) * 12 + now.get(Calendar.MONTH) - model.monthStart + 1;
        model.defTag = "";
        // Setting both the minimum and maximum to 1 makes the picker select a single day rather
        // than a range.
        model.leastDaysNum = 1;
        model.mostDaysNum = 1;

        // Days after today until the end of the current month cannot be chosen
        List<SimpleMonthAdapter.CalendarDay> days = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        Calendar work = Calendar.getInstance();
        work.setTime(today.getTime());
        work.set(Calendar.DAY_OF_MONTH, 1);
        work.add(Calendar.MONTH, 1);
        // This moves to the last day of the current month. On March 15, going to March 1 and adding
        // a month gives April 1, and going back one day gives March 31. The loop then adds March 31
        // down to March 16. Today itself is not after today, so it stays selectable.
        work.add(Calendar.DAY_OF_MONTH, -1);
        SimpleMonthAdapter.CalendarDay calendarDay;
        while (work.after(today)) {
            calendarDay = new SimpleMonthAdapter.CalendarDay(work.get(Calendar.YEAR), work.get(Calendar.MONTH), work.get(Calendar.DAY_OF_MONTH));
            calendarDay.setTag("");
            days.add(calendarDay);
            work.add(Calendar.DAY_OF_MONTH, -1);
        }

        // Days of the start month before the 30-day window cannot be chosen either
        work.setTime(c.getTime());
        // Subtracting the day of the month moves to the last day of the previous month. For a
        // start of February 13, the loop adds January 31 and then February 1 to 12, and stops at
        // February 13 because it has the same time of day as `c`.
        work.add(Calendar.DAY_OF_MONTH, -c.get(Calendar.DAY_OF_MONTH));
        while (work.before(c)) {
            calendarDay = new SimpleMonthAdapter.CalendarDay(work.get(Calendar.YEAR), work.get(Calendar.MONTH), work.get(Calendar.DAY_OF_MONTH));
            calendarDay.setTag("");
            days.add(calendarDay);
            work.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Holds the days after today in the current month plus the days before the window in the
        // start month.
        model.invalidDays = days;

        // The controller callbacks are empty; the picked day is read from `getRangeDays` when the
        // right title button is clicked.
        dayPickerView.setParameter(model, new DatePickerController() {
            @Override
            public void alertSelectedFail(FailEven failEven) {

            }

            @Override
            public void onDayOfMonthSelected(SimpleMonthAdapter.CalendarDay calendarDay) {

            }

            @Override
            public void onDateRangeSelected(List<SimpleMonthAdapter.CalendarDay> selectedDays) {

            }
        });
        // Scrolls to the last month in the adapter, which is the current month.
        dayPickerView.scrollToPosition(dayPickerView.getAdapter().getItemCount() - 1);
    }
}
