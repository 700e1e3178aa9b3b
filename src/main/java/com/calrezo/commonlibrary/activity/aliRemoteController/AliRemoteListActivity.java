/*
 * Lists the remote controls behind one sub-device in two sections: custom remotes parsed from the
 * device's reported "getRcList" status, and cloud-managed remotes fetched page by page from the
 * cloud query. onResume starts a refresh that asks for device status and starts the paged query.
 * Each side clears its own flag when its data lands, and the pull-to-refresh spinner stops once
 * both flags are clear or a 2 s handler timeout fires. Every data change ends in initEven, which
 * builds or refreshes the two adapters and switches between the lists and the empty view.
 * Long-pressing an item opens a rename/delete popup: custom remotes are changed through device
 * status commands whose results come back in onDeviceEvents, cloud remotes through cloud requests
 * whose callbacks update the list.
 */
package com.calrezo.commonlibrary.activity.aliRemoteController;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.SignalStatusFloatingView;
import com.calrezo.commonlibrary.activity.remotecontroller.CustomActivity;
import com.calrezo.commonlibrary.activity.remotecontroller.RemoteMoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.manage.AcTemplateManage;
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own click, touch, pull-to-refresh and device-delete listener. The sub-device whose
 * remotes are listed, subDevice, comes from ZigBeeBaseActivity, and its status and event payloads
 * arrive through the onDeviceStatus and onDeviceEvents overrides.
 */
