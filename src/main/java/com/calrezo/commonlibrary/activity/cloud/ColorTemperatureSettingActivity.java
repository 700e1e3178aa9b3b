/*
 * Lets the user pick an integer value for one device property on a seek bar and, if they choose, a
 * minute/second delay on wheel pickers, then returns both to the calling screen as result extras.
 * onCreate finds the views, attaches the listeners, builds the time wheel and then runs initData.
 * initData reads the intent extras, narrows the min/max range from the property identifier and the
 * device's type and status, and places the slider. The slider callback keeps selectedValue equal
 * to colorTempMin plus progress, and the title bar's right button packs selectedValue and the
 * delay into the result intent.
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
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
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
import java.util.Map;

/**
 * Registers itself as the click, touch, toggle and seek bar listener, so each callback below
 * dispatches on the view or state it receives.
 */
public class ColorTemperatureSettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        ToggleButton.OnToggleChanged, SeekBar.OnSeekBarChangeListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle, titleBarRight;

    private View containerEnableDelay;
    private ToggleButton toggleEnableDelay;
    private LinearLayout timePickerView;
    private WheelTime wheelTime;

    private TextView txtCurrentColorTemp;
    private SeekBar seekBarColorTemp;

    private List<String> values = new ArrayList<String>();
    private HashMap<String, String> valueNameMap = new HashMap<String, String>(); //值对应的名称
    private DeviceAbility deviceAbility;
    private String valueType = "";
    /**
     * Decimal string of the chosen value; initData and onProgressChanged rewrite it, and the
     * confirm button returns it.
     */
    private String selectedValue = "0";
    private DeviceInfoBean deviceInfoBean;
    /**
     * date holds the minute and second shown on the wheels; startDate and endDate bound the range
     * given to the wheel.
     */
    private Calendar date, startDate, endDate;

    /**
     * The seek bar's max is colorTempMax minus colorTempMin and the value is colorTempMin plus
     * progress, so with these defaults progress 1500 means 3500.
     */
    private int colorTempMin = 2000;
    private int colorTempMax = 7000;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_color_temperature_setting);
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
        final int id = v.getId();

        //200毫秒之内只允许点击一次有效，避免重复点击
        boolean b = UsefullUtill.judgeClick(id, 200L);
        // A click that judgeClick rejects is logged and dropped, so a double tap cannot finish the
        // activity twice.
        if (!b) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        //点击事件
        if (id == R.id.title_bar_return) {//返回按钮
            finish();

        } else if (id == R.id.title_bar_right) {//右边文字按钮
            Intent intent = new Intent();
            intent.putExtra("device-mac", getIntent().getStringExtra("device-mac"));
            intent.putExtra("device_ability", UsefullUtill.getJSONStr(deviceAbility));
            intent.putExtra("selected_value", selectedValue);
            // The value's name is sent as the same string as the value itself.
            intent.putExtra("selected_value_name", selectedValue);
            intent.putExtra("selected_value_type", valueType);

            // Only the minute and second fields of the wheel are counted, so 2 minutes 30 seconds
            // becomes 150; a total of zero adds no delay extra at all.
            if (toggleEnableDelay.isToggleOn()) {
                Date date = getSelectedDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int time = calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
                if (time > 0) {
                    intent.putExtra("action_delay_time", time);
                }
            }

            setResult(RESULT_OK, intent);
            finish();

        } else if (id == R.id.container_enable_delay) {
            // A tap anywhere on the delay row is forwarded to the toggle.
            toggleEnableDelay.callOnClick();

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
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;

        }
        return false;
    }


    @Override
    public void onToggle(View view, boolean on) {
        // INVISIBLE keeps the picker's layout space when it is hidden, and each toggle resets the
        // wheels to 00:00.
        timePickerView.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        setTime(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is an offset from colorTempMin: with a 16–30 range, progress 5 gives "21".
        selectedValue = "" + (colorTempMin + progress);

        if (deviceAbility != null)
            txtCurrentColorTemp.setText(deviceAbility.getName() + ":" + selectedValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * 初始化界面
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);

        containerEnableDelay = findViewById(R.id.container_enable_delay);
        toggleEnableDelay = (ToggleButton) findViewById(R.id.toggle_enable_delay);
        timePickerView = (LinearLayout) findViewById(com.calrezo.thirdparty.R.id.timepicker);

        txtCurrentColorTemp = (TextView) findViewById(R.id.txt_current_color_temp);
        seekBarColorTemp = (SeekBar) findViewById(R.id.seekBar_color_temp);
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        titleBarRight.setVisibility(View.VISIBLE);

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        containerEnableDelay.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        toggleEnableDelay.setOnToggleChanged(this);
        // Default range only; initData may set the max again once the property and device are
        // known.
        seekBarColorTemp.setMax(colorTempMax - colorTempMin);
    }

    private void initWheelTime() {
        // Only the last two of the six wheel columns, minute and second, are shown.
        wheelTime = new WheelTime(timePickerView, new boolean[]{false, false, false, false, true, true}, Gravity.CENTER, 18);

        // The range runs from yesterday at 00:00:00 to tomorrow at hour 23, and date starts at the
        // current hour with minute and second at zero, which falls inside it.
        startDate = Calendar.getInstance();
        startDate.add(Calendar.DAY_OF_MONTH, -1);
        startDate.set(Calendar.HOUR_OF_DAY, 0);
        startDate.set(Calendar.MINUTE, 0);
        startDate.set(Calendar.SECOND, 0);

        if (null == date) {
            date = Calendar.getInstance();
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);
        }

        endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_MONTH, 1);
        endDate.set(Calendar.HOUR_OF_DAY, 23);

        // The range must reach the wheel before setTime positions it.
        setRangDate();
        setTime(0);

        wheelTime.setLabels(null, null, null, null, null, null);

        wheelTime.setCyclic(true);

        /* 设置分割线的颜色 **/
        wheelTime.setDividerColor(getResources().getColor(R.color.color_e4e4e4));
        /** 设置分割线的类型 **/
        wheelTime.setDividerType(WheelView.DividerType.FILL);
        /** 设置行间距 **/
        wheelTime.setLineSpacingMultiplier(1.9f);
        /** 设置分割线之间的文字的颜色 **/
        wheelTime.setTextColorOut(getResources().getColor(R.color.color_949494));
        /** 设置选中项的颜色 **/
        wheelTime.setTextColorCenter(getResources().getColor(R.color.color_191919));

        wheelTime.isCenterLabel(true);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // 获取传递过来的设备mac地址
        String mac = getIntent().getStringExtra("device-mac");
        // deviceInfoBean stays null without a mac, which later skips the device-type and status
        // range logic.
        if (!TextUtils.isEmpty(mac))
            deviceInfoBean = DeviceManage.getInstance().getWifiDevice(mac);

        // 获取传递过来的设备属性
        String deviceAbilityStr = getIntent().getStringExtra("device_ability");
        if (!TextUtils.isEmpty(deviceAbilityStr))
            deviceAbility = UsefullUtill.getModelFromJSONStr(deviceAbilityStr, DeviceAbility.class);

        // 获取传递过来的设备属性值
        selectedValue = getIntent().getStringExtra("selected_value");
        // A missing value becomes "0", which the clamp below raises to colorTempMin.
        if (null == selectedValue)
            selectedValue = "0";

        // A positive stored delay turns the toggle on and shows the wheels; setTime splits it, so
        // 150 gives minute 2, second 30.
        int offsetSeconds = getIntent().getIntExtra("action_delay_time", 0);
        if (offsetSeconds > 0) {
            toggleEnableDelay.setToggleOn();
            timePickerView.setVisibility(View.VISIBLE);
        }
        setTime(offsetSeconds);

        // 设置标题
        if (deviceAbility != null) {
            titleBarTitle.setText(deviceAbility.getName());

            // Target temperature uses a fixed 16–30 range, and the incoming value is clamped into
            // it; for example, 35 becomes "30".
            if ("TargetTemperature".equals(deviceAbility.getIdentifier())) {
                colorTempMin = 16;
                colorTempMax = 30;
                seekBarColorTemp.setMax(colorTempMax - colorTempMin);

                if (colorTempMin > UsefullUtill.stringToInt(selectedValue))
                    selectedValue = colorTempMin + "";
                else if (colorTempMax < UsefullUtill.stringToInt(selectedValue))
                    selectedValue = colorTempMax + "";

                // 色温
            } else if ("ColorTemperature".equals(deviceAbility.getIdentifier())) {
                if (deviceInfoBean != null) {
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());

                    // Device type picks the base color temperature range; other types keep the
                    // 2000–7000 defaults.
                    if (deviceType == 1 || deviceType == 12 || deviceType == 425) {
                        colorTempMin = 1000;
                        colorTempMax = 7000;

                    } else if (deviceType == 11) {
                        colorTempMin = 2000;
                        colorTempMax = 7000;
                    }

                    Map<String, String> map = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                    if (map != null) {
                        // The device's SWY and BWY status values narrow the range only when they
                        // lie inside it. For example, with a 1000–7000 base, SWY 2700 and BWY 6500
                        // give 2700–6500, while BWY 8000 leaves the top at 7000.
                        if (map.containsKey("SWY") && map.containsKey("BWY")) {
                            int minTemp = UsefullUtill.stringToInt(map.get("SWY"));
                            int maxTemp = UsefullUtill.stringToInt(map.get("BWY"));

                            if (minTemp > colorTempMin && minTemp < maxTemp && minTemp < colorTempMax)
                                colorTempMin = minTemp;
                            if (maxTemp < colorTempMax && maxTemp > colorTempMin)
                                colorTempMax = maxTemp;
                        }
                    }
                }
            }
            // The max is set before setProgress below, because SeekBar caps progress at its max.
            seekBarColorTemp.setMax(colorTempMax - colorTempMin);
        }

        //初始化滑块
        int colorTemp = UsefullUtill.stringToInt(selectedValue);
        // Values below the range put the bar at 0 and values above it at the full range; for
        // example, 8000 with 1000–7000 gives progress 6000.
        if (colorTemp < colorTempMin) {
            seekBarColorTemp.setProgress(0);
        } else if (colorTemp > colorTempMax) {
            seekBarColorTemp.setProgress(colorTempMax - colorTempMin);
        } else {
            seekBarColorTemp.setProgress(colorTemp - colorTempMin);
        }
        // Reading the progress back makes selectedValue match the clamped slider position rather
        // than the raw extra.
        colorTemp = colorTempMin + seekBarColorTemp.getProgress();
        selectedValue = "" + colorTemp;

        if (deviceAbility != null) {
            txtCurrentColorTemp.setText(deviceAbility.getName() + ":" + colorTemp);
        }

        // The listener is attached only after the first setProgress calls. selectedValue holds
        // the clamped value shown above until the bar next changes.
        seekBarColorTemp.setOnSeekBarChangeListener(this);
    }


    /**
     * Passes the bounds to the wheel, then replaces date with startDate when date is null or
     * outside the range. After that, date and startDate are the same object.
     */
    private void setRangDate() {
        wheelTime.setRangDate(startDate, endDate);
        if (startDate != null && endDate != null) {
            if (date == null || date.getTimeInMillis() < startDate.getTimeInMillis() || date.getTimeInMillis() > endDate.getTimeInMillis()) {
                date = startDate;
            }
        } else if (startDate != null) {
            date = startDate;
        } else if (endDate != null) {
            date = endDate;
        }
    }


    /**
     * Writes the minute and second into date, or into a fresh calendar when date is null, and
     * sends all six fields to the wheel. Calendar's lenient default turns a value over 3599, say
     * 3660, into one more hour and minute 1.
     */
    private void setTime(int seconds) {
        int year, month, day, hours, minute, second;
        Calendar calendar = Calendar.getInstance();

        if (date == null) {
            calendar.set(Calendar.MINUTE, seconds / 60);
            calendar.set(Calendar.SECOND, seconds % 60);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hours = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
        } else {
            date.set(Calendar.MINUTE, seconds / 60);
            date.set(Calendar.SECOND, seconds % 60);
            year = date.get(Calendar.YEAR);
            month = date.get(Calendar.MONTH);
            day = date.get(Calendar.DAY_OF_MONTH);
            hours = date.get(Calendar.HOUR_OF_DAY);
            minute = date.get(Calendar.MINUTE);
            second = date.get(Calendar.SECOND);
        }

        wheelTime.setPicker(year, month, day, hours, minute, second);
    }


    /**
     * Parses the wheel's text as "yyyy-MM-dd HH:mm:ss"; after any parse failure it logs the
     * exception and returns null.
     */
    private Date getSelectedDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(wheelTime.getTime());
        } catch (ParseException e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        return date;
    }


}
