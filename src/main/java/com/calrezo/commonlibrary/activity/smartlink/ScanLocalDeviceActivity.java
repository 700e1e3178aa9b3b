/*
 * Drives the screen that finds a device of a given product on the local network and binds it to
 * the current home. onCreate starts two message loops on mHandler. One restarts local discovery
 * every 10 seconds, and the other ticks progress every 300 ms toward a six-minute deadline. A
 * found device is bound at most once at a time, guarded by isbind, and only if its product key
 * matches, DeviceManage does not already return it and the server filter confirms it; step records
 * how far the flow got, and each progress tick redraws the step rows from it. On bind success the
 * device is renamed and the user moves to DeviceNameChangeActivity; when the deadline passes the
 * screen shows failure and opens AddDeviceFailActivity.
 */
package com.calrezo.commonlibrary.activity.smartlink;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.device.FilterCallBack;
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
import com.calrezo.commonlibrary.activity.deviceadd.AddDeviceFailActivity;
import com.calrezo.commonlibrary.activity.deviceadd.DeviceNameChangeActivity;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * @desc 本地发现设备页面(本地发现设备)
 */
public class ScanLocalDeviceActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * 查找本地设备
     */
    private static final int MSG_FINDlOCAL_DEVICE = 10001;
    /**
     * 刷新查找设备进度
     */
    private static final int MSG_REFRESH_FIND_DEVICE_PROGRESS = MSG_FINDlOCAL_DEVICE + 15;
    /**
     * 绑定设备超时6分钟
     */
    private static final int TIME_FIND_DEVICE_TIME_OUT = 1000 * 60 * 6;
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;


    private View rbarUpdateProgress;
    private ImageView imgUpdateSucceed;
    private TextView txtPrompt;
    private TextView devicecommonTextview;

    private ImageView imgScanStep1;
    private TextView tvScanStep1;
    private LinearLayout llScanStep1;

    private ImageView imgScanStep2;
    private TextView tvScanStep2;
    private LinearLayout llScanStep2;


    private ImageView imgScanStep3;
    private TextView tvScanStep3;
    private LinearLayout llScanStep3;

    private ImageView imgScanStep4;
    private TextView tvScanStep4;
    private LinearLayout llScanStep4;


    private ImageView imgConfigProgress;
    private TextView txtProgress;
    private TextView txtProgressInfo;
    private Button btnTryAgain;//重试一次按钮

    /**
     * Product key passed in the starting intent under "productKey"; discovered devices with any
     * other product key are ignored, and it is forwarded to the next screen after binding.
     */
    private String productKey;
    private DeviceBindBusiness deviceBindBusiness;
    /**
     * Set while a bind request is in flight or after it succeeded, so later discovery callbacks
     * and filter results do not start a second bind; resetBinding clears it after a failed bind so
     * a later discovery can retry.
     */
    private boolean isbind;
    /**
     * Identifier returned by a successful bind; passed on to DeviceNameChangeActivity as "iotId".
     */
    private String iotId;
    /**
     * deviceName of the device chosen for binding; once step is past 1 only this name is accepted
     * again, its last four characters form the nickname suffix, and it is passed on as
     * "deviceName".
     */
    private String deviceMac;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Lets the screen show over the lock screen and dismiss the keyguard, and the next flags
        // wake and keep the display on, so a scan that can last up to six minutes stays visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.common_activity_scan_device);

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        // initView must run before initEven, which attaches listeners to the views it looks up and
        // sends the first progress tick.
        initView();
        initEven();
        productKey = getIntent().getStringExtra("productKey");
        // The 100 ms delay makes the first discovery run after onCreate returns, by which time
        // productKey (read just above) and deviceBindBusiness are set; findLocalDevices calls
        // productKey.equals, so the starting intent must carry a "productKey" extra.
        mHandler.sendEmptyMessageDelayed(MSG_FINDlOCAL_DEVICE, 100);
        deviceBindBusiness = new DeviceBindBusiness();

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
        // Drops pending discovery and progress messages so neither loop fires after the activity
        // is gone, then stops the discovery that the discovery loop keeps restarting.
        mHandler.removeCallbacksAndMessages(null);
        LocalDeviceMgr.getInstance().stopDiscovery();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // 防连点
        if (!UsefullUtill.judgeClick(id, 300)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
        // Both the back arrow and the retry button simply close this screen.
        if (id == R.id.title_bar_return) {
            finish();
        }else if (id == R.id.btn_try_again) {
            finish();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives press feedback by shrinking the view to 95% on touch down and restoring full size
        // on up or cancel; only the back arrow has this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }

        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap.
        return false;
    }

    /**
     * Looks up every view field from common_activity_scan_device; all later view access depends on
     * this having run first.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        rbarUpdateProgress = findViewById(R.id.rbar_update_progress);
        imgUpdateSucceed = findViewById(R.id.img_update_succeed);
        devicecommonTextview = (TextView) findViewById(R.id.devicecommon_textview);
        txtPrompt = (TextView) findViewById(R.id.txt_prompt);
        imgScanStep1 = (ImageView) findViewById(R.id.img_scan_step_1);
        tvScanStep1 = (TextView) findViewById(R.id.tv_scan_step_1);
        llScanStep1 =  findViewById(R.id.ll_scan_step_1);
        imgScanStep2 = (ImageView) findViewById(R.id.img_scan_step_2);
        tvScanStep2 = (TextView) findViewById(R.id.tv_scan_step_2);
        llScanStep2 =  findViewById(R.id.ll_scan_step_2);
        imgScanStep3 = (ImageView) findViewById(R.id.img_scan_step_3);
        tvScanStep3 = (TextView) findViewById(R.id.tv_scan_step_3);
        llScanStep3 =  findViewById(R.id.ll_scan_step_3);
        imgScanStep4 = (ImageView) findViewById(R.id.img_scan_step_4);
        tvScanStep4 = (TextView) findViewById(R.id.tv_scan_step_4);
        llScanStep4 =  findViewById(R.id.ll_scan_step_4);
        imgConfigProgress = (ImageView) findViewById(R.id.img_config_progress);
        txtProgress = (TextView) findViewById(R.id.txt_progress);
        txtProgressInfo = (TextView) findViewById(R.id.txt_progress_info);
        btnTryAgain = (Button) findViewById(R.id.btn_try_again);
    }


    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        // The deadline, now plus six minutes, travels as a Long in msg.obj and each re-posted tick
        // carries the same value, so the whole countdown is measured against this single
        // timestamp.
        Message msg = new Message();
        msg.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
        msg.obj = System.currentTimeMillis() + TIME_FIND_DEVICE_TIME_OUT;
//        刷新进度
        mHandler.sendMessage(msg);
        initScanStep();
    }


    /**
     * Renders pro as text like "42%" with the digits at the 35sp dimension and the percent sign at
     * the 17sp one; for pro = 42, sp is "42", so span1 covers indexes 0 to 2 and span2 covers
     * index 2 to 3, the "%".
     */
    private void showProgress(int pro) {

        String sp = String.valueOf(pro);
        String spp = String.valueOf(pro) + "%";
        SpannableString spanString1 = new SpannableString(spp);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(
                getResources().getDimensionPixelSize(R.dimen.font_size_35sp));
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(
                getResources().getDimensionPixelSize(R.dimen.font_size_17sp));
        spanString1.setSpan(span1, 0, sp.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanString1.setSpan(span2,spp.length()-1,spp.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtProgress.setText(spanString1);
    }

    /**
     * Resets the checklist: all four step rows hidden, each icon back to the connecting image and
     * spinning with one shared linear rotate animation, plus a separate spinner on the progress
     * image; finishActivity also calls this before leaving.
     */
    private void initScanStep(){
        llScanStep1.setVisibility(View.GONE);
        llScanStep2.setVisibility(View.GONE);
        llScanStep3.setVisibility(View.GONE);
        llScanStep4.setVisibility(View.GONE);
        imgScanStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
        imgScanStep2.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
        imgScanStep3.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
        imgScanStep4.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        operatingAnim.setInterpolator(linearInterpolator);

        imgScanStep1.startAnimation(operatingAnim);
        imgScanStep2.startAnimation(operatingAnim);
        imgScanStep3.startAnimation(operatingAnim);
        imgScanStep4.startAnimation(operatingAnim);

        Animation imgConfigProgressAsmin = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator imgConfigProgressAsminlinearInterpolator = new LinearInterpolator();
        imgConfigProgressAsmin.setInterpolator(imgConfigProgressAsminlinearInterpolator);
        imgConfigProgress.startAnimation(imgConfigProgressAsmin);

    }

    /**
     * Shows the rows up to step cumulatively: each case repeats the success settings of every
     * earlier row, so the display is right even when step jumps, for example from 0 straight to 2;
     * steps 0 and 1 look the same, and any other value changes nothing.
     */
    private void setScanStep(int step){
        switch (step){
            case 0:
            case 1:
                llScanStep1.setVisibility(View.VISIBLE);
                imgScanStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_connetcing));
                tvScanStep1.setText(R.string.tips_device_connecting);
                break;
            case 2:
                tvScanStep1.setText(R.string.tips_connected_device_succeed);
                imgScanStep1.clearAnimation();
                imgScanStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep2.setVisibility(View.VISIBLE);
                tvScanStep2.setText(R.string.tips_device_binding);
                break;
            case 3:
                tvScanStep1.setText(R.string.tips_connected_device_succeed);
                imgScanStep1.clearAnimation();
                imgScanStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep2.setVisibility(View.VISIBLE);
                tvScanStep2.setText(R.string.tips_send_data_to_device_succeed);
                imgScanStep2.clearAnimation();
                imgScanStep2.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep3.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvScanStep1.setText(R.string.tips_connected_device_succeed);
                imgScanStep1.clearAnimation();
                imgScanStep1.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep2.setVisibility(View.VISIBLE);
                tvScanStep2.setText(R.string.tips_send_data_to_device_succeed);
                imgScanStep2.clearAnimation();
                imgScanStep2.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep3.setVisibility(View.VISIBLE);

                tvScanStep3.setText(R.string.tips_device_connect_net_succeed);
                imgScanStep3.clearAnimation();
                imgScanStep3.setImageDrawable(getResources().getDrawable(R.drawable.icon_heysmart_config_succeed));
                llScanStep4.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Progress of the bind flow, read by the progress tick and the timeout branch and raised to 2
     * in onExist when binding starts.
     */
    private int step = 0;

    /**
     * Created with the default constructor while the activity is constructed, so it runs on the
     * main thread's looper; filterDevice posts its callbacks here, which keeps step and isbind
     * updates on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_FINDlOCAL_DEVICE:
                    //每10秒调用一次直到扫描到设备
                    findLocalDevices();
                    // Re-posts itself every 10 seconds; the loop only stops when onDestroy clears
                    // the handler's messages.
                    sendEmptyMessageDelayed(MSG_FINDlOCAL_DEVICE, 1000 * 10);
                    break;
                case MSG_REFRESH_FIND_DEVICE_PROGRESS:
                    if (msg.obj == null) {
                        break;
                    }
                    long limitTime = (Long) msg.obj;
                    // Continues while more than one second remains before the deadline.
                    if (limitTime - 1000 > System.currentTimeMillis()) {
                        // Maps remaining time onto 0..100 at 3600 ms per percent, since six
                        // minutes is 360000 ms: at the start remaining is 360000, giving 0; with
                        // 180000 left it gives 50; with under 3600 ms left it gives 100.
                        int progress = (int) (100 - (limitTime - System.currentTimeMillis()) / 3600);

                        //修改进度界面
                        try {
                            if (!(progress + "%").equals(txtProgress.getText().toString()) && step != 0 && step!=1){
                            }

                            // Redraws the checklist on every tick, so a change of step made in
                            // onExist shows up within 300 ms.
                            setScanStep(step);
                        } catch (Exception e) {
                        }
                        showProgress(progress);
                        //每300毫秒再发一次请求
                        Message msg1 = new Message();
                        msg1.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
                        msg1.obj = limitTime;
                        // Next tick in 300 ms with the same deadline; onSuccess removes pending
                        // ticks of this type to stop the loop at 100%.
                        sendMessageDelayed(msg1, 300);
                    } else {
                        //绑定失败
                        SmartHomeUtils.shortInfoTips(getString(R.string.bind_fail));
                        rbarUpdateProgress.setVisibility(View.GONE);
                        imgUpdateSucceed.setImageResource(R.drawable.img_heysmart_add_fail);
                        imgUpdateSucceed.setVisibility(View.VISIBLE);
                        btnTryAgain.setVisibility(View.VISIBLE);
                        if (step==0 || step==1){
                            imgScanStep1.clearAnimation();
                            imgScanStep1.setImageResource(R.drawable.icon_heysmart_config_fail);
                        }else if (step==2){
                            imgScanStep2.clearAnimation();
                            imgScanStep2.setImageResource(R.drawable.icon_heysmart_config_fail);
                        }else if (step==3){
                            imgScanStep3.clearAnimation();
                            imgScanStep3.setImageResource(R.drawable.icon_heysmart_config_fail);
                        }else if (step==4){
                            imgScanStep4.clearAnimation();
                            imgScanStep4.setImageResource(R.drawable.icon_heysmart_config_fail);
                        }
                        openActivity(AddDeviceFailActivity.class, getIntent().getExtras());
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * 发现设备
     */
    private void findLocalDevices() {

        // Starts discovery with a fresh listener each time the handler calls this. A found device
        // goes on to the server filter only if its product key equals productKey, no bind is in
        // flight, and DeviceManage returns no device under its deviceName.
        LocalDeviceMgr.getInstance().startDiscovery(this, new IDiscoveryListener() {
            @Override
            public void onLocalDeviceFound(DeviceInfo deviceInfo) {//通知调用者发现的设备
                if (deviceInfo == null) {
                    return;
                }
                BaseApplication.getMyApplication().getLogger().d(deviceInfo.toString());
                //探测到的信息中，productKey 和当前的productKey一致，才去进行绑定
                if (!productKey.equals(deviceInfo.productKey)) {
                    return;
                }
                if (isbind) { //已经绑定中了，直接返回
                    return;
                }
                //拿到设备MAC判断是否已经添加过设备了 已经添加过了直接返回
                if (null != DeviceManage.getInstance().getWifiDevice(deviceInfo.deviceName)) {
                    return;
                }
                //判断Productkey是否在当前工程中
                filterDevice(deviceInfo.productKey, deviceInfo.deviceName, new MyFilterCallBack(deviceInfo.deviceName) {
                    @Override
                    public void onExist() {
                        // Checked again because several devices, or the same one across repeated
                        // discoveries, can pass the filter before the first bind sets isbind.
                        if (isbind) {
                            return;
                        }
                        // After binding has started once (step 2), only the device remembered in
                        // deviceMac may be bound again, such as after resetBinding cleared isbind
                        // following a failed bind.
                        if (step>1) {
                            if (!deviceName.equals(deviceMac)){
                                return;
                            }
                        }
                        // State is set before bindDevice is called, so any further filter result
                        // arriving meanwhile is rejected by the isbind check.
                        step =2;
                        isbind = true;
                        deviceMac = deviceName;
                        Device device = new Device();
                        device.pk = productKey;
                        device.dn = deviceName;
                        // Binds into the current home; the listener holds this activity only
                        // through a weak reference.
                        deviceBindBusiness.bindDevice(HomeManage.getInstance().getCurrentHomeId(), device,
                                new MyOnBindDeviceCompletedListener(ScanLocalDeviceActivity.this));
                    }

                    @Override
                    public void onNotExist() {

                    }
                });
            }


            @Override
            public void onEnrolleeDeviceFound(List<DeviceInfo> list) { // 发现待配网设备
                // Devices still awaiting network setup are only logged; nothing here starts a
                // bind.
                if (SmartHomeUtils.isEmptyList(list)) {
                    return;
                }
                BaseApplication.getMyApplication().getLogger().d(list.toString());
                if (isbind) { //已经绑定中了，直接返回
                    return;
                }
            }
        });
    }

    /**
     * FilterCallBack that carries the deviceName it was created for; the anonymous subclass in
     * findLocalDevices supplies onExist and onNotExist.
     */
    private abstract static class MyFilterCallBack implements FilterCallBack {
        public String deviceName;

        public MyFilterCallBack(String parameter1) {
            deviceName = parameter1;
        }
    }

    /**
     * 请求Pk下面有没有这个deviceName
     * 有返回数据时回调onExist，否则回调onNotExist
     * <p>
     * productKey 物联网平台产品的唯一标识
     * deviceName 设备标识码
     */
    private void filterDevice(final String productKey, String deviceName, final FilterCallBack callBack) {
        // Builds a one-element request list holding a single map with "productKey" and
        // "deviceName" entries.
        List<Map<String, String>> devices = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<>(2);
        map.put("productKey", productKey);
        map.put("deviceName", deviceName);
        devices.add(map);

        // callBack runs only for a response with code 200 whose data is a JSONArray: a non-empty
        // array posts onExist to mHandler, an empty one posts onNotExist, and any other response
        // or a failed request calls neither.
        EqSettingHelp.productFilter(devices, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {

                if (200 != response.getCode()) {
                    return;
                }

 				if (!(response.getData() instanceof JSONArray)) {
                    return;
                }

                JSONArray array = (JSONArray) response.getData();
                if (array != null && array.length() > 0){
                    BaseApplication.getMyApplication().getLogger().d("JC", "有返回数据，表示服务端支持此pk，dn");
                    // Posting to mHandler moves the callback from whatever thread delivered the
                    // response onto the main thread, where step, isbind and the views are touched.
                    mHandler.post(callBack::onExist);
                }else {
                    mHandler.post(callBack::onNotExist);
                }
            }
        });
    }

    /**
     * Receives the bind result; holding the activity through a WeakReference keeps this pending
     * listener from keeping a closed activity reachable.
     */
    private static class MyOnBindDeviceCompletedListener implements OnBindDeviceCompletedListener {
        private WeakReference<ScanLocalDeviceActivity> scanLocalDeviceActivity;

        public MyOnBindDeviceCompletedListener(ScanLocalDeviceActivity scanLocalDeviceActivity) {
            this.scanLocalDeviceActivity = new WeakReference<>(scanLocalDeviceActivity);
        }

        @Override
        public void onSuccess(String iotId) {
            BaseApplication.getMyApplication().getLogger().i("绑定设备成功" + iotId);
            try {
                scanLocalDeviceActivity.get().isbind = true;
                //移除进度栏更新
                scanLocalDeviceActivity.get().mHandler.removeMessages(MSG_REFRESH_FIND_DEVICE_PROGRESS);
                scanLocalDeviceActivity.get().showProgress(100);
                scanLocalDeviceActivity.get().iotId = iotId;


                //修改设备名称
                EqSettingHelp.requestChangeName(iotId, SmartHomeUtils.typeToNikeName(SmartHomeUtils.productKeyToDeviceType(scanLocalDeviceActivity.get().productKey)) + scanLocalDeviceActivity.get().deviceMac.substring(scanLocalDeviceActivity.get().deviceMac.length() - 4).toUpperCase(), new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                        // Rename success and failure both continue to finishActivity, so a failed
                        // rename still completes the flow.
                        finishActivity();
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        finishActivity();
                    }
                });


            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onFailed(Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            resetBinding();
        }

        @Override
        public void onFailed(int code, String desc, String link) {
            BaseApplication.getMyApplication().getLogger().d("code = " + code + " msg ="+desc);
            // The code, link and activity go to aliErrCodeToast; code 2064 then takes the same
            // finishActivity path as a success, and any other code clears isbind so a later
            // discovery may retry.
            SmartHomeUtils.aliErrCodeToast(code,link,scanLocalDeviceActivity.get());
            if (code==2064){
                finishActivity();
            } else {
                resetBinding();
            }

        }

        /**
         * Does nothing when the weak reference has already been cleared.
         */
        private void resetBinding() {
            ScanLocalDeviceActivity activity = scanLocalDeviceActivity.get();
            if (activity != null) {
                activity.isbind = false;
            }
        }

        /**
         * Switches to the UI thread because rename callbacks may arrive on another thread, shows
         * the success image, resets the checklist, then after 500 ms opens
         * DeviceNameChangeActivity and closes this screen.
         */
        private void finishActivity() {
            try {
                scanLocalDeviceActivity.get().runOnUiThread(() -> {
                    try {
                        scanLocalDeviceActivity.get().rbarUpdateProgress.setVisibility(View.GONE);
                        scanLocalDeviceActivity.get().imgUpdateSucceed.setVisibility(View.VISIBLE);
                        scanLocalDeviceActivity.get().devicecommonTextview.setVisibility(View.INVISIBLE);
                        scanLocalDeviceActivity.get().initScanStep();
                        scanLocalDeviceActivity.get().mHandler.postDelayed(() -> {
                            try {
                                Bundle data = new Bundle();
                                // Starts from the original intent extras and adds productKey,
                                // deviceMac as "deviceName" and iotId, so the next screen gets
                                // both the caller's data and the bound device's identity.
                                data.putAll(scanLocalDeviceActivity.get().getIntent().getExtras());
                                data.putString("productKey",scanLocalDeviceActivity.get().productKey);
                                data.putString("deviceName",scanLocalDeviceActivity.get().deviceMac);
                                data.putString("iotId",scanLocalDeviceActivity.get().iotId);
                                scanLocalDeviceActivity.get().openActivity(DeviceNameChangeActivity.class,data);
                                scanLocalDeviceActivity.get().finish();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }, 500);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                });
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }


}
