/*
 * Lists control groups as cards in a RecyclerView. An entry with an empty element id becomes an
 * add button, and every other entry shows its name, total and online device counts, an icon and an
 * on/off toggle. Binding reads each group's last known switch state from DeviceStatusManage to set
 * the toggle. Flipping the toggle sends the matching property to the group through EqSettingHelp
 * and shows a progress HUD; SetControlGroupPropertiesCallback hides the HUD and, on a 200
 * response, writes the new value back to DeviceStatusManage so later binds show it. The public
 * show map records the position picked through DragHolderCallBack.
 */
package com.calrezo.commonlibrary.drag;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.github.skydoves.ElasticAction;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.mode.ControlGroup;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.drag.callback.DragHolderCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.calrezo.widget.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DragControlGroupAdapter extends RecyclerView.Adapter<DragControlGroupAdapter.DragHolder> {

    /**
     * The adapter keeps its own list of entries; callers change it only through setData.
     */
    private List<ControlGroup> list = new ArrayList<>();
    private RecycleCallBack mRecycleClick;
    private OnItemLongClickListener onItemLongClickListener;
    public DragControlGroupAdapter(List<ControlGroup> rlist, RecycleCallBack l, OnItemLongClickListener listener) {
        // Copies the entries into the adapter's own list, so later edits to rlist do not change
        // what the adapter shows.
        list.addAll(rlist);
        this.mRecycleClick = l;
        this.onItemLongClickListener = listener;
    }

    /**
     * Replaces the contents without notifying; the caller must refresh the RecyclerView afterwards
     * for the new entries to appear.
     */
    public void setData(List<ControlGroup> rlist) {
        list.clear();
        list.addAll(rlist);
    }

    /**
     * Key and value are both the adapter position of the selected card; onSelect leaves at most
     * one entry and onClick empties it.
     */
    public SparseArray<Integer> show = new SparseArray<Integer>();

    @NonNull
    @Override
    public DragHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_home_control_group, parent, false);
        return new DragHolder(view, mRecycleClick,onItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DragHolder holder, final int position) {
        // An out-of-range position is logged, and the holder keeps whatever it showed before.
        if (position < 0 || position >= list.size()) {
            BaseApplication.getMyApplication().getLogger().e("err position:" + position);
            return;
        }
        ControlGroup controlGroup = list.get(position);

        // Listeners are cleared first because holders are recycled between add entries and group
        // entries. The toggle listener in particular stays off while the state is set below, so
        // setting the state cannot reach onToggle and send a command.
        holder.toggleControlGroup.setOnToggleChanged(null);
        holder.itemView.setOnClickListener(null);
        holder.iconControlGroupAdd.setOnClickListener(null);
        holder.itemView.setOnLongClickListener(null);

        // An empty element id marks the add entry: only the add icon is clickable, and the toggle
        // listener stays cleared.
        if (TextUtils.isEmpty(controlGroup.getElementId())) {
            //添加组控制
            holder.containerControlGroup.setVisibility(View.GONE);
            holder.iconControlGroupAdd.setVisibility(View.VISIBLE);
            holder.iconControlGroupAdd.setOnClickListener(holder);
        } else {
            //控制组
            holder.containerControlGroup.setVisibility(View.VISIBLE);
            holder.iconControlGroupAdd.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(holder);
            holder.itemView.setOnLongClickListener(holder);
            holder.txtControlGroupName.setText(controlGroup.getName());

            // The count is turned into text and fills the resource's format placeholder, so a
            // group with 3 devices shows the resource text with "3" inserted.
            String totalDevice = String.format(BaseApplication.getMyApplication().obtainString(R.string.title_home_total_devices), controlGroup.getDeviceCnt() + "");
            holder.txtTotalDevice.setText(totalDevice);
            String onlineDevice = String.format(BaseApplication.getMyApplication().obtainString(R.string.title_home_online_devices), controlGroup.getDeviceOnlineCnt() + "");
            holder.txtOnlineDevice.setText(onlineDevice);

            // The product key decides both the icon source and which status property drives the
            // toggle; -1 means the key is not recognized.
            int deviceType = SmartHomeUtils.productKeyToDeviceType(controlGroup.getProductKey());

            // Unrecognized products load the group's product image and never get the toggle
            // listener back, so flipping their toggle sends nothing.
            if (deviceType == -1) {
                //不识别的设备
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), holder.imgDeviceIcon, controlGroup.getProductImage(), R.drawable.icon_white_loading, true, false);
            } else {

                //加载设备图片
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), holder.imgDeviceIcon, deviceType,1,R.drawable.icon_white_loading);

                //解析
                do {
                    // The surrounding do-while runs exactly once: the inner breaks leave only the
                    // switch, and the break after it leaves the loop. A null status map or a
                    // missing property leaves the default "0", which shows the toggle off.
                    Map<String, String> status = DeviceStatusManage.getInstance().getDeviceStatus(controlGroup.getElementId());

                    String PowerSwitch;
                    String LightSwitch;

                    switch (deviceType) {
                        case 1:
                        case 11:
                        case 32:
                        {
                            LightSwitch = "0";
                            if (status != null && status.containsKey("LightSwitch")) {
                                LightSwitch = status.get("LightSwitch");
                            }
                            BaseApplication.getMyApplication().getLogger().e("position:" + position + "  LightSwitch:" + LightSwitch);
                            // Only the value "1" turns the toggle on; the current state is checked
                            // first so an unchanged toggle is not set again.
                            if (LightSwitch.equals("1")) {
                                if (!holder.toggleControlGroup.isToggleOn()) {
                                    holder.toggleControlGroup.setToggleOn();
                                }
                            } else {
                                if (holder.toggleControlGroup.isToggleOn()) {
                                    holder.toggleControlGroup.setToggleOff();
                                }
                            }
                            break;
                        }
                        // These device types use PowerSwitch instead of LightSwitch, with the same
                        // rule that "1" means on. Device types in neither list leave the toggle in
                        // whatever state the recycled holder had.
                        case 405:
                        case 421:
                        case 431:
                        case 67:
                        case 68: {

                            PowerSwitch = "0";
                            if (status != null && status.containsKey("PowerSwitch")) {
                                PowerSwitch = status.get("PowerSwitch");
                            }
                            if (PowerSwitch.equals("1")) {
                                if (!holder.toggleControlGroup.isToggleOn()) {
                                    holder.toggleControlGroup.setToggleOn();
                                }
                            } else {
                                if (holder.toggleControlGroup.isToggleOn()) {
                                    holder.toggleControlGroup.setToggleOff();
                                }
                            }
                            break;
                        }
                    }
                    break;
                } while (true);


                // The listener is reattached only after the state is set, so from here on only
                // user changes reach onToggle.
                holder.toggleControlGroup.setOnToggleChanged(holder);

            }

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives the adapter position at the time of the long press and the card view.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View view);
    }

    /**
     * Each holder serves as the click, long-click, toggle and drag callback for its own card, and
     * reads its position from getAdapterPosition when the event happens.
     */
    public class DragHolder extends RecyclerView.ViewHolder implements View.OnClickListener, DragHolderCallBack, ToggleButton.OnToggleChanged, View.OnLongClickListener {

        private RecycleCallBack mClick;
        private OnItemLongClickListener onItemLongClickListener;

        private View containerControlGroup;
        private ImageView imgDeviceIcon;
        private TextView txtControlGroupName;
        private TextView txtTotalDevice;
        private TextView txtOnlineDevice;
        private ToggleButton toggleControlGroup;
        private ImageView iconControlGroupAdd;


        public DragHolder(@NonNull View itemView, RecycleCallBack l, OnItemLongClickListener onItemLongClickListener) {
            super(itemView);
            this.mClick = l;
            this.onItemLongClickListener = onItemLongClickListener;

            containerControlGroup = itemView.findViewById(R.id.container_control_group);
            imgDeviceIcon = itemView.findViewById(R.id.img_device_icon);
            txtControlGroupName = itemView.findViewById(R.id.txt_control_group_name);
            txtTotalDevice = itemView.findViewById(R.id.txt_total_device);
            txtOnlineDevice = itemView.findViewById(R.id.txt_online_device);
            toggleControlGroup = itemView.findViewById(R.id.toggle_control_group);
            iconControlGroupAdd = itemView.findViewById(R.id.icon_control_group_add);

            // Set once here, but onBindViewHolder clears the listener and restores it on every
            // bind.
            toggleControlGroup.setOnToggleChanged(this);
        }

        @Override
        public void onClick(View v) {
            // The whole card shrinks to 99% and the add icon to 95%, each for 500 ms, before the
            // click is forwarded.
            if (v == itemView) {
                ElasticAction.doAction(v, 500, 0.99f, 0.99f);
            } else {
                ElasticAction.doAction(v, 500, 0.95f, 0.95f);
            }
            if (this.mClick != null) {
                // A click ends any selection, so show is emptied before the callback runs.
                show.clear();
                mClick.itemOnClick(this.getAdapterPosition(), v);
            }
        }

        @Override
        public void onSelect() {
            // Clearing first keeps at most one selected position; for example, selecting position
            // 2 leaves show holding only 2 -> 2.
            show.clear();
            show.put(this.getAdapterPosition(), this.getAdapterPosition());
        }

        @Override
        public void onClear() {
            try {
                // Rebinds every card; an exception from the refresh is logged instead of thrown.
                notifyDataSetChanged();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onToggle(View v, boolean on) {

            int position = getAdapterPosition();
            // The toggle may fire after the list has changed, so the current position is checked
            // against the list again.
            if (position < 0 || position >= list.size()) {
                BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                return;
            }
            ControlGroup controlGroup = list.get(position);
            // Without both ids there is nothing to address and no device type to pick a property
            // from, so no command is sent.
            if (TextUtils.isEmpty(controlGroup.getElementId()) || TextUtils.isEmpty(controlGroup.getProductKey())) {
                return;
            }
            int deviceType = SmartHomeUtils.productKeyToDeviceType(controlGroup.getProductKey());

            String key = "";
            // The local store gets the string "1" or "0", matching what onBindViewHolder compares
            // against, while the request gets the integer 1 or 0.
            String value = (on ? "1" : "0");
            Map<String, Object> arg = new HashMap<>();
            // Runs once: the switch picks the property name for this device type, and the break
            // after the request leaves the loop.
            do {
                switch (deviceType) {
                    case 1:
                    case 11:
                    case 32:
                    {
                        key = "LightSwitch";
                        arg.put(key, on ? 1 : 0);
                        break;
                    }
                    case 405:
                    case 421:
                    case 431:
                    case 67:
                    case 68: {

                        key = "PowerSwitch";
                        arg.put(key, on ? 1 : 0);
                        break;
                    }
                }

                // The callback carries the group id, property and value, so a successful response
                // stores exactly what was sent.
                EqSettingHelp.setControlGroupProperties(controlGroup.getElementId(), arg, new SetControlGroupPropertiesCallback(controlGroup.getElementId(), key, value));

                // The HUD is shown on the main thread; a current activity that is null or not a
                // BaseActivity ends in a logged exception.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BaseActivity activity = (BaseActivity) BaseApplication.getMyApplication().getCurrentActivity();
                            activity.showHUDProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

                break;
            } while (true);

        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true below consumes the long press even when no listener is set.
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(this.getAdapterPosition(), v);
            }
            return true;
        }
    }


    /**
     * Static, so it holds no reference to the adapter or a holder; it only needs the three values
     * it stores on success.
     */
    private static class SetControlGroupPropertiesCallback implements IoTCallback {
        private String controlGroupId;
        private String identifier;
        private String value;

        public SetControlGroupPropertiesCallback(String controlGroupId, String identifier, String value) {
            this.controlGroupId = controlGroupId;
            this.identifier = identifier;
            this.value = value;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {

            // A failed request stores nothing, so the next bind reads the previously stored state;
            // the HUD is still dismissed.
            BaseApplication.getMyApplication().getLogger().e(e);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseActivity activity = (BaseActivity) BaseApplication.getMyApplication().getCurrentActivity();
                        activity.dismissHUMProgress();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {

            // Only code 200 counts as success; any other code still dismisses the HUD but leaves
            // the stored state unchanged.
            if (ioTResponse.getCode() == 200) {
                //控制成功,开始保存至本地
                DeviceStatusManage.getInstance().saveDeviceStatus(controlGroupId, identifier, value);
            }

            // Posting to the main looper keeps the HUD change on the main thread, whichever thread
            // delivers the response.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseActivity activity = (BaseActivity) BaseApplication.getMyApplication().getCurrentActivity();
                        activity.dismissHUMProgress();
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });

        }
    }


}
