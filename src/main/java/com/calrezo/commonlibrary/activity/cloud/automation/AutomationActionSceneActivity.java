/*
 * Lets the user pick one scene of the current home as an automation action and hands it back to
 * the calling screen. A scene preselected in the incoming "scene_action" extra is read first. Then
 * the title bar and a pull-to-refresh list are wired up, and pages of scenes are fetched through
 * EqSettingHelp. GetSceneListCallback receives each page, posts to the UI thread and calls
 * initScenePanel, which merges the page into sceneInfoBeans, the same list the adapter draws from.
 * pageNo is shared state that tells initScenePanel and completeLoading whether to replace the list
 * and which loading indicator to end; tapping a row toggles the selection, and the save button
 * returns it as a scene-trigger action.
 */
package com.calrezo.commonlibrary.activity.cloud.automation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.ilop.demo.page.bean.SceneInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.recyclerview.CustomLoadMoreView;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 执行场景
 *
 */
public class AutomationActionSceneActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FamiliarRefreshRecyclerView.OnPullRefreshListener, FamiliarRefreshRecyclerView.OnLoadMoreListener {

    /*  标题栏  */
    private View titleBar;
    /*  标题返回按钮  */
    private ImageView titleBarReturn;
    /*  标题  */
    private TextView titleBarTitle;
    /*  标题保存按钮  */
    private TextView titleBarRight;
    /*  场景列表  */
    private FamiliarRefreshRecyclerView recyclerScenes;
    /*  无场景面板  */
    private View iclNoScene;
    /*  场景适配器  */
    private FamiliarEasyAdapter<SceneInfoBean> sceneAdapter;
    /*  场景列表  */
    private List<SceneInfoBean> sceneInfoBeans;

    /**
     * Footer view the list shows while a further page is loading.
     */
    private CustomLoadMoreView customLoadMoreView;

    /*  页码 */
    private int pageNo = 1;
    /*  每页数量  */
    private int pageSize = 20;

