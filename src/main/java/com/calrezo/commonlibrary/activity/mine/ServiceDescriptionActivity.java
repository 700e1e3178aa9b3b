/*
 * Shows a description page for one voice-assistant or push service, chosen by the SERVICE_TYPE
 * intent extra, and lists the user's control devices below it in a three-column grid. onCreate
 * binds the views, then initView reads the extra and sets the title, icon, instructions and
 * action-button text. After that, setDevices copies the device list and initData builds or
 * refreshes the adapter. For the Tmallgenie type, getTaobaoBindAccount and unBindAccount call the
 * IoT API client and update the isBind flag and button text in their callbacks. onViewClicked
 * reads that flag to choose between opening the binding page and confirming an unbind, and onMove
 * reorders the shared devices list when row dragging is attached.
 */
package com.calrezo.commonlibrary.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.commonlibrary.activity.html.ProblemActivity;
import com.calrezo.commonlibrary.drag.DragAdapter;
import com.calrezo.commonlibrary.drag.callback.DragItemCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.calrezo.widget.view.AnimTextView;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 服务说明页面
 */
public class ServiceDescriptionActivity extends BaseActivity implements RecycleCallBack {

    /**
     * The view fields below are filled in by ServiceDescriptionActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate. They are null before that call and after unbind.
     */
    @BindView(R2.id.img_icon)
    ImageView imgIcon;
    @BindView(R2.id.indicator_new)
    DragIndicatorView indicatorNew;
    @BindView(R2.id.tv_title_instruction)
    TextView tvTitleInstruction;
    @BindView(R2.id.tv_content_instruction)
    TextView tvContentInstruction;
    @BindView(R2.id.tv_bin)
    TextView tvBin;
    @BindView(R2.id.recycler_device)
    RecyclerView recyclerDevices;
    @BindView(R2.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R2.id.tv_device)
    AnimTextView tvDevice;
    @BindView(R2.id.title_bar)
    FrameLayout titleBar;
    @BindView(R2.id.sub_title_bar_title)
    TextView subTitleBarTitle;
    @BindView(R2.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R2.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R2.id.title_tv_Right)
    TextView titleTvRight;


    /**
     * Created on the first initData call and reused afterwards; onMove also clears and writes its
     * show map.
     */
    private DragAdapter adapter;
    /**
     * Read only when the adapter is first created. Nothing in this class sets it true, so no
     * ItemTouchHelper is attached to the grid.
     */
    private boolean dragEnable = false;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * The activity owns this list and hands it to the adapter, so setDevices clears and refills it
     * in place instead of replacing the reference. onMove swaps entries in this same list.
     */
    private List<DeviceInfoBean> devices = new ArrayList<>();
    /**
     * Passed to the adapter only when the adapter is created, so a later change to this field does
     * not reach an existing adapter.
     */
    private boolean deviceClickAble = true; //设备点击是否可用

