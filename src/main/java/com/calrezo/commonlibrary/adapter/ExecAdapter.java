/*
 * Lists the actions a device offers as selectable rows, each a single text view with an icon on
 * its left. Each row shows a DeviceCondition's text, and that text also serves as the row's key:
 * it is stored as the view's tag and compared against the disabled list and the selected action.
 * Disabled rows show the phone_registration_password drawable on the right and lose their click
 * listener. The selected row shows the icon_device_exec_sel drawable, and all enabled rows share
 * one listener. setSelectedExec redraws at once, while setDisableds takes effect on the next bind.
 */
package com.calrezo.commonlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.adapter.BaseAdapter;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.modle.DeviceCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * @Function 动作适配器
 */
public class ExecAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 数据
     */
    private List<DeviceCondition> results;

    /**
     * 禁用的动作
     */
    private List<String> disabled = new ArrayList<>();

    /**
     * 选择的动作
     */
    private String selectedExec;

    /**
     * 监听器
     */
    private View.OnClickListener onClickListener;

    /**
     * 构造器
     *
     * @param context         上下文
     * @param results         数据列表
     * @param onClickListener 监听器
     */
    public ExecAdapter(Context context, List<DeviceCondition> results, View.OnClickListener onClickListener) {
        this.context = context;
        this.results = results;
        this.onClickListener = onClickListener;
    }

    /**
     * 获取数据列表
     *
     * @return List<DeviceCondition>
     */
    public List<DeviceCondition> getResults() {
        return results;
    }

    /**
     * 返回选择的动作
     *
     * @return String
     */
    public String getSelectedExec() {
        return selectedExec;
    }

    /**
     * 设置选中的动作
     *
     * @param selectedExec 选中的动作
     */
    public void setSelectedExec(String selectedExec) {
        // Matched with equals against each row's condition text; null selects no row.
        this.selectedExec = selectedExec;
        notifyDataSetChanged();
    }

    /**
     * 设置禁用的动作
     *
     * @param disabled 禁用的动作
     */
    public void setDisableds(List<String> disabled) {
        // A null list is ignored and the previous list is kept. No notify call is made, so visible
        // rows change only when they are rebound.
        if (disabled != null) {
            this.disabled = disabled;
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_device_exec, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ItemViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bind((ItemViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return results.size();
    }

    /**
     * 绑定数据
     *
     * @param holder   holder
     * @param position 位置
     */
    private void bind(ItemViewHolder holder, final int position) {
        DeviceCondition deviceCondition = results.get(position);
        //设置条件内容
        holder.txtDeviceExec.setText(deviceCondition.getDeviceConditionStr());
        // The tag gives the shared listener the condition text of the tapped row.
        holder.txtDeviceExec.setTag(deviceCondition.getDeviceConditionStr());
        //设置数据
        if (isDisabled(deviceCondition.getDeviceConditionStr())) {
            // Disabled takes precedence over selected. Returning here skips both the listener and
            // the network image load below.
            holder.txtDeviceExec.setCompoundDrawablesWithIntrinsicBounds(deviceCondition.getDeviceConditionIcon(), 0, R.drawable.phone_registration_password, 0);
            // Cleared because a recycled holder may still carry the listener from an enabled row.
            holder.txtDeviceExec.setOnClickListener(null);
            return;
        } else {
            if (selectedExec != null && selectedExec.equals(deviceCondition.getDeviceConditionStr())) {
                holder.txtDeviceExec.setCompoundDrawablesWithIntrinsicBounds(deviceCondition.getDeviceConditionIcon(), 0, R.drawable.icon_device_exec_sel, 0);
            } else {
                holder.txtDeviceExec.setCompoundDrawablesWithIntrinsicBounds(deviceCondition.getDeviceConditionIcon(), 0, 0, 0);
            }
            //加载网络图片
            if (deviceCondition.getDeviceConditionIcon() == 0) {
                // An icon resource of 0 means the condition has no local drawable, so the left
                // drawable is loaded from its image URL, with main_right_image_head passed as the
                // default image.
                SmartHomeUtils.loadImageToTextLeft(BaseApplication.getMyApplication(), holder.txtDeviceExec, deviceCondition.getImgUrl(), R.drawable.main_right_image_head, true);

            }

        }

        //设置监听器
        if (onClickListener != null) {
            holder.txtDeviceExec.setOnClickListener(onClickListener);
        }
    }

    /**
     * 判断是否禁用
     *
     * @param content 标题内容
     * @return boolean 是否禁用
     */
    private boolean isDisabled(String content) {
        boolean isdisable = false;
        // Linear scan with exact, case-sensitive string matching; an empty list means no row is
        // disabled.
        for (int i = 0; i < disabled.size(); i++) {
            if (content.equals(disabled.get(i))) {
                isdisable = true;
                break;
            }
        }
        return isdisable;
    }

    /**
     * ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDeviceExec;

        public ItemViewHolder(View itemView) {
            super(itemView);
            txtDeviceExec = itemView.findViewById(R.id.txt_device_exec);

            // The row already has layout params because onCreateContentView inflates it against
            // the parent. Its height is forced to 80 dp, converted to pixels.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = UsefullUtill.dp2px(context, 80);
            itemView.setLayoutParams(layoutParams);
        }
    }
}
