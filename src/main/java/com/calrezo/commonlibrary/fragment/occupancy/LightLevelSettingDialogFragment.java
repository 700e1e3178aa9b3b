/*
 * Shows a dialog with a seek bar for choosing a light level in steps of ten, and returns the
 * choice through a listener. setLightLevel clamps the level to 0–1000. onViewCreated divides it by
 * ten to place the bar and shows the exact value in a formatted label. Moving the bar rewrites the
 * label as progress times ten. Confirm converts the progress back the same way, dismisses the
 * dialog and then notifies the listener.
 */
package com.calrezo.commonlibrary.fragment.occupancy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class LightLevelSettingDialogFragment extends BaseDialogFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private TextView txtLightLevel;
    private SeekBar seekBarLightLevel;
    private Button btnCancel;
    private Button btnConfirm;

    private int lightLevel;

    private OnLightLevelSelectedListener onLightLevelSelectedListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_light_level;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtLightLevel = (TextView) view.findViewById(R.id.txt_light_level);
        seekBarLightLevel = (SeekBar) view.findViewById(R.id.seekBar_light_level);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // Integer division drops the last digit, so 455 places the bar at 45 and confirm later
        // returns 450. The change listener is attached only afterwards, so this call does not
        // overwrite the label showing the exact value set.
        seekBarLightLevel.setProgress(lightLevel/10);
        String level = String.format(getString(R.string.txt_occupancy_light_level), lightLevel+"");
        txtLightLevel.setText(level);
        seekBarLightLevel.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            lightLevel = seekBarLightLevel.getProgress()*10;
            dismiss();
            if (onLightLevelSelectedListener != null) {
                onLightLevelSelectedListener.onLightLevelSelected(lightLevel);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and programmatic changes alike, because fromUser is not checked. The
        // label always shows a multiple of ten.
        String level = String.format(getString(R.string.txt_occupancy_light_level), progress*10+"");
        txtLightLevel.setText(level);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public LightLevelSettingDialogFragment setLightLevel(int lightLevel) {
        // Values below 0 become 0 and values above 1000 become 1000, so 1500 is stored as 1000 and
        // places the bar at 100.
        if (lightLevel < 0) {
            this.lightLevel = 0;
        } else if (lightLevel > 1000) {
            this.lightLevel = 1000;
        } else {
            this.lightLevel = lightLevel;
        }
        return this;
    }

    public LightLevelSettingDialogFragment setOnLightLevelSelectedListener(OnLightLevelSelectedListener onLightLevelSelectedListener) {
        this.onLightLevelSelectedListener = onLightLevelSelectedListener;
        return this;
    }

    public interface OnLightLevelSelectedListener {
        public void onLightLevelSelected(int level);
    }
}
