/*
 * Shows the user's device messages as a paged list with pull-to-refresh and load-more. A refresh
 * or load-more sets one of two mutually exclusive flags, fills the page fields of one shared
 * QueryUserMessageCallback and sends the query. The callback parses the JSON reply and records the
 * page reached and whether the server reports more. It then posts to the main thread to replace or
 * extend messageRecords, stop the active indicator, clear both flags and redraw. The adapter draws
 * each MessageRecord with a device icon, a name header, the body text with that name removed, and
 * the creation time.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.modle.MessageRecord;
import com.calrezo.widget.recyclerview.CustomLoadMoreView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description:用户的所有消息
 */
public class AllMessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        FamiliarRefreshRecyclerView.OnLoadMoreListener {
    private FamiliarRefreshRecyclerView recyclerDeviceMessages;
    private View iclNoNewe;
    private FamiliarEasyAdapter<MessageRecord> mAdapter;
    private CustomLoadMoreView customLoadMoreView;
    private QueryUserMessageCallback queryUserMessageCallback;
    /**
     * Requested page size; onLoadMore also divides by it to judge whether a full last page means
     * more may exist.
     */
    private int pageSize = 100;
    /**
     * Backing list handed to the adapter; only the main-thread runnable in refreshShowRecords
     * changes it. A refresh whose reply has an error code or fails to parse still clears it,
     * leaving it empty or holding only the records parsed before the failure.
     */
    private List<MessageRecord> messageRecords = new ArrayList<>();
    /**
     * True while a page-1 request is in flight; onLoadMore refuses to start while it is set, and
     * the callback clears it once the reply is applied.
     */
    private boolean isRefresh = false;
    /**
     * True while a next-page request is in flight; onRefresh is turned away while it is set.
     */
    private boolean isLoadMore = false;
    /**
     * Page number of the last reply with code 200, written by the callback; a refresh sets it back
     * to 1 and load-more asks for the page after it.
     */
    private int loadedPageNo = 0;
    /**
     * Whether the last successful reply's count was above pageNo times pageSize.
     */
    private boolean serverHasMore = false;
    /**
     * Sent as the query's "type" field; setMessageType must be called before onViewCreated for the
     * first load to use another value, and later changes apply from the next refresh or load-more.
     */
    private String messageType = "MESSAGE";//所有

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the inflated layout is not attached here; the fragment framework adds
        // the returned view to the container.
        return inflater.inflate(R.layout.common_fragment_device_message,null,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because initEven and the first query use the recycler view it
        // looks up.
        initView(view);
        initEven();
        // Created once and reused for every later page request, so its public fields always
        // describe the request in flight.
        queryUserMessageCallback = new QueryUserMessageCallback(this);
        // Shows the spinner and sets isRefresh directly so the first reply replaces the list and
        // stops this spinner, as a pulled refresh would.
        recyclerDeviceMessages.setRefreshing(true);
        isRefresh = true;
        queryUserMessageCallback.pageNo = 1;
        queryUserMessageCallback.pageSize = pageSize;
        queryUserMessageCallback.repeatCount = 0;
        queryUserMessages(queryUserMessageCallback.pageNo,queryUserMessageCallback.pageSize,queryUserMessageCallback);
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
    public void onRefresh() {
        // A load-more is still running, so this pull is dropped and its spinner hidden; the two
        // requests never share the callback at once.
        if(isLoadMore){
            isRefresh = false;
            recyclerDeviceMessages.setRefreshing(false);
            return;
        }
        // Page 1 is requested; when the reply arrives, isRefresh makes it clear the list before
        // adding the new records.
        isRefresh = true;
        queryUserMessageCallback.pageNo = 1;
        queryUserMessageCallback.pageSize = pageSize;
        queryUserMessageCallback.repeatCount = 0;
        queryUserMessages(queryUserMessageCallback.pageNo,queryUserMessageCallback.pageSize,queryUserMessageCallback);
    }

    @Override
    public void onLoadMore() {
        // Mirror of onRefresh: a running refresh cancels this load-more and closes its footer.
        if(isRefresh){
            isLoadMore = false;
            recyclerDeviceMessages.loadMoreComplete();
            return;
        }
        isLoadMore = true;
        // A list size that is a whole multiple of pageSize, or a server count beyond the pages
        // loaded so far, means more may exist, so the page after the last loaded one is requested.
        // For example, 2 pages loaded gives pageNo 3. Nothing loaded yet requests page 1.
        // Otherwise no request is made.
        if(messageRecords.size() % pageSize == 0 || serverHasMore){
            int pageNo = loadedPageNo + 1;
            queryUserMessageCallback.pageNo = pageNo;
            queryUserMessageCallback.pageSize = pageSize;
            // repeatCount is zeroed so each new page gets its own allowance of 20056 retries.
            queryUserMessageCallback.repeatCount = 0;
            queryUserMessages(queryUserMessageCallback.pageNo,queryUserMessageCallback.pageSize,queryUserMessageCallback);
            return;
        }
        // No further page is requested; after one second the footer is switched to no-more-data
        // and load-more is finished, and any exception there is logged.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    customLoadMoreView.setNoMoreData(true);
                    recyclerDeviceMessages.loadMoreComplete();
                    isLoadMore = false;
                }catch(Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        },1000);
    }

    /**
     * The fixed key "messageType" is always "device", while the field messageType goes out as
     * "type". Callers pass the callback's own pageNo and pageSize, so a retry repeats the same
     * page.
     */
    private void queryUserMessages(int pageNo,int pageSize,IoTCallback ioTCallback){
        Map<String, Object> map = new HashMap<>();
        map.put("messageType", "device");
        map.put("type", messageType);
        map.put("pageNo", pageNo);
        map.put("pageSize",  pageSize);
        EqSettingHelp.getUserMessage(map, ioTCallback);
    }

    private void initView(View view) {
        recyclerDeviceMessages = view.findViewById(R.id.recycler_device_messages);
        iclNoNewe = view.findViewById(R.id.icl_no_newe);
    }

    /**
     * Wires refresh and load-more to this fragment, enables both gestures and builds the adapter
     * over messageRecords itself, so list changes appear once refreshShowData notifies it.
     */
    private void initEven() {
        customLoadMoreView = new CustomLoadMoreView(getContext());
        recyclerDeviceMessages.setOnRefreshListener(this);
        recyclerDeviceMessages.setOnLoadMoreListener(this);
        recyclerDeviceMessages.setColorSchemeColors(getResources().getColor(R.color.color_21a5e9));
        recyclerDeviceMessages.setLoadMoreView(customLoadMoreView);
        recyclerDeviceMessages.setLoadMoreEnabled(true);
        recyclerDeviceMessages.setPullRefreshEnabled(true);
        mAdapter = new FamiliarEasyAdapter<MessageRecord>(getContext(), R.layout.item_message_alarm, messageRecords) {
            @Override
            public void onBindViewHolder(ViewHolder viewHolder, int position) {
                CheckBox cbxMessageDel = (CheckBox) viewHolder.findView(R.id.cbx_message_del);//是否选中-是否选择
                ImageView imgAlarm = (ImageView) viewHolder.findView(R.id.img_alarm);//图片-设备
                TextView txtAlarm = (TextView) viewHolder.findView(R.id.txt_alarm);//设备名-设备名
                TextView txtTime = (TextView) viewHolder.findView(R.id.txt_time);//时间-时间
                ImageView imgNotRead = (ImageView) viewHolder.findView(R.id.img_not_read);//是否已读-是否已读
                TextView txtStatus = (TextView) viewHolder.findView(R.id.txt_status);//要显示的消息-消息内容
                //cbxMessageDel 不显示
                txtStatus.setVisibility(View.VISIBLE);
                // The delete checkbox and unread mark are hidden before any early return, so
                // reused rows never show them.
                cbxMessageDel.setVisibility(View.GONE);
                imgNotRead.setVisibility(View.GONE);
                // Positions outside the list, and null records, return early and leave the row's
                // text as it was.
                if(position < 0 || position >= messageRecords.size()){
                    return;
                }
                MessageRecord messageRecord = messageRecords.get(position);
                if(messageRecord == null){
                    return;
                }
                try {
                    // The loading drawable goes in first so a reused row does not keep the
                    // previous message's icon while the new one loads.
                    imgAlarm.setImageResource(R.drawable.icon_white_loading);
                    // A null extData or device here throws, and the catch below blanks the row's
                    // text.
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(messageRecord.getExtData().getDevice().getProductKey()) ;
                    if(deviceType == -1){//未知设备类型，加载消息中的图标
                        SmartHomeUtils.loadImage(BaseApplication.getMyApplication(),imgAlarm, messageRecord.getExtData().getDevice().getIcon(), R.drawable.icon_white_loading,true,false);
                    }else{
                        // For a known type the icon number starts as the type's default and is
                        // replaced by the stored device's own icon number when DeviceManage has
                        // that iotId.
                        int deviceNumber = SmartHomeUtils.typeToIconNumber(deviceType);
                        //获取设备
                        DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(messageRecord.getExtData().getDevice().getIotId());
                        if(deviceInfoBean != null){//存在数据
                            deviceNumber = SmartHomeUtils.getIconNumber(deviceInfoBean);
                        }
                        SmartHomeUtils.loadImage(BaseApplication.getMyApplication(),imgAlarm, deviceType,deviceNumber, R.drawable.icon_white_loading);
                    }
                    // This lookup uses the record's own iotId, not the one inside extData used for
                    // the icon, and decides how the name is shown.
                    DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(messageRecord.getIotId());
                    String nameMessageHead = "";//消息名
                    String nameMessage = "";//消息内容
                    String body = messageRecord.getBody();
                    if(deviceInfoBean != null){
                        String nickName_message = messageRecord.getExtData().getDevice().getNickName();
                        if(TextUtils.isEmpty(nickName_message)){
                            nickName_message = messageRecord.getExtData().getDevice().getProductName();
                        }
                        String nickName_device = deviceInfoBean.getNickName();
                        if(TextUtils.isEmpty(nickName_device)){
                            nickName_device = deviceInfoBean.getProductName();
                        }
                        //显示已保存的设备名，消息内容去掉消息中的设备名
                        nameMessageHead = nickName_device;
                        // Example: saved name "Hall lamp", message name "Lamp 1" and body "Lamp 1
                        // turned on" give the header "Hall lamp" and the text "turned on".
                        nameMessage = body.replace(nickName_message,"").trim();
                    }else{
                        // The device is not stored locally, so the header is the message's
                        // nickname or product name; both branches below then give the body with
                        // that name removed.
                        String nickName = messageRecord.getExtData().getDevice().getNickName();
                        if(TextUtils.isEmpty(nickName)){
                            nickName = messageRecord.getExtData().getDevice().getProductName();
                        }
                        if(body.contains(nickName)){
                            //包含消息名
                            nameMessageHead = nickName;
                            nameMessage = body.replace(nickName,"").trim();
                        }else{
                            //不包含
                            nameMessageHead = nickName;
                            nameMessage = body.replace(nickName,"").trim();
                        }
                    }
                    txtAlarm.setText(nameMessageHead);
                    txtStatus.setText(nameMessage);
                    // gmtCreate is shown as date and time down to the second.
                    String time = Time.longToString(messageRecord.getGmtCreate(),"yyyy-MM-dd HH:mm:ss");
                    txtTime.setText(time);
                }catch(Exception e){
                    // Clears all three texts so a reused row shows nothing, not the previous
                    // message, when any step above throws.
                    txtAlarm.setText("");
                    txtStatus.setText("");
                    txtTime.setText("");
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

            }
        };
        recyclerDeviceMessages.setAdapter(mAdapter);
    }

    /**
     * Redraws the whole list and shows the empty placeholder when messageRecords has no items.
     */
    private void refreshShowData(){
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
        if(SmartHomeUtils.isEmptyList(messageRecords)){
            iclNoNewe.setVisibility(View.VISIBLE);
        }else{
            iclNoNewe.setVisibility(View.GONE);
        }
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * Static and holding only a weak reference, so a pending request or delayed runnable does not
     * keep the fragment alive. Once the fragment is collected, get() yields null and the resulting
     * exception is caught and logged.
     */
    private static class QueryUserMessageCallback implements IoTCallback {
        private WeakReference<AllMessageFragment> allMessageFragment;
        /**
         * Main-looper handler; every change to the fragment's list and views is posted through it.
         */
        private Handler handler;
        /**
         * The fragment writes pageNo and pageSize before each request. They are read back here to
         * compute hasNextPage, to set loadedPageNo and to repeat a retried request.
         */
        public int pageNo;
        public int pageSize;
        /**
         * Retries spent on code 20056 for the current request; the fragment resets it before each
         * new page.
         */
        public int repeatCount = 0;

        public QueryUserMessageCallback(AllMessageFragment allMessageFragment){
            this.allMessageFragment = new WeakReference<>(allMessageFragment);
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // After one second the active indicator is stopped and both flags are cleared. The
            // list and loadedPageNo stay as they were, so the same page can be requested again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (allMessageFragment.get().isRefresh) {
                            allMessageFragment.get().recyclerDeviceMessages.setRefreshing(false);
                        }
                        if (allMessageFragment.get().isLoadMore) {
                            allMessageFragment.get().recyclerDeviceMessages.loadMoreComplete();
                        }
                        allMessageFragment.get().isRefresh = false;
                        allMessageFragment.get().isLoadMore = false;
                    }catch(Exception exception){
                        BaseApplication.getMyApplication().getLogger().e(exception);
                    }
                }
            },1000);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode());
            List<MessageRecord> messageRecords = new ArrayList<>();
            boolean noMoreData = false;
            try {
                if (ioTResponse.getCode() == 200) {
                    BaseApplication.getMyApplication().getLogger().d("data:" + ioTResponse.getData());
                    JSONObject jsonObject = new JSONObject(ioTResponse.getData().toString());
                    boolean hasNextPage = false;
                    if(jsonObject.has("count")){
                        // Example: pageNo 2, pageSize 100 and count 250 give 250 > 200, so another
                        // page exists; a count of 200, or no count at all, means there is none.
                        if(jsonObject.getInt("count") > pageNo * pageSize){
                            //后面还有
                            hasNextPage = true;
                        }
                    }
                    noMoreData = !hasNextPage;
                    if (jsonObject.has("data")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each element is parsed on its own, and any that does not become a
                        // MessageRecord is dropped.
                        for (int m = 0; m < jsonArray.length(); m++) {
                            String str = jsonArray.getString(m);
                            MessageRecord messageRecord = UsefullUtill.getModelFromJSONStr(str, MessageRecord.class);
                            if(messageRecord != null){
                                messageRecords.add(messageRecord);
                            }
                        }
                    }
                    // Set only for code 200; onLoadMore later reads these to choose the next page.
                    allMessageFragment.get().loadedPageNo = pageNo;
                    allMessageFragment.get().serverHasMore = hasNextPage;
                    refreshShowRecords(messageRecords,noMoreData);
                }else {
                    // Code 20056 is retried after one second for the same page, at most three
                    // times as repeatCount goes 1, 2, 3; the next such reply falls through to the
                    // error toast.
                    if (ioTResponse.getCode() == 20056 && repeatCount < 3) {
                        repeatCount++;
                        BaseApplication.getMyApplication().getLogger().d("后端服务超时，重新获取日志");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    allMessageFragment.get().queryUserMessages(pageNo, pageSize, QueryUserMessageCallback.this);
                                }catch(Exception e){
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        },1000);
                        return;
                    }
                    // Any other code shows the server's message, or the generic error string when
                    // it is empty. An empty list with noMoreData false is then applied, so
                    // load-more stays available.
                    String s = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(s)) {
                        s = allMessageFragment.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), s, allMessageFragment.get().getActivity());
                    refreshShowRecords(messageRecords,false);
                }

            }catch(Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
                // A parse error still applies the records collected so far, so both flags and
                // indicators are reset.
                refreshShowRecords(messageRecords,noMoreData);
            }
        }

        /**
         * Runs the update on the main thread, so the list shared with the adapter is only changed
         * there.
         */
        private void refreshShowRecords(List<MessageRecord> messageRecords,boolean noMoreData){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        allMessageFragment.get().customLoadMoreView.setNoMoreData(noMoreData);
                        // A first page that is also the last and is not empty calls showNormal
                        // after the no-more flag is set.
                        if(noMoreData && pageNo == 1 && !SmartHomeUtils.isEmptyList(messageRecords)){
                            allMessageFragment.get().customLoadMoreView.showNormal();
                        }
                        // A refresh replaces the list; a load-more appends to it.
                        if (allMessageFragment.get().isRefresh) {
                            allMessageFragment.get().messageRecords.clear();
                        }
                        allMessageFragment.get().messageRecords.addAll(messageRecords);
                        // Only the indicator of the request that ran is stopped.
                        if (allMessageFragment.get().isLoadMore) {
                            allMessageFragment.get().recyclerDeviceMessages.loadMoreComplete();
                        } else {
                            if (allMessageFragment.get().isRefresh) {
                                allMessageFragment.get().recyclerDeviceMessages.setRefreshing(false);
                            }
                        }
                        // Clearing both flags is what lets the next refresh or load-more start.
                        allMessageFragment.get().isRefresh = false;
                        allMessageFragment.get().isLoadMore = false;
                        allMessageFragment.get().refreshShowData();
                    }catch(Exception e){
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

    }
}
