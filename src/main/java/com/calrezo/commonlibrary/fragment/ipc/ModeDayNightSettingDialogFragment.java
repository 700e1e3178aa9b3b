/*
 * Dialog for choosing the day, night or auto picture mode. Unlike the other setting dialogs, it
 * closes only when one of its four known items is clicked. Mode 0, 1 or 2 is sent to the listener
 * if one is set, and cancel just closes the dialog.
 */
package com.calrezo.commonlibrary.fragment.ipc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class ModeDayNightSettingDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView txtItemModeDay;
    private TextView txtItemModeNight;
    private TextView txtItemModeAuto;

    private TextView txtCancelDayNightSet;

    private OnModeDayNightSetListener onModeDayNightSetListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_mode_day_night_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtItemModeDay = view.findViewById(R.id.txt_item_mode_day);
        txtItemModeNight = view.findViewById(R.id.txt_item_mode_night);
        txtItemModeAuto = view.findViewById(R.id.txt_item_mode_auto);

        txtCancelDayNightSet = view.findViewById(R.id.txt_cancel_day_night_set);

        txtItemModeDay.setOnClickListener(ModeDayNightSettingDialogFragment.this);
        txtItemModeNight.setOnClickListener(ModeDayNightSettingDialogFragment.this);
        txtItemModeAuto.setOnClickListener(ModeDayNightSettingDialogFragment.this);

        txtCancelDayNightSet.setOnClickListener(ModeDayNightSettingDialogFragment.this);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // A rejected click is logged and ignored, and the dialog stays open.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        // Each branch dismisses on its own, so a click on any other view leaves the dialog open.
        if (id == R.id.txt_item_mode_day) {
            dismiss();
            if (onModeDayNightSetListener != null)
                onModeDayNightSetListener.onModeDayNightSet(0);
            return;
        }

        if (id == R.id.txt_item_mode_night) {
            dismiss();
            if (onModeDayNightSetListener != null)
                onModeDayNightSetListener.onModeDayNightSet(1);
            return;
        }

        if (id == R.id.txt_item_mode_auto) {
            dismiss();
            if (onModeDayNightSetListener != null)
                onModeDayNightSetListener.onModeDayNightSet(2);
            return;
        }

        // Cancel closes the dialog without notifying the listener.
        if (id == R.id.txt_cancel_day_night_set) {
            dismiss();
            return;
        }
    }

    /**
     * Returns this so it can be chained when the dialog is created.
     */
    public ModeDayNightSettingDialogFragment setOnModeDayNightSetListener(OnModeDayNightSetListener onModeDayNightSetListener) {
        this.onModeDayNightSetListener = onModeDayNightSetListener;
        return this;
    }

    public interface OnModeDayNightSetListener {
        void onModeDayNightSet(int mode);
    }
}
