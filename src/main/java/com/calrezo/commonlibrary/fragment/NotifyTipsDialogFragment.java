/*
 * Shows a dialog with a tip text and a close icon. Tapping the tip dismisses the dialog and calls
 * the listener set through setOnOpenSettingListener; the close icon only dismisses it.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class NotifyTipsDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private ImageView imgClose;
    private TextView txtTips;

    /**
     * Optional; when it is null, tapping the tip only closes the dialog.
     */
    private OnOpenSettingListener onOpenSettingListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_notify_tips;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgClose = (ImageView) view.findViewById(R.id.img_close);
        txtTips = (TextView) view.findViewById(R.id.txt_tips);
        txtTips.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same click check as the other dialogs, but with 300 as the interval argument; rejected
        // clicks are logged and do nothing.
        if(!UsefullUtill.judgeClick(id, 300)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // Both views dismiss the dialog; only the tip text goes on to notify the listener, and
        // only if one was set.
        this.dismiss();
        if (id == R.id.txt_tips) {
            if (onOpenSettingListener != null) {
                onOpenSettingListener.onOnOpenSetting();
            }
        }
    }

    /**
     * Returns this for chained setup.
     */
    public NotifyTipsDialogFragment setOnOpenSettingListener(OnOpenSettingListener onOpenSettingListener) {
        this.onOpenSettingListener = onOpenSettingListener;
        return this;
    }

    public interface OnOpenSettingListener {
        void onOnOpenSetting();
    }

}
