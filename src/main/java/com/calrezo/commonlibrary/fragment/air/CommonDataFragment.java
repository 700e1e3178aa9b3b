/*
 * Shows the history of one air-quality reading for a device. It requests hourly, daily and monthly
 * averages through EqSettingHelp.getDeviceRecords, keeps them in three lists, and draws the range
 * picked in the radio group as a line chart, alongside a list of up to seven daily values. Setup
 * runs in onViewCreated: views, then listeners and adapter, then initData, which sends the three
 * queries once a device has been given through setSubDevice. Each response goes through
 * DeviceRecordsCallback, which filters it to the current attribute, converts it to RecordModle
 * entries and posts it to mHandler for onTodayDataCome, onMonthDataCome or onYearDataCome. Tapping
 * a chart point fills selectedRecord and the coloured value display, which the "about" text then
 * passes to AirKnowledgeActivity.
 */
package com.calrezo.commonlibrary.fragment.air;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.Convert;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.air.AirActivity;
import com.calrezo.commonlibrary.activity.zigbee.air.AirKnowledgeActivity;
import com.calrezo.commonlibrary.modle.ThpDataAggreList;
import com.calrezo.commonlibrary.widget.air.linechart.LineChartView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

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
 * The fragment is its own click, touch and check listener, so initEven can register this instance
 * directly on the views found in initView.
 */
public class CommonDataFragment extends BaseFragment implements View.OnClickListener , View.OnTouchListener, RadioGroup.OnCheckedChangeListener {
    private TextView titleChart;//历史数据标题
    private View containerSelectedPointData;
    private TextView txtSelectedPointData;//选中点数据
    private TextView txtSelectedPointTime;//选中点时间
    private TextView txtAboutPointData;//点周围数据
    private View containerChart;
    private RadioGroup rgpChartSelector;
    private RadioButton rdoChartDay;
    private RadioButton rdoChartMonth;
    private RadioButton rdoChartYear;
    private LineChartView chartAirData;
    private TextView txtCompany;
    private TextView titleRecordsEveryday;//每日数据标题
    private TextView txtAirDataType;//空气数据类型
    private FamiliarRecyclerView recyclerAirDatas;//每日数据列表

    /**
     * Set only after the views are bound, so setCurrentData does not run initData against null
     * views before onViewCreated.
     */
    private boolean inited;//页面是否初始化完成
    /**
     * Live value pushed in through setCurrentData; onClick sends it to the knowledge page when no
     * chart point is selected.
     */
    private double currentData;//当前实时数据

    /**
     * Bound to the data7Days instance itself, so onMonthDataCome must refill that same list in
     * place for notifyDataSetChanged to show the change.
     */
    private FamiliarEasyAdapter<RecordModle> adapter;
    private DeviceInfoBean subDevice;

    /**
     * Holds at most seven of the newest daily records, ordered oldest first, for the daily list.
     */
    private List<RecordModle> data7Days;
    private List<RecordModle> todayRecords;//最近24小时的数据
    private List<RecordModle> monthRecords;//最近30天的数据
    private List<RecordModle> yearRecords;//最近12个月的数据

    /**
     * Unit text used in the label under the chart; set by initData from the air data type.
     */
    private String company;//单位
    /**
     * Used both as the filter value in the request and as the value each returned row's attribute
     * must equal to be kept.
     */
    private String attribute;
    private String valueType;

    /**
     * Guards initData so the three queries go out once per view; onViewCreated resets it to false
     * so a recreated view queries again.
     */
    private boolean queryedRecords;
    /**
     * Filled by the chart's value listener from the tapped point's coordinates and cleared by
     * initData.
     */
    private RecordModle selectedRecord;

