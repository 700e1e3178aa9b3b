/*
 * Unlocks a lock sub-device remotely after the user passes a phone fingerprint check. Pressing the
 * open button starts an RxFingerPrinter stream whose results set the FingerPrinterView state. The
 * view's state listener turns a match into a MESSAGES_SEND_PASS message for mHandler, which
 * re-enables the button and calls sendPass. sendPass needs the lock password in pasd, taken from
 * the device's PWS status (decrypted with the device name) or from locally saved data. After a
 * confirmation dialog it writes UserID, UserName and PWS to the device. SendPasswordCallback
 * dismisses the progress HUD and closes the screen when the write returns code 200.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock;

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

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.zigbee.ZigBeeBaseActivity;
import com.calrezo.commonlibrary.fragment.ActivationDeviceTipsDialogFragment;
import com.calrezo.datacom.aes.AES128Utils;
import com.calrezo.widget.layout.FingerPrinterView;
import com.jaeger.library.StatusBarUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

import zwh.com.lib.FPerException;
import zwh.com.lib.RxFingerPrinter;

public class FingerPrinterActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Message codes dispatched by mHandler.
     */
    private static final int MESSAGES_SEND_PASS = 1003;
    private static final int MESSAGES_UP_DATA = 1000;
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private FingerPrinterView fingerPrinterView;
    /**
     * Mismatches in the current scan session. It is reset on each button press and on a match, and
     * the tip shows 5 minus this count as the attempts left.
     */
    private int fingerErrorNum = 0;
    /**
     * Set when the user confirms the password write. A MESSAGES_UP_DATA message dismisses the HUD
     * and shows the success tip only while this is true, and that handler is where it is cleared.
     */
    private boolean isSend = false;
    /**
     * Created with the activity on the main thread, so its messages run there;
     * SendPasswordCallback also posts its UI work through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGES_UP_DATA:
                    if (isSend) {
                        dismissHUMProgress();
                        isSend = false;
                        SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                    }
                    break;
                case MESSAGES_SEND_PASS:
                    findViewById(R.id.btn_open).setEnabled(true);
                    sendPass();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_finger_printer);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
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
        // Disposes the fingerprint subscriptions registered through addDispose so scanning stops
        // with the screen.
        rxfingerPrinter.dispose();
    }

    @Override
    public void onClick(View v) {
        if (!UsefullUtill.judgeClick(v.getId(), 200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (v.getId() == R.id.title_bar_return) {
            finish();
            return;
        }
        // The button stays disabled until the scan ends in a match (re-enabled via
        // MESSAGES_SEND_PASS) or in an FPerException. The earlier subscription is disposed first,
        // so a second press does not leave two scans running.
        if (v.getId() == R.id.btn_open) {
                findViewById(R.id.btn_open).setEnabled(false);
                fingerErrorNum = 0;
                rxfingerPrinter.dispose();
                Disposable disposable = rxfingerPrinter.begin()
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                BaseApplication.getMyApplication().getLogger().i("boolean:" + aBoolean);
                                // A true result is a match and sets state 2. A false result counts
                                // a mismatch and sets state 1, which the state listener reports
                                // and resets to 0.
                                if (aBoolean) {
                                    fingerPrinterView.setState(2);
                                } else {
                                    fingerErrorNum++;
                                    fingerPrinterView.setState(1);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Maps error codes 1 to 6 to tip strings; any other code leaves
                                // the tip empty. Only FPerException errors get the tip and the
                                // reset below; other throwables are ignored here.
                                if (throwable instanceof FPerException) {
                                    String tips_fingerprint_failure = "";
                                    switch (((FPerException) throwable).getCode()) {
                                        case 1:
                                            tips_fingerprint_failure = getString(R.string.onoff_The_system_is_less_than_the_android6);
                                            break;
                                        case 2:
                                            tips_fingerprint_failure = getString(R.string.onoff_No_fingerprint_permissions);
                                            break;
                                        case 3:
                                            tips_fingerprint_failure = getString(R.string.onoff_No_fingerprint_identification_module);
                                            break;
                                        case 4:
                                            tips_fingerprint_failure = getString(R.string.onoff_Did_not_open_the_lock_screen_password);
                                            break;
                                        case 5:
                                            tips_fingerprint_failure = getString(R.string.onoff_No_fingerprint_entry);
                                            break;
                                        case 6:
                                            tips_fingerprint_failure = getString(R.string.onoff_Fingerprint_authentication_failed);
                                            break;
                                    }
                                    SmartHomeUtils.shortInfoTips(tips_fingerprint_failure);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Stops the current listener and replaces
                                            // rxfingerPrinter with a new instance, so the next
                                            // press starts from a fresh object, then re-enables
                                            // the button.
                                            rxfingerPrinter.stopListening();
                                            rxfingerPrinter = new RxFingerPrinter(FingerPrinterActivity.this);
                                            findViewById(R.id.btn_open).setEnabled(true);
                                        }
                                    });
                                }

                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                BaseApplication.getMyApplication().getLogger().i("run fingerPrinterView state:" + fingerPrinterView.getState());
                                // On completion, state 3 is left alone, states 1 and 2 go back to
                                // 0, and any other state becomes 3. Example: completing while at
                                // state 0 sets 3.
                                if (fingerPrinterView.getState() == 3) return;
                                if (fingerPrinterView.getState() == 2 || fingerPrinterView.getState() == 1)
                                    fingerPrinterView.setState(0);
                                else
                                    fingerPrinterView.setState(3);
                            }
                        }, new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                BaseApplication.getMyApplication().getLogger().i("accept\tisDisposed:" + disposable.isDisposed());
                                // Applies the same state rule as the completion action. It runs
                                // when the subscription starts, and only if that subscription is
                                // still live.
                                if (!disposable.isDisposed()) {
                                    if (fingerPrinterView.getState() == 3) return;
                                    if (fingerPrinterView.getState() == 2 || fingerPrinterView.getState() == 1)
                                        fingerPrinterView.setState(0);
                                    else
                                        fingerPrinterView.setState(3);
                                }

                            }
                        });
                // Registers the subscription with rxfingerPrinter, so its dispose call on the next
                // press or in onDestroy ends it.
                rxfingerPrinter.addDispose(disposable);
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
                v.setScaleX(1.0f);
                v.setScaleY(1.0f);
                break;
            default:
                break;
        }
        return false;

    }

    @Override
    protected void onDeviceStatus(String notifyStr) {

        try {
            JSONObject jsonObject = new JSONObject(notifyStr);
            // Only a PWS object updates pasd, and its value is decrypted with the device name as
            // the second input. An exception is logged, and the rest of the payload is ignored.
            if (jsonObject.has("PWS")) {
                pasd = jsonObject.getJSONObject("PWS").getString("value");

                pasd = AES128Utils.HmDecrypt(pasd, subDevice.getDeviceName());
            }


        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    @Override
    protected void onDeviceEvents(JSONObject data) {
        try {

            // An Unlock event whose UserUnlockType is 4 shows the remote-unlock tip. Other types
            // and other events are ignored, and parse errors are logged.
            if (data.has("Unlock")) {
                JSONObject UDS = data.getJSONObject("Unlock");
                int remote_unlock = UDS.getInt("UserUnlockType");
                if (remote_unlock == 4) {
                    SmartHomeUtils.shortInfoTips(getString(R.string.devicecommon_Remote_unlock_is_allowed));
                }
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }


    private void initView() {

        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        fingerPrinterView = (FingerPrinterView) findViewById(R.id.fpv);

    }

    private void initEven() {

        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);

        fingerPrinterView.setOnStateChangedListener(new FingerPrinterView.OnStateChangedListener() {
            @Override
            public void onChange(int state) {

                // A match clears the error count and hands off to mHandler, which re-enables the
                // button and calls sendPass. A mismatch shows the remaining attempts and puts the
                // view back to state 0; after the second mismatch, for example, the tip shows 5 -
                // 2 = 3.
                if (state == 2) {
                    fingerErrorNum = 0;
                    mHandler.sendEmptyMessage(MESSAGES_SEND_PASS);
                }
                if (state == 1) {
                    SmartHomeUtils.shortInfoTips(String.format(getResources().getString(R.string.onoff_Fingerprint_identification_failure), (5 - fingerErrorNum)));
                    fingerPrinterView.setState(0);
                }
            }
        });

        // Created here, before the button listener is set, because onClick and onDestroy both call
        // it without a null check.
        rxfingerPrinter = new RxFingerPrinter(this);
        findViewById(R.id.btn_open).setOnClickListener(this);
    }

    /**
     * Replaced after a scan error, so callers always read the field instead of keeping their own
     * reference.
     */
    RxFingerPrinter rxfingerPrinter;

    /**
     * Lock password to send. It is filled by onDeviceStatus or, when still empty, from locally
     * saved data in sendPass.
     */
    private String pasd;

    private void sendPass() {
        // Requires device status 1; otherwise it shows the offline tip and sends nothing.
        if (subDevice.getStatus() != 1) {
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }
        // Falls back to the value saved under lock_key_<userId>_<deviceName>. If that is empty
        // too, the screen shows a tip and closes.
        if (TextUtils.isEmpty(pasd)) {
            pasd = SmartHomeUtils.getData(this, "lock_key_" + SmartHomeUtils.getUserId() + "_" + subDevice.getDeviceName(), "");
        }
        if (TextUtils.isEmpty(pasd)) {
            SmartHomeUtils.shortInfoTips(getString(R.string.onoff_Not_save_the_password));
            finish();
            return;
        }

        // The write runs only from the dialog's action button. That callback sets isSend, sends
        // the current user's id and name together with the password as one property write, and
        // shows the HUD.
        new ActivationDeviceTipsDialogFragment().setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
            @Override
            public void onBtnActivationDeviceClick() {
                isSend = true;
                String userId = SmartHomeUtils.getUserId();
                String usreName = SmartHomeUtils.getUserName2();
                HashMap<String, Object> setMap = new HashMap<>();
                setMap.put("UserID", userId);
                setMap.put("UserName", usreName);
                setMap.put("PWS", pasd);
                EqSettingHelp.setDeviceStatus(subDevice.getIotId(), setMap, new SendPasswordCallback(FingerPrinterActivity.this));
                showHUDProgress();
            }
        }).setTitle(getString(R.string.devicecommon_The_remote_unlock)).setIconId(R.drawable.img_heysmart_lock).setDialogTips(getString(R.string.tips_unlock_send_pass_op)).setBtnText(getString(R.string.btn_unlock_send_pass_op)).setLayoutGravity(Gravity.CENTER).setmMargin(0).show(getSupportFragmentManager());

    }

    /**
     * Implements IoTCallback directly and holds the activity weakly. If the activity has been
     * collected, get() returns null, and the exception is caught and logged.
     */
    private static class SendPasswordCallback implements IoTCallback {
        private WeakReference<FingerPrinterActivity> fingerPrinterActivity;

        public SendPasswordCallback(FingerPrinterActivity fingerPrinterActivity) {
            this.fingerPrinterActivity = new WeakReference<>(fingerPrinterActivity);

        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            // The error tip and the HUD dismissal are posted through mHandler, so they run on the
            // thread that owns it.
            try {
                fingerPrinterActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(fingerPrinterActivity.get().getString(R.string.operator_error));
                            fingerPrinterActivity.get().dismissHUMProgress();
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
        public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
            try {
                // A code other than 200 shows an error toast with the server's localized message,
                // or the generic error text if that is empty, and then dismisses the HUD. A code
                // of 200 dismisses the HUD and finishes the activity.
                int code = response.getCode();
                if (code != 200) {
                    String message = response.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(message) ? fingerPrinterActivity.get().getString(R.string.operator_error) : message, fingerPrinterActivity.get());
                    fingerPrinterActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                fingerPrinterActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                        }
                    });
                } else {
                    fingerPrinterActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                fingerPrinterActivity.get().dismissHUMProgress();
                                fingerPrinterActivity.get().finish();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }

                        }
                    });
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
