/*
 * Binds a list of device beans into RecyclerView rows showing name, online or offline status with
 * a coloured dot, an icon, and optional room text, quick-toggle image or selection marks. The
 * flags set through the setters are read at two moments: onBindViewHolder reads them on every
 * bind, but the DragHolder constructor reads clickAble, showSwitch and showSelectedDevice only
 * once, so those must be set before holders are created. When the toggle is shown, bind draws its
 * icon from the cached property map in DeviceStatusManage. A tap on it builds the inverted
 * property values and posts a MyRunnable that sends them 300 ms later, with MyIotCallback only
 * logging the outcome. The drag callbacks record the picked position in show and rebind the whole
 * list when the drag ends.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceStatusManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.drag.callback.DragHolderCallBack;
import com.calrezo.commonlibrary.drag.callback.RecycleCallBack;
import com.calrezo.widget.progressbar.ProgressWheel;
import com.calrezo.widget.waveview.WaveRippleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

/**
 * 主界面设备列表适配器
 */
public class DragAdapter extends RecyclerView.Adapter<DragAdapter.DragHolder> {
    /**
     * The adapter's own list. The constructor and setData copy the caller's elements into it, so
     * later edits to the caller's list do not show until setData runs again.
     */
    private List<DeviceInfoBean> list = new ArrayList<>();
    /**
     * Maps an adapter position to itself. onSelect leaves at most one entry (the position being
     * dragged), and a row click empties it.
     */
    public SparseArray<Integer> show = new SparseArray<>();
    /**
     * Read only in the DragHolder constructor, where it decides whether the whole row gets a click
     * listener. Defaults to true.
     */
    private boolean clickAble = true;
    /**
     * Turns on the state-dependent toggle icon during bind. The DragHolder constructor also reads
     * it to attach the imgSS click listener.
     */
    private boolean showSwitch = false;
    private RecycleCallBack mRecycleClick;
    /**
     * When false the room text is set INVISIBLE rather than GONE, so the row keeps its layout
     * space.
     */
    private boolean showRoom;
    /**
     * Selection mode. Bind replaces the toggle icon with a checked or normal mark, and the holder
     * constructor moves imgSS 10dp from the top and right edges.
     */
    private boolean showSelectedDevice;
    //选中设备列表,按 deviceName + "_" 匹配
    private String disableAbility;
    /**
     * Shows the separate control-group mark on each row, which is checked by the same
     * disableAbility match.
     */
    private boolean showInControlGroupDevice;


    /**
     * Same as the three-argument form with the room text hidden.
     */
    public DragAdapter(RecycleCallBack clickCallBack, List<DeviceInfoBean> list) {
        this(clickCallBack, list, false);
    }

    /**
     * The incoming list must be non-null, since its elements are copied with addAll.
     */
    public DragAdapter(RecycleCallBack clickCallBack, List<DeviceInfoBean> list, boolean showRoom) {
        this.list.addAll(list);
        this.mRecycleClick = clickCallBack;
        this.showRoom = showRoom;
    }


    /**
     * Replaces the contents but does not notify the adapter, so a notify call must follow for the
     * RecyclerView to redraw.
     */
    public void setData(List<DeviceInfoBean> await) {
        this.list.clear();
        this.list.addAll(await);
    }


