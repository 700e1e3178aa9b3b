/*
 * Drives an infrared air-conditioner remote screen. It waits for a device event that names the
 * remote's code set, loads that IR data from a local cache or the Kookong SDK, and wraps it in a
 * KKACZipManagerV2 whose state is restored from AcStateManage. Button clicks and the SeekArcs
 * temperature arc change that state, then post two Handler messages: one repaints the power, mode,
 * wind and temperature views, the other turns the state into a hex pulse string, sends it through
 * irSend and saves the state back. Static callback classes reach the activity through weak
 * references. When the control extra is false, the button branches leave the state alone and
 * nothing is sent.
 */
package com.calrezo.commonlibrary.activity.remotecontroller;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.manage.AcStateManage;
import com.calrezo.commonlibrary.manage.IrDataManage;
import com.calrezo.commonlibrary.manage.RcDeviceManage;
import com.calrezo.commonlibrary.modle.RcDevice;
import com.calrezo.widget.seekbar.SeekArcs;
import com.hzy.tvmao.KKACZipManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.jaeger.library.StatusBarUtil;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AirConditionerActivity extends RemoteBaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Handler code that repaints the views from mKKACManager through updateACDisplay; a click
     * posts it before MESSAGES_SEND_DATA, so the screen is refreshed before the code goes out.
     */
    private static final int MESSAGES_UP_DATA = 1000;
    /**
     * Handler code that sends the current state as an IR pulse and persists it; it is posted only
     * from onClick, after mKKACManager has been checked for null.
     */
    private static final int MESSAGES_SEND_DATA = 1001;
    private FrameLayout titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private MaterialSpinner titleBarTitleSpinner;
    private TextView subTitleBarTitle;
    private ImageView titleBarMore;
    private ImageView titleBarRedpoint;
    private TextView titleTvRight;
    private ImageView titleBarShare;
    private SeekArcs seekArcs;
    private LinearLayout llPower;
    private ImageView imagePower;
    private TextView tvPower;
    private LinearLayout llCool;
    private ImageView imageCool;
    private TextView tvCool;
    private LinearLayout llHeating;
    private ImageView imageHeating;
    private TextView tvHeating;
    private LinearLayout llAuto;
    private ImageView imageAuto;
    private TextView tvAuto;
    private LinearLayout llWind;
    private ImageView imageWind;
    private TextView tvWind;
    private LinearLayout llDry;
    private ImageView imageDry;
    private TextView tvDry;
    private LinearLayout llSwing;
    private ImageView imageSwing;
    private TextView tvSwing;
    private LinearLayout llQuantity;
    private ImageView imageQuantity;
    private TextView tvQuantity;
    private LinearLayout llTiming;
    private ImageView imageTiming;
    private TextView tvTiming;
    /*  data  */
    private boolean control;
    /**
     * Arc position in eighths of a degree, where 0 is the manager's minimum temperature. With a
     * minimum of 16 and a current 24, it is (24 - 16) * 8 = 64.
     */
    private int currentProgress = 0;
    /**
     * Read from the rc_device_id extra; it keys the device lookup, incoming getRcKeyResult events,
     * saved AC state, irSend and countdown.
     */
    private int rcDeviceId;
    /**
     * Code-set id taken from a matching getRcKeyResult event; it keys both the IR data cache and
     * the saved AC state.
     */
    private String remoteId;
    /**
     * Stays null until setIrData runs, and every command path checks it first; each setIrData call
     * replaces it with a fresh manager.
     */
    private KKACZipManagerV2 mKKACManager;
    private IrData mIrData;
    private RcDevice rcDevice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_air_conditioner);
        initView();
        initEvent();
        StatusBarUtil.setTranslucent(this, 50);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rcDevice != null) {
            titleBarTitle.setText(rcDevice.getNickName());
        }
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
    public void onClick(View view) {
        // One listener serves every button, so the branch is chosen by view id.
        int viewId = view.getId();
        /*  防误触 */
        if (!UsefullUtill.judgeClick(viewId, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.title_bar_more) {
            // The static delete listener is registered before the more screen opens, so that
            // deleting the remote there finishes this activity; the same extras are passed on.
            RCvDeviceMoreActivity.setOnRcDeviceDeleteListener(new OnRcDeviceDeleteListener(this));
            openActivity(RCvDeviceMoreActivity.class, getIntent().getExtras());
        } else if (viewId == R.id.title_tv_Right) {
            // The Save label does nothing here; returning early also keeps it from posting the
            // refresh and send messages.
            return;
        } else {
            // Every AC command needs a built manager with a non-empty state and loaded IR data;
            // before that, clicks are ignored without a tip.
            if (mKKACManager != null && !mKKACManager.stateIsEmpty() && mIrData != null) {
                if (viewId == R.id.ll_timing) {
                    // countdown needs the power-off code, so toggle the state temporarily if it is on
                    byte[] bytes = mKKACManager.getACKeyIr();
                    if (mKKACManager.getPowerState() != 1) {
                        mKKACManager.changePowerState();
                        bytes = mKKACManager.getACKeyIr();
                        mKKACManager.changePowerState();
                    }
                    // The timing button sends a power-off code to countdown and returns, so the
                    // state is neither repainted nor sent through irSend. The double toggle above
                    // leaves the stored power state as it was.
                    String pulseData = SmartHomeUtils.byte2Hexstr(bytes);
                    BaseApplication.getMyApplication().getLogger().d("countdown pulseData:" + pulseData);
                    countdown(rcDeviceId, pulseData, new SetCountDownCallback(this));
                    return;
                } else if (viewId == R.id.ll_power) {/*  空调开关  */
                    // Power state 1 is treated as the state in which every other button is refused
                    // with the power-off tip; this branch only flips it.
                    if (control) {
                        mKKACManager.changePowerState();
                    }
                } else if (viewId == R.id.ll_cool) {/*  制冷  */
                    if (control) {
                        if (mKKACManager.getPowerState() == 1) {
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                            return;
                        }
                        // Target models map by button: 0 cool, 1 heat, 2 auto, 3 fan, 4 dry. An
                        // unsupported model greys out the unsupported buttons and returns without
                        // sending.
                        if (!mKKACManager.isContainsTargetModel(0)) {
                            initViewAir();
                            SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_cool));
                            return;
                        }
                        mKKACManager.changeACTargetModel(0);
                    }
                } else if (viewId == R.id.ll_heating) {/*  制热 */
                    if (control) {
                        if (mKKACManager.getPowerState() == 1) {
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                            return;
                        }
                        if (!mKKACManager.isContainsTargetModel(1)) {
                            initViewAir();
                            SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_heating));
                            return;
                        }
                        mKKACManager.changeACTargetModel(1);
                    }
                } else if (viewId == R.id.ll_auto) {/*  自动 */
                    if (control) {
                        if (mKKACManager.getPowerState() == 1) {
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                            return;
                        }
                        if (!mKKACManager.isContainsTargetModel(2)) {
                            initViewAir();
                            SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_auto));
                            return;
                        }
                        mKKACManager.changeACTargetModel(2);
                    }
                } else if (viewId == R.id.ll_wind) {/*  出风模式 */
                    if (control) {
                        if (mKKACManager.getPowerState() == 1) {
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                            return;
                        }
                        if (!mKKACManager.isContainsTargetModel(3)) {
                            initViewAir();
                            SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_fan));
                            return;
                        }
                        mKKACManager.changeACTargetModel(3);
                    }
                } else if (viewId == R.id.ll_dry) {/*  除湿模式 */
                    if (control) {
                        if (mKKACManager.getPowerState() == 1) {
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                            return;
                        }
                        if (!mKKACManager.isContainsTargetModel(4)) {
                            initViewAir();
                            SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_dry));
                            return;
                        }
                        mKKACManager.changeACTargetModel(4);
                    }
                } else if (viewId == R.id.ll_swing) {// 扫风  //切换上下扫风模式
                    if (control) {
                        if (mKKACManager.getPowerState() == 1) {
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                            return;
                        }
                        // Units that only swing or only stay fixed cannot switch direction.
                        // Otherwise a current direction of 0, which updateUDWindDirectDisplay
                        // shows with the swept image, is changed to the fix key, and any other
                        // value to the swing key.
                        if (mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_SWING ||
                                mKKACManager.getCurUDDirectType() == ACStateV2.UDWindDirectType.UDDIRECT_ONLY_FIX) {
                            initViewAir();
                            SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_swing));
                            return;
                        } else {
                            if (mKKACManager.getCurUDDirect() == 0)
                                mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_FIX);
                            else
                                mKKACManager.changeUDWindDirect(ACStateV2.UDWindDirectKey.UDDIRECT_KEY_SWING);
                        }
                    }
                } else if (viewId == R.id.ll_quantity) {/*  风量算法*/
                    if (control) {
                        if (mKKACManager.getPowerState() == 1) {
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                            return;
                        }
                        // Each press moves one step through the speeds the manager supports;
                        // updateWindSpeedDisplay shows steps 0 to 3.
                        if (!mKKACManager.isWindSpeedCanControl()) {
                            initViewAir();
                            SmartHomeUtils.shortInfoTips(getString(R.string.air_condition_not_support_quantity));
                            return;
                        }
                        mKKACManager.changeWindSpeed();
                    }
                } else if (viewId == R.id.seekArcs) {
                    if (control && mKKACManager.getPowerState() == 1) {
                        SmartHomeUtils.shortInfoTips(getString(R.string.tips_power_off_disable));
                        return;
                    }
                    if (!mKKACManager.isTempCanControl()) {
                        initViewAir();
                        return;
                    }
                }

                // Both messages go to the same main-thread Handler and are handled in posting
                // order.
                mHandler.sendEmptyMessage(MESSAGES_UP_DATA);
                mHandler.sendEmptyMessage(MESSAGES_SEND_DATA);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the pressed scale is handled; returning false lets the click listener still receive
        // the tap.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }
        // Not consuming the event is what keeps onClick working on the views that have both
        // listeners.
        return false;
    }

    @Override
    protected void onDeviceStatus(String status) {

    }

    @Override
    protected void onDeviceEvents(JSONObject deviceEvents) {
        try {
            // Only a getRcKeyResult whose id matches this remote is used. An empty remoteIds or a
            // null rcDevice closes the screen.
            if (deviceEvents.has("getRcKeyResult")) {
                JSONObject getRcKeyResult = deviceEvents.getJSONObject("getRcKeyResult");
                int id = getRcKeyResult.getInt("id");
                String remoteIds = getRcKeyResult.getString("remoteIds");
                // Events for other remotes are ignored. A matching event overwrites remoteId
                // before it is validated.
                if (id == rcDeviceId) {
                    remoteId = remoteIds;
                    if (TextUtils.isEmpty(remoteId) || rcDevice == null) {
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_rc_device_data_exception));
                        finish();
                        return;
                    }
                    // This is the only place IR loading starts, so the manager stays null until a
                    // matching event arrives.
                    getIrData(remoteId, rcDevice.getType());
                }
            }
        } catch (Exception e) {
            // Missing keys or wrong JSON types throw and end up here; the event is only logged.
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private void initView() {
        titleBar = (FrameLayout) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitleSpinner = (MaterialSpinner) findViewById(R.id.title_bar_title_spinner);
        subTitleBarTitle = (TextView) findViewById(R.id.sub_title_bar_title);
        titleBarMore = (ImageView) findViewById(R.id.title_bar_more);
        titleBarRedpoint = (ImageView) findViewById(R.id.title_bar_redpoint);
        titleTvRight = (TextView) findViewById(R.id.title_tv_Right);
        titleBarShare = (ImageView) findViewById(R.id.title_bar_share);
        seekArcs = (SeekArcs) findViewById(R.id.seekArcs);
        llPower = (LinearLayout) findViewById(R.id.ll_power);
        imagePower = (ImageView) findViewById(R.id.image_power);
        tvPower = (TextView) findViewById(R.id.tv_power);
        llCool = (LinearLayout) findViewById(R.id.ll_cool);
        imageCool = (ImageView) findViewById(R.id.image_cool);
        tvCool = (TextView) findViewById(R.id.tv_cool);
        llHeating = (LinearLayout) findViewById(R.id.ll_heating);
        imageHeating = (ImageView) findViewById(R.id.image_heating);
        tvHeating = (TextView) findViewById(R.id.tv_heating);
        llAuto = (LinearLayout) findViewById(R.id.ll_auto);
        imageAuto = (ImageView) findViewById(R.id.image_auto);
        tvAuto = (TextView) findViewById(R.id.tv_auto);
        llWind = (LinearLayout) findViewById(R.id.ll_wind);
        imageWind = (ImageView) findViewById(R.id.image_wind);
        tvWind = (TextView) findViewById(R.id.tv_wind);
        llDry = (LinearLayout) findViewById(R.id.ll_dry);
        imageDry = (ImageView) findViewById(R.id.image_dry);
        tvDry = (TextView) findViewById(R.id.tv_dry);
        llSwing = (LinearLayout) findViewById(R.id.ll_swing);
        imageSwing = (ImageView) findViewById(R.id.image_swing);
        tvSwing = (TextView) findViewById(R.id.tv_swing);
        llQuantity = (LinearLayout) findViewById(R.id.ll_quantity);
        imageQuantity = (ImageView) findViewById(R.id.image_quantity);
        tvQuantity = (TextView) findViewById(R.id.tv_quantity);
        llTiming = (LinearLayout) findViewById(R.id.ll_timing);
        imageTiming = (ImageView) findViewById(R.id.image_timing);
        tvTiming = (TextView) findViewById(R.id.tv_timing);
        // The timing button is labelled as a timed close, matching the power-off code that its
        // click sends.
        tvTiming.setText(R.string.title_time_close);
    }

    private void initEvent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Absent extras leave control false and rcDeviceId 0, which gives the read-only layout
            // below.
            control = bundle.getBoolean("control");
            rcDeviceId = bundle.getInt("rc_device_id");
            // deviceMac comes from the base activity; a null result leaves the title as the layout
            // default and later makes a matching device event close the screen.
            rcDevice = RcDeviceManage.getInstance().getRcDevice(deviceMac, rcDeviceId);
            if (rcDevice != null) {
                titleBarTitle.setText(rcDevice.getNickName());
            }
            if (control) {
                // The callback's onSucceed is empty, so any answer arrives through onDeviceEvents
                // rather than through this callback.
                getRcDeviceInfo(rcDeviceId, new GetRcDeviceInfoCallback(this));
            }
        }
        titleBarReturn.setOnClickListener(this);
        llPower.setOnClickListener(this);
        llCool.setOnClickListener(this);
        llHeating.setOnClickListener(this);
        llAuto.setOnClickListener(this);
        llWind.setOnClickListener(this);
        llDry.setOnClickListener(this);
        llSwing.setOnClickListener(this);
        llQuantity.setOnClickListener(this);
        llTiming.setOnClickListener(this);
        seekArcs.setOnClickListener(this);
        // These placeholder labels show until data loads. A refresh replaces them with the
        // manager's range in cool or heat and clears them in the other modes.
        seekArcs.setMaxMinProgressString("31", "16");
        titleBarReturn.setOnTouchListener(this);
        llPower.setOnTouchListener(this);
        llCool.setOnTouchListener(this);
        llHeating.setOnTouchListener(this);
        llAuto.setOnTouchListener(this);
        llWind.setOnTouchListener(this);
        llDry.setOnTouchListener(this);
        llSwing.setOnTouchListener(this);
        llQuantity.setOnTouchListener(this);
        llTiming.setOnTouchListener(this);
        // Controlling mode shows the more menu. Otherwise the timing button is hidden and a Save
        // label takes the right-hand slot.
        if (control) {
            titleBarMore.setVisibility(View.VISIBLE);
            titleBarMore.setImageResource(R.drawable.icon_heysmart_style_more_grey);
            titleBarMore.setOnClickListener(this);
            titleBarMore.setOnTouchListener(this);
        } else {
            llTiming.setVisibility(View.INVISIBLE);
            titleTvRight.setVisibility(View.VISIBLE);
            titleTvRight.setTextColor(getResources().getColor(R.color.color_0780fb));
            titleTvRight.setText(R.string.Save);
            titleTvRight.setTextSize(15f);
            titleTvRight.setOnClickListener(this);
            titleTvRight.setOnTouchListener(this);
        }
        // The progress HUD is shown 20 ms later through the same Handler and is dismissed by
        // updateACDisplay when IR data has produced its first refresh.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showHUDProgress();
            }
        }, 20);
        titleBarTitle.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        titleBarTitle.setTextSize(15f);
        titleBarReturn.setImageResource(R.drawable.icon_heysmart_style_back_grey);
        titleBarReturn.setOnTouchListener(this);
    }

    /**
     * 获取红外码
     *
     * @param remoteId-
     * @param deviceType-
     */
    private void getIrData(final String remoteId, int deviceType) {
        // A cached IrData skips the SDK request; on a miss, the request's callback stores the
        // first result in this cache and then calls setIrData.
        mIrData = IrDataManage.getInstance().getIrData(remoteId);
        if (mIrData == null) {
            KookongSDK.getIRDataById(remoteId, deviceType, true, new RequestIrDataCallback(this, remoteId));
        } else {
            setIrData(mIrData);
        }
    }

    private void setIrData(IrData data) {
        // A null argument is only logged, and the previous manager, if any, stays in use.
        if (data == null) {
            BaseApplication.getMyApplication().getLogger().e("err ir data is null");
            return;
        }
        mIrData = data;
        mKKACManager = new KKACZipManagerV2();
        mKKACManager.initIRData(mIrData);
        // The saved state is keyed by device MAC, remote device id and code-set id, so each remote
        // on each hub restores its own last settings.
        String acState = AcStateManage.getInstance().getAcState(deviceMac, rcDeviceId, remoteId);
        mKKACManager.setACStateV2FromString(acState);
        // The arc listener is attached only once a manager exists, since every listener method
        // reads its temperature range.
        seekArcs.setmSeekArcsListener(new MySeekArcsListener(this));
        mHandler.sendEmptyMessage(MESSAGES_UP_DATA);
    }

    /**
     * It is created as a field on the thread that builds the activity, so both message kinds run
     * there, in order, with the click code that posts them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGES_UP_DATA:
                    updateACDisplay();
                    break;
                case MESSAGES_SEND_DATA:
                    // In read-only mode the state is not sent or saved. The manager is not
                    // null-checked here, which holds because onClick posts this message only after
                    // its own check.
                    if (control) {
                        String pulseData = SmartHomeUtils.byte2Hexstr(mKKACManager.getACKeyIr());
                        BaseApplication.getMyApplication().getLogger().d("pulseData:" + pulseData);
                        irSend(rcDeviceId, 0, pulseData, new IrSendCallback(AirConditionerActivity.this));
                        // The state string is saved after each send, so the next setIrData for
                        // this remote restores it.
                        AcStateManage.getInstance().saveAcState(deviceMac, rcDeviceId, remoteId, mKKACManager.getACStateV2InString());
                    }
                    break;
            }
        }
    };


    private void updateACDisplay() {
        // This is the first refresh after IR data loads, so it also closes the loading HUD shown
        // by initEvent.
        dismissHUMProgress();
        if (control) {
            updateControlACDisplay();
        }
    }

    private void updateControlACDisplay() {
        // All five mode buttons are reset to the neutral colour first, so only the case below
        // highlights one. Greying done by initViewAir is undone on each refresh.
        initModleC();
        // When power state is 1, only the power button is recoloured and the arc stops taking
        // touches; the arc keeps the remaining settings from the previous refresh.
        if (mKKACManager.getPowerState() == 1) {
            tvPower.setTextColor(getResources().getColor(R.color.class_V));
            imagePower.setColorFilter(getResources().getColor(R.color.class_V));
            seekArcs.setTouch(false);
        } else {
            tvPower.setTextColor(getResources().getColor(R.color.air_one_heating));
            imagePower.setColorFilter(getResources().getColor(R.color.air_one_heating));
            // 初始化成默认模式
            seekArcs.setBitmapWindMode(null);
            seekArcs.setProgressVisible(false);
            seekArcs.setProgressControlVisible(false);
            seekArcs.setMaxMinProgressString("", "");
            seekArcs.setTouch(false);
            seekArcs.setWindSpeed(-1);
            // 根据当前 工作模式 渲染界面
            switch (mKKACManager.getCurModelType()) {
                case 0:
                    imageCool.setColorFilter(getResources().getColor(R.color.air_one_cool));
                    tvCool.setTextColor(getResources().getColor(R.color.air_one_cool));
                    seekArcs.setBgColor(getResources().getColor(R.color.air_one_cool));
                    seekArcs.setProgressColor(getResources().getColor(R.color.air_one_cool));
                    seekArcs.setWindSpeedStepColor(getResources().getColor(R.color.air_one_cool));
                    seekArcs.setProgressVisible(true);
                    seekArcs.setProgressControlVisible(true);
                    seekArcs.setMaxMinProgressString("" + mKKACManager.getMaxTemp(), "" + mKKACManager.getMinTemp());
                    // For a 16 to 30 range, max progress is 14 * 8 = 112. At 24 degrees, progress
                    // is 64 and the label is "24".
                    seekArcs.setMaxProgress((mKKACManager.getMaxTemp() - mKKACManager.getMinTemp()) * 8);
                    currentProgress = (mKKACManager.getCurTemp() - mKKACManager.getMinTemp()) * 8;
                    seekArcs.setProgress(currentProgress, "" + mKKACManager.getCurTemp());
                    seekArcs.setTouch(true);
                    break;
                case 1:
                    imageHeating.setColorFilter(getResources().getColor(R.color.air_one_heating));
                    tvHeating.setTextColor(getResources().getColor(R.color.air_one_heating));
                    seekArcs.setProgressColor(getResources().getColor(R.color.air_one_heating));
                    seekArcs.setWindSpeedStepColor(getResources().getColor(R.color.air_one_heating));
                    seekArcs.setProgressVisible(true);
                    seekArcs.setBgColor(getResources().getColor(R.color.air_one_heating));
                    seekArcs.setProgressControlVisible(true);
                    seekArcs.setMaxMinProgressString("" + mKKACManager.getMaxTemp(), "" + mKKACManager.getMinTemp());
                    seekArcs.setMaxProgress((mKKACManager.getMaxTemp() - mKKACManager.getMinTemp()) * 8);
                    currentProgress = (mKKACManager.getCurTemp() - mKKACManager.getMinTemp()) * 8;
                    seekArcs.setProgress(currentProgress, "" + mKKACManager.getCurTemp());
                    seekArcs.setTouch(true);
                    break;
                // Auto, fan and dry show a mode image instead of the temperature arc, so progress,
                // range labels and touch stay off from the reset above.
                case 2:
                    imageAuto.setColorFilter(getResources().getColor(R.color.air_one_auto));
                    tvAuto.setTextColor(getResources().getColor(R.color.air_one_auto));
                    BitmapDrawable bitmapDrawable1 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.rc_air_box_auto));
                    seekArcs.setProgressImage(bitmapDrawable1);
                    seekArcs.setBgColor(getResources().getColor(R.color.air_one_auto));
                    seekArcs.setProgressColor(getResources().getColor(R.color.air_one_auto));
                    seekArcs.setWindSpeedStepColor(getResources().getColor(R.color.air_one_auto));
                    break;

                case 3:
                    imageWind.setColorFilter(getResources().getColor(R.color.air_one_wind));
                    tvWind.setTextColor(getResources().getColor(R.color.air_one_wind));
                    BitmapDrawable bitmapDrawable2 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.rc_air_blowing_in));
                    seekArcs.setProgressImage(bitmapDrawable2);
                    seekArcs.setBgColor(getResources().getColor(R.color.air_one_wind));
                    seekArcs.setProgressColor(getResources().getColor(R.color.air_one_wind));
                    seekArcs.setWindSpeedStepColor(getResources().getColor(R.color.air_one_wind));
                    break;
                case 4:
                    imageDry.setColorFilter(getResources().getColor(R.color.air_one_dry));
                    tvDry.setTextColor(getResources().getColor(R.color.air_one_dry));
                    BitmapDrawable bitmapDrawable3 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.rc_air_box_arefaction));
                    seekArcs.setProgressImage(bitmapDrawable3);
                    seekArcs.setBgColor(getResources().getColor(R.color.air_one_dry));
                    seekArcs.setProgressColor(getResources().getColor(R.color.air_one_dry));
                    seekArcs.setWindSpeedStepColor(getResources().getColor(R.color.air_one_dry));
                    break;
                default:
                    break;
            }
            // Wind speed is drawn only when adjustable; otherwise the -1 set above stays.
            if (mKKACManager.isWindSpeedCanControl()) {
                updateWindSpeedDisplay(mKKACManager.getCurWindSpeed());
            }
            // Called in every mode with power on, so the swept image follows the swing state after
            // each change.
            updateUDWindDirectDisplay(mKKACManager.getCurUDDirectType());
        }
    }

    /**
     * Sets all five mode buttons to the neutral colour; it is called before highlighting the
     * current mode.
     */
    private void initModleC() {
        imageCool.setColorFilter(getResources().getColor(R.color.class_V));
        tvCool.setTextColor(getResources().getColor(R.color.class_V));
        imageHeating.setColorFilter(getResources().getColor(R.color.class_V));
        tvHeating.setTextColor(getResources().getColor(R.color.class_V));
        imageAuto.setColorFilter(getResources().getColor(R.color.class_V));
        tvAuto.setTextColor(getResources().getColor(R.color.class_V));
        imageWind.setColorFilter(getResources().getColor(R.color.class_V));
        tvWind.setTextColor(getResources().getColor(R.color.class_V));
        imageDry.setColorFilter(getResources().getColor(R.color.class_V));
        tvDry.setTextColor(getResources().getColor(R.color.class_V));
    }

    private void updateWindSpeedDisplay(int windSpeedStep) {
        // Steps 0 to 3 are passed through unchanged; any other value leaves the arc's previous
        // wind speed in place.
        switch (windSpeedStep) {
            case 0://自动
                seekArcs.setWindSpeed(0);
                break;
            case 1://低
                seekArcs.setWindSpeed(1);
                break;
            case 2://中
                seekArcs.setWindSpeed(2);
                break;
            case 3://高
                seekArcs.setWindSpeed(3);
                break;
            default:
                break;
        }
    }

    private void updateUDWindDirectDisplay(ACStateV2.UDWindDirectType direct) {
        // Only a unit that can both swing and fix shows the swept image, and only while the
        // current direction is 0; the one-way types always clear it.
        switch (direct) {
            case UDDIRECT_ONLY_SWING:
                seekArcs.setBitmapWindMode(null);
                break;
            case UDDIRECT_ONLY_FIX:
                seekArcs.setBitmapWindMode(null);
                break;
            case UDDIRECT_FULL:
                if (mKKACManager.getCurUDDirect() == 0)
                    seekArcs.setBitmapWindMode(BitmapFactory.decodeResource(getResources(), R.drawable.rc_air_box_wind_swept));
                else
                    seekArcs.setBitmapWindMode(null);
                break;
            default:
                break;
        }
    }

    /**
     * Called when a button is refused. It greys every unsupported mode button and redraws the
     * swing image, but leaves the highlighted current mode alone.
     */
    private void initViewAir() {
        if (!mKKACManager.isContainsTargetModel(3)) {
            imageWind.setColorFilter(getResources().getColor(R.color.class_6));
            tvWind.setTextColor(getResources().getColor(R.color.class_6));
        }
        if (!mKKACManager.isContainsTargetModel(2)) {
            imageAuto.setColorFilter(getResources().getColor(R.color.class_6));
            tvAuto.setTextColor(getResources().getColor(R.color.class_6));
        }
        if (!mKKACManager.isContainsTargetModel(0)) {
            imageCool.setColorFilter(getResources().getColor(R.color.class_6));
            tvCool.setTextColor(getResources().getColor(R.color.class_6));
        }
        if (!mKKACManager.isContainsTargetModel(1)) {
            imageHeating.setColorFilter(getResources().getColor(R.color.class_6));
            tvHeating.setTextColor(getResources().getColor(R.color.class_6));
        }
        if (!mKKACManager.isContainsTargetModel(4)) {
            imageDry.setColorFilter(getResources().getColor(R.color.class_6));
            tvDry.setTextColor(getResources().getColor(R.color.class_6));
        }
        updateUDWindDirectDisplay(mKKACManager.getCurUDDirectType());
    }


    /**
     * Converts arc events into target temperatures as progress / 8 + minimum. It is installed in
     * setIrData whatever the control flag, and it sets the target but never sends; sending waits
     * for a click that reaches MESSAGES_SEND_DATA.
     */
    private static class MySeekArcsListener implements SeekArcs.SeekArcsListener {
        /**
         * A weak reference so that the arc, which holds this listener, does not keep the activity
         * alive. If get() returns null, the resulting NullPointerException is caught and logged.
         */
        private WeakReference<AirConditionerActivity> airConditionerActivity;

        public MySeekArcsListener(AirConditionerActivity airConditionerActivity) {
            this.airConditionerActivity = new WeakReference<>(airConditionerActivity);
        }

        @Override
        public void onAddProgressClick(View v) {
            try {
                // Step up one degree, then round down to a multiple of 8. From 61 this gives 69,
                // then 64, shown as 64/8 + 16 = 24 when the minimum is 16. currentProgress is
                // also set from the current temperature by the display refresh.
                airConditionerActivity.get().currentProgress += 8;
                // The result is capped at the maximum. A false return from setTargetTemp shows a tip
                // and leaves the target unchanged.
                airConditionerActivity.get().currentProgress = airConditionerActivity.get().currentProgress - airConditionerActivity.get().currentProgress % 8;
                // At a 16 to 30 range, the cap is 112, so a press at 110 gives 118, rounds to 112
                // and stays at 30 degrees.
                airConditionerActivity.get().currentProgress = Math.min(airConditionerActivity.get().currentProgress, (airConditionerActivity.get().mKKACManager.getMaxTemp() - airConditionerActivity.get().mKKACManager.getMinTemp()) * 8);
                airConditionerActivity.get().seekArcs.setProgress(airConditionerActivity.get().currentProgress, "" + (airConditionerActivity.get().currentProgress / 8 + airConditionerActivity.get().mKKACManager.getMinTemp()));
                // The arc shows the new value even when the temperature is not adjustable, but the
                // manager is then left unchanged.
                if (airConditionerActivity.get().mKKACManager.isTempCanControl()) {
                    if (!airConditionerActivity.get().mKKACManager.setTargetTemp(airConditionerActivity.get().currentProgress / 8 + airConditionerActivity.get().mKKACManager.getMinTemp())) {
                        SmartHomeUtils.shortInfoTips(airConditionerActivity.get().getString(R.string.air_condition_not_support_temp));
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onSubProgressClick(View v) {
            try {
                // Step down one degree and round to a multiple of 8. From 61 this gives 53, then
                // 48, shown as 22 when the minimum is 16. Java's % keeps the sign, so the result
                // is raised back to 0 at the minimum.
                airConditionerActivity.get().currentProgress -= 8;
                airConditionerActivity.get().currentProgress = airConditionerActivity.get().currentProgress - airConditionerActivity.get().currentProgress % 8;
                airConditionerActivity.get().currentProgress = Math.max(airConditionerActivity.get().currentProgress, 0);
                airConditionerActivity.get().seekArcs.setProgress(airConditionerActivity.get().currentProgress, "" + (airConditionerActivity.get().currentProgress / 8 + airConditionerActivity.get().mKKACManager.getMinTemp()));
                if (airConditionerActivity.get().mKKACManager.isTempCanControl()) {
                    if (!airConditionerActivity.get().mKKACManager.setTargetTemp(airConditionerActivity.get().currentProgress / 8 + airConditionerActivity.get().mKKACManager.getMinTemp())) {
                        SmartHomeUtils.shortInfoTips(airConditionerActivity.get().getString(R.string.air_condition_not_support_temp));
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onProgressChange(View v, int progress) {
            try {
                airConditionerActivity.get().currentProgress = progress;
                airConditionerActivity.get().seekArcs.setProgress(airConditionerActivity.get().currentProgress, "" + (airConditionerActivity.get().currentProgress / 8 + airConditionerActivity.get().mKKACManager.getMinTemp()));
                if (airConditionerActivity.get().mKKACManager.isTempCanControl()) {
                    if (!airConditionerActivity.get().mKKACManager.setTargetTemp(airConditionerActivity.get().currentProgress / 8 + airConditionerActivity.get().mKKACManager.getMinTemp())) {
                        SmartHomeUtils.shortInfoTips(airConditionerActivity.get().getString(R.string.air_condition_not_support_temp));
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /*  自定义回调  */
    private static class OnRcDeviceDeleteListener implements RCvDeviceMoreActivity.OnRcDeviceDeleteListener {
        private WeakReference<AirConditionerActivity> airConditionerActivity;

        public OnRcDeviceDeleteListener(AirConditionerActivity airConditionerActivity) {
            this.airConditionerActivity = new WeakReference<>(airConditionerActivity);
        }

        @Override
        public void onRcDeviceDelete() {
            try {
                // A collected activity makes get() return null; the exception is caught and only
                // logged.
                airConditionerActivity.get().finish();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Only the shared MyIotCallback handling applies, since onSucceed is empty; the remote's
     * code-set id arrives separately as a getRcKeyResult device event.
     */
    private static class GetRcDeviceInfoCallback extends MyIotCallback {
        private WeakReference<AirConditionerActivity> airConditionerActivity;

        public GetRcDeviceInfoCallback(AirConditionerActivity airConditionerActivity) {
            super(airConditionerActivity);
            this.airConditionerActivity = new WeakReference<>(airConditionerActivity);
        }

        @Override
        public void onSucceed(String jsonString) {
        }
    }

    /**
     * Handles the Kookong IR data request. The remoteId it was created with is kept to key the
     * cache, so the result is stored under the id that was requested.
     */
    private static class RequestIrDataCallback extends MyIRequestResult<IrDataList> {
        private WeakReference<AirConditionerActivity> airConditionerActivity;
        private String remoteId;

        public RequestIrDataCallback(AirConditionerActivity airConditionerActivity, String remoteId) {
            super(airConditionerActivity);
            this.airConditionerActivity = new WeakReference<>(airConditionerActivity);
            this.remoteId = remoteId;
        }

        @Override
        public void onSuccess(String msg, IrDataList irDataList) {
            try {
                BaseApplication.getMyApplication().getLogger().d("msg:" + msg);
                // Only the first entry is used. An empty list shows a tip and closes the screen.
                if (irDataList.getIrDataList().isEmpty()) {
                    SmartHomeUtils.shortErrTips(airConditionerActivity.get().getString(R.string.tips_rc_device_data_exception));
                    airConditionerActivity.get().finish();
                    return;
                }
                IrData irData = irDataList.getIrDataList().get(0);
                // Caching first means later loads of this remote, here or on a later visit, skip
                // the SDK request.
                IrDataManage.getInstance().saveIrData(remoteId, irData);
                airConditionerActivity.get().setIrData(irData);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFail(Integer error_code, String msg) {
            // The base class handles the failure first; after that no manager is built, so every
            // control click stays ignored.
            super.onFail(error_code, msg);
            BaseApplication.getMyApplication().getLogger().e("errorCode:" + error_code
                    + "\tmsg:" + msg);
        }
    }

    /**
     * irSend results need no handling here beyond what MyIotCallback does; the state has already
     * been saved when the send was issued.
     */
    private static class IrSendCallback extends MyIotCallback {
        private WeakReference<AirConditionerActivity> airConditionerActivity;

        public IrSendCallback(AirConditionerActivity airConditionerActivity) {
            super(airConditionerActivity);
            this.airConditionerActivity = new WeakReference<>(airConditionerActivity);
        }

        @Override
        public void onSucceed(String jsonString) {
        }
    }

    /**
     * A successful countdown request closes the progress HUD; a failure is left to MyIotCallback.
     */
    private static class SetCountDownCallback extends MyIotCallback {
        private WeakReference<AirConditionerActivity> airConditionerActivity;

        public SetCountDownCallback(AirConditionerActivity airConditionerActivity) {
            super(airConditionerActivity);
            this.airConditionerActivity = new WeakReference<>(airConditionerActivity);
        }

        @Override
        public void onSucceed(String jsonString) {
            try {
                airConditionerActivity.get().dismissHUMProgress();
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
