/*
 * Confirmation screen shown after a recharge payment. It reads the "payment" extra, shows a
 * success message with the amount set in a larger font, and on each resume fetches push status
 * under a progress HUD to show the three remaining counts in one summary line. "Continue" opens
 * OrderDetailsActivity with this screen's extras and "return" just closes it.
 * GetPushStatusCallback fills the fields through a WeakReference and posts showPushStatus, which
 * dismisses the HUD. The callback's failure paths dismiss the HUD themselves and leave the summary
 * line empty.
 */
package com.calrezo.commonlibrary.activity.pushsetting;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RechargeSucceedActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {


    private TextView txtRechargeSucceed;
    private TextView txtAllRemindInfo;
    private TextView txtRechargeContinue;
    private TextView txtRechargeReturn;

    /**
     * Amount from the launching intent, placed in the success message and used to find the span to
     * enlarge.
     */
    private String payment;
    /**
     * Filled by GetPushStatusCallback; only the three counts are used in the summary line.
     */
    private boolean pushPhoneStatus;
    private int pushPhoneNumber;
    private boolean pushMailboxStatus;
    private int pushMailboxNumber;
    private boolean pushSmsStatus;
    private int pushSmsNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_recharge_succeed);
        StatusBarUtil.setTranslucent(this,50);
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The HUD shown here is dismissed by showPushStatus on success, or by the callback's
        // dismissProgress on any failure.
        showHUDProgress();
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
        if (viewId == R.id.txt_recharge_continue){
            // The extras this screen was started with are passed on unchanged. finish() then
            // closes this screen, so going back from the order details does not return here.
            openActivity(OrderDetailsActivity.class,getIntent().getExtras());
            finish();
        }else if (viewId == R.id.txt_recharge_return){
            finish();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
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

    private void initView() {
        txtRechargeSucceed = findViewById(R.id.txt_recharge_succeed);
        txtAllRemindInfo = findViewById(R.id.txt_all_remind_info);
        txtRechargeContinue = findViewById(R.id.txt_recharge_continue);
        txtRechargeReturn = findViewById(R.id.txt_recharge_return);
    }

    private void initEven(){
        payment = getIntent().getStringExtra("payment");
        // If the extra is absent, payment is null and format inserts "null", but the empty check
        // below then skips the span.
        String paySucceed = String.format(getString(R.string.txt_pay_succeed), payment);
        SpannableString payMoney = new SpannableString(paySucceed);
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_20sp));
        if (!TextUtils.isEmpty(payment)) {
            // indexOf finds the first match, e.g. with formatted text "Paid 50.00" and payment
            // "50.00" it returns 5 and the span covers characters 5 to 10. A template containing
            // the same characters earlier would enlarge that earlier part instead.
            int indexMoney = paySucceed.indexOf(payment);
            if (indexMoney >=0){
                payMoney.setSpan(textSize, indexMoney, indexMoney+payment.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        txtRechargeSucceed.setText(payMoney);
        txtRechargeContinue.setText(R.string.txt_order_check);
        // Cleared so the summary stays blank until the counts arrive.
        txtAllRemindInfo.setText("");

        txtRechargeContinue.setOnClickListener(this);
        txtRechargeReturn.setOnClickListener(this);
    }


    private void getPushStatus(){
        HttpManage.getInstance().getPushStatus(new GetPushStatusCallback(this));
    }
    private void showPushStatus(){
        dismissHUMProgress();
        // The counts go into the template in the order phone, SMS, mail, each turned into a
        // string, e.g. 3, 0, 12 become "3", "0", "12".
        String allRemindInfo = String.format(getString(R.string.txt_all_remind_info),""+pushPhoneNumber,""+pushSmsNumber,""+pushMailboxNumber);
        txtAllRemindInfo.setText(allRemindInfo);

    }

    /**
     * 获取推送状态回调
     */
    private static class GetPushStatusCallback extends JsonCallback<String>{
        private WeakReference<RechargeSucceedActivity> rechargeSucceedActivity;

        protected GetPushStatusCallback(RechargeSucceedActivity rechargeActivity){
            rechargeSucceedActivity = new WeakReference<>(rechargeActivity);
        }

        /**
         * Checks the reference for null, so the HUD is dismissed only while the activity still
         * exists; all failure paths use this.
         */
        private void dismissProgress(){
            RechargeSucceedActivity activity = rechargeSucceedActivity.get();
            if (activity != null) {
                activity.dismissHUMProgress();
            }
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                // Unlike PushSettingActivity, a missing "code" throws here, and the catch below
                // dismisses the HUD.
                int code = jsonObject.getInt("code");
                if (code == 200) {
                    JSONObject dataobject = jsonObject.getJSONObject("data");
                    rechargeSucceedActivity.get().pushPhoneStatus = dataobject.getInt("pushPhoneStatus")==1?true:false;
                    rechargeSucceedActivity.get().pushPhoneNumber=dataobject.getInt("pushPhoneNumber");
                    rechargeSucceedActivity.get().pushMailboxStatus=dataobject.getInt("pushMailboxStatus")==1?true:false;
                    rechargeSucceedActivity.get().pushMailboxNumber=dataobject.getInt("pushMailboxNumber");
                    rechargeSucceedActivity.get().pushSmsStatus= dataobject.getInt("pushSmsStatus")==1?true:false;
                    rechargeSucceedActivity.get().pushSmsNumber=dataobject.getInt("pushSmsNumber");

                }else {
                    // On a non-200 code the method returns early: the HUD closes, a tip shows the
                    // code, and showPushStatus never runs, so the summary stays blank.
                    dismissProgress();
                    SmartHomeUtils.shortErrTips(rechargeSucceedActivity.get().getString(R.string.tips_err_get_push_status)+" "+code);
                    return;
                }
                // showPushStatus touches views and dismisses the HUD, so it is posted to the main
                // thread.
                rechargeSucceedActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rechargeSucceedActivity.get().showPushStatus();
                        }catch (Exception e){
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            }catch (Exception e){
                dismissProgress();
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onError(Response<String> response) {
            try {
                // The HUD is dismissed first, so it closes even if building the tip then throws.
                dismissProgress();
                SmartHomeUtils.shortErrTips(rechargeSucceedActivity.get().getString(R.string.tips_err_get_push_status));
                BaseApplication.getMyApplication().getLogger().e("code:" + response.code());
                super.onError(response);
            }catch (Exception e){
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }





}
