/*
 * Shows a dialog with three choices for leaving a room's device management: save and exit, exit,
 * or cancel. onViewCreated wires the three buttons in the layout to onClick. onClick passes
 * save-exit and exit to the optional OnItemClickListener and then dismisses the dialog. Cancel
 * only dismisses it. setOnItemClickListener returns the fragment, so it can be chained before the
 * dialog is shown.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class ExitRoomDeviceManaDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView txtTitle;
    private TextView txtSaveExit;
    private TextView txtExit;
    private TextView txtCancel;
    /**
     * Optional. When it is null, the save-exit and exit buttons still dismiss the dialog.
     */
    private OnItemClickListener onItemClickListener;
    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_exit_room_device_mana;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtTitle = view.findViewById(R.id.txt_title);
        txtSaveExit = view.findViewById(R.id.txt_save_exit);
        txtExit = view.findViewById(R.id.txt_exit);
        txtCancel = view.findViewById(R.id.txt_cancel);
        txtSaveExit.setOnClickListener(this);
        txtExit.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click that judgeClick rejects for this view id is only logged, and the dialog stays
        // open.
        if (!UsefullUtill.judgeClick(id,300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
        if (id == R.id.txt_save_exit){
            if(onItemClickListener!=null){
                onItemClickListener.onSaveExitClick();
            }
            // The listener runs before dismiss, so the caller acts while the dialog is still
            // attached.
            dismiss();
        }else if (id == R.id.txt_exit){
            if(onItemClickListener!=null){
                onItemClickListener.onExitClick();
            }
            dismiss();
        }else if (id == R.id.txt_cancel){
            dismiss();
        }
    }

    public interface OnItemClickListener{
        void onSaveExitClick();
        void onExitClick();
    }

    /**
     * Can be called before or after the dialog is shown, because onClick reads the field at click
     * time.
     */
    public ExitRoomDeviceManaDialogFragment setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener =onItemClickListener;
        return this;
    }
}
