/*
 * Drives a gas valve's manual-handle screen. It draws the handle state it is given, asks the user
 * to confirm an open or close, and sends open, close and countdown commands through
 * EqSettingHelp.setDeviceStatus. State comes in through setDevice, setpValue, setGasAlarmLeve,
 * showHandOnOff and showCountdownInfo. Every click that leads to a command or to the timer screen
 * first requires device status 1 and pValue 1. A successful open or close response stores the new
 * state and animates the handle one degree every 80 ms on mHandler; showHandOnOff ignores incoming
 * state while that runs. mHandler also redraws a countdown label each second, and onDestroy clears
 * everything queued on it.
 */
package com.calrezo.commonlibrary.fragment.wifigas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.bigkoo.pickerview.TimePickerView;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.timing.LocalTimerListActivity;
import com.calrezo.commonlibrary.activity.wifigas.GasActivity;
import com.calrezo.widget.dialog.listener.OnBtnClickL;
import com.calrezo.widget.dialog.widget.NormalDialog;
import com.calrezo.widget.manipulator.ManipulatorControl;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class GasManipulatorFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Message codes for mHandler. Each of the two valve codes moves the handle one degree per
     * delivery, and the countdown code redraws the remaining-time label once a second.
     */
    private static final int MSG_MANIPULATOR_OPEN = 10000;
    private static final int MSG_MANIPULATOR_CLOSE = 10001;
    private static final int MSG_SHOW_COUNTDOWN_INFO = 10002;
    private TextView txtManipulatorControl;
    private ManipulatorControl manipulatorController;
    private TextView txtValveState;
    private TextView txtValveStateNotice;
    private View manipulatorContainer;
    private View manipulatorContainerBottom;
    private ImageView imgManipulatorNotConnect;
    private TextView txtManipulatorTimer;
    private TextView txtManipulatorCountdown;
    private TextView txtCountdownInfo;


    /**
     * Countdown length in seconds, the valve state it will set (1 is labelled opened, anything
     * else closed), and its start as a millisecond timestamp compared with
     * System.currentTimeMillis. All three are written only by showCountdownInfo.
     */
    private int countDownTime;
    private int countDownAction;
    private long countDownTimeStart;

    /**
     * Gate written through setpValue. The control, timer and countdown clicks go on only when it
     * is 1; otherwise they show the tips_per_heating message.
     */
    private int pValue;
    // 0:已关阀;1:已开阀;2:未连接;3:连接中;4:故障
    private int handonoff = 2;
    /**
     * Handle angle passed to ManipulatorControl: 90 for closed, 0 for opened and 45 while
     * connecting. The animation moves it one degree per step between 90 and 0.
     */
    private int currentDegress;
    /**
     * When this is null or its status is not 1, every control action shows the
     * device_offline_operation_failed tip and sends nothing.
     */
    private DeviceInfoBean device;
    /**
     * When this equals GAS_SERIOUS_GAS_LEAKAGE, the confirm button refuses to open a closed valve.
     */
    private int gasAlarmLeve;
    private static final int GAS_SERIOUS_GAS_LEAKAGE = 2;//严重漏气报警


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_gas_manipulator_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be looked up before initEven attaches listeners, because initEven
        // dereferences the fields set here.
        initView(view);
        initEven();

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
        // Drops queued animation steps, countdown ticks and runnables posted by the network
        // callbacks, so none of them touches views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A second click on the same view id within 200 ms is rejected and only logged.
        if (!UsefullUtill.judgeClick(id, 200)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        // The label and the handle widget both start the same confirmation flow.
        if (view.getId() == txtManipulatorControl.getId() || view.getId() == manipulatorController.getId()) {
            if (device != null && device.getStatus() == 1) {
                if (pValue != 1) {
                    SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.tips_per_heating));
                    return;
                }
                // State 0 asks to open in a titled dialog and state 1 asks to close in an untitled
                // one. States 2 and 3 only show a tip. State 4, or any other value, matches no
                // branch, so the click does nothing.
                if (handonoff == 0) {
                    NormalDialogCustomAttr(BaseApplication.getMyApplication().obtainString(R.string.tip_gas_manipulator_open_content),
                            BaseApplication.getMyApplication().obtainString(R.string.tip_gas_manipulator_open_title),
                            BaseApplication.getMyApplication().obtainString(R.string.btn_text_gas_manipulator_open_cancel),
                            BaseApplication.getMyApplication().obtainString(R.string.btn_text_gas_manipulator_open_continue));

                } else if (handonoff == 1) {
                    NormalDialogCustomAttr(BaseApplication.getMyApplication().obtainString(R.string.Determine_closing_manipulator),
                            "",
                            BaseApplication.getMyApplication().obtainString(R.string.cancel),
                            BaseApplication.getMyApplication().obtainString(R.string.ok_button));
                } else if (handonoff == 2) {
                    SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.Gas_Manipulator_not_connected));
                    return;
                } else if (handonoff == 3) {
                    SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.Gas_Manipulator_connecting));
                    return;
                }
            } else {
                SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.device_offline_operation_failed));
            }

        } else if (id == R.id.txt_manipulator_timer) {
            //定时
            if (device != null && device.getStatus() == 1) {
                if (pValue != 1) {
                    SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.tips_per_heating));
                } else {
                    BaseApplication.getMyApplication().getLogger().e("点击定时图标！");
                    Bundle bundle = new Bundle();
                    // The timer list screen receives only the device iotId, under the key iotId.
                    bundle.putString("iotId", device.getIotId());
                    openActivity(LocalTimerListActivity.class, bundle);
                }
            } else {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            }
        } else if (id == R.id.txt_manipulator_countdown) {
            //倒计时
            if (device != null && device.getStatus() == 1) {
                if (pValue != 1) {
                    SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.tips_per_heating));
                } else {
                    showSetTimeDelay();
                }
            } else {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Gives press feedback by shrinking the view to 95% on down and restoring full size on up
        // or cancel.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1);
                view.setScaleY(1);
                break;
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still fires after the
        // scale change.
        return false;
    }

    private void initView(View view) {
        txtManipulatorControl = (TextView) view.findViewById(R.id.txt_manipulator_controller);
        manipulatorController = (ManipulatorControl) view.findViewById(R.id.manipulator_controller);
        txtValveState = (TextView) view.findViewById(R.id.txt_valve_state);
        txtValveStateNotice = (TextView) view.findViewById(R.id.txt_valve_state_notice);
        manipulatorContainer = view.findViewById(R.id.manipulator_container);
        manipulatorContainerBottom = view.findViewById(R.id.manipulator_container_bottom);
        imgManipulatorNotConnect = (ImageView) view.findViewById(R.id.img_manipulator_not_connected);
        txtManipulatorTimer = (TextView) view.findViewById(R.id.txt_manipulator_timer);
        txtManipulatorCountdown = (TextView) view.findViewById(R.id.txt_manipulator_countdown);
        txtCountdownInfo = (TextView) view.findViewById(R.id.txt_countdown_info);
    }

    /**
     * The handle widget gets a click listener but no touch listener, so only the three text
     * buttons scale on press.
     */
    private void initEven() {
        txtManipulatorControl.setOnClickListener(this);
        manipulatorController.setOnClickListener(this);
        txtManipulatorTimer.setOnClickListener(this);
        txtManipulatorCountdown.setOnClickListener(this);
        txtManipulatorTimer.setOnTouchListener(this);
        txtManipulatorCountdown.setOnTouchListener(this);
        txtManipulatorControl.setOnTouchListener(this);
    }


    public void setpValue(int pValue) {
        this.pValue = pValue;
    }


    /**
     * Draws a reported state. It first resets to the connected layout with enabled backgrounds;
     * the switch then hides the controls for states 2 and 4, or sets the handle angle for 0, 1 and
     * 3.
     */
    public void showHandOnOff(int handonoff) {
        // 阀门动画进行中时不刷新状态
        if (handonoff == 3 && this.handonoff != 2) {
            if (mHandler.hasMessages(MSG_MANIPULATOR_OPEN) || mHandler.hasMessages(MSG_MANIPULATOR_CLOSE))
                return;
        } else if (mHandler.hasMessages(MSG_MANIPULATOR_OPEN) || mHandler.hasMessages(MSG_MANIPULATOR_CLOSE))
            return;

        // The new state is stored only after the guard, so a skipped report does not change what
        // the next click or countdown request uses.
        this.handonoff = handonoff;
        // Restores everything that states 2 and 4 hide, so moving from either back to 0, 1 or 3
        // shows the controls again.
        txtManipulatorControl.setVisibility(View.VISIBLE);
        txtManipulatorCountdown.setVisibility(View.VISIBLE);
        txtManipulatorTimer.setVisibility(View.VISIBLE);
        manipulatorController.setVisibility(View.VISIBLE);
        txtValveStateNotice.setVisibility(View.VISIBLE);
        imgManipulatorNotConnect.setVisibility(View.INVISIBLE);
        manipulatorContainer.setBackgroundResource(R.drawable.bg_manipulator);
        manipulatorContainerBottom.setBackgroundResource(R.drawable.bg_manipulator_bottom);
        switch (handonoff) {
            case 0:
                txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_closed));
                txtManipulatorControl.setText(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_onoff));
                txtManipulatorControl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heysmart_handle_off, 0, 0);
                // 90 degrees is the closed position; the MSG_MANIPULATOR_OPEN steps count up to
                // it.
                currentDegress = 90;
                manipulatorController.setCurrentDegress(currentDegress);
                break;

            case 1:
                txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_opened));
                txtManipulatorControl.setText(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_onoff));
                txtManipulatorControl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heysmart_handle_on, 0, 0);
                // 0 degrees is the opened position; the MSG_MANIPULATOR_CLOSE steps count down to
                // it.
                currentDegress = 0;
                manipulatorController.setCurrentDegress(currentDegress);
                break;

            case 2:
                mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
                mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
                txtManipulatorControl.setVisibility(View.INVISIBLE);
                txtManipulatorTimer.setVisibility(View.INVISIBLE);
                txtManipulatorCountdown.setVisibility(View.INVISIBLE);
                manipulatorController.setVisibility(View.INVISIBLE);
                txtValveStateNotice.setVisibility(View.INVISIBLE);
                imgManipulatorNotConnect.setVisibility(View.VISIBLE);
                txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.Gas_Manipulator_not_connected));
                manipulatorContainer.setBackgroundResource(R.drawable.bg_manipulator_unenable);
                manipulatorContainerBottom.setBackgroundResource(R.drawable.bg_manipulator_bottom_unenable);
                break;

            case 3:
                mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
                mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
                // Connecting parks the handle halfway at 45 degrees but keeps the controls
                // visible; a click in this state shows the connecting tip.
                currentDegress = 45;
                manipulatorController.setCurrentDegress(currentDegress);
                txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.Gas_Manipulator_connecting));
                break;

            case 4:
                mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
                mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
                txtManipulatorControl.setVisibility(View.INVISIBLE);
                txtManipulatorTimer.setVisibility(View.INVISIBLE);
                txtManipulatorCountdown.setVisibility(View.INVISIBLE);
                manipulatorController.setVisibility(View.INVISIBLE);
                txtValveStateNotice.setVisibility(View.INVISIBLE);
                imgManipulatorNotConnect.setVisibility(View.VISIBLE);
                // Fills the fault string's format argument with an empty string and trims any
                // whitespace left around it.
                txtValveState.setText(String.format(BaseApplication.getMyApplication().obtainString(R.string.Fault_H_1044), "").trim());
                manipulatorContainer.setBackgroundResource(R.drawable.bg_manipulator_unenable);
                manipulatorContainerBottom.setBackgroundResource(R.drawable.bg_manipulator_bottom_unenable);
                break;
        }

    }

    public void setGasAlarmLeve(int gasAlarmLeve) {
        this.gasAlarmLeve = gasAlarmLeve;
    }

    /**
     * Queued steps must be cancelled first, because while they are pending showHandOnOff returns
     * without redrawing. The view then snaps to the stored state. For example, if an open was
     * accepted (state 1) and the handle is at 50 degrees, it jumps straight to 0.
     */
    public void gasPerHeating() {
        mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
        mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
        showHandOnOff(handonoff);
    }


    /**
     * 手动阀门点击提示
     */
    private void NormalDialogCustomAttr(String content, String title, String btnLeftTxt, String btnRightTxt) {
        // The title is shown only when it is non-empty. Without a title the content is centred;
        // with one it is left aligned.
        final NormalDialog dialog = new NormalDialog(getContext());
        dialog.isTitleShow(!TextUtils.isEmpty(title))//
                .bgColor(BaseApplication.getMyApplication().getResources().getColor(R.color.encode_view))//
                .cornerRadius(8)//
                .content(content)//
                .title(title)
                .titleLineColor(BaseApplication.getMyApplication().getResources().getColor(R.color.transparent))
                .titleLineVisible(View.GONE)
                .titleTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.black))
                .titleTextSize(19)
                .contentGravity(!TextUtils.isEmpty(title) ? Gravity.LEFT : Gravity.CENTER)
                .contentTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.class_C))
                .contentTextSize(15)
                .dividerColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_alert_divider_color))
                .btnTextSize(19, 19)//
                .btnText(btnLeftTxt, btnRightTxt)//
                .btnTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_alert_btn_txt_color),
                        BaseApplication.getMyApplication().getResources().getColor(R.color.gas_alert_btn_txt_color))//
                .btnPressColor(BaseApplication.getMyApplication().getResources().getColor(R.color.dialog_btnpress))//
                .widthScale(0.85f)//
                .show();

        // The left button only dismisses; the right button is the confirm action.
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
                        // Online status is checked again here because setDevice can replace the
                        // device while the dialog is open.
                        if (device == null || device.getStatus() != 1) {
                            SmartHomeUtils.shortInfoTips(BaseApplication.getMyApplication().obtainString(R.string.device_offline_operation_failed));
                            dialog.dismiss();
                            return;
                        }
                        // Sends the opposite of the stored state. Any state other than 0 or 1 is
                        // sent unchanged.
                        int target = handonoff;
                        if (handonoff == 1) {
                            target = 0;
                        } else if (handonoff == 0) {
                            // 严重漏气时不允许开阀
                            if (gasAlarmLeve == GAS_SERIOUS_GAS_LEAKAGE) {
                                SmartHomeUtils.shortInfoTips(
                                        BaseApplication.getMyApplication().obtainString(R.string.gas_manipulator_can_not_open));
                                dialog.dismiss();
                                return;
                            }
                            target = 1;
                        }
                        // Sends the flipped state. The stored state and the handle animation
                        // change only after the device accepts the request.
                        setHandOnOff(target);

                        dialog.dismiss();
                    }
                });
    }

    /**
     * Starts the animation for a state the device accepted. 1 schedules MSG_MANIPULATOR_CLOSE,
     * which counts the angle down to 0 (opened); 0 schedules MSG_MANIPULATOR_OPEN, which counts up
     * to 90 (closed); other values do nothing. Going from 90 to 0 takes 90 steps of 80 ms, about
     * 7.2 s.
     */
    public void execHandOnOffControl(int handonoff) {
        if (handonoff == 1) {
            // Clearing both codes first keeps a single animation chain even if an earlier one is
            // still running; the new chain continues from the current angle.
            mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
            mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
            mHandler.sendEmptyMessageDelayed(MSG_MANIPULATOR_CLOSE, 80);
            // This in-progress text is replaced by the final opened or closed text when the
            // handler reaches the end angle.
            txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_opening));
        } else if (handonoff == 0) {
            mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
            mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
            mHandler.sendEmptyMessageDelayed(MSG_MANIPULATOR_OPEN, 80);
            txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_closing));
        }
    }


    /**
     * The device is read at click and send time for its status and iotId.
     */
    public void setDevice(DeviceInfoBean device) {
        this.device = device;
    }


    /**
     * 设置手动阀门开关
     */
    private void setHandOnOff(int handonoff) {

        // The payload carries the requested state under Handonoff, plus the user name from
        // SmartHomeUtils.
        HashMap<String, Object> mapRequest = new HashMap<>();
        mapRequest.put("Handonoff", handonoff);
        mapRequest.put("UserName", SmartHomeUtils.getUserName2());
        try {
            // The progress HUD is shown only after the request call returns. If anything here
            // throws, the exception is logged and nothing else changes.
            EqSettingHelp.setDeviceStatus(device.getIotId(), mapRequest, new SetHandOnOffCallback(this, handonoff));
            ((BaseActivity) getActivity()).showHUDProgress();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Holds the fragment weakly, so a pending request does not keep it alive. If the fragment is
     * gone, get() returns null and the resulting exception is caught and logged.
     */
    private static class SetHandOnOffCallback implements IoTCallback {
        private WeakReference<GasManipulatorFragment> gasManipulatorFragment;
        /**
         * The requested state; it is written to the fragment only after a 200 response.
         */
        private int handOnOff;

        public SetHandOnOffCallback(GasManipulatorFragment gasManipulatorFragment, int handOnOff) {
            this.gasManipulatorFragment = new WeakReference<>(gasManipulatorFragment);
            this.handOnOff = handOnOff;
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {

                // Failure leaves the stored state unchanged. The tip and HUD dismissal are posted
                // to the fragment's handler so they run on its thread.
                gasManipulatorFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.operator_error));
                            ((BaseActivity) gasManipulatorFragment.get().getActivity()).dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }

        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int code = response.getCode();
                String localizedMsg = response.getLocalizedMsg();
                // Any code other than 200 shows the SDK's localized message, or the generic
                // operator error when that is empty, and hides the HUD; the stored state is not
                // changed.
                if (code != 200) {
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? gasManipulatorFragment.get().getString(R.string.operator_error) : localizedMsg, gasManipulatorFragment.get().getActivity());
                    ((BaseActivity) gasManipulatorFragment.get().getActivity()).dismissHUMProgress();
                    return;
                }
                // On success it stores the state, starts this fragment's animation and forwards
                // the same state to the gasMainFragment of GasActivity. If the host activity is
                // not a GasActivity, the cast throws and is logged.
                gasManipulatorFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            gasManipulatorFragment.get().handonoff = handOnOff;
                            gasManipulatorFragment.get().execHandOnOffControl(handOnOff);
                            ((GasActivity) gasManipulatorFragment.get().getActivity()).gasMainFragment.exeHandOnOffControl(handOnOff);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }

                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. It runs the handle animation and the countdown label.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MANIPULATOR_CLOSE:
                    // Removing both codes before rescheduling keeps a single step chain even if
                    // execHandOnOffControl was called again.
                    mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
                    mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
                    // Moves one degree every 80 ms toward 0. The final opened text and on icon are
                    // set only when the angle reaches 0.
                    currentDegress--;
                    manipulatorController.setCurrentDegress(currentDegress);
                    if (currentDegress > 0) {
                        mHandler.sendEmptyMessageDelayed(MSG_MANIPULATOR_CLOSE, 80);
                    } else {
                        txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_opened));
                        txtManipulatorControl.setText(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_onoff));
                        txtManipulatorControl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heysmart_handle_on, 0, 0);
                    }
                    break;

                case MSG_MANIPULATOR_OPEN:
                    mHandler.removeMessages(MSG_MANIPULATOR_OPEN);
                    mHandler.removeMessages(MSG_MANIPULATOR_CLOSE);
                    // Mirror of the close step: counts up to 90, then shows the closed text and
                    // the off icon.
                    currentDegress++;
                    manipulatorController.setCurrentDegress(currentDegress);
                    if (currentDegress < 90) {
                        mHandler.sendEmptyMessageDelayed(MSG_MANIPULATOR_OPEN, 80);
                    } else {
                        txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_closed));
                        txtManipulatorControl.setText(BaseApplication.getMyApplication().obtainString(R.string.devicecommon_onoff));
                        txtManipulatorControl.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_heysmart_handle_off, 0, 0);
                    }
                    break;

                case MSG_SHOW_COUNTDOWN_INFO:
                    // A zero length or zero start clears the label and ends the tick chain, since
                    // nothing is rescheduled.
                    if (countDownTime == 0 || countDownTimeStart == 0) {
                        txtCountdownInfo.setText("");
                        return;
                    }

                    int action = countDownAction;
                    // Remaining seconds = (start + length * 1000 - now) / 1000. For example, a
                    // start 30 000 ms ago with a length of 3900 s leaves 3870 s, which gives h = 1
                    // and m = 4. The label is then 1, the hour text, 4, the minute text, and the
                    // opened or closed text.
                    long time = countDownTimeStart + countDownTime * 1000 - System.currentTimeMillis();
                    time = time / 1000;
                    if (time <= 0) {
                        txtCountdownInfo.setText("");
                        return;
                    }
                    int h = (int) (time / 3600);
                    int m = (int) ((time % 3600) / 60);
                    // With under a minute left, both parts are 0, so the label is cleared and
                    // ticking stops. For example, 59 s left gives h = 0 and m = 0.
                    if (h == 0 && m == 0) {
                        txtCountdownInfo.setText("");
                        return;
                    }
                    if (h == 0) {
                        // Action 1 uses the opened label; any other action uses the closed label.
                        txtCountdownInfo.setText(m + getString(R.string.minite) + " " + (action == 1 ? getString(R.string.status_gas_valve_opened) : getString(R.string.status_gas_valve_closed)));
                    } else {
                        txtCountdownInfo.setText(h + getString(R.string.hour) + m + getString(R.string.minite) + " " + (action == 1 ? getString(R.string.status_gas_valve_opened) : getString(R.string.status_gas_valve_closed)));
                    }
                    // Dropping queued ticks before scheduling the next keeps one tick per second
                    // even when showCountdownInfo is called several times.
                    removeMessages(MSG_SHOW_COUNTDOWN_INFO);
                    sendEmptyMessageDelayed(MSG_SHOW_COUNTDOWN_INFO, 1000);
                    break;
            }
        }
    };


    /**
     * Opens a wheel picker preset to 00:00 and turns the choice into a countdown request. The time
     * zone is fetched only to be logged.
     */
    private void showSetTimeDelay() {
        String timeZone = SmartHomeUtils.getTimeZone();
        BaseApplication.getMyApplication().getLogger().e("timeZone:" + timeZone);
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        // The six setType flags select the year, month, day, hour, minute and second columns, so
        // only hours and minutes are shown; isCyclic lets the wheels wrap around.
        TimePickerView pw = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                try {
                    BaseApplication.getMyApplication().getLogger().e("h:" + date.getHours() + "\tm:" + date.getMinutes());
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    int second = instance.get(Calendar.SECOND);
                    // Converts the picked clock time into a duration in seconds. For example,
                    // 01:30 gives 1*3600 + 30*60 = 5400.
                    int countDownTime = hour * 60 * 60 + minute * 60 + second;
                    BaseApplication.getMyApplication().getLogger().e("countDownTime:" + countDownTime);
                    setCountdownTime(countDownTime);
                    ((BaseActivity) getActivity()).showHUDProgress();
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e.getMessage());
                }
            }
        }).setType(new boolean[]{false, false, false, true, true, false})
                .setDate(instance)
                .isCyclic(true)
                .setTextColorCenter(getResources().getColor(R.color.ml_blue))
                .setCancelColor(getResources().getColor(R.color.btn_regist_color))
                .setSubmitColor(getResources().getColor(R.color.btn_regist_color))
                .build();
        pw.show();
    }


    /**
     * Schedules a device-side countdown that switches the valve to the opposite of the stored
     * state. With no device set it returns without sending and without a HUD.
     */
    private void setCountdownTime(int countDownTime) {
        if (device == null)
            return;
        // Open (1) schedules a close (0). Every other stored state, including not connected,
        // connecting and fault, schedules an open (1).
        int countDownAction = handonoff == 1 ? 0 : 1;
        HashMap<String, Object> mapRequest = new HashMap<>();
        HashMap<String, Object> mapContent = new HashMap<>();
        // CountDownList is sent as a nested map. Target names the Handonoff property, Contents
        // carries the seconds as a string such as 5400, and Handonoff carries the action.
        mapContent.put("Target", "Handonoff");
        mapContent.put("Contents", countDownTime + "");
        mapContent.put("Handonoff", countDownAction);
        mapRequest.put("CountDownList", mapContent);
        mapRequest.put("UserName", SmartHomeUtils.getUserName2());

        EqSettingHelp.setDeviceStatus(device.getIotId(), mapRequest, new SetDeviceStatusCallback(this));
        ((BaseActivity) getActivity()).showHUDProgress();
    }

    /**
     * Stores the countdown data and posts a tick at once, so the label redraws immediately; each
     * tick then reschedules itself one second later.
     */
    public void showCountdownInfo(long countDownTimeStart, int countDownTime, int countDownAction) {
        this.countDownTimeStart = countDownTimeStart;
        this.countDownTime = countDownTime;
        this.countDownAction = countDownAction;
        mHandler.sendEmptyMessage(MSG_SHOW_COUNTDOWN_INFO);
    }

    /**
     * On success this only hides the HUD. The countdown label changes only when showCountdownInfo
     * is called later.
     */
    private static class SetDeviceStatusCallback implements IoTCallback {
        private WeakReference<GasManipulatorFragment> gasManipulatorFragment;

        public SetDeviceStatusCallback(GasManipulatorFragment gasManipulatorFragment) {
            this.gasManipulatorFragment = new WeakReference<>(gasManipulatorFragment);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {
                gasManipulatorFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.operator_error));
                            ((BaseActivity) gasManipulatorFragment.get().getActivity()).dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }

        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int code = response.getCode();
                String localizedMsg = response.getLocalizedMsg();
                if (code != 200) {
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? gasManipulatorFragment.get().getString(R.string.operator_error) : localizedMsg, gasManipulatorFragment.get().getActivity());
                    ((BaseActivity) gasManipulatorFragment.get().getActivity()).dismissHUMProgress();
                    return;
                }
                gasManipulatorFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((BaseActivity) gasManipulatorFragment.get().getActivity()).dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }


}
