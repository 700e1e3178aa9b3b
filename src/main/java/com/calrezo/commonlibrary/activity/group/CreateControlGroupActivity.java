/*
 * Lets the user pick devices of one product from the current home and save them as a named control
 * group. The product key arrives as the "productKey" extra. onCreate filters the home's devices by
 * that key, fills a three-column grid through DragAdapter, and sets the header icon, default name
 * and device counts. Tapping a grid item toggles it in a separate selection list. Save sends the
 * selected iotIds, the name and the product key to the cloud. A static callback reports the
 * outcome through mHandler, registers the new group in ControlGroupManage on success, and closes
 * the screen three seconds later.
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

public class CreateControlGroupActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, RecycleCallBack {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;
    private ImageView imgControlGroupIcon;
    private TextView txtControlGroupName;
    private TextView txtDeviceCountInfo;
    private RecyclerView recyclerDevices;
    private View containerEmptyDevices;
    private ImageView imgEmptyDevices;
    private TextView txtEmptyDevices;

    /**
     * Devices of the chosen product. The same list object is given to DragAdapter, so it is filled
     * in place.
     */
    private List<DeviceInfoBean> devices;
    /**
     * Current selection in tap order; this is the order of the iotIds sent when saving.
     */
    private List<DeviceInfoBean> devicesInControlGroup;
    private DragAdapter adapter;

    /**
     * Main-thread handler through which the create callback dismisses the HUD, shows tips and
     * finishes the activity.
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
        setContentView(R.layout.common_activity_create_control_group);

        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        // initData runs only here, so the grid reflects the home's devices as they were when the
        // screen opened.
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
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }

        int id = v.getId();
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            // The group must hold between 2 and 100 devices inclusive. With 1 or 101 selected, the
            // out-of-range tip is shown and nothing is sent.
            if (devicesInControlGroup.size() < 2 || devicesInControlGroup.size() > 100) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_control_group_devices_out_range));
                return;
            }
            createControlGroup();
        } else if (id == R.id.txt_control_group_name) {
            showEditNameDialog();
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

    @Override
    public void onMove(int oldPosition, int newPosition) {

    }

    @Override
    public void onMoveEnd(int position) {

    }

    @Override
    public void itemOnClick(int position, View v) {
        // Toggles the tapped device in or out of the selection. Membership uses List.contains and
        // remove, so it depends on DeviceInfoBean equality.
        if (position >= 0 && position < devices.size()) {
            DeviceInfoBean item = devices.get(position);
            if (devicesInControlGroup.contains(item)) {
                devicesInControlGroup.remove(item);
            } else {
                devicesInControlGroup.add(item);
            }
            //设置禁用能力的设备，根据设备名称判断
            String disableDevices = "";
            for (int i = 0; i < devicesInControlGroup.size(); ++i) {
                disableDevices += devicesInControlGroup.get(i).getDeviceName() + "_";
            }
            adapter.setDisableAbility(disableDevices);
            adapter.notifyDataSetChanged();
        } else {
            BaseApplication.getMyApplication().getLogger().d("err position:" + position);
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarRight = findViewById(R.id.title_bar_right);
        titleBarTitle = findViewById(R.id.title_bar_title);
        imgControlGroupIcon = findViewById(R.id.img_control_group_icon);
        txtControlGroupName = findViewById(R.id.txt_control_group_name);
        txtDeviceCountInfo = findViewById(R.id.txt_device_count_info);
        recyclerDevices = findViewById(R.id.recycler_devices);
        containerEmptyDevices = findViewById(R.id.container_empty_devices);
        imgEmptyDevices = findViewById(R.id.img_empty_devices);
        txtEmptyDevices = findViewById(R.id.txt_empty_devices);
    }

    private void initEven() {
        titleBarTitle.setText(R.string.title_add_control_group);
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
        //获取选中ProductKey
        String homeId = HomeManage.getInstance().getCurrentHomeId();
        String productKey = getIntent().getStringExtra("productKey");
        // Keeps only devices whose product key equals the passed extra; equals is called on each
        // device's own key.
        List<DeviceInfoBean> devices = HomeDeviceManage.getInstance().getHomeDevices(homeId);
        int size = devices.size();
        for (int i = 0; i < size; ++i) {
            DeviceInfoBean device = devices.get(i);
            if (device.getProductKey().equals(productKey)) {
                this.devices.add(device);
            }
        }

        //显示
        adapter.setData(this.devices);
        adapter.notifyDataSetChanged();

        //设置图标
        int deviceType = SmartHomeUtils.productKeyToDeviceType(productKey);
        SmartHomeUtils.loadImage(this, imgControlGroupIcon, deviceType, 1, R.drawable.loading_transparent);
        //设置控制组名称
        txtControlGroupName.setText(SmartHomeUtils.deviceTypeToControlGroupName(deviceType));
        //设置设备数、在线设备数
        String strAllDevice = String.format(BaseApplication.getMyApplication().obtainString(R.string.title_home_total_devices), "" + this.devices.size());
        int onlineCount = 0;
        for (int i = 0; i < this.devices.size(); ++i) {
            DeviceInfoBean deviceInfo = this.devices.get(i);
            if (deviceInfo.getStatus() == 1) {
                onlineCount++;
            }
        }
        String strOnline = String.format(BaseApplication.getMyApplication().obtainString(R.string.title_home_online_devices), "" + onlineCount);
        String tips = strAllDevice + "    " + strOnline;
        txtDeviceCountInfo.setText(tips);
    }

    //更改控制组中的名称
    private void showEditNameDialog() {
        String name = txtControlGroupName.getText().toString();
        // The dialog opens pre-filled with the current name. An entry that isEmptyString rejects
        // shows the empty-name tip and keeps the old name. An accepted name lives only in the
        // header text view, where createControlGroup reads it.
        showChangeNameDialog(32, getString(R.string.title_control_group_Name), getString(R.string.title_control_group_Name), name, new MDDialog.OnMultiClickListener() {
            @Override
            public void onClick(View view, View MClick) {
                ClearEditText editText = MClick.findViewById(R.id.edit0);
                String strName = editText.getText().toString();
                if (SmartHomeUtils.isEmptyString(strName)) {
                    SmartHomeUtils.shortErrTips(CreateControlGroupActivity.this.getString(R.string.name_isempty));
                    return;
                }
                txtControlGroupName.setText(strName);
            }
        });
    }

    //创建控制组
    private void createControlGroup() {
        // The request is built from the selection in tap order, the name currently shown in the
        // header, and the product key extra. The HUD is shown after the call is issued and is
        // dismissed by the callback.
        List<String> iotIds = new ArrayList<>();

        String homeId = HomeManage.getInstance().getCurrentHomeId();
        String controlGroupName = txtControlGroupName.getText().toString();
        String productKey = getIntent().getStringExtra("productKey");

        int size = devicesInControlGroup.size();
        for (int i = 0; i < size; ++i) {
            DeviceInfoBean device = devicesInControlGroup.get(i);
            iotIds.add(device.getIotId());
        }

        EqSettingHelp.createControlGroup(iotIds, homeId, controlGroupName, productKey, new CreateControlGroupCallback(this));
        showHUDProgress();
    }

    /**
     * Holds the activity weakly so the pending request does not keep it alive. Once the reference
     * is cleared, get() gives null and the resulting exception is caught and logged.
     */
    private static class CreateControlGroupCallback implements IoTCallback {
        private WeakReference<CreateControlGroupActivity> createControlGroupActivity;

        public CreateControlGroupCallback(CreateControlGroupActivity activity) {
            createControlGroupActivity = new WeakReference<>(activity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, final Exception e) {
            // A failed request logs the exception, then on the main thread shows the generic error
            // tip and dismisses the HUD. The screen stays open with its selection intact.
            BaseApplication.getMyApplication().getLogger().e(e);

            try {
                createControlGroupActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(createControlGroupActivity.get().getString(R.string.operator_error));
                            createControlGroupActivity.get().dismissHUMProgress();
                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
            try {
                int code = ioTResponse.getCode();
                if (code != 200) {
                    // Prefers the server's localized message and falls back to the generic error
                    // text when it is empty. Only the HUD dismissal goes through the handler.
                    String strMsg = ioTResponse.getLocalizedMsg();
                    BaseApplication.getMyApplication().getLogger().e("code:" + code + "\tlocalizeMsg" + strMsg);
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(strMsg) ? createControlGroupActivity.get().getString(R.string.operator_error) : strMsg, createControlGroupActivity.get());
                    //隐藏进度弹窗动画
                    createControlGroupActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                createControlGroupActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                    return;
                }
                //提示
                createControlGroupActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortSucceedTips(createControlGroupActivity.get().getString(R.string.gpio_success));
                            createControlGroupActivity.get().dismissHUMProgress();
                            createControlGroupActivity.get().finish();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                }, 3 * 1000);

                //添加控制组
                ControlGroup controlGroup = new ControlGroup();
                controlGroup.setHomeId(HomeManage.getInstance().getCurrentHomeId());
                controlGroup.setElementId(ioTResponse.getData().toString());
                controlGroup.setProductKey(createControlGroupActivity.get().getIntent().getStringExtra("productKey"));

                ControlGroupManage.getInstance().addControl(controlGroup);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
