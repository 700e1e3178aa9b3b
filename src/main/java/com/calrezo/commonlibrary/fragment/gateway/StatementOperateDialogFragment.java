/*
 * Shows a dialog with edit, delete and cancel actions for one statement string. The caller sets
 * the statement and the listener before showing it. Edit and delete pass that string to the
 * matching listener method and then dismiss the dialog, while cancel only dismisses it.
 * BaseDialogFragment obtains the layout and style from the getDialogLayout and getTheme overrides.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

/**
 * 对语句进行操作的弹窗
 */
public class StatementOperateDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_statement_operate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These ids come from the layout returned by getDialogLayout, which
        // TaskOperateDialogFragment also uses.
        txtEditStatement = (TextView) view.findViewById(R.id.txt_edit_statement);
        txtDeleteStatement = (TextView) view.findViewById(R.id.txt_delete_statement);
        txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        txtEditStatement.setOnClickListener(this);
        txtDeleteStatement.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks that UsefullUtill.judgeClick rejects for this id with the value 200 are logged
        // and dropped.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.txt_edit_statement) {
            if (onStatementOperateListener != null) {
                onStatementOperateListener.onEditStatement(statement);
            }
            // The dialog closes after the tap whether or not a listener is set.
            dismiss();
        } else if (id == R.id.txt_delete_statement) {
            if (onStatementOperateListener != null) {
                onStatementOperateListener.onDeleteStatement(statement);
            }
            dismiss();
        } else if (id == R.id.txt_cancel) {
            dismiss();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI
    ///////////////////////////////////////////////////////////////////////////
    private TextView txtEditStatement;//编缉语句
    private TextView txtDeleteStatement;//删除语句
    private TextView txtCancel;//关闭弹窗

    private OnStatementOperateListener onStatementOperateListener;


    /**
     * Must be called before the user taps, because onClick passes whatever value is stored at that
     * moment, null included.
     */
    public StatementOperateDialogFragment setStatement(String statement) {
        this.statement = statement;
        return this;
    }

    private String statement;

    /**
     * 设置语句操作的监听器
     */
    public StatementOperateDialogFragment setOnStatementOperateListener(OnStatementOperateListener onStatementOperateListener) {
        this.onStatementOperateListener = onStatementOperateListener;
        return this;
    }

    public interface OnStatementOperateListener {
        void onEditStatement(String statement);//编缉语句

        void onDeleteStatement(String statement);//删除语句
    }

}
