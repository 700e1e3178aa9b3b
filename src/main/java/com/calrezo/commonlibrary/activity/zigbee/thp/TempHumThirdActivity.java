/*
 * Drives the detail screen of a Zigbee temperature and humidity sensor. It shows a swipeable
 * temperature/humidity pager, a battery indicator, a 24-hour line chart for each quantity and a
 * list of daily averages. initView queues MSG_GET_TEMP_HUM_RECORDS, which sends one query for
 * daily rows and one for hourly rows. Each callback fills the shared collections dataDevices7Day,
 * dataDevices24Hours and dataDeviceHum24Hours, then posts MSG_REFRESH_TEMP_HUM_RECORDS so the main
 * thread rebuilds the list and both charts. Live status JSON updates the current readings, the
 * battery and the TUI unit flag, which decides between Celsius and Fahrenheit in every view. The
 * static getTemp and getHum read the latest values through the static instance.
 */
package com.calrezo.commonlibrary.activity.zigbee.thp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.google.android.material.appbar.AppBarLayout;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.Convert;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.thp.HumFragment;
import com.calrezo.commonlibrary.fragment.thp.TempFragment;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.commonlibrary.modle.ThpDataAggreList;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.linechart.LineChartView;
import com.calrezo.widget.rd.PageIndicatorView;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：湿温度界面<br>
 */
public class TempHumThirdActivity extends ZigBeeBaseActivity implements MoreMenuActivity.OnDeviceDeleteListener, View.OnTouchListener {

    // 共用菜单栏
    @BindView(R.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R.id.title_tv_right)
    TextView titleTvRight;
    @BindView(R.id.sub_title_bar_title)
    TextView subTitleBarTitle;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    /**
     * Handled by mHandler. It is queued once from initView and issues both record queries with the
     * loading dialog shown.
     */
    private static final int MSG_GET_TEMP_HUM_RECORDS = 10000; // 获取温湿度记录

    /**
     * Posted by DeviceRecords24Callback after each successful response. With two queries in
     * flight, the list and charts are usually rebuilt twice, the first time possibly with only one
     * table's data.
     */
    private static final int MSG_REFRESH_TEMP_HUM_RECORDS = 10001;  // 刷新温湿度记录显示
    /**
     * Posted by onDeviceStatus before it parses the JSON. If onDeviceStatus runs on the main
     * thread, the handler reads currentTUI only after that parse has finished.
     */
    private static final int MSG_UP_DATA = 10002;  // 刷新设备实时状态显示
    /**
     * Posted only from onFailure; it hides the progress dialog and leaves whatever was drawn
     * before.
     */
    private static final int MSG_REFRESH_TEMP_HUM_ERROR = 10003; // 刷新数据出错

    // 每日记录父布局
    @BindView(R.id.ll_container_records)
    LinearLayout llContainerRecords;
    @BindView(R.id.ll_container_temp_hum_record1)
    LinearLayout llContainerTempHumRecord1;
    // 温度曲线线装图图例
    @BindView(R.id.txt_temp_line)
    TextView txtTempLine;
    // 湿度曲线线图
    @BindView(R.id.chart_hum_today)
    LineChartView chartHumToday;
    // 温度曲线线图
    @BindView(R.id.chart_temp_today)
    LineChartView chartTempToday;


