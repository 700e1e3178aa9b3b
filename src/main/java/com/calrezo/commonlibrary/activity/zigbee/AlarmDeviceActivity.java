/*
 * Shows one ZigBee sub-device on a single screen: its live state drawn as background colour,
 * device image, status text and battery level, above a paged list of that device's message
 * records. onDeviceStatus maps the device's product key to a type code and hands the status JSON
 * to one refresh method per family of devices. Each of these reads known keys into shared status
 * fields and picks colours, drawables and strings from them. Records are fetched in pages of 100
 * through queryUserMessages and a single reused QueryMessageCallback. The isRefresh and isLoadMore
 * flags keep a pull-to-refresh and a load-more from running at the same time, and the callback
 * clears them when a page arrives. The inherited subDevice must be set for almost every path; when
 * it is null, status drawing and record queries return early.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.commonlibrary.modle.MessageRecord;
import com.calrezo.widget.recyclerview.CustomLoadMoreView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity registers itself as every listener it implements in initEven, apart from the delete
 * listener, which onClick registers just before opening the menu screen. subDevice, gatewayMac,
 * openActivity, getDeviceStatus, onDeviceStatus and showAlarmDialog are inherited from
 * ZigBeeBaseActivity. The device each screen shows is therefore chosen by the base class, and this
 * class only reads it.
 */
