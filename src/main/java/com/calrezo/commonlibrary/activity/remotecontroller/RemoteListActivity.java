/*
 * Shows the infrared remotes stored on one hub device as a draggable three-column grid and opens
 * the matching control screen when one is tapped. onResume sets the title, builds or refreshes the
 * grid through initEven and sends a list request; onDeviceStatus rebuilds the list from a
 * getRcList value, saves it through RcDeviceManage and pushes it to the adapter. Rename and delete
 * results reported in onDeviceEvents update the local store and redraw the grid. rcDeviceList is
 * the list that adapter positions, drag moves and taps all index into, and drag moves persist its
 * order through RcDeviceSortUtils. With the is_rc_link extra the screen acts as a picker: the add
 * and more controls are hidden and a chosen remote's result is handed back to the caller.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.SignalStatusFloatingView;
import com.calrezo.commonlibrary.drag.DragRcDeviceAdapter;
import com.calrezo.commonlibrary.drag.callback.DragItemCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.calrezo.commonlibrary.manage.AcTemplateManage;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.manage.RcDeviceSortUtils;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.widget.button.FButton;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens for clicks and touches on the title bar and add controls, for pull-to-refresh on the
 * swipe layout, and, through RecycleCallBack, for taps and drag moves on grid items.
 */
