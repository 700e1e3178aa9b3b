/*
 * Shows a dialog for choosing a roller shutter position from 0 to 100 percent and returns it
 * through a listener on confirm. The fragment is its own seek bar listener: each change writes
 * currentProgress, the percent label and the RollerShutterView, so all three stay in step. The
 * chained setters must run before onViewCreated, which reads abilityName and currentProgress once
 * to fill the views. Confirm sends currentProgress with the action, ability and value type, then
 * dismisses; cancel only dismisses.
 */
package com.calrezo.commonlibrary.fragment.cloud;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;
import com.calrezo.widget.seekbar.RollerShutterView;

public class RollerShutterPositionSettingFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private TextView txtAbilityName;
    private TextView txtCancel;
    private TextView txtConfirm;
    private SeekBar seekBarProgress;
    private TextView txtProgressInfo;
    private RollerShutterView rollerShutterView;

    private Action action;
    private String abilityName;
    /**
     * Holds both the starting value and the live selection: onProgressChanged overwrites it and
     * confirm reports it. A value of 0 is sent as 0, with no clamp.
     */
    private int currentProgress;
    private String valueType;
    private DeviceAbility ability;

    private OnValueSelectedListener onValueSelectedListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化View
        txtAbilityName = view.findViewById(R.id.txt_ability_name);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtConfirm = view.findViewById(R.id.txt_confirm);
        seekBarProgress = view.findViewById(R.id.seekBar_progress);
        txtProgressInfo = view.findViewById(R.id.txt_progress_info);
        rollerShutterView = view.findViewById(R.id.roller_shutter_view);
        //初始化事件
        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        txtCancel.setOnTouchListener(this);
        txtConfirm.setOnTouchListener(this);
        seekBarProgress.setMax(100);
        seekBarProgress.setOnSeekBarChangeListener(this);

        //初始化数据
        txtAbilityName.setText(abilityName);
        // The label and shutter are set directly because setProgress calls onProgressChanged only
        // when the value differs from the bar's current 0. With a start value of 0 they would
        // otherwise be left unset.
        txtProgressInfo.setText(currentProgress + "%");
        seekBarProgress.setProgress(currentProgress);
        rollerShutterView.setProgress(currentProgress);
    }

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_roller_shutter_position_setting;
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click that UsefullUtill.judgeClick rejects for this id with a 200 window is dropped
        // and only logged.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (id == R.id.txt_cancel) {
            dismiss();
            return;
        }
        if (id == R.id.txt_confirm) {
            if (onValueSelectedListener != null){
                // Example: after dragging to 35, "35" is sent for both value strings, with no
                // percent sign. Condition and unit type are null.
                onValueSelectedListener.onValueSelected(null, action, ability, currentProgress + "", currentProgress + "", valueType, null);
            }
            dismiss();
            return;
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
        }
        return false;
    }

    public RollerShutterPositionSettingFragment setAction(Action action) {
        this.action = action;
        return this;
    }

    public RollerShutterPositionSettingFragment setAbilityName(String abilityName) {
        this.abilityName = abilityName;
        return this;
    }

    /**
     * Read once in onViewCreated; after that the seek bar drives this field.
     */
    public RollerShutterPositionSettingFragment setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        return this;
    }

    public RollerShutterPositionSettingFragment setAbility(DeviceAbility ability) {
        this.ability = ability;
        return this;
    }

    public RollerShutterPositionSettingFragment setValueType(String valueType) {
        this.valueType = valueType;
        return this;
    }

    public RollerShutterPositionSettingFragment setOnValueSelectedListener(OnValueSelectedListener onValueSelectedListener) {
        this.onValueSelectedListener = onValueSelectedListener;
        return this;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for programmatic setProgress calls as well as drags, including the starting
        // value in onViewCreated when it is not 0.
        currentProgress = progress;
        txtProgressInfo.setText(progress + "%");
        rollerShutterView.setProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