public class AlarmDeviceActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener
        , FamiliarRefreshRecyclerView.OnLoadMoreListener, AppBarLayout.OnOffsetChangedListener, SwipeRefreshLayout.OnRefreshListener, MoreMenuActivity.OnDeviceDeleteListener {

    /**
     * containerMain and titleBar always receive the same colour resource in each refresh method,
     * one of alarm, normal or offline, so the status bar area and the page body stay in one
     * colour.
     */
    private View containerMain, titleBar;

    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    /**
     * Battery icon and percentage text, filled only by showElectricQuantity; refresh methods that
     * never see a BatteryPercentage key leave them as the layout defines them.
     */
    private ImageView iconElectricQuantity;
    private TextView txtElectricQuantity;
    private TextView txtDeviceStatus;
    /**
     * Large device image. For device type 14 onDeviceStatus also makes it clickable and
     * touch-scaled, and a click opens the doorbell ring settings screen.
     */
    private GifImageView gifImgDeviceStatus;

    private AppBarLayout appBar;
    /**
     * The record list has its own pull-refresh turned off and load-more turned on; the surrounding
     * swipeLayout provides pull-to-refresh instead.
     */
    private FamiliarRefreshRecyclerView recyclerRecords;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Footer view of the list; setNoMoreData on it is switched on when a load-more finds nothing
     * further and switched back off after a refresh.
     */
    private CustomLoadMoreView customLoadMoreView;
    private FamiliarEasyAdapter<RecordMode> mAdapter;
    /**
     * Backing list shared by reference with mAdapter. refreshShowRecords clears it when a refresh
     * completes and appends to it otherwise, then notifies the adapter, so the list must only be
     * changed on the UI thread.
     */
    private List<RecordMode> recordModes = new ArrayList<>();
    /**
     * Page size sent to the server. onLoadMore treats a record count that is an exact multiple of
     * this value as a sign that another page may exist.
     */
    private final int pageSize = 100;
    /**
     * True from the start of a load-more query until its results are applied, or until the
     * 1-second no-more-data runnable runs.
     */
    private boolean isLoadMore = false;
    /**
     * True from a refresh or initData until the results of page 1 are applied. While set,
     * onLoadMore is refused and the next results replace the list instead of extending it.
     */
    private boolean isRefresh = false;
    /**
     * One callback object serves every query. Its pageNo, pageSize and repeatCount are written
     * before each request so that a server-timeout retry can resend the same page.
     */
    private QueryMessageCallback queryRecordCallback;

    //设备状态
    private int switchStatus = 0; //开关状态: 0-close 1-open 2-close_ing
    private int tamperStatus = 0; //防拆状态: 0-normal 1-tamper
    private int lowPowerStatus = 0; //欠压:0-normal 1-low power
    /**
     * Shared by several device families with different meanings. It holds RingSwitch for the
     * doorbell, SmokeSensorState, GasSensorState (0, 1, 2, 4), AlarmSwitch (0 to 3), Alarm for the
     * SOS button, SceneSwitch1 (20 to 23) and, for PIR, SwitchState.
     */
    private int alarmStatus; //报警状态：0-正常 1-报警
    private int waterStatus = 0; // 水浸状态 0-正常 1-报警
    private int freezingPointAlarm; // 低温报警 0-正常 1-报警
    /**
     * Kept as the raw string from the JSON and converted with UsefullUtill.stringToInt only when
     * shown. Only refreshWaterStatus uses it.
     */
    private String currentTemperature = ""; // 环境温度
    /**
     * Filled from StateTime by each refresh method, then set to an empty string before it is used.
     * The status text is therefore built as an empty time, a space and the status string.
     */
    private String timeStr = ""; //变化时间

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initEven must run after
        // initView because it attaches listeners and the adapter to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_alarm_device);
        StatusBarUtil.setTransparent(this);
        initView();
        initEven();
        // Created here, before onResume, because onResume calls initData, which writes to this
        // callback's fields.
        queryRecordCallback = new QueryMessageCallback(this);

        if (null != subDevice) {
            // Draws the last cached status for this device, looked up by device name, straight
            // away instead of waiting for the next status push.
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));
        }

    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen: it retitles the page and reloads the first page of
        // records. Nothing happens when no sub-device is set.
        super.onResume();
        if (null == subDevice)
            return;

        // The user-given nickname wins; the product name is the fallback when the nickname is null
        // or empty.
        String deviceName = subDevice.getNickName();
        if (TextUtils.isEmpty(deviceName))
            deviceName = subDevice.getProductName();
        titleBarTitle.setText(deviceName);

        // initData reloads page 1 each time the screen resumes, so records that arrived while it
        // was in the background show up.
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed runnables posted on mHandler, namely the record retries and
        // the no-more-data runnable, so none of them runs against this activity after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded. A verticalOffset of
        // 0 enables it, and any negative offset (for example -40 while the header is partly
        // collapsed) disables it, so a downward scroll of the list does not start a refresh.
        if (verticalOffset < 0) {
            swipeLayout.setEnabled(false);
        } else {
            swipeLayout.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // judgeClick rate-limits clicks per view id with a 200 ms window. A second tap within that
        // window is logged and ignored, so the menu screen cannot be opened twice by a double tap.
        if (!UsefullUtill.judgeClick(viewId, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_more) {
            // Registers this activity through a static setter before the menu opens, so that a
            // delete performed in the menu calls onDeviceDelete here, which closes this screen.
            MoreMenuActivity.setOnDeviceDeleteListener(this);

            Bundle bundle = new Bundle();
            // When either the gateway MAC or the sub-device is missing, the extras this activity
            // was started with are passed on unchanged. Otherwise the menu gets exactly two keys:
            // the gateway MAC under "device-mac" and the sub-device's device name under
            // "zigbee-mac".
            if (TextUtils.isEmpty(gatewayMac) || null == subDevice) {
                bundle.putAll(getIntent().getExtras());
            } else {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            }
            openActivity(MoreMenuActivity.class, bundle);
        } else if (viewId == R.id.gif_img_device_status) {
            // Reachable only for device type 14, the only case where onDeviceStatus attaches this
            // listener to the image.
            openActivity(DoorbellRingSettingActivity.class, getIntent().getExtras());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback: the view shrinks to 95% on touch-down and returns to full size on
        // release or cancel. Returning false leaves the event unconsumed, so the normal click
        // still fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh during a load-more is refused and its spinner hidden at once; the
        // running load-more finishes normally.
        if (isLoadMore) {
            isRefresh = false;
            swipeLayout.setRefreshing(false);
            return;
        }

        // A second pull while a refresh is already running only hides the new spinner. The pending
        // query still completes and clears isRefresh.
        if (isRefresh) {
            swipeLayout.setRefreshing(false);
            return;
        }
        isRefresh = true;

        // Resets the shared callback to page 1 with a fresh retry budget before sending. The retry
        // path reads these same fields to repeat the request.
        queryRecordCallback.pageNo = 1;
        queryRecordCallback.pageSize = pageSize;
        queryRecordCallback.repeatCount = 0;
        queryUserMessages(1, pageSize, queryRecordCallback);
        // Unlike initData, a manual refresh also asks the base class to fetch the device status
        // again, so the header is updated as well as the list.
        getDeviceStatus();
    }

    @Override
    public void onLoadMore() {
        // A load-more arriving while a refresh is running is abandoned: the flag is cleared and
        // the footer is told loading is done, because the refresh will replace the list anyway.
        if (isRefresh) {
            isLoadMore = false;
            recyclerRecords.loadMoreComplete();
            return;
        }
        if (isLoadMore) {
            return;
        }
        isLoadMore = true;

        // A full last page suggests more records exist. With 200 records, 200 % 100 is 0, so page
        // 200 / 100 + 1 = 3 is requested. With 150 records the remainder is 50, so the list is
        // taken as complete. An empty list gives 0 % 100 = 0 and requests page 1.
        if (recordModes.size() % pageSize == 0) {
            int toQueryPage = recordModes.size() / pageSize + 1;
            queryRecordCallback.pageNo = toQueryPage;
            queryRecordCallback.pageSize = pageSize;
            queryRecordCallback.repeatCount = 0;
            queryUserMessages(toQueryPage, pageSize, queryRecordCallback);
        } else {
            // With no page left to ask for, the footer is switched to no-more-data after one
            // second. Posting through mHandler lets onDestroy cancel it.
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
    protected void onDeviceStatus(String status) {
        if (null == subDevice)
            return;

        // Type codes come from SmartHomeUtils.productKeyToDeviceType. 15, 406, 407 and 413 share
        // one scene-switch drawing path, which then chooses drawables by the same type code.
        switch (SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey())) {
            case 15:
            case 406:
            case 407:
            case 413:
                refreshSituationSwitchFixed(status);
                break;
            case 17:
                refreshDoorsStatus(status);
                break;
            case 14:
                refreshDoorBellStatus(status);
                // Only this type gets a clickable, press-scaled device image; other types never
                // attach these listeners here.
                gifImgDeviceStatus.setOnClickListener(this);
                gifImgDeviceStatus.setOnTouchListener(this);
                break;
            case 18:
                refreshWaterStatus(status);
                break;
            case 19:
                refreshPirStatus(status);
                break;
            case 20:
                refreshSmokeStatus(status);
                break;
            case 22:
                refreshGasStatus(status);
                break;
            case 50:
                refreshSwStatus(status);
                break;
            case 28:
                refreshShockStatus(status);
                break;
            case 49:
                refreshSosStatus(status);
                break;
            case 24:
                refreshCoStatus(status);
                break;
        }
    }

    //Zigbee门铃
    private void refreshDoorBellStatus(String status) {
        // Doorbell drawing. It reads battery, RingSwitch into alarmStatus, UnderVoltError and
        // StateTime, then draws one of three states: online with low power, online normal (pressed
        // or idle), or offline. A parse or lookup failure anywhere jumps to the catch, which only
        // logs, so part of the header may already have been updated.
        try {
            JSONObject jsonObject = new JSONObject(status);

            //电池电量
            if (jsonObject.has("BatteryPercentage")) {
                // The percentage is read as a double and truncated, so 87.9 shows as 87 and picks
                // the 80% icon bucket.
                JSONObject jsonElectricQuantity = jsonObject.getJSONObject("BatteryPercentage");
                double electricQuantity = jsonElectricQuantity.getDouble("value");
                showElectricQuantity((int) electricQuantity);
            }

            //开关状态
            if (jsonObject.has("RingSwitch")) {
                alarmStatus = jsonObject.getJSONObject("RingSwitch").getInt("value");
            }

            //欠压
            if (jsonObject.has("UnderVoltError")) {
                lowPowerStatus = jsonObject.getJSONObject("UnderVoltError").getInt("value");
            }

            //变化时间
            if (jsonObject.has("StateTime")) {
                long stateTime = jsonObject.getJSONObject("StateTime").getLong("value");
                timeStr = Time.longToString(stateTime, "yyyy.MM.dd HH:mm");
            }

            // iconNumber selects a drawable set for the device. Here only sets 1 and 4 have their
            // own doorbell images, and every other number falls back to the generic doorbell icon.
            int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
            timeStr = "";

            int deviceStatus = subDevice.getStatus();
            // subDevice.getStatus() equal to 1 is the online state; every other value, including
            // 0, draws the offline look.
            if (deviceStatus == 1) {
                // Low power outranks the ring state: while it is 1, the pressed or idle image is
                // not shown at all.
                if (lowPowerStatus == 1) {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_low_power);
                    // Formatting with an empty argument fills the string resource's placeholder
                    // with nothing, and trim removes the space left around it. The same pattern is
                    // used for most status strings below.
                    String strStatus = String.format(getString(R.string.LOW_POWER_49), "").trim();
                    txtDeviceStatus.setText(timeStr + " " + strStatus);

                } else {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);

                    String strStatus = String.format(getString(R.string.ALRM_RESUME_20), "").trim();
                    // A RingSwitch value of 1 switches to the pressed image and text. Any other
                    // value keeps the idle image and the resume text set just above.
                    if (alarmStatus == 1) {
                        switch (iconNumber) {
                            case 1:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doorbell_1_alarm);
                                break;
                            case 4:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doorbell_4_alarm);
                                break;
                            default:
                                gifImgDeviceStatus.setImageResource(R.drawable.icon_doorbell);
                        }
                        strStatus = getString(R.string.txt_status_doorbell_pressed);
                    } else {
                        switch (iconNumber) {
                            case 1:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doorbell_1_normal);
                                break;
                            case 4:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doorbell_4_normal);
                                break;
                            default:
                                gifImgDeviceStatus.setImageResource(R.drawable.icon_doorbell);
                        }
                    }
                    txtDeviceStatus.setText(timeStr + " " + strStatus);
                }
            } else {
                // Offline drawing ignores all the parsed status fields and uses only iconNumber
                // for the image.
                containerMain.setBackgroundResource(R.color.bg_heysmart_device_offline);
                titleBar.setBackgroundResource(R.color.bg_heysmart_device_offline);

                switch (iconNumber) {
                    case 1:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doorbell_1_offline);
                        break;
                    case 4:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doorbell_4_offline);
                        break;
                    default:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_doorbell);
                }


                String strStatus = String.format(getString(R.string.SubDevOffline_49), "").trim();
                txtDeviceStatus.setText(strStatus);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void showAlarmDialog(String alarmName, String iconUrl, String iotId) {
        super.showAlarmDialog(alarmName, iconUrl, iotId);
        // Alarm pushes for any device reach this override. The record list is reloaded only when
        // the alarm's iotId matches the device on this screen, so the new alarm record appears in
        // it.
        if (subDevice.getIotId().equals(iotId)) {
            initData();
        }
    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    private void initView() {
        // Plain view lookups. They must run before initEven and before any refresh method, because
        // those use these fields without null checks.
        containerMain = findViewById(R.id.container_main);
        appBar = findViewById(R.id.app_bar);

        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);

        iconElectricQuantity = findViewById(R.id.icon_electric_quantity);
        txtElectricQuantity = findViewById(R.id.txt_electric_quantity);
        txtDeviceStatus = findViewById(R.id.txt_device_status);
        gifImgDeviceStatus = findViewById(R.id.gif_img_device_status);

        recyclerRecords = findViewById(R.id.recycler_records);
        swipeLayout = findViewById(R.id.swipeLayout);

    }

    private void initEven() {
        // Hooks the app bar offset so swipe-to-refresh is enabled only while the header is fully
        // expanded.
        appBar.addOnOffsetChangedListener(this);
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);

        recyclerRecords.setOnLoadMoreListener(this);
        // The footer must be in place before load-more is enabled, because onLoadMore and
        // refreshShowRecords both call setNoMoreData on this same instance.
        customLoadMoreView = new CustomLoadMoreView(this);
        recyclerRecords.setLoadMoreView(customLoadMoreView);
        recyclerRecords.setLoadMoreEnabled(true);
        // The recycler's own pull-refresh is disabled so that swipeLayout is the only pull gesture
        // that triggers onRefresh.
        recyclerRecords.setPullRefreshEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.color_21a5e9));

        // The adapter receives recordModes itself, not a copy made here, so adding to or clearing
        // that field followed by notifyDataSetChanged is enough to update the list.
        mAdapter = new FamiliarEasyAdapter<RecordMode>(this, R.layout.common_item_alarm_device_record, recordModes) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Positions outside the record list, such as any extra rows the recycler adds, are
                // skipped so that recordModes.get cannot go out of range.
                if (position < 0 || position >= recordModes.size())
                    return;

                View dividerLine = holder.findView(R.id.divider_line);
                TextView txtDateTime = (TextView) holder.findView(R.id.txt_date_time);
                TextView txtRecordTime = (TextView) holder.findView(R.id.txt_record_time);
                TextView txtRecordBody = (TextView) holder.findView(R.id.txt_record_body);

                // Both views are hidden first because item views are recycled; without this, a
                // header shown for an earlier row would stay visible on a reused view.
                txtDateTime.setVisibility(View.GONE);
                dividerLine.setVisibility(View.GONE);

                RecordMode recordMode = recordModes.get(position);
                // A date header is shown on the first row and wherever the date differs from the
                // row above. For dates A, A, B the rows show header A, nothing, then divider plus
                // header B. This relies on the server returning records already grouped by date.
                if (position == 0) {
                    txtDateTime.setText(recordMode.getDateTime());
                    txtDateTime.setVisibility(View.VISIBLE);
                } else {
                    RecordMode temp = recordModes.get(position - 1);
                    if (!recordMode.getDateTime().equals(temp.getDateTime())) {
                        dividerLine.setVisibility(View.VISIBLE);
                        txtDateTime.setText(recordMode.getDateTime());
                        txtDateTime.setVisibility(View.VISIBLE);
                    }
                }
                txtRecordTime.setText(recordMode.getRecordTime());
                txtRecordBody.setText(recordMode.getRecordBody());
            }
        };

        recyclerRecords.setAdapter(mAdapter);
    }

    //门磁传感器
    private void refreshDoorsStatus(String status) {
        // Door and window contact drawing. SwitchState, TamperState and UnderVoltError decide
        // between an alarm look and a normal look, with the offline look overriding both.
        // switchStatus values 0 and 2 are drawn as closed and 1 and 3 as open; any other value
        // leaves the image and text unchanged.
        try {
            JSONObject jsonObject = new JSONObject(status);

            //电池电量
            if (jsonObject.has("BatteryPercentage")) {
                JSONObject jsonElectricQuantity = jsonObject.getJSONObject("BatteryPercentage");
                double electricQuantity = jsonElectricQuantity.getDouble("value");
                showElectricQuantity((int) electricQuantity);
            }

            //开关状态
            if (jsonObject.has("SwitchState")) {
                switchStatus = jsonObject.getJSONObject("SwitchState").getInt("value");
            }

            //防拆
            if (jsonObject.has("TamperState")) {
                tamperStatus = jsonObject.getJSONObject("TamperState").getInt("value");
            }

            //欠压
            if (jsonObject.has("UnderVoltError")) {
                lowPowerStatus = jsonObject.getJSONObject("UnderVoltError").getInt("value");
            }

            //变化时间
            if (jsonObject.has("StateTime")) {
                long stateTime = jsonObject.getJSONObject("StateTime").getLong("value");
                timeStr = Time.longToString(stateTime, "yyyy.MM.dd HH:mm");
            }

            int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
            timeStr = "";

            int deviceStatus = subDevice.getStatus();
            if (deviceStatus == 1) {
                // Any one of the three flags set to 1 turns the background to the alarm colour.
                // The image and text are then chosen by the two blocks below.
                if (switchStatus == 1 || lowPowerStatus == 1 || tamperStatus == 1) {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_alarm);

                    // Low power draws first. If the contact or tamper flag is also set, the block
                    // below replaces both image and text, so low power is visible only when it is
                    // the only active flag.
                    if (lowPowerStatus == 1) {
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_low_power);
                        String strStatus = String.format(getString(R.string.LOW_POWER_17), "").trim();
                        txtDeviceStatus.setText(timeStr + " " + strStatus);
                    }
                    if (switchStatus == 1 || tamperStatus == 1) {
                        // Only strTamperStatus is initialised here, to the tamper-alarm text. The
                        // closed case (0) reassigns it to the tamper-resume text before use, and
                        // the open case (1) uses it as it stands.
                        String strAlarmStatus, strTamperStatus = String.format(getString(R.string.TAMPER_ALARM_17), "").trim().replace("\n", "");
                        // In the closed cases (0, 2) a set tamper flag shows the tamper-resume
                        // text; in the open cases (1, 3) it shows the tamper-alarm text. Without
                        // tamper, closed shows the resume text and open shows the alarming text.
                        switch (switchStatus) {
                            case 0:
                                switch (iconNumber) {
                                    case 1:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_1_close_alarm);
                                        break;
                                    case 3:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_3_close_alarm);
                                        break;
                                    case 4:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_4_close_alarm);
                                        break;
                                    default:
                                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_door_close_alarm);
                                }
                                strAlarmStatus = String.format(getString(R.string.ALRM_RESUME_17), "").trim();
                                strTamperStatus = String.format(getString(R.string.TAMPER_RESUME_17), "").trim().replace("\n", "");
                                String strCloseStatus = strAlarmStatus;
                                if (tamperStatus == 1) {
                                    strCloseStatus = strTamperStatus;
                                }
                                txtDeviceStatus.setText(timeStr + " " + strCloseStatus);
                                break;
                            case 1:
                                switch (iconNumber) {
                                    case 1:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_1_open_alarm);
                                        break;
                                    case 3:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_3_open_alarm);
                                        break;
                                    case 4:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_4_open_alarm);
                                        break;
                                    default:
                                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_door_open_alarm);
                                }
                                strAlarmStatus = String.format(getString(R.string.ALRMING_17), "").trim();
                                String strOpenStatus = strAlarmStatus;
                                if (tamperStatus == 1) {
                                    strOpenStatus = strTamperStatus;
                                }
                                txtDeviceStatus.setText(timeStr + " " + strOpenStatus);
                                break;
                            case 2:
                                switch (iconNumber) {
                                    case 1:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_1_close_alarm);
                                        break;
                                    case 3:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_3_close_alarm);
                                        break;
                                    case 4:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_4_close_alarm);
                                        break;
                                    default:
                                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_door_close_alarm);
                                }
                                strAlarmStatus = String.format(getString(R.string.ALRM_RESUME_17), "").trim();
                                if (tamperStatus == 1) {
                                    strAlarmStatus = String.format(getString(R.string.TAMPER_RESUME_17), "").trim().replace("\n", "");
                                }
                                txtDeviceStatus.setText(timeStr + " " + strAlarmStatus);
                                break;
                            case 3:
                                switch (iconNumber) {
                                    case 1:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_1_open_alarm);
                                        break;
                                    case 3:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_3_open_alarm);
                                        break;
                                    case 4:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_4_open_alarm);
                                        break;
                                    default:
                                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_door_open_alarm);
                                }
                                strAlarmStatus = String.format(getString(R.string.ALRMING_17), "").trim();
                                if (tamperStatus == 1) {
                                    strAlarmStatus = String.format(getString(R.string.TAMPER_ALARM_17), "").trim().replace("\n", "");
                                }
                                txtDeviceStatus.setText(timeStr + " " + strAlarmStatus);
                                break;
                        }
                    }
                } else {
                    // No active flag: the image follows only the contact position, using the
                    // normal (non-alarm) drawable sets.
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);

                    switch (switchStatus) {
                        case 0:
                            switch (iconNumber) {
                                case 1:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_1_close);
                                    break;
                                case 3:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_3_close);
                                    break;
                                case 4:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_4_close);
                                    break;
                                default:
                                    gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_door_close_normal);
                            }
                            String strClosedStatus = String.format(getString(R.string.ALRM_RESUME_17), "").trim();
                            txtDeviceStatus.setText(timeStr + " " + strClosedStatus);
                            containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                            titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);
                            break;
                        case 2:
                            switch (iconNumber) {
                                case 1:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_1_close);
                                    break;
                                case 3:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_3_close);
                                    break;
                                case 4:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_4_close);
                                    break;
                                default:
                                    gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_door_close_normal);
                            }
                            String strCloseStatus = String.format(getString(R.string.ALRM_RESUME_17), "").trim();
                            //如果是关闭中，则暂时将其当成关闭状态进行图片及状态的显示
                            txtDeviceStatus.setText(timeStr + " " + strCloseStatus);
                            break;
                        // Values 1 and 3 share the open image and the alarming text even though
                        // the background stays normal here.
                        case 1:
                        case 3:
                            switch (iconNumber) {
                                case 1:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_1_open);
                                    break;
                                case 3:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_3_open);
                                    break;
                                case 4:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_4_open);
                                    break;
                                default:
                                    gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_door_open_normal);
                            }
                            String strOpenStatus = String.format(getString(R.string.ALRMING_17), "").trim();
                            txtDeviceStatus.setText(timeStr + " " + strOpenStatus);
                            break;
                    }
                }
            } else {
                // Offline drawing uses only iconNumber; icon sets 1, 3 and 4 have their own
                // offline images.
                containerMain.setBackgroundResource(R.color.bg_heysmart_device_offline);
                titleBar.setBackgroundResource(R.color.bg_heysmart_device_offline);

                switch (iconNumber) {
                    case 1:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_1_offline);
                        break;
                    case 3:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_3_offline);
                        break;
                    case 4:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_doors_4_offline);
                        break;
                    default:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_doors_close);
                }

                String strStatus = String.format(getString(R.string.SubDevOffline_17), "").trim();
                txtDeviceStatus.setText(strStatus);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //水浸
    private void refreshWaterStatus(String status) {
        // Water sensor drawing. Unlike the other methods, it collects the text in strDeviceStatus
        // so that several conditions can be joined with " | " and set once. It also reads
        // CurrentTemperature and FreezingPointAlarm, which may add a low-temperature note or a
        // temperature reading to the text.
        try {
            JSONObject jsonObject = new JSONObject(status);

            //电池电量
            if (jsonObject.has("BatteryPercentage")) {
                JSONObject jsonElectricQuantity = jsonObject.getJSONObject("BatteryPercentage");
                double electricQuantity = jsonElectricQuantity.getDouble("value");
                showElectricQuantity((int) electricQuantity);
            }

            //水浸状态
            if (jsonObject.has("WaterSensorState")) {
                waterStatus = jsonObject.getJSONObject("WaterSensorState").getInt("value");
            }

            //防拆
            if (jsonObject.has("TamperState")) {
                tamperStatus = jsonObject.getJSONObject("TamperState").getInt("value");
            }

            //欠压
            if (jsonObject.has("UnderVoltError")) {
                lowPowerStatus = jsonObject.getJSONObject("UnderVoltError").getInt("value");
            }

            //变化时间
            if (jsonObject.has("StateTime")) {
                long stateTime = jsonObject.getJSONObject("StateTime").getLong("value");
                timeStr = Time.longToString(stateTime, "yyyy.MM.dd HH:mm");
            }
            // Cleared right after StateTime is read; strDeviceStatus below is built without any
            // time part.
            timeStr = "";


            //环境温度
            if (jsonObject.has("CurrentTemperature")) {
                JSONObject jsonTemp = jsonObject.getJSONObject("CurrentTemperature");
                currentTemperature = jsonTemp.getString("value");
            }

            //低温报警
            if (jsonObject.has("FreezingPointAlarm")) {
                freezingPointAlarm = jsonObject.getJSONObject("FreezingPointAlarm").getInt("value");
            }

            int iconNumber = SmartHomeUtils.getIconNumber(subDevice);

            int deviceStatus = subDevice.getStatus();
            String strDeviceStatus = "";
            if (deviceStatus == 1) {
                // Four independent alarm flags; any one of them set to 1 gives the alarm
                // background.
                if (waterStatus == 1 || lowPowerStatus == 1 || tamperStatus == 1 || freezingPointAlarm == 1) {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_alarm);

                    // Low power sets the text first. The water/tamper block can overwrite it, and
                    // the freezing block appends to whatever text is present at that point.
                    if (lowPowerStatus == 1) {
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_low_power);
                        strDeviceStatus = String.format(getString(R.string.LOW_POWER_18), "").trim();
                    }
                    if (waterStatus == 1 || tamperStatus == 1) {
                        String strTamperStatus = String.format(getString(R.string.TAMPER_ALARM_18), "").trim().replace("\n", "");
                        // waterStatus 0 here means tamper alone: the normal water image with the
                        // tamper-resume text. Value 1 shows the leakage image with the alarming
                        // text, or the tamper-alarm text when tamper is also set.
                        switch (waterStatus) {
                            case 0:
                                switch (iconNumber) {
                                    case 1:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_1_normal);
                                        break;
                                    case 2:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_2_normal);
                                        break;
                                    case 3:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_3_normal);
                                        break;
                                    case 4:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_4_normal);
                                        break;
                                    default:
                                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_water_normal);
                                }
                                strDeviceStatus = String.format(getString(R.string.ALRM_RESUME_18), "").trim();
                                if (tamperStatus == 1) {
                                    strDeviceStatus = String.format(getString(R.string.TAMPER_RESUME_18), "").trim().replace("\n", "");
                                }
                                break;
                            case 1:
                                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_water_leakage);
                                strDeviceStatus = String.format(getString(R.string.ALRMING_18), "").trim();
                                if (tamperStatus == 1) {
                                    strDeviceStatus = strTamperStatus;
                                }
                                break;
                        }
                    }
                    // Freezing alarm resets the image to the normal variant and appends the
                    // low-temperature text. For example, with low power and freezing both set, the
                    // text becomes the low-power string, " | ", then the low-temperature string;
                    // with freezing alone it is just the low-temperature string.
                    if (freezingPointAlarm == 1) {
                        switch (iconNumber) {
                            case 1:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_1_normal);
                                break;
                            case 2:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_2_normal);
                                break;
                            case 3:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_3_normal);
                                break;
                            case 4:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_4_normal);
                                break;
                            default:
                                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_water_normal);
                        }
                        if (TextUtils.isEmpty(strDeviceStatus)) {
                            strDeviceStatus = getString(R.string.txt_low_temp_alarm_status);
                        } else {
                            strDeviceStatus = strDeviceStatus + " | " + getString(R.string.txt_low_temp_alarm_status);
                        }
                    }

                } else {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);

                    switch (iconNumber) {
                        case 1:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_1_normal);
                            break;
                        case 2:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_2_normal);
                            break;
                        case 3:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_3_normal);
                            break;
                        case 4:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_4_normal);
                            break;
                        default:
                            gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_water_normal);
                    }
                    strDeviceStatus = String.format(getString(R.string.ALRM_RESUME_18), "").trim();
                }
                // A temperature suffix is added only for one specific product key, only when a
                // temperature has been received, and only when no freezing alarm is showing. The
                // setting "setting_temp_company" defaults to "on", which selects the plain integer
                // value with the cCompany unit. Any other value passes the integer through
                // SmartHomeUtils.getTemp with false and appends the fCompany unit. For example,
                // "23" with the setting on gives "… | 23" followed by the cCompany string.
                if ("a1DXmRK0Qed".equals(subDevice.getProductKey()) && !TextUtils.isEmpty(currentTemperature)) {
                    if (freezingPointAlarm != 1) {
                        if ("on".equals(SettingTool.getInstance(BaseApplication.getMyApplication())
                                .getSettingValue("setting_temp_company", "on"))) {
                            strDeviceStatus = strDeviceStatus + " | " + UsefullUtill.stringToInt(currentTemperature) + getString(R.string.cCompany);
                        } else {
                            strDeviceStatus = strDeviceStatus + " | " + SmartHomeUtils.getTemp(UsefullUtill.stringToInt(currentTemperature), false) + getString(R.string.fCompany);
                        }
                    }
                }
                // Single text update for the whole online path, after every condition has added
                // its part.
                txtDeviceStatus.setText(strDeviceStatus);
            } else {
                containerMain.setBackgroundResource(R.color.bg_heysmart_device_offline);
                titleBar.setBackgroundResource(R.color.bg_heysmart_device_offline);

                switch (iconNumber) {
                    case 1:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_1_offline);
                        break;
                    case 2:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_2_offline);
                        break;
                    case 3:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_3_offline);
                        break;
                    case 4:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_water_4_offline);
                        break;
                    default:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_water_offline);
                }
                strDeviceStatus = String.format(getString(R.string.SubDevOffline_18), "").trim();
                txtDeviceStatus.setText(strDeviceStatus);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //震动
    private void refreshShockStatus(String status) {
        // Shock sensor drawing. It follows the same decision rules as the door contact, reading
        // SwitchState into switchStatus. The difference is that states 1 and 3 use one animated
        // shock image for every icon number instead of per-icon drawables.
        try {
            JSONObject jsonObject = new JSONObject(status);

            //电池电量
            if (jsonObject.has("BatteryPercentage")) {
                JSONObject jsonElectricQuantity = jsonObject.getJSONObject("BatteryPercentage");
                double electricQuantity = jsonElectricQuantity.getDouble("value");
                showElectricQuantity((int) electricQuantity);
            }

            //震动状态
            if (jsonObject.has("SwitchState")) {
                switchStatus = jsonObject.getJSONObject("SwitchState").getInt("value");
            }

            //防拆
            if (jsonObject.has("TamperState")) {
                tamperStatus = jsonObject.getJSONObject("TamperState").getInt("value");
            }

            //欠压
            if (jsonObject.has("UnderVoltError")) {
                lowPowerStatus = jsonObject.getJSONObject("UnderVoltError").getInt("value");
            }

            //变化时间
            if (jsonObject.has("StateTime")) {
                long stateTime = jsonObject.getJSONObject("StateTime").getLong("value");
                timeStr = Time.longToString(stateTime, "yyyy.MM.dd HH:mm");
            }

            int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
            timeStr = "";

            int deviceStatus = subDevice.getStatus();
            if (deviceStatus == 1) {
                // Any of shock, low power or tamper set to 1 gives the alarm background. As with
                // the door contact, a shock or tamper state drawn below replaces the low-power
                // image and text.
                if (switchStatus == 1 || lowPowerStatus == 1 || tamperStatus == 1) {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_alarm);

                    if (lowPowerStatus == 1) {
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_low_power);
                        String strStatus = String.format(getString(R.string.LOW_POWER_28), "").trim();
                        txtDeviceStatus.setText(timeStr + " " + strStatus);
                    }
                    if (switchStatus == 1 || tamperStatus == 1) {
                        // strTamperStatus starts as the tamper-alarm text; only the case-0 branch
                        // swaps it to the tamper-resume text before use.
                        String strAlrmStatus, strTamperStatus = String.format(getString(R.string.TAMPER_ALARM_28), "").trim().replace("\n", "");
                        switch (switchStatus) {
                            case 0:
                                switch (iconNumber) {
                                    case 1:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_1_normal);
                                        break;
                                    case 3:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_3_normal);
                                        break;
                                    case 4:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_4_normal);
                                        break;
                                    default:
                                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_shock_normal);
                                }
                                strAlrmStatus = String.format(getString(R.string.ALRM_RESUME_28), "").trim();
                                strTamperStatus = String.format(getString(R.string.TAMPER_RESUME_28), "").trim().replace("\n", "");
                                String strCloseStatus = strAlrmStatus;
                                if (tamperStatus == 1) {
                                    strCloseStatus = strTamperStatus;
                                }
                                txtDeviceStatus.setText(timeStr + " " + strCloseStatus);
                                break;
                            case 1:
                                // The animated alarm image is used whatever iconNumber is, so icon
                                // sets have no effect while shaking is reported.
                                gifImgDeviceStatus.setImageResource(R.drawable.gif_heysmart_shock_alarm);
                                strAlrmStatus = String.format(getString(R.string.ALRMING_28), "").trim();
                                String strOpenStatus = strAlrmStatus;
                                if (tamperStatus == 1) {
                                    strOpenStatus = strTamperStatus;
                                }
                                txtDeviceStatus.setText(timeStr + " " + strOpenStatus);
                                break;
                            case 2:
                                switch (iconNumber) {
                                    case 1:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_1_normal);
                                        break;
                                    case 3:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_3_normal);
                                        break;
                                    case 4:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_4_normal);
                                        break;
                                    default:
                                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_shock_normal);
                                }
                                strAlrmStatus = String.format(getString(R.string.ALRM_RESUME_28), "").trim();
                                if (tamperStatus == 1) {
                                    strAlrmStatus = String.format(getString(R.string.TAMPER_RESUME_28), "").trim().replace("\n", "");
                                }
                                txtDeviceStatus.setText(timeStr + " " + strAlrmStatus);
                                break;
                            case 3:
                                gifImgDeviceStatus.setImageResource(R.drawable.gif_heysmart_shock_alarm);
                                strAlrmStatus = String.format(getString(R.string.ALRMING_28), "").trim();
                                if (tamperStatus == 1) {
                                    strAlrmStatus = String.format(getString(R.string.TAMPER_ALARM_28), "").trim().replace("\n", "");
                                }
                                txtDeviceStatus.setText(timeStr + " " + strAlrmStatus);
                                break;
                        }
                    }
                } else {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);

                    // Normal background: 0 and 2 draw the resting image and resume text, while 1
                    // and 3 still show the animated image with the alarming text.
                    switch (switchStatus) {
                        case 0:
                        case 2:
                            switch (iconNumber) {
                                case 1:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_1_normal);
                                    break;
                                case 3:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_3_normal);
                                    break;
                                case 4:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_4_normal);
                                    break;
                                default:
                                    gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_shock_normal);
                            }
                            String strCloseStatus = String.format(getString(R.string.ALRM_RESUME_28), "").trim();
                            txtDeviceStatus.setText(timeStr + " " + strCloseStatus);
                            break;
                        case 1:
                        case 3:
                            gifImgDeviceStatus.setImageResource(R.drawable.gif_heysmart_shock_alarm);
                            String strOpenStatus = String.format(getString(R.string.ALRMING_28), "").trim();
                            txtDeviceStatus.setText(timeStr + " " + strOpenStatus);
                            break;
                    }
                }
            } else {
                containerMain.setBackgroundResource(R.color.bg_heysmart_device_offline);
                titleBar.setBackgroundResource(R.color.bg_heysmart_device_offline);

                switch (iconNumber) {
                    case 1:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_1_offline);
                        break;
                    case 3:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_3_offline);
                        break;
                    case 4:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_shock_4_offline);
                        break;
                    default:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_shock_offline);
                }


                String strStatus = String.format(getString(R.string.SubDevOffline_28), "").trim();
                txtDeviceStatus.setText(strStatus);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //烟感
    private void refreshSmokeStatus(String status) {
        // Smoke detector drawing. It reads SmokeSensorState into alarmStatus along with low power,
        // and shows alarm, normal or offline. Tamper is not read for this device.
        try {
            JSONObject jsonObject = new JSONObject(status);

            //电池电量
            if (jsonObject.has("BatteryPercentage")) {
                JSONObject jsonElectricQuantity = jsonObject.getJSONObject("BatteryPercentage");
                double electricQuantity = jsonElectricQuantity.getDouble("value");
                showElectricQuantity((int) electricQuantity);
            }

            //报警状态
            if (jsonObject.has("SmokeSensorState")) {
                alarmStatus = jsonObject.getJSONObject("SmokeSensorState").getInt("value");
            }

            //欠压
            if (jsonObject.has("UnderVoltError")) {
                lowPowerStatus = jsonObject.getJSONObject("UnderVoltError").getInt("value");
            }

            //变化时间
            if (jsonObject.has("StateTime")) {
                long stateTime = jsonObject.getJSONObject("StateTime").getLong("value");
                timeStr = Time.longToString(stateTime, "yyyy.MM.dd HH:mm");
            }

            int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
            timeStr = "";

            int deviceStatus = subDevice.getStatus();
            if (deviceStatus == 1) {
                // Any non-zero value in either field selects the alarm background.
                if (alarmStatus != 0 || lowPowerStatus != 0) {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_alarm);

                    // Low power is drawn first and a smoke alarm afterwards, so when both are 1
                    // the smoke alarm image and text are the ones left on screen.
                    if (lowPowerStatus == 1) {
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_low_power);
                        String strStatus = String.format(getString(R.string.LOW_POWER_20), "").trim();
                        txtDeviceStatus.setText(timeStr + " " + strStatus);
                    }
                    if (alarmStatus == 1) {
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_alarm);
                        String strAlrmStatus = String.format(getString(R.string.ALRMING_20), "").trim();
                        txtDeviceStatus.setText(timeStr + " " + strAlrmStatus);
                    }
                } else {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    switch (iconNumber) {
                        case 1:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_smoke_1_normal);
                            break;
                        case 3:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_smoke_3_normal);
                            break;
                        case 4:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_smoke_4_normal);
                            break;
                        default:
                            gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_normal);
                    }
                    String strNormalStatus = String.format(getString(R.string.ALRM_RESUME_20), "").trim();

                    txtDeviceStatus.setText(timeStr + " " + strNormalStatus);
                }
            } else {
                containerMain.setBackgroundResource(R.color.bg_heysmart_device_offline);
                titleBar.setBackgroundResource(R.color.bg_heysmart_device_offline);
                switch (iconNumber) {
                    case 1:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_smoke_1_offline);
                        break;
                    case 3:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_smoke_3_offline);
                        break;
                    case 4:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_smoke_4_offline);
                        break;
                    default:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_offline);
                }


                String strStatus = String.format(getString(R.string.SubDevOffline_20), "").trim();
                txtDeviceStatus.setText(strStatus);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //燃气
    private void refreshGasStatus(String status) {
        // Gas detector drawing. Battery is not read for this device, and GasSensorState alone
        // drives the look: 0 normal, 1 alarm, 2 fault and 4 self-test, as the inline note on the
        // assignment says.
        try {
            JSONObject jsonObject = new JSONObject(status);

            //报警状态
            if (jsonObject.has("GasSensorState")) {
                alarmStatus = jsonObject.getJSONObject("GasSensorState").getInt("value"); //0-正常 1-报警 2-故障 4-自检
            }

            //变化时间
            if (jsonObject.has("StateTime")) {
                long stateTime = jsonObject.getJSONObject("StateTime").getLong("value");
                timeStr = Time.longToString(stateTime, "yyyy.MM.dd HH:mm");
            }

            int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
            timeStr = "";

            int deviceStatus = subDevice.getStatus();
            if (deviceStatus == 1) {
                // Only 0 gives the normal background; every other value gives the alarm
                // background.
                if (alarmStatus == 0) {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    switch (iconNumber) {
                        case 1:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_1_normal);
                            break;
                        case 3:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_3_normal);
                            break;
                        case 4:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_4_normal);
                            break;
                        default:
                            gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_gas_normal);
                    }
                    String strNormalStatus = String.format(getString(R.string.ALRM_RESUME_22), "").trim();

                    txtDeviceStatus.setText(timeStr + " " + strNormalStatus);
                } else {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_alarm);

                    if (alarmStatus == 1) {
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_gas_alarm);
                        String strAlrmStatus = String.format(getString(R.string.ALRMING_22), "").trim();
                        txtDeviceStatus.setText(timeStr + " " + strAlrmStatus);
                    } else if (alarmStatus == 2) {
                        switch (iconNumber) {
                            case 1:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_1_normal);
                                break;
                            case 3:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_3_normal);
                                break;
                            case 4:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_4_normal);
                                break;
                            default:
                                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_gas_normal);
                        }
                        String strFaultStatus = String.format(getString(R.string.Fault_X_1044), "").trim();
                        txtDeviceStatus.setText(timeStr + " " + strFaultStatus);
                    } else if (alarmStatus == 4) {
                        String strTest = getString(R.string.status_gas_self_testing);
                        switch (iconNumber) {
                            case 1:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_1_normal);
                                break;
                            case 3:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_3_normal);
                                break;
                            case 4:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_4_normal);
                                break;
                            default:
                                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_gas_normal);
                        }
                        txtDeviceStatus.setText(timeStr + " " + strTest);
                    }
                }
            } else {
                containerMain.setBackgroundResource(R.color.bg_heysmart_device_offline);
                titleBar.setBackgroundResource(R.color.bg_heysmart_device_offline);

                switch (iconNumber) {
                    case 1:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_1_offline);
                        break;
                    case 3:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_3_offline);
                        break;
                    case 4:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_gas_4_offline);
                        break;
                    default:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_gas_offline);
                }


                String strStatus = String.format(getString(R.string.SubDevOffline_22), "").trim();
                txtDeviceStatus.setText(strStatus);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //警报器
    private void refreshSwStatus(String status) {
        // Siren drawing. AlarmSwitch is mapped to text only (0 disarmed, 1 armed, 2 home-armed, 3
        // alarming), and low power, when set, replaces everything else.
        try {
            JSONObject jsonObject = new JSONObject(status);

            //电池电量
            if (jsonObject.has("BatteryPercentage")) {
                JSONObject jsonElectricQuantity = jsonObject.getJSONObject("BatteryPercentage");
                double electricQuantity = jsonElectricQuantity.getDouble("value");
                showElectricQuantity((int) electricQuantity);
            }

            //开关状态
            if (jsonObject.has("AlarmSwitch")) {
                alarmStatus = jsonObject.getJSONObject("AlarmSwitch").getInt("value");
            }

            //欠压
            if (jsonObject.has("UnderVoltError")) {
                lowPowerStatus = jsonObject.getJSONObject("UnderVoltError").getInt("value");
            }

            //变化时间
            if (jsonObject.has("StateTime")) {
                long stateTime = jsonObject.getJSONObject("StateTime").getLong("value");
                timeStr = Time.longToString(stateTime, "yyyy.MM.dd HH:mm");
            }

            int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
            timeStr = "";

            int deviceStatus = subDevice.getStatus();

            if (deviceStatus == 1) {
                if (lowPowerStatus == 1) {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_low_power);
                    String strStatus = String.format(getString(R.string.LOW_POWER_50), "").trim();
                    txtDeviceStatus.setText(timeStr + " " + strStatus);

                } else {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);

                    // Icon set 3 and the default share one drawable, so only set 1 has its own
                    // image.
                    switch (iconNumber) {
                        case 1:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sw_1_normal);
                            break;
                        case 3:
                            gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_device_sw);
                            break;
                        default:
                            gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_device_sw);
                    }
                    // The disarmed text is the starting value, so an AlarmSwitch value outside 0
                    // to 3 also shows as disarmed.
                    String strStatus = String.format(getString(R.string.DISARM_50), "").trim();
                    switch (alarmStatus) {
                        case 0:
                            strStatus = String.format(getString(R.string.DISARM_50), "").trim();
                            break;
                        case 1:
                            strStatus = String.format(getString(R.string.ARM_50), "").trim();
                            break;
                        case 2:
                            strStatus = String.format(getString(R.string.HOMEARM_50), "").trim();
                            break;
                        case 3:
                            strStatus = String.format(getString(R.string.ALRMING_50), "").trim();
                            break;
                    }
                    txtDeviceStatus.setText(timeStr + " " + strStatus);
                }
            } else {
                containerMain.setBackgroundResource(R.color.bg_heysmart_device_offline);
                titleBar.setBackgroundResource(R.color.bg_heysmart_device_offline);

                switch (iconNumber) {
                    case 1:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sw_1_offline);
                        break;
                    case 3:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_device_sw);
                        break;
                    default:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_device_sw);
                }


                String strStatus = String.format(getString(R.string.SubDevOffline_50), "").trim();
                txtDeviceStatus.setText(strStatus);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //紧急按钮
    private void refreshSosStatus(String status) {
        // SOS button drawing. Low power replaces everything; otherwise the normal image is drawn
        // first and replaced by the alarm image when the Alarm value is 1. Icon sets 1, 3, 4 and 5
        // have their own drawables.
        try {
            JSONObject jsonObject = new JSONObject(status);

            //电池电量
            if (jsonObject.has("BatteryPercentage")) {
                JSONObject jsonElectricQuantity = jsonObject.getJSONObject("BatteryPercentage");
                double electricQuantity = jsonElectricQuantity.getDouble("value");
                showElectricQuantity((int) electricQuantity);
            }

            //报警状态
            if (jsonObject.has("Alarm")) {
                alarmStatus = jsonObject.getJSONObject("Alarm").getInt("value");
            }

            //欠压
            if (jsonObject.has("UnderVoltError")) {
                lowPowerStatus = jsonObject.getJSONObject("UnderVoltError").getInt("value");
            }

            //变化时间
            if (jsonObject.has("StateTime")) {
                long stateTime = jsonObject.getJSONObject("StateTime").getLong("value");
                timeStr = Time.longToString(stateTime, "yyyy.MM.dd HH:mm");
            }

            int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
            timeStr = "";

            int deviceStatus = subDevice.getStatus();
            if (deviceStatus == 1) {
                if (lowPowerStatus == 1) {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_low_power);
                    String strStatus = String.format(getString(R.string.LOW_POWER_49), "").trim();
                    txtDeviceStatus.setText(timeStr + " " + strStatus);

                } else {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);

                    switch (iconNumber) {
                        case 1:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_1_normal);
                            break;
                        case 3:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_3_normal);
                            break;
                        case 4:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_4_normal);
                            break;
                        case 5:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_5_normal);
                            break;
                        default:
                            gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_device_sos);
                    }
                    // The normal text is taken from the resume string used for smoke devices; only
                    // the alarming text is SOS-specific.
                    String strNoalarmStatus = String.format(getString(R.string.ALRM_RESUME_20), "").trim();

                    if (alarmStatus == 1) {
                        strNoalarmStatus = String.format(getString(R.string.ALRMING_49), "").trim();
                        switch (iconNumber) {
                            case 1:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_1_alarm);
                                break;
                            case 3:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_3_alarm);
                                break;
                            case 4:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_4_alarm);
                                break;
                            case 5:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_5_alarm);
                                break;
                            default:
                                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_device_sos);
                        }
                    }
                    txtDeviceStatus.setText(timeStr + " " + strNoalarmStatus);
                }
            } else {
                containerMain.setBackgroundResource(R.color.bg_heysmart_device_offline);
                titleBar.setBackgroundResource(R.color.bg_heysmart_device_offline);

                switch (iconNumber) {
                    case 1:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_1_offline);
                        break;
                    case 3:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_3_offline);
                        break;
                    case 4:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_4_offline);
                        break;
                    case 5:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_sos_5_offline);
                        break;
                    default:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_device_sos);
                }


                String strStatus = String.format(getString(R.string.SubDevOffline_49), "").trim();
                txtDeviceStatus.setText(strStatus);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //情景开关设备
    private void refreshSituationSwitchFixed(String status) {
        // Scene switch drawing for type codes 15, 406, 407 and 413. SceneSwitch1 goes into
        // alarmStatus and is shown as a scene name. The drawable set is chosen by type code first
        // and icon number second.
        try {
            JSONObject jsonObject = new JSONObject(status);

            //电池电量
            if (jsonObject.has("BatteryPercentage")) {
                JSONObject jsonElectricQuantity = jsonObject.getJSONObject("BatteryPercentage");
                double electricQuantity = jsonElectricQuantity.getDouble("value");
                showElectricQuantity((int) electricQuantity);
            }

            //情景状态
            if (jsonObject.has("SceneSwitch1")) {
                alarmStatus = jsonObject.getJSONObject("SceneSwitch1").getInt("value");
            }

            //欠压
            if (jsonObject.has("UnderVoltError")) {
                // UnderVoltError is only read here when present, and is then forced back to 0 if
                // the separately cached status for this iotId has an "Icon" entry equal to "3".
                // Such devices never show the low-power look.
                lowPowerStatus = jsonObject.getJSONObject("UnderVoltError").getInt("value");

                // This cache is DeviceStatusManage keyed by iotId, not DeviceStatusCacheManage
                // keyed by device name as in onCreate.
                if ("3".equals(DeviceStatusManage.getInstance().getDeviceStatus(subDevice.getIotId()).get("Icon"))) {
                    lowPowerStatus = 0;
                }
            }

            //变化时间
            if (jsonObject.has("StateTime")) {
                long stateTime = jsonObject.getJSONObject("StateTime").getLong("value");
                timeStr = Time.longToString(stateTime, "yyyy.MM.dd HH:mm");
            }

            int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
            // Fetched again here because the drawable choice below depends on the exact type code,
            // not only on the icon number.
            int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
            timeStr = "";

            int deviceStatus = subDevice.getStatus();

            if (deviceStatus == 1) {
                if (lowPowerStatus == 1) {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_low_power);
                    String strStatus = String.format(getString(R.string.LOW_POWER_49), "").trim();
                    txtDeviceStatus.setText(timeStr + " " + strStatus);

                } else {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    // Type 15 has a special image only for icon 3, 413 has a single image, and 407
                    // and 406 have four variants each, falling back to variant 1 for other icon
                    // numbers.
                    switch (deviceType) {
                        case 15:
                            if (iconNumber == 3) {
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_3_normal);
                            } else {
                                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_device_situation_fixed);
                            }
                            break;
                        case 413:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs5ss_1_normal);
                            break;
                        case 407:
                            switch (iconNumber) {
                                case 1:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssa_1_normal);
                                    break;
                                case 2:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssa_2_normal);
                                    break;
                                case 3:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssa_3_normal);
                                    break;
                                case 4:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssa_4_normal);
                                    break;
                                default:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssa_1_normal);
                                    break;
                            }
                            break;
                        case 406:
                            switch (iconNumber) {
                                case 1:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssb_1_normal);
                                    break;
                                case 2:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssb_2_normal);
                                    break;
                                case 3:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssb_3_normal);
                                    break;
                                case 4:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssb_4_normal);
                                    break;
                                default:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssb_1_normal);
                                    break;
                            }
                            break;
                        default:
                            gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_device_situation_fixed);
                    }
                    // Scene codes 20 to 23 map to the out-of-home, at-home, sleeping and movie
                    // strings. Any other code leaves the name empty, so only a space is shown.
                    String strScene = "";
                    switch (alarmStatus) {
                        case 20:
                            strScene = getString(R.string.out_home_state);
                            break;
                        case 21:
                            strScene = getString(R.string.at_home_state);
                            break;
                        case 22:
                            strScene = getString(R.string.sleeping_state);
                            break;
                        case 23:
                            strScene = getString(R.string.scene_mode_movies);
                            break;

                    }
                    txtDeviceStatus.setText(timeStr + " " + strScene);
                }
            } else {
                containerMain.setBackgroundResource(R.color.bg_heysmart_device_offline);
                titleBar.setBackgroundResource(R.color.bg_heysmart_device_offline);
                // Offline drawing uses the same type-then-icon selection as the online branch,
                // with the offline variants.
                switch (deviceType) {
                    case 15:
                        if (iconNumber == 3) {
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_3_offline);
                        } else {
                            gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_device_situation_fixed);
                        }
                        break;
                    case 413:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs5ss_1_offline);
                        break;
                    case 407:
                        switch (iconNumber) {
                            case 1:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssa_1_offline);
                                break;
                            case 2:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssa_2_offline);
                                break;
                            case 3:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssa_3_offline);
                                break;
                            case 4:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssa_4_offline);
                                break;
                            default:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssa_1_offline);
                                break;
                        }
                        break;
                    case 406:
                        switch (iconNumber) {
                            case 1:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssb_1_offline);
                                break;
                            case 2:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssb_2_offline);
                                break;
                            case 3:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssb_3_offline);
                                break;
                            case 4:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssb_4_offline);
                                break;
                            default:
                                gifImgDeviceStatus.setImageResource(R.drawable.zigbee_scene_hs6ssb_1_offline);
                                break;
                        }
                        break;
                    default:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_device_situation_fixed);
                }


                String strOffline = String.format(getString(R.string.SubDevOffline_49), "").trim();
                txtDeviceStatus.setText(strOffline);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //CO
    private void refreshCoStatus(String status) {
        // CO detector drawing. It reads the same GasSensorState key as the gas detector but treats
        // only 1 as an alarm image. Low power is read, and icon sets 1 and 4 have their own
        // drawables.
        try {
            JSONObject jsonObject = new JSONObject(status);

            //电池电量
            if (jsonObject.has("BatteryPercentage")) {
                JSONObject jsonElectricQuantity = jsonObject.getJSONObject("BatteryPercentage");
                double electricQuantity = jsonElectricQuantity.getDouble("value");
                showElectricQuantity((int) electricQuantity);
            }

            //报警状态
            if (jsonObject.has("GasSensorState")) {
                alarmStatus = jsonObject.getJSONObject("GasSensorState").getInt("value");
            }

            //欠压
            if (jsonObject.has("UnderVoltError")) {
                lowPowerStatus = jsonObject.getJSONObject("UnderVoltError").getInt("value");
            }

            //变化时间
            if (jsonObject.has("StateTime")) {
                long stateTime = jsonObject.getJSONObject("StateTime").getLong("value");
                timeStr = Time.longToString(stateTime, "yyyy.MM.dd HH:mm");
            }

            int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
            timeStr = "";

            int deviceStatus = subDevice.getStatus();
            if (deviceStatus == 1) {
                // Any non-zero alarm or low-power value gives the alarm background. When both are
                // 1, the CO alarm image and text, drawn last, stay on screen.
                if (alarmStatus != 0 || lowPowerStatus != 0) {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_alarm);

                    if (lowPowerStatus == 1) {
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_low_power);
                        String strStatus = String.format(getString(R.string.LOW_POWER_20), "").trim();
                        txtDeviceStatus.setText(timeStr + " " + strStatus);
                    }
                    if (alarmStatus == 1) {
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_co_alarm);
                        String strAlrmStatus = String.format(getString(R.string.ALRMING_24), "").trim();
                        txtDeviceStatus.setText(timeStr + " " + strAlrmStatus);
                    }
                } else {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);

                    switch (iconNumber) {
                        case 1:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_co_1_normal);
                            break;
                        case 4:
                            gifImgDeviceStatus.setImageResource(R.drawable.zigbee_co_4_normal);
                            break;
                        default:
                            gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_co_normal);
                    }
                    String strNormalStatus = String.format(getString(R.string.ALRM_RESUME_24), "").trim();
                    txtDeviceStatus.setText(timeStr + " " + strNormalStatus);
                }
            } else {
                containerMain.setBackgroundResource(R.color.bg_heysmart_device_offline);
                titleBar.setBackgroundResource(R.color.bg_heysmart_device_offline);

                switch (iconNumber) {
                    case 1:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_co_1_offline);
                        break;
                    case 4:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_co_4_offline);
                        break;
                    default:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_co_offline);
                }


                String strStatus = String.format(getString(R.string.SubDevOffline_24), "").trim();
                txtDeviceStatus.setText(strStatus);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    //PIR
    private void refreshPirStatus(String status) {
        // PIR sensor drawing. It reads SwitchState into alarmStatus, not switchStatus, and
        // otherwise uses the same rules as the door contact: 0 and 2 are resting, 1 and 3 are
        // triggered, and tamper replaces the text.
        try {
            JSONObject jsonObject = new JSONObject(status);

            //电池电量
            if (jsonObject.has("BatteryPercentage")) {
                JSONObject jsonElectricQuantity = jsonObject.getJSONObject("BatteryPercentage");
                double electricQuantity = jsonElectricQuantity.getDouble("value");
                showElectricQuantity((int) electricQuantity);
            }

            //开关状态
            if (jsonObject.has("SwitchState")) {
                alarmStatus = jsonObject.getJSONObject("SwitchState").getInt("value");
            }

            //防拆
            if (jsonObject.has("TamperState")) {
                tamperStatus = jsonObject.getJSONObject("TamperState").getInt("value");
            }

            //欠压
            if (jsonObject.has("UnderVoltError")) {
                lowPowerStatus = jsonObject.getJSONObject("UnderVoltError").getInt("value");
            }

            //变化时间
            if (jsonObject.has("StateTime")) {
                long stateTime = jsonObject.getJSONObject("StateTime").getLong("value");
                timeStr = Time.longToString(stateTime, "yyyy.MM.dd HH:mm");
            }

            int iconNumber = SmartHomeUtils.getIconNumber(subDevice);
            timeStr = "";

            int deviceStatus = subDevice.getStatus();
            if (deviceStatus == 1) {
                // Any of motion, low power or tamper set to 1 gives the alarm background. A motion
                // or tamper state drawn below replaces the low-power image and text.
                if (alarmStatus == 1 || lowPowerStatus == 1 || tamperStatus == 1) {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_alarm);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_alarm);

                    if (lowPowerStatus == 1) {
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_smoke_low_power);
                        String strStatus = String.format(getString(R.string.LOW_POWER_19), "").trim();
                        txtDeviceStatus.setText(timeStr + " " + strStatus);
                    }
                    if (alarmStatus == 1 || tamperStatus == 1) {
                        // Starts as the tamper-alarm text; the case-0 branch replaces it with the
                        // tamper-resume text before using it.
                        String strTamperStatus = String.format(getString(R.string.TAMPER_ALARM_19), "").trim().replace("\n", "");

                        switch (alarmStatus) {
                            case 0:
                                switch (iconNumber) {
                                    case 1:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_1_normal);
                                        break;
                                    case 3:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_3_normal);
                                        break;
                                    case 4:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_4_normal);
                                        break;
                                    default:
                                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_pir_normal);
                                }
                                String strCloseStatus = String.format(getString(R.string.ALRM_RESUME_19), "").trim();
                                strTamperStatus = String.format(getString(R.string.TAMPER_RESUME_19), "").trim().replace("\n", "");
                                if (tamperStatus == 1) {
                                    strCloseStatus = strTamperStatus;
                                }
                                txtDeviceStatus.setText(timeStr + " " + strCloseStatus);
                                break;
                            case 1:
                                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_pir_alarm);
                                String strOpenStatus = String.format(getString(R.string.ALRMING_19), "").trim();
                                if (tamperStatus == 1) {
                                    strOpenStatus = strTamperStatus;
                                }
                                txtDeviceStatus.setText(timeStr + " " + strOpenStatus);
                                break;
                            case 2:
                                switch (iconNumber) {
                                    case 1:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_1_normal);
                                        break;
                                    case 3:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_3_normal);
                                        break;
                                    case 4:
                                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_4_normal);
                                        break;
                                    default:
                                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_pir_normal);
                                }
                                String strCloseOperationStatus = String.format(getString(R.string.ALRM_RESUME_19), "").trim();
                                if (tamperStatus == 1) {
                                    strCloseOperationStatus = String.format(getString(R.string.TAMPER_RESUME_19), "").trim().replace("\n", "");
                                }
                                txtDeviceStatus.setText(timeStr + " " + strCloseOperationStatus);
                                break;
                            case 3:
                                gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_pir_alarm);
                                String strOpenOperationStatus = String.format(getString(R.string.ALRMING_19), "").trim();
                                if (tamperStatus == 1) {
                                    strOpenOperationStatus = strTamperStatus;
                                }
                                txtDeviceStatus.setText(timeStr + " " + strOpenOperationStatus);
                                break;
                        }
                    }
                } else {
                    containerMain.setBackgroundResource(R.color.bg_heysmart_device_normal);
                    titleBar.setBackgroundResource(R.color.bg_heysmart_device_normal);

                    // Normal background: 0 and 2 show the resting image, while 1 and 3 still show
                    // the triggered image with alarming text.
                    switch (alarmStatus) {
                        case 0:
                        case 2:
                            switch (iconNumber) {
                                case 1:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_1_normal);
                                    break;
                                case 3:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_3_normal);
                                    break;
                                case 4:
                                    gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_4_normal);
                                    break;
                                default:
                                    gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_pir_normal);
                            }
                            String strNormalStatus = String.format(getString(R.string.ALRM_RESUME_19), "").trim();
                            //如果是关闭中，则暂时将其当成关闭状态进行图片及状态的显示
                            txtDeviceStatus.setText(timeStr + " " + strNormalStatus);
                            break;
                        case 1:
                        case 3:
                            gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_pir_alarm);
                            String strAlarmStatus = String.format(getString(R.string.ALRMING_19), "").trim();
                            txtDeviceStatus.setText(timeStr + " " + strAlarmStatus);
                            break;
                    }
                }
            } else {
                containerMain.setBackgroundResource(R.color.bg_heysmart_device_offline);
                titleBar.setBackgroundResource(R.color.bg_heysmart_device_offline);

                switch (iconNumber) {
                    case 1:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_1_offline);
                        break;
                    case 3:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_3_offline);
                        break;
                    case 4:
                        gifImgDeviceStatus.setImageResource(R.drawable.zigbee_pir_4_offline);
                        break;
                    default:
                        gifImgDeviceStatus.setImageResource(R.drawable.icon_heysmart_pir_offline);
                }

                String strStatus = String.format(getString(R.string.SubDevOffline_19), "").trim();
                txtDeviceStatus.setText(strStatus);
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Sets the battery icon and percentage. For type codes 406 and 407, and for type 15 with icon
     * number 3, it hides the battery block instead. INVISIBLE keeps the block's space in the
     * layout so the header does not shift.
     */
    private void showElectricQuantity(int percentage) {
        int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
        if (deviceType == 406 || deviceType == 407) {
            findViewById(R.id.container_electric_quantity).setVisibility(View.INVISIBLE);
            return;
        }
        if (deviceType == 15) {
            if (SmartHomeUtils.getIconNumber(subDevice) == 3) {
                findViewById(R.id.container_electric_quantity).setVisibility(View.INVISIBLE);
                return;
            }
        }
        // Buckets are upper-inclusive: 0 to 20 shows the 20 icon, 21 to 40 the 40 icon, and so on,
        // with anything above 80 showing the full icon. For example, 55 selects the 60 icon and
        // the text "55%". Values at or below 0 land in the lowest bucket.
        if (percentage <= 20) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_20);
        } else if (percentage > 20 && percentage <= 40) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_40);
        } else if (percentage > 40 && percentage <= 60) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_60);
        } else if (percentage > 60 && percentage <= 80) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_80);
        } else if (percentage > 80) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_100);
        }
        txtElectricQuantity.setText(percentage + "%");
    }

    //获取用户消息请求
    private void queryUserMessages(int pageNo, int pageSize, IoTCallback callback) {
        // Builds the device-message page request for this sub-device's iotId. The response comes
        // back through the given callback, and the page number is 1-based, as initData and
        // onLoadMore use it.
        if (null == subDevice)
            return;

        Map<String, Object> params = new HashMap<>();
        params.put("messageType", "device");
        params.put("type", "MESSAGE");
        params.put("iotId", subDevice.getIotId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // EqSettingHelp performs the network call; results and failures come back through the
        // callback's onResponse or onFailure.
        EqSettingHelp.getUserMessage(params, callback);
    }

    private void initData() {
        // Marks a refresh before sending, so the results clear the list instead of being appended.
        // Any load-more in progress is cancelled and its footer closed.
        isRefresh = true;
        if (isLoadMore) {
            isLoadMore = false;
            recyclerRecords.loadMoreComplete();
        }
        // Same reset as onRefresh, but without the isRefresh guard and without a device status
        // request; it runs on every onResume and on matching alarms.
        queryRecordCallback.pageNo = 1;
        queryRecordCallback.pageSize = pageSize;
        queryRecordCallback.repeatCount = 0;
        queryUserMessages(1, pageSize, queryRecordCallback);

    }

    /**
     * Receives message pages and applies them to the activity. Static with a WeakReference, it
     * holds no strong link to the activity while a request is pending. Any exception from a
     * cleared reference is caught and logged by the try blocks in this class.
     */
    private static class QueryMessageCallback implements IoTCallback {
        private WeakReference<AlarmDeviceActivity> alarmDeviceActivity;
        /**
         * Written by the activity before each query and read back only by the retry path, so a
         * retry repeats exactly the page that timed out.
         */
        public int pageNo, pageSize, repeatCount = 0;

        public QueryMessageCallback(AlarmDeviceActivity alarmDeviceActivity) {
            this.alarmDeviceActivity = new WeakReference<>(alarmDeviceActivity);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());
            List<MessageRecord> messageRecords = new ArrayList<>();
            try {
                // Code 200 carries a JSON object whose "data" array holds one message per element.
                // Each element is converted with getModelFromJSONStr, and elements that convert to
                // null are dropped.
                if (ioTResponse.getCode() == 200) {
                    BaseApplication.getMyApplication().getLogger().d("data:" + ioTResponse.getData());
                    JSONObject jsonData = new JSONObject(ioTResponse.getData().toString());
                    JSONArray jsonMessages = jsonData.getJSONArray("data");
                    for (int i = 0; i < jsonMessages.length(); i++) {
                        MessageRecord message = UsefullUtill.getModelFromJSONStr(jsonMessages.getString(i), MessageRecord.class);
                        if (null != message) {
                            messageRecords.add(message);
                        }
                    }
                } else {
                    // Code 20056 is retried after one second with the same page. repeatCount goes
                    // 0 to 1 to 2 to 3, giving at most three resends, after which the error branch
                    // below runs. The early return means the flags and the list stay untouched
                    // while a retry is pending.
                    if (ioTResponse.getCode() == 20056 && repeatCount < 3) {
                        repeatCount++;
                        BaseApplication.getMyApplication().getLogger().d("后端服务超时，重新获取日志");
                        alarmDeviceActivity.get().mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    alarmDeviceActivity.get().queryUserMessages(pageNo, pageSize, QueryMessageCallback.this);
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        }, 1000);
                        return;
                    } else {
                        // The server's localized message is shown unless it is empty or longer
                        // than 40 characters, in which case the generic operator error string is
                        // used.
                        String message = ioTResponse.getLocalizedMsg();
                        if (TextUtils.isEmpty(message) || message.length() > 40)
                            message = alarmDeviceActivity.get().getString(R.string.operator_error);
                        SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), message, alarmDeviceActivity.get());
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

            // Runs after success, non-retried errors and parse exceptions alike, with an empty
            // list in the failing cases, so the spinner and flags are always released.
            refreshShowRecords(messageRecords);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // A transport failure is treated like an empty page: the flags are cleared and the
            // spinner stops, but the list is not otherwise changed unless a refresh was pending,
            // in which case it is emptied.
            BaseApplication.getMyApplication().getLogger().e(e);
            refreshShowRecords(new ArrayList<>());
        }

        private void refreshShowRecords(List<MessageRecord> messageRecords) {
            try {
                // All list and view work is moved onto the UI thread, because recordModes is
                // shared with the adapter and the views may only be touched there.
                alarmDeviceActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The list is cleared only when this result belongs to a refresh;
                            // load-more results are appended after the existing records.
                            if (alarmDeviceActivity.get().isRefresh) {
                                alarmDeviceActivity.get().recordModes.clear();
                            }

                            // Today's date, in the same format as the record dates, so records
                            // from today are labelled with the today string instead of the date.
                            // If formatting fails, today stays empty and no record is relabelled.
                            String today = "";
                            try {
                                today = Time.longToString(System.currentTimeMillis(), "yyyy.MM.dd");
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                            for (int i = 0; i < messageRecords.size(); i++) {
                                MessageRecord messageRecord = messageRecords.get(i);
                                RecordMode recordMode = new RecordMode();
                                try {
                                    // Date and time are formatted separately from getGmtCreate. A
                                    // failure in either keeps that RecordMode field as an empty
                                    // string rather than dropping the record.
                                    recordMode.setDateTime(Time.longToString(messageRecord.getGmtCreate(), "yyyy.MM.dd"));
                                    if (today.equals(recordMode.getDateTime())) {
                                        recordMode.setDateTime(alarmDeviceActivity.get().getString(R.string.today));
                                    }
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                                try {
                                    recordMode.setRecordTime(Time.longToString(messageRecord.getGmtCreate(), "HH:mm:ss"));
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                                // The device name, nickname first and product name as fallback, is
                                // removed from the message body wherever it occurs, then trimmed.
                                // For example, "Hall sensor triggered" with nickname "Hall sensor"
                                // becomes "triggered".
                                String deviceName = messageRecord.getExtData().getDevice().getNickName();
                                if (TextUtils.isEmpty(deviceName))
                                    deviceName = messageRecord.getExtData().getDevice().getProductName();
                                recordMode.setRecordBody(messageRecord.getBody().replace(deviceName, "").trim());
                                alarmDeviceActivity.get().recordModes.add(recordMode);
                            }
                            // For a load-more, an empty page switches the footer to no-more-data
                            // and a non-empty page keeps it open. onLoadMore's multiple-of-100
                            // check then decides whether another request is sent.
                            if (alarmDeviceActivity.get().isLoadMore) {
                                if (SmartHomeUtils.isEmptyList(messageRecords)) {
                                    alarmDeviceActivity.get().customLoadMoreView.setNoMoreData(true);
                                } else {
                                    alarmDeviceActivity.get().customLoadMoreView.setNoMoreData(false);
                                }
                                alarmDeviceActivity.get().recyclerRecords.loadMoreComplete();
                                alarmDeviceActivity.get().isLoadMore = false;
                            }
                            // A finished refresh reopens the footer, clears the flag and stops the
                            // swipe spinner. The next load-more is then allowed again.
                            if (alarmDeviceActivity.get().isRefresh) {
                                alarmDeviceActivity.get().customLoadMoreView.setNoMoreData(false);
                                alarmDeviceActivity.get().isRefresh = false;
                                alarmDeviceActivity.get().swipeLayout.setRefreshing(false);
                            }

                            // A full notify is used because a refresh may have replaced every row,
                            // and each row's date header depends on the row before it.
                            alarmDeviceActivity.get().mAdapter.notifyDataSetChanged();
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

    /**
     * One display row: a date or "today" label used for grouping headers, a time of day, and the
     * message text. The fields start as empty strings so the adapter's date comparison works even
     * when formatting failed.
     */
    private static class RecordMode {
        private String dateTime = "";
        private String recordTime = "";
        private String recordBody = "";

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

    /**
     * Used only as a timer for postDelayed runnables (record retries and the no-more-data footer).
     * handleMessage ignores every message, and onDestroy removes everything still queued.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
            }
        }
    };

}