    /**
     * Set from the SERVICE_TYPE extra in initView, then switched on in onResume and onViewClicked.
     * A value outside the listed cases leaves the page texts as the layout defines them.
     */
    private String serviceType;
    /**
     * True while the button offers binding, which opens the binding page. It is set false only
     * when the account query returns non-empty data, and back to true after an unbind response.
     */
    private boolean isBind = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_service_description);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 50);

        // initView has to run first because it sets serviceType, and onResume switches on that
        // field right after onCreate returns.
        initView();

        // Loads the current control devices once; onResume does not reload them.
        setDevices(DeviceManage.getInstance().getControlDevices());

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the Tmallgenie case does any work. It queries the bound account again each time the
        // page comes back to the front, for example after returning from the binding page, so the
        // button label follows the current state. Because initView also queries, the first start
        // sends two requests.
        switch (serviceType) {
            case "google":
                break;
            case "alexa":
                break;
            case "ifttt":
                break;
            case "Tmallgenie":
                getTaobaoBindAccount();
                break;
            case "dueros":
                break;
            case "xiaoaitongxue":
                break;
            case "dingdong":
                break;
            case "phone":
                break;
            case "sms":
                break;
        }

    }

    /**
     * Copies list into the owned devices field instead of keeping the caller's reference, then
     * builds or refreshes the grid. An empty list shows the tvDevice text instead of the grid.
     */
    public void setDevices(List<DeviceInfoBean> list) {
        devices.clear();
        devices.addAll(list);
        BaseApplication.getMyApplication().getLogger().d("devices:" + list.size());
        initData();
    }

    /**
     * The first call creates the adapter, the optional drag helper and the layout manager. Later
     * calls only pass the devices again and redraw everything with notifyDataSetChanged.
     */
    private void initData() {

        if (adapter == null) {
            adapter = new DragAdapter(this, devices);
            adapter.setClickAble(deviceClickAble);
            //设置拖拽效果
            if (dragEnable) {
                mItemTouchHelper = new ItemTouchHelper(new DragItemCallBack(this));
                mItemTouchHelper.attachToRecyclerView(recyclerDevices);
            }

            // grid view 模式的布局管理器
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            // Three columns, so seven devices fill rows of 3, 3 and 1.
            recyclerDevices.setLayoutManager(gridLayoutManager);
            recyclerDevices.setAdapter(adapter);


        } else {
            adapter.setData(devices);
            adapter.notifyDataSetChanged();
        }

        // Switches between the grid and the empty-state text so that exactly one of them is
        // visible.
        if (SmartHomeUtils.isEmptyList(devices)) {
            recyclerDevices.setVisibility(View.GONE);
            tvDevice.setVisibility(View.VISIBLE);
        } else {
            recyclerDevices.setVisibility(View.VISIBLE);
            tvDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the title bar, then fills the page according to serviceType. Each case sets the
     * title, icon, instruction heading and action-button label. The phone and sms cases set no
     * instruction body and label the button for recharging.
     */
    private void initView() {

        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        // titleBarReturn is declared lower in the class, but ButterKnife.bind fills it with the
        // other views before initView runs.
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        serviceType = intent.getStringExtra("SERVICE_TYPE");

        switch (serviceType) {
            case "google":

                titleBarTitle.setText("google assistant");
                imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.googleassistant));
                tvTitleInstruction.setText("您可以这样说:");
                tvContentInstruction.setText("“Ok,Google，turn on/off my light” \n\n" +
                        "“Ok,Google，dim my lights to fifty percent”\n\n" +
                        "“Ok,Google，turn my lights [color]”\n\n" +
                        "“Ok,Google，lock the front door”");
                tvBin.setText("绑定步骤");
                break;
            case "alexa":

                titleBarTitle.setText("alexa");
                imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.amazonalexa));
                tvTitleInstruction.setText("您可以这样说:");
                tvContentInstruction.setText("“Alexa，turn on/off my light” \n\n" +
                        "“Alexa，brighten/dim my light”\n\n" +
                        "“Alexa，set my light to yellow”\n\n" +
                        "“Alexa，set my light to warm white”");
                tvBin.setText("绑定步骤");

                break;
            case "ifttt":

                titleBarTitle.setText("ifttt");
                imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.ifttt));
                tvTitleInstruction.setText("您可以这样使用");
                tvContentInstruction.setText("Set light to cool white when rain comes \n\n" +
                        "Dim the light in the late of night\n\n" +
                        "Power on your outlet at sunset");
                tvBin.setText("绑定步骤");
                break;
            case "Tmallgenie":

                titleBarTitle.setText("天猫精灵");
                imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.tmallgenie));
                tvTitleInstruction.setText("您可以这样说:");
                tvContentInstruction.setText("“天猫精灵，打开灯” \n\n" +
                        "“天猫精灵，把灯调亮一点”\n\n" +
                        "“天猫精灵，把灯调成蓝色”\n\n" +
                        "“天猫精灵，打开窗帘”\n\n" +
                        "“天猫精灵，风扇调到3挡”\n\n" +
                        "“天猫精灵，空调调到三十度”\n\n" +
                        "“天猫精灵，我帅吗?”");
                // Only this case labels the button for account binding and starts the
                // bound-account query.
                tvBin.setText("绑定账号");

                // The request is asynchronous, so the label set just above stays until a callback
                // replaces it.
                getTaobaoBindAccount();

                break;
            case "dueros":

                titleBarTitle.setText("小度");
                imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.dueros));
                tvTitleInstruction.setText("您可以这样说:");
                tvContentInstruction.setText("“小度小度，打开灯” \n\n" +
                        "“小度小度，把灯调亮一点”\n\n" +
                        "“小度小度，把灯调成蓝色”\n\n" +
                        "“小度小度，打开窗帘”\n\n" +
                        "“小度小度，风扇调到3挡”\n\n" +
                        "“小度小度，空调调到三十度”\n\n" +
                        "“小度小度，我帅吗?”");
                tvBin.setText("绑定步骤");

                break;
            case "xiaoaitongxue":

                titleBarTitle.setText("小爱同学");
                imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.xiaoaitongxue));
                tvTitleInstruction.setText("您可以这样说:");
                tvContentInstruction.setText("“小爱同学，打开灯” \n\n" +
                        "“小爱同学，把灯调亮一点”\n\n" +
                        "“小爱同学，把灯调成蓝色”\n\n" +
                        "“小爱同学，打开窗帘”\n\n" +
                        "“小爱同学，风扇调到3挡”\n\n" +
                        "“小爱同学，空调调到三十度”\n\n" +
                        "“小爱同学，我帅吗?”");
                tvBin.setText("绑定步骤");
                break;
            case "dingdong":

                titleBarTitle.setText("叮咚");
                imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.dingdong));
                tvTitleInstruction.setText("您可以这样说:");
                tvContentInstruction.setText("“叮咚叮咚，打开灯” \n\n" +
                        "“叮咚叮咚，把灯调亮一点”\n\n" +
                        "“叮咚叮咚，把灯调成蓝色”\n\n" +
                        "“叮咚叮咚，打开窗帘”\n\n" +
                        "“叮咚叮咚，风扇调到3挡”\n\n" +
                        "“叮咚叮咚，空调调到三十度”\n\n" +
                        "“叮咚叮咚，我帅吗?”");
                tvBin.setText("绑定步骤");
                break;
            case "phone":

                titleBarTitle.setText("电话推送");
                imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.phone));
                tvTitleInstruction.setText("您可以在报警时介绍报警电话");
                tvBin.setText("充值业务");
                break;
            case "sms":

                titleBarTitle.setText("短信推送");
                imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.sms));
                tvTitleInstruction.setText("您可以在报警时介绍报警短信");
                tvBin.setText("充值业务");
                break;
        }
    }

    /**
     * These title-bar views are declared apart from the others but are bound in the same
     * ButterKnife pass. titleBarReturn also receives the back-click handler.
     */
    @BindView(R2.id.title_bar_return)
    ImageView titleBarReturn;

    @BindView(R2.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R2.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R2.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R2.id.title_bar_new)
    ImageView titleBarNew;

    /**
     * Sends the unbind request for the TAOBAO account type through the IoT API client. The
     * response callback resets the label to binding and sets isBind true, and the failure callback
     * does nothing.
     */
    public void unBindAccount() {

        JSONObject object = new JSONObject();
        object.put("accountType", "TAOBAO");
        // getInnerMap exposes the JSONObject's backing map, so the request parameters hold the
        // single accountType entry.
        Map<String, Object> map = object.getInnerMap();

        // Uses the same builder settings as getTaobaoBindAccount; only the path differs.
        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth").setApiVersion("1.0.5")
                .setPath("/account/thirdparty/unbind").setParams(map).setScheme(Scheme.HTTPS).build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();

        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                tvBin.setText("绑定账号");
                isBind = true;
            }
        });
    }

    /**
     * Queries the bound third-party account of type TAOBAO. A response with non-empty data
     * switches the button to unbinding and sets isBind false. A failure resets the label to
     * binding without touching isBind, and an empty response changes nothing.
     */
    public void getTaobaoBindAccount() {

        JSONObject object = new JSONObject();
        object.put("accountType", "TAOBAO");
        Map<String, Object> map = object.getInnerMap();

        IoTRequest request = new IoTRequestBuilder().setAuthType("iotAuth").setApiVersion("1.0.5")
                .setPath("/account/thirdparty/get").setParams(map).setScheme(Scheme.HTTPS).build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();

        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                tvBin.setText("绑定账号");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                String str = "data:" + ioTResponse.getData();
                BaseApplication.getMyApplication().getLogger().e(str);
                // Any non-empty payload counts as bound; the content is only logged, never parsed.
                if (!SmartHomeUtils.isEmptyString(ioTResponse.getData().toString())) {
                    tvBin.setText("解除绑定");
                    isBind = false;
                }
            }
        });
    }


    /**
     * The back button closes the page. The tv_bin button branches on serviceType. For Tmallgenie
     * it opens ProblemActivity with WEBVIEW_URL set to the type name while isBind is true, and
     * otherwise asks for confirmation before calling unBindAccount. dueros and xiaoaitongxue open
     * a guide video, and every other type ignores the click.
     */
    @OnClick({R2.id.title_bar_return, R2.id.tv_bin})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.tv_bin) {
            if (serviceType.equals("Tmallgenie")) {
                if (isBind) {
                    Bundle bundle = new Bundle();
                    bundle.putString("WEBVIEW_URL", "Tmallgenie");
                    openActivity(ProblemActivity.class, bundle);
                } else {
                    // The negative handler is empty, so declining leaves isBind and the label
                    // unchanged.
                    showDialog("解绑账号", "是否需要解绑账号", (dialog, which) -> unBindAccount(), (dialog, which) -> {
                    });
                }

            } else if (serviceType.equals("dueros")) {
                Uri uri = Uri.parse("https://media.example/guide/xiaodu_add.mp4");
                // ACTION_VIEW lets the system pick an app that can play the video URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (serviceType.equals("xiaoaitongxue")) {
                Uri uri = Uri.parse("https://media.example/guide/xiaoai_add.mp4");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    /**
     * Moves the dragged device from fromPosition to toPosition through adjacent swaps, which
     * shifts each item in between by one place. For example, moving from 4 to 1 makes 3 swaps,
     * (4,3), (3,2) and (2,1), so the item at 4 lands at 1 and the old items 1 to 3 move to 2 to 4.
     * Equal positions make no swaps but still notify the adapter.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        synchronized (this) {
            if (fromPosition > toPosition) {
                for (int i = 0, changes = fromPosition - toPosition; i < changes; i++) {
                    Collections.swap(devices, fromPosition - i, fromPosition - i - 1);
                }
            }
            if (fromPosition < toPosition) {
                for (int i = 0, changes = toPosition - fromPosition; i < changes; i++) {
                    Collections.swap(devices, fromPosition + i, fromPosition + i + 1);
                }
            }
            // setData receives the same list again, and notifyItemMoved animates only the single
            // move instead of redrawing the whole grid.
            adapter.setData(devices);
            adapter.notifyItemMoved(fromPosition, toPosition);
            // After this, show holds a single entry keyed by the drop position.
            adapter.show.clear();
            adapter.show.put(toPosition, toPosition);
        }
    }

    /**
     * Empty, so no item-click or move-end behavior is attached here.
     */
    @Override
    public void itemOnClick(int i, View view) {

    }

    @Override
    public void onMoveEnd(int PreviousPosition) {

    }


}
