/*
 * Lets the user edit the validity window of a lock key. The window can be permanent, a one-off
 * date range, or a periodic daily time range with repeat days. All handlers share three ints:
 * start and end minutes since the epoch, and a week bitmask. initData, the picker callbacks and
 * the toggles finish by calling showTimeInfo, which redraws the screen from those ints alone.
 * Saving either returns the values to the caller as an activity result or, when a key ID came in
 * the intent, sends them to the device through a "timeKey" service call after a confirmation
 * dialog; the device's setResponse event then closes the screen.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * This class for lock2 valid time
 */
public class Lock2TimeSettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener, ToggleButton.OnToggleChanged {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle, titleBarRight;
    private TextView txtAllDay, titleStartTime, txtStartTime, titleEndTime, txtEndTime, txtLock2Loop;
    private ToggleButton toggleAllDay, toggleLock2Loop;
    private RadioGroup rgpWeekFlag;
    private RadioButton rdoWeekFlagOnce, rdoWeekFlagEveryday, rdoWeekFlagDaily, rdoWeekFlagWeekDay, rdoWeekFlagCustom;
    private View containerLock2Loop, lineBelowWeekFlagOnce, containerTimerInfo;
    /**
     * startTime and endTime are minutes since the Unix epoch, where 0 means unset. In weekFlag,
     * bits 0x01 to 0x40 are Monday to Sunday, as the custom dialog maps them, and 0x80 marks
     * periodic mode. All three at 0 means permanently valid. weekFlag -1 means not permanent with
     * no repeat chosen yet, and it is written out as 0.
     */
    private int startTime = 0, endTime = 0, weekFlag = 0;
    /**
     * Key ID from the intent. When it is present, saving sends the settings to the device instead
     * of returning them to the caller.
     */
    private String keyId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_condition_time_range);
        StatusBarUtil.setTranslucent(this, 50);
        // The order matters: views must exist before listeners are attached, and initData runs
        // last because showTimeInfo touches every view.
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
    protected void onDeviceStatus(String value) {

    }

    @Override
    protected void onDeviceEvents(JSONObject value) {
        try {
            // Only a setResponse event is handled; it answers the timeKey call made in setKeyTime.
            if (value.has("setResponse")) {
                JSONObject json = value.getJSONObject("setResponse");
                int rc = json.getInt("RC");
                // RC 0 means failure: an error tip shows, the progress closes at once, and the
                // screen stays open for another try. RC values other than 0 and 1 leave the
                // progress showing.
                if (rc == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                    dismissHUMProgress();
                } else if (rc == 1) {
                    // On RC 1 the success tip and finish run 2000 ms later on the main looper, so
                    // the progress stays visible for that time.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissHUMProgress();
                            //操作成功
                            SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                            finish();
                        }
                    }, 2000);
                }
            }
        } catch (Exception e) {
            // JSON errors, such as a missing RC, are only logged.
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click on the same view that comes too soon after the last one, by the 200 threshold
        // given to judgeClick, is dropped and logged.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            // When any of the three values is non-zero, both times are required; weekFlag -1
            // counts as non-zero here. All three at zero is the permanent case and passes.
            // Example: weekFlag 0x9F with startTime set and endTime 0 stops at the end-time tip.
            if (weekFlag != 0 || startTime != 0 || endTime != 0) {
                //实效
                if (startTime == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_set_start_time));
                    return;
                }
                if (endTime == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_set_end_time));
                    return;
                }
            }
            // Without a key ID the values go back to the caller, with -1 turned into 0 just as
            // setKeyTime does.
            if (TextUtils.isEmpty(keyId)) {
                Intent intent = new Intent();
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                if (weekFlag == -1) {
                    intent.putExtra("weekFlag", 0);
                } else {
                    intent.putExtra("weekFlag", weekFlag);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                showSetKeyTimeTips();
            }
        } else if (id == R.id.txt_all_day) {
            // Tapping the label acts like tapping the toggle, so onToggle runs.
            toggleAllDay.callOnClick();
        } else if (id == R.id.txt_lock2_loop) {
            toggleLock2Loop.callOnClick();
        } else if (id == R.id.txt_start_time) {
            showDateSelector(true, startTime, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    if (date == null) return;
                    // The picker's Date becomes minutes since the epoch; for example,
                    // 1,700,000,000,000 ms / 60 / 1000 = 28,333,333. The int holds minutes for
                    // thousands of years, far past the picker's 100-year range.
                    startTime = (int) (date.getTime() / 60 / 1000);
                    showTimeInfo();
                }
            });
        } else if (id == R.id.txt_end_time) {
            showDateSelector(false, endTime, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    if (date == null) return;
                    // Same conversion as for the start time; showTimeInfo then redraws both
                    // fields.
                    endTime = (int) (date.getTime() / 60 / 1000);
                    showTimeInfo();
                }
            });
        } else if (id == R.id.rdo_week_flag_custom) {
            // The click checks the custom radio, for which onCheckedChanged does nothing, and
            // opens the weekday dialog; weekFlag changes only on confirm.
            showSetCustomLinkRepeatDialog();
        } else if (id == R.id.btn_cancel) {
            // Cancel closes the dialog and leaves weekFlag as it was.
            dismissDialog(v);
        } else if (id == R.id.btn_confirm) {
            try {
                // showSetCustomLinkRepeatDialog stored the dialog in this button's tag, and the
                // check boxes are found through it.
                Dialog dialog = (Dialog) v.getTag();
                CheckBox cbxMonday = (CheckBox) dialog.findViewById(R.id.cbx_monday);
                CheckBox cbxTuesday = (CheckBox) dialog.findViewById(R.id.cbx_tuesday);
                CheckBox cbxWednesday = (CheckBox) dialog.findViewById(R.id.cbx_wednesday);
                CheckBox cbxThursday = (CheckBox) dialog.findViewById(R.id.cbx_thursday);
                CheckBox cbxFriday = (CheckBox) dialog.findViewById(R.id.cbx_friday);
                CheckBox cbxSaturday = (CheckBox) dialog.findViewById(R.id.cbx_saturday);
                CheckBox cbxSunday = (CheckBox) dialog.findViewById(R.id.cbx_sunday);
                // A set that equals a preset checks that preset's radio, and onCheckedChanged then
                // writes the matching mask, keeping the 0x80 bit according to the loop toggle.
                // Monday to Friday maps to rdoWeekFlagDaily (0x1F), and Saturday plus Sunday maps
                // to rdoWeekFlagWeekDay (0x60).
                if (cbxMonday.isChecked() && cbxTuesday.isChecked() && cbxWednesday.isChecked() &&
                        cbxThursday.isChecked() && cbxFriday.isChecked() && cbxSaturday.isChecked() &&
                        cbxSunday.isChecked()) {
                    rdoWeekFlagEveryday.setChecked(true);
                } else if (cbxMonday.isChecked() && cbxTuesday.isChecked() && cbxWednesday.isChecked() &&
                        cbxThursday.isChecked() && cbxFriday.isChecked() && !cbxSaturday.isChecked() &&
                        !cbxSunday.isChecked()) {
                    rdoWeekFlagDaily.setChecked(true);
                } else if (!cbxMonday.isChecked() && !cbxTuesday.isChecked() && !cbxWednesday.isChecked() &&
                        !cbxThursday.isChecked() && !cbxFriday.isChecked() && cbxSaturday.isChecked() &&
                        cbxSunday.isChecked()) {
                    rdoWeekFlagWeekDay.setChecked(true);
                } else if (!cbxMonday.isChecked() && !cbxTuesday.isChecked() && !cbxWednesday.isChecked() &&
                        !cbxThursday.isChecked() && !cbxFriday.isChecked() && !cbxSaturday.isChecked() &&
                        !cbxSunday.isChecked()) {
                    // With no day ticked, the hidden once radio is checked; onCheckedChanged does
                    // nothing for it, so weekFlag keeps its previous value.
                    rdoWeekFlagOnce.setChecked(true);
                } else {
                    // Any other set is built bit by bit, and each bit is added at most once, so
                    // the sums act as OR. Example: loop on, Monday and Wednesday gives 0x80 + 0x01
                    // + 0x04 = 0x85.
                    int code = 0;
                    if (toggleLock2Loop.isToggleOn()) {
                        code = 0x80;
                    }
                    if (cbxMonday.isChecked()) {
                        code += 0x01;
                    }
                    if (cbxTuesday.isChecked()) {
                        code += 0x02;
                    }
                    if (cbxWednesday.isChecked()) {
                        code += 0x04;
                    }
                    if (cbxThursday.isChecked()) {
                        code += 0x08;
                    }
                    if (cbxFriday.isChecked()) {
                        code += 0x10;
                    }
                    if (cbxSaturday.isChecked()) {
                        code += 0x20;
                    }
                    if (cbxSunday.isChecked()) {
                        code += 0x40;
                    }
                    weekFlag = code;
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // The dialog closes after confirm even when a lookup above threw.
            dismissDialog(v);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A pressed view shrinks to 95% and returns to full size on release or cancel.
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
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Once and custom change nothing here; the custom mask is written by the dialog's confirm
        // button.
        if (checkedId == R.id.rdo_week_flag_once) {

        } else if (checkedId == R.id.rdo_week_flag_everyday) {
            // Each preset gets the 0x80 periodic bit when the loop toggle is on: 0x7F is all seven
            // days, 0x1F is Monday to Friday and 0x60 is Saturday and Sunday, which with the bit
            // become 0xFF, 0x9F and 0xE0. No redraw follows, since showTimeInfo is not called.
            weekFlag = toggleLock2Loop.isToggleOn() ? 0xFF : 0x7F;
        } else if (checkedId == R.id.rdo_week_flag_daily) {
            weekFlag = toggleLock2Loop.isToggleOn() ? 0x9F : 0x1F;
        } else if (checkedId == R.id.rdo_week_flag_weekday) {
            weekFlag = toggleLock2Loop.isToggleOn() ? 0xE0 : 0x60;
        } else if (checkedId == R.id.rdo_week_flag_custom) {

        }
    }

    @Override
    public void onToggle(View view, boolean on) {
        int id = view.getId();
        if (id == R.id.toggle_all_day) {//all day
            if (on) {//全天有效，清除开始时间、结束时间、重复信息
                // All three at zero is exactly the state showTimeInfo treats as permanent.
                weekFlag = 0x00;
                startTime = 0;
                endTime = 0;
            } else {//取消永久有效
                weekFlag = -1;//-1 表示非永久有效但尚未设置重复信息
            }
        } else if (id == R.id.toggle_lock2_loop) {//锁2周期性有效
            // Any loop switch clears both times, since the picker ranges and display formats
            // differ between periodic and non-periodic mode.
            startTime = 0;
            endTime = 0;
            int week = weekFlag;
            if (week == -1) {
                week = 0x00;
            }
            if (on) {//开启周期性
                // The periodic bit is added only if absent. Example: -1 becomes 0, then 0x80;
                // because no day is chosen, it is then widened to 0xFF, every day.
                if (week < 0x80) {
                    weekFlag = week + 0x80;
                    if (weekFlag == 0x80) {//表示没有选中任何的周期间隔，设置为每天
                        weekFlag = 0xFF;
                    }
                }
            } else {//关闭周期
                // The bit is removed only if present. Example: 0x9F becomes 0x1F, while 0x80
                // becomes 0 and then -1, so the screen stays out of permanent mode.
                if (week >= 0x80) {
                    weekFlag = week - 0x80;
                    if (weekFlag == 0x00) {
                        weekFlag = -1;
                    }
                }
            }
        }
        // Redraws from the updated values, including the toggles' own display state.
        showTimeInfo();
    }

    /**
     * Caches the views from the layout set in onCreate, so it must run after setContentView.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);

        txtAllDay = (TextView) findViewById(R.id.txt_all_day);
        toggleAllDay = (ToggleButton) findViewById(R.id.toggle_all_day);

        txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        titleStartTime = (TextView) findViewById(R.id.title_start_time);
        txtEndTime = (TextView) findViewById(R.id.txt_end_time);
        titleEndTime = (TextView) findViewById(R.id.title_end_time);

        rgpWeekFlag = (RadioGroup) findViewById(R.id.rgp_week_flag);
        rdoWeekFlagOnce = (RadioButton) findViewById(R.id.rdo_week_flag_once);
        rdoWeekFlagEveryday = (RadioButton) findViewById(R.id.rdo_week_flag_everyday);
        rdoWeekFlagDaily = (RadioButton) findViewById(R.id.rdo_week_flag_daily);
        rdoWeekFlagWeekDay = (RadioButton) findViewById(R.id.rdo_week_flag_weekday);
        rdoWeekFlagCustom = (RadioButton) findViewById(R.id.rdo_week_flag_custom);

        containerLock2Loop = findViewById(R.id.container_lock2_loop);
        txtLock2Loop = (TextView) findViewById(R.id.txt_lock2_loop);
        toggleLock2Loop = (ToggleButton) findViewById(R.id.toggle_lock2_loop);

        containerTimerInfo = findViewById(R.id.container_timer_info);
        lineBelowWeekFlagOnce = findViewById(R.id.line_below_week_flag_once);

    }

    private void initEven() {
        titleBarTitle.setText(R.string.title_lock2_valid_time_setting);//设置有效时间
        txtAllDay.setText(R.string.txt_lock2_valid_always);//永久有效
        txtLock2Loop.setText(R.string.title_lock2_loop);//周期性有效
        containerLock2Loop.setVisibility(View.VISIBLE);
        // The once radio and its divider are hidden, so only the everyday, daily, weekday and
        // custom options show.
        rdoWeekFlagOnce.setVisibility(View.GONE);
        lineBelowWeekFlagOnce.setVisibility(View.GONE);

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        rdoWeekFlagCustom.setOnClickListener(this);
        txtAllDay.setOnClickListener(this);
        txtStartTime.setOnClickListener(this);
        txtEndTime.setOnClickListener(this);
        txtLock2Loop.setOnClickListener(this);

        // Only the two title bar buttons get the press-scale effect.
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        // Radio checks, including those made from code, go to onCheckedChanged, which rewrites
        // weekFlag for the presets.
        rgpWeekFlag.setOnCheckedChangeListener(this);

        toggleAllDay.setOnToggleChanged(this);
        toggleLock2Loop.setOnToggleChanged(this);
    }

    private void initData() {
        // Missing extras default to 0, so a caller that passes no extras opens the screen in
        // permanent mode.
        startTime = getIntent().getIntExtra("startTime", 0);
        endTime = getIntent().getIntExtra("endTime", 0);
        weekFlag = getIntent().getIntExtra("weekFlag", 0);
        // A missing KeyID leaves keyId null, and TextUtils.isEmpty treats null as empty, so saving
        // returns a result.
        keyId = getIntent().getStringExtra("KeyID");
        showTimeInfo();
    }

    /**
     * Derives every widget's state from startTime, endTime and weekFlag; it reads no widget state
     * itself.
     */
    private void showTimeInfo() {
        // Only exact zeros count as permanent; weekFlag -1 goes to the else branch, so start and
        // end stay editable.
        if (startTime == 0 && endTime == 0 && weekFlag == 0x00) {
            //表示全天有效
            toggleAllDay.setToggleOn();
            toggleLock2Loop.setToggleOff();
            titleStartTime.setTextColor(getResources().getColor(R.color.color_9f9f9f));
            titleEndTime.setTextColor(getResources().getColor(R.color.color_9f9f9f));
            txtLock2Loop.setTextColor(getResources().getColor(R.color.color_9f9f9f));
            rdoWeekFlagDaily.setTextColor(getResources().getColor(R.color.color_9f9f9f));
            rdoWeekFlagEveryday.setTextColor(getResources().getColor(R.color.color_9f9f9f));
            rdoWeekFlagWeekDay.setTextColor(getResources().getColor(R.color.color_9f9f9f));
            rdoWeekFlagCustom.setTextColor(getResources().getColor(R.color.color_9f9f9f));
            txtStartTime.setText("");
            txtEndTime.setText("");
            txtStartTime.setEnabled(false);
            txtEndTime.setEnabled(false);
            txtLock2Loop.setEnabled(false);
            toggleLock2Loop.setEnabled(false);
            rdoWeekFlagDaily.setEnabled(false);
            rdoWeekFlagEveryday.setEnabled(false);
            rdoWeekFlagWeekDay.setEnabled(false);
            rdoWeekFlagCustom.setEnabled(false);
            containerTimerInfo.setVisibility(View.GONE);
            rgpWeekFlag.setVisibility(View.GONE);
        } else {
            toggleAllDay.setToggleOff();
            containerTimerInfo.setVisibility(View.VISIBLE);
            titleStartTime.setTextColor(getResources().getColor(R.color.txt_color));
            titleEndTime.setTextColor(getResources().getColor(R.color.txt_color));
            txtLock2Loop.setTextColor(getResources().getColor(R.color.txt_color));
            txtStartTime.setEnabled(true);
            txtEndTime.setEnabled(true);
            txtLock2Loop.setEnabled(true);
            toggleLock2Loop.setEnabled(true);
            // -1 is read as 0 so that it falls into the non-periodic branch below.
            int week = weekFlag;
            if (week == -1) {
                week = 0x00;
            }
            if (week >= 0x80) {
                rgpWeekFlag.setVisibility(View.VISIBLE);
                toggleLock2Loop.setToggleOn();
                rdoWeekFlagDaily.setTextColor(getResources().getColor(R.color.txt_color));
                rdoWeekFlagEveryday.setTextColor(getResources().getColor(R.color.txt_color));
                rdoWeekFlagWeekDay.setTextColor(getResources().getColor(R.color.txt_color));
                rdoWeekFlagCustom.setTextColor(getResources().getColor(R.color.txt_color));
                rdoWeekFlagDaily.setEnabled(true);
                rdoWeekFlagEveryday.setEnabled(true);
                rdoWeekFlagWeekDay.setEnabled(true);
                rdoWeekFlagCustom.setEnabled(true);
                // Presets are matched on the low seven bits; for example, 0x9F - 0x80 = 0x1F
                // checks rdoWeekFlagDaily. A check that changes the group fires onCheckedChanged,
                // which writes back the same mask because the loop toggle was just set on.
                if (week == 0x80) {//once
                    rdoWeekFlagOnce.setChecked(true);
                } else if (week - 0x80 == 0x7F) {//everyday
                    rdoWeekFlagEveryday.setChecked(true);
                } else if (week - 0x80 == 0x1F) {//weekday
                    rdoWeekFlagDaily.setChecked(true);
                } else if (week - 0x80 == 0x60) {//weekend
                    rdoWeekFlagWeekDay.setChecked(true);
                } else {
                    rdoWeekFlagCustom.setChecked(true);
                }
                try {
                    String startTimeStr = "";
                    if (startTime != 0) {
                        // Periodic times show only as HH:mm. The 60L forces long arithmetic, since
                        // about 28 million minutes times 60000 is roughly 1.7e12, past the int
                        // range.
                        startTimeStr = Time.longToString(startTime * 60L * 1000, "HH:mm");
                    }
                    String endTimeStr = "";
                    if (endTime != 0) {
                        endTimeStr = Time.longToString(endTime * 60L * 1000, "HH:mm");
                    }
                    txtStartTime.setText(startTimeStr);
                    txtEndTime.setText(endTimeStr);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            } else {
                // Non-periodic mode hides and disables the repeat options and shows the full date
                // with the time.
                rgpWeekFlag.setVisibility(View.GONE);
                toggleLock2Loop.setToggleOff();
                rdoWeekFlagDaily.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                rdoWeekFlagEveryday.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                rdoWeekFlagWeekDay.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                rdoWeekFlagCustom.setTextColor(getResources().getColor(R.color.color_9f9f9f));
                rdoWeekFlagDaily.setEnabled(false);
                rdoWeekFlagEveryday.setEnabled(false);
                rdoWeekFlagWeekDay.setEnabled(false);
                rdoWeekFlagCustom.setEnabled(false);
                try {
                    String startTimeStr = "";
                    if (startTime != 0) {
                        startTimeStr = Time.longToString(startTime * 60L * 1000, "yyyy-MM-dd HH:mm");
                    }
                    String endTimeStr = "";
                    if (endTime != 0) {
                        endTimeStr = Time.longToString(endTime * 60L * 1000, "yyyy-MM-dd HH:mm");
                    }
                    txtStartTime.setText(startTimeStr);
                    txtEndTime.setText(endTimeStr);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    private void showSetCustomLinkRepeatDialog() {
        View settingRepeatView = LayoutInflater.from(this).inflate(R.layout.devicecommon_layout_set_link_custom_repeat_dialog, null);
        // Dialog settings: back-button cancel is allowed, but touches outside do not close it.
        final Dialog dialog = new Dialog(this, R.style.dialog_set_repeat);
        dialog.setContentView(settingRepeatView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button btnCancel = (Button) settingRepeatView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) settingRepeatView.findViewById(R.id.btn_confirm);
        CheckBox cbxMonday = (CheckBox) settingRepeatView.findViewById(R.id.cbx_monday);
        CheckBox cbxTuesday = (CheckBox) settingRepeatView.findViewById(R.id.cbx_tuesday);
        CheckBox cbxWednesday = (CheckBox) settingRepeatView.findViewById(R.id.cbx_wednesday);
        CheckBox cbxThursday = (CheckBox) settingRepeatView.findViewById(R.id.cbx_thursday);
        CheckBox cbxFriday = (CheckBox) settingRepeatView.findViewById(R.id.cbx_friday);
        CheckBox cbxSaturday = (CheckBox) settingRepeatView.findViewById(R.id.cbx_saturday);
        CheckBox cbxSunday = (CheckBox) settingRepeatView.findViewById(R.id.cbx_sunday);
        // Treating -1 as 0 opens the dialog with no day ticked.
        int week = weekFlag;
        if (week == -1) {
            week = 0x00;
        }
        // Walks the bits 0x01 to 0x40. i & week equals i when that day is set and 0 otherwise, and
        // 0 matches no case; the 0x80 bit is never tested. Example: 0x85 ticks Monday and
        // Wednesday.
        for (int i = 0x01; i < 0x80; i <<= 1) {
            switch (i & week) {
                case 0x01:
                    cbxMonday.setChecked(true);
                    break;
                case 0x02:
                    cbxTuesday.setChecked(true);
                    break;
                case 0x04:
                    cbxWednesday.setChecked(true);
                    break;
                case 0x08:
                    cbxThursday.setChecked(true);
                    break;
                case 0x10:
                    cbxFriday.setChecked(true);
                    break;
                case 0x20:
                    cbxSaturday.setChecked(true);
                    break;
                case 0x40:
                    cbxSunday.setChecked(true);
                    break;
            }
        }
        // The dialog goes in both button tags so that onClick can read its check boxes and
        // dismissDialog can close it.
        btnCancel.setTag(dialog);
        btnConfirm.setTag(dialog);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        Window window = dialog.getWindow();
        try {
            // The window is pinned to the bottom at full width; any failure is only logged.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_animation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void dismissDialog(View v) {
        Object dia = v.getTag();
        // Does nothing when the tag is missing or not a Dialog.
        if (dia != null && dia instanceof Dialog) {
            ((Dialog) dia).dismiss();
        }
    }

    private void showDateSelector(boolean isStart, int settingTime, TimePickerView.OnTimeSelectListener listener) {
        // By default only the hour and minute wheels show, ranging from today 00:00 to tomorrow
        // 00:00, which is the periodic time-of-day case.
        boolean[] type = {false, false, false, true, true, false};
        Calendar selectCld = Calendar.getInstance();
        Calendar startCld = Calendar.getInstance();
        startCld.set(Calendar.HOUR_OF_DAY, 0);
        startCld.set(Calendar.MINUTE, 0);
        startCld.set(Calendar.SECOND, 0);
        startCld.set(Calendar.MILLISECOND, 0);
        Calendar eneCld = Calendar.getInstance();
        eneCld.add(Calendar.DAY_OF_MONTH, 1);//默认是明天零点
        eneCld.set(Calendar.HOUR_OF_DAY, 0);
        eneCld.set(Calendar.MINUTE, 0);
        eneCld.set(Calendar.SECOND, 0);
        eneCld.set(Calendar.MILLISECOND, 0);
        int week = weekFlag;
        if (week == -1) {
            week = 0x00;
        }
        // In non-periodic mode all date and time wheels show, ranging from now to 100 years ahead.
        if (week < 0x80) {//非周期性，可设置日期和时间
            type = new boolean[]{true, true, true, true, true, false};
            startCld = Calendar.getInstance();
            eneCld = Calendar.getInstance();
            eneCld.add(Calendar.YEAR, 100);//100年以内
        }
        // Once a time exists, the wheel opens on settingTime, or on now when that is 0. The range
        // is narrowed so the end cannot go before startTime and the start cannot go after endTime.
        // Example: the end picker with startTime set uses startTime as its lower bound.
        if (startTime != 0 || endTime != 0) {//已经设定过开始和结束时间
            if (settingTime != 0) {
                selectCld.setTimeInMillis(settingTime * (long) 60 * 1000);
            }
            if (startTime != 0 && !isStart) {
                startCld.setTimeInMillis(startTime * (long) 60 * 1000);
            }
            if (endTime != 0 && isStart) {
                eneCld.setTimeInMillis(endTime * (long) 60 * 1000);
            }
        }
        // Wheels wrap around; the chosen Date goes to the caller's listener, which stores it and
        // redraws.
        TimePickerView pvTime = new TimePickerView.Builder(this, listener)
                .setType(type)
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .setRangDate(startCld, eneCld)
                .setDate(selectCld)
                .build();
        pvTime.show();
    }

    private void showSetKeyTimeTips() {
        // Any status other than 1 gets the offline tip, and no dialog opens.
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));//设备不在线，操作失败
            return;
        }
        ActivationDeviceTipsDialogFragment activationDeviceTipsDialogFragment = new ActivationDeviceTipsDialogFragment();
        activationDeviceTipsDialogFragment.setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
            @Override
            public void onBtnActivationDeviceClick() {
                // The dialog's button runs the actual write.
                setKeyTime();
            }
        }).setTitle(getString(R.string.title_lock2_valid_time_setting))
                .setIconUrl("")
                .setIconId(R.drawable.gif_lock2_active) //设置圆形图片的id
                .setDialogTips(getString(R.string.tips_lock2_key_time))
                .setBtnText(getString(R.string.btn_dimimmer_switch_set_op)) //设置按钮上的文字
                .setLayoutGravity(Gravity.CENTER) //设置布局在手机屏幕的位置
                .setmMargin(0) //设置布局与手机壁的边缘距离
                .show(Lock2TimeSettingActivity.this.getSupportFragmentManager());
    }

    private void setKeyTime() {
        // Checked again because the device can go offline while the dialog is open.
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));//设备不在线，操作失败
            return;
        }
        HashMap<String, Object> mapArgs = new HashMap<>();
        mapArgs.put("KeyID", keyId);
        // tm is the JSON list [startTime, endTime, week], with -1 sent as 0. Example: periodic
        // Monday to Friday sends [start, end, 159], since 0x9F = 159.
        List<Integer> tmList = new ArrayList<>();
        tmList.add(startTime);
        tmList.add(endTime);
        if (weekFlag == -1) {
            tmList.add(0x00);
        } else {
            tmList.add(weekFlag);
        }
        String tm = UsefullUtill.getJSONStr(tmList);
        mapArgs.put("tm", tm);
        // The call goes to the sub-device's iotId. The progress shown afterwards is closed by the
        // setResponse handling in onDeviceEvents.
        EqSettingHelp.invokeService(subDevice.getIotId(), "timeKey", mapArgs, new KeyTimeSetCallback(this));
        showHUDProgress();
    }

    /**
     * onSucceed does nothing; the outcome arrives as a device event instead. The weak reference
     * does not keep the activity reachable after it finishes.
     */
    private static class KeyTimeSetCallback extends MyIotCallback {
        private WeakReference<Lock2TimeSettingActivity> lock2TimeSettingActivity;

        public KeyTimeSetCallback(Lock2TimeSettingActivity cls) {
            super(cls);
            lock2TimeSettingActivity = new WeakReference<>(cls);
        }

        @Override
        public void onSucceed(String s) {

        }
    }
}
