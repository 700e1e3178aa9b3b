/*
 * Shows a Zigbee lock's open or closed state and battery level, with entry points to temporary
 * passwords, user management and the device log. Status JSON arrives through onDeviceStatus, which
 * updates the lockState and lowPowerStatus fields and the battery icon. showLockState then swaps
 * between the open and closed panels and starts or stops a self-reposting Handler animation over
 * five background images. Before temporary passwords open, the device must be online and the
 * security mode saved for that device is applied: a gesture check, a fingerprint check
 * (BiometricPrompt on Android P and later, a dialog fragment below that), or no check. Each
 * successful check opens TemporaryPasswordActivity with this screen's intent extras.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock2;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.MoreMenuActivity;
import com.calrezo.commonlibrary.activity.zigbee.RecordActivity;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.Lock2FingerPrinterFragment;
import com.calrezo.commonlibrary.fragment.Lock2GestureCheckFragment;
import com.calrezo.commonlibrary.manage.Lock2SecurityManage;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own click, touch and device-delete listener; the delete listener is set through a
 * static call on MoreMenuActivity just before that screen opens.
 */
public class Lock2Activity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener, MoreMenuActivity.OnDeviceDeleteListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private ImageView titleBarMore;
    private TextView titleBarTitle;

    private View containerLockState;
    private View containerLockStateOpen;
    private ProgressBar progressLock2Open;
    private ImageView imgOpen;
    private View containerLockStateClose;
    private ImageView imgClose;
    private ImageView imgCloseBg1;
    private ImageView imgCloseBg2;
    private ImageView imgCloseBg3;
    private ImageView imgCloseBg4;
    private ImageView imgCloseBg5;
    private ImageView imgCloseBg6;
    private TextView txtLockState;
    private ImageView iconElectricQuantity;
    private TextView txtElectricQuantity;

    private View containerTemporaryPassword;
    private View containerUserManage;
    private View containerDeviceLog;

    /**
     * Last LockState value received. Only 1 is shown as open; any other value, including the
     * default 0 before any status arrives, is shown as closed.
     */
    private int lockState;
    /**
     * Last UnderVoltError value; 1 replaces the battery bucket icon with the empty icon. Within
     * one status message it is parsed before BatteryPercentage, so the icon uses the new flag.
     */
    private int lowPowerStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_lock2);

        //使状态栏透明
        StatusBarUtil.setTranslucent(this);

        // initView must run first because initEven uses the views it looks up; initEven also
        // dereferences subDevice with no null check, so it has to be set by this point.
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume means a nickname changed while this screen was in the
        // background is shown on return.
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
        // Clears every pending animation frame so the self-reposting handler does not keep
        // touching views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onDeviceEvents(JSONObject object) {

    }

    @Override
    protected void onDeviceStatus(String statusData) {
        try {
            // Each key is optional and a message may carry any subset; a missing key leaves the
            // earlier field value. Each property is an object whose "value" field holds the
            // reading.
            JSONObject statusObject = new JSONObject(statusData);
            if (statusObject.has("LockState")) {
                JSONObject lockStateObject = statusObject.getJSONObject("LockState");
                lockState = lockStateObject.getInt("value");
            }
            if (statusObject.has("UnderVoltError")) {
                JSONObject underVoltErrorObject = statusObject.getJSONObject("UnderVoltError");
                lowPowerStatus = underVoltErrorObject.getInt("value");
            }
            if (statusObject.has("BatteryPercentage")) {
                JSONObject batteryPercentageObject = statusObject.getJSONObject("BatteryPercentage");
                // The percentage may arrive as a decimal; the int cast truncates it, so 87.9
                // becomes 87.
                int electricQuantity = (int) batteryPercentageObject.getDouble("value");
                showElectricQuantity(electricQuantity);
            }
        } catch (Exception e) {
            // A malformed message is only logged; fields parsed before the failing key keep their
            // new values.
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // Runs even after a parse error, so the panels follow whatever lockState is stored at that
        // point.
        showLockState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // When judgeClick rejects a click for this view id within a 200 ms window, the click is
        // logged and dropped.
        if (!UsefullUtill.judgeClick(id, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.title_bar_more) {
            MoreMenuActivity.setOnDeviceDeleteListener(this);
            Bundle bundle = new Bundle();
            // Without a gateway MAC or sub-device, all extras this screen was started with are
            // forwarded instead of the two MAC keys.
            if (TextUtils.isEmpty(gatewayMac) || subDevice == null) {
                bundle.putAll(getIntent().getExtras());
            } else {
                bundle.putString("device-mac", gatewayMac);
                bundle.putString("zigbee-mac", subDevice.getDeviceName());
            }
            openActivity(MoreMenuActivity.class, bundle);
        } else if (id == R.id.container_temporary_password) {
            // Only status 1 lets the action continue; any other status shows the offline tip.
            if (subDevice.getStatus() != 1) {
                SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
                return;
            }
            String security = Lock2SecurityManage.getInstance().getSecuritySetting(subDevice.getDeviceName());
            // With no saved mode, gesture is chosen and stored, so later taps use it without this
            // fallback.
            if (TextUtils.isEmpty(security)) {
                security = "gesture";
                Lock2SecurityManage.getInstance().saveSecurity(subDevice.getDeviceName(), security);
            }
            // A mode string matching none of the cases makes the tap do nothing.
            switch (security) {
                case "gesture":
                    String userId = SmartHomeUtils.getUserId();
                    String oldGesture = SettingTool.getInstance(this).getGesture(userId);
                    // No gesture stored for the current user: start the two-step setup (draw, then
                    // draw again) instead of verification.
                    if (TextUtils.isEmpty(oldGesture)) {
                        gestureCheck(getString(R.string.tips_security_verification_gesture_draw), oldGesture, false);
                    } else {
                        gestureCheck(getString(R.string.txt_security_verification_gesture), oldGesture, true);
                    }
                    break;
                case "fingerprint":
                    // Android P and later use the system BiometricPrompt behind the USE_BIOMETRIC
                    // permission; older versions use the fingerprint fragment behind
                    // USE_FINGERPRINT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        checkPermissions(new PerimissionsCallback() {
                            @Override
                            public void onGranted(ArrayList<PermissionEnum> permissionsGranted) {
                                Lock2Activity.this.fingerprintIdentificationP();
                            }

                            @Override
                            public void onDenied(ArrayList<PermissionEnum> permissionsDeniedn) {
                                PermissionDenied(permissionsDeniedn);
                            }
                        }, PermissionEnum.USE_BIOMETRIC);
                    } else {
                        checkPermissions(new PerimissionsCallback() {
                            @Override
                            public void onGranted(ArrayList<PermissionEnum> permissionsGranted) {
                                Lock2Activity.this.fingerprintIdentification();
                            }

                            @Override
                            public void onDenied(ArrayList<PermissionEnum> permissionsDeniedn) {
                                PermissionDenied(permissionsDeniedn);
                            }
                        }, PermissionEnum.USE_FINGERPRINT);
                    }
                    break;
                case "close":
                    // Mode "close" opens temporary passwords without any check.
                    openActivity(TemporaryPasswordActivity.class, getIntent().getExtras());
                    break;
            }
        } else if (id == R.id.container_user_manage) {
            // User management and the device log both open with this screen's extras unchanged.
            openActivity(Lock2UserManagerActivity.class, getIntent().getExtras());
        } else if (id == R.id.container_device_log) {
            openActivity(RecordActivity.class, getIntent().getExtras());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% and restores it on release or cancel; returning false
        // leaves the event unconsumed, so the click listener still fires.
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
        return false;
    }

    @Override
    public void onDeviceDelete() {
        // Closes this screen when the more menu reports a device delete through the listener
        // registered before it opened.
        finish();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarMore = findViewById(R.id.title_bar_more);
        titleBarTitle = findViewById(R.id.title_bar_title);

        containerLockState = findViewById(R.id.container_lock_state);
        containerLockStateOpen = findViewById(R.id.container_lock_state_open);
        progressLock2Open = findViewById(R.id.progress_lock2_open);
        imgOpen = findViewById(R.id.img_open);
        containerLockStateClose = findViewById(R.id.container_lock_state_close);
        imgClose = findViewById(R.id.img_close);
        imgCloseBg1 = findViewById(R.id.img_close_bg1);
        imgCloseBg2 = findViewById(R.id.img_close_bg2);
        imgCloseBg3 = findViewById(R.id.img_close_bg3);
        imgCloseBg4 = findViewById(R.id.img_close_bg4);
        imgCloseBg5 = findViewById(R.id.img_close_bg5);
        imgCloseBg6 = findViewById(R.id.img_close_bg6);
        txtLockState = findViewById(R.id.txt_lock_state);
        iconElectricQuantity = findViewById(R.id.icon_electric_quantity);
        txtElectricQuantity = findViewById(R.id.txt_electric_quantity);

        containerTemporaryPassword = findViewById(R.id.container_temporary_password);
        containerUserManage = findViewById(R.id.container_user_manage);
        containerDeviceLog = findViewById(R.id.container_device_log);
    }

    private void initEven() {
        // An owned value other than 1 hides temporary passwords and user management, leaving only
        // the device log clickable.
        if (subDevice.getOwned() != 1) {
            containerTemporaryPassword.setVisibility(View.GONE);
            containerUserManage.setVisibility(View.GONE);
        }
        titleBarReturn.setOnClickListener(this);
        titleBarMore.setOnClickListener(this);
        containerTemporaryPassword.setOnClickListener(this);
        containerUserManage.setOnClickListener(this);
        containerDeviceLog.setOnClickListener(this);

        // Press scaling is attached only to the two title bar icons.
        titleBarReturn.setOnTouchListener(this);
        titleBarMore.setOnTouchListener(this);

        // Only bg1 starts visible; bg2 to bg6 are revealed by the close animation.
        imgCloseBg2.setVisibility(View.GONE);
        imgCloseBg3.setVisibility(View.GONE);
        imgCloseBg4.setVisibility(View.GONE);
        imgCloseBg5.setVisibility(View.GONE);
        imgCloseBg6.setVisibility(View.GONE);
    }

    // 关锁动画：依次显示 bg2~bg6，再依次隐藏，循环往复
    private Handler mHandler = new Handler() {

        // msg.what is a frame index: positive shows that frame, negative hides it. Each step
        // re-posts the next after 300 ms, so one full cycle of 10 steps takes 3 s and loops
        // until stopCloseAnimation or onDestroy.
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A what value outside these ten matches no case and posts nothing, so the chain would
            // end there.
            switch (msg.what) {
                case 2:
                    imgCloseBg2.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(3, 300);
                    break;
                case 3:
                    imgCloseBg3.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(4, 300);
                    break;
                case 4:
                    imgCloseBg4.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(5, 300);
                    break;
                case 5:
                    imgCloseBg5.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(6, 300);
                    break;
                case 6:
                    imgCloseBg6.setVisibility(View.VISIBLE);
                    sendEmptyMessageDelayed(-6, 300);
                    break;
                case -6:
                    imgCloseBg6.setVisibility(View.GONE);
                    sendEmptyMessageDelayed(-5, 300);
                    break;
                case -5:
                    imgCloseBg5.setVisibility(View.GONE);
                    sendEmptyMessageDelayed(-4, 300);
                    break;
                case -4:
                    imgCloseBg4.setVisibility(View.GONE);
                    sendEmptyMessageDelayed(-3, 300);
                    break;
                case -3:
                    imgCloseBg3.setVisibility(View.GONE);
                    sendEmptyMessageDelayed(-2, 300);
                    break;
                case -2:
                    imgCloseBg2.setVisibility(View.GONE);
                    sendEmptyMessageDelayed(2, 300);
                    break;
            }
        }
    };

    private void startCloseAnimation() {
        // Clearing first keeps a single chain: without it, each closed-state status message would
        // start another loop running alongside the existing one and the frames would interleave.
        stopCloseAnimation();
        mHandler.sendEmptyMessage(2);
    }

    private void stopCloseAnimation() {
        // All ten values are removed because only one message of the chain is pending at a time,
        // but which one depends on where the cycle stands.
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mHandler.removeMessages(4);
        mHandler.removeMessages(5);
        mHandler.removeMessages(6);
        mHandler.removeMessages(-6);
        mHandler.removeMessages(-5);
        mHandler.removeMessages(-4);
        mHandler.removeMessages(-3);
        mHandler.removeMessages(-2);
        // Resets to the starting frame with only bg1 visible.
        imgCloseBg2.setVisibility(View.GONE);
        imgCloseBg3.setVisibility(View.GONE);
        imgCloseBg4.setVisibility(View.GONE);
        imgCloseBg5.setVisibility(View.GONE);
        imgCloseBg6.setVisibility(View.GONE);
    }

    private void showElectricQuantity(int electricQuantity) {
        // Maps the percentage to 20-point buckets with inclusive upper bounds: 0 or below shows
        // empty, 1-20 shows 20, 41-60 shows 60, above 80 shows 100. For example, 45 falls in (40,
        // 60] and gets the 60 icon.
        if (electricQuantity <= 0) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_0);
        } else if (electricQuantity > 0 && electricQuantity <= 20) {
            iconElectricQuantity.setImageResource(R.drawable.black_icon_electric_quantity_20);
        } else if (electricQuantity > 20 && electricQuantity <= 40) {
            iconElectricQuantity.setImageResource(R.drawable.black_icon_electric_quantity_40);
        } else if (electricQuantity > 40 && electricQuantity <= 60) {
            iconElectricQuantity.setImageResource(R.drawable.black_icon_electric_quantity_60);
        } else if (electricQuantity > 60 && electricQuantity <= 80) {
            iconElectricQuantity.setImageResource(R.drawable.black_icon_electric_quantity_80);
        } else if (electricQuantity > 80) {
            iconElectricQuantity.setImageResource(R.drawable.black_icon_electric_quantity_100);
        }

        // The under-voltage flag overrides the bucket icon, but the text still shows the reported
        // percentage.
        if (lowPowerStatus == 1) {
            iconElectricQuantity.setImageResource(R.drawable.icon_electric_quantity_0);
        }
        // The truncated value is shown unclamped, so a reading below 0 or above 100 appears as
        // received.
        txtElectricQuantity.setText(electricQuantity + "%");
    }

    /**
     * 显示锁的状态
     */
    private void showLockState() {
        // The open state stops the ring animation and hides its rings; the closed state restarts
        // it from the first frame each time a status arrives.
        if (lockState == 1) {//开锁
            containerLockStateClose.setVisibility(View.GONE);
            containerLockStateOpen.setVisibility(View.VISIBLE);
            txtLockState.setText(R.string.txt_lock2_state_open);
            stopCloseAnimation();
        } else {//关锁
            containerLockStateClose.setVisibility(View.VISIBLE);
            containerLockStateOpen.setVisibility(View.GONE);
            txtLockState.setText(R.string.txt_lock2_state_close);
            startCloseAnimation();
        }
    }

    /**
     * 指纹识别
     */
    private void fingerprintIdentification() {
        // Non-cancelable bottom dialog; success opens temporary passwords, and cancel does
        // nothing.
        new Lock2FingerPrinterFragment()
                .setOnResultListener(new Lock2FingerPrinterFragment.OnResultListener() {
                    @Override
                    public void onSucceed() {
                        openActivity(TemporaryPasswordActivity.class, getIntent().getExtras());
                    }

                    @Override
                    public void onError(int code) {
                        // Codes outside 1-6 leave errInfo empty, so only the generic failure text
                        // and a trailing space are shown.
                        String errInfo = "";
                        switch (code) {
                            case 1:
                                errInfo = getString(R.string.onoff_The_system_is_less_than_the_android6);
                                break;
                            case 2:
                                errInfo = getString(R.string.onoff_No_fingerprint_permissions);
                                break;
                            case 3:
                                errInfo = getString(R.string.onoff_No_fingerprint_identification_module);
                                break;
                            case 4:
                                errInfo = getString(R.string.onoff_Did_not_open_the_lock_screen_password);
                                break;
                            case 5:
                                errInfo = getString(R.string.onoff_No_fingerprint_entry);
                                break;
                            case 6:
                                errInfo = getString(R.string.onoff_Fingerprint_authentication_failed);
                                break;
                        }
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_fingerprint_fail) + " " + errInfo);
                    }

                    @Override
                    public void onFail() {
                        // Shows only the generic failure text, with no reason appended.
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_fingerprint_fail));
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .setTitle(getString(R.string.txt_security_verification_fingerprint))
                .setDescription("")
                .setTips(getString(R.string.tips_touch_fingerprint))
                .setLayoutGravity(Gravity.BOTTOM)
                .setmCancelAble(false)
                .setmMargin(0)
                .show(getSupportFragmentManager());
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private void fingerprintIdentificationP() {
        BiometricPrompt biometricPrompt = new BiometricPrompt.Builder(this)
                .setTitle(getString(R.string.txt_security_verification_fingerprint))
                .setDescription("")
                .setNegativeButton(getString(R.string.cancel), getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .build();

        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });

        BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // 10 is BiometricPrompt's user-cancelled error code, so backing out of the prompt
                // shows no failure tip, while any other error shows the system message after the
                // generic text.
                if (errorCode != 10) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_fingerprint_fail) + " " + errString);
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                super.onAuthenticationHelp(helpCode, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                openActivity(TemporaryPasswordActivity.class, getIntent().getExtras());
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // A single unrecognised finger only shows a tip; the system prompt stays open for
                // another try.
                SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_fingerprint_fail));
            }
        };
        // Callbacks run on the main executor, so opening the activity and showing tips happen on
        // the UI thread.
        biometricPrompt.authenticate(cancellationSignal, this.getMainExecutor(), authenticationCallback);
    }

    /**
     * 手势验证
     *
     * @param title         标题
     * @param gestureSaved  已经保存的手势
     * @param needUserSaved 为 true 时校验已保存的手势，否则进入设置手势流程
     */
    private void gestureCheck(String title, String gestureSaved, boolean needUserSaved) {
        // Setup mode (needUserSaved false) works by recursion: the first call has an empty
        // gestureSaved and reopens the dialog with the drawn pattern as gestureSaved, so the
        // second call compares two drawings. For example, drawing A and then A again saves A and
        // opens temporary passwords; drawing A and then B shows a mismatch tip and restarts from
        // an empty first step.
        new Lock2GestureCheckFragment()
                .setOnGestureCheckedListener(new Lock2GestureCheckFragment.OnGestureCheckedListener() {
                    @Override
                    public void onComplete(String gesture) {
                        if (needUserSaved) {
                            // Verification compares the raw gesture string with the stored one; a
                            // mismatch shows a tip and ends with no retry.
                            if (gesture.equals(gestureSaved)) {
                                openActivity(TemporaryPasswordActivity.class, getIntent().getExtras());
                            } else {
                                SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_gesture_fail));
                            }
                        } else {
                            if (TextUtils.isEmpty(gestureSaved)) {
                                gestureCheck(getString(R.string.tips_security_verification_gesture_draw_again), gesture, false);
                            } else {
                                if (gesture.equals(gestureSaved)) {
                                    // Saving happens only after both drawings match, and it uses
                                    // the current user id.
                                    SettingTool.getInstance(Lock2Activity.this).saveLock2Gesture(SmartHomeUtils.getUserId(), gesture);
                                    openActivity(TemporaryPasswordActivity.class, getIntent().getExtras());
                                } else {
                                    SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_gesture_draw_set_not_match));
                                    gestureCheck(getString(R.string.tips_security_verification_gesture_draw), "", false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .setTitle(title)
                .setLayoutGravity(Gravity.BOTTOM)
                .setmCancelAble(false)
                .setmMargin(0)
                .show(getSupportFragmentManager());
    }
}
