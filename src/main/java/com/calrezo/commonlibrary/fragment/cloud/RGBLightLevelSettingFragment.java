/*
 * Shows a dialog where the user picks a brightness from 1 to 100 percent with a seek bar, then
 * hands the pick back through a listener. Callers set it up with the chained setters before it is
 * shown, because onViewCreated reads abilityName and currentProgress only once to fill the views.
 * The seek bar and its percent label move together through the change listener. The confirm click
 * reads the bar again, raises 0 to 1, and reports the result with the stored action, ability and
 * value type before dismissing. The min and max icons only move the bar, and every button shrinks
 * slightly while pressed.
 */
package com.calrezo.commonlibrary.fragment.cloud;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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

public class RGBLightLevelSettingFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener {
    private TextView txtAbilityName;
    private TextView txtCancel;
    private TextView txtConfirm;
    private ImageView imgLightLevelMin;
    private ImageView imgLightLevelMax;
    private SeekBar seekBarLightLevel;
    private TextView txtCurrent;

    /**
     * action, ability and valueType are never read here; they are only passed back unchanged to
     * the listener on confirm.
     */
    private Action action;
    private String abilityName;
    /**
     * Starting percentage, set before the view exists. It is not updated while the bar moves, so
     * the confirm click reads the bar rather than this field.
     */
    private int currentProgress;
    private String valueType;
    private DeviceAbility ability;

    private OnValueSelectedListener onValueSelectedListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_rgb_light_level_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化View
        txtAbilityName = view.findViewById(R.id.txt_ability_name);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtConfirm = view.findViewById(R.id.txt_confirm);
        imgLightLevelMin = view.findViewById(R.id.img_light_min);
        imgLightLevelMax = view.findViewById(R.id.img_light_max);
        seekBarLightLevel = view.findViewById(R.id.seekBar_brightness);
        txtCurrent = view.findViewById(R.id.txt_current);
        //初始化事件
        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        imgLightLevelMin.setOnClickListener(this);
        imgLightLevelMax.setOnClickListener(this);
        txtCancel.setOnTouchListener(this);
        txtConfirm.setOnTouchListener(this);
        imgLightLevelMin.setOnTouchListener(this);
        imgLightLevelMax.setOnTouchListener(this);
        // The bar's range is 0 to 100, but 0 is never shown or reported: both the label and the
        // confirmed value treat it as 1.
        seekBarLightLevel.setMax(100);
        seekBarLightLevel.setProgress(currentProgress);
        // The change listener is attached only after this setProgress, so it does not run for the
        // starting value and the label must be filled here; at 0 the label keeps the text from the
        // layout.
        if (currentProgress != 0){
            txtCurrent.setText(currentProgress + "%");
        }

        //设置监听
        seekBarLightLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This clamp affects only the display: dragging to 0 shows 1%, matching what
                // confirm will send, while the bar itself stays at 0.
                if (progress < 1){
                    progress = 1;
                }
                txtCurrent.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //初始化数据
        txtAbilityName.setText(abilityName);
        imgLightLevelMax.setColorFilter(getResources().getColor(R.color.color_2680eb));
        imgLightLevelMin.setColorFilter(getResources().getColor(R.color.color_2680eb));
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click that UsefullUtill.judgeClick rejects for this id with a 200 window is dropped,
        // so rapid repeated taps only write a log line.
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
                // Example: with the bar at 0, "1" is sent for both value strings; with the bar at
                // 57, "57" is sent for both, with no percent sign. Condition and unit type are
                // always null.
                int progress = seekBarLightLevel.getProgress();
                if (progress < 1){
                    progress = 1;
                }

                onValueSelectedListener.onValueSelected(null, action, ability, progress + "", progress + "", valueType, null);
            }
            // The dialog closes even when no listener is set, so confirm then behaves like cancel.
            dismiss();
            return;
        }
        if (id == R.id.img_light_min) {
            // setProgress runs the change listener, so the label updates as well; 0 is shown as
            // 1%.
            seekBarLightLevel.setProgress(0);
            return;
        }
        if (id == R.id.img_light_max) {
            seekBarLightLevel.setProgress(100);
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

    /**
     * Each setter returns this for chaining and only takes effect in the views if it is called
     * before onViewCreated.
     */
    public RGBLightLevelSettingFragment setAction(Action action) {
        this.action = action;
        return this;
    }

    public RGBLightLevelSettingFragment setAbilityName(String abilityName) {
        this.abilityName = abilityName;
        return this;
    }

    /**
     * Read once in onViewCreated to place the bar and label; calling this later does not move a
     * bar that is already shown.
     */
    public RGBLightLevelSettingFragment setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        return this;
    }

    public RGBLightLevelSettingFragment setAbility(DeviceAbility ability) {
        this.ability = ability;
        return this;
    }

    public RGBLightLevelSettingFragment setValueType(String valueType) {
        this.valueType = valueType;
        return this;
    }

    public RGBLightLevelSettingFragment setOnValueSelectedListener(OnValueSelectedListener onValueSelectedListener) {
        this.onValueSelectedListener = onValueSelectedListener;
        return this;
    }
}
