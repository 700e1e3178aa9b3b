/*
 * Lets the user edit one do-not-disturb period on a device, stored as a pair of NoDisturbTime
 * entries: a start entry with state 1 and an end entry with state 0 that share one week flag. The
 * list of entries comes from the SetTime array handed to onDeviceStatus, and the pair is taken at
 * the intent's position and position + 1. With no pair there, an 08:00 to 20:00 pair for today is
 * created. Pickers and dialogs change the two entries in place and call refreshShowSetting to
 * redraw. Saving checks the entries, then sends the whole list back through
 * EqSettingHelp.setDeviceStatus.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.NoDisturbTime;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.ipc.ModeImageReverseSettingDialogFragment;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves as the listener for the title bar, the form rows, both repeat dialogs and
 * their checkboxes, so onClick and onCheckedChanged route by view id.
 */
public class NoDisturbTimeEditActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener,
        ToggleButton.OnToggleChanged, CompoundButton.OnCheckedChangeListener
{
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;
    private View containerAlarmTimesEnable;
    private ToggleButton toggleEnable;
    private View containerStartTime;
    private TextView txtStartTime;
    private View containerWeekFlag;
    private TextView txtWeekFlag;
    private View containerNoDisturb;
    private TextView txtNoDisturb;
    private TextView titleTimer;
    private TextView titleNoDisturb;
    private TextView txtTips;
    private View containerEndTime;
    private TextView txtEndTime;

    /**
     * Every SetTime entry parsed from the last device status; the two edited entries are elements
     * of this list, so changes to them go out with the rest on save.
     */
    private List<NoDisturbTime> noDisturbTimes;
    /**
     * Start entry of the period being edited.
     */
    private NoDisturbTime noDisturbTimeEdit;
    /**
     * End entry of the period; its week flag is kept equal to the start entry's.
     */
    private NoDisturbTime noDisturbTimeEdit2;
    /**
     * Index of the start entry in noDisturbTimes, from the "position" intent extra; -1 means a new
     * period is being created.
     */
    private int position;
    /**
     * Working week mask for the custom repeat dialog: bit 0x01 is Monday up to 0x40 for Sunday; it
     * is applied only when that dialog is confirmed.
     */
    private int tempWeekFalg;
    /**
     * Used only to post the delayed finish after a successful save; it has no message handling of
     * its own.
     */
    private Handler mHandler = new Handler()
    {
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_no_disturb_time_edit);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Single click handler for every view wired in this activity and its dialogs. The week flag
     * uses bits 0x01 to 0x40 for the days, bit 0x80 for the enable switch, and -1 for "not set".
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        // When judgeClick rejects the tap on this id with a 300 window, the click is only logged
        // and dropped.
        if (!UsefullUtill.judgeClick(id, 300))
        {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        if (id == R.id.title_bar_return)
        {
            finish();
        }
        else if (id == R.id.title_bar_right)
        {
            // Saving needs subDevice status 1; any other status shows the offline tip and sends
            // nothing.
            if (subDevice.getStatus() != 1)
            {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            int weekFlag = noDisturbTimeEdit.getWf();
            // A negative flag means no repeat was ever chosen, so the user is asked to pick one
            // first.
            if (weekFlag < 0)
            {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_set_week_flag));
                return;
            }

            // bit 0x80 of the week flag marks the schedule as enabled
            if (toggleEnable.isToggleOn())
            {
                if (weekFlag < 0x80)
                {
                    weekFlag += 0x80;
                }
            }
            else
            {
                if (weekFlag >= 0x80)
                {
                    weekFlag -= 0x80;
                }
            }

            // The enable bit is written to both entries before the time checks, so a failed check
            // below still leaves the updated flag on the entries.
            noDisturbTimeEdit.setWf(weekFlag);
            noDisturbTimeEdit2.setWf(weekFlag);

            // Any negative date or time field counts as unset, which blocks the save with a tip
            // naming the start or end time.
            if (noDisturbTimeEdit.getMonth() < 0 || noDisturbTimeEdit.getDay() < 0 || noDisturbTimeEdit.getHour() < 0 || noDisturbTimeEdit.getMinute() < 0)
            {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_set_start_time));
                return;
            }
            if (noDisturbTimeEdit2.getMonth() < 0 || noDisturbTimeEdit2.getDay() < 0 || noDisturbTimeEdit2.getHour() < 0 || noDisturbTimeEdit2.getMinute() < 0)
            {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_set_end_time));
                return;
            }
            updateTimers();
        }
        else if (id == R.id.container_alarm_times_enable)
        {
            toggleEnable.callOnClick();
        }
        else if (id == R.id.container_start_time)
        {
            setStartTime();
        }
        else if (id == R.id.container_week_flag)
        {
            showSetLinkRepeatDialog();
        }
        else if (id == R.id.container_no_disturb)
        {
            // The chosen status is stored only on the start entry.
            new ModeImageReverseSettingDialogFragment()
                    .setOnModeImageReverseSetListener(new ModeImageReverseSettingDialogFragment.OnModeImageReverseSetListener()
                    {
                        @Override
                        public void onModeImageReverseSet(int status)
                        {
                            noDisturbTimeEdit.setState(status);
                            refreshShowSetting(noDisturbTimeEdit, noDisturbTimeEdit2);
                        }
                    })
                    .setTitle(getString(R.string.title_no_disturb_status))
                    .setTxtValue0(getString(R.string.no_disturb_status_0))
                    .setTxtValue1(getString(R.string.no_disturb_status_1))
                    .setLayoutGravity(Gravity.BOTTOM)
                    .setmMargin(0)
                    .show(getSupportFragmentManager())
            ;
        }
        else if (id == R.id.txt_one_time)
        {
            // The dialog rows carry their Dialog as the view tag, so dismissDialog can close the
            // dialog that was tapped.
            dismissDialog(v);
            BaseApplication.getMyApplication().getLogger().e("选择只执行一次!");
            // A one-time schedule has no day bits, so its flag is 0, or 0x80 when the switch is
            // on. refreshShowSetting then shows full month-day dates for it.
            int wf = 0;
            if (toggleEnable.isToggleOn())
            {
                wf = wf | 0x80;
            }

            noDisturbTimeEdit.setWf(wf);
            noDisturbTimeEdit2.setWf(wf);
            refreshShowSetting(noDisturbTimeEdit, noDisturbTimeEdit2);
        }
        else if (id == R.id.txt_everyday)
        {
            dismissDialog(v);
            BaseApplication.getMyApplication().getLogger().e("选择每天执行！");
            // 0x7F sets all seven day bits; with the switch on it becomes 0xFF.
            int wf = 0x7F;
            if (toggleEnable.isToggleOn())
            {
                wf = wf | 0x80;
            }

            noDisturbTimeEdit.setWf(wf);
            noDisturbTimeEdit2.setWf(wf);
            refreshShowSetting(noDisturbTimeEdit, noDisturbTimeEdit2);
        }
        else if (id == R.id.txt_monday_to_friday)
        {
            dismissDialog(v);
            BaseApplication.getMyApplication().getLogger().e("选择周一至周五执行！");
            // 0x1F is Monday through Friday (bits 0x01 to 0x10).
            int wf = 0x1F;
            if (toggleEnable.isToggleOn())
            {
                wf = wf | 0x80;
            }

            noDisturbTimeEdit.setWf(wf);
            noDisturbTimeEdit2.setWf(wf);
            refreshShowSetting(noDisturbTimeEdit, noDisturbTimeEdit2);
        }
        else if (id == R.id.txt_custom)
        {
            dismissDialog(v);
            BaseApplication.getMyApplication().getLogger().e("选择自定义！");
            showSetCustomLinkRepeatDialog();
        }
        else if (id == R.id.btn_cancel)
        {
            dismissDialog(v);
        }
        else if (id == R.id.btn_confirm)
        {
            dismissDialog(v);
            // tempWeekFalg can still hold the 0x80 bit copied in from the entry, so the bit is
            // forced to match the switch. Example: 0x9F confirmed with the switch off is saved as
            // 0x1F.
            int weekFlag = tempWeekFalg;
            BaseApplication.getMyApplication().getLogger().e("weekFalg:" + weekFlag);

            if (toggleEnable.isToggleOn())
            {
                if (weekFlag < 0x80)
                {
                    weekFlag += 0x80;
                }
            }
            else
            {
                if (weekFlag >= 0x80)
                {
                    weekFlag -= 0x80;
                }
            }

            noDisturbTimeEdit.setWf(weekFlag);
            noDisturbTimeEdit2.setWf(weekFlag);
            refreshShowSetting(noDisturbTimeEdit, noDisturbTimeEdit2);
        }
        else if (id == R.id.container_end_time)
        {
            setEndTime();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Shrinks the touched view to 95% while pressed and restores it on release or cancel.
        // Returning false leaves the event to the normal click handling.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:// 按下
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    /**
     * Parses a device status JSON string. Only a "SetTime" object with a "value" array is used,
     * and each array element is parsed as a NoDisturbTime. Any parse error is logged, and the
     * fields keep what they held before the error.
     */
    @Override
    protected void onDeviceStatus(String value)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(value);
            if (jsonObject.has("SetTime"))
            {
                JSONObject jsonObjectSetTime = jsonObject.getJSONObject("SetTime");
                JSONArray jsonArray = jsonObjectSetTime.getJSONArray("value");
                int length = jsonArray.length();

                // The list is rebuilt from scratch on each status, and elements that fail to parse
                // are skipped. Indices can therefore shift compared with the device's array.
                noDisturbTimes.clear();
                for (int i = 0; i < length; i++)
                {
                    NoDisturbTime noDisturbTime = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), NoDisturbTime.class);
                    if (noDisturbTime != null)
                    {
                        noDisturbTimes.add(noDisturbTime);
                    }
                }

                // Example: with four entries and position 2, entries 2 and 3 become the start and
                // end. The start is forced to state 1, and the end takes state 0 and the start's
                // week flag.
                if (position >= 0 && noDisturbTimes.size() > position)
                {
                    noDisturbTimeEdit = noDisturbTimes.get(position);
                    noDisturbTimeEdit.setState(1);
                }

                if (position >= 0 && noDisturbTimes.size() > position + 1)
                {
                    noDisturbTimeEdit2 = noDisturbTimes.get(position + 1);
                    noDisturbTimeEdit2.setWf(noDisturbTimeEdit.getWf());
                    noDisturbTimeEdit2.setState(0);
                    refreshShowSetting(noDisturbTimeEdit, noDisturbTimeEdit2);
                }
                else
                {
                    // When no full pair exists at position, as in create mode where position is
                    // -1, missing entries default to today at 08:00 (start) and 20:00 (end). The
                    // start entry's week flag stays -1.
                    if (noDisturbTimeEdit == null)
                    {
                        Calendar now = Calendar.getInstance();
                        noDisturbTimeEdit = new NoDisturbTime((now.get(Calendar.MONTH) + 1), (now.get(Calendar.DAY_OF_MONTH)), 8, 0, -1, 1);
                    }
                    if (noDisturbTimeEdit2 == null)
                    {
                        Calendar now = Calendar.getInstance();
                        noDisturbTimeEdit2 = new NoDisturbTime((now.get(Calendar.MONTH) + 1), (now.get(Calendar.DAY_OF_MONTH)), 20, 0, noDisturbTimeEdit.getWf(), 0);
                        refreshShowSetting(noDisturbTimeEdit, noDisturbTimeEdit2);
                    }
                    // New entries are appended only when not already in the list. A save then
                    // sends the device's entries plus this pair at the end.
                    if (!noDisturbTimes.contains(noDisturbTimeEdit)) noDisturbTimes.add(noDisturbTimeEdit);
                    if (!noDisturbTimes.contains(noDisturbTimeEdit2)) noDisturbTimes.add(noDisturbTimeEdit2);
                }
            }
        }
        catch (Exception ex)
        {
            BaseApplication.getMyApplication().getLogger().e(ex);
        }
    }

    /**
     * Adds or subtracts each day's bit in tempWeekFalg. The isPressed check lets only touches
     * count, so setChecked calls made in code leave the mask alone. Example: 0x1F plus ticking
     * Saturday gives 0x3F.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (!buttonView.isPressed()) return;
        if (buttonView.getId() == R.id.cbx_monday)
        {
            if (isChecked) tempWeekFalg += 1;
            else tempWeekFalg -= 1;
        }
        else if (buttonView.getId() == R.id.cbx_tuesday)
        {
            if (isChecked) tempWeekFalg += 2;
            else tempWeekFalg -= 2;
        }
        else if (buttonView.getId() == R.id.cbx_wednesday)
        {
            if (isChecked) tempWeekFalg += 4;
            else tempWeekFalg -= 4;
        }
        else if (buttonView.getId() == R.id.cbx_thursday)
        {
            if (isChecked) tempWeekFalg += 8;
            else tempWeekFalg -= 8;
        }
        else if (buttonView.getId() == R.id.cbx_friday)
        {
            if (isChecked) tempWeekFalg += 16;
            else tempWeekFalg -= 16;
        }
        else if (buttonView.getId() == R.id.cbx_saturday)
        {
            if (isChecked) tempWeekFalg += 32;
            else tempWeekFalg -= 32;
        }
        else if (buttonView.getId() == R.id.cbx_sunday)
        {
            if (isChecked) tempWeekFalg += 64;
            else tempWeekFalg -= 64;
        }
    }

    private void initView()
    {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        containerAlarmTimesEnable = findViewById(R.id.container_alarm_times_enable);
        toggleEnable = (ToggleButton) findViewById(R.id.toggle_enable);
        containerStartTime = findViewById(R.id.container_start_time);
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        containerWeekFlag = findViewById(R.id.container_week_flag);
        txtWeekFlag = (TextView) findViewById(R.id.txt_week_flag);
        containerNoDisturb = findViewById(R.id.container_no_disturb);
        txtNoDisturb = (TextView) findViewById(R.id.txt_no_disturb);
        titleTimer = (TextView) findViewById(R.id.title_timer);
        titleNoDisturb = (TextView) findViewById(R.id.title_no_disturb);
        txtTips = (TextView) findViewById(R.id.txt_tips);
        containerEndTime = findViewById(R.id.container_end_time);
        txtEndTime = (TextView) findViewById(R.id.txt_end_time);
    }

    /**
     * Wires the listeners and hides the state row and tips. In create mode, where position is
     * below 0, it builds an unsaved 08:00 to 20:00 pair for today with week flag -1.
     */
    private void initEven()
    {
        containerNoDisturb.setVisibility(View.GONE);
        titleNoDisturb.setVisibility(View.GONE);
        txtTips.setVisibility(View.GONE);
        containerEndTime.setVisibility(View.VISIBLE);
        noDisturbTimes = new ArrayList<>();
        titleBarTitle.setText(R.string.title_no_disturb_edit);
        titleBarRight.setVisibility(View.VISIBLE);
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        containerAlarmTimesEnable.setOnClickListener(this);
        containerStartTime.setOnClickListener(this);
        containerWeekFlag.setOnClickListener(this);
        containerNoDisturb.setOnClickListener(this);
        containerEndTime.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        toggleEnable.setOnToggleChanged(this);


        position = getIntent().getIntExtra("position", -1);
        if (position < 0)
        {
            Calendar now = Calendar.getInstance();
            noDisturbTimeEdit = new NoDisturbTime((now.get(Calendar.MONTH) + 1), (now.get(Calendar.DAY_OF_MONTH)), 8, 0, -1, 1);
            noDisturbTimeEdit2 = new NoDisturbTime((now.get(Calendar.MONTH) + 1), (now.get(Calendar.DAY_OF_MONTH)), 20, 0, -1, 0);
            refreshShowSetting(noDisturbTimeEdit, noDisturbTimeEdit2);

            titleBarTitle.setText(R.string.title_no_disturb_create);
        }
    }

    /**
     * Redraws the switch, the repeat text and both times from the entries. The switch shows on
     * only when the start flag is at least 0x80.
     */
    private void refreshShowSetting(NoDisturbTime noDisturbTimeEdit, NoDisturbTime noDisturbTimeEdit2)
    {
        if (noDisturbTimeEdit.getWf() < 0x80) toggleEnable.setToggleOff();
        else toggleEnable.setToggleOn();

        // An empty day text from getWkString means no day bits are set, so the flag is shown as
        // one time.
        if (noDisturbTimeEdit.getWf() < 0) txtWeekFlag.setText(R.string.devicecommon_not_settings);
        else
        {
            String week = SmartHomeUtils.getWkString(BaseApplication.getMyApplication(), noDisturbTimeEdit.getWf());
            if (TextUtils.isEmpty(week)) week = BaseApplication.getMyApplication().obtainString(R.string.one_time);
            txtWeekFlag.setText(week);
        }
        if (noDisturbTimeEdit.getMonth() < 0 || noDisturbTimeEdit.getDay() < 0 || noDisturbTimeEdit.getHour() < 0 || noDisturbTimeEdit.getMinute() < 0)
        {
            txtStartTime.setText(R.string.devicecommon_not_settings);
        }
        else
        {
            String date = "";
            // One-time flags (0, 0x80, or the unset -1) show "MM-dd HH:mm" because the date
            // matters. Repeating flags show only "HH:mm", for example 08:00.
            if (noDisturbTimeEdit.getWf() == 0x80 || noDisturbTimeEdit.getWf() <= 0)
            {
                date = numFormat(noDisturbTimeEdit.getMonth()) + "-" + numFormat(noDisturbTimeEdit.getDay()) + " " + numFormat(noDisturbTimeEdit.getHour()) + ":" + numFormat(noDisturbTimeEdit.getMinute());
            }
            else
            {
                date = numFormat(noDisturbTimeEdit.getHour()) + ":" + numFormat(noDisturbTimeEdit.getMinute());
            }
            txtStartTime.setText(date);
        }

        if (noDisturbTimeEdit2.getMonth() < 0 || noDisturbTimeEdit2.getDay() < 0 || noDisturbTimeEdit2.getHour() < 0 || noDisturbTimeEdit2.getMinute() < 0)
        {
            txtEndTime.setText(R.string.devicecommon_not_settings);
        }
        else
        {
            String date = "";
            if (noDisturbTimeEdit2.getWf() == 0x80 || noDisturbTimeEdit2.getWf() <= 0)
            {
                date = numFormat(noDisturbTimeEdit2.getMonth()) + "-" + numFormat(noDisturbTimeEdit2.getDay()) + " " + numFormat(noDisturbTimeEdit2.getHour()) + ":" + numFormat(noDisturbTimeEdit2.getMinute());
            }
            else
            {
                date = numFormat(noDisturbTimeEdit2.getHour()) + ":" + numFormat(noDisturbTimeEdit2.getMinute());
            }
            txtEndTime.setText(date);
        }
    }

    /**
     * Left-pads values below 10 with a zero, for example 5 becomes "05". Callers here pass only
     * non-negative fields.
     */
    private static String numFormat(int num)
    {
        if (num >= 10) return num + "";
        return "0" + num;
    }

    /**
     * Bottom sheet with the four repeat presets. Each row keeps the dialog as its tag and reports
     * back through onClick.
     */
    private void showSetLinkRepeatDialog()
    {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.devicecommon_layout_set_link_repeat_dialog, null);
        Dialog dialog = new Dialog(this, R.style.dialog_set_repeat);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // 只执行一次、每天执行、周一至周五执行、自定义
        TextView txtOneTime = (TextView) dialogView.findViewById(R.id.txt_one_time);
        TextView txtEveryday = (TextView) dialogView.findViewById(R.id.txt_everyday);
        TextView txtMondayToFriday = (TextView) dialogView.findViewById(R.id.txt_monday_to_friday);
        TextView txtCustom = (TextView) dialogView.findViewById(R.id.txt_custom);

        txtOneTime.setVisibility(View.VISIBLE);
        txtOneTime.setTag(dialog);
        txtEveryday.setTag(dialog);
        txtMondayToFriday.setTag(dialog);
        txtCustom.setTag(dialog);

        txtOneTime.setOnClickListener(this);
        txtEveryday.setOnClickListener(this);
        txtMondayToFriday.setOnClickListener(this);
        txtCustom.setOnClickListener(this);

        // Window layout failures are only logged; the dialog is already showing by this point.
        Window window = dialog.getWindow();
        try
        {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_animation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        catch (Exception ex)
        {
            BaseApplication.getMyApplication().getLogger().e(ex);
        }
    }

    /**
     * Custom day picker. The checkboxes start from the start entry's current flag, and the mask is
     * copied into tempWeekFalg. The result applies only on confirm, through the btn_confirm branch
     * of onClick.
     */
    private void showSetCustomLinkRepeatDialog()
    {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.devicecommon_layout_set_link_custom_repeat_dialog, null);
        Dialog dialog = new Dialog(this, R.style.dialog_set_repeat);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        CheckBox cbxMonday = (CheckBox) dialogView.findViewById(R.id.cbx_monday);
        CheckBox cbxTuesday = (CheckBox) dialogView.findViewById(R.id.cbx_tuesday);
        CheckBox cbxWednesday = (CheckBox) dialogView.findViewById(R.id.cbx_wednesday);
        CheckBox cbxThursday = (CheckBox) dialogView.findViewById(R.id.cbx_thursday);
        CheckBox cbxFriday = (CheckBox) dialogView.findViewById(R.id.cbx_friday);
        CheckBox cbxSaturday = (CheckBox) dialogView.findViewById(R.id.cbx_saturday);
        CheckBox cbxSunday = (CheckBox) dialogView.findViewById(R.id.cbx_sunday);

        int weekFlag = noDisturbTimeEdit.getWf();
        if (weekFlag < 0) weekFlag = 0;

        // Walks bits 0x01 to 0x40. Since weekFlag & i is either 0 or i, each case ticks the box
        // for a set bit, and the 0x80 enable bit has no box.
        for (int i = 0x01; i < 0x80; i = i << 1)
        {
            switch (weekFlag & i)
            {
                case 0x01:
                {
                    cbxMonday.setChecked(true);
                }
                break;
                case 0x02:
                {
                    cbxTuesday.setChecked(true);
                }
                break;
                case 0x04:
                {
                    cbxWednesday.setChecked(true);
                }
                break;
                case 0x08:
                {
                    cbxThursday.setChecked(true);
                }
                break;
                case 0x10:
                {
                    cbxFriday.setChecked(true);
                }
                break;
                case 0x20:
                {
                    cbxSaturday.setChecked(true);
                }
                break;
                case 0x40:
                {
                    cbxSunday.setChecked(true);
                }
                break;
            }
        }
        // An unset flag (-1) has already been turned into 0 here, so the working mask starts
        // empty.
        tempWeekFalg = weekFlag;

        btnCancel.setTag(dialog);
        btnConfirm.setTag(dialog);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        cbxMonday.setOnCheckedChangeListener(this);
        cbxTuesday.setOnCheckedChangeListener(this);
        cbxWednesday.setOnCheckedChangeListener(this);
        cbxThursday.setOnCheckedChangeListener(this);
        cbxFriday.setOnCheckedChangeListener(this);
        cbxSaturday.setOnCheckedChangeListener(this);
        cbxSunday.setOnCheckedChangeListener(this);

        Window window = dialog.getWindow();
        try
        {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_animation);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        catch (Exception ex)
        {
            BaseApplication.getMyApplication().getLogger().e(ex);
        }
    }

    /**
     * Closes the Dialog stored in the view's tag. Views without a Dialog tag are ignored.
     */
    private void dismissDialog(View v)
    {
        Object object = v.getTag();
        if (object == null || !(object instanceof Dialog))
        {
            return;
        }

        ((Dialog) object).dismiss();
    }

    /**
     * Opens a time picker for the start entry, preset to its stored values. NoDisturbTime months
     * are 1-based, hence the -1 here for Calendar and the +1 when reading Date.getMonth.
     */
    private void setStartTime()
    {
        int wf = noDisturbTimeEdit.getWf();
        if (wf < 0) wf = 0;
        // Month and day columns appear only for one-time flags (0 or 0x80). Repeating schedules
        // pick only hour and minute; in that case the picked date still overwrites the entry's
        // month and day.
        boolean linkRepeat = wf == 0x80 || wf == 0;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, noDisturbTimeEdit.getMonth() - 1);
        calendar.set(Calendar.DATE, noDisturbTimeEdit.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, noDisturbTimeEdit.getHour());
        calendar.set(Calendar.MINUTE, noDisturbTimeEdit.getMinute());

        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v)
            {
                noDisturbTimeEdit.setMonth(date.getMonth() + 1);
                noDisturbTimeEdit.setDay(date.getDate());
                noDisturbTimeEdit.setHour(date.getHours());
                noDisturbTimeEdit.setMinute(date.getMinutes());
                refreshShowSetting(noDisturbTimeEdit, noDisturbTimeEdit2);
            }
        })
                .setType(new boolean[]{false, linkRepeat, linkRepeat, true, true, false})
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .setDate(calendar)
                .build()
                .show();
    }

    /**
     * Same as setStartTime but for the end entry, whose flag mirrors the start entry's.
     */
    private void setEndTime()
    {
        int wf = noDisturbTimeEdit2.getWf();
        if (wf < 0) wf = 0;
        boolean linkRepeat = wf == 0x80 || wf == 0;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, noDisturbTimeEdit2.getMonth() - 1);
        calendar.set(Calendar.DATE, noDisturbTimeEdit2.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, noDisturbTimeEdit2.getHour());
        calendar.set(Calendar.MINUTE, noDisturbTimeEdit2.getMinute());

        new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v)
            {
                noDisturbTimeEdit2.setMonth(date.getMonth() + 1);
                noDisturbTimeEdit2.setDay(date.getDate());
                noDisturbTimeEdit2.setHour(date.getHours());
                noDisturbTimeEdit2.setMinute(date.getMinutes());
                refreshShowSetting(noDisturbTimeEdit, noDisturbTimeEdit2);
            }
        })
                .setType(new boolean[]{false, linkRepeat, linkRepeat, true, true, false})
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .setDate(calendar)
                .build()
                .show();
    }

    @Override
    public void onToggle(View view, boolean isOn)
    {

    }

    /**
     * Sends every entry in noDisturbTimes, not just the edited pair, as the "SetTime" list of
     * month, day, hour, minute, wf and state maps. Nothing is sent when subDevice is null.
     */
    private void updateTimers()
    {
        if (subDevice == null)
        {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();

        List<Map<String, Object>> paramsValue = new ArrayList<>();
        for (int i = 0; i < noDisturbTimes.size(); i++)
        {
            NoDisturbTime timer = noDisturbTimes.get(i);

            Map<String, Object> valueItem = new HashMap<>();
            valueItem.put("month", timer.getMonth());
            valueItem.put("day", timer.getDay());
            valueItem.put("hour", timer.getHour());
            valueItem.put("minute", timer.getMinute());
            valueItem.put("wf", timer.getWf());
            valueItem.put("state", timer.getState());

            paramsValue.add(valueItem);
        }
        params.put("SetTime", paramsValue);

        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new UpdateTimersCallback(this));
        showHUDProgress();
    }

    /**
     * Save result handler. It keeps the activity in a WeakReference, so a pending callback does
     * not keep a closed screen alive.
     */
    private static class UpdateTimersCallback extends MyIotCallback
    {
        private WeakReference<NoDisturbTimeEditActivity> noDisturbTimeEditActivity;

        public UpdateTimersCallback(NoDisturbTimeEditActivity activity)
        {
            super(activity);
            noDisturbTimeEditActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String data)
        {
            try
            {
                // If the activity has been collected, get() yields null and the resulting
                // exception is caught and logged.
                noDisturbTimeEditActivity.get().mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            noDisturbTimeEditActivity.get().dismissHUMProgress();
                            SmartHomeUtils.shortSucceedTips(noDisturbTimeEditActivity.get().getString(R.string.gpio_success));
                            noDisturbTimeEditActivity.get().finish();
                        }
                        catch (Exception ex)
                        {
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    }
                }, 1000);
            }
            catch (Exception ex)
            {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onFail()
        {
            // On failure the progress is hidden and getDeviceStatus is called. The screen stays
            // open with the user's edits still in the entries.
            try
            {
                noDisturbTimeEditActivity.get().dismissHUMProgress();
                noDisturbTimeEditActivity.get().getDeviceStatus();
            }
            catch (Exception ex)
            {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }
    }
}
