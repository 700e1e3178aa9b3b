/*
 * Shows a two-page alarm clock screen: a recommendation fragment and a personal alarm clock
 * fragment sit in a ViewPager that is kept in step with a two-button RadioGroup. onCreate inflates
 * the layout, then initView looks up the views and initEven wires the listeners and builds the
 * adapter, so initView must run first. Checking a radio button moves the pager, and swiping to a
 * page checks the matching radio button. Each side detaches the other side's listener while it
 * acts, so the two never call each other back in a loop.
 */
package com.calrezo.commonlibrary.activity.gateway;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.DeviceBaseActivity;
import com.calrezo.commonlibrary.fragment.gateway.AlarmClockRecommendationFragment;
import com.calrezo.commonlibrary.fragment.gateway.MeAlarmClockFragment;
import com.jaeger.library.StatusBarUtil;

/**
 * Gateway 闹钟二级菜单界面
 */

public class GwAlarmClockActivity extends DeviceBaseActivity implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    private View containerTop;
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView tipsAlarmClock;
    private RadioGroup rgpItemChoose;
    private RadioButton rbtRecommendation;
    private RadioButton rbtMe;
    private ViewPager viewPager;
    private AlarmClockRecommendationFragment alarmClockRecommendationFragment;
    private MeAlarmClockFragment meAlarmClockFragment;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_gw_alarm_clock);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView();
        initEven();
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
    public void onClick(View view){
        int id = view.getId();
        // Each click goes through UsefullUtill.judgeClick with the view id and 300. When that
        // returns false the click is only logged and dropped; otherwise the return arrow closes
        // the screen.
        if(!UsefullUtill.judgeClick(id,300)){
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (id == R.id.title_bar_return){
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% and restores full size on release or cancel. Returning
        // false leaves the event unconsumed, so the click listener on the same view still fires.
        switch (event.getAction()){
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The page listener is removed while the pager is moved, so onPageSelected does not run
        // and set the radio buttons again. Any id other than the two buttons leaves the page
        // unchanged.
        viewPager.removeOnPageChangeListener(this);
        if(checkedId == R.id.rbt_recommendation){
            viewPager.setCurrentItem(0);
        }else if(checkedId == R.id.rbt_me){
            viewPager.setCurrentItem(1);
        }
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // The check listener is cleared during setChecked, so onCheckedChanged does not move the
        // pager back. Page 1 maps to the personal button and every other index to the
        // recommendation button.
        rgpItemChoose.setOnCheckedChangeListener(null);
        if(i == 1){
            rbtMe.setChecked(true);
        }else{
            rbtRecommendation.setChecked(true);
        }
        rgpItemChoose.setOnCheckedChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 初始化
     */
    private void initView(){
        containerTop = findViewById(R.id.container_top);
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        tipsAlarmClock = (TextView) findViewById(R.id.tips_alarm_clock);
        rgpItemChoose = (RadioGroup) findViewById(R.id.rgp_item_choose);
        rbtRecommendation = (RadioButton) findViewById(R.id.rbt_recommendation);
        rbtMe = (RadioButton) findViewById(R.id.rbt_me);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

    }

    /**
     * 事件的初始化
     */
    private void initEven(){
        titleBarTitle.setText(R.string.title_alarm_clock);
        // Only when SmartHomeUtils.isZh returns true is the tips text restyled: characters 0 to 3
        // get font_size_2 and characters 4 to 10 get font_size_20sp. The string must be at least
        // 11 characters long, because setSpan throws when an end index passes the text length.
        if (SmartHomeUtils.isZh(this)) {
            final String TipsString = getString(R.string.tips_alarm_clock);
            AbsoluteSizeSpan spanSmall = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_2));
            AbsoluteSizeSpan spanBig = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_20sp));
            SpannableString sp1 = new SpannableString(TipsString);
            sp1.setSpan(spanSmall, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            sp1.setSpan(spanBig, 4, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tipsAlarmClock.setText(sp1);
        }
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        rgpItemChoose.setOnCheckedChangeListener(this);
        alarmClockRecommendationFragment = new AlarmClockRecommendationFragment();
        meAlarmClockFragment = new MeAlarmClockFragment();
        // The adapter always reports two pages and hands back the two fragment instances created
        // just above, never new ones. Index 1 gives the personal fragment and any other index the
        // recommendation fragment.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                if (i == 1) {
                    return meAlarmClockFragment;
                } else {
                    return alarmClockRecommendationFragment;
                }
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments created while switching between
        // them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);

    }
}
