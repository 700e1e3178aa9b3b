/*
 * Presents a dialog of six choices plus cancel and reports the chosen level to a listener: the
 * close row maps to 0 and the five sensitivity rows map to 1 through 5. onViewCreated looks up
 * every row and routes all seven to one onClick. That method throttles the click, dismisses the
 * dialog, and then turns the view id into the number. The listener must be set before a click for
 * it to receive anything.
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

public class MotionDetectSensitivitySettingDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView txtItemClose, txtItemMotionDetectSensitivity1, txtItemMotionDetectSensitivity2,
            txtItemMotionDetectSensitivity3, txtItemMotionDetectSensitivity4, txtItemMotionDetectSensitivity5, txtCancelMotionDetectSensitivitySet;

    private OnMotionDetectSensitivitySetListener onMotionDetectSensitivitySetListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_motion_detect_sensitivity_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtItemClose = view.findViewById(R.id.txt_item_close);
        txtItemMotionDetectSensitivity1 = view.findViewById(R.id.txt_item_motion_detect_sensitivity_1);
        txtItemMotionDetectSensitivity2 = view.findViewById(R.id.txt_item_motion_detect_sensitivity_2);
        txtItemMotionDetectSensitivity3 = view.findViewById(R.id.txt_item_motion_detect_sensitivity_3);
        txtItemMotionDetectSensitivity4 = view.findViewById(R.id.txt_item_motion_detect_sensitivity_4);
        txtItemMotionDetectSensitivity5 = view.findViewById(R.id.txt_item_motion_detect_sensitivity_5);
        txtCancelMotionDetectSensitivitySet = view.findViewById(R.id.txt_cancel_motion_detect_sensitivity_set);

        // All seven rows share this fragment as their click listener, so onClick tells them apart
        // only by view id.
        txtItemClose.setOnClickListener(this);
        txtItemMotionDetectSensitivity1.setOnClickListener(this);
        txtItemMotionDetectSensitivity2.setOnClickListener(this);
        txtItemMotionDetectSensitivity3.setOnClickListener(this);
        txtItemMotionDetectSensitivity4.setOnClickListener(this);
        txtItemMotionDetectSensitivity5.setOnClickListener(this);
        txtCancelMotionDetectSensitivitySet.setOnClickListener(this);

    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // A click that UsefullUtill.judgeClick rejects for this id with a 300 ms argument is
        // logged and ignored, and the dialog stays open.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        // Every accepted click dismisses the dialog, cancel included, before the listener is
        // checked, so the dialog closes even when no listener is set.
        dismiss();

        if (onMotionDetectSensitivitySetListener == null)
            return;

        // The cancel row matches none of these branches, so it closes the dialog without a
        // callback; tapping sensitivity 3, for example, dismisses the dialog and then calls
        // onMotionDetectSensitivitySet(3).
        if (id == R.id.txt_item_close) {
            onMotionDetectSensitivitySetListener.onMotionDetectSensitivitySet(0);
        } else if (id == R.id.txt_item_motion_detect_sensitivity_1) {
            onMotionDetectSensitivitySetListener.onMotionDetectSensitivitySet(1);
        } else if (id == R.id.txt_item_motion_detect_sensitivity_2) {
            onMotionDetectSensitivitySetListener.onMotionDetectSensitivitySet(2);
        } else if (id == R.id.txt_item_motion_detect_sensitivity_3) {
            onMotionDetectSensitivitySetListener.onMotionDetectSensitivitySet(3);
        } else if (id == R.id.txt_item_motion_detect_sensitivity_4) {
            onMotionDetectSensitivitySetListener.onMotionDetectSensitivitySet(4);
        } else if (id == R.id.txt_item_motion_detect_sensitivity_5) {
            onMotionDetectSensitivitySetListener.onMotionDetectSensitivitySet(5);
        }
    }

    public interface OnMotionDetectSensitivitySetListener {
        /**
         * status ranges from 0 to 5, where 0 comes from the close row.
         */
        void onMotionDetectSensitivitySet(int status);
    }

    public MotionDetectSensitivitySettingDialogFragment setOnMotionDetectSensitivitySetListener(OnMotionDetectSensitivitySetListener onMotionDetectSensitivitySetListener) {
        this.onMotionDetectSensitivitySetListener = onMotionDetectSensitivitySetListener;
        return this;
    }
}
