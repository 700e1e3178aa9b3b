/*
 * A dialog offering three feedback categories plus Cancel. Tapping a category reports it to the
 * optional OnItemClickListener and then dismisses the dialog; Cancel only dismisses it.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

/**
 * description:提供选择反馈的类型
 */

public class AppFeedbackChooseDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView txtCancel;
    private OnItemClickListener onItemClickListener;
    private TextView txtFeedItemAppErr;
    private TextView txtFeedbackItemOther;
    private TextView txtFeedbackItemFunadvise;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_device_feedbck_choose;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtFeedItemAppErr = view.findViewById(R.id.txt_item_feedback_device);
        txtFeedbackItemFunadvise = view.findViewById(R.id.txt_item_feedback_config);
        txtFeedbackItemOther = view.findViewById(R.id.txt_item_feedback_other);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtFeedItemAppErr.setOnClickListener(this);
        txtFeedbackItemFunadvise.setOnClickListener(this);
        txtFeedbackItemOther.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        // The device and config rows are relabelled here as app-error and feature-advice, matching
        // the callbacks onClick sends them to.
        txtFeedItemAppErr.setText(R.string.txt_choose_feedback_app_err);
        txtFeedbackItemFunadvise.setText(R.string.txt_choose_feedback_fun_advise);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {
        // Taps are debounced per view id, with 300 passed as the window; when judgeClick returns
        // false the tap is only logged and ignored.
        int i = v.getId();
        boolean isClickFastly = UsefullUtill.judgeClick(i,300);
        if(!isClickFastly){

            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        // Each category calls its listener method when one is set, then dismisses; with no
        // listener set the dialog still closes.
        if(i == R.id.txt_item_feedback_device){
            if(onItemClickListener != null){
                onItemClickListener.onItemFeedbackAppErr();
            }
            dismiss();
            return;
        }
        if(i == R.id.txt_item_feedback_config){
            if(onItemClickListener != null){
                onItemClickListener.onItemFeedbackFunAdvise();
            }
            dismiss();
            return;
        }
        if(i == R.id.txt_item_feedback_other){
            if(onItemClickListener != null){
                onItemClickListener.onItemFeedbackOther();
            }
            dismiss();
            return;
        }
        if(i == R.id.txt_cancel){
            dismiss();
            return;
        }
    }

    /**
     * Returns this, so the listener can be set in the same expression that creates the dialog.
     */
    public AppFeedbackChooseDialogFragment setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * One callback per category, each called at most once per accepted tap, just before the dialog
     * is dismissed.
     */
    public interface OnItemClickListener{
        //点击 APP问题建议
        public void onItemFeedbackAppErr();
        //点击功能建议
        public void onItemFeedbackFunAdvise();
        //点击其他
        public void onItemFeedbackOther();
    }
}
