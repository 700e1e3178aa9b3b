/*
 * Asks whether an automation should run when all of its conditions hold or when any one does,
 * offering those two choices plus cancel in a dialog. onViewCreated routes all three buttons to
 * this fragment's onClick. That method sends "all" or "any" to the optional listener and then
 * closes the dialog. Cancel closes it without a callback.
 */
package com.calrezo.commonlibrary.fragment.cloud;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class AutomationModeChooseFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView txtTitle;
    private TextView txtAutomationAll;
    private TextView txtAutomationAny;
    private TextView txtCancelChoose;
    private OnAutomationModeSelectedListener onAutomationModeSelectedListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_automation_mode_choose;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtTitle = view.findViewById(R.id.txt_title);
        txtAutomationAll = view.findViewById(R.id.txt_automation_mode_all);
        txtAutomationAny = view.findViewById(R.id.txt_automation_mode_any);
        txtCancelChoose = view.findViewById(R.id.txt_cancel_choose);
        txtAutomationAll.setOnClickListener(this);
        txtAutomationAny.setOnClickListener(this);
        txtCancelChoose.setOnClickListener(this);
        txtTitle.setText(R.string.title_choose_condition_type);
    }

    @Override
    public int getTheme(){
        return R.style.choose_gateway_dialog_fragment;
    }

    /**
     * Repeat taps are filtered first. When judgeClick returns false for this view id with 200L,
     * the click is logged and dropped, so neither the listener nor dismiss runs.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (!UsefullUtill.judgeClick(id, 200L)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // The listener receives a plain string, "all" or "any". The dialog closes even when no
        // listener is set.
        if (id == R.id.txt_automation_mode_all){
            if (onAutomationModeSelectedListener != null){
                onAutomationModeSelectedListener.onAutomationModeSelected("all");
            }
            dismiss();
        }else if (id == R.id.txt_automation_mode_any){
            if (onAutomationModeSelectedListener != null){
                onAutomationModeSelectedListener.onAutomationModeSelected("any");
            }
            dismiss();
        }else if (id == R.id.txt_cancel_choose){
            dismiss();
        }
    }

    /**
     * Returns this so the call can be chained. A null listener is allowed, and clicks then only
     * close the dialog.
     */
    public AutomationModeChooseFragment setOnAutomationModeSelectedListener(OnAutomationModeSelectedListener onAutomationModeSelectedListener) {
        this.onAutomationModeSelectedListener = onAutomationModeSelectedListener;
        return this;
    }

    /**
     * Callback for the chosen mode, which is either "all" or "any".
     */
    public interface OnAutomationModeSelectedListener{
        void onAutomationModeSelected(String mode);
    }
}
