/*
 * Shows device messages in four ViewPager pages: all, alarm, a DiaryFragment page and device
 * share. A RadioGroup inside a horizontal scroll view is kept in step with the pages. The "mode"
 * extra picks the starting page, either from the launch intent in onCreate or from an
 * "action_instant_view" intent caught in sendBroadcast. Opening a page calls
 * EqSettingHelp.messageModify to mark that category read. On code 200 the weak-referenced
 * callbacks clear the matching app-wide red-dot flag and call showIndicators, which redraws the
 * tab dots from those shared flags. Each of the radio and pager handlers detaches the other's
 * listener while it updates, so the two never trigger each other in a loop.
 */
package com.calrezo.commonlibrary.activity.diary;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.diary.fragment.DiaryFragment;
import com.calrezo.commonlibrary.fragment.AllMessageFragment;
import com.calrezo.commonlibrary.fragment.gateway.DeviceShareMessageFragment;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;

public class DeviceMessageActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    //    标题栏
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private TextView titleTvRight;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private ImageView titleBarShare;
    private RadioGroup rgpMessageCategory;
    private RadioButton rbtMessageAll;
    private RadioButton rbtMessageDeviceShare;
    private RadioButton rbtMessageAlarm;
    private RadioButton rbtMessageIntelligence;
    private ViewPager pagerMessages;
    private View indicatorMessageAll;
    private View indicatorMessageAlarm;
    private View indicatorMessageShare;
    private HorizontalScrollView scroll;
    /**
     * The all-messages and share fragments are created eagerly in initEven; the alarm and diary
     * fragments are created on first request by the adapter's getItem and then reused.
     */
    private DeviceShareMessageFragment deviceShareMessageFragment;
    private AllMessageFragment allMessageFragment;
    /**
     * Same class as allMessageFragment, but the adapter sets its message type to "NOTICE" when it
     * creates it for page 1.
     */
    private AllMessageFragment alarmMessageFragment;
    private DiaryFragment diaryFragment;
    /**
     * Defaults to empty, which selects the all-messages branch; a value other than the three
     * handled cases leaves the pager where it is and sends no read request.
     */
    private String mode="";

    /**
     * initView must run before initEven because initEven attaches listeners and the adapter to the
     * views it finds. The adapter must be set before setCurrentItem is called. If the target page
     * differs from the current one, ViewPager also calls onPageSelected through the attached
     * listener, which checks the matching button and sends its own read request for that page.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_device_message);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.main_bg),50);
        initView();
        initEven();
        Bundle extras = getIntent().getExtras();
        if (extras!=null) {
            mode = extras.getString("mode", "");
        }

        switch (mode){
            case "deviceShare":
                //设备分享消息
                pagerMessages.setCurrentItem(3, true);
                // Only the "share" notices are marked read here, so only the share dot can be
                // cleared by this branch.
                EqSettingHelp.messageModify(null, "NOTICE", "share", 1, new SetDeviceShareNoticeReadCallback(this));
                break;
            case "deviceAlarm":
                //设备报警消息
                pagerMessages.setCurrentItem(1, true);
                EqSettingHelp.messageModify(null, "NOTICE", "device", 1, new SetDeviceNoticeReadCallback(this));
                break;
            case "":
                //全部消息
                pagerMessages.setCurrentItem(0, true);
                //消息
                EqSettingHelp.messageModify(null, "MESSAGE", "device", 1, new SetDeviceMessageReadCallback(this));
                //通知
                EqSettingHelp.messageModify(null, "NOTICE", "device", 1, new SetDeviceNoticeReadCallback(this));
                break;
            default:
                break;
        }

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

    /**
     * judgeClick uses a 200 ms window keyed by view id. A second click on the same view inside
     * that window is logged and dropped before any action runs.
     */
    @Override
    public void onClick(View v) {
        if (!UsefullUtill.judgeClick(v.getId(), 200L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (v.getId() == R.id.title_bar_return) {
            finish();
        }
    }


    /**
     * Shrinks the view to 95% while pressed and restores it on up or cancel. Returning false
     * leaves the event unconsumed, so clicks and radio checking still happen.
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

    /**
     * The page listener is removed first so the setCurrentItem call below does not reach
     * onPageSelected, which would re-check a button and resend the same read requests. The
     * listener is re-added afterwards. scroll then brings the newly checked button into view. The
     * intelligence tab sends no read request because it has no red-dot flag.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        pagerMessages.removeOnPageChangeListener(this);
        if (checkedId == R.id.rbtn_message_all) {
            pagerMessages.setCurrentItem(0, true);
            EqSettingHelp.messageModify(null, "MESSAGE", "device", 1, new SetDeviceMessageReadCallback(this));
            EqSettingHelp.messageModify(null, "NOTICE", "device", 1, new SetDeviceNoticeReadCallback(this));

        } else if (checkedId == R.id.rbtn_message_device_share) {
            // Buttons and pages are not in the same order: the share button maps to page 3 and the
            // alarm button to page 1.
            pagerMessages.setCurrentItem(3, true);
            EqSettingHelp.messageModify(null, "NOTICE", "share", 1, new SetDeviceShareNoticeReadCallback(this));
        } else if (checkedId == R.id.rbtn_message_alarm) {
            pagerMessages.setCurrentItem(1, true);
            EqSettingHelp.messageModify(null, "NOTICE", "device", 1, new SetDeviceNoticeReadCallback(this));
        } else if (checkedId == R.id.rbtn_message_intelligence) {
            pagerMessages.setCurrentItem(2, true);
        }
        pagerMessages.addOnPageChangeListener(this);
        scroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The radio group's listener is detached while setChecked runs, so checking a button does not
     * call onCheckedChanged and bounce back into the pager. Apart from that, each position repeats
     * the read requests of the matching tab in onCheckedChanged.
     */
    @Override
    public void onPageSelected(int position) {
        rgpMessageCategory.setOnCheckedChangeListener(null);
        if (position == 0) {
            rbtMessageAll.setChecked(true);
            EqSettingHelp.messageModify(null, "MESSAGE", "device", 1, new SetDeviceMessageReadCallback(this));
            EqSettingHelp.messageModify(null, "NOTICE", "device", 1, new SetDeviceNoticeReadCallback(this));

        } else if (position == 1) {
            rbtMessageAlarm.setChecked(true);
            EqSettingHelp.messageModify(null, "NOTICE", "device", 1, new SetDeviceNoticeReadCallback(this));
        } else if (position == 2) {
            rbtMessageIntelligence.setChecked(true);
        } else if (position == 3) {
            rbtMessageDeviceShare.setChecked(true);
            EqSettingHelp.messageModify(null, "NOTICE", "share", 1, new SetDeviceShareNoticeReadCallback(this));
        }
        rgpMessageCategory.setOnCheckedChangeListener(this);
        scroll();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Intents with action "action_instant_view" are handled here and never broadcast; every other
     * action goes to the normal broadcast path. Unlike onCreate, a matching intent without extras
     * changes nothing, and mode keeps its previous value.
     */
    @Override
    public void sendBroadcast(Intent intent) {
        if ("action_instant_view".equals(intent.getAction())) {
            //切换界面 接受界面推送的业务类型 通知 消息
            Bundle extras = intent.getExtras();
            if (extras!=null) {
                mode = extras.getString("mode", "");
                // Same branch table as in onCreate; keep the two in step when adding a mode.
                switch (mode){
                    case "deviceShare":
                        //设备分享消息
                        pagerMessages.setCurrentItem(3, true);
                        EqSettingHelp.messageModify(null, "NOTICE", "share", 1, new SetDeviceShareNoticeReadCallback(this));
                        break;
                    case "deviceAlarm":
                        //设备报警消息
                        pagerMessages.setCurrentItem(1, true);
                        EqSettingHelp.messageModify(null, "NOTICE", "device", 1, new SetDeviceNoticeReadCallback(this));
                        break;
                    case "":
                        //全部消息
                        pagerMessages.setCurrentItem(0, true);
                        //消息
                        EqSettingHelp.messageModify(null, "MESSAGE", "device", 1, new SetDeviceMessageReadCallback(this));
                        //通知
                        EqSettingHelp.messageModify(null, "NOTICE", "device", 1, new SetDeviceNoticeReadCallback(this));
                        break;
                    default:
                        break;
                }
            }
        } else {
            super.sendBroadcast(intent);
        }
    }

    /**
     * Looks up every view once and styles the title bar. Several title views are stored but not
     * changed afterwards in the code shown.
     */
    private void initView() {
//        标题栏
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        rgpMessageCategory = (RadioGroup) findViewById(R.id.rgp_message_category);
        rbtMessageAll = (RadioButton) findViewById(R.id.rbtn_message_all);
        rbtMessageDeviceShare = (RadioButton) findViewById(R.id.rbtn_message_device_share);
        rbtMessageAlarm = (RadioButton) findViewById(R.id.rbtn_message_alarm);
        rbtMessageIntelligence = (RadioButton) findViewById(R.id.rbtn_message_intelligence);
        pagerMessages = (ViewPager) findViewById(R.id.pager_messages);
        indicatorMessageAll = findViewById(R.id.indicator_message_all);
        indicatorMessageAlarm = findViewById(R.id.indicator_message_alarm);
        indicatorMessageShare = findViewById(R.id.indicator_message_share);
        scroll = (HorizontalScrollView) findViewById(R.id.scroll);
//        标题栏按钮切换
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarTitle.setTextSize(15);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setText(R.string.txt_mine_device_message);
    }

    /**
     * The return button gets both click and press-scale handling. The radio buttons get only the
     * press scaling; their selection is handled through the group's checked-change listener.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);

        rbtMessageAll.setOnTouchListener(this);
        rbtMessageDeviceShare.setOnTouchListener(this);
        rbtMessageAlarm.setOnTouchListener(this);
        rbtMessageIntelligence.setOnTouchListener(this);

        rgpMessageCategory.setOnCheckedChangeListener(this);
        pagerMessages.addOnPageChangeListener(this);

        allMessageFragment = new AllMessageFragment();
        deviceShareMessageFragment = new DeviceShareMessageFragment();
        // Position-to-fragment mapping: 0 all, 1 alarm (NOTICE), 2 diary, 3 device share. getCount
        // returns 4, so the pager never asks for the null fallback.
        pagerMessages.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment = null;
                if (position == 0) {
                    // The null checks let a field that is still empty be filled the first time the
                    // pager asks for that page. The stored fragment is then returned on every
                    // later request.
                    if (allMessageFragment == null) {
                        allMessageFragment = new AllMessageFragment();
                    }
                    fragment = allMessageFragment;
                } else if (position == 1) {
                    if (alarmMessageFragment == null) {
                        alarmMessageFragment = new AllMessageFragment();
                        alarmMessageFragment.setMessageType("NOTICE");
                    }
                    fragment = alarmMessageFragment;
                } else if (position == 2) {
                    if (diaryFragment == null) {
                        diaryFragment = new DiaryFragment();
                    }
                    fragment = diaryFragment;
                } else if (position == 3) {
                    if (deviceShareMessageFragment == null) {
                        deviceShareMessageFragment = new DeviceShareMessageFragment();
                    }
                    fragment = deviceShareMessageFragment;
                }

                return fragment;
            }

            @Override
            public int getCount() {
                return 4;
            }

        });
    }

    /**
     * Scrolls the horizontal scroll view so the checked button is as far left as the scroll range
     * allows. The offsets add up the widths of the buttons before it, in the order all, alarm,
     * intelligence, share.
     */
    private void scroll() {
        int scrollWidth = scroll.getWidth();
        int rgpWidth = rgpMessageCategory.getWidth();
        BaseApplication.getMyApplication().getLogger().d("scrollWidth:" + scrollWidth + " rgpWidth:" + rgpWidth);
        // Nothing to do when the group fits. This also covers the case before layout, when both
        // widths are 0.
        if (scrollWidth >= rgpWidth) {
            return;
        }
        // dvalue is the largest valid scroll offset. Example: scroll width 300 and group width 500
        // give dvalue 200. With alarm checked and the all button 120 wide, 200 > 120, so it
        // scrolls to 120. With intelligence checked and all plus alarm at 240, 200 is not greater,
        // so it clamps to 200.
        int dvalue = rgpWidth - scrollWidth;
        int id = rgpMessageCategory.getCheckedRadioButtonId();
        if (id == R.id.rbtn_message_all) {
            scroll.scrollTo(0, 0);
        } else if (id == R.id.rbtn_message_alarm) {
            if (dvalue > rbtMessageAll.getWidth()) {
                scroll.scrollTo(rbtMessageAll.getWidth(), 0);
            } else {
                scroll.scrollTo(dvalue, 0);
            }
        } else if (id == R.id.rbtn_message_intelligence) {
            if (dvalue > rbtMessageAll.getWidth() + rbtMessageAlarm.getWidth()) {
                scroll.scrollTo(rbtMessageAll.getWidth() + rbtMessageAlarm.getWidth(), 0);
            } else {
                scroll.scrollTo(dvalue, 0);
            }
        } else if (id == R.id.rbtn_message_device_share) {
            if (dvalue > rbtMessageAll.getWidth() + rbtMessageAlarm.getWidth() + rbtMessageIntelligence.getWidth()) {
                scroll.scrollTo(rbtMessageAll.getWidth() + rbtMessageAlarm.getWidth() + rbtMessageIntelligence.getWidth(), 0);
            } else {
                scroll.scrollTo(dvalue, 0);
            }
        }
    }

    /**
     * Marks share notices read. The activity is held weakly so a pending request does not keep a
     * finished activity alive.
     */
    private static class SetDeviceShareNoticeReadCallback implements IoTCallback {
        private WeakReference<DeviceMessageActivity> deviceMessageActivity;
        public SetDeviceShareNoticeReadCallback(DeviceMessageActivity activity){
            deviceMessageActivity = new WeakReference<>(activity);
        }
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            // Any code other than 200 leaves the flag set; request failures are only logged in
            // onFailure.
            if (ioTResponse.getCode() == 200) {
                BaseApplication.getMyApplication().setDeviceShareNoticeRed(false);
                try {
                    // get() returns null once the activity has been collected. The resulting
                    // exception is caught and logged, after the global flag has already been
                    // cleared.
                    deviceMessageActivity.get().showIndicators();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    /**
     * Same pattern as the share callback, but clears the device notice flag. That flag drives both
     * the alarm dot and the all dot.
     */
    private static class SetDeviceNoticeReadCallback implements IoTCallback {
        private WeakReference<DeviceMessageActivity> deviceMessageActivity;
        public SetDeviceNoticeReadCallback(DeviceMessageActivity activity){
            deviceMessageActivity = new WeakReference<>(activity);
        }
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            if(ioTResponse.getCode()==200){
                BaseApplication.getMyApplication().setDeviceNoticeRed(false);
                try {
                    deviceMessageActivity.get().showIndicators();
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    /**
     * Same pattern again for the device message flag, which affects only the all dot.
     */
    private static class SetDeviceMessageReadCallback implements IoTCallback {
        private WeakReference<DeviceMessageActivity> deviceMessageActivity;
        public SetDeviceMessageReadCallback(DeviceMessageActivity activity){
            deviceMessageActivity = new WeakReference<>(activity);
        }
        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            if(ioTResponse.getCode()==200){
                BaseApplication.getMyApplication().setDeviceMessageRed(false);
                try {
                    deviceMessageActivity.get().showIndicators();
                }catch (Exception e){
                    BaseApplication.getMyApplication().getLogger().e(e);
                }

            }
        }
    }

    /**
     * Callbacks may arrive off the main thread, so all view changes are posted with runOnUiThread.
     * Every dot is hidden first and then shown again from the current app-wide flags, so the
     * result depends only on the flags and not on which callback fired.
     */
    private void showIndicators() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                indicatorMessageAll.setVisibility(View.INVISIBLE);
                indicatorMessageAlarm.setVisibility(View.INVISIBLE);
                indicatorMessageShare.setVisibility(View.INVISIBLE);
                // The all dot stays visible while either messages or notices are unread. For
                // example, clearing only the message flag still leaves it shown if the notice flag
                // is set.
                if (BaseApplication.getMyApplication().isDeviceMessageRed()||BaseApplication.getMyApplication().isDeviceNoticeRed()) {
                    indicatorMessageAll.setVisibility(View.VISIBLE);
                }
                if (BaseApplication.getMyApplication().isDeviceNoticeRed()) {
                    indicatorMessageAlarm.setVisibility(View.VISIBLE);
                }
                if (BaseApplication.getMyApplication().isDeviceShareNoticeRed()) {
                    indicatorMessageShare.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
