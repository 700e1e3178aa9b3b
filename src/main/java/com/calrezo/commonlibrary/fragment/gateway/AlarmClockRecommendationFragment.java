/*
 * Shows a fixed list of five recommended alarm clocks, each with an icon, title and description,
 * above an add button. onViewCreated runs initView, initEven and initData in that order. initEven
 * creates the empty list and builds the adapter around it; initData then fills that same list, so
 * the adapter and the data share one list object. Clicks from the bottom button and from every
 * row's add button all reach the fragment's onClick, which tells them apart by view id. The same
 * touch handler makes all of these buttons shrink while pressed.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

/**
 * 推荐闹钟
 */
public class AlarmClockRecommendationFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    private View containerBottom;
    private TextView txtAddAlarmClock;
    private FamiliarRecyclerView recyclerAlarmClockRecommendation;

    private FamiliarEasyAdapter<Recommendation> mAdapter;

    /**
     * This backing list is created in initEven and shared with mAdapter, so initData must run
     * after initEven or its add calls would hit null.
     */
    private List<Recommendation> recommendations;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the layout file's root are not
        // resolved against the container.
        return inflater.inflate(R.layout.common_fragment_alarm_clock_recommendation, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initEven needs the views found by initView, and initData fills the
        // list that initEven creates.
        initView(view);
        initEven();
        initData();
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
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A click that UsefullUtill.judgeClick rejects for this id with a 300 window is dropped
        // and only logged.
        if (!UsefullUtill.judgeClick(id, 300)) {//防止快速点击
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }

        if (id == R.id.txt_add_alarm_clock) {
            return;
        }

        // Every row's add button has the id txt_add, so all rows reach this branch; the row's
        // Recommendation is stored in the view's tag.
        if (id == R.id.txt_add) {
            return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }

    private void initView(@NonNull View view) {
        containerBottom = view.findViewById(R.id.container_bottom);
        txtAddAlarmClock = view.findViewById(R.id.txt_add_alarm_clock);
        recyclerAlarmClockRecommendation = view.findViewById(R.id.recycler_alarm_clock_recommendation);
    }

    private void initEven() {
        txtAddAlarmClock.setOnClickListener(this);
        txtAddAlarmClock.setOnTouchListener(this);
        // This list is passed to the adapter and is also read directly in onBindViewHolder;
        // initData fills it after this point.
        recommendations = new ArrayList<>();
        mAdapter = new FamiliarEasyAdapter<Recommendation>(getContext(), R.layout.common_item_alarm_clock_recommendation, recommendations) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

                // Guards against a position outside the list: it logs and leaves the row unbound
                // rather than letting get() throw.
                if (position < 0 || position >= recommendations.size()) {
                    BaseApplication.getMyApplication().getLogger().d("err position:" + position);
                    return;
                }
                Recommendation recommendation = recommendations.get(position);
                ImageView iconAlarmClock = (ImageView) holder.findView(R.id.icon_alarm_clock);
                TextView txtAdd = (TextView) holder.findView(R.id.txt_add);
                TextView titleAlarmClock = (TextView) holder.findView(R.id.title_alarm_clock);
                TextView txtStatement = (TextView) holder.findView(R.id.txt_statement);

                iconAlarmClock.setImageResource(recommendation.getIconRes());
                titleAlarmClock.setText(recommendation.getTitle());
                txtStatement.setText(recommendation.getStatement());

                // Every row's button shares one id, so the tag is what lets the shared onClick
                // tell which recommendation was pressed.
                txtAdd.setTag(recommendation);
                // The listeners and tag are set again on every bind, so a recycled row's button
                // always points at the recommendation it currently shows.
                txtAdd.setOnClickListener(AlarmClockRecommendationFragment.this);
                txtAdd.setOnTouchListener(AlarmClockRecommendationFragment.this);
            }
        };
        recyclerAlarmClockRecommendation.setAdapter(mAdapter);
    }

    private void initData() {
        // Types run from 1 to 5 in display order. Each title and statement is looked up by string
        // resource id through the application when the list is filled.
        recommendations.add(new Recommendation(1, R.drawable.icon_alarm_clock_sports,
                BaseApplication.getMyApplication().obtainString(R.string.title_alarm_clock_sports),
                BaseApplication.getMyApplication().obtainString(R.string.statement_alarm_clock_sports)));
        recommendations.add(new Recommendation(2, R.drawable.icon_alarm_clock_breakfast,
                BaseApplication.getMyApplication().obtainString(R.string.title_alarm_clock_breakfast),
                BaseApplication.getMyApplication().obtainString(R.string.statement_alarm_clock_breakfast)));
        recommendations.add(new Recommendation(3, R.drawable.icon_alarm_clock_sleep,
                BaseApplication.getMyApplication().obtainString(R.string.title_alarm_clock_sleep),
                BaseApplication.getMyApplication().obtainString(R.string.statement_alarm_clock_sleep)));
        recommendations.add(new Recommendation(4, R.drawable.icon_alarm_clock_drink,
                BaseApplication.getMyApplication().obtainString(R.string.title_alarm_clock_drink),
                BaseApplication.getMyApplication().obtainString(R.string.statement_alarm_clock_drink)));
        recommendations.add(new Recommendation(5, R.drawable.icon_alarm_clock_workday,
                BaseApplication.getMyApplication().obtainString(R.string.title_alarm_clock_workday),
                BaseApplication.getMyApplication().obtainString(R.string.statement_alarm_clock_workday)));
    }

    /**
     * Holds the data for one row: type numbers the entry, iconRes is a drawable resource id, and
     * title and statement are the texts bound into the row.
     */
    private static class Recommendation {
        private int type;
        private int iconRes;
        private String title;
        private String statement;

        public Recommendation(int type, int iconRes, String title, String statement) {
            this.type = type;
            this.iconRes = iconRes;
            this.title = title;
            this.statement = statement;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatement() {
            return statement;
        }

        public void setStatement(String statement) {
            this.statement = statement;
        }
    }
}
