/*
 * Lets the user pick up to a set number of devices and hands the selection back by writing it into
 * a list the caller supplies. The chained setters must run before the view is created.
 * setSelectedDevice supplies both the caller's list and a working copy, while setSelectedMax,
 * setTitle and setUnDeleteAbleDevice shape the list. initEven builds the rows from DeviceManage,
 * binds them with FamiliarEasyAdapter and toggles entries in the working copy on item taps.
 * onClick copies the working copy back only on confirm, so cancel leaves the caller's list
 * unchanged.
 */
package com.calrezo.commonlibrary.fragment.ipc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.github.skydoves.ElasticAction;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeDeviceManage;
import com.calrezo.aliyun.baselibrary.mode.HomeDevice;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SplitDevicesMangeDialogFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Device pinned to the top of the list whose row ignores taps, so its checked state stays
     * whatever setSelectedDevice gave it.
     */
    private DeviceInfoBean unDeleteAbleDevice;
    private TextView txtCancel, txtConfirm;
    private String title;

    /**
     * Working copy that item taps edit; setSelectedDevice rebuilds it from the caller's list.
     */
    private List<DeviceInfoBean> selectedDevices;
    /**
     * The caller's own list, overwritten with the working copy on confirm.
     */
    private List<DeviceInfoBean> selectedDevice;
    private FamiliarRecyclerView recyclerDevices;
    private TextView txtTitle;
    private FamiliarEasyAdapter<DeviceInfoBean> adapter;

    private OnSelectCompleteListener onSelectCompleteListener;
    /**
     * Upper bound checked before adding to the working copy; if it is left at 0, no device can be
     * added.
     */
    private int selectedMax;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_split_devices_manage;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEven();
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.txt_cancel) {
            dismiss();
            if (null != onSelectCompleteListener)
                onSelectCompleteListener.onCancel();
        } else if (id == R.id.txt_confirm) {
            // The caller's list is cleared and refilled only when a listener is set, so confirming
            // without a listener discards the selection.
            dismiss();
            if (null != onSelectCompleteListener) {
                selectedDevice.clear();
                selectedDevice.addAll(selectedDevices);
                onSelectCompleteListener.onSelectCompleted();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1f);
                view.setScaleY(1f);
                break;
        }
        return false;
    }

    private void initView(View view) {
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtConfirm = view.findViewById(R.id.txt_confirm);
        txtTitle = view.findViewById(R.id.txt_title);
        if (!TextUtils.isEmpty(title))
            txtTitle.setText(title);
        recyclerDevices = view.findViewById(R.id.recycler_devices);
    }

    private void initEven() {
        txtCancel.setOnTouchListener(this);
        txtConfirm.setOnTouchListener(this);

        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        // Rows are rebuilt from DeviceManage each time the view is created, with the pinned device
        // placed first.
        List<DeviceInfoBean> devices = new ArrayList<>();
        List<DeviceInfoBean> devicesSrc = DeviceManage.getInstance().getAllDevices();

        if (null != unDeleteAbleDevice)
            devices.add(unDeleteAbleDevice);

        for (int i = 0; i < devicesSrc.size(); i++) {
            DeviceInfoBean device = devicesSrc.get(i);
            // only devices of type 2049 are listed
            if (SmartHomeUtils.productKeyToDeviceType(device.getProductKey()) != 2049)
                continue;
            // contains relies on DeviceInfoBean.equals and keeps the pinned device and any
            // repeated entry from appearing twice.
            if (!devices.contains(device))
                devices.add(device);
        }

        adapter = new FamiliarEasyAdapter<DeviceInfoBean>(getContext(), R.layout.common_item_split_device, devices) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder vh, int position) {
                // The position is checked against the local devices list, which both the adapter
                // and the item click listener capture.
                if (position < 0 || position >= devices.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                DeviceInfoBean device = devices.get(position);
                if (null == device)
                    return;
                int deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
                ImageView imgIcon = (ImageView) vh.findView(R.id.img_device_icon);
                ImageView imgStatus = (ImageView) vh.findView(R.id.icon_selected_status);
                TextView txtDeviceName = (TextView) vh.findView(R.id.txt_device_name);
                TextView txtRoomName = (TextView) vh.findView(R.id.txt_room_name);
                TextView txtOnlineStatus = (TextView) vh.findView(R.id.txt_online_status);

                SmartHomeUtils.loadImage(SplitDevicesMangeDialogFragment.this.getContext(), imgIcon, deviceType, SmartHomeUtils.getIconNumber(device), R.drawable.loading_transparent);
                txtDeviceName.setText(device.getNickName());

                // The room label is the fixed prefix, followed by a space and the room name when
                // the HomeDevice lookup by iotId gives a non-empty name; otherwise it is the
                // prefix alone.
                String zoneRoom = SplitDevicesMangeDialogFragment.this.getString(R.string.txt_fix_position);
                HomeDevice homeDevice = HomeDeviceManage.getInstance().getHomeHomeDevice(device.getIotId());
                if (null != homeDevice && !TextUtils.isEmpty(homeDevice.getRoomName())) {
                    zoneRoom = zoneRoom + " " + homeDevice.getRoomName();
                }
                txtRoomName.setText(zoneRoom);
                // The check icon reflects the working copy, not the caller's list.
                if (selectedDevices.contains(device)) {
                    imgStatus.setImageResource(R.drawable.icon_heysmart_gw_control_checked);
                } else {
                    imgStatus.setImageResource(R.drawable.icon_heysmart_exec_status_normal);
                }

                // Status 1 shows the green online marker; any other value shows the grey offline
                // one.
                if (device.getStatus() == 1) {
                    txtOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_round_green, 0, 0, 0);
                    txtOnlineStatus.setText(R.string.online);
                } else {
                    txtOnlineStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_round_grey, 0, 0, 0);
                    txtOnlineStatus.setText(R.string.offline);
                }
            }
        };
        recyclerDevices.setAdapter(adapter);
        recyclerDevices.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position < 0 || position >= devices.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                DeviceInfoBean deviceInfoBean = devices.get(position);
                if (null == deviceInfoBean)
                    return;

                // Taps on the pinned device are ignored before any animation or selection change.
                if (deviceInfoBean.equals(unDeleteAbleDevice))
                    return;

                ElasticAction.doAction(view, 500, 0.99f, 0.99f);

                // A selected device is removed, and an unselected one is added only while fewer
                // than selectedMax are chosen. With selectedMax 2 and two devices chosen, for
                // example, a third tap does nothing until one is removed. The whole list is then
                // redrawn to refresh the check icons.
                if (selectedDevices.contains(deviceInfoBean)) {
                    selectedDevices.remove(deviceInfoBean);
                } else if (selectedDevices.size() < selectedMax) {
                    selectedDevices.add(deviceInfoBean);
                }
                adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Keeps a reference to the caller's list and copies its entries into the working list, reusing
     * that list if it already exists. It must be called before the view is created, because the
     * adapter, the item taps and onClick all read the working list.
     */
    public SplitDevicesMangeDialogFragment setSelectedDevice(List<DeviceInfoBean> selectedDevice) {
        this.selectedDevice = selectedDevice;
        if (null == selectedDevices)
            selectedDevices = new ArrayList<>();
        else
            selectedDevices.clear();
        selectedDevices.addAll(selectedDevice);
        return this;
    }

    public SplitDevicesMangeDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public SplitDevicesMangeDialogFragment setSelectedMax(int selectedMax) {
        this.selectedMax = selectedMax;
        return this;
    }

    public interface OnSelectCompleteListener {
        /**
         * onSelectCompleted fires after the caller's list has been refilled; onCancel fires from
         * the cancel button.
         */
        void onSelectCompleted();

        void onCancel();
    }

    public SplitDevicesMangeDialogFragment setUnDeleteAbleDevice(DeviceInfoBean unDeleteAbleDevice) {
        this.unDeleteAbleDevice = unDeleteAbleDevice;
        return this;
    }

    public SplitDevicesMangeDialogFragment setOnSelectCompleteListener(OnSelectCompleteListener onSelectCompleteListener) {
        this.onSelectCompleteListener = onSelectCompleteListener;
        return this;
    }
}
