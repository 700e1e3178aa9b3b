/*
 * Shows and changes three push channels (phone, SMS, mail): an on/off switch and a remaining count
 * for each, plus a link to the recharge screen. Each time the screen resumes it requests the
 * current status, and GetPushStatusCallback writes the six status and count fields before posting
 * showPushStatus to the UI thread. Flipping a switch sets the matching flag first, shows a
 * progress HUD and sends a modify request. ModifyPushStatusCallback then dismisses the HUD and, on
 * a non-200 code or a network error, inverts that flag again through revertPushToggle. Both
 * callbacks reach the activity through a WeakReference.
 */
package com.calrezo.commonlibrary.activity.pushsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.togglebutton.ToggleButton;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PushSettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ToggleButton.OnToggleChanged {


    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private View containerSettingPhonePush;
    private TextView txtSettingPhonePush;
    private ToggleButton toggleSettingPhonePush;
    private TextView txtPhonePushNum;
    private View containerSettingSmsPush;
    private TextView txtSettingSmsPush;
    private ToggleButton toggleSettingSmsPush;
    private TextView txtSmsPushNum;
    private View containerSettingMailPush;
    private TextView txtSettingEmailPush;
    private ToggleButton toggleSettingMailPush;
    private TextView txtMailPushNum;
    private View containerRecharge;
    /**
     * Local copy of the server's push settings: the status flags drive the three switches and the
     * numbers fill the count labels, both applied only through showPushStatus.
     */
    private boolean pushPhoneStatus;
    private boolean pushSmsStatus;
    private boolean pushMailboxStatus;
    private int pushPhoneNumber;
    private int pushSmsNumber;
    private int pushMailboxNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_push_setting);
        StatusBarUtil.setTranslucent(this,50);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, not only in onCreate, so the counts are fetched again when
        // the user comes back from RechargeActivity, which btn_recharge opens.
        getPushStatus();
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
        int viewId = view.getId();
        //判断是否点击过快
        if (!UsefullUtill.judgeClick(viewId,200L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
        // Only the three text labels, the return icon and the recharge button are registered, so
        // any other id falls through with no action.
        if (viewId == R.id.title_bar_return){
            PushSettingActivity.this.finish();
        }else if (viewId == R.id.txt_setting_phone_push){
            // Tapping the label is forwarded to the switch's own click handling, so the label and
            // the switch behave alike.
            toggleSettingPhonePush.callOnClick();
        }else if (viewId == R.id.txt_setting_sms_push){
            toggleSettingSmsPush.callOnClick();
        }else if (viewId == R.id.txt_setting_mail_push){
            toggleSettingMailPush.callOnClick();
        }else if (viewId == R.id.btn_recharge){
            openActivity(RechargeActivity.class);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Scales the pressed view to 95% and restores it on release or cancel; returning false
        // leaves the event unconsumed so the click still reaches onClick. Only the return icon is
        // given this listener.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleY(0.95F);
                view.setScaleX(0.95F);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleY(1);
                view.setScaleX(1);
                break;
        }
        return false;
    }

    @Override
    public void onToggle(View view, boolean on) {
        int viewId = view.getId();
        if (viewId == R.id.toggle_setting_phone_push){
            // The flag is set before the request so a failed request can restore the old value
            // just by inverting it; the server receives 1 for on and 0 for off, e.g. switching on
            // sends 1 and a failure sets the flag back to false.
            pushPhoneStatus = on;
            showHUDProgress();
            HttpManage.getInstance().modifyPushPhoneStatus(pushPhoneStatus?1:0,new ModifyPushStatusCallback(this, viewId));
        }else if (viewId == R.id.toggle_setting_sms_push){
            pushSmsStatus = on;
            showHUDProgress();
            HttpManage.getInstance().modifyPushSmsStatus(pushSmsStatus?1:0, new ModifyPushStatusCallback(this, viewId));
        }else if (viewId == R.id.toggle_setting_mail_push){
            pushMailboxStatus = on;
            showHUDProgress();
            HttpManage.getInstance().modifyPushMailboxStatus(pushMailboxStatus?1:0, new ModifyPushStatusCallback(this, viewId));
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        txtSettingPhonePush = findViewById(R.id.txt_setting_phone_push);
        toggleSettingPhonePush = findViewById(R.id.toggle_setting_phone_push);
        txtPhonePushNum = findViewById(R.id.txt_phone_push_num);
        txtSettingSmsPush = findViewById(R.id.txt_setting_sms_push);
        toggleSettingSmsPush = findViewById(R.id.toggle_setting_sms_push);
        txtSmsPushNum = findViewById(R.id.txt_sms_push_num);
        txtSettingEmailPush = findViewById(R.id.txt_setting_mail_push);
        toggleSettingMailPush = findViewById(R.id.toggle_setting_mail_push);
        txtMailPushNum = findViewById(R.id.txt_mail_push_num);
        containerRecharge = findViewById(R.id.btn_recharge);

        containerSettingPhonePush = findViewById(R.id.container_setting_phone_push);
        containerSettingSmsPush = findViewById(R.id.container_setting_sms_push);
        containerSettingMailPush = findViewById(R.id.container_setting_mail_push);
    }

    private void initEven(){
        titleBarReturn.setOnClickListener(this);
        txtSettingPhonePush.setOnClickListener(this);
        txtSettingSmsPush.setOnClickListener(this);
        txtSettingEmailPush.setOnClickListener(this);
        containerRecharge.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        toggleSettingPhonePush.setOnToggleChanged(this);
        toggleSettingSmsPush.setOnToggleChanged(this);
        toggleSettingMailPush.setOnToggleChanged(this);

        titleBarTitle.setText(R.string.title_push_sever);
        // Rows are hidden only for a logged-in user with no email or phone. A missing phone hides
        // both the phone and SMS rows; with no login every row stays visible.
        if (LoginBusiness.isLogin()){
            UserInfo userInfo = LoginBusiness.getUserInfo();
            if (TextUtils.isEmpty(userInfo.userEmail)){
                containerSettingMailPush.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(userInfo.userPhone)){
                containerSettingPhonePush.setVisibility(View.GONE);
                containerSettingSmsPush.setVisibility(View.GONE);
            }
        }
    }

    private void showPushStatus(){
        //设置推送开关状态
        toggleSettingPhonePush.setToggleStatus(pushPhoneStatus);
        toggleSettingSmsPush.setToggleStatus(pushSmsStatus);
        toggleSettingMailPush.setToggleStatus(pushMailboxStatus);
        // The count is turned into a string before formatting, e.g. pushPhoneNumber 5 is inserted
        // into txt_push_number as "5".
        String phoneList = String.format(getString(R.string.txt_push_number), ""+pushPhoneNumber);
        String smsList = String.format(getString(R.string.txt_push_number),""+pushSmsNumber);
        String mailboxList = String.format(getString(R.string.txt_push_number),""+pushMailboxNumber);
        txtPhonePushNum.setText(phoneList);
        txtSmsPushNum.setText(smsList);
        txtMailPushNum.setText(mailboxList);

    }

    private void getPushStatus(){
        HttpManage.getInstance().getPushStatus(new GetPushStatusCallback(this));
    }

    /**
     * Called only after a failed modify request: it inverts the one flag onToggle set, giving back
     * its value from before the switch moved, then redraws all three switches and counts.
     */
    private void revertPushToggle(int viewId){
        if (viewId == R.id.toggle_setting_phone_push){
            pushPhoneStatus = !pushPhoneStatus;
        }else if (viewId == R.id.toggle_setting_sms_push){
            pushSmsStatus = !pushSmsStatus;
        }else if (viewId == R.id.toggle_setting_mail_push){
            pushMailboxStatus = !pushMailboxStatus;
        }
        showPushStatus();
    }


    /**
     * 修改推送状态回调
     */
    private static class ModifyPushStatusCallback extends JsonCallback<String>{
        /**
         * Weak reference so a pending request does not hold on to the activity after it closes.
         */
        private WeakReference<PushSettingActivity> pushSettingActivity;

        /**
         * This constructor leaves toggleId at 0; the two-argument form is the one onToggle uses.
         */
        protected ModifyPushStatusCallback(PushSettingActivity rechargeActivity){
            pushSettingActivity = new WeakReference<>(rechargeActivity);
        }

        /**
         * Id of the switch that started the request, passed to revertPushToggle so only that flag
         * is rolled back.
         */
        private int toggleId;

        protected ModifyPushStatusCallback(PushSettingActivity rechargeActivity, int toggleId){
            this(rechargeActivity);
            this.toggleId = toggleId;
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                pushSettingActivity.get().dismissHUMProgress();
                JSONObject jsonObject = new JSONObject(response.body());
                int code = jsonObject.getInt("code");
                // A body code of 200 counts as success; any other code shows the failure tip and
                // rolls the switch back, just as a network error does in onError.
                if (code == 200) {
                    SmartHomeUtils.shortSucceedTips(pushSettingActivity.get().getString(R.string.set_wifi_success));
                }else {
                    SmartHomeUtils.shortErrTips(pushSettingActivity.get().getString(R.string.set_wifi_pwd_fail));
                    pushSettingActivity.get().revertPushToggle(toggleId);
                }
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onError(Response<String> response) {
            try {
                pushSettingActivity.get().dismissHUMProgress();
                SmartHomeUtils.shortErrTips(pushSettingActivity.get().getString(R.string.set_wifi_pwd_fail));
                // The HTTP status is logged after the rollback, and the base class onError still
                // runs afterwards.
                pushSettingActivity.get().revertPushToggle(toggleId);
                BaseApplication.getMyApplication().getLogger().d("code:" + response.code());
                super.onError(response);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    /**
     * 获取推送状态回调
     */
    private static class GetPushStatusCallback extends JsonCallback<String>{
        private WeakReference<PushSettingActivity> pushSettingActivity;

        protected GetPushStatusCallback(PushSettingActivity rechargeActivity){
            pushSettingActivity = new WeakReference<>(rechargeActivity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                // A body without "code" is read as 0, so it takes the failure branch below instead
                // of throwing.
                int code = jsonObject.has("code") ?jsonObject.getInt("code"):0;
                if (code == 200) {
                    JSONObject dataobject = jsonObject.getJSONObject("data");
                    // A value of 1 means on and any other number means off. A missing key makes
                    // getInt throw, which skips showPushStatus and leaves any fields already
                    // written in place.
                    pushSettingActivity.get().pushPhoneStatus = dataobject.getInt("pushPhoneStatus")==1?true:false;
                    pushSettingActivity.get().pushPhoneNumber=dataobject.getInt("pushPhoneNumber");
                    pushSettingActivity.get().pushMailboxStatus=dataobject.getInt("pushMailboxStatus")==1?true:false;
                    pushSettingActivity.get().pushMailboxNumber=dataobject.getInt("pushMailboxNumber");
                    pushSettingActivity.get().pushSmsStatus= dataobject.getInt("pushSmsStatus")==1?true:false;
                    pushSettingActivity.get().pushSmsNumber=dataobject.getInt("pushSmsNumber");

                }else {
                    SmartHomeUtils.shortErrTips(pushSettingActivity.get().getString(R.string.tips_err_get_push_status)+" "+code);
                    // On a non-200 code every channel is reset to off with a count of 0, and that
                    // state is still drawn below.
                    pushSettingActivity.get().pushPhoneStatus = false;
                    pushSettingActivity.get().pushPhoneNumber=0;
                    pushSettingActivity.get().pushMailboxStatus=false;
                    pushSettingActivity.get().pushMailboxNumber=0;
                    pushSettingActivity.get().pushSmsStatus= false;
                    pushSettingActivity.get().pushSmsNumber=0;
                }
                // View updates are posted with runOnUiThread so they run on the main thread
                // whichever thread delivers the callback.
                pushSettingActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            pushSettingActivity.get().showPushStatus();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onError(Response<String> response) {
            try {
                // A network error only shows a tip and logs; the fields and the switches keep
                // their previous values.
                SmartHomeUtils.shortErrTips(pushSettingActivity.get().getString(R.string.tips_err_get_push_status));
                BaseApplication.getMyApplication().getLogger().e("code:" + response.code());
                super.onError(response);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }



}
