/*
 * Runs an infrared-style remote control screen for either a TV (type 100002, the default) or a
 * projector (type 100005), chosen by the "type" intent extra. onCreate calls initView, initEven
 * and initData in that order: views are looked up first, then listeners and deviceType are set,
 * and only then are the key lists filled for that type. Every button, list row and list cell ends
 * in executeRcCode with a key-code string from the base activity. The digit pad and the "more" key
 * list share bottomRelativeLayout, and the isdigit and ismore flags keep at most one of them open
 * at a time.
 */
package com.calrezo.commonlibrary.activity.aliRemoteController;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.github.skydoves.ElasticAction;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.AntiShake;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.aliRemoteController.adapter.CurrencyAdapter;
import com.calrezo.commonlibrary.activity.aliRemoteController.adapter.TVBoxAdapter;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;

/**
 * Handles clicks for every remote button itself, and also receives the delete callback from
 * AliRcDeviceMoreActivity so it can close when the remote it controls is removed.
 */
public class TVActivity extends AliRemoteBaseActivity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, AliRcDeviceMoreActivity.OnRcDeviceDeleteListener {

    private TextView subTitleBarTitle;
    private FrameLayout titleBar;
    private LinearLayout digitLinearLayout;
    private ImageView titleBarRedpoint;
    private ImageView titleBarReturn;
    private MaterialSpinner titleBarTitleSpinner;
    private ImageView titleBarMore;
    private TextView titleTvRight;
    private ImageView titleBarShare;
    private LinearLayout mainLinearLayout;
    private RelativeLayout bottomRelativeLayout;
    private FrameLayout topFrameLayout;
    private TextView titleBarTitle;
    private LinearLayout btnVoiceUp;
    private LinearLayout btnVoiceDown;
    private LinearLayout btnProgramAdd;
    private LinearLayout btnProgramMinus;
    private FamiliarRefreshRecyclerView mRecyclerView;
    private FamiliarRefreshRecyclerView currencyRecyclerView;

    private CardView cvVoice;
    private CardView cvProgram;
    private TextView irTextVolume;
    private TextView rcTextProgram;
    private ImageButton irMore;
    private ImageButton irDigit;

    private boolean isOnoff = false;
    private int onoff = 2;
    private TVBoxAdapter mAdapter;
    private CurrencyAdapter currencyAdapter;
    /**
     * Extra key codes shown in the "more" panel (mRecyclerView); each row's position indexes
     * straight into this list when clicked.
     */
    private ArrayList<String> mainList;
    /**
     * Common key codes such as power and menu, shown in currencyRecyclerView and read by position
     * in both of its click callbacks.
     */
    private ArrayList<String> currencyList;
    private int key = -1;
    /**
     * True while the digit pad is closed, so the next tap on btn_bottom_one opens it; false while
     * it is open.
     */
    private boolean isdigit = true;
    /**
     * True while the "more" key list is closed, so the next tap on btn_bottom_more opens it; false
     * while it is open.
     */
    private boolean ismore = true;
    private boolean ispower = false;
    /**
     * Read from the intent in initEven; 100005 switches the arrow and program buttons to projector
     * codes, and any other value gets the TV codes.
     */
    private int deviceType;


    /**
     * Device status messages from the base activity are not used on this screen.
     */
    @Override
    protected void onDeviceStatus(String msg) {
    }

