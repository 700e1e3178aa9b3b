/*
 * Shows one cloud-storage package passed in as JSON, lets the user pick WeChat (checkIndex 1) or
 * Alipay (checkIndex 2), and pays for it in three stages. Submitting calls createOrder, whose
 * CreateOrderCallback extracts the server's data string and hands it to startPay on the UI thread.
 * startPay then either sends a WeChat PayReq with a MyWXPayCallback stored on WXPayActivity, or
 * runs ALiPayRunnable on a new thread. Both paths post to onPayResult on the main looper, which
 * maps the provider status to one internal code and then polls the order status, cancels the
 * order, or shows an error tip. The nested callbacks reach the activity only through
 * WeakReference, and exceptions from a cleared reference are caught and logged.
 */
package com.calrezo.commonlibrary.activity.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.WXPayActivity;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.listener.WXPayCallback;
import com.calrezo.aliyun.baselibrary.mode.PayResult;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付界面
 *
 * @detail 套餐支付界面
 */

public class PayOrderStorageActivity extends IpcBaseActivity implements
        View.OnClickListener, View.OnTouchListener {

    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;

    private TextView txtOrderDetail;
    private TextView txtOrderTotal;
    private TextView txtOrderPrice;

    private View containerWechatPay;
    private ImageView iconWechatCheck;

    private View containerAliPay;
    private ImageView iconAliPayCheck;

    private Button btnSubmit;

    /**
     * Selected payment method: 0 until the user taps a row, then 1 for WeChat or 2 for Alipay; the
     * submit branch of onClick refuses to create an order while it is still 0.
     */
    private int checkIndex;
    /**
     * Parsed in initData from the "packagesInfo" extra; if it stays null, createOrder throws
     * inside its own try and the failure is only logged, so no order or progress appears.
     */
    private CloudStorageActivity.PackagesInfo packagesInfo;

    /**
     * Created anew for each WeChat payment in WeChatPay, using the app id taken from the order
     * response.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_pay_order_storage);

        // 设置状态栏颜色，并初始化界面
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_2680eb), 0);
        // initView must run before initEven and initData, because both dereference the views it
        // looks up.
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

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // UsefullUtill.judgeClick is given the view id and 300L; when it returns false the click
        // is only logged and nothing else happens.
        if (!UsefullUtill.judgeClick(id, 300L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
        if (id == R.id.title_bar_return) {
            finish();
        } else if (id == R.id.container_wechat_pay) {//微信
            // Selecting a row records the method and swaps the two check icons, so only the chosen
            // row shows the checked drawable.
            checkIndex = 1;
            iconWechatCheck.setImageResource(R.drawable.icon_heysmart_ipc_order_checked);
            iconAliPayCheck.setImageResource(R.drawable.icon_heysmart_ipc_order_normal);

        } else if (R.id.container_ali_pay == id) {//支付寶
            checkIndex = 2;
            iconWechatCheck.setImageResource(R.drawable.icon_heysmart_ipc_order_normal);
            iconAliPayCheck.setImageResource(R.drawable.icon_heysmart_ipc_order_checked);

        } else if (R.id.btn_submit == id) {
            if (1 == checkIndex) {
                // The same 1 or 2 travels through CreateOrderCallback and becomes the cmd argument
                // of startPay.
                createOrder(1);
            } else if (2 == checkIndex) {
                createOrder(2);
            } else {
                SmartHomeUtils.shortErrTips(getString(R.string.txt_choose_fun_pay));
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Scales the touched view to 95% on press and restores it on release or cancel; returning
        // false leaves the event unconsumed, so the click listener still receives the tap.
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

    private void initView() {
        titleBar = (View) findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);

        txtOrderDetail = (TextView) findViewById(R.id.txt_order_detail);
        txtOrderTotal = (TextView) findViewById(R.id.txt_order_total);
        txtOrderPrice = (TextView) findViewById(R.id.txt_order_price);

        containerWechatPay = (View) findViewById(R.id.container_wechat_pay);
        iconWechatCheck = (ImageView) findViewById(R.id.icon_wechat_check);

        containerAliPay = (View) findViewById(R.id.container_ali_pay);
        iconAliPayCheck = (ImageView) findViewById(R.id.icon_alipay_check);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }


    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        containerWechatPay.setOnClickListener(this);
        containerAliPay.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Only the return button gets the press-scale effect, while all four clickable views route
        // their clicks to onClick.
        titleBarReturn.setOnTouchListener(this);
    }

    private void initData() {
        // The extra is a JSON string converted into PackagesInfo; when that yields null, the three
        // labels keep whatever the layout defines.
        packagesInfo = (CloudStorageActivity.PackagesInfo) UsefullUtill.getModelFromJSONStr(getIntent().getStringExtra("packagesInfo"), CloudStorageActivity.PackagesInfo.class);
        if (null != packagesInfo) {
            txtOrderDetail.setText(packagesInfo.commodityName);//套餐名字
            // Quantity is fixed at one, and the price label appends the currency sign to the raw
            // price string, so "29.9" shows as "29.9￥".
            txtOrderTotal.setText("1");//数量
            txtOrderPrice.setText(packagesInfo.price + "￥");//钱
        }
    }

    //创建支付订单
    private void createOrder(int paymentType) {
        try {
            // The string price is converted to a float and later sent as the float's string form,
            // so a price of "30" goes out as "30.0".
            float price = UsefullUtill.stringToFloat(packagesInfo.price);
            String orderName = packagesInfo.commodityName;
            String ip = SmartHomeUtils.getIPAddress();

            // paymentType is handed to the callback so the response reaches the matching branch of
            // startPay; the progress shown next is dismissed by every success, failure and error
            // branch of that callback.
            HttpManage.getInstance().onCreateOrder(price + "", paymentType, 12 + "", ip, orderName, device.getIotId(), packagesInfo.specification, packagesInfo.commodityCode, new CreateOrderCallback(this, paymentType));

            showHUDProgress();
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Static and holding the activity weakly, so a pending request does not keep a closed activity
     * alive; a cleared reference makes get() return null, and the resulting exception is caught
     * and logged.
     */
    private static class CreateOrderCallback extends JsonCallback<String> {

        private WeakReference<PayOrderStorageActivity> payOrderStorageActivity;
        private int paymentType;

        public CreateOrderCallback(PayOrderStorageActivity payOStorageActivity, int paymentType) {
            this.payOrderStorageActivity = new WeakReference<>(payOStorageActivity);
            this.paymentType = paymentType;
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {

                BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + " body:" + response.body());

                // Both the HTTP status and the JSON "code" field must equal 200; any other value
                // dismisses the progress and shows the order-creation failure tip.
                if (200 != response.code()) {
                    dismissHUMProgress();
                    SmartHomeUtils.shortErrTips(payOrderStorageActivity.get().getString(R.string.tips_create_pay_order_fail));
                    return;
                }

                JSONObject jsonObject = new JSONObject(response.body());
                final String data;

                if (200 == jsonObject.getInt("code")) {
                    // data is itself a JSON string, which startPay parses a second time for the
                    // provider fields.
                    data = jsonObject.getString("data");
                } else {
                    dismissHUMProgress();
                    SmartHomeUtils.shortErrTips(payOrderStorageActivity.get().getString(R.string.tips_create_pay_order_fail));
                    return;
                }

                // Dismissing the progress and starting payment both touch the activity, so they
                // are posted together to its UI thread.
                payOrderStorageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            payOrderStorageActivity.get().dismissHUMProgress();
                            payOrderStorageActivity.get().startPay(data, paymentType);
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                dismissHUMProgress();
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            // Progress is dismissed before the tip so a failed request never leaves the spinner on
            // screen, even if looking up the tip text throws.
            dismissHUMProgress();
            try {
                SmartHomeUtils.shortErrTips(payOrderStorageActivity.get().getString(R.string.tips_create_pay_order_fail));
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        /**
         * Wraps the activity's own dismissHUMProgress in runOnUiThread so it can be called from
         * whichever thread delivers the callback; the outer try covers a cleared reference.
         */
        private void dismissHUMProgress() {
            try {
                payOrderStorageActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            payOrderStorageActivity.get().dismissHUMProgress();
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


    /**
     * 开启支付
     *
     * @param respond 创建订单返回的数据
     * @param cmd     1微信 2支付宝
     */
    private void startPay(String respond, int cmd) {
        // respond must hold an "id" key, kept as payId for the later status poll or cancel; a
        // missing key throws JSONException and lands in the catch, which shows the generic failure
        // tip.
        try {
            JSONObject jsonObject = new JSONObject(respond);//返回的总数据

            String payId = jsonObject.getString("id");

            switch (cmd) {
                case 1:
                    // A response containing a "retcode" key is treated as an error: only the tip
                    // is shown and no PayReq is built.
                    if (!(jsonObject.has("retcode"))) {
                        //拉起微信支付，准备支付数据
                        PayReq payReq = new PayReq();
                        // Each PayReq field comes from a differently named key, for example
                        // "wxPackage" fills packageValue; any missing key throws and falls to the
                        // catch below.
                        payReq.appId = jsonObject.getString("appid");
                        payReq.partnerId = jsonObject.getString("partnerId");
                        payReq.prepayId = jsonObject.getString("prepayId");
                        payReq.nonceStr = jsonObject.getString("nonceStr");
                        payReq.timeStamp = jsonObject.getString("timeStamp");
                        payReq.packageValue = jsonObject.getString("wxPackage");
                        payReq.sign = jsonObject.getString("sign");

                        WeChatPay(payReq, payId);
                    } else {
                        //直接显示错误信息
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_pay_err_fail));
                    }
                    break;

                case 2:

                    // payV2 is run on its own thread, and a cmd other than 1 or 2 starts no
                    // payment at all.
                    String info = jsonObject.getString("orderString");
                    // 在子线程中调用支付宝支付
                    Thread payThread = new Thread(new ALiPayRunnable(this, info, payId));
                    payThread.start();

                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            SmartHomeUtils.shortErrTips(getString(R.string.tips_pay_err_fail));
        }
    }

    /**
     * The payment is sent only when the installed WeChat reports an API level at or above the
     * fixed constant; otherwise the unsupported tip is shown and no request goes out.
     */
    private void WeChatPay(PayReq payReq, String payId) {
        api = WXAPIFactory.createWXAPI(PayOrderStorageActivity.this, payReq.appId);
        boolean isSuport = api.getWXAppSupportAPI() >= 570425345;

        MyWXPayCallback wxPayCallback = new MyWXPayCallback(this, payId);
        if (isSuport) {

            // The app id and the callback are stored on WXPayActivity before sendReq, so both are
            // in place by the time the request is issued.
            WXPayActivity.setAppId(payReq.appId);
            WXPayActivity.setWxPayCallback(wxPayCallback);
            //发送请求
            api.sendReq(payReq);
        } else {
            SmartHomeUtils.shortErrTips(getString(R.string.tips_pay_err_unsupport));//直接提示
        }
    }

    /**
     * Runs on the thread started by startPay, wraps the raw result map in PayResult and posts
     * onPayResult with payment 2 to the main looper; payId is captured here so the result stays
     * tied to its order.
     */
    private static class ALiPayRunnable implements Runnable {
        private WeakReference<PayOrderStorageActivity> payOrderStorageActivity;
        private String orderInfo;
        private String payId;

        public ALiPayRunnable(PayOrderStorageActivity payOrderStorageActivity, String orderInfo, String payId) {
            this.payOrderStorageActivity = new WeakReference<>(payOrderStorageActivity);
            this.orderInfo = orderInfo;
            this.payId = payId;
        }

        @Override
        public void run() {

            try {
                PayTask alipay = new PayTask(payOrderStorageActivity.get());

                Map<String, String> result = alipay.payV2(orderInfo, true);
                final PayResult payResult = new PayResult(result);
                // A Handler on the main looper carries the result back, since this code runs on
                // the worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            payOrderStorageActivity.get().onPayResult(payId, 2, payResult);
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

    /**
     * Forwards the WeChat response code as payment 1 to onPayResult on the main looper, together
     * with the payId captured when the request was built.
     */
    private static class MyWXPayCallback implements WXPayCallback {

        private WeakReference<PayOrderStorageActivity> payOrderStorageActivity;
        private String payId;

        public MyWXPayCallback(PayOrderStorageActivity payOrderStorageActivity, String payId) {
            this.payOrderStorageActivity = new WeakReference<>(payOrderStorageActivity);
            this.payId = payId;
        }

        @Override
        public void onResp(final int code) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        payOrderStorageActivity.get().onPayResult(payId, 1, code);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }
    }


    /**
     * Normalises both providers into one result_code that starts at -1005, so any status not
     * mapped below reaches the default failure tip. For example, Alipay "6001" becomes -1003,
     * which shows the cancel tip and calls onCancelOrder.
     */
    private void onPayResult(final String payId, int payment, Object payResult) {
        // The earlier progress is dismissed first; a new one is shown only if the order status has
        // to be polled.
        dismissHUMProgress();

        int result_code = -1005;

        //0成功 -1000网络有误 -1003用户取消了 -1004支付失败 其他都是失败
        try {

            switch (payment) {
                case 1://weChat pay
                    // WeChat 0 maps to success and -2 to user cancel; any other code, for example
                    // -1, leaves -1005. A payResult of the wrong type throws ClassCastException,
                    // which is caught so result_code stays -1005.
                    switch ((Integer) payResult) {
                        case 0:
                            result_code = 0;
                            break;
                        case -2:
                            result_code = -1003;//用户取消了
                            break;
                    }
                    break;
                case 2://ali pay

                    //9000、8000、6004 都去查询订单状态，其他按错误处理
                    PayResult payResult1 = (PayResult) payResult;
                    payResult1.getResult();
                    String resultStatus = payResult1.getResultStatus();
                    // Besides the listed success statuses, 6001 maps to cancel, 6002 to network
                    // error and 5000 to -1004; any other string, including null, keeps -1005.
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                        result_code = 0;
                    } else if (TextUtils.equals(resultStatus, "6001")) {//6001--用户中途取消
                        result_code = -1003;

                    } else if (TextUtils.equals(resultStatus, "6002")) {//6002--网络连接出错
                        result_code = -1000;

                    } else if (TextUtils.equals(resultStatus, "5000")) {//5000--重复请求
                        result_code = -1004;
                    }
                    break;
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // Both callers post onPayResult to the main looper, so each runOnUiThread below runs its
        // block immediately on the current thread.
        switch (result_code) {
            case 0:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Success from the provider is not final: a fresh progress is shown
                            // while the server's status for payId is fetched.
                            showHUDProgress(getString(R.string.tips_recharge_result));

                            HttpManage.getInstance().getOrderStatus(payId, new JsonCallback<String>() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\tbody:" + response.body());

                                        JSONObject jsonObject = new JSONObject(response.body());
                                        int code = jsonObject.getInt("code");

                                        if (code == 200) {
                                            JSONObject data = jsonObject.getJSONObject("data");

                                            int status = data.getInt("status");

                                            // Status 1 re-issues the same request with this same
                                            // callback, so polling continues until the server
                                            // reports another status or the request fails; status
                                            // 2 shows the success tip and closes the activity; any
                                            // other status shows the failure tip.
                                            switch (status) {
                                                case 1:
                                                    BaseApplication.getMyApplication().getLogger().d("服务器端可能未及时更新订单状态重新获取");
                                                    HttpManage.getInstance().getOrderStatus(payId, this);
                                                    break;
                                                case 2:
                                                    dismissHUMProgress();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("payment", data.getString("payment"));
                                                    bundle.putString("payId", data.getString("id"));
                                                    bundle.putString("payment_json", data.toString());
                                                    SmartHomeUtils.shortSucceedTips(getString(R.string.tips_pay_cloud_package_storage_succeed));
                                                    finish();
                                                    break;
                                                default:
                                                    dismissHUMProgress();
                                                    SmartHomeUtils.shortErrTips(getString(R.string.tips_recharge_result_fail));
                                                    break;
                                            }
                                        } else {
                                            // A non-200 body code is appended to the failure tip,
                                            // so code 500 shows the tip text followed by " 500".
                                            dismissHUMProgress();
                                            SmartHomeUtils.shortErrTips(getString(R.string.tips_recharge_result_fail) + " " + code);
                                        }
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                        dismissHUMProgress();
                                        SmartHomeUtils.shortErrTips(getString(R.string.tips_recharge_result_fail));
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    try {
                                        // A failed status request logs its HTTP code, dismisses
                                        // the progress and shows the same failure tip used for a
                                        // bad status.
                                        BaseApplication.getMyApplication().getLogger().e("code:" + response.code());
                                        dismissHUMProgress();
                                        SmartHomeUtils.shortErrTips(getString(R.string.tips_recharge_result_fail));
                                        super.onError(response);
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }

                                }
                            });
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

                break;

            case -1000:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(getString(R.string.tips_pay_err_network_err));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

                break;

            case -1001:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(getString(R.string.tips_pay_err_invalid_channel));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
                break;

            case -1002:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(getString(R.string.tips_pay_err_unsupport));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
                break;

            case -1003:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Cancellation shows an info tip rather than an error tip and asks the
                            // server to cancel the order for payId; the cancel response is only
                            // logged either way.
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_pay_err_cancel));//取消充值
                            HttpManage.getInstance().onCancelOrder(payId, new JsonCallback<String>() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\tbody:" + response.body());
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    BaseApplication.getMyApplication().getLogger().e("code" + response.code());
                                    super.onError(response);
                                }
                            });
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
                break;

            // -1004 and the default branch show the same generic failure tip and leave the order
            // as it is on the server.
            case -1004:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(getString(R.string.tips_pay_err_fail));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

                break;

            default:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortErrTips(getString(R.string.tips_pay_err_fail));
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });

                break;

        }
    }
}
