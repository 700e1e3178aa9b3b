/*
 * Lets the user edit one alarm-notification window, as seconds since midnight, and saves it as the
 * same plan for all seven weekdays. onCreate seeds the window with the whole day, then runs the
 * cached device status through onDeviceStatus, which adopts the stored plan only when its seven
 * entries share one begin and end time. Two time pickers change the start and end, each bounded by
 * the other value so start never passes end. Saving sends a seven-entry AlarmNotifyPlan through
 * EqSettingHelp, and SetAlarmTimesCallback closes the progress box and the screen shortly after
 * success.
 */
package com.calrezo.commonlibrary.activity.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报警时间设置界面(每周相同)
 */
public class AlarmTimesWeekSettingActivity extends IpcBaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * The single window shown on screen and written to every day on save; parsing and both pickers
     * update this one instance.
     */
    private AlarmTimesMode alarmTimesMode = new AlarmTimesMode();

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;

    private View containerAlarmTimesEnable;
    private ToggleButton toggleAlarmTimesEnable;

    private View containerStartTime;
    private TextView txtStartTime;

    private View containerEndTime;
    private TextView txtEndTime;

    /**
     * Begin and end are seconds since midnight, from 0 to 86399; for example 08:30:00 is 30600.
     */
    private class AlarmTimesMode {
        private int weekDay;
        private int beginTime;//一天中以秒为单位的开始时间
        private int endtime;//一天中以秒为单位的结束时间
    }

    /**
     * Its only role here is as the target of the delayed close posted by SetAlarmTimesCallback;
     * handleMessage reads msg.what but acts on no message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_alarm_times_week_setting);

        StatusBarUtil.setTranslucent(this);

        // Returning before initView means no view field is set, so nothing below runs against a
        // screen without a device.
        if (device == null) {
            finish();
            BaseApplication.getMyApplication().getLogger().e("subDevice is null data err");
            return;
        }

        //初始化视图
        initView();

        //初始化视图事件相应
        initEven();

        if (device != null) {
            // Default is the whole day: 60*60*24-1 = 86399, shown as 23:59:59. It stays when the
            // cached plan is empty, unparsable or differs between days.
            alarmTimesMode.beginTime = 0;
            alarmTimesMode.endtime = 60 * 60 * 24 - 1;
            // Cached status goes through the same onDeviceStatus path as live updates, so the
            // first render already reflects stored values.
            String alarmTimeJson = DeviceStatusCacheManage.getInstance().getDeviceStatus(device.getDeviceName());
            onDeviceStatus(alarmTimeJson);
        }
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
    protected void onDeviceStatus(String deviceStatus) {
        super.onDeviceStatus(deviceStatus);

        // Each array entry must carry integer BeginTime, EndTime and DayOfWeek keys; a missing key
        // or malformed JSON throws, is logged, and leaves the current window unchanged.
        if (!TextUtils.isEmpty(alarmNotifyPlan)) {
            try {
                JSONArray alarmNotifyPlanArray = new JSONArray(alarmNotifyPlan);
                int size = alarmNotifyPlanArray.length();
                List<AlarmTimesMode> alarmTimesModeList = new ArrayList<AlarmTimesMode>();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = alarmNotifyPlanArray.getJSONObject(i);
                    // This local shadows the field, so parsed entries never touch the displayed
                    // window until the check below passes.
                    AlarmTimesMode alarmTimesMode = new AlarmTimesMode();
                    alarmTimesMode.beginTime = jsonObject.getInt("BeginTime");
                    alarmTimesMode.endtime = jsonObject.getInt("EndTime");
                    alarmTimesMode.weekDay = jsonObject.getInt("DayOfWeek");

                    alarmTimesModeList.add(alarmTimesMode);
                }

                // One window can only stand for a uniform week, so the plan is taken only with
                // exactly seven entries equal to the first in both times; six entries, or one day
                // with another end, keep the current values.
                if (alarmTimesModeList.size() == 7
                        && (alarmTimesModeList.get(0).beginTime == alarmTimesModeList.get(1).beginTime)
                        && (alarmTimesModeList.get(0).beginTime == alarmTimesModeList.get(2).beginTime)
                        && (alarmTimesModeList.get(0).beginTime == alarmTimesModeList.get(3).beginTime)
                        && (alarmTimesModeList.get(0).beginTime == alarmTimesModeList.get(4).beginTime)
                        && (alarmTimesModeList.get(0).beginTime == alarmTimesModeList.get(5).beginTime)
                        && (alarmTimesModeList.get(0).beginTime == alarmTimesModeList.get(6).beginTime)
                        && (alarmTimesModeList.get(0).endtime == alarmTimesModeList.get(1).endtime)
                        && (alarmTimesModeList.get(0).endtime == alarmTimesModeList.get(2).endtime)
                        && (alarmTimesModeList.get(0).endtime == alarmTimesModeList.get(3).endtime)
                        && (alarmTimesModeList.get(0).endtime == alarmTimesModeList.get(4).endtime)
                        && (alarmTimesModeList.get(0).endtime == alarmTimesModeList.get(5).endtime)
                        && (alarmTimesModeList.get(0).endtime == alarmTimesModeList.get(6).endtime)
                        ) {
                    alarmTimesMode.beginTime = alarmTimesModeList.get(0).beginTime;
                    alarmTimesMode.endtime = alarmTimesModeList.get(0).endtime;
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
        // Runs even after a parse failure, so the text always matches the field.
        showAlarmTimeSetting();
    }

    @Override
    public void onClick(View v) {
        //处理防快速点击
        int viewId = v.getId();
        // Taps on the same view within 300 ms are dropped and only logged, which stops a double
        // tap on Save from sending twice.
        if (!UsefullUtill.judgeClick(viewId, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_right) {
            setAlarmTimes();
        } else if (viewId == R.id.container_alarm_times_enable) {
            toggleAlarmTimesEnable.callOnClick();
        } else if (viewId == R.id.container_start_time) {
            setStartTime();
        } else if (viewId == R.id.container_end_time) {
            setEndTime();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the view while pressed and restores it on release or cancel; returning false
        // lets the click listener still fire.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        return false;
    }

    //初始化视图
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);

        containerAlarmTimesEnable = findViewById(R.id.container_alarm_times_enable);
        toggleAlarmTimesEnable = (ToggleButton) findViewById(R.id.toggle_enable);
        containerStartTime = findViewById(R.id.container_start_time);
        txtStartTime = (TextView) findViewById(R.id.txt_start_time);
        containerEndTime = findViewById(R.id.container_end_time);
        txtEndTime = (TextView) findViewById(R.id.txt_end_time);
    }

    //初始化视图事件相应
    private void initEven() {
        // The enable row is hidden, so only start and end times are editable.
        containerAlarmTimesEnable.setVisibility(View.GONE);

        titleBarTitle.setText(R.string.txt_alarm_times);
        titleBarRight.setText(R.string.Save);

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        containerAlarmTimesEnable.setOnClickListener(this);
        containerStartTime.setOnClickListener(this);
        containerEndTime.setOnClickListener(this);

        // Only the two title-bar buttons get the press animation from onTouch.
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

    }

    //显示报警时间设置
    private void showAlarmTimeSetting() {
        //开始时间
        int second = alarmTimesMode.beginTime % 60;
        // Splits seconds-of-day into parts; 30600 gives 30600/60%60 = 30 minutes and 30600/3600 =
        // 8 hours, shown as 08:30:00 after zero-padding.
        int minute = alarmTimesMode.beginTime / 60 % 60;
        int hour = alarmTimesMode.beginTime / 60 / 60;
        txtStartTime.setText(numFormatString(hour) + ":" + numFormatString(minute) + ":" + numFormatString(second));

        //结束时间
        second = alarmTimesMode.endtime % 60;
        minute = alarmTimesMode.endtime / 60 % 60;
        hour = alarmTimesMode.endtime / 60 / 60;
        txtEndTime.setText(numFormatString(hour) + ":" + numFormatString(minute) + ":" + numFormatString(second));
    }

    //设置开始时间
    private void setStartTime() {
        // The picker range is anchored to today's midnight so a picked clock time maps straight
        // back to seconds since midnight.
        Calendar executeTime1 = Calendar.getInstance();
        executeTime1.set(Calendar.HOUR_OF_DAY, 0);
        executeTime1.set(Calendar.MINUTE, 0);
        executeTime1.set(Calendar.SECOND, 0);
        executeTime1.set(Calendar.MILLISECOND, 0);

        Calendar executeTime2 = Calendar.getInstance();
        // Upper bound is the current end time, so the start cannot be chosen after it; with end
        // 64800 the limit is 18:00:00 today.
        executeTime2.setTimeInMillis(executeTime1.getTimeInMillis() + alarmTimesMode.endtime * 1000l);

        TimePickerView window = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    BaseApplication.getMyApplication().getLogger().e("h:" + date.getHours() + "\tm:" + date.getMinutes());
                    // Converts the picked clock time back to seconds; 18:45:10 gives 18*3600 +
                    // 45*60 + 10 = 67510.
                    alarmTimesMode.beginTime = date.getHours() * 60 * 60 + date.getMinutes() * 60 + date.getSeconds();
                    showAlarmTimeSetting();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e.getMessage());
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, true})
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .setRangDate(executeTime1, executeTime2)
                .build();

        window.show();
    }

    //设置结束时间
    private void setEndTime() {
        Calendar executeTime1 = Calendar.getInstance();
        executeTime1.set(Calendar.HOUR_OF_DAY, 0);
        executeTime1.set(Calendar.MINUTE, 0);
        executeTime1.set(Calendar.SECOND, 0);
        executeTime1.set(Calendar.MILLISECOND, 0);

        Calendar executeTime2 = Calendar.getInstance();
        // Lower bound is the current start, so the end cannot be chosen before it.
        executeTime2.setTimeInMillis(executeTime1.getTimeInMillis() + alarmTimesMode.beginTime * 1000l);

        Calendar executeTime3 = Calendar.getInstance();
        // Upper bound is 23:59:59 today, one second before the next midnight, matching the 86399
        // maximum.
        executeTime3.setTimeInMillis(executeTime1.getTimeInMillis() + 60 * 60 * 24 * 1000l - 1000l);

        TimePickerView window = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    BaseApplication.getMyApplication().getLogger().e("h:" + date.getHours() + "\tm:" + date.getMinutes());
                    // Same conversion as the start picker, stored into endtime.
                    alarmTimesMode.endtime = date.getHours() * 60 * 60 + date.getMinutes() * 60 + date.getSeconds();
                    showAlarmTimeSetting();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e.getMessage());
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, true})
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.color_0780fb))
                .setSubmitColor(getResources().getColor(R.color.color_0780fb))
                .setRangDate(executeTime2, executeTime3)
                .build();

        window.show();
    }

    //保存一周七天相同的报警时间
    private void setAlarmTimes() {
        // Builds {"AlarmNotifyPlan": [...]} with DayOfWeek 0 to 6, each holding the same begin and
        // end; these are the keys onDeviceStatus reads, so a saved plan passes its uniformity
        // check on reload.
        HashMap<String, Object> item = new HashMap<String, Object>();
        List<HashMap<String, Object>> alarmNotifyPlanList = new ArrayList<HashMap<String, Object>>();

        for (int weekDayIndex = 0; weekDayIndex < 7; weekDayIndex++) {
            HashMap<String, Object> alarmNotifyPlan = new HashMap();
            alarmNotifyPlan.put("DayOfWeek", weekDayIndex);
            alarmNotifyPlan.put("BeginTime", alarmTimesMode.beginTime);
            alarmNotifyPlan.put("EndTime", alarmTimesMode.endtime);
            alarmNotifyPlanList.add(alarmNotifyPlan);
        }

        item.put("AlarmNotifyPlan", alarmNotifyPlanList);

        // The request is sent before the progress box appears; the callback dismisses it after
        // success.
        EqSettingHelp.setDeviceStatus(device.getIotId(), item, new SetAlarmTimesCallback(this));

        showHUDProgress();
    }

    /**
     * Pads single digits to two characters, so 5 becomes "05" and 12 stays "12".
     */
    private String numFormatString(int num) {
        if (num > 9)
            return "" + num;
        return "0" + num;
    }

    /**
     * 设置报警时间的回调，通过WeakReference持有界面，成功后延时关闭进度框并退出界面
     */
    private static class SetAlarmTimesCallback extends IpcBaseActivity.MyIotCallback {
        /**
         * A weak reference, so the pending request does not keep a closed screen in memory.
         */
        private WeakReference<AlarmTimesWeekSettingActivity> alarmTimesWeekSettingActivity;

        public SetAlarmTimesCallback(AlarmTimesWeekSettingActivity alarmTimesActivity) {
            // The activity is also handed to the MyIotCallback constructor.
            super(alarmTimesActivity);
            this.alarmTimesWeekSettingActivity = new WeakReference<>(alarmTimesActivity);
        }

        @Override
        public void onSucceed(String data) {
            // Waits 300 ms before dismissing the progress box and finishing; an exception inside
            // the runnable, such as the reference already being cleared, is caught and logged.
            alarmTimesWeekSettingActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        alarmTimesWeekSettingActivity.get().dismissHUMProgress();
                        alarmTimesWeekSettingActivity.get().finish();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }, 300L);
        }
    }

}
