/*
 * Shows one payment order. At creation it reads an order id and an order JSON from the launching
 * intent, asks the server for that order's status, and renders whatever JSON ends up in
 * paymentJson. The network callback holds the activity only through a weak reference. On a reply
 * with code 200 it replaces paymentJson with the reply's data object. On any other code, a parse
 * failure or a network error, the intent's JSON is rendered instead. Every path reaches
 * showOrderDetails through runOnUiThread. One click handler serves the title bar, the contact
 * button and the three entries of the contact popup, which carry the popup in their tags so the
 * handler can dismiss it.
 */
package com.calrezo.commonlibrary.activity.pushsetting;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.mode.MyPayOrder;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialog.MLAlertDialog;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 功能:订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    private View titleBar;
    private ImageView titleBarReturn;
    private TextView titleBarTitle;
    private TextView txtPaymentContent;
    private TextView txtPaymentPrice;
    private TextView txtOrderDetailPaymentResult;
    private TextView txtOrderDetailPaymentContent;
    private TextView txtOrderDetailPaymentType;
    private TextView titleOrderDetailPaymentTime;
    private TextView txtOrderDetailPaymentTime;
    private TextView txtOrderDetailPaymentId;
    private TextView txtContactCustomerService;

    /**
     * Anchor view for the contact popup, which showConstactCustomerService shows at the bottom of
     * this container.
     */
    private View mainContainer;
    /**
     * Order id sent to the status request. It is overwritten from the intent extra "payId" in
     * initEven, so it can become null if the extra is absent.
     */
    private String payId = "";
    /**
     * JSON parsed by showOrderDetails. It starts as the intent extra "payment_json" and is
     * replaced by the server's data object when the status request answers with code 200.
     */
    private String paymentJson = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps must stay in this order: views are looked up, then listeners and intent extras
        // are set, and only then is the request sent, because the request needs payId and its
        // callback needs the text views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_order_details);
        StatusBarUtil.setTranslucent(this, 50);
        initView();
        initEven();
        getOrderDetails();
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
        // The view id is used both for dispatch and as the key passed to the repeat-click check.
        int viewId = v.getId();
        // A rejected click is logged and dropped, so none of the branches below run for it.
        if (!UsefullUtill.judgeClick(viewId, 200)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快");
            return;
        }
        if (viewId == R.id.title_bar_return) {
            finish();
        } else if (viewId == R.id.txt_contact_customer_service) {
            showConstactCustomerService();
        } else if (viewId == R.id.txt_contact_WeChat_Subscription) {
            // The popup entries carry their popup as a tag, set in showConstactCustomerService.
            // The instanceof check stops any other tag from being cast.
            if (v.getTag() != null
                    && v.getTag() instanceof PopupWindow) {
                ((PopupWindow) v.getTag()).dismiss();
            }
            //复制公众号
            ClipboardManager copy = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // Fixed account string placed on the clipboard. The dialog that follows tells the user
            // it was copied.
            String qrCodeData = "example_account";
            copy.setText(qrCodeData);
            MLAlertDialog.Builder localBuilder = new MLAlertDialog.Builder(this);
            localBuilder.setTitle(getString(R.string.txt_copy_WeChat_Subscription_succeed));
            localBuilder.setMessage(getString(R.string.tips_copy_WeChat_Subscription_succeed));
            // Only the positive button leads on to launching the external app. The negative button
            // just closes the dialog.
            localBuilder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getWechatApi();
                }
            });
            localBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            localBuilder.create();
            localBuilder.show();

        } else if (viewId == R.id.txt_contact_with_phone) {
            if (v.getTag() != null
                    && v.getTag() instanceof PopupWindow) {
                ((PopupWindow) v.getTag()).dismiss();
            }
            //复制电话
            ClipboardManager copy = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // Fixed phone string. It is copied and also inserted into the toast text through the
            // %s-style placeholder of customer_server_phone_copy.
            String qrCodeData = "0000-12345678";
            copy.setText(qrCodeData);
            SmartHomeUtils.shortInfoTips(String.format(this.getString(R.string.customer_server_phone_copy), qrCodeData));
        } else if (viewId == R.id.txt_cancel) {
            if (v.getTag() != null
                    && v.getTag() instanceof PopupWindow) {
                ((PopupWindow) v.getTag()).dismiss();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives press feedback by shrinking the view to 95% on touch down and restoring full size
        // on up or cancel. Only the return button registers this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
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
        // Returning false leaves the event unconsumed, so the view still handles it normally and
        // the click still reaches onClick.
        return false;
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = (ImageView) findViewById(R.id.title_bar_return);
        titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        txtPaymentContent = (TextView) findViewById(R.id.txt_payment_content);
        txtPaymentPrice = (TextView) findViewById(R.id.txt_payment_price);
        txtOrderDetailPaymentResult = (TextView) findViewById(R.id.txt_order_detail_payment_result);
        txtOrderDetailPaymentContent = (TextView) findViewById(R.id.txt_order_detail_payment_content);
        txtOrderDetailPaymentType = (TextView) findViewById(R.id.txt_order_detail_payment_type);
        titleOrderDetailPaymentTime = (TextView) findViewById(R.id.title_order_detail_payment_time);
        txtOrderDetailPaymentTime = (TextView) findViewById(R.id.txt_order_detail_payment_time);
        txtOrderDetailPaymentId = (TextView) findViewById(R.id.txt_order_detail_payment_id);
        txtContactCustomerService = (TextView) findViewById(R.id.txt_contact_customer_service);
        mainContainer = findViewById(R.id.main_container);
    }


    /**
     * Besides wiring the listeners, this reads the intent extras that getOrderDetails and the
     * fallback display depend on, so it must run before getOrderDetails.
     */
    private void initEven() {
        titleBarReturn.setOnClickListener(this);
        txtContactCustomerService.setOnClickListener(this);
        titleBarReturn.setOnTouchListener(this);
        payId = this.getIntent().getStringExtra("payId");
        paymentJson = this.getIntent().getStringExtra("payment_json");
        titleBarTitle.setText(R.string.title_order_details);
    }

    /**
     * Shows the progress HUD, which showOrderDetails dismisses. Every callback path ends in
     * showOrderDetails, so the HUD is closed whether the request succeeds or fails.
     */
    private void getOrderDetails() {
        showHUDProgress();
        HttpManage.getInstance().getOrderStatus(payId, new GetOrderStatusCallback(OrderDetailsActivity.this));
    }

    /**
     * Parses paymentJson into a MyPayOrder and fills the text views. An unknown payment type or
     * content code leaves that view unchanged. A failure while parsing or setting text is logged,
     * and any views not yet set keep their previous text.
     */
    private void showOrderDetails() {
        dismissHUMProgress();
        try {
            MyPayOrder myPayOrder = UsefullUtill.getModelFromJSONStr(paymentJson, MyPayOrder.class);
            txtPaymentPrice.setText(myPayOrder.getPayment());
            txtOrderDetailPaymentId.setText(myPayOrder.getPayId());
            // Payment type codes 1, 2 and 3 map to the three payment-method strings. Any other
            // value sets nothing.
            switch (myPayOrder.getPaymentType()) {
                case 1:
                    txtOrderDetailPaymentType.setText(R.string.txt_wechat_pay);
                    break;
                case 2:
                    txtOrderDetailPaymentType.setText(R.string.txt_ali_pay);
                    break;
                case 3:
                    txtOrderDetailPaymentType.setText(R.string.txt_union_pay);
                    break;
            }
            // Content code 12 selects the camera cloud-storage strings, while 1, 2 and 3 select
            // the SMS, phone and email reminder purchases. Each case sets a headline string and a
            // detail string.
            switch (myPayOrder.getPaymentContent()) {
                case 1:
                    txtPaymentContent.setText(R.string.txt_sms_remind_buy2);
                    txtOrderDetailPaymentContent.setText(R.string.txt_sms_remind_buy);
                    break;
                case 2:
                    txtPaymentContent.setText(R.string.txt_phone_remind_buy2);
                    txtOrderDetailPaymentContent.setText(R.string.txt_phone_remind_buy);
                    break;
                case 3:
                    txtPaymentContent.setText(R.string.txt_email_remind_buy2);
                    txtOrderDetailPaymentContent.setText(R.string.txt_email_remind_buy);
                    break;
                case 12:
                    txtPaymentContent.setText(R.string.common_ipc_orderdetails);
                    txtOrderDetailPaymentContent.setText(R.string.txt_ipc_cloud_storage_buy);
                    break;
            }

            // For every status except 2, the time label is set to the creation-time title and the
            // time shown is the registration time. Status 2 leaves the label as it is and shows a
            // payment time instead.
            switch (myPayOrder.getStatus()) {
                case 1://待支付
                    titleOrderDetailPaymentTime.setText(R.string.title_order_detail_payment_create_time);
                    txtOrderDetailPaymentResult.setText(R.string.txt_order_wait_pay);
                    txtOrderDetailPaymentTime.setText(myPayOrder.getRegistrationTime());
                    break;
                case 2://支付成功
                    txtOrderDetailPaymentResult.setText(R.string.txt_order_payed);
                    txtOrderDetailPaymentTime.setText(myPayOrder.getPaymentTime());
                    // Status 2 falls back through time fields. For example, with paymentTime empty
                    // and payTime "t", "t" is shown. If both are empty, the registration time is
                    // used.
                    if (TextUtils.isEmpty(myPayOrder.getPaymentTime())) {
                        txtOrderDetailPaymentTime.setText(myPayOrder.getPayTime());
                        if (TextUtils.isEmpty(myPayOrder.getPayTime())) {
                            txtOrderDetailPaymentTime.setText(myPayOrder.getRegistrationTime());
                        }
                    }
                    break;
                case 3://超时未支付
                    titleOrderDetailPaymentTime.setText(R.string.title_order_detail_payment_create_time);
                    txtOrderDetailPaymentResult.setText(R.string.txt_order_time_out);
                    txtOrderDetailPaymentTime.setText(myPayOrder.getRegistrationTime());
                    break;
                case 10://取消
                    titleOrderDetailPaymentTime.setText(R.string.title_order_detail_payment_create_time);
                    txtOrderDetailPaymentResult.setText(R.string.txt_order_cancel);
                    txtOrderDetailPaymentTime.setText(myPayOrder.getRegistrationTime());
                    break;
                // Statuses 5 and 7 share the refund text.
                case 5://退款
                case 7://退款
                    titleOrderDetailPaymentTime.setText(R.string.title_order_detail_payment_create_time);
                    txtOrderDetailPaymentResult.setText(R.string.txt_order_refund);
                    txtOrderDetailPaymentTime.setText(myPayOrder.getRegistrationTime());
                    break;
                // An unlisted status sets no result text, so the result view keeps whatever text
                // it already had.
                default:
                    titleOrderDetailPaymentTime.setText(R.string.title_order_detail_payment_create_time);
                    txtOrderDetailPaymentTime.setText(myPayOrder.getRegistrationTime());
                    break;
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }
    }

    /**
     * Builds the contact popup: full width, content height, with the background dimmed to level
     * 0.5. This activity is the click listener for its three entries.
     */
    private void showConstactCustomerService() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.common_pop_contact_customer_service, null);
        TextView txtContactWeChatSubscription = (TextView) contentView.findViewById(R.id.txt_contact_WeChat_Subscription);
        TextView txtContactWithPhone = (TextView) contentView.findViewById(R.id.txt_contact_with_phone);
        TextView txtCancel = (TextView) contentView.findViewById(R.id.txt_cancel);
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow.Builder(this).setView(contentView)
                .setWidthAndHeight(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .create();
        txtContactWeChatSubscription.setOnClickListener(this);
        txtContactWithPhone.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        // Storing the popup on each entry lets onClick dismiss it without keeping it in a field.
        txtContactWeChatSubscription.setTag(commonPopupWindow);
        txtContactWithPhone.setTag(commonPopupWindow);
        txtCancel.setTag(commonPopupWindow);
        commonPopupWindow.showAtLocation(mainContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the WeChat app.
     */
    private void getWechatApi() {
        // Starts the launcher activity of the external messaging app named by the hard-coded
        // component. If starting it throws, for example because the app is not installed, the
        // error is logged and a not-installed tip is shown.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the app in its own task rather than on top of this activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            SmartHomeUtils.shortErrTips(getString(R.string.tips_wechat_not_install));
        }
    }

    /**
     * The class is static and holds the activity through a WeakReference, so a pending request
     * does not keep a finished activity in memory.
     */
    private static class GetOrderStatusCallback extends JsonCallback<String> {
        private WeakReference<OrderDetailsActivity> orderDetailsActivity;

        public GetOrderStatusCallback(OrderDetailsActivity activity) {
            orderDetailsActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\tbody:" + response.body());
                // The body is expected to be a JSON object with an integer "code". A missing key
                // or malformed body throws, which is logged and then falls through to the
                // intent-data display below.
                JSONObject jsonObject = new JSONObject(response.body());
                int code = jsonObject.getInt("code");
                // Only code 200 takes the server's "data" object. Any other code shows the code as
                // an error tip and then uses the intent's JSON.
                if (code == 200) {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    // The field is written before the UI-thread runnable is posted, so the
                    // runnable parses the new server data rather than the intent data.
                    orderDetailsActivity.get().paymentJson = dataObj.toString();
                    orderDetailsActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                orderDetailsActivity.get().showOrderDetails();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                    // Returning here keeps the fallback block below from rendering a second time.
                    return;
                }
                SmartHomeUtils.shortErrTips(code + "");
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
            // Fall back to the order data passed in with the intent
            try {
                // This block runs after a non-200 code or after any exception above. In both cases
                // paymentJson still holds the intent's JSON.
                orderDetailsActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            orderDetailsActivity.get().showOrderDetails();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
            } catch (Exception e1) {
                BaseApplication.getMyApplication().getLogger().e(e1);
            }
        }

        /**
         * On a network error, the intent's JSON is displayed first, then the base callback's error
         * handling runs. Exceptions in either step are logged.
         */
        @Override
        public void onError(Response<String> response) {
            try {
                BaseApplication.getMyApplication().getLogger().d("code:" + response.code());
                orderDetailsActivity.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            orderDetailsActivity.get().showOrderDetails();
                        } catch (Exception e) {
                            BaseApplication.getMyApplication().getLogger().e(e);
                        }
                    }
                });
                super.onError(response);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
