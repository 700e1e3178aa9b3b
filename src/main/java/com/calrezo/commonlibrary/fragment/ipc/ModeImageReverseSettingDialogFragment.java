/*
 * Shows a three-row dialog for image reversal. The two option rows report 0 or 1 to the registered
 * listener, and the third row only closes the dialog. Callers set the title, option texts and
 * listener through the chained setters before the view is created, because initView copies those
 * strings into the views only once. onViewCreated then wires all three rows to the shared onClick.
 */
package com.calrezo.commonlibrary.fragment.ipc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class ModeImageReverseSettingDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView txtItemModeNormal, txtTitle, txtItemModeReverse, txtCancelImageReverseSet;
    /**
     * Optional replacement texts for the normal (0) and reverse (1) rows; a null or empty value
     * keeps the layout's own text.
     */
    private String txtValue0, txtValue1;

    private String title;
    private OnModeImageReverseSetListener onModeImageReverseSetListener;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_img_reverse_setting;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEven();
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks that UsefullUtill.judgeClick rejects for this view id with a 300 ms argument are
        // logged and dropped, so nothing is dismissed or reported.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.txt_item_mode_normal) {
            // The dialog is dismissed before the callback, so with no listener set the row still
            // closes the dialog without reporting anything.
            dismiss();
            if (null != onModeImageReverseSetListener) {
                onModeImageReverseSetListener.onModeImageReverseSet(0);
            }
        } else if (id == R.id.txt_item_mode_reverse) {
            dismiss();
            if (null != onModeImageReverseSetListener) {
                onModeImageReverseSetListener.onModeImageReverseSet(1);
            }
        } else if (id == R.id.txt_cancel_img_reverse_set) {
            // Cancel closes the dialog without calling the listener.
            dismiss();
        }
    }

    private void initView(View view) {
        txtItemModeNormal = view.findViewById(R.id.txt_item_mode_normal);
        txtItemModeReverse = view.findViewById(R.id.txt_item_mode_reverse);
        txtCancelImageReverseSet = view.findViewById(R.id.txt_cancel_img_reverse_set);
        txtTitle = view.findViewById(R.id.txt_title);
        // Each string is applied only when non-empty, so values never set leave the layout
        // defaults in place.
        if (!TextUtils.isEmpty(title))
            txtTitle.setText(title);
        if (!TextUtils.isEmpty(txtValue0))
            txtItemModeNormal.setText(txtValue0);
        if (!TextUtils.isEmpty(txtValue1))
            txtItemModeReverse.setText(txtValue1);

    }

    private void initEven() {
        txtItemModeNormal.setOnClickListener(this);
        txtItemModeReverse.setOnClickListener(this);
        txtCancelImageReverseSet.setOnClickListener(this);
    }

    public ModeImageReverseSettingDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public ModeImageReverseSettingDialogFragment setTxtValue0(String txtValue0) {
        this.txtValue0 = txtValue0;
        return this;
    }

    public ModeImageReverseSettingDialogFragment setTxtValue1(String txtValue1) {
        this.txtValue1 = txtValue1;
        return this;
    }


    public interface OnModeImageReverseSetListener {
        /**
         * status is 0 for the normal row and 1 for the reverse row.
         */
        void onModeImageReverseSet(int status);
    }

    public ModeImageReverseSettingDialogFragment setOnModeImageReverseSetListener(OnModeImageReverseSetListener onModeImageReverseSetListener) {
        this.onModeImageReverseSetListener = onModeImageReverseSetListener;
        return this;
    }
}
