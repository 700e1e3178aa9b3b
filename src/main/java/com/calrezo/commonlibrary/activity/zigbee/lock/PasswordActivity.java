/*
 * Collects a numeric code on an on-screen keypad and sends it to the lock as a property set. The
 * adapter builds twelve keys (1 to 9, C, 0, R) whose presses edit pass and number together, then
 * post MESSAGES_UP_DATA so mHandler mirrors pass into the text field. The right title button
 * checks the length and posts MESSAGES_SEND_PASS, which runs sendPass: an online check, a
 * confirmation dialog, and on confirm encryption with the device name, local storage of the result
 * and the property request. SendPasswordCallback holds the activity weakly, dismisses the progress
 * HUD on every outcome and finishes the screen on code 200.
 */
package com.calrezo.commonlibrary.activity.zigbee.lock;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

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
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PasswordActivity extends ZigBeeBaseActivity implements View.OnClickListener, View.OnTouchListener{

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private FamiliarRecyclerView familiarRecyclerView;
    private TextView titleBarRight;
    private FamiliarEasyAdapter<String> mAdapter;
    private List<String> stringList;
    private EditText etPswView;
    private static final int MESSAGES_UP_DATA = 1002;
    private static final int MESSAGES_SEND_PASS = 1003;
    /**
     * Digits entered so far; starts empty, holds at most 10 characters and is changed only
     * together with number.
     */
    private String pass = "";
    private boolean isSend = false;
    /**
     * Count of digits in pass; the keypad handler caps it at 10 and never lets it drop below 0.
     */
    private int number = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_password);
        StatusBarUtil.setTransparent(this);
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
        int id = v.getId();
        if (!UsefullUtill.judgeClick(id,200L)){
            BaseApplication.getMyApplication().getLogger().e("点击过快");
            return;
        }

        if(id == R.id.title_bar_return){
            finish();
            return;
        }

        // Tapping the title opens the fingerprint screen with the same extras.
        if(id == R.id.title_bar_title){
            openActivity(FingerPrinterActivity.class,getIntent().getExtras());
            return;
        }

        if(id == R.id.title_bar_right ){
            // Codes shorter than five digits are refused with a tip: "1234" is blocked, "12345"
            // goes on.
            if (pass.length() < 5){
                BaseApplication.getMyApplication().getLogger().d("pass length:"+pass.length());
                SmartHomeUtils.shortErrTips(getString(R.string.onoff_The_password_is_less_than_bits));
                return;
            }
            // Sending runs through the handler, so sendPass executes on the handler's thread
            // rather than inside the click.
            mHandler.sendEmptyMessage(MESSAGES_SEND_PASS);
            return;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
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
        return false;
    }

    @Override
    protected void onDeviceStatus(String status) {
        try {
            // The status is only parsed so malformed JSON gets logged; nothing from it is kept on
            // this screen.
            new JSONObject(status);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    @Override
    protected void onDeviceEvents(JSONObject deviceEvents) {
        try {
            if (deviceEvents.has("Unlock")) { //上锁事件
                JSONObject  object = deviceEvents.getJSONObject("Unlock");

                if (object.getInt("UserUnlockType")==4){
                    SmartHomeUtils.shortInfoTips(getString(R.string.devicecommon_Remote_unlock_is_allowed));
                }
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MESSAGES_UP_DATA:
                    // Redraws the field from pass after every keypad change, including clears and
                    // deletions.
                    etPswView.setText(pass);
                    break;

                case MESSAGES_SEND_PASS:
                    sendPass();
                    break;
            }
        }
    };

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarRight = (TextView) findViewById(R.id.title_bar_right);

        familiarRecyclerView = (FamiliarRecyclerView) findViewById(R.id.recycler_number);
        etPswView = (EditText) findViewById(R.id.et_pswView);
    }

    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        titleBarTitle.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        etPswView.setOnClickListener(null);

        titleBarReturn.setOnTouchListener(this);
        titleBarTitle.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);

        stringList = new ArrayList<>();
        // Fills the key labels in order 1 to 9, then C, 0 and R, twelve in all.
        for (int i = 1; i <10 ; i++) {
            stringList.add(""+i);
        }
        stringList.add("C");
        stringList.add("0");
        stringList.add("R");

        mAdapter = new FamiliarEasyAdapter<String>(this, R.layout.common__item_number,stringList) {
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Each bind sets the listener afresh with the label for this position, so a
                // recycled button acts on its current key.
                final String string = stringList.get(position);
                Button button = (Button) holder.findView(R.id.irButton1);
                button.setText(string);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // C resets both pass and its counter so they stay in step.
                        if (string.equals("C")){
                            number = 0;
                            pass = "";
                            mHandler.sendEmptyMessage(MESSAGES_UP_DATA);
                            return;
                        }

                        if (string.equals("R")){
                            // R drops the last digit; on an empty code it only resets the counter
                            // to 0 so it cannot go negative.
                            if (pass.length()>0){
                                pass = pass.substring(0,pass.length()-1);
                                number--;
                            }else {
                                number = 0;
                            }
                            mHandler.sendEmptyMessage(MESSAGES_UP_DATA);
                            return;
                        }

                        if (string.equals("C")||string.equals("R")){
                            return;
                        }

                        // Digits past the tenth are ignored but the field is still refreshed; with
                        // ten digits entered, pressing 5 leaves pass unchanged.
                        if (number < 10){
                            number++;
                            pass = pass+string;
                            BaseApplication.getMyApplication().getLogger().e("number:"+number);
                        }

                        mHandler.sendEmptyMessage(MESSAGES_UP_DATA);
                    }
                });
            }
        };

        familiarRecyclerView.setAdapter(mAdapter);
    }

    private void sendPass() {

        // Any status other than 1 counts as offline, and the send stops before the dialog is
        // shown.
        if (subDevice.getStatus() != 1){
            SmartHomeUtils.shortErrTips(getString(R.string.device_offline_operation_failed));
            return;
        }

        // Nothing is sent until the user confirms in this dialog.
        new ActivationDeviceTipsDialogFragment()
                .setOnBtnActivationDeviceClickListener(new ActivationDeviceTipsDialogFragment.OnBtnActivationDeviceClickListener() {
                    @Override
                    public void onBtnActivationDeviceClick() {
                        isSend = true;
                        String Onpass = pass;

                        try {
                            // The code is encrypted with the device name as the second argument;
                            // on failure an error tip shows and no request is made.
                            Onpass = AES128Utils.HmEncrypt(Onpass,subDevice.getDeviceName());
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                            SmartHomeUtils.shortErrTips(getString(R.string.operator_error));
                            return;
                        }

                        String userId = SmartHomeUtils.getUserId();
                        String userName = SmartHomeUtils.getUserName2();

                        // The encrypted code is stored under "lock_key_", the user id, an
                        // underscore and the device name, so user "u1" with device "d1" uses
                        // "lock_key_u1_d1" and each user and device pair has its own entry.
                        SmartHomeUtils.saveData(PasswordActivity.this,"lock_key_"+userId+"_"+subDevice.getDeviceName(),Onpass);

                        // The request carries UserID, UserName and the encrypted code as PWS;
                        // LockActivity reads UserID and UserName back from later status reports.
                        Map<String, Object> items = new HashMap<String, Object>();
                        items.put("UserID", userId);
                        items.put("UserName", userName);
                        items.put("PWS", Onpass);

                        EqSettingHelp.setDeviceStatus(subDevice.getIotId(), items, new SendPasswordCallback(PasswordActivity.this));
                        // The HUD is shown after the request is dispatched; each callback path
                        // below dismisses it.
                        showHUDProgress();

                    }
                })
                .setTitle(getString(R.string.devicecommon_The_remote_unlock))
                .setIconId(R.drawable.img_heysmart_lock)
                .setDialogTips(getString(R.string.tips_unlock_send_pass_op))
                .setBtnText(getString(R.string.btn_unlock_send_pass_op))
                .setLayoutGravity(Gravity.CENTER)
                .setmMargin(0)
                .show(getSupportFragmentManager());

    }

    /**
     * Static with a weak reference so a pending request does not keep the activity alive; if it is
     * already collected, get() returns null and the resulting exception is caught and logged.
     */
    private static class SendPasswordCallback implements IoTCallback{

        private WeakReference<PasswordActivity> passwordActivity;

        public SendPasswordCallback(PasswordActivity passwordActivity) {
            this.passwordActivity = new WeakReference<>(passwordActivity);
        }

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            try {
                // UI work is posted to the activity's handler so the error tip and dismissal run
                // on the thread that handler is bound to.
                passwordActivity.get().mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(passwordActivity.get().getString(R.string.operator_error));
                            passwordActivity.get().dismissHUMProgress();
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
                int code = ioTResponse.getCode();
                // On a non-200 code the toast shows the server's localized message, or the generic
                // error text when that is empty; the progress is dismissed and the screen stays
                // open for another try.
                if (code != 200) {
                    String localizedMsg = ioTResponse.getLocalizedMsg();
                    SmartHomeUtils.aliErrCodeToast(code, TextUtils.isEmpty(localizedMsg) ? passwordActivity.get().getString(R.string.operator_error) : localizedMsg, passwordActivity.get());
                    passwordActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                passwordActivity.get().dismissHUMProgress();
                            } catch (Exception e1) {
                                BaseApplication.getMyApplication().getLogger().e(e1);
                            }
                        }
                    });
                } else {
                    // On 200 the progress is dismissed and this screen closes.
                    passwordActivity.get().mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                passwordActivity.get().dismissHUMProgress();
                                passwordActivity.get().finish();
                            } catch (Exception e1) {
                                BaseApplication.getMyApplication().getLogger().e(e1);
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
