/*
 * Hosts a DiaryFragment in layFragme beneath a title bar set to show the fixed text title rather
 * than the segment control. ButterKnife binds the views and routes clicks on the return and more
 * buttons to onViewClicked, while onTouch shrinks the return button while it is pressed. setSelect
 * opens one transaction, hides every fragment held, then either adds the chosen fragment the first
 * time or shows it again.
 */
package com.calrezo.commonlibrary.activity.diary;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.diary.fragment.DiaryFragment;
import com.calrezo.widget.segmentcontrol.SegmentControl;
import com.jaeger.library.StatusBarUtil;

public class DeviceDiaryActivity extends BaseActivity implements View.OnTouchListener {
    @BindView(R.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R.id.title_bar_title_text)
    TextView titleBarTitleText;
    @BindView(R.id.title_bar_title)
    SegmentControl titleBarTitle;
    @BindView(R.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R.id.title_bar)
    FrameLayout titleBar;
    @BindView(R.id.layFragme)
    FrameLayout layFragme;

    //声明Fragment
    private Fragment mTab01;
    private Fragment mTab02;
    private Fragment mTab03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_diary);
        StatusBarUtil.setTranslucent(DeviceDiaryActivity.this, 50);
        ButterKnife.bind(this);
        titleBarMore.setVisibility(View.GONE);
        titleBarShare.setVisibility(View.GONE);
        titleBarTitleText.setText("日志");
        titleBarTitle.setVisibility(View.GONE);
        titleBarTitleText.setVisibility(View.VISIBLE);
        // After recreation the fragment manager has already restored the earlier fragment into
        // layFragme; picking it up here makes setSelect(0) show it instead of adding a second
        // DiaryFragment on top.
        if (savedInstanceState != null) {
            mTab01 = getSupportFragmentManager().findFragmentById(R.id.layFragme);
        }
        // Runs on every creation, either adding a fresh DiaryFragment or re-showing the restored
        // one.
        setSelect(0);
        titleBarTitle.setColors(ColorStateList.valueOf(getResources().getColor(R.color.color_4e4e4e)));
        titleBarTitle.setTextSize(18);
        titleBarReturn.setColorFilter(getResources().getColor(R.color.color_707070));
        titleBarReturn.setOnTouchListener(this);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the view to 95% while the finger is down and restores full size on release or
        // cancel.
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
            default:
                break;
        }
        // Returning false lets the same touch go on to produce the click handled in onViewClicked.
        return false;
    }

    /**
     * 设置选中的item
     *
     * @param i
     */
    private void setSelect(int i) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //先隐藏所有的Fragment
        hideFragment(transaction);
        switch (i) {
            //点击首页
            case 0:
                if (mTab01 == null) {
                    // 如果fragment为空(就是没有创建过) 则创建它
                    mTab01 = new DiaryFragment();
                    // 将它加入到transaction事务中。 这里是Add 每个fragment只会被add一次 然后采用 show() 和hide() 方法来控制显示和隐藏。
                    transaction.add(R.id.layFragme, mTab01);
                } else {
                    // 如果不为空 则显示它
                    transaction.show(mTab01);
                }
                break;
            case 1:
                // Index 1 creates and shows nothing, so the transaction only hides what exists.
                break;
        }
        // 提交事务
        transaction.commit();
    }

    /**
     * 初始化fragment 隐藏所有的fragment
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Each fragment is checked for null because it only exists after its tab was first
        // selected.
        if (mTab01 != null) {
            transaction.hide(mTab01);
        }
        if (mTab02 != null) {
            transaction.hide(mTab02);
        }
        if (mTab03 != null) {
            transaction.hide(mTab03);
        }
    }
    /**
     * Bound to both title-bar buttons; the view id decides what happens.
     */
    @OnClick({R.id.title_bar_return, R.id.title_bar_more})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_more) {
        }
    }
}