    /**
     * The three init calls depend on their order: initEven needs the views found by initView, and
     * initData switches on the deviceType that initEven reads.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_tv);
        StatusBarUtil.setTranslucent(this);
        initView();
        initEven();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The title is set on every resume rather than once in onCreate, so it shows the current
        // rcDeviceName whenever the user comes back from another screen.
        titleBarTitle.setText(rcDeviceName);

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
        int vID = v.getId();
        // When UsefullUtill.judgeClick rejects this click for this view id, the click is only
        // logged and no key code or panel change happens.
        if(!UsefullUtill.judgeClick(vID,200)){
            BaseApplication.getMyApplication().getLogger().e("点击过快！");
            return;
        }

        if (vID == R.id.title_bar_return) {
            finish();
        } else if (vID == R.id.title_bar_more) {
            // The listener is registered on the class before the activity is opened, so a delete
            // made there calls onRcDeviceDelete on this instance; the same extras are passed on so
            // that screen knows which remote to act on.
            AliRcDeviceMoreActivity.setOnRcDeviceDeleteListener(this);
            openActivity(AliRcDeviceMoreActivity.class,getIntent().getExtras());
        } else if (vID == R.id.btn_bottom_more) {
            key = -1;
            // Opening the "more" panel: if the digit pad is open (isdigit false) it is closed
            // first with the slide-out animation and its icon restored, which keeps only one panel
            // inside bottomRelativeLayout at a time.
            if (ismore) {
                bottomRelativeLayout.setVisibility(View.VISIBLE);
                if (!isdigit) {
                    digitLinearLayout.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
                    animation.setInterpolator(new AccelerateInterpolator());
                    // The start time is set to the current animation clock so the animation
                    // attached with setAnimation plays at once.
                    animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());

                    digitLinearLayout.setAnimation(animation);
                    isdigit = true;
                    irDigit.setImageResource(R.drawable.icon_heysmart_rec_number);
                }
                irMore.setImageResource(R.drawable.icon_heysmart_rec_down);
                mRecyclerView.setVisibility(View.VISIBLE);
                // The incoming panel slides in from the bottom and is brought to the front so it
                // draws above the other child of bottomRelativeLayout.
                Animation animation = AnimationUtils.makeInChildBottomAnimation(this);
                mRecyclerView.setAnimation(animation);
                mRecyclerView.bringToFront();
                ismore = false;
            } else {
                // Closing the "more" panel hides the shared container as well, since no other
                // panel can be open at this point.
                bottomRelativeLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());

                mRecyclerView.setAnimation(animation);
                ismore = true;
                irMore.setImageResource(R.drawable.icon_heysmart_rec_more);
            }
        } else if (vID == R.id.btn_bottom_one) {
            key = -1;
            // Mirror of the "more" toggle: opening the digit pad first closes an open "more" list
            // and resets its icon, then slides the pad in; a second tap hides both the pad and the
            // shared container.
            if (isdigit) {
                bottomRelativeLayout.setVisibility(View.VISIBLE);
                digitLinearLayout.setVisibility(View.VISIBLE);
                if (!ismore) {
                    mRecyclerView.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
                    animation.setInterpolator(new AccelerateInterpolator());
                    animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());

                    mRecyclerView.setAnimation(animation);
                    ismore = true;
                    irMore.setImageResource(R.drawable.icon_heysmart_rec_more);
                }
                irDigit.setImageResource(R.drawable.icon_heysmart_rec_down);
                Animation animation = AnimationUtils.makeInChildBottomAnimation(this);
                digitLinearLayout.setAnimation(animation);
                digitLinearLayout.bringToFront();
                isdigit = false;
            } else {
                bottomRelativeLayout.setVisibility(View.GONE);
                digitLinearLayout.setVisibility(View.GONE);

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setStartTime(AnimationUtils.currentAnimationTimeMillis());

                digitLinearLayout.setAnimation(animation);
                isdigit = true;
                irDigit.setImageResource(R.drawable.icon_heysmart_rec_number);
            }
        } else if (vID != R.id.irButtonUp && vID != R.id.irButtonDown && vID != R.id.irButtonLeft && vID != R.id.irButtonRight) {
            ElasticAction.doAction(v, 400, .85f, .85f);
        }

        if (vID == R.id.irButtonUp) {// "up" key code
            // The four arrows send real direction codes only for a projector (100005). For a TV
            // they act as shortcuts: up and down change channel, left and right change volume.
            if (100005 == deviceType) {
                executeRcCode("up");
            } else {
                executeRcCode("channelPlus");// "channel +" key code
            }
        } else if (vID == R.id.irButtonDown) {// "down" key code
            if (100005 == deviceType) {
                executeRcCode("down");
            } else {
                executeRcCode("channelMinus");// "channel -" key code
            }
        } else if (vID == R.id.irButtonLeft) {// "left" key code
            if (100005 == deviceType) {
                executeRcCode("left");
            } else {
                executeRcCode("volumeMinus");// "volume -" key code
            }
        } else if (vID == R.id.irButtonRight) {// "right" key code
            if (100005 == deviceType) {
                executeRcCode("right");
            } else {
                executeRcCode("volumePlus");// "volume +" key code
            }
        } else if (vID == R.id.irButtonOk) {// "ok" key code
            executeRcCode("ok");
        } else if (vID == R.id.irButton1) {// "1" key code
            executeRcCode("1");
        } else if (vID == R.id.irButton2) {// "2" key code
            executeRcCode("2");
        } else if (vID == R.id.irButton3) {// "3" key code
            executeRcCode("3");
        } else if (vID == R.id.irButton4) {// "4"
            executeRcCode("4");
        } else if (vID == R.id.irButton5) {// "5"
            executeRcCode("5");
        } else if (vID == R.id.irButton6) {// "6"
            executeRcCode("6");
        } else if (vID == R.id.irButton7) {// "7"
            executeRcCode("7");
        } else if (vID == R.id.irButton8) {// "8"
            executeRcCode("8");
        } else if (vID == R.id.irButton9) {// "9"
            executeRcCode("9");
        } else if (vID == R.id.irButtonDotDash) {// "-/--"
            executeRcCode("-/--");
        } else if (vID == R.id.irButton0) {// "0"
            executeRcCode("0");
        } else if (vID == R.id.btn_program_add) {// "channel +" key code
            if (deviceType == 100005) {
                executeRcCode("zoomPlus");
            } else {
                executeRcCode("channelPlus");
            }
        } else if (vID == R.id.btn_program_minus) {// "channel -" key code
            if (deviceType == 100005) {
                executeRcCode("zoomMinus");
            } else {
                executeRcCode("channelMinus");
            }
        } else if (vID == R.id.btn_voice_up) {// "volume +" key code
            executeRcCode("volumePlus");
        } else if (vID == R.id.btn_voice_down) {// "volume -" key code
            executeRcCode("volumeMinus");
        }

    }

    /**
     * Returning false leaves long presses unconsumed, so they get no special handling from this
     * activity.
     */
    @Override
    public boolean onLongClick(View v) {

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% on ACTION_DOWN and restores full size on ACTION_UP or
        // ACTION_CANCEL, so it springs back even when the touch slides off the view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            }
        }
        // Returning false lets the same touch stream reach the view's click handling, so onClick
        // still fires after the press effect.
        return false;
    }

    @Override
    public void onRcDeviceDelete() {
        finish();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        irMore = (ImageButton) findViewById(R.id.btn_bottom_more);
        irDigit = (ImageButton) findViewById(R.id.btn_bottom_one);
        mainLinearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        topFrameLayout = (FrameLayout) findViewById(R.id.topFrameLayout);
        currencyRecyclerView = (FamiliarRefreshRecyclerView) findViewById(R.id.currency_RecyclerView);
        digitLinearLayout = (LinearLayout) findViewById(R.id.digitLinearLayout);
        cvVoice = (CardView) findViewById(R.id.cv_voice);
        btnVoiceUp = (LinearLayout) findViewById(R.id.btn_voice_up);
        irTextVolume = (TextView) findViewById(R.id.irTextVolume);
        btnVoiceDown = (LinearLayout) findViewById(R.id.btn_voice_down);
        cvProgram = (CardView) findViewById(R.id.cv_program);
        btnProgramAdd = (LinearLayout) findViewById(R.id.btn_program_add);
        rcTextProgram = (TextView) findViewById(R.id.rc_text_program);
        btnProgramMinus = (LinearLayout) findViewById(R.id.btn_program_minus);
        mRecyclerView = (FamiliarRefreshRecyclerView) findViewById(R.id.mRecyclerView);
        bottomRelativeLayout = (RelativeLayout) findViewById(R.id.bottomRelativeLayout);
        // Both bottom panels start closed, which matches the initial true values of isdigit and
        // ismore.
        bottomRelativeLayout.setVisibility(View.GONE);
    }

    private void initEven() {
        // Falls back to 100002 (TV) when the extra is absent.
        deviceType = getIntent().getIntExtra("type",100002);
        titleBarMore.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_grey);
        btnVoiceUp.setOnClickListener(this);
        btnVoiceDown.setOnClickListener(this);
        btnProgramAdd.setOnClickListener(this);
        btnProgramMinus.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarReturn.setOnClickListener(this);
        irMore.setOnClickListener(this);
        irDigit.setOnClickListener(this);
        findViewById(R.id.irButton1).setOnClickListener(this);
        findViewById(R.id.irButton2).setOnClickListener(this);
        findViewById(R.id.irButton3).setOnClickListener(this);
        findViewById(R.id.irButton4).setOnClickListener(this);
        findViewById(R.id.irButton5).setOnClickListener(this);
        findViewById(R.id.irButton6).setOnClickListener(this);
        findViewById(R.id.irButton7).setOnClickListener(this);
        findViewById(R.id.irButton8).setOnClickListener(this);
        findViewById(R.id.irButton9).setOnClickListener(this);
        findViewById(R.id.irButtonDotDash).setOnClickListener(this);
        findViewById(R.id.irButton0).setOnClickListener(this);
        findViewById(R.id.irButtonOk).setOnClickListener(this);
        findViewById(R.id.irButtonUp).setOnClickListener(this);
        findViewById(R.id.irButtonDown).setOnClickListener(this);
        findViewById(R.id.irButtonLeft).setOnClickListener(this);
        findViewById(R.id.irButtonRight).setOnClickListener(this);
        // Only the two title-bar icons get the press-scale effect; the remote buttons use
        // ElasticAction in onClick instead.
        titleBarMore.setOnTouchListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        mainList = new ArrayList<>();
        currencyList = new ArrayList<>();
        mAdapter = new TVBoxAdapter(this, mainList);
        mRecyclerView.setAdapter(mAdapter);
        // The elastic effect runs before the double-click check, so even a tap that is dropped
        // still animates. Positions outside mainList are logged and ignored instead of throwing.
        mRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                ElasticAction.doAction(view, 400, .85f, .85f);
                if (AntiShake.isFastDoubleClick()) {
                    return;
                } else if (position < 0 || position >= mainList.size()) {
                    BaseApplication.getMyApplication().getLogger().e("err position:" + position);
                } else {
                    String code = mainList.get(position);
                    executeRcCode(code);
                }
            }
        });
        currencyAdapter = new CurrencyAdapter(this, currencyList);
        currencyRecyclerView.setAdapter(currencyAdapter);
        currencyRecyclerView.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                ElasticAction.doAction(view, 400, .85f, .85f);
                if (AntiShake.isFastDoubleClick()) {
                    return;
                } else if (position < 0 || position >= currencyList.size()) {
                    BaseApplication.getMyApplication().getLogger().e("err position:" + position);
                } else {
                    String code = currencyList.get(position);
                    executeRcCode(code);
                }
            }
        });
        // Besides the row click listener, the adapter has its own item callback. Both read the
        // code from currencyList by position, so either path sends the same key.
        currencyAdapter.setmItemOnClickListener(new CurrencyAdapter.ItemOnClickListener() {
            @Override
            public void itemOnClickListener(View view, String code, int position) {
                ElasticAction.doAction(view, 400, .85f, .85f);
                if (AntiShake.isFastDoubleClick()) {
                    return;
                } else if (position < 0 || position >= currencyList.size()) {
                    BaseApplication.getMyApplication().getLogger().e("err position:" + position);
                } else {
                    // The code passed in by the adapter is replaced with the list entry at that
                    // position, after the same bounds check used for row clicks.
                    code = currencyList.get(position);
                    executeRcCode(code);
                }
            }
        });
        // Both lists are fixed key sets, so pull-to-refresh and load-more are turned off.
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        currencyRecyclerView.setLoadMoreEnabled(false);
        currencyRecyclerView.setPullRefreshEnabled(false);
    }

    private void initData() {
        // Only 100005 and 100002 fill the lists; any other type leaves both lists empty, which
        // hides the "more" button below.
        switch (deviceType) {
            case 100005:
                initProData();
                break;
            case 100002:
                initTvData();
                break;
        }
        // INVISIBLE rather than GONE keeps the button's space in the bottom bar, for example on a
        // projector, which fills no mainList entries.
        if (SmartHomeUtils.isEmptyList(mainList)) {
            findViewById(R.id.container_bottom_more).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.container_bottom_more).setVisibility(View.VISIBLE);
        }
        // The adapters were created in initEven with the same list objects filled above, so a
        // notify is enough for them to show the new entries.
        mAdapter.notifyDataSetChanged();
        currencyAdapter.notifyDataSetChanged();
    }

    /**
    *
    * Description 初始化电视数据
    *
    */
    private void initTvData() {
        // TV: four common keys in the always-visible list and nine extra keys reached through the
        // "more" panel.
        currencyList.add("power");
        currencyList.add("menu");
        currencyList.add("mute");
        currencyList.add("back");
        mainList.add("info");
        mainList.add("record");
        mainList.add("contents");
        mainList.add("stereo");
        mainList.add("surround");
        mainList.add("accompaniment");
        mainList.add("soundEffects");
        mainList.add("screenEnlagring");
        mainList.add("imageEffects");
    }

    /**
    *
    * Description 初始化投影仪数据
    *
    */
    private void initProData() {
        // Projector: only power and menu; mainList stays empty, so initData hides the "more"
        // button.
        currencyList.add("power");
        currencyList.add("menu");
    }
}
