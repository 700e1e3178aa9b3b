/*
 * Shows the lock verification methods (fingerprint and gesture) for the current sub-device as
 * toggle rows, and changes which one is stored only after the user passes a check. A toggle change
 * or a row tap goes to setSecurity, which opens a gesture-drawing fragment, a platform
 * BiometricPrompt on Android P and later, or a fingerprint fragment on older versions. On success
 * the chosen key, or "close" when switching off, is saved through Lock2SecurityManage under the
 * device name. Most outcomes, including cancel, failure and permission denial, end in initData,
 * which rebuilds the list from storage so the toggles always show the saved state rather than the
 * user's tap.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock2;

import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.dbsqlitelibrary.greendao.SettingTool;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.aliyun.utilslibrary.permission.PerimissionsCallback;
import com.calrezo.aliyun.utilslibrary.permission.PermissionEnum;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.Lock2FingerPrinterFragment;
import com.calrezo.commonlibrary.fragment.Lock2GestureCheckFragment;
import com.calrezo.commonlibrary.manage.Lock2SecurityManage;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the title-bar return button and touch feedback for it; subDevice, used
 * throughout but not declared here, is inherited from ZigBeeBaseActivity.
 */
public class Lock2SecuritySettingActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarRight;
    private TextView titleBarTitle;
    private FamiliarRecyclerView recyclerSecurities;

    /**
     * Bound to the securities list below; initData clears and refills that same list instance, so
     * the adapter keeps seeing it and the field must not be reassigned.
     */
    private FamiliarEasyAdapter<Security> mAdapter;
    private List<Security> securities;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_activity_lock2_security_setting);
        StatusBarUtil.setTranslucent(this);

        // Order matters: initEven uses the views found by initView, and initData fills the list
        // that initEven creates.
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
        super.onDestroy();
    }

    /**
     * Device status updates are ignored on this screen.
     */
    @Override
    protected void onDeviceStatus(String deviceValue) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // When judgeClick rejects this view id for the 200 ms interval, the click is dropped and
        // logged as too fast.
        if (!UsefullUtill.judgeClick(i, 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (i == R.id.title_bar_return) {
            finish();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shrinks the pressed view to 95% on down and restores full size on up or cancel, as press
        // feedback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.95f);
                v.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
        }
        // Returning false leaves the event unconsumed, so the click listener still receives the
        // tap.
        return false;
    }

    private void initView() {
        // 标题栏
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        recyclerSecurities = (FamiliarRecyclerView) findViewById(R.id.recycler_securities);
    }

    private void initEven() {
        titleBarTitle.setText(R.string.txt_security_setting);

        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);

        securities = new ArrayList<>();
        mAdapter = new FamiliarEasyAdapter<Security>(this, R.layout.common_item_lock2_security, securities) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                // Guards against a position outside the list, which is only logged.
                if (position >= 0 && position < securities.size()) {
                    Security security = securities.get(position);
                    View lineTop = holder.findView(R.id.line_top);
                    ToggleButton toggleSecurity = (ToggleButton) holder.findView(R.id.toggle_security);
                    TextView txtSecurity = (TextView) holder.findView(R.id.txt_security);
                    TextView txtSecurityMsg = (TextView) holder.findView(R.id.txt_security_msg);

                    // The divider above a row shows for every row except the first.
                    if (position > 0) {
                        lineTop.setVisibility(View.VISIBLE);
                    } else {
                        lineTop.setVisibility(View.GONE);
                    }

                    // Detaching the listener first keeps the state set below from reaching a
                    // listener bound for a row this recycled view showed earlier.
                    toggleSecurity.setOnToggleChanged(null);
                    if (security.enable) {
                        toggleSecurity.setToggleOn();
                    } else {
                        toggleSecurity.setToggleOff();
                    }

                    txtSecurity.setText(security.title);
                    txtSecurityMsg.setText(security.content);

                    // A new listener per bind captures this row's Security; the weak reference
                    // inside lets the activity be collected while views still hold the listener.
                    toggleSecurity.setOnToggleChanged(new MyOnToggleChanged(Lock2SecuritySettingActivity.this, security));
                } else {
                    BaseApplication.getMyApplication().getLogger().d("position error:"+position);
                }
            }
        };
        recyclerSecurities.setAdapter(mAdapter);
        recyclerSecurities.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                if (position >= 0 && position < securities.size()) {
                    Security security = securities.get(position);
                    // Tapping anywhere on the row asks for the opposite of the stored state, just
                    // as flipping the toggle would; the list itself only changes after
                    // verification.
                    setSecurity(security, !security.enable);
                } else {
                    BaseApplication.getMyApplication().getLogger().d("position error:"+position);
                }
            }
        });
    }

    private void initData() {
        // Without a sub-device nothing is loaded and the list stays empty.
        if (subDevice == null) {
            return;
        }

        // Clearing first keeps repeated calls from duplicating rows.
        securities.clear();
        // The stored value is one of the keys this class writes: "fingerprint", "gesture" or
        // "close".
        String securitySetting = Lock2SecurityManage.getInstance().getSecuritySetting(subDevice.getDeviceName());
        // 默认启动手势识别
        if (TextUtils.isEmpty(securitySetting)) {
            // An empty setting becomes "gesture" and is saved, so later reads and this screen
            // agree.
            securitySetting = "gesture";
            Lock2SecurityManage.getInstance().saveSecurity(subDevice.getDeviceName(), "gesture");
        }
        // The fingerprint row appears only on API 23 and later; older devices see only the gesture
        // row. For example, a stored "fingerprint" on API 28 gives fingerprint on and gesture off,
        // while "close" gives both off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("fingerprint".equals(securitySetting)) {
                Security security = new Security("fingerprint",
                        getString(R.string.txt_security_verification_fingerprint),
                        getString(R.string.msg_security_verification_fingerprint_enable), true);
                securities.add(security);
            } else {
                Security security = new Security("fingerprint",
                        getString(R.string.txt_security_verification_fingerprint),
                        getString(R.string.msg_security_verification_fingerprint_enable), false);
                securities.add(security);
            }
        }

        if ("gesture".equals(securitySetting)) {
            Security security = new Security("gesture",
                    getString(R.string.txt_security_verification_gesture),
                    getString(R.string.msg_security_verification_gesture_enable), true);
            securities.add(security);
        } else {
            Security security = new Security("gesture",
                    getString(R.string.txt_security_verification_gesture),
                    getString(R.string.msg_security_verification_gesture_enable), false);
            securities.add(security);
        }

        // Redraws every row so each toggle matches the freshly read setting.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Toggle listener that holds the activity weakly so a listener kept by a view does not hold
     * the activity strongly.
     */
    private static class MyOnToggleChanged implements ToggleButton.OnToggleChanged {

        private WeakReference<Lock2SecuritySettingActivity> lock2SecuritySettingActivity;
        private Security security;

        public MyOnToggleChanged(Lock2SecuritySettingActivity lock2SecuritySettingActivity, Security security) {
            this.lock2SecuritySettingActivity = new WeakReference<>(lock2SecuritySettingActivity);
            this.security = security;
        }

        @Override
        public void onToggle(View view, boolean on) {
            try {
                // If the activity has been collected, get() returns null and the resulting
                // NullPointerException is caught and logged, as is any exception from setSecurity.
                lock2SecuritySettingActivity.get().setSecurity(security, on);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * Starts verification for the requested state; enable is what the user asked for, and nothing
     * is saved here. An unrecognised key does nothing.
     */
    private void setSecurity(Security security, final boolean enable) {
        switch (security.securitySetting) {
            case "gesture":
                // The saved gesture is looked up per user id, not per device; when it is empty the
                // gesture fragment runs in set-up mode (check false) with the draw prompt,
                // otherwise it runs in verify mode against the saved gesture.
                String gestureSaved = SettingTool.getInstance(this).getGesture(SmartHomeUtils.getUserId());
                if (TextUtils.isEmpty(gestureSaved)) {
                    gestureCheck(getString(R.string.tips_security_verification_gesture_draw), gestureSaved, enable, false);
                } else {
                    gestureCheck(getString(R.string.txt_security_verification_gesture), gestureSaved, enable, true);
                }
                break;
            case "fingerprint":
                // Android P and later use the platform BiometricPrompt behind USE_BIOMETRIC;
                // earlier versions use the fingerprint fragment behind USE_FINGERPRINT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    checkPermissions(new PerimissionsCallback() {
                        @Override
                        public void onGranted(ArrayList<PermissionEnum> permissionNames) {
                            fingerprintIdentificationP(enable);
                        }

                        @Override
                        public void onDenied(ArrayList<PermissionEnum> permissionNames) {
                            PermissionDenied(permissionNames);
                            // After a denial the list is redrawn so the toggle returns to the
                            // stored state.
                            initData();
                        }
                    }, PermissionEnum.USE_BIOMETRIC);
                } else {
                    checkPermissions(new PerimissionsCallback() {
                        @Override
                        public void onGranted(ArrayList<PermissionEnum> permissionNames) {
                            fingerprintIdentification(enable);
                        }

                        @Override
                        public void onDenied(ArrayList<PermissionEnum> permissionNames) {
                            PermissionDenied(permissionNames);
                            initData();
                        }
                    }, PermissionEnum.USE_FINGERPRINT);
                }
                break;
        }
    }

    /**
     * Shows the fingerprint fragment at the bottom of the screen; it cannot be dismissed by
     * cancelling, so it ends only through one of the callbacks below.
     */
    private void fingerprintIdentification(final boolean enable) {
        new Lock2FingerPrinterFragment().setOnResultListener(new Lock2FingerPrinterFragment.OnResultListener() {
            @Override
            public void onCancel() {
                initData();
            }

            @Override
            public void onSucceed() {
                // Enabling stores "fingerprint"; disabling stores "close", which switches off
                // every method rather than falling back to gesture.
                Lock2SecurityManage.getInstance().saveSecurity(subDevice.getDeviceName(),
                        enable ? "fingerprint" : "close");
                initData();
            }

            @Override
            public void onError(int code) {
                // Codes 1 to 6 map to specific reasons; any other code leaves errTips empty, so
                // the toast shows only the general failure text followed by a space.
                String errTips = "";
                switch (code) {
                    case 1: // 系统版本小于安卓6
                        errTips = getString(R.string.onoff_The_system_is_less_than_the_android6);
                        break;
                    case 2: // 没有指纹权限
                        errTips = getString(R.string.onoff_No_fingerprint_permissions);
                        break;
                    case 3: // 没有指纹识别模块
                        errTips = getString(R.string.onoff_No_fingerprint_identification_module);
                        break;
                    case 4: // 没有打开手机锁屏密码
                        errTips = getString(R.string.onoff_Did_not_open_the_lock_screen_password);
                        break;
                    case 5: // 没有指纹录入
                        errTips = getString(R.string.onoff_No_fingerprint_entry);
                        break;
                    case 6: // 指纹认证失败
                        errTips = getString(R.string.onoff_Fingerprint_authentication_failed);
                        break;
                }
                SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_fingerprint_fail) + " " + errTips);
                initData();
            }

            @Override
            public void onFail() {
                SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_fingerprint_fail));
                initData();
            }
        })
                .setTitle(getString(R.string.txt_security_verification_fingerprint))
                .setDescription(getString(R.string.msg_security_verification_fingerprint_enable))
                .setTips(getString(R.string.tips_touch_fingerprint))
                .setLayoutGravity(Gravity.BOTTOM)
                .setmCancelAble(false)
                .setmMargin(0)
                .show(this.getSupportFragmentManager());
    }

    /**
     * Platform biometric path for Android P and later; every callback except the help callback
     * ends in initData.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private void fingerprintIdentificationP(final boolean enable) {
        // The negative button only redraws the list, leaving the stored setting unchanged.
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(this)
                .setTitle(getString(R.string.txt_security_verification_fingerprint))
                .setDescription(getString(R.string.msg_security_verification_fingerprint_enable))
                .setNegativeButton(getString(R.string.cancel), this.getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initData();
                    }
                });
        BiometricPrompt biometricPrompt = builder.build();

        // Passed to authenticate below; its cancel listener redraws the list if the signal is
        // cancelled.
        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                initData();
            }
        });

        BiometricPrompt.AuthenticationCallback authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // A user cancel shows no toast; any other error shows the system's message after
                // the general failure text.
                if (errorCode != BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                    SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_fingerprint_fail)+" "+errString);
                }
                initData();
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                // Help messages are not shown, and the prompt stays open.
                super.onAuthenticationHelp(helpCode, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // As in the fragment path, turning fingerprint off stores "close".
                Lock2SecurityManage.getInstance().saveSecurity(subDevice.getDeviceName(),
                        enable ? "fingerprint" : "close");
                initData();
            }

            @Override
            public void onAuthenticationFailed() {
                // A fingerprint that does not match shows the failure toast and redraws the list,
                // leaving the stored setting unchanged.
                super.onAuthenticationFailed();
                SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_fingerprint_fail));
                initData();
            }
        };

        // Running callbacks on the main executor lets them touch views and show toasts directly.
        biometricPrompt.authenticate(cancellationSignal,getMainExecutor(),authenticationCallback);
    }

    /**
     * Runs in one of two modes. With check true it verifies a drawn gesture against gestureSaved.
     * With check false it sets up a new gesture in two draws: the first call has an empty
     * gestureSaved, and the first drawing becomes gestureSaved for a second "draw again" call.
     * Each step opens a new fragment.
     */
    private void gestureCheck(String title, final String gestureSaved, final boolean enable, final boolean check) {
        new Lock2GestureCheckFragment().setOnGestureCheckedListener(new Lock2GestureCheckFragment.OnGestureCheckedListener() {
            @Override
            public void onCancel() {
                initData();
            }

            @Override
            public void onComplete(String gesturePwd) {
                // Verify mode: a match saves "gesture" or "close"; a mismatch shows a toast and
                // keeps the old setting. Either way the list is redrawn.
                if (check) {
                    if (gesturePwd.equals(gestureSaved)) {
                        Lock2SecurityManage.getInstance().saveSecurity(subDevice.getDeviceName(),
                                enable ? "gesture" : "close");
                    } else {
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_gesture_fail));
                    }
                    initData();
                } else {
                    // Set-up mode, first draw: ask again, carrying this drawing as the value to
                    // match.
                    if (TextUtils.isEmpty(gestureSaved)) {
                        gestureCheck(getString(R.string.tips_security_verification_gesture_draw_again), gesturePwd, enable, false);
                    } else if (gesturePwd.equals(gestureSaved)) {
                        SettingTool.getInstance(Lock2SecuritySettingActivity.this).saveLock2Gesture(SmartHomeUtils.getUserId(), gesturePwd);
                        Lock2SecurityManage.getInstance().saveSecurity(subDevice.getDeviceName(),
                                enable ? "gesture" : "close");
                        initData();
                    } else {
                        // Second draw differed, for example A then B: after a toast the set-up
                        // restarts from the first draw with an empty saved value, and initData is
                        // not called until a later step ends.
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_security_verification_gesture_draw_set_not_match));
                        gestureCheck(getString(R.string.tips_security_verification_gesture_draw), "", enable, false);
                    }
                }
            }
        })
                .setTitle(title)
                .setLayoutGravity(Gravity.BOTTOM)
                .setmCancelAble(false)
                .setmMargin(0)
                .show(this.getSupportFragmentManager());
    }

    /**
     * One list row: securitySetting is the key that setSecurity switches on and initData compares
     * with the stored value, and enable tells whether that key is the one stored.
     */
    private static class Security {
        private String securitySetting;
        private String title;
        private String content;
        private boolean enable;

        public Security(String securitySetting, String title, String content, boolean enable) {
            this.securitySetting = securitySetting;
            this.title = title;
            this.content = content;
            this.enable = enable;
        }
    }
}
