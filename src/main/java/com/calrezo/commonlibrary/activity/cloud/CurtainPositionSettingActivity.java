/*
 * Lets the user pick a curtain position on a range seek bar and, optionally, a delay in minutes
 * and seconds on a wheel picker, then returns both to the calling screen. initData reads the
 * device MAC, the device ability JSON, the selected value and the delay from the launching intent.
 * showCurtainPosition redraws the images from selectedValue, and the done button packs the same
 * keys into the result intent. onCreate's order matters: views must be found before listeners are
 * set, and wheelTime must exist before initData calls setTime. The delay lives only in the wheel
 * picker and is read back by parsing its text.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.calrezo.widget.RangeSeekBar;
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
 * 窗帘窗户设置
 */

public class CurtainPositionSettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
        , ToggleButton.OnToggleChanged, RangeSeekBar.OnRangeSeekBarChangeListener<Number> {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;// 完成
    private View containerEnableDelay;// 启用延时去激活
    private ToggleButton toggleEnableDelay;// 是否启用延时去激活 关/开

    private WheelTime wheelTime;
    private LinearLayout timePickerView;
    /**
     * startDate and endDate bound the picker, and date seeds it; only their minute and second
     * fields carry the delay.
     */
    private Calendar startDate;
    private Calendar date;
    private Calendar endDate;

    private List<String> values = new ArrayList<>();
    private HashMap<String, String> valueNameMap = new HashMap<>();
    private String valueType = "";
    /**
     * Curtain position as a decimal string: 0 shows the closed image, 100 the open one, and
     * anything else the partly open one. It is returned as both selected_value and
     * selected_value_name.
     */
    private String selectedValue = "0";

    private DeviceInfoBean deviceInfoBean;// 设备信息
    /**
     * Parsed from the device_ability extra; supplies the title text and is serialized back into
     * the result.
     */
    private DeviceAbility deviceAbility;

    private ImageView imgCurtainBg;
    private ImageView imgCurtainRight;

    private RangeSeekBar<Number> seekBarLimit;//范围选择


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_curtain_position_setting);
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

    /*****************override********************/

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Uses UsefullUtill.judgeClick with this view id and 200L to drop rapid repeat clicks,
        // logging them instead of handling them twice.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {// 返回按钮
            finish();

        } else if (id == R.id.title_bar_right) {// 完成
            Intent intent = new Intent();
            // Echoes the launching device-mac so the caller can tell which device the result
            // belongs to.
            intent.putExtra("device-mac", getIntent().getStringExtra("device-mac"));
            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
            intent.putExtra("selected_value", selectedValue);
            intent.putExtra("selected_value_name", selectedValue);
            intent.putExtra("selected_value_type", valueType);
            // The delay is taken only from the minute and second fields of the picked time,
            // ignoring the hour: 2 min 30 s gives 2*60+30 = 150. The extra is added only when the
            // total is above 0, so a toggled-on picker left at 00:00 sends no delay.
            if (toggleEnableDelay.isToggleOn()) {
                Calendar calDiff = Calendar.getInstance();
                calDiff.setTime(getSelectedDate());
                int minites = calDiff.get(Calendar.MINUTE);
                int seconds = calDiff.get(Calendar.SECOND);
                int delayTime = minites * 60 + seconds;
                if (delayTime > 0) {
                    intent.putExtra("action_delay_time", delayTime);
                }
            }
            setResult(RESULT_OK, intent);
            finish();

        } else if (id == R.id.container_enable_delay) {// 启用延时去激活
            // Forwards the click to the toggle so tapping anywhere on the row acts like tapping
            // the switch.
            toggleEnableDelay.callOnClick();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {// 触摸事件
        // Press feedback: the view shrinks to 95% on down and returns to full size on up or
        // cancel.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX((float) 0.95);
                v.setScaleY((float) 0.95);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX((float) 1.0);
                v.setScaleY((float) 1.0);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires.
        return false;// 还得继续处理事件
    }

    @Override
    public void onToggle(View v, boolean on) {// 启用延时去激活
        // INVISIBLE keeps the picker's layout space, and every show or hide resets it to 00:00.
        timePickerView.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        setTime(0);
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Number minValue, Number maxValue) {

    }

    @Override
    public void onRangeSeekBarValuesSelected(RangeSeekBar<?> bar, Number minValue, Number maxValue, int index) {
        // Only the upper thumb is used as the position, and the cast expects the seek bar to
        // report Integer values.
        selectedValue = "" + ((Integer) maxValue).intValue();
        showCurtainPosition();
    }

    /****************function*******************/
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);

        containerEnableDelay = findViewById(R.id.container_enable_delay);
        toggleEnableDelay = (ToggleButton) findViewById(R.id.toggle_enable_delay);

        // The picker container id comes from the third-party library's resources, not this
        // module's.
        timePickerView = (LinearLayout) findViewById(com.calrezo.thirdparty.R.id.timepicker);
        imgCurtainBg = findViewById(R.id.curtanin_bg);
        imgCurtainRight = findViewById(R.id.curtanin_right);
        seekBarLimit = findViewById(R.id.seekBar_Limit);
    }

    private void initEven() {
        titleBarRight.setVisibility(View.VISIBLE);

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        containerEnableDelay.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        toggleEnableDelay.setOnToggleChanged(this);

        seekBarLimit.setType(1);
        seekBarLimit.setIsNeedTopText(1);
        seekBarLimit.setOnRangeSeekBarChangeListener(this);

        // Draws the default position "0" before initData reads the intent.
        showCurtainPosition();
    }

    private void initWheelTime() {
        // 时间选择器
        wheelTime = new WheelTime(timePickerView, new boolean[]{false, false, false, false, true, true}, 17, 18);

        // The range runs from yesterday at 00:00:00 to tomorrow at hour 23, and date is now with
        // minutes and seconds zeroed, so it normally falls inside the range.
        startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_MONTH, -1);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);

        if (date == null) {
            date = Calendar.getInstance();
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);
        }

        endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_MONTH, 1);
        endDate.set(Calendar.HOUR_OF_DAY, 23);

        // 设置起始时间和结束时间
        setRangDate();
        // 设置当前时间
        setTime(0);

        // 设置选项单位
        wheelTime.setLabels(null, null, null, null, null, null);
        wheelTime.setCyclic(true);
        //设置分隔线的颜色
        wheelTime.setDividerColor(getResources().getColor(R.color.color_e4e4e4));
        //设置分隔线的类型
        wheelTime.setDividerType(WheelView.DividerType.FILL);
        //设置间距倍数
        wheelTime.setLineSpacingMultiplier(1.9f);
        //外部文字的颜色
        wheelTime.setTextColorOut(getResources().getColor(R.color.color_949494));
        //选中项文字的颜色
        wheelTime.setTextColorCenter(getResources().getColor(R.color.color_191919));
        //单位只显示在选中项
        wheelTime.isCenterLabel(true);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 设备信息
        String deviceMac = getIntent().getStringExtra("device-mac");
        if (!TextUtils.isEmpty(deviceMac)) {
            deviceInfoBean = DeviceManage.getInstance().getWifiDevice(deviceMac);
        }

        // 设备属性
        String strDeviceAbility = getIntent().getStringExtra("device_ability");
        if (!TextUtils.isEmpty(strDeviceAbility)) {
            deviceAbility = UsefullUtill.getModelFromJSONStr(strDeviceAbility, DeviceAbility.class);
        }
        // A missing extra leaves the "0" that initEven already drew, so no redraw is needed in
        // that case.
        selectedValue = getIntent().getStringExtra("selected_value");
        if (selectedValue == null) {
            selectedValue = "0";
        } else {
            showCurtainPosition();
        }

        // 延时去激活
        int delayTime = getIntent().getIntExtra("action_delay_time", 0);
        // A stored delay above 0 turns the switch on and shows the picker; setTime loads the value
        // either way, so 0 resets the wheels.
        if (delayTime > 0) {
            toggleEnableDelay.setToggleOn();
            timePickerView.setVisibility(View.VISIBLE);
        }
        setTime(delayTime);

        // 标题栏
        if (deviceAbility != null) {
            titleBarTitle.setText(deviceAbility.getName());
        }
    }

    private void setRangDate() {
        wheelTime.setRangDate(startDate, endDate);
        if (startDate != null && endDate != null) {
            // Outside the range, date is replaced by the startDate object itself, so later setTime
            // calls change startDate too.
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
     * Writes timeSeconds into the minute and second fields while keeping date's day and hour: 150
     * gives 2 min 30 s. Calendar is lenient by default, so 3700 gives minute 61, which rolls into
     * the next hour as 1 min 40 s.
     */
    private void setTime(int timeSeconds) {
        int year, month, day, hour, minute, seconds;
        Calendar cal = Calendar.getInstance();
        // Without a date, the current time is used as the base instead.
        if (date == null) {
            cal.set(Calendar.MINUTE, timeSeconds / 60);
            cal.set(Calendar.SECOND, timeSeconds % 60);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
            seconds = cal.get(Calendar.SECOND);
        } else {
            date.set(Calendar.MINUTE, timeSeconds / 60);
            date.set(Calendar.SECOND, timeSeconds % 60);
            year = date.get(Calendar.YEAR);
            month = date.get(Calendar.MONTH);
            day = date.get(Calendar.DAY_OF_MONTH);
            hour = date.get(Calendar.HOUR_OF_DAY);
            minute = date.get(Calendar.MINUTE);
            seconds = date.get(Calendar.SECOND);
        }
        wheelTime.setPicker(year, month, day, hour, minute, seconds);
    }

    /**
     * Parses the picker's text in yyyy-MM-dd HH:mm:ss form; after any failure it logs the error
     * and returns null.
     */
    private Date getSelectedDate() {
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

    private void showCurtainPosition() {
        // Converts selectedValue and moves the upper thumb, so a value from the intent also
        // positions the seek bar.
        int position = UsefullUtill.stringToInt(selectedValue);
        seekBarLimit.setSelectedMaxValue(position);
        if (position == 0) {
            imgCurtainRight.setImageResource(R.drawable.curtanin_window_close);
        } else if (position == 100) {
            imgCurtainRight.setImageResource(R.drawable.curtanin_window_open);
        } else {
            imgCurtainRight.setImageResource(R.drawable.curtanin_window_other);
        }

        // From 19:00 onward the night background is used, and any earlier hour gets the day
        // background.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 18) {
            imgCurtainBg.setImageResource(R.drawable.curtanin_night_bg);
        } else {
            imgCurtainBg.setImageResource(R.drawable.curtanin_dry_bg);
        }
    }
}