    /*  所选场景ID  */
    private String selectedSceneId = "";
    /*  所选场景名称 */
    private String selectedSceneName = "";
    /*  所选场景图标 */
    private String selectedSceneIcon = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_automatio_action_scene);
        StatusBarUtil.setTranslucent(this, 50);
        // initData runs before the list is set up, so a preselected scene id is already in place
        // when the first page is bound and its checkbox is drawn.
        initData();
        initView();
        initEven();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When UsefullUtill.judgeClick(id, 200) returns false, the click is dropped after a log
        // line and nothing else happens.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            // Saving needs a selection. An empty id, as after the user unticks the chosen row,
            // shows a tip and keeps the page open.
            if (TextUtils.isEmpty(selectedSceneId)) {
                SmartHomeUtils.shortErrTips(getString(R.string.toast_choose_scene_exec));
                return;
            }

            Action.ParamsActionScene paramsActionScene = new Action.ParamsActionScene();
            paramsActionScene.setSceneId(selectedSceneId);
            paramsActionScene.setName(selectedSceneName);
            paramsActionScene.setIcon(selectedSceneIcon);


            // The result holds exactly one action of type "action/scene/trigger", with the chosen
            // id, name and icon as its params.
            Action tempAction = new Action("action/scene/trigger", 1, paramsActionScene);

            List<Action> actions = new ArrayList<>();
            actions.add(tempAction);


            Intent intent = new Intent();
            // The one-item action list goes back as a JSON string under the "scene_action" key,
            // the same key initData reads on the way in.
            intent.putExtra("scene_action", UsefullUtill.getJSONStr(actions));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Shrinks the pressed view to 95% as touch feedback and restores full size on
                // release or cancel.
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener on the same view
        // still fires.
        return false;
    }

    @Override
    public void onPullRefresh() {
        if (LoginBusiness.isLogin()) {
            // Refresh does nothing unless a user is logged in. Resetting pageNo to 1 makes
            // initScenePanel clear the old rows before adding the reply.
            pageNo = 1;
            listByScene("0", "ilop", pageNo, pageSize, new GetSceneListCallback(this));
        }
    }

    @Override
    public void onLoadMore() {
        if (LoginBusiness.isLogin()) {
            // Only a full last page suggests more may exist. With pageSize 20, 45 loaded rows give
            // 45 % 20 = 5, so loading just stops; 40 rows give pageNo 40 / 20 + 1 = 3.
            if (sceneInfoBeans.size() % pageSize != 0) {
                recyclerScenes.loadMoreComplete();
                return;
            }
            pageNo = (sceneInfoBeans.size() / pageSize) + 1;
            listByScene("0", "ilop", pageNo, pageSize, new GetSceneListCallback(this));
        }
    }


    /**
     * exec  view load data
     */
    private void initData() {
        try {
            Intent intent = getIntent();
            // If the extra is absent, is not valid JSON or lacks "params", the exception is logged
            // and the selection stays empty, so no row starts checked.
            String action = intent.getStringExtra("scene_action");
            JSONObject jsonObject = new JSONObject(action);
            Action.ParamsActionScene paramsActionScene = UsefullUtill.getModelFromJSONStr(jsonObject.getString("params"), Action.ParamsActionScene.class);
            selectedSceneId = paramsActionScene.getSceneId();
            selectedSceneName = paramsActionScene.getName();
            selectedSceneIcon = paramsActionScene.getIcon();

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * init pager title
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarRight = findViewById(R.id.title_bar_right);
        recyclerScenes = findViewById(R.id.recycler_scene);
        iclNoScene = findViewById(R.id.icl_no_scene);
    }

    private void initEven() {

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        // init recycler view plugin
        customLoadMoreView = new CustomLoadMoreView(this);
        // 设置默认动画
        recyclerScenes.getFamiliarRecyclerView().setItemAnimator(new DefaultItemAnimator());
        // 设置刷新风格
        recyclerScenes.setColorSchemeColors(getResources().getColor(R.color.color_21a5e9));
        recyclerScenes.setOnPullRefreshListener(this);
        recyclerScenes.setOnLoadMoreListener(this);
        recyclerScenes.setLoadMoreView(customLoadMoreView);
        recyclerScenes.setPullRefreshEnabled(true);
        recyclerScenes.setLoadMoreEnabled(true);
        // The list must exist before initAdapter, because the adapter is built over this same
        // instance. Later code fills and clears it in place and never replaces it.
        sceneInfoBeans = new ArrayList<>();
        initAdapter();
        recyclerScenes.setAdapter(sceneAdapter);
        // Tapping the row that is already selected clears the selection, and tapping any other row
        // replaces it. The whole list is redrawn so the previous row's checkbox is unticked.
        recyclerScenes.setOnItemClickListener(((parent, itemView, position) -> {
            SceneInfoBean sceneInfoBean = sceneInfoBeans.get(position);
            if (sceneInfoBean.getId().equals(selectedSceneId)) {
                selectedSceneId = "";
                selectedSceneName = "";
                selectedSceneIcon = "";
            } else {
                selectedSceneId = sceneInfoBean.getId();
                selectedSceneIcon = sceneInfoBean.getIcon();
                selectedSceneName = sceneInfoBean.getName();
            }
            sceneAdapter.notifyDataSetChanged();
        }));
        // The first request goes out with pageNo still 1, so its reply takes the refresh path.
        listByScene("0", "ilop", pageNo, pageSize, new GetSceneListCallback(this));

    }

    private void listByScene(String appid, String platform, int pageNo, int pageSize, IoTCallback paramGetSceneListCallback) {

        // Queries scenes of the home that HomeManage reports as current; appid and platform are
        // passed on unchanged.
        EqSettingHelp.homeSceneQuery(HomeManage.getInstance().getCurrentHomeId(),
                appid, platform, pageNo, pageSize, paramGetSceneListCallback);
    }

    /**
     * Holds the activity through a WeakReference so a pending request does not keep it alive. If
     * it has been collected, activity.get() yields null, and the resulting NullPointerException is
     * caught and logged.
     */
    private static class GetSceneListCallback implements IoTCallback {

        private WeakReference<AutomationActionSceneActivity> activity;

        public GetSceneListCallback(AutomationActionSceneActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().d("onFailure");
            try {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Passing null adds no rows. On page 1 the list is cleared, so the
                            // empty panel appears; in each case the matching loading indicator is
                            // ended.
                            activity.get().initScenePanel(null);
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
        public void onResponse(IoTRequest request, IoTResponse response) {

            int iRet = response.getCode();
            // A non-200 reply shows a toast, using the server's localized message or a
            // generic one, ends the refresh or load-more state and leaves the list as it was.
            if (iRet != 200) {
                try {
                    String localizedMsg = response.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(iRet, TextUtils.isEmpty(localizedMsg) ? activity.get().getString(R.string.operator_error) : localizedMsg, activity.get());
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                try {
                    final AutomationActionSceneActivity act = activity.get();
                    act.runOnUiThread(act::completeLoading);
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                return;
            }
            Object data = response.getData();
            // Replies whose data is missing, or is not an org.json JSONObject, return here without
            // touching the list.
            if (data == null) {
                return;
            }
            if (!(data instanceof JSONObject)) {
                return;
            }
            try {
                JSONObject jsonData = (JSONObject) data;
                // The "scenes" array is turned back into text and parsed by fastjson into
                // SceneInfoBean objects. A reply without that key counts as an empty page.
                if (jsonData.has("scenes")) {
                    final List<SceneInfoBean> deviceInfoBeanList = JSON.parseArray(jsonData.getJSONArray("scenes").toString(),
                            SceneInfoBean.class);

                    activity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                activity.get().initScenePanel(deviceInfoBeanList);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });

                } else {
                    activity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                activity.get().initScenePanel(new ArrayList<SceneInfoBean>());
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // A parse failure is logged and handled as an empty page, so the list still
                // settles and the loading indicator ends.
                BaseApplication.getMyApplication().getLogger().e(e);
                try {
                    activity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                activity.get().initScenePanel(new ArrayList<SceneInfoBean>());
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } catch (Exception e2) {
                    BaseApplication.getMyApplication().getLogger().e(e2);
                }
            }
        }

    }

    /**
     * Merges one page into sceneInfoBeans, where page 1 replaces the contents and later pages
     * append, then chooses between the list and the no-scene panel.
     */
    private void initScenePanel(List<SceneInfoBean> sceneList) {
        if (pageNo == 1) {
            sceneInfoBeans.clear();
        }
        if (!SmartHomeUtils.isEmptyList(sceneList)) {
            sceneInfoBeans.addAll(sceneList);
        }

        // The test is on the merged list, not the page, so an empty later page keeps the rows
        // already loaded on screen.
        if (SmartHomeUtils.isEmptyList(sceneInfoBeans)) {
            // 没有场景页面
            if (recyclerScenes == null || iclNoScene == null) {
                return;
            }
            recyclerScenes.setVisibility(View.GONE);
            iclNoScene.setVisibility(View.VISIBLE);
            completeLoading();
        } else {
            if (recyclerScenes == null || iclNoScene == null) {
                return;
            }
            // 显示页面
            recyclerScenes.setVisibility(View.VISIBLE);
            iclNoScene.setVisibility(View.GONE);
            // Page 1 redraws the whole list and ends pull-refresh; later pages redraw the list
            // and end the load-more state.
            if (pageNo == 1) {
                sceneAdapter.notifyDataSetChanged();
                recyclerScenes.pullRefreshComplete();
            } else {
                sceneAdapter.notifyDataSetChanged();
                recyclerScenes.loadMoreComplete();
            }
            // Load-more is switched back on after every non-empty result; onLoadMore itself
            // decides whether another page is actually requested.
            recyclerScenes.setLoadMoreEnabled(true);
        }
    }

    /**
     * Ends the indicator that matches the request in flight, judged by pageNo: pull-refresh for
     * page 1, load-more otherwise.
     */
    private void completeLoading() {
        if (recyclerScenes == null) {
            return;
        }
        if (pageNo == 1) {
            recyclerScenes.pullRefreshComplete();
        } else {
            recyclerScenes.loadMoreComplete();
        }
    }

    private void initAdapter() {
        // The adapter renders sceneInfoBeans directly, so changes made to that list appear after
        // notifyDataSetChanged.
        sceneAdapter = new FamiliarEasyAdapter<SceneInfoBean>(this, R.layout.common_item_action_scene, sceneInfoBeans) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                View view = holder.findView(R.id.card_scene_icon);

                CheckBox checkBox = (CheckBox) holder.findView(R.id.cbx_sceneName);
                // Cleared first because row views are reused; only the row whose id equals
                // selectedSceneId is ticked again below.
                checkBox.setChecked(false);
                if (!SmartHomeUtils.isEmptyList(sceneInfoBeans)) {

                    // Out-of-range positions and null entries leave the row with an unticked box
                    // and no new text or image.
                    if (position >= sceneInfoBeans.size() || position < 0) {
                        return;
                    }
                    SceneInfoBean sceneInfoBean = sceneInfoBeans.get(position);
                    if (sceneInfoBean == null) {
                        return;
                    }
                    if (sceneInfoBean.getId().equals(selectedSceneId)) {
                        checkBox.setChecked(true);
                    }
                    checkBox.setText(sceneInfoBean.getName());
                    String icon = sceneInfoBean.getIcon();

                    // Rows without an icon fall back to a fixed default image. The name is then
                    // rewritten by replacing "scen_icon_" with "scen_component_" before it is
                    // loaded into the icon view.
                    if (TextUtils.isEmpty(icon)) {
                        icon = "https://assets.example/smart/scen_icon_1.png";
                    }
                    icon = icon.replace("scen_icon_", "scen_component_");


                    SmartHomeUtils.loadImage(AutomationActionSceneActivity.this,
                            view, icon, true);
                }
            }
        };
    }
}
