/*
 * Shows the message log of one device as a paged list that can be pulled to refresh and scrolled
 * to load more, fetching each page from the cloud through EqSettingHelp.getUserMessage. One
 * QueryUserMessageCallback instance serves every request; its pageNo, pageSize and repeatCount are
 * set before each call so that a retry can resend the same page. The isRefresh and isLoadMore
 * flags mark which request is in flight. Each gesture is refused while the other flag is set, and
 * the callback clears both flags on the main thread after it has applied the results to
 * messageRecords and the adapter.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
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

public class RecordActivity extends ZigBeeBaseActivity implements View.OnClickListener,
        View.OnTouchListener,
        SwipeRefreshLayout.OnRefreshListener,
        FamiliarRefreshRecyclerView.OnLoadMoreListener {

    /**
     * Used both as the request page size and, in onLoadMore, to decide from the list length
     * whether another page can exist.
     */
    private int pageSize = 100;
    private CustomLoadMoreView customLoadMoreView;

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private FamiliarRefreshRecyclerView recyclerDeviceMessages;
    private FamiliarEasyAdapter<MessageRecord> mAdapter;

    /**
     * The adapter reads this list directly. The callback clears it or appends to it, and then
     * refreshShowData redraws the rows.
     */
    private List<MessageRecord> messageRecords = new ArrayList<>();

    /**
     * isRefresh is true while a page-1 request is pending. onCreate sets it before the first query
     * so that the first result replaces the list instead of appending to it.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int w = msg.what;
        }
    };

    private QueryUserMessageCallback queryUserMessageCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_gw_record);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
        // The callback keeps only a weak reference to this activity. Its paging fields must be set
        // before each queryUserMessages call, because a retry reads them back.
        queryUserMessageCallback = new QueryUserMessageCallback(this);
        queryUserMessageCallback.pageNo = 1;
        queryUserMessageCallback.pageSize = pageSize;
        queryUserMessageCallback.repeatCount = 0;
        isRefresh = true;
        queryUserMessages(1, pageSize, queryUserMessageCallback);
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
        // Drops the pending no-more-data runnable that onLoadMore may have posted, so it cannot
        // run after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The click is ignored when UsefullUtill.judgeClick rejects it for this view id and 200.
        if (!UsefullUtill.judgeClick(id, 200)) {
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% and restores it on release or cancel. Returning false
        // leaves the event unconsumed, so onClick still fires.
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
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // A refresh already in flight only hides the new spinner. A pending load-more also blocks
        // the refresh. Otherwise the callback is reset to page 1 with zero retries before the
        // request is sent.
        if (isRefresh) {
            recyclerDeviceMessages.setRefreshing(false);
        } else {
            if (isLoadMore) {
                isRefresh = false;
                recyclerDeviceMessages.setRefreshing(false);
            } else {
                isRefresh = true;
                queryUserMessageCallback.pageNo = 1;
                queryUserMessageCallback.pageSize = pageSize;
                queryUserMessageCallback.repeatCount = 0;
                queryUserMessages(1, pageSize, queryUserMessageCallback);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // A load-more during a refresh is completed at once without a request.
        if (isRefresh) {
            isLoadMore = false;
            recyclerDeviceMessages.loadMoreComplete();
        } else {
            isLoadMore = true;
            // A full list means another page may exist. For example, 200 records gives 200 % 100 =
            // 0, so page 3 is requested; an empty list asks for page 1. With 150 records, the last
            // page was short, so no request is made.
            if (messageRecords.size() % pageSize == 0) {
                int pageNo = messageRecords.size() / pageSize + 1;
                queryUserMessageCallback.pageNo = pageNo;
                queryUserMessageCallback.pageSize = pageSize;
                queryUserMessageCallback.repeatCount = 0;
                queryUserMessages(pageNo, pageSize, queryUserMessageCallback);
            } else {
                // The no-more-data state is shown after one second instead of at once. isLoadMore
                // stays true until then, which keeps refresh blocked.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customLoadMoreView.setNoMoreData(true);
                        recyclerDeviceMessages.loadMoreComplete();
                        isLoadMore = false;
                    }
                }, 1000);
            }
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        recyclerDeviceMessages = (FamiliarRefreshRecyclerView) findViewById(R.id.recycler_device_messages);
        titleBarTitle.setText(R.string.devicecommon_device_diary);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        customLoadMoreView = new CustomLoadMoreView(RecordActivity.this);
        recyclerDeviceMessages.setOnRefreshListener(this);
        recyclerDeviceMessages.setOnLoadMoreListener(this);
        recyclerDeviceMessages.setColorSchemeColors(getResources().getColor(R.color.color_21a5e9));
        recyclerDeviceMessages.setLoadMoreView(customLoadMoreView);
        recyclerDeviceMessages.setLoadMoreEnabled(true);
        recyclerDeviceMessages.setPullRefreshEnabled(true);
        // Binds each row from messageRecords, the same list the callback fills.
        mAdapter = new FamiliarEasyAdapter<MessageRecord>(this, R.layout.item_message_alarm, messageRecords) {

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                CheckBox cbxMessageDel = (CheckBox) holder.findView(R.id.cbx_message_del);
                ImageView imgAlarm = (ImageView) holder.findView(R.id.img_alarm);
                TextView txtAlarm = (TextView) holder.findView(R.id.txt_alarm);
                TextView txtTime = (TextView) holder.findView(R.id.txt_time);
                ImageView imgNotRead = (ImageView) holder.findView(R.id.img_not_read);
                // Every row hides the delete checkbox and the unread marker, so this screen shows
                // neither.
                cbxMessageDel.setVisibility(View.GONE);
                imgNotRead.setVisibility(View.GONE);
                // Positions outside the list, and null records, leave the row with only those two
                // views hidden.
                if (position >= 0 && position < messageRecords.size()) {
                    MessageRecord messageRecord = messageRecords.get(position);
                    if (messageRecord == null) {
                        return;
                    }
                    // Any exception thrown while reading the record's nested device data or
                    // loading the image is logged, and the row keeps whatever was set before the
                    // throw.
                    try {
                        imgAlarm.setImageResource(R.drawable.icon_white_loading);
                        // A product key that productKeyToDeviceType maps to -1 loads the record's
                        // own icon. A known type instead uses a built-in icon chosen by type and
                        // icon number.
                        if (SmartHomeUtils.productKeyToDeviceType(messageRecord.getExtData().getDevice().getProductKey()) == -1) {
                            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imgAlarm, messageRecord.getExtData().getDevice().getIcon(), R.drawable.icon_white_loading, true, false);
                        } else {
                            int deviceIconType = SmartHomeUtils.productKeyToDeviceType(messageRecord.getExtData().getDevice().getProductKey());
                            int iconNumber = SmartHomeUtils.typeToIconNumber(deviceIconType);
                            // When the device is found in DeviceManage, its stored icon number
                            // replaces the default icon number for that type.
                            DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(messageRecord.getExtData().getDevice().getIotId());
                            if (deviceInfoBean != null) {
                                iconNumber = SmartHomeUtils.getIconNumber(deviceInfoBean);
                            }
                            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), imgAlarm, deviceIconType, iconNumber, R.drawable.icon_white_loading);
                        }
                        //从消息内容中去掉设备名称（别名或产品名）
                        String body = messageRecord.getBody();
                        String nickName = messageRecord.getExtData().getDevice().getNickName();
                        // Removes every occurrence of the nickname from the text, or of the
                        // product name when the nickname is empty.
                        body = body.replace(TextUtils.isEmpty(nickName) ? messageRecord.getExtData().getDevice().getProductName() : nickName, "");
                        txtAlarm.setText(body);
                        // gmtCreate is formatted as a long timestamp, for example 2020-01-02
                        // 03:04:05.
                        txtTime.setText(Time.longToString(messageRecord.getGmtCreate(), "yyyy-MM-dd HH:mm:ss"));
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            }
        };
        recyclerDeviceMessages.setAdapter(mAdapter);
    }

    private void refreshShowData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void queryUserMessages(int pageNo, int pageSize, IoTCallback ioTCallback) {
        // Without a subDevice the method returns and sends no request, so the callback is not
        // invoked.
        if (subDevice == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("messageType", "device");
        params.put("type", "MESSAGE");
        params.put("iotId", subDevice.getIotId());
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        EqSettingHelp.getUserMessage(params, ioTCallback);
    }

    /**
     * The class is static and holds the activity through a WeakReference, so a pending request
     * does not keep the activity alive. UI work is posted to the main looper. If get() returns
     * null, the resulting exception is caught and logged inside each runnable.
     */
    private static class QueryUserMessageCallback implements IoTCallback {

        public int pageNo;
        public int pageSize;
        public int repeatCount = 0;//服务器后端超时，重新获取日志的次数。

        private Handler handler;
        private WeakReference<RecordActivity> recordActivity;

        public QueryUserMessageCallback(RecordActivity activity) {
            this.recordActivity = new WeakReference<RecordActivity>(activity);
            handler = new Handler(Looper.getMainLooper());
        }

        /**
         * A failure only stops the spinners, clears both flags and hides the progress HUD. The
         * list is left unchanged.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            //首先隐藏下拉和上拉
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (recordActivity.get().isRefresh) {
                            recordActivity.get().recyclerDeviceMessages.setRefreshing(false);
                        }
                        if (recordActivity.get().isLoadMore) {
                            recordActivity.get().recyclerDeviceMessages.loadMoreComplete();
                        }
                        recordActivity.get().isRefresh = false;
                        recordActivity.get().isLoadMore = false;
                        recordActivity.get().dismissHUMProgress();
                    } catch (Exception ex) {
                        BaseApplication.getMyApplication().getLogger().e(ex);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());
            List<MessageRecord> messageRecords = new ArrayList<>();
            try {
                // On code 200, each element of the data array is parsed into a MessageRecord.
                // Elements that parse to null are skipped.
                if (ioTResponse.getCode() == 200) {
                    BaseApplication.getMyApplication().getLogger().d("data:" + ioTResponse.getData());
                    JSONObject dataObject = new JSONObject(ioTResponse.getData().toString());
                    JSONArray data = dataObject.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        String recordValue = data.getString(i);
                        MessageRecord messageRecord = UsefullUtill.getModelFromJSONStr(recordValue, MessageRecord.class);
                        if (messageRecord != null) {
                            messageRecords.add(messageRecord);
                        }
                    }
                } else if (ioTResponse.getCode() == 20056 && repeatCount < 3) {//服务器后端超时，重新获取日志 一秒钟后重新获取报警记录
                    // The retry resends the same pageNo and pageSize after one second. repeatCount
                    // values 0, 1 and 2 each allow one retry, so a fourth 20056 falls through to
                    // the error toast. The return skips refreshShowRecords, so the flags stay set
                    // during the retry and block other gestures.
                    repeatCount++;
                    BaseApplication.getMyApplication().getLogger().d("服务器后端超时， 重新获取日志");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                recordActivity.get().queryUserMessages(pageNo, pageSize, QueryUserMessageCallback.this);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }, 1000);
                    return;
                } else {
                    String showMsg = ioTResponse.getLocalizedMsg();
                    // A server message that is empty or longer than 40 characters is replaced by
                    // the generic operator_error string.
                    if (TextUtils.isEmpty(showMsg) || showMsg.length() > 40) {
                        showMsg = recordActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), showMsg, recordActivity.get());
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // This line is reached after success, after an error code and after a caught
            // exception. In the last two cases the list may be empty or partly filled, and the
            // flags are still cleared.
            refreshShowRecords(messageRecords);
        }

        /**
         * Runs on the main thread. A refresh clears the old records and resets the no-more flag
         * before appending. A load-more that returns no records marks the end of the data.
         */
        private void refreshShowRecords(final List<MessageRecord> messageRecords) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (recordActivity.get().isRefresh) {
                            recordActivity.get().messageRecords.clear();
                            recordActivity.get().customLoadMoreView.setNoMoreData(false);
                        }
                        recordActivity.get().messageRecords.addAll(messageRecords);
                        if (recordActivity.get().isLoadMore) {
                            if (SmartHomeUtils.isEmptyList(messageRecords)) {
                                recordActivity.get().customLoadMoreView.setNoMoreData(true);
                            } else {
                                recordActivity.get().customLoadMoreView.setNoMoreData(false);
                            }
                            recordActivity.get().recyclerDeviceMessages.loadMoreComplete();
                        } else {
                            // Only refresh and load-more have a spinner to stop. The first load
                            // from onCreate also sets isRefresh, so its spinner is stopped here as
                            // well.
                            if (recordActivity.get().isRefresh) {
                                recordActivity.get().recyclerDeviceMessages.setRefreshing(false);
                            }
                        }
                        // Both flags are cleared only after the list has been updated, so the next
                        // refresh or load-more is accepted only after this point.
                        recordActivity.get().isRefresh = false;
                        recordActivity.get().isLoadMore = false;
                        recordActivity.get().dismissHUMProgress();
                        recordActivity.get().refreshShowData();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }
    }

    /**
     * Device status updates from the base activity do not change this screen.
     */
    @Override
    protected void onDeviceStatus(String status) {

    }
}
