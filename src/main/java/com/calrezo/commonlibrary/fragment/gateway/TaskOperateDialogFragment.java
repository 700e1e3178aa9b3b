/*
 * Shows an edit, delete and cancel dialog for one Action, reusing the statement-operate layout and
 * relabeling its first two buttons for tasks. Edit and delete pass the stored Action to the
 * listener and then dismiss the dialog; cancel only dismisses it. The edit button stays hidden
 * unless setShowEdit(true) was called before the view was created.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Action;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

public class TaskOperateDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public int getDialogLayout() {
        return R.layout.common_fragment_statement_operate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ids come from the shared statement layout, so the fields are mapped to those ids and
        // relabeled below.
        txtEditTask = (TextView) view.findViewById(R.id.txt_edit_statement);
        txtDeleteTask = (TextView) view.findViewById(R.id.txt_delete_statement);
        txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        txtEditTask.setOnClickListener(this);
        txtDeleteTask.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtEditTask.setText(R.string.txt_edit_task);
        txtDeleteTask.setText(R.string.txt_delete_task);

        //显示编缉，如果不允许编辑则不显示编辑按钮
        txtEditTask.setVisibility(showEdit ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A click that UsefullUtill.judgeClick rejects for this id with the value 200 is logged
        // and dropped.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        // The edit and delete branches use the statement-layout ids because that is the layout
        // this dialog inflates.
        if (id == R.id.txt_edit_statement) {
            if (onTaskOperateListener != null) {
                onTaskOperateListener.onEditTask(task);
            }
            dismiss();
        } else if (id == R.id.txt_delete_statement) {
            if (onTaskOperateListener != null) {
                onTaskOperateListener.onDeleteTask(task);
            }
            dismiss();
        } else if (id == R.id.txt_cancel) {
            dismiss();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI
    ///////////////////////////////////////////////////////////////////////////
    private TextView txtEditTask;//编缉任务
    private TextView txtDeleteTask;//删除任务
    private TextView txtCancel;//关闭弹窗

    private OnTaskOperateListener onTaskOperateListener;


    /**
     * Passed unchanged to the listener; it is null if setTask was never called.
     */
    private Action task;
    /**
     * Defaults to false and is read only in onViewCreated, so it must be set before the dialog is
     * shown. The hidden button is INVISIBLE, so it still keeps its space in the layout.
     */
    private boolean showEdit;

    /**
     * Chainable; call it before showing so that both edit and delete pass this Action.
     */
    public TaskOperateDialogFragment setTask(Action task) {
        this.task = task;
        return this;
    }

    /**
     * 设置是否显示编缉任务
     */
    public TaskOperateDialogFragment setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
        return this;
    }

    /**
     * 设置任务操作的监听器
     */
    public TaskOperateDialogFragment setOnTaskOperateListener(OnTaskOperateListener onTaskOperateListener) {
        this.onTaskOperateListener = onTaskOperateListener;
        return this;
    }

    public interface OnTaskOperateListener {
        void onEditTask(Action task);//编缉任务

        void onDeleteTask(Action task);//删除任务
    }

}
