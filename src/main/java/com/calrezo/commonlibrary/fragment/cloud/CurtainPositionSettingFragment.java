/*
 * Shows a dialog for choosing a curtain position on a RangeSeekBar, next to a window picture that
 * follows the chosen value. The caller sets currentProgress and the other fields through chained
 * setters. showCurtainPosition pushes that value into the bar and picks the images, both when the
 * view is created and each time the user finishes a selection. Only the bar's upper value is used
 * as the position. Confirm reports currentProgress to the listener and dismisses; cancel only
 * dismisses.
 */
package com.calrezo.commonlibrary.fragment.cloud;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.baselibrary.mode.DeviceAbility;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.fragment.cloud.listener.OnValueSelectedListener;
import com.calrezo.widget.RangeSeekBar;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

import java.util.Calendar;

public class CurtainPositionSettingFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener, RangeSeekBar.OnRangeSeekBarChangeListener<Number> {

    private Action                   action;
    private DeviceAbility            ability;
    private String                   abilityName;
    /**
     * Position reported on confirm. showCurtainPosition reads 0 as the closed image and 100 as the
     * open one, and every finished selection overwrites it with the bar's max value.
     */
    private int                      currentProgress;
    private String                   valueType;
    private OnValueSelectedListener  onValueSelectedListener;


    private TextView       txtCancel;
    private TextView       txtConfirm;
    private TextView       txtAbilityName;
    private ImageView      imgCurtainBg;
    private ImageView      imgCurtainRight;
    private RangeSeekBar<Number>   seekBarLimit;


    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_curtain_position_setting;
    }


    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtAbilityName = view.findViewById(R.id.txt_ability_name);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtConfirm = view.findViewById(R.id.txt_confirm);
        imgCurtainBg = view.findViewById(R.id.curtanin_bg);
        imgCurtainRight = view.findViewById(R.id.curtanin_right);
        seekBarLimit = view.findViewById(R.id.seekBar_Limit);


        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        txtCancel.setOnTouchListener(this);
        txtConfirm.setOnTouchListener(this);

        txtAbilityName.setText(abilityName);

        seekBarLimit.setType(1);
        seekBarLimit.setIsNeedTopText(1);
        seekBarLimit.setOnRangeSeekBarChangeListener(this);


        // Initial sync of the bar and the images from the position the caller supplied.
        showCurtainPosition();



    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A tap that judgeClick rejects is only logged; it neither dismisses nor reports.
        boolean b = UsefullUtill.judgeClick(viewId, 200);
        if (!b) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
        } else {
            if (viewId == R.id.txt_cancel) {
                dismiss();
            } else if (viewId == R.id.txt_confirm) {
                if (onValueSelectedListener != null) {
                    // The position is sent as both the value and the display text, with null
                    // condition and last argument.
                    onValueSelectedListener.onValueSelected(null, action, ability, "" + currentProgress, "" + currentProgress, valueType, null);
                }
                dismiss();
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press feedback: 95% scale while held, restored on up or cancel. Returning false lets the
        // click still be delivered.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        return false;
    }

    /**
     * Intermediate drag changes are ignored; only the finished selection updates the position.
     */
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Number minValue, Number maxValue) {

    }

    @Override
    public void onRangeSeekBarValuesSelected(RangeSeekBar<?> bar, Number minValue, Number maxValue, int typeNum) {
        // Only maxValue is used, and the cast expects the bar to deliver Integer values.
        currentProgress = (Integer) maxValue;
        showCurtainPosition();
    }


    /**
     * Sets the bar's selected max to currentProgress, then chooses the window image by exact
     * value: 0 gives closed, 100 gives open, and any other value, such as 35, gives the in-between
     * image.
     */
    private void showCurtainPosition(){
        seekBarLimit.setSelectedMaxValue(currentProgress);
        if (currentProgress == 0) {
            imgCurtainRight.setImageResource(R.drawable.curtanin_window_close);
        } else if (currentProgress == 100){
            imgCurtainRight.setImageResource(R.drawable.curtanin_window_open);
        } else {
            imgCurtainRight.setImageResource(R.drawable.curtanin_window_other);
        }
        // The background follows the device's local hour at the time of the call. Hours 19 to 23
        // use the night image and 0 to 18 use the day image. It is re-read only when this method
        // runs.
        int value = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (value > 18){
            imgCurtainBg.setImageResource(R.drawable.curtanin_night_bg);
        } else {
            imgCurtainBg.setImageResource(R.drawable.curtanin_dry_bg);
        }
    }

    public CurtainPositionSettingFragment setAction(Action action) {
        this.action = action;
        return this;
    }

    public CurtainPositionSettingFragment setAbilityName(String abilityName) {
        this.abilityName = abilityName;
        return this;
    }

    public CurtainPositionSettingFragment setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        return this;
    }

    public CurtainPositionSettingFragment setAbility(DeviceAbility ability) {
        this.ability = ability;
        return this;
    }

    public CurtainPositionSettingFragment setValueType(String valueType) {
        this.valueType = valueType;
        return this;
    }

    public CurtainPositionSettingFragment setOnValueSelectedListener(OnValueSelectedListener onValueSelectedListener) {
        this.onValueSelectedListener = onValueSelectedListener;
        return this;
    }
}
