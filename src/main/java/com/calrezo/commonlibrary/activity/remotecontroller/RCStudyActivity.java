/*
 * Runs the infrared key-learning screen for one remote-controller key: a tap on the study button
 * asks the device to learn a key and starts a 25-second on-screen countdown. The device reports
 * the outcome asynchronously through onDeviceEvents, which posts a success or failure message to
 * mHandler. The handler resets the button, the hand image and the countdown, then opens a dialog
 * whose buttons can retry learning, finish the activity or send the learned key as a test. The
 * fields rcDeviceId and rcKeyId link the learn request, the incoming result and the test send, and
 * rcKeyId starts at 0 until a key id is known.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.widget.button.FButton;
import com.calrezo.widget.dialog.listener.OnBtnClickL;
import com.calrezo.widget.dialog.widget.MaterialDialog;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 遥控器按键学习
 */

public class RCStudyActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener {


    /**
     * Length of one learning attempt in seconds, both for the countdown and for the label; the
     * code only ever sets it back to 25, so 25 × 1000 gives a 25000 ms countdown.
     */
    private int Timer = 25;
    /**
     * The running countdown for the current attempt, or null once a result has cancelled it; each
     * new attempt replaces it with a fresh TimeCount.
     */
    private TimeCount time;


    private FButton irButtonStarStudy;
    private TextView irTextTimer, irTextTips;
    private ImageView irImageHand;
    private MaterialSpinner titleBarTitleSpinner;

    /**
     * Message codes for mHandler; the device result handler only posts them, and all UI work
     * happens in handleMessage.
     */
    private static final int MESSAGE_ADD_STUDY_SUCCESS = 1000;
    private static final int MESSAGE_ADD_STUDY_FAILED = 1001;
    private static final int MSG_FININSH_ACTIVITY = 1004;
    private static final int MSG_DISSMISS = 1005;

    /**
     * The one result dialog shown at a time; each new dialog first dismisses the previous one, and
     * MSG_DISSMISS dismisses whatever this field holds.
     */
    private MaterialDialog dialog = null;

    private boolean control;
    private int rcDeviceId;//当前添加的遥控器id
    private String keyName;//当前学习的按键名称
    private RcDevice rcDevice;
    /**
     * Key id on the remote, where 0 means no key has been learned yet; it comes from the intent
     * extra or from the first successful learning result.
     */
    private int rcKeyId = 0;

    private TextView titleTvRight, subTitleBarTitle;
    private FrameLayout titleBar;
    private ImageView titleBarReturn, titleBarRedpoint,
            titleBarMore, titleBarShare;
    private TextView titleBarTitle;
    /**
     * Enter and exit animations built once in initView and shared by both result dialogs.
     */
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;

