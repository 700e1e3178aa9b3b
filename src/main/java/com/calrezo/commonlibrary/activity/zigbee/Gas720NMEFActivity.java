/*
 * Drives the control screen for a gas sensor sub-device that reports its state as JSON properties
 * and events and takes commands through EqSettingHelp.setDeviceStatus. Property pushes arrive in
 * onDeviceStatus, which copies values into the int and String fields and then redraws the screen
 * through showGasStatus; events arrive in onDeviceEvents. Taps on the valve, timer and countdown
 * controls are checked against those fields before any command is sent. A press held on the
 * progress ring runs a self-check sequence spread over three Handlers and one scheduled executor,
 * which share the value counter and the isTwinkle flag. Command replies come back on small static
 * callback classes that hold the activity weakly.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.widget.loading.DotCircularProgressBar;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Registers itself as click and touch listener for its own views and as the delete listener of
 * MoreMenuActivity, so a device removal reported there closes this screen through onDeviceDelete.
 */
public class Gas720NMEFActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {

    private View mainContainer;
    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarRight;
    private TextView titleBarTitle;

    private ImageView iconElectricQuantity;
    private TextView txtElectricQuantity;

    private View containerGasStatus;
    private ImageView imgCircularRingWhite;
    private ImageView imgGasDotLeft;
    private ImageView imgGasDotRight;

    private DotCircularProgressBar progressBar;

    private TextView txtGasCompany;
    private TextView txtGasData;
    private TextView txtGasTemp;

    private View containerManipulator;
    private View containerLocalTimer;
    private View containerCountdown;
    private View viewManipulator;
    private TextView txtLocalTimer;
    private TextView txtCountdown;
    private GifImageView gifImgManipulator;
    private TextView txtManipulator;
    private TextView tipsGasState;
    private TextView txtSelfCheckState;
    private TextView txtCountdownTime;

