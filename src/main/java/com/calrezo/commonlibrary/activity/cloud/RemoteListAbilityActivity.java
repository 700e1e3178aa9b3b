/*
 * Shows the remote-control devices that belong to one parent device in a draggable three-column
 * grid with pull-to-refresh. onCreate binds the views with ButterKnife and, when the inherited
 * device field is set, initializes the remote-control SDK with the device name. onResume closes
 * the screen if there is no device; otherwise it sets the title and calls initEven. initEven
 * builds the adapter, drag helper and add button once, and on later resumes only re-sorts the list
 * and refreshes the adapter. A pull-to-refresh asks for device status and posts a delayed handler
 * message that stops the spinner.
 */
package com.calrezo.commonlibrary.activity.cloud;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.MyContext;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.commonlibrary.activity.remotecontroller.RCTypeActivity;
import com.calrezo.commonlibrary.activity.remotecontroller.RemoteBaseActivity;
import com.calrezo.commonlibrary.drag.DragRcDeviceAdapter;
import com.calrezo.commonlibrary.drag.callback.DragItemCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.calrezo.commonlibrary.manage.RcDeviceSortUtils;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.widget.button.FButton;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.hzy.tvmao.KookongSDK;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import org.json.JSONObject;

/**
 * Serves as the SwipeRefreshLayout refresh listener and as the RecycleCallBack that receives item
 * clicks and drag moves from the grid.
 */
public class RemoteListAbilityActivity extends RemoteBaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecycleCallBack {

