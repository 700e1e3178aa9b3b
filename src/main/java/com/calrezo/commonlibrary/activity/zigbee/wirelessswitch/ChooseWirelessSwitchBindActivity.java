/*
 * Lists the channels of devices on the same gateway that the current ZigBee sub device can be
 * bound to, lets the user tick one, and returns it as an activity result. onCreate runs initView,
 * then initEven, which builds the adapter over the shared wirelessSwitchBinds list, then initData,
 * which fills that list from DeviceManage according to the sub device's type code. Two-channel and
 * three-channel devices are split into one entry per channel. An entry that matches the incoming
 * deviceIndex and switchIndex extras starts out selected. Tapping a row toggles selectedItem, and
 * the confirm button opens an activation dialog whose button sends back the chosen device and
 * channel.
 */
package com.calrezo.commonlibrary.activity.zigbee.wirelessswitch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.WirelessSwitchBind;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the click and touch listener for the three title bar views.
 */
public class ChooseWirelessSwitchBindActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private FamiliarRecyclerView recyclerDevices;
    /**
     * Wraps the same list object that initData fills, so rows added later appear only after
     * notifyDataSetChanged.
     */
    private FamiliarEasyAdapter<WirelessSwitchBind> mAdapter;
    private List<WirelessSwitchBind> wirelessSwitchBinds = new ArrayList<>();
    /**
     * The single checked entry; null means nothing is chosen, and it is matched against rows with
     * equals.
     */
    private WirelessSwitchBind selectedItem;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_choose_wireless_switch_bind);
        StatusBarUtil.setTranslucent(this, 50);//设置状态栏透明度
        // The order matters: initEven needs the views found by initView, and initData must run
        // after the adapter exists so that its final refresh reaches the list.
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


    /**
     * Device status changes are ignored on this screen.
     */
    @Override
    protected void onDeviceStatus(String state) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks that UsefullUtill.judgeClick rejects for this view id within the 200 ms argument
        // are logged and discarded.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {//返回
            finish();
        } else if (id == R.id.title_bar_right) {//保存信息
            BaseApplication.getMyApplication().getLogger().d("点击保存");

            // Dialog icon chosen by the device type code of the sub device
            int iconRes = R.drawable.icon_big_dimimmer_switch;
            // The icon comes from the type code; for example type 401 gets the curtain controller
            // icon, while types 16, 30 or any unlisted code keep the dimmer switch default.
            int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
            if (31 == deviceType || 401 == deviceType || 408 == deviceType) {
                iconRes = R.drawable.icon_big_wireless_curtain_controller;
            } else if (13 == deviceType || 412 == deviceType) {
                iconRes = R.drawable.icon_big_wireless_switch;
            } else if (29 == deviceType) {
                iconRes = R.drawable.gif_occupancy_active;
            } else if (414 == deviceType) {
                iconRes = R.drawable.gif_occupancy_active;
            }

            //弹窗提醒激活
            ActivationDeviceTipsDialogFragment dialogFragment = new ActivationDeviceTipsDialogFragment();
            // Pressing confirm only opens the dialog; the result is built and the screen closed
            // only when the dialog's activation button is pressed.
            dialogFragment.setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                @Override
                public void onBtnActivationDeviceClick() {
                    Intent intent = new Intent();
                    // These defaults mean the caller always receives both extras, with an empty
                    // deviceIndex and switchIndex 0 when no row is ticked.
                    intent.putExtra("deviceIndex", "");
                    intent.putExtra("switchIndex", 0);

                    if (selectedItem != null) {
                        intent.putExtra("deviceIndex", selectedItem.getDeviceMac());
                        intent.putExtra("switchIndex", selectedItem.getSwitchIndex());
                    }

                    // RESULT_OK is returned even when nothing is selected, so the caller must
                    // check the empty deviceIndex itself.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }).setTitle(getString(R.string.txt_dimimmer_switch_bind))
                    .setIconId(iconRes)
                    .setIconUrl("")
                    .setDialogTips(getString(R.string.tips_dimimmer_switch_set_op))
                    .setBtnText(getString(R.string.btn_dimimmer_switch_set_op))
                    .setLayoutGravity(Gravity.CENTER)
                    .setmMargin(0)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * Shrinks the touched view to 95% while it is pressed, giving a press effect.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture also restores the scale, so the view does not stay shrunk when
            // the finger slides off.
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the normal click still reaches onClick.
        return false;
    }

    /*************** View *******************/
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        recyclerDevices = (FamiliarRecyclerView) findViewById(R.id.recycler_device);

        titleBarTitle.setText(R.string.title_choose_wireless_switch_bind);
        titleBarRight.setText(R.string.confirm);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        mAdapter = new FamiliarEasyAdapter<WirelessSwitchBind>(this, R.layout.common_item_wireless_switch_bind, wirelessSwitchBinds) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // The row views are looked up before the bounds check, so a bad position returns
                // without updating them.
                ImageView iconDevice = (ImageView) holder.findView(R.id.img_device_icon);
                TextView chooseBtn = (TextView) holder.findView(R.id.txt_device_switch_name);

                if (position < 0 || position >= wirelessSwitchBinds.size()) return;
                WirelessSwitchBind mWirelessSwitchBind = wirelessSwitchBinds.get(position);

                // A matching row shows a check drawable in the right slot of the text; other rows
                // clear it explicitly, because recycled holders would otherwise keep an old
                // checkmark.
                if (selectedItem != null && selectedItem.equals(mWirelessSwitchBind)) {
                    chooseBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_heysmart_exec_status_checked, 0);
                } else {
                    chooseBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                chooseBtn.setText(mWirelessSwitchBind.getName());

                int deviceType = SmartHomeUtils.productKeyToDeviceType(mWirelessSwitchBind.getProductKey());

                // The row icon is resolved from the Wi-Fi device found under this entry's device
                // MAC, together with the entry's type code, and a transparent loading drawable is
                // used as the placeholder.
                DeviceInfoBean wifiDeviceInfoBean = DeviceManage.getInstance().getWifiDevice(mWirelessSwitchBind.getDeviceMac());
                int intIcon = SmartHomeUtils.getIconNumber(wifiDeviceInfoBean);
                SmartHomeUtils.loadImage(ChooseWirelessSwitchBindActivity.this, iconDevice,
                        deviceType, intIcon, R.drawable.loading_transparent);
            }
        };
        recyclerDevices.setAdapter(mAdapter);
        recyclerDevices.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {

                if (position < 0 || position >= wirelessSwitchBinds.size()) return;
                WirelessSwitchBind mWirelessSwitchBind = wirelessSwitchBinds.get(position);

                // Tapping the checked row clears the selection, and tapping any other row replaces
                // it, so at most one entry is ever checked.
                if (mWirelessSwitchBind.equals(selectedItem)) {
                    selectedItem = null;
                } else {
                    selectedItem = mWirelessSwitchBind;
                }
                // Rebinds every row so that the previous checkmark disappears along with the new
                // one being drawn.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /*************** Data *******************/
    private void initData() {
        // Without a sub device the list stays empty and the adapter is not refreshed.
        if (null == subDevice) {
            return;
        }

        DeviceInfoBean gateway = null;
        // When the ZigBee and Wi-Fi MACs are equal, the gateway is resolved from the sub device;
        // otherwise the Wi-Fi device with that MAC is used.
        if (Objects.equals(zigbeeDeviceMac, wifiDeviceMac)) {
            gateway = DeviceManage.getInstance().getGatewayDevice(subDevice);
        } else {
            gateway = DeviceManage.getInstance().getWifiDevice(wifiDeviceMac);
        }

        if (null == gateway) {
            BaseApplication.getMyApplication().getLogger().d("gateway is null");
            return;
        }

        List<DeviceInfoBean> infoBeanList = new ArrayList<>();
        int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());

        // Bindable devices depend on the device type code of the sub device
        switch (deviceType) {
            // For example, a sub device of type 412 lists devices from the wireless switch query,
            // type 30 from the color temperature query, and type 16 from the dimmer query; any
            // unlisted type leaves the list empty.
            case 13:
            case 29:
            case 412:
            case 414:
                List<DeviceInfoBean> wirelessSwitchBind = DeviceManage.getInstance().getWirelessSwitchBindSupportDevice(gateway.getDeviceName());
                infoBeanList.addAll(wirelessSwitchBind);
                break;
            case 30:
                List<DeviceInfoBean> wirelessColorTempBind = DeviceManage.getInstance().getWirelessColorTempBindSupportDevice(gateway.getDeviceName());
                infoBeanList.addAll(wirelessColorTempBind);
                break;
            case 31:
            case 401:
            case 408:
                List<DeviceInfoBean> wirelessCurtainControlBind = DeviceManage.getInstance().getWirelessCurtainControlBindSupportDevice(gateway.getDeviceName());
                infoBeanList.addAll(wirelessCurtainControlBind);
                break;
            case 16:
                List<DeviceInfoBean> dimimmerSwitchBind = DeviceManage.getInstance().getDimimmerSwitchBindSupportDevice(gateway.getDeviceName());
                infoBeanList.addAll(dimimmerSwitchBind);
                break;
            default:
                break;
        }

        // The extras identify the channel that is already bound so that it can be preselected; the
        // default switchIndex of 0 matches no entry, because channels are numbered from 1.
        String deviceIndex = getIntent().getStringExtra("deviceIndex");
        int switchIndex = getIntent().getIntExtra("switchIndex", 0);

        for (int i = 0; i < infoBeanList.size(); i++) {
            DeviceInfoBean infoBean = infoBeanList.get(i);

            // The nickname is preferred, with the product name used when the nickname is empty.
            String deviceName = infoBean.getNickName();
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = infoBean.getProductName();
            }
            String status = "";
            // Any status other than 1 appends the offline label in parentheses to each of the
            // device's entries.
            if (1 != infoBean.getStatus()) {
                status = "(" + getString(R.string.offline) + ")";
            }

            WirelessSwitchBind wirelessSwitchBind = null;
            int deviceType1 = SmartHomeUtils.productKeyToDeviceType(infoBean.getProductKey());
            switch (deviceType1) {
                // two-channel devices
                case 3:
                case 6:
                case 403:
                case 410:
                case 416:
                    // For example, a type 403 device yields the name plus "-", the left label and
                    // any offline suffix, as channel 1, followed by a right entry as channel 2.
                    deviceName = deviceName + "-" + getString(R.string.devicecommon_Left_onoff) + status;
                    wirelessSwitchBind = new WirelessSwitchBind(deviceName, infoBean.getDeviceName(), 1, infoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(wirelessSwitchBind);
                    // When several entries match, the later one wins, since each match overwrites
                    // selectedItem.
                    if(wirelessSwitchBind.getDeviceMac().equals(deviceIndex) && switchIndex == wirelessSwitchBind.getSwitchIndex()){
                        selectedItem = wirelessSwitchBind;
                    }

                    // The base name is rebuilt because deviceName now carries the left suffix;
                    // reusing it would put both labels on the right entry.
                    deviceName = infoBean.getNickName();
                    if (TextUtils.isEmpty(deviceName)) {
                        deviceName = infoBean.getProductName();
                    }
                    wirelessSwitchBind = new WirelessSwitchBind(deviceName + "-" + getString(R.string.devicecommon_Right_onoff) + status
                            , infoBean.getDeviceName(), 2, infoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(wirelessSwitchBind);
                    if(wirelessSwitchBind.getDeviceMac().equals(deviceIndex) && switchIndex == wirelessSwitchBind.getSwitchIndex()){
                        selectedItem = wirelessSwitchBind;
                    }
                    break;

                // three-channel devices
                case 4:
                case 404:
                case 411:
                case 417:
                    // Three-channel devices are numbered left 1, middle 2 and right 3, whereas in
                    // the two-channel case right is 2.
                    deviceName = deviceName + "-" + getString(R.string.devicecommon_Left_onoff) + status;
                    wirelessSwitchBind = new WirelessSwitchBind(deviceName, infoBean.getDeviceName(), 1, infoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(wirelessSwitchBind);
                    if(wirelessSwitchBind.getDeviceMac().equals(deviceIndex) && switchIndex == wirelessSwitchBind.getSwitchIndex()){
                        selectedItem = wirelessSwitchBind;
                    }

                    deviceName = infoBean.getNickName();
                    if (TextUtils.isEmpty(deviceName)) {
                        deviceName = infoBean.getProductName();
                    }
                    wirelessSwitchBind = new WirelessSwitchBind(deviceName + "-" + getString(R.string.devicecommon_Middle_onoff) + status
                            , infoBean.getDeviceName(), 2, infoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(wirelessSwitchBind);
                    if(wirelessSwitchBind.getDeviceMac().equals(deviceIndex) && switchIndex == wirelessSwitchBind.getSwitchIndex()){
                        selectedItem = wirelessSwitchBind;
                    }

                    deviceName = infoBean.getNickName();
                    if (TextUtils.isEmpty(deviceName)) {
                        deviceName = infoBean.getProductName();
                    }
                    wirelessSwitchBind = new WirelessSwitchBind(deviceName + "-" + getString(R.string.devicecommon_Right_onoff) + status
                            , infoBean.getDeviceName(), 3, infoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(wirelessSwitchBind);
                    if(wirelessSwitchBind.getDeviceMac().equals(deviceIndex) && switchIndex == wirelessSwitchBind.getSwitchIndex()){
                        selectedItem = wirelessSwitchBind;
                    }

                    break;
                default:
                    // Any other device type becomes a single entry on channel 1 with no position
                    // label.
                    deviceName = deviceName + status;
                    wirelessSwitchBind = new WirelessSwitchBind(deviceName, infoBean.getDeviceName(), 1, infoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(wirelessSwitchBind);
                    if(wirelessSwitchBind.getDeviceMac().equals(deviceIndex) && switchIndex == wirelessSwitchBind.getSwitchIndex()){
                        selectedItem = wirelessSwitchBind;
                    }
                    break;
            }
        }

        // Refreshes the list after rows are appended to the list the adapter already holds; the
        // null check covers initData running before initEven.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
