/*
 * Shows a dialog where the user picks one of five fixed countdown values with radio buttons, then
 * reports the pick through a listener. The caller sets the starting value and the listener with
 * the chained setters before the view is created. onViewCreated then finds the views and calls
 * initData, which checks the matching button. Confirm maps the checked button back to its value,
 * dismisses the dialog and only then calls the listener. Cancel just dismisses.
 */
package com.calrezo.commonlibrary.fragment.occupancy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class CountDownTimeSettingDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private RadioGroup rgpTimes;
    private RadioButton rbtTime1;
    private RadioButton rbtTime2;
    private RadioButton rbtTime3;
    private RadioButton rbtTime4;
    private RadioButton rbtTime5;
    private Button btnCancel;
    private Button btnConfirm;

    /**
     * Holds both the preset passed in and the result of confirm. initData reads it only once, so
     * setting it after the view exists does not move the check mark.
     */
    private int countDownTime;

    private OnTimeSelectedListener onTimeSelectedListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_countdown_time;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rgpTimes = (RadioGroup) view.findViewById(R.id.rgp_times);
        rbtTime1 = (RadioButton) view.findViewById(R.id.rbt_time1);
        rbtTime2 = (RadioButton) view.findViewById(R.id.rbt_time2);
        rbtTime3 = (RadioButton) view.findViewById(R.id.rbt_time3);
        rbtTime4 = (RadioButton) view.findViewById(R.id.rbt_time4);
        rbtTime5 = (RadioButton) view.findViewById(R.id.rbt_time5);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        initData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            // getCheckedRadioButtonId gives -1 when nothing is checked, so no branch matches and
            // the value from setCountDownTime is passed on unchanged. For example, a preset of 90
            // checks no button and confirms as 90.
            int radioButtonId = rgpTimes.getCheckedRadioButtonId();
            if (radioButtonId == R.id.rbt_time1) {
                countDownTime = 60;
            } else if (radioButtonId == R.id.rbt_time2) {
                countDownTime = 120;
            } else if (radioButtonId == R.id.rbt_time3) {
                countDownTime = 180;
            } else if (radioButtonId == R.id.rbt_time4) {
                countDownTime = 300;
            } else if (radioButtonId == R.id.rbt_time5) {
                countDownTime = 600;
            }
            dismiss();
            if (onTimeSelectedListener != null) {
                onTimeSelectedListener.onTimeSelected(countDownTime);
            }
        }
    }

    public interface OnTimeSelectedListener {
        public void onTimeSelected(int time);
    }

    public CountDownTimeSettingDialogFragment setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
        return this;
    }

    public CountDownTimeSettingDialogFragment setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
        return this;
    }

    /**
     * Any value other than the five listed, including the default 0, leaves the buttons checked as
     * the layout defines them.
     */
    private void initData() {
        if (countDownTime == 60) {
            rbtTime1.setChecked(true);
        } else if (countDownTime == 120) {
            rbtTime2.setChecked(true);
        } else if (countDownTime == 180) {
            rbtTime3.setChecked(true);
        } else if (countDownTime == 300) {
            rbtTime4.setChecked(true);
        } else if (countDownTime == 600) {
            rbtTime5.setChecked(true);
        }
    }
}
