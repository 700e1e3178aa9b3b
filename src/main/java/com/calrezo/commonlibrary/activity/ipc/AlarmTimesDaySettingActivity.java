/*
 * Shows and edits a weekly alarm notification plan, one optional time window per weekday, and
 * writes it back to the device. onCreate finds the views, wires listeners, fills seven
 * AlarmTimesMode objects with a whole-day default and calls onDeviceStatus. onDeviceStatus parses
 * the inherited alarmNotifyPlan JSON text into those objects, switches on the toggles of listed
 * days and renders every window. Row clicks open time pickers that change one mode's begin or end
 * second in place. Save packs each enabled day into an "AlarmNotifyPlan" list and sends it through
 * EqSettingHelp; SetAlarmTimesCallback closes the screen once the call succeeds.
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmTimesDaySettingActivity extends IpcBaseActivity implements View.OnClickListener, View.OnTouchListener {


	///   0：星期日
	//    1：星期一
	//    2：星期二
	//    3：星期三
	//    4：星期四
	//    5：星期五
	//    6：星期六

	private View containerMondayAlarmTimesSetting;
	/**
	 * Each weekday has the same group of views: a row that flips the toggle, the toggle itself,
	 * and a clickable start row and end row whose TextViews show the time as HH:mm:ss.
	 */
	private View containerAlarmTimesMondayEnable;
	private ToggleButton toggleAlarmTimesMondayEnable;
	private View containerAlarmTimesMondayStartTime;
	private TextView txtAlarmTimesMondayStartTime;
	private View containerAlarmTimesMondayEndTime;
	private TextView txtAlarmTimesMondayEndTime;

	private View containerTuesdayAlarmTimesSetting;
	private View containerAlarmTimesTuesdayEnable;
	private ToggleButton toggleAlarmTimesTuesdayEnable;
	private View containerAlarmTimesTuesdayStartTime;
	private TextView txtAlarmTimesTuesdayStartTime;
	private View containerAlarmTimesTuesdayEndTime;
	private TextView txtAlarmTimesTuesdayEndTime;

	private View containerWednesdayAlarmTimesSetting;
	private View containerAlarmTimesWednesdayEnable;
	private ToggleButton toggleAlarmTimesWednesdayEnable;
	private View containerAlarmTimesWednesdayStartTime;
	private TextView txtAlarmTimesWednesdayStartTime;
	private View containerAlarmTimesWednesdayEndTime;
	private TextView txtAlarmTimesWednesdayEndTime;

	private View containerThursdayAlarmTimesSetting;
	private View containerAlarmTimesThursdayEnable;
	private ToggleButton toggleAlarmTimesThursdayEnable;
	private View containerAlarmTimesThursdayStartTime;
	private TextView txtAlarmTimesThursdayStartTime;
	private View containerAlarmTimesThursdayEndTime;
	private TextView txtAlarmTimesThursdayEndTime;

	private View containerFridayAlarmTimesSetting;
	private View containerAlarmTimesFridayEnable;
	private ToggleButton toggleAlarmTimesFridayEnable;
	private View containerAlarmTimesFridayStartTime;
	private TextView txtAlarmTimesFridayStartTime;
	private View containerAlarmTimesFridayEndTime;
	private TextView txtAlarmTimesFridayEndTime;

	private View containerSaturdayAlarmTimesSetting;
	private View containerAlarmTimesSaturdayEnable;
	private ToggleButton toggleAlarmTimesSaturdayEnable;
	private View containerAlarmTimesSaturdayStartTime;
	private TextView txtAlarmTimesSaturdayStartTime;
	private View containerAlarmTimesSaturdayEndTime;
	private TextView txtAlarmTimesSaturdayEndTime;

	/**
	 * Per-day windows kept in week order: alarmTimesMode is Sunday (weekDay 0) and alarmTimesModeN
	 * is weekDay N, so alarmTimesMode1 is Monday and alarmTimesMode6 is Saturday. onClick,
	 * onDeviceStatus and setAlarmTimes all pair them with the toggles and TextViews of the same
	 * day.
	 */
	private AlarmTimesMode alarmTimesMode;
	private AlarmTimesMode alarmTimesMode1;
	private AlarmTimesMode alarmTimesMode2;
	private AlarmTimesMode alarmTimesMode3;
	private AlarmTimesMode alarmTimesMode4;
	private AlarmTimesMode alarmTimesMode5;
	private AlarmTimesMode alarmTimesMode6;

	/**
	 * Handler created on the thread that builds the activity; SetAlarmTimesCallback posts its
	 * delayed finish here, and handleMessage takes no action for any message.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			int w = msg.what;
		}
	};
	private View titleBar;
	private ImageView titleBarReturn;
	private TextView titleBarTitle;
	private TextView titleBarRight;
	/**
	 * Sunday's views, in the same order as the other days' groups, matched to alarmTimesMode
	 * (weekDay 0).
	 */
	private View containerSundayAlarmTimesSetting;
	private View containerAlarmTimesSundayEnable;
	private ToggleButton toggleAlarmTimesSundayEnable;
	private View containerAlarmTimesSundayStartTime;
	private TextView txtAlarmTimesSundayStartTime;
	private View containerAlarmTimesSundayEndTime;
	private TextView txtAlarmTimesSundayEndTime;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because every findViewById there reads from it.
		setContentView(R.layout.common_activity_alarm_times_day_setting);
		StatusBarUtil.setTranslucent(this);

		// device is not declared here, so it comes from IpcBaseActivity; without it there is no
		// iotId to send to and no name to look up cached status by.
		if (device == null) {
			//数据有问题.
			this.finish();
			BaseApplication.getMyApplication().getLogger().e("subDevice is null data err");
			return;
		}

		// initView must run first: initEven calls methods on the fields it fills, and would throw
		// on null views in the other order.
		initView();
		initEven();

		if (device != null) {
			// Every day starts with the full-day window 0 to 86399 seconds (24*60*60-1), which
			// renders as 00:00:00 to 23:59:59; days missing from the stored plan keep this
			// default.
			alarmTimesMode = new AlarmTimesMode();
			alarmTimesMode.weekDay = 0;
			alarmTimesMode.beginTime = 0;
			alarmTimesMode.endtime = 24 * 60 * 60 - 1;

			alarmTimesMode1 = new AlarmTimesMode();
			alarmTimesMode1.weekDay = 1;
			alarmTimesMode1.beginTime = 0;
			alarmTimesMode1.endtime = 24 * 60 * 60 - 1;

			alarmTimesMode2 = new AlarmTimesMode();
			alarmTimesMode2.weekDay = 2;
			alarmTimesMode2.beginTime = 0;
			alarmTimesMode2.endtime = 24 * 60 * 60 - 1;

			alarmTimesMode3 = new AlarmTimesMode();
			alarmTimesMode3.weekDay = 3;
			alarmTimesMode3.beginTime = 0;
			alarmTimesMode3.endtime = 24 * 60 * 60 - 1;

			alarmTimesMode4 = new AlarmTimesMode();
			alarmTimesMode4.weekDay = 4;
			alarmTimesMode4.beginTime = 0;
			alarmTimesMode4.endtime = 24 * 60 * 60 - 1;

			alarmTimesMode5 = new AlarmTimesMode();
			alarmTimesMode5.weekDay = 5;
			alarmTimesMode5.beginTime = 0;
			alarmTimesMode5.endtime = 24 * 60 * 60 - 1;

			alarmTimesMode6 = new AlarmTimesMode();
			alarmTimesMode6.weekDay = 6;
			alarmTimesMode6.beginTime = 0;
			alarmTimesMode6.endtime = 24 * 60 * 60 - 1;

			// Runs only after all seven modes exist, because onDeviceStatus reads their weekDay
			// values and renders them.
			onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(device.getDeviceName()));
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
	protected void onDeviceStatus(String deviceStatusStr) {
		super.onDeviceStatus(deviceStatusStr);
		// alarmNotifyPlan is read only after the superclass handler has run; when it is empty the
		// parsing is skipped and the current modes are shown as they are.
		if (!TextUtils.isEmpty(alarmNotifyPlan)){
			try {
				JSONArray jsonArray = new JSONArray(alarmNotifyPlan);
				int jsonArrayLength = jsonArray.length();
				// Entries are keyed by the DayOfWeek number as a string; if the array lists the
				// same day twice, the later entry replaces the earlier one.
				HashMap<String, AlarmTimesMode> alarmTimeModes = new HashMap<>();
				JSONObject jsonObject;
				AlarmTimesMode mode;
				// Each entry must hold integer BeginTime, EndTime and DayOfWeek; a missing key or
				// a non-object element throws, which skips the rest of the block, so none of the
				// parsed days are applied.
				for (int i = 0; i < jsonArrayLength; i++) {
					jsonObject = jsonArray.getJSONObject(i);
					mode = new AlarmTimesMode();
					mode.beginTime = jsonObject.getInt("BeginTime");
					mode.endtime = jsonObject.getInt("EndTime");
					mode.weekDay = jsonObject.getInt("DayOfWeek");
					alarmTimeModes.put("" + mode.weekDay, mode);
				}

				// Lookup uses the default mode's weekDay (0 here) and then replaces the whole
				// object, so the stored weekDay, begin and end come from the device. A listed day
				// only turns its toggle on; toggles of unlisted days are not changed.
				if (alarmTimeModes.containsKey("" + alarmTimesMode.weekDay)) {
					alarmTimesMode = alarmTimeModes.get("" + alarmTimesMode.weekDay);
					toggleAlarmTimesSundayEnable.setToggleOn();
				}

				if (alarmTimeModes.containsKey("" + alarmTimesMode1.weekDay)) {
					alarmTimesMode1 = alarmTimeModes.get("" + alarmTimesMode1.weekDay);
					toggleAlarmTimesMondayEnable.setToggleOn();
				}
				if (alarmTimeModes.containsKey("" + alarmTimesMode2.weekDay)) {
					alarmTimesMode2 = alarmTimeModes.get("" + alarmTimesMode2.weekDay);
					toggleAlarmTimesTuesdayEnable.setToggleOn();
				}
				if (alarmTimeModes.containsKey("" + alarmTimesMode3.weekDay)) {
					alarmTimesMode3 = alarmTimeModes.get("" + alarmTimesMode3.weekDay);
					toggleAlarmTimesWednesdayEnable.setToggleOn();
				}
				if (alarmTimeModes.containsKey("" + alarmTimesMode4.weekDay)) {
					alarmTimesMode4 = alarmTimeModes.get("" + alarmTimesMode4.weekDay);
					toggleAlarmTimesThursdayEnable.setToggleOn();
				}
				if (alarmTimeModes.containsKey("" + alarmTimesMode5.weekDay)) {
					alarmTimesMode5 = alarmTimeModes.get("" + alarmTimesMode5.weekDay);
					toggleAlarmTimesFridayEnable.setToggleOn();
				}
				if (alarmTimeModes.containsKey("" + alarmTimesMode6.weekDay)) {
					alarmTimesMode6 = alarmTimeModes.get("" + alarmTimesMode6.weekDay);
					toggleAlarmTimesSaturdayEnable.setToggleOn();
				}

			} catch (Exception e) {
				BaseApplication.getMyApplication().getLogger().e(e);
			}
		}

		// Rendering runs whether or not parsing succeeded, so the rows always show either the
		// device's windows or the full-day defaults.
		showAlarmTimeSetting(alarmTimesMode, txtAlarmTimesSundayStartTime, txtAlarmTimesSundayEndTime);
		showAlarmTimeSetting(alarmTimesMode1, txtAlarmTimesMondayStartTime, txtAlarmTimesMondayEndTime);
		showAlarmTimeSetting(alarmTimesMode2, txtAlarmTimesTuesdayStartTime, txtAlarmTimesTuesdayEndTime);
		showAlarmTimeSetting(alarmTimesMode3, txtAlarmTimesWednesdayStartTime, txtAlarmTimesWednesdayEndTime);
		showAlarmTimeSetting(alarmTimesMode4, txtAlarmTimesThursdayStartTime, txtAlarmTimesThursdayEndTime);
		showAlarmTimeSetting(alarmTimesMode5, txtAlarmTimesFridayStartTime, txtAlarmTimesFridayEndTime);
		showAlarmTimeSetting(alarmTimesMode6, txtAlarmTimesSaturdayStartTime, txtAlarmTimesSaturdayEndTime);
	}

	@Override
	public void onClick(View v) {

		int viewId = v.getId();
		// A click is dropped and logged when UsefullUtill.judgeClick returns false for this view
		// id with a 300 ms interval.
		if (!UsefullUtill.judgeClick(viewId, 300L)) {
			BaseApplication.getMyApplication().getLogger().d("点击过快");
			return;
		}

		if (viewId == R.id.title_bar_return) {
			this.finish();

		} else if (viewId == R.id.title_bar_right) {
			// The save button in the title bar builds and sends the plan; the activity closes
			// later from SetAlarmTimesCallback.
			setAlarmTimes();

		} else if (viewId == R.id.container_alarm_times_sunday_enable) {
			// Tapping anywhere on a day's enable row forwards the click to its ToggleButton, so
			// the toggle's own click handling flips it.
			toggleAlarmTimesSundayEnable.callOnClick();

		} else if (viewId == R.id.container_alarm_times_sunday_start_time) {
			// Start and end pickers get the same mode object and both TextViews, so the chosen
			// time is written into the mode and the two fields of that day are redrawn together.
			setStartTime(alarmTimesMode, txtAlarmTimesSundayStartTime, txtAlarmTimesSundayEndTime);

		} else if (viewId == R.id.container_alarm_times_sunday_end_time) {
			setEndTime(alarmTimesMode, txtAlarmTimesSundayStartTime, txtAlarmTimesSundayEndTime);

		} else if (viewId == R.id.container_alarm_times_monday_enable) {
			toggleAlarmTimesMondayEnable.callOnClick();

		} else if (viewId == R.id.container_alarm_times_monday_start_time) {
			setStartTime(alarmTimesMode1, txtAlarmTimesMondayStartTime, txtAlarmTimesMondayEndTime);

		} else if (viewId == R.id.container_alarm_times_monday_end_time) {
			setEndTime(alarmTimesMode1, txtAlarmTimesMondayStartTime, txtAlarmTimesMondayEndTime);

		} else if (viewId == R.id.container_alarm_times_tuesday_enable) {
			toggleAlarmTimesTuesdayEnable.callOnClick();

		} else if (viewId == R.id.container_alarm_times_tuesday_start_time) {
			setStartTime(alarmTimesMode2, txtAlarmTimesTuesdayStartTime, txtAlarmTimesTuesdayEndTime);

		} else if (viewId == R.id.container_alarm_times_tuesday_end_time) {
			setEndTime(alarmTimesMode2, txtAlarmTimesTuesdayStartTime, txtAlarmTimesTuesdayEndTime);

		} else if (viewId == R.id.container_alarm_times_wednesday_enable) {
			toggleAlarmTimesWednesdayEnable.callOnClick();

		} else if (viewId == R.id.container_alarm_times_wednesday_start_time) {
			setStartTime(alarmTimesMode3, txtAlarmTimesWednesdayStartTime, txtAlarmTimesWednesdayEndTime);

		} else if (viewId == R.id.container_alarm_times_wednesday_end_time) {
			setEndTime(alarmTimesMode3, txtAlarmTimesWednesdayStartTime, txtAlarmTimesWednesdayEndTime);

		} else if (viewId == R.id.container_alarm_times_thursday_enable) {
			toggleAlarmTimesThursdayEnable.callOnClick();

		} else if (viewId == R.id.container_alarm_times_thursday_start_time) {
			setStartTime(alarmTimesMode4, txtAlarmTimesThursdayStartTime, txtAlarmTimesThursdayEndTime);

		} else if (viewId == R.id.container_alarm_times_thursday_end_time) {
			setEndTime(alarmTimesMode4, txtAlarmTimesThursdayStartTime, txtAlarmTimesThursdayEndTime);

		} else if (viewId == R.id.container_alarm_times_friday_enable) {
			toggleAlarmTimesFridayEnable.callOnClick();

		} else if (viewId == R.id.container_alarm_times_friday_start_time) {
			setStartTime(alarmTimesMode5, txtAlarmTimesFridayStartTime, txtAlarmTimesFridayEndTime);

		} else if (viewId == R.id.container_alarm_times_friday_end_time) {
			setEndTime(alarmTimesMode5, txtAlarmTimesFridayStartTime, txtAlarmTimesFridayEndTime);

		} else if (viewId == R.id.container_alarm_times_saturday_enable) {
			toggleAlarmTimesSaturdayEnable.callOnClick();

		} else if (viewId == R.id.container_alarm_times_saturday_start_time) {
			setStartTime(alarmTimesMode6, txtAlarmTimesSaturdayStartTime, txtAlarmTimesSaturdayEndTime);

		} else if (viewId == R.id.container_alarm_times_saturday_end_time) {
			setEndTime(alarmTimesMode6, txtAlarmTimesSaturdayStartTime, txtAlarmTimesSaturdayEndTime);

		}

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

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

		// Returning false leaves the event unconsumed, so the view's normal click handling and
		// onClick still run after the scaling.
		return false;
	}

	/**
	 * Looks up the title bar and, for each day from Sunday to Saturday, its row, toggle, start/end
	 * rows and TextViews from the layout set in onCreate.
	 */
	private void initView() {

		titleBar = findViewById(R.id.title_bar);
		titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
		titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
		titleBarRight = (TextView) findViewById(R.id.title_bar_right);

		containerSundayAlarmTimesSetting = findViewById(R.id.container_sunday_alarm_times_setting);
		containerAlarmTimesSundayEnable = findViewById(R.id.container_alarm_times_sunday_enable);
		toggleAlarmTimesSundayEnable = (ToggleButton) findViewById(R.id.toggle_alarm_times_sunday_enable);
		containerAlarmTimesSundayStartTime = findViewById(R.id.container_alarm_times_sunday_start_time);
		txtAlarmTimesSundayStartTime = (TextView) findViewById(R.id.txt_alarm_times_sunday_start_time);
		containerAlarmTimesSundayEndTime = findViewById(R.id.container_alarm_times_sunday_end_time);
		txtAlarmTimesSundayEndTime = (TextView) findViewById(R.id.txt_alarm_times_sunday_end_time);

		containerMondayAlarmTimesSetting = findViewById(R.id.container_monday_alarm_times_setting);
		containerAlarmTimesMondayEnable = findViewById(R.id.container_alarm_times_monday_enable);
		toggleAlarmTimesMondayEnable = (ToggleButton) findViewById(R.id.toggle_alarm_times_monday_enable);
		containerAlarmTimesMondayStartTime = findViewById(R.id.container_alarm_times_monday_start_time);
		txtAlarmTimesMondayStartTime = (TextView) findViewById(R.id.txt_alarm_times_monday_start_time);
		containerAlarmTimesMondayEndTime = findViewById(R.id.container_alarm_times_monday_end_time);
		txtAlarmTimesMondayEndTime = (TextView) findViewById(R.id.txt_alarm_times_monday_end_time);

		containerTuesdayAlarmTimesSetting = findViewById(R.id.container_tuesday_alarm_times_setting);
		containerAlarmTimesTuesdayEnable = findViewById(R.id.container_alarm_times_tuesday_enable);
		toggleAlarmTimesTuesdayEnable = (ToggleButton) findViewById(R.id.toggle_alarm_times_tuesday_enable);
		containerAlarmTimesTuesdayStartTime = findViewById(R.id.container_alarm_times_tuesday_start_time);
		txtAlarmTimesTuesdayStartTime = (TextView) findViewById(R.id.txt_alarm_times_tuesday_start_time);
		containerAlarmTimesTuesdayEndTime = findViewById(R.id.container_alarm_times_tuesday_end_time);
		txtAlarmTimesTuesdayEndTime = (TextView) findViewById(R.id.txt_alarm_times_tuesday_end_time);

		containerWednesdayAlarmTimesSetting = findViewById(R.id.container_wednesday_alarm_times_setting);
		containerAlarmTimesWednesdayEnable = findViewById(R.id.container_alarm_times_wednesday_enable);
		toggleAlarmTimesWednesdayEnable = (ToggleButton) findViewById(R.id.toggle_alarm_times_wednesday_enable);
		containerAlarmTimesWednesdayStartTime = findViewById(R.id.container_alarm_times_wednesday_start_time);
		txtAlarmTimesWednesdayStartTime = (TextView) findViewById(R.id.txt_alarm_times_wednesday_start_time);
		containerAlarmTimesWednesdayEndTime = findViewById(R.id.container_alarm_times_wednesday_end_time);
		txtAlarmTimesWednesdayEndTime = (TextView) findViewById(R.id.txt_alarm_times_wednesday_end_time);

		containerThursdayAlarmTimesSetting = findViewById(R.id.container_thursday_alarm_times_setting);
		containerAlarmTimesThursdayEnable = findViewById(R.id.container_alarm_times_thursday_enable);
		toggleAlarmTimesThursdayEnable = (ToggleButton) findViewById(R.id.toggle_alarm_times_thursday_enable);
		containerAlarmTimesThursdayStartTime = findViewById(R.id.container_alarm_times_thursday_start_time);
		txtAlarmTimesThursdayStartTime = (TextView) findViewById(R.id.txt_alarm_times_thursday_start_time);
		containerAlarmTimesThursdayEndTime = findViewById(R.id.container_alarm_times_thursday_end_time);
		txtAlarmTimesThursdayEndTime = (TextView) findViewById(R.id.txt_alarm_times_thursday_end_time);

		containerFridayAlarmTimesSetting = findViewById(R.id.container_friday_alarm_times_setting);
		containerAlarmTimesFridayEnable = findViewById(R.id.container_alarm_times_friday_enable);
		toggleAlarmTimesFridayEnable = (ToggleButton) findViewById(R.id.toggle_alarm_times_friday_enable);
		containerAlarmTimesFridayStartTime = findViewById(R.id.container_alarm_times_friday_start_time);
		txtAlarmTimesFridayStartTime = (TextView) findViewById(R.id.txt_alarm_times_friday_start_time);
		containerAlarmTimesFridayEndTime = findViewById(R.id.container_alarm_times_friday_end_time);
		txtAlarmTimesFridayEndTime = (TextView) findViewById(R.id.txt_alarm_times_friday_end_time);

		containerSaturdayAlarmTimesSetting = findViewById(R.id.container_saturday_alarm_times_setting);
		containerAlarmTimesSaturdayEnable = findViewById(R.id.container_alarm_times_saturday_enable);
		toggleAlarmTimesSaturdayEnable = (ToggleButton) findViewById(R.id.toggle_alarm_times_saturday_enable);
		containerAlarmTimesSaturdayStartTime = findViewById(R.id.container_alarm_times_saturday_start_time);
		txtAlarmTimesSaturdayStartTime = (TextView) findViewById(R.id.txt_alarm_times_saturday_start_time);
		containerAlarmTimesSaturdayEndTime = findViewById(R.id.container_alarm_times_saturday_end_time);
		txtAlarmTimesSaturdayEndTime = (TextView) findViewById(R.id.txt_alarm_times_saturday_end_time);
	}

	/**
	 * Sets the title texts and routes the back button, save button and all 21 day rows to onClick;
	 * only the two title bar buttons also get the touch-scale listener.
	 */
	private void initEven() {

		titleBarTitle.setText(R.string.txt_alarm_times);
		titleBarRight.setText(R.string.Save);

		titleBarReturn.setOnClickListener(this);
		titleBarRight.setOnClickListener(this);

		containerAlarmTimesSundayEnable.setOnClickListener(this);
		containerAlarmTimesSundayStartTime.setOnClickListener(this);
		containerAlarmTimesSundayEndTime.setOnClickListener(this);

		containerAlarmTimesMondayEnable.setOnClickListener(this);
		containerAlarmTimesMondayStartTime.setOnClickListener(this);
		containerAlarmTimesMondayEndTime.setOnClickListener(this);

		containerAlarmTimesTuesdayEnable.setOnClickListener(this);
		containerAlarmTimesTuesdayStartTime.setOnClickListener(this);
		containerAlarmTimesTuesdayEndTime.setOnClickListener(this);

		containerAlarmTimesWednesdayEnable.setOnClickListener(this);
		containerAlarmTimesWednesdayStartTime.setOnClickListener(this);
		containerAlarmTimesWednesdayEndTime.setOnClickListener(this);

		containerAlarmTimesThursdayEnable.setOnClickListener(this);
		containerAlarmTimesThursdayStartTime.setOnClickListener(this);
		containerAlarmTimesThursdayEndTime.setOnClickListener(this);

		containerAlarmTimesFridayEnable.setOnClickListener(this);
		containerAlarmTimesFridayStartTime.setOnClickListener(this);
		containerAlarmTimesFridayEndTime.setOnClickListener(this);

		containerAlarmTimesSaturdayEnable.setOnClickListener(this);
		containerAlarmTimesSaturdayStartTime.setOnClickListener(this);
		containerAlarmTimesSaturdayEndTime.setOnClickListener(this);

		titleBarReturn.setOnTouchListener(this);
		titleBarRight.setOnTouchListener(this);


	}

	/**
	 * One day's window: weekDay is the DayOfWeek value sent to the device, and beginTime and
	 * endtime are seconds since midnight, for example 3600 for 01:00:00.
	 */
	private class AlarmTimesMode {
		private int weekDay;
		private int beginTime;
		private int endtime;
	}

	/**
	 * Splits a seconds-since-midnight value into hours, minutes and seconds. For 3725: seconds
	 * 3725 % 60 = 5, minutes (3725 / 60) % 60 = 2, hours 3725 / 3600 = 1, shown as 01:02:05; 86399
	 * gives 23:59:59.
	 */
	private void showAlarmTimeSetting(AlarmTimesMode alarmTimesMode, TextView txtStartTime, TextView txtEndTime) {
		int s = alarmTimesMode.beginTime % 60;
		int m = ((alarmTimesMode.beginTime / 60) % 60);
		txtStartTime.setText(numFormatString(alarmTimesMode.beginTime / 60 / 60) + ":" +
				numFormatString(m) + ":" +
				numFormatString(s));


		s = alarmTimesMode.endtime % 60;
		m = ((alarmTimesMode.endtime / 60) % 60);
		txtEndTime.setText(numFormatString(alarmTimesMode.endtime / 60 / 60) + ":" +
				numFormatString(m) + ":" +
				numFormatString(s));
	}

	private void setStartTime(final AlarmTimesMode alarmTimesMode, final TextView txtStartTime, final TextView txtEndTime) {

		// Midnight of today in the default time zone is the base; both picker bounds are built as
		// that midnight plus a number of seconds.
		Calendar min = Calendar.getInstance();
		min.set(Calendar.HOUR_OF_DAY, 0);
		min.set(Calendar.MINUTE, 0);
		min.set(Calendar.SECOND, 0);
		min.set(Calendar.MILLISECOND, 0);

		Calendar max = Calendar.getInstance();
		// The latest start allowed is the day's current end, so a start later than the end cannot
		// be picked; with endtime 3600 the picker stops at 01:00:00.
		max.setTimeInMillis(min.getTimeInMillis() + (long) alarmTimesMode.endtime * 1000l);

		TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				try {
					// The picker returns a full Date, but only its hour, minute and second are
					// turned back into seconds since midnight; for 02:30:15 that is 2*3600 + 30*60
					// + 15 = 9015.
					BaseApplication.getMyApplication().getLogger().e("h:" + date.getHours() + "\tm:" + date.getMinutes());
					alarmTimesMode.beginTime = date.getHours() * 60 * 60 + date.getMinutes() * 60 + date.getSeconds();
					showAlarmTimeSetting(alarmTimesMode, txtStartTime, txtEndTime);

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
				.setRangDate(min, max)
				.build();

		timePickerView.show();

	}

	/**
	 * Same picker as setStartTime, but bounded from the day's current begin time up to 23:59:59,
	 * so the end cannot be set before the start.
	 */
	private void setEndTime(final AlarmTimesMode alarmTimesMode, final TextView txtStartTime, final TextView txtEndTime) {
		Calendar min = Calendar.getInstance();
		min.set(Calendar.HOUR_OF_DAY, 0);
		min.set(Calendar.MINUTE, 0);
		min.set(Calendar.SECOND, 0);
		min.set(Calendar.MILLISECOND, 0);

		Calendar max = Calendar.getInstance();
		max.setTimeInMillis(min.getTimeInMillis() + (long) alarmTimesMode.beginTime * 1000l);

		Calendar maxMax = Calendar.getInstance();
		// 86,400,000 ms minus 1000 ms puts the upper bound at 23:59:59 of the same day, matching
		// the 86399 default end.
		maxMax.setTimeInMillis(min.getTimeInMillis() + (long) 24 * 60 * 60 * 1000l - 1000l);

		TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				try {
					BaseApplication.getMyApplication().getLogger().e("h:" + date.getHours() + "\tm:" + date.getMinutes());
					// Only endtime changes here; beginTime keeps the value whose bound limited
					// this picker, so after a pick beginTime <= endtime still holds.
					alarmTimesMode.endtime = date.getHours() * 60 * 60 + date.getMinutes() * 60 + date.getSeconds();
					showAlarmTimeSetting(alarmTimesMode, txtStartTime, txtEndTime);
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
				.setRangDate(max, maxMax)
				.build();

		timePickerView.show();

	}

	/**
	 * Builds the payload the device stores as AlarmNotifyPlan: one map per enabled day with the
	 * same DayOfWeek, BeginTime and EndTime keys that onDeviceStatus reads back, so a saved plan
	 * loads again on the next visit.
	 */
	private void setAlarmTimes() {
		HashMap<String, Object> items = new HashMap<>();
		List<Map<String, Object>> list = new ArrayList<>();
		// Days are visited Sunday (0) to Saturday (6), so the list is in that order; with Monday
		// and Friday on, it holds two maps with DayOfWeek 1 and 5.
		for (int i = 0; i < 7; i++) {
			HashMap<String, Object> stringObjectHashMap = new HashMap<>();
			switch (i) {
				case 0:
					if (!toggleAlarmTimesSundayEnable.isToggleOn()) {
						// continue skips the list.add below, so a day whose toggle is off is left
						// out of the plan instead of being sent with its times.
						continue;
					}
					stringObjectHashMap.put("DayOfWeek", alarmTimesMode.weekDay);
					stringObjectHashMap.put("BeginTime", alarmTimesMode.beginTime);
					stringObjectHashMap.put("EndTime", alarmTimesMode.endtime);
					break;

				case 1:
					if (!toggleAlarmTimesMondayEnable.isToggleOn()) {
						continue;
					}

					stringObjectHashMap.put("DayOfWeek", alarmTimesMode1.weekDay);
					stringObjectHashMap.put("BeginTime", alarmTimesMode1.beginTime);
					stringObjectHashMap.put("EndTime", alarmTimesMode1.endtime);
					break;
				case 2:
					if (!toggleAlarmTimesTuesdayEnable.isToggleOn()) {
						continue;
					}
					stringObjectHashMap.put("DayOfWeek", alarmTimesMode2.weekDay);
					stringObjectHashMap.put("BeginTime", alarmTimesMode2.beginTime);
					stringObjectHashMap.put("EndTime", alarmTimesMode2.endtime);
					break;
				case 3:
					if (!toggleAlarmTimesWednesdayEnable.isToggleOn()) {
						continue;
					}
					stringObjectHashMap.put("DayOfWeek", alarmTimesMode3.weekDay);
					stringObjectHashMap.put("BeginTime", alarmTimesMode3.beginTime);
					stringObjectHashMap.put("EndTime", alarmTimesMode3.endtime);
					break;
				case 4:
					if (!toggleAlarmTimesThursdayEnable.isToggleOn()) {
						continue;
					}
					stringObjectHashMap.put("DayOfWeek", alarmTimesMode4.weekDay);
					stringObjectHashMap.put("BeginTime", alarmTimesMode4.beginTime);
					stringObjectHashMap.put("EndTime", alarmTimesMode4.endtime);
					break;
				case 5:
					if (!toggleAlarmTimesFridayEnable.isToggleOn()) {
						continue;
					}
					stringObjectHashMap.put("DayOfWeek", alarmTimesMode5.weekDay);
					stringObjectHashMap.put("BeginTime", alarmTimesMode5.beginTime);
					stringObjectHashMap.put("EndTime", alarmTimesMode5.endtime);
					break;
				case 6:
					if (!toggleAlarmTimesSaturdayEnable.isToggleOn()) {
						continue;
					}
					stringObjectHashMap.put("DayOfWeek", alarmTimesMode6.weekDay);
					stringObjectHashMap.put("BeginTime", alarmTimesMode6.beginTime);
					stringObjectHashMap.put("EndTime", alarmTimesMode6.endtime);
					break;

			}

			list.add(stringObjectHashMap);

		}

		// When every toggle is off the list is empty and an empty plan is still sent.
		items.put("AlarmNotifyPlan", list);


		// The request goes out before the progress HUD is shown; the callback hides the HUD and
		// closes the screen after success.
		EqSettingHelp.setDeviceStatus(device.getIotId(), items, new SetAlarmTimesCallback(this));
		showHUDProgress();
	}


	/**
	 * Static nested callback that holds the activity only through a WeakReference, which does not
	 * keep the activity from being garbage collected while the request is pending.
	 */
	private static class SetAlarmTimesCallback extends MyIotCallback {
		public SetAlarmTimesCallback(AlarmTimesDaySettingActivity activity) {
			super(activity);
			alarmTimesDaySettingActivity = new WeakReference<>(activity);
		}

		private WeakReference<AlarmTimesDaySettingActivity> alarmTimesDaySettingActivity;

		@Override
		public void onSucceed(String s) {

			// On success the HUD is hidden and the activity closed 300 ms later, posted on the
			// activity's own mHandler; an exception inside the runnable is logged rather than
			// thrown.
			alarmTimesDaySettingActivity.get().mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						alarmTimesDaySettingActivity.get().dismissHUMProgress();
						alarmTimesDaySettingActivity.get().finish();

					} catch (Exception e) {
						BaseApplication.getMyApplication().getLogger().e(e);
					}
				}
			}, 300);


		}

	}

	/**
	 * Pads a number to two digits for the HH:mm:ss text: 5 becomes "05" and 12 stays "12"; values
	 * from 0 to 9 get one leading zero.
	 */
	private String numFormatString(int num) {
		if (num > 9) {
			return num + "";
		} else {
			return '0' + "" + num;
		}
	}
}
