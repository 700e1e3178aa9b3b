/*
 * Loads the recorded video segments of one device for one day and draws them as time ranges on a
 * CardVideoRecordPlayControlView. The device and the day must be set with the setters before the
 * view is created, because onViewCreated starts getVideoRecord right away. The query goes through
 * the QueryRecordList service in pages of 50, handled by QueryRecordListCallback. That callback
 * collects every page and, on the UI thread, replaces the fragment's list only if it is still the
 * latest query. When the user picks a time on the view, OnTimeSelected finds the segment covering
 * that time and reports it to the listener.
 */
package com.calrezo.commonlibrary.fragment.ipc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.mode.CardVideoRecord;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.control.CardVideoRecordPlayControlView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardVideoRecordsFragment extends BaseFragment
        implements CardVideoRecordPlayControlView.OnTimeSelectedListener {

    private CardVideoRecordPlayControlView cardVideoRecordPlayControlView;
    /**
     * Filled only on the UI thread by the latest query's callback, and searched by OnTimeSelected.
     */
    private List<CardVideoRecord> cardVideoRecords;

    /**
     * Supplies the iotId for the service call and a status that decides whether a query is made.
     */
    private DeviceInfoBean device;
    /**
     * The selected day. getVideoRecord changes its time fields, leaving it at midnight of that
     * day.
     */
    private Calendar calendar;
    private OnVideoRecordSelectedListener onVideoRecordSelectedListener;
    /**
     * The most recently started query. Callbacks compare themselves to it by identity before
     * applying their results.
     */
    private QueryRecordListCallback pendingQuery;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root means the layout_* attributes on the layout's root element are not applied
        // against the container.
        return inflater.inflate(R.layout.common_fragment_card_video_records,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardVideoRecordPlayControlView=(CardVideoRecordPlayControlView)view.findViewById(R.id.card_video_record_play_control_view);
        cardVideoRecordPlayControlView.setOnTimeSelectedListener(this);

        cardVideoRecords=new ArrayList<>();
        getVideoRecord();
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

    /**
     * Scans in list order and takes the first record whose begin and end both enclose the time,
     * inclusive. With records 100–200 and 200–300, a selected time of 200 matches the first one.
     * With no match or no listener, nothing is reported.
     */
    @Override
    public void OnTimeSelected(long selectedTime) {
        BaseApplication.getMyApplication().getLogger().d("selectedTime:"+selectedTime);

        CardVideoRecord targetRecord=null;
        for(int i=0;i<cardVideoRecords.size();i++){
            CardVideoRecord cardVideoRecord=cardVideoRecords.get(i);
            if(cardVideoRecord!=null&&cardVideoRecord.getBeginTime()<=selectedTime&&cardVideoRecord.getEndTime()>=selectedTime){
                targetRecord=cardVideoRecord;
                break;
            }
        }
        if(onVideoRecordSelectedListener!=null&&targetRecord!=null)
            onVideoRecordSelectedListener.onVideoRecordSelected(targetRecord,selectedTime);
    }

    public void setDevice(DeviceInfoBean device) {
        this.device = device;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setOnVideoRecordSelectedListener(OnVideoRecordSelectedListener onVideoRecordSelectedListener) {
        this.onVideoRecordSelectedListener = onVideoRecordSelectedListener;
    }

    /**
     * Returns without querying and without a progress HUD when the device or day is unset, or when
     * the device status is not 1.
     */
    public void getVideoRecord() {
        if(device==null||calendar==null)
            return;

        if (device.getStatus() != 1) {
            return;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        int querySize = 50;

        // Epoch seconds for the day: the end is taken at 23:59:59.000 before the calendar is reset
        // to 00:00:00.000, so end minus begin is 86399.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        long endTime = calendar.getTime().getTime() / 1000;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long beginTime = calendar.getTime().getTime() / 1000;
        int type = 0;//查询录像时的Type为0

        // Anchors the timeline at midnight and clears the old ranges while the new query runs.
        if(cardVideoRecordPlayControlView!=null) {
            cardVideoRecordPlayControlView.setStartSecond(beginTime);
            cardVideoRecordPlayControlView.setTimeRanges(new ArrayList<CardVideoRecordPlayControlView.TimeRange>());
        }

        hashMap.put("EndTime", endTime);
        hashMap.put("BeginTime", beginTime);
        hashMap.put("QuerySize", querySize);
        hashMap.put("Type", type);

        // Replacing pendingQuery makes any older query that is still paging discard its result.
        // The host context must be a BaseActivity, or this cast throws.
        pendingQuery=new QueryRecordListCallback((BaseActivity)getContext(),
                        this,
                        endTime,
                        beginTime,
                        querySize,type);
        EqSettingHelp.invokeService(device.getIotId(),
                "QueryRecordList",
                hashMap,
                pendingQuery);
        // The HUD is dismissed by the callback on every path that reaches it.
        try {
            ((BaseActivity)getContext()).showHUDProgress();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Rebuilds all ranges from the current list, skipping null records.
     */
    private void showCardVideoRecords() {
        if(cardVideoRecordPlayControlView==null)
            return;

        List<CardVideoRecordPlayControlView.TimeRange> timeRanges=new ArrayList<>();
        for(int i=0;i<cardVideoRecords.size();i++){
            CardVideoRecord cardVideoRecord=cardVideoRecords.get(i);
            if(cardVideoRecord!=null){
                CardVideoRecordPlayControlView.TimeRange timeRange=new CardVideoRecordPlayControlView.TimeRange();
                timeRange.startTime=cardVideoRecord.getBeginTime();
                timeRange.endTime=cardVideoRecord.getEndTime();

                timeRanges.add(timeRange);
            }
        }

        cardVideoRecordPlayControlView.setTimeRanges(timeRanges);
    }

    /**
     * A local Calendar shadows the field here. The position is shown only when the second falls on
     * the same year, month and day as the selected day. For example, a time from the previous day
     * is ignored.
     */
    public void showCurrentDuration(long currentTimeSecond){
        if(calendar==null)
            return;

        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeSecond*1000);
        if(calendar.get(Calendar.YEAR)==this.calendar.get(Calendar.YEAR)
                &&calendar.get(Calendar.MONTH)==this.calendar.get(Calendar.MONTH)
                &&calendar.get(Calendar.DAY_OF_MONTH)==this.calendar.get(Calendar.DAY_OF_MONTH)){
            if(cardVideoRecordPlayControlView!=null)
                cardVideoRecordPlayControlView.showCurrentDuration(currentTimeSecond);
        }
    }
    public interface OnVideoRecordSelectedListener{
        void onVideoRecordSelected(CardVideoRecord cardVideoRecord,long selectedSecond);
    }

    /**
     * Holds weak references so a pending request does not keep the activity or fragment alive. If
     * either is collected, the resulting exception is caught and logged.
     */
    private static class QueryRecordListCallback implements IoTCallback{
        private WeakReference<BaseActivity> activity;
        private WeakReference<CardVideoRecordsFragment> cardVideoRecordsFragment;
        private long endTime;
        private long beginTime;
        private int querySize;
        private int type;
        /**
         * Collects records across every page of one query, then replaces the fragment's list in a
         * single step.
         */
        private List<CardVideoRecord> cardVideoRecords;

        public QueryRecordListCallback(BaseActivity activity,
                                       CardVideoRecordsFragment cardVideoRecordsFragment,
                                       long endTime,long beginTime,int querySize,int type) {
            this.activity=new WeakReference<BaseActivity>(activity);
            this.cardVideoRecordsFragment=new WeakReference<CardVideoRecordsFragment>(cardVideoRecordsFragment);
            this.endTime=endTime;
            this.beginTime=beginTime;
            this.querySize=querySize;
            this.type=type;
            cardVideoRecords=new ArrayList<>();
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activity.get().dismissHUMProgress();
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code=ioTResponse.getCode();
                // A non-200 code shows a toast with the server's localized message, or the generic
                // error text when that is empty, then dismisses the HUD.
                if(code!=200){
                    String message=ioTResponse.getLocalizedMsg();

                    SmartHomeUtils.aliErrCodeToast(code,TextUtils.isEmpty(message)?
                            activity.get().getString(R.string.operator_error):message,activity.get());

                    activity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                activity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }
                else{
                    String data = ioTResponse.getData().toString();
                    BaseApplication.getMyApplication().getLogger().d("data:"+data);

                    JSONObject jsonObject=new JSONObject(data);
                    if(jsonObject.has("RecordList")){
                        JSONArray jsonArray=jsonObject.getJSONArray("RecordList");
                        int size=jsonArray.length();
                        for(int i=0;i<size;i++){
                            // Each entry is parsed on its own, and unparseable ones are dropped.
                            CardVideoRecord cardVideoRecord=UsefullUtill.getModelFromJSONStr(jsonArray.getString(i),CardVideoRecord.class);
                            if(cardVideoRecord!=null)
                                cardVideoRecords.add(cardVideoRecord);
                        }

                        // A page shorter than querySize ends the query. With 50 records and then
                        // 12, two requests are made and 62 records are shown. Exactly 50 always
                        // triggers another request.
                        if(size<querySize){
                            activity.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Only the latest query updates the list, so an older
                                        // overlapping query cannot overwrite a newer day's
                                        // records.
                                        if(cardVideoRecordsFragment.get().pendingQuery==QueryRecordListCallback.this) {
                                            cardVideoRecordsFragment.get().cardVideoRecords.clear();
                                            cardVideoRecordsFragment.get().cardVideoRecords.addAll(cardVideoRecords);

                                            cardVideoRecordsFragment.get().showCardVideoRecords();
                                        }

                                        // The HUD is dismissed even when a stale query's result is
                                        // discarded.
                                        activity.get().dismissHUMProgress();
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }
                            });
                        }
                        else{
                            // Page full: query the next page starting at the last record's end
                            beginTime=cardVideoRecords.get(cardVideoRecords.size()-1).getEndTime();

                            // The next page keeps the original end time and moves the begin to the
                            // last collected record's end.
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("EndTime", endTime);
                            hashMap.put("BeginTime", beginTime);
                            hashMap.put("QuerySize", querySize);
                            hashMap.put("Type", type);

                            // Passing this same callback keeps the accumulated records and the
                            // pendingQuery identity across pages.
                            EqSettingHelp.invokeService(cardVideoRecordsFragment.get().device.getIotId(),
                                    "QueryRecordList",
                                    hashMap,
                                    this);
                        }
                    }
                    else{
                        // A reply with no RecordList ends the query. Whatever earlier pages
                        // collected, possibly nothing, replaces the fragment's list unless a newer
                        // query has started.
                        activity.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if(cardVideoRecordsFragment.get().pendingQuery==QueryRecordListCallback.this) {
                                        cardVideoRecordsFragment.get().cardVideoRecords.clear();
                                        cardVideoRecordsFragment.get().cardVideoRecords.addAll(cardVideoRecords);

                                        cardVideoRecordsFragment.get().showCardVideoRecords();
                                    }

                                    activity.get().dismissHUMProgress();
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Parse errors and cleared weak references end up here and are only logged.
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

}