    /**
     * Handler created with the no-argument constructor, so it is tied to the looper of the thread
     * that builds the activity, and the UI changes below run there.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success and failure both restore the idle state: a re-enabled button, the hand
                // image hidden, the label reset to "25S" and the countdown cancelled so its
                // onFinish cannot run later. Only the dialog that follows differs between them.
                case MESSAGE_ADD_STUDY_SUCCESS:
                    Timer = 25;
                    irButtonStarStudy.setEnabled(true);
                    irImageHand.setVisibility(View.GONE);
                    irTextTimer.setText(Timer + "S");
                    if (time != null) {
                        time.cancel();
                        time = null;
                    }
                    irTextTips.setText(R.string.remotecontroller_Please_learn);
                    materialDialogSuccessBtns();
                    break;
                case MESSAGE_ADD_STUDY_FAILED:
                    Timer = 25;
                    irButtonStarStudy.setEnabled(true);
                    irImageHand.setVisibility(View.GONE);
                    irTextTimer.setText(Timer + "S");
                    if (time != null) {
                        time.cancel();
                        time = null;
                    }
                    irTextTips.setText(R.string.remotecontroller_Please_learn);
                    materialDialogFailBtns();
                    break;
                // Posted with a 1000 ms delay by the finish buttons, so the dialog's exit
                // animation can play before the screen closes.
                case MSG_FININSH_ACTIVITY:
                    finish();
                    break;
                case MSG_DISSMISS:
                    // Dereferences dialog without a null check, so this message is only posted
                    // from the dialog buttons, after a dialog exists.
                    dialog.dismiss();
                    break;
            }
        }

    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_rcstudy);
        initView();
        initEvent();
        StatusBarUtil.setColor(this, getResources().getColor(R.color.main_bg), 50);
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
        // Drops pending messages, including a delayed MSG_FININSH_ACTIVITY, so none of them reach
        // a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When UsefullUtill.judgeClick returns false for this view id and the value 200, the click
        // is logged and ignored.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
        } else if (id == R.id.title_tv_Right) {
        } else if (id == R.id.irButtonStarStudy) {
            // Disables the button before sending the request so a second attempt cannot start
            // while this one is running; the result handler or the countdown's onFinish enables it
            // again.
            irButtonStarStudy.setEnabled(false);
            irImageHand.setVisibility(View.VISIBLE);
            irTextTips.setText(R.string.remotecontroller_Aim_the_remote_control_infrared_remote_control_please);
            sendStuRemote();
            // Countdown of Timer × 1000 ms with 1000 ms ticks, for example 25000 ms in steps of
            // one second.
            time = new TimeCount(Timer * 1000, 1000, this);
            time.start();

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the touched view to 95% while it is pressed and restores it on release or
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
        }
        // Returning false leaves the event unconsumed, so the same view's click listener still
        // fires.
        return false;
    }

    @Override
    protected void onDeviceStatus(String result) {
    }

    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
        try {
            // Reacts only to learning results for the remote being edited; events for other ids
            // are ignored. The ok values map as follows: 1 is success, 2 is failure with an
            // expired-key tip, and 0 or any other value is plain failure.
            if (jsonObject.has("learningResult")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("learningResult");
                int id = jsonObject1.getInt("id");
                int key_id = jsonObject1.getInt("key_id");
                int ok = jsonObject1.getInt("ok");
                if (id == rcDeviceId) {
                    if (ok == 0) {
                        mHandler.sendEmptyMessage(MESSAGE_ADD_STUDY_FAILED);
                    } else if (ok == 1) {
                        // Keeps an id that is already known, so a retry on an existing key never
                        // switches to another id; only the first success for a new key stores
                        // key_id.
                        if(rcKeyId == 0){
                            rcKeyId = key_id;
                        }
                        mHandler.sendEmptyMessage(MESSAGE_ADD_STUDY_SUCCESS);
                    } else if (ok == 2) {
                        mHandler.sendEmptyMessage(MESSAGE_ADD_STUDY_FAILED);
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_rc_study_key_already_expired));
                    }else{
                        mHandler.sendEmptyMessage(MESSAGE_ADD_STUDY_FAILED);
                    }
                }

            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }


    private void initView() {
        irButtonStarStudy = findViewById(R.id.irButtonStarStudy);
        irButtonStarStudy.setOnClickListener(this);
        irButtonStarStudy.setShadowEnabled(false);
        irTextTimer = findViewById(R.id.irTextTimer);
        irImageHand = findViewById(R.id.irImageHand);
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = findViewById(R.id.sub_title_bar_title);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRedpoint = findViewById(R.id.title_bar_redpoint);
        titleTvRight = findViewById(R.id.title_tv_Right);
        titleBarShare = findViewById(R.id.title_bar_share);
        irTextTips = findViewById(R.id.irTextTips);
        bas_in = new BounceTopEnter();
        bas_out = new SlideBottomExit();
    }

    private void initEvent() {
        // Reads the launch extras: the remote id, the key name and an optional key id that
        // defaults to 0 for a new key. deviceMac and getRcDeviceInfo come from RemoteBaseActivity.
        // Without extras, rcDeviceId keeps 0 and keyName stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            control = bundle.getBoolean("control");
            rcDeviceId = bundle.getInt("rc_device_id");
            keyName = bundle.getString("name");
            rcKeyId = bundle.getInt("key_id",0);
            rcDevice = RcDeviceManage.getInstance().getRcDevice(deviceMac,rcDeviceId);
            getRcDeviceInfo(rcDeviceId,new GetRcDeviceInfoCallback(this));
        }
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setVisibility(View.GONE);
        // The title shows the key name from the extras.
        titleBarTitle.setText(keyName);
        irTextTips.setText(R.string.remotecontroller_Please_learn);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
    }

    /**
     * Shows the failure dialog with two buttons; the left one retries and the right one ends
     * learning.
     */
    private void materialDialogFailBtns() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new MaterialDialog(this);
        dialog.isTitleShow(false)
                .content(getResources().getString(R.string.ir_learn_fail))
                .contentGravity(Gravity.CENTER)
                .contentTextSize(20).contentTextColor(getResources().getColor(R.color.main_black))
                .btnText(getResources().getString(R.string.Restudy), getResources().getString(R.string.Endstudy))
                .btnTextColor(getResources().getColor(R.color.zigbeete_on), getResources().getColor(R.color.dialog_color_title)).btnTextSize(16, 16, 16)
                .showAnim(bas_in)
                .dismissAnim(bas_out).show();
        // Retry repeats the study-button flow, which dismisses the dialog through the handler,
        // sends a new learn request and starts a new 25-second countdown, but it shows a different
        // tip text.
        dialog.setOnBtnClickL(new OnBtnClickL() {//左边
                                  @Override
                                  public void onBtnClick() {
                                      mHandler.sendEmptyMessage(MSG_DISSMISS);
                                      irButtonStarStudy.setEnabled(false);
                                      irImageHand.setVisibility(View.VISIBLE);
                                      sendStuRemote();
                                      time = new TimeCount(Timer * 1000, 1000, RCStudyActivity.this);
                                      time.start();
                                      irTextTips.setText(getResources().getString(R.string.Press_hold_remote));
                                  }
                              },
                new OnBtnClickL() {//右边
                    @Override
                    public void onBtnClick() {
                        mHandler.sendEmptyMessage(MSG_DISSMISS);
                        // Dismisses the dialog now and finishes one second later; onDestroy clears
                        // the message if the activity is destroyed first.
                        mHandler.sendEmptyMessageDelayed(MSG_FININSH_ACTIVITY,1000);
                    }
                });
    }

    /**
     * Shows the success dialog with three buttons: retry, complete, and check, which sends the
     * learned key.
     */
    private void materialDialogSuccessBtns() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new MaterialDialog(this);
        dialog.isTitleShow(false)
                .btnNum(3)
                .contentGravity(Gravity.CENTER)
                .contentTextSize(20)
                .contentTextColor(getResources().getColor(R.color.main_black))
                .content(getResources().getString(R.string.ir_learn_success))
                .btnText(getResources().getString(R.string.Restudy),
                        getResources().getString(R.string.Completestudy),
                        getResources().getString(R.string.Check))
                .btnTextColor(getResources().getColor(R.color.zigbeete_on),
                        getResources().getColor(R.color.dialog_color_title),
                        getResources().getColor(R.color.pickerview_timebtn_nor))
                .btnTextSize(16, 16, 16)
                .showAnim(bas_in)
                .dismissAnim(bas_out).show();
        dialog.setOnBtnClickL(new OnBtnClickL() {//左边
                                  @Override
                                  public void onBtnClick() {
                                      mHandler.sendEmptyMessage(MSG_DISSMISS);
                                      irButtonStarStudy.setEnabled(false);
                                      irImageHand.setVisibility(View.VISIBLE);
                                      sendStuRemote();
                                      time = new TimeCount(Timer * 1000, 1000, RCStudyActivity.this);
                                      time.start();
                                      irTextTips.setText(getResources().getString(R.string.Press_hold_remote));
                                  }
                              },
                new OnBtnClickL() {//中间
                    @Override
                    public void onBtnClick() {
                        mHandler.sendEmptyMessage(MSG_DISSMISS);
                        mHandler.sendEmptyMessageDelayed(MSG_FININSH_ACTIVITY,1000);
                    }
                },
                new OnBtnClickL() {//右边
                    @Override
                    public void onBtnClick() {
                        // Leaves the dialog open, so the learned key can be tested several times
                        // before choosing retry or complete.
                        sendRemote();
                    }
                });

    }




    /**
     * With rcKeyId 0 the request carries keyName so the device can create the key. Otherwise it
     * sends an empty name with the existing id, which relearns that key.
     */
    private void sendStuRemote() {
        if(rcKeyId == 0){
            learning(rcDeviceId,keyName,rcKeyId,new LearningCallback(this));
        }else{
            learning(rcDeviceId,"",rcKeyId,new LearningCallback(this));
        }
    }

    /**
     * Sends the key stored in rcKeyId, with an empty third argument.
     */
    private void sendRemote() {
        irSend(rcDeviceId,rcKeyId,"",new IrSendCallback(this));
    }


    /**
     * Learn-request callback with an empty success body; the learning outcome itself arrives later
     * through onDeviceEvents.
     */
    private static class LearningCallback extends MyIotCallback{

        /**
         * Weak reference so a pending callback does not keep a finished activity alive.
         */
        private WeakReference<RCStudyActivity> rcStudyActivity;

        public LearningCallback(RCStudyActivity activity) {
            super(activity);
            rcStudyActivity = new WeakReference<>(activity);
        }



        @Override
        public void onSucceed(String code) {

        }


    }

    private static class IrSendCallback extends MyIotCallback{

        private WeakReference<RCStudyActivity> rcStudyActivity;

        public IrSendCallback(RCStudyActivity activity) {
            super(activity);
            rcStudyActivity = new WeakReference<>(activity);
        }


        @Override
        public void onSucceed(String code) {

        }



    }










    /**
     * Countdown that updates the activity's views through a weak reference; once the activity is
     * collected, get() returns null and the resulting exception is caught and logged in each
     * callback.
     */
    private static class TimeCount extends CountDownTimer {

        private WeakReference<RCStudyActivity> rcStudyActivity;


        /**
         * Public constructor that chains to the private one and then stores the activity; the
         * reference is assigned before start() is called.
         */
        public TimeCount(long millisInFuture, long countDownInterval,RCStudyActivity activity) {
            this(millisInFuture, countDownInterval);
            rcStudyActivity = new WeakReference<>(activity);
        }

        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        /**
         * Runs only if no result arrived first, because a result cancels the countdown. It
         * restores the same idle UI as the result handler but opens no dialog and leaves dialog
         * unchanged.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            try {
                rcStudyActivity.get().irButtonStarStudy.setEnabled(true);
                rcStudyActivity.get().irImageHand.setVisibility(View.GONE);
                rcStudyActivity.get().irTextTimer.setText(rcStudyActivity.get().Timer + "S");
                rcStudyActivity.get().irTextTips.setText(R.string.remotecontroller_Please_learn);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }


        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            try {
                // Integer division of the remaining time, for example 24999 ms / 1000 shows "24S".
                rcStudyActivity.get().irTextTimer.setText(millisUntilFinished / 1000 + "S");
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }


    /**
     * Callback for the remote-info request sent in initEvent; its success body is empty.
     */
    private static class GetRcDeviceInfoCallback extends MyIotCallback{

        private WeakReference<RCStudyActivity> rcStudyActivity;

        public GetRcDeviceInfoCallback(RCStudyActivity activity) {
            super(activity);
            rcStudyActivity = new WeakReference<>(activity);
        }


        @Override
        public void onSucceed(String code) {

        }



    }








}
