/*
 * Lists statement strings and an add-statement entry. Taps are reported to
 * OnStatementOperateListener, either as the tapped statement or as an add request; this fragment
 * never changes the list itself. setStatements can run before or after the view exists, because it
 * refills the one list that initEven hands to the adapter and refreshes the adapter only once it
 * exists. onDestroy clears the listener so that no callback arrives afterwards.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class StatementSettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One instance is shared with the adapter; setStatements clears and refills it rather than
     * replacing it.
     */
    private List<String> statements;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root's layout_ attributes are not applied as layout params.
        return inflater.inflate(R.layout.common_frament_statement_setting, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initEven();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Dropping the listener makes any later click or item tap do nothing.
        onStatementOperateListener = null;
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (!UsefullUtill.judgeClick(viewId, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        // Only the add container has this fragment as its click listener, so this is the only id
        // that needs handling here.
        if (viewId==R.id.container_add_statements){
            if (onStatementOperateListener!=null){
                onStatementOperateListener.onAddStatementClick();
            }
        }

    }

    private FamiliarRecyclerView recyclerStatements;//语句列表
    private View containerAddStatements;
    private ImageView imgAddStatement;//添加语句图标
    private TextView txtAddStatement;//添加语句按钮


    private FamiliarEasyAdapter<String> mAdapter;
    private OnStatementOperateListener onStatementOperateListener;

    private void initView(View view) {
        recyclerStatements = (FamiliarRecyclerView) view.findViewById(R.id.recycler_statements);
        containerAddStatements = view.findViewById(R.id.container_add_statements);
        imgAddStatement = (ImageView) view.findViewById(R.id.img_add_statement);
        txtAddStatement = (TextView) view.findViewById(R.id.txt_add_statement);
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        // Tints the add icon with the app color. This needs the fragment to be attached, which
        // holds during onViewCreated.
        imgAddStatement.setColorFilter(getResources().getColor(R.color.color_2c74fb));
        containerAddStatements.setOnClickListener(this);
        // Creates the list only if setStatements has not already done so, keeping any statements
        // set before the view existed.
        if (statements==null){
            statements=new ArrayList<>();
        }
        // The adapter keeps a reference to statements, so later refills are shown after
        // notifyDataSetChanged.
        mAdapter = new FamiliarEasyAdapter<String>(getContext(), R.layout.common_item_statement, statements) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Bound positions outside the list are logged and the row is left as it is.
                if (position < 0 || position >= statements.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                String statement = statements.get(position);
                TextView txtStatement = (TextView) holder.findView(R.id.txt_statement);
                txtStatement.setText(statement);
            }
        };
        recyclerStatements.setAdapter(mAdapter);
        recyclerStatements.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // Taps outside the list range are logged and ignored; otherwise the string at that
                // position is reported.
                if (position < 0 || position >= statements.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                String statement = statements.get(position);
                if (onStatementOperateListener != null) {
                    onStatementOperateListener.onStatementClick(statement);
                }
            }
        });

    }

    /**
     * 设置语句
     */
    public StatementSettingFragment setStatements(List<String> statements) {
       // Copies the entries into the shared list; a null argument makes addAll throw
       // NullPointerException. Before the view exists there is no adapter, and initEven later
       // binds the filled list.
       if (this.statements==null){
           this.statements=new ArrayList<>();
        }
        this.statements.clear();
        this.statements.addAll(statements);
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        return this;
    }

    public StatementSettingFragment setOnStatementOperateListener(OnStatementOperateListener onStatementOperateListener) {
        this.onStatementOperateListener = onStatementOperateListener;
        return this;
    }

    /**
     * onStatementClick receives the tapped string, and onAddStatementClick signals a tap on the
     * add container.
     */
    public interface OnStatementOperateListener {
        void onStatementClick(String statement);

        void onAddStatementClick();
    }


}
