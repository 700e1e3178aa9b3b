/*
 * Binds a device, identified by the productKey and deviceName extras, to the current home, and
 * moves the user to the rename screen once the bind succeeds. onCreate starts one bind right away
 * and posts two self-repeating handler loops. The first is a countdown that redraws a percentage
 * every 300 ms until the six-minute deadline and then shows the failure view. The second restarts
 * local discovery every 10 s and issues a further bind when the target device is seen and no bind
 * is pending. The flags isbind and isBinding, shared between the activity and its bind listener,
 * keep binds from overlapping; onPause stops both loops and onResume restarts them while unbound.
 * On success the listener stops the countdown, requests a new nickname and opens
 * DeviceNameChangeActivity.
 */
package com.calrezo.commonlibrary.activity.smartlink;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.device.bean.Device;
import com.aliyun.iot.ilop.demo.page.device.bind.DeviceBindBusiness;
import com.aliyun.iot.ilop.demo.page.device.bind.OnBindDeviceCompletedListener;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.HomeManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.deviceadd.DeviceNameChangeActivity;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 添加配网成功的设备
 */
public class ScanDeviceActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener {

    /**
     * Created during construction on the main thread, so its messages run there and view updates
     * in handleMessage need no thread hop. Every loop and delayed step below goes through this one
     * handler, which is why onPause can stop them all with a single call.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_FIND_DEVICE_PROGRESS:
                    if (msg.obj != null) {
                        // The deadline travels in msg.obj rather than being read from the field,
                        // so each repost carries it forward unchanged.
                        long endTime = (long) msg.obj;
                        // The loop stops once less than one second is left, so the number shown
                        // tops out near 99; only onSuccess shows 100.
                        if (endTime - 1000 > System.currentTimeMillis()) {
                            // Dividing the 360000 ms window by 3600 gives a range of 0 to 100, so
                            // remaining time maps straight to a percentage. With 180000 ms left,
                            // 180000 / 3600 = 50, and progress is 100 - 50 = 50. Integer division
                            // drops the fraction, so the value steps once every 3.6 s.
                            int progress = (int) (100 - (endTime - System.currentTimeMillis()) / 3600);
                            showProgress(progress);
                            Message message = new Message();
                            message.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
                            message.obj = endTime;
                            sendMessageDelayed(message, 300);
                        } else {
                            SmartHomeUtils.shortInfoTips(getString(R.string.bind_fail));
                            titleBarTitle.setText(R.string.bind_fail);
                            roundProgressBar.setVisibility(View.GONE);
                            imgDeviceFindSucceed.setImageResource(R.drawable.img_heysmart_add_fail);
                            imgDeviceFindSucceed.setVisibility(View.VISIBLE);
                            btnTryAgain.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case MSG_FINDlOCAL_DEVICE:
                    // Each pass starts discovery again with a fresh listener and reposts itself,
                    // so discovery restarts every 10 s until onPause or onDestroy removes the
                    // message.
                    findLocalDevice();
                    sendEmptyMessageDelayed(MSG_FINDlOCAL_DEVICE, 10000);
                default:
                    break;
            }
        }
    };
    /**
     * 2 * 3 * 60 * 1000 = 360000 ms, which is six minutes; the divisor 3600 in the progress
     * formula depends on this value.
     */
    private static final int TIME_FIND_DEVICE_TIME_OUT = 2 * 3 * 60 * 1000; //添加超时时间
    private static final int MSG_REFRESH_FIND_DEVICE_PROGRESS = 10000;
    private static final int MSG_FINDlOCAL_DEVICE = 10001;

    private View roundProgressBar;
    private ImageView imgDeviceFindSucceed;

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;

    private ImageView imgConfigProgress;
    private TextView txtProgress;
    private TextView txtProgressInfo;
    private Button btnTryAgain;

    private String productKey;
    private String deviceName;
    /**
     * Set only by onSuccess. Once it is true, discovery hits and onResume no longer start binds or
     * loops.
     */
    private boolean isbind;
    /**
     * True while a bind request is outstanding. The listener's failure paths clear it, so the next
     * discovery hit may try again. It is volatile because it is read from the discovery callback
     * as well as on the UI thread.
     */
    private volatile boolean isBinding;
    /**
     * Stays 0 when the extras check fails, which is how onResume tells that no binding was
     * started.
     */
    private long endTime;