public class AliRemoteListActivity extends ZigBeeBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, RemoteMoreMenuActivity.OnDeviceDeleteListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private ImageView titleBarMore;
    private View containerAdd;
    private TextView txtAdd;
    private SwipeRefreshLayout swipeLayout;
    private View iclNoRcdevice;
    private Button btnAddDevice;
    private View containerRcDevices;
    private View containerCustomRcDevice;
    private TextView titleCustomRcDevice;
    private FamiliarRecyclerView recyclerCustomRcDevice;
    private View containerAliRcDevice;
    private TextView titleAliRcDevice;
    private FamiliarRecyclerView recyclerAliRcDevice;
    private CommonPopupWindow popupWindow;
    /**
     * Handler message posted 2 s after each refresh starts; it stops the spinner if either list
     * has not answered by then.
     */
    private static final int MSG_HIDEN_REFRESH = 999;
    /**
     * Request code used only when a custom remote is opened in is_rc_link mode; onActivityResult
     * does not check it.
     */
    private static final int REQUEST_ADD_RC_CODE = 1006;
    /**
     * 自定义遥控器设置刷新
     */
    private boolean rcDeviceRefresh;
    /**
     * 阿里云管理的遥控器设备刷新
     */
    private boolean aliRcDeviceRefresh;
    /**
     * Created on the first initEven call and only notified afterwards; it is bound to rcDeviceList
     * itself, so that list is changed in place with clear and add rather than replaced.
     */
    private FamiliarEasyAdapter<RcDevice> adapterCustomRcDevices;
    /**
     * Custom remotes from the last parsed "GL" array, in the order they appear there; also saved
     * to RcDeviceManage under the sub-device name.
     */
    private ArrayList<RcDevice> rcDeviceList = new ArrayList<>();
    /**
     * Cloud-managed remotes; replaced in one step only after the last page of a query arrives, so
     * a partial paged result is not shown.
     */
    private List<DeviceInfoBean> aliRcDevices = new ArrayList<>();
    private FamiliarEasyAdapter<DeviceInfoBean> adapterAliRcDevices;
    /**
     * Page size for the cloud query; a page that returns exactly this many items makes the
     * callback ask for the next page.
     */
    private final int pageSize = 50;
    /**
     * Cleared after the weak-signal view has been shown once, so it appears at most once per
     * activity instance.
     */
    private boolean showSignalWeak = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_ali_remote_list);
        StatusBarUtil.setTranslucent(this);
        initView();
        // Feeds the status held by DeviceStatusCacheManage for this sub-device through
        // onDeviceStatus, so the custom list can be drawn before the refresh started in onResume
        // answers.
        if (null != subDevice) {
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // When a launched screen finishes with RESULT_OK and data, its extras are copied into this
        // screen's own result and this screen closes; super.onActivityResult still runs in every
        // case.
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
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so lists changed on other screens are reloaded;
        // setRefreshing(true) is needed because calling onRefresh directly does not show the
        // spinner.
        if (null != subDevice) {
            titleBarTitle.setText(subDevice.getNickName());
            swipeLayout.setRefreshing(true);
            onRefresh();
        }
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
    protected void onDeviceStatus(String deviceStatus) {
        try {
            JSONObject jsonObject = new JSONObject(deviceStatus);
            if (jsonObject.has("getRcList")) {
                // The spinner stops here only if the cloud query has finished too; otherwise
                // RcDeviceQueryCallback or the timeout stops it. Removing the pending message
                // keeps the timeout from firing later.
                rcDeviceRefresh = false;
                if (!aliRcDeviceRefresh) {
                    swipeLayout.setRefreshing(false);
                    mHandler.removeMessages(MSG_HIDEN_REFRESH);
                }
                JSONObject rcList = jsonObject.getJSONObject("getRcList");
                JSONObject value = rcList.getJSONObject("value");
                if (value.has("GL")) {
                    String gl = value.getString("GL");
                    // An empty "GL" string counts as an empty array, so the list is cleared rather
                    // than left as it was.
                    gl = TextUtils.isEmpty(gl) ? "[]" : gl;
                    JSONArray glArray = new JSONArray(gl);
                    // The clear happens only after the string has parsed as an array; an invalid
                    // string throws first and leaves the old list in place.
                    rcDeviceList.clear();
                    for (int i = 0; i < glArray.length(); i++) {
                        // Each entry is turned back into a string and mapped to RcDevice; null
                        // results are dropped, so the list can be shorter than the array.
                        RcDevice rcDevice = UsefullUtill.getModelFromJSONStr(glArray.getJSONObject(i).toString(), RcDevice.class);
                        if (null != rcDevice) {
                            rcDeviceList.add(rcDevice);
                        }
                    }
                    RcDeviceManage.getInstance().saveRcDevices(subDevice.getDeviceName(), rcDeviceList);
                    initEven();
                }
            }
            if (jsonObject.has("DeviceINFO")) {
                JSONObject deviceInfo = jsonObject.getJSONObject("DeviceINFO");
                deviceInfo = deviceInfo.getJSONObject("value");
                // getInt throws if "DBM" is missing, which ends the handler through the catch
                // below.
                final int signal = deviceInfo.getInt("DBM");
                if (showSignalWeak) {
                    int dbm = signal;
                    // Example: with status 1 and DBM 45, 45 <= 60, so the floating view is shown
                    // with that value and the flag drops; with DBM 72 nothing is shown and the
                    // check repeats on the next status.
                    if (subDevice.getStatus() == 1 && dbm <= 60) {
                        int iconType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                        SignalStatusFloatingView.get().show(this, iconType, signal);
                        showSignalWeak = false;
                    }
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    protected void onDeviceEvents(JSONObject deviceStatus) {
        try {
            if (deviceStatus.has("createRemoteResult")) {
                dismissHUMProgress();
                JSONObject jsonObject = deviceStatus.getJSONObject("createRemoteResult");
                final String retName = jsonObject.getString("name");
                final int retId = jsonObject.getInt("id");
                if (jsonObject.getInt("ok") == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else {
                    // The new name is applied only if RcDeviceManage still holds a remote with
                    // that id; the redraw below runs either way.
                    RcDevice rcDevice = RcDeviceManage.getInstance().getRcDevice(subDevice.getDeviceName(), retId);
                    if (null != rcDevice) {
                        rcDevice.setNickName(retName);
                        RcDeviceManage.getInstance().addReDevice(subDevice.getDeviceName(), rcDevice);
                    }
                    initEven();
                }
            }
            if (deviceStatus.has("deleteRcResult")) {
                dismissHUMProgress();
                JSONObject jsonObject = deviceStatus.getJSONObject("deleteRcResult");
                final int retCode = jsonObject.getInt("id");
                final String name = jsonObject.getString("name");
                if (jsonObject.getInt("ok") == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else {
                    RcDeviceManage.getInstance().deleteRcDevice(subDevice.getDeviceName(), retCode);
                    initEven();
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        final int vId = v.getId();
        if (!UsefullUtill.judgeClick(vId, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (vId == R.id.title_bar_return) {
            finish();
        } else if (vId == R.id.title_bar_more) {
            // Registered before the menu opens so that a delete done there reaches onDeviceDelete,
            // which closes this list.
            RemoteMoreMenuActivity.setOnDeviceDeleteListener(this);
            openActivity(RemoteMoreMenuActivity.class, getIntent().getExtras());
        } else if (vId == R.id.container_add || vId == R.id.btn_add_device) {
            // The add bar and the empty view's button both open the type picker with this screen's
            // extras.
            openActivity(AliRCTypeActivity.class, getIntent().getExtras());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1);
                v.setScaleY(1);
                break;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // is_rc_link is read from the intent in initEven, so this early exit applies only after
        // the lists have been drawn once; from then on a pull just hides the spinner.
        if (is_rc_link) {
            swipeLayout.setRefreshing(false);
            return;
        }
        rcDeviceRefresh = true;
        aliRcDeviceRefresh = true;
        getDeviceStatus();
        queryRcDevices(1, new RcDeviceQueryCallback(this));
        // After 2000 ms the handler clears both flags and hides the spinner even if a reply never
        // comes.
        mHandler.sendEmptyMessageDelayed(MSG_HIDEN_REFRESH, 2000);
    }

    @Override
    public void onDeviceDelete() {
        finish();
    }

    /**
     * Binds views and wires listeners only; drawing is left to initEven, first reached from
     * onDeviceStatus or the cloud callback.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        containerAdd = findViewById(R.id.container_add);
        txtAdd = findViewById(R.id.txt_add);
        swipeLayout = findViewById(R.id.swipeLayout);
        iclNoRcdevice = findViewById(R.id.icl_no_vrcdevice);
        btnAddDevice = findViewById(R.id.btn_add_device);
        containerRcDevices = findViewById(R.id.container_rc_devices);
        containerCustomRcDevice = findViewById(R.id.container_custom_rc_device);
        titleCustomRcDevice = findViewById(R.id.title_custom_rc_device);
        recyclerCustomRcDevice = findViewById(R.id.recycler_custom_rc_device);
        containerAliRcDevice = findViewById(R.id.container_ali_rc_device);
        titleAliRcDevice = findViewById(R.id.title_ali_rc_device);
        recyclerAliRcDevice = findViewById(R.id.recycler_ali_rc_device);

        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.color_21a5e9));
        swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeLayout.setOnRefreshListener(this);
        // SwipeRefreshLayout takes the trigger distance of 100 and the end target of 200 as pixel
        // values.
        swipeLayout.setDistanceToTriggerSync(100);
        swipeLayout.setProgressViewEndTarget(false, 200);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        containerAdd.setOnClickListener(this);
        btnAddDevice.setOnClickListener(this);
    }

    /**
     * Read from the launching intent in initEven; when true, onRefresh only hides the spinner and
     * custom remotes are opened for a result.
     */
    private boolean is_rc_link;
    /**
     * Created in the field initializer on the main thread; it only acts on MSG_HIDEN_REFRESH.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDEN_REFRESH:
                    // Clears both flags, so a reply arriving later finds no refresh in progress.
                    if (rcDeviceRefresh || aliRcDeviceRefresh) {
                        rcDeviceRefresh = false;
                        aliRcDeviceRefresh = false;
                        swipeLayout.setRefreshing(false);
                    }
                    break;
            }
        }
    };

    /**
     * Redraws the screen from rcDeviceList and aliRcDevices; each path in this class that changes
     * either list calls it. Adapters are built on first call and notified afterwards, the custom
     * title gets the count, and each section is hidden when its list is empty.
     */
    private void initEven() {
        is_rc_link = getIntent().getBooleanExtra("is_rc_link", false);
        if (null == adapterCustomRcDevices) {
            initCustomRcDeviceAdapter();
        } else {
            adapterCustomRcDevices.notifyDataSetChanged();
        }
        if (null == adapterAliRcDevices) {
            initAliRcDeviceAdapter();
        } else {
            adapterAliRcDevices.notifyDataSetChanged();
        }
        // Example: with 3 custom remotes the count string "3" is formatted into the
        // title_custom_rc_devices text.
        String customTemp = String.format(getString(R.string.title_custom_rc_devices), rcDeviceList.size() + "");
        titleCustomRcDevice.setText(customTemp);
        titleAliRcDevice.setText(R.string.title_ali_rc_devices);

        if (SmartHomeUtils.isEmptyList(rcDeviceList)) {
            containerCustomRcDevice.setVisibility(View.GONE);
        } else {
            containerCustomRcDevice.setVisibility(View.VISIBLE);
        }
        if (SmartHomeUtils.isEmptyList(aliRcDevices)) {
            containerAliRcDevice.setVisibility(View.GONE);
        } else {
            containerAliRcDevice.setVisibility(View.VISIBLE);
        }
        // Only when both lists are empty is the empty view, with its own add button, shown and the
        // bottom add bar hidden; the swipe layout's bottom margin is then 0 instead of 72 dp.
        if (SmartHomeUtils.isEmptyList(rcDeviceList) && SmartHomeUtils.isEmptyList(aliRcDevices)) {
            iclNoRcdevice.setVisibility(View.VISIBLE);
            containerRcDevices.setVisibility(View.GONE);
            containerAdd.setVisibility(View.GONE);
            // The margin is applied only when the parent uses RelativeLayout params; otherwise the
            // params are set back unchanged.
            final ViewGroup.LayoutParams layoutParams = swipeLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 1, 0, 0);
            }
            swipeLayout.setLayoutParams(layoutParams);
        } else {
            iclNoRcdevice.setVisibility(View.GONE);
            containerRcDevices.setVisibility(View.VISIBLE);
            containerAdd.setVisibility(View.VISIBLE);
            final ViewGroup.LayoutParams layoutParams = swipeLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).setMargins(0, 1, 0, UsefullUtill.dp2px(this, 72));
            }
            swipeLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Requests one page of cloud remotes for the sub-device, with pages numbered from 1. Without a
     * sub-device nothing is sent, so aliRcDeviceRefresh is then left for the timeout to clear.
     */
    private void queryRcDevices(int pageIndex, IoTCallback callback) {
        if (null == subDevice) return;
        EqSettingHelp.rcDeviceQuery(subDevice.getIotId(), subDevice.getProductKey()
                , subDevice.getDeviceName(), pageIndex, pageSize, callback);
    }

    /**
     * Collects cloud remotes across pages. One instance is passed again for every further page of
     * a query, so its own list grows page by page and is copied into the activity only when the
     * last page arrives.
     */
    private static class RcDeviceQueryCallback extends MyIotCallback {
        private WeakReference<AliRemoteListActivity> aliRemoteListActivity;
        private List<DeviceInfoBean> aliRcDevices;

        public RcDeviceQueryCallback(AliRemoteListActivity aliRemoteListActivity) {
            super(aliRemoteListActivity);
            this.aliRemoteListActivity = new WeakReference<>(aliRemoteListActivity);
            this.aliRcDevices = new ArrayList<>();
        }

        @Override
        public void onSucceed(String response) {
            BaseApplication.getMyApplication().getLogger().d(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("items")) {
                    JSONArray itemsArray = jsonObject.getJSONArray("items");
                    // This local count shadows the activity's pageSize field, which is read
                    // explicitly through the reference below.
                    final int pageSize = itemsArray.length();
                    for (int i = 0; i < pageSize; i++) {
                        JSONObject itemObj = itemsArray.getJSONObject(i);
                        final String iotId = itemObj.getString("iotId");
                        DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(iotId);
                        if (null != deviceInfoBean) {
                            aliRcDevices.add(deviceInfoBean);
                        } else {
                            deviceInfoBean = new DeviceInfoBean();
                            deviceInfoBean.setIotId(iotId);
                            deviceInfoBean.setProductKey(itemObj.getString("productKey"));
                            deviceInfoBean.setCategoryImage(itemObj.getString("categoryImage"));
                            deviceInfoBean.setDeviceName(itemObj.getString("deviceName"));
                            if (itemObj.has("nickName")) {
                                deviceInfoBean.setNickName(itemObj.getString("nickName"));
                            }
                            aliRcDevices.add(deviceInfoBean);
                        }
                    }

                    // A full page means there may be more; fetch the next one
                    if (pageSize == aliRemoteListActivity.get().pageSize) {
                        // The next page index is the accumulated count divided by the page size,
                        // plus one. Example: 50 items after page 1 gives 50 / 50 + 1 = 2; after a
                        // second full page, 100 / 50 + 1 = 3; a third page of 12 stops the loop
                        // and 112 entries replace the list.
                        aliRemoteListActivity.get().queryRcDevices(aliRcDevices.size() / aliRemoteListActivity.get().pageSize + 1, this);
                        return;
                    }
                }
                // A response without "items" also ends the query here, replacing the list with
                // whatever earlier pages collected.
                aliRemoteListActivity.get().aliRcDevices.clear();
                aliRemoteListActivity.get().aliRcDevices.addAll(aliRcDevices);
                // If the 2 s timeout has already cleared this flag, the spinner is left as it is;
                // otherwise it is only stopped when the custom-list refresh has also finished.
                // Either way the replaced list is shown.
                if (aliRemoteListActivity.get().aliRcDeviceRefresh) {
                    aliRemoteListActivity.get().aliRcDeviceRefresh = false;
                    if (!aliRemoteListActivity.get().rcDeviceRefresh) {
                        aliRemoteListActivity.get().swipeLayout.setRefreshing(false);
                        aliRemoteListActivity.get().mHandler.removeMessages(MSG_HIDEN_REFRESH);
                    }
                }
                aliRemoteListActivity.get().initEven();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

    }

    private void initCustomRcDeviceAdapter() {
        // Bound straight to rcDeviceList, so the position check skips binding when the list has
        // shrunk. Every custom remote is drawn with the same fixed icon code passed to loadImage.
        adapterCustomRcDevices = new FamiliarEasyAdapter<RcDevice>(this, R.layout.common_item_rcdevice, rcDeviceList) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                if (position < 0 || position >= rcDeviceList.size())
                    return;
                RcDevice rcDevice = rcDeviceList.get(position);
                ImageView iconDevice = (ImageView) holder.findView(R.id.icon_device);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);
                txtDeviceName.setText(rcDevice.getNickName());
                SmartHomeUtils.loadImage(AliRemoteListActivity.this, iconDevice, 1000099, 0, R.drawable.loading_transparent);
            }
        };
        recyclerCustomRcDevice.setAdapter(adapterCustomRcDevices);

        recyclerCustomRcDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= rcDeviceList.size()) {
                    return;
                }
                RcDevice rcDevice = rcDeviceList.get(position);
                Bundle bundle = new Bundle();
                bundle.putAll(getIntent().getExtras());
                bundle.putInt("rc_device_id", rcDevice.getId());
                bundle.putBoolean("control", true);
                bundle.putBoolean("is_rc_link", is_rc_link);
                if (is_rc_link) {
                    Intent intent = new Intent(AliRemoteListActivity.this, CustomActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_ADD_RC_CODE);
                } else {
                    openActivity(CustomActivity.class, bundle);
                }
            }
        });
        recyclerCustomRcDevice.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= rcDeviceList.size()) {
                    return false;
                }
                RcDevice rcDevice = rcDeviceList.get(position);
                rcDeviceOnLongClick(view, rcDevice, position);
                return true;
            }
        });
    }

    private void initAliRcDeviceAdapter() {
        adapterAliRcDevices = new FamiliarEasyAdapter<DeviceInfoBean>(this, R.layout.common_item_rcdevice, aliRcDevices) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                if (position < 0 || position >= aliRcDevices.size())
                    return;
                DeviceInfoBean aliRcDevice = aliRcDevices.get(position);
                ImageView iconDevice = (ImageView) holder.findView(R.id.icon_device);
                TextView txtDeviceName = (TextView) holder.findView(R.id.txt_device_name);
                txtDeviceName.setText(aliRcDevice.getNickName());
                int iconType = SmartHomeUtils.productKeyToDeviceType(aliRcDevice.getProductKey());
                if (iconType == -1)
                    iconType = SmartHomeUtils.categoryKeyToRcType(aliRcDevice.getCategoryKey());
                if (iconType == -1) {
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), iconDevice, aliRcDevice.getCategoryImage(), R.drawable.icon_white_loading, true, false);
                } else {
                    SmartHomeUtils.loadImage(AliRemoteListActivity.this, iconDevice, iconType, 0, R.drawable.loading_transparent);
                }
            }
        };
        recyclerAliRcDevice.setAdapter(adapterAliRcDevices);

        recyclerAliRcDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= aliRcDevices.size()) {
                    return;
                }
                DeviceInfoBean aliRcDevice = aliRcDevices.get(position);
                // The two-argument type lookup picks the screen: 100002 and 100005 open TVActivity
                // with the type passed on, 100007 opens one of two air-conditioner screens, and
                // any other type goes to the router with a URL built from the product key.
                int iconType = SmartHomeUtils.productKeyToDeviceType(aliRcDevice.getProductKey(), aliRcDevice.getCategoryKey());
                switch (iconType) {
                    case 100002:
                    case 100005: {
                        Bundle bundle = new Bundle();
                        bundle.putAll(getIntent().getExtras());
                        bundle.putString("iotId", aliRcDevice.getIotId());
                        bundle.putString("rc_device_name", aliRcDevice.getNickName());
                        bundle.putInt("type", iconType);
                        openActivity(TVActivity.class, bundle);
                    }
                    break;
                    case 100007: {
                        Bundle bundle = new Bundle();
                        bundle.putAll(getIntent().getExtras());
                        bundle.putString("iotId", aliRcDevice.getIotId());
                        bundle.putString("rc_device_name", aliRcDevice.getNickName());
                        // The template stored for this iotId, looked up with an empty first key,
                        // chooses the screen: 0 opens ACActivity, any other value
                        // AirConditionerActivity.
                        if (0 == AcTemplateManage.getInstance().getAcTemplate("", aliRcDevice.getIotId())) {
                            openActivity(ACActivity.class, bundle);
                        } else {
                            openActivity(AirConditionerActivity.class, bundle);
                        }
                    }
                    break;
                    default:{
                        // This route carries only the iotId, not this screen's extras.
                        Bundle bundle = new Bundle();
                        bundle.putString("iotId", aliRcDevice.getIotId());
                        Router router = Router.getInstance();
                        String deftaultDetailUrl = "link://router/" + aliRcDevice.getProductKey();
                        router.toUrl(AliRemoteListActivity.this, deftaultDetailUrl, bundle);
                    }
                }
            }
        });
        recyclerAliRcDevice.setOnItemLongClickListener(new FamiliarRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= aliRcDevices.size()) {
                    return false;
                }
                DeviceInfoBean aliRcDevice = aliRcDevices.get(position);
                aliRcDeviceOnLongClick(view, aliRcDevice, position);
                return true;
            }
        });
    }

    /**
     * Shows a rename/delete popup anchored to the long-pressed custom remote. Both actions go to
     * the device as status commands through EqSettingHelp.setDeviceStatus; the stored remotes
     * change only when onDeviceEvents later receives createRemoteResult or deleteRcResult.
     */
    private void rcDeviceOnLongClick(View view, RcDevice rcDevice, int position){
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.Modify_name));
        strings.add(getString(R.string.Delete_device));
        //设置布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_familiar_recycler, null);
        FamiliarRecyclerView recyclerConditions = contentView.findViewById(R.id.recycler_conditions);
        FamiliarEasyAdapter<String> adapter = new FamiliarEasyAdapter<String>(this, R.layout.item_condition, strings) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView txt_launchCondition = (TextView) holder.findView(R.id.txt_launch_condition);
                BaseApplication.getMyApplication().getLogger().i(strings.get(position));
                txt_launchCondition.setText(strings.get(position));
            }
        };
        recyclerConditions.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                popupWindow.dismiss();
                final String choose = strings.get(position);
                BaseApplication.getMyApplication().getLogger().d("点击那个？" + choose);
                if (choose.equals(getResources().getString(R.string.Modify_name))) {
                    showChangeNameDialog(20,getString(R.string.chage_device), getString(R.string.home_shared_device_name), rcDevice.getNickName(), new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View dialog, View contentView) {
                            // A blank name is refused with a tip, and the handler returns before
                            // the HUD is shown or anything is sent.
                            String inputName = ((ClearEditText) contentView.findViewById(R.id.edit0)).getText().toString();
                            if (SmartHomeUtils.isEmptyString(inputName)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                                return;
                            }
                            showHUDProgress();
                            HashMap<String, Object> remoteMap = new HashMap<>();
                            HashMap<String, Object> deviceStatus = new HashMap<>();
                            // The rename is sent as a "createRemote" command carrying TY 99, the
                            // new name and the existing remote id; its reply arrives as a
                            // createRemoteResult event.
                            remoteMap.put("TY", 99);
                            remoteMap.put("name", inputName);
                            String remoteIds = "";
                            if (!SmartHomeUtils.isEmptyString(remoteIds)) remoteMap.put("remoteIds", remoteIds);
                            String value = "";
                            if (!SmartHomeUtils.isEmptyString(value)) remoteMap.put("value", value);
                            remoteMap.put("id", rcDevice.getId());
                            deviceStatus.put("createRemote", remoteMap);
                            EqSettingHelp.setDeviceStatus(subDevice.getIotId(), deviceStatus, new ModifyRcDeviceNameCallback(AliRemoteListActivity.this));
                        }
                    });
                } else if (choose.equals(getResources().getString(R.string.Delete_device))) {
                    showDeleteDialog(rcDevice.getNickName(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showHUDProgress();
                            HashMap<String, Object> deviceStatus = new HashMap<>();
                            // The delete command carries only the remote id under "deleteRc"; the
                            // deleteRcResult event removes the remote.
                            deviceStatus.put("deleteRc", rcDevice.getId());
                            EqSettingHelp.setDeviceStatus(subDevice.getIotId(), deviceStatus, new ModifyRcDeviceNameCallback(AliRemoteListActivity.this));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                } else if (choose.equals(getResources().getString(R.string.CopyTheRemoteControl))) {

                }
            }
        });
        recyclerConditions.setAdapter(adapter);
        // A new popup is built for every long press, and the field keeps the latest so the item
        // click handler above can dismiss it.
        popupWindow = new CommonPopupWindow.Builder(AliRemoteListActivity.this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        // The horizontal offset centers the popup on the item, e.g. an item 300 px wide and a
        // popup 200 px wide give (300 - 200) / 2 = 50. It drops below the item only for the first
        // three positions while the cloud list is empty; otherwise a vertical offset of minus
        // popup height plus item height places it above.
        if (position < 3 && SmartHomeUtils.isEmptyList(aliRcDevices)) {
            popupWindow.showAsDropDown(view, (view.getMeasuredWidth() - popupWindow.getWidth()) / 2 , 0);
        } else {
            popupWindow.showAsDropDown(view, (view.getMeasuredWidth() - popupWindow.getWidth()) / 2 , -(popupWindow.getHeight() + view.getMeasuredHeight()));
        }
    }
    /**
     * Callback for the custom-remote status commands; success needs no action here because the HUD
     * and the list update are handled in onDeviceEvents when the device reports the result.
     */
    private static class ModifyRcDeviceNameCallback extends MyIotCallback {
        private WeakReference<AliRemoteListActivity> aliRemoteListActivity;

        public ModifyRcDeviceNameCallback(AliRemoteListActivity aliRemoteListActivity) {
            super(aliRemoteListActivity);
            this.aliRemoteListActivity = new WeakReference<>(aliRemoteListActivity);
        }

        @Override
        public void onSucceed(String response) {

        }

    }

    /**
     * Same popup as for custom remotes, but rename and delete go through cloud requests whose
     * callbacks change the entry or the list directly. Placement depends on position alone:
     * positions 0 to 2 drop below the item, from 3 on it opens above.
     */
    private void aliRcDeviceOnLongClick(View view, DeviceInfoBean aliRcDevice, int position) {
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.Modify_name));
        strings.add(getString(R.string.Delete_device));
        //设置布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_familiar_recycler, null);
        FamiliarRecyclerView recyclerConditions = contentView.findViewById(R.id.recycler_conditions);
        FamiliarEasyAdapter<String> adapter = new FamiliarEasyAdapter<String>(this, R.layout.item_condition, strings) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                TextView txt_launchCondition = (TextView) holder.findView(R.id.txt_launch_condition);
                BaseApplication.getMyApplication().getLogger().i(strings.get(position));
                txt_launchCondition.setText(strings.get(position));
            }
        };
        recyclerConditions.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                popupWindow.dismiss();
                final String choose = strings.get(position);
                BaseApplication.getMyApplication().getLogger().d("点击那个？" + choose);
                if (choose.equals(getResources().getString(R.string.Modify_name))) {
                    showChangeNameDialog(getString(R.string.chage_device), getString(R.string.home_shared_device_name), aliRcDevice.getNickName(), new MDDialog.OnMultiClickListener() {
                        @Override
                        public void onClick(View dialog, View contentView) {
                            String inputName = ((ClearEditText) contentView.findViewById(R.id.edit0)).getText().toString();
                            if (SmartHomeUtils.isEmptyString(inputName)) {
                                SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                                return;
                            }
                            showHUDProgress();
                            // The callback gets the entry and the new name so it can rename the
                            // list entry locally once the cloud confirms, without a new query.
                            EqSettingHelp.requestChangeName(aliRcDevice.getIotId(), inputName, new ModifyAliRcDeviceNameCallback(AliRemoteListActivity.this, aliRcDevice, inputName));
                        }
                    });
                } else if (choose.equals(getResources().getString(R.string.Delete_device))) {
                    showDeleteDialog(aliRcDevice.getNickName(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showHUDProgress();
                            // On success DeleteAliRcDeviceCallback removes this same entry object
                            // from aliRcDevices.
                            EqSettingHelp.rcDeviceUnbind(aliRcDevice.getIotId(), new DeleteAliRcDeviceCallback(AliRemoteListActivity.this, aliRcDevice));
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                } else if (choose.equals(getResources().getString(R.string.CopyTheRemoteControl))) {

                }
            }
        });
        recyclerConditions.setAdapter(adapter);
        popupWindow = new CommonPopupWindow.Builder(AliRemoteListActivity.this)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        if (position >= 3) {
            popupWindow.showAsDropDown(view, (view.getMeasuredWidth() - popupWindow.getWidth()) / 2 , -(popupWindow.getHeight() + view.getMeasuredHeight()));
        } else {
            popupWindow.showAsDropDown(view, (view.getMeasuredWidth() - popupWindow.getWidth()) / 2 , 0);
        }
    }

    /**
     * Applies a confirmed cloud rename: hides the HUD, sets the new nickname on the list entry and
     * redraws; the query is not repeated.
     */
    private static class ModifyAliRcDeviceNameCallback extends MyIotCallback {
        private WeakReference<AliRemoteListActivity> aliRemoteListActivity;
        private DeviceInfoBean aliRcDevice;
        private String nickName;

        public ModifyAliRcDeviceNameCallback(AliRemoteListActivity aliRemoteListActivity
                , DeviceInfoBean aliRcDevice, String nickName) {
            super(aliRemoteListActivity);
            this.aliRemoteListActivity = new WeakReference<>(aliRemoteListActivity);
            this.aliRcDevice = aliRcDevice;
            this.nickName = nickName;
        }

        @Override
        public void onSucceed(String response) {
            aliRemoteListActivity.get().dismissHUMProgress();
            aliRcDevice.setNickName(nickName);
            aliRemoteListActivity.get().initEven();
        }

    }

    /**
     * Applies a confirmed unbind: hides the HUD, removes the entry from aliRcDevices and redraws,
     * which shows the empty view if neither list has remotes left.
     */
    private static class DeleteAliRcDeviceCallback extends MyIotCallback {
        private WeakReference<AliRemoteListActivity> aliRemoteListActivity;
        private DeviceInfoBean aliRcDevice;

        public DeleteAliRcDeviceCallback(AliRemoteListActivity aliRemoteListActivity, DeviceInfoBean aliRcDevice) {
            super(aliRemoteListActivity);
            this.aliRemoteListActivity = new WeakReference<>(aliRemoteListActivity);
            this.aliRcDevice = aliRcDevice;
        }

        @Override
        public void onSucceed(String response) {
            aliRemoteListActivity.get().dismissHUMProgress();
            aliRemoteListActivity.get().aliRcDevices.remove(aliRcDevice);
            aliRemoteListActivity.get().initEven();
        }

    }
}
