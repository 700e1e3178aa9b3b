/*
 * Shows how many phone, SMS and email reminders the user has left, and sells more through two
 * bottom popups and a payment SDK. Each resume asks the server for the counts and repaints the
 * three service rows. Tapping a row's control opens a plan popup, then a payment-channel popup;
 * onClick passes the remind type, price and popup between steps through view tags. createPayOrder
 * asks the server for an order, startPay hands it to Alipay or WeChat Pay, and onPayResult maps
 * the SDK result to an internal code, polls the order status and opens the success screen when it
 * reads as paid. Network and SDK callbacks hold the activity through weak references.
 */
package com.calrezo.commonlibrary.activity.pushsetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.calrezo.aliyun.baselibrary.BaseActivity;
import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.WXPayActivity;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.aliyun.baselibrary.listener.WXPayCallback;
import com.calrezo.aliyun.baselibrary.mode.PayResult;
import com.calrezo.aliyun.baselibrary.utils.SmartHomeUtils;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.popwindow.CommonPopupWindow;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is the one click and touch listener for the title bar, the service rows and the
 * popup views. onClick dispatches on view id, so any popup view wired here must carry the data its
 * branch reads in its tags.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    //标题栏
    private View titleBar;
    private View titleBarReturn;
    private TextView titleBarTitle;
    private TextView titleBarRight;

    //内容区
    private View mainContainer;

    //服务区
    private View containerServicePhone;//电话服务区
    private View bgIconPhone;//电话icon背景
    private ImageView imgIconPhone;//电话icon
    private TextView txtPhoneRemindTimes;//电话服务提醒信息
    private TextView txtPhoneServiceDescription;//电话服务说明
    private TextView txtPhoneRemindControl;//电话服务控制

    private View containerServiceSms;//短信服务区
    private View bgIconSms;//短信icon背景
    private ImageView imgIconSms;//短信icon
    private TextView txtSmsRemindTimes;//短信服务提醒信息
    private TextView txtSmsServiceDescription;//短信服务说明
    private TextView txtSmsRemindControl;//短信服务控制

    private View containerServiceEmail;//邮箱服务区
    private View bgIconEmail;//邮箱icon背景
    private ImageView imgIconEmail;//邮箱icon
    private TextView txtEmailRemindTimes;//邮箱服务提醒信息
    private TextView txtEmailServiceDescription;//邮箱服务说明
    private TextView txtEmailRemindControl;//邮箱服务控制

    /**
     * Created in WeChatPay for the app id returned by the server, and replaced on each WeChat
     * payment.
     */
    private IWXAPI api;
    /**
     * Remaining counts per channel, written by GetPushStatusCallback from the server reply and
     * read by showPushStatus, where 0 selects the disabled look.
     */
    private int pushPhoneNumber;
    private int pushSmsNumber;
    private int pushMailboxNumber;
    /**
     * Parsed from the same reply; true only when the server field equals 1.
     */
    private boolean pushPhoneStatus;
    private boolean pushSmsStatus;
    private boolean pushMailboxStatus;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_activity_recharge);
        StatusBarUtil.setTranslucent(this, 50);
        // initView must run first because initEven sets text and listeners on the fields it fills.
        initView();
        initEven();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counts are fetched again on each resume, so the rows are repainted after returning
        // from the order list or a payment screen.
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
        int idOfView = view.getId();
        // When UsefullUtill.judgeClick returns false for this id within the 200 ms window it is
        // given, the click is logged and nothing else happens.
        if (!UsefullUtill.judgeClick(idOfView, 200L)) {
            BaseApplication.getMyApplication().getLogger().d("点击过快！");
            return;
        }
        if (idOfView == R.id.title_bar_return) {
            this.finish();
        } else if (idOfView == R.id.title_bar_right) {
            // The order list is always opened with the value "phone", whichever service row is
            // shown.
            Bundle bundle = new Bundle();
            //phone为电话订单，sms为短信订单，mail为邮箱订单
            bundle.putString("ORDER-LIST", "phone");
            openActivity(OrderListActivity.class, bundle);
        } else if (idOfView == R.id.txt_phone_service_description) {
        } else if (idOfView == R.id.txt_sms_service_description) {
        } else if (idOfView == R.id.txt_email_service_description) {
        } else if (idOfView == R.id.txt_phone_remind_control) {//去充值
            // Remind type codes: 2 is phone, 1 is SMS, 3 is email. The same codes select the
            // prices below, the order name in createPayOrder, and are sent to the server.
            showPopRechargeChoose(2);
        } else if (idOfView == R.id.txt_sms_remind_control) {
            showPopRechargeChoose(1);
        } else if (idOfView == R.id.txt_email_remind_control) {
            showPopRechargeChoose(3);
        } else if (idOfView == R.id.img_cancel) {//PopRemind的取消按钮
            //关闭popwindow
            if (view.getTag() != null && view.getTag() instanceof PopupWindow) {
                PopupWindow pop = (PopupWindow) view.getTag();
                pop.dismiss();
            }
        } else if (idOfView == R.id.btn_buy_now) {//购买按钮
            try {
                // The buy button carries three tags from showPopRechargeChoose: the popup under
                // the layout id key, the remind type as its untagged Integer, and the radio group
                // under the rgp_orders key. The plan popup is closed first so the channel popup
                // replaces it.
                PopupWindow pop = (PopupWindow) view.getTag(R.layout.common_pop_recharge_chooser);
                pop.dismiss();
                int paymentContent = (int) view.getTag();
                RadioGroup rgpOrder = (RadioGroup) view.getTag(R.id.rgp_orders);
                // Debug builds charge 0.01. In release the checked radio button and remind type
                // pick a price; if no button is checked (id -1) or the type matches no case, the
                // value stays 0.01.
                float payment = 0.01f;//if BaseApplication.isApkInDebug(this)
                if (!BaseApplication.isApkInDebug(this)) {
                    int indexCheck = rgpOrder.getCheckedRadioButtonId();
                    // These values match the discounted prices shown in the popup, e.g. a yearly
                    // SMS plan shows ￥75 and type 1 here gives 75.
                    if (indexCheck == R.id.rdo_order_year) {
                        //年订单
                        switch (paymentContent) {
                            case 1:
                                payment = 75;
                                break;
                            case 2:
                                payment = 70;
                                break;
                            case 3:
                                payment = 45;
                                break;
                        }
                    } else if (indexCheck == R.id.rdo_order_quarter) {
                        //季度订单
                        switch (paymentContent) {
                            case 1:
                                payment = 25;
                                break;
                            case 2:
                                payment = 20;
                                break;
                            case 3:
                                payment = 16;
                                break;
                        }
                    } else if (indexCheck == R.id.rdo_order_month) {
                        //月订单
                        switch (paymentContent) {
                            case 1:
                                payment = 6;
                                break;
                            case 2:
                                payment = 8;
                                break;
                            case 3:
                                payment = 4;
                                break;
                        }
                    }
                }
                // Example: quarter plan for phone (type 2) in release gives payment 20, and the
                // channel popup is opened with (2, 20.0f).
                showPopupChooseFunPay(paymentContent, payment);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        } else if (idOfView == R.id.txt_alipay) {//支付宝支付
            try {
                // Each channel option carries the channel popup as its untagged tag and the remind
                // type and price under keyed tags; the cast to float unboxes the stored Float. The
                // HUD shown next stays until a callback dismisses it.
                PopupWindow pop = (PopupWindow) view.getTag();
                pop.dismiss();
                int paymentContent = (int) view.getTag(R.id.paymentContent);
                float payment = (float) view.getTag(R.id.payment);
                showHUDProgress();
                // Channel code 2 selects the Alipay branch in startPay.
                createPayOrder(2, payment, paymentContent);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        } else if (idOfView == R.id.txt_wechat_pay) {//微信支付
            try {
                PopupWindow pop = (PopupWindow) view.getTag();
                pop.dismiss();
                int paymentContent = (int) view.getTag(R.id.paymentContent);
                float payment = (float) view.getTag(R.id.payment);
                showHUDProgress();
                // Channel code 1 selects the WeChat branch in startPay.
                createPayOrder(1, payment, paymentContent);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        } else if (idOfView == R.id.txt_union_pay) {//银联支付
            try {
                PopupWindow pop = (PopupWindow) view.getTag();
                pop.dismiss();
                int paymentContent = (int) view.getTag(R.id.paymentContent);
                float payment = (float) view.getTag(R.id.payment);
                showHUDProgress();
                // Channel code 3 is sent to the server with the order like the other two.
                createPayOrder(3, payment, paymentContent);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Pressing shrinks the view to 95% and release or cancel restores it. Returning false
        // leaves the event unconsumed, so the click listener still fires.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.setScaleX(0.95f);
                view.setScaleY(0.95f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                break;
        }
        return false;
    }

    /**
     * 函数功能:
     * 初始化控件
     */
    private void initView() {
        // Only looks views up; text and listeners are set in initEven.
        titleBar = findViewById(R.id.title_bar);
        titleBarReturn = findViewById(R.id.title_bar_return);
        titleBarTitle = findViewById(R.id.title_bar_title);
        titleBarRight = findViewById(R.id.title_bar_right);

        containerServicePhone = findViewById(R.id.container_service_phone);
        bgIconPhone = findViewById(R.id.bg_icon_phone);
        imgIconPhone = findViewById(R.id.img_icon_phone);
        txtPhoneRemindTimes = findViewById(R.id.txt_phone_remind_times);
        txtPhoneServiceDescription = findViewById(R.id.txt_phone_service_description);
        txtPhoneRemindControl = findViewById(R.id.txt_phone_remind_control);

        containerServiceSms = findViewById(R.id.container_service_sms);
        bgIconSms = findViewById(R.id.bg_icon_sms);
        imgIconSms = findViewById(R.id.img_icon_sms);
        txtSmsRemindTimes = findViewById(R.id.txt_sms_remind_times);
        txtSmsServiceDescription = findViewById(R.id.txt_sms_service_description);
        txtSmsRemindControl = findViewById(R.id.txt_sms_remind_control);

        containerServiceEmail = findViewById(R.id.container_service_email);
        bgIconEmail = findViewById(R.id.bg_icon_email);
        imgIconEmail = findViewById(R.id.img_icon_email);
        txtEmailRemindTimes = findViewById(R.id.txt_email_remind_times);
        txtEmailServiceDescription = findViewById(R.id.txt_email_service_description);
        txtEmailRemindControl = findViewById(R.id.txt_email_remind_control);

        mainContainer = findViewById(R.id.main_container);
    }

    /**
     * 函数功能:
     * 事件处理
     */
    private void initEven() {
        // Title texts, click and touch listeners for the static views, then visibility of the
        // service rows from the logged-in user's contact data.
        titleBarTitle.setText(R.string.setting_txt_recharge);
        titleBarRight.setText(R.string.txt_order_check);
        titleBarReturn.setOnClickListener(this);
        titleBarRight.setOnClickListener(this);
        txtPhoneRemindControl.setOnClickListener(this);
        txtPhoneServiceDescription.setOnClickListener(this);
        txtSmsRemindControl.setOnClickListener(this);
        txtSmsServiceDescription.setOnClickListener(this);
        txtEmailRemindControl.setOnClickListener(this);
        txtEmailServiceDescription.setOnClickListener(this);

        titleBarReturn.setOnTouchListener(this);
        titleBarRight.setOnTouchListener(this);
        txtPhoneServiceDescription.setOnTouchListener(this);
        txtPhoneRemindControl.setOnTouchListener(this);
        txtSmsServiceDescription.setOnTouchListener(this);
        txtSmsRemindControl.setOnTouchListener(this);
        txtEmailServiceDescription.setOnTouchListener(this);
        txtEmailRemindControl.setOnTouchListener(this);
        // When nobody is logged in all three rows stay visible. Hidden rows are still repainted by
        // showPushStatus, just not shown.
        if (LoginBusiness.isLogin()) {
            UserInfo userInfo = LoginBusiness.getUserInfo();
            //如果用户未获取邮箱，则隐藏邮箱业务,后续有可能从别的账号登录,故这里不出现需要绑定邮箱等字样
            if (TextUtils.isEmpty(userInfo.userEmail)) {
                containerServiceEmail.setVisibility(View.GONE);
            }
            //如果用户未获取手机号，则隐藏短信和电话业务
            if (TextUtils.isEmpty(userInfo.userPhone)) {
                containerServiceSms.setVisibility(View.GONE);
                containerServicePhone.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 函数功能:
     * 获取用户的推送状态及剩余次数
     */
    private void getPushStatus() {
        // The request runs asynchronously; GetPushStatusCallback fills the count fields and then
        // repaints the rows on the UI thread.
        HttpManage.getInstance().getPushStatus(new GetPushStatusCallback(this));
    }


    /**
     * 函数功能:
     * 显示提醒服务状态
     *
     * @param container  服务容器
     * @param iconBg     icon区背景
     * @param iconId     icon
     * @param remind     提醒信息
     * @param control    提醒说明控制
     * @param disabledImgId icon未激活提醒的imgID
     * @param enabledImgId  icon激活提醒的imgId
     * @param remindStr  icon提醒剩余信息framat
     * @param times      剩余次数
     */
    private void showRemindServiceStatus(View container, View iconBg, ImageView iconId, TextView remind, TextView control, int disabledImgId, int enabledImgId, String remindStr, int times) {
        // Exactly 0 gives the disabled background, icon and texts; any other value, negative
        // included, takes the enabled branch.
        if (times == 0) {
            container.setBackgroundResource(R.drawable.bg_service_disable);
            iconBg.setBackgroundResource(R.drawable.bg_icon_service_disable);
            iconId.setImageResource(disabledImgId);
            remind.setText(R.string.txt_service_prepare_disable);
            control.setText(R.string.txt_service_prepare);
        } else {
            container.setBackgroundResource(R.drawable.bg_service_enable);
            iconBg.setBackgroundResource(R.drawable.bg_icon_service_enable);
            iconId.setImageResource(enabledImgId);
            // The count is turned into text before formatting, so remindStr receives a string;
            // e.g. 12 becomes "12" in its placeholder.
            remind.setText(String.format(remindStr, "" + times));
            control.setText(R.string.txt_service_recharge);
        }
    }

    /**
     * 函数功能:
     * 显示推送状态
     */
    private void showPushStatus() {
        //显示电话推送状态
        showRemindServiceStatus(containerServicePhone, bgIconPhone, imgIconPhone, txtPhoneRemindTimes, txtPhoneRemindControl, R.drawable.icon_phone_disable, R.drawable.icon_phone_enable, getString(R.string.txt_phone_remind_times), pushPhoneNumber);
        //显示短信推送状态
        showRemindServiceStatus(containerServiceSms, bgIconSms, imgIconSms, txtSmsRemindTimes, txtSmsRemindControl, R.drawable.icon_sms_disable, R.drawable.icon_sms_enable, getString(R.string.txt_sms_remind_times), pushSmsNumber);
        //显示邮箱推送状态
        showRemindServiceStatus(containerServiceEmail, bgIconEmail, imgIconEmail, txtEmailRemindTimes, txtEmailRemindControl, R.drawable.icon_email_disable, R.drawable.icon_email_enable, getString(R.string.txt_email_remind_times), pushMailboxNumber);
    }


    /**
     * 函数功能:
     * 显示可选择的订单
     * 月 季 年
     */
    private void showPopRechargeChoose(int remindType) {
        // A fresh layout and popup are built on each tap, so no state carries over from a previous
        // popup.
        View layout = LayoutInflater.from(this).inflate(R.layout.common_pop_recharge_chooser, null);
        ImageView imgCancel = layout.findViewById(R.id.img_cancel);//取消
        RadioGroup rgpOrder = layout.findViewById(R.id.rgp_orders);
        RadioButton rdoYear = layout.findViewById(R.id.rdo_order_year);
        RadioButton rdoQuarter = layout.findViewById(R.id.rdo_order_quarter);
        RadioButton rdoMonth = layout.findViewById(R.id.rdo_order_month);
        TextView txtPriceYear = layout.findViewById(R.id.txt_price_year);
        TextView txtPriceQuarter = layout.findViewById(R.id.txt_price_quarter);
        TextView txtPriceMonth = layout.findViewById(R.id.txt_price_month);
        Button btnBuy = layout.findViewById(R.id.btn_buy_now);


        //创建
        CommonPopupWindow popup = new CommonPopupWindow.Builder(this).setView(layout).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setBackGroundLevel(0.5f).create();
        // The remind type picks the plan labels (reminder counts put into the format string) and
        // the prices; the monthly plan has no struck-out original price. A type outside 1 to 3
        // leaves the layout's own texts.
        switch (remindType) {
            case 1://短信
                // SMS plans: 1500, 500 and 100 reminders for year, quarter and month.
                String yearSms = String.format(getString(R.string.recharge_sms_remind_times), "1500");
                String quarterSms = String.format(getString(R.string.recharge_sms_remind_times), "500");
                String monthSms = String.format(getString(R.string.recharge_sms_remind_times), "100");
                rdoYear.setText(yearSms);
                rdoQuarter.setText(quarterSms);
                rdoMonth.setText(monthSms);
                txtPriceYear.setText(getPriceSpannableString("￥90", "￥75"));
                txtPriceQuarter.setText(getPriceSpannableString("￥30", "￥25"));
                txtPriceMonth.setText(getPriceSpannableString("", "￥6"));
                break;
            case 2://电话
                // Phone plans: 500, 150 and 50 reminders.
                String yearVoice = String.format(getString(R.string.recharge_voice_remind_times), "500");
                String quarterVoice = String.format(getString(R.string.recharge_voice_remind_times), "150");
                String monthVoice = String.format(getString(R.string.recharge_voice_remind_times), "50");
                rdoYear.setText(yearVoice);
                rdoQuarter.setText(quarterVoice);
                rdoMonth.setText(monthVoice);
                txtPriceYear.setText(getPriceSpannableString("￥80", "￥70"));
                txtPriceQuarter.setText(getPriceSpannableString("￥24", "￥20"));
                txtPriceMonth.setText(getPriceSpannableString("", "￥8"));
                break;
            case 3://邮箱
                // Email plans: 1500, 500 and 100 reminders.
                String yearMail = String.format(getString(R.string.recharge_mail_remind_times), "1500");
                String quarterMail = String.format(getString(R.string.recharge_mail_remind_times), "500");
                String monthMail = String.format(getString(R.string.recharge_mail_remind_times), "100");
                rdoYear.setText(yearMail);
                rdoQuarter.setText(quarterMail);
                rdoMonth.setText(monthMail);
                txtPriceYear.setText(getPriceSpannableString("￥60", "￥45"));
                txtPriceQuarter.setText(getPriceSpannableString("￥20", "￥16"));
                txtPriceMonth.setText(getPriceSpannableString("", "￥4"));
                break;
        }
        //对价格点击直接选择相应的选项
        txtPriceYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rdoYear.setChecked(true);
            }
        });
        txtPriceQuarter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rdoQuarter.setChecked(true);
            }
        });
        txtPriceMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rdoMonth.setChecked(true);
            }
        });


        // Keyed setTag needs a resource id as key, which R.id and R.layout values are; the
        // untagged slot holds the remind type as an Integer that onClick casts back to int.
        imgCancel.setTag(popup);
        btnBuy.setTag(remindType);//提醒类型
        btnBuy.setTag(R.id.rgp_orders, rgpOrder);
        btnBuy.setTag(R.layout.common_pop_recharge_chooser, popup);

        imgCancel.setOnClickListener(this);
        btnBuy.setOnClickListener(this);

        // Only the cancel icon gets the press-scale effect; the buy button does not.
        imgCancel.setOnTouchListener(this);
        //显示
        popup.showAtLocation(mainContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 函数功能:
     * 对价格变换字体大小及颜色
     *
     * @param originalPrice
     * @param curretPrice
     */
    private SpannableString getPriceSpannableString(String originalPrice, String curretPrice) {
        // Example: ("￥90", "￥75") builds "￥90\n￥75"; "￥90" takes range 0 to 3 and "￥75" range 4 to
        // 7. With an empty original price only the current price is shown, e.g. "￥6" spanning 0 to
        // 2.
        String chooserPrice = "";
        if (!TextUtils.isEmpty(originalPrice)) {
            chooserPrice = originalPrice + "\n" + curretPrice;
        } else {
            chooserPrice = curretPrice;
        }
        SpannableString spannableString = new SpannableString(chooserPrice);
        // Resources.getColor without a theme is deprecated on newer Android, but it still resolves
        // the color.
        ForegroundColorSpan fontScolorTxt = new ForegroundColorSpan(getResources().getColor(R.color.txt_color));
        ForegroundColorSpan fontScolorPriceCurrent = new ForegroundColorSpan(getResources().getColor(R.color.txt_price_discount));
        AbsoluteSizeSpan fontSizeOld = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_12sp));
        AbsoluteSizeSpan fontSizeCrrent = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.font_size_14sp));
        StrikethroughSpan drikethroughSpan = new StrikethroughSpan();
        // The original price gets the text color, the 12sp size and a strike-through line, only
        // when it is present.
        if (!TextUtils.isEmpty(originalPrice)) {
            spannableString.setSpan(fontScolorTxt, 0, originalPrice.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(fontSizeOld, 0, originalPrice.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(drikethroughSpan, 0, originalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The current price range is counted back from the end, so the same two calls work with or
        // without an original price before it.
        spannableString.setSpan(fontScolorPriceCurrent, spannableString.length() - curretPrice.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(fontSizeCrrent, spannableString.length() - curretPrice.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return spannableString;
    }

    /**
     * 函数功能:
     * 选择支付方式
     *
     * @param remindType
     */
    private void showPopupChooseFunPay(int remindType, float payment) {
        // Each of the three options is tagged with the popup, the remind type and the price, which
        // onClick reads back before creating the order.
        View layout = LayoutInflater.from(this).inflate(R.layout.common_pop_pay_fun_choose, null);
        TextView txtAliPay = layout.findViewById(R.id.txt_alipay);
        TextView txtWechatPay = layout.findViewById(R.id.txt_wechat_pay);
        TextView txtUnionPay = layout.findViewById(R.id.txt_union_pay);

        //创建并显示popwindow
        CommonPopupWindow commonPopupWindow = new CommonPopupWindow.Builder(this).setView(layout).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setBackGroundLevel(0.5f).create();

        txtAliPay.setTag(commonPopupWindow);
        txtAliPay.setTag(R.id.paymentContent, remindType);
        txtAliPay.setTag(R.id.payment, payment);
        txtWechatPay.setTag(commonPopupWindow);
        txtWechatPay.setTag(R.id.paymentContent, remindType);
        txtWechatPay.setTag(R.id.payment, payment);
        txtUnionPay.setTag(commonPopupWindow);
        txtUnionPay.setTag(R.id.paymentContent, remindType);
        txtUnionPay.setTag(R.id.payment, payment);

        txtAliPay.setOnClickListener(this);
        txtWechatPay.setOnClickListener(this);
        txtUnionPay.setOnClickListener(this);

        // Shown at the bottom of mainContainer like the plan popup.
        commonPopupWindow.showAtLocation(mainContainer, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Holds what startPay needs once the server has created the order: channel, remind type and
     * price. The weak reference lets the activity be collected while the request is pending.
     */
    private static class CreateOrderCallback extends JsonCallback<String> {
        private WeakReference<RechargeActivity> rechargeActivity;
        private float payment;
        private int paymentType;
        private int paymentContent;

        protected CreateOrderCallback(RechargeActivity activity, float payment, int paymentType, int paymentContent) {
            rechargeActivity = new WeakReference<>(activity);
            this.payment = payment;
            this.paymentType = paymentType;
            this.paymentContent = paymentContent;
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                // Logs the raw HTTP code and body before parsing.
                BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\tbody:" + response.body());
                JSONObject jsonObject = new JSONObject(response.body());
                int code = jsonObject.getInt("code");
                // Only a "code" of 200 counts as success; "data" is read as a string and parsed
                // again in startPay.
                if (code == 200) {
                    String dataStr = jsonObject.getString("data");
                    //支付
                    rechargeActivity.get().startPay(dataStr, paymentType, paymentContent, payment * 100);
                } else {
                    // Any other server code closes the HUD and shows the failure tip with the code
                    // appended.
                    rechargeActivity.get().dismissHUMProgress();
                    SmartHomeUtils.shortErrTips(rechargeActivity.get().getString(R.string.tips_create_pay_order_fail) + " " + code);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
                RechargeActivity activity = rechargeActivity.get();
                if (activity != null) {
                    activity.dismissHUMProgress();
                }
                SmartHomeUtils.shortErrTips(BaseApplication.getMyApplication().obtainString(R.string.tips_create_pay_order_fail));
            }
        }

        @Override
        public void onError(Response<String> response) {
            // On HTTP failure the HUD is closed if the activity still exists; the base class
            // handles the rest.
            super.onError(response);
            BaseApplication.getMyApplication().getLogger().d("code:" + response.code());
            RechargeActivity activity = rechargeActivity.get();
            if (activity != null) {
                activity.dismissHUMProgress();
            }
        }
    }


    /**
     * 函数功能:
     * 创建订单
     *
     * @param payment
     */
    private void createPayOrder(int payChannel, float payment, int remindType) {
        // The order name comes from the remind type's format string filled with the price as text,
        // e.g. 75.0f gives "75.0"; an unknown type leaves the name empty.
        String name = "";
        switch (remindType) {
            case 2://电话
                name = String.format(getString(R.string.txt_phone_remind_recharge), payment + "");
                break;
            case 1://短信
                name = String.format(getString(R.string.txt_sms_remind_recharge), payment + "");
                break;
            case 3://邮箱
                name = String.format(getString(R.string.txt_mail_remind_recharge), payment + "");
                break;
        }
        // The device IP is sent with the order along with price text, channel, remind type text
        // and name.
        String ipAddress = SmartHomeUtils.getIPAddress();
        HttpManage.getInstance().onCreateOrder(payment + "", payChannel, remindType + "", ipAddress, name, new CreateOrderCallback(this, payment, payChannel, remindType));
    }


    /**
     * 函数功能:
     * 支付
     *
     * @param payContent  生成好的内容
     * @param payType     支付类型
     * @param payment     支付金额
     * @param paymentType 支付项目
     */
    private void startPay(String payContent, int payType, int paymentType, float payment) {
        // payContent is the order data string from the server; any missing key throws, closes the
        // HUD and shows the payment failure tip.
        try {
            JSONObject jsonObject = new JSONObject(payContent);

            String orderParam = null;
            // The order id is kept to cancel the order or poll its status once the SDK reports
            // back.
            String payId = jsonObject.getString("id");
            switch (payType) {
                // payV2 blocks until the payment UI returns, so ALiPayRunnable runs on a new
                // thread and posts its result back to the main looper.
                case 2://支付宝
                    orderParam = jsonObject.getString("orderString");
                    Runnable payALiRunnable = new ALiPayRunnable(this, orderParam, payId);
                    Thread alipayTread = new Thread(payALiRunnable);
                    alipayTread.start();
                    showHUDProgress();
                    break;
                case 1://微信
                    // A payload with a "retcode" key is treated as a failed prepay and no payment
                    // UI is started.
                    if (!jsonObject.has("retcode")) {
                        String appId = jsonObject.getString("appid");
                        String partnerId = jsonObject.getString("partnerId");
                        String prepayId = jsonObject.getString("prepayId");
                        String nonceStr = jsonObject.getString("nonceStr");
                        String timeStamp = jsonObject.getString("timeStamp");
                        String aPackage = jsonObject.getString("wxPackage");
                        String sign = jsonObject.getString("sign");

                        // Copies the server fields one to one into the request; "wxPackage" goes
                        // into packageValue.
                        PayReq req = new PayReq();
                        req.appId = appId;
                        req.partnerId = partnerId;
                        req.prepayId = prepayId;
                        req.nonceStr = nonceStr;
                        req.timeStamp = timeStamp;
                        req.packageValue = aPackage;
                        req.sign = sign;
                        showHUDProgress();
                        WeChatPay(req, payId);
                    } else {
                        dismissHUMProgress();
                        SmartHomeUtils.shortErrTips(getString(R.string.tips_pay_err_fail));
                    }
                    break;
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
            dismissHUMProgress();
            SmartHomeUtils.shortErrTips(getString(R.string.tips_pay_err_fail));
        }
    }


    /**
     * 函数功能:
     * 微信支付
     *
     * @param req   参数
     * @param payId 支付单号
     */
    private void WeChatPay(final PayReq req, String payId) {
        // A new API object is made for the app id from this order.
        api = WXAPIFactory.createWXAPI(this, req.appId);
        //微信支付所需的最低SDK版本
        boolean isPaySupported = (api.getWXAppSupportAPI() >= 570425345);
        WXPayCallback callback = new MyWXPayCallback(this, payId);
        if (!isPaySupported) {
            //不支持
            dismissHUMProgress();
            SmartHomeUtils.shortErrTips(getString(R.string.tips_pay_err_unsupport));
        } else {
            //调用支付结果回调
            WXPayActivity.setAppId(req.appId);
            WXPayActivity.setWxPayCallback(callback);
            api.sendReq(req);
        }
    }

    /**
     * 函数功能:
     * 支付结果处理
     *
     * @param payId         支付单号
     * @param payType       支付类型
     * @param tagForPayType 结果
     */
    private void onPayResult(final String payId, int payType, Object tagForPayType) {
        // The HUD is closed first whatever the result; the success path opens its own HUD
        // afterwards.
        dismissHUMProgress();
        // -1005 is the fallback: any result left unmapped, or a failed cast, ends in the generic
        // failure branch.
        int resultCode = -1005;
        try {
            switch (payType) {
                case 1://微信
                    // For WeChat the tag is the SDK error code: ERR_OK gives 0, ERR_USER_CANCEL
                    // gives -1003, any other code stays -1005.
                    int result = (int) tagForPayType;
                    switch (result) {
                        case BaseResp.ErrCode.ERR_OK:
                            resultCode = 0;
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            resultCode = -1003;
                            break;
                    }
                    break;
                case 2://支付宝
                    // For Alipay the tag is a PayResult; only its status string is read.
                    PayResult payResult = (PayResult) tagForPayType;
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                        // 支付成功或者等待支付结果(订单已提交，未知最终是否支付成功)
                        resultCode = 0;
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // "6001" maps to -1003, "6002" to -1000, "5000" to -1004; any other
                            // status stays -1005.
                            resultCode = -1003;
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            resultCode = -1000;
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            resultCode = -1004;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            BaseApplication.getMyApplication().getLogger().e(e);
        }

        // Each result code shows its own tip; runOnUiThread runs the block at once when already on
        // the UI thread.
        switch (resultCode) {
            case -1004://充值失败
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
            case -1003://用户取消
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SmartHomeUtils.shortInfoTips(getString(R.string.tips_pay_err_cancel));
                            //通知服务器删除订单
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
            case -1002://不支持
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
            case -1001://支付渠道无效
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
            case -1000://网络问题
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
            case 0://成功
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The HUD shows the recharge-result text while the server order status
                            // is fetched.
                            showHUDProgress(getString(R.string.tips_recharge_result));
                            HttpManage.getInstance().getOrderStatus(payId, new JsonCallback<String>() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        BaseApplication.getMyApplication().getLogger().d("code:" + response.code() + "\tbody:" + response.body());
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        // Only a "code" of 200 is read further; "data.status"
                                        // decides the outcome.
                                        int code = jsonObject.getInt("code");
                                        if (code == 200) {
                                            JSONObject data = jsonObject.getJSONObject("data");
                                            int rechargeStatus = data.getInt("status");
                                            switch (rechargeStatus) {
                                                case 1://未支付,太快了，服务器没更新订单状态，尝试重新获取
                                                    BaseApplication.getMyApplication().getLogger().d("服务器端可能未及时更新订单状态重新获取");
                                                    // Status 1 means not yet paid; the same callback is
                                                    // passed again, so polling repeats with no delay
                                                    // until the status changes, a request fails or
                                                    // parsing throws.
                                                    HttpManage.getInstance().getOrderStatus(payId, this);

                                                    break;
                                                case 2://已支付
                                                    dismissHUMProgress();
                                                    Bundle bundleRechHargeMent = new Bundle();

                                                    // The success screen receives the payment text, the
                                                    // order id and the whole data object as JSON, and
                                                    // this activity finishes.
                                                    bundleRechHargeMent.putString("payment", data.getString("payment"));
                                                    bundleRechHargeMent.putString("payId", data.getString("id"));
                                                    bundleRechHargeMent.putString("payment_json", data.toString());
                                                    openActivity(RechargeSucceedActivity.class, bundleRechHargeMent);
                                                    RechargeActivity.this.finish();
                                                    break;
                                                default://其他
                                                    // Any status other than 1 or 2 ends the wait with
                                                    // the recharge failure tip.
                                                    dismissHUMProgress();
                                                    SmartHomeUtils.shortErrTips(getString(R.string.tips_recharge_result_fail));

                                                    break;
                                            }
                                        } else {
                                            // A server code other than 200 closes the HUD and
                                            // shows the failure tip with the code.
                                            dismissHUMProgress();
                                            SmartHomeUtils.shortErrTips(getString(R.string.tips_recharge_result_fail) + " " + code);
                                        }
                                    } catch (Exception e) {
                                        BaseApplication.getMyApplication().getLogger().e(e);
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    // An HTTP failure while polling closes the HUD and shows the
                                    // recharge failure tip.
                                    try {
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
            default://其他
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

    /**
     * 微信支付结果回调
     */
    private static class MyWXPayCallback implements WXPayCallback {
        private String payId;
        private WeakReference<RechargeActivity> rechargeActivity;

        public MyWXPayCallback(RechargeActivity activity, String payId) {
            this.rechargeActivity = new WeakReference<>(activity);
            this.payId = payId;
        }

        @Override
        public void onResp(final int code) {
            // The result is posted to the main looper whatever thread delivers it; if the activity
            // is gone the call throws and is logged.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        RechargeActivity activity = rechargeActivity.get();
                        activity.onPayResult(payId, 1, code);
                    } catch (Exception e) {
                        BaseApplication.getMyApplication().getLogger().e(e);
                    }
                }
            });
        }
    }

    /**
     * 支付宝支付回调任务
     */
    private static class ALiPayRunnable implements Runnable {
        private String payId;
        private String orderInfo;
        private WeakReference<RechargeActivity> rechargeActivity;

        public ALiPayRunnable(RechargeActivity rechargeActivity, String orderInfo, String payId) {
            this.rechargeActivity = new WeakReference<>(rechargeActivity);
            this.orderInfo = orderInfo;
            this.payId = payId;
        }

        @Override
        public void run() {
            try {
                // The activity is passed to the SDK as the context for its payment UI.
                PayTask alipay = new PayTask(rechargeActivity.get());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                final PayResult payResult = new PayResult(result);
                // The PayResult is built on the worker thread and handed to onPayResult on the
                // main looper as channel 2.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            rechargeActivity.get().onPayResult(payId, 2, payResult);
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
     * 函数功能:
     * 推送状态获取结果
     */
    private static class GetPushStatusCallback extends JsonCallback<String> {
        private WeakReference<RechargeActivity> rechargeActivity;

        protected GetPushStatusCallback(RechargeActivity activity) {
            rechargeActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Response<String> response) {
            try {
                JSONObject jsonObject = new JSONObject(response.body());
                int code = jsonObject.getInt("code");
                // Only a "code" of 200 updates the fields; each status flag is true when its field
                // equals 1.
                if (code == 200) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    rechargeActivity.get().pushPhoneStatus = (data.getInt("pushPhoneStatus") == 1);
                    rechargeActivity.get().pushPhoneNumber = data.getInt("pushPhoneNumber");
                    rechargeActivity.get().pushMailboxStatus = (data.getInt("pushMailboxStatus") == 1);
                    rechargeActivity.get().pushMailboxNumber = data.getInt("pushMailboxNumber");
                    rechargeActivity.get().pushSmsStatus = (data.getInt("pushSmsStatus") == 1);
                    rechargeActivity.get().pushSmsNumber = data.getInt("pushSmsNumber");
                    // The fields are written on the callback's thread, then showPushStatus is
                    // queued on the UI thread because it changes views.
                    rechargeActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //显示推送状态
                                rechargeActivity.get().showPushStatus();
                            } catch (Exception e) {
                                BaseApplication.getMyApplication().getLogger().e(e);
                            }
                        }
                    });
                } else {
                    // Any other code shows the error tip with the code appended and leaves the
                    // fields as they were.
                    SmartHomeUtils.shortErrTips(rechargeActivity.get().getString(R.string.tips_err_get_push_status) + " " + code);
                }
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }

        @Override
        public void onError(Response<String> response) {
            try {
                // On HTTP failure the error tip is shown without a code; the call throws and is
                // logged if the activity is gone.
                SmartHomeUtils.shortErrTips(rechargeActivity.get().getString(R.string.tips_err_get_push_status));
                BaseApplication.getMyApplication().getLogger().e("code:" + response.code());
                super.onError(response);
            } catch (Exception e) {
                BaseApplication.getMyApplication().getLogger().e(e);
            }
        }
    }
}
