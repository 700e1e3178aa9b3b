/*
 * Shows a device's temperature and humidity history as two line charts and a seven-day table,
 * fetched from the hourly, daily and monthly aggregate tables of the IoT record service. initData
 * resets six record lists and, once a device is set, starts six queries; each reply goes through
 * DeviceRecordsCallback to one of six on…DataCome handlers, which refill a list and redraw its
 * chart if the matching range tab is checked. The two month handlers also fill the shared
 * recordHumTemps table, one creating the rows and the other matching by day. setSubDevice must run
 * before the view is created or before a later setCurrentData call, or no query is sent.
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
import android.widget.ScrollView;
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

/**
 * Handles taps on the two "about" labels, their press scaling, and the day/month/year range tabs
 * of both charts.
 */
public class AirTempHumDataFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener {
    private ScrollView scrollTempHum;
    private TextView titleChatTemp;
    private View containerSelectedPointDataTemp;
    private TextView txtSelectedPointDataTemp;
    private TextView txtSelectedPointTimeTemp;
    private TextView txtAboutPointDataTemp;
    private View containerChartTemp;
    private RadioGroup rgpChartSelectorTemp;
    private RadioButton rdoChartDaytemp;
    private RadioButton rdoChartMonthTemp;
    private RadioButton rdoChartYearTemp;
    private LineChartView chartTemp;
    private TextView titleChartHum;
    private View containerSelectedPointDataHum;
    private TextView txtSelectedPointDataHum;
    private TextView txtSelectedPointTimeHum;
    private TextView txtAboutPointDataHum;
    private View containerChartHum;
    private RadioGroup rgpChartSelectorHum;
    private RadioButton rdoChartDayHum;
    private RadioButton rdoChartMonthHum;
    private RadioButton rdoChartYearHum;
    private LineChartView chartHum;
    private TextView titleAirDataTemp;
    private TextView titleAirDataHum;
    private TextView txtTempCompany;
    private TextView txtHumCompany;
    private TextView titleRecordsEveryday;
    private FamiliarRecyclerView recyclerAirTempHum;
    /**
     * Rows of the daily table, oldest first; created by whichever month reply comes first and
     * completed by the other.
     */
    private List<RecordHumTemp> recordHumTemps;
    private FamiliarEasyAdapter<RecordHumTemp> adapter;

    /**
     * Set once the views are bound, so setCurrentData only stores values until then and
     * onViewCreated picks them up.
     */
    private boolean inited;
    private DeviceInfoBean subDevice;
    private double currentTemp;
    private double currentHum;
    /**
     * Unit flag for temperature; whenever it is 0, every shown temperature is passed through
     * SmartHomeUtils.getTemp with false, while stored records keep the service's unit.
     */
    private int currentTUI = 0;    //0 为华氏度

    /**
     * These attribute names are also compared as literals in DeviceRecordsCallback.onResponse, so
     * a change here must be made there too or replies are dropped.
     */
    private final String attributeTemp = "CurrentTemperature";
    private final String valueTypeTemp = "float";
    private final String attributeHum = "CurrentHumidity";
    private final String valueTypeHum = "int";

    /**
     * Becomes true only when queries were actually sent, so initData keeps resetting and retrying
     * on each call until a device is set.
     */
    private boolean queryedRecords;
    private List<RecordModle> tempTodayRecords;
    private List<RecordModle> tempMonthRecords;
    private List<RecordModle> tempYearRecords;
    private List<RecordModle> humTodayRecords;
    private List<RecordModle> humMonthRecords;
    private List<RecordModle> humYearRecords;

    /**
     * Last chart point the user picked; the temperature value is kept in the stored unit, so the
     * thresholds below compare against it unconverted.
     */
    private RecordModle selectedTempRecord;
    private RecordModle selectedHumRecord;

    /**
     * Comfort bands used only to colour the picked value: temperature below 18 is blue, 18 to 29
     * inclusive green, above 29 yellow; humidity below 30 yellow, 30 to 67 green, above 67 blue.
     */
    private final int coldTemp = 18;    //最低舒适度温度
    private final int hotTemp = 29;     //最高舒适度温度
    private final int dryHum = 30;      //最低舒适度湿度
    private final int dampHum = 67;     //最高舒适度湿度

