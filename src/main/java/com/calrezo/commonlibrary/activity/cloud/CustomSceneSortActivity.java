/*
 * Loads the current home's scenes or automations page by page from the cloud, lets the user drag
 * them into a new order, and sends each dropped item's new position to the server. Pages arrive
 * through GetSceneListCallback, which hands each batch to initScenePanel on the UI thread; that
 * method appends it to both the working list and the confirmed list and requests the next page. A
 * drag goes through the ItemTouchHelper callback into onMove, which rearranges the working list,
 * and then onMoveEnd, which posts a reorder for that single item. SceneListReorderCallback then
 * either adopts the working order as confirmed or copies the confirmed order back over it.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.drag.DragSceneAdapter;
import com.calrezo.commonlibrary.drag.callback.DragItemCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.calrezo.widget.view.DeviceActionDecoration;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen for reordering a home's scenes or automations by dragging. sceneInfoBeansOld keeps the
 * order last confirmed by the server, while sceneInfoBeans is the list the drag rearranges.
 */
public class CustomSceneSortActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, RecycleCallBack {
    /**
     * Scene group sent with every query and reorder. "0" titles the screen as scene sorting and
     * "1" as automation sorting, and initData falls back to "0" when the intent extra is missing
     * or empty.
     */
    private String groupId = "0";
    private ImageView titleBarCancel;
    private TextView titleBarTitle, titleBarRight;
    private View iclNoScene;
    private RecyclerView recyclerScenes;
    private DragSceneAdapter sceneAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Total count reported by the latest page response. Paging stops once the confirmed list holds
     * this many items.
     */
    private int total;
    /**
     * 1-based page index, derived from how many items are already loaded: with 20 loaded and a
     * page size of 20 it becomes 20 / 20 + 1 = 2.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private List<SceneInfoBean> sceneInfoBeans;
    private List<SceneInfoBean> sceneInfoBeansOld;
    private View titleBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_scene_sort);
        //显示透明状态栏
        StatusBarUtil.setTranslucent(this, 50);
        // Order matters: initEven needs the views found by initView, and initData fills the lists
        // that initEven creates.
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
        // judgeClick is given the view id and 200; when it returns false the click is logged and
        // dropped before any action.
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        int id = v.getId();
        // Only the cancel button has a branch here. The right title button gets this listener but
        // is hidden in initEven.
        if (id == R.id.title_bar_cancel) {
            finish();
        }
    }

    /**
     * Shrinks the touched view to 95% while it is pressed and restores it on release or cancel.
     * Returning false leaves the event to the view's normal click handling, so onClick still
     * fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
            default:
                break;
        }
        return false;
    }

    @Override
    public void itemOnClick(int position, View view) {

    }

    /**
     * Moves one item from fromPosition to toPosition by swapping it with each neighbour in turn,
     * which keeps the relative order of the other items. Example: moving from 4 to 1 swaps (4,3),
     * (3,2) and (2,1), so the item ends at 1 and the old items 1 to 3 each shift down by one.
     * Equal positions fall through both branches with no swap.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        synchronized (CustomSceneSortActivity.this) {
            if (fromPosition > toPosition) {
                int moveCount = fromPosition - toPosition;
                for (int i = 0; i < moveCount; i++) {
                    Collections.swap(sceneInfoBeans, fromPosition - i, fromPosition - i - 1);
                }
            }
            if (fromPosition < toPosition) {
                int moveCount = toPosition - fromPosition;
                for (int i = 0; i < moveCount; i++) {
                    Collections.swap(sceneInfoBeans, fromPosition + i, fromPosition + i + 1);
                }
            }
            sceneAdapter.setData(sceneInfoBeans);
            sceneAdapter.notifyItemMoved(fromPosition, toPosition);
            // The adapter's show map is reset so that it holds only the destination position, used
            // as both key and value.
            sceneAdapter.show.clear();
            sceneAdapter.show.put(toPosition, toPosition);
        }
    }

    /**
     * Runs once the drag finishes. position is the item's final index in the working list, so its
     * id and that index are sent as the target order, and each drop sends its own request.
     */
    @Override
    public void onMoveEnd(int position) {
        sceneListReorder(sceneInfoBeans.get(position).getId(),position);
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarCancel = (ImageView) findViewById(R.id.title_bar_cancel);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        iclNoScene = findViewById(R.id.icl_no_scene);
        recyclerScenes = (RecyclerView) findViewById(R.id.recycler_scene);
    }

    /**
     * Both lists are created before the adapter, because the adapter receives the working list at
     * construction. The drag helper is given this activity as the RecycleCallBack that receives
     * onMove and onMoveEnd.
     */
    private void initEven() {
        titleBarRight.setVisibility(View.GONE);
        titleBarCancel.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);

        titleBarCancel.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        sceneInfoBeans = new ArrayList<>();
        sceneInfoBeansOld = new ArrayList<>();

