/*
 * Dialog for turning human tracking off or on. A click that passes the click-rate check closes the
 * dialog, and the off and on items report status 0 or 1 to the listener if one is set. Cancel only
 * closes the dialog.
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

public class HumanTrackingDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView txtItemClose;
    private TextView txtItemOpen;

    private TextView txtCancelHumanTracking;

    private OnHumanTrackingSetListener onHumanTrackingSetListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_human_tracking_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        txtItemClose = view.findViewById(R.id.txt_item_close);
        txtItemOpen = view.findViewById(R.id.txt_item_open);

        txtCancelHumanTracking = view.findViewById(R.id.txt_cancel_human_tracking_set);

        txtItemClose.setOnClickListener(HumanTrackingDialogFragment.this);
        txtItemOpen.setOnClickListener(HumanTrackingDialogFragment.this);

        txtCancelHumanTracking.setOnClickListener(HumanTrackingDialogFragment.this);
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

        // Every accepted click closes the dialog first, including cancel, which has no branch of
        // its own below.
        dismiss();

        if (onHumanTrackingSetListener == null) {
            return;
        }

        // Status 0 means off and 1 means on.
        if (id == R.id.txt_item_close) {
            onHumanTrackingSetListener.onHumanTrackingSet(0);
            return;
        }

        if (id == R.id.txt_item_open) {
            onHumanTrackingSetListener.onHumanTrackingSet(1);
            return;
        }
    }

    /**
     * Returns this for chained setup.
     */
    public HumanTrackingDialogFragment setOnHumanTrackingSetListener(OnHumanTrackingSetListener onHumanTrackingSetListener) {
        this.onHumanTrackingSetListener = onHumanTrackingSetListener;
        return this;
    }

    public interface OnHumanTrackingSetListener {
        void onHumanTrackingSet(int status);
    }
}