    /**
     * Hold counter for the long-press self-check. addHandler raises it by one per tick and acts
     * when it reaches 100; stopAddOrSubtract and MSG_PREPARE_SELF_CHECK put it back to 0.
     */
    private int value = 0;
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Runs on the main thread and receives the ticks that updateAddOrSubtract posts every 40 ms. A
     * full ring therefore takes 100 ticks, about 4 s of holding after the 200 ms start delay. Only
     * messages whose what equals R.id.progress_bar are handled, and that is the id the ring's
     * touch listener passes in.
     */
    private Handler addHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == R.id.progress_bar) {
                if (value < 100) {
                    value++;
                    progressBar.setProgress(value);
                } else {

                    // Status 1 counts as online, the same test the click handlers use before they
                    // send a command.
                    boolean isOnline = subDevice != null && subDevice.getStatus() == 1;
                    boolean isPreheatingComplete = true;
                    if (isOnline) {
                        if (pValue == 0) {// 0:预加热中 1:预加热完成
                            SmartHomeUtils.shortErrTips(getString(R.string.tips_per_heating));
                            isPreheatingComplete = false;
                        }
                    }

                    // Self-check is refused while the sensor reports over-limit (1) or fault (2);
                    // an offline device or one still preheating has already failed above. Every
                    // refusal goes to MSG_SEND_SELF_CHECK_CMD_FAIL, which restores the idle ring.
                    boolean canCheck = isOnline && isPreheatingComplete;
                    if (canCheck) {
                        if (gasSensorState == 1 || gasSensorState == 2) {
                            SmartHomeUtils.shortErrTips(getString(R.string.tips_gas_leakage_self_check_fail));
                            canCheck = false;
                        }
                    }

                    if (!canCheck) {
                        isTwinkle = false;
                        mHandler.sendEmptyMessage(MSG_SEND_SELF_CHECK_CMD_FAIL);
                    } else {
                        // 开启自检
                        selfCheck();
                        txtGasTemp.setText(getString(R.string.status_gas_self_testing));
                        txtGasCompany.setVisibility(View.GONE);
                        txtGasData.setVisibility(View.GONE);
                        // The flag must be set before the first handlerb message, because handlerb
                        // drops every message while isTwinkle is false and the colour cycle would
                        // then stop at once.
                        isTwinkle = true;
                        handlerb.sendEmptyMessage(0);
                        // Unless selfCheckResult, gasPerHeating or the failure message removes it
                        // first, this timeout fires 40 s after the command is sent.
                        mHandler.sendEmptyMessageDelayed(MSG_SELF_CHECK_TIME_OUT, 40 * 1000);// 自检超时
                    }

                    // Runs on both branches, so the executor stops and the ring resets as soon as
                    // the count reaches 100. It also sets scheduledExecutor to null, so the later
                    // finger lift shows no cancel tip.
                    stopAddOrSubtract();
                }
            }
        }
    };

    /**
     * True only while a sent self-check waits for its answer. It gates handlerb, makes a new press
     * on the ring do nothing, and suppresses the cancel tip.
     */
    private boolean isTwinkle;//是否闪烁
    /**
     * Blinks the ring's dot colour through three steps. Each message sets one colour and queues
     * the next what value 800 ms later (0→1→2→0), so one full cycle takes 2.4 s. The pending copy
     * of the next message is removed first so only one of each stays queued. Any message that
     * arrives after isTwinkle is cleared is dropped, which ends the cycle.
     */
    private Handler handlerb = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {

            if (!isTwinkle) {
                return;
            }
            // Clearing the progress on every step keeps the ring's fill empty while only the dot
            // colour changes.
            progressBar.setProgress(0);
            switch (msg.what) {
                case 0:
                    progressBar.setBgDotColor(getResources().getColor(R.color.gas_image_color_r));
                    handlerb.removeMessages(1);
                    handlerb.sendEmptyMessageDelayed(1, 800);
                    break;
                case 1:
                    progressBar.setBgDotColor(getResources().getColor(R.color.gas_image_color_y));
                    handlerb.removeMessages(2);
                    handlerb.sendEmptyMessageDelayed(2, 800);
                    break;
                case 2:
                    progressBar.setBgDotColor(getResources().getColor(R.color.gas_image_color_g));
                    if (isTwinkle) {
                        handlerb.removeMessages(0);
                        handlerb.sendEmptyMessageDelayed(0, 800);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * The layout must be set before initView looks up the views, and initView must run before
     * initEven attaches listeners and starts the dot animations.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_gas_720nm_ef);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        initView();
        initEven();
    }

    /**
     * Reloads the nickname each time the screen returns to the foreground, so a name changed while
     * this screen was hidden is shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 恢复刷新昵称
        if (subDevice != null) {
            titleBarTitle.setText(subDevice.getNickName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Drops every pending message and posted runnable of the three handlers before teardown.
     * Delayed blink steps, countdown refreshes, timeouts and the 10 s hide of the self-check text
     * therefore never reach the views of a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        addHandler.removeCallbacksAndMessages(null);
        handlerb.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each property is optional, and only the keys present in a push update their fields, so the
     * rest keep their last values. A malformed entry throws; the exception is logged and the keys
     * after it are skipped. showGasStatus still redraws from whatever fields were set.
     */
    @Override
    protected void onDeviceStatus(String deviceStatus) {
        try {
            JSONObject jsonObject = new JSONObject(deviceStatus);
            // 气敏状态
            if (jsonObject.has("GasSensorState")) {
                gasSensorState = jsonObject.getJSONObject("GasSensorState").getInt("value");
            }
            // 气阀门状态
            if (jsonObject.has("HandState")) {
                handState = jsonObject.getJSONObject("HandState").getInt("value");
            }
            // 阀门类型
            if (jsonObject.has("HandType")) {
                handType = jsonObject.getJSONObject("HandType").getInt("value");
                // HandType is read after HandState, so for a ball valve (2) any HandState in the
                // same push is overwritten with 0.
                if (handType == 2) { //球阀
                    handState = 0;
                }
            }
            //气敏预热状态
            if (jsonObject.has("preheatingStatus")) {
                pValue = jsonObject.getJSONObject("preheatingStatus").getInt("value");
            }
            // 电池电量
            if (jsonObject.has("BatteryPercentage")) {
                // The percentage is read as a double and truncated toward zero. For example, 59.9
                // becomes 59, which picks the 41–60 icon in showElectricQuantity.
                int batteryPercentage = (int) jsonObject.getJSONObject("BatteryPercentage").getDouble("value");
                showElectricQuantity(batteryPercentage);
            }
            // 检测状态
            if (jsonObject.has("checkStatus")) {
                checkStatus = jsonObject.getJSONObject("checkStatus").getInt("value");
            }

            //气体浓度实际值
            if (jsonObject.has("GAS")) {
                gas = jsonObject.getJSONObject("GAS").getString("value");
            }

            // 倒计时
            if (jsonObject.has("CountDownList")) {

                // Used as a millisecond timestamp, because the countdown refresh adds Contents ×
                // 1000 to it and subtracts System.currentTimeMillis().
                countDownTimeStart = jsonObject.getJSONObject("CountDownList").getLong("time");
                JSONObject value = jsonObject.getJSONObject("CountDownList").getJSONObject("value");

                if (value.has("Contents")) {
                    countDownTime = value.getInt("Contents");
                }

                if (value.has("Handonoff")) {
                    countDownAction = value.getInt("Handonoff");
                }

                // If Contents or Handonoff is missing, the earlier value stays, and the refresh
                // message works from whatever is stored.
                mHandler.sendEmptyMessage(MSG_SHOW_COUNTDOWN_TIME_INFO);
            }

            // 本地定时器
            if (jsonObject.has("LocalTimer")) {
                // The timer icon is shown as usable when at least one entry has IsValid 1 and
                // Enable 1, and the scan stops at the first such entry. An empty array or no match
                // leaves it disabled. An entry with no IsValid throws and ends parsing through the
                // catch.
                JSONArray value = jsonObject.getJSONObject("LocalTimer").getJSONArray("value");

                boolean isExist = false;

                for (int i = 0, length = value.length(); i < length; i++) {

                    JSONObject itemTimer = value.getJSONObject(i);

                    // 时间无效去掉
                    int isValid = itemTimer.getInt("IsValid");
                    if (isValid != 1) {
                        continue;
                    }

                    // 有一个就可
                    Iterator<String> keys = itemTimer.keys();
                    // Walking the keys only guards the Enable lookup, so an entry without Enable
                    // is skipped instead of throwing.
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if ("Enable".equals(key)) {
                            // 1开0关 有开启的
                            int enable = itemTimer.getInt("Enable");
                            if (enable == 1) {
                                isExist = true;
                                break;
                            }
                        }
                    }

                    if (isExist) {
                        break;
                    }
                }

                // 有开启的显示为可用
                setTextViewDrawable(txtLocalTimer, isExist ? R.drawable.icon_gas720_local_timer_normal : R.drawable.icon_gas720_local_timer_disabled);
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // Sits outside the try, so it runs even after a parse exception.
        showGasStatus();
    }

    /**
     * CheckBack carries the device's self-check result and ends the blinking through
     * selfCheckResult. A preheatingEvent updates pValue, and a value of 0 also resets the
     * self-check display through gasPerHeating.
     */
    @Override
    protected void onDeviceEvents(JSONObject jsonObject) {
        try {
            // 自检应答
            if (jsonObject.has("CheckBack")) {
                int Check = jsonObject.getJSONObject("CheckBack").getInt("Check");
                selfCheckResult(Check);
            }

            // 预热状态反馈
            if (jsonObject.has("preheatingEvent")) {
                pValue = jsonObject.getJSONObject("preheatingEvent").getInt("preheatingStatus");
                if (pValue == 0) {
                    SmartHomeUtils.shortInfoTips(getString(R.string.wifi_gas_perheating));
                    gasPerHeating();
                } else if (pValue == 1) {
                    SmartHomeUtils.shortSucceedTips(getString(R.string.tips_preheating_complete));
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }


    /**
     * UsefullUtill.judgeClick is called with the view id and 200, and any click it rejects is
     * logged and dropped before the id is matched.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();

            // When both a gateway MAC and a sub-device are known, the menu gets those two values;
            // otherwise the extras this activity was started with are passed on.
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null) {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            } else {
                bundle.putAll(getIntent().getExtras());
            }

            openActivity(MoreMenuActivity.class, bundle);
        } else if (id == R.id.title_bar_right) {

        } else if (id == R.id.view_manipulator) {
            // The guards run in order: online, preheating complete (pValue 1), no self-check
            // running (checkStatus 1), and a valve not in states 2 to 5. The first guard that
            // fails shows its tip, and nothing is sent.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            if (pValue != 1) {// 0:预加热中 1:预加热完成
                SmartHomeUtils.shortErrTips(getString(R.string.tips_per_heating));
                return;
            }

            if (checkStatus == 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.txt_gas720_self_checking));
                return;
            }

            // 控制 关阀门 开阀门
            if (handState == 2 || handState == 3 || handState == 4 || handState == 5) {
                // For these states the tip repeats the label that showGasStatus put on
                // txtManipulator, such as the disconnected or fault text.
                SmartHomeUtils.shortErrTips(txtManipulator.getText().toString());
                return;
            }

            // A ball valve is always sent 0. A manipulator (1) toggles: handState 1 sends 0 and
            // handState 0 sends 1, but opening from 0 is refused while gasSensorState is 1 or 2.
            // Any other handType sends nothing.
            if (handType == 2) { // 球阀
                setHandOnOff(0);
            } else if (handType == 1) {
                // 主控关阀判断
                if (handState == 0) {// 关状态
                    if (gasSensorState == 1 || gasSensorState == 2) {//1:气敏超标,2:气敏故障
                        SmartHomeUtils.shortInfoTips(getString(R.string.gas_manipulator_can_not_open));
                        return;
                    }
                }
                setHandOnOff(handState == 1 ? 0 : 1);
            }
        } else if (id == R.id.txt_local_timer) {

            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            Bundle bundle = new Bundle();
            // Passes only the device's iotId to the timer list.
            bundle.putString("iotId", subDevice.getIotId());
            openActivity(LocalTimerListActivity.class, bundle);
        } else if (id == R.id.txt_countdown) {
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // 设置倒计时 时间，时间到了执行反向操作
            showSetTimeDelay();
        }
    }

    /**
     * Shrinks the touched view to 95 % on press and restores it on release or cancel. Returning
     * false leaves the event to the click listener, so the shrink is only visual feedback.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 恢复
                v.setScaleX(1);
                v.setScaleY(1);
                break;
        }
        return false;
    }


    @Override
    public void onDeviceDelete() {
        finish();
    }

    /**
     * Both timer buttons start with the disabled icon. onDeviceStatus and the countdown refresh
     * switch them to the normal icon when the device reports an enabled timer or a running
     * countdown.
     */
    private void initView() {
        mainContainer = findViewById(R.id.main_container);
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarRight = findViewById(R.id.title_bar_right);
        titleBarTitle = findViewById(R.id.title_bar_title);

        iconElectricQuantity = findViewById(R.id.icon_electric_quantity);
        txtElectricQuantity = findViewById(R.id.txt_electric_quantity);

        containerGasStatus = findViewById(R.id.container_gas_status);
        imgCircularRingWhite = findViewById(R.id.img_circular_ring_white);
        imgGasDotLeft = findViewById(R.id.img_gas_dot_left);
        imgGasDotRight = findViewById(R.id.img_gas_dot_right);

        progressBar = findViewById(R.id.progress_bar);
        txtGasCompany = findViewById(R.id.tv_gasPPM);
        txtGasData = findViewById(R.id.tv_gasData);
        txtGasTemp = findViewById(R.id.tv_gasTemp);

        containerManipulator = findViewById(R.id.container_manipulator);
        containerLocalTimer = findViewById(R.id.container_local_timer);
        containerCountdown = findViewById(R.id.container_countdown);
        viewManipulator = findViewById(R.id.view_manipulator);
        txtLocalTimer = findViewById(R.id.txt_local_timer);
        txtCountdown = findViewById(R.id.txt_countdown);
        gifImgManipulator = findViewById(R.id.gif_img_manipulator);
        txtManipulator = findViewById(R.id.txt_manipulator);
        tipsGasState = findViewById(R.id.tips_gas_state);

        txtSelfCheckState = findViewById(R.id.txt_self_check_state);
        txtCountdownTime = findViewById(R.id.txt_countdown_time);

        txtLocalTimer.setText(R.string.txt_timer);
        txtCountdown.setText(R.string.txt_metrting_plugin_countdown_time);

        setTextViewDrawable(txtLocalTimer, R.drawable.icon_gas720_local_timer_disabled);
        setTextViewDrawable(txtCountdown, R.drawable.icon_gas720_countdown_disabled);
    }

    private void initEven() {
        titleBarMore.setVisibility(View.VISIBLE);

        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        viewManipulator.setOnTouchListener(this);
        txtLocalTimer.setOnTouchListener(this);
        txtCountdown.setOnTouchListener(this);

        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);

        viewManipulator.setOnClickListener(this);
        txtLocalTimer.setOnClickListener(this);
        txtCountdown.setOnClickListener(this);


        // 1000 × 10000 × π ms covers 10000 turns, so each turn takes π seconds, about 3142 ms.
        // With a linear interpolator and infinite restart, the dot turns at a steady speed.
        long myTime = (long) (1000 * 10000 * Math.PI);
        // 创建一个 RotateAnimation()
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f * 10000,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画持续时长
        rotateAnimation.setDuration(myTime);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        //设置动画重复次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);

        imgGasDotLeft.startAnimation(rotateAnimation);

        // 创建一个 RotateAnimation()
        RotateAnimation rotateAnimation2 = new RotateAnimation(360f * 10000, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // 设置动画持续时长
        rotateAnimation2.setDuration(myTime);
        rotateAnimation2.setInterpolator(new LinearInterpolator());
        //设置动画重复次数
        rotateAnimation2.setRepeatCount(Animation.INFINITE);
        rotateAnimation2.setRepeatMode(Animation.RESTART);

        // The right dot uses the same timing but runs from 3600000 degrees down to 0, so it turns
        // the other way.
        imgGasDotRight.startAnimation(rotateAnimation2);

        progressBar.setOnClickListener(this);

        // A press on the ring posts MSG_PREPARE_SELF_CHECK 200 ms later, unless a self-check is
        // already blinking. A lift within those 200 ms removes that message and nothing starts.
        // Any later lift runs stopAddOrSubtract, and if counting was still under way with no
        // blink, the cancel tip follows 1 s later. Returning false lets the click and other
        // handling continue.
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isTwinkle) {
                        return false;
                    }
                    Message message = new Message();
                    message.what = MSG_PREPARE_SELF_CHECK;
                    message.obj = v;
                    mHandler.sendMessageDelayed(message, 200);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    if (mHandler.hasMessages(MSG_PREPARE_SELF_CHECK)) {
                        mHandler.removeMessages(MSG_PREPARE_SELF_CHECK);
                        return false;
                    }

                    // scheduledExecutor is non-null only while counting, because stopAddOrSubtract
                    // sets it to null when the count hits 100. A lift after the self-check was
                    // started or refused therefore shows no cancel tip.
                    if (!isTwinkle && scheduledExecutor != null) {
                        mHandler.removeMessages(MSG_CANCEL_SELF_CHECK);
                        mHandler.sendEmptyMessageDelayed(MSG_CANCEL_SELF_CHECK, 1000);
                    }

                    stopAddOrSubtract();
                }
                return false;
            }
        });
    }

    private int handType;//阀门类型 1:机械手,2:球阀
    private int handState;// 阀门状态 1:开阀门,0关阀门,2:未检测到,3:开故障,4:关故障
    private int checkStatus;//检测状态 0:未检测 1:检测中
    private int gasSensorState;//气敏状态 0:正常,1:气敏超标,2:气敏故障,3:传感器未接入
    private int pValue;// 0:预加热中 1:预加热完成
    /**
     * Stays null until a push carries GAS, and while it is empty showGasStatus shows a status word
     * instead of a ppm reading.
     */
    private String gas;//气体浓度实际值

    /**
     * Builds the screen from the fields in two steps. gasSensorState picks the background and
     * reading text, then handType together with handState picks the valve image and label. A
     * gasSensorState outside 0 to 3 leaves the first part unchanged, and a handType other than 1
     * or 2 leaves the valve part unchanged.
     */
    private void showGasStatus() {
        switch (gasSensorState) {
            case 0:
            case 3:
                // With an empty gas value, the reading shows a status word with a title; with a
                // value, it shows the number with ppm and the normal tip.
                mainContainer.setBackgroundResource(R.drawable.bg_gas_720_ef_no_gas);
                if (TextUtils.isEmpty(gas)) {
                    txtGasData.setText(R.string.Gas_Normal);
                    txtGasCompany.setText(getString(R.string.title_gas720_status));
                    tipsGasState.setVisibility(View.INVISIBLE);
                    tipsGasState.setText("");
                } else {
                    txtGasData.setText(gas);
                    txtGasCompany.setText("ppm");
                    tipsGasState.setVisibility(View.VISIBLE);
                    tipsGasState.setText(getString(R.string.Gas_Normal) + "\n\n\n\n");
                }
                // While preheating (pValue not 1), the tip text is replaced by the preheating
                // message.
                if (pValue != 1) {// 0:预加热中 1:预加热完成
                    tipsGasState.setText(getString(R.string.tips_per_heating) + "\n\n\n\n");
                }
                break;
            case 1:
            case 2:
                mainContainer.setBackgroundResource(R.drawable.bg_gas_720nm_ef_severe_pullution);

                if (TextUtils.isEmpty(gas)) {
                    txtGasData.setText(R.string.Gas_Serious);
                    txtGasCompany.setText(getString(R.string.title_gas720_status));
                } else {
                    txtGasData.setText(gas);
                    txtGasCompany.setText("ppm");
                }
                tipsGasState.setVisibility(View.VISIBLE);
                tipsGasState.setText(R.string.tips_gas720_serious_gas_leakage);
                break;
        }

        // handState 2 hides both timer rows. For a ball valve, the rows are hidden again below
        // whatever the state is.
        if (handState == 2) {//未检测到
            containerLocalTimer.setVisibility(View.GONE);
            containerCountdown.setVisibility(View.GONE);
        } else {
            containerLocalTimer.setVisibility(View.VISIBLE);
            containerCountdown.setVisibility(View.VISIBLE);
        }
        if (handType == 1) // 机械手
        {
            switch (handState) {
                case 0:
                    gifImgManipulator.setImageResource(R.drawable.icon_gas720_manipulator_closed);
                    txtManipulator.setText(R.string.txt_gas720_manipulator_close);
                    break;

                case 1:
                    gifImgManipulator.setImageResource(R.drawable.icon_gas720_manipulator_open);
                    txtManipulator.setText(R.string.txt_gas720_manipulator_open);
                    break;

                case 2:
                    gifImgManipulator.setImageResource(R.drawable.icon_gas720_manipulator_disconnected);
                    txtManipulator.setText(R.string.Gas_Manipulator_not_connected);
                    break;

                // The opening and closing GIFs get a loop count of 0, which the GIF library treats
                // as repeating without end, for as long as this state is shown.
                case 3:
                    gifImgManipulator.setImageResource(R.drawable.gif_gas720_manipulator_opening);
                    ((GifDrawable) gifImgManipulator.getDrawable()).setLoopCount(0);
                    txtManipulator.setText(R.string.Gas_Manipulator_connecting);
                    break;

                case 4: {
                    gifImgManipulator.setImageResource(R.drawable.icon_gas720_manipulator_fail);

                    // The fault string is formatted with an empty argument and trimmed, so the
                    // placeholder leaves no stray space.
                    String txtValue = String.format(getString(R.string.Fault_H_1044), "").trim();
                    txtManipulator.setText(txtValue);
                    break;
                }

                case 5: {
                    gifImgManipulator.setImageResource(R.drawable.gif_gas720_manipulator_closing);
                    ((GifDrawable) gifImgManipulator.getDrawable()).setLoopCount(0);
                    txtManipulator.setText(R.string.txt_gas720_manipulator_closing);
                }
                break;
            }
        } else if (handType == 2) // 球阀
        {
            switch (handState) {
                case 0: // 关状态
                    gifImgManipulator.setImageResource(R.drawable.icon_gas720_valve_open);
                    txtManipulator.setText(R.string.txt_gas720_valve_close);// 显示关闭
                    break;

                case 1: // 开状态
                    gifImgManipulator.setImageResource(R.drawable.icon_gas720_valve_open);
                    txtManipulator.setText(R.string.txt_gas720_valve_open);// 显示打开
                    break;

                case 2:
                    gifImgManipulator.setImageResource(R.drawable.icon_gas720_valve_disconnected);
                    txtManipulator.setText(R.string.txt_gas720_valve_disconnected);
                    break;

                case 3:
                    gifImgManipulator.setImageResource(R.drawable.icon_gas720_valve_fail);
                    txtManipulator.setText(R.string.txt_gas720_valve_fail);
                    break;

                case 4: {
                    gifImgManipulator.setImageResource(R.drawable.icon_gas720_valve_fail);
                    txtManipulator.setText(R.string.txt_gas720_valve_fail);
                    break;
                }

                case 5: {
                    gifImgManipulator.setImageResource(R.drawable.icon_gas720_valve_fail);
                    txtManipulator.setText(R.string.txt_gas720_valve_fail);
                }
                break;
            }

            containerLocalTimer.setVisibility(View.GONE);// 球阀没有本地定时器
            containerCountdown.setVisibility(View.GONE);// 球阀 没有倒计时
        }

    }

    /**
     * Starts a new single-thread scheduler that posts the view id to addHandler every 40 ms, the
     * first time at once; scheduleWithFixedDelay counts the 40 ms from the end of each run.
     * Posting through addHandler keeps the counter and ring changes on the main thread.
     */
    private void updateAddOrSubtract(final int viewId) {
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = viewId;
                addHandler.sendMessage(message);
            }
        }, 0, 40, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow stops further ticks, but ticks already queued would still arrive, so the handler
     * queue is cleared before the counter and ring go back to 0. With no executor running, it only
     * resets the counter and ring.
     */
    private void stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
        addHandler.removeCallbacksAndMessages(null);
        value = 0;
        progressBar.setProgress(0);//恢复
    }

    /**
     * The bands include their upper bound: 20 and below, 21–40, 41–60, 61–80, above 80. For
     * example, 80 picks the 80 icon and 81 picks the 100 icon; negative values fall into the first
     * band.
     */
    private void showElectricQuantity(int batteryPercentage) {

        if (batteryPercentage <= 20) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_20);
        } else if (batteryPercentage > 20 && batteryPercentage <= 40) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_40);
        } else if (batteryPercentage > 40 && batteryPercentage <= 60) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_60);
        } else if (batteryPercentage > 60 && batteryPercentage <= 80) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_80);
        } else if (batteryPercentage > 80) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_100);
        }

        txtElectricQuantity.setText(batteryPercentage + "%");
    }

    /**
     * Sizes the drawable to 55 dp square and places it above the text, replacing the view's other
     * compound drawables with none.
     */
    private void setTextViewDrawable(TextView view, int drawableRes) {
        Drawable drawable = BaseApplication.getMyApplication().getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, UsefullUtill.dp2px(BaseApplication.getMyApplication(), 55), UsefullUtill.dp2px(BaseApplication.getMyApplication(), 55));
        view.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 自检结果
     *
     * @param Check 0 为自检成功，其他为故障
     */
    public void selfCheckResult(int Check) {
        // Clearing isTwinkle makes handlerb drop its next message, which ends the blinking. The 40
        // s timeout is cancelled and the result is shown for 10 s: Check 0 shows success in white,
        // and any other value shows the fault text in the view's current colour.
        isTwinkle = false;
        txtSelfCheckState.setVisibility(View.VISIBLE);
        txtGasTemp.setText(getString(R.string.Long_press_self_chek));
        progressBar.setBgDotColor(getResources().getColor(R.color.white_80_transparent));
        txtGasCompany.setVisibility(View.VISIBLE);
        txtGasData.setVisibility(View.VISIBLE);
        mHandler.removeMessages(MSG_SELF_CHECK_TIME_OUT);
        if (Check == 0) {
            txtSelfCheckState.setText(getString(R.string.txt_gas720_self_check_succeed));
            txtSelfCheckState.setTextColor(getResources().getColor(R.color.white));
        } else
            txtSelfCheckState.setText(getString(R.string.Gas_Fault));
        // The hide is posted on mHandler, so onDestroy removes it with the other messages. A
        // second result within 10 s leaves the first hide still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtSelfCheckState.setVisibility(View.INVISIBLE);
            }
        }, 10 * 1000);
    }

    /**
     * Puts the self-check area back to its idle look when the device reports it is preheating
     * again. It clears isTwinkle and the pending timeout the same way selfCheckResult does, but
     * shows no result text.
     */
    public void gasPerHeating() {
        isTwinkle = false;
        progressBar.setBgDotColor(getResources().getColor(R.color.white_80_transparent));
        txtSelfCheckState.setVisibility(View.INVISIBLE);
        txtGasTemp.setText(getString(R.string.Long_press_self_chek));
        txtGasCompany.setVisibility(View.VISIBLE);
        txtGasData.setVisibility(View.VISIBLE);
        mHandler.removeMessages(MSG_SELF_CHECK_TIME_OUT);
    }

    /**
     * The picker shows only hour and minute wheels, cyclic, and starts at 00:00. The chosen time
     * of day is turned into seconds; for example, 1 h 30 min gives 1×3600 + 30×60 = 5400. That
     * value goes to setCountdownTime, and then the HUD is shown.
     */
    private void showSetTimeDelay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(0, 0, 0, 0, 0, 0);
        Calendar selectedDate = Calendar.getInstance();

        TimePickerView pvTime = new TimePickerView.Builder(Gas720NMEFActivity.this, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {

                // Any exception in the conversion or the send is only logged, and the
                // showHUDProgress call after it is skipped.
                try {
                    BaseApplication.getMyApplication().getLogger().e("h:" + date.getHours() + "\tm:" + date.getMinutes());

                    selectedDate.setTime(date);

                    // 小时 * 3600 + 分钟 * 60 + 秒
                    int countDownTime = selectedDate.get(Calendar.HOUR_OF_DAY) * (60 * 60) +
                            selectedDate.get(Calendar.MINUTE) * 60 + selectedDate.get(Calendar.SECOND);
                    BaseApplication.getMyApplication().getLogger().e("countDownTime:" + countDownTime);
                    setCountdownTime(countDownTime);
                    showHUDProgress();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e.getMessage());
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false}) //设置显示哪个选项类型  是否显示：年、月、日、时、分、秒
                .setDate(calendar)
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.btn_regist_color))
                .setSubmitColor(getResources().getColor(R.color.btn_regist_color))
                .build();
        pvTime.show();
    }

    /**
     * Sends Check 1 to start the device's self-check. A successful send needs no action here,
     * because the result arrives later as a CheckBack event; a failed send posts
     * MSG_SEND_SELF_CHECK_CMD_FAIL.
     */
    private void selfCheck() {

        // 自检
        HashMap<String, Object> params = new HashMap<>();
        params.put("Check", 1);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new SelfCheckCallback(Gas720NMEFActivity.this));
    }

    /**
     * Sends the target valve state and shows the HUD, which SetHandOnOffCallback dismisses on
     * either outcome. The valve image and label change only when a later HandState push arrives.
     */
    private void setHandOnOff(int onOff) {
        // 控制阀门开关
        HashMap<String, Object> params = new HashMap<>();
        params.put("Handonoff", onOff);
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new SetHandOnOffCallback(Gas720NMEFActivity.this));
        showHUDProgress();
    }

    /**
     * Last countdown pushed by the device: the action (1 shows the open text, anything else the
     * close text), its length in seconds and its start time in ms. A 0 in either of the last two
     * means no countdown is shown.
     */
    private int countDownAction;
    private int countDownTime;
    private long countDownTimeStart;

    /**
     * MSG_CANCEL_SELF_CHECK is posted 1 s after a lift that ends counting early, and
     * MSG_PREPARE_SELF_CHECK 200 ms after a press on the ring.
     */
    private static final int MSG_CANCEL_SELF_CHECK = 10001;
    private static final int MSG_PREPARE_SELF_CHECK = 10002;
    private static final int MSG_ERR_RESUME = 10086;
    // 自检
    private static final int MSG_SEND_SELF_CHECK_CMD_FAIL = 10007;
    private static final int MSG_SELF_CHECK_TIME_OUT = 10008;
    // 显示倒计时
    private static final int MSG_SHOW_COUNTDOWN_TIME_INFO = 10087;

    /**
     * Main-thread dispatcher for self-check start, cancel, failure and timeout, and for the
     * countdown label that refreshes once a second.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CANCEL_SELF_CHECK:
                    SmartHomeUtils.shortInfoTips(getString(R.string.Cancel_self_check));
                    break;
                case MSG_PREPARE_SELF_CHECK: {

                    // obj is the pressed ring, and its id becomes the what value of every tick,
                    // which addHandler matches against R.id.progress_bar.
                    if (msg.obj != null && msg.obj instanceof View) {
                        View view = (View) msg.obj;
                        value = 0;
                        isTwinkle = false;
                        updateAddOrSubtract(view.getId());
                    }
                }
                break;

                case MSG_SEND_SELF_CHECK_CMD_FAIL: {

                    // Failure clears handlerb and isTwinkle together so no colour step is left
                    // over. It also cancels the timeout and restores the idle ring, label and
                    // reading.
                    handlerb.removeCallbacksAndMessages(null);
                    isTwinkle = false;
                    // 远程发送自检信息失败
                    mHandler.removeMessages(MSG_SELF_CHECK_TIME_OUT);
                    progressBar.setBgDotColor(getResources().getColor(R.color.white_80_transparent));
                    SmartHomeUtils.shortErrTips(getString(R.string.send_self_check_cmd_fail));
                    txtGasTemp.setText(getString(R.string.Long_press_self_chek));
                    txtGasCompany.setVisibility(View.VISIBLE);
                    txtGasData.setVisibility(View.VISIBLE);
                    break;
                }

                case MSG_SELF_CHECK_TIME_OUT: {

                    isTwinkle = false;
                    progressBar.setBgDotColor(getResources().getColor(R.color.white_80_transparent));
                    SmartHomeUtils.shortErrTips(getString(R.string.gas_self_check_time_out));
                    txtGasTemp.setText(getString(R.string.Long_press_self_chek));
                    txtGasCompany.setVisibility(View.VISIBLE);
                    txtGasData.setVisibility(View.VISIBLE);
                    break;
                }
                case MSG_SHOW_COUNTDOWN_TIME_INFO: {

                    // 有无效的
                    if (countDownTime == 0 || countDownTimeStart == 0) {
                        txtCountdownTime.setText("");
                        setTextViewDrawable(txtCountdown, R.drawable.icon_gas720_countdown_disabled);
                        return;
                    }

                    // 计算倒计时
                    final String successAction = countDownAction == 1 ? getString(R.string.txt_gas720_manipulator_open) :
                            getString(R.string.txt_gas720_manipulator_close);
                    final String btnTxtAction = countDownAction == 1 ? getString(R.string.txt_gas720_valve_open) :
                            getString(R.string.txt_gas720_valve_close);

                    // Remaining seconds = start + length − now, using integer division. For
                    // example, a start 30 s ago with Contents 3600 gives 3570 s, which is 0 h 59
                    // min and is shown as minutes plus the action text. A ball valve (handType 2)
                    // uses the valve texts; other types use the manipulator texts.
                    int timeSeconds = (int) ((countDownTimeStart + countDownTime * 1000 - System.currentTimeMillis()) / 1000);

                    if (timeSeconds <= 0) {// 倒计时结束
                        txtCountdownTime.setText("");
                        setTextViewDrawable(txtCountdown, R.drawable.icon_gas720_countdown_disabled);
                        return;
                    }

                    int hour = timeSeconds / 3600;
                    int minute = timeSeconds % 3600 / 60;
                    if (hour == 0 && minute == 0) {
                        txtCountdownTime.setText("");
                        return;
                    } else {

                        if (hour == 0) {
                            if (handType == 2) {
                                txtCountdownTime.setText(minute + getString(R.string.minite) + " " + btnTxtAction);
                            } else {
                                txtCountdownTime.setText(minute + getString(R.string.minite) + " " + successAction);
                            }
                        } else {
                            if (handType == 2) {
                                txtCountdownTime.setText(hour + getString(R.string.hour) + minute + getString(R.string.minite) + " " + btnTxtAction);
                            } else {
                                txtCountdownTime.setText(hour + getString(R.string.hour) + minute + getString(R.string.minite) + " " + successAction);
                            }
                        }
                    }

                    // The refresh re-posts itself 1 s later only on this path, where at least a
                    // minute remains. It removes any pending copy first, so repeated pushes do not
                    // stack up refresh loops.
                    mHandler.removeMessages(MSG_SHOW_COUNTDOWN_TIME_INFO);
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_COUNTDOWN_TIME_INFO, 1000);
                    setTextViewDrawable(txtCountdown, R.drawable.icon_gas720_countdown_normal);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Holds the activity through a WeakReference so a pending request does not keep it reachable.
     * onSucceed is empty because the result is delivered as a CheckBack event.
     */
    private static class SelfCheckCallback extends MyIotCallback {

        private WeakReference<Gas720NMEFActivity> gas720NMEFActivity;

        public SelfCheckCallback(Gas720NMEFActivity activity) {
            super(activity);
            gas720NMEFActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String value) {
        }

        @Override
        public void onFail() {
            gas720NMEFActivity.get().mHandler.sendEmptyMessage(MSG_SEND_SELF_CHECK_CMD_FAIL);
        }
    }

    /**
     * Both outcomes only dismiss the HUD that setHandOnOff showed; the valve state is redrawn from
     * later property pushes.
     */
    private static class SetHandOnOffCallback extends MyIotCallback {

        private WeakReference<Gas720NMEFActivity> gas720NMEFActivity;

        public SetHandOnOffCallback(Gas720NMEFActivity activity) {
            super(activity);
            gas720NMEFActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String value) {
            gas720NMEFActivity.get().dismissHUMProgress();
        }

        @Override
        public void onFail() {
            gas720NMEFActivity.get().dismissHUMProgress();
        }
    }

    /**
     * Dismisses the HUD shown for a countdown request on either outcome; the countdown label
     * updates only from a later CountDownList push.
     */
    private static class SetCountdownTimeCallback extends MyIotCallback {

        private WeakReference<Gas720NMEFActivity> gas720NMEFActivity;

        public SetCountdownTimeCallback(Gas720NMEFActivity activity) {
            super(activity);
            gas720NMEFActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String value) {
            gas720NMEFActivity.get().dismissHUMProgress();
        }

        @Override
        public void onFail() {
            gas720NMEFActivity.get().dismissHUMProgress();
        }
    }

    /**
     * Builds CountDownList with Target Handonoff, the length in seconds as a string, and the
     * action to run at the end. The action is always 0 for a ball valve; otherwise handState 0
     * gives 1 and any other state gives 0. The user name is sent along with it, and nothing is
     * sent when there is no subDevice.
     */
    private void setCountdownTime(int countDownTime) {

        if (subDevice == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> valuesBean = new HashMap<>();
        valuesBean.put("Target", "Handonoff");
        valuesBean.put("Contents", countDownTime + "");
        // 阀门类型: 1 机械手 2 球阀
        if (handType == 2) // 球阀
        {
            valuesBean.put("Handonoff", 0);
        } else {
            valuesBean.put("Handonoff", handState == 0 ? 1 : 0);// 取反阀门状态
        }
        params.put("CountDownList", valuesBean);
        params.put("UserName", SmartHomeUtils.getUserName2());
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new SetCountdownTimeCallback(Gas720NMEFActivity.this));
        showHUDProgress();
    }
}
