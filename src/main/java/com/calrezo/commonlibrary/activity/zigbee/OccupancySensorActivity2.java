/*
 * Shows a ZigBee occupancy and light sensor: current illuminance, occupancy and battery from
 * device status JSON (plus a do-not-disturb state for device type 414), a line chart of averaged
 * illuminance over the last day, week or month, and a paged list of the device's message records.
 * onCreate requests the three aggregate series at once, and each DeviceRecordsCallback routes its
 * parsed points by table name and page size into the matching cached list. setData draws a list
 * only if its radio button is checked. The record list is loaded through queryUserMessages with
 * one shared QueryMessageCallback whose pageNo, pageSize and repeatCount must be set before each
 * call, while the isRefresh and isLoadMore flags keep pull-to-refresh and load-more from
 * overlapping. Callbacks hold the activity weakly and move UI work onto the main thread.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.google.android.material.appbar.AppBarLayout;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.Convert;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.commonlibrary.modle.MessageRecord;
import com.calrezo.commonlibrary.modle.ThpDataAggreList;
import com.calrezo.widget.recyclerview.CustomLoadMoreView;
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
 * Acts as the listener for title bar clicks, press-scaling touches, device deletion, range
 * selection, swipe refresh, list load-more and app bar offset changes. subDevice, gatewayMac,
 * openActivity, getDeviceStatus and dismissHUMProgress are inherited and not declared here.
 */
public class OccupancySensorActivity2 extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener,RadioGroup.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener, FamiliarRefreshRecyclerView.OnLoadMoreListener, AppBarLayout.OnOffsetChangedListener {

    //title bar
    private View titleBar;
    private ImageView titleBarReturn, titleBarMore;
    private TextView titleBarTitle;

    //控件
    private ImageView imgLightIntensity,iconElectricQuantity;
    private TextView txtOccupancyStatus;
    private TextView txtLightIntensity, txtElectricQuantity;
    private View toolbar,scrollView;
    private RadioGroup rgpStatisticalRangeChoose;
    private RadioButton rdoStatisticalRangeDay, rdoStatisticalRangeWeek, rdoStatisticalRangeMonth;
    private LineChartView lineChartView;
    private FamiliarRefreshRecyclerView recyclerRecords;//最近记录列表
    private SwipeRefreshLayout swipeLayout;
    private AppBarLayout appBar;
    private TextView txtNoDisturbStatus;

    //变量
    private String attribute="MeasuredIlluminance";
    /**
     * Sent with the attribute filter as its value type.
     */
    private String valueType = "double";

