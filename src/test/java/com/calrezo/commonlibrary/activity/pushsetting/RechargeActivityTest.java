package com.calrezo.commonlibrary.activity.pushsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import cn.iwgang.familiarrecyclerview.FamiliarRefreshRecyclerView;

import com.alipay.sdk.app.PayTask;
import com.calrezo.aliyun.baselibrary.http.HttpManage;
import com.calrezo.aliyun.baselibrary.http.JsonCallback;
import com.calrezo.commonlibrary.DeviceFixture;
import com.calrezo.commonlibrary.HomeRig;
import com.calrezo.commonlibrary.MakerServerRule;
import com.calrezo.commonlibrary.R;
import com.calrezo.commonlibrary.activity.setting.SettingActivity;
import com.calrezo.commonlibrary.fragment.MeTab;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying alarm pushes from the settings' push service, against the maker's server. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Rule
    public final TestRule taps = MeTab.forgetTaps();

    @ClassRule
    public static final MakerServerRule maker = new MakerServerRule();

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    @Test
    public void aYearOfSmsIsCreditedOnlyOnceThePaymentIsMade() throws Exception {
        SettingActivity settings = MeTab.row(MeTab.open(), R.string.txt_set, SettingActivity.class);
        settings.findViewById(R.id.btn_push_sever).performClick();
        PushSettingActivity push = MeTab.next(PushSettingActivity.class);
        // a user signed up by phone has no e-mail pushes
        assertEquals(View.GONE, push.findViewById(R.id.container_setting_mail_push).getVisibility());
        HomeRig.until(() -> text(push, R.id.txt_sms_push_num).equals(push.getString(R.string.txt_push_number, "0")));
        push.findViewById(R.id.btn_recharge).performClick();
        RechargeActivity recharge = MeTab.next(RechargeActivity.class);

        // no WeChat on the phone: the order is made and stays unpaid
        buySmsForAYear(recharge, R.id.txt_wechat_pay);
        HomeRig.until(() -> recharge.getString(R.string.tips_pay_err_unsupport).equals(tip()));
        // the progress shown for the order is gone: the screen can be used again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String wechat = newestOrder();
        // the payment app answers "cancelled by the user": the order is cancelled
        buySmsForAYear(recharge, R.id.txt_alipay);
        HomeRig.until(() -> !wechat.equals(newestOrder()) && recharge.getString(R.string.tips_pay_err_cancel).equals(tip()));
        String cancelled = newestOrder();
        HomeRig.until(() -> (Integer) ask(cb -> HttpManage.getInstance().getOrderStatus(cancelled, cb), "status") == 10);

        PayTask.setPaidForTest(true);
        buySmsForAYear(recharge, R.id.txt_alipay);
        HomeRig.until(() -> !cancelled.equals(newestOrder()));
        String paid = newestOrder();
        assertEquals(true, maker.server.payOrder(paid));
        HomeRig.until(() -> shadowOf(MeTab.app()).peekNextStartedActivity() != null);
        RechargeSucceedActivity succeed = MeTab.next(RechargeSucceedActivity.class);
        HomeRig.until(() -> !text(succeed, R.id.txt_all_remind_info).isEmpty());
        assertEquals(succeed.getString(R.string.txt_all_remind_info, "0", "1500", "0"), text(succeed, R.id.txt_all_remind_info));

        // back on the push settings: the pushes bought, and the SMS switch turned on
        succeed.findViewById(R.id.txt_recharge_return).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(push);
        HomeRig.until(() -> text(push, R.id.txt_sms_push_num).equals(push.getString(R.string.txt_push_number, "1500")));
        push.findViewById(R.id.toggle_setting_sms_push).performClick();
        HomeRig.until(() -> (Integer) ask(cb -> HttpManage.getInstance().getPushStatus(cb), "pushSmsStatus") == 1);

        DeviceFixture.click(push.findViewById(R.id.btn_recharge));
        MeTab.next(RechargeActivity.class).findViewById(R.id.title_bar_right).performClick();
        OrderListActivity orders = MeTab.next(OrderListActivity.class);
        RecyclerView list = ((FamiliarRefreshRecyclerView) orders.findViewById(R.id.recycler_order_list)).getFamiliarRecyclerView();
        HomeRig.until(() -> list.getAdapter().getItemCount() > 3);
        String[] states = {orders.getString(R.string.txt_order_payed), orders.getString(R.string.txt_order_cancel), orders.getString(R.string.txt_order_wait_pay)};
        for (int i = 0; i < states.length; i++) {
            String row = ((TextView) DeviceFixture.row(list, i).findViewById(R.id.txt_consume_content)).getText().toString();
            assertTrue(row, row.startsWith(orders.getString(R.string.txt_sms_remind_buy)) && row.endsWith(states[i]));
        }
        DeviceFixture.row(list, 0).performClick();
        OrderDetailsActivity details = MeTab.next(OrderDetailsActivity.class);
        HomeRig.until(() -> !text(details, R.id.txt_order_detail_payment_result).isEmpty());
        assertEquals(paid, text(details, R.id.txt_order_detail_payment_id));
        assertEquals(details.getString(R.string.txt_order_payed), text(details, R.id.txt_order_detail_payment_result));
        assertEquals(details.getString(R.string.txt_ali_pay), text(details, R.id.txt_order_detail_payment_type));
    }

    /** The SMS service's year plan, paid the chosen way. */
    private static void buySmsForAYear(RechargeActivity recharge, int payWay) {
        DeviceFixture.click(recharge.findViewById(R.id.txt_sms_remind_control));
        View plans = popup();
        ((RadioButton) plans.findViewById(R.id.rdo_order_year)).setChecked(true);
        DeviceFixture.click(plans.findViewById(R.id.btn_buy_now));
        DeviceFixture.click(popup().findViewById(payWay));
    }

    private static View popup() {
        PopupWindow latest = shadowOf(MeTab.app()).getLatestPopupWindow();
        return latest.getContentView();
    }

    private static String tip() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The newest of the user's orders on the maker's server. */
    private static String newestOrder() {
        return (String) ask(cb -> HttpManage.getInstance().getOrderList(new JSONObject(), 0, 1, cb), "list");
    }

    private static Object ask(java.util.function.Consumer<JsonCallback<String>> request, String key) {
        String[] body = new String[1];
        request.accept(new JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                body[0] = response.body();
            }
        });
        try {
            HomeRig.until(() -> body[0] != null);
            JSONObject data = new JSONObject(body[0]).getJSONObject("data");
            return key.equals("list") ? data.getJSONArray("list").getJSONObject(0).getString("payId") : data.get(key);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
