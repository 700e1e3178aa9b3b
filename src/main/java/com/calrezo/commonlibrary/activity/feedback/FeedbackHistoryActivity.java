/*
 * Lists the user's feedback threads and opens the chosen one in FeedbackDetailActivity, passing
 * its id under "feedback_Id". Every onResume starts a fresh query with a new
 * FeedbackListQueryCallback and stores it in currentCallback. That callback clears the list on
 * page 1, appends each page, and re-issues the query for the next page while the reported total
 * exceeds what has been loaded. Responses from any callback other than the current one are
 * dropped, so a reload after returning from a detail screen cannot mix with an older chain. When
 * the reported total is zero or less, the list is hidden and a no-data view is shown.
 */
package com.calrezo.commonlibrary.activity.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.FeedbackRecord;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能:反馈历史列表
 */
public class FeedbackHistoryActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    //标题栏
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;

    private ListView listFeedbackHistory;
    /**
     * A placeholder shown in place of the list when the server reports no records.
     */
    private View iclNoDate;

    private BaseAdapter adapter;
    private List<FeedbackRecord> feedbackRecords;
    /**
     * Identifies the latest query chain; it is replaced only in onResume.
     */
    private FeedbackListQueryCallback currentCallback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_feedback_history);
        StatusBarUtil.setTranslucent(this,50);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new callback on each resume makes returning from a detail screen reload from page 1,
        // and it makes any chain still running from an earlier resume go stale.
        currentCallback = new FeedbackListQueryCallback(FeedbackHistoryActivity.this);
        // The first request asks for page 1 with 200 records per page.
        EqSettingHelp.feedbackListQuery(1, 200, currentCallback);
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
        int viewId = v.getId();
        if (!UsefullUtill.judgeClick(viewId, 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            this.finish();
            return;
        }
    }

    /**
     * One instance serves a whole query chain. pageNo starts at 1 and advances on the same object,
     * so later pages reuse it.
     */
    private static class FeedbackListQueryCallback implements IoTCallback {
        private WeakReference<FeedbackHistoryActivity> feedbackHistoryActivity;
        private int pageNo;

        public FeedbackListQueryCallback(FeedbackHistoryActivity historyActivity) {
            this.feedbackHistoryActivity = new WeakReference<>(historyActivity);
            this.pageNo = 1;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int code = response.getCode();
                String message = response.getLocalizedMsg();
                if (code == 200) {
                    String data = response.getData().toString();
                    BaseApplication.getMyApplication().getLogger().d("data:" + data);
                    JSONObject dataJson = new JSONObject(data);
                    // Both fields are required. If either is missing, getInt throws, the outer
                    // catch logs it, and the list is left unchanged.
                    int total = dataJson.getInt("total");
                    int pageSize = dataJson.getInt("pageSize");
                    List<FeedbackRecord> pageRecords = new ArrayList<>();
                    // A missing "data" array yields an empty page, but total and paging are still
                    // processed.
                    if (dataJson.has("data")) {
                        JSONArray dataArray = dataJson.getJSONArray("data");
                        int length = dataArray.length();
                        for (int i = 0; i < length; i++) {
                            String singleData = dataArray.getString(i);

                            // Each array element is parsed from its string form into a
                            // FeedbackRecord.
                            FeedbackRecord feedbackRecord = UsefullUtill.getModelFromJSONStr(singleData, FeedbackRecord.class);
                            pageRecords.add(feedbackRecord);
                        }
                    }
                    feedbackHistoryActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Drops the response if onResume has since started a newer chain,
                                // so stale pages never reach the list.
                                if (feedbackHistoryActivity.get().currentCallback != FeedbackListQueryCallback.this) {
                                    return;
                                }
                                // Clearing only on page 1 keeps a reload from duplicating rows
                                // while later pages append.
                                if (pageNo == 1) {
                                    feedbackHistoryActivity.get().feedbackRecords.clear();
                                }
                                feedbackHistoryActivity.get().feedbackRecords.addAll(pageRecords);
                                feedbackHistoryActivity.get().adapter.notifyDataSetChanged();
                                // For example, with total 450 and pageSize 200: after page 1, 450
                                // > 200, so page 2 is requested; after page 2, 450 > 400, so page
                                // 3 is requested; after page 3, 450 > 600 fails, and the list is
                                // made visible. Visibility is set only on the last page.
                                if (total > pageSize * pageNo) {
                                    pageNo += 1;
                                    // 继续请求下一页
                                    EqSettingHelp.feedbackListQuery(pageNo, pageSize, FeedbackListQueryCallback.this);
                                } else if (total <= 0) {
                                    // A total of zero or less hides the list and shows the
                                    // placeholder.
                                    feedbackHistoryActivity.get().listFeedbackHistory.setVisibility(View.GONE);
                                    feedbackHistoryActivity.get().iclNoDate.setVisibility(View.VISIBLE);
                                } else {
                                    feedbackHistoryActivity.get().listFeedbackHistory.setVisibility(View.VISIBLE);
                                    feedbackHistoryActivity.get().iclNoDate.setVisibility(View.GONE);
                                }
                            } catch (Exception go) {
                                BaseApplication.getMyApplication().getLogger().e(go);
                            }
                        }
                    });
                } else {
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + message);
                }

            } catch (Exception go) {
                BaseApplication.getMyApplication().getLogger().e(go);
            }
        }
    }

    /**
     * Scales the pressed view to 95% and restores it on release or cancel. Returning false lets
     * onClick still run.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        listFeedbackHistory = (ListView) findViewById(R.id.list_feedback_history);
        iclNoDate = findViewById(R.id.icl_no_date);
    }

    /**
     * feedbackRecords is created before the adapter that reads it, and both exist before the query
     * started in onResume can deliver results.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        feedbackRecords = new ArrayList<>();
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return feedbackRecords.size();
            }

            @Override
            public Object getItem(int position) {
                if (position >= 0 && position < feedbackRecords.size()) {
                    return feedbackRecords.get(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                // Positions double as ids, since the records are kept only in list order.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused and only inflated when none is supplied; their child
                // views are looked up again on each bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(FeedbackHistoryActivity.this).inflate(R.layout.common_item_feedback_record, parent, false);
                }
                if (position >= 0 && position < feedbackRecords.size()) {
                    FeedbackRecord feedbackRecord = feedbackRecords.get(position);
                    TextView txtFeedbackTopic = (TextView) convertView.findViewById(R.id.txt_feedback_topic);
                    TextView txtFeedbackContent = (TextView) convertView.findViewById(R.id.txt_feedback_content);
                    TextView txtFeedbackTime = (TextView) convertView.findViewById(R.id.txt_feedback_time);
                    DragIndicatorView indicatorView = (DragIndicatorView) convertView.findViewById(R.id.indicator_new);
                    txtFeedbackTopic.setText(feedbackRecord.getTopic());
                    txtFeedbackContent.setText(feedbackRecord.getContent());
                    // A non-empty lastFeedback replaces the content text, so the row previews the
                    // newest message.
                    if (!TextUtils.isEmpty(feedbackRecord.getLastFeedback())) {
                        txtFeedbackContent.setText(feedbackRecord.getLastFeedback());
                    }
                    // A replyStatus of 0 shows the indicator; any other value hides it.
                    if (feedbackRecord.getReplyStatus() == 0) {
                        indicatorView.setVisibility(View.VISIBLE);
                    } else {
                        indicatorView.setVisibility(View.GONE);
                    }
                    // The creation time is formatted with the "yyyy/MM/dd" pattern through
                    // Time.getGMTTimeStr.
                    txtFeedbackTime.setText(Time.getGMTTimeStr(feedbackRecord.getGmtCreate(), "yyyy/MM/dd"));
                }
                return convertView;
            }
        };
        listFeedbackHistory.setAdapter(adapter);
        listFeedbackHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bounds check ignores clicks on positions that no longer match the list.
                if (position >= 0 && position < feedbackRecords.size()) {
                    FeedbackRecord feedbackRecord = feedbackRecords.get(position);
                    Bundle bundle = new Bundle();
                    // The key must match the "feedback_Id" extra that FeedbackDetailActivity
                    // reads.
                    bundle.putLong("feedback_Id", feedbackRecord.getId());
                    openActivity(FeedbackDetailActivity.class, bundle);
                }
            }
        });
    }

}
