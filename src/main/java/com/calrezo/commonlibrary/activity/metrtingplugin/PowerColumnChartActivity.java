/*
 * Shows a sub-device's energy use as text totals for today, the last 7 days, the last 30 days and
 * the last 12 months, plus a column chart for the selected range. onCreate sends three record
 * queries: hourly rows for today, then 30 daily rows and 12 monthly rows. Each query gets a
 * DeviceRecordsCallback tagged with its table name. The callback turns the JSON rows into models
 * and posts them to the main thread, where the table name picks the method that fills the shared
 * lists and then messages mHandler. The handler recomputes the totals and redraws the chart from
 * whatever lists are filled so far, so the responses may arrive in any order.
 */
package com.calrezo.commonlibrary.activity.metrtingplugin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.commonlibrary.modle.MetrtingPluginAggreList;
import com.calrezo.commonlibrary.modle.MetrtingPluginModle;
import com.calrezo.widget.ColumnChart.ColumnChart;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.view.ColumnChartView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 1.点击查看7天使用电量曲线图
 * 2.点击查看30天使用电量曲线图
 * 3.点击查看一年使用电量曲线图
 */
public class PowerColumnChartActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener
        , RadioGroup.OnCheckedChangeListener {
    /**
     * Tells the handler to hide the progress view, refresh all four totals and redraw the chart
     * for whichever of the three tabs is checked.
     */
    private static final int MSG_INIT_DATA_COMPLITE = 10000;
    /**
     * Tells the handler to refresh only the today, week and month totals, and to redraw only for
     * the week or month tab. Every data arrival sends this right after MSG_INIT_DATA_COMPLITE.
     */
    private static final int MSG_SHOW_MONTH_DATA = 10086;

    private View titleBar;
    private RadioButton rdoWeek;
    private RadioButton rdoMonth;
    private RadioButton rdoYear;
    private RadioGroup rgpPowerElectStatistics;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private LinearLayout rlTodayPowerContainer;
    private RelativeLayout rlWeekPowerContainer;
    private RelativeLayout rlMonthPowerContainer;
    private RelativeLayout rlYearPowerContainer;
    private TextView txtTodayPowerElectStatistics;
    private TextView txtWeekPowerElectStatistics;
    private TextView txtMonthPowerElectStatistics;
    private TextView txtYearPowerElectStatistics;
    private ColumnChartView chartPowerElectStatistics;
    private ColumnChart columnChart;
    private View mainContainer;
    private HorizontalScrollView scrollView;

    /**
     * Stays null until an hourly response with at least one row arrives; until then the today
     * total shows "0".
     */
    private MetrtingPluginModle todayData;          //当天使用电量
    /**
     * Holds the same model objects as the last seven entries of monthDatas. setData tells lists
     * apart by reference, so these fields are cleared and refilled, never reassigned.
     */
    private List<MetrtingPluginModle> weekDatas = new ArrayList<>();    //7天使用电量
    private List<MetrtingPluginModle> monthDatas = new ArrayList<>();   //30天使用电量
    private List<MetrtingPluginModle> yearDatas = new ArrayList<>();    //一年使用电量

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_power_column_charts);
        StatusBarUtil.setTranslucent(this, 0);
        initView();
        initEven();

        // The queries run only when subDevice is set; otherwise the lists stay empty and every
        // total and chart shows no data. The 7-day figures are cut from the 30-day response, so no
        // separate week query is made.
        if (subDevice != null) {
            // Passes the cached status string for this device, looked up by device name, through
            // the same handler used for live status.
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));

            //获取当前时间的使用电量

            getTodayData();

            //7天的数据从30天的数据中截取
            //获取30天使用电量
            getMonthData();

            //获取12个月（一年）的使用电量
            getYearData();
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
        mHandler.removeMessages(MSG_INIT_DATA_COMPLITE);
        // Clearing with a null token removes every pending message and posted runnable, including
        // the delayed chart scroll and any callback results posted before destroy, so none of them
        // touches views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // When UsefullUtill.judgeClick returns false for this view id and a 200 ms window, the
        // click is logged and ignored.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();

        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales the pressed view to 95% on press and restores it on release or cancel. Returning
        // false leaves the event unconsumed, so the click listener still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1);
                v.setScaleY(1);
                break;

        }
        return false;
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Redraws from the current list for the chosen range. If the range's data has not arrived
        // yet, the list is empty and the chart gets no columns.
        if (i == rdoWeek.getId()) {
            BaseApplication.getMyApplication().getLogger().e("点击查看7天使用电量曲线图！");
            setData(initWeedkData());
        } else if (i == rdoMonth.getId()) {
            BaseApplication.getMyApplication().getLogger().e("点击查看30天使用电量曲线图！");
            setData(initMonthData());
        } else if (i == rdoYear.getId()) {
            BaseApplication.getMyApplication().getLogger().e("点击查看1年使用电量曲线图！");
            setData(initYearData());
        }
    }

    @Override
    protected void onDeviceStatus(String msg) {
        try {
            // Only parses the status string and checks for the TotalConsumption key. A parse
            // failure is caught and logged, so a bad status string never stops onCreate.
            JSONObject jb = new JSONObject(msg);
            jb.has("TotalConsumption");
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }


    /**
     * Looks up every view by id. Drawing goes through columnChart, which sits inside scrollView so
     * a wide chart can scroll sideways.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        rgpPowerElectStatistics = (RadioGroup) findViewById(R.id.rgp_power_elect_statistics);
        rdoWeek = (RadioButton) findViewById(R.id.rdo_week);
        rdoMonth = (RadioButton) findViewById(R.id.rdo_month);
        rdoYear = (RadioButton) findViewById(R.id.rdo_year);

        rlTodayPowerContainer = (LinearLayout) findViewById(R.id.rl_today_power_container);
        rlWeekPowerContainer = (RelativeLayout) findViewById(R.id.rl_week_power_container);
        rlMonthPowerContainer = (RelativeLayout) findViewById(R.id.rl_month_power_container);
        rlYearPowerContainer = (RelativeLayout) findViewById(R.id.rl_year_power_container);

        txtTodayPowerElectStatistics = (TextView) findViewById(R.id.txt_today_power_elect_statistics);
        txtWeekPowerElectStatistics = (TextView) findViewById(R.id.txt_week_power_elect_statistics);
        txtMonthPowerElectStatistics = (TextView) findViewById(R.id.txt_month_power_elect_statistics);
        txtYearPowerElectStatistics = (TextView) findViewById(R.id.txt_year_power_elect_statistics);

        chartPowerElectStatistics = (ColumnChartView) findViewById(R.id.chart_power_elect_statistics);
        columnChart = (ColumnChart) findViewById(R.id.column_chart_power_elect_statistics);
        mainContainer = findViewById(R.id.ll_power_column_container);
        scrollView = (HorizontalScrollView) findViewById(R.id.scroll_power_elect_statistics);

        titleBarTitle.setText(R.string.txt_metrting_plugin_elect);

    }

    /**
     * The return button gets both listeners, so it shrinks on press and finishes on click. The
     * more button is hidden but, being INVISIBLE rather than GONE, keeps its layout space.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        rgpPowerElectStatistics.setOnCheckedChangeListener(this);
        titleBarMore.setVisibility(View.INVISIBLE);


    }

    /**
     * 获取当前24小时的使用电量
     */
    private void getTodayData() {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        // Sets the calendar to today's end first, then rewinds the same calendar to midnight for
        // the start. On any day, startDate reads that date at 00:00:00 and endDate the same date
        // at 23:59:59; milliseconds are left as they are but do not appear in the pattern.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        String endDate = Time.dateToString(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        BaseApplication.getMyApplication().getLogger().d("endDate:" + endDate);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        String startDate = Time.dateToString(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        BaseApplication.getMyApplication().getLogger().d("startDate:" + startDate);

        // The same four columns are requested in getDataList. onResponse reads only attribute,
        // sum_num and date_time from the rows.
        List<String> columns = new ArrayList<>();
        columns.add("iot_id");
        columns.add("attribute");
        columns.add("sum_num");
        columns.add("date_time");
        HashMap<String, Object> filters = new HashMap<>();
        List<HashMap<String, Object>> lst = new ArrayList<>();
        // The three filter rows are joined by the "and" op: the attribute must equal Hour_energy
        // and date_time must fall from startDate up to but excluding endDate.
        HashMap<String, Object> mapattr = new HashMap<>();
        mapattr.put("col", "attribute");
        mapattr.put("comp", "=");
        mapattr.put("val", "Hour_energy");
        mapattr.put("valueType", "float");
        lst.add(mapattr);
        HashMap<String, Object> maptime = new HashMap<>();
        maptime.put("col", "date_time");
        maptime.put("comp", ">=");
        maptime.put("val", startDate);
        maptime.put("valueType", "int");
        lst.add(maptime);
        HashMap<String, Object> maptime2 = new HashMap<>();
        maptime2.put("col", "date_time");
        maptime2.put("comp", "<");
        maptime2.put("val", endDate);
        maptime2.put("valueType", "int");
        lst.add(maptime2);
        filters.put("filters", lst);
        filters.put("op", "and");
        // Ascending by time. onTodayDataCome only sums the rows, so the order does not change its
        // result.
        List<HashMap<String, Object>> order = new ArrayList<>();
        HashMap<String, Object> orderItem = new HashMap<>();
        orderItem.put("col", "date_time");
        orderItem.put("type", "asc");
        order.add(orderItem);
        // Asks for page 1 with up to 24 rows, one per hour of the day. The table name is both the
        // query target and the callback's routing key, which sends the response to
        // onTodayDataCome.
        EqSettingHelp.getDeviceRecords(subDevice.getIotId(), columns, "ads_ilop_kv_state_hourly", filters, order, 1, 24, new DeviceRecordsCallback(this, "ads_ilop_kv_state_hourly"));
    }

    /**
     * 获取30天的使用电量
     */
    private void getMonthData() {
        // Fetches the newest 30 daily rows; onMonthDataCome maps them onto fixed calendar-day
        // slots.
        getDataList(1, 30, "ads_ilop_kv_state_daily");
    }

    /**
     * 获取12个月（一年）的使用电量
     */
    private void getYearData() {
        // Fetches the newest 12 monthly rows; onYearDataCome maps them onto fixed calendar-month
        // slots.
        getDataList(1, 12, "ads_ilop_kv_state_monthly");
    }

    /**
     * 获取数据
     *
     * @param pageIndex     页码
     * @param pageSize      一页的条数
     * @param aggregateType 聚合数据的表名
     */
    private void getDataList(int pageIndex, int pageSize, String aggregateType) {
        // Unlike getTodayData, this adds no time filter and sorts newest first, so the page holds
        // the latest pageSize records of the table whatever their dates. Gaps are filled in later
        // by the slot loops.
        List<String> columns = new ArrayList<>();
        columns.add("iot_id");
        columns.add("attribute");
        columns.add("sum_num");
        columns.add("date_time");
        HashMap<String, Object> filters = new HashMap<>();
        List<HashMap<String, Object>> lst = new ArrayList<>();
        HashMap<String, Object> mapattr = new HashMap<>();
        mapattr.put("col", "attribute");
        mapattr.put("comp", "=");
        mapattr.put("val", "Hour_energy");
        mapattr.put("valueType", "float");
        lst.add(mapattr);
        filters.put("filters", lst);
        filters.put("op", "and");

        List<HashMap<String, Object>> order = new ArrayList<>();
        HashMap<String, Object> orderItem = new HashMap<>();
        orderItem.put("col", "date_time");
        orderItem.put("type", "desc");
        order.add(orderItem);
        EqSettingHelp.getDeviceRecords(subDevice.getIotId(), columns, aggregateType, filters, order, pageIndex, pageSize, new DeviceRecordsCallback(this, aggregateType));
    }

    /**
     * Holds the activity only weakly, so a pending request does not keep it alive. If the activity
     * has been collected, get() returns null, and the NullPointerException that follows is caught
     * by the surrounding try and logged.
     */
    private static class DeviceRecordsCallback implements IoTCallback {
        private WeakReference<PowerColumnChartActivity> powerColumnChartActivity;
        /**
         * Compared in onResponse to choose the method that receives the parsed rows.
         */
        private String tableName;

        public DeviceRecordsCallback(PowerColumnChartActivity powerColumnChartActivity, String tableName) {
            this.powerColumnChartActivity = new WeakReference<PowerColumnChartActivity>(powerColumnChartActivity);
            this.tableName = tableName;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                powerColumnChartActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(powerColumnChartActivity.get().getString(R.string.operator_error));
                            powerColumnChartActivity.get().dismissHUMProgress();
                        } catch (Exception ex) {
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }

                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                BaseApplication.getMyApplication().getLogger().json(Convert.toJson(ioTRequest));
                BaseApplication.getMyApplication().getLogger().json(Convert.toJson(ioTResponse.getData()));
                // On code 200, the data is read as a JSON array. Only Hour_energy rows become
                // models, with sum_num cast to float and date_time parsed into epoch millis.
                // contains relies on MetrtingPluginModle.equals to drop repeats. An exception in
                // any row lands in the outer catch and drops the whole response.
                if (ioTResponse.getCode() == 200) {
                    String s = ioTResponse.getData().toString();
                    JSONArray j = new JSONArray(s);
                    List<MetrtingPluginModle> metrtingPluginModles = new ArrayList<>();
                    for (int i = 0; i < j.length(); i++) {
                        String item = j.getJSONObject(i).toString();
                        MetrtingPluginAggreList model = Convert.fromJson(item, MetrtingPluginAggreList.class);
                        if (model.getAttribute().equals("Hour_energy")) {
                            MetrtingPluginModle modle = new MetrtingPluginModle();
                            MetrtingPluginModle.TotalConsumptionBean totalConsumptionBean = new MetrtingPluginModle.TotalConsumptionBean();
                            modle.setTotalConsumption(totalConsumptionBean);
                            modle.getTotalConsumption().setValue((float) model.getSumNum());
                            modle.getTotalConsumption().setTime(Time.stringToLong(model.getDateTime(), "yyyy-MM-dd HH:mm:ss"));
                            if (!metrtingPluginModles.contains(modle)) {
                                metrtingPluginModles.add(modle);
                            }
                        }

                    }
                    // The list is built on the callback's thread, but routing and the list updates
                    // run through the handler, so the shared fields and views are only changed on
                    // the handler's thread.
                    powerColumnChartActivity.get().mHandler.post(() -> {
                        try {
                            if (tableName.equals("ads_ilop_kv_state_hourly")) {
                                powerColumnChartActivity.get().onTodayDataCome(metrtingPluginModles);
                            } else if (tableName.equals("ads_ilop_kv_state_daily")) {
                                powerColumnChartActivity.get().onMonthDataCome(metrtingPluginModles);
                            } else if (tableName.equals("ads_ilop_kv_state_monthly")) {
                                powerColumnChartActivity.get().onYearDataCome(metrtingPluginModles);
                            }
                        } catch (Exception ex) {
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    });

                } else {

                    // The server's localized message is used unless it is empty or longer than 40
                    // characters; otherwise the generic error string is used. The toast call runs
                    // on the callback's thread, and only the progress dismissal is moved with
                    // runOnUiThread.
                    String errMsg = ioTResponse.getLocalizedMsg();//错误信息
                    if (TextUtils.isEmpty(errMsg) || errMsg.length() > 40)
                        errMsg = powerColumnChartActivity.get().getString(R.string.operator_error);
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), errMsg, powerColumnChartActivity.get());
                    powerColumnChartActivity.get().runOnUiThread(() -> {
                        try {
                            powerColumnChartActivity.get().dismissHUMProgress();
                        } catch (Exception ex) {
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }

                    });
                }

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }

    /**
     * An empty or null list returns before any message is sent, leaving todayData and the display
     * unchanged. Otherwise the hourly values are summed in float: for example, three rows of 0.5,
     * 1.0 and 0.25 give a today total of 1.75, stamped with the current time.
     */
    private void onTodayDataCome(List<MetrtingPluginModle> datas) {
        //获取当天的数据
        if (SmartHomeUtils.isEmptyList(datas)) return;


        float values = 0;
        for (int i = 0; i < datas.size(); i++) {
            values = values + datas.get(i).getTotalConsumption().getValue();
        }
        todayData = new MetrtingPluginModle();
        MetrtingPluginModle.TotalConsumptionBean totalConsumptionBean = new MetrtingPluginModle.TotalConsumptionBean();
        todayData.setTotalConsumption(totalConsumptionBean);
        todayData.getTotalConsumption().setTime(System.currentTimeMillis());
        todayData.getTotalConsumption().setValue(values);
        // Both messages are sent, so the handler first refreshes everything, then refreshes the
        // week and month parts again.
        mHandler.sendEmptyMessage(MSG_INIT_DATA_COMPLITE);
        mHandler.sendEmptyMessage(MSG_SHOW_MONTH_DATA);


    }

    /**
     * Daily rows are indexed by yyyy-MM-dd; two rows on the same day keep the later one in the
     * list. The calendar starts 30 days before now and steps one day per slot, so slot 0 is now
     * minus 30 days and slot 29 is yesterday. A day with no row gets a zero-value model stamped
     * with that slot's time, so monthDatas always holds exactly 30 entries.
     */
    private void onMonthDataCome(List<MetrtingPluginModle> datas) {
        monthDatas.clear();
        weekDatas.clear();
        Map<String, MetrtingPluginModle> mp = new HashMap<>();
        for (int i = 0; i < datas.size(); i++) {
            MetrtingPluginModle modle = datas.get(i);
            mp.put(Time.dateToString(new Date(modle.getTotalConsumption().getTime()), "yyyy-MM-dd"), modle);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -30);

        for (int i = 0; i < 30; i++) {
            MetrtingPluginModle modle = mp.get(Time.dateToString(calendar.getTime(), "yyyy-MM-dd"));
            if (modle == null) {
                modle = new MetrtingPluginModle();
                MetrtingPluginModle.TotalConsumptionBean totalConsumptionBean = new MetrtingPluginModle.TotalConsumptionBean();
                modle.setTotalConsumption(totalConsumptionBean);
                modle.getTotalConsumption().setTime(calendar.getTime().getTime());
                modle.getTotalConsumption().setValue(0);
            }
            monthDatas.add(modle);

            //最后7天作为周数据
            if (i >= 23) {
                // Slots 23 to 29 are the last seven, from 7 days ago through yesterday. weekDatas
                // shares these objects with monthDatas rather than copying them.
                weekDatas.add(modle);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        }
        mHandler.sendEmptyMessage(MSG_INIT_DATA_COMPLITE);
        mHandler.sendEmptyMessage(MSG_SHOW_MONTH_DATA);

    }

    /**
     * Monthly rows are indexed by yyyy-MM. The calendar starts 12 months back and steps one month
     * per slot: if now falls in month M, the slots cover month M of last year through month M-1 of
     * this year. Months with no row get zero-value models, so yearDatas always holds 12 entries.
     */
    private void onYearDataCome(List<MetrtingPluginModle> datas) {
        yearDatas.clear();
        Map<String, MetrtingPluginModle> mp = new HashMap<>();
        for (int i = 0; i < datas.size(); i++) {
            MetrtingPluginModle modle = datas.get(i);
            mp.put(Time.dateToString(new Date(modle.getTotalConsumption().getTime()), "yyyy-MM"), modle);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -12);
        for (int i = 0; i < 12; i++) {
            MetrtingPluginModle modle = mp.get(Time.dateToString(calendar.getTime(), "yyyy-MM"));
            if (modle == null) {
                modle = new MetrtingPluginModle();
                MetrtingPluginModle.TotalConsumptionBean totalConsumptionBean = new MetrtingPluginModle.TotalConsumptionBean();
                modle.setTotalConsumption(totalConsumptionBean);
                modle.getTotalConsumption().setTime(calendar.getTime().getTime());
                modle.getTotalConsumption().setValue(0);
            }
            yearDatas.add(modle);
            calendar.add(Calendar.MONTH, 1);
        }
        mHandler.sendEmptyMessage(MSG_INIT_DATA_COMPLITE);
        mHandler.sendEmptyMessage(MSG_SHOW_MONTH_DATA);

    }

    /**
     * Built without an explicit Looper, so it runs on the thread that creates the activity. Each
     * data arrival and each callback post goes through it, which serializes all list and view
     * updates.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_DATA_COMPLITE:
                    // Totals are plain float sums of the lists as they stand. A list whose
                    // response has not come back is empty and adds 0, so early messages show
                    // partial totals that later messages overwrite.
                    dismissHUMProgress();
                    txtTodayPowerElectStatistics.setText(todayData == null ? "0" : UsefullUtill.numFormat(todayData.getTotalConsumption().getValue()));
                    float sevenDaysUseEle = 0;
                    for (int i = 0; i < weekDatas.size(); i++) {
                        sevenDaysUseEle += weekDatas.get(i).getTotalConsumption().getValue();
                    }
                    float monthUseEle = 0;
                    for (int i = 0; i < monthDatas.size(); i++) {
                        monthUseEle += monthDatas.get(i).getTotalConsumption().getValue();
                    }
                    float yearUseEle = 0;
                    for (int i = 0; i < yearDatas.size(); i++) {
                        yearUseEle += yearDatas.get(i).getTotalConsumption().getValue();
                    }
                    txtWeekPowerElectStatistics.setText(UsefullUtill.numFormat(sevenDaysUseEle));
                    txtMonthPowerElectStatistics.setText(UsefullUtill.numFormat(monthUseEle));
                    txtYearPowerElectStatistics.setText(UsefullUtill.numFormat(yearUseEle));
                    // If no radio button is checked, none of the branches match and the chart is
                    // left as it is.
                    if (rgpPowerElectStatistics.getCheckedRadioButtonId() == rdoWeek.getId()) {
                        setData(initWeedkData());
                    } else if (rgpPowerElectStatistics.getCheckedRadioButtonId() == rdoMonth.getId()) {
                        setData(initMonthData());
                    } else if (rgpPowerElectStatistics.getCheckedRadioButtonId() == rdoYear.getId()) {
                        setData(initYearData());
                    }
                    break;
                case MSG_SHOW_MONTH_DATA:
                    // monthUseEle1 sums weekDatas and yearUseEle1 sums monthDatas, which match the
                    // week and month text views they are written to. The year total and the year
                    // chart are left untouched here.
                    txtTodayPowerElectStatistics.setText(todayData == null ? "0" : UsefullUtill.numFormat(todayData.getTotalConsumption().getValue()));
                    float monthUseEle1 = 0;
                    for (int i = 0; i < weekDatas.size(); i++) {
                        monthUseEle1 += weekDatas.get(i).getTotalConsumption().getValue();
                    }
                    float yearUseEle1 = 0;
                    for (int i = 0; i < monthDatas.size(); i++) {
                        yearUseEle1 += monthDatas.get(i).getTotalConsumption().getValue();
                    }
                    txtWeekPowerElectStatistics.setText(UsefullUtill.numFormat(monthUseEle1));
                    txtMonthPowerElectStatistics.setText(UsefullUtill.numFormat(yearUseEle1));
                    if (rgpPowerElectStatistics.getCheckedRadioButtonId() == rdoWeek.getId()) {
                        setData(initWeedkData());
                    } else if (rgpPowerElectStatistics.getCheckedRadioButtonId() == rdoMonth.getId()) {
                        setData(initMonthData());
                    }

                    break;
            }

        }
    };

    /**
     * Returns the field itself, not a copy, because setData chooses its branch by comparing
     * references with the fields.
     */
    private List<MetrtingPluginModle> initWeedkData() {
        return weekDatas;
    }

    private List<MetrtingPluginModle> initMonthData() {
        return monthDatas;
    }

    private List<MetrtingPluginModle> initYearData() {
        return yearDatas;
    }

    /**
     * Builds x labels in slot order and a label-to-value map with each value multiplied by 10000
     * and truncated to int. For example, 0.25 becomes 2500 and 1.5 becomes 15000. Year labels are
     * "MM"; week and month labels are "MM-dd", or the today string when the slot's date equals the
     * current date. Labels in each range are distinct, so no map entry overwrites another. A list
     * other than the three fields matches no branch and sends empty data.
     */
    private void setData(List<MetrtingPluginModle> metrtingPluginModelList) {
        List<String> xValue = new ArrayList<>();

        Map<String, Integer> ys = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        // The current day, month and year are taken once, as strings, for the today-label
        // comparison below.
        String day = Time.dateToString(calendar.getTime(), "dd");
        String month = Time.dateToString(calendar.getTime(), "MM");
        String year = Time.dateToString(calendar.getTime(), "yyyy");

        if (metrtingPluginModelList == yearDatas) {
            for (int i = 0; i < yearDatas.size(); i++) {
                String mon = Time.dateToString(new Date(yearDatas.get(i).getTotalConsumption().getTime()), "MM");
                xValue.add(mon);
                ys.put(mon, (int) (yearDatas.get(i).getTotalConsumption().getValue() * 10000));
            }
        } else if (metrtingPluginModelList == weekDatas) {
            for (int i = 0; i < weekDatas.size(); i++) {
                Date d = new Date(weekDatas.get(i).getTotalConsumption().getTime());
                String yyyear = Time.dateToString(d, "yyyy");//年
                String dmonth = Time.dateToString(d, "MM");//月
                String dday = Time.dateToString(d, "dd");//日
                //判断是否是当天日期
                if (year.equals(yyyear) && month.equals(dmonth) && day.equals(dday)) {
                    xValue.add(BaseApplication.getMyApplication().getString(R.string.today));
                    ys.put(BaseApplication.getMyApplication().getString(R.string.today), (int) (weekDatas.get(i).getTotalConsumption().getValue() * 10000));

                } else {
                    xValue.add(dmonth + "-" + dday);
                    ys.put(dmonth + "-" + dday, (int) (weekDatas.get(i).getTotalConsumption().getValue() * 10000));

                }

            }

        } else if (metrtingPluginModelList == monthDatas) {
            for (int i = 0; i < monthDatas.size(); i++) {
                Date d = new Date(monthDatas.get(i).getTotalConsumption().getTime());
                String yyyear = Time.dateToString(d, "yyyy");//年
                String dmonth = Time.dateToString(d, "MM");//月
                String dday = Time.dateToString(d, "dd");//日
                //判断是否是当天日期
                if (year.equals(yyyear) && month.equals(dmonth) && day.equals(dday)) {
                    xValue.add(BaseApplication.getMyApplication().getString(R.string.today));
                    ys.put(BaseApplication.getMyApplication().getString(R.string.today), (int) (monthDatas.get(i).getTotalConsumption().getValue() * 10000));

                } else {
                    xValue.add(dmonth + "-" + dday);
                    ys.put(dmonth + "-" + dday, (int) (monthDatas.get(i).getTotalConsumption().getValue() * 10000));

                }


            }

        }
        // The chart is given a floor of 0 and the label order separately from the values, which it
        // looks up by label.
        columnChart.setMinValue(0);
        columnChart.setData(ys, xValue);
        //滚动到最右侧，显示最新的数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 10 ms later on the handler rather than at once. When the chart is wider
                // than the viewport, scrolling to chart width minus viewport width brings the
                // right edge, the newest slot, into view: a 1200 px chart in a 400 px view scrolls
                // to x = 800.
                if (columnChart.getWidth() > scrollView.getWidth()) {
                    scrollView.scrollTo(columnChart.getWidth() - scrollView.getWidth(), 0);
                }

            }
        }, 10);


    }


}
