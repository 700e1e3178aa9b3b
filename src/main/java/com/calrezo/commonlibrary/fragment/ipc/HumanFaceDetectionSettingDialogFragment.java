/*
 * Dialog offering off or one of three sensitivity levels for human face detection. Any click that
 * passes the click-rate check closes the dialog; then, if a listener is set, the tapped item is
 * mapped to a level from 0 to 3 and passed to it. The cancel item only closes the dialog.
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

public class HumanFaceDetectionSettingDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView txtItemClose;
    private TextView txtItemSensitivityLow;
    private TextView txtItemSensitivityMedium;
    private TextView txtItemSensitivityHigh;

    /**
     * The cancel item needs no branch in onClick; the dismiss that runs for every accepted click
     * is enough.
     */
    private TextView txtCancelHumanFaceDetectionSet;

    private OnHumanFaceDetectionSetListener onHumanFaceDetectionSetListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_human_face_detection_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtItemClose = view.findViewById(R.id.txt_item_close);
        txtItemSensitivityLow = view.findViewById(R.id.txt_item_sensitivity_low);
        txtItemSensitivityMedium = view.findViewById(R.id.txt_item_sensitivity_medium);
        txtItemSensitivityHigh = view.findViewById(R.id.txt_item_sensitivity_high);

        txtCancelHumanFaceDetectionSet = view.findViewById(R.id.txt_cancel_human_face_detection_set);

        txtItemClose.setOnClickListener(HumanFaceDetectionSettingDialogFragment.this);
        txtItemSensitivityLow.setOnClickListener(HumanFaceDetectionSettingDialogFragment.this);
        txtItemSensitivityMedium.setOnClickListener(HumanFaceDetectionSettingDialogFragment.this);
        txtItemSensitivityHigh.setOnClickListener(HumanFaceDetectionSettingDialogFragment.this);

        txtCancelHumanFaceDetectionSet.setOnClickListener(HumanFaceDetectionSettingDialogFragment.this);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // When UsefullUtill.judgeClick rejects the click for this id and the 300 value, a debug
        // line is logged and the dialog stays open.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        // Dismisses before the listener check, so the dialog closes even when no listener is set.
        dismiss();

        if (onHumanFaceDetectionSetListener == null) {
            return;
        }

        // Levels: 0 is off, 1 low, 2 medium, 3 high.
        if (id == R.id.txt_item_close) {
            onHumanFaceDetectionSetListener.onHumanFaceDetectionSet(0);
            return;
        }

        if (id == R.id.txt_item_sensitivity_low) {
            onHumanFaceDetectionSetListener.onHumanFaceDetectionSet(1);
            return;
        }

        if (id == R.id.txt_item_sensitivity_medium) {
            onHumanFaceDetectionSetListener.onHumanFaceDetectionSet(2);
            return;
        }

        if (id == R.id.txt_item_sensitivity_high) {
            onHumanFaceDetectionSetListener.onHumanFaceDetectionSet(3);
            return;
        }
    }

    /**
     * Returns this so the call can be chained while building the dialog.
     */
    public HumanFaceDetectionSettingDialogFragment setOnHumanFaceDetectionSetListener(OnHumanFaceDetectionSetListener onHumanFaceDetectionSetListener) {
        this.onHumanFaceDetectionSetListener = onHumanFaceDetectionSetListener;
        return this;
    }

    public interface OnHumanFaceDetectionSetListener {
        void onHumanFaceDetectionSet(int level);
    }
}