    /**
     * Handler message codes; mHandler acts only on MSG_HIDEN_REFRESH.
     */
    private static final int MESSAGE_UP_DATA = 1000;
    private static final int MESSAGE_GET_PAKEY = 1001;
    private static final int MESSAGE_SEND_AWS = 1002;
    private static final int MSG_HIDEN_REFRESH = 999;
    private static final int REQUEST_ADD_RC_CODE = 1006;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate using R2 ids, so they stay null
     * until that call.
     */
    @BindView(R2.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R2.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R2.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R2.id.subTitleBar_title)
    TextView subTitleBarTitle;
    @BindView(R2.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R2.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R2.id.title_tv_right)
    TextView titleTvRight;
    @BindView(R2.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R2.id.btn_addDevice)
    FButton btnAddDevice;
    @BindView(R2.id.recycler_device)
    RecyclerView recyclerDevice;
    @BindView(R2.id.indicator_new)
    DragIndicatorView indicatorNew;
    @BindView(R2.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    //圆形的添加
    @BindView(R2.id.fab_intercom)
    FloatingActionButton fabIntercom;
    @BindView(R2.id.fab_add)
    FloatingActionButton fabAdd;
    //有文字的添加布局
    @BindView(R2.id.container_add)
    RelativeLayout containerAdd;
    //底部添加按钮
    @BindView(R2.id.txt_add)
    TextView txtAdd;
    @BindView(R2.id.icl_no_vrcdevice)
    RelativeLayout iclNoVrcdevice;
    @BindView(R2.id.title_bar)
    FrameLayout titleBar;
    @BindView(R2.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R2.id.imageView)
    ImageView imageView;
    @BindView(R2.id.textview)
    TextView textview;
    private DragRcDeviceAdapter mAdapter;
    /**
     * The adapter is given this same list, and RcDeviceSortUtils sorts it in place for deviceMac
     * before each display.
     */
    private ArrayList<RcDevice> rcDeviceList = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;
    /**
     * True only between onRefresh and the delayed hide message, so a hide message that arrives
     * with no refresh pending does nothing.
     */
    private boolean isRefresh = false;
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates it, here
     * the main thread, so handleMessage can touch views.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDEN_REFRESH:
                    if (isRefresh) {
                        isRefresh = false;
                        swipeLayout.setRefreshing(false);
                    }
                    break;
            }
        }
    };
    /**
     * When true, onRefresh stops the spinner at once without asking for status.
     */
    private boolean is_rc_link = false;
    private boolean is_rc_scene = false;
    private ArrayList<RcDevice> rcDeviceList2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_remote_list);
        // Must run right after setContentView so the bound fields exist before initView uses them.
        ButterKnife.bind(this);
        // The SDK is initialized only when the base activity supplied a device, and the device
        // name is passed as its third argument.
        if (device != null) {
            final MyContext myContext = new MyContext(this,"com.calrezo.heySmartHome");
            final String YOUR_API_KEY = "YOUR_KOOKONG_API_KEY";
            boolean result = KookongSDK.init(myContext, YOUR_API_KEY, device.getDeviceName());
            BaseApplication.getMyApplication().getLogger().d("init KookongSDK result:" + result);
        }

        StatusBarUtil.setTranslucent(this, 50);
        initView();
    }

    /**
     * Styles the refresh spinner and the title bar; the GONE calls at the end override the VISIBLE
     * set earlier, so the more button, add button and add container all end up hidden.
     */
    private void initView() {
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.color_21a5e9));
        swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        // Passing false means the spinner does not scale, and 200 is its resting offset in pixels.
        swipeLayout.setProgressViewEndTarget(false, 200);


        titleBarMore.setImageResource(R.drawable.std_tittlebar_main_device_more_white);
        titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_grey);
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        //圆形添加布局的颜色
        fabAdd.setColorFilter(getResources().getColor(R.color.color_21a5e9));

        titleBarMore.setVisibility(View.GONE);
        btnAddDevice.setVisibility(View.GONE);
        containerAdd.setVisibility(View.GONE);

    }


    /**
     * The first call, made while mAdapter is null, builds everything; later calls only re-sort and
     * notify, which is why onResume can call it on every resume.
     */
    @SuppressLint("RestrictedApi")
    private void initEven() {
        if (mAdapter == null) {
            RcDeviceSortUtils.getInstance().sortList(deviceMac, rcDeviceList);
            mAdapter = new DragRcDeviceAdapter(this, rcDeviceList);
            // The drag callback also receives swipeLayout, and ItemTouchHelper is attached before
            // the layout manager and adapter are set.
            ItemTouchHelper.Callback callback = new DragItemCallBack(this, swipeLayout);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recyclerDevice);
            recyclerDevice.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerDevice.setAdapter(mAdapter);
            recyclerDevice.setItemAnimator(new LandingAnimator());
            //有文字的添加按钮
            containerAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adding needs an online device (status 1) and fewer than 20 remotes; e.g.
                    // with 20 already listed only the limit tip is shown. The launching intent's
                    // extras are forwarded so RCTypeActivity receives the same device context.
                    if (device != null && device.getStatus() == 1) {
                        if (rcDeviceList.size() >= 20) {
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_device_limited));
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putAll(getIntent().getExtras());
                        openActivity(RCTypeActivity.class, bundle);
                    } else {
                        SmartHomeUtils.shortInfoTips(BaseApplication.getMyApplication().obtainString(R.string.device_offline_operation_failed));
                    }
                }
            });

        } else {
            // 已经初始化 直接 刷新适配器
            RcDeviceSortUtils.getInstance().sortList(deviceMac, rcDeviceList);
            // The adapter gets the freshly sorted list before it is told to redraw.
            mAdapter.setData(rcDeviceList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no device the screen closes at once; otherwise the title uses the nickname and
        // falls back to the product name when the nickname is empty.
        if (device == null) {
            finish();
            return;
        }
        String deviceName = device.getNickName();
        if (TextUtils.isEmpty(deviceName)) deviceName = device.getProductName();
        titleBarTitle.setText(deviceName);
        initEven();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending hide-refresh message so it cannot reach the views after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onDeviceStatus(String property) {

    }


    @OnClick(R2.id.title_bar_return)
    public void onViewClicked() {
        finish();
    }

    /**
     * Example: a pull sets isRefresh and requests status, and 2000 ms later the handler clears
     * isRefresh and stops the spinner, whatever the status request returned.
     */
    @Override
    public void onRefresh() {
        if (is_rc_link) {
            swipeLayout.setRefreshing(false);
            return;
        }
        isRefresh = true;
        getDeviceStatus();
        mHandler.sendEmptyMessageDelayed(MSG_HIDEN_REFRESH, 2000);
    }


    @Override
    public void itemOnClick(int poiston, View v) {

    }

    @Override
    public void onMove(int oldPosition, int newPosition) {

    }

    @Override
    public void onMoveEnd(int position) {


    }
}