    /**
     * handleMessage reads the message code but acts on nothing; the handler serves here only to
     * run posted and delayed Runnables on the thread that built the fragment.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root layout_ attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.common_fragment_air_data,null,false);
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initEven attaches listeners to views found by initView, and initData
        // writes into those views, so it runs last.
        initView(view);
        initEven();
        //标识已经初始化完成
        inited = true;
        queryedRecords = false;
        initData();
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When UsefullUtill.judgeClick turns down this view id within its 200 window, the click is
        // only logged and dropped.
        if(!UsefullUtill.judgeClick(id,200)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if(id==R.id.txt_about_point_data) {
            Bundle bundle = new Bundle();
            bundle.putString("knowledge_type",getAirDataType());
            // Both puts share one key, so a selected chart point's value replaces the live value
            // in the bundle.
            bundle.putDouble("knowledge_air_current_data",currentData);
            if(selectedRecord!=null){
                bundle.putDouble("knowledge_air_current_data", selectedRecord.value);
            }
            openActivity(AirKnowledgeActivity.class, bundle);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives press feedback by shrinking the view to 95% on down and restoring it on up or
        // cancel; returning false leaves the event to the normal click handling, so onClick still
        // fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            }
        }
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch builds the same start time as the matching onXDataCome method. Day: one day
        // back with minutes and seconds cleared but the hour kept, so at 14:37 on the 10th the
        // chart starts at 14:00 on the 9th with 24 hourly ticks.
        if(checkedId==R.id.rdo_chart_day){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE,-1);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND,0);
            showRecordLineChart(chartAirData,todayRecords,calendar, 24);
        }else if (checkedId==R.id.rdo_chart_month){
            // Month: 30 days back at midnight, with one tick per day.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE,-30);
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND,0);
            showRecordLineChart(chartAirData,monthRecords,calendar,30);
        }else if (checkedId==R.id.rdo_chart_year){
            // Year: twelve months back on the first of that month at midnight, with one tick per
            // month.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH,-12);
            calendar.set(Calendar.DAY_OF_MONTH,1);
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND,0);
            showRecordLineChart(chartAirData,yearRecords,calendar,12);
        }
    }

    /**
     * 初始化View
     */
    private void initView(View view) {
        titleChart = (TextView) view.findViewById(R.id.title_chart);
        containerSelectedPointData = view.findViewById(R.id.container_selected_point_data);
        txtSelectedPointData = (TextView) view.findViewById(R.id.txt_selected_point_data);
        txtSelectedPointTime = (TextView) view.findViewById(R.id.txt_selected_point_time);
        txtAboutPointData = (TextView) view.findViewById(R.id.txt_about_point_data);
        containerChart = view.findViewById(R.id.container_chart);
        rgpChartSelector = (RadioGroup) view.findViewById(R.id.rgp_chart_selector);
        rdoChartDay = (RadioButton) view.findViewById(R.id.rdo_chart_day);
        rdoChartMonth = (RadioButton) view.findViewById(R.id.rdo_chart_month);
        rdoChartYear = (RadioButton) view.findViewById(R.id.rdo_chart_year);
        chartAirData = (LineChartView) view.findViewById(R.id.chart_air_data);
        txtCompany = (TextView) view.findViewById(R.id.txt_company);
        titleRecordsEveryday = (TextView) view.findViewById(R.id.title_records_everyday);
        txtAirDataType = (TextView) view.findViewById(R.id.txt_air_data_type);
        recyclerAirDatas = (FamiliarRecyclerView) view.findViewById(R.id.recycler_air_datas);
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        txtAboutPointData.setOnClickListener(this);
        txtAboutPointData.setOnTouchListener(this);
        rgpChartSelector.setOnCheckedChangeListener(this);
        data7Days =new ArrayList<>();
        // Each row shows one record's date as MM-dd and its raw value. The index check skips
        // positions outside data7Days, and the divider is hidden only under the last row.
        adapter = new FamiliarEasyAdapter<RecordModle>(getContext(), R.layout.common_item_air_data_everyday,data7Days) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder viewHolder, int i) {
                if(i<0||i>=data7Days.size()){
                    return;
                }

                TextView txtAirDataTime = viewHolder.findView(R.id.txt_air_data_time);
                TextView txtAirDataRecord = viewHolder.findView(R.id.txt_air_data_record);
                View dividerLine = viewHolder.findView(R.id.divider_line);
                dividerLine.setVisibility(View.VISIBLE);
                if(i==data7Days.size()-1){
                    dividerLine.setVisibility(View.INVISIBLE);
                }

                RecordModle record = data7Days.get(i);
                try {
                    txtAirDataTime.setText(Time.longToString(record.time,"MM-dd"));
                } catch (ParseException e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                // Concatenation prints the double as Java renders it, for example 0.04 becomes
                // "0.04".
                txtAirDataRecord.setText(record.value +"");
            };
        };
        recyclerAirDatas.setAdapter(adapter);
    }

    private void initData() {
        // Once the queries have been sent for this view, later calls change nothing, including the
        // labels and the selection.
        if(queryedRecords){
            return;
        }
        // Fresh list instances for this view; the onXDataCome methods clear and refill these same
        // objects, and the chart branches read them.
        todayRecords = new ArrayList<>();
        monthRecords = new ArrayList<>();
        yearRecords = new ArrayList<>();
        txtSelectedPointData.setText("");
        txtSelectedPointTime.setText("");
        selectedRecord = null;

        //设置各种默认值
        switch (getAirDataType()){
            case "TVOC":
                //最近趋势
                titleChart.setText(R.string.txt_tvoc_history);
                //TVOC更多数据默认浓度
                txtAboutPointData.setText(R.string.txt_concentration);
                //无每日数据
                attribute = "TVOC";
                valueType = "double";
                company = "mg/m³";
                break;
            case "HCHO":
                //最近趋势
                titleChart.setText(R.string.txt_hcho_history);
                //HCHO更多数据默认分析
                txtAboutPointData.setText(R.string.txt_analysis);
                //HCHO每日数据
                titleRecordsEveryday.setText(R.string.txt_HCHO_everyday_data);
                //HCHO数据
                txtAirDataType.setText(R.string.title_HCHO_data);
                attribute = "HCHO";
                valueType = "double";
                company = "mg/m³";
                break;
            case "PM2.5":
                //最近趋势
                titleChart.setText(R.string.txt_pm25_history);
                //PM25更多数据默认浓度
                txtAboutPointData.setText(R.string.txt_concentration);
                //PM25每日数据
                titleRecordsEveryday.setText(R.string.txt_PM25_everyday_data);
                //PM25数据
                txtAirDataType.setText(R.string.title_PM25_data);
                attribute = "PM25";
                valueType = "int";
                company = "ug/m³";
                break;
        }

        // setSubDevice does not trigger a query itself, so the device must be set before
        // onViewCreated, or before a later setCurrentData call, for the data to load.
        if(subDevice != null){
            //查询数据
            queryedRecords = true;
            getTodayData();
            getMonthData();
            getYearData();
        }

        txtCompany.setText(BaseApplication.getMyApplication().obtainString(R.string.txt_metrting_plug_company)+ company);
    }

    /**
     * The date arrives already formatted by the chart listener; only the value's styling depends
     * on the air data type.
     */
    private void showSelectedPoint(String date) {
        if(selectedRecord == null){
            return;
        }

        txtSelectedPointTime.setText(date);
        switch (getAirDataType()){
            case "TVOC":
                showTVOCSelectedData(selectedRecord.value);
                break;
            case "HCHO":
                showHCHOSelectedData(selectedRecord.value);
                break;
            case "PM2.5":
                showPM25SelectedData(selectedRecord.value);
                break;
        }
    }

    /**
     * Chooses a colour by HCHO band: up to 0.05, up to 0.5, up to 1, below 30, and 30 or more. For
     * example, 0.08 falls in the second band and gets color_4379bb. The first colour is assigned
     * before the chain, so a NaN value, which fails every comparison, keeps it.
     */
    private void showHCHOSelectedData(double data) {
        int color = getResources().getColor(R.color.color_2680eb);
        if(data<=0.05){
            color = getResources().getColor(R.color.color_2680eb);
        }else if(data>0.05&&data<=0.5){
            color = getResources().getColor(R.color.color_4379bb);
        }else if(data>0.5&&data<=1){
            color = getResources().getColor(R.color.color_ef7100);
        }else if(data>1&&data<30){
            color = getResources().getColor(R.color.color_ef3c01);
        }else if(data>=30){
            color = getResources().getColor(R.color.color_cf2833);
        }

        showSelectedPointData(txtSelectedPointData, color, UsefullUtill.numFormat(data,2), "mg/m³");
    }

    /**
     * Same scheme for PM2.5 with bands at 75, 115, 150 and 250; for example, 120 gets
     * color_ef7100.
     */
    private void showPM25SelectedData(double data) {
        int color = getResources().getColor(R.color.color_2680eb);
        if(data<=75){
            color = getResources().getColor(R.color.color_2680eb);
        }else if(data>75&&data<=115){
            color = getResources().getColor(R.color.color_4379bb);
        }else if(data>115&&data<=150){
            color = getResources().getColor(R.color.color_ef7100);
        }else if(data>150&&data<=250){
            color = getResources().getColor(R.color.color_ef3c01);
        }else if(data>250){
            color = getResources().getColor(R.color.color_cf2833);
        }

        showSelectedPointData(txtSelectedPointData, color, UsefullUtill.numFormat(data,2), "ug/m³");
    }

    /**
     * Same scheme for TVOC with bands at 0.3, 1, 3 and 9; for example, 2.4 gets color_ef7100.
     */
    private void showTVOCSelectedData(double data) {
        int color = getResources().getColor(R.color.color_2680eb);
        if(data<=0.3){
            color = getResources().getColor(R.color.color_2680eb);
        }else if(data>0.3&&data<=1){
            color = getResources().getColor(R.color.color_4379bb);
        }else if(data>1&&data<=3){
            color = getResources().getColor(R.color.color_ef7100);
        }else if(data>3&&data<=9){
            color = getResources().getColor(R.color.color_ef3c01);
        }else if(data>9){
            color = getResources().getColor(R.color.color_cf2833);
        }

        showSelectedPointData(txtSelectedPointData, color, UsefullUtill.numFormat(data,2), "mg/m³");
    }

    /**
     * Renders the number large and the unit small in one coloured text. For data "0.08" and rank
     * "mg/m³", the text is "0.08mg/m³" with the 29sp span over characters 0 to 4 and the 12sp span
     * over 4 to 9.
     */
    private void showSelectedPointData(TextView textView, int color, String data,String rank) {
        SpannableString spannableString = new SpannableString(data+rank);
        AbsoluteSizeSpan sizeSpanData = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_29sp));
        AbsoluteSizeSpan sizeSpanRank = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_12sp));
        spannableString.setSpan(sizeSpanData,0,data.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(sizeSpanRank,(data+rank).length()-rank.length(),(data+rank).length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
        textView.setTextColor(color);
    }

    /**
     * One page of 24 rows from the hourly table; its table name also routes the response to
     * onTodayDataCome.
     */
    private void getTodayData(){
        String attributeTableName = "ads_ilop_kv_state_hourly";
        getDataList(1,24,attributeTableName);
    }

    /**
     * One page of 30 rows from the daily table, routed to onMonthDataCome.
     */
    private void getMonthData(){
        String attributeTableName = "ads_ilop_kv_state_daily";
        getDataList(1,30,attributeTableName);
    }

    /**
     * One page of 12 rows from the monthly table, routed to onYearDataCome.
     */
    private void getYearData(){
        String attributeTableName = "ads_ilop_kv_state_monthly";
        getDataList(1,12,attributeTableName);
    }

    /**
     * Builds the query as select columns, a where clause, an order and paging. It needs subDevice
     * to be non-null, which initData checks before calling the three getters.
     */
    private void getDataList(int pageIndex, int pageSize, String tableName) {
        List<String> select = new ArrayList<>();
        select.add("iot_id");
        select.add("attribute");
        select.add("avg_num");
        select.add("date_time");

        HashMap<String, Object> where = new HashMap<>();
        List<HashMap<String, Object>> filters = new ArrayList<>();
        HashMap<String, Object> filter = new HashMap<>();
        // A single filter keeps rows whose attribute column equals the current attribute, sent
        // with its declared value type.
        filter.put("col", "attribute");
        filter.put("comp", "=");
        filter.put("val",attribute);
        filter.put("valueType",valueType);
        filters.add(filter);
        where.put("filters", filters);
        where.put("op", "and");

        List<HashMap<String, Object>> orders = new ArrayList<>();
        HashMap<String, Object> order = new HashMap<>();
        // Sorting date_time descending returns the newest rows first; onMonthDataCome relies on
        // this to pick the latest seven days.
        order.put("col", "date_time");
        order.put("type", "desc");
        orders.add(order);
        // The callback carries tableName so that one class can send each of the three responses to
        // the right handler.
        EqSettingHelp.getDeviceRecords(subDevice.getIotId(), select, tableName, where, orders, pageIndex, pageSize,
                new DeviceRecordsCallback(this,tableName));
    }

    /**
     * Draws records on an x axis measured in seconds since the start of the range. calendarStart
     * is the caller's calendar, not a copy, so the tick loop moves it; startDate is read first so
     * it stays fixed. On the day chart, tick i sits at i*3600 seconds and is labelled with its
     * HH:mm.
     */
    private void showRecordLineChart(LineChartView chartView, List<RecordModle> records,Calendar calendar,int size) {
        List<PointValue> pointValueList = new ArrayList<>();
        List<AxisValue> xValueList = new ArrayList<>();
        List<AxisValue> yValueList = new ArrayList<>();
        Calendar calendarStart = calendar;

        Long startDate = calendarStart.getTime().getTime();
        switch (size){
            case 12:
                for (int i = 0; i < size; i++) {
                    Long currDate = (calendarStart.getTime().getTime()-startDate)/1000;
                    String lable = Time.dateToString(calendarStart.getTime(),"yyyy/MM");
                    AxisValue xAxis = new AxisValue(currDate);
                    xValueList.add(xAxis.setLabel(lable));
                    calendarStart.add(Calendar.MONTH,1);
                }
                break;
            case 24:
                for (int i = 0; i < size; i++) {
                    Long currDate = (calendarStart.getTime().getTime()-startDate)/1000;
                    String lable = Time.dateToString(calendarStart.getTime(),"HH:mm");
                    AxisValue xAxis = new AxisValue(currDate);
                    xValueList.add(xAxis.setLabel(lable));
                    calendarStart.add(Calendar.HOUR_OF_DAY,1);
                }
                break;
            case 30:
                for (int i = 0; i < size; i++) {
                    Long currDate = (calendarStart.getTime().getTime()-startDate)/1000;
                    String lable = Time.dateToString(calendarStart.getTime(),"MM/dd");
                    AxisValue xAxis = new AxisValue(currDate);
                    xValueList.add(xAxis.setLabel(lable));
                    calendarStart.add(Calendar.DATE,1);
                }
                break;
        }

        // Each point's x is its record time minus startDate, in seconds, so a record older than
        // the start gets a negative x. Points are added in list order, which for fetched data is
        // newest first.
        for (int i = 0; i < records.size(); i++) {
            PointValue point = new PointValue((records.get(i).time - startDate) / 1000, (float) records.get(i).value);
            pointValueList.add(point);
        }

        // The top gets 10% headroom. A non-negative bottom drops by 5% of the span, and a negative
        // one is scaled by 1.1. With HCHO values 0.02 to 0.10, maxY is 0.11 and minY is 0.02 -
        // 0.09*0.05 = 0.0155. With an empty list, maxY is 33 and minY is -1.65.
        double maxY = getMaxRecord(records)*1.1;
        double minY = getMinRecord(records);
        if(minY>=0){
            minY=minY-(maxY-minY)*0.05f;
        }else{
            minY=minY*1.1f;
        }
        //设置竖直坐标值及线条
        yValueList.add(new AxisValue((float) minY).
                setLabel(UsefullUtill.numFormat(minY,2)));
        // Labels sit at 0, 25, 50 and 75 percent of the span, and the top has none. With 0.0155 to
        // 0.11, the ticks fall near 0.0155, 0.039, 0.063 and 0.086.
        yValueList.add(new AxisValue((float) (minY+(maxY-minY)*0.25f)).
                setLabel(UsefullUtill.numFormat((minY+(maxY-minY)*0.25f),2)));
        yValueList.add(new AxisValue((float) (minY+(maxY-minY)*0.5f)).
                setLabel(UsefullUtill.numFormat((minY+(maxY-minY)*0.5f),2)));
        yValueList.add(new AxisValue((float) (minY+(maxY-minY)*0.75f)).
                setLabel(UsefullUtill.numFormat((minY+(maxY-minY)*0.75f),2)));

        // 在LineChartView中使用显示点和线，创建一条线
        List<Line> lines = new ArrayList<Line>();
        // A single smooth grey series is drawn with image points and no value labels or fill.
        Line line = new Line(pointValueList);
        line.setColor(getResources().getColor(R.color.color_505050));
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);//设置是否为平滑的线
        line.setStrokeWidth(2);//设置线的宽度
        line.setFilled(false);//设置是否填充
        line.setHasLabels(false);//设置是否显示各点的数值
        line.setHasLabelsOnlyForSelected(false);//当选中了点时才显示数据
        line.setHasLines(true);//设置是否有线
        line.setHasPoints(true);//设置是否显示原点
        line.setPointColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_6e6e6e));
        // The point bitmap is decoded again each time the chart is redrawn.
        line.setPointImage(BitmapFactory.decodeResource(BaseApplication.getMyApplication().getResources(), R.drawable.icon_heysmart_air_point));
        line.setLableTextSize(BaseApplication.getMyApplication().getResources().getDimensionPixelSize(R.dimen.font_size_12sp));
        line.setLableTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.txt_color));
        line.setHighLightPointColor(BaseApplication.getMyApplication().getResources().getColor(R.color.white));
        line.setPointRadius(1);//设置选中后大点的半径大小
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        line.setHasGradientToTransparent(true);

        lines.add(line);
        LineChartData data = new LineChartData();
        data.setLines(lines);

        //设置横轴属性
        data.setAxisXBottom(new Axis(xValueList)
                .setHasLines(false)
                .setTextColor(getResources().getColor(R.color.color_a4a4a4))
                .setHasSeparationLine(true)
                .setTextSize(10));

        //设置竖轴属性
        data.setAxisYLeft(new Axis(yValueList)
                .setHasLines(true)
                .setTextColor(getResources().getColor(R.color.color_a4a4a4))
                .setHasSeparationLine(false)
                .setLineColor(getResources().getColor(R.color.white_three))
                .setTextSize(10));

        // Starts from the view's current maximum viewport, then overwrites every edge. The
        // vertical limits repeat the maxY/minY arithmetic above.
        Viewport viewport = new Viewport(chartView.getMaximumViewport());

        viewport.left = 0;
        // The right edge is the present moment in seconds from the start, so the range runs
        // through now rather than stopping at the last tick.
        viewport.right = (Calendar.getInstance().getTime().getTime()-startDate)/1000;
        viewport.top = (float) (getMaxRecord(records)*1.1);
        viewport.bottom = (float) getMinRecord(records);
        if(viewport.bottom>=0){
            viewport.bottom=viewport.bottom-(viewport.top-viewport.bottom)*0.05f;
        }else{
            viewport.bottom=viewport.bottom*1.1f;
        }

        chartView.setInteractive(true);
        chartView.setZoomType(ZoomType.HORIZONTAL);
        // Integer division gives 12/7 = 1, 24/7 = 3 and 30/7 = 4, so the year and day charts zoom
        // up to 3 and the month chart up to 4.
        if(xValueList.size()/7 < 3){
            chartView.setMaxZoom(3);//设置缩放参数
            // The zoom is posted with a delay, so it runs after this method has set the data and
            // viewports below. It centres 1% in from the right and bottom edges, so the zoomed
            // view opens at the latest data.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chartView.setZoomLevel(viewport.right - (viewport.right- viewport.left)*0.01f,viewport.bottom + (viewport.top- viewport.bottom)*0.01f,3);
                }
            },10);
        }else{
            chartView.setMaxZoom(xValueList.size()/7);//设置缩放参数
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chartView.setZoomLevel(viewport.right - (viewport.right- viewport.left)*0.01f,viewport.bottom + (viewport.top- viewport.bottom)*0.01f, xValueList.size()/7);
                }
            },10);
        }
        chartView.setLineChartData(data);
        chartView.setVisibility(View.VISIBLE);
        chartView.setNoMargin(false);
        chartView.setScrollEnabled(true);
        // The maximum viewport is set before the current one, so the current viewport is not
        // clipped to the old limits.
        chartView.setMaximumViewport(viewport);
        chartView.setCurrentViewport(viewport);
        chartView.setValueSelectionEnabled(true);
        // The listener gets startDate and size so it can turn a tapped x back into a time and a
        // label format.
        chartView.setOnValueTouchListener(new MyLineChartOnValueSelectListener(this,startDate,size));
    }

    /**
     * Holds the fragment weakly, so the chart's listener does not keep a destroyed fragment alive.
     */
    private static class MyLineChartOnValueSelectListener implements LineChartOnValueSelectListener{
        private WeakReference<CommonDataFragment> commonDataFragment;
        private long startDate;
        private int len;

        public MyLineChartOnValueSelectListener(CommonDataFragment commonDataFragment,long startDate,int len){
            this.commonDataFragment = new WeakReference<>(commonDataFragment);
            this.startDate = startDate;
            this.len = len;
        }

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            BaseApplication.getMyApplication().getLogger().e("lineIndex:" + lineIndex + "\tpointIndex:" + pointIndex+"\tvalue x:"+value.getX()+"\tvalue y:"+value.getY());
            //解析日期
            long date =0;
            try{
                // Reverses the x mapping. On a day chart that starts at 14:00, a point at x = 7200
                // gives 16:00, shown as "16:00".
                date = (long) (value.getX()*1000+startDate);
                String pointTime = "";
                switch (len){
                    case 12:
                        pointTime = Time.longToString(date,"yyyy/MM");
                        break;
                    case 24:
                        pointTime = Time.longToString(date,"HH:mm");
                        break;
                    case 30:
                        pointTime = Time.longToString(date,"MM/dd");
                        break;
                    // Any other length leaves the label empty.
                    default:
                        break;
                }

                // The selection is built from the tapped point's coordinates rather than looked up
                // in the record lists. If the fragment has been collected, get() returns null, and
                // the resulting exception is caught and logged below.
                commonDataFragment.get().selectedRecord = new RecordModle();
                commonDataFragment.get().selectedRecord.time = date;
                commonDataFragment.get().selectedRecord.value = value.getY();
                commonDataFragment.get().showSelectedPoint(pointTime);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Deselecting does nothing, so the last selected value stays on screen and is still used
         * by onClick.
         */
        @Override
        public void onValueDeselected() {

        }
    };

    /**
     * Parses responses on the calling thread, then posts any UI work to the fragment's mHandler;
     * tableName decides which list a response fills.
     */
    private static class DeviceRecordsCallback implements IoTCallback {
        private WeakReference<CommonDataFragment> commonDataFragment;
        private String tableName;

        public DeviceRecordsCallback(CommonDataFragment commonDataFragment, String tableName) {
            this.commonDataFragment = new WeakReference<>(commonDataFragment);
            this.tableName = tableName;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try{
                // On failure, the error tip and the dismissal of the host activity's progress both
                // run on mHandler. A collected fragment or a host that is not an AirActivity
                // throws, and the exception is only logged.
                commonDataFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            SmartHomeUtils.shortErrTips(commonDataFragment.get().getString(R.string.operator_error));
                            ((AirActivity) commonDataFragment.get().getActivity()).dismissHUMProgress();
                        }catch (Exception ex){
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    }
                });
            }catch (Exception ex){
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(final IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try{
                BaseApplication.getMyApplication().getLogger().d(UsefullUtill.getJSONStr(ioTRequest));
                String dataJsonStr = ioTResponse.getData().toString();
                BaseApplication.getMyApplication().getLogger().d(dataJsonStr);
                // Only code 200 counts as success, and the data must then parse as a JSON array.
                if (ioTResponse.getCode() == 200) {
                    JSONArray records = new JSONArray(ioTResponse.getData().toString());
                    List<RecordModle> allRecords = new ArrayList<>();
                    for (int i = 0; i < records.length(); i++) {
                        JSONObject recordJ = records.getJSONObject(i);
                        ThpDataAggreList record = Convert.fromJson(recordJ.toString(), ThpDataAggreList.class);
                        // Rows for any other attribute are dropped; kept rows become RecordModle
                        // entries with the average as value and date_time parsed as yyyy-MM-dd
                        // HH:mm:ss into a millisecond time.
                        if(record.getAttribute().equals(commonDataFragment.get().attribute)){
                            RecordModle recordModle = new RecordModle();
                            recordModle.value = record.getAvgNum();
                            recordModle.time = Time.stringToLong(record.getDateTime(),"yyyy-MM-dd HH:mm:ss");
                            allRecords.add(recordModle);
                        }
                    }

                    commonDataFragment.get().mHandler.post(() -> {
                        try{
                            // A table name other than these three is ignored.
                            if(tableName.equals("ads_ilop_kv_state_hourly")){
                                commonDataFragment.get().onTodayDataCome(allRecords);
                            }else if(tableName.equals("ads_ilop_kv_state_daily")){
                                commonDataFragment.get().onMonthDataCome(allRecords);

                            }else if(tableName.equals("ads_ilop_kv_state_monthly")){
                                commonDataFragment.get().onYearDataCome(allRecords);
                            }
                        }catch (Exception ex){
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    });
                } else {
                    String strErrorMessage = ioTResponse.getLocalizedMsg();
                    // An empty message, or one longer than 40 characters, is replaced by the
                    // generic operator error string.
                    if (TextUtils.isEmpty(strErrorMessage) || (strErrorMessage.length() > 40)) {
                        strErrorMessage = commonDataFragment.get().getString(R.string.operator_error);
                    }
                    // The toast helper is called directly from the callback thread, while
                    // dismissing the progress is posted to mHandler.
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), strErrorMessage, commonDataFragment.get().getActivity());
                    commonDataFragment.get().mHandler.post(() -> {
                        try{
                            ((AirActivity) commonDataFragment.get().getActivity()).dismissHUMProgress();
                        }catch (Exception ex){
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    });

                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Replaces the list contents in place. The chart is redrawn only when the day range is
     * selected; otherwise the data waits for onCheckedChanged.
     */
    private void onTodayDataCome(List<RecordModle> data){
        todayRecords.clear();
        todayRecords.addAll(data);

        if(rgpChartSelector.getCheckedRadioButtonId()==R.id.rdo_chart_day){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE,-1);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND,0);
            showRecordLineChart(chartAirData,todayRecords,calendar, 24);
        }
    }

    private void onMonthDataCome(List<RecordModle> data){
        monthRecords.clear();
        monthRecords.addAll(data);

        // The records arrive newest first, so reading indexes 6 down to 0 keeps the seven newest
        // days oldest first. For 30 rows, data7Days becomes r6, r5 and so on to r0; for 3 rows,
        // the else branch gives r2, r1, r0.
        if(monthRecords.size()>7){
            data7Days.clear();
            for (int i = 6; i >= 0; i--) {
                data7Days.add(monthRecords.get(i));
            }
        }else{
            data7Days.clear();
            for (int i = monthRecords.size() - 1; i >= 0; i--) {
                data7Days.add(monthRecords.get(i));
            }
        }


        // The list refresh is queued as a later message on mHandler instead of being called right
        // away.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

        if(rgpChartSelector.getCheckedRadioButtonId()==R.id.rdo_chart_month){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE,-30);
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND,0);
            showRecordLineChart(chartAirData,monthRecords,calendar,30);
        }
    }

    /**
     * Same in-place refresh as the other two handlers; the chart is drawn only when the year range
     * is selected.
     */
    private void onYearDataCome(List<RecordModle> data){
        yearRecords.clear();
        yearRecords.addAll(data);

        if(rgpChartSelector.getCheckedRadioButtonId()==R.id.rdo_chart_year){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH,-12);
            calendar.set(Calendar.DAY_OF_MONTH,1);
            calendar.set(Calendar.HOUR_OF_DAY,0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND,0);
            showRecordLineChart(chartAirData,yearRecords,calendar,12);
        }
    }

    /**
     * An empty list gets a per-type ceiling (HCHO 30, PM2.5 250, TVOC 9, any other type 0) so the
     * chart still has a range. Otherwise the scan starts at 0, so an all-negative list also yields
     * 0; for example, 0.03 and 0.08 give 0.08.
     */
    private double getMaxRecord(List<RecordModle> records){
        if(SmartHomeUtils.isEmptyList(records)){
            switch (getAirDataType()){
                case "TVOC":
                    return 9;
                case "HCHO":
                    return 30;
                case "PM2.5":
                    return 250;
            }
            return 0;
        }

        double max = 0;
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).value>max){
                max = records.get(i).value;
            }
        }
        return max;
    }

    /**
     * The scan starts from the same per-type ceiling, so values above it never lower the result.
     * With HCHO, 0.03 and 0.08 give 0.03, while 45 and 50 give 30. An empty list or a single
     * record returns 0.
     */
    private double getMinRecord(List<RecordModle> records){
        double min = 0;
        switch (getAirDataType()){
            case "TVOC":
                min = 9;
                break;
            case "HCHO":
                min = 30;
                break;
            case "PM2.5":
                min = 250;
                break;
        }

        if(SmartHomeUtils.isEmptyList(records)||records.size()==1){
            return 0;
        }

        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).value<min){
                min = records.get(i).value;
            }
        }
        return min;
    }

    /**
     * All the type switches read this value, so only the HCHO branches run here; the other cases
     * apply only if a subclass overrides it.
     */
    public String getAirDataType(){
        return "HCHO";
    }

    /**
     * Stores the value and, once the view exists, calls initData. After the queries have been
     * sent, that call returns at once, so only the stored value changes.
     */
    public void setCurrentData(double data){
        this.currentData = data;
        if(inited){
            initData();
        }

    }

    /**
     * Only stores the device; it is used the next time initData runs and has not yet queried.
     */
    public void setSubDevice(DeviceInfoBean subDevice) {
        this.subDevice = subDevice;
    }

    /**
     * time holds epoch milliseconds, which the chart subtracts from its start and the list formats
     * as MM-dd; value is the reading.
     */
    private static class RecordModle{
        public long time;
        public double value;
    }
}
