/*
 * Shows devices as rows with an icon, a name, an offline label and a right-hand image. Rows form
 * up to three sections: a header row for device at position 0 (only when device is non-null and
 * isCondition is false), then results, then a private copy of the list given to setRcDevices.
 * getItemCount and bind must agree on this layout. Each row's views are tagged with their
 * DeviceInfoBean so the one click listener from the constructor can tell rows apart. Rows whose
 * device name is in deviceIds get no click handling and show a different right-hand image.
 */
package com.calrezo.commonlibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.adapter.BaseAdapter;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    private List<DeviceInfoBean> results;
    private List<DeviceInfoBean> rcDevices;
    public DeviceInfoBean device;

    /**
     * Returns the field itself rather than a copy, so the caller sees the same list the adapter
     * binds from.
     */
    public List<DeviceInfoBean> getResults() {
        return results;
    }

    public List<String> deviceIds;
    private boolean isCondition;
    private Context context;
    private View.OnClickListener onClickListener;

    private int gwOnlineStatus;

    public DeviceAdapter(Context context, List<DeviceInfoBean> results, DeviceInfoBean device, List<String> deviceIds, View.OnClickListener onClickListener) {
        // Starts as an empty list, so getItemCount and bind work before setRcDevices is ever
        // called.
        this.rcDevices = new ArrayList<DeviceInfoBean>();
        this.isCondition = false;
        this.context = context;
        this.results = results;
        this.onClickListener = onClickListener;
        this.device = device;
        this.deviceIds = deviceIds;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach the rows. Passing null just empties this section, and all rows are then refreshed.
     */
    public void setRcDevices(List<DeviceInfoBean> rcDevices) {
        this.rcDevices.clear();
        if (rcDevices != null) {
            this.rcDevices.addAll(rcDevices);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. The header row appears or disappears at the next full refresh, such as
     * the one setRcDevices triggers.
     */
    public void setCondition(boolean condition) {
        isCondition = condition;
    }

    /**
     * Read in bind for results rows only. Those rows count as online only when both their own
     * status and this value are 1.
     */
    public void setGwOnlineStatus(int gwOnlineStatus) {
        this.gwOnlineStatus = gwOnlineStatus;
    }

    @Override
    public View onCreateContentView(ViewGroup viewGroup, int i) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_item_device, viewGroup, false);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDeviceName;
        public ImageView imgDeviceIcon;
        public ImageView imgRightIcon;
        public TextView txtDeviceState;

        public ItemViewHolder(View view) {
            super(view);
            txtDeviceName = view.findViewById(R.id.txt_device_name);
            imgDeviceIcon = view.findViewById(R.id.img_icon_device);
            imgRightIcon = view.findViewById(R.id.img_icon_right);
            txtDeviceState = view.findViewById(R.id.txt_device_state);
            // A tap anywhere on the row is forwarded to the device icon, so the row behaves like
            // the icon. Once bind has cleared the icon's listener, the forwarded tap does nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imgDeviceIcon.callOnClick();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ItemViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder)
            bind((ItemViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Example: with device set, isCondition false, 3 results and 2 rc devices, the count is 3
        // + 1 + 2 = 6. With isCondition true or no device, it is 3 + 2 = 5.
        int deviceNum = 0;

        if (device != null) {
            if (!isCondition)
                deviceNum = results.size() + 1;
            else
                deviceNum = results.size();
        } else
            deviceNum = results.size();

        return deviceNum + rcDevices.size();
    }

    private void bind(ItemViewHolder itemViewHolder, int position) {
        DeviceInfoBean deviceBean = null, rcDeviceBean = null;
        boolean isExec = false;

        // With the header shown, position 0 leaves both beans null and is handled as device below.
        // Positions 1 to results.size() read results[position - 1], and later positions read
        // rcDevices. For example, with 3 results, position 4 reads rcDevices[0].
        if (device != null && !isCondition) {
            if (position > 0) {
                if (position <= results.size()) {
                    deviceBean = results.get(position - 1);
                } else {
                    rcDeviceBean = rcDevices.get(position - results.size() - 1);
                }
            }

        } else {
            // Without the header, and with 3 results, positions 0 to 2 read results and position 3
            // reads rcDevices[0].
            if (position < results.size()) {
                deviceBean = results.get(position);
            } else {
                rcDeviceBean = rcDevices.get(position - results.size());
            }
        }

        if (deviceBean != null) {
            // Any status other than 1 on either the device or the gateway shows the offline text.
            if (deviceBean.getStatus() == 1 && gwOnlineStatus == 1) {
                itemViewHolder.txtDeviceState.setVisibility(View.GONE);
            } else {
                itemViewHolder.txtDeviceState.setVisibility(View.VISIBLE);
                itemViewHolder.txtDeviceState.setText(R.string.offline);
            }
            // A row whose device name appears in deviceIds loses its click handlers below.
            isExec = deviceInExecList(deviceBean.getDeviceName());
            String name = deviceBean.getNickName();
            // Falls back to the product name when the nickname is null or empty.
            if (TextUtils.isEmpty(name))
                name = deviceBean.getProductName();
            itemViewHolder.txtDeviceName.setText(name);
            // The tags on all three views let the shared onClickListener find out which bean was
            // tapped through getTag.
            itemViewHolder.txtDeviceName.setTag(deviceBean);
            itemViewHolder.imgDeviceIcon.setTag(deviceBean);
            itemViewHolder.imgRightIcon.setTag(deviceBean);
            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), itemViewHolder.imgDeviceIcon, SmartHomeUtils.productKeyToDeviceType(deviceBean.getProductKey()), SmartHomeUtils.getIconNumber(deviceBean), R.drawable.bg_custom_layout_send);

        } else if (device != null && rcDeviceBean == null) {
            // Reached only for the header row, where both beans are null.
            isExec = deviceInExecList(device.getDeviceName());
            String name = device.getNickName();
            if (TextUtils.isEmpty(name))
                name = device.getProductName();
            itemViewHolder.txtDeviceName.setText(name);
            itemViewHolder.txtDeviceName.setTag(device);
            itemViewHolder.imgDeviceIcon.setTag(device);
            itemViewHolder.imgRightIcon.setTag(device);
            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), itemViewHolder.imgDeviceIcon, SmartHomeUtils.productKeyToDeviceType(device.getProductKey()), SmartHomeUtils.getIconNumber(device), R.drawable.bg_custom_layout_send);

            // Unlike results rows, the header ignores gwOnlineStatus and checks only its own
            // status.
            if (device.getStatus() == 1) {
                itemViewHolder.txtDeviceState.setVisibility(View.GONE);
            } else {
                itemViewHolder.txtDeviceState.setVisibility(View.VISIBLE);
                itemViewHolder.txtDeviceState.setText(R.string.offline);
            }
        } else if (rcDeviceBean != null) {
            // Rc device rows always hide the offline text and skip deviceInExecList, so they stay
            // clickable whenever a listener was supplied.
            itemViewHolder.txtDeviceState.setVisibility(View.GONE);
            String name = rcDeviceBean.getNickName();
            if (TextUtils.isEmpty(name))
                name = rcDeviceBean.getProductName();
            itemViewHolder.txtDeviceName.setText(name);
            itemViewHolder.txtDeviceName.setTag(rcDeviceBean);
            itemViewHolder.imgDeviceIcon.setTag(rcDeviceBean);
            itemViewHolder.imgRightIcon.setTag(rcDeviceBean);
            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), itemViewHolder.imgDeviceIcon, SmartHomeUtils.productKeyToDeviceType(rcDeviceBean.getProductKey()), SmartHomeUtils.getIconNumber(rcDeviceBean), R.drawable.bg_custom_layout_send);
        }
        // Listeners are set or cleared on every bind because a recycled holder keeps whatever the
        // previous row gave it. The right-hand image switches between its two drawables to match.
        if (onClickListener != null && !isExec) {
            itemViewHolder.imgDeviceIcon.setOnClickListener(onClickListener);
            itemViewHolder.txtDeviceName.setOnClickListener(onClickListener);
            itemViewHolder.imgRightIcon.setOnClickListener(onClickListener);
            itemViewHolder.imgRightIcon.setImageResource(R.drawable.personal_next);
        } else {
            itemViewHolder.imgDeviceIcon.setOnClickListener(null);
            itemViewHolder.txtDeviceName.setOnClickListener(null);
            itemViewHolder.imgRightIcon.setOnClickListener(null);
            itemViewHolder.imgRightIcon.setImageResource(R.drawable.phone_registration_password);
        }

    }


    /**
     * Linear scan with equals, so each call costs one pass over deviceIds, and bind makes one such
     * call for each results or header row.
     */
    private boolean deviceInExecList(String deviceName) {
        for (int i = 0; i < deviceIds.size(); i++) {
            if (deviceName.equals(deviceIds.get(i))) {
                return true;
            }
        }
        return false;
    }
}
