/*
 * Shows the actions of one device linkage as RecyclerView rows, each with an icon, a device name
 * and an action text. The constructor takes the action list, the bound device and one click
 * listener. bind chooses each row's name and icon by the action's type, looking up sub-devices or
 * Wi-Fi devices through DeviceManage, and formats the action text with ExecListUtils. Every
 * clickable view of a row, including the delete button, carries the row's action bean as its tag
 * and shares the one listener, so the listener tells rows apart by tag. setShowDelBtn redraws all
 * rows to swap the delete button with the left spacer view.
 */
package com.calrezo.commonlibrary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.adapter.BaseAdapter;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.mode.Scene;
import com.calrezo.aliyun.baselibrary.utils.ExecListUtils;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.commonlibrary.R;

import java.util.List;

/**
 * @Function 设备动作适配器
 */
public class DeviceExecAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据
     */
    private List<Scene.ExecListBean> results;
    /**
     * 设备
     */
    private DeviceInfoBean xlinkDevice;

    /**
     * 监听器
     */
    private View.OnClickListener onClickListener;

    /**
     * When true, each row shows the delete button and hides viewLeft; when false, the reverse. It
     * defaults to false.
     */
    private boolean showDelBtn;


    public void setShowDelBtn(boolean showDelBtn) {
        this.showDelBtn = showDelBtn;
        // Rebinds every row, because the button visibility is only applied in bind.
        notifyDataSetChanged();
    }

    /**
     * 获取是否显示删除按钮
     * @return 获取是否显示删除按钮
     */
    public boolean getShowDelBtn() {
        return showDelBtn;
    }



    /**
     * 构造器
     *
     * @param context         上下文
     * @param results         数据列表
     * @param xlinkDevice     绑定的设备
     * @param onClickListener 点击事件
     */
    public DeviceExecAdapter(Context context, List<Scene.ExecListBean> results, DeviceInfoBean xlinkDevice, View.OnClickListener onClickListener) {
        this.context = context;
        // The list is kept by reference, not copied. It must not be null, because getItemCount
        // reads its size.
        this.results = results;
        this.onClickListener = onClickListener;
        // May be null; bind then falls back to the not_know name and the placeholder icon.
        this.xlinkDevice = xlinkDevice;
    }

    /**
     * 获取数据列表
     *
     * @return List<Scene.ExecListBean> 联动动作
     */
    public List<Scene.ExecListBean> getResults() {
        // Returns the same list the adapter draws, so changes made through it show after a notify
        // call.
        return results;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView attaches the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_scene_devices_action, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ItemViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only rows built by onCompatCreateViewHolder are bound; holders of any other type are
        // left untouched.
        if (holder instanceof ItemViewHolder) {
            bind((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @SuppressLint("SetTextI18n")
    private void bind(ItemViewHolder holder, int position) {
        // 获取位置
        final Scene.ExecListBean bean = results.get(position);
        // A null entry leaves the recycled row exactly as it was last bound, including its tags
        // and listeners.
        if (bean == null) {
            return;
        }
        //设置数据
        if (bean.getType() == 1) {//设置设备的动作
            // Type 1 is an action on the bound device. The name falls back to the product name
            // when the nickname is empty. Without a device, the name is set to unknown, the action
            // text is still shown and the icon is reset to a placeholder.
            if (xlinkDevice != null) {
                String deviceNickName = xlinkDevice.getNickName();//获取设备名
                deviceNickName = TextUtils.isEmpty(deviceNickName) ? xlinkDevice.getProductName() : deviceNickName;
                holder.txtDeviceName.setText(deviceNickName);//设置设备名
                holder.txtDeviceAction.setText(ExecListUtils.execListToString(bean));
                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), holder.imgDeviceIcon,
                        SmartHomeUtils.productKeyToDeviceType(xlinkDevice.getProductKey()),
                        SmartHomeUtils.getIconNumber(xlinkDevice), R.drawable.loading_transparent);
            } else {
                holder.txtDeviceName.setText(R.string.not_know);
                holder.txtDeviceAction.setText(ExecListUtils.execListToString(bean));
                holder.imgDeviceIcon.setImageResource(R.drawable.loading_transparent);
            }

        } else if (bean.getType() == 0) {//设置子设备动作
            DeviceInfoBean deviceInfoBean = null;

            if (xlinkDevice != null) {
                BaseApplication.getMyApplication().getLogger().i("ba:" + xlinkDevice.getDeviceName() + "\t" + bean.getDeviceMac());
                // Type 0 is a sub-device action. The sub-device is found by the bound device's
                // name together with the MAC stored in the action, and no lookup is made without a
                // bound device.
                deviceInfoBean = DeviceManage.getInstance().getZigBeeDevice(xlinkDevice.getDeviceName(), bean.getDeviceMac());
            }

            if (deviceInfoBean != null) {
                String deviceNickName = deviceInfoBean.getNickName();//获取设备名
                deviceNickName = TextUtils.isEmpty(deviceNickName) ? deviceInfoBean.getProductName() : deviceNickName;
                holder.txtDeviceName.setText(deviceNickName);//设置设备名

                holder.txtDeviceAction.setText(ExecListUtils.execListToString(bean));

                SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), holder.imgDeviceIcon,
                        SmartHomeUtils.productKeyToDeviceType(deviceInfoBean.getProductKey()),
                        SmartHomeUtils.getIconNumber(deviceInfoBean), R.drawable.loading_transparent);
            } else {
                holder.txtDeviceName.setText(R.string.not_know);
                holder.txtDeviceAction.setText(ExecListUtils.execListToString(bean));
                // When the sub-device is not found, the bound device's icon is used so the row
                // still has an image; without a bound device the icon is reset to a placeholder.
                if (xlinkDevice != null) {
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), holder.imgDeviceIcon,
                            SmartHomeUtils.productKeyToDeviceType(xlinkDevice.getProductKey()),
                            SmartHomeUtils.getIconNumber(xlinkDevice), R.drawable.loading_transparent);
                } else {
                    holder.imgDeviceIcon.setImageResource(R.drawable.loading_transparent);
                }
            }

        } else if (bean.getType() == 5) {//设置其他第三方控制器的动作
            // Type 5 always gets the fixed icon (100, 1) before the lookup, even if the device is
            // not found. Its action text is set from the bean.
            SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), holder.imgDeviceIcon, 100, 1,
                    R.drawable.loading_transparent);
            holder.txtDeviceAction.setText(ExecListUtils.execListToString(bean));

            // The name comes from a Wi-Fi device matched on the action's DMAC; the fixed icon set
            // above is not replaced by that device's icon.
            DeviceInfoBean wifiDevice = DeviceManage.getInstance().getWifiDevice(bean.getDMAC());
            if (wifiDevice != null) {
                String deviceNickName = wifiDevice.getNickName();//获取设备名
                deviceNickName = TextUtils.isEmpty(deviceNickName) ? wifiDevice.getProductName() : deviceNickName;
                holder.txtDeviceName.setText(deviceNickName);//设置设备名
            } else {
                holder.txtDeviceName.setText(BaseApplication.getMyApplication().getString(R.string.link_exec_unknown_rc_device));
            }
        }else if(bean.getType()== 6){//闪灯后灯状态
            // Type 6 sets the name only when a bound device exists; otherwise the name view keeps
            // whatever text it had.
            if (xlinkDevice != null) {
                String deviceNickName = xlinkDevice.getNickName();//获取设备名
                deviceNickName = TextUtils.isEmpty(deviceNickName) ? xlinkDevice.getProductName() : deviceNickName;
                holder.txtDeviceName.setText(deviceNickName);//设置设备名
            }

            // ZLO picks the light state. A value of 1 shows the light-on icon with the
            // FlashLightApp text, and 0 shows the light-off icon with One_button_lights_off. Any
            // other value, for example 2, shows the bound device's icon and the not_know text.
            if(bean.getZLO() == 1){
                holder.imgDeviceIcon.setImageResource(R.drawable.home_light_on);
                holder.txtDeviceAction.setText(R.string.FlashLightApp);
            }else if(bean.getZLO() == 0){
                holder.imgDeviceIcon.setImageResource(R.drawable.home_light_off);
                holder.txtDeviceAction.setText(R.string.One_button_lights_off);
            }else{
                if (xlinkDevice != null) {
                    SmartHomeUtils.loadImage(BaseApplication.getMyApplication(), holder.imgDeviceIcon,
                            SmartHomeUtils.productKeyToDeviceType(xlinkDevice.getProductKey()),
                            SmartHomeUtils.getIconNumber(xlinkDevice), R.drawable.loading_transparent);
                }
                holder.txtDeviceAction.setText(R.string.not_know);
            }
        }

        // Each clickable view carries the bean, so the shared listener can read which action was
        // tapped through getTag, whichever view was hit. For types other than 0, 1, 5 and 6, only
        // these tags, the delete button state and the listeners are updated.
        holder.txtDeviceName.setTag(bean);
        holder.imgDeviceIcon.setTag(bean);
        holder.txtDeviceAction.setTag(bean);
        holder.btnDel.setTag(bean);

        // Exactly one of the delete button and viewLeft is visible at a time.
        if (showDelBtn) {
            holder.btnDel.setVisibility(View.VISIBLE);
            holder.viewLeft.setVisibility(View.GONE);
        }else{
            holder.btnDel.setVisibility(View.GONE);
            holder.viewLeft.setVisibility(View.VISIBLE);
        }

        //设置监听器
        if (onClickListener != null) {
            // The same listener serves all four views; each click passes the tapped view, whose
            // tag holds the bean.
            holder.txtDeviceName.setOnClickListener(onClickListener);
            holder.imgDeviceIcon.setOnClickListener(onClickListener);
            holder.txtDeviceAction.setOnClickListener(onClickListener);
            holder.btnDel.setOnClickListener(onClickListener);
        }
    }

    /**
     * Holds the five views of one row, which are looked up once when the row is created.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDeviceName;
        public ImageView imgDeviceIcon;
        public TextView txtDeviceAction;
        public ImageButton btnDel;
        public View viewLeft;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtDeviceName = itemView.findViewById(R.id.txt_device_name);
            imgDeviceIcon = itemView.findViewById(R.id.img_icon_device);
            txtDeviceAction = itemView.findViewById(R.id.txt_device_action);
            btnDel = itemView.findViewById(R.id.btn_del);
            viewLeft = itemView.findViewById(R.id.view_left);

            itemView.setClickable(true);

            // A tap anywhere on the row is forwarded to the icon view, so the listener receives
            // imgDeviceIcon with its bean tag, the same as tapping the icon.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgDeviceIcon.callOnClick();
                }
            });

        }
    }
}
