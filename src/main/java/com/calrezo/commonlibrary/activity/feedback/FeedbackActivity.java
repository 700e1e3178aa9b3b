/*
 * Collects free-text feedback and sends it through EqSettingHelp.feedbackAdd, along with the
 * device and app details passed in the launching Intent. initEven builds the title from the "type"
 * extra and, when the device name resolves through DeviceManage, appends that device; this title
 * is later sent as the topic. Typing enables the submit button once more than five characters are
 * entered, and both the submit button and the title bar's right button call submitFeedback. A
 * progress HUD is shown after the request is sent. FeedbackAddCallback dismisses the HUD and, on a
 * 200 response, finishes the activity.
 */
package com.calrezo.commonlibrary.activity.feedback;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.aliyun.iot.ilop.demo.page.bean.DeviceInfoBean;
import com.aliyun.iot.ilop.demo.page.ilopmain.EqSettingHelp;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.manage.DeviceManage;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the extras type, device-mac, productKey and iotId, as put by DeviceChooseActivity.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, TextWatcher {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;
    private TextView txtFeedbackTitle;
    private EditText editFeedbackContent;
    private TextView txtInputTotal;
    private Button btnSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_feedback);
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
    }

    @Override
    public void onClick(View v) {
        if (!UsefullUtill.judgeClick(v.getId(), 200L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        int id = v.getId();
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.btn_submit || id == R.id.title_bar_right) {
            // Sends the current text. The submit button is enabled only past five characters, but
            // the title bar's right button has no such gate, so submitFeedback checks for empty
            // text itself.
            submitFeedback(editFeedbackContent.getText().toString());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1f);
                view.setScaleY(1f);
                break;
        }
        return false;
    }

    /**
     * 实例化界面控件
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);
        txtFeedbackTitle = (TextView) findViewById(R.id.txt_feedback_title);
        editFeedbackContent = (EditText) findViewById(R.id.edit_feedback_content);
        txtInputTotal = (TextView) findViewById(R.id.txt_input_total);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    /**
     * 初始化事件
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        editFeedbackContent.addTextChangedListener(this);

        String deviceMac = getIntent().getStringExtra("device-mac");
        // A missing type defaults to 5, which shares the device title with type 1.
        int feedbackType = getIntent().getIntExtra("type", 5);

        String feedbackTitle = "";
        // Any code outside 1 to 5 leaves the title empty.
        switch (feedbackType) {
            case 5:
            case 1:
                feedbackTitle = getString(R.string.txt_choose_feedback_type_device);
                break;
            case 2:
                feedbackTitle = getString(R.string.txt_choose_feedback_device_config);
                break;
            case 3:
                feedbackTitle = getString(R.string.txt_choose_feedback_fun_advise);
                break;
            case 4:
                feedbackTitle = getString(R.string.txt_choose_feedback_app_err);
                break;
            default:
                break;
        }

        // getWifiDevice looks up the value passed as device-mac. When it returns null, the title
        // keeps only the type text.
        if (!TextUtils.isEmpty(deviceMac)) {
            DeviceInfoBean wifiDevice = DeviceManage.getInstance().getWifiDevice(deviceMac);
            if (wifiDevice != null) {
                // For example, type 2 gives the config title followed by "-" and the device's
                // toString text.
                feedbackTitle = feedbackTitle + "-" + wifiDevice.toString();
            }
        }

        txtFeedbackTitle.setText(feedbackTitle);
    }

    /**
     * Rejects empty text with an error tip. Otherwise it fills the request map from the Intent
     * extras, build info and login state, and sends the request before showing the progress HUD.
     */
    private void submitFeedback(String s) {
        if (TextUtils.isEmpty(s)) {
            SmartHomeUtils.shortErrTips(getString(R.string.tips_input_feedback_content));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("iotId", getIntent().getStringExtra("iotId"));
        map.put("devicename", getIntent().getStringExtra("device-mac"));
        map.put("mobileSystem", "Android");
        // Adds a -debug suffix on debug builds, so a version V is sent as V-debug.
        map.put("appVersion", SmartHomeUtils.getVersion() +
                (BaseApplication.isApkInDebug(BaseApplication.getMyApplication()) ? "-debug" : ""));
        // The request's type field is the constant 1, separate from the feedback type used for the
        // title.
        map.put("type", 1);
        map.put("productKey", getIntent().getStringExtra("productKey"));
        map.put("content", s);
        map.put("mobileModel", android.os.Build.MODEL);
        String contact = "";
        // Contact stays empty unless the user is logged in and user info is present. Phone is
        // checked after email, so when both are set the phone number is sent.
        if (LoginBusiness.isLogin()) {
            UserInfo userInfo = LoginBusiness.getUserInfo();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.userEmail)) {
                    contact = userInfo.userEmail;
                }
                if (!TextUtils.isEmpty(userInfo.userPhone)) {
                    contact = userInfo.userPhone;
                }
            }
        }
        map.put("contact", contact);
        // The topic is the title built in initEven.
        map.put("topic", txtFeedbackTitle.getText().toString());

        EqSettingHelp.feedbackAdd(map, new FeedbackAddCallback(this));
        showHUDProgress();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Counts the characters in the field, with empty text counting as 0. More than five
        // enables submit, so 5 characters leave it disabled and 6 enable it. The counter reads,
        // for example, 12/200.
        String s = editFeedbackContent.getText().toString();
        int len = 0;
        if (!TextUtils.isEmpty(s)) {
            len = s.length();
        }
        if (len > 5) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
        txtInputTotal.setText(len + "/" + "200");
    }

    /**
     * Holds the activity through a WeakReference so a pending request does not keep the activity
     * in memory. Each use goes through get() inside a try block, and any exception there is only
     * logged.
     */
    private static class FeedbackAddCallback implements IoTCallback {
        private WeakReference<FeedbackActivity> feedbackActivity;

        public FeedbackAddCallback(FeedbackActivity feedbackActivity) {
            this.feedbackActivity = new WeakReference<>(feedbackActivity);
        }


        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {

            // Posts to the main looper so the HUD and the tip are handled on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        feedbackActivity.get().dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(feedbackActivity.get().getString(R.string.operator_error));
                    } catch (Exception e1) {
                        BaseApplication.getMyApplication().getLogger().e(e1);
                    }
                }
            });
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            try {
                // Only code 200 counts as success: the HUD is dismissed, a success tip is shown
                // and the activity finishes.
                if (ioTResponse.getCode() == 200) {
                    feedbackActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                feedbackActivity.get().dismissHUMProgress();
                                SmartHomeUtils.shortSucceedTips(feedbackActivity.get().getString(R.string.gpio_success));
                                feedbackActivity.get().finish();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });

                } else {
                    // The error text prefers the response's localized message and falls back to
                    // the generic operator error string.
                    String msg = ioTResponse.getLocalizedMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = feedbackActivity.get().getString(R.string.operator_error);
                    }

                    // aliErrCodeToast is called directly here; only the HUD dismissal goes through
                    // runOnUiThread.
                    SmartHomeUtils.aliErrCodeToast(ioTResponse.getCode(), msg, feedbackActivity.get());
                    feedbackActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                feedbackActivity.get().dismissHUMProgress();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Catches a failure anywhere in the response handling, including a cleared
                // activity reference, and logs it.
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