    /**
     * Drives both the number shown (truncated to int) and the choice of light icon in
     * refreshShowDeviceData.
     */
    private double currentLightLevel;//当前亮度
    /**
     * For device type 414 this is overwritten from SwitchState after OF is read, so SwitchState
     * wins when both keys are present.
     */
    private int of;// 占用状态。1为占用，0为未占用
    /**
     * Compared as the strings "1" and "0"; any other value, including null before the first
     * status, leaves the do-not-disturb text as it was.
     */
    private String disturb;//勿扰状态，0为可以打扰，1为勿扰
    private double batteryPercent;//电池电量
    /**
     * One instance is reused for every page request; its public fields hold the page being fetched
     * so that a timeout retry can resend the same page.
     */
    private QueryMessageCallback queryRecordCallback;//记录查询回调
    /**
     * The three range lists are cleared and refilled in place by the on*DataCome methods, so
     * onCheckedChanged can redraw any range from them without a new request.
     */
    private List<RecordModule> todayLightLevelRecords = new ArrayList<>();//当天的亮度数据
    private List<RecordModule> weekLightLevelRecords = new ArrayList<>();//一周的亮度数据
    private List<RecordModule>   monthLightLevelRecords = new ArrayList<>();//一个月的亮度数据
    private FamiliarEasyAdapter<RecordMode> mAdapter;//recyclerView适配器
    /**
     * Backing list of mAdapter; its size also tells onLoadMore which page to request next.
     */
    private List<RecordMode> recordModes = new ArrayList<>();
    private double currentTemp;//当前的温度
    private CustomLoadMoreView customLoadMoreView;//自定义的上拉加载控件

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * the activity, which is the main thread; callbacks post and postDelayed work through it to
     * reach the UI thread. Messages themselves are read but not acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
        }
    };
    /**
     * Page size for message records; onLoadMore treats a list length that is an exact multiple of
     * it as a sign that more pages may exist.
     */
    private int pageSize=100;//每页显示的记录条数
    /**
     * True while a load-more request is in flight; onRefresh refuses to start while it is set.
     */
    private boolean isLoadMore = false;
    /**
     * True while a page-1 reload is in flight; refreshShowRecords clears recordModes before adding
     * results when it is set.
     */
    private boolean isRefresh = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are looked up before the subDevice check, and initEven runs only after it because
        // it reads subDevice. When subDevice is null, queryRecordCallback is never created, but
        // onResume also returns early in that case, so initData is not reached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_occupancy_sensor2);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        initView();
        if(null == subDevice){
            finish();
            return;
        }

        initEven();

        queryRecordCallback = new QueryMessageCallback(this);

        //显示设备状态
        onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));

        //拉取今天的数据
        getTodayData();

        //拉取本周的数据
        getWeekData();

        //拉取本月的数据
        getMonthData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground refreshes the title and reloads the first page of
        // records.
        if (null == subDevice) {
            return;
        }
        titleBarTitle.setText(subDevice.getNickName());

        initData();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //收到设备状态回调
    @Override
    protected void onDeviceStatus(String status) {
        // Each key is read only if present, so a partial status leaves earlier values in place;
        // for example {"OF":{"value":1}} sets of to 1 and keeps the light level. A JSON error
        // stops reading the remaining keys, but the display is still refreshed with whatever
        // values are held.
        try {
            JSONObject statusJO = new JSONObject(status);
            if(statusJO.has("MeasuredIlluminance")){
                currentLightLevel =statusJO.getJSONObject("MeasuredIlluminance").getDouble("value") ;
            }

            if(statusJO.has("CurrentTemperature")){
                //获取当前的温度值
                this.currentTemp= statusJO.getJSONObject("CurrentTemperature").getDouble("value");
            }



            if (statusJO.has("BatteryPercentage")) {
                batteryPercent = statusJO.getJSONObject("BatteryPercentage").getDouble("value");
                // The cast truncates, so 57.9 is shown as 57 percent and picks the 60 icon.
                showElectricQuantity((int) batteryPercent);
            }
            if(statusJO.has("OF")){
                of = statusJO.getJSONObject("OF").getInt("value");
            }

            if(statusJO.has("Disturb")){
                disturb = statusJO.getJSONObject("Disturb").getString("value");
            }

            // Device type 414 takes its occupancy from SwitchState; because this check comes after
            // OF, it overrides OF.
            if(statusJO.has("SwitchState") && SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) == 414){
                of = statusJO.getJSONObject("SwitchState").getInt("value");
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        //刷新显示设备状态
        refreshShowDeviceData();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that judgeClick rejects for the same view id within its 300 window are dropped.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            // Registers this screen before opening the menu, so deleting the device there calls
            // onDeviceDelete and closes this screen.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            // Sends the gateway MAC and the device name when both are known; otherwise it forwards
            // every extra this activity was started with.
            if(!TextUtils.isEmpty(gatewayMac) && null!=subDevice){
                bundle.putString("device-mac",gatewayMac);
                bundle.putString("zigbee-mac",subDevice.getDeviceName());
            }else {
                bundle.putAll(getIntent().getExtras());
            }
            openActivity(MoreMenuActivity.class,bundle);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the view to 95% while it is pressed and restores it on release or cancel.
        // Returning false lets click handling and radio checking still receive the event.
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
    public void onDeviceDelete() {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Redraws from the cached list for the newly checked range; no request is made.
        if (checkedId == R.id.rdo_statistical_range_day) {
            setData(R.id.rdo_statistical_range_day, todayLightLevelRecords);
        } else if (checkedId == R.id.rdo_statistical_range_week) {
            setData(R.id.rdo_statistical_range_week, weekLightLevelRecords);
        } else if (checkedId == R.id.rdo_statistical_range_month) {
            setData(R.id.rdo_statistical_range_month, monthLightLevelRecords);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh is refused while a load-more is running, because both would share
        // queryRecordCallback and its page fields; the spinner is stopped at once.
        if (isLoadMore) {
            isRefresh = false;
            swipeLayout.setRefreshing(false);
            return;
        }
        isRefresh = true;

        // The callback's fields must match the arguments, because a timeout retry reads pageNo and
        // pageSize from the callback rather than from this call.
        queryRecordCallback.pageNo=1;
        queryRecordCallback.pageSize=pageSize;
        queryRecordCallback.repeatCount=0;

        queryUserMessages(1, pageSize, queryRecordCallback);

        // Pull-to-refresh also asks for fresh device status in addition to reloading the records.
        getDeviceStatus();
    }

    @Override
    public void onLoadMore() {
        // Load-more is refused while a refresh is running, and repeated triggers are ignored while
        // a load-more is already pending.
        if (isRefresh) {
            isLoadMore = false;
            recyclerRecords.loadMoreComplete();
            return;
        }

        if (isLoadMore) {
            return;
        }

        isLoadMore = true;

        // A full last page suggests more data. For example, 200 records request page 3. With 150
        // records, the footer shows no more data after a 1-second delay. An empty list (0 % 100 ==
        // 0) requests page 1.
        if(recordModes.size() % pageSize ==0){
            //判断当前列表数据总数是否是pageSize的整数倍，若是则请求下一页数据

            int newPage = (recordModes.size()/pageSize) + 1;

            queryRecordCallback.pageNo=newPage;
            queryRecordCallback.pageSize=pageSize;
            queryRecordCallback.repeatCount=0;

            queryUserMessages(newPage, pageSize, queryRecordCallback);
        }else{
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    customLoadMoreView.setNoMoreData(true);
                    recyclerRecords.loadMoreComplete();
                    isLoadMore = false;
                }
            }, 1000);
        }



    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Swipe refresh is allowed only while the app bar is fully expanded (offset 0), so a
        // downward drag in the collapsed layout scrolls instead of refreshing.
        if (verticalOffset < 0) {
            swipeLayout.setEnabled(false);
        } else {
            swipeLayout.setEnabled(true);
        }
        // AppBarLayout reports zero or negative offsets, so with the positive maxToolbarHeight
        // this re-lays out scrollView on every offset change.
        if (verticalOffset < maxToolbarHeight) {
            scrollView.requestLayout();
        }
    }


    //初始化界面
    private void initView() {
        // Only looks up views. It must run before anything that touches them, including the
        // onDeviceStatus call in onCreate.
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);

        imgLightIntensity = findViewById(R.id.img_light_intensity);
        txtOccupancyStatus = findViewById(R.id.txt_occupancy_status);
        txtLightIntensity = findViewById(R.id.txt_light_intensity);
        rgpStatisticalRangeChoose = findViewById(R.id.rgp_statistical_range_choose);
        rdoStatisticalRangeDay = findViewById(R.id.rdo_statistical_range_day);
        rdoStatisticalRangeWeek = findViewById(R.id.rdo_statistical_range_week);
        rdoStatisticalRangeMonth = findViewById(R.id.rdo_statistical_range_month);
        lineChartView = findViewById(R.id.chart_light_level);
        recyclerRecords = findViewById(R.id.recycler_records);
        iconElectricQuantity = findViewById(R.id.icon_electric_quantity);
        txtElectricQuantity = findViewById(R.id.txt_electric_quantity);
        swipeLayout = findViewById(R.id.swipeLayout);
        appBar = findViewById(R.id.app_bar);
        toolbar = findViewById(R.id.toolbar);
        scrollView= findViewById(R.id.scrollView);
        txtNoDisturbStatus = findViewById(R.id.txt_no_disturb_status);
    }

    //绑定事件
    private void initEven() {
        // Reads subDevice, so it is called only after onCreate has checked that subDevice is not
        // null.
        titleBarTitle.setText(subDevice.getNickName());

        appBar.addOnOffsetChangedListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        rdoStatisticalRangeDay.setOnTouchListener(this);
        rdoStatisticalRangeWeek.setOnTouchListener(this);
        rdoStatisticalRangeMonth.setOnTouchListener(this);

        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        rgpStatisticalRangeChoose.setOnCheckedChangeListener(this);

        customLoadMoreView = new CustomLoadMoreView(this);
        recyclerRecords.setOnLoadMoreListener(this);
        recyclerRecords.setLoadMoreView(customLoadMoreView);
        // The list only loads more pages; its own pull-refresh is off because refreshing is
        // handled by the surrounding SwipeRefreshLayout.
        recyclerRecords.setLoadMoreEnabled(true);
        recyclerRecords.setPullRefreshEnabled(false);

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.color_21a5e9));

        // Each row shows time and body. A date header is shown on the first row and on any row
        // whose date differs from the row above; the divider appears only at those later date
        // changes. For example, rows dated A, A, B get headers on rows 0 and 2, with a divider on
        // row 2.
        mAdapter = new FamiliarEasyAdapter<RecordMode>(this, R.layout.common_item_alarm_device_record, recordModes) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                // Positions outside recordModes are left unbound.
                if (position < 0 || position >= recordModes.size()) {
                    return;
                }

                View lineDivider = holder.findView(R.id.divider_line);
                TextView txtDate = (TextView) holder.findView(R.id.txt_date_time);
                TextView txtTime = (TextView) holder.findView(R.id.txt_record_time);
                TextView txtBody = (TextView) holder.findView(R.id.txt_record_body);

                // Both header and divider are hidden first because holders are recycled; without
                // this, a reused row could keep a header from its earlier position.
                txtDate.setVisibility(View.GONE);
                lineDivider.setVisibility(View.GONE);

                RecordMode recordMode = recordModes.get(position);
                if (position == 0) {
                    txtDate.setText(recordMode.getDateTime());
                    txtDate.setVisibility(View.VISIBLE);
                } else {
                    if (!recordMode.getDateTime().equals(recordModes.get(position - 1).getDateTime())) {
                        lineDivider.setVisibility(View.VISIBLE);
                        txtDate.setText(recordMode.getDateTime());
                        txtDate.setVisibility(View.VISIBLE);
                    }
                }

                txtTime.setText(recordMode.getRecordTime());
                txtBody.setText(recordMode.getRecordBody());
            }
        };
        recyclerRecords.setAdapter(mAdapter);
        // Sizes the list and spacer for the still-empty list, before any records arrive.
        calcRecyclerViewSize();

    }

    //拉去数据
    private void initData() {
        // isRefresh is set before the query so refreshShowRecords replaces the list instead of
        // appending page 1 to it. A pending load-more is closed so its footer does not keep
        // spinning.
        isRefresh = true;
        if (isLoadMore) {
            isLoadMore = false;
            recyclerRecords.loadMoreComplete();
        }

        queryRecordCallback.pageNo=1;
        queryRecordCallback.pageSize=pageSize;
        queryRecordCallback.repeatCount=0;

        queryUserMessages(1, pageSize, queryRecordCallback);

    }

    //显示电池电量
    private void showElectricQuantity(int electricQuantity) {
        if(SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) == 414){
            return;
        }
        // The icon is chosen by buckets: up to 20, 40, 60 and 80, then 100. For example, 45 shows
        // the 60 icon and 81 shows the 100 icon.
        if (electricQuantity <= 20) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_20);
        } else if (electricQuantity <= 40) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_40);
        } else if (electricQuantity <= 60) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_60);
        } else if (electricQuantity <= 80) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_80);
        } else {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_100);
        }
        txtElectricQuantity.setText(electricQuantity + "%");
    }


    //刷新显示设备的状态
    private void refreshShowDeviceData(){
        // Illuminance is truncated, not rounded: 512.8 is shown as "512".
        this.txtLightIntensity.setText("" + ((int) currentLightLevel));

        String occupancyStatusStr = getString(R.string.title_occupancy_status) + ":";
        // An of value of 1 uses the first string and every other value uses the second. Both
        // templates are formatted with an empty argument and trimmed so no stray space remains.
        occupancyStatusStr += of == 1 ?
                String.format(getString(R.string.ALRMING_19), "").trim() :
                String.format(getString(R.string.ALRM_RESUME_19), "").trim();

        // The do-not-disturb line is shown only for device type 414. It is made visible even when
        // disturb is neither "0" nor "1", in which case its text is left unchanged.
        if(SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey()) == 414){
            if("1".equals(disturb)){
                txtNoDisturbStatus.setText(R.string.txt_no_disturb_status_1);
                txtNoDisturbStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_no_disturb_disable,0,0,0);
            }else if("0".equals(disturb)){
                txtNoDisturbStatus.setText(R.string.txt_no_disturb_status_0);
                txtNoDisturbStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_no_disturb_enable,0,0,0);
            }

            txtNoDisturbStatus.setVisibility(View.VISIBLE);
        }

        this.txtOccupancyStatus.setText(occupancyStatusStr);

        try {
            // Centres the occupancy text under the light image: left margin = 20dp + (image width
            // − text width) / 2. For example, with density 3, a 300px image and a 200px text give
            // 60 + 50 = 110px. Before layout the image width is 0, which makes the offset
            // negative. A cast failure on the layout params is caught and logged.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.txtOccupancyStatus.getLayoutParams();
            params.setMargins(UsefullUtill.dp2px(this,20)+(imgLightIntensity.getWidth() -  (int)txtOccupancyStatus.getPaint().measureText(occupancyStatusStr))/2, params.topMargin,  params.rightMargin,  params.bottomMargin );
            this.txtOccupancyStatus.setLayoutParams(params);
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // Icons by lux: below 300 is weak, below 700 is middle, and anything else is strong;
        // exactly 300 counts as middle.
        if (currentLightLevel < 300.00) {
            this.imgLightIntensity.setImageResource(R.drawable.img_heysmart_light_weak);
        } else if (currentLightLevel < 700.00) {
            this.imgLightIntensity.setImageResource(R.drawable.img_heysmart_light_middle);
        } else {
            this.imgLightIntensity.setImageResource(R.drawable.img_heysmart_light_strong);
        }
    }

    /**
     * 578dp converted to pixels with the application context when the activity object is built. It
     * caps the spacer height in calcRecyclerViewSize.
     */
    private int maxToolbarHeight = UsefullUtill.dp2px(BaseApplication.getMyApplication(), 578);

    /**
     * 计算recyclerview的高度
     */
    private void calcRecyclerViewSize() {
        // List height = rows × 33dp + date headers × 32dp, capped at screen height. The toolbar
        // spacer takes the remaining screen height, kept between 0 and maxToolbarHeight. For
        // example, at density 2, 10 records over 2 dates give 660 + 128 = 788px; on a 1920px
        // screen the spacer gets 1132px, which is under the 1156px cap.
        int recordCount = 0; //行数
        int dateCount = 0;//日期数
        if (recordModes.size() > 0) {
            recordCount = recordModes.size() * UsefullUtill.dp2px(this, 33);
            // Date groups are counted by the same rule the adapter uses for headers, so the
            // computed height matches what is drawn.
            for (int i = 0; i < recordModes.size(); i++) {
                if (i == 0) {
                    dateCount++;
                    continue;
                }
                if (!recordModes.get(i).getDateTime().equals(recordModes.get(i - 1).getDateTime())) {
                    dateCount++;
                }
            }
            dateCount = dateCount * UsefullUtill.dp2px(this, 32);
        }
        recordCount = recordCount + dateCount;
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        if (recordCount > size.y) {
            recordCount = size.y;
        }

        ViewGroup.LayoutParams layoutParams = recyclerRecords.getLayoutParams();
        layoutParams.height = recordCount;
        recyclerRecords.setLayoutParams(layoutParams);

        int heightDiff = size.y - recordCount;
        if (heightDiff < 0) {
            heightDiff = 0;
        }

        if (heightDiff > maxToolbarHeight) {
            heightDiff = maxToolbarHeight;
        }

        layoutParams = toolbar.getLayoutParams();
        layoutParams.height = heightDiff;
        toolbar.setLayoutParams(layoutParams);
    }

    //获取今日数据
    private void getTodayData() {
        // Hourly table with 24 rows for the last day; the week and month requests below share the
        // daily table and differ only in page size.
        getDataList(1, 24, "ads_ilop_kv_state_hourly");
    }

    //获取一周数据
    private void getWeekData() {
        // Page size 7 is the value DeviceRecordsCallback uses to tell the week result from the
        // month result.
        getDataList(1, 7, "ads_ilop_kv_state_daily");
    }

    //获取一月数据
    private void getMonthData() {
        getDataList(1, 30, "ads_ilop_kv_state_daily");
    }

    //获取数据记录
    private void getDataList(int pageIndex, int pageSize, String table) {
        //field
        List<String> fieldList = new ArrayList<>();
        // Builds the query: the four fields, a single filter attribute = attribute with its value
        // type combined by "and", and descending date_time order. Newest rows therefore come
        // first, and page 1 holds the latest pageSize rows. The table and page size also go to the
        // callback, which uses them to route the result.
        fieldList.add("iot_id");

        fieldList.add("attribute");
        fieldList.add("avg_num");
        fieldList.add("date_time");

        //filter
        HashMap<String, Object> filters = new HashMap<>();
        List<HashMap> filtersList = new ArrayList<>();

        HashMap<String, Object> filter = new HashMap<>();
        filter.put("col", "attribute");
        filter.put("comp", "=");
        filter.put("val", attribute);
        filter.put("valueType", valueType);

        filtersList.add(filter);

        filters.put("filters", filtersList);
        filters.put("op", "and");


        //order
        List<HashMap<String, Object>> orderList = new ArrayList<>();

        HashMap<String, Object> order1 = new HashMap<>();
        order1.put("col", "date_time");
        order1.put("type", "desc");

        orderList.add(order1);

        EqSettingHelp.getDeviceRecords(subDevice.getIotId(), fieldList, table, filters, orderList, pageIndex, pageSize, new DeviceRecordsCallback(this,table,pageSize));
    }

    //获取到今日数据
    private void onTodayDataCome(List<RecordModule> todayLightLevelRecords) {
        // The list object is refilled rather than replaced, keeping the same instance that
        // onCheckedChanged passes to setData.
        this.todayLightLevelRecords.clear();
        this.todayLightLevelRecords.addAll(todayLightLevelRecords);

        setData(rdoStatisticalRangeDay.getId(), this.todayLightLevelRecords);
    }

    //获取到本周的数据
    private void onWeekDataCome(List<RecordModule> weekLightLevelRecords) {
        this.weekLightLevelRecords.clear();
        this.weekLightLevelRecords.addAll(weekLightLevelRecords);

        setData(rdoStatisticalRangeWeek.getId(), this.weekLightLevelRecords);
    }

    //获取到本月的数据
    private void onMonthDataCome(List<RecordModule> monthLightLevelRecords) {
        this.monthLightLevelRecords.clear();
        this.monthLightLevelRecords.addAll(monthLightLevelRecords);

        setData(rdoStatisticalRangeMonth.getId(), this.monthLightLevelRecords);
    }

    /**
     * 画图
     *
     * @param radioButtonId
     * @param records
     */
    private void setData(int radioButtonId, List<RecordModule> records) {
        // Results or clicks for a range that is not checked are ignored; the cached list is drawn
        // when the user switches to it.
        if (radioButtonId != rgpStatisticalRangeChoose.getCheckedRadioButtonId()) {
            //只绘制当前选中的统计范围
            return;
        }
        List<PointValue> points = new ArrayList<>();
        List<AxisValue> axisXValues = new ArrayList<>();
        List<AxisValue> axisYValues = new ArrayList<>();

        // The start time anchors the x axis. For the day it is now minus one day with minutes and
        // seconds zeroed, so at 14:37 it is yesterday 14:00:00. The week and month starts are also
        // set to hour 0, giving midnight 7 or 30 days ago.
        Calendar calendar = Calendar.getInstance();

        if (radioButtonId == R.id.rdo_statistical_range_day) {
            calendar.add(Calendar.DATE, -1);
        } else if (radioButtonId == R.id.rdo_statistical_range_week) {
            calendar.add(Calendar.DATE, -7);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        } else if (radioButtonId == R.id.rdo_statistical_range_month) {
            calendar.add(Calendar.DATE, -30);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);

        long startTime = calendar.getTime().getTime();

        // An empty list gives 5000, so an empty chart still has a y range.
        float maxLightLevel = (float) getMaxLightLevel(records);

        if (radioButtonId == R.id.rdo_statistical_range_day) {
            // X labels are seconds since startTime. The day range gets 25 hourly labels ("HH:mm")
            // at 0, 3600 … 86400, while the week and month ranges get 7 or 30 daily labels
            // ("MM/dd") spaced 86400 apart.
            for (int i = 0; i <=24; i++) {
                axisXValues.add(new AxisValue((calendar.getTime().getTime() - startTime) / 1000).setLabel(Time.dateToString(calendar.getTime(), "HH:mm")));
                calendar.add(Calendar.HOUR_OF_DAY, 1);
            }
        } else if (radioButtonId == R.id.rdo_statistical_range_week) {
            for (int i = 0; i < 7; i++) {
                axisXValues.add(new AxisValue((calendar.getTime().getTime() - startTime) / 1000).setLabel(Time.dateToString(calendar.getTime(), "MM/dd")));
                calendar.add(Calendar.DATE, 1);
            }
        } else if (radioButtonId == R.id.rdo_statistical_range_month) {
            for (int i = 0; i < 30; i++) {
                axisXValues.add(new AxisValue((calendar.getTime().getTime() - startTime) / 1000).setLabel(Time.dateToString(calendar.getTime(), "MM/dd")));
                calendar.add(Calendar.DATE, 1);
            }
        }

        for (int i = 0; i < records.size(); i++) {
            // Each point's x is (record time − startTime) / 1000 seconds, done in long division;
            // records older than startTime get a negative x and fall left of the viewport.
            points.add(new PointValue((records.get(i).time - startTime) / 1000, (float) records.get(i).value));
        }

        // The y step is a fifth of the maximum, truncated and at least 1. Labels run from 0 while
        // they stay at or below maximum + step. For example, a maximum of 523 gives a step of 104
        // and labels 0, 104 … 624; an empty list (5000) gives labels 0 to 6000 in steps of 1000.
        int power = (int) (maxLightLevel / 5);
        if (power < 1) {
            power = 1;
        }
        for (int i = 0; i <= maxLightLevel + power; i += power) {
            axisYValues.add(new AxisValue(i).setLabel("" + i));
        }

        List<Line> lines = new ArrayList<>();
        Line line = new Line(points).setColor(getResources().getColor(R.color.color_1a50ff));
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(false);//平滑、圆润
        line.setStrokeWidth(1);
        line.setFilled(false);
        line.setHasLabels(false);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setHasPoints(true);
        line.setPointColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_1a50ff));
        line.setLableTextSize(BaseApplication.getMyApplication().getResources().getDimensionPixelSize(R.dimen.font_size_12sp));
        line.setLableTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.txt_color));
        line.setHighLightPointColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_1a50ff));
        line.setPointRadius(4);
        line.setFormatter(new SimpleLineChartValueFormatter(2));
        line.setHasGradientToTransparent(true);
        lines.add(line);

        LineChartData lineChartData = new LineChartData();
        lineChartData.setLines(lines);
        Axis axisX = new Axis(axisXValues).setHasLines(false).setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_4D4D4D)).setHasSeparationLine(true).setTextSize(10);
        lineChartData.setAxisXBottom(axisX);
        Axis axisY = new Axis(axisYValues).setHasLines(true).setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.color_4D4D4D)).setHasSeparationLine(false).setLineColor(BaseApplication.getMyApplication().getResources().getColor(R.color.black_20_transparent)).setTextSize(10);
        lineChartData.setAxisYLeft(axisY);
        lineChartData.setAxisYRight(null);
        lineChartView.setInteractive(true);
        lineChartView.setZoomType(ZoomType.HORIZONTAL);
        // Maximum zoom is 2 for fewer than 7 labels, otherwise labels / 7 × 2: about 7.14 for the
        // day (25 labels), 2 for the week and about 8.57 for the month.
        if(axisXValues.size() < 7){
            lineChartView.setMaxZoom(2f);
        }else{
            lineChartView.setMaxZoom(axisXValues.size() / 7f * 2f);
        }
        lineChartView.setLineChartData(lineChartData);
        lineChartView.setVisibility(View.VISIBLE);
        lineChartView.setNoMargin(false);
        lineChartView.setScrollEnabled(true);

        // The x range runs from 0 to the range length in seconds; the day range uses 25 hours
        // (90000) to fit its 25 labels. The y range runs from 0 to 1.3 × maximum, for example
        // 679.9 for a maximum of 523. Setting it as both the maximum and the current viewport
        // keeps panning inside it.
        Viewport oldViewPort = new Viewport(lineChartView.getMaximumViewport());
        oldViewPort.left = 0;
        if(radioButtonId == R.id.rdo_statistical_range_day){
            oldViewPort.right = 25 * 60 * 60;
        }else if (radioButtonId == R.id.rdo_statistical_range_week){
            oldViewPort.right = 7*24*60*60;
        }else if(radioButtonId == R.id.rdo_statistical_range_month){
            oldViewPort.right = 30*24*60*60;
        }
        oldViewPort.top = maxLightLevel * 1.3f;
        oldViewPort.bottom = 0;
        lineChartView.setMaximumViewport(oldViewPort);
        lineChartView.setCurrentViewport(oldViewPort);

        lineChartView.setValueSelectionEnabled(true);
        // Selecting a point only logs its indices and coordinates.
        lineChartView.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
                BaseApplication.getMyApplication().getLogger().e("lineIndex:" + (lineIndex) + "\tpointIndex:" + pointIndex + "\tvalue x:" + value.getX() + "\tvalue y:" + value.getY());
            }

            @Override
            public void onValueDeselected() {

            }
        });

        // The day and month ranges start zoomed so about 7 labels are visible, centred at 99% of
        // the width and 1% of the height to show the newest data. For example, the day range zooms
        // by 25/7 ≈ 3.57, leaving roughly 7 hours of its 90000 seconds in view.
        if(axisXValues.size() > 7){
            lineChartView.setZoomLevel(oldViewPort.right - (oldViewPort.right - oldViewPort.left) * 0.01f,oldViewPort.bottom + (oldViewPort.top - oldViewPort.bottom) * 0.01f,axisXValues.size() / 7f);
        }
    }

    //获取最大亮度值
    private double getMaxLightLevel(List<RecordModule> records) {
        // The search starts at 0, so if every value is negative the result is 0, which falls to
        // the step-of-1 minimum when labels are made.
        if (SmartHomeUtils.isEmptyList(records)) {
            return 5000;
        }
        double maxLightLevel = 0;
        for (int i = 0; i < records.size(); i++) {
            RecordModule record = records.get(i);
            if (maxLightLevel < record.value) {
                maxLightLevel = record.value;
            }
        }

        return maxLightLevel;
    }

    /**
     * 查询所有历史记录
     *
     * @param pageNo   页
     * @param pageSize 本页显示的数据条数
     */
    private void queryUserMessages(int pageNo, int pageSize, IoTCallback callback) {
        // Does nothing without a device. Pages are 1-based, and the callback receives the parsed
        // records.
        if (null == subDevice) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("messageType", "device");
        body.put("type", "MESSAGE");
        body.put("iotId", subDevice.getIotId());
        body.put("pageNo", pageNo);
        body.put("pageSize", pageSize);
        EqSettingHelp.getUserMessage(body, callback);
    }

    //查询record的回调
    private static class QueryMessageCallback implements IoTCallback {
        private WeakReference<OccupancySensorActivity2> occupancySensorActivity2;
        public int pageNo;
        public int pageSize;
        /**
         * Counts timeout retries for the current page; callers reset it to 0 before each new
         * request.
         */
        public int repeatCount=0;

        public QueryMessageCallback(OccupancySensorActivity2 occupancySensorActivity) {
            this.occupancySensorActivity2 = new WeakReference<>(occupancySensorActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                occupancySensorActivity2.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            OccupancySensorActivity2 activity = occupancySensorActivity2.get();
                            if (activity.isLoadMore) {
                                activity.recyclerRecords.loadMoreComplete();
                                activity.isLoadMore = false;
                            }
                            if (activity.isRefresh) {
                                activity.isRefresh = false;
                                activity.swipeLayout.setRefreshing(false);
                            }
                        } catch (Exception uie) {
                            BaseApplication.getMyApplication().getLogger().e(uie);
                        }
                    }
                });
            } catch (Exception ex) {
                BaseApplication.getMyApplication().getLogger().e(ex);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());
            List<MessageRecord> messageRecords = new ArrayList<>();
            try {
                // Code 200 is parsed as an object whose "data" array holds one record per element;
                // elements that do not convert are skipped.
                if (ioTResponse.getCode() == 200) {//获取成功
                    BaseApplication.getMyApplication().getLogger().d("data:" + ioTResponse.getData());
                    JSONObject jsonObject = new JSONObject(ioTResponse.getData().toString());
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            MessageRecord messageRecord = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), MessageRecord.class);
                            if (null != messageRecord) {
                                messageRecords.add(messageRecord);
                            }
                        }
                    }
                } else if(ioTResponse.getCode() ==20056 && repeatCount<3){
                    //后端服务超时：20056，尝试重新获取日志
                    repeatCount++;
                    BaseApplication.getMyApplication().getLogger().d("后端服务超时，重新获取日志");

                    occupancySensorActivity2.get().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                occupancySensorActivity2.get().queryUserMessages(pageNo, pageSize, QueryMessageCallback.this);
                            }catch (Exception e){
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }, 1 * 1000);
                    return;
                } else {
                    // The server message is replaced by a generic text when it is empty or longer
                    // than 40 characters.
                    String msg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg) || msg.length() > 40) {
                        msg = occupancySensorActivity2.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msg, occupancySensorActivity2.get());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            // Runs for success and for errors, with a possibly empty list, so the spinners and
            // flags are always cleared, except on a retry.
            refreshShowRecords(messageRecords);
        }

        //显示历史记录
        private void refreshShowRecords(List<MessageRecord> messageRecords) {
            try {
                occupancySensorActivity2.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (occupancySensorActivity2.get().isRefresh) {
                                occupancySensorActivity2.get().recordModes.clear();

                                occupancySensorActivity2.get().customLoadMoreView.setNoMoreData(false);
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                            return;
                        }

                        // Today's date is formatted the same way as each record's date so the two
                        // can be compared as strings.
                        String yearTime = "";
                        try {
                            yearTime = Time.longToString(System.currentTimeMillis(), "yyyy.MM.dd");
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                        try {
                            for (int i = 0; i < messageRecords.size(); i++) {
                                MessageRecord messageRecord = messageRecords.get(i);
                                RecordMode recordMode = new RecordMode();
                                try {
                                    recordMode.setDateTime(Time.longToString(messageRecord.getGmtCreate(), "yyyy.MM.dd"));
                                    if (yearTime.equals(recordMode.getDateTime())) {
                                        recordMode.setDateTime(occupancySensorActivity2.get().getString(R.string.today));
                                    }
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                                try {
                                    recordMode.setRecordTime(Time.longToString(messageRecord.getGmtCreate(), "HH:mm:ss"));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }

                                // The device's nickname (or its product name when the nickname is
                                // empty) is cut out of the body and the rest trimmed. For example,
                                // "Hall sensor detected motion" with the nickname "Hall sensor"
                                // becomes "detected motion".
                                String deviceName = messageRecord.getExtData().getDevice().getNickName();
                                if (TextUtils.isEmpty(deviceName)) {
                                    deviceName = messageRecord.getExtData().getDevice().getProductName();
                                }
                                recordMode.setRecordBody(messageRecord.getBody().replace(deviceName, "").trim());
                                occupancySensorActivity2.get().recordModes.add(recordMode);
                            }

                            if (occupancySensorActivity2.get().isLoadMore) {
                                if (SmartHomeUtils.isEmptyList(messageRecords)) {
                                    occupancySensorActivity2.get().customLoadMoreView.setNoMoreData(true);
                                } else {
                                    occupancySensorActivity2.get().customLoadMoreView.setNoMoreData(false);
                                }
                                occupancySensorActivity2.get().recyclerRecords.loadMoreComplete();
                                occupancySensorActivity2.get().isLoadMore = false;
                            }
                            if (occupancySensorActivity2.get().isRefresh) {
                                occupancySensorActivity2.get().isRefresh = false;
                                occupancySensorActivity2.get().swipeLayout.setRefreshing(false);
                            }
                            occupancySensorActivity2.get().mAdapter.notifyDataSetChanged();
                            occupancySensorActivity2.get().calcRecyclerViewSize();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    //获取记录数据的回调函数
    private static class DeviceRecordsCallback implements IoTCallback {
        private WeakReference<OccupancySensorActivity2> occupancySensorActivity;
        private String tableName;
        private int pageSize;

        public DeviceRecordsCallback(OccupancySensorActivity2 occupancySensorActivity, String tableName, int pageSize) {
            this.occupancySensorActivity = new WeakReference<>(occupancySensorActivity);
            this.tableName = tableName;
            this.pageSize = pageSize;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                occupancySensorActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(occupancySensorActivity.get().getString(R.string.operator_error));
                            occupancySensorActivity.get().dismissHUMProgress();
                        } catch (Exception uie) {
                            BaseApplication.getMyApplication().getLogger().e(uie);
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
                // Logs the request and the raw response data as JSON before parsing.
                BaseApplication.getMyApplication().getLogger().json(Convert.toJson(ioTRequest));
                BaseApplication.getMyApplication().getLogger().json(Convert.toJson(ioTResponse.getData()));
                if (ioTResponse.getCode() == 200) {
                    // On success the data is a JSON array. Only rows whose attribute equals the
                    // activity's attribute are kept, with avg_num as the value and date_time
                    // parsed from "yyyy-MM-dd HH:mm:ss" to milliseconds.
                    JSONArray jsonArray = new JSONArray(ioTResponse.getData().toString());
                    List<RecordModule> records = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ThpDataAggreList record = Convert.fromJson(jsonObject.toString(), ThpDataAggreList.class);
                        if (record.getAttribute().equals(occupancySensorActivity.get().attribute)) {
                            RecordModule recordModule = new RecordModule();
                            recordModule.value = record.getAvgNum();
                            recordModule.time = Time.stringToLong(record.getDateTime(), "yyyy-MM-dd HH:mm:ss");
                            records.add(recordModule);
                        }
                    }

                    // Delivery is posted to the main thread because the chart is drawn from these
                    // calls.
                    occupancySensorActivity.get().mHandler.post(() -> {
                        try {
                            // The hourly table goes to today. The daily table goes to week when
                            // the page size is 7 and to month for any other size.
                            if (tableName.equals("ads_ilop_kv_state_hourly")) {//今天的数据
                                occupancySensorActivity.get().onTodayDataCome(records);
                            } else if (tableName.equals("ads_ilop_kv_state_daily")) {//一周或一月的数据
                                if (pageSize == 7) {//一周的
                                    occupancySensorActivity.get().onWeekDataCome(records);
                                } else {
                                    occupancySensorActivity.get().onMonthDataCome(records);
                                }
                            } else if (tableName.equals("ads_ilop_kv_state_monthly")) {//一个月的数据

                            }
                        } catch (Exception uie) {
                            BaseApplication.getMyApplication().getLogger().e(uie);
                        }
                    });
                } else {
                    // On any non-200 code, shows the server message (or a generic one when it is
                    // empty or longer than 40 characters) and hides the HUD.
                    String msg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg) || msg.length() > 40) {
                        msg = occupancySensorActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msg, occupancySensorActivity.get());
                    occupancySensorActivity.get().mHandler.post(() -> {
                        try {
                            occupancySensorActivity.get().dismissHUMProgress();
                        } catch (Exception uie) {
                            BaseApplication.getMyApplication().getLogger().e(uie);
                        }
                    });
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    //记录的属性
    private static class RecordMode {
        private String dateTime = "", recordTime = "", recordBody = "";

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getRecordTime() {
            return recordTime;
        }

        public void setRecordTime(String recordTime) {
            this.recordTime = recordTime;
        }

        public String getRecordBody() {
            return recordBody;
        }

        public void setRecordBody(String recordBody) {
            this.recordBody = recordBody;
        }
    }

    //记录的模型
    private static class RecordModule {
        public double value;
        public long time;
    }
}
