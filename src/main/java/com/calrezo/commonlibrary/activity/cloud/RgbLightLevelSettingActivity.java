/*
 * Lets the user pick a brightness level from 0 to 100 on a seek bar and an optional delay in
 * minutes and seconds on a wheel picker, then returns both to the calling activity. onCreate runs
 * the steps in a fixed order. initView finds the views, initEven attaches listeners and sets the
 * seek bar range, and initWheelTime builds the picker and its date bounds. initData then applies
 * the intent extras device-mac, device_ability, selected_value and action_delay_time. The date
 * calendar is shared state: setTime rewrites its minutes and seconds and feeds it to wheelTime.
 * The confirm button packs the progress, the ability JSON and the delay in seconds into the result
 * Intent.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.view.WheelTime;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 彩灯亮度设置
 */
public class RgbLightLevelSettingActivity extends BaseActivity
    implements View.OnClickListener, View.OnTouchListener, ToggleButton.OnToggleChanged {

  private View titleBar;
  private ImageView titleBarReturn;
  private TextView titleBarTitle;
  private TextView titleBarRight;
  private View containerEnableDelay;
  private ToggleButton toggleEnableDelay;
  private LinearLayout timePickerView;

  /**
   * Wheel picker drawn inside timePickerView; it is read back through getTime when the delay is
   * confirmed.
   */
  private WheelTime wheelTime;

  /**
   * startDate and endDate bound the picker; setRangDate may make date point at the same Calendar
   * object as startDate.
   */
  private Calendar startDate;
  private Calendar endDate;
  /**
   * Calendar whose minute and second fields setTime overwrites with the delay; its other fields
   * only keep the hidden wheels within range.
   */
  private Calendar date;

  private List<String> values = new ArrayList<>();
  private HashMap<String, String> valueNameMap = new HashMap<>();
  private String valueType = "";
  /**
   * Progress kept as a string, for example "75"; it defaults to "0" when the caller sends none.
   */
  private String selectedValue = "0";

  private DeviceInfoBean deviceInfoBean;
  /**
   * Parsed from the device_ability JSON extra; it supplies the title and is serialized back into
   * the result.
   */
  private DeviceAbility deviceAbility;
  private SeekBar seekBarLightLevel;
  private ImageView imgLightLevelMin;
  private ImageView imgLightLevelMax;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // initWheelTime must come before initData, because initData calls setTime, which uses
    // wheelTime.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_activity_rgb_light_level_setting);
    StatusBarUtil.setTranslucent(this);
    initView();
    initEven();
    initWheelTime();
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
    // If UsefullUtill.judgeClick(id, 200L) returns false, the click is logged and ignored.
    if (!UsefullUtill.judgeClick(id, 200L)) {
      BaseApplication.getMyApplication().getLogger().e("点击过快");
      return;
    }
    if (id == R.id.title_bar_return) {
      finish();
    } else if (id == R.id.title_bar_right) {
      // The same progress string is sent as both value and name; for example, progress 40 gives
      // "40" for each.
      selectedValue = seekBarLightLevel.getProgress() + "";
      Intent data = new Intent();
      data.putExtra("device-mac", getIntent().getStringExtra("device-mac"));
      data.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
      data.putExtra("selected_value", selectedValue);
      data.putExtra("selected_value_name", selectedValue);
      data.putExtra("selected_value_type", valueType);
      if (toggleEnableDelay.isToggleOn()) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getSelectedDate());
        // The delay is computed only from the wheel's minute and second; for example, 2:30 gives
        // 2*60+30 = 150 seconds.
        int delaytime = calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        // A delay of 0:00 adds no action_delay_time extra, even when the toggle is on, so the
        // caller sees the same result as no delay.
        if (delaytime > 0) {
          data.putExtra("action_delay_time", delaytime);
        }
      }
      setResult(RESULT_OK, data);
      finish();
    } else if (id == R.id.container_enable_delay) {
      // Tapping anywhere on the row acts like tapping the toggle itself.
      toggleEnableDelay.callOnClick();
    } else if (id == R.id.img_light_min) {
      // The min and max icons jump to the two ends of the 0–100 range set in initEven.
      seekBarLightLevel.setProgress(0);
    } else if (id == R.id.img_light_max) {
      seekBarLightLevel.setProgress(100);
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Gives press feedback by shrinking the view to 95% and restoring it on release or cancel.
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
      default:
        break;
    }
    // Returning false leaves the event unconsumed, so onClick still fires for the same views.
    return false;
  }

  @Override
  public void onToggle(View view, boolean on) {
    // INVISIBLE keeps the picker's space in the layout, so the screen does not shift when the
    // delay is toggled.
    timePickerView.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
    // Each toggle resets the wheels to 0:00, so a delay picked before switching off is discarded.
    setTime(0);
  }

  private void initView() {
    titleBar = findViewById(R.id.title_bar);
    titleBarReturn = findViewById(R.id.title_bar_return);
    titleBarTitle = findViewById(R.id.title_bar_title);
    titleBarRight = findViewById(R.id.title_bar_right);
    containerEnableDelay = findViewById(R.id.container_enable_delay);
    toggleEnableDelay = findViewById(R.id.toggle_enable_delay);
    // This id comes from the thirdparty module's R class, not from this library's R.
    timePickerView = (LinearLayout) findViewById(com.calrezo.thirdparty.R.id.timepicker);
    imgLightLevelMin = (ImageView) findViewById(R.id.img_light_min);
    imgLightLevelMax = (ImageView) findViewById(R.id.img_light_max);
    seekBarLightLevel = (SeekBar) findViewById(R.id.seekBar_brightness);
  }

  private void initEven() {
    titleBarRight.setVisibility(View.VISIBLE);
    imgLightLevelMax.setColorFilter(getResources().getColor(R.color.color_2680eb));
    imgLightLevelMin.setColorFilter(
        getResources().getColor(R.color.color_2680eb)); // android设置imageview的色值（选中色）,任意色值
    titleBarReturn.setOnClickListener(this);
    titleBarRight.setOnClickListener(this);
    containerEnableDelay.setOnClickListener(this);
    imgLightLevelMin.setOnClickListener(this);
    imgLightLevelMax.setOnClickListener(this);
    titleBarReturn.setOnTouchListener(this);
    titleBarRight.setOnTouchListener(this);
    imgLightLevelMin.setOnTouchListener(this);
    imgLightLevelMax.setOnTouchListener(this);
    toggleEnableDelay.setOnToggleChanged(this);
    // The range is 0–100 here; initData later sets the progress to the incoming value.
    seekBarLightLevel.setMax(100);
    seekBarLightLevel.setProgress(0);
  }

  private void initWheelTime() {
    // only the minute and second wheels are shown
    wheelTime = new WheelTime(timePickerView, new boolean[] {false, false, false, false, true, true}, Gravity.CENTER, 18);
    // The picker's range runs from midnight yesterday to hour 23 tomorrow; date is now with its
    // minutes and seconds set to zero, which falls inside that range.
    startDate = Calendar.getInstance();
    startDate.add(Calendar.DATE, -1);
    startDate.set(Calendar.HOUR_OF_DAY, 0);
    startDate.set(Calendar.MINUTE, 0);
    startDate.set(Calendar.SECOND, 0);
    if (date == null) {
      date = Calendar.getInstance();
      date.set(Calendar.MINUTE, 0);
      date.set(Calendar.SECOND, 0);
    }
    endDate = Calendar.getInstance();
    endDate.add(Calendar.DATE, 1);
    endDate.set(Calendar.HOUR_OF_DAY, 23);
    // This must run before setTime, because it can replace date, and setTime writes into whichever
    // calendar date then holds.
    setRangDate();
    setTime(0);
    wheelTime.setLabels(null, null, null, null, null, null);
    // Cyclic wheels wrap from 59 back to 0 and the other way.
    wheelTime.setCyclic(true);
    wheelTime.setDividerColor(getResources().getColor(R.color.color_e4e4e4));
    wheelTime.setDividerType(WheelView.DividerType.FILL);
    wheelTime.setLineSpacingMultiplier(1.9f);
    wheelTime.setTextColorOut(getResources().getColor(R.color.color_949494));
    wheelTime.setTextColorCenter(getResources().getColor(R.color.color_191919));
    wheelTime.isCenterLabel(true);
  }

  private void initData() {
    String mac = getIntent().getStringExtra("device-mac");
    if (!TextUtils.isEmpty(mac)) {
      deviceInfoBean = DeviceManage.getInstance().getWifiDevice(mac);
    }
    String deviceAbilityStr = getIntent().getStringExtra("device_ability");
    if (!TextUtils.isEmpty(deviceAbilityStr)) {
      deviceAbility = UsefullUtill.getModelFromJSONStr(deviceAbilityStr, DeviceAbility.class);
    }

    // A missing extra falls back to "0"; the string is then turned into the seek bar progress
    // through UsefullUtill.stringToInt.
    selectedValue = getIntent().getStringExtra("selected_value");
    if (selectedValue == null) {
      selectedValue = "0";
    }
    seekBarLightLevel.setProgress(UsefullUtill.stringToInt(selectedValue));

    int actionDelayTime = getIntent().getIntExtra("action_delay_time", 0);
    // A positive saved delay turns the toggle on and shows the picker; otherwise the picker keeps
    // its layout visibility.
    if (actionDelayTime > 0) {
      toggleEnableDelay.setToggleOn();
      timePickerView.setVisibility(View.VISIBLE);
    }
    // Places the saved delay on the wheels; for example, 150 seconds shows 02:30.
    setTime(actionDelayTime);
    if (deviceAbility != null) {
      titleBarTitle.setText(deviceAbility.getName());
    }
  }

  private void setRangDate() {
    // The bounds go to the picker first; date is then replaced by startDate if it is null or falls
    // outside [startDate, endDate].
    wheelTime.setRangDate(startDate, endDate);
    if (startDate != null && endDate != null) {
      if (date == null
          || date.getTimeInMillis() < startDate.getTimeInMillis()
          || date.getTimeInMillis() > endDate.getTimeInMillis()) date = startDate;
    } else if (startDate != null) {
      date = startDate;
    } else if (endDate != null) {
      date = endDate;
    }
  }

  /**
   * Splits duration in seconds into minutes and seconds on date, or on a fresh calendar if date is
   * null, then passes all six fields to the picker. Calendar is lenient by default, so 3700
   * seconds sets minute 61, which rolls into the next hour and shows 01:40 on the visible wheels.
   */
  private void setTime(int duration) {
    int year;
    int month;
    int day;
    int hours;
    int min;
    int sec;
    Calendar calendar = Calendar.getInstance();
    if (date == null) {
      calendar.set(Calendar.MINUTE, duration / 60);
      calendar.set(Calendar.SECOND, duration % 60);
      year = calendar.get(Calendar.YEAR);
      month = calendar.get(Calendar.MONTH);
      day = calendar.get(Calendar.DAY_OF_MONTH);
      hours = calendar.get(Calendar.HOUR_OF_DAY);
      min = calendar.get(Calendar.MINUTE);
      sec = calendar.get(Calendar.SECOND);
    } else {
      date.set(Calendar.MINUTE, duration / 60);
      date.set(Calendar.SECOND, duration % 60);
      year = date.get(Calendar.YEAR);
      month = date.get(Calendar.MONTH);
      day = date.get(Calendar.DAY_OF_MONTH);
      hours = date.get(Calendar.HOUR_OF_DAY);
      min = date.get(Calendar.MINUTE);
      sec = date.get(Calendar.SECOND);
    }
    wheelTime.setPicker(year, month, day, hours, min, sec);
  }

  private Date getSelectedDate() {
    // wheelTime.getTime returns a text timestamp that is parsed with this pattern; if parsing
    // fails, the error is logged and the method returns null.
    try {
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      return simpleDateFormat.parse(wheelTime.getTime());
    } catch (ParseException e) {
      BaseApplication.getMyApplication().getLogger().e(e);
    } catch (Exception e) {
      BaseApplication.getMyApplication().getLogger().e(e);
    }
    return null;
  }
}
