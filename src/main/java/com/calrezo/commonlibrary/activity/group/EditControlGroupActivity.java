/*
 * Lets the user rename a linkage control group and choose which devices of the current home belong
 * to it. On creation it looks up the group from the iotId extra. It lists the home devices that
 * share the group's product key in a three-column grid, then pages through the server's member
 * list and marks those devices as selected. Tapping a grid item toggles it in the selection, and
 * Save sends the whole selection if it holds 2 to 100 devices. Three static callbacks reach back
 * through weak references and hand UI work to mHandler, which also closes the page after a
 * successful save.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.ControlGroupManage;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.mode.ControlGroup;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.drag.DragAdapter;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.calrezo.widget.dialog.MDDialog;
import com.calrezo.widget.edittext.ClearEditText;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 编辑联动群组页
 */


public class EditControlGroupActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, RecycleCallBack {
    /**
     * Message code handled by mHandler. It is sent 3 seconds after a successful device save to
     * show the success tip and close the page.
     */
    private static final int MSG_FINISH_ACTIVITY = 10086;

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;   //保存
    private TextView titleBarTitle;
    private ImageView imgControlGroupIcon;
    private TextView txtControlGroupName;
    private TextView txtDeviceCountInfo;     //该分组共有多少个设备,在线设备和离线设备
    private RecyclerView recyclerDevices;
    private View containerEmptyDevices;
    private ImageView imgEmptyDevices;
    private TextView txtEmptyDevices;

    /**
     * Home devices whose product key equals the group's, handed to the adapter; itemOnClick reads
     * the tapped device from this list by position.
     */
    private List<DeviceInfoBean> devices;

    /**
     * Current selection. It is filled from the server once all pages load, toggled by taps, and
     * sent as iotIds on Save. Lookups use contains and remove, so they rely on DeviceInfoBean
     * equality.
     */
    private List<DeviceInfoBean> devicesInControlGroup;

    /**
     * Group being edited, looked up in initData. Its element id addresses every server call, and
     * its name is updated locally after a successful rename.
     */
    private ControlGroup controlGroup;

