/*
 * Lets the user switch remote unlocking on or off for a ZigBee lock sub-device. On creation the
 * toggle is set from the cached device status, and later status pushes go through onDeviceStatus
 * again. Flipping the toggle sends a property-set request carrying the current user's ID and name
 * plus a RemoteEnable flag, and shows a progress HUD. A static callback holding a weak reference
 * posts results back through mHandler to hide the HUD and show any error. Separate setResponse
 * events from the device raise a success or error tip, depending on their RC value.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.calrezo.commonlibrary.manage.DeviceStatusCacheManage;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 远程开锁
 */
public class RemoteUnlockSettinsActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener {
    private boolean isSend = false;
    private View                 titleBar;                   //标题栏
    private ImageView            titleBarReturn;             //标题栏返回键
    private TextView             titleBarTitle;              //标题栏标题
    private ToggleButton toggleremoteunlock;

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity (the
     * UI thread); the callback posts Runnables here to touch views from network threads.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };
    private boolean isEn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_remote_unlock_settings);
        StatusBarUtil.setTranslucent(this,50);
        initView();
        initEven();
        // The cached status is read only when the base class supplied a sub-device; otherwise the
        // toggle keeps its layout default.
        if (subDevice != null) {
            onDeviceStatus(DeviceStatusCacheManage.getInstance().getDeviceStatus(subDevice.getDeviceName()));
        }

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

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // When judgeClick rejects the view ID for the 200 ms window, the click is logged and
        // ignored.
        if (!UsefullUtill.judgeClick(vId,200L)) {
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }
        if (vId == R.id.title_bar_return) {
            finish();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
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
        // Returning false leaves the event unconsumed, so the shrink effect runs and onClick still
        // fires.
        return false;
    }

    @Override
    protected void onDeviceStatus(String status) {
        try {
            // Expects a payload such as {"RemoteEnable":{"value":1}}; any parse error is caught
            // and logged, leaving the toggle unchanged.
            JSONObject jsonObject = new JSONObject(status);

            if (jsonObject.has("RemoteEnable")) {
                JSONObject remoteenable = jsonObject.getJSONObject("RemoteEnable");
                // If the key is absent, remoteUnlock keeps its last value, or 0 at first, which
                // turns the toggle off.
                remoteUnlock = remoteenable.getInt("value");
            }
            // Only the value 1 counts as enabled; 0 or any other number shows the toggle off.
            if (remoteUnlock == 1) {
                isEn = true;
                toggleremoteunlock.setToggleOn();
            } else {
                isEn = false;
                toggleremoteunlock.setToggleOff();
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    @Override
    protected void onDeviceEvents(JSONObject event) {
        try {
            if (event.has("setResponse")) {
                JSONObject response = event.getJSONObject("setResponse");
                // RC 0 shows the operator-error tip and RC 1 the success tip; any other code shows
                // nothing.
                int rc = response.getInt("RC");

                if (rc == 0) {  //操作错误
                    SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                } else if (rc == 1) { //操作成功
                    SmartHomeUtils.shortSucceedTips(getString(R.string.gpio_success));
                }

            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

    }

    /**
     * The last RemoteEnable value seen, kept between status updates that may omit the key.
     */
    private int remoteUnlock;

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        toggleremoteunlock = findViewById(R.id.toggle_remote_unlock);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);

        // Fires on user toggles, and each one sends a request, e.g. switching on calls
        // sendPass(1).
        toggleremoteunlock.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(View view, boolean isOn) {
                if (isOn) {
                    sendPass(1);
                } else {
                    sendPass(0);
                }

                isEn = !isOn;
            }
        });
    }

    /**
     * @param isset 1 开启远程开锁，0 关闭
     */
    private void sendPass(int isset) {
        // The user ID and name travel with the flag, so the request identifies who changed the
        // setting.
        String UserID = SmartHomeUtils.getUserId();
        String UserName = SmartHomeUtils.getUserName2();
        Map<String, Object> deviceParams = new HashMap<>();
        deviceParams.put("UserID", UserID);
        deviceParams.put("UserName", UserName);
        deviceParams.put("RemoteEnable", isset);
        // Requires subDevice to be set, since its IoT ID addresses the request; the reply arrives
        // on SendPasswordCallback.
        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), deviceParams, new SendPasswordCallback(this));
        // The HUD is shown after the request is issued and stays until the callback posts
        // dismissHUMProgress.
        showHUDProgress();
    }

    /**
     * Holds the activity only weakly, so a pending request does not keep a closed screen alive.
     */
    private static class SendPasswordCallback implements IoTCallback {

        private WeakReference<RemoteUnlockSettinsActivity> remoteUnlockSettinsActivity;

        public SendPasswordCallback(RemoteUnlockSettinsActivity activty){
            remoteUnlockSettinsActivity = new WeakReference<RemoteUnlockSettinsActivity>(activty);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                // If the activity has been collected, get() returns null and the resulting
                // exception is caught and logged, so no tip appears.
                remoteUnlockSettinsActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(remoteUnlockSettinsActivity.get().getString(R.string.operator_error));
                            remoteUnlockSettinsActivity.get().dismissHUMProgress();
                        } catch (Exception e1) {
                            BaseApplication.getMyApplication().getLogger().e(e1);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                final int code = ioTResponse.getCode();
                String localizedMsg = ioTResponse.getLocalizedMsg();
                // The fallback text is resolved here on the callback thread, before posting, so
                // the Runnable only needs the final string.
                if (TextUtils.isEmpty(localizedMsg)) localizedMsg = remoteUnlockSettinsActivity.get().getString(R.string.operator_error);
                // Only HTTP-style code 200 counts as success; any other code goes to
                // aliErrCodeToast with the server's localized message or the fallback.
                if (code != 200) {
                    final String errMsg = localizedMsg;
                    remoteUnlockSettinsActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SmartHomeUtils.aliErrCodeToast(code, errMsg, remoteUnlockSettinsActivity.get());
                                remoteUnlockSettinsActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    // On success only the HUD is hidden; the toggle already shows the new state,
                    // and confirmation comes from later device events.
                    remoteUnlockSettinsActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                remoteUnlockSettinsActivity.get().dismissHUMProgress();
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
