/*
 * Shows a dialog of air-conditioner mode radio buttons, checks the one matching the current mode
 * code, and on a choice dismisses itself and reports that mode's code to a listener. Callers
 * configure it through chainable setters that only store fields, so they must run before the view
 * is created; onViewCreated reads them once to set icons, visibility and the checked button. The
 * checked-change listener is attached last, so the initial check neither dismisses nor reports.
 */
package com.calrezo.commonlibrary.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

/**
 * 空调模式设置Fragment
 */
public class AcModeSettingFragment extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * 自动
     */
    private static final int AC_MODE_AUTO = 2;
    /**
     * 制冷
     */
    private static final int AC_MODE_COOL = 9;
    /**
     * 制热
     */
    private static final int AC_MODE_HEATING = 10;
    /**
     * 送风
     */
    private static final int AC_MODE_FAN = 12;
    /**
     * 除湿
     */
    private static final int AC_MODE_DEHUMIDIFY = 13;
    /**
     * 模式选项
     */
    private RadioGroup rgpAcMode;

    //五种模式
    private RadioButton rdoAcModeAuto;
    private RadioButton rdoAcModeCool;
    private RadioButton rdoAcModeDehumidify;
    private RadioButton rdoAcModeHeating;
    private RadioButton rdoAcModeFan;

    /**
     * 当前已经设置的模式
     */
    private int selectedMode;
    /**
     * 是否显示自动模式
     */
    private boolean showAutoMode;
    /**
     * 显示制冷模式
     */
    private boolean showCoolMode = true;
    /**
     * 显示制暖模式
     */
    private boolean showHeatingMode = true;
    /**
     * 显示送风模式
     */
    private boolean showFanMode = true;
    /**
     * 显示除湿模式
     */
    private boolean showDehumidifyMode = true;
    /**
     * 模式改变回调
     */
    private OnAcModeChangeListener onAcModeChangeListener;

    @Override
    public int getDialogLayout() {
        // The layout must supply rgp_ac_mode and the five rdo_ac_mode_* buttons looked up below.
        return R.layout.common_dialog_fragment_ac_mode_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rgpAcMode = view.findViewById(R.id.rgp_ac_mode);
        rdoAcModeAuto = view.findViewById(R.id.rdo_ac_mode_auto);
        rdoAcModeCool = view.findViewById(R.id.rdo_ac_mode_cool);
        rdoAcModeDehumidify = view.findViewById(R.id.rdo_ac_mode_dehumidify);
        rdoAcModeHeating = view.findViewById(R.id.rdo_ac_mode_heating);
        rdoAcModeFan = view.findViewById(R.id.rdo_ac_mode_fan);

        // Each icon is drawn above its label as a fixed 63 dp square.
        setRadioDrawable(rdoAcModeAuto, R.drawable.icon_ac_mode_auto);
        setRadioDrawable(rdoAcModeCool, R.drawable.icon_ac_mode_cool);
        setRadioDrawable(rdoAcModeDehumidify, R.drawable.icon_ac_mode_dehumidify);
        setRadioDrawable(rdoAcModeHeating, R.drawable.icon_ac_mode_heating);
        setRadioDrawable(rdoAcModeFan, R.drawable.icon_ac_mode_fan);

        // Auto is hidden unless setShowAutoMode(true) was called, while the other four show by
        // default. Hiding a button does not uncheck it, so a hidden mode can still be the checked
        // one.
        rdoAcModeAuto.setVisibility(showAutoMode ? View.VISIBLE : View.GONE);
        rdoAcModeCool.setVisibility(showCoolMode ? View.VISIBLE : View.GONE);
        rdoAcModeDehumidify.setVisibility(showDehumidifyMode ? View.VISIBLE : View.GONE);
        rdoAcModeHeating.setVisibility(showHeatingMode ? View.VISIBLE : View.GONE);
        rdoAcModeFan.setVisibility(showFanMode ? View.VISIBLE : View.GONE);

        // The default selectedMode of 0, or any code other than the five constants, matches no
        // case and leaves the checked state as the layout defines it.
        switch (selectedMode) {
            case AC_MODE_AUTO:
                rdoAcModeAuto.setChecked(true);
                break;
            case AC_MODE_COOL:
                rdoAcModeCool.setChecked(true);
                break;
            case AC_MODE_DEHUMIDIFY:
                rdoAcModeDehumidify.setChecked(true);
                break;
            case AC_MODE_HEATING:
                rdoAcModeHeating.setChecked(true);
                break;
            case AC_MODE_FAN:
                rdoAcModeFan.setChecked(true);
                break;
        }

        // Registering after setChecked keeps the preset selection from firing onCheckedChanged,
        // which would dismiss the dialog at once.
        rgpAcMode.setOnCheckedChangeListener(this);
    }

    @Override
    public int getTheme() {
        // Dialog style shared with the temperature and countdown dialogs.
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // The dialog closes on any change even with no listener set; with one set, the checked id
        // is mapped back to the same code that setSelectedMode accepts.
        dismiss();
        if (null == onAcModeChangeListener) {
            return;
        }

        // Example: checking the cool button reports 9, the value of AC_MODE_COOL.
        if (checkId == R.id.rdo_ac_mode_auto) {
            onAcModeChangeListener.onAcModeChange(AC_MODE_AUTO);
        } else if (checkId == R.id.rdo_ac_mode_cool) {
            onAcModeChangeListener.onAcModeChange(AC_MODE_COOL);
        } else if (checkId == R.id.rdo_ac_mode_dehumidify) {
            onAcModeChangeListener.onAcModeChange(AC_MODE_DEHUMIDIFY);
        } else if (checkId == R.id.rdo_ac_mode_heating) {
            onAcModeChangeListener.onAcModeChange(AC_MODE_HEATING);
        } else if (checkId == R.id.rdo_ac_mode_fan) {
            onAcModeChangeListener.onAcModeChange(AC_MODE_FAN);
        }
    }

    /**
     * 设置每个空调模式RadioButton的图标
     *
     * @param rdo        需要注入图标的RadioButton
     * @param drawableId 相应空调模式下的图标资源ID
     */
    private void setRadioDrawable(RadioButton rdo, int drawableId) {
        // setCompoundDrawables draws with the drawable's own bounds, so setBounds must run first
        // or the icon would have empty bounds and not show.
        Drawable icon = BaseApplication.getMyApplication().getResources().getDrawable(drawableId);
        icon.setBounds(0, 0, UsefullUtill.dp2px(BaseApplication.getMyApplication(), 63.0F), UsefullUtill.dp2px(BaseApplication.getMyApplication(), 63.0F));
        rdo.setCompoundDrawables(null, icon, null, null);
    }

    /**
     * 设置模式改变监听器
     *
     * @param listener
     */
    public AcModeSettingFragment setOnAcModeChangeListener(OnAcModeChangeListener listener) {
        // Returns this so the setters can be chained before the dialog is shown.
        this.onAcModeChangeListener = listener;
        return this;
    }

    /**
     * Expects one of the AC_MODE_* codes; it only decides which button starts checked.
     */
    public AcModeSettingFragment setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
        return this;
    }

    /**
     * Defaults to false, unlike the other show flags.
     */
    public AcModeSettingFragment setShowAutoMode(boolean showAutoMode) {
        this.showAutoMode = showAutoMode;
        return this;
    }

    public AcModeSettingFragment setShowCoolMode(boolean showCoolMode) {
        this.showCoolMode = showCoolMode;
        return this;
    }

    public AcModeSettingFragment setShowHeatingMode(boolean showHeatingMode) {
        this.showHeatingMode = showHeatingMode;
        return this;
    }

    public AcModeSettingFragment setShowFanMode(boolean showFanMode) {
        this.showFanMode = showFanMode;
        return this;
    }

    public AcModeSettingFragment setShowDehumidifyMode(boolean showDehumidifyMode) {
        this.showDehumidifyMode = showDehumidifyMode;
        return this;
    }

    /**
     * 空调模式改变监听器
     */
    public interface OnAcModeChangeListener {
        /**
         * 空调模式改变
         *
         * @param mode
         */
        void onAcModeChange(int mode);
    }

}
