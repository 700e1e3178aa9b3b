/*
 * Lets the user pick an exit arming delay from five fixed choices, 0, 30, 60, 120 and 150 seconds,
 * and hands the choice back to the caller. The current value arrives as the "AlarmDelay" string
 * extra. initMenuData turns it into five rows with the matching one checked, and each row tap
 * stores a new value and rebuilds the rows. The OK text in the title bar returns the value under
 * the same key with RESULT_OK, while the back arrow finishes without a result. The alarmDelay
 * field is the state shared by the rows and the result.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.MoreMenu;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置延迟离开布防
 */

public class GwAlarmDelayActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private List<MoreMenu> moreMenuList;
    private FamiliarRecyclerView recyclerDevice;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private TextView titleBarRight;
    private FamiliarEasyAdapter<MoreMenu> mAdapter;
    /**
     * Holds the chosen delay in seconds as text: one of "0", "30", "60", "120" or "150", or empty
     * when no choice matches. This value is what the OK button returns.
     */
    private String alarmDelay = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_menu);
        initView();
        // The launching Intent must carry extras, or getExtras returns null here. A missing key
        // yields an empty value, which checks no row. initView has to run before this because
        // initMenuData fills the list that initView creates.
        alarmDelay = getIntent().getExtras().getString("AlarmDelay", "");
        initMenuData(alarmDelay);
        initEven();
        StatusBarUtil.setTranslucent(this, 50);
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
    public void onClick(View view) {
        int id = view.getId();
        // Clicks rejected by UsefullUtill.judgeClick for this id with 300 are only logged. The
        // back arrow finishes without calling setResult, so the caller gets RESULT_CANCELED. The
        // right-hand text returns the current alarmDelay, including an empty one.
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快!");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_tv_Right) {
            Intent intent = new Intent();
            intent.putExtra("AlarmDelay", alarmDelay);
            setResult(RESULT_OK, intent);
            this.finish();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int aciton = motionEvent.getAction();
        switch (aciton) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 初始化
     */
    private void initView() {
        recyclerDevice = (FamiliarRecyclerView) findViewById(R.id.recycler_device);

        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        titleBarRight = (TextView) findViewById(R.id.title_tv_Right);
        moreMenuList = new ArrayList<>();
    }

    /**
     * 事件的初始化
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        // The shared title bar layout is reused here: the more and share icons are hidden, and the
        // right-hand text becomes a visible OK button in blue.
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);

        titleBarTitle.setText(getString(R.string.txt_out_alarm_delay));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarRight.setVisibility(View.VISIBLE);
        titleBarRight.setTextColor(getResources().getColor(R.color.color_2680eb));
        titleBarRight.setTextSize(15);
        titleBarRight.setText(R.string.ok_button);

        mAdapter = new FamiliarEasyAdapter<MoreMenu>(this, R.layout.common_item_more_menu, moreMenuList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                // Binds each row from moreMenuList. The arrow view is reused to show a check icon,
                // which is visible only for the row whose isVRightImage is true.
                MoreMenu moreMenu = moreMenuList.get(position);

                ImageView iamgeRightArrow = (ImageView) holder.findView(R.id.image_arrow_right);
                TextView tvLeft = (TextView) holder.findView(R.id.tv_Left);
                TextView tvRight = (TextView) holder.findView(R.id.tv_Right);

                View topDivider = holder.findView(R.id.top_divide);
                View bottomDivider = holder.findView(R.id.bottom_divide);

                tvLeft.setText(moreMenu.getLeftText());
                tvRight.setText(moreMenu.getRightText());

                iamgeRightArrow.setImageResource(R.drawable.icon_heysmart_gw_control_checked);
                iamgeRightArrow.setVisibility(moreMenu.isVRightImage() ? View.VISIBLE : View.GONE);

                // Worked example with five rows: position 0 shows both the top and bottom divider,
                // positions 1 to 3 show only the bottom divider, and position 4, the last row,
                // shows only the top one if it were first, so it shows neither.
                topDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                bottomDivider.setVisibility(position == moreMenuList.size() - 1 ? View.GONE : View.VISIBLE);
            }
        };

        recyclerDevice.setAdapter(mAdapter);
        recyclerDevice.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView recyclerView, View itemView, int position) {
                // Row positions follow the order in which initMenuData adds the rows. For example,
                // tapping position 2 sets "60", and the rebuilt list then checks the third row.
                // Any other position clears the value. The choice stays in the field until OK is
                // pressed.
                switch (position) {
                    case 0:
                        alarmDelay = "0";
                        break;
                    case 1:
                        alarmDelay = "30";
                        break;
                    case 2:
                        alarmDelay = "60";
                        break;
                    case 3:
                        alarmDelay = "120";
                        break;
                    case 4:
                        alarmDelay = "150";
                        break;
                    default:
                        alarmDelay = "";
                        break;
                }

                initMenuData(alarmDelay);
            }
        });
    }

    private void initMenuData(final String alarmDelayValue) {
        // Rebuilds all five rows from scratch each time, in the fixed order 0, 30, 60, 120, 150.
        // Each row gets true only when its value equals alarmDelayValue, so at most one row is
        // checked, and an empty or unknown value checks none.
        moreMenuList.clear();
        if (TextUtils.equals("0", alarmDelayValue)) {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_out_alarm_delay_0), "", true));
        } else {
            moreMenuList.add(new MoreMenu(getString(R.string.txt_out_alarm_delay_0), "", false));
        }

        if (TextUtils.equals("30", alarmDelayValue)) {
            // The labels for the non-zero choices are the number followed by the second string;
            // the 0 row uses its own text resource.
            moreMenuList.add(new MoreMenu("30" + getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("30" + getString(R.string.second), "", false));
        }

        if (TextUtils.equals("60", alarmDelayValue)) {
            moreMenuList.add(new MoreMenu("60" + getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("60" + getString(R.string.second), "", false));
        }

        if (TextUtils.equals("120", alarmDelayValue)) {
            moreMenuList.add(new MoreMenu("120" + getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("120" + getString(R.string.second), "", false));
        }

        if (TextUtils.equals("150", alarmDelayValue)) {
            moreMenuList.add(new MoreMenu("150" + getString(R.string.second), "", true));
        } else {
            moreMenuList.add(new MoreMenu("150" + getString(R.string.second), "", false));
        }


        // On the first call from onCreate the adapter is not built yet, so this call throws and
        // the exception is logged. The adapter set in initEven then reads the list, which is
        // already filled. Later calls, from row taps, refresh the rows on screen.
        try {
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }
}
