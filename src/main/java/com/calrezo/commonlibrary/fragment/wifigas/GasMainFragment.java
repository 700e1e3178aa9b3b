/*
 * Displays a gas detector's reading on a circular gauge and runs a long-press self-check on that
 * gauge. A press longer than 200 ms starts a 40 ms ticker that fills the ring from 0 to 100. A
 * full ring hands off to a background thread, which either reports failure or sends the self-check
 * command and starts a red-yellow-green colour cycle with a timeout. The host supplies readings,
 * valve, test-alarm and self-check results through the public setters. The last reading is cached
 * in fields so the handlers can redraw it later. The isTwinkle flag ties the touch listener, the
 * three handlers and the background thread together.
 */
package com.calrezo.commonlibrary.fragment.wifigas;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.loading.CircularProgressBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Listens for clicks and touches on the fragment's own behalf. The gauge's self-check gesture uses
 * a separate anonymous touch listener set in initEven.
 */
public class GasMainFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    private View containerGasDian;
    //仪表盘
    private CircularProgressBar mCirProgressBar;
    private ImageView imgGas;
    private TextView txtGasCompany, txtGasData, txtDeviceState, txtGasState, txtValveState, txtTestAlarm, txtGasTemp;
    /**
     * Read by the background thread for its online status and by setSelfCheck for its iotId; a
     * null device makes every self-check attempt take the failure path.
     */
    private DeviceInfoBean device;
    private View lineVertical;

    /**
     * Stays 1044 until setDevice maps a product key. It decides which views show, how gasAlarm
     * codes map to states, and whether the self-check timeout is 5 s or 40 s.
     */
    private int deviceType = 1044;

    /**
     * Message codes handled by mHandler; MSG_PREPARE_SELF_CHECK also carries the pressed view in
     * obj.
     */
    private static final int MSG_CANCEL_SELF_CHECK = 10001;
    private static final int MSG_PREPARE_SELF_CHECK = 10002;
    private static final int MSG_SEND_SELF_CHECK_CMD_FAIL = 10007;
    private static final int MSG_SELF_CHECK_TIME_OUT = 10008;
    private static final int MSG_ERR_RESUME = 10086;//恢复显示燃气数据

    /**
     * These fields cache the arguments of the last showGasData call so that handlerb,
     * MSG_ERR_RESUME and selfCheckResult can redraw the same reading.
     */
    private double temp;
    /**
     * testAlarm comes from setTestAlarm. pValue comes from setpValue and must equal 1 when the
     * ring fills, or the self-check is refused.
     */
    private int gas, gasAlarm, testAlarm,pValue;
    /**
     * Set to true only on the background thread once the self-check command has been queued.
     * Result, failure, timeout, preheating and the alarm cases of showGasData clear it. While it
     * is true, new presses and fill ticks are ignored and handlerb keeps cycling.
     */
    private boolean isTwinkle = false;

    /**
     * Fill level of the ring during a long press, from 0 to 100. Each 40 ms tick adds 1, so the
     * ring fills after about 100 ticks (roughly 4 s) on top of the 200 ms press delay.
     */
    private int value = 0;

    //长按增减
    private ScheduledExecutorService scheduledExecutor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.common_gas_main_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first because initEven registers listeners on the gauge that initView
        // looks up.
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
        // Drops the pending timeouts, colour-cycle ticks, delayed hides and resume messages so
        // none of them touches the views after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        addhandler.removeCallbacksAndMessages(null);
        handlerb.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // If UsefullUtill.judgeClick rejects this view id within the 200 ms window, the click is
        // logged and dropped; a click that passes has no further action here.
        if (!UsefullUtill.judgeClick(v.getId(), 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the view to 95% while pressed and restores it on release or cancel. Returning
        // false lets the event carry on to click handling.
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

        return false;
    }

    /**
     * The 1046 check reads deviceType only once, at bind time, so the gas number and unit stay
     * hidden only if setDevice ran before the view was created.
     */
    private void initView(View containView) {
        containerGasDian=containView.findViewById(R.id.image_gas_dian);
        mCirProgressBar = containView.findViewById(R.id.circleProgress_gas);
        imgGas = containView.findViewById(R.id.image_gas);
        txtGasCompany = containView.findViewById(R.id.tv_gasPPM);
        txtGasData = containView.findViewById(R.id.tv_gasData);
        txtGasTemp = containView.findViewById(R.id.tv_gasTemp);
        txtDeviceState = containView.findViewById(R.id.txt_device_state);
        lineVertical = containView.findViewById(R.id.line_vertical);
        txtGasState = containView.findViewById(R.id.txt_gas_state);
        txtValveState = containView.findViewById(R.id.txt_valve_state);
        txtTestAlarm = containView.findViewById(R.id.txt_test_alarm);

        //1046没有数据 隐藏
        if (deviceType == 1046) {
            txtGasCompany.setVisibility(View.GONE);
            txtGasData.setVisibility(View.GONE);
        }
    }

    private void initEven() {
        mCirProgressBar.setOnClickListener(this);
        // Always returns false, so the gauge's click listener still receives the same gesture.
        mCirProgressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {

                // A press only queues MSG_PREPARE_SELF_CHECK after 200 ms, so a quick tap never
                // starts the progress fill.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press during a running self-check queues nothing, so a second check cannot
                    // start until isTwinkle is cleared.
                    if (isTwinkle) {
                        return false;
                    }

                    // The view travels in obj so the handler can use its id as the tick message
                    // code that addhandler matches.
                    Message msg = new Message();
                    msg.what = MSG_PREPARE_SELF_CHECK;
                    msg.obj = v;
                    mHandler.sendMessageDelayed(msg, 200);
                } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A pending prepare message means the finger lifted within 200 ms. Removing it
                    // cancels the press, and returning early skips the cancel toast.
                    if (mHandler.hasMessages(MSG_PREPARE_SELF_CHECK)) {
                        mHandler.removeMessages(MSG_PREPARE_SELF_CHECK);
                        return false;
                    }

                    // The release came after the fill started but before the self-check was sent.
                    // Removing any queued MSG_CANCEL_SELF_CHECK first keeps repeated
                    // releases from stacking several cancel toasts.
                    if (!isTwinkle) {
                        mHandler.removeMessages(MSG_CANCEL_SELF_CHECK);
                        mHandler.sendEmptyMessageDelayed(MSG_CANCEL_SELF_CHECK, 1000);
                    }

                    // Shuts down the ticker and resets value to 0. If the ring already filled,
                    // addhandler has stopped the ticker and this call does nothing.
                    stopAddOrSubtract();

                }

                return false;
            }
        });

    }

    /**
     * Returns the view to its idle, long-press prompt state with a translucent white ring, and
     * cancels any pending timeout. handlerb is not cleared here: with isTwinkle false, its next
     * pending tick redraws the cached reading through showGasData and then stops.
     */
    public void gasPerHeating() {
        isTwinkle = false;
        mCirProgressBar.setColor(0x8fffffff);

        txtDeviceState.setVisibility(View.INVISIBLE);

        txtGasTemp.setText(BaseApplication.getMyApplication().obtainString(R.string.Long_press_self_chek));

        if (deviceType == 1044) {
            txtGasCompany.setVisibility(View.VISIBLE);
            txtGasData.setVisibility(View.VISIBLE);
        }

        mHandler.removeMessages(MSG_SELF_CHECK_TIME_OUT);
    }

    /**
     * 燃气检测结果
     *
     * @param result 0:正常，其他:异常
     */
    public void selfCheckResult(int result) {
        // Clears the colour cycle before anything is redrawn, so no queued tick can overwrite the
        // result colours.
        handlerb.removeCallbacksAndMessages(null);
        isTwinkle = false;
        txtDeviceState.setVisibility(View.VISIBLE);

        txtGasTemp.setText(BaseApplication.getMyApplication().obtainString(R.string.Long_press_self_chek));
        if (deviceType == 1044) {
            txtGasCompany.setVisibility(View.VISIBLE);
            txtGasData.setVisibility(View.VISIBLE);
        }

        mHandler.removeMessages(MSG_SELF_CHECK_TIME_OUT);
        //自检成功
        if (result == 0) {
            showGasData((int) temp, gas, gasAlarm);
            txtDeviceState.setText(BaseApplication.getMyApplication().obtainString(R.string.tip_self_check_succeed));
            txtDeviceState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.white));
        } else {
            mCirProgressBar.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_r));
            txtDeviceState.setText(BaseApplication.getMyApplication().obtainString(R.string.Gas_Fault));
            txtDeviceState.setTextColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_r));
        }

        // Posted on mHandler, so onDestroy removes it if the fragment goes away within the 10 s.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtDeviceState.setVisibility(View.INVISIBLE);
            }
        }, 10000);
    }

    /**
     * 显示燃气数据
     *
     * @param temp     温度
     * @param gas      燃气浓度
     * @param gasAlarm 燃气报警
     */
    public void showGasData(int temp, int gas, int gasAlarm) {
        // The arguments are stored before any view work, so the cache is updated even when a view
        // call throws. The exception is logged, not rethrown.
        try {
            this.temp = temp;
            this.gas = gas;
            this.gasAlarm = gasAlarm;


            //1044当量
            if (deviceType == 1044) {
                txtGasData.setText(gas + "");
                BaseApplication.getMyApplication().getLogger().e("gas:" + gas);
                lineVertical.setVisibility(View.VISIBLE);
                txtGasState.setVisibility(View.VISIBLE);
                switch (gasAlarm) {
                    case 0:
                    case 3:
                        //正常
                        txtGasState.setText(BaseApplication.getMyApplication().obtainString(R.string.Gas_Normal));
                        txtGasState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_normal, 0, 0, 0);

                        imgGas.setImageResource(R.drawable.gas_g);
                        mCirProgressBar.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_g));
                        // The ring is always drawn full after a reading; only its colour shows the
                        // level. This also replaces any partial fill left from an earlier press.
                        mCirProgressBar.setProgress(100);
                        break;
                    case 1: {
                        //轻度
                        txtGasState.setText(BaseApplication.getMyApplication().obtainString(R.string.Gas_Slight));
                        txtGasState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_slight, 0, 0, 0);

                        imgGas.setImageResource(R.drawable.gas_y);
                        mCirProgressBar.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_y));
                        mCirProgressBar.setProgress(100);

                        // Clearing isTwinkle here ends a running colour cycle at its next tick.
                        isTwinkle = false;
                        break;
                    }
                    case 2: {
                        //重度
                        txtGasState.setText(BaseApplication.getMyApplication().obtainString(R.string.Gas_Serious));
                        txtGasState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_serious, 0, 0, 0);

                        imgGas.setImageResource(R.drawable.gas_red);
                        mCirProgressBar.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_r));
                        mCirProgressBar.setProgress(100);
                        isTwinkle = false;
                        break;
                    }

                    default:
                        break;
                }
            } else if (deviceType == 1046) {
                //1046  gasAlarm 0,2:正常 1:报警
                txtGasData.setText("");
                txtGasState.setVisibility(View.VISIBLE);
                switch (gasAlarm) {
                    case 0:
                    case 2:
                        //正常
                        txtGasState.setText(BaseApplication.getMyApplication().obtainString(R.string.Gas_Normal));
                        txtGasState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_normal, 0, 0, 0);

                        imgGas.setImageResource(R.drawable.gas_g);
                        mCirProgressBar.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_g));
                        mCirProgressBar.setProgress(100);
                        break;
                    case 1: {
                        //报警
                        String airQuality=String.format(BaseApplication.getMyApplication().obtainString(com.calrezo.aliyun.baselibrary.R.string.ALRMING_22),"").trim();
                        txtGasState.setText(airQuality);
                        txtGasState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_slight, 0, 0, 0);

                        imgGas.setImageResource(R.drawable.gas_red);
                        mCirProgressBar.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_r));
                        mCirProgressBar.setProgress(100);

                        isTwinkle = false;
                        break;
                    }

                    default:
                        break;
                }
            }

        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * long click self-check
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CANCEL_SELF_CHECK: {
                    SmartHomeUtils.shortInfoTips(BaseApplication.getMyApplication().obtainString(R.string.Cancel_self_check));
                    // Refills the ring to 100 over a 100 ms animation after the cancel toast,
                    // undoing the partial fill.
                    mCirProgressBar.setProgressWithAnimation(100f, 100);
                    break;
                }

                case MSG_PREPARE_SELF_CHECK: {

                    // Guards the cast below; a message without a View in obj does nothing.
                    if (msg.obj == null || !(msg.obj instanceof View)) {
                        break;
                    }

                    View view = (View) msg.obj;
                    // Restarts the fill from 0 in green, then starts ticks that carry the view id
                    // as their code.
                    value = 0;
                    isTwinkle = false;
                    mCirProgressBar.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_g));
                    updateAddOrSubtract(view.getId());
                    break;
                }

                case MSG_SEND_SELF_CHECK_CMD_FAIL: {

                    // Stops the colour cycle and the timeout, shows the error toast and restores
                    // the idle prompt. For type 1044 it also shows the gas number again.
                    handlerb.removeCallbacksAndMessages(null);
                    isTwinkle = false;
                    mHandler.removeMessages(MSG_SELF_CHECK_TIME_OUT);
                    mCirProgressBar.setColor(0x8fffffff);
                    SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.send_self_check_cmd_fail));

                    txtGasTemp.setText(BaseApplication.getMyApplication().obtainString(R.string.Long_press_self_chek));
                    if (deviceType == 1044) {
                        txtGasCompany.setVisibility(View.VISIBLE);
                        txtGasData.setVisibility(View.VISIBLE);
                    }

                    break;
                }

                case MSG_SELF_CHECK_TIME_OUT: {
                    // Follows the same reset as a send failure, but shows the timeout toast. The
                    // message that arrives here is the timeout itself, so there is nothing to
                    // remove.
                    handlerb.removeCallbacksAndMessages(null);
                    isTwinkle = false;
                    mCirProgressBar.setColor(0x8fffffff);
                    SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.gas_self_check_time_out));

                    txtGasTemp.setText(BaseApplication.getMyApplication().obtainString(R.string.Long_press_self_chek));
                    if (deviceType == 1044) {
                        txtGasCompany.setVisibility(View.VISIBLE);
                        txtGasData.setVisibility(View.VISIBLE);
                    }
                    break;
                }

                case MSG_ERR_RESUME: {

                    // Fired 5 s after showErr and redraws the cached reading over the yellow error
                    // look.
                    showGasData((int) temp, gas, gasAlarm);

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Receives ticks from the scheduled executor. Only ticks whose code equals the gauge's id act,
     * and none act while a self-check is running.
     */
    private Handler addhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == R.id.circleProgress_gas) {
                if (isTwinkle) {
                    return;
                }

                // Example: at value 99 a tick shows 100; the next tick finds value equal to 100
                // and takes the else branch.
                if (value < 100) {
                    value += 1;
                    mCirProgressBar.setProgress(value);
                } else {
                    // Runs the online and preheat checks on a new thread. A device status of 1 is
                    // treated as online. A pValue other than 1 shows the preheating tip and forces
                    // the failure path even for an online device.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isDeviceOnline = false;

                            if (device != null && device.getStatus() == 1) {
                                isDeviceOnline = true;
                            }

                            if (pValue != 1) {
                                SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.tips_per_heating));
                                isDeviceOnline = false;
                            }

                            if (!isDeviceOnline) {
                                isTwinkle = false;
                                mHandler.sendEmptyMessage(MSG_SEND_SELF_CHECK_CMD_FAIL);
                            } else {

                                // View work and the command send are posted back to mHandler
                                // because this code runs off that handler's thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setSelfCheck();

                                        txtGasTemp.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_self_testing));
                                        txtGasCompany.setVisibility(View.GONE);
                                        txtGasData.setVisibility(View.GONE);

                                    }
                                });
                                // isTwinkle is set after the post is queued; message 0 then starts
                                // the red-yellow-green cycle on handlerb.
                                isTwinkle = true;

                                handlerb.sendEmptyMessage(0);

                                // The timeout is cancelled by selfCheckResult, gasPerHeating or a
                                // send failure; otherwise it ends the check after 5 s for type
                                // 1046 and 40 s for the others.
                                if (deviceType == 1046) {
                                    //1046 5S
                                    mHandler.sendEmptyMessageDelayed(MSG_SELF_CHECK_TIME_OUT, 5000);
                                } else {
                                    //1044 40S
                                    mHandler.sendEmptyMessageDelayed(MSG_SELF_CHECK_TIME_OUT, 40 * 1000);
                                }
                            }
                        }
                    }).start();


                    // Stops the ticker as soon as the thread starts, so a full ring creates the
                    // thread once and value returns to 0.
                    stopAddOrSubtract();
                }
            }
        }
    };

    /**
     * 闪烁
     */
    private Handler handlerb = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (!isTwinkle) {
                showGasData((int) temp, gas, gasAlarm);
                return;
            }

            switch (msg.what) {
                case 0:
                    mCirProgressBar.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_r));
                    handlerb.removeMessages(1);
                    handlerb.sendEmptyMessageDelayed(1, 800);
                    break;

                case 1:
                    mCirProgressBar.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_y));
                    handlerb.removeMessages(2);
                    handlerb.sendEmptyMessageDelayed(2, 800);
                    break;

                case 2:

                    mCirProgressBar.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_g));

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
     * Only read when the ring fills; the self-check is sent only if this value is 1.
     */
    public void setpValue(int pValue) {
        this.pValue = pValue;
    }

    /**
     * 燃气阀门
     */
    public void showHandOnOff(int onOff) {

        //1046当量没有阀门
        if (deviceType == 1046) {
            return;
        }

        txtValveState.setVisibility(View.VISIBLE);
        lineVertical.setVisibility(View.VISIBLE);

        switch (onOff) {
            case 0:
                txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_closed));
                txtValveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_valve_close, 0, 0, 0);
                break;

            case 1:
                txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_opened));
                txtValveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_valve_open, 0, 0, 0);
                break;

            case 2:
                txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.Gas_Manipulator_not_connected));
                txtValveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_manipulator_not_connecting, 0, 0, 0);
                break;

            case 3:
                txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.Gas_Manipulator_connecting));
                txtValveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_valve_opening, 0, 0, 0);
                break;

            case 4:
                // The empty argument and trim remove the placeholder in the fault string, as in
                // the 1046 alarm text.
                String fault = String.format(BaseApplication.getMyApplication().obtainString(R.string.Fault_H_1044),"").trim();
                txtValveState.setText(fault);
                txtValveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_manipulator_not_connecting, 0, 0, 0);
                break;

            default:
                break;
        }

    }

    /**
     * 执行手自动开关
     */
    public void exeHandOnOffControl(int onOff) {

        if (onOff == 1) {
            txtValveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_valve_opening, 0, 0, 0);
            txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_opening));

        } else if (onOff == 0) {
            txtValveState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_gas_valve_closing, 0, 0, 0);
            txtValveState.setText(BaseApplication.getMyApplication().obtainString(R.string.status_gas_valve_closing));
        }
    }

    /**
     * 测试报警：
     * testAlarm：1:测试报警，其他:正常
     */
    private void showTestAlarm() {
        if (testAlarm == 1) {
            //报警
            txtValveState.setVisibility(View.GONE);
            lineVertical.setVisibility(View.GONE);
            txtTestAlarm.setVisibility(View.VISIBLE);
        } else {
            //正常
            txtValveState.setVisibility(View.GONE);
            lineVertical.setVisibility(View.GONE);
            txtTestAlarm.setVisibility(View.GONE);
        }
    }


    /**
     * Each call creates a new single-thread executor. With an initial delay of 0 the first tick is
     * immediate, and later ticks follow 40 ms after the previous one finishes. Every tick sends a
     * new Message whose code is the view id.
     */
    private void updateAddOrSubtract(final int vid) {

        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = vid;
                addhandler.sendMessage(msg);
            }
        }, 0, 40, TimeUnit.MILLISECONDS);
    }

    /**
     * The null check makes repeated calls harmless; value is reset only when a ticker was actually
     * running.
     */
    private void stopAddOrSubtract() {
        if (scheduledExecutor != null) {
            value = 0;
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    /**
     * A null device is stored as it is but keeps the previous deviceType.
     */
    public void setDevice(DeviceInfoBean device) {
        this.device = device;

        if (device == null) {
            return;
        }

        deviceType = SmartHomeUtils.productKeyToDeviceType(device.getProductKey());
    }

    /**
     * The value is stored for every type, but only types other than 1044 update the views. A
     * failure there, such as views not yet bound, is logged.
     */
    public void setTestAlarm(int testAlarm) {
        this.testAlarm = testAlarm;

        //如果燃气类型是1044，则不显示测试报警
        if (deviceType == 1044) {
            return;
        }

        try {
            showTestAlarm();
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Sends the property map Check=1 plus the user name to the device through EqSettingHelp and
     * shows a progress HUD. If this throws, for example because device is null or the activity is
     * not a BaseActivity, the exception is only logged. No failure message is sent, so the timeout
     * ends the attempt.
     */
    private void setSelfCheck() {
        try {
            HashMap<String, Object> items = new HashMap<String, Object>();
            items.put("Check", 1);
            items.put("UserName", SmartHomeUtils.getUserName2());

            EqSettingHelp.setDeviceStatus(device.getIotId(), items, new SetSelfCheckCallback(this));
            ((BaseActivity) getActivity()).showHUDProgress();
        }catch (Exception e){
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * A weak reference keeps the pending request from holding the fragment alive. If the fragment
     * is gone, get() returns null and the resulting exception is caught and logged.
     */
    private static class SetSelfCheckCallback implements IoTCallback {
        private WeakReference<GasMainFragment> gasMainFragment;

        public SetSelfCheckCallback(GasMainFragment gasMainFragment) {
            this.gasMainFragment = new WeakReference<GasMainFragment>(gasMainFragment);
        }

        @Override
        public void onFailure(IoTRequest request, Exception e) {
            try {

                // Hands the failure to mHandler, which raises MSG_SEND_SELF_CHECK_CMD_FAIL and
                // dismisses the HUD.
                gasMainFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            gasMainFragment.get().mHandler.sendEmptyMessage(MSG_SEND_SELF_CHECK_CMD_FAIL);
                            ((BaseActivity) gasMainFragment.get().getActivity()).dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            }catch (Exception e2){
                BaseApplication.getMyApplication().getLogger().e(e2);
            }
        }

        @Override
        public void onResponse(IoTRequest request, IoTResponse response) {
            try {
                int status = response.getCode();
                String message = response.getLocalizedMsg();

                // A non-200 code shows the server's localized message, or a generic error if that
                // is empty. It then sends the failure message and dismisses the HUD without going
                // through mHandler.
                if (status != 200) {
                    SmartHomeUtils.aliErrCodeToast(status,
                            TextUtils.isEmpty(message) ? gasMainFragment.get().getString(R.string.operator_error) : message, gasMainFragment.get().getActivity());

                    gasMainFragment.get().mHandler.sendEmptyMessage(MSG_SEND_SELF_CHECK_CMD_FAIL);
                    ((BaseActivity) gasMainFragment.get().getActivity()).dismissHUMProgress();
                    return;
                }

                // On a 200 code only the HUD is dismissed; the check's outcome arrives later
                // through selfCheckResult, or through the timeout.
                gasMainFragment.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((BaseActivity) gasMainFragment.get().getActivity()).dismissHUMProgress();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 显示异常，5秒后恢复显示燃气数据
     */
    public void showErr(){
        mHandler.removeMessages(MSG_ERR_RESUME);
        imgGas.setImageResource(R.drawable.gas_y);
        mCirProgressBar.setColor(BaseApplication.getMyApplication().getResources().getColor(R.color.gas_image_color_y));

        mHandler.sendEmptyMessageDelayed(MSG_ERR_RESUME, 5000);
    }
}
