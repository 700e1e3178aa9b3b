/*
 * Drives a control screen for a ZigBee valve handle. Status JSON arriving through onDeviceStatus
 * updates the handState, handonoff and countdown fields, and showHandOnOff redraws the handle,
 * texts and backgrounds from handState. Tapping the handle opens a confirmation dialog whose
 * confirm button sends a Handonoff command through EqSettingHelp. On success the callback starts
 * an animation that mHandler steps in 80 ms ticks, moving currentDegress between 90 (closed) and 0
 * (opened). The countdown button sends a picked hour/minute duration as a CountDownList setting,
 * and mHandler re-renders the remaining time every second from the last reported start time.
 */
package com.calrezo.commonlibrary.activity.zigbee;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.widget.dialog.listener.OnBtnClickL;
import com.calrezo.widget.dialog.widget.NormalDialog;
import com.calrezo.widget.manipulator.ManipulatorControl;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements OnDeviceDeleteListener so MoreMenuActivity can close this screen once the device has
 * been deleted.
 */
public class ValveManipulatorActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;

    private View mainContainer;
    //操作手把
    private ManipulatorControl manipulatorController;

    //控制文字
    private TextView txtManipulatorControl;
    //阀门状态
    private TextView txtValveState;
    //阀门状态提示
    private TextView txtValveStateNotice;

    //底部容器
    private View manipulatorContainerBottom;
    //阀门无在线图标
    private ImageView imgManipulatorNotConnect;

    //定时器
    private TextView txtManipulatorTimer;
    //秒表
    private TextView txtManipulatorCountdown;
    //秒表倒计时信息
    private TextView txtCountdownInfo;

    /**
     * Last Handonoff value reported by the device or chosen in the dialog, starting at 4. The
     * confirm button flips it from handState before sending it; if handState has changed to
     * anything other than 0 or 1 while the dialog was open, the stored value is sent unchanged.
     */
    private int handonoff = 4;
    /**
     * Handle state that drives both the click switch and showHandOnOff: 0 closed, 1 opened, 2
     * handle not connected, 3 connecting or opening, 4 fault, 5 closing. As an int field it starts
     * at 0.
     */
    private int handState;

    /**
     * Angle handed to ManipulatorControl: 90 draws the closed handle, 0 the opened one, and 45 the
     * in-between pose used while waiting. Animation ticks move it one unit per 80 ms.
     */
    private int currentDegress;

    /**
     * Animation message that increments currentDegress toward 90, the closed position;
     * execHandOnOffControl posts it when the command was 0.
     */
    private static final int MSG_MANIPULATOR_OPEN = 10000;
    /**
     * Animation message that decrements currentDegress toward 0, the opened position; it is posted
     * when the command was 1.
     */
    private static final int MSG_MANIPULATOR_CLOSE = 10001;
    /**
     * Refresh tick for the countdown text; each handling re-posts it one second later until less
     * than a minute remains.
     */
    private static final int MSG_SHOW_COUNTDOWN_INFO = 10002;

    /**
     * Countdown length in seconds, taken from the Contents of the last CountDownList report.
     */
    private int countDownTime;
    /**
     * Countdown start in milliseconds, taken from the report's time field and compared against
     * System.currentTimeMillis.
     */
    private long countDownTimeStart;
    /**
     * Handonoff value the countdown will apply; 1 is rendered as opened and anything else as
     * closed.
     */
    private int countDownAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_valve_manipulator);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        // Views must be looked up before initEven registers listeners on them.
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // subDevice can be null here, in which case the title keeps its current text. Refreshing
        // on every resume shows the current nickname after returning from other screens.
        if (subDevice != null) {
            titleBarTitle.setText(subDevice.getNickName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending animation and countdown ticks so the handler does not touch views after
        // the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Merges a status report into the fields. Each key is optional, so a report carrying only
     * HandState leaves handonoff and the countdown untouched.
     */
    @Override
    protected void onDeviceStatus(String status) {
        try {
            JSONObject jsonObject = new JSONObject(status);
            if (jsonObject.has("Handonoff")) {
                JSONObject han = jsonObject.getJSONObject("Handonoff");
                handonoff = han.getInt("value");
            }
            if (jsonObject.has("HandState")) {
                JSONObject state = jsonObject.getJSONObject("HandState");
                handState = state.getInt("value");
            }

            if (jsonObject.has("CountDownList")) {
                JSONObject countDownList = jsonObject.getJSONObject("CountDownList");
                // time is read before value, so a CountDownList without value throws after the
                // start time has already been stored, and control jumps to the catch.
                countDownTimeStart = countDownList.getLong("time");
                JSONObject countDownListObj = countDownList.getJSONObject("value");
                if (countDownListObj.has("Contents")) {
                    countDownTime = countDownListObj.getInt("Contents");
                }
                if (countDownListObj.has("Handonoff")) {
                    countDownAction = countDownListObj.getInt("Handonoff");
                }
                // Every CountDownList report triggers an immediate refresh of the countdown text
                // from the fields just stored.
                mHandler.sendEmptyMessage(MSG_SHOW_COUNTDOWN_INFO);
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
        // This call sits outside the try, so the view is redrawn even when parsing failed partway,
        // using whatever fields were updated before the exception.
        showHandOnOff();
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        // UsefullUtill.judgeClick receives the view id and a 200 ms window; a tap it rejects is
        // logged and ignored.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            // The listener is set statically on MoreMenuActivity before that activity is opened,
            // so onDeviceDelete can later close this screen.
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            // When both a gateway MAC and a sub-device are known, the extras are built explicitly;
            // otherwise the extras this activity was started with are forwarded as they are.
            if (!TextUtils.isEmpty(gatewayMac) && subDevice != null) {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            } else {
                bundle.putAll(getIntent().getExtras());
            }

            openActivity(MoreMenuActivity.class, bundle);
        } else if (id == R.id.txt_manipulator_controller || id == R.id.manipulator_controller) {
            // Only status 1 counts as online. Any other status, or having no sub-device yet,
            // blocks the command with a toast.
            if (subDevice == null || subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            // Only states 0 and 1 open the confirmation dialog. The other listed states show a
            // toast explaining why the handle can't be moved, and unlisted values do nothing.
            switch (handState) {
                case 0:
                    // Closed handle: the dialog shows a title and the custom open/continue button
                    // texts.
                    NormalDialogCustomAttr(getString(R.string.tip_gas_manipulator_open_content), getString(R.string.tip_gas_manipulator_open_title), getString(R.string.btn_text_gas_manipulator_open_cancel), getString(R.string.btn_text_gas_manipulator_open_continue));
                    break;
                case 1:
                    // Opened handle: the empty title makes NormalDialogCustomAttr hide the title
                    // row and centre the content.
                    NormalDialogCustomAttr(getString(R.string.Determine_closing_manipulator), "", getString(R.string.cancel), getString(R.string.ok_button));
                    break;
                case 2:
                    SmartHomeUtils.shortErrTips(getString(R.string.Gas_Manipulator_not_connected));
                    break;
                case 3:
                    //连接中
                    SmartHomeUtils.shortErrTips(getString(R.string.Gas_Manipulator_connecting));
                    break;
                case 4:
                    String str = "";
                    // The fault string is formatted with an empty argument and then trimmed, so
                    // any space around the placeholder drops out.
                    String text = String.format(getString(R.string.Fault_H_1044), str).trim();
                    SmartHomeUtils.shortErrTips(text);
                    break;
                case 5:
                    //关闭中
                    SmartHomeUtils.shortErrTips(getString(R.string.txt_gas720_manipulator_closing));
                    break;
            }

        } else if (id == R.id.txt_manipulator_timer) {
            //定时任务
            if (subDevice == null || subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }

            BaseApplication.getMyApplication().getLogger().d("点击定时图标！");
            Bundle bundle = new Bundle();
            // LocalTimerListActivity is keyed only by the sub-device's iotId.
            bundle.putString("iotId", subDevice.getIotId());

            openActivity(LocalTimerListActivity.class, bundle);

        } else if (id == R.id.txt_manipulator_countdown) {
            if (subDevice == null || subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            //设置延时操作
            showSetTimeDelay();
        }
    }

    /**
     * Shrinks the pressed view to 95% and restores it on release or cancel. Returning false lets
     * the view still handle the event, so onClick fires as usual.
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
                v.setScaleX(1);
                v.setScaleY(1);
                break;
        }
        return false;
    }

    @Override
    public void onDeviceDelete() {
        // Called by MoreMenuActivity through the listener registered in onClick.
        finish();
    }

    private void initView() {
        mainContainer = findViewById(R.id.main_container);

        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        manipulatorController = (ManipulatorControl) findViewById(R.id.manipulator_controller);
        txtManipulatorControl = (TextView) findViewById(R.id.txt_manipulator_controller);
        txtValveState = (TextView) findViewById(R.id.txt_valve_state);
        txtValveStateNotice = (TextView) findViewById(R.id.txt_valve_state_notice);

        manipulatorContainerBottom = findViewById(R.id.manipulator_container_bottom);
        imgManipulatorNotConnect = (ImageView) findViewById(R.id.img_manipulator_not_connected);


        txtManipulatorTimer = (TextView) findViewById(R.id.txt_manipulator_timer);
        txtManipulatorCountdown = (TextView) findViewById(R.id.txt_manipulator_countdown);
        txtCountdownInfo = (TextView) findViewById(R.id.txt_countdown_info);
    }

    private void initEven() {

        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        // The label and the handle graphic both open the same dialog, because onClick treats their
        // ids alike.
        txtManipulatorControl.setOnClickListener(this);
        manipulatorController.setOnClickListener(this);
        txtManipulatorTimer.setOnClickListener(this);
        txtManipulatorCountdown.setOnClickListener(this);
        // The handle graphic gets no touch listener, so only the buttons and label shrink when
        // pressed.
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);
        txtManipulatorTimer.setOnTouchListener(this);
        txtManipulatorCountdown.setOnTouchListener(this);
        txtManipulatorControl.setOnTouchListener(this);
    }

    //刷新手把控制
    public void showHandOnOff() {
        // Each redraw first resets visibility and backgrounds to the enabled look. States 2 and 4
        // can then hide parts without the other states having to restore them.
        txtManipulatorControl.setVisibility(View.VISIBLE);
        txtManipulatorCountdown.setVisibility(View.VISIBLE);
        txtManipulatorTimer.setVisibility(View.VISIBLE);
        manipulatorController.setVisibility(View.VISIBLE);
        txtValveStateNotice.setVisibility(View.INVISIBLE);
        imgManipulatorNotConnect.setVisibility(View.INVISIBLE);

        mainContainer.setBackgroundResource(R.drawable.bg_manipulator);
        manipulatorContainerBottom.setBackgroundResource(R.drawable.bg_manipulator_bottom);

        switch (handState) {
            //关阀
            case 0:
                // A confirmed end state cancels any running animation and snaps the handle to its
                // final angle.
                mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
                mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
                txtValveState.setText(R.string.status_gas_valve_closed);
                txtManipulatorControl.setText(R.string.devicecommon_onoff);
                txtManipulatorControl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heysmart_handle_off, 0, 0);
                currentDegress = 90;
                manipulatorController.setCurrentDegress(currentDegress);
                break;
            //开阀
            case 1:
                mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
                mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
                txtValveState.setText(R.string.status_gas_valve_opened);
                txtManipulatorControl.setText(R.string.devicecommon_onoff);
                txtManipulatorControl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heysmart_handle_on, 0, 0);
                currentDegress = 0;
                manipulatorController.setCurrentDegress(currentDegress);
                break;
            //手把离线
            case 2:
                // The not-connected and fault states hide every control and swap in the disabled
                // backgrounds, so no command can be started from the screen.
                mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
                mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
                txtManipulatorControl.setVisibility(View.INVISIBLE);
                txtManipulatorTimer.setVisibility(View.INVISIBLE);
                txtManipulatorCountdown.setVisibility(View.INVISIBLE);
                manipulatorController.setVisibility(View.INVISIBLE);
                txtValveStateNotice.setVisibility(View.INVISIBLE);
                imgManipulatorNotConnect.setVisibility(View.VISIBLE);
                txtValveState.setText(getString(R.string.Gas_Manipulator_not_connected));
                mainContainer.setBackgroundResource(R.drawable.bg_manipulator_unenable);
                manipulatorContainerBottom.setBackgroundResource(R.drawable.bg_manipulator_bottom_unenable);
                break;
            //手把连接中
            case 3:
                // While an animation is running, the handle keeps its current angle so the sweep
                // is not reset; otherwise it is parked at 45.
                if (!mHandler.hasMessages(MSG_MANIPULATOR_CLOSE) && !mHandler.hasMessages(MSG_MANIPULATOR_OPEN)) {
                    currentDegress = 45;
                }
                manipulatorController.setCurrentDegress(currentDegress);
                txtValveState.setText(R.string.Gas_Manipulator_connecting);
                break;
            //故障状态
            case 4:
                mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
                mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
                txtManipulatorControl.setVisibility(View.INVISIBLE);
                txtManipulatorTimer.setVisibility(View.INVISIBLE);
                txtManipulatorCountdown.setVisibility(View.INVISIBLE);
                manipulatorController.setVisibility(View.INVISIBLE);
                txtValveStateNotice.setVisibility(View.INVISIBLE);
                imgManipulatorNotConnect.setVisibility(View.VISIBLE);
                txtValveState.setText(String.format(getString(R.string.Fault_H_1044), "").trim());
                mainContainer.setBackgroundResource(R.drawable.bg_manipulator_unenable);
                manipulatorContainerBottom.setBackgroundResource(R.drawable.bg_manipulator_bottom_unenable);
                break;
            //手把关闭中
            case 5:
                // Same rule as the connecting state: an animation in progress keeps its angle.
                if (!mHandler.hasMessages(MSG_MANIPULATOR_CLOSE) && !mHandler.hasMessages(MSG_MANIPULATOR_OPEN)) {
                    currentDegress = 45;
                }
                manipulatorController.setCurrentDegress(currentDegress);
                txtValveState.setText(R.string.txt_gas720_manipulator_closing);
                break;
        }
    }

    /**
     * Starts the local handle animation after a command has succeeded. Setting handState to 3 or 5
     * makes further taps show the connecting or closing toast instead of the dialog until a status
     * report replaces it. Starting from 90, opening takes 90 ticks of 80 ms, about 7.2 seconds.
     */
    public void execHandOnOffControl(int handONoff) {
        //开启
        if (handONoff == 1) {
            mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
            mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
            // Opening sweeps down toward 0, so it starts the decrementing message.
            mHandler.sendEmptyMessageDelayed(MSG_MANIPULATOR_CLOSE, 80);
            txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_opening));
            handState = 3;
        } else if (handONoff == 0) {
            mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
            mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
            // Closing sweeps up toward 90 using the incrementing message.
            mHandler.sendEmptyMessageDelayed(MSG_MANIPULATOR_OPEN, 80);
            txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_closing));
            handState = 5;
        }

    }

    /**
     * Opens a cyclic picker preset to 00:00:00 today. Its type flags select year, month, day,
     * hour, minute and second columns, with only hour and minute shown. The chosen time of day
     * becomes a duration in seconds.
     */
    private void showSetTimeDelay() {
        BaseApplication.getMyApplication().getLogger().e("timeZone:" + SmartHomeUtils.getTimeZone());
        //时间选择器
        //初始时间 00:00:00
        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.HOUR_OF_DAY,0);
        startDate.set(Calendar.MINUTE,0);
        startDate.set(Calendar.SECOND,0);

        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    BaseApplication.getMyApplication().getLogger().e("h:" + date.getHours() + "\tm:" + date.getMinutes());

                    //时间转秒
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minite = calendar.get(Calendar.MINUTE);
                    int second = calendar.get(Calendar.SECOND);
                    // Example: 01:30 gives 1*3600 + 30*60 + 0 = 5400 seconds; the date part of the
                    // picked value is ignored.
                    int countDownTime = hour*60*60 + minite * 60 + second;
                    BaseApplication.getMyApplication().getLogger().e("countDownTime:" + countDownTime);
                    setCountdownTime(countDownTime);

                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e.getMessage());
                }
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setDate(startDate)
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.btn_regist_color))
                .setSubmitColor(getResources().getColor(R.color.btn_regist_color)).build();

        pvTime.show();
    }

    /**
     * Builds a two-button dialog. An empty title hides the title row and centres the content;
     * otherwise the content is left-aligned. The cancel button only dismisses. The confirm button
     * re-checks that the device is online, since it may have dropped while the dialog was open,
     * and then sends the flipped state.
     */
    private void NormalDialogCustomAttr(String content, String title, String cancel, String confirm) {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(!TextUtils.isEmpty(title))
                .bgColor(getResources().getColor(R.color.encode_view))
                .cornerRadius(8)
                .content(content)
                .title(title)
                .titleLineColor(getResources().getColor(R.color.transparent))
                .titleLineVisible(View.GONE)
                .titleTextColor(getResources().getColor(R.color.black))
                .titleTextSize(19)
                .contentGravity(!TextUtils.isEmpty(title) ? Gravity.LEFT : Gravity.CENTER)
                .contentTextColor(getResources().getColor(R.color.class_C))
                .contentTextSize(15)
                .dividerColor(getResources().getColor(R.color.gas_alert_divider_color))
                .btnTextSize(19, 19)
                .btnText(cancel, confirm)
                .btnTextColor(getResources().getColor(R.color.gas_alert_btn_txt_color), getResources().getColor(R.color.gas_alert_btn_txt_color))
                .btnPressColor(getResources().getColor(R.color.dialog_btnpress))
                .widthScale(0.85f)
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                        if (subDevice == null || subDevice.getStatus() != 1) {
                            SmartHomeUtils.shortInfoTips(getString(R.string.device_offline_operation_failed));
                            dialog.dismiss();
                            return;
                        }

                        // The command is the opposite of the current state: opened (1) sends 0,
                        // and closed (0) sends 1.
                        if (handState == 1) {
                            handonoff = 0;
                        } else if (handState == 0) {
                            handonoff = 1;
                        }
                        setHandOnOff(handonoff);
                        dialog.dismiss();
                    }
                }
        );

    }

    /**
     * 设置延时间
     */
    private void setCountdownTime(int seconds) {
        // Without a sub-device there is no iotId to address, so nothing is sent and no progress
        // indicator is shown.
        if (subDevice == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> setDelay = new HashMap<>();
        setDelay.put("Target", "Handonoff");
        // Contents is sent as a decimal string, while Handonoff is sent as a number.
        setDelay.put("Contents", seconds + "");
        // The scheduled action opposes the current state only when the handle is closed: state 0
        // schedules 1, and every other state, including offline or fault, schedules 0.
        setDelay.put("Handonoff", handState == 0 ? 1 : 0);


        params.put("CountDownList", setDelay);

        // The callback holds the activity weakly and only hides the progress indicator. This
        // screen renders a countdown only from a later CountDownList status report.
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new SetCountdownCallback(ValveManipulatorActivity.this));
        showHUDProgress();

    }


    /**
     * 设置手把开关
     *
     */
    private void setHandOnOff(int handOnOff) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Handonoff", handOnOff);
        // Building the request needs subDevice. If that throws, the error is only logged and no
        // progress indicator appears.
        try {
            EqSettingHelp.setDeviceStatus(subDevice.getIotId(), params, new SetHandOnOffCallback(ValveManipulatorActivity.this, handOnOff));
            showHUDProgress();

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }


    /**
     * Remembers the sent value so a successful reply can animate toward it. The activity is held
     * weakly; if it has been collected, get() returns null and the resulting exception is caught
     * and logged.
     */
    private static class SetHandOnOffCallback extends MyIotCallback {
        private WeakReference<ValveManipulatorActivity> valveManipulatorActivity;
        private int handOnOff;

        public SetHandOnOffCallback(ValveManipulatorActivity activity, int handOnOff) {
            super(activity);
            valveManipulatorActivity = new WeakReference<>(activity);
            this.handOnOff = handOnOff;
        }

        @Override
        public void onSucceed(String s) {
            try {
                valveManipulatorActivity.get().dismissHUMProgress();
                valveManipulatorActivity.get().execHandOnOffControl(handOnOff);

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        @Override
        public void onFail() {
            try {
                valveManipulatorActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);

            }
        }
    }


    /**
     * Unlike the handle callback, this one checks the weak reference for null before using it.
     */
    private static class SetCountdownCallback extends MyIotCallback {
        private WeakReference<ValveManipulatorActivity> valveManipulatorActivity;

        public SetCountdownCallback(ValveManipulatorActivity activity) {
            super(activity);
            valveManipulatorActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSucceed(String s) {
            ValveManipulatorActivity activity = valveManipulatorActivity.get();
            if (activity != null) {
                activity.dismissHUMProgress();
            }
        }

        @Override
        public void onFail() {
            ValveManipulatorActivity activity = valveManipulatorActivity.get();
            if (activity != null) {
                activity.dismissHUMProgress();
            }
        }
    }

    /**
     * Created with the no-argument constructor, so messages are handled on the looper of the
     * thread that constructs the activity, which is the same thread that touches the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_MANIPULATOR_OPEN:
                    // Clearing both message types before re-posting keeps at most one animation
                    // tick pending, so two sweeps never run at once.
                    mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
                    mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
                    currentDegress++;
                    manipulatorController.setCurrentDegress(currentDegress);
                    // At 90 the handle is drawn closed and the chain stops; below 90 the next tick
                    // is posted after 80 ms.
                    if (currentDegress >= 90) {
                        txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_closed));
                        txtManipulatorControl.setText(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_onoff));
                        txtManipulatorControl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heysmart_handle_off, 0, 0);

                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_MANIPULATOR_OPEN, 80);
                    }
                    break;
                case MSG_MANIPULATOR_CLOSE:
                    mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
                    mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
                    currentDegress--;
                    manipulatorController.setCurrentDegress(currentDegress);

                    // At 0 the opened texts and icon are shown and the chain stops.
                    if (currentDegress <= 0) {
                        txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_opened));
                        txtManipulatorControl.setText(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_onoff));
                        txtManipulatorControl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heysmart_handle_on, 0, 0);

                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_MANIPULATOR_CLOSE, 80);
                    }
                    break;
                case MSG_SHOW_COUNTDOWN_INFO:

                    // A zero duration or start time means no countdown was reported. The text is
                    // left as it is and no tick is re-posted.
                    if (countDownTime == 0 || countDownTimeStart == 0) {
                        return;
                    }

                    int handOnOff = countDownAction;
                    // Remaining seconds are the end time minus now. Example: start T ms, a 5400 s
                    // duration, and now T+600000 ms give (5400000 - 600000) / 1000 = 4800 s.
                    // countDownTime * 1000 is computed in int, so durations above 2147483 s
                    // overflow before widening.
                    int countdownTime = (int) ((countDownTimeStart + countDownTime * 1000 - System.currentTimeMillis()) / 1000);
                    if (countdownTime <= 0) {
                        txtCountdownInfo.setText("");
                        return;
                    }

                    // 4800 s splits into 1 hour and (4800 % 3600) / 60 = 20 minutes; leftover
                    // seconds are dropped.
                    int countdownHour = countdownTime / 3600;
                    int countdownMin = (countdownTime % 3600) / 60;

                    // With less than a minute left, the text is cleared and the chain ends, just
                    // as for an expired countdown.
                    if (countdownHour == 0 && countdownMin == 0) {
                        txtCountdownInfo.setText("");
                        return;
                    } else if (countdownHour == 0) {
                        txtCountdownInfo.setText(countdownMin + getString(R.string.minite) + " " + (handOnOff == 1 ? getString(R.string.status_gas_valve_opened) : getString(R.string.status_gas_valve_closed)));
                    } else {
                        txtCountdownInfo.setText(countdownHour + getString(R.string.hour) + countdownMin + getString(R.string.minite) + " " + (handOnOff == 1 ? getString(R.string.status_gas_valve_opened) : getString(R.string.status_gas_valve_closed)));
                    }

                    // Removing any pending tick first keeps a single one-second chain, even after
                    // extra immediate posts from onDeviceStatus.
                    removeMessages(MSG_SHOW_COUNTDOWN_INFO);
                    sendEmptyMessageDelayed(MSG_SHOW_COUNTDOWN_INFO, 1000);
                    break;
            }
        }
    };


}
