/*
 * Shows a paged list of scene execution logs fetched through EqSettingHelp.sceneLogListGet.
 * onResume and pull-refresh restart at page 1 with endTime set to now, while load-more increments
 * pageNo and keeps the same endTime. The static SceneLogListGetCallback parses "total" and "logs"
 * from the response, then posts its list and flag updates through the fragment's mHandler. The
 * isPullRefresh and isLoadMore flags keep the two gestures from overlapping, and
 * restoreRefreshState clears them. On failure, rollbackPageNo undoes the load-more increment.
 */
package com.calrezo.commonlibrary.activity.diary.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bumptech.glide.Glide;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.baselibrary.utils.Time;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.commonlibrary.activity.diary.bean.AliYunlogs;
import com.calrezo.commonlibrary.activity.diary.bean.Diary;
import com.calrezo.widget.recyclerview.CustomLoadMoreView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as both the pull-refresh and the load-more listener of recyclerDiary, so one pair of
 * flags decides which gesture owns the request in flight.
 */
public class DiaryFragment extends BaseFragment implements FamiliarRefreshRecyclerView.OnPullRefreshListener, FamiliarRefreshRecyclerView.OnLoadMoreListener {
    @BindView(R2.id.view_top_line)
    View viewTopLine;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R2.id.imageView)
    ImageView imageView;
    @BindView(R2.id.icl_no_newe)
    RelativeLayout iclNoNewe;
    @BindView(R2.id.icl_no_date)
    RelativeLayout iclNoDate;
    @BindView(R2.id.recycler_diary)
    FamiliarRefreshRecyclerView recyclerDiary;

    private FamiliarEasyAdapter<Diary> mAdapter;
    /**
     * Backing list shared with mAdapter; initlogPanel appends to it and a pull-refresh response
     * clears it first.
     */
    private List<Diary> diaryList;


    private CustomLoadMoreView customLoadMoreView;

    /**
     * Each flag is set only while the other is false, and restoreRefreshState resets both once a
     * response or failure has been handled.
     */
    private boolean isPullRefresh, isLoadMore;

    /**
     * pageNo is 1-based; each request asks for pageSize (20) entries.
     */
    private int pageNo = 1, pageSize = 20;
    /**
     * Upper time bound sent with every request; it resets to now only on resume or pull-refresh,
     * so later load-more pages query the same window as page 1.
     */
    private long endTime = Calendar.getInstance().getTimeInMillis();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_fragment_diary, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View v){
        diaryList = new ArrayList<>();
        // Binds each Diary row into item_message_alarm and reads diaryList directly by position.
        mAdapter = new FamiliarEasyAdapter<Diary>(getActivity(), R.layout.item_message_alarm, diaryList) {
            @Override
            public void onBindViewHolder(FamiliarEasyAdapter.ViewHolder holder, int position) {
                Diary diary = diaryList.get(position);
                DiaryFragment.ViewHolder viewHolder = new DiaryFragment.ViewHolder(holder);
                // A non-zero resource id wins; otherwise the URL is rewritten so that either icon
                // prefix becomes "scen_component_", for example ".../scen_icon_3.png" becomes
                // ".../scen_component_3.png".
                if (diary.getImageIconSs() != 0) {
                    viewHolder.imgAlarm.setImageResource(diary.getImageIconSs());
                } else {
                    String imgUrl = diary.getImgUrlSs();
                    String replace = imgUrl.replace("scen_icon_", "scen_component_");
                    replace = replace.replace("link_icon_", "scen_component_");
                    Glide.with(getActivity()).load(replace).into(viewHolder.imgAlarm);
                }
                viewHolder.txtTime.setText(diary.getDateYm() + " " + diary.getDateTimer());
                viewHolder.txtAlarm.setText(diary.getDateSs());
                viewHolder.txtStatus.setText(diary.getDateSsUser());
                viewHolder.txtStatus.setVisibility(View.VISIBLE);
                // The dot shows only on the first bind of a row, because showNew is cleared right
                // after; a row scrolled back into view has no dot.
                viewHolder.imgNotRead.setVisibility(diary.isShowNew() ? View.VISIBLE : View.GONE);
                diary.setShowNew(false);
                try {
                    // The default grey is set first because item views are recycled, so a row
                    // without a color does not inherit the previous row's color; an unparsable
                    // color string throws, is logged, and leaves the grey.
                    viewHolder.txtStatus.setTextColor(Color.parseColor("#E5666666"));
                    if (!TextUtils.isEmpty(diary.getColor())) {
                        String color = diary.getColor();
                        BaseApplication.getMyApplication().getLogger().e("color:" + color);
                        viewHolder.txtStatus.setTextColor(Color.parseColor(color));
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        };
        // The custom footer later receives the no-more-data state from the callback.
        customLoadMoreView = new CustomLoadMoreView(getContext());
        recyclerDiary.setAdapter(mAdapter);
        recyclerDiary.setLoadMoreView(customLoadMoreView);
        recyclerDiary.setColorSchemeColors(getResources().getColor(R.color.color_21a5e9));
        recyclerDiary.setLoadMoreEnabled(true);
        recyclerDiary.setOnPullRefreshListener(this);
        recyclerDiary.setOnLoadMoreListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1 at the current time, but only for a logged-in user
        // and not while a load-more is running.
        if (LoginBusiness.isLogin() && !isLoadMore) {
            endTime = Calendar.getInstance().getTimeInMillis();
            pageNo = 1;
            isPullRefresh = true;
            // Shows the spinner by code, because this refresh is not started by a gesture.
            recyclerDiary.setRefreshing(true);
            initData(pageNo, pageSize);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a callback arriving later that touches recyclerDiary then throws
        // inside its try and only logs.
        unbinder.unbind();
    }

    @Override
    public void onLoadMore() {
        // While a pull-refresh is running, the footer is dismissed at once and no request is sent.
        if (isPullRefresh) {
            recyclerDiary.loadMoreComplete();
        } else {
            isLoadMore = true;
            // pageNo advances before the request; rollbackPageNo steps it back if this page fails.
            pageNo++;
            initData(pageNo, pageSize);
        }
    }

    @Override
    public void onPullRefresh() {
        // While a load-more is running, the refresh spinner is dismissed and the request is
        // skipped.
        if (isLoadMore) {
            recyclerDiary.pullRefreshComplete();
        } else {
            pageNo = 1;
            isPullRefresh = true;
            endTime = Calendar.getInstance().getTimeInMillis();
            initData(pageNo, pageSize);
        }
    }

    private void initData(int page, int size) {

        // The callback captures page and size, so retries and rollback refer to the requested page
        // and not to whatever pageNo is current later.
        EqSettingHelp.sceneLogListGet(page, size, endTime, new SceneLogListGetCallback(getActivity(), this, page, size));
    }

    /**
     * Holds the fragment and activity only through weak references, so a pending request does not
     * keep them reachable; any access after collection throws and is logged by the surrounding try
     * blocks.
     */
    private static class SceneLogListGetCallback implements IoTCallback {

        private WeakReference<DiaryFragment> diaryFragment;
        private Handler handler;
        private WeakReference<Activity> activity;
        /**
         * Counts retries for code 20056; the same instance is passed back on each retry, so the
         * count carries over, up to three.
         */
        private int repeatCount = 0;

        private int pageNo;
        private int pageSize;
        /**
         * The parsed page, which the runnable posted to the fragment's handler reads.
         */
        private List<AliYunlogs> aliYunlogList;


        public SceneLogListGetCallback(Activity activity, DiaryFragment fragment, int pageNo, int pageSize) {

            this.activity = new WeakReference<>(activity);
            this.diaryFragment = new WeakReference<>(fragment);
            // A main-looper handler used only to delay retries.
            this.handler = new Handler(Looper.getMainLooper());
            this.pageNo = pageNo;
            this.pageSize = pageSize;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().d("onFailure");
            rollbackPageNo();
            restoreRefreshState();
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int code = response.getCode();
                if (code == 200) {
                    Object data = response.getData();
                    if (null == data) {
                        restoreRefreshState();
                        return;
                    }
                    if (!(data instanceof JSONObject)) {
                        restoreRefreshState();
                        return;
                    }
                    JSONObject dataObj = (JSONObject) data;
                    boolean isNoMoreData = false;
                    // Flags the last page when the total is below the count requested so far: with
                    // total 45 and size 20, page 3 gives 45 < 60 (no more), while page 2 gives 45
                    // < 40 (more). A missing "total" leaves more pages allowed.
                    if (dataObj.has("total") && dataObj.getInt("total") < pageNo * pageSize) {
                        isNoMoreData = true;
                    }
                    // Defaults to an empty list, so a response without "logs" still reaches
                    // initlogPanel and refreshes the empty view.
                    aliYunlogList = new ArrayList<>();
                    if (dataObj.has("logs")) {
                        String logs = dataObj.getJSONArray("logs").toString();
                        aliYunlogList = JSON.parseArray(logs, AliYunlogs.class);
                    }
                    // The lambda needs effectively final copies of the callback and the flag.
                    SceneLogListGetCallback callback = this;
                    boolean noMore = isNoMoreData;
                    // List and footer updates run on mHandler's thread, in post order, ahead of
                    // the restoreRefreshState posted below.
                    diaryFragment.get().mHandler.post(() -> {
                        try {
                            diaryFragment.get().customLoadMoreView.setNoMoreData(noMore);
                            // On a single-page result that has entries, the footer gets
                            // showNormal.
                            if (callback.pageNo == 1 && noMore) {
                                if (!SmartHomeUtils.isEmptyList(callback.aliYunlogList)) {
                                    diaryFragment.get().customLoadMoreView.showNormal();
                                }
                            }
                            // Only a refresh replaces the list, and onResume also counts as one;
                            // load-more pages append.
                            if (diaryFragment.get().isPullRefresh) {
                                diaryFragment.get().diaryList.clear();
                            }
                            diaryFragment.get().initlogPanel(callback.aliYunlogList);

                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    });
                } else if (code == 20056 && repeatCount < 3) {
                    // Backend timeout: retry after a short delay
                    repeatCount++;
                    BaseApplication.getMyApplication().getLogger().d("后端服务超时，重新获取日志");
                    // Returns without restoreRefreshState, so the spinner stays while waiting;
                    // after three retries, a further 20056 falls into the error branch.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Reads the fragment's endTime at retry time, not the value used
                                // for the first attempt.
                                EqSettingHelp.sceneLogListGet(pageNo, pageSize, diaryFragment.get().endTime, SceneLogListGetCallback.this);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }, 1000);
                    return;
                } else {
                    // Falls back to the generic operator_error text when the response carries no
                    // localized message.
                    String msg = response.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = diaryFragment.get().getString(R.string.operator_error);
                    }
                    rollbackPageNo();
                    restoreRefreshState();
                    SmartHomeUtils.aliErrCodeToast(code, msg, diaryFragment.get()
                            .getActivity());
                    return;
                }
            } catch (Exception e) {
                // A parse or access exception is logged and then reaches restoreRefreshState below
                // without a pageNo rollback.
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // Reached after a successful 200 response and after an exception; a 200 with null or
            // non-JSONObject data returns earlier through restoreRefreshState. Because it is
            // posted after the list update, isPullRefresh is still true when that update checks
            // it.
            restoreRefreshState();
        }

        /**
         * Steps the fragment's pageNo back when this failed load-more page is still the current one.
         */
        private void rollbackPageNo() {
            try {
                diaryFragment.get().mHandler.post(() -> {
                    try {
                        // Steps back only if a load-more is still active and the fragment is still
                        // on this page. Example: a failed page 3 sets pageNo back to 2, so the
                        // next load-more asks for page 3 again; after a refresh has reset pageNo
                        // to 1, a stale failure changes nothing.
                        if (diaryFragment.get().isLoadMore && diaryFragment.get().pageNo == pageNo) {
                            diaryFragment.get().pageNo = pageNo - 1;
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Clears whichever gesture flag is set and stops its matching spinner, so the next gesture
         * is accepted again.
         */
        private void restoreRefreshState() {
            try {
                diaryFragment.get().mHandler.post(() -> {
                    try {
                        if (diaryFragment.get().isPullRefresh) {
                            diaryFragment.get().isPullRefresh = false;
                            diaryFragment.get().recyclerDiary.pullRefreshComplete();
                        }
                        if (diaryFragment.get().isLoadMore) {
                            diaryFragment.get().isLoadMore = false;
                            diaryFragment.get().recyclerDiary.loadMoreComplete();
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Turns each log into a Diary, appends it, then refreshes the adapter and shows iclNoNewe only
     * when the whole list is empty.
     */
    private void initlogPanel(List<AliYunlogs> logs) {
        for (AliYunlogs log : logs) {
            Diary diary = new Diary();
            String timer = null;
            try {
                // timer stays null if formatting fails, and that null becomes createDate.
                timer = Time.longToString(log.getTime(), "yyyy-MM-dd HH:mm:ss");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            BaseApplication.getMyApplication().getLogger().d("Timer:" + timer);
            // If longToDate fails, the row falls back to the current time.
            Calendar now = Calendar.getInstance();
            try {
                now.setTime(Time.longToDate(log.getTime(), "yyyy-MM-dd HH:mm:ss"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            diary.setCreateDate(timer);
            // Zero-pads each part, so 9:05:03 becomes "09:05:03".
            diary.setDateTimer(numFormat(now.get(Calendar.HOUR_OF_DAY)) + ":"
                    + numFormat(now.get(Calendar.MINUTE)) + ":"
                    + numFormat(now.get(Calendar.SECOND)));
            // Calendar months start at 0, hence the +1: March gives 2 + 1, which becomes "03".
            diary.setDatePTime(SmartHomeUtils.getWeek(BaseApplication.getMyApplication(), now.get(Calendar.YEAR) + "-"
                    + numFormat(now.get(Calendar.MONTH) + 1) + "-"
                    + numFormat(now.get(Calendar.DAY_OF_MONTH))));
            diary.setDateYm(now.get(Calendar.YEAR) + "-"
                    + numFormat(now.get(Calendar.MONTH) + 1) + "-"
                    + numFormat(now.get(Calendar.DAY_OF_MONTH)));

            diary.setDateSs(log.getSceneName());
            // A result of 1 means succeeded; any other value is shown as failed.
            if (log.getResult() == 1) {
                diary.setDateSsUser(BaseApplication.getMyApplication().obtainString(R.string.txt_exec_succeed));
            } else {
                diary.setDateSsUser(BaseApplication.getMyApplication().obtainString(R.string.txt_exec_failed));
            }
            // Icon id 0 makes the adapter load imgUrlSs through Glide.
            diary.setImageIconSs(0);
            diary.setImgUrlSs(log.getIcon());
            // A deleted scene gets a status suffix on its name and a fixed component icon in place
            // of its own.
            if (log.isDelete()) {
                diary.setDateSs(log.getSceneName() + "(" + BaseApplication.getMyApplication().obtainString(R.string.share_status_deleted) + ")");
                diary.setImgUrlSs("https://cdn.example/icons/scen_component_1.png");
            }
            diaryList.add(diary);
        }
        mAdapter.notifyDataSetChanged();
        if (SmartHomeUtils.isEmptyList(diaryList)) {
            iclNoNewe.setVisibility(View.VISIBLE);
        } else {
            iclNoNewe.setVisibility(View.GONE);
        }
    }

    /**
     * Pads to two digits: 7 becomes "07", 12 stays "12".
     */
    private String numFormat(int num) {
        if (num >= 10) {
            return num + "";
        }
        return "0" + num;
    }


    /**
     * Created anew on every bind; it hides the delete checkbox and resets the not-read dot before
     * the adapter sets its visibility.
     */
    private static class ViewHolder {

        private CheckBox cbxDel;
        private ImageView imgAlarm;
        private TextView txtAlarm;
        private TextView txtTime;
        private ImageView imgNotRead;
        private TextView txtStatus;

        public ViewHolder(FamiliarEasyAdapter.ViewHolder holder) {
            cbxDel = holder.findView(R.id.cbx_message_del);
            imgAlarm = holder.findView(R.id.img_alarm);
            txtAlarm = holder.findView(R.id.txt_alarm);
            txtTime = holder.findView(R.id.txt_time);
            imgNotRead = holder.findView(R.id.img_not_read);
            txtStatus = holder.findView(R.id.txt_status);

            cbxDel.setVisibility(View.GONE);
            imgNotRead.setVisibility(View.GONE);

        }
    }

    /**
     * Created in the field initializer on the thread that constructs the fragment; callbacks post
     * runnables to it so their fragment updates run on that thread in order.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };
}