    @BindView(R.id.indicator_new)
    DragIndicatorView indicatorNew;
    // 电量图标
    @BindView(R.id.icon_electric_quantity)
    ImageView iconElectricQuantity;
    // 电量百分比
    @BindView(R.id.txt_electric_quantity)
    TextView txtElectricQuantity;
    // 页面指示器
    @BindView(R.id.page_indicator_view)
    PageIndicatorView pageIndicatorView;
    // 温湿度转换悬浮导航布局
    @BindView(R.id.rl_temp_hum_container)
    RelativeLayout rlTempHumContainer;
    // 滑动布局
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.txt_day_temp_hum_record1)
    TextView txtDayTempHumRecord1;
    @BindView(R.id.txt_temp_record1)
    TextView txtTempRecord1;
    @BindView(R.id.txt_hum_record1)
    TextView txtHumRecord1;
    @BindView(R.id.txt_hum_txt)
    TextView txtHumTxt;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Set in onCreate and cleared in onDestroy so the static getTemp and getHum can reach the
     * latest readings; while null, those getters return their fallbacks.
     */
    private static TempHumThirdActivity instance = null;

    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;

    // 悬浮布局默认高度
    private float defaultHeight = UsefullUtill.dp2px(BaseApplication.getMyApplication(), 280F);
    // 悬浮布局默认marginTop
    private float defaultMargin = UsefullUtill.dp2px(BaseApplication.getMyApplication(), 50F);

    /**
     * Starts at 0, so showElectricQuantity shows the lowest icon and "0%" until a status report
     * carries BatteryPercentage.
     */
    private double batteryPercentage = 0;
    private String currentTemperature;
    private String currentHumidity;
    /**
     * Unit flag taken from the device status: "1" selects Celsius and any other non-empty value
     * selects Fahrenheit. When it is null or empty, each view falls back to the stored
     * "setting_temp_company" value, defaulting to "on" (Celsius).
     */
    private String currentTUI;

    private SettingTool settingTool = SettingTool.getInstance(BaseApplication.getMyApplication());

    /**
     * Both fragments are created with the activity and reused as the pager's only pages, so
     * MSG_UP_DATA can update them directly.
     */
    private TempFragment tempFragment = new TempFragment();
    private HumFragment humFragment = new HumFragment();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The two requests run concurrently. pageSize 14 leaves room for seven daily rows
                // of each of the two attributes, and 48 for twenty-four hourly rows of each.
                case MSG_GET_TEMP_HUM_RECORDS:
                    // 显示加载框
                    showHUDProgress();
                    // 获取周日均数据
                    getData24List(1, 14, "ads_ilop_kv_state_daily", true);
                    // 获取24小时数据
                    getData24List(1, 48, "ads_ilop_kv_state_hourly", true);
                    break;
                case MSG_REFRESH_TEMP_HUM_RECORDS:
                    // 整理7天数据
                    List<ThpDataAggreList> dataList = new ArrayList<>();
                    // The map holds one merged object per date, so the list built here has one
                    // entry per day.
                    Iterator<Map.Entry<String, ThpDataAggreList>> iterator = dataDevices7Day.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, ThpDataAggreList> entry = iterator.next();
                        dataList.add(entry.getValue());
                    }
                    // Sorts newest first. The dates use the pattern yyyy-MM-dd HH:mm:ss, so string
                    // comparison matches time order; setDayRecordData then walks the list
                    // backwards.
                    Collections.sort(dataList, (o1, o2) -> -o1.getDateTime().compareTo(o2.getDateTime()));
                    setDayRecordData(dataList);

                    // 显示湿度24小时数据
                    set24HoursData(chartHumToday, false);
                    // 显示温度24小时数据
                    set24HoursData(chartTempToday, true);
                    // Runs after every successful response, so the dialog closes as soon as the
                    // first table arrives.
                    dismissHUMProgress();
                    break;
                case MSG_UP_DATA:
                    tempFragment.update(currentTUI);
                    humFragment.updata();
                    // Same unit rule as setDayRecordData and set24HoursData: TUI wins when
                    // present, otherwise the stored setting decides, with "on" meaning Celsius.
                    boolean isC;
                    if (TextUtils.isEmpty(currentTUI)) {
                        isC = "on".equals(settingTool.getSettingValue("setting_temp_company", "on"));
                    } else {
                        isC = "1".equals(currentTUI);
                    }
                    txtTempLine.setText((isC ? R.string.today_temp_line : R.string.today_temp_line_fCompany));
                    break;
                case MSG_REFRESH_TEMP_HUM_ERROR:
                    dismissHUMProgress();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_temphum_activity_third);
        ButterKnife.bind(this);
        instance = this;
        StatusBarUtil.setTranslucent(this, 0);
        initView();
        // Without a sub-device there is no cached status to show; with one, the cached JSON goes
        // through onDeviceStatus so the battery and readings appear before any live push.
        if (subDevice != null) {
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));
        }
    }


    /**
     * Rebuilds the daily record rows from scratch. The input is sorted newest first, and the loop
     * runs from the last index down, so rows are added oldest first: [03-03, 03-02, 03-01]
     * produces 03-01 at the top.
     */
    private void setDayRecordData(List<ThpDataAggreList> dataList) {
        boolean isC;
        if (TextUtils.isEmpty(currentTUI)) {
            isC = "on".equals(settingTool.getSettingValue("setting_temp_company", "on"));
        } else {
            isC = "1".equals(currentTUI);
        }
        // Clearing first matters because this runs on every refresh message; without it, the
        // second response would append a duplicate set of rows.
        llContainerRecords.removeAllViews();
        for (int i = dataList.size() - 1; i >= 0; i--) {
            ThpDataAggreList data = dataList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.temphum_layout_item_temp_hum_record, llContainerRecords, false);
            // These locals shadow the bound fields of the same names; each row writes only into
            // its own inflated view.
            TextView txtDayTempHumRecord1 = view.findViewById(R.id.txt_day_temp_hum_record);
            TextView txtTempRecord1 = view.findViewById(R.id.txt_temp_record);
            TextView txtHumRecord1 = view.findViewById(R.id.txt_hum_record);
            try {
                // If the date cannot be parsed, the exception is printed and the label keeps the
                // layout's default text while the rest of the row is still filled.
                txtDayTempHumRecord1.setText(Time.dateToString(Time.stringToDate(data.getDateTime(), "yyyy-MM-dd HH:mm:ss"), "MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (isC) {
                txtTempRecord1.setText(data.getTemp() + BaseApplication.getMyApplication().getString(R.string.cCompany));
            } else {
                // In Fahrenheit mode the stored Celsius integer goes through
                // SmartHomeUtils.getTemp(value, false) and gets the Fahrenheit unit string.
                txtTempRecord1.setText(SmartHomeUtils.getTemp(data.getTemp(), false) + BaseApplication.getMyApplication().getString(R.string.fCompany));
            }
            txtHumRecord1.setText(data.getHum() + "%");
            llContainerRecords.addView(view);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (subDevice == null)
            return;
        String deviceNickName = subDevice.getNickName();
        // An empty nickname falls back to the product name so the title is never left blank by an
        // unnamed device.
        deviceNickName = TextUtils.isEmpty(deviceNickName) ? subDevice.getProductName() : deviceNickName;
        titleBarTitle.setText(deviceNickName);
    }


    /**
     * 显示温湿度 24小时数据
     *
     * @param lineChartView  曲线图
     * @param isTempLineShow true 显示温度，false 显示湿度
     */
    private void set24HoursData(LineChartView lineChartView, boolean isTempLineShow) {
        // Builds the chart on a millisecond x axis relative to a base hour, with integer y ticks.
        // Temperature is shifted up by 10 so that readings down to -10 stay at or above zero on
        // the axis; the labels subtract the 10 again.
        boolean isC;

        if (TextUtils.isEmpty(currentTUI)) {
            isC = "on".equals(settingTool.getSettingValue("setting_temp_company", "on"));
        } else {
            isC = "1".equals(currentTUI);
        }
        List<PointValue> values = new ArrayList<>();
        List<AxisValue> axisX = new ArrayList<>();
        List aixsY = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        String hours = Time.dateToString(calendar.getTime(), "HH");
        // The base is now minus one day and one hour, with minutes and seconds zeroed. At 14:37
        // the base is 13:00 on the previous day, and the 25 ticks run from there to 13:00 today.
        calendar.add(Calendar.DATE, -1);
        calendar.add(Calendar.HOUR, -1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        Long baseMiliseconds = calendar.getTime().getTime();
        for (int i = 0; i <= 24; i++) {
            hours = Time.dateToString(calendar.getTime(), "HH");
            // The offset is cast to int. The largest tick is 24 h = 86,400,000 ms, far below
            // Integer.MAX_VALUE, so it fits.
            int xValue = (int) (calendar.getTime().getTime() - baseMiliseconds);
            axisX.add(new AxisValue(xValue).setLabel(numFormat(UsefullUtill.stringToInt(hours))));
            calendar.add(Calendar.HOUR, +1);
        }
        float dis;
        float maxValue;
        float minValue;
        // 温度整体加10偏移，使0度以下的值也能显示
        if (isTempLineShow) {
            // Pads the range by half its width on each side. For readings 18..24 °C: +10 gives
            // 28..34, half-width 3 gives 25..37. With no data the sentinels 80 and -10 give 90..0,
            // then 135..-45.
            maxValue = getMaxTemp() + 10F;
            minValue = getMinTemp() + 10F;
            dis = (maxValue - minValue) / 2F;
            maxValue = maxValue + dis;
            minValue = minValue - dis;
            // A flat series would have zero height. For all readings at 20 °C: 30..30 stays
            // 30..30, then widens to 28..33.
            if (maxValue - minValue < 5) {
                maxValue += 3;
                minValue -= 2;
            }
        } else {
            maxValue = getMaxHum();
            minValue = getMinHum();
            // Same padding for humidity. For 40..60 % the half-width is 10, giving 30..70; with no
            // data the sentinels 110 and -10 become 170..-70.
            dis = (maxValue - minValue) / 2F;
            maxValue = maxValue + dis;
            minValue = minValue - dis;
            if (maxValue - minValue < 5) {
                maxValue += 3;
                minValue -= 2;
            }
        }
        if (isTempLineShow) {
            // One labelled tick per integer from the truncated minimum to maxValue+1. For 25..37
            // in Celsius the labels read 15..28 plus the unit, because each tick subtracts the
            // offset of 10.
            for (int i = (int) minValue; i <= maxValue + 1; i++) {
                if (isC) {
                    aixsY.add(new AxisValue(i).setLabel(i - 10 + getString(R.string.cCompany)));
                } else {
                    aixsY.add(new AxisValue(i).setLabel(SmartHomeUtils.getTemp(i - 10, false) + getString(R.string.fCompany)));
                }
            }
            // Each point's x is its time offset from the base hour. Its y is the average truncated
            // to int plus 10, so 22.8 °C is plotted at 32 and shown as 22.
            for (int i = 0; i < dataDevices24Hours.size(); i++) {
                try {
                    double value = dataDevices24Hours.get(i).getAvgNum();
                    // A row whose date cannot be parsed is logged and skipped, so one bad row only
                    // drops its own point.
                    int xValue = (int) (Time.stringToDate(dataDevices24Hours.get(i).getDateTime(), "yyyy-MM-dd HH:mm:ss").getTime() - baseMiliseconds);
                    values.add(new PointValue(xValue, (int) value + 10));
                } catch (ParseException e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        } else {
            for (int i = (int) minValue; i <= maxValue + 1; i++) {
                aixsY.add(new AxisValue(i).setLabel(i + "%"));
            }
            for (int i = 0; i < dataDeviceHum24Hours.size(); i++) {
                try {
                    double value = dataDeviceHum24Hours.get(i).getAvgNum();
                    int xValue = (int) (Time.stringToDate(dataDeviceHum24Hours.get(i).getDateTime(), "yyyy-MM-dd HH:mm:ss").getTime() - baseMiliseconds);
                    // Humidity points carry no offset; y is the average truncated to int.
                    values.add(new PointValue(xValue, (int) value));
                } catch (ParseException e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
        List<Line> lines = new ArrayList<>();

        //获取曲线线条颜色
        int lineColor = getResources().getColor(R.color.temp_hum_chart_hum_line_color);
        if (isTempLineShow) {
            lineColor = getResources().getColor(R.color.temp_hum_chart_temp_line_color);
        }
        lineChartView.setLineColor(lineColor);
        Line line = new Line(values).setColor(lineColor);
        //曲线线条形状
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);
        line.setStrokeWidth(1);
        line.setFilled(true);
        line.setHasLabels(true);
        // Labels are enabled but shown only for the touched point, which keeps a dense 24-hour
        // curve readable.
        line.setHasLabelsOnlyForSelected(true);
        line.setHasLines(true);
        line.setHasPoints(false);
        //坐标点的颜色
        line.setPointColor(getResources().getColor(R.color.temp_hum_chart_point_color));
        line.setLableTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_12sp));
        line.setLableTextColor(getResources().getColor(R.color.txt_color));
        //选中坐标点的颜色
        line.setHighLightPointColor(getResources().getColor(R.color.white));
        //默认float格式化
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        //阴影渐变
        line.setHasGradientToTransparent(true);
        lines.add(line);

        LineChartData chartData = new LineChartData();
        chartData.setLines(lines);
        chartData.setAxisXBottom(new Axis(axisX)
                .setHasLines(false)
                .setTextColor(getResources().getColor(R.color.temp_hum_records_txt_color))
                .setHasSeparationLine(false)
                .setTextSize(11));
        int tempLineRealColor = getResources().getColor(R.color.temp_hum_chart_hum_y_line_color);
        if (isTempLineShow) {
            tempLineRealColor = getResources().getColor(R.color.temp_hum_chart_temp_y_line_color);
        }
        chartData.setAxisYLeft(new Axis(aixsY)
                .setHasLines(true)
                .setTextColor(getResources().getColor(R.color.temp_hum_records_txt_color))
                .setHasSeparationLine(false)
                .setLineColor(tempLineRealColor)
                .setTextSize(11));
        chartData.setAxisYRight(null);
        lineChartView.setInteractive(true);
        lineChartView.setZoomType(ZoomType.HORIZONTAL);
        // Fewer than 21 points (size/7 < 3) caps zoom at 3×; otherwise the cap is size/3 by
        // integer division, so 48 points allow 16×.
        if (values.size() / 7 < 3) {
            lineChartView.setMaxZoom(3F);
        } else {
            lineChartView.setMaxZoom(values.size() / 3);
        }
        lineChartView.setLineChartData(chartData);
        lineChartView.setVisibility(View.VISIBLE);
        lineChartView.setNoMargin(false);
        lineChartView.setScrollEnabled(true);
        // Copies the maximum viewport and then fixes x to 0..25 h. That is 25 × 3,600,000 =
        // 90,000,000 ms, one hour past the last tick.
        Viewport viewport = new Viewport(lineChartView.getMaximumViewport());
        viewport.left = 0;
        // 横轴范围：25小时（毫秒）
        viewport.right = 25 * 60 * 60 * 1000;
        if (isTempLineShow) {
            // The top gets one extra unit plus 1 % headroom: a padded maximum of 37 gives 38.38,
            // which keeps the highest tick label visible. Both branches use the same formula.
            viewport.top = (maxValue + 1) * 1.01F;
            viewport.bottom = minValue;
        } else {
            viewport.top = (maxValue + 1) * 1.01F;
            viewport.bottom = minValue;
        }
        lineChartView.setMaximumViewport(viewport);
        lineChartView.setCurrentViewport(viewport);
        lineChartView.setValueSelectionEnabled(true);
        // Selecting a point only logs its indices and coordinates; the highlight and label come
        // from the line settings above.
        lineChartView.setOnValueTouchListener(new LineChartOnValueSelectListener() {

            public void onValueSelected(int lineIndex, int pointIndex,
                                        PointValue value) {
                BaseApplication.getMyApplication().getLogger().e("lineIndex:" + lineIndex + "\tpointIndex:" + pointIndex + "\tvalue x:" + value.getX() + "\tvalue y:" + value.getY());
            }

            public void onValueDeselected() {

            }
        });
    }

    /**
     * Pads hours to two digits for the x labels: 7 becomes "07", and 13 stays "13".
     */
    private String numFormat(int hour) {
        if (hour >= 10) {
            return hour + "";
        } else {
            return "0" + hour;
        }
    }

    /**
     * 获取最大湿度
     */
    private float getMaxHum() {
        // Starts at -10 so that any normal reading replaces it. An empty list returns 110, which
        // getMinHum pairs with -10 so the empty chart spans a wide default range. Values are
        // truncated to int before comparing.
        float maxHum = -10F;
        if (SmartHomeUtils.isEmptyList(dataDeviceHum24Hours)) {
            maxHum = 110;
        }
        for (int i = 0; i < dataDeviceHum24Hours.size(); i++) {
            int hum = (int) dataDeviceHum24Hours.get(i).getAvgNum();
            if (hum > maxHum) {
                maxHum = hum;
            }
        }
        return maxHum;
    }

    /**
     * 获取最小湿度
     */
    private float getMinHum() {
        // Mirror of getMaxHum: starts at 110, returns -10 for an empty list, and takes the
        // smallest truncated average.
        float minHum = 110F;
        if (SmartHomeUtils.isEmptyList(dataDeviceHum24Hours)) {
            minHum = -10;
        }
        for (int i = 0; i < dataDeviceHum24Hours.size(); i++) {
            int hum = (int) dataDeviceHum24Hours.get(i).getAvgNum();
            if (hum < minHum) {
                minHum = hum;
            }
        }
        return minHum;
    }

    /**
     * 获取最大温度
     */
    private float getMaxTemp() {
        // Starts at -10, matching the -10 floor that the +10 chart offset keeps at or above zero.
        // An empty list yields 80, which with getMinTemp's -10 gives the default temperature
        // range.
        float maxTemp = -10F;
        if (SmartHomeUtils.isEmptyList(dataDevices24Hours)) {
            maxTemp = 80;
        }
        for (int i = 0; i < dataDevices24Hours.size(); i++) {
            int temp = (int) dataDevices24Hours.get(i).getAvgNum();
            if (temp > maxTemp) {
                maxTemp = temp;
            }
        }
        return maxTemp;
    }

    /**
     * 获取最小温度
     */
    private float getMinTemp() {
        // Mirror of getMaxTemp: starts at 80, returns -10 for an empty list, and keeps the
        // smallest truncated average.
        float minTemp = 80F;
        if (SmartHomeUtils.isEmptyList(dataDevices24Hours)) {
            minTemp = -10;
        }
        for (int i = 0; i < dataDevices24Hours.size(); i++) {
            int temp = (int) dataDevices24Hours.get(i).getAvgNum();
            if (temp < minTemp) {
                minTemp = temp;
            }
        }
        return minTemp;
    }


    /**
     * Keyed by the row's dateTime string. A temperature row and a humidity row for the same day
     * merge into one ThpDataAggreList, so each day becomes one record row.
     */
    private HashMap<String, ThpDataAggreList> dataDevices7Day = new HashMap<>();

    /**
     * 获取设备记录
     */
    private void getData24List(int pageIndex, int pageSize, String tableName, boolean isTempHumType) {

        List<String> columns = new ArrayList<String>();
        columns.add("iot_id");
        columns.add("attribute");
        columns.add("avg_num");
        columns.add("date_time");
        HashMap<String, Object> where = new HashMap<String, Object>();

        List<HashMap<String, Object>> filters = new ArrayList<HashMap<String, Object>>();
        if (isTempHumType) {
            HashMap<String, Object> filterMap = new HashMap<String, Object>();
            filterMap.put("col", "attribute");
            filterMap.put("comp", "=");
            filterMap.put("val", "CurrentTemperature");
            filterMap.put("valueType", "int");
            filters.add(filterMap);
            filterMap = new HashMap<String, Object>();
            filterMap.put("col", "attribute");
            filterMap.put("comp", "=");
            filterMap.put("val", "CurrentHumidity");
            filterMap.put("valueType", "int");
            filters.add(filterMap);
        } else {
            HashMap<String, Object> filterMap = new HashMap<String, Object>();
            filterMap.put("col", "attribute");
            filterMap.put("comp", "=");
            filterMap.put("val", "CurrentHumidity");
            filterMap.put("valueType", "int");
            filters.add(filterMap);
            filterMap = new HashMap<String, Object>();
            filterMap.put("col", "attribute");
            filterMap.put("comp", "=");
            filterMap.put("val", "CurrentTemperature");
            filterMap.put("valueType", "int");
            filters.add(filterMap);
        }


        where.put("filters", filters);

        where.put("op", "or");

        List<HashMap<String, Object>> orders = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> order = new HashMap<String, Object>();
        order.put("col", "date_time");
        order.put("type", "desc");
        orders.add(order);

        EqSettingHelp.getDeviceRecords(subDevice.getIotId(), columns, tableName, where, orders,
                pageIndex, pageSize, new DeviceRecords24Callback(this, tableName));
    }

    /**
     * Static, and holding the activity only weakly, so a pending request does not keep a finished
     * screen alive. If the activity has been collected, activityRef.get() returns null and the
     * resulting exception is caught and logged in each method.
     */
    private static class DeviceRecords24Callback implements IoTCallback {

        private WeakReference<TempHumThirdActivity> activityRef = null;
        private String tableName = "";

        public DeviceRecords24Callback(TempHumThirdActivity activity, String tableName) {
            super();
            this.activityRef = new WeakReference<TempHumThirdActivity>(activity);
            this.tableName = tableName;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, final Exception e) {
            try {
                BaseApplication.getMyApplication().getLogger().e(e);
                BaseApplication.getMyApplication().getLogger().e(ioTRequest.toString());
                // Failure only closes the progress dialog through the handler; earlier data stays
                // on screen.
                activityRef.get().mHandler.sendEmptyMessage(MSG_REFRESH_TEMP_HUM_ERROR);
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                BaseApplication.getMyApplication().getLogger().json(Convert.toJson(ioTRequest));
                BaseApplication.getMyApplication().getLogger().json(Convert.toJson(ioTResponse.getData()));
                // Only code 200 is parsed; the data is expected to be a JSON array of rows holding
                // the requested columns.
                if (ioTResponse.getCode() == 200) {
                    JSONArray jsonArray = new JSONArray(ioTResponse.getData().toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        if (tableName.equals("ads_ilop_kv_state_daily")) {
                            //设备七天记录
                            ThpDataAggreList data = Convert.fromJson(jsonObj.toString(), ThpDataAggreList.class);
                            // The first row for a date becomes the map entry, and a later row with
                            // the same date fills the other field of that object. A temperature
                            // row with avg 22.6 stores temp 22, and the humidity row at the same
                            // key then sets hum on it.
                            ThpDataAggreList dataSrc = activityRef.get().dataDevices7Day.get(data.getDateTime());
                            dataSrc = dataSrc == null ? data : dataSrc;
                            if (data.getAttribute().equals("CurrentTemperature")) {
                                dataSrc.setTemp((int) data.getAvgNum());
                            } else if (data.getAttribute().equals("CurrentHumidity")) {
                                dataSrc.setHum((int) data.getAvgNum());
                            }
                            activityRef.get().dataDevices7Day.put(dataSrc.getDateTime(), dataSrc);
                        } else if (tableName.equals("ads_ilop_kv_state_hourly")) {
                            //设备24小时记录
                            ThpDataAggreList data = Convert.fromJson(jsonObj.toString(), ThpDataAggreList.class);
                            if (data.getAttribute().equals("CurrentTemperature")) {
                                // Hourly rows are split by attribute and appended. These lists are
                                // never cleared in this class, so each response adds to them.
                                activityRef.get().dataDevices24Hours.add(data);
                            } else if (data.getAttribute().equals("CurrentHumidity")) {
                                activityRef.get().dataDeviceHum24Hours.add(data);
                            }
                        }
                    }
                    // Posted whatever the other request's state; the handler redraws from whatever
                    // the collections hold at that moment.
                    activityRef.get().mHandler.sendEmptyMessage(MSG_REFRESH_TEMP_HUM_RECORDS);
                } else {
                    String strRaw = ioTResponse.getLocalizedMsg();
                    String str = activityRef.get().getString(R.string.operator_error);
                    // Uses the server's localized message only when it is non-empty and at most 40
                    // characters; otherwise the generic operator_error text is shown.
                    if (!TextUtils.isEmpty(strRaw) && (strRaw.length() <= 40)) {
                        str = strRaw;
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), str, activityRef.get());
                    // Responses may arrive off the main thread, so dismissing the dialog is posted
                    // to the UI thread.
                    activityRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                activityRef.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    private List<ThpDataAggreList> dataDevices24Hours = new ArrayList<>();
    private List<ThpDataAggreList> dataDeviceHum24Hours = new ArrayList<>();

    /**
     * Last scale applied to the floating container. The offset listener compares against it to
     * skip repeated offsets; it starts at 0.
     */
    private float scale;


    /**
     * Press feedback for the title bar buttons: shrinks to 95 % on down and restores on up or
     * cancel. Returning false leaves the event unconsumed, so the ButterKnife click handlers still
     * fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95F);
                v.setScaleY(0.95F);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1.0F);
                v.setScaleY(1.0F);
                break;
        }
        return false;
    }

    /**
     * 设备当前电量
     */
    private void showElectricQuantity(int electric_quantity) {
        // Maps the percentage to five icons in 20-point steps: 45 shows the 60 icon, exactly 20
        // shows the 20 icon, and negative values also fall into the first branch.
        if (electric_quantity <= 20) {//0-20%电量
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_20);
        } else if (electric_quantity > 20 && electric_quantity <= 40) {//20-40%电量
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_40);
        } else if (electric_quantity > 40 && electric_quantity <= 60) {//40-60%电量
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_60);
        } else if (electric_quantity > 60 && electric_quantity <= 80) {//60-80%电量
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_80);
        } else if (electric_quantity > 80) {//>80%电量
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_100);
        }
        txtElectricQuantity.setText(electric_quantity + "%");
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cleared before the super call so the static getters fall back to defaults once the
        // screen is gone.
        instance = null;
        super.onDestroy();
    }

    private void initView() {

        titleBarShare.setVisibility(View.GONE);
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_white);
        titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_white);
        titleBarTitle.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.white));
        titleBarTitle.setTextSize(18);
        titleBar.setBackgroundColor(BaseApplication.getMyApplication().getResources().getColor(R.color.transparent));
        txtTempLine.setText(BaseApplication.getMyApplication().getString(R.string.today_temp_line));

        // 温度、湿度页面
        mFragments = new ArrayList<>();
        mFragments.add(tempFragment);
        mFragments.add(humFragment);
        // The adapter serves the fixed two-fragment list, so the page count is always 2 here.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        viewPager.setAdapter(mAdapter);

        pageIndicatorView.setViewPager(viewPager);

        // verticalOffset is 0 when the app bar is expanded and grows negative as it collapses.
        // With defaultHeight = 280 px and offset -140, the scale is 0.5 and topMargin is 50 + 70 =
        // 120 px (offset/2 is integer division). A scale of 0 or below hides the container.
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float newScale = 1 - (-verticalOffset) / defaultHeight;
            if (scale == newScale) {
                return;
            }
            scale = newScale;

            rlTempHumContainer.setScaleX(scale);
            rlTempHumContainer.setScaleY(scale);
            if (scale > 0) {
                rlTempHumContainer.setVisibility(View.VISIBLE);
            } else {
                rlTempHumContainer.setVisibility(View.INVISIBLE);
            }
            ViewGroup.LayoutParams layoutParams = rlTempHumContainer.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                lp.topMargin = (int) (defaultMargin - verticalOffset / 2);
                rlTempHumContainer.setLayoutParams(lp);
            }

        });


        // 按下缩放效果
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);

        // 获取24小时 7天的记录
        mHandler.sendEmptyMessage(MSG_GET_TEMP_HUM_RECORDS);
    }

    @Override
    protected void onDeviceStatus(String data) {
        BaseApplication.getMyApplication().getLogger().json(data);
        // Queued before parsing so the fragments refresh even if the JSON is malformed. The parsed
        // fields are read only when the message is handled.
        mHandler.sendEmptyMessage(MSG_UP_DATA);
        try {
            JSONObject jsonObj = new JSONObject(data);
            // Each key is optional; a missing key keeps the previous value, so partial status
            // pushes update only what they carry.
            if (jsonObj.has("BatteryPercentage")) {
                batteryPercentage = jsonObj.getJSONObject("BatteryPercentage").getDouble("value");
            }
            if (jsonObj.has("CurrentTemperature")) {
                String valueStr = jsonObj.getJSONObject("CurrentTemperature").getString("value");
                currentTemperature = valueStr;
            }
            if (jsonObj.has("CurrentHumidity")) {
                String valueStr = jsonObj.getJSONObject("CurrentHumidity").getString("value");
                currentHumidity = valueStr;
            }
            if (jsonObj.has("TUI")) {
                String valueStr = jsonObj.getJSONObject("TUI").getString("value");
                currentTUI = valueStr;
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // Runs even after a parse error, showing the last known battery value. The cast truncates,
        // so 87.9 becomes 87 %.
        showElectricQuantity((int) batteryPercentage);
    }

    @OnClick({R.id.title_bar_return, R.id.title_bar_more})
    public void onViewClicked(View view) {
        Bundle bundle;
        int viewId = view.getId();
        if (viewId == R.id.title_bar_return) {
            this.finish();
        } else if (viewId == R.id.title_bar_more) {
            // The listener is registered statically before the menu opens, so a delete performed
            // there can finish this screen through onDeviceDelete.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            bundle = new Bundle();
            // If the gateway MAC or the sub-device is missing, the original intent extras are
            // forwarded unchanged. Otherwise only the two MAC addresses are passed.
            if (TextUtils.isEmpty(gatewayMac) || subDevice == null) {
                bundle.putAll(this.getIntent().getExtras());
            } else {
                // 网关mac地址
                bundle.putString("device-mac", gatewayMac);
                // Zigbee设备Mac地址
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            }
            openActivity(MoreMenuActivity.class, bundle);
        }
    }

    @Override
    public void onDeviceDelete() {
        this.finish();
    }


    /**
     * Returns 26 when there is no live screen, no sub-device or no reading yet. Otherwise the
     * stored string is converted with 26 passed as the default.
     */
    public static int getTemp() {
        if (instance == null || instance.subDevice == null) {
            return 26;
        }
        return instance.currentTemperature != null ? UsefullUtill.stringToInt(instance.currentTemperature, 26) : 26;
    }

    /**
     * Same pattern as getTemp, with 92 as the humidity fallback and as the conversion default.
     */
    public static int getHum() {
        if (instance == null || instance.subDevice == null) {
            return 92;
        }
        return instance.currentHumidity != null ? UsefullUtill.stringToInt(instance.currentHumidity, 92) : 92;
    }
}
