/*
 * Shows one feedback thread and lets the user add replies to it. On creation it reads the thread
 * id from the intent extra "feedback_Id", then requests the thread and also calls
 * setFeedbackUpdataRed, whose response is ignored. The detail callback combines the reply list
 * with an entry built from the thread's own top-level fields, sorts everything by gmtCreate, and
 * sets the topic as the title; it also stores the topic id and device fields that later replies
 * send back. The callbacks hold the activity through a WeakReference and change the shared list
 * and adapter only inside runOnUiThread, so initView, initEven and initData must run in that
 * order.
 */
package com.calrezo.commonlibrary.activity.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import com.calrezo.aliyun.baselibrary.utils.Convert;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.adapter.FeedBackDetailAdapter;
import com.calrezo.commonlibrary.modle.FeedBackDetailModle;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能:反馈列表的详情
 */
public class FeedbackDetailActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Zero until the detail response supplies its "id" field; each reply sends this value as
     * "topicid".
     */
    private long topicid;

    //标题栏
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;

    private ListView listFeedback;
    /**
     * The same list instance is handed to the adapter in initEven, so it must be mutated in place,
     * never replaced. It is changed only on the UI thread.
     */
    private List<FeedBackDetailModle.FeedBackReplyListBean> feedbackes;
    private FeedBackDetailAdapter adapter;

    /**
     * Taken from the intent extra "feedback_Id", defaulting to 0 when the extra is absent.
     */
    private long feedBackId;

    private EditText editFeedback;
    private TextView txtSend;

    /**
     * These stay empty until the detail response fills them, and they are echoed unchanged into
     * every reply request.
     */
    private String mobileModel = "";
    private String appVersion = "";
    private String mobileSystem = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views are looked up first, listeners and the list/adapter are created
        // next, and only then do requests start whose callbacks write into that list.
        setContentView(R.layout.common_activity_feedback_detail);
        StatusBarUtil.setTranslucent(this,50);
        initView();
        initEven();
        initData();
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
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // UsefullUtill.judgeClick gates repeats per view id with 200; when it returns false the
        // click is logged and dropped.
        if (!UsefullUtill.judgeClick(viewId, 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            this.finish();
            return;
        }
        if (viewId == R.id.txt_send) {
            String content = editFeedback.getText().toString();
            // Empty input shows a tip and sends no request.
            if (TextUtils.isEmpty(content)) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_input_feedback_content));
                return;
            }

            HashMap<String, Object> arg = new HashMap<>();
            // Type 1 is also the type given to the local entry added on success, so sent replies
            // render alike.
            arg.put("type", 1);//发送的消息
            arg.put("topicid", topicid);
            arg.put("content", content);
            arg.put("mobileSystem", mobileSystem);
            arg.put("mobileModel", mobileModel);
            arg.put("appVersion", appVersion);

            // The HUD is shown after the request is issued; both callback paths dismiss it.
            EqSettingHelp.feedbackReplyAdd(arg, new FeedbackReplyAddCallback(this, content));
            showHUDProgress();
        }
    }

    /**
     * Keeps the typed text so a successful reply can be appended locally without refetching the
     * thread.
     */
    private static class FeedbackReplyAddCallback implements IoTCallback {
        private WeakReference<FeedbackDetailActivity> feedbackDetailActivity;
        private String content;

        public FeedbackReplyAddCallback(FeedbackDetailActivity feedbackDetailActivity, String content) {
            this.feedbackDetailActivity = new WeakReference<>(feedbackDetailActivity);
            this.content = content;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            // The failure may arrive off the main thread, so UI work is posted to the main looper.
            // If the activity has already been collected, get() returns null and the exception is
            // only logged.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        feedbackDetailActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(feedbackDetailActivity.get().getString(R.string.operator_error));
                    } catch (Exception go) {
                        BaseApplication.getMyApplication().getLogger().e(go);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                // The HUD is dismissed first, whatever the response code turns out to be.
                feedbackDetailActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            feedbackDetailActivity.get().dismissHUMProgress();
                        } catch (Exception go) {
                            BaseApplication.getMyApplication().getLogger().e(go);
                        }
                    }
                });
                int code = response.getCode();
                String message = response.getLocalizedMsg();
                // On a non-200 code the message falls back to operator_error when it is empty,
                // nothing is appended, and the typed text is kept.
                if (code != 200) {
                    if (TextUtils.isEmpty(message)) {
                        message = feedbackDetailActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), message, feedbackDetailActivity.get());
                    return;
                }
                // The local entry is stamped with the device clock and appended at the end without
                // re-sorting.
                FeedBackDetailModle.FeedBackReplyListBean feedBackModle = new FeedBackDetailModle.FeedBackReplyListBean();
                feedBackModle.setType(1);
                feedBackModle.setContent(content);
                feedBackModle.setGmtCreate(System.currentTimeMillis());
                feedbackDetailActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            feedbackDetailActivity.get().feedbackes.add(feedBackModle);
                            feedbackDetailActivity.get().adapter.notifyDataSetChanged();
                            // The input is cleared only after the reply is accepted.
                            feedbackDetailActivity.get().editFeedback.setText("");
                        } catch (Exception go) {
                            BaseApplication.getMyApplication().getLogger().e(go);
                        }
                    }
                });
            } catch (Exception go) {
                BaseApplication.getMyApplication().getLogger().e(go);
            }
        }
    }

    /**
     * Shrinks the touched button to 95% on press and restores it on release or cancel. Returning
     * false lets the click listener still fire.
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
        listFeedback = (ListView) findViewById(R.id.list_feedback);
        txtSend = (TextView) findViewById(R.id.txt_send);
        editFeedback = (EditText) findViewById(R.id.edit_feed_back);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        txtSend.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        txtSend.setOnTouchListener(this);
        // The list and adapter exist before initData, so the detail callback always has something
        // to fill.
        feedbackes = new ArrayList<>();
        adapter = new FeedBackDetailAdapter(FeedbackDetailActivity.this, feedbackes);
        listFeedback.setAdapter(adapter);
    }

    private void initData() {
        feedBackId = getIntent().getLongExtra("feedback_Id", 0);
        EqSettingHelp.feedbackGetById(feedBackId, new FeedbackGetByIdCallback(this));
        // A failure here is only logged, and a success does nothing.
        EqSettingHelp.setFeedbackUpdataRed(feedBackId, new FeedbackUpdataRed(this));
    }

    private static class FeedbackUpdataRed implements IoTCallback {
        private WeakReference<FeedbackDetailActivity> feedbackDetailActivity;

        public FeedbackUpdataRed(FeedbackDetailActivity detailActivity) {
            this.feedbackDetailActivity = new WeakReference<>(detailActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {

        }
    }

    /**
     * Turns the thread detail into list rows and captures the fields needed for sending replies.
     */
    private static class FeedbackGetByIdCallback implements IoTCallback {
        private WeakReference<FeedbackDetailActivity> feedbackDetailActivity;

        public FeedbackGetByIdCallback(FeedbackDetailActivity detailActivity) {
            this.feedbackDetailActivity = new WeakReference<>(detailActivity);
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
                    // The reply list is copied into a new ArrayList so adding the first entry
                    // leaves the model's own list untouched. If the reply list is null, the copy
                    // throws, the outer catch logs it, and nothing is shown.
                    FeedBackDetailModle feedBackDetailModle = Convert.fromJson(data, FeedBackDetailModle.class);
                    List<FeedBackDetailModle.FeedBackReplyListBean> received = new ArrayList<>(feedBackDetailModle.getFeedBackReplyList());
                    // The inner try lets a failure in the top-level fields still show the replies.
                    // feedFirst is added only when every field before it parsed.
                    try {
                        JSONObject feedDetailJson = new JSONObject(data);
                        FeedBackDetailModle.FeedBackReplyListBean feedFirst = new FeedBackDetailModle.FeedBackReplyListBean();
                        if (feedDetailJson.has("content")) {
                            feedFirst.setContent(feedDetailJson.getString("content"));
                        }
                        if (feedDetailJson.has("gmtCreate")) {
                            feedFirst.setGmtCreate(feedDetailJson.getLong("gmtCreate"));
                        }
                        if (feedDetailJson.has("type")) {
                            // The type is forced to 1 whatever value the JSON holds, so the
                            // opening message renders like the user's own replies.
                            feedFirst.setType(1);
                        }
                        if (feedDetailJson.has("id")) {
                            // Written on the callback thread and read later by onClick when a
                            // reply is sent.
                            feedbackDetailActivity.get().topicid = feedDetailJson.getLong("id");
                            feedFirst.setId(feedDetailJson.getInt("id"));
                        }
                        if (feedDetailJson.has("uid")) {
                            feedFirst.setUid(feedDetailJson.getString("uid"));
                        }

                        if (feedDetailJson.has("mobileModel")) {
                            feedbackDetailActivity.get().mobileModel = feedDetailJson.getString("mobileModel");
                        }
                        if (feedDetailJson.has("appVersion")) {
                            feedbackDetailActivity.get().appVersion = feedDetailJson.getString("appVersion");
                        }
                        if (feedDetailJson.has("mobileSystem")) {
                            feedbackDetailActivity.get().mobileSystem = feedDetailJson.getString("mobileSystem");
                        }

                        received.add(feedFirst);
                    } catch (Exception go) {
                        BaseApplication.getMyApplication().getLogger().e(go);
                    }
                    // Merging and sorting happen on the UI thread so the adapter never sees a
                    // half-updated list.
                    feedbackDetailActivity.get().runOnUiThread(() -> {
                        try {
                            feedbackDetailActivity.get().feedbackes.addAll(received);
                            // Ascending by gmtCreate. For example, the opening message at 1000 and
                            // a reply at 2000 end up with the opening message first, even though
                            // it was appended last. Collections.sort is stable, so equal times
                            // keep their insertion order.
                            Collections.sort(feedbackDetailActivity.get().feedbackes, new Comparator<FeedBackDetailModle.FeedBackReplyListBean>() {
                                @Override
                                public int compare(FeedBackDetailModle.FeedBackReplyListBean o1, FeedBackDetailModle.FeedBackReplyListBean o2) {
                                    if (o1.getGmtCreate() > o2.getGmtCreate()) {
                                        return 1;
                                    } else if (o1.getGmtCreate() == o2.getGmtCreate()) {
                                        return 0;
                                    } else {
                                        return -1;
                                    }
                                }
                            });
                            feedbackDetailActivity.get().titleBarTitle.setText(feedBackDetailModle.getTopic());
                            feedbackDetailActivity.get().adapter.notifyDataSetChanged();
                        } catch (Exception go) {
                            BaseApplication.getMyApplication().getLogger().e(go);
                        }
                    });
                } else {
                    // A non-200 code is only logged; the list stays empty and the title stays
                    // unset.
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + message);
                }
            } catch (Exception go) {
                BaseApplication.getMyApplication().getLogger().e(go);
            }
        }
    }


}
