/*
 * Shows a screen of service cards in which tapping a card opens ServiceDescriptionActivity with a
 * SERVICE_TYPE string naming that service, and the return arrow closes the screen. onCreate
 * inflates the layout, binds the views through ButterKnife and then restyles the title bar. After
 * binding, ButterKnife routes every click on the listed ids to onViewClicked, which tells the
 * views apart by id.
 */
package com.calrezo.commonlibrary.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.R2;
import com.calrezo.widget.dragindicator.DragIndicatorView;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class MoreServiceActivity extends BaseActivity {


    /**
     * Each field is filled by ButterKnife.bind from the id in its annotation, so it is null before
     * onCreate calls bind.
     */
    @BindView(R2.id.title_bar_return)
    ImageView titleBarReturn;
    @BindView(R2.id.indicator_new)
    DragIndicatorView indicatorNew;
    @BindView(R2.id.title_bar_title)
    TextView titleBarTitle;
    @BindView(R2.id.title_bar_title_spinner)
    MaterialSpinner titleBarTitleSpinner;
    @BindView(R2.id.sub_title_bar_title)
    TextView subTitleBarTitle;
    @BindView(R2.id.title_bar_more)
    ImageView titleBarMore;
    @BindView(R2.id.title_bar_redpoint)
    ImageView titleBarRedpoint;
    @BindView(R2.id.title_tv_Right)
    TextView titleTvRight;
    @BindView(R2.id.title_bar_share)
    ImageView titleBarShare;
    @BindView(R2.id.title_bar_new)
    ImageView titleBarNew;
    @BindView(R2.id.title_bar)
    FrameLayout titleBar;
    /**
     * The four service cards that have fields are kept only for binding, and the other cards in
     * the click list are reached just through their ids.
     */
    @BindView(R2.id.btn_tmallgenie)
    CardView btnTmallgenie;
    @BindView(R2.id.btn_amazonalexa)
    CardView btnAmazonalexa;
    @BindView(R2.id.btn_tgoogleassistant)
    CardView btnTgoogleassistant;
    @BindView(R2.id.btn_ifttt)
    CardView btnIfttt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because binding looks up every annotated id in it
        // and fails on any id that is missing.
        setContentView(R.layout.common_activity_more_service);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 50);

        // These setters rely on the fields bound two lines above, so moving them before
        // ButterKnife.bind would dereference null fields.
        titleBarTitle.setText(getString(R.string.txt_mine_more_service));
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        // A bare number passed to setTextSize is taken in scaled pixels.
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);


    }

    /**
     * The branches below must cover these ids, since a click on an id that no branch matches
     * simply does nothing.
     */
    @OnClick({R2.id.title_bar_return, R2.id.btn_tmallgenie, R2.id.btn_amazonalexa, R2.id.btn_tgoogleassistant, R2.id.btn_ifttt, R2.id.btn_dueros, R2.id.btn_xiaoaitongxue, R2.id.btn_dingdong, R2.id.btn_phone, R2.id.btn_sms})
    public void onViewClicked(View view) {
        // The chain is checked top to bottom and stops at the first id that matches the clicked
        // view.
        if (view.getId() == R.id.title_bar_return) {
            // finish closes this screen and leaves the rest of the task as it was.
            finish();
        } else if (view.getId() == R.id.btn_tmallgenie) {
            //天猫精灵
            Bundle bundle = new Bundle();
            // The value under SERVICE_TYPE is the only thing that differs between the branches, so
            // it is what lets the opened screen tell services apart; for example, the IFTTT card
            // sends "ifttt" and the SMS card sends "sms".
            bundle.putString("SERVICE_TYPE", "Tmallgenie");
            openActivity(ServiceDescriptionActivity.class, bundle);

        } else if (view.getId() == R.id.btn_amazonalexa) {
            //亚马逊
            Bundle bundle = new Bundle();
            bundle.putString("SERVICE_TYPE", "alexa");
            openActivity(ServiceDescriptionActivity.class, bundle);

        } else if (view.getId() == R.id.btn_tgoogleassistant) {
            //谷歌
            Bundle bundle = new Bundle();
            bundle.putString("SERVICE_TYPE", "google");
            openActivity(ServiceDescriptionActivity.class, bundle);

        } else if (view.getId() == R.id.btn_ifttt) {
            //IFTTT
            Bundle bundle = new Bundle();
            bundle.putString("SERVICE_TYPE", "ifttt");
            openActivity(ServiceDescriptionActivity.class, bundle);

        } else if (view.getId() == R.id.btn_dueros) {
            //百度
            Bundle bundle = new Bundle();
            bundle.putString("SERVICE_TYPE", "dueros");
            openActivity(ServiceDescriptionActivity.class, bundle);

        } else if (view.getId() == R.id.btn_xiaoaitongxue) {
            //小米
            Bundle bundle = new Bundle();
            bundle.putString("SERVICE_TYPE", "xiaoaitongxue");
            openActivity(ServiceDescriptionActivity.class, bundle);

        } else if (view.getId() == R.id.btn_dingdong) {
            //叮咚
            Bundle bundle = new Bundle();
            bundle.putString("SERVICE_TYPE", "dingdong");
            openActivity(ServiceDescriptionActivity.class, bundle);

        } else if (view.getId() == R.id.btn_phone) {
            //电话
            Bundle bundle = new Bundle();
            bundle.putString("SERVICE_TYPE", "phone");
            openActivity(ServiceDescriptionActivity.class, bundle);

        } else if (view.getId() == R.id.btn_sms) {
            //短信
            Bundle bundle = new Bundle();
            bundle.putString("SERVICE_TYPE", "sms");
            openActivity(ServiceDescriptionActivity.class, bundle);

        }
    }
}