    /**
     * No message codes are handled; the handler serves only as a target for post and postDelayed,
     * on the looper of the thread that built the fragment.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the fragment machinery adds the returned view
        // itself.
        return inflater.inflate(R.layout.common_fragment_air_temp_hum_data, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initEven registers listeners on them, and inited is set
        // before initData so later setCurrentData calls can refresh directly.
        initView(view);
        initEven();

        inited = true;
        initData();
    }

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
        // judgeClick is given the view id and 200, and a false result drops the tap so repeated
        // quick taps do not open the knowledge screen twice.
        boolean ret = UsefullUtill.judgeClick(v.getId(), 200);
        if (!ret) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        int id = v.getId();
        if (id == R.id.txt_about_point_data_temp || id == R.id.txt_about_point_data_hum) {
            Bundle bundle = new Bundle();
            bundle.putString("knowledge_type", "humidity_temperature");
            // Both labels open the same knowledge page; the current reading is always sent as 0
            // here.
            bundle.putDouble("knowledge_air_current_data", 0);
            openActivity(AirKnowledgeActivity.class, bundle);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the label to 95% while pressed and restores it on release or cancel; returning
        // false lets the click still reach onClick.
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

    /**
     * Each tab builds the start time of its chart and redraws from the list already stored, so
     * switching tabs sends no query. Day: now minus one day with minutes and seconds zeroed (14:37
     * now gives 14:00 yesterday), 24 hourly ticks. Month: thirty days back at midnight, 30 daily
     * ticks. Year: twelve months back on the first of the month at midnight, 12 monthly ticks.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(group.getId() == R.id.rgp_chart_selector_temp){
            if(checkedId == R.id.rdo_chart_day_temp){
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                // The size passed must be 12, 24 or 30, the only cases showRecordLineChart builds
                // ticks for.
                showRecordLineChart(chartTemp, tempTodayRecords, calendar, 24, true);
            }else if(checkedId == R.id.rdo_chart_month_temp){
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -30);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                showRecordLineChart(chartTemp, tempMonthRecords, calendar, 30, true);
            } else if(checkedId == R.id.rdo_chart_year_temp) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -12);
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                showRecordLineChart(chartTemp, tempYearRecords, calendar, 12, true);
            }
        }else if(group.getId() == R.id.rgp_chart_selector_hum){
            if(checkedId == R.id.rdo_chart_day_hum){
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                showRecordLineChart(chartHum, humTodayRecords, calendar, 24, false);
            }else if(checkedId == R.id.rdo_chart_month_hum){
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -30);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                showRecordLineChart(chartHum, humMonthRecords, calendar, 30, false);
            } else if(checkedId == R.id.rdo_chart_year_hum) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -12);
                calendar.set(Calendar.DATE, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MINUTE, 0);
                showRecordLineChart(chartHum, humYearRecords, calendar, 12, false);
            }
        }
    }

    /**
     * Binds every view field; it must run before initEven and initData, which both dereference
     * these fields.
     */
    private void initView(View view){
        scrollTempHum = view.findViewById(R.id.scroll_temp_hum);
        titleChatTemp = view.findViewById(R.id.title_chart_temp);
        containerSelectedPointDataTemp = view.findViewById(R.id.container_selected_point_data_temp);
        txtSelectedPointDataTemp = view.findViewById(R.id.txt_selected_point_data_temp);
        txtSelectedPointTimeTemp = view.findViewById(R.id.txt_selected_point_time_temp);
        txtAboutPointDataTemp = view.findViewById(R.id.txt_about_point_data_temp);
        containerChartTemp = view.findViewById(R.id.container_chart_temp);
        rgpChartSelectorTemp = view.findViewById(R.id.rgp_chart_selector_temp);
        rdoChartDaytemp = view.findViewById(R.id.rdo_chart_day_temp);
        rdoChartMonthTemp = view.findViewById(R.id.rdo_chart_month_temp);
        rdoChartYearTemp = view.findViewById(R.id.rdo_chart_year_temp);
        chartTemp = view.findViewById(R.id.chart_temp);
        titleChartHum = view.findViewById(R.id.title_chart_hum);
        containerSelectedPointDataHum = view.findViewById(R.id.container_selected_point_data_hum);
        txtSelectedPointDataHum = view.findViewById(R.id.txt_selected_point_data_hum);
        txtSelectedPointTimeHum = view.findViewById(R.id.txt_selected_point_time_hum);
        txtAboutPointDataHum = view.findViewById(R.id.txt_about_point_data_hum);
        containerChartHum = view.findViewById(R.id.container_chart_hum);
        rgpChartSelectorHum = view.findViewById(R.id.rgp_chart_selector_hum);
        rdoChartDayHum = view.findViewById(R.id.rdo_chart_day_hum);
        rdoChartMonthHum = view.findViewById(R.id.rdo_chart_month_hum);
        rdoChartYearHum = view.findViewById(R.id.rdo_chart_year_hum);
        chartHum = view.findViewById(R.id.chart_hum);
        txtTempCompany = view.findViewById(R.id.txt_temp_company);
        txtHumCompany = view.findViewById(R.id.txt_hum_company);
        titleRecordsEveryday = view.findViewById(R.id.title_records_everyday);
        titleAirDataHum = view.findViewById(R.id.title_air_data_hum);
        titleAirDataTemp = view.findViewById(R.id.title_air_data_temp);
        recyclerAirTempHum = view.findViewById(R.id.recycler_air_temp_hum);
    }