        sceneAdapter = new DragSceneAdapter(this, sceneInfoBeans);
        mItemTouchHelper = new ItemTouchHelper(new DragItemCallBack(this));
        mItemTouchHelper.attachToRecyclerView(recyclerScenes);
        recyclerScenes.setLayoutManager(new LinearLayoutManager(this));
        recyclerScenes.addItemDecoration(new DeviceActionDecoration(this));
        recyclerScenes.setAdapter(sceneAdapter);
    }

    private void initData() {
        groupId = getIntent().getStringExtra("groupId");
        if (TextUtils.isEmpty(groupId)) {
            groupId = "0";
        }

        if (groupId.equals("0")) {
            titleBarTitle.setText(R.string.title_intelligence_scene_sort);
        } else if (groupId.equals("1")) {
            titleBarTitle.setText(R.string.title_intelligence_automation_sort);
        }

        // Nothing is requested when the user is not logged in, so the list and the empty view are
        // left as the layout defines them.
        if (LoginBusiness.isLogin()) {
            // sceneInfoBeansOld is still empty at this point, so this yields page 1, which makes
            // initScenePanel clear both lists when the first response arrives.
            pageNo = sceneInfoBeansOld.size() / pageSize + 1;
            listByScene(groupId, "ilop", pageNo, pageSize,new GetSceneListCallback(this));
        }
    }

    /**
     * Called on the UI thread with each fetched page, with null after a failed request, or with an
     * empty list when a response has no scenes or cannot be parsed. On page 1 both lists are
     * cleared first; afterwards the same items are appended to both, so they match in content and
     * order until a drag changes the working list.
     */
    private void initScenePanel(List<SceneInfoBean> scenes) {
        if (pageNo == 1) {
            sceneInfoBeans.clear();
            sceneInfoBeansOld.clear();
        }

        if (!SmartHomeUtils.isEmptyList(scenes)) {
            sceneInfoBeans.addAll(scenes);
            sceneInfoBeansOld.addAll(scenes);
        }

        // Each non-empty page response requests the next page until the loaded count reaches total,
        // so pages arrive as a chain of callbacks rather than in one call.
        if (!SmartHomeUtils.isEmptyList(scenes) && sceneInfoBeansOld.size() < total) {
            if (LoginBusiness.isLogin()) {
                pageNo = sceneInfoBeansOld.size() / pageSize + 1;
                listByScene(groupId, "ilop", pageNo, pageSize, new GetSceneListCallback(this));
            }
        }

        // Shows the empty-state view instead of the list when nothing has been loaded. Views are
        // only switched when both were found in initView.
        if (SmartHomeUtils.isEmptyList(sceneInfoBeans)) {
            if (recyclerScenes != null && iclNoScene != null) {
                recyclerScenes.setVisibility(View.GONE);
                iclNoScene.setVisibility(View.VISIBLE);
            }
        } else {
            if (recyclerScenes != null && iclNoScene != null) {
                recyclerScenes.setVisibility(View.VISIBLE);
                iclNoScene.setVisibility(View.GONE);
                sceneAdapter.setData(sceneInfoBeans);
                sceneAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Queries by the current home id from HomeManage with the given group, group type, page and
     * page size; the result comes back through the callback.
     */
    private void listByScene(String groupId, String groupType, int pageNo, int pageSize,IoTCallback callback) {
        String homeId = HomeManage.getInstance().getCurrentHomeId();
        EqSettingHelp.homeSceneQuery(homeId, groupId, groupType, pageNo, pageSize, callback);
    }

    private void sceneListReorder() {
        if (sceneInfoBeansOld.size() != sceneInfoBeans.size()) {
            SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
            return;
        }

        showHUDProgress();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("groupId", groupId);
        List<Map<String, Object>> newOrders = new ArrayList<>();
        for (int i = 0; i < sceneInfoBeansOld.size(); i++) {
            if (!sceneInfoBeansOld.get(i).getId().equals(sceneInfoBeans.get(i).getId())) {
                SceneInfoBean info = sceneInfoBeansOld.get(i);
                Map<String, Object> orderItem = new HashMap<>();
                orderItem.put("sceneId", info.getId());
                orderItem.put("fromOrder", i);
                for (int j = 0; j < sceneInfoBeans.size(); j++) {
                    if (info.getId().equals(sceneInfoBeans.get(j).getId())) {
                        orderItem.put("toOrder", j);
                    }
                }
                if (orderItem.containsKey("toOrder")) {
                    newOrders.add(orderItem);
                }
            }
        }

        if (SmartHomeUtils.isEmptyList(newOrders)) {
            dismissHUMProgress();
            SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
            finish();
        } else {
            params.put("newOrders", newOrders);
            EqSettingHelp.sceneListReorder(params, new SceneListReorderCallback(this));
        }
    }

    /**
     * Sends one scene's new index within its group for the current home. The progress HUD shown
     * here stays up until SceneListReorderCallback dismisses it on success or failure.
     */
    private void sceneListReorder(String sceneId,int targetOrder) {
        showHUDProgress();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("homeId", HomeManage.getInstance().getCurrentHomeId());
        params.put("groupId", groupId);
        params.put("sceneId", sceneId);
        params.put("targetOrder", targetOrder);
        EqSettingHelp.sceneListReorder(params, new SceneListReorderCallback(this));
    }

    /**
     * Discards the dragged order by copying the last server-confirmed order back into the working
     * list and redrawing every row.
     */
    private void restoreSceneOrder() {
        sceneInfoBeans.clear();
        sceneInfoBeans.addAll(sceneInfoBeansOld);
        sceneAdapter.setData(sceneInfoBeans);
        sceneAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the activity through a weak reference so that a pending request does not keep a
     * finished screen alive. Each UI step is posted to the UI thread and wrapped in try/catch, so
     * an exception there, including one from a cleared reference, is logged rather than thrown.
     */
    private static class SceneListReorderCallback implements IoTCallback {
        private WeakReference<CustomSceneSortActivity> customSceneSortActivity;

        public SceneListReorderCallback(CustomSceneSortActivity activity) {
            customSceneSortActivity = new WeakReference<>(activity);
        }

        /**
         * A failed request shows the generic operator error, rolls the list back to the confirmed
         * order and dismisses the HUD.
         */
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            //接口请求失败
            try {
                customSceneSortActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(customSceneSortActivity.get().getString(R.string.operator_error));
                            customSceneSortActivity.get().restoreSceneOrder();
                            customSceneSortActivity.get().dismissHUMProgress();
                        } catch (Exception ef) {
                            BaseApplication.getMyApplication().getLogger().e(ef);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            //接口请求成功
            try {
                int code = ioTResponse.getCode();
                // A 200 code commits the drag: the working order becomes the new confirmed order,
                // so a later failure rolls back only to this point.
                if (code == 200) {
                    //成功
                    customSceneSortActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                customSceneSortActivity.get().sceneInfoBeansOld.clear();
                                customSceneSortActivity.get().sceneInfoBeansOld.addAll(customSceneSortActivity.get().sceneInfoBeans);
                                customSceneSortActivity.get().dismissHUMProgress();
                                SmartHomeUtils.shortSucceedTips(customSceneSortActivity.get().getString(R.string.gpio_success));
                            } catch (Exception ef) {
                                BaseApplication.getMyApplication().getLogger().e(ef);
                            }
                        }
                    });
                } else {
                    //失败
                    String msg = ioTResponse.getLocalizedMsg();
                    // Any other code shows the server's localized message, or the generic operator
                    // error when that message is empty, and then rolls the list back to the
                    // confirmed order on the UI thread.
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(msg) ?
                            customSceneSortActivity.get().getString(R.string.operator_error) : msg, customSceneSortActivity.get());
                    customSceneSortActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                customSceneSortActivity.get().restoreSceneOrder();
                                customSceneSortActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Receives one page of the scene query. Like the reorder callback, it holds the activity
     * weakly and logs any exception instead of throwing it.
     */
    private static class GetSceneListCallback implements IoTCallback {
        private WeakReference<CustomSceneSortActivity> activity;

        public GetSceneListCallback(CustomSceneSortActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // A failed request hands initScenePanel null in place of a page, on the UI thread.
            BaseApplication.getMyApplication().getLogger().d("onFailure");
            try {
                activity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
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
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            int code = ioTResponse.getCode();

            // A non-200 code only shows an error toast and returns. The list keeps whatever pages
            // have already arrived, and no further page is requested.
            if (code != 200) {
                try {
                    String msg = ioTResponse.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(msg) ? activity.get().getString(R.string.operator_error) : msg, activity.get());
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
                return;
            }

            // A missing payload, or one that is not an org.json JSONObject, also returns without
            // touching the list.
            Object data = ioTResponse.getData();
            if (data == null) {
                return;
            }
            if (!(data instanceof JSONObject)) {
                return;
            }
            try {
                JSONObject jsonObject = (JSONObject) data;
                // total is set on the callback's thread before the page is posted, so
                // initScenePanel compares the loaded count against the value from this response.
                activity.get().total = jsonObject.getInt("total");
                if (jsonObject.has("scenes")) {
                    // The scenes array is parsed with fastjson into SceneInfoBean objects before
                    // the switch to the UI thread, so only the list update runs there.
                    final List<SceneInfoBean> deviceInfoBeanList = JSON.parseArray(jsonObject.getJSONArray("scenes").toString(), SceneInfoBean.class);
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
                    // A response without a scenes key is passed on as an empty page, which still
                    // lets the screen settle into its loaded or empty state.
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
                // Any parse error, including a missing total, which makes org.json's getInt throw,
                // is logged and then treated as an empty page, so the screen still settles into
                // its loaded or empty state.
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
                } catch (Exception e1) {
                    BaseApplication.getMyApplication().getLogger().e(e1);
                }
            }
        }
    }
}