    private DragAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: initEven needs the views found by initView, and initData fills the lists
        // and adapter that initEven creates.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.common_activity_create_control_group);
        StatusBarUtil.setTranslucent(this);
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
    public void onClick(View view) {
        // Clicks pass through judgeClick first; when it returns false the tap is logged as too
        // fast and dropped.
        int id = view.getId();
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            // Save accepts 2 to 100 devices inclusive, so 1 or 101 selected devices show the range
            // error and nothing is sent.
            if (devicesInControlGroup.size() < 2 || devicesInControlGroup.size() > 100) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_control_group_devices_out_range));
            } else {
                updateControlGroupDevices();
            }
        } else if (id == R.id.txt_control_group_name) {
            showEditNameDialog();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Gives press feedback by shrinking the view to 95% on down and restoring it on up or
        // cancel. Returning false leaves the event unconsumed, so the click listener still fires.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.setScaleX(1);
                view.setScaleY(1);
                break;
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
        }
        return false;
    }

    @Override
    public void itemOnClick(int position, View view) {
        // Out-of-range positions are logged and ignored; otherwise the tapped device is toggled in
        // the selection and the adapter's marker string is rebuilt.
        if (position < 0 || position >= devices.size()) {
            BaseApplication.getMyApplication().getLogger().d("err position:" + position);
            return;
        }
        DeviceInfoBean deviceInfoBean = devices.get(position);
        if (devicesInControlGroup.contains(deviceInfoBean)) {
            devicesInControlGroup.remove(deviceInfoBean);
        } else {
            devicesInControlGroup.add(deviceInfoBean);
        }
        // Each name is followed by an underscore, so devices A and B give "A_B_" and an empty
        // selection gives an empty string. refreshShowInControlGroupDevice builds the same form.
        String s = "";
        for (int i = 0; i < devicesInControlGroup.size(); i++) {
            s += devicesInControlGroup.get(i).getDeviceName() + "_";
        }
        adapter.setDisableAbility(s);
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        imgControlGroupIcon = (ImageView) findViewById(R.id.img_control_group_icon);
        txtControlGroupName = (TextView) findViewById(R.id.txt_control_group_name);
        txtDeviceCountInfo = (TextView) findViewById(R.id.txt_device_count_info);
        recyclerDevices = (RecyclerView) findViewById(R.id.recycler_devices);
        containerEmptyDevices = findViewById(R.id.container_empty_devices);
        imgEmptyDevices = (ImageView) findViewById(R.id.img_empty_devices);
        txtEmptyDevices = (TextView) findViewById(R.id.txt_empty_devices);
    }

    private void initEven() {
        // Sets the title texts and wires touch and click handlers to this activity. It then
        // creates the empty device and selection lists and the grid adapter, which must exist
        // before initData or any tap.
        titleBarTitle.setText(R.string.title_edit_control_group);
        titleBarRight.setText(R.string.Save);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        txtControlGroupName.setOnTouchListener(this);

        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        txtControlGroupName.setOnClickListener(this);

        devices = new ArrayList<>();

        devicesInControlGroup = new ArrayList<>();

        adapter = new DragAdapter(this, devices);
        adapter.setShowInControlGroupDevice(true);
        recyclerDevices.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerDevices.setAdapter(adapter);
    }

    private void initData() {
        String iotId = getIntent().getStringExtra("iotId");
        controlGroup = ControlGroupManage.getInstance().getControlGroup(iotId);
        // A missing group closes the page at once, before any view or network work depends on it.
        if (controlGroup == null) {
            finish();
            return;
        }
        String productKey = controlGroup.getProductKey();
        int type = SmartHomeUtils.productKeyToDeviceType(productKey);
        SmartHomeUtils.loadImage(this, imgControlGroupIcon, type, 1, R.drawable.loading_transparent);
        txtControlGroupName.setText(controlGroup.getName());

        String currentHomeId = HomeManage.getInstance().getCurrentHomeId();
        List<DeviceInfoBean> homeDevices = HomeDeviceManage.getInstance().getHomeDevices(currentHomeId);
        for (int i = 0; i < homeDevices.size(); i++) {
            DeviceInfoBean deviceInfoBean = homeDevices.get(i);
            // Only home devices with the group's exact product key are listed, so the grid holds a
            // single product type.
            if (deviceInfoBean.getProductKey().equals(productKey)) {
                devices.add(deviceInfoBean);
            }
        }
        adapter.setData(devices);
        adapter.notifyDataSetChanged();

        // Builds the summary line: the total count, four spaces, then the count of devices with
        // status 1. For example, 5 listed devices with 3 at status 1 fill the two format strings
        // with "5" and "3".
        String s1 = BaseApplication.getMyApplication().obtainString(R.string.title_home_total_devices);
        s1 = String.format(s1, "" + devices.size());
        int onlineNumber = 0;
        for (int i = 0; i < devices.size(); i++) {
            DeviceInfoBean deviceInfoBean = devices.get(i);
            if (deviceInfoBean.getStatus() == 1) {
                onlineNumber++;
            }
        }
        String s2 = BaseApplication.getMyApplication().obtainString(R.string.title_home_online_devices);
        s2 = String.format(s2, "" + onlineNumber);
        s1 += "    " + s2;
        txtDeviceCountInfo.setText(s1);
        // mHandler is a field initialiser, so it already exists here. The member query starts 20
        // ms later, after onCreate has returned.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getInControlGroupDevices();
            }
        }, 20);
    }

    private void showEditNameDialog() {
        // Opens the rename dialog prefilled with the shown name. An empty entry shows an error and
        // an unchanged name is ignored, so the server is only called for a real change.
        String oldName = txtControlGroupName.getText().toString();
        showChangeNameDialog(32, getString(R.string.title_control_group_Name), getString(R.string.title_control_group_Name), oldName, new MDDialog.OnMultiClickListener() {
            @Override
            public void onClick(View v, View dv) {
                ClearEditText clearEditText = dv.findViewById(R.id.edit0);
                String editString = clearEditText.getText().toString();
                if (SmartHomeUtils.isEmptyString(editString)) {
                    SmartHomeUtils.shortErrTips(getString(R.string.name_isempty));
                    return;
                }
                if (txtControlGroupName.getText().toString().equals(editString)) {
                    return;
                }
                changeControlGroupName(editString);
            }
        });
    }

    @Override
    public void onMove(int fromPosition, int targetPosition) {

    }

    @Override
    public void onMoveEnd(int nowPosition) {

    }

    //获取群组下的设备
    private void getInControlGroupDevices() {
        // Starts the paged member fetch at page 1 with 20 per page. The HUD stays up until the
        // last page arrives or the fetch fails.
        showHUDProgress();
        ArrayList<String> inControlGroupIdList = new ArrayList<>();
        EqSettingHelp.queryControlGroupDevice(HomeManage.getInstance().getCurrentHomeId(), controlGroup.getElementId(), inControlGroupIdList, 1, 20, new GetInControlGroupDevicesCallback(this, 1, 20));
    }

    //修改联动群组的名字
    private void changeControlGroupName(String newName) {
        // The rename request is sent with the typed name. The callback's failure, success and
        // error paths each post the HUD dismissal.
        EqSettingHelp.updateControlGroup(HomeManage.getInstance().getCurrentHomeId(), controlGroup.getElementId(), newName, new ChangeControlGroupNameCallback(this, newName));
        showHUDProgress();
    }

    /**
     * Handles the rename result. It holds the activity weakly so a pending request does not keep a
     * closed page alive. Any exception, including one from a cleared reference, is caught and
     * logged.
     */
    private static class ChangeControlGroupNameCallback implements IoTCallback {
        private WeakReference<EditControlGroupActivity> editControlGroupActivity;
        /**
         * Requested name, applied to the label and to the group only once the server answers 200.
         */
        private String name;

        public ChangeControlGroupNameCallback(EditControlGroupActivity editControlGroupActivity, String name) {
            this.editControlGroupActivity = new WeakReference<EditControlGroupActivity>(editControlGroupActivity);
            this.name = name;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                // UI work is posted to mHandler rather than done directly in the callback.
                editControlGroupActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(editControlGroupActivity.get().getString(R.string.operator_error));
                            editControlGroupActivity.get().dismissHUMProgress();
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
            try {
                int code = ioTResponse.getCode();
                if (code == 200) {
                    // On 200 the label and the cached group name change together, so the next
                    // dialog prefill matches the model.
                    editControlGroupActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                editControlGroupActivity.get().dismissHUMProgress();
                                editControlGroupActivity.get().txtControlGroupName.setText(name);
                                editControlGroupActivity.get().controlGroup.setName(name);
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    String localizeMsg = ioTResponse.getLocalizedMsg();
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\t" + "localizeMsg" + localizeMsg);
                    // Non-200 answers toast the server's localized message, or the generic error
                    // text when that message is empty, then dismiss the HUD; the shown name stays
                    // unchanged.
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizeMsg) ? editControlGroupActivity.get().getString(R.string.operator_error) : localizeMsg, editControlGroupActivity.get());
                    editControlGroupActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                editControlGroupActivity.get().dismissHUMProgress();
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
     * Collects group members across pages by reissuing the query with itself as callback. Its
     * devices list therefore accumulates over every page before the selection is replaced.
     */
    private static class GetInControlGroupDevicesCallback implements IoTCallback {
        private WeakReference<EditControlGroupActivity> editControlGroupActivity;
        private int pageNo;
        private int pageSize;
        /**
         * Members found so far across all pages; iotIds that DeviceManage does not know are
         * skipped.
         */
        private List<DeviceInfoBean> devices;

        public GetInControlGroupDevicesCallback(EditControlGroupActivity editControlGroupActivity, int currentPage, int pageSize) {
            this.editControlGroupActivity = new WeakReference<EditControlGroupActivity>(editControlGroupActivity);
            this.pageNo = currentPage;
            this.pageSize = pageSize;
            this.devices = new ArrayList<>();
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                // A fetch failure shows an error, dismisses the HUD and closes the page, as does a
                // non-200 answer below.
                editControlGroupActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(editControlGroupActivity.get().getString(R.string.operator_error));
                            editControlGroupActivity.get().dismissHUMProgress();
                            editControlGroupActivity.get().finish();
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
            try {
                int code = ioTResponse.getCode();
                if (code != 200) {
                    String localizeMsg = ioTResponse.getLocalizedMsg();
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\t" + "localizeMsg" + localizeMsg);
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizeMsg) ? editControlGroupActivity.get().getString(R.string.operator_error) : localizeMsg, editControlGroupActivity.get());
                    editControlGroupActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                editControlGroupActivity.get().dismissHUMProgress();
                                editControlGroupActivity.get().finish();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    // Reads total and this page's items array, resolving each item's iotId through
                    // DeviceManage.
                    JSONObject jsonObject = new JSONObject(ioTResponse.getData().toString());
                    int total = jsonObject.getInt("total");
                    JSONArray array = jsonObject.getJSONArray("items");
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject item = array.getJSONObject(i);
                        String iotId = item.getString("iotId");
                        DeviceInfoBean deviceInfoBean = DeviceManage.getInstance().getDeviceByIotId(iotId);
                        if (deviceInfoBean != null) {
                            devices.add(deviceInfoBean);
                        }
                    }
                    // Paging stops once pages fetched times page size reaches total. With total 45
                    // and 20 per page, pages 1, 2 and 3 are requested (45 > 20, 45 > 40), and 45 >
                    // 60 ends the paging.
                    if (total > pageNo * pageSize) {
                        pageNo++;
                        ArrayList<String> controlGroupIdList = new ArrayList<>();
                        // Reusing this callback keeps pageNo and the accumulated devices; each
                        // request gets a fresh empty id list.
                        EqSettingHelp.queryControlGroupDevice(HomeManage.getInstance().getCurrentHomeId(), editControlGroupActivity.get().controlGroup.getElementId(), controlGroupIdList, pageNo, pageSize, this);
                    } else {
                        editControlGroupActivity.get().mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    editControlGroupActivity.get().dismissHUMProgress();
                                    // Runs inside the posted runnable, so the adapter is updated
                                    // on mHandler's thread.
                                    refreshShowInControlGroupDevice();
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                        });

                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        //刷新在分组内的设备
        private void refreshShowInControlGroupDevice() {
            // The selection is replaced by what was fetched once every page has loaded; on
            // failure the page closes instead, so the selection is never partial.
            editControlGroupActivity.get().devicesInControlGroup.clear();
            editControlGroupActivity.get().devicesInControlGroup.addAll(devices);
            String s = "";
            for (int i = 0; i < editControlGroupActivity.get().devicesInControlGroup.size(); i++) {
                s += editControlGroupActivity.get().devicesInControlGroup.get(i).getDeviceName() + "_";
            }
            // Uses the same marker string form as itemOnClick, so the adapter gets one format from
            // both sources.
            editControlGroupActivity.get().adapter.setDisableAbility(s);
            editControlGroupActivity.get().adapter.notifyDataSetChanged();
        }
    }

    //更新分组内的设备
    private void updateControlGroupDevices() {
        // Sends the full selection, in selection order, as a list of iotIds in a single request.
        List<String> deviceIds = new ArrayList<>();
        for (int i = 0; i < devicesInControlGroup.size(); i++) {
            String iotId = devicesInControlGroup.get(i).getIotId();
            deviceIds.add(iotId);
        }
        EqSettingHelp.updateControlGroupDevice(HomeManage.getInstance().getCurrentHomeId(), controlGroup.getElementId(), deviceIds, new UpdateControlGroupDevicesCallback(this));
        showHUDProgress();
    }

    /**
     * Handles the save result. On success the HUD stays up until MSG_FINISH_ACTIVITY closes the
     * page 3 seconds later. On failure or a non-200 answer the HUD is dismissed and the page stays
     * open, so the user can save again.
     */
    private static class UpdateControlGroupDevicesCallback implements IoTCallback {
        private WeakReference<EditControlGroupActivity> editControlGroupActivity;

        public UpdateControlGroupDevicesCallback(EditControlGroupActivity editControlGroupActivity) {
            this.editControlGroupActivity = new WeakReference<EditControlGroupActivity>(editControlGroupActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                editControlGroupActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(editControlGroupActivity.get().getString(R.string.operator_error));
                            editControlGroupActivity.get().dismissHUMProgress();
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
            try {
                int code = ioTResponse.getCode();
                if (code == 200) {
                    // No post is needed here: the delayed message itself triggers the dismissal,
                    // the success tip and finish in handleMessage.
                    editControlGroupActivity.get().mHandler.sendEmptyMessageDelayed(MSG_FINISH_ACTIVITY, 3000);
                } else {
                    String localizeMsg = ioTResponse.getLocalizedMsg();
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\t" + "localizeMsg" + localizeMsg);
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizeMsg) ? editControlGroupActivity.get().getString(R.string.operator_error) : localizeMsg, editControlGroupActivity.get());
                    editControlGroupActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                editControlGroupActivity.get().dismissHUMProgress();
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
     * Created with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that builds the activity. It runs the posted callbacks and handles only
     * MSG_FINISH_ACTIVITY; other message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FINISH_ACTIVITY) {
                dismissHUMProgress();
                SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                finish();
            }
        }
    };
}