public class RemoteListActivity extends RemoteBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, RecycleCallBack {
    /**
     * Only MSG_HIDEN_REFRESH and REQUEST_ADD_RC_CODE are used in this class; the other codes are
     * declared but not sent here.
     */
    private static final int MESSAGE_UP_DATA = 1000;
    private static final int MESSAGE_GET_PAKEY = 1001;
    private static final int MESSAGE_SEND_AWS = 1002;
    private static final int REQUEST_ADD_RC_CODE = 1006;
    private static final int MSG_HIDEN_REFRESH = 999;
    private RelativeLayout rlEnable;
    private TextView tvName;
    private ToggleButton tbEnable;
    private RecyclerView recyclerDevice;
    private FloatingActionButton fabAdd;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore, titleBarRedpoint, titleBarShare;
    private TextView titleTvRight;
    private RelativeLayout iclNoVrcdevice;
    private FButton btnAddDevice;
    /**
     * The remotes currently shown; it is cleared and refilled in place on each getRcList update,
     * so the adapter, onMove and itemOnClick all see the same instance.
     */
    private ArrayList<RcDevice> rcDeviceList = new ArrayList<>();
    private DragRcDeviceAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private SwipeRefreshLayout swipeLayout;
    /**
     * True from a pull-to-refresh until either the list arrives or the 2000 ms fallback message
     * fires, whichever comes first; both paths reset it.
     */
    private boolean isRefresh = false;
    /**
     * Read once from the launching intent in initView; true puts the screen in picker mode.
     */
    private boolean is_rc_link = false;
    private boolean is_rc_scene = false;
    private CommonPopupWindow popupWindow;
    private ArrayList<RcDevice> rcDeviceList2;
    private FloatingActionButton fabIntercom;
    private View viewNew, containerAdd;
    /**
     * Cleared after the weak-signal view is shown once, so it appears at most once per activity
     * instance.
     */
    private boolean showSignalWeak = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_remote_list);
        initView();
        StatusBarUtil.setTranslucent(this, 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // device is supplied by the base activity; without it the screen has nothing to show and
        // closes before any list work starts.
        if (null != device) {
            String nickName = device.getNickName();
            // Falls back to the product name when the user has not given the device a nickname.
            String title = TextUtils.isEmpty(nickName) ? device.getProductName() : nickName;
            titleBarTitle.setText(title);
        } else {
            finish();
            return;
        }
        // Runs on every resume: the first call builds the grid, later calls re-sort and redraw it
        // from whatever rcDeviceList holds at that point.
        initEven();
        refreshRcList();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any child returning RESULT_OK with data, whatever the request code, makes this screen
        // forward the same extras to its own caller and close; in picker mode this carries the
        // chosen remote's result back up the stack.
        if (resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent();
            intent.putExtras(data);
            BaseApplication.getMyApplication().getLogger().d("data:" + data.toString());
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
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
        if (null != v) {
            int id = v.getId();
            // Only acts when UsefullUtill.judgeClick accepts this view id with 200; rejected
            // clicks are just logged as too fast.
            if (UsefullUtill.judgeClick(id, 200)) {
                if (id == R.id.title_bar_return) {
                    finish();
                } else if (id == R.id.title_bar_more) {
                    Bundle bundle = new Bundle();
                    // Each screen opened from here receives a copy of this activity's launch
                    // extras, so the device identity travels on to the next screen.
                    bundle.putAll(getIntent().getExtras());
                    // The listener is registered statically on RemoteMoreMenuActivity before it
                    // opens, so a delete confirmed there can close this list.
                    RemoteMoreMenuActivity.setOnDeviceDeleteListener(new MyOnDeviceDeleteListener(this));
                    openActivity(RemoteMoreMenuActivity.class, bundle);
                } else if (id == R.id.btn_add_device) {
                    Bundle bundle = new Bundle();
                    bundle.putAll(getIntent().getExtras());
                    openActivity(RCTypeActivity.class, bundle);
                }
            } else {
                BaseApplication.getMyApplication().getLogger().e("点击过快！");
            }
        }
    }

    /**
     * Writes refreshRcList = 1 as a device property; the reply callback does nothing, so the grid
     * is only rebuilt when a getRcList entry reaches onDeviceStatus.
     */
    private void refreshRcList() {

        if (null == device) {
            return;
        }
        HashMap<String, Object> items = new HashMap<>();
        items.put("refreshRcList", 1);
        EqSettingHelp.setDeviceStatus(device.getIotId(), items, new RefreshRcListback(RemoteListActivity.this));
    }

    /**
     * Gives the title and add buttons a pressed effect by scaling to 95% on press and back to 100%
     * on release or cancel.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //当控件按下的时候
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //设置缩小倍数
                v.setScaleY(0.95f);
                v.setScaleX(0.95f);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //复位大小
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;


        }
        // Returning false leaves the event unconsumed, so the view's click listener still fires
        // after the scale effect.
        return false;
    }

    @Override
    public void onRefresh() {

        // Picker mode offers no refresh, so the spinner is stopped straight away.
        if (is_rc_link) {
            swipeLayout.setRefreshing(false);
        } else {
            isRefresh = true;
            getDeviceStatus();
            // Fallback so the spinner cannot spin forever: if no list arrives within 2000 ms the
            // handler stops it; onDeviceStatus cancels this message when the list comes first.
            mHandler.sendEmptyMessageDelayed(MSG_HIDEN_REFRESH, 2000);
            refreshRcList();
        }
    }

    /**
     * Reply handler for the refreshRcList request; both methods are empty, so the request's
     * outcome only shows up through later status updates.
     */
    private class RefreshRcListback implements IoTCallback {
        //解决内存泄漏
        private WeakReference<RemoteListActivity> remoteListActivity;

        public RefreshRcListback(RemoteListActivity activity) {
            remoteListActivity = new WeakReference<RemoteListActivity>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
        }
    }

    /**
     * Handles only MSG_HIDEN_REFRESH; isRefresh is checked so a spinner already stopped by
     * onDeviceStatus is not touched again.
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

    @Override
    protected void onDeviceStatus(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("getRcList")) {
                // A list reply ends the pull-to-refresh early and removes the pending fallback
                // message so it does not fire afterwards.
                if (isRefresh) {
                    swipeLayout.setRefreshing(false);
                    isRefresh = false;
                    mHandler.removeMessages(MSG_HIDEN_REFRESH);
                }
                JSONObject jsObject = jsonObject.getJSONObject("getRcList");
                JSONObject valueJson = jsObject.getJSONObject("value");
                // GL holds the remote list as a JSON array string, e.g. a value of [{...},{...}]
                // yields two entries; an empty string is treated as [] so the grid is cleared
                // rather than an exception thrown.
                if (valueJson.has("GL")) {
                    String GL = valueJson.getString("GL");
                    if (TextUtils.isEmpty(GL)) {
                        GL = "[]";
                    }
                    JSONArray jsonArray = new JSONArray(GL);
                    // Clearing before refilling keeps the same list instance that the adapter and
                    // the other handlers already use.
                    rcDeviceList.clear();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        RcDevice remote = UsefullUtill.getModelFromJSONStr(jsonArray.getJSONObject(i).toString(), RcDevice.class);
                        // Entries that UsefullUtill cannot turn into an RcDevice are skipped, so
                        // the grid can hold fewer items than the array.
                        if (null != remote) {
                            rcDeviceList.add(remote);
                        }
                    }
                    // The list is stored under device.getDeviceName(), then initEven re-sorts it
                    // by the saved custom order and redraws.
                    RcDeviceManage.getInstance().saveRcDevices(device.getDeviceName(), rcDeviceList);
                    initEven();
                }
            }
            if (jsonObject.has("RSSI") && showSignalWeak) {
                int rssi = jsonObject.getJSONObject("RSSI").getInt("value");

                // The weak-signal view is shown only when device status is 1 and the reported
                // value is 60 or less; for example 55 shows it, 61 does not, and after one showing
                // showSignalWeak stops any further checks.
                if (device.getStatus() == 1 && rssi <= 60) {
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                    SignalStatusFloatingView.get().show(this, deviceType, rssi);
                    showSignalWeak = false;
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    protected void onDeviceEvents(JSONObject eventObj) {
        try {
            // ok of 0 shows an error tip; any other value renames the locally stored remote with
            // the given id to the returned name and redraws.
            if (eventObj.has("createRemoteResult")) {
                dismissHUMProgress();
                JSONObject createRemoteResult = eventObj.getJSONObject("createRemoteResult");
                String name = createRemoteResult.getString("name");
                int id = createRemoteResult.getInt("id");
                int ok = createRemoteResult.getInt("ok");
                if (ok == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else {
                    // If no remote with this id is stored under deviceMac, the rename is skipped
                    // but the grid is still redrawn.
                    RcDevice remote = RcDeviceManage.getInstance().getRcDevice(deviceMac, id);
                    if (null != remote) {
                        remote.setNickName(name);
                        RcDeviceManage.getInstance().addReDevice(deviceMac, remote);
                    }
                    initEven();
                }

            }

            // A successful delete removes the remote by id from the store under deviceMac and
            // redraws; ok of 0 only shows the error tip.
            if (eventObj.has("deleteRcResult")) {
                dismissHUMProgress();
                JSONObject deleteRcResult = eventObj.getJSONObject("deleteRcResult");
                int id = deleteRcResult.getInt("id");
                String name = deleteRcResult.getString("name");
                int ok = deleteRcResult.getInt("ok");
                if (ok == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else {
                    RcDeviceManage.getInstance().deleteRcDevice(deviceMac, id);
                    initEven();
                }

            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    @Override
    public void onMoveEnd(int position) {

    }

    /**
     * position -1 comes with no item and is ignored; a device whose status is not 1 gets the
     * offline tip instead of opening a screen.
     */
    @Override
    public void itemOnClick(int position, View v) {
        if (position == -1) return;

        if (null == device || device.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        // position indexes rcDeviceList directly, so it relies on the adapter showing the list in
        // the same order.
        RcDevice remote = rcDeviceList.get(position);
        Bundle bundle = new Bundle();
        bundle.putAll(getIntent().getExtras());
        // The target screen gets the launch extras plus this remote's id, control = true and the
        // picker flag.
        bundle.putInt("rc_device_id", remote.getId());
        bundle.putBoolean("control", true);
        bundle.putBoolean("is_rc_link", is_rc_link);
        Class clazz = null;
        BaseApplication.getMyApplication().getLogger().d("rctype：" + remote.getType());
        // Chooses the control screen by remote type: type 5 goes to ACActivity when
        // AcTemplateManage returns 0 for this remote and to AirConditionerActivity otherwise, 99
        // to CustomActivity, 1 to 4, 6 and 7 to TVActivity, and every other type to
        // OtherRcDeviceActivity.
        switch (remote.getType()) {
            case 5:
                if (AcTemplateManage.getInstance().getAcTemplate(deviceMac, remote.getId() + "") == 0) {
                    clazz = ACActivity.class;
                } else {
                    clazz = AirConditionerActivity.class;
                }

                break;
            case 99:
                clazz = CustomActivity.class;
                break;

            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
                clazz = TVActivity.class;
                break;

            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                clazz = OtherRcDeviceActivity.class;
                break;
            default:
                clazz = OtherRcDeviceActivity.class;
                break;
        }


        // When the hub's product key maps to device type 5, the choice above is overridden: remote
        // type 2 opens CustomerTVActivity and remote type 7 opens CustomACActivity.
        if ( 5 == SmartHomeUtils.productKeyToDeviceType(device.getProductKey())) {
            if (2 == remote.getType()) {
                clazz = CustomerTVActivity.class;
            } else if (7 == remote.getType()) {
                clazz = CustomACActivity.class;
            }
        }

        // In picker mode the screen is opened for a result so onActivityResult can pass the choice
        // back; otherwise it is opened normally.
        if (is_rc_link) {
            Intent intent = new Intent(this, clazz);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_ADD_RC_CODE);
        } else {
            openActivity(clazz, bundle);
        }

    }


    /**
     * Moves the dragged item by swapping neighbours one step at a time; from 4 to 1 swaps (4,3),
     * (3,2), (2,1), putting the item at index 1 and shifting indexes 1 to 3 right by one.
     */
    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Moves are applied to the shared list under the activity's lock, so one reorder completes
        // before the next.
        synchronized (this) {
            if (fromPosition > toPosition) {
                int c = fromPosition - toPosition;
                for (int i = 0; i < c; i++) {
                    Collections.swap(rcDeviceList, fromPosition - i, fromPosition - i - 1);
                }

            }

            if (fromPosition < toPosition) {
                int c = toPosition - fromPosition;
                for (int i = 0; i < c; i++) {
                    Collections.swap(rcDeviceList, fromPosition + i, fromPosition + i + 1);
                }
            }
            // Each step of a drag saves the new order under deviceMac, so sortList in initEven
            // later restores it.
            RcDeviceSortUtils.getInstance().saveCustomSort(deviceMac, rcDeviceList);
            mAdapter.setData(rcDeviceList);
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            // Records only the item's new position in the adapter's show map, replacing any
            // earlier entry.
            mAdapter.show.clear();
            mAdapter.show.put(toPosition, toPosition);
        }

    }

    /**
     * Binds the layout's views and wires listeners; it must run before initEven and onRefresh,
     * which use swipeLayout, recyclerDevice and containerAdd.
     */
    private void initView() {
        rlEnable = (RelativeLayout) findViewById(R.id.rl_enable);

        tvName = (TextView) findViewById(R.id.tv_name);

        tbEnable = (ToggleButton) findViewById(R.id.tb_enable);

        recyclerDevice = (RecyclerView) findViewById(R.id.recycler_device);

        fabAdd = (FloatingActionButton) findViewById(R.id.fab_add);

        titleBar = (FrameLayout) findViewById(R.id.title_bar);

        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);

        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);

        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);

        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);

        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);

        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);

        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        iclNoVrcdevice = (RelativeLayout) findViewById(R.id.icl_no_vrcdevice);

        btnAddDevice = (FButton) findViewById(R.id.btn_add_device);
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

        fabIntercom = (FloatingActionButton) findViewById(R.id.fab_intercom);

        viewNew = findViewById(R.id.title_bar_new);

        containerAdd =  findViewById(R.id.container_add);
        //设置进度View样式的大小：有两个值LARGE和DEFAULT
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.color_21a5e9));
        swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeLayout.setOnRefreshListener(this);
        //设置触发刷新距离
        swipeLayout.setDistanceToTriggerSync(100);
        //设置样式刷新显示的位置
        swipeLayout.setProgressViewEndTarget(false, 200);


        titleBarMore.setImageResource(R.drawable.std_tittlebar_main_device_more_white);
        // This second image is the one that stays, since it replaces the one set just before.
        titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_grey);
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarMore.setOnClickListener(this);
        titleBarMore.setOnTouchListener(this);

        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);

        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);

        btnAddDevice.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);



        fabAdd.setColorFilter(getResources().getColor(R.color.color_21a5e9));


        is_rc_link = getIntent().getBooleanExtra("is_rc_link", false);

        // Picker mode hides the more menu and both add controls, so remotes can only be chosen,
        // not added or managed.
        if (is_rc_link) {
            titleBarMore.setVisibility(View.GONE);
            btnAddDevice.setVisibility(View.GONE);
            containerAdd.setVisibility(View.GONE);
        }
    }

    /**
     * First call builds the grid; later calls only re-sort the shared list and redraw, which is
     * how every list change in this class reaches the screen.
     */
    @SuppressLint("RestrictedApi")
    private void initEven() {
        if (mAdapter == null) {

            // The list is put in the saved custom order for deviceMac before the adapter sees it.
            RcDeviceSortUtils.getInstance().sortList(deviceMac, rcDeviceList);
            mAdapter = new DragRcDeviceAdapter(this, rcDeviceList);
            // The drag callback also gets swipeLayout, and moves it reports come back through
            // onMove.
            ItemTouchHelper.Callback callback = new DragItemCallBack(this, swipeLayout);

            mItemTouchHelper = new ItemTouchHelper(callback);//用RecyclerView的ItemTouchHelper帮助实现拖动
            mItemTouchHelper.attachToRecyclerView(recyclerDevice);

            // Three columns per row; rcDeviceOnLongClick relies on this when it treats positions 3
            // and up as lower rows.
            recyclerDevice.setLayoutManager(new GridLayoutManager(this, 3));

            recyclerDevice.setAdapter(mAdapter);
            recyclerDevice.setItemAnimator(new LandingAnimator());

            if (!is_rc_link) {
                containerAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adding is refused when the device's status is not 1 or when 20 or more
                        // remotes are already listed, so this path never goes past 20.
                        if (null == device || device.getStatus() != 1 ) {
                            SmartHomeUtils.shortInfoTips(BaseApplication.getMyApplication().obtainString(R.string.device_offline_operation_failed));
                            return;
                        }else if(rcDeviceList.size()>=20){
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_device_limited));
                            return;
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putAll(getIntent().getExtras());
                            openActivity(RCTypeActivity.class, bundle);
                        }

                    }
                });

                fabAdd.setOnTouchListener(this);
                // fabAdd keeps only the press effect and stays invisible in both modes; adding
                // goes through containerAdd.
                fabAdd.setVisibility(View.INVISIBLE);


            } else {
                fabAdd.setVisibility(View.INVISIBLE);
                containerAdd.setVisibility(View.INVISIBLE);

            }

        } else {

            RcDeviceSortUtils.getInstance().sortList(deviceMac, rcDeviceList);
            mAdapter.setData(rcDeviceList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a two-entry popup menu, rename and delete, as a list and shows it next to the
     * long-pressed item v at grid position p.
     */
    private void rcDeviceOnLongClick(View v, final RcDevice rcDevice, int p) {
        final List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.Modify_name));
        strings.add(getString(R.string.Delete_device));

        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View layout = mLayoutInflater.inflate(R.layout.layout_familiar_recycler, null);
        FamiliarRecyclerView mRecyclerView = (FamiliarRecyclerView) layout.findViewById(R.id.recycler_conditions);
        //设置适配器
        FamiliarEasyAdapter adapter = new FamiliarEasyAdapter<String>(this, R.layout.item_condition, strings) {
            @Override
            public void onBindViewHolder(FamiliarEasyAdapter.ViewHolder holder, int position) {

                TextView mTextView = holder.findView(R.id.txt_launch_condition);
                BaseApplication.getMyApplication().getLogger().i(strings.get(position));
                mTextView.setText(strings.get(position));
            }
        };

        mRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // The popup is closed before the chosen action runs; the entry is matched by its
                // displayed text, so the strings added above and the compared resources must stay
                // the same.
                popupWindow.dismiss();
                String item = strings.get(position);
                BaseApplication.getMyApplication().getLogger().d("点击那个？" + item);
                if (item.equals(getResources().getString(R.string.Modify_name))) {

                    // The rename dialog is prefilled with the remote's current nickname and passes
                    // 20 as its first argument; an empty name shows a tip and keeps the request
                    // from being sent.
                    showChangeNameDialog(20, getString(R.string.chage_device), getString(R.string.home_shared_device_name), rcDevice.getNickName(), new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View view, View dialogView) {

                            ClearEditText editText = (ClearEditText) dialogView.findViewById(R.id.edit0);
                            String name = editText.getText().toString();
                            if (SmartHomeUtils.isEmptyString(name)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                            } else {
                                showHUDProgress();
                                // Renames by calling createRemote with the remote's existing type
                                // and id and the new name; the store and grid are updated when a
                                // createRemoteResult event reaches onDeviceEvents.
                                createRemote(rcDevice.getType(), name, "", "", rcDevice.getId(), new ModifyNameCallback(RemoteListActivity.this));
                            }
                        }
                    });
                } else if (item.equals(getResources().getString(R.string.Delete_device))) {
                    showDeleteDialog(rcDevice.getNickName(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showHUDProgress();
                            // Sends a delete by remote id; the item leaves the grid only when a
                            // deleteRcResult event with a nonzero ok reaches onDeviceEvents.
                            deleteRcDevice(rcDevice.getId(), new DeleteRcDeviceCallback(RemoteListActivity.this));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                } else if (item.equals(getResources().getString(R.string.CopyTheRemoteControl))) {

                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        // Items in rows after the first get the popup above them; the offsets centre it
        // horizontally, e.g. a 300 px item and a 200 px popup give (300 - 200) / 2 = 50, and the
        // vertical offset of minus popup height plus item height lifts it over the item.
        if (p >= 3) {
            popupWindow.showAsDropDown(v, (v.getMeasuredWidth() - popupWindow.getWidth()) / 2, -(popupWindow.getHeight() + v.getMeasuredHeight()));
        } else {
            popupWindow.showAsDropDown(v, (v.getMeasuredWidth() - popupWindow.getWidth()) / 2, 0);
        }
    }


    /**
     * Reply handler for the rename request; onSucceed is empty, so the grid changes only through
     * onDeviceEvents.
     */
    private static class ModifyNameCallback extends MyIotCallback {
        //解决内存泄漏
        private WeakReference<RemoteListActivity> remoteListActivity;

        public ModifyNameCallback(RemoteListActivity activity) {
            super(activity);
            remoteListActivity = new WeakReference<RemoteListActivity>(activity);
        }


        @Override
        public void onSucceed(String response) {
        }


    }

    /**
     * Reply handler for the delete request; as with rename, onSucceed is empty and the grid is
     * updated from onDeviceEvents.
     */
    private static class DeleteRcDeviceCallback extends MyIotCallback {
        //解决内存泄漏
        private WeakReference<RemoteListActivity> remoteListActivity;

        public DeleteRcDeviceCallback(RemoteListActivity activity) {
            super(activity);
            remoteListActivity = new WeakReference<RemoteListActivity>(activity);
        }

        @Override
        public void onSucceed(String response) {
        }

    }




    /**
     * Static with a weak reference, so the more menu's static listener does not hold the activity
     * in memory.
     */
    private static class MyOnDeviceDeleteListener implements RemoteMoreMenuActivity.OnDeviceDeleteListener {
        //解决内存泄漏
        private WeakReference<RemoteListActivity> remoteListActivity;

        public MyOnDeviceDeleteListener(RemoteListActivity activity) {
            remoteListActivity = new WeakReference<RemoteListActivity>(activity);
        }

        @Override
        public void onDeviceDelete() {
            try {
                // If the activity has already been collected, get() returns null and the resulting
                // exception is caught and logged instead of crashing.
                remoteListActivity.get().finish();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }


    }


}
