/*
 * Lets the user build a timer trigger for an automation as a seven-field cron string (seconds,
 * minutes, hours, day of month, month, day of week, year) and hands it back to the caller. On
 * start it reads an existing condition from the "automation_condition" extra and restores the
 * hour, minute and repeat mode from its cron. It then shows an hour/minute wheel. The repeat mode
 * lives in weekFalgs, which is kept in step with the radio group by onCheckedChanged and by the
 * custom weekday dialog. Pressing the title bar's right view turns the wheel time and weekFalgs
 * into a cron, wraps it in a one-item CaCondition list serialized to JSON, and finishes with
 * RESULT_OK.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.WheelTime;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.CaCondition;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 定时器触发条件页
 */
public class ConditionTimerActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle, titleBarRight;
    private RadioGroup rgpWeekFlag;
    private RadioButton rdoWeekFlagOnce, rdoWeekFlagEveryday, rdoWeekFlagDaily, rdoWeekFlagWeekDay, rdoWeekFlagCustom;

    private WheelTime wheelTime;
    /**
     * startDate and endDate bound the wheel's range. date holds the time the wheel starts on;
     * initData fills it from the cron, and setRangDate may replace it.
     */
    private Calendar startDate, endDate, date;

    /**
     * Days of week to repeat on, 1 = Sunday through 7 = Saturday, the same numbering the cron's
     * day-of-week field uses. An empty array means a one-shot timer on a single date.
     */
    private int[] weekFalgs = {};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. initEven must run before initData so that the radio checks made while
        // restoring fire onCheckedChanged and fill weekFalgs. initData must run before
        // initWheelTime so the restored hour and minute reach setTime.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_condition_timer);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
        initData();
        initWheelTime();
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
        // Clicks on the same view within 200 ms are rejected by judgeClick; such a click is logged
        // and ignored.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            // The wheel shows only hour and minute, but the parsed date also carries the year,
            // month and day that setTime loaded into it, normally today.
            Date selectedDate = getSelectedDate();
            Calendar c = Calendar.getInstance();
            c.setTime(selectedDate);

            // The cron starts with seconds fixed at 0, then minute and hour; for 08:30 this gives
            // "0 30 8".
            String cron = "0 " + c.get(Calendar.MINUTE) + " " + c.get(Calendar.HOUR_OF_DAY);
            // Once mode: the timer is pinned to one calendar date, so the date must not be in the
            // past.
            if (weekFalgs.length == 0) {
                Calendar now = Calendar.getInstance();
                // The day is moved forward until it is no longer before now. If it is 09:00 and
                // 08:30 is picked, c moves to tomorrow; picking 10:00 keeps today.
                while (now.getTime().after(c.getTime())) {
                    c.add(Calendar.DATE, 1);
                }

                // Calendar months are zero-based, hence the +1. A "?" is placed in the day-of-week
                // field and a concrete year is given, so the year field is not "*". initData
                // relies on that difference to tell once mode from repeating modes.
                cron = cron + " " + c.get(Calendar.DAY_OF_MONTH) + " " + (c.get(Calendar.MONTH) + 1) + " ? " + c.get(Calendar.YEAR);
            } else {
                // Repeating mode: day-of-month is "?" and month is "*", then a comma list of
                // weekdays and year "*". Weekdays {2,3,4,5,6} at 08:30 give "0 30 8 ? * 2,3,4,5,6
                // *".
                cron = cron + " ? *";
                for (int i = 0; i < weekFalgs.length; i++) {
                    if (i == 0) {
                        cron = cron + " " + weekFalgs[i];
                    } else {
                        cron = cron + "," + weekFalgs[i];
                    }
                }
                cron = cron + " *";
            }
            BaseApplication.getMyApplication().getLogger().d(cron);

            CaCondition.ParamsTimer paramsTimer = new CaCondition.ParamsTimer();
            paramsTimer.setCron(cron);
            // The result is a single timer condition. It is serialized as a JSON list and returned
            // under the same extra key that initData reads.
            CaCondition condition = new CaCondition("condition/timer", 1, paramsTimer);
            List<CaCondition> caConditions = new ArrayList<>();
            caConditions.add(condition);

            Intent intent = new Intent();
            intent.putExtra("automation_condition", UsefullUtill.getJSONStr(caConditions));
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.rdo_week_flag_custom) {
            showSetCustomLinkRepeatDialog();
        } else if (id == R.id.btn_cancel) {
            dismissDialog(v);
        } else if (id == R.id.btn_confirm) {
            try {
                // Both dialog buttons carry their Dialog as a view tag (set in
                // showSetCustomLinkRepeatDialog), which is how this shared click handler finds the
                // checkboxes.
                Dialog dialog = ((Dialog) v.getTag());
                CheckBox cbx_monday = (CheckBox) dialog.findViewById(R.id.cbx_monday);
                CheckBox cbx_tuesday = (CheckBox) dialog.findViewById(R.id.cbx_tuesday);
                CheckBox cbx_wednesday = (CheckBox) dialog.findViewById(R.id.cbx_wednesday);
                CheckBox cbx_thursday = (CheckBox) dialog.findViewById(R.id.cbx_thursday);
                CheckBox cbx_friday = (CheckBox) dialog.findViewById(R.id.cbx_friday);
                CheckBox cbx_saturday = (CheckBox) dialog.findViewById(R.id.cbx_saturday);
                CheckBox cbx_sunday = (CheckBox) dialog.findViewById(R.id.cbx_sunday);

                // Selections that match a preset are turned into that preset's radio check. This
                // fires onCheckedChanged, which rewrites weekFalgs, so no array is built here for
                // these cases.
                if (cbx_monday.isChecked() && cbx_tuesday.isChecked() && cbx_wednesday.isChecked() && cbx_thursday.isChecked()
                        && cbx_friday.isChecked() && cbx_saturday.isChecked() && cbx_sunday.isChecked()) {
                    rdoWeekFlagEveryday.setChecked(true);
                } else if (cbx_monday.isChecked() && cbx_tuesday.isChecked() && cbx_wednesday.isChecked() && cbx_thursday.isChecked()
                        && cbx_friday.isChecked() && !cbx_saturday.isChecked() && !cbx_sunday.isChecked()) {
                    rdoWeekFlagDaily.setChecked(true);
                } else if (!cbx_monday.isChecked() && !cbx_tuesday.isChecked() && !cbx_wednesday.isChecked() && !cbx_thursday.isChecked()
                        && !cbx_friday.isChecked() && cbx_saturday.isChecked() && cbx_sunday.isChecked()) {
                    // Saturday plus Sunday alone maps to the rdoWeekFlagWeekDay button, whose
                    // preset in onCheckedChanged is {1, 7}.
                    rdoWeekFlagWeekDay.setChecked(true);
                } else if (!cbx_monday.isChecked() && !cbx_tuesday.isChecked() && !cbx_wednesday.isChecked() && !cbx_thursday.isChecked()
                        && !cbx_friday.isChecked() && !cbx_saturday.isChecked() && !cbx_sunday.isChecked()) {
                    // Nothing ticked falls back to once mode, which clears weekFalgs through
                    // onCheckedChanged.
                    rdoWeekFlagOnce.setChecked(true);
                } else {
                    // Any other mix is stored directly. Days are added Sunday first so the array
                    // is ascending; Monday plus Wednesday gives {2, 4}.
                    List<Integer> falgs = new ArrayList<>();
                    if (cbx_sunday.isChecked()) {
                        falgs.add(1);
                    }
                    if (cbx_monday.isChecked()) {
                        falgs.add(2);
                    }
                    if (cbx_tuesday.isChecked()) {
                        falgs.add(3);
                    }
                    if (cbx_wednesday.isChecked()) {
                        falgs.add(4);
                    }
                    if (cbx_thursday.isChecked()) {
                        falgs.add(5);
                    }
                    if (cbx_friday.isChecked()) {
                        falgs.add(6);
                    }
                    if (cbx_saturday.isChecked()) {
                        falgs.add(7);
                    }
                    weekFalgs = new int[falgs.size()];
                    for (int i = 0; i < falgs.size(); i++) {
                        weekFalgs[i] = falgs.get(i);
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            // The dialog is dismissed even when reading the checkboxes threw, because the
            // exception is only logged.
            dismissDialog(v);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives pressed feedback by shrinking the view to 95% on press and restoring it on release
        // or cancel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each preset radio button to its weekday set, using 1 = Sunday through 7 = Saturday.
        // Both a user tap and a setChecked call from code reach this method.
        if (checkedId == R.id.rdo_week_flag_once) {
            weekFalgs = new int[]{};
        } else if (checkedId == R.id.rdo_week_flag_everyday) {
            weekFalgs = new int[]{1, 2, 3, 4, 5, 6, 7};
        } else if (checkedId == R.id.rdo_week_flag_daily) {
            weekFalgs = new int[]{2, 3, 4, 5, 6};
        } else if (checkedId == R.id.rdo_week_flag_weekday) {
            weekFalgs = new int[]{1, 7};
        } else if (checkedId == R.id.rdo_week_flag_custom) {

        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);

        rgpWeekFlag = (RadioGroup) findViewById(R.id.rgp_week_flag);
        rdoWeekFlagOnce = (RadioButton) findViewById(R.id.rdo_week_flag_once);
        rdoWeekFlagEveryday = (RadioButton) findViewById(R.id.rdo_week_flag_everyday);
        rdoWeekFlagDaily = (RadioButton) findViewById(R.id.rdo_week_flag_daily);
        rdoWeekFlagWeekDay = (RadioButton) findViewById(R.id.rdo_week_flag_weekday);
        rdoWeekFlagCustom = (RadioButton) findViewById(R.id.rdo_week_flag_custom);
    }

    private void initEven() {
        // The custom radio button also needs a click listener, because a click opens the dialog
        // even when the button is already checked and its checked state does not change.
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        rdoWeekFlagCustom.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        rgpWeekFlag.setOnCheckedChangeListener(this);
    }

    private void initData() {
        // The extra is expected to be a JSON object whose "params" string holds a serialized
        // ParamsTimer. Any failure while parsing is caught and logged. Fields set before the
        // failure keep their values, and weekFalgs stays empty, which means once mode.
        String automationCondition = getIntent().getStringExtra("automation_condition");
        try {
            JSONObject jsonModel = new JSONObject(automationCondition);
            String paramsTimerStr = jsonModel.getString("params");
            CaCondition.ParamsTimer paramsTimer = UsefullUtill.getModelFromJSONStr(paramsTimerStr, CaCondition.ParamsTimer.class);

            String cron = paramsTimer.getCron();

            // Field positions follow the layout written by onClick: 1 = minute, 2 = hour, 5 = day
            // of week, 6 = year.
            String[] split = cron.split(" ");
            date = Calendar.getInstance();
            date.set(Calendar.HOUR_OF_DAY, UsefullUtill.stringToInt(split[2]));
            date.set(Calendar.MINUTE, UsefullUtill.stringToInt(split[1]));

            // A year of "*" marks a repeating cron; a concrete year means once mode.
            if (split[6].equals("*")) {
                int i = 0;
                // Bit weights by weekday number: Sunday (1) = 64, Monday (2) = 1, through Saturday
                // (7) = 32. The sum identifies a preset: 127 means all seven days, 31 means Monday
                // to Friday, and 96 means Saturday plus Sunday.
                int[] flagNums = {64, 1, 2, 4, 8, 16, 32};
                int flag = 0;

                List<Integer> falgs = new ArrayList<>();
                for (int j = 0; j < flagNums.length; j++) {
                    // Each weekday number is found by a substring test on the field. For "1,7"
                    // this gives 64 + 32 = 96, which checks the rdoWeekFlagWeekDay button.
                    if (split[5].contains(j + 1 + "")) {
                        flag = flag + flagNums[j];
                        falgs.add(j + 1);
                    }
                }
                if (flag == 127) {
                    rdoWeekFlagEveryday.setChecked(true);
                } else if (flag == 31) {
                    rdoWeekFlagDaily.setChecked(true);
                } else if (flag == 96) {
                    rdoWeekFlagWeekDay.setChecked(true);
                } else {
                    // Checking custom does not touch weekFalgs, so the parsed days are copied in
                    // right after. For "2,4" the flag is 1 + 4 = 5 and weekFalgs becomes {2, 4}.
                    rdoWeekFlagCustom.setChecked(true);
                    weekFalgs = new int[falgs.size()];
                    for (i = 0; i < falgs.size(); i++) {
                        weekFalgs[i] = falgs.get(i);
                    }
                }
            } else {
                rdoWeekFlagOnce.setChecked(true);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    // 初始化Wheel
    private void initWheelTime() {
        LinearLayout timepicker = (LinearLayout) findViewById(com.calrezo.thirdparty.R.id.timepicker);
        // The boolean array enables only the hour and minute wheels, matching the cron fields this
        // page writes. The 18 is the text size.
        wheelTime = new WheelTime(timepicker, new boolean[]{false, false, false, true, true, false}, Gravity.CENTER, 18);

        // The range runs from yesterday at hour 0 to tomorrow at hour 23, so a date of today,
        // restored or current, falls inside it.
        startDate = Calendar.getInstance();
        startDate.add(Calendar.DATE, -1);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        if (date == null) {
            date = Calendar.getInstance();
        }
        endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, 1);
        endDate.set(Calendar.HOUR_OF_DAY, 23);

        // setRangDate must run before setTime, because it may replace date, and setTime loads
        // whatever date then holds into the wheel.
        setRangDate();
        setTime();

        wheelTime.setLabels(null, null, null, null, null, null);
        wheelTime.setCyclic(true);
        wheelTime.setDividerColor(getResources().getColor(R.color.color_e4e4e4));
        wheelTime.setDividerType(WheelView.DividerType.FILL);
        wheelTime.setLineSpacingMultiplier(1.9f);
        wheelTime.setTextColorOut(getResources().getColor(R.color.color_949494));
        wheelTime.setTextColorCenter(getResources().getColor(R.color.color_191919));
        wheelTime.isCenterLabel(true);
    }

    private void setRangDate() {
        // Passes the bounds to the wheel, then forces date into them. A missing or out-of-range
        // date becomes startDate; with only one bound present, date is set to that bound.
        wheelTime.setRangDate(startDate, endDate);
        if (startDate != null && endDate != null) {
            if (date == null || date.getTimeInMillis() < startDate.getTimeInMillis()
                    || date.getTimeInMillis() > endDate.getTimeInMillis()) {
                date = startDate;
            }
        } else if (startDate != null) {
            date = startDate;
        } else if (endDate != null) {
            date = endDate;
        }
    }

    /**
     * Reads the fields from date, or from the current time when date is null, and loads them into
     * the wheel as its initial selection.
     */
    private void setTime() {
        int year, month, day, hours, minute, seconds;
        Calendar calendar = Calendar.getInstance();

        if (date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hours = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);
        } else {
            year = date.get(Calendar.YEAR);
            month = date.get(Calendar.MONTH);
            day = date.get(Calendar.DAY_OF_MONTH);
            hours = date.get(Calendar.HOUR_OF_DAY);
            minute = date.get(Calendar.MINUTE);
            seconds = date.get(Calendar.SECOND);
        }

        wheelTime.setPicker(year, month, day, hours, minute, seconds);
    }

    private Date getSelectedDate() {
        // The pattern must match the string returned by wheelTime.getTime. When parsing fails, the
        // error is logged and null is returned.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFormat.parse(wheelTime.getTime());
        } catch (ParseException e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        return null;
    }

    private void showSetCustomLinkRepeatDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Builds a bottom sheet of seven weekday checkboxes, pre-ticked from weekFalgs. Its
        // buttons are routed back to onClick.
        View v = inflater.inflate(R.layout.devicecommon_layout_set_link_custom_repeat_dialog, null);

        final Dialog dialog = new Dialog(this, R.style.dialog_set_repeat);
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // Back dismisses the dialog, but a touch outside does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) v.findViewById(R.id.btn_confirm);
        CheckBox cbx_monday = (CheckBox) v.findViewById(R.id.cbx_monday);
        CheckBox cbx_tuesday = (CheckBox) v.findViewById(R.id.cbx_tuesday);
        CheckBox cbx_wednesday = (CheckBox) v.findViewById(R.id.cbx_wednesday);
        CheckBox cbx_thursday = (CheckBox) v.findViewById(R.id.cbx_thursday);
        CheckBox cbx_friday = (CheckBox) v.findViewById(R.id.cbx_friday);
        CheckBox cbx_saturday = (CheckBox) v.findViewById(R.id.cbx_saturday);
        CheckBox cbx_sunday = (CheckBox) v.findViewById(R.id.cbx_sunday);
        // Uses the same weekday numbering as the cron, 1 = Sunday through 7 = Saturday; values
        // outside 1 to 7 are ignored.
        for (int i = 0; i < weekFalgs.length; i++) {
            switch (weekFalgs[i]) {
                case 1:
                    cbx_sunday.setChecked(true);
                    break;
                case 2:
                    cbx_monday.setChecked(true);
                    break;
                case 3:
                    cbx_tuesday.setChecked(true);
                    break;
                case 4:
                    cbx_wednesday.setChecked(true);
                    break;
                case 5:
                    cbx_thursday.setChecked(true);
                    break;
                case 6:
                    cbx_friday.setChecked(true);
                    break;
                case 7:
                    cbx_saturday.setChecked(true);
                    break;
                default:
                    break;
            }
        }

        btnCancel.setTag(dialog);
        btnConfirm.setTag(dialog);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        Window dialogWindow = dialog.getWindow();
        try {
            // Docks the window at the bottom at full width with no padding. Any failure here is
            // only logged, and the dialog stays shown.
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.dialog_animation);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void dismissDialog(View v) {
        Object tag = v.getTag();
        // Only views whose tag is a Dialog, namely the two dialog buttons, dismiss anything; other
        // views are ignored.
        if (tag != null && tag instanceof Dialog) {
            ((Dialog) tag).dismiss();
        }
    }
}
