/*
 * Reuses the key-creation tip layout to show a delete-key tip: the countdown is hidden, the cancel
 * button is relabelled, and the GIF is chosen from keyType. No timer runs, so the only exit
 * reported to the caller is the cancel button, which calls onCancel and then dismisses. keyType is
 * read once in initEven, so setKeyType must be called before the view is created.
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

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DeleteKeyTipsFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView txtCountdownTime, txtCancel, txtOperationSteps;
    private GifImageView gifSteps;
    private OnDialogDismissListener onDialogDismissListener;
    /**
     * Only 1 and 3 change the GIF; 0 and any other value keep whatever image the layout sets.
     */
    private int keyType = 0;

    @Override
    public int getDialogLayout() {
        return R.layout.common_dialog_fragment_create_key_tips;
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
    public void onClick(View v) {
        int id = v.getId();
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        // Unlike CreateKeyTipsFragment, the listener is called before dismiss; taps on other views
        // do nothing.
        if (id == R.id.txt_cancel) {
            if (onDialogDismissListener != null) {
                onDialogDismissListener.onCancel();
            }
            dismiss();
        }
    }

    private void initView(@NonNull View view) {
        txtCountdownTime = view.findViewById(R.id.txt_countdown_time);
        txtCancel = view.findViewById(R.id.txt_cancel);
        gifSteps = view.findViewById(R.id.gif_steps);
        txtOperationSteps = view.findViewById(R.id.txt_operation_steps);

    }

    private void initEven() {
        // GONE rather than INVISIBLE, so the hidden countdown takes no space.
        txtCountdownTime.setVisibility(View.GONE);
        // The cancel view's label is replaced with the share_status_deleted string; taps still go
        // to onClick's txt_cancel branch.
        txtCancel.setText(R.string.share_status_deleted);
        txtCancel.setOnClickListener(this);

        if (keyType == 1) {
            gifSteps.setImageResource(R.drawable.gif_delete_key_fingerprint);
        } else if (keyType == 3) {
            gifSteps.setImageResource(R.drawable.gif_delete_key_access);
        }
        // The same step text is used for every keyType.
        txtOperationSteps.setText(R.string.txt_delete_key_operation_steps);

        ((GifDrawable) gifSteps.getDrawable()).setLoopCount(0);//无限循环

    }

    public interface OnDialogDismissListener {
        void onCancel();
    }

    public DeleteKeyTipsFragment setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
        return this;
    }

    public DeleteKeyTipsFragment setKeyType(int keyType) {
        this.keyType = keyType;
        return this;
    }
}