    private void initEven(){
        txtAboutPointDataTemp.setOnClickListener(this);
        txtAboutPointDataHum.setOnClickListener(this);
        txtAboutPointDataTemp.setOnTouchListener(this);
        txtAboutPointDataHum.setOnTouchListener(this);
        rgpChartSelectorTemp.setOnCheckedChangeListener(this);
        rgpChartSelectorHum.setOnCheckedChangeListener(this);

        titleAirDataHum.setText(R.string.title_hum);
        titleAirDataTemp.setText(R.string.title_temp);
        recordHumTemps = new ArrayList<>();
        // The adapter holds the recordHumTemps list itself, so the month handlers change that list
        // in place and only call notifyDataSetChanged.
        adapter = new FamiliarEasyAdapter<RecordHumTemp>(getContext(), R.layout.common_item_hum_everyday, recordHumTemps){
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Guards against positions outside the list, which can happen if the adapter binds
                // while the list is changing.
                if(position < 0 || position >= recordHumTemps.size()){
                    return;
                }
                TextView txtTime = holder.findView(R.id.txt_air_data_time);
                TextView txtTemp = holder.findView(R.id.txt_temp_record);
                TextView txtHum = holder.findView(R.id.txt_hum_record);
                View divider = holder.findView(R.id.divider_line);
                // Visibility is reset on every bind because holders are recycled; only the final
                // row hides its divider.
                divider.setVisibility(View.VISIBLE);
                if(position == (recordHumTemps.size() - 1)){
                    divider.setVisibility(View.INVISIBLE);
                }
                RecordHumTemp recordHumTemp = recordHumTemps.get(position);
                txtTime.setText(recordHumTemp.date);
                // Values are cut to whole numbers by the int cast, e.g. 23.8 shows as 23, and a
                // row not yet filled by the other month reply shows 0.
                txtTemp.setText(""+(int)recordHumTemp.temp);
                // The temperature cell is overwritten with the converted value when the unit flag
                // is 0, the same conversion the charts use.
                if(currentTUI == 0){
                    // 摄氏度转华氏度
                    txtTemp.setText(""+(int)SmartHomeUtils.getTemp((float) recordHumTemp.temp, false));
                }
                txtHum.setText(""+(int)recordHumTemp.hum);
            }
        };
        recyclerAirTempHum.setAdapter(adapter);
    }

    /**
     * Once queries have gone out, later calls return here, so lists, selections and unit labels
     * are not touched again by this method; setCurrentData refreshes the unit labels itself.
     */
    private void initData(){
        if(queryedRecords){
            // 已经查询过
            return;
        }
        // Fresh lists are made before any query is sent, because the callbacks clear and fill
        // these very objects.
        tempTodayRecords = new ArrayList<>();
        tempMonthRecords = new ArrayList<>();
        tempYearRecords = new ArrayList<>();
        humTodayRecords = new ArrayList<>();
        humMonthRecords = new ArrayList<>();
        humYearRecords = new ArrayList<>();
        txtSelectedPointDataTemp.setText("");
        txtSelectedPointTimeTemp.setText("");
        txtSelectedPointDataHum.setText("");
        txtSelectedPointTimeHum.setText("");
        selectedTempRecord = null;
        selectedHumRecord = null;
        // All six queries are started together; their replies may arrive in any order and each one
        // only touches its own list and chart.
        if(subDevice != null){
            queryedRecords = true;
            getTodayTempData();
            getMonthTempData();
            getYearTempData();
            getTodayHumData();
            getMonthHumData();
            getYearHumData();
        }
        // The unit labels follow the flag even when no device is set yet.
        if(currentTUI == 0){
            txtTempCompany.setText(BaseApplication.getMyApplication().obtainString(R.string.txt_metrting_plug_company) + BaseApplication.getMyApplication().obtainString(R.string.fCompany));
            titleRecordsEveryday.setText(R.string.txt_temp_hum_everyday_data_FCompany);
        }else{
            txtTempCompany.setText(BaseApplication.getMyApplication().obtainString(R.string.txt_metrting_plug_company) + BaseApplication.getMyApplication().obtainString(R.string.cCompany));
            titleRecordsEveryday.setText(R.string.txt_temp_hum_everyday_data);
        }
        txtHumCompany.setText(BaseApplication.getMyApplication().obtainString(R.string.txt_metrting_plug_company) + BaseApplication.getMyApplication().obtainString(R.string.hCompany));
    }

    private void getTodayTempData() {
        // Pages are always the first page; the sizes 24, 30 and 12 match the tick counts of the
        // day, month and year charts.
        getDataList(1, 24, "ads_ilop_kv_state_hourly", attributeTemp, valueTypeTemp);
    }

    private void getMonthTempData() {
        getDataList(1, 30, "ads_ilop_kv_state_daily", attributeTemp, valueTypeTemp);
    }

    private void getYearTempData() {
        getDataList(1, 12, "ads_ilop_kv_state_monthly", attributeTemp, valueTypeTemp);
    }

    private void getTodayHumData() {
        getDataList(1, 24, "ads_ilop_kv_state_hourly", attributeHum, valueTypeHum);
    }

    private void getMonthHumData() {
        getDataList(1, 30, "ads_ilop_kv_state_daily", attributeHum, valueTypeHum);
    }

    private void getYearHumData() {
        getDataList(1, 12, "ads_ilop_kv_state_monthly", attributeHum, valueTypeHum);
    }

    /**
     * Builds a query for one attribute from one table: four columns, a single equality filter on
     * the attribute with its value type, newest date_time first, then hands it to EqSettingHelp
     * with a callback that knows the table and attribute. subDevice must be non-null, which
     * initData checks before calling any of the six wrappers. The descending order is what lets
     * the month handlers treat the first seven rows as the latest seven days.
     */
    private void getDataList(int pageIndex, int pageSize, String tableNmae, String attribute, String valueType) {
        List<String> columnName = new ArrayList<>();
        columnName.add("iot_id");
        columnName.add("attribute");
        columnName.add("avg_num");
        columnName.add("date_time");

        HashMap<String, Object> whereModle = new HashMap<>();
        List<HashMap<String, Object>> filters = new ArrayList<>();
        HashMap<String, Object> filter = new HashMap<>();
        filter.put("col", "attribute");
        filter.put("comp", "=");
        filter.put("val", attribute);
        filter.put("valueType", valueType);
        filters.add(filter);
        whereModle.put("filters", filters);
        whereModle.put("op", "and");
        List<HashMap<String, Object>> orderModles = new ArrayList<>();
        HashMap<String, Object> orderModle = new HashMap<>();
        orderModle.put("col", "date_time");
        orderModle.put("type", "desc");
        orderModles.add(orderModle);
        EqSettingHelp.getDeviceRecords(subDevice.getIotId(), columnName, tableNmae, whereModle, orderModles, pageIndex, pageSize,
                new DeviceRecordsCallback(this, tableNmae, attribute));
    }

    /**
     * Holds the fragment weakly so a pending request does not keep it alive; if it is gone, get()
     * yields null, the resulting exception is caught by the surrounding try and only logged.
     */
    private static class DeviceRecordsCallback implements IoTCallback {
        private WeakReference<AirTempHumDataFragment> airTempHumDataFragment;
        private String tableName;
        private String attribute;

        public DeviceRecordsCallback(AirTempHumDataFragment airTempHumDataFragment, String tableName, String attribute){
            this.airTempHumDataFragment = new WeakReference<>(airTempHumDataFragment);
            this.tableName = tableName;
            this.attribute = attribute;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try{
                this.airTempHumDataFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(airTempHumDataFragment.get().getString(R.string.operator_error));
                            ((AirActivity)airTempHumDataFragment.get().getActivity()).dismissHUMProgress();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception ex){
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
            try{
                BaseApplication.getMyApplication().getLogger().json(Convert.toJson(ioTRequest));
                BaseApplication.getMyApplication().getLogger().json(Convert.toJson(response.getData()));
                if(response.getCode() == 200){
                    JSONArray array = new JSONArray(response.getData().toString());
                    List<RecordModle> list = new ArrayList<>();
                    for(int i = 0; i < array.length(); i++){
                        ThpDataAggreList aggre = Convert.fromJson(array.getJSONObject(i).toString(), ThpDataAggreList.class);
                        if(aggre.getAttribute().equals(attribute)){
                            RecordModle recordModle = new RecordModle();
                            recordModle.value = aggre.getAvgNum();
                            recordModle.time = Time.stringToLong(aggre.getDateTime(), "yyyy-MM-dd HH:mm:ss");
                            list.add(recordModle);
                        }
                    }
                    // Routes the list by attribute and then by table name; a table name outside
                    // the three known ones is parsed but dropped.
                    if(attribute.equals("CurrentTemperature")){
                        if(tableName.equals("ads_ilop_kv_state_hourly")){
                            // The handlers are called directly from this callback, not posted;
                            // only the table updates inside the month handlers go through
                            // mHandler.
                            airTempHumDataFragment.get().onTodayTempDataCome(list);
                        }else if(tableName.equals("ads_ilop_kv_state_daily")){
                            airTempHumDataFragment.get().onMonthTempDataCome(list);
                        }else if(tableName.equals("ads_ilop_kv_state_monthly")){
                            airTempHumDataFragment.get().onYearTempDataCome(list);
                        }
                    }else if(attribute.equals("CurrentHumidity")){
                        if(tableName.equals("ads_ilop_kv_state_hourly")){
                            airTempHumDataFragment.get().onTodayHumDataCome(list);
                        }else if(tableName.equals("ads_ilop_kv_state_daily")){
                            airTempHumDataFragment.get().onMonthHumDataCome(list);
                        }else if(tableName.equals("ads_ilop_kv_state_monthly")){
                            airTempHumDataFragment.get().onYearHumDataCome(list);
                        }
                    }
                }else{
                    // Messages that are empty or longer than 40 characters are replaced by the
                    // generic error string before the toast.
                    String errorTx = response.getLocalizedMsg();
                    if(TextUtils.isEmpty(errorTx) || errorTx.length() > 40){
                        errorTx = airTempHumDataFragment.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), errorTx, airTempHumDataFragment.get().getActivity());
                    airTempHumDataFragment.get().mHandler.post(()->{
                        try {
                            ((AirActivity)airTempHumDataFragment.get().getActivity()).dismissHUMProgress();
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
     * Replaces the day list in place, keeping the same list object, and redraws only when the day
     * tab is checked; otherwise onCheckedChanged draws it later from this list.
     */
    private void onTodayTempDataCome(List<RecordModle> list){
        tempTodayRecords.clear();
        tempTodayRecords.addAll(list);

        if(rgpChartSelectorTemp.getCheckedRadioButtonId() == R.id.rdo_chart_day_temp){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            showRecordLineChart(chartTemp, tempTodayRecords, calendar, 24, true);
        }
    }

    /**
     * Besides refreshing the month list, fills the temperature column of the daily table on
     * mHandler; the posted code reads tempMonthRecords when it runs, not when posted.
     */
    private void onMonthTempDataCome(List<RecordModle> list){
        tempMonthRecords.clear();
        tempMonthRecords.addAll(list);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // First month reply to arrive creates the rows. With more than seven rows it walks
                // indices 6 down to 0, so the newest seven days are added oldest first; with seven
                // or fewer it walks all of them the same way, e.g. 30 rows give the days at
                // indices 6,5,…,0.
                if(SmartHomeUtils.isEmptyList(recordHumTemps)){
                    if(tempMonthRecords.size() > 7){
                        for(int i = 6; i >=0; i--){
                            RecordModle recordModle = tempMonthRecords.get(i);
                            RecordHumTemp recordHumTemp = new RecordHumTemp();
                            try {
                                recordHumTemp.date = Time.longToString(recordModle.time, "MM-dd");
                            } catch (ParseException e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            recordHumTemp.temp = recordModle.value;
                            recordHumTemps.add(recordHumTemp);
                        }
                    }else{
                        for(int i = tempMonthRecords.size() - 1; i >= 0; i--){
                            RecordModle recordModle = tempMonthRecords.get(i);
                            RecordHumTemp recordHumTemp = new RecordHumTemp();
                            try {
                                recordHumTemp.date = Time.longToString(recordModle.time, "MM-dd");
                            } catch (ParseException e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            recordHumTemp.temp = recordModle.value;
                            recordHumTemps.add(recordHumTemp);
                        }
                    }
                }else{
                    // If humidity arrived first, rows already exist: each row takes the
                    // temperature of the first record whose month and day match, and rows with no
                    // match keep 0. The year is not compared.
                    for(int i = 0; i < recordHumTemps.size(); i++){
                        RecordHumTemp recordHumTemp = recordHumTemps.get(i);
                        for(int j = 0; j < tempMonthRecords.size(); j++){
                            RecordModle recordModle = tempMonthRecords.get(j);
                            try {
                                String date = Time.longToString(recordModle.time, "MM-dd");
                                if(recordHumTemp.date.equals(date)){
                                    recordHumTemp.temp = recordModle.value;
                                    break;
                                }
                            } catch (ParseException e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The month chart is redrawn only when its tab is checked, as for the other ranges.
        if(rgpChartSelectorTemp.getCheckedRadioButtonId() == R.id.rdo_chart_month_temp){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -30);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            showRecordLineChart(chartTemp, tempMonthRecords, calendar, 30, true);
        }
    }

    /**
     * Same pattern as the day handler, for the twelve monthly averages.
     */
    private void onYearTempDataCome(List<RecordModle> list){
        tempYearRecords.clear();
        tempYearRecords.addAll(list);

        if(rgpChartSelectorTemp.getCheckedRadioButtonId() == R.id.rdo_chart_year_temp){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -12);
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            showRecordLineChart(chartTemp, tempYearRecords, calendar, 12, true);
        }
    }

    /**
     * Humidity counterpart of the day temperature handler; the chart is drawn without unit
     * conversion.
     */
    private void onTodayHumDataCome(List<RecordModle> list){
        humTodayRecords.clear();
        humTodayRecords.addAll(list);

        if(rgpChartSelectorHum.getCheckedRadioButtonId() == R.id.rdo_chart_day_hum){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            showRecordLineChart(chartHum, humTodayRecords, calendar, 24, false);
        }
    }

    /**
     * Mirror of onMonthTempDataCome that writes the hum column, so the table is complete once both
     * month replies are in, whatever their order.
     */
    private void onMonthHumDataCome(List<RecordModle> list){
        humMonthRecords.clear();
        humMonthRecords.addAll(list);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(SmartHomeUtils.isEmptyList(recordHumTemps)){
                    if(humMonthRecords.size() > 7){
                        for(int i = 6; i >=0; i--){
                            RecordModle recordModle = humMonthRecords.get(i);
                            RecordHumTemp recordHumTemp = new RecordHumTemp();
                            try {
                                recordHumTemp.date = Time.longToString(recordModle.time, "MM-dd");
                            } catch (ParseException e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            recordHumTemp.hum = recordModle.value;
                            recordHumTemps.add(recordHumTemp);
                        }
                    }else{
                        for(int i = humMonthRecords.size() - 1; i >= 0; i--){
                            RecordModle recordModle = humMonthRecords.get(i);
                            RecordHumTemp recordHumTemp = new RecordHumTemp();
                            try {
                                recordHumTemp.date = Time.longToString(recordModle.time, "MM-dd");
                            } catch (ParseException e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            recordHumTemp.hum = recordModle.value;
                            recordHumTemps.add(recordHumTemp);
                        }
                    }
                }else{
                    for(int i = 0; i < recordHumTemps.size(); i++){
                        RecordHumTemp recordHumTemp = recordHumTemps.get(i);
                        for(int j = 0; j < humMonthRecords.size(); j++){
                            RecordModle recordModle = humMonthRecords.get(j);
                            try {
                                String date = Time.longToString(recordModle.time, "MM-dd");
                                if(recordHumTemp.date.equals(date)){
                                    recordHumTemp.hum = recordModle.value;
                                    break;
                                }
                            } catch (ParseException e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        if(rgpChartSelectorHum.getCheckedRadioButtonId() == R.id.rdo_chart_month_hum){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -30);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            showRecordLineChart(chartHum, humMonthRecords, calendar, 30, false);
        }
    }

    /**
     * Humidity counterpart of the year temperature handler.
     */
    private void onYearHumDataCome(List<RecordModle> list){
        humYearRecords.clear();
        humYearRecords.addAll(list);

        if(rgpChartSelectorHum.getCheckedRadioButtonId() == R.id.rdo_chart_year_hum){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -12);
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            showRecordLineChart(chartHum, humYearRecords, calendar, 12, false);
        }
    }

    /**
     * Draws one series on a time axis measured in seconds from the start time. The calendar is
     * advanced while building the ticks, so afterwards it points one step past the last tick, and
     * the viewport's left edge is taken from that moved value. Y bounds come from getMaxRecord and
     * getMinRecord with padding, the initial zoom is applied 10 ms later on mHandler, and a new
     * selection listener is installed on each call, replacing the last.
     */
    private void showRecordLineChart(LineChartView chart, List<RecordModle> recordModleList, Calendar calendar, int size, boolean isTemp){
        List<PointValue> pointValueList = new ArrayList<>();
        List<AxisValue> axisXList = new ArrayList<>();
        List<AxisValue> axisYList = new ArrayList<>();
        //将坐标信息显示在坐标轴上
        Long startDate = calendar.getTime().getTime();

        // One tick per step from the start: 12 months labelled yyyy/MM, 24 hours labelled HH:mm,
        // or 30 days labelled MM/dd. Any other size gives no X ticks.
        switch (size){
            case 12:
                for(int i = 0; i < size; i++){
                    axisXList.add(new AxisValue((calendar.getTime().getTime() - startDate) / 1000)
                            .setLabel(Time.dateToString(calendar.getTime(), "yyyy/MM")));
                    calendar.add(Calendar.MONTH, 1);
                }
                break;
            case 24:
                for(int i = 0; i < size; i++) {
                    axisXList.add(new AxisValue((calendar.getTime().getTime() - startDate) / 1000)
                            .setLabel(Time.dateToString(calendar.getTime(), "HH:mm")));
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                }
                break;
            case 30:
                for (int i = 0; i < size; i++){
                    axisXList.add(new AxisValue((calendar.getTime().getTime() - startDate) / 1000)
                            .setLabel(Time.dateToString(calendar.getTime(), "MM/dd")));
                    calendar.add(Calendar.DATE, 1);
                }
                break;
        }

        // X is whole seconds after the start, truncated by long division; records older than the
        // start get negative X. Temperatures are converted when the unit flag is 0, matching the
        // converted bounds from getMaxRecord and getMinRecord.
        for (int j = 0; j < recordModleList.size(); j++){
            if(isTemp && currentTUI == 0){
                pointValueList.add(new PointValue((recordModleList.get(j).time - startDate) / 1000, SmartHomeUtils.getTemp((float) (recordModleList.get(j).value), false)));
            }else{
                pointValueList.add(new PointValue((recordModleList.get(j).time - startDate) / 1000, (float) (recordModleList.get(j).value)));
            }
        }

        // Padding example for humidity records from 40 to 60: max 60 times 1.1 is 66, min 40 minus
        // 5% of the 26 span is 38.7. A negative max is scaled by 0.85 after the 1.1, ending at
        // 0.935 of the raw value; a negative min is pushed lower by 1.1.
        double maxRecord = getMaxRecord(recordModleList, isTemp) * 1.1;
        double minRecord = getMinRecord(recordModleList, isTemp);
        // 最高值
        if(maxRecord < 0){
            maxRecord = maxRecord * 0.85f;
        }
        // 最低值
        if(minRecord >= 0){
            minRecord = minRecord - (maxRecord - minRecord) * 0.05f;
        }else {
            minRecord = minRecord * 1.1f;
        }
        // Four Y labels at 0, 25, 50 and 75 percent of the padded span; for the 38.7 to 66 example
        // they sit near 38.7, 45.5, 52.4 and 59.2.
        axisYList.add(new AxisValue((float) (minRecord)).setLabel(UsefullUtill.numFormat(minRecord, 2)));
        axisYList.add(new AxisValue((float) (minRecord + (maxRecord - minRecord) * 0.25)).setLabel(UsefullUtill.numFormat(minRecord + (maxRecord - minRecord) * 0.25, 2)));
        axisYList.add(new AxisValue((float) (minRecord + (maxRecord - minRecord) * 0.5)).setLabel(UsefullUtill.numFormat(minRecord +(maxRecord - minRecord) * 0.5, 2)));
        axisYList.add(new AxisValue((float) (minRecord + (maxRecord - minRecord) * 0.75)).setLabel(UsefullUtill.numFormat(minRecord +(maxRecord - minRecord) * 0.75, 2)));
        List<Line> lineList = new ArrayList<>();
        // A smooth line with round points and no value labels; the label size, colour and
        // formatter only take effect if labels are later switched on.
        Line line = new Line(pointValueList).setColor(getResources().getColor(R.color.color_505050));
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);
        line.setStrokeWidth(2);
        line.setFilled(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setPointColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_6e6e6e));
        line.setPointImage(BitmapFactory.decodeResource(BaseApplication.getMyApplication().getResources(), R.drawable.icon_heysmart_air_point));
        line.setLableTextSize(BaseApplication.getMyApplication().getResources().getDimensionPixelSize(R.dimen.font_size_12sp));
        line.setLableTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.txt_color));
        line.setHighLightPointColor(BaseApplication.getMyApplication().getResources().getColor(R.color.white));
        line.setPointRadius(1);
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        line.setHasGradientToTransparent(true);
        lineList.add(line);

        LineChartData chartData = new LineChartData();
        chartData.setLines(lineList);
        chartData.setAxisXBottom(new Axis(axisXList).setHasLines(false)
                .setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_a4a4a4))
                .setHasSeparationLine(true)
                .setTextSize(10));//轴下坐标
        chartData.setAxisYLeft(new Axis(axisYList).setHasLines(true)
                .setTextColor(getResources().getColor(R.color.color_a4a4a4))
                .setHasSeparationLine(false)
                .setLineColor(getResources().getColor(R.color.white_three))
                .setTextSize(10));

        // Viewport example for the day chart at 14:37: start is 14:00 yesterday, the moved
        // calendar is 14:00 today, so left is minus 2220 seconds and right is 88620 seconds. Top
        // and bottom repeat the Y padding above in float.
        Viewport view = new Viewport(chart.getMaximumViewport());
        view.left = (calendar.getTime().getTime() - Calendar.getInstance().getTime().getTime()) / 1000;
        view.right = (Calendar.getInstance().getTime().getTime() - startDate) / 1000;
        view.top = (float) (getMaxRecord(recordModleList, isTemp) * 1.1);
        view.bottom = (float) (getMinRecord(recordModleList, isTemp));
        // 最高值
        if(view.top < 0){
            view.top = view.top * 0.85f;
        }
        // 最低值
        if(view.bottom >= 0){
            view.bottom = view.bottom - (view.top - view.bottom) * 0.05f;
        }else {
            view.bottom = view.bottom * 1.1f;
        }

        chart.setInteractive(true);
        chart.setZoomType(ZoomType.HORIZONTAL);
        // Max zoom is the tick count divided by 7 in integer arithmetic but never below 3: 12 and
        // 24 ticks give 3, 30 ticks give 4.
        if((axisXList.size() / 7) < 3){
            chart.setMaxZoom(3);// 最大放大比例
            // Delayed so the zoom lands after the viewports below are set; centring 1% in from the
            // right and bottom edges makes the zoomed view open on the newest values.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chart.setZoomLevel(view.right - (view.right - view.left) * 0.01f, view.bottom + (view.top - view.bottom) * 0.01f, 3);
                }
            }, 10);
        }else{
            chart.setMaxZoom(axisXList.size() / 7);// 最大放大比例
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chart.setZoomLevel(view.right - (view.right - view.left) * 0.01f, view.bottom + (view.top - view.bottom) * 0.01f, axisXList.size() / 7);
                }
            }, 10);
        }
        chart.setLineChartData(chartData);
        chart.setVisibility(View.VISIBLE);
        chart.setNoMargin(false);
        chart.setScrollEnabled(true);
        // The maximum viewport is set before the current one so the current viewport fits inside
        // it.
        chart.setMaximumViewport(view);
        chart.setCurrentViewport(view);
        chart.setValueSelectionEnabled(true);
        // The listener stores start, range size and kind so a touched point can be mapped back to
        // a time and unit.
        chart.setOnValueTouchListener(new MyLineChartOnValueSelectListener(this, startDate, size, isTemp));
    }

    /**
     * Turns a touched chart point back into a time and value, held weakly like the request
     * callback; any failure, including a vanished fragment, is logged.
     */
    private static class MyLineChartOnValueSelectListener implements LineChartOnValueSelectListener{
        private WeakReference<AirTempHumDataFragment> airTempHumDataFragment;
        private long startDate;
        private int len;
        private boolean isTemp;

        public MyLineChartOnValueSelectListener(AirTempHumDataFragment airTempHumDataFragment, long startDate, int len, boolean isTemp){
            this.airTempHumDataFragment = new WeakReference<>(airTempHumDataFragment);
            this.startDate = startDate;
            this.len = len;
            this.isTemp = isTemp;
        }

        @Override
        public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
            BaseApplication.getMyApplication().getLogger().e("lineIndex:" + lineIndex + "\tpointIndex:" + pointIndex + "\tvalue x:" + value.getX() + "\tvalue y:" + value.getY());
            try {
                // Reverses the X mapping: seconds times 1000 plus the start gives the time in
                // milliseconds, e.g. X 3600 on the day chart is one hour after the start.
                long time = (long) ((double) (value.getX()) * 1000 + startDate);
                String strTime = "";
                switch (len){
                    case 12:
                        strTime = Time.longToString(time, "yyyy/MM");
                        break;
                    case 24:
                        strTime = Time.longToString(time, "HH:mm");
                        break;
                    case 30:
                        strTime = Time.longToString(time, "MM/dd");
                        break;
                }
                if(isTemp){
                    airTempHumDataFragment.get().selectedTempRecord = new RecordModle();
                    airTempHumDataFragment.get().selectedTempRecord.time = time;
                    airTempHumDataFragment.get().selectedTempRecord.value = value.getY();
                    // The shown Y is a converted temperature when the flag is 0, so it is
                    // converted back with flag true to keep the stored unit; showSelectedPointTemp
                    // converts it again for display.
                    if(airTempHumDataFragment.get().currentTUI == 0){
                        // 华氏度转摄氏度
                        airTempHumDataFragment.get().selectedTempRecord.value = SmartHomeUtils.getTemp(value.getY(), true);
                    }
                    airTempHumDataFragment.get().showSelectedPointTemp(strTime);
                }else{
                    airTempHumDataFragment.get().selectedHumRecord = new RecordModle();
                    airTempHumDataFragment.get().selectedHumRecord.time = time;
                    airTempHumDataFragment.get().selectedHumRecord.value = value.getY();
                    airTempHumDataFragment.get().showSelectedPointHum(strTime);
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onValueDeselected() {
        }
    }

    /**
     * Renders the picked temperature with no decimals and colours it against the comfort band; it
     * is also called after a unit change with the time text already on screen.
     */
    private void showSelectedPointTemp(String time){
        if(selectedTempRecord == null){
            return;
        }

        txtSelectedPointTimeTemp.setText(time);
        String currentDataStr = UsefullUtill.numFormat(selectedTempRecord.value, 0);
        String currentCompanyStr = getString(R.string.cCompany);
        if(currentTUI == 0){
            currentDataStr = UsefullUtill.numFormat(SmartHomeUtils.getTemp((float) selectedTempRecord.value, false), 0);
            currentCompanyStr = getString(R.string.fCompany);
        }
        int colorTemp = getResources().getColor(R.color.division_circle_color_green);
        // The band checks use the stored value, so the colour does not depend on the display unit.
        if(selectedTempRecord.value < coldTemp){
            colorTemp = getResources().getColor(R.color.division_circle_color_blue);
        }else if(selectedTempRecord.value >= coldTemp && selectedTempRecord.value <= hotTemp){
            colorTemp = getResources().getColor(R.color.division_circle_color_green);
        }else if(selectedTempRecord.value > hotTemp){
            colorTemp = getResources().getColor(R.color.division_circle_color_yellow);
        }
        showSelectedPointData(txtSelectedPointDataTemp, colorTemp, currentDataStr, currentCompanyStr);
    }

    /**
     * Humidity is shown with two decimals; its colours run the other way from temperature, yellow
     * for dry and blue for damp.
     */
    private void showSelectedPointHum(String time){
        if(selectedHumRecord == null){
            return;
        }

        txtSelectedPointTimeHum.setText(time);
        String currentDataStr = UsefullUtill.numFormat(selectedHumRecord.value, 2);
        String currentCompanyStr = BaseApplication.getMyApplication().obtainString(R.string.hCompany);
        int colorTemp = getResources().getColor(R.color.division_circle_color_green);
        if(selectedHumRecord.value < dryHum){
            colorTemp = getResources().getColor(R.color.division_circle_color_yellow);
        }else if(selectedHumRecord.value >= dryHum && selectedHumRecord.value <= dampHum){
            colorTemp = getResources().getColor(R.color.division_circle_color_green);
        }else if(selectedHumRecord.value > dampHum){
            colorTemp = getResources().getColor(R.color.division_circle_color_blue);
        }
        showSelectedPointData(txtSelectedPointDataHum, colorTemp, currentDataStr, currentCompanyStr);
    }

    /**
     * Returns the highest value, seeded at -10 for temperature and 0 for humidity. With no records
     * or only one, the seed is raised to 70 for temperature or 100 for humidity so a flat series
     * still has a range; a single temperature of 25 yields 70. The result is converted when the
     * flag is 0.
     */
    private double getMaxRecord(List<RecordModle> recordModleList, boolean isTemp){
        double max = 0;
        if(isTemp){
            max = -10;
        }
        if(SmartHomeUtils.isEmptyList(recordModleList) || recordModleList.size() == 1){
            if(isTemp){
                max = 70;
            }else{
                max = 100;
            }
        }
        for(int i = 0; i < recordModleList.size(); i++){
            if(recordModleList.get(i).value > max){
                max = recordModleList.get(i).value;
            }
        }
        if(isTemp && currentTUI == 0){
            // 摄氏度转华氏度
            max = SmartHomeUtils.getTemp((float) max, false);
        }
        return max;
    }

    /**
     * Returns the lowest value, seeded at 100. With no records or only one, the seed becomes -10
     * for temperature or 0 for humidity; values are converted when the flag is 0, as in
     * getMaxRecord.
     */
    private double getMinRecord(List<RecordModle> recordModleList, boolean isTemp){
        double min = 100;
        if(SmartHomeUtils.isEmptyList(recordModleList) || recordModleList.size() == 1){
            if(isTemp){
                min = -10;
            }else{
                min = 0;
            }
        }
        for(int i = 0; i < recordModleList.size(); i++){
            if(recordModleList.get(i).value < min){
                min = recordModleList.get(i).value;
            }
        }
        if(isTemp && currentTUI == 0){
            // 摄氏度转华氏度
            min = SmartHomeUtils.getTemp((float) min, false);
        }
        return min;
    }

    /**
     * Shows the number in the 29sp size and the unit in the 12sp size. The unit span starts at the
     * full length minus the unit length: "23" with a two-character unit gives length 4 and a span
     * from 2 to 4.
     */
    private void showSelectedPointData(TextView txtSelectedPointData, int color, String currentDataStr, String currentCompanyStr){
        String oldText = currentDataStr + currentCompanyStr;
        SpannableString ss = new SpannableString(oldText);
        AbsoluteSizeSpan absoluteSizeSpan29 = new AbsoluteSizeSpan(this.getResources().getDimensionPixelSize(R.dimen.font_size_29sp));
        AbsoluteSizeSpan absoluteSizeSpan12 = new AbsoluteSizeSpan(this.getResources().getDimensionPixelSize(R.dimen.font_size_12sp));
        ss.setSpan(absoluteSizeSpan29, 0, currentDataStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(absoluteSizeSpan12, (oldText.length() - 1) - (currentCompanyStr.length() - 1), oldText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        txtSelectedPointData.setText(ss);
        txtSelectedPointData.setTextColor(color);
    }

    /**
     * Needed before initData can send any query; setting it later takes effect on the next
     * setCurrentData.
     */
    public void setSubDevice(DeviceInfoBean deviceInfoBean) {
        this.subDevice = deviceInfoBean;
    }

    /**
     * Stores the latest unit and readings. Once the view exists it runs initData, which queries
     * only if nothing was queried yet, and on a unit change redraws the temperature chart for the
     * checked tab, re-renders the picked temperature, updates the unit labels and rebinds the
     * table. The humidity chart is not redrawn because it does not depend on the unit.
     */
    public void setCurrentData(int currentTUI, double currentTemp, double currentHum) {
        int lastTUI = this.currentTUI;
        this.currentTUI = currentTUI;
        this.currentTemp = currentTemp;
        this.currentHum = currentHum;
        if(inited){
            initData();
            if(lastTUI != currentTUI){
                onCheckedChanged(rgpChartSelectorTemp, rgpChartSelectorTemp.getCheckedRadioButtonId());
                showSelectedPointTemp(txtSelectedPointTimeTemp.getText().toString());
                if(currentTUI == 0){
                    txtTempCompany.setText(BaseApplication.getMyApplication().obtainString(R.string.txt_metrting_plug_company) + BaseApplication.getMyApplication().obtainString(R.string.fCompany));
                    titleRecordsEveryday.setText(R.string.txt_temp_hum_everyday_data_FCompany);
                }else{
                    txtTempCompany.setText(BaseApplication.getMyApplication().obtainString(R.string.txt_metrting_plug_company) + BaseApplication.getMyApplication().obtainString(R.string.cCompany));
                    titleRecordsEveryday.setText(R.string.txt_temp_hum_everyday_data);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * One aggregate point: time in milliseconds, the scale the divisions by 1000 in the chart code
     * expect, and the average value in the service's unit.
     */
    private static class RecordModle{
        public long time;
        public double value;
    }

    /**
     * One table row: date as "MM-dd", and humidity and temperature, each 0 until its month reply
     * fills it.
     */
    private static class RecordHumTemp{
        public String date;
        public double hum;
        public double temp;
    }
}