    /**
     * Takes effect only for holders created after the call, because the listener is attached in
     * the DragHolder constructor.
     */
    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }


    /**
     * Bind picks up the new value on the next rebind. The imgSS click listener, however, exists
     * only on holders created while this was true.
     */
    public void setShowSwitch(boolean showSwitch) {
        this.showSwitch = showSwitch;
    }

    /**
     * Read during bind, so a change shows after the rows are rebound.
     */
    public void setDisableAbility(String abilitySet) {
        this.disableAbility = abilitySet;
    }

    public void setShowSelectedDevice(boolean isSelected) {
        this.showSelectedDevice = isSelected;
    }


    /**
     * Like the other flags, this is read at bind time and needs a rebind to show.
     */
    public void setShowInControlGroupDevice(boolean show) {
        this.showInControlGroupDevice = show;
    }

    @Override
    public DragHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_main_device_item, parent, false);
        // The holder keeps the adapter's click callback. As an inner class, it also reads the
        // adapter's flags at construction.
        return new DragHolder(inflate, mRecycleClick);
    }

    @Override
    public void onBindViewHolder(DragHolder holder, int position) {
        // Guards against a position outside the copied list and logs it instead of throwing.
        if (position < 0 || position >= list.size()) {
            BaseApplication.getMyApplication().getLogger().e("err position:" + position);
            return;
        }
        DeviceInfoBean deviceInfoBean = list.get(position);
        // The bean rides on the row view so the click callback's receiver can recover it from the
        // view passed to itemOnClick.
        holder.itemView.setTag(deviceInfoBean);//给view塞进去对应的数据
        // onClick reads the bean back from this tag. A null tag makes a tap on the toggle do
        // nothing.
        holder.imgSS.setTag(deviceInfoBean);//ss体感开关相关
        // Holders are recycled, so the toggle, spinner and ripple are hidden first. Otherwise a
        // previous row's state would leak into this one.
        holder.imgSS.setVisibility(View.GONE);
        holder.progressSS.setVisibility(View.GONE);
        holder.waveRipple.setVisibility(View.GONE);
        // A null entry leaves the row with only these three views reset; name, icon and status
        // keep whatever the last binding set.
        if (deviceInfoBean == null) {
            return;
        }
        holder.txtDeviceName.setText(deviceInfoBean.getNickName());

        // A value of -1 marks an unknown type, which later falls back to the category image. The
        // same two-key lookup is repeated in onClick.
        int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey(), deviceInfoBean.getCategoryKey());

        // Only status 1 counts as online; every other value takes the offline branch.
        if (deviceInfoBean.getStatus() == 1) {//在线
            holder.txtDeviceStatus.setText(R.string.online);
            // Dot priority: an alarm gives red even if the device is also faulty, then a fault
            // gives yellow, otherwise green. The fault check uses the single-argument type lookup,
            // not the two-key one.
            if (SmartHomeUtils.getAlarmStatus(deviceInfoBean.getProductKey(), deviceInfoBean.getIotId())) {
                holder.txtDeviceStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_round_red, 0, 0, 0);
            } else {
                if (SmartHomeUtils.isDeviceFault(SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()), deviceInfoBean.getIotId())) {
                    holder.txtDeviceStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_round_yellow, 0, 0, 0);
                } else {
                    holder.txtDeviceStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_round_green, 0, 0, 0);
                }
            }

            // Alpha is reset because the offline branch dims these views to 0.46, and a recycled
            // holder would keep that.
            holder.imgDevice.setAlpha(1.0f);
            holder.txtRoom.setAlpha(1.0f);
            holder.txtDeviceStatus.setAlpha(1.0f);
            holder.txtDeviceName.setAlpha(1.0f);

            if (showSwitch) {
                // Replaces the "online" text only when the helper returns a non-empty string.
                String deviceStatusStr = SmartHomeUtils.getDeviceStatus(deviceType, deviceInfoBean.getIotId());
                if (!TextUtils.isEmpty(deviceStatusStr)) {
                    holder.txtDeviceStatus.setText(deviceStatusStr);
                }
                // Cached properties for this device keyed by iotId, with values held as strings
                // such as "1" and "0". When no cache exists, the toggle stays hidden.
                Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                if (deviceStatus != null) {
                    // In most groups the icon appears only for an exact "1" or "0". A missing key
                    // leaves it hidden. The curtain and arming groups always show an icon.
                    switch (deviceType) {
                        case 1:
                        case 11:
                        case 12:
                        case 32:
                        case 425:
                            String lightSwitch = deviceStatus.get("LightSwitch");
                            if ("1".equals(lightSwitch)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_on);
                            } else if ("0".equals(lightSwitch)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_off);
                            }
                            break;
                        case 2:
                        case 402:
                        case 409:
                        case 415:
                            String controlOne = deviceStatus.get("PowerSwitch_1");
                            if ("1".equals(controlOne)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_on);
                            } else if ("0".equals(controlOne)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_off);
                            }
                            break;
                        case 3:
                        case 6:
                        case 403:
                        case 410:
                        case 416:
                            String controlTwo_1 = deviceStatus.get("PowerSwitch_1");
                            String controlTwo_2 = deviceStatus.get("PowerSwitch_2");
                            // Multi-channel rule: "on" only when every channel is "1", "off" when
                            // any channel is "0". For example, "1","0" gives off, while "1",null
                            // shows nothing.
                            if ("1".equals(controlTwo_1) && "1".equals(controlTwo_2)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_on);
                            } else if ("0".equals(controlTwo_1) || "0".equals(controlTwo_2)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_off);
                            }
                            break;
                        case 4:
                        case 404:
                        case 411:
                        case 417:
                            String controlTree_1 = deviceStatus.get("PowerSwitch_1");
                            String controlTree_2 = deviceStatus.get("PowerSwitch_2");
                            String controlTree_3 = deviceStatus.get("PowerSwitch_3");
                            // Same rule over three channels. "1","1",null matches neither branch,
                            // so the toggle stays hidden.
                            if ("1".equals(controlTree_1) && "1".equals(controlTree_2) && "1".equals(controlTree_3)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_on);
                            } else if ("0".equals(controlTree_1) || "0".equals(controlTree_2) || "0".equals(controlTree_3)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_off);
                            }
                            break;
                        case 67:
                        case 68:
                        case 71:
                        case 405:
                        case 421:
                        case 431:
                            String powerSwitch = deviceStatus.get("PowerSwitch");
                            if ("1".equals(powerSwitch)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_on);
                            } else if ("0".equals(powerSwitch)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_off);
                            }
                            break;
                        case 1042:
                            String onSwitch = deviceStatus.get("ON");
                            if ("1".equals(onSwitch)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_on);
                            } else if ("0".equals(onSwitch)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_power_off);
                            }
                            break;
                        case 69:
                            String curtainPosition = deviceStatus.get("CurtainPosition");
                            // Only "0" counts as closed; any other position, including a missing
                            // one, shows the open icon.
                            if ("0".equals(curtainPosition)) {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_curtain_close);
                            } else {
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_curtain_open);
                            }
                            break;
                        case 424://通用防护系统
                        case 769:
                        case 770:
                        case 771:
                        case 772:
                            String armModeControl = deviceStatus.get("ArmModeControl");
                            // Only "0" counts as disarmed; any other value, including null, shows
                            // armed.
                            if ("0".equals(armModeControl)) {
                                //显示未布防
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_disarm_mode);
                            } else {
                                //显示布防
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_arming_mode);
                            }
                            // This property holds JSON that may arrive escaped and wrapped in
                            // quotes. For example, "{\"AlarmStatusWait\":1}" with outer quotes
                            // becomes {"AlarmStatusWait":1} after unescaping and stripping the
                            // quotes.
                            String gatewayHandleStatus = deviceStatus.get("GatewayHandleStatus");
                            if (!TextUtils.isEmpty(gatewayHandleStatus)) {
                                try {
                                    String unescapeJava = StringEscapeUtils.unescapeJava(gatewayHandleStatus);
                                    while (unescapeJava.startsWith("\"")) {
                                        unescapeJava = unescapeJava.substring(1);
                                    }
                                    while (unescapeJava.endsWith("\"")) {
                                        unescapeJava = unescapeJava.substring(0, unescapeJava.length() - 1);
                                    }
                                    // If the text is still not valid JSON, the constructor throws
                                    // and the catch below logs it. The icon then stays as chosen
                                    // from ArmModeControl.
                                    JSONObject jsonObject = new JSONObject(unescapeJava);
                                    if (jsonObject.has("AlarmStatusWait")) {
                                        int alarmStatusWait = jsonObject.getInt("AlarmStatusWait");
                                        // A pending-arm value of 1 overrides the earlier choice:
                                        // the ripple plays, the armed icon shows, and the status
                                        // text becomes the delay message.
                                        if (alarmStatusWait == 1) {
                                            holder.waveRipple.setVisibility(View.VISIBLE);
                                            //显示布防
                                            holder.imgSS.setVisibility(View.VISIBLE);
                                            holder.imgSS.setImageResource(R.drawable.icon_heysmart_arming_mode);
                                            holder.txtDeviceStatus.setText(R.string.txt_alarm_status_delay);
                                        }
                                    }
                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                            break;
                        case 2049:
                            String alarmSwitch = deviceStatus.get("AlarmSwitch");
                            // Only "1" counts as armed; any other value shows the disarmed icon.
                            if ("1".equals(alarmSwitch)) {
                                //显示布防
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_arming_mode);
                            } else {
                                //显示未布防
                                holder.imgSS.setVisibility(View.VISIBLE);
                                holder.imgSS.setImageResource(R.drawable.icon_heysmart_disarm_mode);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

        } else {//离线
            // Offline rows never show the toggle, and the name, icon, room and status are dimmed
            // to 0.46.
            holder.txtDeviceStatus.setText(R.string.offline);
            holder.txtDeviceStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_round_grey, 0, 0, 0);
            float alpha = 0.46f;
            holder.imgDevice.setAlpha(alpha);
            holder.txtRoom.setAlpha(alpha);
            holder.txtDeviceStatus.setAlpha(alpha);
            holder.txtDeviceName.setAlpha(alpha);
        }


        //选中设备逻辑
        if (showSelectedDevice) {
            // Selection mode runs after the toggle logic and overwrites imgSS, so this mark
            // replaces any power or arming icon and is always visible.
            if (TextUtils.isEmpty(disableAbility)) {
                holder.imgSS.setVisibility(View.VISIBLE);
                holder.imgSS.setImageResource(R.drawable.icon_heysmart_exec_status_normal);
            } else if (disableAbility.contains(deviceInfoBean.getDeviceName() + "_")) {
                holder.imgSS.setVisibility(View.VISIBLE);
                holder.imgSS.setImageResource(R.drawable.icon_heysmart_exec_status_checked);
            } else {
                holder.imgSS.setVisibility(View.VISIBLE);
                holder.imgSS.setImageResource(R.drawable.icon_heysmart_exec_status_normal);
            }
        }

        //能控小组设备选中逻辑
        if (showInControlGroupDevice) {
            // The control-group mark is a separate view from imgSS, so it can appear alongside the
            // selection or toggle icon.
            holder.iconInControlGroup.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(disableAbility)) {
                holder.iconInControlGroup.setImageResource(R.drawable.icon_control_group_status_normal);
            } else if (disableAbility.contains(deviceInfoBean.getDeviceName() + "_")) {
                holder.iconInControlGroup.setImageResource(R.drawable.icon_control_group_status_checked);
            } else {
                holder.iconInControlGroup.setImageResource(R.drawable.icon_control_group_status_normal);
            }
        }

        // A placeholder is set before the image load, so a recycled row does not briefly show the
        // previous device's icon.
        holder.imgDevice.setImageResource(R.drawable.icon_white_loading);


        // Unknown types load from the category image. Known types use the type, the icon number
        // derived from the bean, and the bean's own image, with the same placeholder.
        if (deviceType == -1) {
            //未知设备,使用分类图片
            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), holder.imgDevice, deviceInfoBean.getCategoryImage(), R.drawable.icon_white_loading, true, false);
        } else {
            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), holder.imgDevice, deviceType, SmartHomeUtils.getIconNumber(deviceInfoBean), R.drawable.icon_white_loading, deviceInfoBean.getImage());
        }

        //这些设备类型不显示状态
        if (deviceType == 100007 || deviceType == 100002 || deviceType == 100005) {
            holder.txtDeviceStatus.setVisibility(View.INVISIBLE);
        } else {
            holder.txtDeviceStatus.setVisibility(View.VISIBLE);
        }
        if (showRoom) {
            holder.txtRoom.setVisibility(View.VISIBLE);
        } else {
            holder.txtRoom.setVisibility(View.INVISIBLE);
        }

        show.get(position);
    }

    @Override
    public int getItemCount() {
        // Counts the adapter's own copy, so it matches what bind indexes.
        return list.size();
    }

    /**
     * Static nested class, so the posted task holds only the bean and the property map, not the
     * adapter or holder.
     */
    private static class MyRunnable implements Runnable {
        private DeviceInfoBean deviceInfoBean;
        private HashMap<String, Object> items;

        public MyRunnable(DeviceInfoBean deviceInfoBean, HashMap<String, Object> items) {
            this.deviceInfoBean = deviceInfoBean;
            this.items = items;
        }

        @Override
        public void run() {
            // Sends the property map for this device's iotId. The outcome goes only to the logging
            // callback.
            EqSettingHelp.setDeviceStatus(deviceInfoBean.getIotId(), items, new MyIotCallback());
        }
    }

    /**
     * Only logs the result. The row's spinner is not hidden from here and is cleared only when the
     * row is rebound.
     */
    private static class MyIotCallback implements IoTCallback {
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            // Logs the response code and localized message at debug level.
            BaseApplication.getMyApplication().getLogger().d("code:" + ioTResponse.getCode() + " localizeMsg:" + ioTResponse.getLocalizedMsg());
        }
    }


    /**
     * Inner (non-static) so it can read the adapter's flags and show, and call
     * notifyDataSetChanged on the enclosing adapter.
     */
    public class DragHolder extends RecyclerView.ViewHolder implements DragHolderCallBack, View.OnClickListener {
        private TextView txtDeviceName;
        private ImageView imgDevice;
        private TextView txtDeviceStatus;
        private TextView txtRoom;
        private ImageView imgSS;//体感开关

        private RecycleCallBack mClick;

        private ProgressWheel progressSS;
        private WaveRippleView waveRipple;
        private ImageView iconInControlGroup;


        /**
         * Flags are sampled here once, so a holder keeps the listeners and margins from its
         * creation time even after the flags change.
         */
        public DragHolder(View itemView, RecycleCallBack click) {
            super(itemView);
            this.mClick = click;
            imgDevice = itemView.findViewById(R.id.icon_device);
            txtRoom = itemView.findViewById(R.id.txt_room);
            txtDeviceStatus = itemView.findViewById(R.id.txt_status);
            txtDeviceName = itemView.findViewById(R.id.txt_device_name);

            progressSS = itemView.findViewById(R.id.progress_ss);
            imgSS = itemView.findViewById(R.id.image_ss);

            iconInControlGroup = itemView.findViewById(R.id.icon_in_control_group);

            waveRipple = itemView.findViewById(R.id.wave_ripple);


            // With clickAble off, the row has no listener and row taps never reach mClick.
            if (clickAble) {
                itemView.setOnClickListener(this);
            }


            // Without this listener, imgSS taps never trigger the toggle path in onClick.
            if (showSwitch) {
                imgSS.setOnClickListener(this);
            }

            if (showSelectedDevice) {//选中设备
                //修改距离父控件边距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgSS.getLayoutParams();
                // setMargins takes left, top, right, bottom, so this sets 10dp top and right
                // margins. The cast assumes imgSS sits in a RelativeLayout.
                layoutParams.setMargins(0, UsefullUtill.dp2px(BaseApplication.getMyApplication(), 10f), UsefullUtill.dp2px(BaseApplication.getMyApplication(), 10f), 0);
                imgSS.setLayoutParams(layoutParams);
            }

        }


        /**
         * Called when a drag picks up this row. Clearing first keeps only the current position in
         * show.
         */
        @Override
        public void onSelect() {
            show.clear();
            show.put(getAdapterPosition(), getAdapterPosition());
        }

        /**
         * Called when the drag ends, and rebinds every row. notifyDataSetChanged throws
         * IllegalStateException if called while the RecyclerView is computing layout or scrolling;
         * the catch logs it instead of crashing.
         */
        @Override
        public void onClear() {
            try {
                DragAdapter.this.notifyDataSetChanged();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }


        @Override
        public void onClick(View v) {
            // Without a click callback, neither the toggle nor the row tap does anything.
            if (mClick != null) {
                if (v == imgSS) {
                    if (v.getTag() == null || !(v.getTag() instanceof DeviceInfoBean)) {
                        return;
                    }
                    // The spinner replaces the icon at once. It stays until the row is rebound,
                    // because bind hides progressSS again.
                    imgSS.setVisibility(View.GONE);
                    progressSS.setVisibility(View.VISIBLE);
                    DeviceInfoBean deviceInfoBean = (DeviceInfoBean) v.getTag();
                    // The cache is read again at tap time, so the command inverts the latest known
                    // values rather than those seen at bind.
                    Map<String, String> deviceStatus = DeviceStatusManage.getInstance().getDeviceStatus(deviceInfoBean.getIotId());
                    if (deviceStatus == null) {
                        return;
                    }
                    // Maps property names to the new values. Each case writes the inverse of the
                    // state that bind draws for the same type group.
                    HashMap<String, Object> items = new HashMap<>();
                    int deviceType = SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey(), deviceInfoBean.getCategoryKey());
                    switch (deviceType) {
                        case 1:
                        case 11:
                        case 12:
                        case 32:
                        case 425:
                            String lightSwitch = deviceStatus.get("LightSwitch");
                            // Only an exact "1" or "0" produces a command. Any other value leaves
                            // the map empty, so nothing is sent.
                            if ("1".equals(lightSwitch)) {
                                items.put("LightSwitch", 0);
                            } else if ("0".equals(lightSwitch)) {
                                items.put("LightSwitch", 1);
                            }
                            break;
                        case 2:
                        case 402:
                        case 409:
                        case 415:
                            String controlOne = deviceStatus.get("PowerSwitch_1");
                            if ("1".equals(controlOne)) {
                                items.put("PowerSwitch_1", 0);
                            } else if ("0".equals(controlOne)) {
                                items.put("PowerSwitch_1", 1);
                            }
                            break;
                        case 3:
                        case 6:
                        case 403:
                        case 410:
                        case 416:
                            String controlTwo_1 = deviceStatus.get("PowerSwitch_1");
                            String controlTwo_2 = deviceStatus.get("PowerSwitch_2");
                            // All on turns all off; any off turns all on. For example, "1","0"
                            // sends 1 to both channels.
                            if ("1".equals(controlTwo_1) && "1".equals(controlTwo_2)) {
                                items.put("PowerSwitch_1", 0);
                                items.put("PowerSwitch_2", 0);
                            } else if ("0".equals(controlTwo_1) || "0".equals(controlTwo_2)) {
                                items.put("PowerSwitch_1", 1);
                                items.put("PowerSwitch_2", 1);
                            }
                            break;
                        case 4:
                        case 404:
                        case 411:
                        case 417:
                            String controlTree_1 = deviceStatus.get("PowerSwitch_1");
                            String controlTree_2 = deviceStatus.get("PowerSwitch_2");
                            String controlTree_3 = deviceStatus.get("PowerSwitch_3");
                            // Same rule over three channels. For example, "0","1","1" sends 1 to
                            // all three.
                            if ("1".equals(controlTree_1) && "1".equals(controlTree_2) && "1".equals(controlTree_3)) {
                                items.put("PowerSwitch_1", 0);
                                items.put("PowerSwitch_2", 0);
                                items.put("PowerSwitch_3", 0);
                            } else if ("0".equals(controlTree_1) || "0".equals(controlTree_2) || "0".equals(controlTree_3)) {
                                items.put("PowerSwitch_1", 1);
                                items.put("PowerSwitch_2", 1);
                                items.put("PowerSwitch_3", 1);
                            }
                            break;
                        case 67:
                        case 68:
                        case 71:
                        case 405:
                        case 421:
                        case 431:
                            String powerSwitch = deviceStatus.get("PowerSwitch");
                            if ("1".equals(powerSwitch)) {
                                items.put("PowerSwitch", 0);
                            } else if ("0".equals(powerSwitch)) {
                                items.put("PowerSwitch", 1);
                            }
                            break;
                        case 1042:
                            String onSwitch = deviceStatus.get("ON");
                            if ("1".equals(onSwitch)) {
                                // This type also carries the user name alongside the new value.
                                items.put("ON", 0);
                                items.put("UserName", SmartHomeUtils.getUserName2());
                            } else if ("0".equals(onSwitch)) {
                                items.put("ON", 1);
                                items.put("UserName", SmartHomeUtils.getUserName2());
                            }
                            break;
                        case 69:
                            String curtainPosition = deviceStatus.get("CurtainPosition");
                            // A closed curtain ("0") is sent to position 100. Any other position,
                            // including a missing one, is sent to 0.
                            if ("0".equals(curtainPosition)) {
                                items.put("CurtainPosition", 100);
                            } else {
                                items.put("CurtainPosition", 0);
                            }
                            break;
                        case 424://通用防护系统
                        case 769:
                        case 770:
                        case 771:
                        case 772:
                            String armModeControl = deviceStatus.get("ArmModeControl");
                            // Inverts the arm mode. The pending-arm check below can override this
                            // with 0.
                            if ("0".equals(armModeControl)) {
                                items.put("ArmModeControl", 1);
                            } else {
                                items.put("ArmModeControl", 0);
                            }
                            String gatewayHandleStatus = deviceStatus.get("GatewayHandleStatus");
                            if (!TextUtils.isEmpty(gatewayHandleStatus)) {
                                try {
                                    //反转义并去掉首尾多余的引号
                                    String unescapeJava = StringEscapeUtils.unescapeJava(gatewayHandleStatus);
                                    while (unescapeJava.startsWith("\"")) {
                                        unescapeJava = unescapeJava.substring(1);
                                    }
                                    while (unescapeJava.endsWith("\"")) {
                                        unescapeJava = unescapeJava.substring(0, unescapeJava.length() - 1);
                                    }
                                    JSONObject jsonObject = new JSONObject(unescapeJava);
                                    if (jsonObject.has("AlarmStatusWait")) {
                                        int alarmStatusWait = jsonObject.getInt("AlarmStatusWait");
                                        if (alarmStatusWait == 1) {
                                            items.put("ArmModeControl", 0);//布防倒计时中,点击则撤防
                                        }
                                    }

                                } catch (Exception e) {
                                    BaseApplication.getMyApplication().getLogger().e(e);
                                }
                            }
                            // The user name is added for every command in this group, whatever
                            // branch was taken.
                            items.put("UserName", SmartHomeUtils.getUserName2());
                            break;
                        case 2049:
                            String alarmSwitch = deviceStatus.get("AlarmSwitch");
                            // Any value other than "1" counts as off. Turning on also enables
                            // tracking and raises either sensitivity only when it is currently
                            // "0".
                            if ("1".equals(alarmSwitch)) {
                                items.put("AlarmSwitch", 0);
                                items.put("IntelligentTracking", 0);
                            } else {
                                items.put("AlarmSwitch", 1);
                                items.put("IntelligentTracking", 1);
                                String motionDetectSensitivity = deviceStatus.get("MotionDetectSensitivity");
                                if ("0".equals(motionDetectSensitivity)) {
                                    items.put("MotionDetectSensitivity", 3);//移动侦测灵敏度
                                }
                                String faceDetectSensitivity = deviceStatus.get("FaceDetectSensitivity");
                                if ("0".equals(faceDetectSensitivity)) {
                                    items.put("FaceDetectSensitivity", 2);//人脸侦测灵敏度
                                }

                            }
                            break;
                        default:
                            break;
                    }
                    // An empty map means no state could be inverted. Nothing is posted, and the
                    // spinner remains until the next rebind.
                    if (items.size() > 0) {
                        //延迟300毫秒下发控制指令
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new MyRunnable(deviceInfoBean, items), 300);
                    }

                } else {
                    // A row tap clears the drag mark and forwards the holder's current adapter
                    // position with the tapped view.
                    show.clear();
                    mClick.itemOnClick(getAdapterPosition(), v);
                }
            }
        }
    }


}
