/*
 * Displays the state of a ZigBee occupancy sensor, with or without an illuminance sensor: battery
 * level, occupancy state, current illuminance as text and as a circle capped at 5000, and a
 * 24-hour chart of hourly average illuminance. Pushed device status enters through onDeviceStatus,
 * which updates four cached fields and redraws the text. History is fetched once in onCreate when
 * subDevice is set. DeviceRecordsCallback turns the response into RecordModule rows and posts them
 * to mHandler. onTodayDataCome then replaces lightLevelRecords, and set24HoursData rebuilds the
 * chart from that list and getMaxLightLevel.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.Convert;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.modle.ThpDataAggreList;
import com.calrezo.widget.circleprogresslibrary.CircleProgress;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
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
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人体存在传感器/人体存在-光照合一传感器
 */
public class OccupancySensorActivity extends ZigBeeBaseActivity implements
        View.OnClickListener,
        View.OnTouchListener,
        MoreMenuActivity.OnDeviceDeleteListener {
    /**
     * Used twice: as the filter value in the history request, and again in onResponse to keep only
     * returned rows whose attribute equals it.
     */
    private String attribute = "MeasuredIlluminance";//具体的型号看物模型
    /**
     * Sent as the valueType of the attribute filter in getDataList.
     */
    private String valueType = "double";
    /**
     * Chart source. It is replaced wholesale by onTodayDataCome and read by set24HoursData and
     * getMaxLightLevel.
     */
    private List<RecordModule> lightLevelRecords = new ArrayList<>();
    private View titleBar;//标题栏所有元素
    private ImageView titleBarReturn;//标题栏，返回按钮。
    private ImageView titleBarMore;//标题栏，更多操作按钮。
    private TextView titleBarTitle;//标题栏，设备名称。

    private CircleProgress mCircleProgress;//光照值百分比展示
    private TextView txtLightLevel;//光照值显示
    private TextView txtReportTime;//人体存在状态显示。
    private TextView txtElectricity;//剩余电量显示
    private LineChartView chartLightLevel;

    /**
     * These four cached values start at 0. Each status push overwrites only the keys it carries,
     * so the others keep their last known value.
     */
    private int occupancyState;//人体存在状态 1代表有人，0代表无人
    private double currentLightLevel;//当前光照等级
    private double currentTemp;//当前温度显示
    private double batteryPercent;//电池电量百分比

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_occupancy_sensor);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        initView();
        initEven();
        // getDataList dereferences subDevice, so history is only requested when a sub-device is
        // present.
        if (subDevice != null) {
            getTodayData();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is re-read on every return to this screen, and the product name is used when
        // the nickname is empty.
        if (subDevice != null) {
            String title = subDevice.getNickName();
            if (TextUtils.isEmpty(title)) {
                title = subDevice.getProductName();
            }
            titleBarTitle.setText(title);
        }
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
        // When UsefullUtill.judgeClick rejects a click on this view id with 200 as its argument,
        // the event is logged and dropped.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {//返回原来的界面。
            finish();
        } else if (id == R.id.title_bar_more) {//进入到显示更多信息页面。
            // Registered before MoreMenuActivity opens, so a deletion there reaches onDeviceDelete
            // and closes this screen.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            // Without a gateway MAC or sub-device, this activity's own intent extras are forwarded
            // unchanged. Otherwise only the two MAC keys are passed.
            if(TextUtils.isEmpty(gatewayMac) || subDevice == null){
                bundle.putAll(getIntent().getExtras());
            } else {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());//子设备的序列号
            }

            openActivity(MoreMenuActivity.class, bundle);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the button to 95% on press and restores it on release or cancel as touch
        // feedback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95F);
                v.setScaleY(0.95F);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1F);
                v.setScaleY(1F);
                break;

        }
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires.
        return false;
    }

    /**
     * 设备发来数据再次进行处理。
     *  不一样的设备通过进行判断是否出现当前参数获取当前的数据
     * @param status
     */
    @Override
    protected void onDeviceStatus(String status) {
        // Each key is optional and its reading sits under a nested "value". For example,
        // {"OF":{"value":1}} changes only occupancyState before the refresh. A JSON error mid-way
        // keeps fields already set but skips the refresh.
        try {
            JSONObject jsonObject = new JSONObject(status);
            if (jsonObject.has("MeasuredIlluminance")) {//光照值
                currentLightLevel = jsonObject.getJSONObject("MeasuredIlluminance").getDouble("value");
            }
            if (jsonObject.has("CurrentTemperature")) {//当前温度
                currentTemp = jsonObject.getJSONObject("CurrentTemperature").getDouble("value");
            }
            if (jsonObject.has("BatteryPercentage")) {//电池电量
                batteryPercent = jsonObject.getJSONObject("BatteryPercentage").getDouble("value");
            }
            if (jsonObject.has("OF")) {//人体存在状态
                occupancyState = jsonObject.getJSONObject("OF").getInt("value");
            }
            refreshShowDeviceData();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onDeviceDelete() {//设备被删除了。
        // Called through the listener registered in onClick.
        finish();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        mCircleProgress = (CircleProgress) findViewById(R.id.myCircleProgress);
        txtLightLevel = (TextView) findViewById(R.id.txt_light_level);
        txtReportTime = (TextView) findViewById(R.id.txt_report_time);
        txtElectricity = (TextView) findViewById(R.id.txt_electricity);
        chartLightLevel = (LineChartView) findViewById(R.id.chart_light_level);
    }

    /**
     * 给界面中的元素设定事件监听
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
    }


    /**
     * 刷新显示设备数据
     */
    private void refreshShowDeviceData() {

        // The battery percentage is truncated to an int before display, so 87.9 shows as "87%".
        setTxtData(txtElectricity, getString(R.string.residual_electricity), ((int) batteryPercent) + "%");
        // Any occupancy value other than 1, including the default 0, shows the second state
        // string.
        setTxtData(txtReportTime, getString(R.string.title_occupancy_status),
                getString(occupancyState == 1 ? R.string.txt_occupancy_state1 : R.string.txt_occupancy_state0));
        txtLightLevel.setText("" + ((int) currentLightLevel));

        // Truncates and clamps to 5000, then scales to 0–100. For example, 1234.7 becomes 1234,
        // then 1234/5000*100 = 24.68, which shows as 24. A value of 7000 clamps to 5000 and shows
        // 100.
        int lightLevel = (int) currentLightLevel;
        lightLevel = lightLevel > 5000 ? 5000 : lightLevel;
        //设置比例
        mCircleProgress.setProgress((int) (lightLevel / 5000f * 100f));
    }


    /**
     * 设置界面上数据的显示刷新
     *
     * @param textView
     * @param title
     * @param value
     */
    private void setTxtData(TextView textView, String title, String value) {
        // The smaller size applies only to the value after the newline. For title "Battery" and
        // value "80%", text is 11 chars and the span covers positions 8 to 11.
        String text = title + "\n" + value;
        int valueSize = getResources().getDimensionPixelSize(R.dimen.font_size_11sp);
        //文本字体大小
        AbsoluteSizeSpan valueSizeSpan = new AbsoluteSizeSpan(valueSize);
        SpannableString spannableText = new SpannableString(text);
        //数值
        spannableText.setSpan(valueSizeSpan, text.length() - value.length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableText);
    }

    /**
     * 设置24小时 图线表的数据
     */
    private void set24HoursData(LineChartView chartView) {
        List<PointValue> pointValues = new ArrayList<PointValue>();
        List<AxisValue> xAxisValues = new ArrayList<AxisValue>();
        List<AxisValue> yAxisValues = new ArrayList<AxisValue>();
        Calendar calendar = Calendar.getInstance();
        // The start is one day back, truncated to the hour; milliseconds are not cleared. All x
        // values are seconds after this start.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        long startTime = calendar.getTime().getTime();

        float max = (float) getMaxLightLevel();
        for (int i = 0; i < 24; i++) {
            // Produces 24 ticks at x = 0, 3600, …, 82800, each labelled with its hour of day.
            AxisValue axisValue = new AxisValue((calendar.getTime().getTime() - startTime) / 1000).setLabel(Time.dateToString(calendar.getTime(), "HH"));
            xAxisValues.add(axisValue);
            calendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        for (int i = 0; i < lightLevelRecords.size(); i++) {
            // Long division to whole seconds. A record exactly one hour after start lands at x =
            // 3600, and records older than start get negative x.
            pointValues.add(new PointValue((lightLevelRecords.get(i).time - startTime) / 1000,
                    (float) lightLevelRecords.get(i).value));
        }
        // Ticks are placed every 100 from 0 through max+100 inclusive. For max 250 the ticks are
        // 0, 100, 200, 300. With no records, max is 5000 and the ticks run to 5100.
        for (int i = 0; i <= max + 100; i += 100) {
            AxisValue axisValue = new AxisValue(i).setLabel(i + "");
            yAxisValues.add(axisValue);
        }
        List<Line> lines = new ArrayList<Line>();
        Line line = new Line(pointValues).setColor(getResources().getColor(R.color
                .color_occupancy_line_color));

        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状 （圆形 方形）
        line.setCubic(true);//曲线是否平滑，即是曲线还是折线
        line.setStrokeWidth(1); // 线条的粗细
        line.setFilled(true);//是否填充曲线的面积
        line.setHasLabels(true);//曲线的数据坐标是否加上备注
        line.setHasLabelsOnlyForSelected(true);//点击数据坐标提示数据（设置了这个line.setHasLabels(true);就无效）
        line.setHasLines(true);//是否用直线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(false);//是否显示圆点 如果为false 则没有原点只有点显示
        line.setPointColor(BaseApplication.getMyApplication().getResources().getColor(R.color
                .temp_hum_chart_point_color));//设置折点的颜色
        line.setLableTextSize(BaseApplication.getMyApplication().getResources().getDimensionPixelSize(R.dimen
                .font_size_12sp));//设置文字大小

        line.setLableTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.txt_color));
        line.setHighLightPointColor(BaseApplication.getMyApplication().getResources().getColor(R.color.white));
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        line.setHasGradientToTransparent(true);

        lines.add(line);

        LineChartData lineData = new LineChartData();
        lineData.setLines(lines);

        Axis axisX = new Axis(xAxisValues)
                .setHasLines(false)
                .setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color
                    .color_occupancy_txt_color))
                .setHasSeparationLine(true)
                .setTextSize(11);//设置字体大小

        lineData.setAxisXBottom(axisX); //x 轴在底部

        Axis axisY = new Axis(yAxisValues)
                .setHasLines(false)
                .setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color
                    .color_occupancy_txt_color))
                .setHasSeparationLine(true)
                .setLineColor(BaseApplication.getMyApplication().getResources().getColor(R.color
                    .color_occupancy_txt_color))
                .setTextSize(11);//设置字体大小

        lineData.setAxisYLeft(axisY);  //Y轴设置在左边
        lineData.setAxisYRight(null);  //右边不显示y轴


        chartView.setInteractive(true);
        chartView.setZoomType(ZoomType.HORIZONTAL);
        // Fewer than 21 points gives a max zoom of 3. For 24 points, 24/7 = 3 takes the else
        // branch and gives 24/3 = 8.
        if (pointValues.size() / 7 < 3) {
            chartView.setMaxZoom(3);
        } else {
            chartView.setMaxZoom(pointValues.size() / 3);//最大放大比例
        }
        chartView.setLineChartData(lineData);
        chartView.setVisibility(View.VISIBLE);
        chartView.setNoMargin(false);
        chartView.setScrollEnabled(true);
        // Copies the computed maximum viewport and overrides its bounds. Setting it as both
        // maximum and current viewport makes the initial view the full range.
        Viewport viewP = new Viewport(chartView.getMaximumViewport());
        viewP.left = 0;//x轴左边
        // Because the right bound is 90000, all 24 x ticks up to 82800 fall inside the view.
        viewP.right = 90000;//x轴右边
        // Leaves headroom above the peak. For max 250 the top is 250*1.1+100 = 375.
        viewP.top = max * 1.1f + 100;//y轴上边
        viewP.bottom = 0;///y轴下边
        chartView.setMaximumViewport(viewP);
        chartView.setCurrentViewport(viewP);

        chartView.setValueSelectionEnabled(true);
        // Selection only logs the chosen point and changes no state.
        chartView.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue pointValue) {//选择某个点

                BaseApplication.getMyApplication().getLogger().e("lineIndex:" + lineIndex + "\tpointIndex:" + pointIndex + "\tvalue x:" +
                        pointValue.getX() + "\tvalue y:" + pointValue.getY());
            }

            @Override
            public void onValueDeselected() {//取消选择

            }
        });
    }


    /**
     * 请求到24小时的数据
     *
     * @param data
     */
    private void onTodayDataCome(List<RecordModule> data) {
        // Clear-then-add must finish before set24HoursData, which reads this list for both points
        // and the y range. It runs on mHandler via the callback.
        lightLevelRecords.clear();
        lightLevelRecords.addAll(data);
        set24HoursData(chartLightLevel);
    }


    /**
     * 获取当天的数据
     */
    private void getTodayData() {
        // Asks for the first page of 24 rows from the hourly table, ordered by date_time
        // descending.
        getDataList(1, 24, "ads_ilop_kv_state_hourly");
    }


    /**
     * 请求历史数据
     * @param currentPage 请求的页码
     * @param pageSize    每页多少数据
     * @param type        数据表名
     */
    private void getDataList(int currentPage, int pageSize, String type) {

        // Selects only the columns that onResponse reads through ThpDataAggreList, plus the device
        // id.
        List<String> columns = new ArrayList<>();
        columns.add("iot_id");
        columns.add("attribute");
        columns.add("avg_num");
        columns.add("date_time");

        HashMap<String, Object> condition = new HashMap<>();
        List<Map<String, Object>> filters = new ArrayList<>();

        //存储传入数据
        Map<String, Object> filterItem = new HashMap<>();
        // A single filter, attribute equals the field value, joined with "and" under condition.
        filterItem.put("col", "attribute");
        filterItem.put("comp", "=");
        filterItem.put("val", attribute);
        filterItem.put("valueType", valueType);
        filters.add(filterItem);
        condition.put("filters", filters);
        condition.put("op", "and");

        //存储传入数据并排序
        List<HashMap<String, Object>> order_cols = new ArrayList<>();
        HashMap<String, Object> order = new HashMap<>();
        order.put("col", "date_time");
        order.put("type", "desc");
        order_cols.add(order);

        // The table name is passed to the callback so onResponse can decide where the rows go.
        EqSettingHelp.getDeviceRecords(subDevice.getIotId(), columns, type,
                condition, order_cols, currentPage, pageSize, new DeviceRecordsCallback(this, type));

    }

    /**
     * 请求数据的回调
     */
    private static class DeviceRecordsCallback implements IoTCallback {
        /**
         * Held weakly so a pending request does not keep the activity alive. get() is re-read at
         * each use; if it yields null, the resulting exception lands in the surrounding catch,
         * which only logs.
         */
        private WeakReference<OccupancySensorActivity> occupancySensorActivity;
        private String tableName;

        public DeviceRecordsCallback(OccupancySensorActivity activity, String tableName) {
            this.occupancySensorActivity = new WeakReference<>(activity);
            this.tableName = tableName;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                // The toast and progress dismissal are posted to mHandler so they run on that
                // handler's thread.
                occupancySensorActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(occupancySensorActivity.get().getString(R.string.operator_error));
                            occupancySensorActivity.get().dismissHUMProgress();
                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                BaseApplication.getMyApplication().getLogger().json(Convert.toJson(request));
                BaseApplication.getMyApplication().getLogger().json(Convert.toJson(response.getData()));
                // On code 200 the data is parsed as a JSON array. Each element is mapped to
                // ThpDataAggreList and kept only if its attribute matches, with value taken from
                // the average and time parsed from the date string in epoch millis.
                if (response.getCode() == 200) {
                    JSONArray jsonArray = new JSONArray(response.getData().toString());
                    List<RecordModule> data = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ThpDataAggreList aggreList = Convert.fromJson(jsonArray.getJSONObject(i).toString(),
                                ThpDataAggreList.class);
                        if (aggreList.getAttribute().equals(occupancySensorActivity.get().attribute)) {
                            RecordModule recordModule = new RecordModule();
                            recordModule.value = aggreList.getAvgNum();
                            recordModule.time = Time.stringToLong(aggreList.getDateTime(),
                                    "yyyy-MM-dd HH:mm:ss");
                            data.add(recordModule);
                        }
                    }

                    // Rows from the hourly table are handed to onTodayDataCome through mHandler.
                    if (tableName.equals("ads_ilop_kv_state_hourly")) {
                        occupancySensorActivity.get().mHandler.post(() -> {
                            try {
                                occupancySensorActivity.get().onTodayDataCome(data);
                            } catch (Exception e1) {
                                BaseApplication.getMyApplication().getLogger().e(e1);
                            }
                        });
                    } else if (tableName.equals("ads_ilop_kv_state_daily")) {
                    } else if (tableName.equals("ads_ilop_kv_state_monthly")) {
                    }
                } else {
                    String localizeTips = response.getLocalizedMsg();
                    // The server's localized message is shown unless it is empty or longer than 40
                    // characters; in those cases the generic error string replaces it.
                    if (TextUtils.isEmpty(localizeTips) || localizeTips.length() > 40) {
                        localizeTips = occupancySensorActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), localizeTips, occupancySensorActivity.get());
                    occupancySensorActivity.get().mHandler.post(() -> {
                        try {
                            occupancySensorActivity.get().dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    });

                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);

            }
        }
    }

    /**
     * One chart point: the average illuminance and its time in epoch milliseconds.
     */
    private static class RecordModule {
        public double value;
        public long time;
    }

    /**
     * 获取记录中的最大光照值
     *
     * @return
     */
    private double getMaxLightLevel() {
        // Returns 5000 for an empty list. Otherwise it returns the largest value, starting from 0,
        // so a list of only negative values yields 0, and records [120, 830, 40] yield 830.
        double max = 0;

        if (SmartHomeUtils.isEmptyList(lightLevelRecords)) {//如果都为空则直接返回默认值
            max = 5000;
        } else {
            for (int i = 0; i < lightLevelRecords.size(); i++) {
                RecordModule item = lightLevelRecords.get(i);
                if (max < item.value) {
                    max = item.value;
                }
            }
        }
        return max;
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity. Its
     * handleMessage does nothing, so it is used only for post().
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
}
