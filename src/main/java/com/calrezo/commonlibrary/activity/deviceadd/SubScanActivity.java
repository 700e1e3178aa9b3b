/*
 * Opens a gateway's permission for sub-devices to join for 120 seconds, shows a three-row progress
 * display with a percentage counter, and binds the sub-device once the gateway reports that it
 * joined. onCreate registers a downstream listener, then initData looks up the gateway from the
 * "device-mac" extra, sends the permit request and starts a self-rescheduling countdown in
 * mHandler. A successful permit moves the display to step 2 and sets join. A matching
 * "/thing/topo/add/status" push calls startBoundDevice and moves to step 3, and bind failures are
 * retried while join stays true. Success leads through finishActivity to the rename screen; the
 * timeout leads to the failure screen. The fields step, join and finished are shared by every
 * callback, and onDestroy closes the permit by sending a time of 0.
 */
package com.calrezo.commonlibrary.activity.deviceadd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.alink.linksdk.channel.mobile.api.IMobileDownstreamListener;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 子设备扫描添加入网界面
 */
public class SubScanActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Length of the join window in milliseconds, matching the 120 seconds sent as "time" in
     * initData. The progress formula divides the remaining milliseconds by 1200, so the full 120
     * 000 ms maps onto 100 percentage points.
     */
    private static final int TIME_FIND_DEVICE_TIME_OUT = 120 * 1000;
    /**
     * What code for the self-rescheduling countdown message; its obj carries the absolute deadline
     * in milliseconds.
     */
    private static final int MSG_REFRESH_FIND_DEVICE_PROGRESS = 0x2720;//显示进度
    /**
     * What code that runs the failure branch of mHandler. The countdown sends it at timeout, and a
     * bind error that arrives while join is false sends it too.
     */
    private static final int MSG_BIND_DEVICE_FAIL = 0x2710;
    //标题
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;

    private View containerConfigProgress;  //进度条显示容器
    private ImageView imgConfigProgress;
    private TextView txtProgress;  //当前进度
    private TextView txtProgressInfo;  //进度详情
    private ImageView imgSubConfigResult;
    private TextView tipHeysmartConfig;

    private View containerBottom;
    private View step1;
    private ImageView imgStep1;
    private TextView txtStep1;
    private View step2;
    private ImageView imgStep2;
    private TextView txtStep2;
    private View step3;
    private ImageView imgStep3;
    private TextView txtStep3;

    private Button btnTryAgain;

    /**
     * Gateway found by the "device-mac" extra. When it is null, no permit request is sent, and the
     * downstream listener's lookups on it throw inside its try blocks and are only logged.
     */
    private DeviceInfoBean device;
    private int deviceType;
    private String productKey;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private MyMobileDownstreamListener downstreamListener;
    /**
     * Set by finishActivity and by the failure branch of mHandler. Once true, startBoundDevice
     * returns at once and a repeated finishActivity does nothing.
     */
    private boolean finished;//完成当前界面，是否结束了
    /**
     * Drives showScanStep and the row that the failure branch marks. It is 0 at start, 1 once the
     * permit is sent, 2 after the permit succeeds and 3 after the gateway reports the new
     * sub-device.
     */
    private int step = 0;
    /**
     * Bind retries run only while this is true. A successful open-permit response sets it, and the
     * failure branch and onDestroy clear it.
     */
    private boolean join;//网关是否处于允许入网状态

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 解除锁屏并在锁屏上显示
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // 点亮并保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.common_activity_sub_scan);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        // Registered before initData sends the permit, so a join report that arrives soon after
        // the permit is not missed.
        downstreamListener = new MyMobileDownstreamListener(this);
        SmartHomeUtils.registerDownstreamListener(downstreamListener);
        initView();
        initEven();
        initData();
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
        // Unregistered first, so no push reaches this activity while it is being torn down.
        SmartHomeUtils.unRegisterDownstreamListener(downstreamListener);
        // Closes the join window by sending a time of 0. join is cleared first so that a pending
        // bind retry, which re-checks join when it runs, does not start a new bind. The callback
        // carries false, so a successful close leaves join false.
        if (device != null) {
            join = false;
            HashMap<String, Object> params = new HashMap<>();
            params.put("iotId", device.getIotId());
            params.put("productKey", productKey);
            params.put("time", 0);
            //调用网关的允许入网接口
            EqSettingHelp.gatewayPermit(params, new GatewayPermitCallback(SubScanActivity.this, false));
        }
        // Drops the pending countdown ticks and delayed bind retries, whose runnables reach back
        // into this activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // judgeClick is given the view id and 200. When it returns false, the click is dropped and
        // logged as too fast.
        if (!UsefullUtill.judgeClick(vId, 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (vId == R.id.title_bar_return) {
            finish();
        } else if (vId == R.id.btn_try_again) {
            // Runs the whole start sequence again: it re-reads the gateway, reopens the permit,
            // resets the rows and queues a fresh 120-second countdown.
            initData();
            btnTryAgain.setVisibility(View.INVISIBLE);
        }
    }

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

    /**
     * 初始化界面控件
     */
    private void initView() {
        //标题
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        containerConfigProgress = findViewById(R.id.container_config_progress);
        imgConfigProgress = (ImageView) findViewById(R.id.img_config_progress);
        txtProgress = (TextView) findViewById(R.id.txt_progress);
        txtProgressInfo = (TextView) findViewById(R.id.txt_progress_info);
        imgSubConfigResult = (ImageView) findViewById(R.id.img_config_result);
        tipHeysmartConfig = (TextView) findViewById(R.id.tips_heysmart_config);

        containerBottom = findViewById(R.id.container_bottom);
        step1 = findViewById(R.id.ll_scan_step_1);
        imgStep1 = (ImageView) findViewById(R.id.img_scan_step_1);
        txtStep1 = (TextView) findViewById(R.id.tv_scan_step_1);
        step2 = findViewById(R.id.ll_scan_step_2);
        imgStep2 = (ImageView) findViewById(R.id.img_scan_step_2);
        txtStep2 = (TextView) findViewById(R.id.tv_scan_step_2);
        step3 = findViewById(R.id.ll_scan_step_3);
        imgStep3 = (ImageView) findViewById(R.id.img_scan_step_3);
        txtStep3 = (TextView) findViewById(R.id.tv_scan_step_3);

        btnTryAgain = (Button) findViewById(R.id.btn_try_again);

    }

    /**
     * 初始化界面控件绑定事件
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The gateway is looked up again on every call, so a retry picks up the current entry from
        // DeviceManage.
        device = DeviceManage.getInstance()
                .getWifiDevice(getIntent().getStringExtra("device-mac"));
        deviceType = getIntent().getIntExtra("type", 0);

        productKey = getIntent().getStringExtra("productKey");
        if (device != null) {
            //打开网关的入网允许
            HashMap<String, Object> params = new HashMap<>();
            params.put("iotId", device.getIotId());
            params.put("productKey", productKey);
            // Seconds the gateway keeps joining open. It matches TIME_FIND_DEVICE_TIME_OUT, so the
            // countdown and the permit end together.
            int time = 120;

            params.put("time", time);

            //调用网关的允许入网接口
            EqSettingHelp.gatewayPermit(params, new GatewayPermitCallback(SubScanActivity.this, true));
            // Set right after the request is sent, not when the response arrives.
            // GatewayPermitCallback raises the step to 2 later.
            step = 1;
        }
        // The rows are reset before showScanStep so that row 1 is visible and spinning while the
        // other rows are hidden.
        initScanStep();
        showScanStep();
        Message msg = new Message();
        msg.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
        // The deadline is absolute, for example now + 120 000 ms. Each tick recomputes the
        // remaining time from the clock, so a late delivery cannot stretch the window.
        msg.obj = System.currentTimeMillis() + TIME_FIND_DEVICE_TIME_OUT;
        mHandler.sendMessage(msg);

    }

    /**
     * Returns all three rows to a hidden, spinning "connecting" state and brings back the progress
     * ring in place of the result image. The three step icons share one Animation instance and
     * rotate in step, while the ring gets its own instance.
     */
    private void initScanStep() {
        step1.setVisibility(View.INVISIBLE);
        step2.setVisibility(View.INVISIBLE);
        step3.setVisibility(View.INVISIBLE);

        imgStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
        imgStep2.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
        imgStep3.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));

        Animation circleAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        circleAnimation.setInterpolator(new LinearInterpolator());

        imgStep1.startAnimation(circleAnimation);
        imgStep2.startAnimation(circleAnimation);
        imgStep3.startAnimation(circleAnimation);

        containerConfigProgress.setVisibility(View.VISIBLE);
        imgSubConfigResult.setVisibility(View.INVISIBLE);

        Animation circleAnimation1 = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        circleAnimation1.setInterpolator(new LinearInterpolator());
        imgConfigProgress.startAnimation(circleAnimation1);

    }

    /**
     * Each case redraws every row up to the current step. A jump straight from 1 to 3 therefore
     * still marks rows 1 and 2 as succeeded. Rows beyond the current step keep whatever state
     * initScanStep left.
     */
    private void showScanStep() {
        switch (step) {
            case 1:
            case 0:
                step1.setVisibility(View.VISIBLE);
                imgStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
                txtStep1.setText(R.string.txt_heysmart_sub_config_step1);
                break;
            case 2:
                txtStep1.setText(R.string.txt_heysmart_sub_config_succeed_step1);
                imgStep1.clearAnimation();
                imgStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                step2.setVisibility(View.VISIBLE);
                txtStep2.setText(R.string.txt_heysmart_sub_config_step2);
                break;
            case 3:
                txtStep1.setText(R.string.txt_heysmart_sub_config_succeed_step1);
                imgStep1.clearAnimation();
                imgStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                step2.setVisibility(View.VISIBLE);
                txtStep2.setText(R.string.txt_heysmart_sub_config_succeed_step2);
                imgStep2.clearAnimation();
                imgStep2.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                step3.setVisibility(View.VISIBLE);
                txtStep3.setText(R.string.txt_heysmart_sub_config_step3);
                break;
            case 4:
                txtStep1.setText(R.string.txt_heysmart_sub_config_succeed_step1);
                imgStep1.clearAnimation();
                imgStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                step2.setVisibility(View.VISIBLE);
                txtStep2.setText(R.string.txt_heysmart_sub_config_succeed_step2);
                imgStep2.clearAnimation();
                imgStep2.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                step3.setVisibility(View.VISIBLE);
                txtStep3.setText(R.string.txt_heysmart_sub_config_succeed_step3);
                imgStep3.clearAnimation();
                imgStep3.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                break;
        }
    }

    /**
     * Sets the digits in the larger font and the percent sign in the smaller one. For example, 42
     * becomes "42%", with the span [0,2) at 35sp and [2,3) at 17sp.
     */
    private void showProgress(int progress) {
        String progressStr = "" + progress;

        String result = progress + "%";
        SpannableString spannableString = new SpannableString(result);

        AbsoluteSizeSpan text25Size = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_35sp));
        AbsoluteSizeSpan text12Size = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_17sp));

        spannableString.setSpan(text25Size, 0, progressStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(text12Size, result.length() - 1, result.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtProgress.setText(spannableString);
    }

    /**
     * Handles both opening the permit (join true) and closing it (join false). On a 200 response
     * it advances the display to step 2 and copies its flag into the activity's join. The activity
     * is held weakly, so if it has been collected, get() returns null, the access throws, and the
     * catch blocks log the error.
     */
    private static class GatewayPermitCallback implements IoTCallback {

        private WeakReference<SubScanActivity> subScanActivity;
        private boolean join;

        public GatewayPermitCallback(SubScanActivity subScanActivity, boolean join) {
            this.subScanActivity = new WeakReference<>(subScanActivity);
            this.join = join;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // The callback's thread is not known to be the main thread, so the toast is posted to
            // the main looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        SmartHomeUtils.shortErrTips(subScanActivity.get().getString(R.string.operator_error));
                    } catch (Exception exception) {
                        BaseApplication.getMyApplication().getLogger().e(exception);
                    }
                }
            });

        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                // When the code is not 200, the server's localized message is shown, or the
                // generic operator error if that message is empty.
                if (ioTResponse.getCode() != 200) {
                    String msg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = subScanActivity.get().getString(R.string.operator_error);
                    }
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msg, subScanActivity.get());
                } else {
                    subScanActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                subScanActivity.get().step = 2;
                                subScanActivity.get().showScanStep();
                            } catch (Exception exception) {
                                BaseApplication.getMyApplication().getLogger().e(exception);
                            }
                        }
                    });
                    // Assigned outside the UI runnable, so join can become true slightly before
                    // row 2 is drawn.
                    subScanActivity.get().join = join;
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Binds the device only when the response code is 200 and the data is a non-empty JSONArray.
     * Every other outcome, including a request failure, ends silently.
     */
    private static class FilterCallback implements IoTCallback {

        private WeakReference<SubScanActivity> subScanActivity;
        private String productKey;
        private String deviceName;

        public FilterCallback(SubScanActivity subScanActivity, String productKey, String deviceName) {
            this.subScanActivity = new WeakReference<>(subScanActivity);
            this.productKey = productKey;
            this.deviceName = deviceName;
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            if (200 != ioTResponse.getCode()) {
                return;
            }
            if (!(ioTResponse.getData() instanceof JSONArray)) {
                return;
            }
            JSONArray jsonArray = (JSONArray) ioTResponse.getData();
            // An empty array means the productKey/deviceName pair was not accepted, so no bind is
            // started.
            if (jsonArray != null) {
                try {
                    if (jsonArray.length() > 0) {
                        BaseApplication.getMyApplication().getLogger().d("服务器支持此productKey和deviceName 开始绑定设备");
                        subScanActivity.get().startBoundDevice(productKey, deviceName);
                    }
                } catch (Exception e) {
                    BaseApplication.getMyApplication().getLogger().e(e);
                }
            }
        }
    }

    /**
     * A new instance is created for each bind attempt through startBoundDevice, so retries get a
     * fresh listener. iotId is filled in by onSuccess and read later by finishActivity to build
     * the rename screen's bundle.
     */
    private static class MyOnBindDeviceCompletedListener implements OnBindDeviceCompletedListener {
        private WeakReference<SubScanActivity> subScanActivity;
        private Device device;
        private String iotId;
        private int times;

        public MyOnBindDeviceCompletedListener(SubScanActivity subScanActivity, Device device) {
            this.subScanActivity = new WeakReference<>(subScanActivity);
            this.device = device;
        }

        @Override
        public void onSuccess(String s) {
            BaseApplication.getMyApplication().getLogger().i("绑定设备成功" + s);
            try {
                /**
                 * 绑定成功
                 */
                this.iotId = s;
                // Records the new device locally as owned under the returned iotId before the
                // rename request is sent.
                DeviceInfoBean deviceInfo = new DeviceInfoBean();
                deviceInfo.setIotId(s);
                deviceInfo.setProductKey(device.pk);
                deviceInfo.setDeviceName(device.dn);
                deviceInfo.setOwned(1);
                DeviceManage.getInstance().addDevice(deviceInfo);

                //更改设备名
                EqSettingHelp.requestChangeName(s, SmartHomeUtils.typeToNikeName(SmartHomeUtils.productKeyToDeviceType(device.pk)) + device.dn.substring(device.dn.length() - 4).toUpperCase(), new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                        finishActivity();
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        finishActivity();
                    }
                });
                // The action is the package name plus "_auto_share_device", and setPackage keeps
                // the broadcast inside this app. It carries all of this screen's extras plus the
                // new iotId.
                String autoShareAction = BaseApplication.getMyApplication().getPackageName() + "_auto_share_device";
                Intent intent1 = new Intent();
                intent1.setAction(autoShareAction);
                intent1.setPackage(BaseApplication.getMyApplication().getPackageName());
                intent1.putExtras(subScanActivity.get().getIntent());
                intent1.putExtra("iotId", s);
                BaseApplication.getMyApplication().sendBroadcast(intent1);
                // The action is the package name joined directly to "thing_tsl_get", with no
                // separator, so receivers must register that exact string.
                String autoTsl = BaseApplication.getMyApplication().getPackageName() + "thing_tsl_get";
                Intent intent4 = new Intent();
                intent4.setAction(autoTsl);
                intent4.setPackage(BaseApplication.getMyApplication().getPackageName());
                intent4.putExtra("productKey", device.pk);
                BaseApplication.getMyApplication().sendBroadcast(intent4);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        @Override
        public void onFailed(Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            try {
                subScanActivity.get().mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (subScanActivity.get().join) {
                                subScanActivity.get().startBoundDevice(device.pk, device.dn);
                            }
                        } catch (Exception exception) {
                            BaseApplication.getMyApplication().getLogger().e(exception);
                        }
                    }
                }, 1500);
            } catch (Exception exception) {
                BaseApplication.getMyApplication().getLogger().e(exception);
            }

        }

        @Override
        public void onFailed(int code, String str, final String localizedMsg) {
            try {
                BaseApplication.getMyApplication().getLogger().d("code = " + code + " msg =" + str);
                long time = 1500L;
                if (code == 429) {
                    time = 5000L;
                }
                if (subScanActivity.get().join) {
                    subScanActivity.get().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // join is checked a second time, because the failure branch or
                                // onDestroy may clear it during the delay.
                                if (subScanActivity.get().join) {
                                    subScanActivity.get().startBoundDevice(device.pk, device.dn);
                                }
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }, time);
                } else {
                    SmartHomeUtils.aliErrCodeToast(code, localizedMsg, subScanActivity.get());

                    if (code == 2064) {
                        finishActivity();
                    } else {
                        subScanActivity.get().mHandler.sendEmptyMessage(MSG_BIND_DEVICE_FAIL);
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        /**
         * Runs once, on the UI thread, guarded by finished. It shows the success image and hides
         * the tip. Clearing the handler before posting stops any pending countdown tick from
         * reporting failure and leaves only the one-second navigation. That navigation opens the
         * rename screen with the original extras plus pk, dn and iotId; iotId is null when this is
         * reached through code 2064.
         */
        private void finishActivity() {
            try {
                subScanActivity.get().runOnUiThread(() -> {
                    try {
                        if (subScanActivity.get().finished) {
                            return;
                        }
                        subScanActivity.get().finished = true;
                        subScanActivity.get().initScanStep();
                        subScanActivity.get().containerConfigProgress.setVisibility(View.GONE);
                        subScanActivity.get().imgSubConfigResult.setVisibility(View.VISIBLE);
                        subScanActivity.get().imgSubConfigResult.setImageResource(R.drawable.img_heysmart_add_device_succeed);
                        subScanActivity.get().tipHeysmartConfig.setVisibility(View.INVISIBLE);
                        subScanActivity.get().mHandler.removeCallbacksAndMessages(null);
                        subScanActivity.get().mHandler.postDelayed(() -> {
                            try {
                                //打开设备改名界面
                                Bundle bundle = new Bundle();
                                bundle.putAll(subScanActivity.get().getIntent().getExtras());
                                bundle.putString("productKey", device.pk);
                                bundle.putString("deviceName", device.dn);
                                bundle.putString("iotId", this.iotId);
                                subScanActivity.get().openActivity(DeviceNameChangeActivity.class, bundle);
                                subScanActivity.get().finish();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }, 1000);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 主要使用handle处理进度刷新和失败逻辑
     **/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_REFRESH_FIND_DEVICE_PROGRESS:
                    if (msg.obj == null) {
                        break;
                    }
                    // Progress equals 100 minus the remaining milliseconds divided by 1200, using
                    // integer division. At the start, 120 000 ms remain, which gives 0. With 60
                    // 000 ms left it shows 50, and with 1 200 ms left it shows 99. Once 1 000 ms
                    // or less remain, the timeout fires.
                    long overTime = (long) msg.obj;
                    if (overTime - 1000 > System.currentTimeMillis()) {
                        //更新进度
                        long spaceTime = overTime - System.currentTimeMillis();
                        int showProgress = (int) (100 - spaceTime / 1200);
                        showProgress(showProgress);
                        //300ms刷新一次
                        Message msg2 = new Message();
                        msg2.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
                        msg2.obj = overTime;
                        // Re-queued every 300 ms with the same deadline until the timeout or until
                        // the handler is cleared.
                        this.sendMessageDelayed(msg2, 300);
                    } else {
                        this.sendEmptyMessage(MSG_BIND_DEVICE_FAIL);
                    }
                    break;
                case MSG_BIND_DEVICE_FAIL:
                    // Clears join so that queued retries stop, removes every pending message, and
                    // shows the failure image and the retry button. It then marks the row of the
                    // current step as failed, opens the failure screen with the same extras and
                    // closes this one. Setting finished makes any later startBoundDevice return at
                    // once.
                    join = false;
                    this.removeCallbacksAndMessages(null);
                    SmartHomeUtils.shortInfoTips(getString(R.string.bind_fail));
                    containerConfigProgress.setVisibility(View.GONE);
                    imgSubConfigResult.setImageResource(R.drawable.img_heysmart_add_fail);
                    imgSubConfigResult.setVisibility(View.VISIBLE);
                    btnTryAgain.setVisibility(View.VISIBLE);
                    // Steps 0 and 1 fail the first row, step 2 the second and step 3 the third.
                    // Any other value leaves the rows as they are.
                    if (step == 0 || step == 1) {
                        imgStep1.clearAnimation();
                        imgStep1.setImageResource(R.drawable.icon_heysmart_config_fail);
                    } else if (step == 2) {
                        imgStep2.clearAnimation();
                        imgStep2.setImageResource(R.drawable.icon_heysmart_config_fail);
                    } else if (step == 3) {
                        imgStep3.clearAnimation();
                        imgStep3.setImageResource(R.drawable.icon_heysmart_config_fail);
                    }
                    openActivity(AddDeviceFailActivity.class, getIntent().getExtras());
                    SubScanActivity.this.finished = true;
                    finish();
                    break;
            }
        }
    };

    /**
     * Does nothing after finished is set. Otherwise it wraps the keys in a new Device and binds it
     * into the current home, with a fresh listener that handles retries and success.
     */
    private void startBoundDevice(String productKey, String deviceName) {
        if (finished) {
            return;
        }
        Device device = new Device();
        device.pk = productKey;
        device.dn = deviceName;

        /**
         * 调用 SDK 绑定设备
         */
        DeviceBindBusiness deviceBindBusiness = new DeviceBindBusiness();
        deviceBindBusiness.bindDevice(HomeManage.getInstance().getCurrentHomeId(), device,
                new MyOnBindDeviceCompletedListener(this, device));
    }


    /**
     * True when DeviceManage already has a device stored under the given key.
     */
    private static boolean isDeviceBound(String bssid) {
        DeviceInfoBean exist = DeviceManage.getInstance().getWifiDevice(bssid);
        return exist != null;
    }

    /**判断是否为zigbee
     * @param productKey
     * @return
     */
    private static boolean isZigBeeDevice(String productKey) {
        // Returns true only when the type code derived from the productKey is one of the listed
        // codes; any other code gives false.
        int deviceType = SmartHomeUtils.productKeyToDeviceType(productKey);
        if (1 == deviceType
                || 2 == deviceType
                || 3 == deviceType
                || 4 == deviceType
                || 5 == deviceType
                || 6 == deviceType
                || 16 == deviceType
                || 8 == deviceType
                || 9 == deviceType
                || 10 == deviceType
                || 11 == deviceType
                || 12 == deviceType
                || 13 == deviceType
                || 14 == deviceType
                || 15 == deviceType
                || 17 == deviceType
                || 18 == deviceType
                || 19 == deviceType
                || 20 == deviceType
                || 21 == deviceType
                || 22 == deviceType
                || 23 == deviceType
                || 24 == deviceType
                || 25 == deviceType
                || 26 == deviceType
                || 27 == deviceType
                || 28 == deviceType
                || 29 == deviceType
                || 30 == deviceType
                || 31 == deviceType
                || 32 == deviceType
                || 49 == deviceType
                || 50 == deviceType
                || 67 == deviceType
                || 68 == deviceType
                || 69 == deviceType
                || 70 == deviceType
                || 71 == deviceType
                || 401 == deviceType
                || 402 == deviceType
                || 403 == deviceType
                || 404 == deviceType
                || 405 == deviceType
                || 406 == deviceType
                || 407 == deviceType
                || 408 == deviceType
                || 409 == deviceType
                || 410 == deviceType
                || 411 == deviceType
                || 413 == deviceType
                || 414 == deviceType
                || 415 == deviceType
                || 416 == deviceType
                || 417 == deviceType
                || 421 == deviceType
                || 420 == deviceType
                || 422 == deviceType
                || 423 == deviceType
                || 425 == deviceType
                || 429 == deviceType
                || 431 == deviceType
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 过滤设备，辨别是否支持此子设备
     * @param productKey
     * @param deviceName
     */
    private void filterDevice(String productKey, String deviceName) {
        // Sends a single productKey/deviceName pair to the product filter. FilterCallback starts
        // the bind only if the server returns a non-empty array for it.
        List<Map<String, String>> products=new ArrayList<>();
        Map<String, String> product=new HashMap<>(2);
        product.put("productKey",productKey);
        product.put("deviceName",deviceName);
        products.add(product);
        //此接口取productKey，deviceName
        EqSettingHelp.productFilter(products,new FilterCallback(SubScanActivity.this, productKey,deviceName));
    }

    //收到子设备添加成功的信息 开始发起绑定请求绑定子设备
    private static class MyMobileDownstreamListener implements IMobileDownstreamListener {

        private WeakReference<SubScanActivity> subScanActivity;

        public MyMobileDownstreamListener(SubScanActivity subScanActivity) {
            this.subScanActivity = new WeakReference<>(subScanActivity);
        }

        @Override
        public boolean shouldHandle(String path) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + path);
            return true;
        }

        @Override
        public void onCommand(String path, String message) {
            BaseApplication.getMyApplication().getLogger().d("接收到Topic = " + path + ", data=" + message);
            try {
                // Property pushes for the gateway are matched, but nothing is done with them.
                if (path.equalsIgnoreCase("/thing/properties")) {
                    if (message.contains(subScanActivity.get().device.getProductKey())
                            && message.contains(subScanActivity.get().device.getDeviceName())) {
                        // 当前网关的属性推送，此处不做处理
                    }
                } else if (path.equals("/thing/status")) { //设备在线状态推送
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // The online value is copied into the cached gateway only when both
                        // productKey and deviceName match it.
                        int isOnline = jsonObject.getJSONObject("status").getInt("value");
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        if (productKey.equals(subScanActivity.get().device.getProductKey())
                                && deviceName.equals(subScanActivity.get().device.getDeviceName())) {
                            subScanActivity.get().device.setStatus(isOnline);
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (path.equals("/thing/topo/add/status")){ //设备入网成功需要
                    try {
                        BaseApplication.getMyApplication().getLogger().d("设备来了：" + message);
                        JSONObject jsonObject = new JSONObject(message);
                        String newGwDeviceName = jsonObject.getString("newGwDeviceName");
                        String subDeviceName = jsonObject.getString("subDeviceName");
                        String subProductKey = jsonObject.getString("subProductKey");
                        // A join report is accepted only when newGwDeviceName equals the gateway's
                        // deviceName. The bind then starts on the listener's thread with the
                        // sub-device's own keys, and the step change is posted to the UI thread.
                        if (newGwDeviceName.equals(this.subScanActivity.get().device.getDeviceName())){
                            //收到设备入网消息后直接发起绑定请求
                            subScanActivity.get().startBoundDevice(subProductKey, subDeviceName);
                            subScanActivity.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                    // The step only moves forward, so a step already at 3 or
                                    // higher is not set back or redrawn.
                                    if(subScanActivity.get().step < 3){  //如果大于3 则说明界面已经走完回调了 不需要进入
                                        subScanActivity.get().step = 3;
                                        subScanActivity.get().showScanStep();}
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                } else if (path.equals("/thing/events")) { //满了要有处理 不然走不完流程
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        String productKey = jsonObject.getString("productKey");
                        String deviceName = jsonObject.getString("deviceName");
                        if (productKey.equals(subScanActivity.get().device.getProductKey())
                                && deviceName.equals(subScanActivity.get().device.getDeviceName())) {
                            String identifier = jsonObject.getString("identifier");
                            JSONObject value = jsonObject.getJSONObject("value");
                            BaseApplication.getMyApplication().getLogger().d("identifier:" + identifier);
                            BaseApplication.getMyApplication().getLogger().d("value:" + value);
                            // Only the "FullDevice" event is acted on. Type 1 (the gateway's
                            // routing table is full) and type 2 (the gateway's sub-device list is
                            // full) each show a tip with the reported count and close this screen,
                            // while other types are ignored.
                            if (identifier.equals("FullDevice")){
                                int fullDeviceNumber = value.getInt("FullDeviceNumber");
                                int fullDeviceType = value.getInt("FullDeviceType");
                                BaseApplication.getMyApplication().getLogger().d("FullDeviceType:" + fullDeviceType);
                                BaseApplication.getMyApplication().getLogger().d("FullDeviceNumber:" + fullDeviceNumber);
                                switch (fullDeviceType){
                                    case 1:
                                        //网关路由器满
                                        SmartHomeUtils.shortTips(BaseApplication.getMyApplication(), BaseApplication.getMyApplication().obtainString(R.string.tips_full_gateway_routing)+fullDeviceNumber, 3, null);
                                        BaseApplication.getMyApplication().getLogger().d(BaseApplication.getMyApplication().obtainString(R.string.tips_full_gateway_routing)+fullDeviceNumber);
                                        subScanActivity.get().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                 subScanActivity.get().finish();
                                                } catch (Exception e) {
                                                    BaseApplication.getMyApplication().getLogger().e(e);
                                                }
                                            }
                                        });
                                        break;
                                    case 2:
                                        //网关下挂设备满
                                        SmartHomeUtils.shortTips(BaseApplication.getMyApplication(), BaseApplication.getMyApplication().obtainString(R.string.tips_full_sub_devices)+fullDeviceNumber, 3, null);
                                        BaseApplication.getMyApplication().getLogger().d(BaseApplication.getMyApplication().obtainString(R.string.tips_full_sub_devices)+fullDeviceNumber);
                                        subScanActivity.get().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                subScanActivity.get().finish();
                                                } catch (Exception e) {
                                                    BaseApplication.getMyApplication().getLogger().e(e);
                                                }
                                            }
                                        });
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }
    }

}
