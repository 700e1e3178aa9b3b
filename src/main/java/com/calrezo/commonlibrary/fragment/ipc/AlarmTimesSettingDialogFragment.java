/*
 * Shows a dialog with three rows for picking how often an alarm repeats: every day, every week, or
 * cancel. Each click is first passed through UsefullUtill.judgeClick with the view id and 300L,
 * and only a click it accepts goes on. An accepted click always dismisses the dialog, then reports
 * the every-day or every-week choice to the listener if one is set. Cancel has no callback, so
 * dismissing is all it does.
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

public class AlarmTimesSettingDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private OnItemSelectedListener onItemSelectedListener;

    private TextView txtItemEveryday;
    private TextView txtItemEveryWeek;
    private TextView txtCancelAlarmTimesSet;

    public AlarmTimesSettingDialogFragment() {
    }


    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragement_alarm_times_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtItemEveryday=(TextView)view.findViewById(R.id.txt_item_everyday);
        txtItemEveryWeek=(TextView)view.findViewById(R.id.txt_item_every_week);
        txtCancelAlarmTimesSet=(TextView)view.findViewById(R.id.txt_cancel_alarm_times_set);

        // All three rows share the single onClick below and are told apart by view id.
        txtItemEveryday.setOnClickListener(this);
        txtItemEveryWeek.setOnClickListener(this);
        txtCancelAlarmTimesSet.setOnClickListener(this);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        // When judgeClick returns false, the click is only logged and the dialog stays open.
        if(UsefullUtill.judgeClick(id,300L)){
            // Dismissal happens before the listener runs and for any accepted row, including
            // cancel.
            dismiss();
            if(onItemSelectedListener!=null){
                if(id==R.id.txt_item_everyday){
                    onItemSelectedListener.onEveryDaySelected();
                }
                else if(id==R.id.txt_item_every_week){
                    onItemSelectedListener.onEveryWeekSelected();
                }
            }
        }
        else{
            BaseApplication.getMyApplication().getLogger().d("点击过快");
        }
    }

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public AlarmTimesSettingDialogFragment setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
        return this;
    }

    public interface OnItemSelectedListener{
        void onEveryDaySelected();
        void onEveryWeekSelected();
    }
}
