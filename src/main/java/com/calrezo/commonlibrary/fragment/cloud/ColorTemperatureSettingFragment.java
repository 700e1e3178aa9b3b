/*
 * Shows a dialog where the user picks a colour temperature on a SeekBar and passes the chosen
 * value to a listener on confirm. Callers configure it through the chained setters before it is
 * shown. onViewCreated maps the stored temperature onto the bar, whose progress is an offset from
 * colorTempMin. onProgressChanged turns progress back into a temperature and refreshes the label.
 * Confirm reports the temperature and dismisses, cancel only dismisses, and both buttons shrink
 * slightly while pressed.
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

public class ColorTemperatureSettingFragment extends BaseDialogFragment implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private Action         action;
    private DeviceAbility  ability;
    private String         abilityName;
    private String         valueType;


    private TextView                     txtCancel;
    private TextView                     txtConfirm;
    private TextView                     txtAbilityName;
    private TextView                     txtCurrentColorTemp;
    private SeekBar                      seekBarColorTemp;
    /**
     * Temperature the caller sets before display; once the view exists it is kept equal to
     * progress + colorTempMin.
     */
    private int                          colorTemperature;
    /**
     * Bounds default to 2000–7000, giving a 5000-step bar. onViewCreated reads them once, so the
     * setters only take effect if called before the view is created.
     */
    private int                          colorTempMin = 2000;
    private int                          colorTempMax = 7000;
    private OnValueSelectedListener      onValueSelectedListener;


    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_color_temperature_setting;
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
        txtCurrentColorTemp = view.findViewById(R.id.txt_current_color_temp);
        seekBarColorTemp = view.findViewById(R.id.seekBar_color_temp);


        txtCancel.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
        txtCancel.setOnTouchListener(this);
        txtConfirm.setOnTouchListener(this);

        txtAbilityName.setText(abilityName);

        // Progress runs from 0 to (max − min), so with the defaults it runs 0..5000.
        seekBarColorTemp.setMax(colorTempMax - colorTempMin);

        // Out-of-range starting values are clamped to the ends of the bar. With the defaults, 1500
        // gives progress 0, 8000 gives 5000 and 4500 gives 2500.
        if (colorTemperature < colorTempMin) {
            seekBarColorTemp.setProgress(0);
        } else if (colorTemperature > colorTempMax) {
            seekBarColorTemp.setProgress(colorTempMax - colorTempMin);
        } else {
            seekBarColorTemp.setProgress(colorTemperature - colorTempMin);
        }

        // Re-derived from the bar, so a clamped start (1500 becomes 2000) is what the label shows
        // and what confirm sends.
        colorTemperature = seekBarColorTemp.getProgress() + colorTempMin;

        txtCurrentColorTemp.setText(abilityName + ":" + colorTemperature);
        // Registered after the initial setProgress, so that setup does not reach
        // onProgressChanged; the label is therefore set by hand just above.
        seekBarColorTemp.setOnSeekBarChangeListener(this);

    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // judgeClick decides whether this tap is accepted. When it returns false the tap is only
        // logged and otherwise ignored.
        boolean b = UsefullUtill.judgeClick(viewId, 200);
        if (!b) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
        } else {
            if (viewId == R.id.txt_cancel) {
                dismiss();
            } else if (viewId == R.id.txt_confirm) {
                if (onValueSelectedListener != null) {
                    // The same temperature string fills both the value and the display-text
                    // arguments; the condition and the last argument are null.
                    onValueSelectedListener.onValueSelected(null, action, ability, "" + colorTemperature, "" + colorTemperature, valueType, null);
                }
                // An accepted confirm closes the dialog even when no listener is set.
                dismiss();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales the pressed button to 95% on down and restores it on up or cancel. Returning
        // false leaves the event unconsumed, so the click listener still fires.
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

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts the offset back to a temperature: progress 3000 with the default minimum gives
        // 5000.
        colorTemperature = progress + colorTempMin;
        txtCurrentColorTemp.setText(abilityName + ":" + colorTemperature);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Each setter returns this, so a caller can chain configuration before showing the dialog.
     */
    public ColorTemperatureSettingFragment setOnValueSelectedListener(OnValueSelectedListener onValueSelectedListener) {
        this.onValueSelectedListener = onValueSelectedListener;
        return this;
    }


    public ColorTemperatureSettingFragment setAbilityName(String abilityName) {
        this.abilityName = abilityName;
        return this;
    }

    public ColorTemperatureSettingFragment setColorTemperature(int colorTemperature) {
        this.colorTemperature = colorTemperature;
        return this;
    }

    public ColorTemperatureSettingFragment setAbility(DeviceAbility ability) {
        this.ability = ability;
        return this;
    }

    public ColorTemperatureSettingFragment setValueType(String valueType) {
        this.valueType = valueType;
        return this;
    }


    public ColorTemperatureSettingFragment setAction(Action action) {
        this.action = action;
        return this;
    }

    /**
     * Must be called before the view is created; after that the bar's max and the clamping are not
     * recomputed.
     */
    public ColorTemperatureSettingFragment setColorTempMin(int colorTempMin) {
        this.colorTempMin = colorTempMin;
        return this;
    }

    public ColorTemperatureSettingFragment setColorTempMax(int colorTempMax) {
        this.colorTempMax = colorTempMax;
        return this;
    }
}
