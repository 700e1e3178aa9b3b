/*
 * Lets the user add or edit one short statement and returns it to the calling screen. An optional
 * "voice_scene_statement" extra switches the title to edit mode and fills in the text box. Four
 * recommended statements are listed, and tapping one copies it into the box. A counter shows the
 * typed length against 10. The right title button checks the text and returns RESULT_OK with
 * "statement_new", plus "statement_old" when an old statement was given.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class StatementEditActivity extends DeviceBaseActivity implements View.OnClickListener, View.OnTouchListener,
        TextWatcher {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;

    private EditText editStatement;
    private TextView txtWordsTotal;
    private FamiliarRecyclerView recyclerRecommendationStatements;
    private List<String> recommendationStatements;
    private FamiliarEasyAdapter<String> mAdapter;
    private String oldStatement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_activity_statement_edit);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click is dropped, apart from a log line, when UsefullUtill.judgeClick for this view id
        // returns false.
        final boolean fastClick = UsefullUtill.judgeClick(id, 300);
        if (!fastClick) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_right) {
            String newStatement = editStatement.getText().toString();
            // Length is counted in Java chars and must be 2 to 10; shorter and longer inputs get
            // separate tips and nothing is returned.
            if (newStatement.length() < 2) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_min_limit_statement));
                return;
            } else if (newStatement.length() > 10) {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_max_limit_statement));
                return;
            } else {
                // matches() needs the whole text to be uppercase Latin letters or CJK ideographs,
                // with at most one trailing digit. "ABC1" passes, but "abc" fails on lowercase,
                // "A12" fails with two digits, "1A" fails because the digit is not last, and any
                // space fails.
                String regex = "[A-Z\\u4e00-\\u9fa5]{0,10}+[0-9]{0,1}";
                if (!newStatement.matches(regex)) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_statement_limit));
                    return;
                }
            }
            Intent intent = new Intent();
            // The old statement goes back only when one was passed in, so a caller adding a new
            // statement receives "statement_new" alone.
            if (!TextUtils.isEmpty(oldStatement)) {
                intent.putExtra("statement_old", oldStatement);
            }
            intent.putExtra("statement_new", newStatement);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Same press feedback as elsewhere: scale to 95% on press and back on release or cancel,
     * returning false so onClick still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String statement = editStatement.getText().toString();
        txtWordsTotal.setText(statement.length() + "/" + "10");
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        editStatement = (EditText) findViewById(R.id.edit_statement);
        txtWordsTotal = (TextView) findViewById(R.id.txt_words_total);
        recyclerRecommendationStatements = (FamiliarRecyclerView) findViewById(R.id.recycler_recommendation_statements);
    }

    /**
     * Must run before initData: it creates recommendationStatements and the adapter, and adds the
     * text watcher. That order lets the prefilled text in initData also update the counter.
     */
    private void initEven() {
        titleBarRight.setVisibility(View.VISIBLE);
        titleBarRight.setTextColor(getResources().getColor(R.color.color_2680eb));
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        editStatement.addTextChangedListener(this);

        recommendationStatements = new ArrayList<>();
        mAdapter = new FamiliarEasyAdapter<String>(this, R.layout.common_item_statement,
                recommendationStatements) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Positions outside the list are logged instead of throwing, so a stale bind
                // cannot crash the screen.
                if (position >= 0 && position < recommendationStatements.size()) {
                    String refAction = recommendationStatements.get(position);
                    View viewLine = holder.findView(R.id.bg_statement);
                    TextView txVname = holder.findView(R.id.txt_statement);

                    viewLine.setBackgroundResource(R.drawable.bg_voice_scene_add);
                    txVname.setTextColor(getResources().getColor(R.color.txt_color));
                    txVname.setText(refAction);
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        };
        recyclerRecommendationStatements.setAdapter(mAdapter);
        recyclerRecommendationStatements.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View itemView, int position) {
                if (position >= 0 && position < recommendationStatements.size()) {
                    String refAction = recommendationStatements.get(position);
                    editStatement.setText(refAction);
                } else {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                }
            }
        });
    }

    /**
     * An empty or missing extra means adding a new statement, so the box stays empty and the add
     * title is shown.
     */
    private void initData() {
        oldStatement = getIntent().getStringExtra("voice_scene_statement");
        if (TextUtils.isEmpty(oldStatement)) {
            titleBarTitle.setText(R.string.title_add_statement);
        } else {
            titleBarTitle.setText(R.string.txt_edit_statement);
            editStatement.setText(oldStatement);
        }

        recommendationStatements.clear();
        recommendationStatements.add(getString(R.string.recommendation_statement1));
        recommendationStatements.add(getString(R.string.recommendation_statement2));
        recommendationStatements.add(getString(R.string.recommendation_statement3));
        recommendationStatements.add(getString(R.string.recommendation_statement4));
        // mAdapter is set in initEven, which onCreate calls first, so this refreshes the list with
        // the four recommendations.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }
}