    private DeviceBindBusiness deviceBindBusiness;
    /**
     * Filled by onSuccess and passed on to the rename screen. It stays null if finishActivity is
     * reached through error code 2064 before any success.
     */
    private String iotId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_scan_device);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0,null);

        roundProgressBar = findViewById(R.id.rbar_update_progress);
        imgDeviceFindSucceed = (ImageView) findViewById(R.id.img_update_succeed);

        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        imgConfigProgress = (ImageView) findViewById(R.id.img_config_progress);
        txtProgress = (TextView) findViewById(R.id.txt_progress);
        txtProgressInfo = (TextView) findViewById(R.id.txt_progress_info);
        btnTryAgain = (Button) findViewById(R.id.btn_try_again);

        findViewById(R.id.txt_prompt).setVisibility(View.VISIBLE);

        titleBarReturn.setOnClickListener(this);
        btnTryAgain.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);

        productKey = getIntent().getStringExtra("productKey");
        deviceName = getIntent().getStringExtra("deviceName");
        // A missing extra ends the screen before endTime is set and before any bind or loop is
        // posted.
        if (TextUtils.isEmpty(productKey)||TextUtils.isEmpty(deviceName)){
            SmartHomeUtils.shortInfoTips(getString(R.string.bind_fail));
            finish();
            return;
        }else {
            Message message = new Message();
            message.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
            endTime = System.currentTimeMillis() + TIME_FIND_DEVICE_TIME_OUT;
            message.obj = endTime;
            // Posted without delay so that 0% appears at once; later frames repost themselves from
            // handleMessage.
            mHandler.sendMessage(message);
            deviceBindBusiness = new DeviceBindBusiness();
            Device device = new Device();
            device.pk = productKey;
            device.dn = deviceName;
            BaseApplication.getMyApplication().getLogger().d("onCreate: "+productKey+"   "+deviceName);
            // First bind attempt starts at once. Discovery may issue another bind only after this
            // one has failed.
            isBinding = true;
            deviceBindBusiness.bindDevice(HomeManage.getInstance().getCurrentHomeId(), device, new MyOnBindDeviceCompletedListener(this,device));
            // onResume runs right after onCreate, but its hasMessages checks see these messages
            // already queued and post no duplicates.
            mHandler.sendEmptyMessage(MSG_FINDlOCAL_DEVICE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            animation.setInterpolator(new LinearInterpolator());
            imgConfigProgress.startAnimation(animation);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the loops only if onCreate got past the extras check and no bind has succeeded
        // yet.
        if (endTime != 0 && !isbind) {
            // A hidden progress bar means the failure or success view has replaced it, so the
            // countdown is not restarted in that case.
            if (!mHandler.hasMessages(MSG_REFRESH_FIND_DEVICE_PROGRESS) && roundProgressBar.getVisibility() == View.VISIBLE) {
                Message message = new Message();
                message.what = MSG_REFRESH_FIND_DEVICE_PROGRESS;
                message.obj = endTime;
                mHandler.sendMessage(message);
            }
            if (!mHandler.hasMessages(MSG_FINDlOCAL_DEVICE)) {
                mHandler.sendEmptyMessage(MSG_FINDlOCAL_DEVICE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes both the countdown and the discovery loop. onResume posts them again while unbound.
        mHandler.removeCallbacksAndMessages(null);
        LocalDeviceMgr.getInstance().stopDiscovery();
    }

    @Override
    protected void onDestroy() {
        LocalDeviceMgr.getInstance().stopDiscovery();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        // When UsefullUtill.judgeClick, given the id and 200, rejects the click, the click is only
        // logged.
        if (!UsefullUtill.judgeClick(v.getId(), 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
        int id = v.getId();
        // Both the back arrow and the try-again button only close this screen.
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.btn_try_again) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Shrinks the pressed view to 95% as touch feedback and restores it on release or
                // cancel.
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap.
        return false;
    }

    private void findLocalDevice() {
        LocalDeviceMgr.getInstance().startDiscoveryWithFilter(this, null, new IDiscoveryListener() {
            @Override
            public void onLocalDeviceFound(DeviceInfo deviceInfo) {
                if (null == deviceInfo) {
                    return;
                }
                BaseApplication.getMyApplication().getLogger().d(deviceInfo.toString());
                BaseApplication.getMyApplication().getLogger().d("productKey:"+productKey+"\tdeviceName:"+deviceName+"\tisbind:"+isbind);
                // The product key must match exactly, while the device name is compared ignoring
                // case.
                if (productKey.equals(deviceInfo.productKey) && deviceName.equalsIgnoreCase(deviceInfo.deviceName)) {
                    // isbind is set only in onSuccess. Until then, a matching discovery hit issues
                    // another bind only when no bind request is in flight.
                    if (isbind) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both flags are checked again on the UI thread, because either may
                            // have changed between the check above and this run.
                            if (isbind || isBinding) {
                                return;
                            }
                            isBinding = true;
                            try {
                                Device device = new Device();
                                device.pk = productKey;
                                device.dn = deviceName;
                                deviceBindBusiness.bindDevice(HomeManage.getInstance().getCurrentHomeId(), device, new MyOnBindDeviceCompletedListener(ScanDeviceActivity.this,device));
                            }catch (Exception e){
                                // A bind call that throws never reaches a listener callback, so
                                // the flag is reset here to allow a later attempt.
                                isBinding = false;
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }
            }

            @Override
            public void onEnrolleeDeviceFound(List<DeviceInfo> enrolleeList) {
                // Only logged; devices still waiting for network setup start no bind.
                BaseApplication.getMyApplication().getLogger().d(enrolleeList.toString());
            }
        });
    }

    private void showProgress(int progress) {
        // For 42 the text is "42%". The 35sp span covers indices 0 to 2, which are the digits, and
        // the 17sp span covers index 2 to 3, which is the sign.
        String progressStr = progress + "";
        String unitStr = progressStr + "%";
        SpannableString spannableString = new SpannableString(unitStr);
        AbsoluteSizeSpan progressSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_35sp));
        AbsoluteSizeSpan unitSizeSpan = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_17sp));
        spannableString.setSpan(progressSizeSpan, 0, progressStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(unitSizeSpan, unitStr.length() - 1, unitStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        txtProgress.setText(spannableString);
    }
    /**
     * Static, and it holds the activity through a WeakReference, so a pending bind callback does
     * not keep a closed activity in memory. Each bind call gets its own instance.
     */
    private static class MyOnBindDeviceCompletedListener implements OnBindDeviceCompletedListener {

        private WeakReference<ScanDeviceActivity> scanDeviceActivity;
        /**
         * Counts binds made by reBindDevice; it is read and incremented only there.
         */
        private int times;
        private Device device;
        public MyOnBindDeviceCompletedListener(ScanDeviceActivity scanDeviceActivity,Device device) {
            this.scanDeviceActivity = new WeakReference<>(scanDeviceActivity);
            this.device = device;
        }
        @Override
        public void onSuccess(String s) {
            try {
                scanDeviceActivity.get().isbind = true;
                // Removing the countdown here keeps the timeout branch from showing the failure
                // view after success.
                scanDeviceActivity.get().mHandler.removeMessages(MSG_REFRESH_FIND_DEVICE_PROGRESS);
                scanDeviceActivity.get().showProgress(100);
                scanDeviceActivity.get().iotId = s;
                // The new name is the nickname for the product's device type, followed by the last
                // four characters of deviceName in upper case. For a deviceName ending in "a1b2",
                // the suffix is "A1B2". A deviceName under four characters throws here; the catch
                // below logs it, and no rename or navigation follows. Either rename outcome moves
                // on to finishActivity, so a failed rename does not block the flow.
                EqSettingHelp.requestChangeName(s, SmartHomeUtils.typeToNikeName(SmartHomeUtils.productKeyToDeviceType(scanDeviceActivity.get().productKey)) + scanDeviceActivity.get().deviceName.substring(scanDeviceActivity.get().deviceName.length() - 4).toUpperCase(), new IoTCallback() {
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
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }

        }

        @Override
        public void onFailed(Exception e) {
            // Logs the error, then clears isBinding. Retrying is left to the next discovery hit
            // while the countdown keeps running.
            BaseApplication.getMyApplication().getLogger().e(e);
            clearBinding();
        }

        @Override
        public void onFailed(int i, String s, String s1) {
            BaseApplication.getMyApplication().getLogger().d("code = "+i+" msg ="+s);
            SmartHomeUtils.aliErrCodeToast(i,s1,scanDeviceActivity.get());
            // Code 2064 leads to the same success view and navigation as a completed rename,
            // without setting isbind or iotId. Every other code just clears isBinding.
            if (i == 2064){
                finishActivity();
            } else {
                clearBinding();
            }

        }

        private void clearBinding() {
            ScanDeviceActivity activity = scanDeviceActivity.get();
            if (activity != null) {
                activity.isBinding = false;
            }
        }

        private void reBindDevice() {
            try {
                // Schedules a further bind only while times is below 1. times rises only when the
                // delayed bind actually runs, 30 * 5000 = 150000 ms (150 s) later. That bind
                // reuses this listener, so its result comes back here.
                if (times < 1) {
                    scanDeviceActivity.get().mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                scanDeviceActivity.get().deviceBindBusiness.bindDevice(HomeManage.getInstance().getCurrentHomeId(), device, MyOnBindDeviceCompletedListener.this);
                                times++;
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    }, 30 * 5000);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        private void finishActivity() {
            try {
                // runOnUiThread keeps the view changes on the UI thread, whichever thread delivers
                // the callback.
                scanDeviceActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            scanDeviceActivity.get().roundProgressBar.setVisibility(View.GONE);
                            scanDeviceActivity.get().imgDeviceFindSucceed.setVisibility(View.VISIBLE);
                            scanDeviceActivity.get().imgDeviceFindSucceed.setImageResource(R.drawable.img_heysmart_add_device_succeed);
                            // Shows the success image for 500 ms, then opens
                            // DeviceNameChangeActivity with the key, name and iotId and closes
                            // this screen.
                            scanDeviceActivity.get().mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("productKey", scanDeviceActivity.get().productKey);
                                        bundle.putString("deviceName", scanDeviceActivity.get().deviceName);
                                        bundle.putString("iotId", scanDeviceActivity.get().iotId);
                                        scanDeviceActivity.get().openActivity(DeviceNameChangeActivity.class, bundle);
                                        scanDeviceActivity.get().finish();
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }
                            }, 500);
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
