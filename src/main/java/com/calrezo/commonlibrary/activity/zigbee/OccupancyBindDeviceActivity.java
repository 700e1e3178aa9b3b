/*
 * Lets the user pick which switch channels on other devices the subDevice is bound to, then writes
 * that choice back as the device's BindList attribute. onDeviceStatus stores the raw BindList
 * text. initMenuData parses it into nine mac/EP slots, lists the bindable channels of devices
 * under the gateway, and pre-selects the channels that isBind finds in the slots. Taps on rows
 * toggle selection up to a per-type cap. The title-bar right button then sends the selection
 * through sendBindDeviceCmd, directly for type 414 and behind a confirmation dialog otherwise.
 * BindDeviceCallback and onDeviceEvents report how the write turned out.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.WirelessSwitchBind;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class OccupancyBindDeviceActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {


    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;
    private FamiliarRecyclerView recyclerView;
    private TextView txtSettingTips;


    /**
     * Backing list of the adapter: the same instance is handed to FamiliarEasyAdapter, so it must
     * be cleared and refilled in place, never reassigned.
     */
    private List<WirelessSwitchBind> wirelessSwitchBinds;
    /**
     * Subset of wirelessSwitchBinds shown with a checkmark; its order is the order sent in
     * BindList. Both lists are cleared and rebuilt together in initMenuData, so every entry here
     * is one of the current row objects.
     */
    private List<WirelessSwitchBind> selectedItems;

    private FamiliarEasyAdapter<WirelessSwitchBind> mAdapter;
    /**
     * Raw JSON array text of the device's BindList property; stays null until a status report
     * carries that key.
     */
    private String bindList;
    /**
     * Slot n holds the mac of the n-th BindList entry, or an empty string when the array is
     * shorter than n.
     */
    private String mac1 = "";
    private String mac2 = "";
    private String mac3 = "";
    private String mac4 = "";
    private String mac5 = "";
    private String mac6 = "";
    private String mac7 = "";
    private String mac8 = "";
    private String mac9 = "";

    /**
     * Slot n holds the EP of the n-th BindList entry, or -1 when absent; rows here use indices 1
     * to 3, so -1 never matches a row.
     */
    private int index1 = -1;
    private int index2 = -1;
    private int index3 = -1;
    private int index4 = -1;
    private int index5 = -1;
    private int index6 = -1;
    private int index7 = -1;
    private int index8 = -1;
    private int index9 = -1;

    /**
     * Handles no message types; it exists only so BindDeviceCallback can post a delayed Runnable
     * on the thread that built the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_occupancy_light_level_setting);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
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
    protected void onDeviceStatus(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("BindList")) {
                bindList = jsonObject.getJSONObject("BindList").getString("value");
            }

        } catch (Exception ex) {
            BaseApplication.getMyApplication().getLogger().e(ex);
        }
        initMenuData();
    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
        try {
            if (jsonObject.has("setResponse")) {
                int rc = jsonObject.getJSONObject("setResponse").getInt("RC");
                if (rc == 0) {
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else if (rc == 1) {
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }
            }
        } catch (Exception ex) {
            BaseApplication.getMyApplication().getLogger().e(ex);
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Returns early, without acting, when UsefullUtill.judgeClick rejects the click; the log
        // marks it as a click that came too fast.
        if (!UsefullUtill.judgeClick(viewId, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_right) {
            // Status values other than 1 are treated as offline and block sending.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            int type = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
            // Type 414 sends the selection at once; every other type first shows the confirmation
            // dialog in bindDevice.
            if (type == 414) {
                sendBindDeviceCmd();
            } else {
                bindDevice();
            }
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
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        recyclerView = (FamiliarRecyclerView) findViewById(R.id.recycler_device);
        txtSettingTips = (TextView) findViewById(R.id.txt_setting_tips);
    }

    private void initEven() {
        // Both lists are created before the adapter is built because the adapter keeps a reference
        // to wirelessSwitchBinds.
        wirelessSwitchBinds = new ArrayList<>();
        selectedItems = new ArrayList<>();
        titleBarTitle.setText(R.string.txt_dimimmer_switch_bind);
        txtSettingTips.setText(R.string.tips_occupancy_bind_device);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        mAdapter = new FamiliarEasyAdapter<WirelessSwitchBind>(this, R.layout.common_item_wireless_switch_bind, wirelessSwitchBinds) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ImageView imgDeviceIcon = holder.findView(R.id.img_device_icon);
                TextView txtDeviceName = holder.findView(R.id.txt_device_switch_name);
                // Guards against positions outside the list, leaving the row as it was.
                if (position < 0 || position >= wirelessSwitchBinds.size()) {
                    return;
                }
                WirelessSwitchBind rs = wirelessSwitchBinds.get(position);
                if (selectedItems.contains(rs)) {
                    txtDeviceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_heysmart_exec_status_checked, 0);
                } else {
                    txtDeviceName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                txtDeviceName.setText(rs.getName());
                // The icon number comes from the device found by the row's mac, and the drawable
                // from the row's product key type.
                int iconId = SmartHomeUtils.getIconNumber(DeviceManage.getInstance().getWifiDevice(rs.getDeviceMac()));
                SmartHomeUtils.loadImage(OccupancyBindDeviceActivity.this, imgDeviceIcon, SmartHomeUtils.productKeyToDeviceType(rs.getProductKey()), iconId, R.drawable.loading_transparent);
            }
        };
        recyclerView.setAdapter(mAdapter);

        recyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                if (position < 0 || position >= wirelessSwitchBinds.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                WirelessSwitchBind rs = wirelessSwitchBinds.get(position);
                // The cap depends on the subDevice's type, not the tapped row's: 414 allows up to
                // 9 selections, matching the nine slots, others up to 3. With 3 already selected
                // on a non-414 device, tapping a fourth row does nothing, while tapping a checked
                // row unchecks it.
                int deviceType = SmartHomeUtils.productKeyToDeviceType(subDevice.getProductKey());
                if (selectedItems.contains(rs)) {
                    selectedItems.remove(rs);
                } else {
                    if (deviceType == 414) {
                        if (selectedItems.size() < 9) {
                            selectedItems.add(rs);
                        }
                    } else {
                        if (selectedItems.size() < 3) {
                            selectedItems.add(rs);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initMenuData() {
        // Both lists are emptied first, so when the gateway is null the screen shows an empty
        // list.
        wirelessSwitchBinds.clear();
        selectedItems.clear();
        DeviceInfoBean rawGatewayDevice;
        // When the ZigBee mac equals the Wi-Fi mac the gateway is looked up from subDevice;
        // otherwise it is the Wi-Fi device with wifiDeviceMac.
        if (Objects.equals(zigbeeDeviceMac, wifiDeviceMac)) {
            rawGatewayDevice = DeviceManage.getInstance().getGatewayDevice(subDevice);
        } else {
            rawGatewayDevice = DeviceManage.getInstance().getWifiDevice(wifiDeviceMac);
        }
        if (rawGatewayDevice == null) {
            BaseApplication.getMyApplication().getLogger().d("gateway is null");
            mAdapter.notifyDataSetChanged();
            return;
        }

        try {
            // A null or malformed bindList throws here, before the slots are reset, so they keep
            // their values from the last successful parse and rows are still built below.
            JSONArray array = new JSONArray(bindList);
            mac1 = mac2 = mac3 = mac4 = mac5 = mac6 = mac7 = mac8 = mac9 = "";
            index1 = index2 = index3 = index4 = index5 = index6 = index7 = index8 = index9 = -1;
            // Only the first nine entries fill slots; later ones are skipped. For example,
            // [{"mac":"A","EP":2}] sets mac1 to "A" and index1 to 2 and leaves the other slots
            // empty, so only the row with mac A and index 2 starts checked. A missing "mac" or
            // "EP" key throws and keeps only the slots filled before that entry.
            for (int i = 0; i < array.length(); i++) {
                JSONObject bindDevice = array.getJSONObject(i);
                switch (i) {
                    case 0:
                        mac1 = bindDevice.getString("mac");
                        index1 = bindDevice.getInt("EP");
                        break;
                    case 1:
                        mac2 = bindDevice.getString("mac");
                        index2 = bindDevice.getInt("EP");
                        break;
                    case 2:
                        mac3 = bindDevice.getString("mac");
                        index3 = bindDevice.getInt("EP");
                        break;
                    case 3:
                        mac4 = bindDevice.getString("mac");
                        index4 = bindDevice.getInt("EP");
                        break;
                    case 4:
                        mac5 = bindDevice.getString("mac");
                        index5 = bindDevice.getInt("EP");
                        break;
                    case 5:
                        mac6 = bindDevice.getString("mac");
                        index6 = bindDevice.getInt("EP");
                        break;
                    case 6:
                        mac7 = bindDevice.getString("mac");
                        index7 = bindDevice.getInt("EP");
                        break;
                    case 7:
                        mac8 = bindDevice.getString("mac");
                        index8 = bindDevice.getInt("EP");
                        break;
                    case 8:
                        mac9 = bindDevice.getString("mac");
                        index9 = bindDevice.getInt("EP");
                        break;
                    default:
                        break;
                }
            }


        } catch (Exception ex) {
            BaseApplication.getMyApplication().getLogger().e(ex);
        }
        List<DeviceInfoBean> list = new ArrayList<>();
        // Candidate devices are those DeviceManage reports as occupancy-bind capable for this
        // gateway's device name.
        list.addAll(DeviceManage.getInstance().getOccupancyBindSupportDevice(rawGatewayDevice.getDeviceName()));
        for (int i = 0; i < list.size(); i++) {
            DeviceInfoBean deviceInfoBean = list.get(i);
            String deviceName = deviceInfoBean.getNickName();
            // Falls back to the product name when no nickname is set.
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = deviceInfoBean.getProductName();
            }
            String offLineTips = "";
            // Offline devices are still listed and selectable; only their label gains the offline
            // suffix.
            if (deviceInfoBean.getStatus() != 1) {
                offLineTips = "(" + getString(R.string.offline) + ")";
            }

            int type = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey());
            // Types in this first group get two rows (left and right, indices 1 and 2), the next
            // group gets three (indices 1 to 3), and any other type gets one row with index 1.
            // Rows found in the slots are pre-selected without applying the tap cap.
            switch (type) {
                case 3:
                case 403:
                case 410:
                case 416:
                case 6: {
                    WirelessSwitchBind switchBind1 = new WirelessSwitchBind(deviceName + "-" + getString(R.string.devicecommon_Left_onoff) + offLineTips, deviceInfoBean.getDeviceName(), 1, deviceInfoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(switchBind1);
                    if (isBind(switchBind1)) {
                        selectedItems.add(switchBind1);
                    }
                    WirelessSwitchBind switchBind2 = new WirelessSwitchBind(deviceName + "-" + getString(R.string.devicecommon_Right_onoff) + offLineTips, deviceInfoBean.getDeviceName(), 2, deviceInfoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(switchBind2);
                    if (isBind(switchBind2)) {
                        selectedItems.add(switchBind2);
                    }
                    break;
                }
                case 4:
                case 404:
                case 411:
                case 417: {
                    WirelessSwitchBind switchBind1 = new WirelessSwitchBind(deviceName + "-" + getString(R.string.devicecommon_Left_onoff) + offLineTips, deviceInfoBean.getDeviceName(), 1, deviceInfoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(switchBind1);
                    if (isBind(switchBind1)) {
                        selectedItems.add(switchBind1);
                    }
                    WirelessSwitchBind switchBind2 = new WirelessSwitchBind(deviceName + "-" + getString(R.string.devicecommon_Middle_onoff) + offLineTips, deviceInfoBean.getDeviceName(), 2, deviceInfoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(switchBind2);
                    if (isBind(switchBind2)) {
                        selectedItems.add(switchBind2);
                    }
                    WirelessSwitchBind switchBind3 = new WirelessSwitchBind(deviceName + "-" + getString(R.string.devicecommon_Right_onoff) + offLineTips, deviceInfoBean.getDeviceName(), 3, deviceInfoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(switchBind3);
                    if (isBind(switchBind3)) {
                        selectedItems.add(switchBind3);
                    }
                    break;
                }
                default: {
                    WirelessSwitchBind switchBind1 = new WirelessSwitchBind(deviceName + offLineTips, deviceInfoBean.getDeviceName(), 1, deviceInfoBean.getProductKey(), 1);
                    wirelessSwitchBinds.add(switchBind1);
                    if (isBind(switchBind1)) {
                        selectedItems.add(switchBind1);
                    }
                    break;
                }
            }
        }

        try {
            // Wrapped so that an exception from the refresh is logged instead of ending the status
            // callback.
            mAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            BaseApplication.getMyApplication().getLogger().e(ex);
        }
    }

    /**
     * True when the entry's mac and switch index equal any of the nine stored BindList slots.
     * Slots past the length of the last parsed array are empty.
     */
    private boolean isBind(WirelessSwitchBind wirelessSwitchBind) {
        // An empty slot's index is -1 and row indices are 1 to 3, so empty slots never match even
        // if a mac were empty.
        return (wirelessSwitchBind.getDeviceMac().equals(mac1) && index1 == wirelessSwitchBind.getSwitchIndex()) ||
                (wirelessSwitchBind.getDeviceMac().equals(mac2) && index2 == wirelessSwitchBind.getSwitchIndex()) ||
                (wirelessSwitchBind.getDeviceMac().equals(mac3) && index3 == wirelessSwitchBind.getSwitchIndex()) ||
                (wirelessSwitchBind.getDeviceMac().equals(mac4) && index4 == wirelessSwitchBind.getSwitchIndex()) ||
                (wirelessSwitchBind.getDeviceMac().equals(mac5) && index5 == wirelessSwitchBind.getSwitchIndex()) ||
                (wirelessSwitchBind.getDeviceMac().equals(mac6) && index6 == wirelessSwitchBind.getSwitchIndex()) ||
                (wirelessSwitchBind.getDeviceMac().equals(mac7) && index7 == wirelessSwitchBind.getSwitchIndex()) ||
                (wirelessSwitchBind.getDeviceMac().equals(mac8) && index8 == wirelessSwitchBind.getSwitchIndex()) ||
                (wirelessSwitchBind.getDeviceMac().equals(mac9) && index9 == wirelessSwitchBind.getSwitchIndex());
    }

    /**
     * Nothing is sent unless the dialog's button is pressed; closing the dialog another way leaves
     * the device unchanged.
     */
    private void bindDevice() {
        new ActivationDeviceTipsDialogFragment()
                .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                    @Override
                    public void onBtnActivationDeviceClick() {
                        sendBindDeviceCmd();
                    }
                })
                .setTitle(getString(R.string.txt_dimimmer_switch_bind))
                .setIconId(R.drawable.gif_occupancy_active)
                .setIconUrl("")
                .setDialogTips(getString(R.string.tips_dimimmer_switch_set_op))
                .setBtnText(getString(R.string.btn_dimimmer_switch_set_op))
                .setLayoutGravity(Gravity.CENTER)
                .setmMargin(0)
                .show(getSupportFragmentManager());

    }

    /**
     * Builds BindList as a list of {mac, EP} maps in selection order; for example, selecting (A,1)
     * then (B,3) sends [{mac:A,EP:1},{mac:B,EP:3}]. An empty selection sends an empty list. The
     * progress HUD is shown after the request is dispatched.
     */
    private void sendBindDeviceCmd() {
        HashMap<String, Object> attr = new HashMap<>();
        List<Map> value = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            WirelessSwitchBind rs = selectedItems.get(i);
            Map item = new HashMap<>();
            item.put("mac", rs.getDeviceMac());
            item.put("EP", rs.getSwitchIndex());
            value.add(item);
        }

        attr.put("BindList", value);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), attr, new BindDeviceCallback(this));
        showHUDProgress(getString(R.string.gateway_Send_in));
    }

    /**
     * Static and holding the activity only through a WeakReference, so a pending request does not
     * keep a finished activity alive.
     */
    private static class BindDeviceCallback extends MyIotCallback {
        private WeakReference<OccupancyBindDeviceActivity> outsideActivity;

        public BindDeviceCallback(OccupancyBindDeviceActivity activity) {
            super(activity);
            this.outsideActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            // The activity may already have been collected
            if (outsideActivity.get() == null) {
                return;
            }
            // Waits 500 ms before dismissing the HUD. Only a 414 subDevice then shows the success
            // tip and closes the screen; other types stay open. The Runnable reads the reference
            // again, and any exception inside it is logged.
            outsideActivity.get().mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        outsideActivity.get().dismissHUMProgress();
                        if (SmartHomeUtils.productKeyToDeviceType(outsideActivity.get().subDevice.getProductKey()) == 414) {
                            SmartHomeUtils.shortSucceedTips(outsideActivity.get().getString(R.string.gpio_success));
                            outsideActivity.get().finish();
                        }

                    } catch (Exception ex) {
                        BaseApplication.getMyApplication().getLogger().e(ex);
                    }
                }
            }, 500);
        }

        @Override
        public void onFail() {
            if (outsideActivity.get() == null) {
                return;
            }
            outsideActivity.get().dismissHUMProgress();
        }
    }
}
