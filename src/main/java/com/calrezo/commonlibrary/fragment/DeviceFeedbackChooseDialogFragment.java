/*
 * Shows a bottom-sheet style choice of three feedback options plus cancel, and passes the chosen
 * option to a listener together with a device set beforehand. Callers chain setSelectedDevice and
 * setOnItemClickListener before showing. onViewCreated then makes this fragment the click handler
 * of all four text views. onClick maps the clicked view id to one listener callback and dismisses
 * the dialog. Without a listener, the three choices still dismiss it.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

/**
 * 反馈设备界面
 */
public class DeviceFeedbackChooseDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    private TextView txtFeedItemDevice,txtFeedbackItemConfig,txtFeedbackItemOther,txtCancel;
    /**
     * Never read here except to hand it to the callbacks, so it may be null when setSelectedDevice
     * was never called.
     */
    private DeviceInfoBean selectedDevice;

    private OnItemClickListener onItemClickListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_device_feedbck_choose;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtFeedItemDevice = view.findViewById(R.id.txt_item_feedback_device);
        txtFeedbackItemConfig = view.findViewById(R.id.txt_item_feedback_config);
        txtFeedbackItemOther = view.findViewById(R.id.txt_item_feedback_other);
        txtCancel = view.findViewById(R.id.txt_cancel);

        txtFeedItemDevice.setOnClickListener(this);
        txtFeedbackItemConfig.setOnClickListener(this);
        txtFeedbackItemOther.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The click runs only when UsefullUtill.judgeClick accepts this view id with 300L; a
        // rejected click is just logged and leaves the dialog open.
        if (UsefullUtill.judgeClick(id,300L)){
            if (id == R.id.txt_item_feedback_device){
                if (onItemClickListener != null){
                    onItemClickListener.onItemFeedbackDevice(selectedDevice);
                }
                // Each choice dismisses the dialog after the callback runs, so the listener may
                // start another screen before this one closes.
                dismiss();
            }else if (id == R.id.txt_item_feedback_config){
                if (onItemClickListener != null){
                    onItemClickListener.onItemFeedbackConfig(selectedDevice);
                }
                dismiss();
            }else if (id == R.id.txt_item_feedback_other){
                if (onItemClickListener != null){
                    onItemClickListener.onItemFeedbackOther(selectedDevice);
                }
                dismiss();
            }else if (id == R.id.txt_cancel){
                dismiss();
            }
        }else {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
        }

    }

    /**
     * Every callback receives the device stored by setSelectedDevice, which is null if it was
     * never set.
     */
    public interface OnItemClickListener {
        //反馈设备功能
        void onItemFeedbackDevice(DeviceInfoBean deviceInfoBean);
        //反馈配网问题
        void onItemFeedbackConfig(DeviceInfoBean deviceInfoBean);
        //反馈其他问题
        void onItemFeedbackOther(DeviceInfoBean deviceInfoBean);
    }

    /**
     * Returns this so the setters can be chained before showing the dialog.
     */
    public DeviceFeedbackChooseDialogFragment setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public DeviceFeedbackChooseDialogFragment setSelectedDevice(DeviceInfoBean selectedDevice) {
        this.selectedDevice = selectedDevice;
        return this;
    }
}
