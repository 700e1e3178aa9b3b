/*
 * Loads one day of cloud video records for a device and shows them as a list of hour rows, each
 * holding a nested list of that hour's clips. setDevice and setCalendar must be called before the
 * fragment resumes, because onResume runs getVideoRecord, which turns the chosen day into a start
 * and end in epoch seconds and starts a paged query. QueryVideoRecordCallback collects every page,
 * sorts and groups the records by hour, then on the UI thread refills hourTitles and
 * videoRecordsMap in place and refreshes the adapter built in initEven. A click on a clip is
 * passed through MyOnItemClickListener to the OnVideoRecordSelectedListener.
 */
package com.calrezo.commonlibrary.fragment.ipc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.mode.VideoRecord;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudVideoRecordsFragment extends BaseFragment {

    /**
     * Supplies the iotId for the query; if it is still null at resume, the exception is caught and
     * logged in getVideoRecord and nothing loads.
     */
    private DeviceInfoBean device;

    /**
     * Only the date part matters, because queryVideoRecord overwrites the hour, minute and second.
     */
    private Calendar calendar;

    private FamiliarRecyclerView recyclerVideoRecords;

    /**
     * Hour keys of the form "yyyy-MM-dd HH", newest first. This list instance is the adapter's
     * data, so it is cleared and refilled, never reassigned.
     */
    private List<String> hourTitles;
    /**
     * Maps each hour key to its records, sorted by begin time from oldest to newest.
     */
    private HashMap<String, List<VideoRecord>> videoRecordsMap;

    private FamiliarEasyAdapter<String> adapter;

    private OnVideoRecordSelectedListener onVideoRecordSelectedListener;

    private String endTimeStr;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_fragment_cloud_video_records, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be found before initEven, which sets the outer adapter on this view.
        recyclerVideoRecords = view.findViewById(R.id.recycler_video_records);

        initEven();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the query on every resume, so the list reloads each time the user comes back to
        // this screen.
        getVideoRecord();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setDevice(DeviceInfoBean device) {
        this.device = device;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * The listener is read when a row is bound and copied into that row's click handler, so
     * setting it later only affects rows bound afterwards.
     */
    public void setOnVideoRecordSelectedListener(OnVideoRecordSelectedListener onVideoRecordSelectedListener) {
        this.onVideoRecordSelectedListener = onVideoRecordSelectedListener;
    }

    /**
     * Creates the empty hour list and map and the outer adapter that reads them by reference.
     */
    private void initEven() {

        hourTitles = new ArrayList<>();

        videoRecordsMap = new HashMap<>();

        adapter = new FamiliarEasyAdapter<String>(getContext(), R.layout.common_item_hour_video_records, hourTitles) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

                if (position < 0 || position >= hourTitles.size()) {
                    return;
                }

                String key = hourTitles.get(position);
                // A key with no map entry gets an empty list, which shows the hour header with no
                // clips.
                List<VideoRecord> videoRecords = videoRecordsMap.get(key);

                if (videoRecords == null) {
                    videoRecords = new ArrayList<>();
                }

                FamiliarRecyclerView recyclerRecords = holder.findView(R.id.recycler_records);
                TextView txtHour = holder.findView(R.id.txt_hour);
                // Hour keys start with a "yyyy-MM-dd" date. When that date is today it is replaced
                // by the localized today string, so hour 14 shows as that string followed by "
                // 14:00".
                String today = Time.dateToString(new Date(), "yyyy-MM-dd");
                if (key.contains(today))
                    key = key.replace(today, CloudVideoRecordsFragment.this.getString(R.string.today));
                txtHour.setText(key + ":00");

                // A new inner adapter is built on every bind, over the same list instance that is
                // stored in the map.
                FamiliarEasyAdapter<VideoRecord> recordsAdapter = new FamiliarEasyAdapter<VideoRecord>(CloudVideoRecordsFragment.this.getContext(), R.layout.common_item_video_record, videoRecords) {
                    @Override
                    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

                        if (position < 0 || position >= getData().size()) {
                            return;
                        }

                        VideoRecord videoRecord = getData(position);

                        if (videoRecord == null) {
                            return;
                        }

                        View containerVideoRecord = holder.findView(R.id.container_video_record);
                        TextView txtStartTime = holder.findView(R.id.txt_start_time);
                        TextView txtDuration = holder.findView(R.id.txt_duration);

                        SmartHomeUtils.loadImage(CloudVideoRecordsFragment.this.getContext(), containerVideoRecord, videoRecord.getSnapshotUrl(), R.drawable.loading_transparent, true, false);

                        try {
                            Date beginTime = Time.stringToDate(videoRecord.getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                            Date endTime = Time.stringToDate(videoRecord.getEndTime(), "yyyy-MM-dd HH:mm:ss");
                            // Only minutes and seconds are shown, because the hour already appears
                            // in the row header.
                            txtStartTime.setText(Time.dateToString(beginTime, "mm:ss"));
                            // Duration is the difference in whole seconds. For example, 95 s shows
                            // as 1'35" and 45 s as 45". Exactly 60 s shows as 60", because only
                            // values above 60 use the minute form.
                            int duration = (int) (endTime.getTime() / 1000 - beginTime.getTime() / 1000);
                            if (duration > 60) {
                                txtDuration.setText(duration / 60 + "'" + (duration % 60) + "\"");
                            } else {
                                txtDuration.setText(duration + "\"");
                            }
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                };

                recyclerRecords.setAdapter(recordsAdapter);
                // The click handler gets the same list as the inner adapter, so a click position
                // points to the displayed record.
                recyclerRecords.setOnItemClickListener(new MyOnItemClickListener(videoRecords, onVideoRecordSelectedListener));
            }
        };

        recyclerVideoRecords.setAdapter(adapter);
    }

    private void queryVideoRecord(String iotId, Date today) {
        // Computes the day's range as 00:00:00 to 23:59:59 local time, in epoch seconds cast to
        // int.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        int beginTime = (int) (calendar.getTime().getTime() / 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        int endTime = (int) (calendar.getTime().getTime() / 1000);
        // Sends stream type 0, record type 99, first page 0, page size 500 and a snapshot request.
        // The same values are given to the callback so it can ask for the following pages. The
        // context is cast to BaseActivity, so any other host throws, and getVideoRecord catches
        // and logs that.
        EqSettingHelp.ipcVideoRecordQuery(iotId, 0, beginTime, endTime, 99, 0, 500, true, new QueryVideoRecordCallback((BaseActivity) getContext(), this, iotId, 0, beginTime, endTime, 99, 0, 500, true));
        ((BaseActivity) getActivity()).showHUDProgress();
    }

    public void getVideoRecord() {

        try {
            queryVideoRecord(device.getIotId(), calendar.getTime());
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Static, so it holds only the record list and listener, not the fragment.
     */
    private static class MyOnItemClickListener implements FamiliarRecyclerView.OnItemClickListener {

        private List<VideoRecord> videoRecords;
        private OnVideoRecordSelectedListener onVideoRecordSelectedListener;

        public MyOnItemClickListener(List<VideoRecord> videoRecords, OnVideoRecordSelectedListener onVideoRecordSelectedListener) {
            this.videoRecords = videoRecords;
            this.onVideoRecordSelectedListener = onVideoRecordSelectedListener;
        }

        @Override
        public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
            // With no listener set, clicks are ignored.
            if (videoRecords == null || onVideoRecordSelectedListener == null) {
                return;
            }
            if (position < 0 || position >= videoRecords.size()) {
                return;
            }

            onVideoRecordSelectedListener.onVideoRecordSelected(videoRecords.get(position));
        }
    }

    /**
     * Holds the activity and fragment through weak references, so a pending request does not keep
     * them alive. If either has been collected, get() returns null and the resulting exception is
     * caught and logged. One instance is reused for every page, so videoRecords gathers records
     * across all pages.
     */
    private static class QueryVideoRecordCallback implements IoTCallback {

        private WeakReference<BaseActivity> activity;

        private WeakReference<CloudVideoRecordsFragment> cloudVideoRecordsFragment;

        private String iotId;
        private int streamType;
        private int beginTime;
        private int endTime;
        private int recordType;
        private int pageStart;
        private int pageSize;
        private boolean needSnapshot;

        private List<VideoRecord> videoRecords;


        public QueryVideoRecordCallback(BaseActivity activity, CloudVideoRecordsFragment cloudVideoRecordsFragment, String iotId, int streamType, int beginTime, int endTime, int recordType, int pageStart, int pageSize, boolean needSnapshot) {
            this.activity = new WeakReference<BaseActivity>(activity);
            this.cloudVideoRecordsFragment = new WeakReference<CloudVideoRecordsFragment>(cloudVideoRecordsFragment);
            this.iotId = iotId;
            this.streamType = streamType;
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.recordType = recordType;
            this.pageStart = pageStart;
            this.pageSize = pageSize;
            this.needSnapshot = needSnapshot;
            videoRecords = new ArrayList<>();
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {

            try {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activity.get().dismissHUMProgress();
                            SmartHomeUtils.shortErrTips(activity.get().getString(R.string.operator_error));
                        } catch (Exception ex) {
                            BaseApplication.getMyApplication().getLogger().e(ex);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int code = response.getCode();
                // For a non-200 code, shows the server's message or a generic one, dismisses the
                // HUD, and leaves the current list unchanged.
                if (code != 200) {
                    String errMsg = response.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(errMsg) ? activity.get().getString(R.string.operator_error) : errMsg, activity.get());
                    activity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                activity.get().dismissHUMProgress();
                            } catch (Exception ex) {
                                BaseApplication.getMyApplication().getLogger().e(ex);
                            }
                        }
                    });
                    return;
                }
                String data = response.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                JSONObject jsonObject = new JSONObject(data);
                JSONArray jsonArray = jsonObject.getJSONArray("recordFileList");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // Each array element is turned back into a JSON string and mapped onto a
                    // VideoRecord.
                    VideoRecord record = UsefullUtill.getModelFromJSONStr(jsonArray.getString(i), VideoRecord.class);
                    videoRecords.add(record);
                }

                // A full page means more records may follow: request the next page
                if (jsonArray.length() >= pageSize) {
                    // For example, a first page of 500 records leads to a request for page 1; a
                    // second page of 320 ends the loop, giving 820 records.
                    pageStart++;
                    // Passes this same callback, so the next page is added to videoRecords and the
                    // HUD stays up.
                    EqSettingHelp.ipcVideoRecordQuery(iotId, streamType, beginTime, endTime, recordType, pageStart, pageSize, needSnapshot, this);
                    return;
                }

                // Sorts by begin time in seconds, oldest first. A time that fails to parse makes
                // the comparison return equal.
                Collections.sort(videoRecords, new Comparator<VideoRecord>() {
                    @Override
                    public int compare(VideoRecord o1, VideoRecord o2) {
                        try {
                            int l1 = (int) (Time.stringToLong(o1.getBeginTime(), "yyyy-MM-dd HH:mm:ss") / 1000);
                            int l2 = (int) (Time.stringToLong(o2.getBeginTime(), "yyyy-MM-dd HH:mm:ss") / 1000);
                            return l1 - l2;
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                        return 0;
                    }
                });

                // The new hour list and map are built on the callback's thread and only handed
                // over to the fragment on the UI thread.
                final List<String> times = new ArrayList<>();
                final HashMap<String, List<VideoRecord>> map = new HashMap<>();

                // Group records by hour ("yyyy-MM-dd HH")
                for (int i = 0; i < videoRecords.size(); i++) {
                    VideoRecord videoRecord = videoRecords.get(i);
                    // The text before the first colon is the hour key, so a begin time ending in "
                    // 14:05:33" goes under the key ending in " 14".
                    String key = videoRecord.getBeginTime().split(":")[0];

                    if (!times.contains(key))
                        times.add(key);

                    List<VideoRecord> list = map.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(key, list);
                    }

                    list.add(videoRecord);
                }

                // Hour keys are sorted newest first, while the records inside each hour stay
                // oldest first from the earlier sort.
                Collections.sort(times, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        try {
                            int l1 = (int) (Time.stringToLong(o1, "yyyy-MM-dd HH") / 1000);
                            int l2 = (int) (Time.stringToLong(o2, "yyyy-MM-dd HH") / 1000);
                            return l2 - l1;
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                        return 0;
                    }
                });

                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            activity.get().dismissHUMProgress();
                            // Clear plus addAll keeps the list instance the adapter holds, so
                            // notifyDataSetChanged sees the new rows.
                            cloudVideoRecordsFragment.get().hourTitles.clear();
                            cloudVideoRecordsFragment.get().videoRecordsMap.clear();

                            cloudVideoRecordsFragment.get().hourTitles.addAll(times);
                            cloudVideoRecordsFragment.get().videoRecordsMap.putAll(map);
                            cloudVideoRecordsFragment.get().adapter.notifyDataSetChanged();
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
     * Receives the record the user clicked in any hour row.
     */
    public interface OnVideoRecordSelectedListener {
        void onVideoRecordSelected(VideoRecord videoRecord);
    }
}
