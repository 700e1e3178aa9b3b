/*
 * Lets the user choose which scenes of the current home are bound to the home-screen scene widget,
 * and saves that choice to the server. Loading is one chain of callbacks: the home query saves the
 * homes, then scenes are fetched page by page into the unbound list, then the server's current
 * bindings fill the bound list and are removed from the unbound one. Taps move entries between the
 * two lists, which back their adapters directly, and notifyAdapters redraws both. The title bar's
 * right button sends the bound scene ids; on success the list is handed to
 * HmSceneAppWidgetProvider and the page closes. Every network callback holds the activity through
 * a WeakReference and posts its list changes to the UI thread.
 */
package com.calrezo.commonlibrary.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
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
import com.calrezo.aliyun.baselibrary.mode.Home;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.home.HomeCreateNotBackActivity;
import com.calrezo.commonlibrary.provider.HmSceneAppWidgetProvider;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>文件描述：场景appWidgetProvider管理界面<p>
 */
public class SceneWidgetProviderManagerActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    /**
     * Acts as the save button: made visible after any move between the lists, and clicking it
     * calls updateSceneWidgetProvider.
     */
    private TextView titleBarRight;

    private TextView txtTotalSceneWidgetProvider;//存在的桌面小部件的场景总数量
    private FamiliarRecyclerView recyclerSceneWidgetProvider;//存在的桌面小部件的场景数量列表

    private TextView txtTotalUnSceneWidgetProvider;//未设置为appWidget的场景总数量
    private FamiliarRecyclerView recyclerUnSceneWidgetProvider;//未设置为appWidget的场景列表

    private View containerNoneSceneAdd;
    private ImageView imgNoneSceneAdd;

    /**
     * Both adapters are built over the two list fields themselves, so code changes a list first
     * and then calls notifyAdapters or notifyDataSetChanged to redraw.
     */
    private FamiliarEasyAdapter<SceneInfoBean> adapterSceneWidgetProvider;
    private FamiliarEasyAdapter<SceneInfoBean> adapterUnSceneWidgetProvider;

    /**
     * Filled from the server's binding query and then edited by taps; capped at 8 by the unbound
     * list's click handler, and its order is the order of the ids sent on save.
     */
    private List<SceneInfoBean> inWidgetProviderScenes;//桌面小部件内的场景信息
    /**
     * Gets every page of the current home's scenes; showSceneList then takes out the entries that
     * are already bound.
     */
    private List<SceneInfoBean> notInWidgetProviderScenes;//非桌面小部件的场景信息


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_scene_widget_provider_manager);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        getHomeList();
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
        // Clicks that UsefullUtill.judgeClick rejects within a 300 ms window for this view id are
        // logged and ignored, so a double tap on save does not send two update requests.
        if (!UsefullUtill.judgeClick(viewId, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_right) {
            updateSceneWidgetProvider();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            //抬起
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);

        txtTotalSceneWidgetProvider = (TextView) findViewById(R.id.txt_total_scene_widget_provider);
        recyclerSceneWidgetProvider = (FamiliarRecyclerView) findViewById(R.id.recycler_scene_widget_provider);

        txtTotalUnSceneWidgetProvider = (TextView) findViewById(R.id.txt_total_un_scene_widget_provider);
        recyclerUnSceneWidgetProvider = (FamiliarRecyclerView) findViewById(R.id.recycler_un_scene_widget_provider);

        containerNoneSceneAdd = findViewById(R.id.container_none_scene_add);
        imgNoneSceneAdd = (ImageView) findViewById(R.id.img_none_scene_add);
    }

    /**
     * Must run before any list request: the lists are created here, before the adapters that hold
     * references to them, and the callbacks later add to these same objects.
     */
    private void initEven() {
        titleBarTitle.setText(R.string.Scene);
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        inWidgetProviderScenes = new ArrayList<>();
        notInWidgetProviderScenes = new ArrayList<>();

        adapterSceneWidgetProvider = new FamiliarEasyAdapter<SceneInfoBean>(this, R.layout.common_item_device_widget_provider, inWidgetProviderScenes) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                // Guards against a bind call at a position that no longer exists in the list after
                // it shrank.
                if (position < 0 || position >= inWidgetProviderScenes.size()) {
                    return;
                }
                View containerDeviceIcon = holder.findView(R.id.container_device_icon);
                ImageView iconDevice = (ImageView) holder.findView(R.id.icon_device);
                ImageView iconDelete = (ImageView) holder.findView(R.id.icon_delete);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);

                // Clears the background and padding that a recycled holder may still carry from
                // earlier use.
                iconDevice.setBackgroundResource(0);
                iconDevice.setPadding(0, 0, 0, 0);

                SceneInfoBean sceneInfoBean = inWidgetProviderScenes.get(position);

                txtDeviceName.setText(sceneInfoBean.getName());

                String icon = sceneInfoBean.getIcon();
                // An empty or null icon falls back to this default scene icon.
                String def = "https://cdn.example/heySmart/scen_icon_1.png";
                if (TextUtils.isEmpty(icon)) {
                    icon = def;
                }
                // Swaps the list-icon image for its widget-style counterpart, e.g.
                // ".../scen_icon_3.png" becomes ".../scen_component_3.png"; link icons map to the
                // same component name.
                icon = icon.replace("scen_icon_", "scen_component_");
                icon = icon.replace("link_icon_", "scen_component_");

                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), iconDevice, icon, true);
            }
        };
        recyclerSceneWidgetProvider.setAdapter(adapterSceneWidgetProvider);
        recyclerSceneWidgetProvider.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Ignores clicks whose position is outside the list.
                if (position < 0 || position >= inWidgetProviderScenes.size()) {
                    return;
                }
                SceneInfoBean sceneInfoBean = inWidgetProviderScenes.get(position);

                // A tap on a bound scene unbinds it locally. remove(Object) drops the first equal
                // element, and the bean is appended to the end of the unbound list. Nothing is
                // sent until save.
                inWidgetProviderScenes.remove(sceneInfoBean);
                notInWidgetProviderScenes.add(sceneInfoBean);

                // Any local change reveals the save button.
                titleBarRight.setVisibility(View.VISIBLE);

                notifyAdapters();
            }
        });

        // Unbound scenes use a separate item layout that has an add icon.
        adapterUnSceneWidgetProvider = new FamiliarEasyAdapter<SceneInfoBean>(this, R.layout.common_item_un_device_widget_provider, notInWidgetProviderScenes) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                if (position < 0 || position >= notInWidgetProviderScenes.size()) {
                    return;
                }

                ImageView iconDevice = (ImageView) holder.findView(R.id.icon_device);
                TextView txtDeviceName = (TextView) holder.findView(R.id.device_name);
                ImageView imgAdd = (ImageView) holder.findView(R.id.img_add);

                iconDevice.setBackgroundResource(0);
                iconDevice.setPadding(0, 0, 0, 0);

                SceneInfoBean sceneInfoBean = notInWidgetProviderScenes.get(position);

                txtDeviceName.setText(sceneInfoBean.getName());

                // Unlike the bound list, the icon name is not rewritten here, so unbound rows show
                // the scene's own list icon.
                String icon = sceneInfoBean.getIcon();
                String def = "https://cdn.example/heySmart/scen_icon_1.png";
                if (TextUtils.isEmpty(icon)) {
                    icon = def;
                }

                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), iconDevice, icon, true);
            }
        };
        recyclerUnSceneWidgetProvider.setAdapter(adapterUnSceneWidgetProvider);
        recyclerUnSceneWidgetProvider.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Ignores clicks whose position is outside the list.
                if (position < 0 || position >= notInWidgetProviderScenes.size()) {
                    return;
                }

                // Binding is refused once 8 scenes are bound, which matches the "/8" shown in the
                // bound count label.
                if (inWidgetProviderScenes.size() >= 8) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_err_max_limit_scene_widget_provider));
                    return;
                }

                SceneInfoBean sceneInfoBean = notInWidgetProviderScenes.get(position);
                notInWidgetProviderScenes.remove(sceneInfoBean);
                // Newly bound scenes go to the end, so the order of taps sets the order of ids
                // sent on save.
                inWidgetProviderScenes.add(sceneInfoBean);

                titleBarRight.setVisibility(View.VISIBLE);

                notifyAdapters();
            }
        });
    }

    /**
     * 获取场景APPWidget绑定信息
     */
    private void getSceneAppWidgetList() {
        // Each request method checks login first and sends the user to log in again instead of
        // calling the API.
        if (!LoginBusiness.isLogin()) {
            SmartHomeUtils.reLogin(SceneWidgetProviderManagerActivity.this);
            return;
        }
        // Last step of the loading chain, called from GetSceneListCallback after the final scene
        // page.
        EqSettingHelp.getLivingAppwidgetList(new GetSceneAppWidgetListCallback(SceneWidgetProviderManagerActivity.this));
    }

    /**
     * Receives the list of scenes currently bound to the widget. The WeakReference keeps a pending
     * request from holding a finished activity in memory.
     */
    private static class GetSceneAppWidgetListCallback implements IoTCallback {
        private WeakReference<SceneWidgetProviderManagerActivity> sceneWidgetProviderManagerActivity;

        public GetSceneAppWidgetListCallback(SceneWidgetProviderManagerActivity sceneWidgetProviderManagerActivity) {
            this.sceneWidgetProviderManagerActivity = new WeakReference<>(sceneWidgetProviderManagerActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                // The try/catch also covers get() returning null after the activity is gone.
                SmartHomeUtils.shortErrTips(sceneWidgetProviderManagerActivity.get().getString(R.string.tips_err_scene_widget_provider_get_fail));
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.getCode());
            try {
                // Any code other than 200 shows the load error. A 401 also triggers a new login,
                // and the bound list stays empty.
                if (response.getCode() != 200) {
                    SmartHomeUtils.shortErrTips(sceneWidgetProviderManagerActivity.get().getString(R.string.tips_err_scene_widget_provider_get_fail));
                    if (response.getCode() == 401) {
                        SmartHomeUtils.reLogin(sceneWidgetProviderManagerActivity.get());
                    }
                    return;
                }
                String data = response.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                // The payload is a JSON array of scene objects. Each one is parsed on its own, and
                // entries that fail to parse (null result) are skipped.
                JSONArray jsonArray = new JSONArray(data);
                int length = jsonArray.length();
                final List<SceneInfoBean> bindings = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    String jsonString = jsonArray.getString(i);
                    SceneInfoBean modelFromJSONStr = UsefullUtill.getModelFromJSONStr(jsonString, SceneInfoBean.class);
                    if (modelFromJSONStr != null) {
                        // The entries are collected here and added to the list on the UI thread
                        // together with showSceneList.
                        bindings.add(modelFromJSONStr);
                    }
                }

                // The bindings are added on the UI thread, where the scene-page runnables were
                // posted earlier. The runnables run in posting order, so the unbound list is
                // already full when showSceneList removes the bound entries from it.
                sceneWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            sceneWidgetProviderManagerActivity.get().inWidgetProviderScenes.addAll(bindings);
                            sceneWidgetProviderManagerActivity.get().showSceneList();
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
     * 获取场景列表信息
     *
     * @param homeID 主页ID
     */
    private void getSceneList(String homeID) {
        if (!LoginBusiness.isLogin()) {
            SmartHomeUtils.reLogin(SceneWidgetProviderManagerActivity.this);
            return;
        }
        // First page of the scene query: catalog "0", type "ilop", 20 per page. Further pages are
        // requested by the callback.
        String catalogId = "0";//目录编号（默认0）
        String type = "ilop";
        int pageNo = 1;
        int pageSize = 20;
        EqSettingHelp.homeSceneQuery(homeID, catalogId, type, pageNo, pageSize, new GetSceneListCallback(SceneWidgetProviderManagerActivity.this, catalogId, type, pageNo, pageSize));
    }

    /**
     * Keeps the paging state between responses. The same instance is passed again for the next
     * page, so pageNo keeps growing across requests.
     */
    private static class GetSceneListCallback implements IoTCallback {
        private WeakReference<SceneWidgetProviderManagerActivity> sceneWidgetProviderManagerActivity;
        private String catalogId;
        private String type;
        private int pageNo;
        private int pageSize;

        public GetSceneListCallback(SceneWidgetProviderManagerActivity sceneWidgetProviderManagerActivity, String catalogId, String type, int pageNo, int pageSize) {
            this.sceneWidgetProviderManagerActivity = new WeakReference<>(sceneWidgetProviderManagerActivity);
            this.catalogId = catalogId;
            this.type = type;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                SmartHomeUtils.shortErrTips(sceneWidgetProviderManagerActivity.get().getString(R.string.tips_err_scene_widget_provider_get_fail));
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            BaseApplication.getMyApplication().getLogger().d("code:" + response.getCode());
            try {
                if (response.getCode() != 200) {
                    SmartHomeUtils.shortErrTips(sceneWidgetProviderManagerActivity.get().getString(R.string.tips_err_scene_widget_provider_get_fail));
                    if (response.getCode() == 401) {
                        SmartHomeUtils.reLogin(sceneWidgetProviderManagerActivity.get());
                    }
                    return;
                }
                String data = response.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                JSONObject jsonObject = new JSONObject(data);

                // A response without "scenes" adds nothing, but the paging check below still runs.
                if (jsonObject.has("scenes")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("scenes");
                    String jsonString = jsonArray.toString();
                    final List<SceneInfoBean> sceneInfoBeans = JSON.parseArray(jsonString, SceneInfoBean.class);
                    sceneWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Each page is appended, so the unbound list builds up over all
                                // pages before the binding query runs.
                                sceneWidgetProviderManagerActivity.get().notInWidgetProviderScenes.addAll(sceneInfoBeans);
                                sceneWidgetProviderManagerActivity.get().adapterUnSceneWidgetProvider.notifyDataSetChanged();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }

                //还有下一页时继续请求
                if (jsonObject.has("total")) {
                    // Example with pageSize 20 and total 45: after page 1, 45 > 20 so page 2 is
                    // requested; after page 2, 45 > 40 so page 3 is requested; after page 3, 45 >
                    // 60 fails and the chain moves on.
                    int total = jsonObject.getInt("total");
                    if (total > pageNo * pageSize) {
                        pageNo += 1;
                        // Later pages use HomeManage's current home id, not the homeID passed to
                        // getSceneList. The early return skips the binding query until the last
                        // page.
                        EqSettingHelp.homeSceneQuery(HomeManage.getInstance().getCurrentHomeId(), catalogId, type, pageNo, pageSize, this);
                        return;
                    }
                }
                // Reached after the last page, or when "total" is absent, so bindings are only
                // loaded once the scene pages have been requested.
                sceneWidgetProviderManagerActivity.get().getSceneAppWidgetList();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 获取主页列表
     */
    private void getHomeList() {
        if (!LoginBusiness.isLogin()) {
            SmartHomeUtils.reLogin(SceneWidgetProviderManagerActivity.this);
            return;
        }
        // Only page 1 with up to 20 homes is requested, and the callback does not ask for more
        // pages.
        Map<String, Object> mapParam = new HashMap<>();
        int pageNo = 1;
        int pageSize = 20;
        mapParam.put("pageNo", pageNo);
        mapParam.put("pageSize", pageSize);
        EqSettingHelp.homeQuery(mapParam, new HomeQueryCallback(SceneWidgetProviderManagerActivity.this));
    }

    /**
     * Starts the chain: it either sends the user to create a home or saves the homes and then
     * loads that home's scenes.
     */
    private static class HomeQueryCallback implements IoTCallback {
        private WeakReference<SceneWidgetProviderManagerActivity> sceneWidgetProviderManagerActivity;

        public HomeQueryCallback(SceneWidgetProviderManagerActivity sceneWidgetProviderManagerActivity) {
            this.sceneWidgetProviderManagerActivity = new WeakReference<>(sceneWidgetProviderManagerActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                SmartHomeUtils.shortErrTips(sceneWidgetProviderManagerActivity.get().getString(R.string.tips_err_scene_widget_provider_get_fail));

            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                if (response.getCode() != 200) {
                    SmartHomeUtils.shortErrTips(sceneWidgetProviderManagerActivity.get().getString(R.string.tips_err_scene_widget_provider_get_fail));
                    if (response.getCode() == 401) {
                        SmartHomeUtils.reLogin(sceneWidgetProviderManagerActivity.get());
                    }
                    return;
                }
                String data = response.getData().toString();
                BaseApplication.getMyApplication().getLogger().d("data:" + data);
                JSONObject jsonObject = new JSONObject(data);
                // Reads "total" as a required field; if it is missing, getInt throws and the catch
                // only logs, so the chain stops.
                int total = jsonObject.getInt("total");

                if (total == 0) {
                    //没有主页,去创建主页
                    sceneWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //去创建主页
                                sceneWidgetProviderManagerActivity.get().openActivity(HomeCreateNotBackActivity.class);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    //有主页,保存主页
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Each home in "data" is parsed and passed to HomeManage.saveHome. The current
                    // home id read next comes from HomeManage.
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        String homeJsonStr = jsonArray.getString(i);
                        Home home = UsefullUtill.getModelFromJSONStr(homeJsonStr, Home.class);
                        HomeManage.getInstance().saveHome(home);
                    }
                    // The scene query is started from the UI thread with whatever home HomeManage
                    // reports as current after the save.
                    sceneWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sceneWidgetProviderManagerActivity.get().getSceneList(HomeManage.getInstance().getCurrentHomeId());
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
     * 更新场景列表
     */
    private void showSceneList() {
        // Removes from the unbound list every element equal (by SceneInfoBean.equals) to a bound
        // one, so a scene does not show in both lists after loading.
        notInWidgetProviderScenes.removeAll(inWidgetProviderScenes);
        notifyAdapters();
    }

    /**
     * 刷新适配器
     */
    private void notifyAdapters() {
        // An empty unbound list hides its recycler and shows the "no scene" placeholder instead.
        if (notInWidgetProviderScenes.size() > 0) {
            recyclerUnSceneWidgetProvider.setVisibility(View.VISIBLE);
            containerNoneSceneAdd.setVisibility(View.GONE);
        } else {
            recyclerUnSceneWidgetProvider.setVisibility(View.GONE);
            containerNoneSceneAdd.setVisibility(View.VISIBLE);
        }
        adapterUnSceneWidgetProvider.notifyDataSetChanged();

        // The bound list's height depends on its size: 5 to 8 scenes give 216 dp, and 0 to 4 give
        // 108 dp, twice and once the base height.
        if (inWidgetProviderScenes.size() > 4) {
            ViewGroup.LayoutParams layoutParams = recyclerSceneWidgetProvider.getLayoutParams();
            layoutParams.height = UsefullUtill.dp2px(SceneWidgetProviderManagerActivity.this, 216.0F);
            recyclerSceneWidgetProvider.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = recyclerSceneWidgetProvider.getLayoutParams();
            layoutParams.height = UsefullUtill.dp2px(SceneWidgetProviderManagerActivity.this, 108.0F);
            recyclerSceneWidgetProvider.setLayoutParams(layoutParams);
        }
        adapterSceneWidgetProvider.notifyDataSetChanged();

        // Shows counts like "(3/8)" for bound scenes and "(12)" for unbound ones, and runs after
        // every move as well as after loading.
        txtTotalSceneWidgetProvider.setText(getString(R.string.txt_total_scene_widget_provider) + "(" + inWidgetProviderScenes.size() + "/8)");
        txtTotalUnSceneWidgetProvider.setText(getString(R.string.txt_total_un_scene_widget_provider) + "(" + notInWidgetProviderScenes.size() + ")");
    }

    /**
     * 更新场景APPWidget绑定信息
     */
    private void updateSceneWidgetProvider() {
        if (!LoginBusiness.isLogin()) {
            SmartHomeUtils.reLogin(SceneWidgetProviderManagerActivity.this);
            return;
        }
        // Sends the ids in the bound list's order. If the user unbound every scene, an empty list
        // is sent.
        List<String> sceneIds = new ArrayList<>();
        for (SceneInfoBean sceneInfoBean : inWidgetProviderScenes) {
            sceneIds.add(sceneInfoBean.getId());
        }

        EqSettingHelp.updateSceneAppWidgetList(sceneIds, new UpdateSceneWidgetProviderCallback(SceneWidgetProviderManagerActivity.this));
        // The progress HUD is shown once the request is issued, and each callback path below
        // dismisses it.
        showHUDProgress();
    }

    /**
     * Handles the result of saving the bindings: on error it shows a message and keeps the page
     * open; on success it updates the widget provider and closes.
     */
    private static class UpdateSceneWidgetProviderCallback implements IoTCallback {
        private WeakReference<SceneWidgetProviderManagerActivity> sceneWidgetProviderManagerActivity;

        public UpdateSceneWidgetProviderCallback(SceneWidgetProviderManagerActivity sceneWidgetProviderManagerActivity) {
            this.sceneWidgetProviderManagerActivity = new WeakReference<>(sceneWidgetProviderManagerActivity);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                // The error tip and the HUD dismissal are posted to the UI thread because this
                // callback may arrive on another thread.
                sceneWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(sceneWidgetProviderManagerActivity.get().getString(R.string.operator_error));
                            sceneWidgetProviderManagerActivity.get().dismissHUMProgress();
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
            BaseApplication.getMyApplication().getLogger().d("code:" + response.getCode());
            try {
                if (response.getCode() != 200) {
                    // Prefers the server's localized message and falls back to the generic
                    // operation error when it is empty.
                    String localizedMsg = response.getLocalizedMsg();
                    if (TextUtils.isEmpty(localizedMsg)) {
                        localizedMsg = sceneWidgetProviderManagerActivity.get().getString(R.string.operator_error);
                    }
                    // aliErrCodeToast receives both the code and the message, so code-specific
                    // handling is left to SmartHomeUtils.
                    SmartHomeUtils.aliErrCodeToast(response.getCode(), localizedMsg, sceneWidgetProviderManagerActivity.get());
                    sceneWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                sceneWidgetProviderManagerActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                    return;
                }
                // Success: show the tip, hide the HUD, hand the bound list to the widget provider
                // and close, all on the UI thread.
                sceneWidgetProviderManagerActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortSucceedTips(sceneWidgetProviderManagerActivity.get().getString(R.string.gpio_success));
                            sceneWidgetProviderManagerActivity.get().dismissHUMProgress();

                            // Hands the saved bound list to HmSceneAppWidgetProvider before the
                            // activity finishes.
                            HmSceneAppWidgetProvider.setSceneInfoBeans(sceneWidgetProviderManagerActivity.get().inWidgetProviderScenes);

                            sceneWidgetProviderManagerActivity.get().finish();//设置成功,返回页面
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
}
