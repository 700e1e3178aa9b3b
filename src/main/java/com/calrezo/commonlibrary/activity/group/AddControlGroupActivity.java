/*
 * Lists the product types in the current home that do not yet have a control group, and opens the
 * creation screen for the one tapped. Every resume queues a query of the home's control-group
 * products, fetched in pages of 50. A static callback holds the activity through a weak reference
 * and gathers product keys across pages. It drops any key already used by a group that
 * ControlGroupManage knows for that home, then posts the result back through mHandler. The
 * activity copies the result into the list its adapter is bound to and switches between the list
 * and the empty placeholder.
 */
package com.calrezo.commonlibrary.activity.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.github.skydoves.ElasticAction;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.ControlGroupManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.ControlGroup;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddControlGroupActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private FamiliarRecyclerView recyclerControlGroups;
    private View containerEmptyDevices;
    private ImageView imgEmptyDevices;
    private TextView txtEmptyDevices;

    /**
     * Backing list handed to the adapter in initEven. It is only refilled in place (clear then
     * addAll), because assigning a new list would leave the adapter drawing the old one.
     */
    private List<String> productKeys;
    private FamiliarEasyAdapter<String> adapter;

    /**
     * Created on the main thread with the activity, so the runnables the query callback posts here
     * update views on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_add_control_group);

        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-queries on every resume, so coming back from CreateControlGroupActivity after a group
        // was saved gives a list without that product. The 20 ms post runs initData after onResume
        // has returned.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 20);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending initData that has not run yet, so no request is started for a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // When judgeClick returns false for this view id and 200, the tap is only logged and
        // ignored.
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }

        int id = v.getId();
        if (id == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch ((event.getAction())) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1.0F);
                v.setScaleY(1.0F);
                break;
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95F);
                v.setScaleY(0.95F);
                break;
        }
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        recyclerControlGroups = findViewById(R.id.recycler_control_group);
        containerEmptyDevices = findViewById(R.id.container_empty_devices);
        imgEmptyDevices = findViewById(R.id.img_empty_devices);
        txtEmptyDevices = findViewById(R.id.txt_empty_devices);
    }

    private void initEven() {
        titleBarTitle.setText(R.string.title_add_control_group);
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);

        productKeys = new ArrayList<>();
        // Each row is derived from its product key: the key maps to a device type, and that type
        // picks both the image loaded into the row and the group name shown.
        adapter = new FamiliarEasyAdapter<String>(this, R.layout.common_item_control_group, productKeys) {
            @Override
            public void onBindViewHolder(@NonNull FamiliarEasyAdapter.ViewHolder holder, int position) {
                if (position < 0 || position >= productKeys.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
                ImageView img = (ImageView) holder.findView(R.id.img_control_group_icon);
                TextView txtName = (TextView) holder.findView(R.id.txt_control_group_name);
                String productKey = productKeys.get(position);
                //设置图标
                int deviceType = SmartHomeUtils.productKeyToDeviceType(productKey);
                SmartHomeUtils.loadImage(AddControlGroupActivity.this,img,deviceType,1,R.drawable.loading_transparent);
                //设置控制组的名称
                txtName.setText(SmartHomeUtils.deviceTypeToControlGroupName(deviceType));
            }
        };
        recyclerControlGroups.setAdapter(adapter);
        recyclerControlGroups.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                ElasticAction.doAction(view, 500, 0.99f, 0.99f);

                //跳转到创建控制组的页面
                if (position < 0 || position >= productKeys.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
                // The tapped key is passed to the creation screen as the "productKey" extra.
                // CreateControlGroupActivity reads it both to filter devices and when saving the
                // group.
                String productKey = productKeys.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("productKey", productKey);
                openActivity(CreateControlGroupActivity.class, bundle);
            }
        });
    }

    /**
     * With no current home the method returns before any request, so no progress HUD appears and
     * the list keeps its previous contents.
     */
    private void initData() {
        String homeId = HomeManage.getInstance().getCurrentHomeId();
        if (TextUtils.isEmpty(homeId)) {
            BaseApplication.getMyApplication().getLogger().d("err homeId:" + homeId);
            return;
        }

        int pageNo = 1;
        int pageSize = 50;

        // The request starts at page 1 with 50 items per page. The same callback object requests
        // the later pages itself, so the HUD shown here is dismissed only when the last page, a
        // non-200 code or a failure is handled.
        EqSettingHelp.queryControlGroupProduct(homeId, pageNo, pageSize,
                new QueryControlGroupProductCallback(this, homeId, pageNo, pageSize));
        showHUDProgress();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden view keeps its place in the layout. The
     * adapter is refreshed in both branches.
     */
    private void showSupportProducts() {
        if (SmartHomeUtils.isEmptyList(productKeys)) {
            recyclerControlGroups.setVisibility(View.INVISIBLE);
            containerEmptyDevices.setVisibility(View.VISIBLE);
        } else {
            recyclerControlGroups.setVisibility(View.VISIBLE);
            containerEmptyDevices.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Collects results from every page in its own list and hands them to the activity only when
     * the query ends, whether by success or failure.
     */
    private static class QueryControlGroupProductCallback implements IoTCallback {
        /**
         * Weak, so a long multi-page query does not keep a finished activity alive. Once the
         * reference is cleared, get() yields null and the resulting exception is caught and
         * logged.
         */
        private WeakReference<AddControlGroupActivity> addControlGroupActivity;
        private String homeId;
        /**
         * Incremented by onResponse before each follow-up request, so it always names the page
         * being awaited.
         */
        private int pageNo;
        private int pageSize;
        //各页查询到的、当前家庭尚未建立控制组的产品
        private List<String> productKeys;

        public QueryControlGroupProductCallback(AddControlGroupActivity activity, String homeId, int pageNo, int pageSize) {
            addControlGroupActivity = new WeakReference<>(activity);
            this.homeId = homeId;
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            productKeys = new ArrayList<>();
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, final Exception e) {
            try {
                // A failure on any page still publishes what earlier pages gathered. For example,
                // an error on page 2 shows the filtered keys from page 1.
                addControlGroupActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AddControlGroupActivity activity = addControlGroupActivity.get();
                            activity.dismissHUMProgress();
                            activity.productKeys.clear();
                            activity.productKeys.addAll(productKeys);
                            activity.showSupportProducts();
                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                BaseApplication.getMyApplication().getLogger().d("code:" + code);
                // A non-200 code ends paging the same way as a failure: the HUD is dismissed and
                // the keys collected so far are shown.
                if (code != 200) {
                    addControlGroupActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AddControlGroupActivity activity = addControlGroupActivity.get();
                                activity.dismissHUMProgress();
                                activity.productKeys.clear();
                                activity.productKeys.addAll(productKeys);
                                activity.showSupportProducts();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                    return;
                }
                //获取当前家庭的组设备
                List<ControlGroup> controlGroups = ControlGroupManage.getInstance().getControlGroups(homeId);
                JSONObject object = new JSONObject(ioTResponse.getData().toString());
                int total = object.getInt("total");
                JSONArray jsonArray = object.getJSONArray("data");
                int length = jsonArray.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String productKey = jsonObject.getString("productKey");
                    if (!contains(controlGroups, productKey)) {
                        productKeys.add(productKey);
                    }
                }
                //还有未查询的分页，继续查询下一页
                if (total > pageNo * pageSize) {
                    pageNo++;
                    // Passing this reuses the callback, so productKeys and pageNo carry over to
                    // the next page.
                    EqSettingHelp.queryControlGroupProduct(homeId, pageNo, pageSize, this);
                    return;
                }
                addControlGroupActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AddControlGroupActivity activity = addControlGroupActivity.get();
                            activity.dismissHUMProgress();
                            activity.productKeys.clear();
                            activity.productKeys.addAll(productKeys);
                            activity.showSupportProducts();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                // JSON parsing and other errors fall back to onFailure, which publishes the keys
                // collected so far.
                onFailure(ioTRequest, e);
            }
        }

        /**
         * Linear match on product key. An empty group list lets every key through.
         */
        private boolean contains(List<ControlGroup> controlGroups, String productKey) {
            int size = controlGroups.size();
            for (int i = 0; i < size; ++i) {
                ControlGroup controlGroup = controlGroups.get(i);
                if (productKey.equals(controlGroup.getProductKey())) {
                    return true;
                }
            }

            return false;
        }
    }

}
